/*
 * Collects a slot digit from 1 to 6 and a ten-character phone number, then, once the user
 * confirms, sends them by SMS to a number read from the "detail" shared preferences, led by the
 * stored password. onCreateView must run first, because it binds the text fields and button that
 * onActivityCreated then wires up. The click handler validates the input and opens a dialog. The
 * dialog's OK button sends the message and detaches this fragment.
 */
package ralnoto.saihomesecurity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class FragActivity extends Fragment {
	EditText txt,txt1;
	/**
	 * Trimmed inputs are kept as fields so the dialog's OK handler, which runs later, can build
	 * the message from them.
	 */
	String pri,mobNo;
	Button bt;
	SharedPreferences prefs;
	/**
	 * Index 0 holds the stored destination number and index 1 the stored password. Either is an
	 * empty string when its key is absent.
	 */
	String[] details;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main, container,false);
		txt = (EditText) v.findViewById(R.id.editText1Frag);
		txt1 = (EditText) v.findViewById(R.id.editText2Frag);
		txt.setInputType(InputType.TYPE_CLASS_NUMBER);
		txt1.setInputType(InputType.TYPE_CLASS_PHONE);
		bt = (Button) v.findViewById(R.id.buttonOKFrag);
		// Consume touches so they do not reach views behind the fragment
		v.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View view, MotionEvent event) {
                 return true;
             }
         });

		return v;
	}
@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prefs=getActivity().getSharedPreferences("detail", Context.MODE_PRIVATE);
		String getPhn=prefs.getString("tPhnNo1", "");
		String getPass=prefs.getString("tPass1", "");
		// These values are read once here, so later changes to the preferences are not seen until
		// this method runs again.
		details=new String[]{getPhn,getPass};

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// length() counts untrimmed text, so input made only of spaces passes this check
				// and is then rejected by the trimmed checks below.
				if(0==txt.length()||0==txt1.length())
				{
					Toast.makeText( getActivity().getBaseContext(), "Enter Details", Toast.LENGTH_SHORT).show();
				}
				else
				{
					pri=txt.getText().toString().trim();
					mobNo=txt1.getText().toString().trim();
					// The length check runs first, so Integer.parseInt only ever parses one
					// character. An out-of-range digit clears just this field.
					if((pri.length()==1)&&(Integer.parseInt(pri)>0)&&(Integer.parseInt(pri)<=6))
					{
						// Only the character count is checked here, not whether each character is
						// a digit.
						if(mobNo.length()==10)
						{
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
							alertDialogBuilder.setCancelable(false).setMessage("Continue to Send Message...\n")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id){
									SmsManager sms = SmsManager.getDefault();
									// The destination is the stored number with +91 in front. The
									// body is password, '#', slot digit, number, '#'. For example,
									// password pw, slot 3 and number 0123456789 give
									// pw#30123456789#. No sent or delivery intents are passed, so
									// no result comes back.
									sms.sendTextMessage("+91"+details[0], null, details[1]+"#"+pri+mobNo+"#", null, null);
									Toast.makeText( getActivity().getBaseContext(), "Message Sent", Toast.LENGTH_SHORT).show();
									// Detaching removes this fragment's view once the message has
									// been handed to the SMS manager.
									getFragmentManager().beginTransaction().detach(FragActivity.this).commit();
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
						}
						else
						{
							Toast.makeText( getActivity().getBaseContext(), "Enter 10 digit Number", Toast.LENGTH_SHORT).show();
							// Only the number field is cleared here; the slot digit stays.
							txt1.setText("");
						}
					}
					else
					{
						Toast.makeText( getActivity().getBaseContext(), "Enter from 1 to 6 only", Toast.LENGTH_SHORT).show();
						txt.setText("");
					}
				}
				
			}
			
		});
		
	}
}
