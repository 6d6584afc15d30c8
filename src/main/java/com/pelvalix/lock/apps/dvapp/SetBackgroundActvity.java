/*
 * Shows a grid of 20 themes and saves the one the user confirms as an int under myTheme in default
 * preferences, the key LockScreenActivity and GestureActivity read. onCreate builds MyTheme
 * entries numbered 1 to 20, marks the one equal to the saved id as selected, and hands the list to
 * BackgroundAdapter. Tapping a cell opens a confirm dialog. OK stores the id, moves the selected
 * mark to that cell and refreshes the grid. An ad banner is also requested, and a failure there is
 * only logged.
 */
package com.pelvalix.lock.apps.dvapp;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvalix.lock.apps.dvapp.Others.BackgroundAdapter;
import com.pelvalix.lock.apps.dvapp.Others.MyTheme;

import java.util.ArrayList;
import java.util.List;

public class SetBackgroundActvity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private final int ThemeCount = 20;
    BackgroundAdapter adp;
    GridView gridView;

    public static final String KeySelectedTheme = "myTheme";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_background_actvity);

        gridView = (GridView) findViewById(R.id.gridView);
        List<MyTheme> themeList = new ArrayList<>();

        int id = getSelectedThemeId();
        // Ids run from 1, so the default -1 returned when nothing is saved matches no entry and no
        // cell starts selected.
        for (int i = 1; i <= ThemeCount; i++) {
            if(id == i)
                themeList.add(new MyTheme(i,true));
            else
                themeList.add(new MyTheme(i,false));
        }
        adp = new BackgroundAdapter(this, themeList);
        gridView.setAdapter(adp);
        gridView.setOnItemClickListener(this);
        //Load Ad
        try{
            AdView mAdView = (AdView) findViewById(R.id.adViewBackground);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch(Exception ex){
            // A failed ad request is logged and does not stop the screen from showing.
            Log.e("adMob", ex.getMessage());

        }
    }


    public int getSelectedThemeId() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
      return  sp.getInt(KeySelectedTheme,-1);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position and theme are final so the dialog's OK callback can still use them after this
        // method returns.
        final MyTheme theme = (MyTheme)adp.getItem(position);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Set this theme ?");

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(SetBackgroundActvity.this);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt(KeySelectedTheme, theme.getThemeId());
                editor.apply();

                // Every mark is cleared before the tapped one is set, so exactly one entry is
                // selected when notifyDataSetChanged redraws the grid.
                for(int i = 0 ;i< adp.getCount(); i++){
                    ((MyTheme)adp.getItem(i)).setIsSelected(false);
                }
                ((MyTheme)adp.getItem(position)).setIsSelected(true);
                adp.notifyDataSetChanged();
            }
        });

        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });

        alert.show();

    }
}
