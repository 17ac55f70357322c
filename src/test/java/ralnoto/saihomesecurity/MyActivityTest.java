/*
 * Runs the start screen end to end: shows the stored number, opens settings, feeds their result
 * back, and swaps the two slot forms.
 */
package ralnoto.saihomesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
	@Test
	public void startsShowsNumberAndOpensEachScreen() {
		Ui.store("9876543210", "1234");
		MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertEquals("9876543210", Ui.text(main, R.id.textViewSimNo));

		Ui.click(main, R.id.btnSetting);
		ShadowActivity shadow = shadowOf(main);
		Intent started = shadow.getNextStartedActivityForResult().intent;
		assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
		// Robolectric only records the started intent, so the test builds SettingActivity from it
		// itself.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
		// With a number already stored this field starts hidden, but setText still reaches it, and
		// the result carries the typed number.
		Ui.type(setting, R.id.editText1fragB, "9123456789");
		Ui.type(setting, R.id.editText2fragB, "1234");
		Ui.click(setting, R.id.btnsave);
		// Passes SettingActivity's result code and intent to MyActivity's onActivityResult, as the
		// system would on return.
		shadow.receiveResult(started, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
		assertEquals("9123456789", Ui.text(main, R.id.textViewSimNo));

		Ui.click(main, R.id.btnSlot1);
		assertTrue(form(main) instanceof FragActivity);
		// The second click replaces the first form in the container.
		Ui.click(main, R.id.btnSlot7);
		assertTrue(form(main) instanceof FragActivity1);
	}

	private static Fragment form(MyActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}
}
