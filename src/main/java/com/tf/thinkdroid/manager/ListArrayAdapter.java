package com.tf.thinkdroid.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter whose rows are inflated from a layout resource; subclasses fill the row that
 * getView of this class returns (a reused convertView, or a newly inflated row).
 */
public class ListArrayAdapter<T> extends ArrayAdapter<T> {

	private final LayoutInflater inflater;

	private final int resource;

	public ListArrayAdapter(Context context, int resource) {
		super(context, resource);
		this.resource = resource;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ListArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		this.resource = resource;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the list has no row to reuse. The new row is inflated with
		// attachToRoot false because the list view adds it to parent itself.
		if (convertView == null) {
			return inflater.inflate(resource, parent, false);
		}
		return convertView;
	}
}
