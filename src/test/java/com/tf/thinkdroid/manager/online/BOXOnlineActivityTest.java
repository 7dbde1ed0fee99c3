/*
 * Drives the Box screen against a StandInServer that serves a site folder in the app cache. The
 * sign-in page loads, the folder lists report.docx, the checked document is shared, and a changed
 * copy is uploaded over it. Host names are mapped to the local server before
 * ManagerEnvironment.init, and each later step is waited on with await. The static find and await
 * helpers are used by the other online tests as well.
 */
package com.tf.thinkdroid.manager.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.activity.ShareActivity;
import com.tf.thinkdroid.common.util.Uploader;
import com.tf.thinkdroid.manager.upload.UploadService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.online.box.BOXOnlineActivity;
import com.tf.thinkdroid.standin.StandInServer;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O3, O7, O6: Box signs in through its web page, lists the storage's folder, shares a
 * document and takes a changed document back. */
@RunWith(RobolectricTestRunner.class)
public class BOXOnlineActivityTest {

    /**
     * Searches depth-first for the first view of the given type, the start view included. With
     * text non-null the view must also be a ListView whose joined items contain text, so text may
     * only be passed with ListView.class, or the cast fails on the first view of another type.
     * Returns null when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || listed((ListView) view).contains(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes each item's string form followed by ';', so items a.doc and b.doc give a.doc;b.doc;
     * and a list without an adapter gives an empty string.
     */
    private static String listed(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.append(list.getAdapter().getItem(i)).append(';');
        }
        return names.toString();
    }

    /**
     * Checks done before each 10 ms sleep and main looper run, for at most 300 rounds (about 3 s),
     * so results posted by background work reach the views. The last check's value is returned for
     * the caller to assert.
     */
    static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    @Test
    public void signsInOnTheWebPageAndListsTheFolder() throws Exception {
        FreshProcess.start();
        Context context = RuntimeEnvironment.getApplication();
        File site = new File(context.getCacheDir(), "site");
        new File(site, "box").mkdirs();
        new File(site, "box/report.docx").createNewFile();
        StandInServer server = new StandInServer(site, 0);
        server.start();
        try {
            for (String host : new String[] {"www.box.net", "m.box.net", "upload.box.net"}) {
                ManagerPreferences.getInstance(context).setServerHost(host, server.getHost());
            }
            new ManagerEnvironment().init(context);

            BOXOnlineActivity box = Robolectric.buildActivity(BOXOnlineActivity.class).setup().get();
            final View top = box.getWindow().getDecorView();
            final WebView web = find(top, WebView.class, null);
            // The shadow WebView only records loads, so the test waits for a recorded URL and
            // checks that it is on the local server's auth path.
            assertTrue(await(() -> shadowOf(web).getLastLoadedUrl() != null));
            String page = shadowOf(web).getLastLoadedUrl();
            assertTrue(page, page.startsWith(server.getHost() + "/api/1.0/auth/"));
            // The user signs in on the page.
            HttpURLConnection conn = (HttpURLConnection) new URL(page).openConnection();
            assertTrue(conn.getResponseCode() == 200);
            conn.disconnect();
            // The shadow WebView never calls its client, so the finished page is reported by hand
            // to move the screen past sign-in.
            shadowOf(web).getWebViewClient().onPageFinished(web, page);

            assertTrue(await(() -> find(top, ListView.class, "report.docx") != null));

            // O7: the listed document is shared with an address.
            ListView list = find(top, ListView.class, "report.docx");
            // The row is built fresh from the adapter rather than taken from the screen; the test
            // counts on its checkbox click checking the document for the share menu.
            list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
            box.findViewById(R.id.top_menu_share).performClick();
            // Robolectric only records started activities, so ShareActivity is built from the
            // recorded intent and its result is handed back with receiveResult, as the system
            // would.
            Intent shareRequest = shadowOf(box).getNextStartedActivity();
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareRequest).setup().get();
            ((EditText) share.findViewById(R.id.email_data)).setText("ann@example.org");
            share.findViewById(R.id.share).performClick();
            shadowOf(box).receiveResult(shareRequest, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
            final File shared = new File(site, "box-shares/s1");
            assertTrue(await(() -> shared.isFile()));
            assertTrue(new String(java.nio.file.Files.readAllBytes(shared.toPath()), "UTF-8").contains("ann@example.org"));

            // A changed document is saved back into the folder it came from.
            File changed = new File(context.getCacheDir(), "report.docx");
            java.nio.file.Files.write(changed.toPath(), "changed".getBytes("UTF-8"));
            // The extra keys are used exactly as spelled. The looper is idled before the started
            // service is read, so posted work runs first.
            Uploader.start(box, new Intent().putExtra("conditino", "boxnet").putExtra("destPath", "0")
                    .putExtra("savedFilePath", changed.getPath()));
            shadowOf(Looper.getMainLooper()).idle();
            Intent upload = shadowOf(box).getNextStartedService();
            // Robolectric does not run started services, so UploadService is created and given the
            // intent by hand.
            Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
            final File onServer = new File(site, "box/report.docx");
            // The server copy began empty, so a length of 7, the bytes of "changed", shows that
            // the upload replaced it.
            assertTrue(await(() -> onServer.length() == 7));
            assertEquals("changed", new String(java.nio.file.Files.readAllBytes(onServer.toPath()), "UTF-8"));
        } finally {
            server.stop();
        }
    }
}
