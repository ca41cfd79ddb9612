package com.melvinor.common.data;

/**
 * Something that can be shown as new.
 */
public interface Newable {
	/**
	 * True when the item should be marked as new.
	 */
	public boolean isNew();
}
