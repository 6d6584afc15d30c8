/*
 * Maps a numeric theme id to the drawable resource id of a background image. Ids 1 through 20 each
 * select the drawable with the matching number, and any other value falls back to the first one,
 * so callers always get a usable resource.
 */
package com.pelvalix.lock.apps.dvapp.Others;

import com.pelvalix.lock.apps.dvapp.R;

public class ThemeManager {

    /**
     * Static and stateless, so callers need no instance. For example, an id of 7 returns
     * R.drawable.bk_7, while 0, 21 or a negative id returns R.drawable.bk_1.
     */
    public static int getThemeResId(int selectedThemeId) {
        int themeResId;

        switch (selectedThemeId) {
            case 1:
                themeResId = R.drawable.bk_1;
                break;

            case 2:
                themeResId = R.drawable.bk_2;
                break;
            case 3:
                themeResId = R.drawable.bk_3;
                break;
            case 4:
                themeResId = R.drawable.bk_4;
                break;
            case 5:
                themeResId = R.drawable.bk_5;
                break;
            case 6:
                themeResId = R.drawable.bk_6;
                break;
            case 7:
                themeResId = R.drawable.bk_7;
                break;
            case 8:
                themeResId = R.drawable.bk_8;
                break;
            case 9:
                themeResId = R.drawable.bk_9;
                break;
            case 10:
                themeResId = R.drawable.bk_10;
                break;
            case 11:
                themeResId = R.drawable.bk_11;
                break;
            case 12:
                themeResId = R.drawable.bk_12;
                break;
            case 13:
                themeResId = R.drawable.bk_13;
                break;
            case 14:
                themeResId = R.drawable.bk_14;
                break;
            case 15:
                themeResId = R.drawable.bk_15;
                break;
            case 16:
                themeResId = R.drawable.bk_16;
                break;
            case 17:
                themeResId = R.drawable.bk_17;
                break;
            case 18:
                themeResId = R.drawable.bk_18;
                break;
            case 19:
                themeResId = R.drawable.bk_19;
                break;
            case 20:
                themeResId = R.drawable.bk_20;
                break;


            // Covers every id outside 1..20, so themeResId is always assigned and the result
            // equals the one for id 1.
            default:
                themeResId = R.drawable.bk_1;
        }

        return themeResId;
    }
}
