/*
 * ArrayAdapter over the display names that keeps the stock one-line row and only swaps its
 * typeface; names and files must be parallel, with files at least as long as names.
 */
package com.ui.adapter.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The font list: row i shows names[i] in the font of the asset files[i].
 */
public class FontListAdapter extends ArrayAdapter<String> {

    private final String[] files;

    public FontListAdapter(Context context, String[] files, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
        this.files = files;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // A Typeface is created from assets on every getView call, recycled rows included.
        row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), files[position]));
        return row;
    }
}
