/*
 * Supplies grid or list cells for templates shown in an AbsListView. Each cell shows the thumbnail
 * decoded from thumbnailPath and the file name without its extension. The cell is highlighted when
 * its position is checked in that AbsListView. deleteItem and setTemplateFiles change the backing
 * list and refresh the view.
 */
package com.tf.thinkdroid.manager.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;

import java.util.ArrayList;

public final class TemplateAdapter extends BaseAdapter {

	private ArrayList<Template> templateFiles;
	private Context context;
	private AbsListView absListView;

	public TemplateAdapter(Context context, AbsListView absListView, ArrayList<Template> list) {
		this.context = context;
		templateFiles = list;
		this.absListView = absListView;
	}

	public final boolean deleteItem(Template item) {
		// Template does not override equals, so only the same instance is removed; nothing is
		// refreshed when it is not found.
		boolean result = templateFiles.remove(item);
		if (result) {
			TemplateAdapter.this.notifyDataSetChanged();
		}
		return result;
	}

	@Override
	public final int getCount() {
		return templateFiles.size();
	}

	@Override
	public final Object getItem(int position) {
		return templateFiles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they shift after a deletion.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {

		View templateItemView = convertView;
		if (templateItemView == null) {
			LayoutInflater itemInflater = LayoutInflater.from(context);
			templateItemView = itemInflater.inflate(R.layout.template_item, null);
		}

		final Template template = templateFiles.get(position);
		// The name shown is the template's file name with its extension removed by FileUtils.
		String templateName = FileUtils.getFileNameWithoutExt(template.fileName);
		ImageView templateImage = (ImageView) templateItemView.findViewById(R.id.template_image);
		// Drawable.createFromPath returns null when the file cannot be decoded, which leaves the
		// image empty.
		Drawable dr = Drawable.createFromPath(template.thumbnailPath);
		templateImage.setImageDrawable(dr);

		TextView templateNameText = (TextView) templateItemView.findViewById(R.id.template_name);
		templateNameText.setText(templateName);
		FileUtils.getExtension(template.fileName);

		// Checked positions come from the bound AbsListView; an unchecked cell clears its
		// background so a recycled view loses its old highlight.
		SparseBooleanArray isCheckedItem = absListView.getCheckedItemPositions();
		if (isCheckedItem.get(position)) {
			templateItemView.setBackgroundResource(R.drawable.selecter_template_grid_view_selected);
		} else {
			templateItemView.setBackgroundDrawable(null);
		}

		return templateItemView;

	}

	public final void setTemplateFiles(ArrayList<Template> templates) {
		// The given list becomes the backing list itself, so later deleteItem calls remove entries
		// from it.
		templateFiles = templates;
		notifyDataSetChanged();
	}
}
