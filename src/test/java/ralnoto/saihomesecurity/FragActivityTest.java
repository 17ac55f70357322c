/*
 * Tests both slot forms by driving MyActivity as a user would: open the form, fill the slot and
 * number, press OK, then answer the confirmation dialog. Each id array lists the same four views
 * in the same order, so one set of helpers drives either form. setUp stores number 9876543210 and
 * password 1234 and clears the SMS record. That makes the address and text of the command
 * predictable, and assertNull(sms()) then means nothing was sent during this test.
 */
package ralnoto.saihomesecurity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two slot forms, each opened from MyActivity as the app does. */
@RunWith(RobolectricTestRunner.class)
public class FragActivityTest {
	/**
	 * Order is opener button, slot field, number field, OK button; open and submit index into it
	 * by position.
	 */
	private static final int[] SLOTS_1_TO_6 = {R.id.btnSlot1, R.id.editText1Frag, R.id.editText2Frag, R.id.buttonOKFrag};
	private static final int[] SLOTS_7_TO_9 = {R.id.btnSlot7, R.id.editText1Frag1, R.id.editText2Frag1, R.id.buttonOKFrag1};

	private MyActivity main;

	@Before
	public void setUp() {
		Ui.store("9876543210", "1234");
		Ui.forgetSms();
		main = Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	private Fragment open(int[] form) {
		Ui.click(main, form[0]);
		// Returns the form now in the container, so a test can later check whether it was
		// detached.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private void submit(int[] form, String slot, String number) {
		Ui.type(main, form[1], slot);
		Ui.type(main, form[2], number);
		Ui.click(main, form[3]);
	}

	private void sendsCommand(int[] form, String slot) {
		Fragment f = open(form);
		submit(form, slot, "9123456789");
		Ui.answer(BUTTON_POSITIVE);
		// The stored 10-digit number gets a +91 prefix. The text is password#slot+number#, e.g.
		// slot 3 gives "1234#39123456789#".
		assertEquals("+919876543210", Ui.sms().getDestinationAddress());
		assertEquals("1234#" + slot + "9123456789#", Ui.sms().getText());
		assertEquals("Message Sent", Ui.toast());
		assertTrue(f.isDetached());
	}

	@Test
	public void slots1To6SendCommand() {
		sendsCommand(SLOTS_1_TO_6, "3");
	}

	@Test
	public void slots7To9SendCommand() {
		sendsCommand(SLOTS_7_TO_9, "8");
	}

	@Test
	public void formsRejectBadInputAndCancelKeepsForm() {
		// Each bad slot is just outside its form's range: 7 for the 1 to 6 form, 6 for the 7 to 9
		// form.
		checkErrors(SLOTS_1_TO_6, "7", "Enter from 1 to 6 only", "Enter 10 digit Number");
		checkErrors(SLOTS_7_TO_9, "6", "Enter from 7 to 9 only", "Enter 10 digit Number & Password");
		assertNull(Ui.sms());
	}

	private void checkErrors(int[] form, String badSlot, String slotError, String numberError) {
		Fragment f = open(form);
		submit(form, "", "9123456789");
		assertEquals("Enter Details", Ui.toast());

		submit(form, badSlot, "9123456789");
		assertEquals(slotError, Ui.toast());
		// A bad slot clears only the slot field; the number is kept.
		assertEquals("", Ui.text(main, form[1]));
		assertEquals("9123456789", Ui.text(main, form[2]));

		// Identity comparison works because only the two constant arrays are ever passed in.
		String good = form == SLOTS_1_TO_6 ? "1" : "9";
		// Nine digits fail the length check and clear only the number field.
		submit(form, good, "912345678");
		assertEquals(numberError, Ui.toast());
		assertEquals(good, Ui.text(main, form[1]));
		assertEquals("", Ui.text(main, form[2]));

		submit(form, good, "9123456789");
		// Answering No keeps the form attached with its input, and sends nothing (checked once
		// both forms have run).
		Ui.answer(BUTTON_NEGATIVE);
		assertFalse(f.isDetached());
		assertEquals("9123456789", Ui.text(main, form[2]));
	}
}
