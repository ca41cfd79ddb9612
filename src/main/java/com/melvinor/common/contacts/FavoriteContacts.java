/*
 * Builds a name-sorted list of at most 20 contacts for quick access. A cached copy kept as one
 * string in SharedPreferences is used when it parses. Otherwise the list is built from starred
 * contacts with a phone number, followed by contacts resolved from SMS conversations ordered by
 * message count, and is then written to the cache. After that, add can append single contacts, and
 * each addition rewrites the cache. The cache stores each contact as id;photoId;name, with
 * contacts joined by '~'.
 */
package com.melvinor.common.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.melvinor.common.Logger;
import com.melvinor.common.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FavoriteContacts
{
  /**
   * The working list; build and add append to it, and getContacts hands out this same list object.
   */
  private ArrayList<ContactDetails> mContacts;
  private Context mContext;
  
  public FavoriteContacts(Context context)
  {
    mContext = context;
    mContacts = new ArrayList<ContactDetails>();
  }
  
  /**
   * Uses the cache when it yields at least one entry. Otherwise it merges favorites with SMS
   * contacts, skipping SMS contacts whose id is already a favorite, and caches the result. Nothing
   * is cleared first, so each call appends again.
   */
  public void build()
  {
    ArrayList<ContactDetails> cachedContacts = getCachedContacts();
    if (cachedContacts == null)
    {
      ArrayList<ContactDetails> contacts = new ArrayList<ContactDetails>();
      ArrayList<ContactDetails> favorites = getFavorites();
      contacts.addAll(favorites);
      
      ArrayList<ContactDetails> recentSMSContacts = getRecentSMSContacts();
      for (int i = 0; i < recentSMSContacts.size(); i++)
      {
        ContactDetails rc = recentSMSContacts.get(i);
        boolean found = false;
        for (int j = 0; (!found) && (j < favorites.size()); j++)
        {
          ContactDetails fc = favorites.get(j);
          if (fc.getContactId() == rc.getContactId()) {
            found = true;
          } else {
            found = false;
          }
        }
        if (!found) {
          contacts.add(rc);
        }
      }
      // Trimming happens before sorting, so favorites are kept and the SMS contacts with the
      // lowest message counts are dropped; e.g. 15 favorites plus 10 new SMS contacts gives 25,
      // and the last 5 SMS contacts go.
      while (contacts.size() > 20) {
        contacts.remove(contacts.size() - 1);
      }
      // Ordered by String.compareTo on the display name, which is case-sensitive.
      Collections.sort(contacts, new Comparator<ContactDetails>()
      {
        public int compare(ContactDetails c1, ContactDetails c2)
        {
          return c1.getName().compareTo(c2.getName());
        }
      });
      cacheContacts(contacts);
      mContacts.addAll(contacts);
    }
    else
    {
      mContacts.addAll(cachedContacts);
    }
  }
  
  public boolean isEmpty()
  {
    return mContacts.isEmpty();
  }
  
  public ArrayList<ContactDetails> getContacts()
  {
    return mContacts;
  }
  
  /**
   * Returns false and changes nothing when a contact with the same id is already listed; otherwise
   * it appends, re-sorts by name and rewrites the whole cache.
   */
  public boolean add(ContactDetails cd)
  {
    boolean retVal = true;
    
    boolean found = false;
    for (int i = 0; (!found) && (i < mContacts.size()); i++) {
      if (cd.getContactId() == mContacts.get(i).getContactId()) {
        found = true;
      } else {
        found = false;
      }
    }
    if (!found)
    {
      mContacts.add(cd);
      Collections.sort(mContacts, new Comparator<ContactDetails>()
      {
        public int compare(ContactDetails c1, ContactDetails c2)
        {
          return c1.getName().compareTo(c2.getName());
        }
      });
      cacheContacts(mContacts);
    }
    else
    {
      retVal = false;
    }
    return retVal;
  }
  
  private ArrayList<ContactDetails> getFavorites()
  {
    ArrayList<ContactDetails> retVal = new ArrayList<ContactDetails>();
    try
    {
      // Limited to starred contacts that have a phone number; rows with a non-positive id or an
      // empty name are skipped.
      Cursor cursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[] { "_id", "display_name", "photo_id" }, "starred='1' AND has_phone_number='1'", null, null);
      if (cursor != null)
      {
        while (cursor.moveToNext())
        {
          ContactDetails cd = new ContactDetails();
          
          cd.setContactId(cursor.getLong(0));
          cd.setName(cursor.getString(1));
          
          cd.setPhotoId(cursor.getLong(2));
          if ((cd.getContactId() > 0L) && (!TextUtils.isEmpty(cd.getName()))) {
            retVal.add(cd);
          }
        }
        cursor.close();
      }
    }
    catch (Exception e)
    {
      Logger.l(e);
    }
    return retVal;
  }
  
  private ArrayList<ContactDetails> getRecentSMSContacts()
  {
    ArrayList<ContactDetails> retVal = new ArrayList<ContactDetails>();
    try
    {
      // Conversations arrive in descending message count, so the loop keeps up to 20 of the
      // busiest threads that resolve to a named contact.
      Cursor c = mContext.getContentResolver().query(Uri.parse("content://sms/conversations"), null, null, null, "msg_count DESC");
      if (c != null)
      {
        int index_ID = c.getColumnIndex("thread_id");
        while ((c.moveToNext()) && (retVal.size() < 20))
        {
          long threadId = c.getLong(index_ID);
          
          ContactDetails cd = createContactFromThread(threadId);
          if ((cd != null) && (cd.getContactId() > 0L) && (!TextUtils.isEmpty(cd.getName()))) {
            retVal.add(cd);
          }
        }
        c.close();
      }
    }
    catch (Exception e)
    {
      Logger.l(e);
    }
    return retVal;
  }
  
  /**
   * Takes the first non-empty address in the thread and looks it up as a phone number; returns
   * null on error or when the query gives no cursor.
   */
  private ContactDetails createContactFromThread(long threadId)
  {
    ContactDetails retVal = null;
    try
    {
      Cursor c = mContext.getContentResolver().query(Uri.parse("content://sms/conversations/" + threadId), new String[] { "address" }, null, null, null);
      if (c != null)
      {
        String address = null;
        while ((c.moveToNext()) && (TextUtils.isEmpty(address))) {
          address = c.getString(0);
        }
        c.close();
        
        retVal = ContactUtils.findContactByPhoneNumber(mContext, address);
      }
    }
    catch (Exception e)
    {
      Logger.l(e);
    }
    return retVal;
  }
  
  /**
   * Returns null when nothing is stored or no entry parses, which makes build rebuild the list
   * from the providers.
   */
  private ArrayList<ContactDetails> getCachedContacts()
  {
    ArrayList<ContactDetails> retVal = null;
    
    SharedPreferences pref = mContext.getSharedPreferences("contacts", Context.MODE_APPEND);
    
    String data = pref.getString("data", null);
    if (!TextUtils.isEmpty(data))
    {
      retVal = parseCachedContacts(data);
      if (retVal.isEmpty()) {
        retVal = null;
      }
    }
    return retVal;
  }
  
  /**
   * Splits entries on '~' and fields on ';', e.g. '42;7;Ann' gives id 42, photo 7 and name Ann. An
   * entry must split into exactly three fields, so one with an empty name is skipped, because
   * split drops trailing empty strings. An entry whose name contains ';' is also skipped.
   */
  private ArrayList<ContactDetails> parseCachedContacts(String data)
  {
    ArrayList<ContactDetails> retVal = new ArrayList<ContactDetails>();
    
    String[] contactsTokens = data.split("~");
    for (int i = 0; i < contactsTokens.length; i++)
    {
      String[] tokens = contactsTokens[i].split(";");
      if (3 == tokens.length)
      {
        long contactId = 0L;
        try
        {
          contactId = Long.parseLong(tokens[0]);
        }
        catch (Exception e) {}
        // An unparsable photo id falls back to 0, which hasPhoto reads as no photo, while an
        // unparsable or non-positive contact id drops the entry.
        long photoId = 0L;
        try
        {
          photoId = Long.parseLong(tokens[1]);
        }
        catch (Exception e) {}
        if (contactId > 0L)
        {
          ContactDetails cd = new ContactDetails();
          cd.setContactId(contactId);
          cd.setPhotoId(photoId);
          cd.setName(tokens[2]);
          
          retVal.add(cd);
        }
      }
    }
    return retVal;
  }
  
  /**
   * commit writes synchronously; the new string replaces the previous data, and a timestamp is
   * saved under update-time beside it.
   */
  private void cacheContacts(ArrayList<ContactDetails> contacts)
  {
    SharedPreferences pref = mContext.getSharedPreferences("contacts", Context.MODE_APPEND);
    SharedPreferences.Editor editor = pref.edit();
    
    editor.putLong("update-time", System.currentTimeMillis());
    editor.putString("data", createContactsCache(contacts));
    editor.commit();
  }
  
  /**
   * Produces the format parseCachedContacts reads; names are appended as they are, with no
   * escaping of '~' or ';'.
   */
  private String createContactsCache(ArrayList<ContactDetails> contacts)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < contacts.size(); i++)
    {
      ContactDetails cd = contacts.get(i);
      if (i > 0) {
        sb.append('~');
      }
      sb.append(cd.getContactId());
      sb.append(';');
      sb.append(cd.getPhotoId());
      sb.append(';');
      sb.append(cd.getName());
    }
    return sb.toString();
  }
}
