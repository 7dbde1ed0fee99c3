/*
 * Shows the local files that match a keyword from the launch intent and opens whichever result the
 * user taps. onCreate builds a LocalFileSearchListView subclass whose click handler builds a VIEW
 * intent for the file, starts it and records the file in the recent-files provider. It then lays
 * out an action bar holding the keyword and a result count, and starts the search. The list
 * reports back through the SearchListener callbacks: searchFinished fills in the count, and
 * searchFailed with code 6 closes the screen with a result marking the search as cancelled.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MarketUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.common.util.MimeTypeMapper;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.common.widget.TFActionBar;
import com.tf.thinkdroid.manager.action.SearchAction;
import com.tf.thinkdroid.manager.action.event.SearchEvent;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.local.LocalFileSearchListView;

import java.io.File;
import java.util.List;

public class SearchActivity extends Activity
    implements SearchAction.SearchListener {

    private LocalFileSearchListView listView;
    
    private TFActionBar mBar;
    private TFActionBar.Label mTitle;
    /**
     * Right-hand label that stays empty until searchFinished writes the match count into it.
     */
    private TFActionBar.Label mFound;    
    
    private MessageHandler mHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // Defaults to -1 when the caller sends no type extra; the value is handed unchanged to the
        // list view's constructor.
        int fileTypeFlag = intent.getIntExtra("type", -1);

        mHandler = new MessageHandler(this);
        // An anonymous subclass, so the click handler can use this activity's package manager,
        // startActivityForResult and content resolver directly.
        listView = new LocalFileSearchListView(this, mHandler, fileTypeFlag) {
            
            @Override
            public void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // The item's file is cast to LocalFile, so every search result must hold a
                // LocalFile or this line throws ClassCastException.
                File file = (LocalFile) this.getItem(position).file;

                String filename = file.getName();
                String suffix = FileUtils.getExtension(filename);
                boolean isSupportedExt = ProductUtils.isSupportedExtension(suffix);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), MimeTypeMapper.getMimeTypeFromExtension(suffix));

                // An intent carrying a category only resolves to activities that declare that
                // category, so supported extensions go to handlers registered for it.
                if (isSupportedExt) {
                    intent.addCategory("com.tf.intent.category.DEFAULT");
                }
                
                // Check whether an HWP viewer is installed.
                // If it is not installed, display the purchase dialog.
                try {
                	if(ProductUtils.isHwpExtension(suffix)) {
	                	// Rebuilt with only the file URI, without a MIME type or the custom
	                	// category; both the query below and the later launch use this plain
	                	// intent.
	                	intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
	                	List<ResolveInfo> resolvelist = getPackageManager().queryIntentActivities(intent, 0);
	                	boolean needPurchaseDialog = true;
	            		if (!resolvelist.isEmpty()) {
	            			for (ResolveInfo resolveinfo : resolvelist) {
	            				// Matching is by substring of the package name, so any installed
	            				// package containing either fragment counts as a suitable viewer.
	            				if (resolveinfo.activityInfo.packageName.contains("kr.co.lordedor.hancomviewer") 
	            					|| resolveinfo.activityInfo.packageName.contains("com.lordedor.office.hwp")) {	    
	            					needPurchaseDialog = false;
	            					break;
	            				}
	            			}
	            		}
	            		if (needPurchaseDialog) {
	            			// Returning here skips both the launch and the recent-files insert
	            			// below, so a file that was not opened is not recorded.
	            			MarketUtils.showPurchaseDialog(SearchActivity.this, 4);
	            			return;
	            		}
            		} else {
            			if (!Debug.isDebug()) {
	            			// Outside debug builds the intent is pinned to this app's package, so
	            			// only its own activities can handle non-matching files.
	            			intent.setPackage(getPackageName());
	            		}
            		}
            		
            		Log.i(getPackageName(), "Open search : " + intent);
            		startActivityForResult(intent, 11);
                } catch (ActivityNotFoundException e) {
                	
                }
                
                // Reached after a successful launch and also after a swallowed
                // ActivityNotFoundException, so the file is recorded as recent in both cases.
                ContentValues values = new ContentValues();
                values.put("name", file.getName());
                values.put("file_path", file.getPath());
                // Stores the intent exactly as it was launched, as a URI string, including any
                // package and category set above.
                values.put("intent", intent.toURI());
                
                Uri uri = null;
                // Debug builds write to a fixed provider URI; other builds ask RecentFilesProvider
                // for the URI that belongs to this context.
                if(com.tf.base.Debug.isDebug()) {
                    uri = Uri.parse("content://com.tf.thinkdroid.manager.recent/live_folders/recent_files");
                }
                else {
                    uri = RecentFilesProvider.getContentUri(getContext());
                }
                
                values.put("state", 1);
                SearchActivity.this.getContentResolver().insert(uri, values);
            }
           
        };
        
        listView.setSearchListener(this);
        
        String keyword = intent.getStringExtra("keyword");
        // The caller must supply a keyword extra, since replace is called on it directly; line
        // breaks and tabs are stripped so the title shows a single line.
        keyword = keyword.replace("\n", "").replace("\r", "").replace("\t", "");
                
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.search, null);
        mBar = (TFActionBar) layout.findViewById(R.id.actionbar);

        mTitle = new TFActionBar.Label(this);
        mTitle.setText(keyword);
        mBar.addActionItem(mTitle);
        mTitle.getLayoutParams();
        // Weight 1 with FILL_PARENT lets the title take whatever space the count label leaves,
        // which keeps the count at the right edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        mTitle.setLayoutParams(params);
        mTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        mFound = new TFActionBar.Label(this);
        mBar.addActionItem(mFound);
        mFound.getLayoutParams();
        // Weight 0 with WRAP_CONTENT keeps the count label only as wide as its text.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0;
        mFound.setLayoutParams(params);
        mFound.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
        // Results arrive later through searchFinished or searchFailed, because this activity was
        // registered as the listener above.
        listView.search(keyword);
        
        setContentView(layout);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Marquee scrolling only runs on a single-line view that is selected; a repeat limit of -1
        // scrolls without end.
        mTitle.setSingleLine(true);
        mTitle.setSelected(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitle.setMarqueeRepeatLimit(-1);
    }
    
    @Override
    public void searchFailed(int errorStringId) {
        // Only error code 6 is acted on; any other code leaves the screen open and shows nothing
        // here.
        if (errorStringId == 6) {
            // Copying the launch intent returns the caller's original extras along with
            // search_cancelled.
            Intent intent = new Intent(getIntent());
            intent.putExtra("search_cancelled", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
    
    @Override
    public void searchFinished(SearchEvent searchevent) {
        // msg_found is a format string that takes the result count; for example, 12 results fills
        // its placeholder with 12.
        mFound.setText(String.format(getString(R.string.msg_found), searchevent.nResult));
    }
    
}
