/*
 * Test screen that draws a gesture and stores or checks it against a file named gestures in the
 * app files dir. The nested GestureProcessor listener copies the finished stroke into mGesture
 * when a gesture ends. Done saves that gesture as the only entry of the file. Confirm reloads the
 * file and shows a toast for each prediction scoring above 3.5. This file is separate from the one
 * the lock screen reads.
 */
package com.pelvalix.lock.apps.dvapp;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, GestureOverlayView.OnGesturePerformedListener {
    private  File mStoreFile;
    private GestureOverlayView gestureOverlayView;
    private  Gesture mGesture;
    private Button btnDone;
    /**
     * Registered as the overlay's OnGestureListener, so mGesture always holds the most recently
     * finished stroke.
     */
    GestureProcessor gestureProcessor;
    private Button btnConfrm;
    private GestureLibrary gLibrary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mStoreFile = new File(getFilesDir(), "gestures");
        loadLiberary();
        gestureProcessor = new GestureProcessor();
        gestureOverlayView = (GestureOverlayView) findViewById(R.id.gestureView);
        gestureOverlayView.addOnGesturePerformedListener(this);
        gestureOverlayView.addOnGestureListener(gestureProcessor);
        btnDone = (Button) findViewById(R.id.done);
        btnConfrm = (Button) findViewById(R.id.confirm);

        btnDone.setOnClickListener(this);
        btnConfrm.setOnClickListener(this);
    }

    private void loadLiberary() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                // Skips saving when nothing has been drawn yet; the library is built without
                // load(), so saving replaces whatever the file held.
                if(mGesture != null){
                    GestureLibrary store = GestureLibraries.fromFile(mStoreFile);
                    store.addGesture("Gesture Password",mGesture);
                    store.save();
                }
                break;
            case R.id.confirm:
                if(mGesture == null) break;
                gLibrary = GestureLibraries.fromFile(mStoreFile);
                gLibrary.load();
                // A toast is shown for each qualifying prediction; if the file is missing, there
                // are no predictions and nothing is shown.
                ArrayList<Prediction> prediction = gLibrary.recognize(mGesture);
                for(Prediction p : prediction){
                    if(p.score > 3.5){
                        Toast.makeText(this,"Valid Password",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
    }

    /**
     * Copies the overlay's drawing cache into a bitmap and writes it as a full-quality PNG named
     * signature.png in external storage; any failure is logged and printed.
     */
    private void saveGesture(){
        try
        {

                gestureOverlayView.setDrawingCacheEnabled(true);

                Bitmap bm = Bitmap.createBitmap(gestureOverlayView.getDrawingCache());
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "signature.png");
                f.createNewFile();
                FileOutputStream os = new FileOutputStream(f);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.close();

                gestureOverlayView.setDrawingCacheEnabled(true);
        }
        catch (Exception ex)
        {
            Log.v("Gestures", ex.getMessage());
            ex.printStackTrace();
        }

    }


    public class GestureProcessor implements  GestureOverlayView.OnGestureListener{

        @Override
        public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
            Log.i("MainActivity","onGestureStarted");

        }

        @Override
        public void onGesture(GestureOverlayView overlay, MotionEvent event) {
            Log.i("MainActivity","onGesture");

        }

        @Override
        public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
            // Only the end event changes state; the other callbacks only log.
            mGesture = overlay.getGesture();
        }

        @Override
        public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
            Log.i("MainActivity","onGestureCancelled");

        }
    }
}
