/*
 * Sends an SMS to the number stored in the "detail" shared preferences, built from a slot digit
 * from 7 to 9 and a ten-character phone number. The message goes out only after a confirmation
 * dialog. onCreateView inflates the layout and binds the views, and onActivityCreated relies on
 * them being set. onActivityCreated loads the stored number and password and attaches the button
 * handler. The handler validates input, then asks for confirmation. Pressing OK sends the message
 * and detaches the fragment.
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

public class FragActivity1 extends Fragment {
	EditText txt,txt1;
	/**
	 * These fields are set in the click handler and read later by the dialog's OK callback when
	 * the message is built.
	 */
	String pri,mobNo;
	Button bt;
	SharedPreferences prefs;
	/**
	 * Holds the stored destination number at index 0 and the stored password at index 1, each an
	 * empty string if its key is missing.
	 */
	String[] details;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main1, container,false);
		txt = (EditText) v.findViewById(R.id.editText1Frag1);
		txt1 = (EditText) v.findViewById(R.id.editText2Frag1);
		txt.setInputType(InputType.TYPE_CLASS_NUMBER);
		txt1.setInputType(InputType.TYPE_CLASS_PHONE);
		bt = (Button) v.findViewById(R.id.buttonOKFrag1);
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
		// This is a snapshot taken when the activity is created; preference edits made afterwards
		// do not reach this array.
		details=new String[]{getPhn,getPass};

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The empty check uses untrimmed length, so whitespace-only input gets past it and
				// fails the trimmed validation that follows.
				if(0==txt.length()||0==txt1.length())
				{
					Toast.makeText( getActivity().getBaseContext(), "Enter Details", Toast.LENGTH_SHORT).show();
				}
				else
				{
					pri=txt.getText().toString().trim();
					mobNo=txt1.getText().toString().trim();
					// The single-character check precedes parsing, so Integer.parseInt gets one
					// character. A digit outside 7 to 9 clears only the slot field.
					if((pri.length()==1)&&((Integer.parseInt(pri)>=7)&&(Integer.parseInt(pri)<=9)))
					{
						// This counts characters only and does not check that they are digits.
						if(mobNo.length()==10)
						{
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
							alertDialogBuilder.setCancelable(false).setMessage("Continue to Send Message...\n")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id){
									SmsManager sms = SmsManager.getDefault();
									// The message goes to +91 followed by the stored number. The
									// body is password#, then digit plus number, then #. For
									// example, password pw, slot 8 and number 0123456789 give
									// pw#80123456789#. Null intents mean no send or delivery
									// status is reported.
									sms.sendTextMessage("+91"+details[0], null, details[1]+"#"+pri+mobNo+"#", null, null);
									Toast.makeText( getActivity().getBaseContext(), "Message Sent", Toast.LENGTH_SHORT).show();
									// After sending, detaching the fragment takes its view off the
									// screen.
									getFragmentManager().beginTransaction().detach(FragActivity1.this).commit();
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
							Toast.makeText( getActivity().getBaseContext(), "Enter 10 digit Number & Password", Toast.LENGTH_SHORT).show();
							// Only the number field is reset; the valid slot digit is left in
							// place.
							txt1.setText("");
						}
					}
					else
					{
						Toast.makeText( getActivity().getBaseContext(), "Enter from 7 to 9 only", Toast.LENGTH_SHORT).show();
						txt.setText("");
					}
				}
				
			}
			
		});
		
	}
}
