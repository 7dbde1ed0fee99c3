/*
 * Shows three template galleries, for write, calc and show. Each gallery starts with a
 * blank-document entry, followed by templates bundled in the app's assets and templates installed
 * under the template root directory. Tapping the blank entry creates a new file of that module's
 * type; tapping any other entry opens it through TemplateUtils.createNewFile. The options menu
 * switches templateMode between 0 and 2 and rebuilds itself for each mode. Delete mode is offered
 * only while some gallery holds more than three entries. The download item starts another
 * activity, and this activity recreates itself when it returns, reloading the lists.
 */
package com.tf.thinkdroid.manager.template;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.Manager;
import com.tf.thinkdroid.manager.ManagerActivity;
import com.tf.thinkdroid.manager.dialog.ConfirmDeleteDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TemplateActivity extends ManagerActivity implements DialogInterface.OnDismissListener {

	/**
	 * True when at least one gallery has more than three entries; this controls whether the
	 * delete-mode menu item is visible.
	 */
	private boolean isDeleteAble;
	/**
	 * Null until onCreateOptionsMenu runs; every later menu rebuild uses it.
	 */
	private Menu optionsMenu;
	/**
	 * Holds one adapter per gallery, added in onCreate's order: write, calc, show.
	 */
	private ArrayList<TemplateSpinnerAdapter> adapterList;
	private int templateMode;
	private AssetManager assetManager = null;

	public TemplateActivity() {
		assetManager = null;
		isDeleteAble = false;
	}

	private ArrayList<Template> getBundleTemplates(String moduleName) {
		ArrayList<Template> templateList = new ArrayList<Template>();
		if (assetManager == null) {
			assetManager = getAssets();
		}

		String[] assetsList = null;
		try {
			// Each asset entry is a folder holding a file of the same name plus thumbnail.png. For
			// module "write" and entry "Report", the file becomes "write/Report/Report" and the
			// thumbnail becomes "write/Report/thumbnail.png".
			assetsList = assetManager.list(moduleName);
		} catch (IOException e) {
			Log.e("template", e.getMessage());
		}

		for (String templateName : assetsList) {
			try {
				String templatePath = moduleName + "/" + templateName + "/";
				Template tf = new Template(templatePath + templateName, templatePath + "thumbnail.png", 2);
				templateList.add(tf);
			} catch (Exception e) {
				Log.e("template", e.getMessage());
			}
		}

		return templateList;
	}

	private static ArrayList<Template> getInstalledTemplates(String moduleName) {
		ArrayList<Template> templateList = new ArrayList<Template>();

		// A missing module folder gives an empty list, so the gallery shows only the blank entry
		// and the bundled templates.
		File moduleDir = new File(FileUtils.getTemplateRootDir() + "/" + moduleName + "/");
		if (!moduleDir.exists() || !moduleDir.isDirectory()) {
			return templateList;
		}

		// The filter matches by extension prefix, so "pptx" and "xlsx" entries are accepted along
		// with "docx", "ppt" and "xls".
		TemplateFileFilter fileFilter = new TemplateFileFilter(new String[] { "docx", "ppt", "xls" });

		File[] installFiles = moduleDir.listFiles(fileFilter);

		// listFiles returns null on an I/O error, which is treated the same as an empty folder.
		if (installFiles == null) {
			return templateList;
		}

		for (File file : installFiles) {
			// Each accepted entry is treated as a folder holding a file named by
			// getFileNameFromPath of that folder, plus its thumbnail.png.
			String filePath = file.getPath() + "/" + FileUtils.getFileNameFromPath(file.getPath());
			String thumbnailPath = file.getPath() + "/thumbnail.png";

			Template tf = new Template(filePath, thumbnailPath, 4);
			templateList.add(tf);
		}

		return templateList;
	}

	private void inflateTemplateOptionsMenu() {
		// Clearing first keeps repeated rebuilds from stacking duplicate items.
		optionsMenu.clear();

		if (templateMode == 2) {
			getMenuInflater().inflate(R.menu.menu_template_delete, optionsMenu);
		} else {
			getMenuInflater().inflate(R.menu.menu_template, optionsMenu);
			// The delete-mode item is looked up before being shown or hidden, because this menu
			// may not contain it.
			if(optionsMenu.findItem(R.id.menu_delete_mode) != null){
			    optionsMenu.findItem(R.id.menu_delete_mode).setVisible(isDeleteAble);
			}
		}
	}

	private void initTemplateGallery(View moduleView, final String moduleName) {
		final Gallery gallery = (Gallery) moduleView.findViewById(R.id.template_gallery);
		ArrayList<Template> templateList = new ArrayList<Template>();
		// blank document entry
		Template fileItem = new Template(moduleName, "", 0);
		templateList.add(fileItem);
		templateList.addAll(getBundleTemplates(moduleName));
		templateList.addAll(getInstalledTemplates(moduleName));
		// The count includes the blank entry. For example, blank plus two bundled plus one
		// installed gives 4, which enables delete mode. The flag is only ever set here, never
		// cleared, so one large gallery is enough.
		if (templateList.size() > 3)
			isDeleteAble = true;
		TemplateSpinnerAdapter adapter = new TemplateSpinnerAdapter(this, templateList);
		adapterList.add(adapter);

		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Template selectedItem = (Template) gallery.getItemAtPosition(position);
				if (selectedItem.kind == 0) {
					String fileName = "";
					// Module names other than these three leave the file name empty.
					if (moduleName.equalsIgnoreCase("write")) {
						fileName = "new.docx";
					} else if (moduleName.equalsIgnoreCase("calc")) {
						fileName = "new.xlsx";
					} else if (moduleName.equalsIgnoreCase("show")) {
						fileName = "new.pptx";
					}
					TemplateUtils.createNewFile(TemplateActivity.this, fileName, 0);
				} else {					
					openTemplate(selectedItem);
				}
			}
		});

		// Only the show gallery is made taller, to the template_gallery_show_height dimension,
		// with 5 pixels of spacing.
		if (moduleName.equals("show")) {
			int templateGalleryHeight = getResources()
					.getDimensionPixelSize(R.dimen.template_gallery_show_height);
			gallery.getLayoutParams().height = templateGalleryHeight;
			gallery.setSpacing(5);
		}

		// Preselects the first entry after the blank one.
		gallery.setSelection(1);
	}

	/**
	 * Needs optionsMenu, because the menu is rebuilt at the end; every adapter is notified so its
	 * items redraw for the new mode.
	 */
	private void toggleDeleteMode(boolean deleteMode) {
		if (deleteMode) {
			templateMode = 2;
			setTitle(R.string.template_delete_title);
		} else {
			templateMode = 0;
			setTitle(R.string.template);
		}
		
		for (TemplateSpinnerAdapter templateSpinnerAdapter : adapterList) {
			templateSpinnerAdapter.notifyDataSetChanged();
		}
		inflateTemplateOptionsMenu();
	}

	/**
	 * Returns 0 in normal mode and 2 in delete mode, as set by toggleDeleteMode.
	 */
	public final int getTemplateMode() {
		return templateMode;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1 is the download launch from onOptionsItemSelected; recreate() rebuilds every
		// gallery whatever the result code.
		case 1:
			this.recreate();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (assetManager == null) {
			assetManager = getAssets();
		}
		
		setContentView(R.layout.template_bundle);
		setTitle(R.string.template);
		if (getActionBar() != null) {
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// The state is reset before the galleries are built, because initTemplateGallery can only
		// set isDeleteAble to true.
		templateMode = 0;
		adapterList = new ArrayList<TemplateSpinnerAdapter>();
		isDeleteAble = false;

		// Write Template View
		View writeModule = findViewById(R.id.module_write);
		TextView title = (TextView) writeModule.findViewById(R.id.module_title);
		title.setText(getString(R.string.menu_new_write));
		title.setTextColor(getResources().getColor(R.color.template_title_write_color));
		title.setBackgroundResource(R.drawable.bg_template_gallery_title_write);
		initTemplateGallery(writeModule, "write");

		// Calc Template View
		View calcModule = findViewById(R.id.module_calc);
		title = (TextView) calcModule.findViewById(R.id.module_title);
		title.setText(getString(R.string.menu_new_calc));
		title.setTextColor(getResources().getColor(R.color.template_title_calc_color));
		title.setBackgroundResource(R.drawable.bg_template_gallery_title_calc);
		initTemplateGallery(calcModule, "calc");

		// Show Template View
		View showModule = findViewById(R.id.module_show);
		title = (TextView) showModule.findViewById(R.id.module_title);
		title.setText(getString(R.string.menu_new_show));
		title.setTextColor(getResources().getColor(R.color.template_title_show_color));
		title.setBackgroundResource(R.drawable.bg_template_gallery_title_show);
		initTemplateGallery(showModule, "show");

		// This only applies if the menu already exists; otherwise inflateTemplateOptionsMenu sets
		// the visibility when the menu is created.
		if (optionsMenu != null) {
			optionsMenu.findItem(R.id.menu_delete_mode).setVisible(isDeleteAble);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id 8 produces a dialog; the dismiss listener sends its outcome to onDismiss.
		case 8:
			dialog = new ConfirmDeleteDialog(this);
			break;
		}

		if (dialog != null) {
			dialog.setOnDismissListener(this);
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The reference is kept so mode changes can rebuild the menu later.
		optionsMenu = menu;
		inflateTemplateOptionsMenu();
		return true;
	}

	public final void onDeleteTemplate() {
		// Counts again after a deletion: delete mode stays on only while some gallery still has
		// more than three entries.
		isDeleteAble = false;
		for (TemplateSpinnerAdapter templateSpinnerAdapter : adapterList) {
			if (templateSpinnerAdapter.getCount() > 3) {
				isDeleteAble = true;
			}
		}
		toggleDeleteMode(isDeleteAble);
		if(optionsMenu.findItem(R.id.menu_delete_mode) != null){
            optionsMenu.findItem(R.id.menu_delete_mode).setVisible(isDeleteAble);
        }
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog instanceof ConfirmDeleteDialog) {
			ConfirmDeleteDialog alertDialog = (ConfirmDeleteDialog) dialog;
			// Only a confirmed deletion clears every adapter; dismissing the dialog without
			// confirming leaves everything as it was.
			if (alertDialog.isDeletion()) {
				for (TemplateSpinnerAdapter templateSpinnerAdapter : adapterList) {
					templateSpinnerAdapter.deleteAllItem();
					isDeleteAble = false;
				}
				if(optionsMenu.findItem(R.id.menu_delete_mode) != null){
                    optionsMenu.findItem(R.id.menu_delete_mode).setVisible(isDeleteAble);
                }
				toggleDeleteMode(false);
				Toast.makeText(this, R.string.msg_delete_completed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (item.getItemId() == android.R.id.home) {
            Intent intent = this.getIntent();
            // Outside debug builds, the intent is limited to this app's package so it resolves
            // only to this app's components.
            if (!Debug.isDebug()) {
                intent.setPackage(this.getPackageName());
            }
            Manager.actionShowManager(this, intent);
        } else if (item.getItemId() == R.id.menu_template_download) {
            Intent templateIntent = new Intent("com.tf.intent.action.TEMPLATE_DOWNLOAD");
            if (!Debug.isDebug()) {
                templateIntent.setPackage(this.getPackageName());
            }
            // Request code 1 makes onActivityResult recreate the screen afterwards.
            this.startActivityForResult(templateIntent, 1);
        } else if (item.getItemId() == R.id.menu_delete_mode_exit) {

            toggleDeleteMode(false);

            // After leaving delete mode, the flag is recomputed from the current counts, as in
            // onDeleteTemplate.
            isDeleteAble = false;
            for (TemplateSpinnerAdapter templateSpinnerAdapter : adapterList) {
                if (templateSpinnerAdapter.getCount() > 3) {
                    isDeleteAble = true;
                }
            }
            if (optionsMenu.findItem(R.id.menu_delete_mode) != null) {
                optionsMenu.findItem(R.id.menu_delete_mode).setVisible(isDeleteAble);
            }
        } else if (item.getItemId() == R.id.menu_delete_mode) {
            toggleDeleteMode(true);
        } else if (item.getItemId() == R.id.menu_template_delete_all) {
			// The dialog's message is set each time it is shown, in onPrepareDialog.
			showDialog(8);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 8:
			((ConfirmDeleteDialog) dialog).setMessage(getString(R.string.template_confirm_deletion_des));
			break;
		}
	}

	/**
	 * Blank entries never reach this method; the gallery click listener handles kind 0 itself.
	 */
	public final void openTemplate(Template template) {
		// The kind tells createNewFile whether fileName is an asset path (2) or a file-system path
		// (4).
		TemplateUtils.createNewFile(this, template.fileName, template.kind);
	}
}
