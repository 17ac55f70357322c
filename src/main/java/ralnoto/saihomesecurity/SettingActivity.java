/*
 * Collects a 10-digit SIM number and a 4-digit password, hands them back to MyActivity as the
 * "selected" string array result, and stores them in the "detail" SharedPreferences when the
 * activity is destroyed. If a password is already stored, the phone field is hidden and the screen
 * offers two dialogs: id 1 deletes the stored data, and id 2 sends an SMS command that changes the
 * password. The shared field details links these paths, because each path sets it before finishing
 * and onDestroy writes whatever it holds.
 */
package ralnoto.saihomesecurity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

 public class SettingActivity extends ActionBarActivity {

	 EditText PhnNo, Pass;
	 TextView txt;
	 Button save, clr, change_pass;
	 /**
	  * tPass is shared: the TextWatcher, savenow and changePassOkOnClickListener each read or set
	  * it, so the change-password dialog sends whatever text was last typed.
	  */
	 String tPhnNo, tPass, oldPass;
	 SharedPreferences prefs;
	 /**
	  * Index 0 is the phone number and index 1 is the password, the same order used for the result
	  * extra and for the stored keys.
	  */
	 String[] details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		PhnNo = (EditText) findViewById(R.id.editText1fragB);
		Pass = (EditText) findViewById(R.id.editText2fragB);
		txt = (TextView) findViewById(R.id.textViewdeviceNo);
		save = (Button) findViewById(R.id.btnsave);
		clr = (Button) findViewById(R.id.btnclr);
		change_pass = (Button) findViewById(R.id.btnChangepass);

		prefs = SettingActivity.this.getSharedPreferences("detail", MODE_PRIVATE);
		String getPhn = prefs.getString("tPhnNo1", "");
		String getPass = prefs.getString("tPass1", "");
		
		// Starts out as the stored values, so leaving by Back makes onDestroy write the same
		// values again, or empty strings on first use.
		details = new String[] {getPhn, getPass};
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				savenow();
			}
		});
		
		// A non-empty stored password marks an earlier setup. From here on only the password can
		// be edited, and the phone number is kept from storage.
		if (getPass.length()>0) {
			PhnNo.setVisibility(View.INVISIBLE);
			txt.setText("If you want to change password\nEnter new password below");
			clr.setEnabled(true);
			clr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialog(1);
				}
			});

		Pass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// onTextChanged runs before afterTextChanged, so tPass is already current when
				// afterTextChanged checks it.
				tPass = Pass.getText().toString().trim();
				if(!tPass.equals("")){
					change_pass.setEnabled(true);
					change_pass.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							showDialog(2);
						}
					});
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field disables the button again, which stops an empty password from
				// being sent.
				if (tPass.equals(""))
					change_pass.setEnabled(false);
			}
		});
		} else {
			Toast.makeText(getBaseContext(), "NO previous data !", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds and shows the dialog for id 1 (delete) or id 2 (change password); any other id shows
	 * nothing.
	 */
	@Override
	protected Dialog onCreateDialog(int id) { // i am assigning id 1 for del
												// dialog
		switch (id) {
		// id 1 for deleting all data
		case 1: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Delete previous SIM Number & Password ?");
			builder.setCancelable(true);

			builder.setPositiveButton("YES", new delOkOnClickListener());
			builder.setNegativeButton("NO", new Cancel1OnClickListener());
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}

		// id 2 for changing password
		case 2: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Continue to Change Password ?");
			builder.setCancelable(true);

			builder.setPositiveButton("YES", new changePassOkOnClickListener());
			builder.setNegativeButton("NO", new Cancel2OnClickListener());
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}
		default:
			break;
		}
		return super.onCreateDialog(id);
	}
	
	/**
	 * Dismisses the delete dialog with a toast and leaves the stored data alone.
	 */
	private final class Cancel1OnClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			Toast.makeText(SettingActivity.this, "Canceled", Toast.LENGTH_LONG).show();
		}
	}

	public final class delOkOnClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			prefs = SettingActivity.this.getSharedPreferences("detail", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Removes both keys. details is then set to empty strings, so onDestroy writes empty
			// values back instead of the old ones.
			editor.clear().commit();
			PhnNo.setText("");
			Pass.setText("");
			
			details = new String[] {"", ""};
			
			Intent intnt = new Intent(SettingActivity.this, MyActivity.class);
			intnt.putExtra("selected", details);
			setResult(Activity.RESULT_OK, intnt);
			
			dialog.dismiss();
			finish();
		}
	}

	/**
	 * Dismisses the change-password dialog with a toast; nothing is sent or changed.
	 */
	private final class Cancel2OnClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			Toast.makeText(SettingActivity.this, "Canceled", Toast.LENGTH_LONG)
					.show();
		}
	}

	public final class changePassOkOnClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			prefs = SettingActivity.this.getSharedPreferences("detail", MODE_PRIVATE);
			String getPhn = prefs.getString("tPhnNo1", "");
			oldPass = prefs.getString("tPass1", "");
			
			details = new String[] {getPhn, oldPass};
			// oldPass keeps the stored password for the SMS body, while details now carries the new
			// one so that onDestroy persists it.
			details[1] = tPass;
			
			// command format: old password, "*10000", new password, "*"
			SmsManager sms = SmsManager.getDefault();
			// Example: stored number 9876543210, old password 1234 and new password 5678 give the
			// recipient +919876543210 and the body 1234*100005678*.
			sms.sendTextMessage("+91" +details[0], null,
					oldPass + "*" + "10000" + details[1] + "*", null, null);
			
			Intent intnt = new Intent(SettingActivity.this, MyActivity.class);
			intnt.putExtra("selected", details);
			setResult(Activity.RESULT_OK, intnt);
			
			Toast.makeText(SettingActivity.this.getBaseContext(), "Message Sent", Toast.LENGTH_SHORT).show();
			
			// The new password reaches storage only through onDestroy, after the SMS is sent.
			finish();
		}
	}
	 
	/**
	 * Checks lengths only, after trimming. An entry of "12345" shows a toast and clears just the
	 * phone field, and the activity stays open.
	 */
	private void savenow(){
			tPhnNo = PhnNo.getText().toString().trim();
			tPass = Pass.getText().toString().trim();
					
			if (tPhnNo.length() == 10) {
				if (tPass.length() == 4) {
		
					// Nothing is written here; onDestroy saves these values to storage after
					// finish.
					details = new String[] {tPhnNo, tPass};

					Intent intnt = new Intent(SettingActivity.this, MyActivity.class);
					intnt.putExtra("selected", details);
					setResult(Activity.RESULT_OK, intnt);
					
					finish();
				} else {
					Toast.makeText(getBaseContext(), "Enter 4 digit Password",
							Toast.LENGTH_SHORT).show();
					Pass.setText("");
				}
			} else {
				Toast.makeText(getBaseContext(), "Enter 10 digit Number",
						Toast.LENGTH_SHORT).show();
				PhnNo.setText("");
			}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putAll(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// details is always set in onCreate, so this runs on every destroy, including Back presses
		// and recreation.
		if (details != null) {
						
			prefs = SettingActivity.this.getSharedPreferences("detail", MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("tPhnNo1", details[0]);
			editor.putString("tPass1", details[1]);
			editor.commit();
			
			Toast.makeText(SettingActivity.this.getBaseContext(), "Save Done !", Toast.LENGTH_SHORT).show();
		}
	}
}
