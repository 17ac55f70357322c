/*
 * Tests SettingActivity's first setup, field checks, delete, and password change. A passing result
 * means three things: the activity is finishing, the code is RESULT_OK, and "selected" holds
 * {number, password}. Stored values are checked only after the controller destroys the activity,
 * since the pair reaches the preferences then.
 */
package ralnoto.saihomesecurity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own controller, and start()
	 * and destroy() act on the same activity.
	 */
	private final ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class);

	private SettingActivity start() {
		return controller.setup().get();
	}

	private void assertResult(SettingActivity s, String number, String password) {
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertArrayEquals(new String[] {number, password},
				shadowOf(s).getResultIntent().getStringArrayExtra("selected"));
	}

	@Test
	public void firstSetupReturnsPairAndStoresItOnDestroy() {
		SettingActivity s = start();
		// No pair is stored at this point, so the screen starts with this toast.
		assertEquals("NO previous data !", Ui.toast());
		Ui.type(s, R.id.editText1fragB, "9876543210");
		Ui.type(s, R.id.editText2fragB, "1234");
		Ui.click(s, R.id.btnsave);
		assertResult(s, "9876543210", "1234");
		// The "Save Done !" toast and the stored pair appear only once destroy has run.
		controller.pause().stop().destroy();
		assertEquals("Save Done !", Ui.toast());
		assertEquals("9876543210", Ui.prefs().getString("tPhnNo1", null));
		assertEquals("1234", Ui.prefs().getString("tPass1", null));
	}

	@Test
	public void firstSetupClearsOnlyTheWrongField() {
		SettingActivity s = start();
		// A 9-digit number clears only the number field. Later a 3-digit password clears only the
		// password field, and the activity stays open.
		Ui.type(s, R.id.editText1fragB, "987654321");
		Ui.type(s, R.id.editText2fragB, "1234");
		Ui.click(s, R.id.btnsave);
		assertEquals("Enter 10 digit Number", Ui.toast());
		assertEquals("", Ui.text(s, R.id.editText1fragB));
		assertEquals("1234", Ui.text(s, R.id.editText2fragB));

		Ui.type(s, R.id.editText1fragB, "9876543210");
		Ui.type(s, R.id.editText2fragB, "123");
		Ui.click(s, R.id.btnsave);
		assertEquals("Enter 4 digit Password", Ui.toast());
		assertEquals("9876543210", Ui.text(s, R.id.editText1fragB));
		assertEquals("", Ui.text(s, R.id.editText2fragB));
		assertFalse(s.isFinishing());
	}

	@Test
	public void deleteClearsStoredPairOnYesOnly() {
		Ui.store("9876543210", "1234");
		SettingActivity s = start();
		// With a pair stored, the number field is hidden and the label becomes a change-password
		// prompt.
		assertEquals(View.INVISIBLE, s.findViewById(R.id.editText1fragB).getVisibility());
		assertEquals("If you want to change password\nEnter new password below", Ui.text(s, R.id.textViewdeviceNo));

		Ui.click(s, R.id.btnclr);
		// No keeps the stored pair and the screen. Yes empties the whole preferences file and
		// returns {"", ""}.
		Ui.answer(BUTTON_NEGATIVE);
		assertEquals("Canceled", Ui.toast());
		assertEquals("1234", Ui.prefs().getString("tPass1", null));
		assertFalse(s.isFinishing());

		Ui.click(s, R.id.btnclr);
		Ui.answer(BUTTON_POSITIVE);
		assertTrue(Ui.prefs().getAll().isEmpty());
		assertResult(s, "", "");
	}

	@Test
	public void changePasswordTextsDeviceAndStoresNewPassword() {
		Ui.store("9876543210", "1234");
		Ui.forgetSms();
		SettingActivity s = start();
		View change = s.findViewById(R.id.btnChangepass);
		// The change button is enabled only while the password field holds text, and it follows
		// each edit.
		assertFalse(change.isEnabled());
		Ui.type(s, R.id.editText2fragB, "5678");
		assertTrue(change.isEnabled());
		Ui.type(s, R.id.editText2fragB, "");
		assertFalse(change.isEnabled());
		Ui.type(s, R.id.editText2fragB, "5678");

		Ui.click(s, R.id.btnChangepass);
		Ui.answer(BUTTON_NEGATIVE);
		assertEquals("Canceled", Ui.toast());
		assertNull(Ui.sms());

		Ui.click(s, R.id.btnChangepass);
		Ui.answer(BUTTON_POSITIVE);
		assertEquals("+919876543210", Ui.sms().getDestinationAddress());
		// The text is the old password 1234, then *10000, then the new password 5678, then a
		// closing *.
		assertEquals("1234*100005678*", Ui.sms().getText());
		assertEquals("Message Sent", Ui.toast());
		// The result keeps the stored number but carries the new password, which is stored on
		// destroy.
		assertResult(s, "9876543210", "5678");
		controller.pause().stop().destroy();
		assertEquals("5678", Ui.prefs().getString("tPass1", null));
	}
}
