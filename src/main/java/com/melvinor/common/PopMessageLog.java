package com.melvinor.common;

import com.melvinor.common.data.PopMessage;

import java.util.ArrayList;

public interface PopMessageLog {
    
    /**
     * Stores a message; get returns at most maxEntries messages, optionally only unseen ones, and
     * these may be different objects from the ones inserted.
     */
    public void insert(PopMessage pm);
    /**
     * Get operation may not return the same model as was inserted
     * 
     * @param maxEntries
     * @param unseenOnly
     * @return
     */
    public ArrayList<PopMessage> get(int maxEntries, boolean unseenOnly);
    
    public void removeAll();

    public boolean isPopOutMessage(long msgId);

    public void markAsRead(long msgId, boolean read);

    public void remove(long id);
}
