/*
 * Stores extra data for each contact in a local SQLite table keyed by contact id: a pop-in id with
 * its image URL, and a linked Facebook id. Every public method is synchronized. Each call that
 * touches the database opens it through the helper, runs its query or write, and closes it again,
 * so the mDB field is only meaningful inside such a call. All writes go through update, which
 * inserts a row for a new id and otherwise changes only the given columns. Errors are logged and
 * swallowed, so lookups return null or -1 instead of throwing.
 */
package com.melvinor.common.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvinor.common.Logger;

public class ContactsManager
{
  private static final String DATABASE_NAME = "com.melvinor.contacts";
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the pops table and all
   * stored data.
   */
  private static final int DATABASE_VERSION = 1;
  private static final String TABLE_POPS = "pops";
  public static final String KEY_ID = "id";
  public static final String KEY_POP_IN = "pop_in";
  public static final String KEY_POP_IN_IMAGE = "pop_in_image";
  public static final String KEY_FACEBOOK_ID = "facebook";
  private static final long VIRTAUL_CONTACT_ID_BASE = 100000L;
  private DatabaseHelper mDBHelper;
  private SQLiteDatabase mDB;
  
  public ContactsManager(Context context)
  {
    mDBHelper = new DatabaseHelper(context);
  }
  
  public synchronized void updatePopIn(long contactId, int popId, String imageURL)
  {
    ContentValues cv = new ContentValues();
    cv.put(KEY_POP_IN, popId);
    cv.put(KEY_POP_IN_IMAGE, imageURL);
    
    update(contactId, cv);
  }
  
  public synchronized void bindContactToFacebook(long contactId, long facebookId)
  {
    ContentValues cv = new ContentValues();
    cv.put(KEY_FACEBOOK_ID, facebookId);
    
    update(contactId, cv);
  }
  
  /**
   * The id is the base plus String.hashCode, summed as a long so it cannot overflow; a negative
   * hash gives an id below the base, e.g. a hash of -100001 gives -1. Nothing is stored, so the
   * same number maps to the same id on every call.
   */
  public synchronized long getVirtualContactId(String phoneNumber)
  {
    long retVal = VIRTAUL_CONTACT_ID_BASE + phoneNumber.hashCode();
    Logger.l("build virtual contact id for: " + phoneNumber + " -> " + retVal);
    return retVal;
  }
  
  /**
   * Returns null when no row matches or any error occurs; the returned contact carries only the
   * pop-in fields, not the Facebook id.
   */
  public synchronized PopsContact get(long contactId)
  {
    PopsContact retVal = null;
    try
    {
      open();
      try
      {
        Cursor c = mDB.query(TABLE_POPS, null, "id=" + contactId, null, null, null, null);
        if (c != null)
        {
          if (c.moveToFirst())
          {
            retVal = new PopsContact(contactId);
            
            retVal.setPopInId(c.getInt(c.getColumnIndex(KEY_POP_IN)));
            retVal.setPopInImageURL(c.getString(c.getColumnIndex(KEY_POP_IN_IMAGE)));
          }
          c.close();
        }
      }
      catch (Exception e)
      {
        Logger.l(e);
      }
      close();
    }
    catch (Exception e)
    {
      Logger.l(e);
    }
    return retVal;
  }
  
  /**
   * Returns -1 when no row has this Facebook id or on error; if several rows share it, the first
   * row the query returns wins.
   */
  public synchronized long getContactIdByFacebookId(long facebookId)
  {
    long retVal = -1L;
    try
    {
      open();
      try
      {
        Cursor c = mDB.query(TABLE_POPS, new String[] { KEY_ID }, "facebook=" + facebookId, null, null, null, null);
        if (c != null)
        {
          if (c.moveToFirst()) {
            retVal = c.getLong(0);
          }
          c.close();
        }
      }
      catch (Exception e)
      {
        Logger.l(e);
      }
      close();
    }
    catch (Exception e)
    {
      Logger.l(e);
    }
    return retVal;
  }
  
  /**
   * Assigns the shared mDB; each caller pairs it with close, which closes the helper and with it
   * this database.
   */
  private ContactsManager open()
    throws SQLException
  {
    mDB = mDBHelper.getWritableDatabase();
    return this;
  }
  
  private void close()
  {
    mDBHelper.close();
  }
  
  /**
   * Not synchronized itself; it runs only from the synchronized public writers. It looks the id up
   * first, then updates the existing row or inserts a new one.
   */
  private void update(long contactId, ContentValues cv)
  {
    try
    {
      open();
      
      boolean exists = false;
      try
      {
        Cursor c = mDB.query(TABLE_POPS, null, "id=" + contactId, null, null, null, null);
        if (c != null)
        {
          // True only when a row with this id already exists.
          exists = c.moveToFirst();
          c.close();
        }
        if (exists) {
          mDB.update(TABLE_POPS, cv, "id=" + contactId, null);
        } else {
          // A new row needs its key; columns not in cv, such as facebook when called from
          // updatePopIn, are left null.
          cv.put(KEY_ID, contactId);
          mDB.insert(TABLE_POPS, null, cv);
        }
      }
      catch (Exception e)
      {
        Logger.l(e);
      }
      close();
    }
    catch (Exception e)
    {
      Logger.l(e);
    }
  }
  
  private class DatabaseHelper
    extends SQLiteOpenHelper
  {
    private static final String TABLE_CREATE_PARAMS = "id integer primary key, pop_in integer, pop_in_image text, facebook integer );";
    
    public DatabaseHelper(Context context)
    {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    public void onCreate(SQLiteDatabase db)
    {
      try
      {
        db.execSQL("create table pops (id integer primary key, pop_in integer, pop_in_image text, facebook integer );");
      }
      catch (Exception e)
      {
        Logger.l(e);
      }
    }
    
    /**
     * Discards all data instead of migrating it, then recreates the empty table.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      Logger.l("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
      db.execSQL("DROP TABLE IF EXISTS pops");
      onCreate(db);
    }
  }
}
