/*
 * Adapter that renders a list of Template entries in the template_item layout and picks the look
 * by kind. Kind 0 is a blank-document tile chosen by the module name held in fileName, kind 2 is a
 * bundled template whose thumbnail is read from the app's assets, and kind 4 is an installed
 * template on disk with a thumbnail file. The constructor keeps the list it is given and the
 * delete methods remove from it, so the caller sees the removals. Kind 4 rows and deleteItem cast
 * the activity to TemplateActivity, which supplies the mode that shows the delete button and is
 * told after each deletion.
 */
package com.tf.thinkdroid.manager.template;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.ProductUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class TemplateSpinnerAdapter extends BaseAdapter
{
	Activity activity;
	private ArrayList<Template> files;
	private AssetManager assetManager;

	public TemplateSpinnerAdapter(Activity act, ArrayList<Template> files) {
		this.activity = act;
		this.files = files;
		this.assetManager = activity.getAssets();
	}

	/**
	 * Templates whose extension ProductUtils reports as a show extension use template_image_show,
	 * and all others use template_image; the unused view is hidden because rows are recycled. If
	 * the asset cannot be opened, neither the image nor the name is set, so the row keeps what the
	 * recycled view held.
	 */
	private View getBundleView(View v, Template t) {
		ImageView imageView = null;
		if (!ProductUtils.isShowExtension(FileUtils.getExtension(t.fileName))) {
			v.findViewById(R.id.template_image).setVisibility(View.VISIBLE);
			v.findViewById(R.id.template_image_show).setVisibility(View.GONE);
			imageView = (ImageView) v.findViewById(R.id.template_image);
		} else {
			v.findViewById(R.id.template_image).setVisibility(View.GONE);
			v.findViewById(R.id.template_image_show).setVisibility(View.VISIBLE);
			imageView = (ImageView) v.findViewById(R.id.template_image_show);
		}

        try {
            Drawable drawable = BitmapDrawable.createFromStream(assetManager.open(t.thumbnailPath), null);
            imageView.setImageDrawable(drawable);
            final String name = FileUtils.getFileNameWithoutExt(t.fileName);
            ((TextView) v.findViewById(R.id.template_name)).setText(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return v;
		
	}

	/**
	 * The template file sits inside its own directory, so removing the parent directory deletes
	 * the thumbnail with it.
	 */
	private boolean removeTemplateFile(Template template) {
		File f = new File(template.fileName).getParentFile();
		return rmdirs(f);
	}

	/**
	 * Deletes depth-first so each directory is empty before its own delete; only the root's result
	 * is returned.
	 */
	private boolean rmdirs(File root) {
		boolean result = false;
		if (root.isDirectory()) {
			File[] files = root.listFiles();
			for (int i = 0; i < files.length; i++) {
				rmdirs(files[i]);
			}
			result = root.delete() ? true : false;
		} else {
			result = root.delete() ? true : false;
		}
		return result;
	}

	/**
	 * Only kind 4 entries can be removed. Entries whose directory could not be deleted stay in the
	 * list, so it keeps matching the disk.
	 */
	public final void deleteAllItem() {
		ArrayList<Template> remove = new ArrayList<Template>();
		for (Template t : files) {
			if (t.kind == 4) {
				if (removeTemplateFile(t)) {
					remove.add(t);
				}
			}
		}
		files.removeAll(remove);
		notifyDataSetChanged();
	}

	/**
	 * Returns true only when the directory was deleted and the entry was found in the list.
	 * onDeleteTemplate is called whenever the disk deletion succeeded, even if the entry was not
	 * in the list.
	 */
	public final boolean deleteItem(Template filename) {
		boolean r = false;
		if (!removeTemplateFile(filename)) {
			r = false;
		} else {
			if (r = files.remove(filename)) {
				notifyDataSetChanged();
			}
			((TemplateActivity) activity).onDeleteTemplate();
		}
		return r;
	}

	@Override
	public final int getCount()
	{
		return files.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return files.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Positions double as ids, so ids shift when an entry is removed.
		return position;
	}

	@Override
	public final View getView(int position, View _rowView, ViewGroup parent)
	{
		View rowView = (_rowView == null) ? activity.getLayoutInflater().inflate(R.layout.template_item, null) : _rowView;
		ImageView imageView = null;

		// The delete button is hidden on every bind because a recycled kind 4 row may have shown
		// it; only kind 4 rows in template mode 2 turn it back on.
		rowView.findViewById(R.id.template_delete).setVisibility(View.GONE);
		final Template t = files.get(position);
		if (t.kind == 0) {
			((TextView) rowView.findViewById(R.id.template_name)).setText(R.string.new_);
			// For kind 0, fileName holds a module name such as "write" rather than a path; any
			// other value leaves the recycled image in place.
			if (t.fileName.equalsIgnoreCase("write")) {
				rowView.findViewById(R.id.template_image).setVisibility(View.VISIBLE);
				rowView.findViewById(R.id.template_image_show).setVisibility(View.GONE);
				((ImageView) rowView.findViewById(R.id.template_image)).setImageResource(R.drawable.template_new_write);
			} else if (t.fileName.equalsIgnoreCase("calc")) {
				rowView.findViewById(R.id.template_image).setVisibility(View.VISIBLE);
				rowView.findViewById(R.id.template_image_show).setVisibility(View.GONE);
				((ImageView) rowView.findViewById(R.id.template_image)).setImageResource(R.drawable.template_new_calc);
			} else if (t.fileName.equalsIgnoreCase("show")) {
				rowView.findViewById(R.id.template_image).setVisibility(View.GONE);
				rowView.findViewById(R.id.template_image_show).setVisibility(View.VISIBLE);
				((ImageView) rowView.findViewById(R.id.template_image_show)).setImageResource(R.drawable.template_new_show);
			}
		} else if (t.kind == 2) {
			rowView = getBundleView(rowView, t);
		} else if (t.kind == 4) {
			if (!ProductUtils.isShowExtension(FileUtils.getExtension(t.fileName))) {
				rowView.findViewById(R.id.template_image).setVisibility(View.VISIBLE);
				rowView.findViewById(R.id.template_image_show).setVisibility(View.GONE);
				imageView = (ImageView) rowView.findViewById(R.id.template_image);
				imageView.setBackgroundResource(R.drawable.template_bg);
			} else {
				rowView.findViewById(R.id.template_image).setVisibility(View.GONE);
				rowView.findViewById(R.id.template_image_show).setVisibility(View.VISIBLE);
				imageView = (ImageView) rowView.findViewById(R.id.template_image_show);
				imageView.setBackgroundResource(R.drawable.template_bg_show);
			}

			if (((TemplateActivity) activity).getTemplateMode() == 2) {
				rowView.findViewById(R.id.template_delete).setVisibility(View.VISIBLE);
				rowView.findViewById(R.id.template_delete).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener captures t, the entry for this bind, so a recycled row's
						// button deletes the template that row now shows.
						deleteItem(t);
						Toast.makeText(activity, R.string.msg_delete_completed, Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Here thumbnailPath is a file system path, whereas kind 2 treats it as an asset path.
			imageView.setImageDrawable(Drawable.createFromPath(t.thumbnailPath));
			final String name = FileUtils.getFileNameWithoutExt(t.fileName);
			((TextView) rowView.findViewById(R.id.template_name)).setText(name);
		}

        // A new listener is set on every bind, replacing the previous one, so the focused row is
        // highlighted.
        rowView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.selecter_template_grid_view_selected);
                } else {
                    v.setBackgroundDrawable(null);
                }
            }
        });

		return rowView;
	}
}
