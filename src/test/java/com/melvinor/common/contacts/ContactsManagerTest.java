/*
 * Tests ContactsManager's per-contact pop-in and Facebook bindings, reading back through a second
 * manager to show both are stored.
 */
package com.melvinor.common.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsManagerTest {

	private final ContactsManager manager = new ContactsManager(RuntimeEnvironment.getApplication());

	@Test
	public void popInIsStoredAndUpdatedInPlace() {
		manager.updatePopIn(5, 10, "http://a");
		assertEquals(10, manager.get(5).getPopInId());
		assertEquals("http://a", manager.get(5).getPopInImageURL());

		// A second updatePopIn replaces both values for contact 5, and binding the contact to
		// Facebook afterwards leaves them unchanged.
		manager.updatePopIn(5, 11, "http://b");
		manager.bindContactToFacebook(5, 777);
		PopsContact contact = new ContactsManager(RuntimeEnvironment.getApplication()).get(5);
		assertEquals(5, contact.getContactId());
		assertEquals(11, contact.getPopInId());
		assertEquals("http://b", contact.getPopInImageURL());
		assertNull(manager.get(6));
	}

	@Test
	public void facebookBindingIsFoundByFacebookId() {
		manager.bindContactToFacebook(8, 777);
		manager.bindContactToFacebook(9, 888);
		assertEquals(8, manager.getContactIdByFacebookId(777));
		assertEquals(9, manager.getContactIdByFacebookId(888));
		// An unbound Facebook id gives -1, and a contact known only through a binding reads pop-in
		// id 0.
		assertEquals(-1, manager.getContactIdByFacebookId(999));
		assertEquals(0, manager.get(8).getPopInId());
	}
}
