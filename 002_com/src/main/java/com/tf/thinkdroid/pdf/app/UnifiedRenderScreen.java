/*
 * A viewer activity that layers an ALCHelper over RenderScreen. Key and touch events go to the
 * helper first, lifecycle callbacks and activity results are passed on to it, and the motion
 * messages it posts to mHandler turn pages or close the screen. In preview mode, set by the
 * preview action, the options menu holds a single attach item that returns RESULT_OK with the
 * intent. When opened with cloud data, onCreate works out the temp copy's path and registers a JVM
 * shutdown hook that deletes the copy and shuts the helper down; onDestroy unregisters that hook.
 * mALCHelper is only assigned at the end of onCreate.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.box.onecloud.android.OneCloudData;
import com.tf.common.api.IApplication;
import com.tf.thinkdroid.common.helper.ALCHelper;
import com.tf.thinkdroid.common.helper.ALCHelperFactory;
import com.tf.thinkdroid.custom.boxnet.BoxNetUtils;

import java.io.File;
import java.io.IOException;

public class UnifiedRenderScreen extends RenderScreen implements IApplication {
    
    private boolean previewable = false;
    private RenderView renderView = null;
    private ALCHelper mALCHelper = null;
    private Thread mShutdownHook = null;
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The helper gets the event first; super sees it only when the helper returns false.
        return mALCHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        Log.d("UnifiedRenderScreen", "finish");
        super.finish();
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mALCHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.d("UnifiedRenderScreen", "onBackPressed");
        super.onBackPressed();
    }

    
    /**
     * Handed to ALCHelperFactory in onCreate. Pages are 1-based, as the bounds show: codes 4 and 2
     * step forward only while below numPages, and codes 3 and 1 step back only while above page 1.
     * For example, on page 5 of 5 a code 2 does nothing. Code 12 closes the screen, and code 21 is
     * handled as a release of the back key.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Both values are read for every message, even those that do not turn pages, so
            // renderView must already be set.
            final int pageNum = renderView.getPageNum();
            final int numPages = renderView.getNumPages();
            
            switch (msg.what) {
                case 12:
                    Log.v("MotionDetection", "Handle TYPE_Z_COVER_LONG");
                    finish();
                    break;
                case 4:
                    if(pageNum < numPages) {
                        Log.v("MotionDetection", "Handle TYPE_TOP_TO_BOTTOM");
                        renderView.gotoPage(pageNum + 1, null, false, true);
                    }
                    
                    break;
                case 3:
                    if(pageNum > 1) {
                        Log.v("MotionDetection", "Handle TYPE_BOTTOM_TO_TOP");
                        renderView.gotoPage(pageNum - 1, null, false, true);
                    }
                    break;
                case 1:
                    if(pageNum > 1) {
                        Log.v("MotionDetection", "Handle TYPE_LEFT_TO_RIGHT");
                        renderView.gotoPage(pageNum - 1, null, false, true);
                    }
                    break;
                case 2:
                    if(pageNum < numPages) {
                        Log.v("MotionDetection", "Handle TYPE_RIGHT_TO_LEFT");
                        renderView.gotoPage(pageNum + 1, null, false, true);
                    }
                    break;
                case 21:
                    Log.v("MotionDetection", "Handle TYPE_WIPE");
                    // Reuses the back-key handling in onKeyUp, with no KeyEvent object passed.
                    onKeyUp(KeyEvent.KEYCODE_BACK, null);
                    
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        // Looked up only after super.onCreate has returned.
        this.renderView = (RenderView)this.findViewById(ResourceHelper.getViewId("tfp_render_view"));

        // previewable drives both menu callbacks and the attach action in onOptionsItemSelected.
        if ("com.tf.intent.action.PREVIEW".equalsIgnoreCase(getIntent().getAction())) {
            previewable = true;
        }
        
        String temp = null;
        final OneCloudData oneCloudData = getIntent().getParcelableExtra("one_cloud_data");
        boolean isOneCloudFile = (oneCloudData != null);
        Log.d("BOXOneCloud", "is OneCloud File : " + isOneCloudFile);
        // Rebuilds the temp-file path under BoxNetUtils' temp directory. The new-file-name extra
        // is used when it is non-empty, otherwise the cloud file name. A null name, or one
        // resolving outside the directory, leaves temp null, and then nothing is scheduled for
        // deletion.
        if (isOneCloudFile) {
            final String newFilename = getIntent().getStringExtra("one_cloud_data_new_file_name");
            final String tempDir = BoxNetUtils.getTempDir(this);
            Log.d("BOXOneCloud", "new file name : " + newFilename);
            Log.d("BOXOneCloud", "onecloud file name : " + oneCloudData.getFileName());
            if (newFilename != null && !newFilename.equals("")) {
                final File file = new File(tempDir, newFilename);
                if (isInDirectory(tempDir, file)) {
                    temp = file.getAbsolutePath();
                }
            } else {
                final String filename = oneCloudData.getFileName();
                if (filename != null) {
                    final File file = new File(tempDir, filename);
                    if (isInDirectory(tempDir, file)) {
                        temp = file.getAbsolutePath();
                    }
                }
            }
        }
        
        // temp is reassigned above, so it is copied to a final local that the hook's anonymous
        // class can capture.
        final String oneCloudTempFilePathForHook = temp == null ? null : temp;
        if (oneCloudTempFilePathForHook != null) {
            // Deleted at exit also when onDestroy has removed the hook.
            new File(oneCloudTempFilePathForHook).deleteOnExit();
        }
        
        // A JVM shutdown hook is registered on every onCreate and removed again in onDestroy.
        mShutdownHook = new Thread("TFP Shutdown Hook") {
            @Override
            public void run() {
                Log.d("UnifiedRenderScreen", "run TFP Shutdown Hook");
                // Tries an immediate delete and falls back to deleteOnExit if that fails. The
                // helper is then taken through pause, stop and destroy, in that order.
                if (oneCloudTempFilePathForHook != null) {
                    final File oneCloudTempFile = new File(oneCloudTempFilePathForHook);
                    Log.d("BOXOneCloud", "oneCloudTempFile exists = " + oneCloudTempFile.exists());
                    boolean deleted = oneCloudTempFile.delete();
                    Log.d("BOXOneCloud", "oneCloudTempFile deledted = " + deleted);
                    if (!deleted) {
                        oneCloudTempFile.deleteOnExit();
                    }
                }
                
                mALCHelper.onPause();
                mALCHelper.onStop();
                mALCHelper.onDestory();
                Log.d("UnifiedRenderScreen", "end TFP Shutdown Hook");
            }
        };
        // The runtime holds the hook, and through it this activity, until onDestroy removes it.
        Runtime.getRuntime().addShutdownHook(mShutdownHook);
        
        // Strictly above HONEYCOMB, meaning API 12 and later. The up arrow it enables arrives as
        // android.R.id.home in onOptionsItemSelected.
        if (Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT && getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        // Assigned last in onCreate; mHandler is passed in so the helper's messages reach the
        // switch above.
        mALCHelper = ALCHelperFactory.getInstance(this, mHandler);
        mALCHelper.onCreate(savedInstanceState);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(previewable) {
            // Menu.FIRST is the id that onOptionsItemSelected checks for the attach action.
            final MenuItem item = menu.add(0, Menu.FIRST, 0, com.tf.thinkdroid.common.R.string.btn_email_attach_preview);
            item.setIcon(R.drawable.btn_attach);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }
    
    @Override
    protected void onDestroy() {
        Log.d("UnifiedRenderScreen", "onDestory");
        super.onDestroy();
        // Removal drops the runtime's reference to the hook, and clearing the field makes a
        // repeated onDestroy skip this block.
        if (mShutdownHook != null) {
            try {
                Runtime.getRuntime().removeShutdownHook(mShutdownHook);
            } catch (IllegalStateException e) {
                // The JVM is already shutting down; the hook runs as registered.
            }
            mShutdownHook = null;
        }
        mALCHelper.onDestory();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (previewable && item.getItemId() == Menu.FIRST) {
            // Hands the current intent back as the result. When started through StartTfpActivity's
            // preview path, FORWARD_RESULT carries it on to the original caller.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            renderView.backPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks both the attach item and home as consumed.
        return true;
    }

    @Override
    protected void onPause() {
        Log.d("UnifiedRenderScreen", "onPause");
        super.onPause();
        mALCHelper.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In preview mode the menu is shown as built, without calling the superclass.
        if (previewable) {
            return true;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    protected void onResume() {
        Log.d("UnifiedRenderScreen", "onResume");
        super.onResume();
        mALCHelper.onResume();
    }

    @Override
    protected void onStop() {
        Log.d("UnifiedRenderScreen", "onStop");
        super.onStop();
        mALCHelper.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mALCHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mALCHelper.onWindowFocusChanged(hasFocus);
    }

    public boolean quit(int code) {
        return false;
    }

    /**
     * The same canonical-path containment test as the launcher's: the trailing separator keeps
     * /tmp/ab from matching /tmp/a, and an IOException counts as outside.
     */
    private static boolean isInDirectory(String dir, File file) {
        try {
            String base = new File(dir == null ? "" : dir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
