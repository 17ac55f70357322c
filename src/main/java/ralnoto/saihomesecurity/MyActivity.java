/*
 * Shows the SIM number stored in the "detail" preferences, opens SettingActivity for a result and
 * swaps one of two slot forms into R.id.container. The preferences are read only once, in
 * onCreate; after that the shown number changes only through onActivityResult. Every button click
 * builds a new fragment.
 */
package ralnoto.saihomesecurity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The start screen: shows the device SIM number, opens SettingActivity and lays the slot forms
 * over itself.
 */
public class MyActivity extends ActionBarActivity {

	TextView txt;
	Button setting, slot1, slot7;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		txt = (TextView) findViewById(R.id.textViewSimNo);
		setting = (Button) findViewById(R.id.btnSetting);
		slot1 = (Button) findViewById(R.id.btnSlot1);
		slot7 = (Button) findViewById(R.id.btnSlot7);

		// The file name "detail" and the key "tPhnNo1" must match what SettingActivity writes and
		// what the tests' Ui.store writes; with nothing stored the view shows an empty string.
		prefs = MyActivity.this.getSharedPreferences("detail", MODE_PRIVATE);
		txt.setText(prefs.getString("tPhnNo1", ""));

		setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 1 is never checked: onActivityResult looks only at the result code.
				startActivityForResult(new Intent(MyActivity.this, SettingActivity.class), 1);
			}
		});
		// A new form each time, so it reads the stored number and password afresh.
		slot1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showForm(new FragActivity());
			}
		});
		slot7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showForm(new FragActivity1());
			}
		});
	}

	/**
	 * replace, not add, so the container holds at most one form, and pressing slot 7 after slot 1
	 * swaps the form. Nothing is added to the back stack.
	 */
	private void showForm(Fragment form) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, form).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Index 0 of SettingActivity's "selected" is the SIM number.
		if (resultCode == Activity.RESULT_OK) {
			// After a confirmed delete the array is {"", ""}, so the shown number becomes empty.
			// Any result other than RESULT_OK leaves the text as it was.
			txt.setText(data.getStringArrayExtra("selected")[0]);
		}
	}
}
