/*
 * Checks that saving a document from a storage with no signed-in session sends ACTION_UPLOAD to
 * UploadService. The service must then report the logout in a toast and leave the saved file in
 * place.
 */
package com.tf.thinkdroid.manager.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.Uploader;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * O6: saving an online document sends ACTION_UPLOAD to the upload service; with its storage
 * logged out the screen says so and the saved file stays.
 */
@RunWith(RobolectricTestRunner.class)
public class UploaderTest {

    @Test
    public void uploadOfALoggedOutStorageIsReportedAndKeepsTheFile() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        File saved = new File(screen.getCacheDir(), "report.docx");
        new java.io.FileOutputStream(saved).close();
        // Nothing signs in to the boxnet storage in this test, which is the logged-out case the
        // upload must report.
        Intent document = new Intent().putExtra("conditino", "boxnet").putExtra("destPath", "0")
                .putExtra("savedFilePath", saved.getPath());
        Uploader.start(screen, document);
        shadowOf(Looper.getMainLooper()).idle();

        Intent upload = shadowOf(screen).getNextStartedService();
        assertEquals("com.tf.thinkdroid.manager.ACTION_UPLOAD", upload.getAction());
        assertEquals(UploadService.class.getName(),
                screen.getPackageManager().resolveService(upload, 0).serviceInfo.name);
        // Robolectric does not run started services, so the service is created and given the
        // intent by hand. The looper is then idled so its toast is posted.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.msg_loggedout_from_server), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFile());
    }
}
