/*
 * Forwards an incoming view intent to the document viewer. It rewrites the intent's component,
 * category, package and MIME type from the data URI, relaunches the intent through an alarm, and
 * finishes itself. File URIs take their type from the extension, content URIs from the resolver or
 * the media DATA column, and any other scheme ends in a not-found dialog.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MimeTypeMapper;
import com.tf.thinkdroid.common.util.ProductUtils;

import java.io.File;

public class OfficeLauncherActivity extends Activity {
    
    /**
     * Replaced with this app's own package name in onCreate, before any intent is aimed at it.
     */
    private static String PACKAGE_NAME = "com.tf.thinkdroid.pantech";
    
    /**
     * The trigger time of 100 ms after the epoch is already past, so the alarm fires at once.
     * FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent that already exists.
     */
    private void startPendingActivity(Intent newIntent) {
        AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, 100, pendingIntent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        PACKAGE_NAME = getPackageName();
        
        final Intent intent = getIntent();
        
        if (intent == null) {
            finish();
            return;
        } else {
            
            int flags = intent.getFlags();
            
            // A launch from recents restarts this class with a bare intent instead of reusing the
            // stored one; that intent has no data, so the new run finishes at the URI check.
            if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                Intent newIntent = new Intent(OfficeLauncherActivity.this, OfficeLauncherActivity.class);
                startPendingActivity(newIntent);
            
                finish();
                return;
            }
        }
        
        // Clears all incoming flags so the forwarded intent does not carry them into the relaunch.
        intent.setFlags(0);

        final Uri uri = intent.getData();
        String filePath;
        File file;
        String mimeType;
        String message;
        
        if (uri == null || uri.getScheme() == null) {
            finish();
            return;
        } else if (uri.getScheme().equals("file")) {
            filePath = uri.getPath();
            file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            intent.setComponent(null);
            String ext = FileUtils.getExtension(file);
            // Supported extensions get the custom category and this package, so the intent
            // resolves inside the app. hwp files only get their MIME type. Any other extension is
            // forwarded with its data and type unchanged.
            if (ProductUtils.isSupportedExtension(ext)) {
                intent.addCategory("com.tf.intent.category.DEFAULT");
                intent.setPackage(PACKAGE_NAME);
                mimeType = MimeTypeMapper.getMimeTypeFromExtension(ext);
                intent.setDataAndType(uri, mimeType);
            } else if (ProductUtils.isHwpExtension(ext)) {
                mimeType = MimeTypeMapper.getMimeTypeFromExtension(ext);
                intent.setDataAndType(uri, mimeType);
            }
            
            startPendingActivity(intent);
            
            finish();
            return;
            
        } else if (uri.getScheme().equals("content")) {
            intent.setComponent(null);
            mimeType = intent.resolveType(getContentResolver());
            if (mimeType == null) {
                // With no resolver type, the media DATA column supplies a path. For
                // "/sdcard/a.docx", the text after the last dot, "docx", selects the type. A path
                // with no dot gives lastIndex -1, so the whole path is looked up.
                Cursor c = managedQuery(uri, new String[] {MediaStore.MediaColumns.DATA},
                        null, null, null);
                int index = c == null ? -1 : c.getColumnIndex(MediaStore.MediaColumns.DATA);
                filePath = (index >= 0 && c.moveToFirst()) ? c.getString(index) : null;
                if (filePath != null) {
                    int lastIndex = filePath.lastIndexOf(".");
                    mimeType = MimeTypeMapper.getMimeTypeFromExtension(filePath.substring(lastIndex + 1));
                }
            }
            
            if (mimeType == null) {
                Log.w("OfficeLauncherActivity", "Can not handle this intent.");
                finish();
                return;
            } else if (!mimeType.equals("application/hwp")){
                intent.addCategory("com.tf.intent.category.DEFAULT");
                intent.setPackage(PACKAGE_NAME);
            }
            
            intent.setDataAndType(uri, mimeType);
            message = "";
            if (mimeType != null) {
                message = mimeType;
            } else {
                message = "null";
            }
            Log.v("ReceiveMIME", message);
            startPendingActivity(intent);
            
            finish();
            return;
        } else {
            // Other schemes reach the dialog below, whose message is the not-found string
            // formatted with an empty name; cancelling it or pressing OK finishes the activity.
            message = String.format(getString(R.string.msg_file_not_found), "");
        }

        
        // the scheme is neither 'file' nor 'content'
        // ex) content://logs/main
        new AlertDialog.Builder(OfficeLauncherActivity.this)
        .setTitle(R.string.app_name)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(message)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
            public final void onCancel(DialogInterface dialog) {
                finish();
            }
        })
        .setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                finish();
            }
        })        
        .show();
    }
}
