/*
 * Acts as a launch trampoline for an incoming intent. If a particular flag bit is set on the
 * intent, the data is ignored and the app's start activity opens instead. Otherwise the file path
 * from the intent's data URI is checked on disk. An existing file has its intent re-sent to
 * whichever activity handles it, and a missing file gets a not-found alert. Every branch ends by
 * finishing this activity, either at once or when the alert is closed or confirmed.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.ProductUtils;

import java.io.File;

public class StartDocActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent i = getIntent();
        Log.i(getPackageName(), "StartDocActivity intent : " + i);
        // Masks out one flag bit, so any other flags set alongside it do not change the branch
        // taken.
        if ((i.getFlags() & 0x100000) != 0) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        } else {
            Uri uri = i.getData();
            Log.i(getPackageName(), "StartDocActivity uri : " + uri);
            String path = uri.getPath();
            File f = new File(path);
            if(f.exists()) {
                // Clearing the explicit component makes the system resolve the target again from
                // action, data and categories, instead of delivering the intent back to this
                // activity.
                i.setComponent(null);
                // Only extensions the product recognizes get the extra category, so only those
                // files are matched against activities that filter on it.
                if (ProductUtils.isSupportedExtension(FileUtils.getExtension(f)))
                    i.addCategory("com.tf.intent.category.DEFAULT");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                // The format string receives only the file's name, not its full path.
                String msg = String.format(getString(R.string.msg_file_not_found), f.getName());
                new AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(msg)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        }
    }
}
