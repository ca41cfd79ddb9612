/*
 * Holds the pop-in set for one device contact: the contact id is fixed at construction, and the
 * pop-in id and image URL are set afterwards.
 */
package com.melvinor.common.contacts;

/**
 * The pop-in that is set for one contact.
 */
public class PopsContact
{
  private long mContactId;
  /**
   * Stays 0, and the URL stays null, until their setters run.
   */
  private int mPopInId;
  private String mPopInImageURL;
  
  public PopsContact(long contactId)
  {
    mContactId = contactId;
  }
  
  public void setPopInId(int popInId)
  {
    mPopInId = popInId;
  }
  
  public void setPopInImageURL(String popInImageURL)
  {
    mPopInImageURL = popInImageURL;
  }
  
  public long getContactId()
  {
    return mContactId;
  }
  
  public int getPopInId()
  {
    return mPopInId;
  }
  
  public String getPopInImageURL()
  {
    return mPopInImageURL;
  }
}
