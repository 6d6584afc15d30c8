/*
 * Supplies the cells of a grid of theme backgrounds, one per MyTheme in the list it is given, and
 * reuses the ImageViews the grid hands back. Each cell takes its image from
 * ThemeManager.getThemeResId for the theme's id and draws a white frame when the theme's
 * isSelected flag is set. The list is kept by reference, not copied, so flag changes the caller
 * makes appear once the grid asks for its views again.
 */
package com.pelvalix.lock.apps.dvapp.Others;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid cells for SetBackgroundActvity: each shows its theme's background, and the selected one
 * has a white frame.
 */
public class BackgroundAdapter extends BaseAdapter {

    private Context context;
    private List<MyTheme> themeList;

    public BackgroundAdapter(Context context, List<MyTheme> themeList) {
        this.context = context;
        this.themeList = themeList;
    }

    @Override
    public int getCount() {
        return themeList.size();
    }

    @Override
    public Object getItem(int position) {
        return themeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its size, scale and padding, so only a new cell is set up
        // below; the cast holds only because this grid gets back the views made here.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The 12-pixel padding leaves a band of background colour around the image, and that
            // band is what shows as the frame.
            imageView.setPadding(12, 12, 12, 12);
        }
        MyTheme theme = themeList.get(position);
        imageView.setImageResource(ThemeManager.getThemeResId(theme.getThemeId()));
        // Set on every call, TRANSPARENT included, so a recycled cell that last showed the
        // selected theme loses its frame.
        imageView.setBackgroundColor(theme.isSelected() ? Color.WHITE : Color.TRANSPARENT);
        return imageView;
    }
}
