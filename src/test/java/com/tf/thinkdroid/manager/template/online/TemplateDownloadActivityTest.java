/*
 * Puts Invoice.docx and an empty Invoice.png under templates/write in a site folder served by a
 * StandInServer, then opens the template screen's download menu. The test waits for the download
 * screen to list two rows, taps the second, and then waits for the template file to be installed
 * under the template root.
 */
package com.tf.thinkdroid.manager.template.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.template.TemplateActivity;
import com.tf.thinkdroid.standin.StandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M10: the template screen's download menu lists the templates of the server (the stand-in on this machine) and installs the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadActivityTest {

    @Test
    public void listsTheServersTemplatesAndInstallsTheTappedOne() throws Exception {
        FreshProcess.start();
        Context context = RuntimeEnvironment.getApplication();
        File site = new File(context.getCacheDir(), "site");
        new File(site, "templates/write").mkdirs();
        // "an invoice template" is 19 bytes, the length the install is waited for.
        FileOutputStream out = new FileOutputStream(new File(site, "templates/write/Invoice.docx"));
        out.write("an invoice template".getBytes("UTF-8"));
        out.close();
        new File(site, "templates/write/Invoice.png").createNewFile();
        StandInServer server = new StandInServer(site, 8888);
        server.start();
        try {
            ManagerPreferences.getInstance(context).setServerHost("templates.example", "127.0.0.1");
            new ManagerEnvironment().init(context);

            TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class).setup().get();
            // Runs work the activity posted during setup before the menu is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            templates.findViewById(R.id.menu_template_download).performClick();
            Intent download = shadowOf(templates).getNextStartedActivity();
            // Resolving the recorded intent through the package manager checks that the manifest
            // routes it to TemplateDownloadActivity.
            assertEquals(TemplateDownloadActivity.class.getName(),
                    context.getPackageManager().resolveActivity(download, 0).activityInfo.name);
            TemplateDownloadActivity activity = Robolectric.buildActivity(TemplateDownloadActivity.class, download).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.listView);
            // Waits at most 500 rounds of 10 ms, about 5 s, for the listing to reach two rows.
            for (int wait = 0; wait < 500 && list.getCount() < 2; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getCount());

            list.performItemClick(null, 1, 1);
            // The test expects the template in a folder named after the file, inside the write
            // category under the template root.
            File installed = new File(FileUtils.getTemplateRootDir() + "/write/Invoice.docx/Invoice.docx");
            for (int wait = 0; wait < 500 && installed.length() != 19; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("an invoice template", new String(Files.readAllBytes(installed.toPath()), "UTF-8"));
        } finally {
            server.stop();
        }
    }
}
