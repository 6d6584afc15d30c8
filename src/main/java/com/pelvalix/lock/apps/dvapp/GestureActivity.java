/*
 * Records a new unlock gesture, or checks the current one before replacing it, depending on the
 * boolean extra under IS_NEW_GESTURE. In new mode, the first drawing is saved to a temporary
 * gesture file and the second is matched against it. On a match, the gesture is written to the
 * main file, its path is stored in default preferences, and the activity finishes with FINISH_OK.
 * In verify mode, the drawing is matched against the file whose path preferences hold, and a match
 * switches this same activity into new mode. Both files sit in one directory under the app's
 * private files dir.
 */
package com.pelvalix.lock.apps.dvapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalix.lock.apps.dvapp.Others.ThemeManager;

import java.io.File;
import java.util.ArrayList;

public class GestureActivity extends Activity implements GestureOverlayView.OnGesturePerformedListener {
    /**
     * Result code set only after a confirmed gesture has been saved and its path stored.
     */
    public static final int FINISH_OK = 13;
    public static final String IS_NEW_GESTURE = "NEW_GESTURE";
    private GestureOverlayView gestureOverlayView;
    private TextView txtTitle;
    private Gesture mGesture;
    private boolean isNewGesture;
    /**
     * True between the first and the confirming drawing of a new gesture; it decides whether the
     * next drawing is stored or compared.
     */
    private boolean isNewSecAttempt;
    private GestureLibrary gLibrary;
    RelativeLayout backgroundContainer;
    private final String tempGesture = "tempGesture";
    private final String orignalGesture = "myGesture";
    private File mStoreFile;
    private File mTempStoreFile;
    /**
     * Path returned by the first save; the confirming drawing is recognized against this file.
     */
    private String tempGesturePath = "";
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        gestureOverlayView = (GestureOverlayView) findViewById(R.id.myGestureView);
        txtTitle =(TextView) findViewById(R.id.txtTitle);
        gestureOverlayView.addOnGesturePerformedListener(this);
        backgroundContainer = (RelativeLayout)findViewById(R.id.activity_gesture);

        //Check if new gesture required or gesture verifaction
        isNewGesture = getIntent().getExtras().getBoolean(IS_NEW_GESTURE);
        if(isNewGesture)
            txtTitle.setText("Draw Gesture");
        else
            txtTitle.setText("Draw Current Gesture");


        //Create dir
        File f = new File(getFilesDir() + "/" + ".gesturelockscreen");
        // mkdirs() returns false when the directory already exists, so the logged value is false
        // on every run after the first.
        Log.i("GestureActivity","Dir Created: " + f.mkdirs());
        mStoreFile = new File(f, orignalGesture);
        mTempStoreFile = new File(f, tempGesture);

        //Set Theme
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Theme id defaults to 1 here when nothing has been saved.
        int selectedTheme = sp.getInt(LockScreenActivity.KeySelectedTheme,1);
        backgroundContainer.setBackgroundResource(ThemeManager.getThemeResId(selectedTheme));

    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        // The drawn gesture is kept in mGesture, which saveNewGesture checks for null before
        // writing.
        mGesture = overlay.getGesture();
        if(isNewGesture) {
            if(!isNewSecAttempt){
                //SAVE tempGesture
                tempGesturePath= saveNewGesture(mGesture,false);
                txtTitle.setText("Confirm Gesture");
                isNewSecAttempt = true;
            }else{
                // A mismatch returns to the first step, so the user redraws both copies and the
                // next first drawing saves a fresh temp file.
                if(!isGestureSame(mGesture,tempGesturePath)){
                    Toast.makeText(this,"Gestures not match",Toast.LENGTH_SHORT).show();
                    txtTitle.setText("New Gesture");
                    isNewSecAttempt=false;
                }else{
                    saveNewGesture(mGesture,true);
                    SharedPreferences.Editor editor =sp.edit();
                    editor.putString(getString(R.string.keyPasswordFilePath), mStoreFile.getPath());
                    // keyIsFirstTime is set to false together with the path, and both entries are
                    // committed in one asynchronous apply().
                    editor.putBoolean("keyIsFirstTime",false);
                    Log.i("GestureActivity", mStoreFile.getPath());
                    editor.apply();

                    Toast.makeText(this,"Gesture Saved",Toast.LENGTH_SHORT).show();
                    setResult(FINISH_OK);
                    finish();
                }
            }

        }
        else{
            // An empty path means no gesture was ever saved, so there is nothing to verify and the
            // activity closes without setting a result.
            String origPassPath = sp.getString(getString(R.string.keyPasswordFilePath),"");
            if(origPassPath.equals("")) {
                Toast.makeText(this, "Cannot find current password.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Passing verification switches to new-gesture mode in place, so the next two drawings
            // follow the save-and-confirm path above.
            if(isGestureSame(mGesture,origPassPath)) {
                isNewGesture = true;
                txtTitle.setText("Draw New Gesture");
            }
            else{
                txtTitle.setText("Wrong Gesture");
                Toast.makeText(this,"Draw again",Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Loads the library at path fresh on every call and accepts the gesture if any prediction
     * scores above 3.5. A missing or empty file yields no predictions and so false. Example:
     * scores 2.1 then 4.0 return true at the second.
     */
    private boolean isGestureSame(Gesture gesture , String path) {
        boolean isValidGesture = false;
        File gestureFile = new File(path);
        gLibrary = GestureLibraries.fromFile(gestureFile);
        gLibrary.load();
        ArrayList<Prediction> prediction = gLibrary.recognize(gesture);
        for(Prediction p : prediction){
            if(p.score > 3.5){
                isValidGesture = true;
                break;
            }
        }
        return isValidGesture;
    }

    /**
     * Builds a library for the chosen file without loading it, adds the gesture under one name and
     * saves, so the file ends up holding just that gesture. Returns the file path, or an empty
     * string when mGesture is null and nothing was written.
     */
    private String saveNewGesture(Gesture gesture, boolean isOrignal) {
        String path = "";
        if(mGesture != null){
            GestureLibrary store;
            if(isOrignal){
                store = GestureLibraries.fromFile(mStoreFile);
                store.addGesture("password",gesture);
                path = mStoreFile.getPath();
            }else {
                store = GestureLibraries.fromFile(mTempStoreFile);
                store.addGesture("temp",gesture);
                path = mTempStoreFile.getPath();
            }
            store.save();
        }
        return path;
    }

}
