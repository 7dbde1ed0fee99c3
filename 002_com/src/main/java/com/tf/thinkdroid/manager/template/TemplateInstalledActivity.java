/*
 * Lists the templates installed for one module (write, calc or show) in a grid, opens a new
 * document from a tapped template, and deletes checked templates in a multi-choice action mode.
 * The current module is kept in the activity's intent extra "module": onCreate defaults it to
 * write, and the radio group's listener reloads the adapter, stores the new module back into the
 * intent and ends any open action mode. actionMode is set in onCreateActionMode and cleared in
 * onDestroyActionMode, so it is non-null only while items are being selected.
 */
package com.tf.thinkdroid.manager.template;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.ManagerActivity;

import java.io.File;
import java.util.ArrayList;

public class TemplateInstalledActivity extends ManagerActivity implements AbsListView.MultiChoiceModeListener
{
	private ActionMode actionMode;
	private GridView templateGridView;
	private TemplateAdapter templateAdapter;

	/**
	 * Scans <template root>/<module>/ through TemplateFileFilter with the three extensions. Each
	 * accepted entry is treated as a directory that holds the template file, named from the
	 * entry's path, and a thumbnail.png. A missing root, a root that is not a directory, or a
	 * failed listing gives an empty list. Every result has kind 4, which the adapters treat as an
	 * installed, deletable template.
	 */
	private static ArrayList<Template> getInstalledTemplate(String module)
	{
		ArrayList<Template> filenames = new ArrayList<Template>();
		File rootdir = new File(FileUtils.getTemplateRootDir() + "/" + module + "/");
		String[] extensions = new String[] { "docx", "ppt", "xls" };
		if (rootdir.exists() && rootdir.isDirectory()) {
			File[] files = rootdir.listFiles(new TemplateFileFilter(extensions));
			if(files != null) {
				for(File f : files) {
					String fileName = f.getPath() + "/" + FileUtils.getFileNameFromPath(f.getPath());
					String thumbPath = f.getPath() + "/" + "thumbnail.png";
					filenames.add(new Template(fileName, thumbPath, 4));
				}
			}
		}
		return filenames;
	}

	/**
	 * Deletes depth-first because a directory must be empty before delete succeeds. The result
	 * reports only whether root itself was removed, and failures on children are not reported.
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

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		if (item.getItemId() == R.id.menu_delete) {
			SparseBooleanArray sba = templateGridView.getCheckedItemPositions();

			// Checked entries are gathered before anything is deleted, because deleteItem shrinks
			// the adapter and the checked positions would then point at different templates.
			ArrayList<Template> dList = new ArrayList<Template>();
			for (int i = 0; i < templateAdapter.getCount(); i++) {
				if (sba.get(i)) {
					dList.add((Template) templateAdapter.getItem(i));
				}
			}
			for (Template t : dList) {
				// Removes the template's whole directory, thumbnail included, and then the adapter
				// entry.
				rmdirs(new File(t.fileName).getParentFile());
				templateAdapter.deleteItem(t);
			}

			mode.finish();
		} else {
			if (item.getItemId() == R.id.menu_cancle) {
				mode.finish();
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_installed);

		templateGridView = (GridView) findViewById(R.id.template_grid_view);
		// A missing module is written back into the intent, because the radio listener and the
		// selection below both read the module from there.
		if (getIntent().getStringExtra("module") == null) {
			getIntent().putExtra("module", "write");
		}

		// This first load is replaced when performClick below fires the radio listener.
		templateAdapter = new TemplateAdapter(this, templateGridView, getInstalledTemplate(getIntent().getStringExtra("module")));
		templateGridView.setAdapter(templateAdapter);
		templateGridView.setMultiChoiceModeListener(this);
		templateGridView.setSelector(R.drawable.selector_template_grid_view);

		templateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Template t = (Template) templateAdapter.getItem(position);
				TemplateUtils.createNewFile(TemplateInstalledActivity.this, t.fileName, t.kind);
			}
		});

		templateGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				v.setBackgroundResource(R.drawable.selector_template_grid_view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		final RadioGroup rGroup = (RadioGroup) findViewById(R.id.module_selector);
		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.module_write) {
					templateAdapter.setTemplateFiles(getInstalledTemplate("write"));
					getIntent().putExtra("module", "write");
					if (actionMode != null) {
						actionMode.finish();
					}
					// All three buttons are dimmed and then the chosen one is restored, so only
					// the active module shows at full opacity.
					findViewById(R.id.module_write).setAlpha(0.5f);
					findViewById(R.id.module_calc).setAlpha(0.5f);
					findViewById(R.id.module_show).setAlpha(0.5f);
					findViewById(R.id.module_write).setAlpha(1f);
				} else if (checkedId == R.id.module_calc) {
					templateAdapter.setTemplateFiles(getInstalledTemplate("calc"));
					getIntent().putExtra("module", "calc");
					if (actionMode != null) {
						actionMode.finish();
					}
					findViewById(R.id.module_write).setAlpha(0.5f);
					findViewById(R.id.module_calc).setAlpha(0.5f);
					findViewById(R.id.module_show).setAlpha(0.5f);
					findViewById(R.id.module_calc).setAlpha(1f);
				} else if (checkedId == R.id.module_show) {
					templateAdapter.setTemplateFiles(getInstalledTemplate("show"));
					getIntent().putExtra("module", "show");
					if (actionMode != null) {
						actionMode.finish();
					}
					findViewById(R.id.module_write).setAlpha(0.5f);
					findViewById(R.id.module_calc).setAlpha(0.5f);
					findViewById(R.id.module_show).setAlpha(0.5f);
					findViewById(R.id.module_show).setAlpha(1f);
				}
			}
		});
		
		// Clicking the matching radio button fires the listener above, which loads that module's
		// templates; the children are taken to be ordered write, calc, show. An unknown module
		// matches no branch and leaves the first load from onCreate in place.
		if ("write".equalsIgnoreCase(getIntent().getStringExtra("module"))) {
			rGroup.getChildAt(0).performClick();
		} else if ("calc".equalsIgnoreCase(getIntent().getStringExtra("module"))) {
			rGroup.getChildAt(1).performClick();
		} else if ("show".equalsIgnoreCase(getIntent().getStringExtra("module"))) {
			rGroup.getChildAt(2).performClick();
		}
		
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		actionMode = mode;
		mode.setTitle("Select Items");
		// Entering the mode checks one item, so the subtitle starts in the singular.
		mode.setSubtitle("One item selected");
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_template_selecter, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		actionMode = null;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
	{
		// The count is read from the grid after the change, so 3 checked gives "3 items selected";
		// every count other than 1, including 0, uses the plural form.
		int selectedCount = ((GridView) findViewById(R.id.template_grid_view)).getCheckedItemCount();
		switch (selectedCount) {
			case 1:
				mode.setSubtitle("One item selected");
				break;
			default:
				mode.setSubtitle("" + selectedCount + " items selected");
				break;
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		return true;
	}
}
