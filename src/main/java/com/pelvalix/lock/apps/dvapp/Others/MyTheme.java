/*
 * Holds one theme entry: an integer id fixed at construction, an optional uri string, and a
 * selected flag that can change later. The flag is false when the one-argument constructor is
 * used.
 */
package com.pelvalix.lock.apps.dvapp.Others;

public class MyTheme {

    private int themeId;
    private String themeUri;
    private boolean isSelected;

    public int getThemeId() {
        return themeId;
    }

    public MyTheme(int themeId) {
        this.themeId = themeId;
    }

    public MyTheme(int themeId, boolean isSelected) {
        this.themeId = themeId;
        this.isSelected = isSelected;
    }

    public String getThemeUri() {
        return themeUri;
    }

    public void setThemeUri(String themeUri) {
        this.themeUri = themeUri;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
