/*
 * Signs in to the Google screen through its form, waits for the feed from a StandInServer to list
 * notes.doc, then checks that row and downloads it into a download folder set in the preferences.
 * Both Google host names are mapped to the local server before ManagerEnvironment.init. The find
 * and await helpers of BOXOnlineActivityTest do the searching and waiting.
 */
package com.tf.thinkdroid.manager.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.online.google.GoogleOnlineActivity;
import com.tf.thinkdroid.standin.StandInServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O4: Google Docs signs in, lists the document feed and downloads a listed document in its export format. */
@RunWith(RobolectricTestRunner.class)
public class GoogleOnlineActivityTest {

    @Test
    public void listsTheFeedAndDownloads() throws Exception {
        FreshProcess.start();
        Context context = RuntimeEnvironment.getApplication();
        File site = new File(context.getCacheDir(), "site");
        new File(site, "google").mkdirs();
        // Five bytes, the length the download is waited for later.
        Files.write(new File(site, "google/notes.doc").toPath(), "notes".getBytes("UTF-8"));
        StandInServer server = new StandInServer(site, 0);
        server.start();
        try {
            ManagerPreferences preferences = ManagerPreferences.getInstance(context);
            preferences.setServerHost("www.google.com", server.getHost());
            preferences.setServerHost("docs.google.com", server.getHost());
            File downloads = new File(context.getCacheDir(), "downloads");
            // The download folder is set explicitly so the test knows where the file must appear.
            preferences.setSpecifiedDownloadDir(downloads.getPath());
            new ManagerEnvironment().init(context);

            GoogleOnlineActivity google = Robolectric.buildActivity(GoogleOnlineActivity.class).setup().get();
            ((TextView) google.findViewById(R.id.id)).setText("ann@example.org");
            ((TextView) google.findViewById(R.id.password)).setText("secret");
            ((TextView) google.findViewById(R.id.etc)).setText("docs");
            google.findViewById(R.id.login).performClick();
            // Login and listing finish off the main thread, so the list is polled until a row
            // names notes.doc.
            assertTrue(BOXOnlineActivityTest.await(() -> BOXOnlineActivityTest.find(google.getWindow().getDecorView(), ListView.class,
                    "notes.doc") != null));

            ListView list = BOXOnlineActivityTest.find(google.getWindow().getDecorView(), ListView.class, "notes.doc");
            // Checks the first row through a row view built from the adapter, then taps the
            // download menu.
            list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
            google.findViewById(R.id.top_menu_download).performClick();
            final File local = new File(downloads, "notes.doc");
            // A length of 5 means the whole of "notes" arrived; the content is then compared.
            assertTrue(BOXOnlineActivityTest.await(() -> local.length() == 5));
            assertEquals("notes", new String(Files.readAllBytes(local.toPath()), "UTF-8"));
        } finally {
            server.stop();
        }
    }
}
