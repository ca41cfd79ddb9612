/*
 * Decides whether a pop is locked and unlocks pops by lock type.
 */
package com.melvinor.common.data;

public interface PopsLockManager {
	public final static int LOCK_NONE = 1;
	public final static int LOCK_INVITE = 2;

	public boolean isPopLocked(Pop pop);
	
	public void unlockType(int lock);
}
