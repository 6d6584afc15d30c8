/*
 * Full-screen lock screen that stays up until the user draws the saved gesture or types the saved
 * PIN. onCreate sets window flags before inflating the layout, then wires the views, locks keys
 * through HomeKeyLocker, loads the gesture library from the same .gesturelockscreen/myGesture file
 * GestureActivity writes, and registers a clock receiver. The keypad builds a PIN of up to four
 * digits and compares it with a string in default preferences. Either kind of success finishes the
 * activity without animation and resets LockMoniterService.isLockScreenVisible. Key events are
 * swallowed, and the HomeKeyLocker lock is released in onPause and taken again in onResume.
 */
package com.pelvalix.lock.apps.dvapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalix.lock.apps.dvapp.Others.ThemeManager;
import com.pelvalix.lock.apps.dvapp.Services.LockMoniterService;

import io.github.homelocker.lib.HomeKeyLocker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LockScreenActivity extends Activity implements GestureOverlayView.OnGesturePerformedListener {
    private GestureOverlayView gestureOverlayView;
    private GestureLibrary gLibrary;
    private RelativeLayout backgroundView;
    private TextView txtTime;
    private BroadcastReceiver timeReceiver;
    /**
     * Preference key for the theme id; SetBackgroundActvity and GestureActivity use the same
     * string.
     */
    public static final String KeySelectedTheme = "myTheme";
    private final String orignalGesture = "myGesture";
    private File mStoreFile;
    private TextView txtSummery;
    HomeKeyLocker homeKeyLocker;
    private RelativeLayout keyboardContainer;
    boolean isKeyboard;
    TextView passwordText;
    /**
     * Preference key of the keypad PIN; this activity only reads it.
     */
    private String userPasswordKey = "password_key";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Settings FullScreen
        setFullScreen();
        //Make FullScreen End
        setContentView(R.layout.activity_lock_screen);
        //Setting up UI
        setUI();

        //No window animations
        getWindow().setWindowAnimations(0);
        // The receiver is unregistered in onDestroy. ACTION_TIME_TICK is broadcast once a minute,
        // so the clock set in setUI is refreshed every minute.
        initReceiver();
    }

    private void initReceiver() {
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Uses the same 12-hour "hh:mm a" format as setUI, so 14:05 shows as 02:05 PM.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                Date now = new Date();
                String timeNow = sdf.format(now);
                txtTime.setText(timeNow);

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeReceiver, intentFilter);
    }

    private void setFullScreen() {
        getWindow().setWindowAnimations(0);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 17 and below, the keyguard, wake and keep-screen-on flags are added as well; on
        // newer versions only FLAG_SHOW_WHEN_LOCKED below is added.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Added on every version so the activity can appear over the system keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    private void setUI() {
        Button btn = (Button)findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleKeyboard();
            }
        });
        keyboardContainer = (RelativeLayout)findViewById(R.id.keyboardContainer);
        // The keypad starts hidden, matching isKeyboard's initial false; toggleKeyboard flips both
        // together.
        keyboardContainer.setVisibility(View.INVISIBLE);
        gestureOverlayView = (GestureOverlayView) findViewById(R.id.gestureViewLockSreen);
        txtSummery = (TextView) findViewById(R.id.txtSummeryLock);
        gestureOverlayView.addOnGesturePerformedListener(this);

        txtTime = (TextView)findViewById(R.id.txtTitleLock);
        passwordText=(TextView)findViewById(R.id.textViewPassword);
        backgroundView = (RelativeLayout)findViewById(R.id.activity_lock_screen);

        //Use to override special keys
        homeKeyLocker = new HomeKeyLocker();
        // Locked here at creation and again in every onResume, and unlocked in onPause and
        // onDestroy, so the lock is held only while the activity is in the foreground.
        homeKeyLocker.lock(this);

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date now = new Date();
        String timeNow = sdf.format(now);
        txtTime.setTextSize(40f);
        txtTime.setText(timeNow);

        // Second line shows the day, short month name and four-digit year.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
        timeNow = sdf1.format(now);
        txtSummery.setText(timeNow);

        txtSummery.setVisibility(View.VISIBLE);


        // Passes -1 when no theme has been saved; how that maps to a resource is decided by
        // ThemeManager.
        backgroundView.setBackgroundResource(ThemeManager.getThemeResId(getSelectedThemeId()));

        //Load Gesture Library
        mStoreFile = new File(getFilesDir() + "/" + ".gesturelockscreen", orignalGesture);
        // Loaded once at creation, so a gesture saved later is only seen by a new instance of this
        // activity.
        gLibrary = GestureLibraries.fromFile(mStoreFile);
        gLibrary.load();

    }

    private void toggleKeyboard() {
        isKeyboard = !isKeyboard;
        if(isKeyboard)
        {
            // The overlay and the keypad are switched together, so only one input mode is enabled
            // at a time.
            gestureOverlayView.setEnabled(false);
            keyboardContainer.setVisibility(View.VISIBLE);
        }
        else  {
            gestureOverlayView.setEnabled(true);
            keyboardContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        Gesture mGesture = overlay.getGesture();
        // Matching uses the callback's gesture parameter; the overlay's copy is only checked for
        // null.
        if (mGesture != null) {
            if (isValidGesture(gesture)) {
                // finish() runs first, then overridePendingTransition(0, 0) cancels the exit
                // animation, then the static flag on LockMoniterService is reset.
                finish();
                //No animation to when lock screen hide and home screen visible
                overridePendingTransition(0, 0);
                LockMoniterService.isLockScreenVisible = false;

            } else {
                Toast.makeText(this, "Wronge Password", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //If gesture matches with saved gesture
    private boolean isValidGesture(Gesture gesture) {
        // Accepts when any prediction from the preloaded library scores above 3.1, a lower bar
        // than the 3.5 GestureActivity uses; an exception is printed and counts as no match.
        boolean isValidGesture = false;
        try {
            ArrayList<Prediction> prediction = gLibrary.recognize(gesture);
            for (Prediction p : prediction) {
                if (p.score > 3.1) {
                    isValidGesture = true;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isValidGesture;
    }

    /**
     * Empty override, so Back does not close the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, marking it handled.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is reported handled and never passed to super.
        return true;
    }

    /**
     * PIN typed so far; inputCount counts accepted presses, is capped at 4, and is reset together
     * with password after a correct entry.
     */
    String password = "";
    int inputCount = 0;

    /**
     * Dispatches on the button's text. Clear drops the last character, OK compares the entry with
     * the stored PIN, and any other button appends its digit while fewer than four presses are
     * counted. Example: pressing 1, 2, 3, 4, 5 leaves 1234, because the fifth press finds
     * inputCount at 4.
     */
    public void keypad_click(View v) {
        Button b = (Button) v;
        if (b.getText().toString().equals("Clear")) {
            if (inputCount > 0) {
                // With one character left, the string is set to empty directly instead of being
                // trimmed.
                if(inputCount == 1){
                    password="";
                }else {
                    password = password.substring(0, password.length() - 1);
                }
                inputCount--;
            }

            passwordText.setText(password);
        } else if (b.getText().toString().equals("OK")) {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing PIN falls back to "----", which no entry built from digits can equal.
            String userPassword = sharedpreferences.getString(userPasswordKey, "----");

            if (password.equals(userPassword)) {
                // Entry and counter are cleared before finishing, so the field is blank again.
                password= "";
                passwordText.setText(password);
                inputCount = 0;
                finish();
                //No animation to when lock screen hide and home screen visible
                overridePendingTransition(0, 0);
                LockMoniterService.isLockScreenVisible = false;
            }
            else {
                // On a wrong PIN the entry is kept, so a full four-digit entry must be cleared
                // before any new digit is accepted.
                Toast.makeText(this, "Invalid Password", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (inputCount != 4) {
                inputCount++;
                // Button text that matches no case still counts as a press but adds nothing.
                switch (b.getText().toString()) {
                    case "0":
                        password = password + "0";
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
                    case "1":
                        password = password + "1";
                        break;

                }
                passwordText.setText(password);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the key lock and unregisters the clock receiver that initReceiver registered.
        homeKeyLocker.unlock();
        unregisterReceiver(timeReceiver);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        homeKeyLocker.unlock();
        super.onPause();
    }

    @Override
    protected void onResume() {
        homeKeyLocker.lock(this);
        super.onResume();
    }

    public int getSelectedThemeId() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns -1 when no theme has been chosen.
        return sp.getInt(KeySelectedTheme, -1);
    }

}
