package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A list adapter of styled texts (e.g. a coloured number format sample): each item is shown with
 * its spans kept.
 */
public class StyledTextAdapter extends ArrayAdapter<CharSequence> {

    public StyledTextAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    private View bind(View view, int position) {
        if (view instanceof TextView) {
            ((TextView) view).setText(getItem(position), TextView.BufferType.SPANNABLE);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(super.getDropDownView(position, convertView, parent), position);
    }
}
