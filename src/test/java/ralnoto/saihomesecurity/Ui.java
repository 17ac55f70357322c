/*
 * Static helpers shared by all the tests. They write the same "detail" preferences the app reads,
 * set and read view text, and read back the last toast and SMS. click and answer idle the main
 * looper afterwards, so posted work such as fragment commits and dialogs has run before the test
 * asserts.
 */
package ralnoto.saihomesecurity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Drives the real views as a user would, and reads back what the app showed and sent. */
final class Ui {
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("detail", Context.MODE_PRIVATE);
	}

	static void store(String number, String password) {
		// commit writes synchronously, so the pair is in place before the activity under test is
		// built.
		prefs().edit().putString("tPhnNo1", number).putString("tPass1", password).commit();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// The fragment commit() in MyActivity is asynchronous; without this the container would
		// still be empty.
		idle();
	}

	/** Clicks a button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE) of the newest dialog. */
	static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	static String toast() {
		// Only the latest toast can be seen, so tests check the toast right after each action.
		return ShadowToast.getTextOfLatestToast();
	}

	static ShadowSmsManager.TextSmsParams sms() {
		// Returns null if nothing has been sent since the last forgetSms.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** SmsManager.getDefault() outlives a test, and so does what its shadow recorded. */
	static void forgetSms() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
