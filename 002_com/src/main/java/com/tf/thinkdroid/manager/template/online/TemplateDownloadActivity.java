/*
 * Screen for browsing and downloading online templates. A module radio group picks write, calc or
 * show, and the choice asks OnlineTemplateService for that module's categories. The service calls
 * back updateCategoryByModuleChanged, which rebuilds the category buttons and clicks the first.
 * That click fetches the category's templates, which return through
 * updateTemplateListByCategoryChanged. onCreate starts this chain by clicking the first module
 * button. A single adapter feeds both a list view and a grid view, and the orientation decides
 * which is visible. Paths gathered through addDownloadedTemplate are returned to the caller as the
 * activity result.
 */
package com.tf.thinkdroid.manager.template.online;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.ManagerActivity;

import java.util.ArrayList;

public class TemplateDownloadActivity extends ManagerActivity {
    private OnlineTemplateService                    service = null;
    private ArrayList<OnlineTemplateService.TemplateCategory>     categories = null;
    private OnlineTemplateAdapter                adapter = null;    
    /**
     * Null until the first call to addDownloadedTemplate; finish reads null as nothing downloaded.
     */
    private ArrayList<String>                        downloadedTemplateList = null;
    
    /**
     * The first list passed in becomes the field itself, so later calls append into that same list
     * object.
     */
    public final void addDownloadedTemplate(ArrayList<String> downloadPathList) {
        if(downloadedTemplateList == null) {
            downloadedTemplateList = downloadPathList;
        } else {            
            downloadedTemplateList.addAll(downloadPathList);
        }
    }
    
    @Override
    public void finish() {
        // Sets RESULT_OK with the paths as a string array extra under downloaded_templates, or
        // RESULT_CANCELED if nothing was recorded. This has to happen before super.finish for the
        // result to reach the caller.
        if(downloadedTemplateList != null) {
            String[]      fileList = new String[downloadedTemplateList.size()]; 
            Intent           intent = getIntent();
            
            intent.putExtra("downloaded_templates", downloadedTemplateList.toArray(fileList));
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }
    
    /**
     * Landscape, and also an undefined orientation, show the grid with landscape width, margins
     * and left padding on the category selector. Any other orientation shows the list with
     * portrait sizes and no padding. The new params start from the selector's current ones.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        int    orientation = newConfig.orientation;
        
        ViewGroup.MarginLayoutParams  param = new ViewGroup.MarginLayoutParams(findViewById(R.id.category_seletor).getLayoutParams());
        
        if(orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_UNDEFINED) {
            findViewById(R.id.listView).setVisibility(View.GONE);
            findViewById(R.id.gridView).setVisibility(View.VISIBLE);
            param.width = getResources().getDimensionPixelSize(R.dimen.template_download_category_width_land);
            param.setMargins(0, getResources().getDimensionPixelSize(R.dimen.template_download_category_marginTop_land), 0, getResources().getDimensionPixelSize(R.dimen.template_download_category_marginBottom_land));
            
            findViewById(R.id.category_seletor).setLayoutParams(new LinearLayout.LayoutParams(param));
            findViewById(R.id.category_seletor).setPadding(getResources().getDimensionPixelSize(R.dimen.template_download_category_paddingLeft_land), 0, 0, 0);
        } else {
            findViewById(R.id.listView).setVisibility(View.VISIBLE);
            findViewById(R.id.gridView).setVisibility(View.GONE);
            param.width = getResources().getDimensionPixelSize(R.dimen.template_download_category_width);
            param.setMargins(getResources().getDimensionPixelSize(R.dimen.template_download_category_marginLeft), getResources().getDimensionPixelSize(R.dimen.template_download_category_marginTop), 0, getResources().getDimensionPixelSize(R.dimen.template_download_category_marginBottom));
            
            findViewById(R.id.category_seletor).setLayoutParams(new LinearLayout.LayoutParams(param));
            findViewById(R.id.category_seletor).setPadding(0, 0, 0, 0);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // init object.
        service = new OnlineTemplateService(this);
        this.setTitle(R.string.template_download);
        setContentView(R.layout.template_download);
        
        // The module listener shows progress and requests the chosen module's categories. It then
        // dims all three buttons to translucent white (0x55ffffff) and clears their selected
        // state. Only the chosen button gets opaque white and the selected state back. The three
        // branches differ only in module and button.
        try {
            ((RadioGroup) findViewById(R.id.module_selector)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Stays visible until updateTemplateListByCategoryChanged hides it. After a
                    // failed fetch the service stops before that call, so the indicator remains
                    // behind the retry dialog.
                    findViewById(R.id.template_download_progress).setVisibility(View.VISIBLE);
                    
                    if(checkedId == R.id.module_write) {
                        service.showWriteCategories();
                        
                        ((RadioButton)findViewById(R.id.module_write)).setTextColor(0x55ffffff);
                        ((RadioButton)findViewById(R.id.module_calc)).setTextColor(0x55ffffff);
                        ((RadioButton)findViewById(R.id.module_show)).setTextColor(0x55ffffff);
                        
                        findViewById(R.id.module_write).setSelected(false);
                        findViewById(R.id.module_calc).setSelected(false);
                        findViewById(R.id.module_show).setSelected(false);
                        
                        ((RadioButton)findViewById(R.id.module_write)).setTextColor(0xffffffff);
                        findViewById(R.id.module_write).setSelected(true);
                    } else if(checkedId == R.id.module_calc) {
                        service.showCalcCategories();
                        
                        ((RadioButton)findViewById(R.id.module_write)).setTextColor(0x55ffffff);
                        ((RadioButton)findViewById(R.id.module_calc)).setTextColor(0x55ffffff);
                        ((RadioButton)findViewById(R.id.module_show)).setTextColor(0x55ffffff);
                        
                        findViewById(R.id.module_write).setSelected(false);
                        findViewById(R.id.module_calc).setSelected(false);
                        findViewById(R.id.module_show).setSelected(false);
                        
                        ((RadioButton)findViewById(R.id.module_calc)).setTextColor(0xffffffff);
                        findViewById(R.id.module_calc).setSelected(true);
                    } else if(checkedId == R.id.module_show) {
                        service.showShowCategories();
                        
                        ((RadioButton)findViewById(R.id.module_write)).setTextColor(0x55ffffff);
                        ((RadioButton)findViewById(R.id.module_calc)).setTextColor(0x55ffffff);
                        ((RadioButton)findViewById(R.id.module_show)).setTextColor(0x55ffffff);
                        
                        findViewById(R.id.module_write).setSelected(false);
                        findViewById(R.id.module_calc).setSelected(false);
                        findViewById(R.id.module_show).setSelected(false);
                        
                        ((RadioButton)findViewById(R.id.module_show)).setTextColor(0xffffffff);
                        findViewById(R.id.module_show).setSelected(true);
                    }
                }
            });
        } catch (WindowManager.BadTokenException e) {
            showDialog(1);
            Log.e("TEMPLATE", "onCreate", e);
        }
        
        // Starts empty. Both views share this adapter, so switching orientation keeps the same
        // data.
        adapter = new OnlineTemplateAdapter(this, new ArrayList<OnlineTemplate>());
        
        // Clicks on installed items are ignored. Position 0 is the combined entry: it calls
        // adapter.downloadAll and marks every item installed, itself included. Any other position
        // calls download for that one template and marks it installed, right after the call
        // returns.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,            int position, long id) {
                if(((OnlineTemplate) adapter.getItem(position)).isInstalled()) {
                    return;
                }
                
                if(position == 0) {
                    adapter.downloadAll();
                    
                    for(int i=0; i<adapter.getCount(); i++) {                        
                        ((OnlineTemplate) adapter.getItem(i)).setInstalled(true);
                    }
                } else {
                    adapter.download((OnlineTemplate) adapter.getItem(position));
                    ((OnlineTemplate) adapter.getItem(position)).setInstalled(true);
                }
            }
        };
        
        ListView    listView = (ListView)findViewById(R.id.listView);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
        GridView    gridView = (GridView)findViewById(R.id.gridView);
        
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        
        ((RadioGroup) findViewById(R.id.module_selector)).getChildAt(0).performClick();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        // Network error dialog requested by JSONTask when a fetch fails. Retry clears the check
        // before clicking the same module button again. Clearing first turns the click into a
        // change, so the module listener fires and refetches. Cancel closes the screen.
        case 23:
            return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.template_network_err_title))
                .setMessage(getResources().getString(R.string.template_network_err_msg))
                .setPositiveButton(getResources().getString(R.string.template_network_retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stays 0 when no button is checked, so retry then uses the first
                            // module.
                            int    checkedId = 0;
                            
                            for(int i=0; i<((RadioGroup)findViewById(R.id.module_selector)).getChildCount(); i++) {
                                if(((RadioGroup)findViewById(R.id.module_selector)).getChildAt(i).getId() == ((RadioGroup)findViewById(R.id.module_selector)).getCheckedRadioButtonId()) {
                                    checkedId = i;
                                    break;
                                }
                            }
                            
                            ((RadioGroup)findViewById(R.id.module_selector)).clearCheck();
                            ((RadioGroup)findViewById(R.id.module_selector)).getChildAt(checkedId).performClick();
                        }
                    })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                .create();
        // Any other id, including the 1 passed by error paths here and in the service, is left to
        // the superclass.
        default:
            return super.onCreateDialog(id);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the template download menu.
        getMenuInflater().inflate(R.menu.menu_template_download, menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean    result = true;
        
        // Closing through finish means any downloaded paths are still returned as the result.
        if(item.getItemId() == R.id.menu_template_mode) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }
    
    /**
     * Replaces the category radio buttons with one button per category, in list order, each tagged
     * with its id. Checking a button fetches that category's templates for the module captured
     * here. Clicking the first button afterwards loads the first category at once.
     */
    public final void updateCategoryByModuleChanged(final int module, ArrayList<OnlineTemplateService.TemplateCategory> categories) {
        LayoutInflater     inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioGroup      selector = (RadioGroup) findViewById(R.id.category_seletor);
        
        selector.removeAllViews();
        
        for(OnlineTemplateService.TemplateCategory category : categories) {
            RadioButton     radioButton = (RadioButton) inflater.inflate(R.layout.template_category_item, null);
            
            radioButton.setText(category.name);
            radioButton.setTag(category.id);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener also runs when a button is unchecked; only the newly checked
                    // button triggers a fetch.
                    if(isChecked) {
                        try {
                            service.updateTemplateListByCategory(module, (String)buttonView.getTag());
                        } catch (WindowManager.BadTokenException e) {
                            showDialog(1);
                            Log.e("TEMPLATE", "updateCategoryByModuleChanged", e);
                        }
                    }
                }
            });
            
            selector.addView(radioButton);
        }
        
        selector.getChildAt(0).performClick();
        selector.postInvalidate();
    }
    
    /**
     * Last step of a load: swaps in the new list, refreshes both views and hides the progress
     * indicator shown when the module was chosen.
     */
    public final void updateTemplateListByCategoryChanged(ArrayList<OnlineTemplate> serverTemplateList) {
        adapter.setTemplateList(serverTemplateList);
        adapter.notifyDataSetChanged();
        
        findViewById(R.id.template_download_progress).setVisibility(View.GONE);
    }
}
