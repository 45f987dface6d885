/*
 * Checks that KeibaUDID is initialized as soon as it is obtained, and that its value is not null
 * and stays the same for the app.
 */
package jp.co.braronex.cxderby.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeibaUDIDTest {
	@Test
	public void udidIsInitializedAndStaysTheSameForTheApp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		KeibaUDID first = KeibaUDID.getInstance(activity);
		assertTrue(first.isInitialized());
		String id = first.valueUDID();
		assertNotNull(id);
		// A second, separate Activity of the same app must get the same value, not a freshly made
		// one.
		assertEquals(id, KeibaUDID.getInstance(Robolectric.buildActivity(Activity.class).setup().get()).valueUDID());
	}
}
