/*
 * Holds one contact's id, display name and photo id as a mutable value object; isDefault compares
 * the id with the DEFAULT_CONTACT marker, and hasPhoto treats a photo id of zero as no photo.
 */
package com.melvinor.common.contacts;

public class ContactDetails
{
  public static final long DEFAULT_CONTACT = 9223372036854775806L;
  public static final long ADD_NEW_CONTACT = 9223372036854775805L;
  private long mContactId;
  private String mName;
  private long mPhotoId;
  
  public void setContactId(long contactId)
  {
    mContactId = contactId;
  }
  
  public void setName(String name)
  {
    mName = name;
  }
  
  public void setPhotoId(long photoId)
  {
    mPhotoId = photoId;
  }
  
  public long getContactId()
  {
    return mContactId;
  }
  
  public String getName()
  {
    return mName;
  }
  
  public long getPhotoId()
  {
    return mPhotoId;
  }
  
  public boolean isDefault()
  {
    return DEFAULT_CONTACT == mContactId;
  }
  
  public boolean hasPhoto()
  {
    return 0L != mPhotoId;
  }
}
