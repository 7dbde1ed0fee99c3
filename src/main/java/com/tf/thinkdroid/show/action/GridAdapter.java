package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The items of the auto shape grid: one picture per shape type. A clicked item tells its shape
 * by its view id, which is the shape's index.
 */
final class GridAdapter extends BaseAdapter {

    private final ShapeGridView gridView;
    private final Context context;
    private final ArrayList<ShapeType> shapeTypes;

    GridAdapter(ShapeGridView gridView, Context context, ArrayList<ShapeType> shapeTypes) {
        this.gridView = gridView;
        this.context = context;
        this.shapeTypes = shapeTypes;
    }

    public int getCount() {
        return shapeTypes.size();
    }

    /** Items are told apart by their view ids, not by the adapter's items. */
    public Object getItem(int position) {
        // Returned only to meet the adapter contract.
        return shapeTypes.get(position);
    }

    public long getItemId(int position) {
        // The item id equals the view id set in getView, so a click listener can use either to
        // find the shape.
        return shapeTypes.get(position).shapeIndex;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShapeType type = shapeTypes.get(position);
        // Only an ImageView is reused. Any other recycled view is replaced.
        ImageView item = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        item.setImageDrawable(context.getResources().getDrawable(type.resourceId));
        // The click handling reads the shape index back from this id, so the two must stay the
        // same.
        item.setId(type.shapeIndex);
        // Every item is a square of the grid view's item size.
        item.setLayoutParams(new AbsListView.LayoutParams(gridView.ITEM_SIZE, gridView.ITEM_SIZE));
        return item;
    }
}
