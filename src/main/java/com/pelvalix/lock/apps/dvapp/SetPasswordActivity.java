/*
 * Lets the user choose a four-digit password by typing it twice on the lock screen's keypad.
 * keypad_click handles keypad button taps by their label: digits append to password, Clear removes
 * the last digit, and OK either moves to the confirm step or compares both entries. password,
 * inputCount and isFirstTry hold the state of the entry in progress. On a match the value is
 * stored under password_key in the default shared preferences and the activity closes.
 */
package com.pelvalix.lock.apps.dvapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SetPasswordActivity extends Activity {
	private TextView txtTitle;
	private TextView txtSummery;
	private RelativeLayout keyboardContainer;
	private GestureOverlayView gestureOverlayView;
	TextView passwordText;
	String password = "";
	/**
	 * Counts accepted key presses; the digit branch stops at 4.
	 */
	int inputCount = 0;
	private String userPasswordKey = "password_key";
	String confirmPassword1;
	String confirmPassword2;
	/**
	 * True while the first entry is typed, false during the confirm step.
	 */
	boolean isFirstTry=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);
		setUI();
	}

	/**
	 * Reuses the lock screen layout: the keypad is shown and the gesture view disabled, so only
	 * digit entry works here.
	 */
	private void setUI() {
		keyboardContainer = (RelativeLayout)findViewById(R.id.keyboardContainer);
		keyboardContainer.setVisibility(View.VISIBLE);
		gestureOverlayView = (GestureOverlayView)findViewById(R.id.gestureViewLockSreen);
		gestureOverlayView.setEnabled(false);
		txtTitle = (TextView)findViewById(R.id.txtTitleLock);
		
		passwordText=(TextView)findViewById(R.id.textViewPassword);
		txtTitle.setText("Enter Password");
	}
	
	public void keypad_click(View v) {
		
		Button b = (Button) v;
		// Clear on empty input changes nothing. With one digit the string is reset directly
		// instead of taking a substring.
		if (b.getText().toString().equals("Clear")) {
	        if (inputCount > 0) {
	            if (inputCount == 1) {
	                password = "";
	            }
	            else
	            	{
	                password = password.substring(0,password.length() - 1);
	            	}
	            inputCount--;
	        }
			passwordText.setText(password);
	    }
		else{
			if (b.getText().toString().equals("OK")) {
				// OK with fewer than 4 digits only shows a toast and keeps the state, so typing
				// can continue.
				if (inputCount < 4) {
					Toast.makeText(this, "Password must have 4 digits", Toast.LENGTH_SHORT).show();
					return;
				}
				else 
					{
					// The first OK saves the entry in confirmPassword1 and clears the field for
					// the second entry.
					if (isFirstTry) {
						txtTitle.setText("Confirm Password");
						confirmPassword1 = password;
						password = "";
						inputCount = 0;
						passwordText.setText(password);
						isFirstTry = false;
						return;
					} else {

						confirmPassword2 = password;

						// A mismatch restarts the whole flow from the first entry, not just the
						// confirm step.
						if (confirmPassword1.equals(confirmPassword2)) {
							SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(SetPasswordActivity.this);
							SharedPreferences.Editor editor = sharedpreferences.edit();
							editor.putString(userPasswordKey, confirmPassword1);
							// apply writes in the background, so finish below does not wait for
							// the disk.
							editor.apply();

							Toast.makeText(this, "Password Saved", Toast.LENGTH_SHORT).show();
							finish();
							return;
						} else {
							isFirstTry = true;
							password = "";
							inputCount = 0;
							passwordText.setText(password);
							txtTitle.setText("Enter Password");
							Toast.makeText(this,"Wrong Password",Toast.LENGTH_SHORT).show();
							return;
						}
					}

				}
	    }
			// After 4 digits, further digit presses are ignored; typing 1,2,3,4,5 leaves password
			// as 1234.
			if (inputCount != 4) {
				inputCount += 1;
				switch (b.getText().toString()) {
					case "1":
						password = password + "1";
						break;
					case "2":
						password = password + "2";
						break;
					case "3":
						password = password + "3";
						break;
					case "4":
						password = password + "4";
						break;
					case "5":
						password = password + "5";
						break;
					case "6":
						password = password + "6";
						break;
					case "7":
						password = password + "7";
						break;
					case "8":
						password = password + "8";
						break;
					case "9":
						password = password + "9";
						break;
					case "0":
						password = password + "0";
						break;
				}
				passwordText.setText(password);
			}
		}
	}
}
