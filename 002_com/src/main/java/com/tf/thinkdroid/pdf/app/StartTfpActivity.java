/*
 * Sets viewer policy system properties once, when the class loads, then acts as a launcher that
 * hands its intent on to UnifiedRenderScreen and finishes. When the intent carries cloud data,
 * onCreate first starts a worker thread. That thread copies the document, or a bundled raw
 * resource for a new file, into a temp directory and points the intent at the copy. Meanwhile the
 * UI thread waits on lock until copyDone is set, so startPdf runs only after the copy attempt
 * ends, unless the wait is interrupted. onActivityResult relaunches the viewer on an OK result for
 * request codes 1 and 2, and finishes in every case.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.box.onecloud.android.OneCloudData;
import com.tf.base.TFLog;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.custom.boxnet.BoxNetUtils;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class StartTfpActivity extends Activity {
    
    public StartTfpActivity() {
        
    }
    
    static {
        // Policy 2 is tested before policy 1. isEnabled with policy 2 computes 2 & 6 = 2, which
        // equals 2, so the first branch is taken.
        String devicePolicy;

        if (isEnabled((byte)6, (byte)2)) {
            devicePolicy = "pinch";
            
        } else if (isEnabled((byte)6, (byte)1)) {
            devicePolicy = "traditional";
            
        } else {
            devicePolicy = "";
        }

        Log.d("PDFViewer", "Zoom type:" + 6 + " policy:" + devicePolicy);

        // These are JVM-wide properties set in a static initializer, so they are in place before
        // the first instance is created and stay for the life of the process.
        System.setProperty("com.seltatec.zoompolicy", devicePolicy);
        System.setProperty("com.seltatec.aboutpolicy", "disabled");
        System.setProperty("com.seltatec.saveaspolicy", "disabled");
        System.setProperty("com.seltatec.editingpolicy", "enabled");
        System.setProperty("com.seltatec.savepolicy", "enabled");

        // The view mode depends only on the device type that AndroidUtils reports: 1 selects
        // per-page, and any other value selects continuous.
        boolean usePerPage = AndroidUtils.getDeviceType() == 1;
        if(usePerPage){
            System.setProperty("com.seltatec.viewmodepolicy", "perpage");
        } else {
            System.setProperty("com.seltatec.viewmodepolicy", "continuous");
        }
        //add layout policy
        System.setProperty("com.seltatec.layoutpolicy", "enabled");
    }
    
    /**
     * True when policy has no bits outside the mask 6 (binary 110). For example, policy 2 gives 2
     * & 6 = 2, which is true, and policy 1 gives 1 & 6 = 0, which is false.
     */
    private static boolean isEnabled(byte type, byte policy) {
        return (policy & 6) == policy;
    }

    /**
     * Rejects names that resolve outside dir, such as ones containing "..". Both paths are made
     * canonical, and the separator appended to base keeps a sibling like /tmp/ab from matching
     * /tmp/a. A null dir becomes the empty path, which resolves to the current directory, and any
     * IOException counts as outside.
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
    
    private void startPdf() {
                
        Intent intent = getIntent();
        // The copy keeps the action, data, type and extras, including the temp-file data that
        // onCreate may have set; only the target class is replaced.
        Intent newIntent = new Intent(intent);
        // for preview, pass the viewer's result back to the caller
        if ("com.tf.intent.action.PREVIEW".equalsIgnoreCase(getIntent().getAction())) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        
        newIntent.setClass(this, UnifiedRenderScreen.class);
        
        startActivity(newIntent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK result with request code 1 or 2 relaunches the viewer; every other
        // combination falls through to finish().
        switch (resultCode) {

        case Activity.RESULT_OK:
            switch (requestCode) {

            case 1:
            case 2:
                startPdf();
                break;
            }
            
            break;
     
        }
        finish();
    }

    /**
     * lock and copyDone are shared by the copy thread and the UI thread. copyDone is only read and
     * written while lock is held, and the while loop re-checks it so a spurious wakeup cannot end
     * the wait early.
     */
    final Object lock = new Object();
    private boolean copyDone;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Without the cloud-data extra no copy is made, and the original intent goes straight to
        // startPdf.
        final OneCloudData oneCloudData = intent.getParcelableExtra("one_cloud_data");
        if (oneCloudData != null) {
            Log.d("BOXOneCloud", "launch via box one cloud");
            
            new Thread() {
                @Override
                public final void run() {
                    String tempDir = BoxNetUtils.getTempDir(StartTfpActivity.this);
                    InputStream in = null;
                    try {
                        // A new file takes its name and its raw resource id from extras; otherwise
                        // the name and the bytes both come from the cloud data.
                        boolean newFile = intent.getBooleanExtra("one_cloud_data_new_file", false);
                        String filename;
                        if (newFile) {
                            filename = intent.getStringExtra("one_cloud_data_new_file_name");
                            final int resId = intent.getIntExtra("one_cloud_data_new_file_raw_id", -1);
                            in = getResources().openRawResource(resId);
                        } else {
                            Log.d("BOXOneCloud", "file open : " + oneCloudData.getFileName());
                            filename = oneCloudData.getFileName();
                            in = oneCloudData.getInputStream();
                        }
                        // getIntent returns the activity's own intent, so it is changed in place.
                        // setDataAndType is used because setting only the data would clear the
                        // type read just before.
                        Intent newIntent = getIntent();
                        String type = newIntent.getType();
                        Log.d("BOXOneCloud", "create temp file.");
                        final File tempFile = new File(tempDir, filename);
                        // A name resolving outside tempDir is refused: nothing is written and the
                        // intent keeps its original data, so the viewer still starts with that
                        // data.
                        if (isInDirectory(tempDir, tempFile)) {
                            RoBinary.copyFrom(in, tempFile, -1);
                            newIntent.setDataAndType(Uri.fromFile(tempFile), type);
                            Log.d("BOXOneCloud", "lauch pdf viewer.");
                            setIntent(newIntent);
                        } else {
                            Log.d("BOXOneCloud", "file name outside temp dir : " + filename);
                        }
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException io) {
                                TFLog.debug(TFLog.Category.WRITE, "exception on run", io);
                            }
                        }
                        // Signalled in finally so the waiting UI thread is released even when
                        // opening, copying or closing throws.
                        synchronized (lock) {
                            copyDone = true;
                            lock.notify();
                        }
                    }
                }

            }.start();
            
            try {
                synchronized (lock) {
                    while (!copyDone) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        startPdf();
        finish();
    }

}
