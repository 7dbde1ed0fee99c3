/*
 * Checks, under Robolectric, that a document screen is refused when the time bomb has run out and
 * that the market licence check reports an unlicensed user. The first test moves the time bomb
 * into the past and opens PlainDocumentScreen on a real file. It then follows the error intent
 * that the screen starts into a real ErrorActivity and reads the message it shows. The second test
 * runs with MarketApplication, so LicenseCheckActivity gets a licence manager whose policy always
 * refuses. It then drains the main looper and inspects the dialog left showing.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.android.vending.licensing.Policy;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.activity.ErrorActivity;
import com.tf.thinkdroid.common.activity.LicenseCheckActivity;
import com.tf.thinkdroid.common.license.LicenseManager;
import com.tf.thinkdroid.common.util.TimeBombManager;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** U4: the time bomb and the market licence check stay in force. */
@RunWith(RobolectricTestRunner.class)
public class LicenceChecksTest {

    /** The application as a market build makes it: with a licence manager. */
    public static class MarketApplication extends IdleTimerTFApplication {
        /**
         * The policy lambda returns false for every call, so any check this manager makes is
         * refused. The key string is passed on as it stands.
         */
        @Override
        public LicenseManager createLicenseManager() {
            Policy policy = () -> false;
            return new LicenseManager(this, policy, "market-public-key");
        }
    }

    @Test
    public void timeBombRefusesADocumentScreenWithoutAValidLicence() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File doc = new File(context.getFilesDir(), "plan.txt");
        // createNewFile leaves an empty file on disk, so the view intent points at a path that
        // exists.
        doc.createNewFile();
        // The licence file on hand ran out yesterday.
        TimeBombManager.init(context);
        TimeBombManager.renew(-1);

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(doc));
        // setup() runs create, start and resume, and the screen is expected to call finish during
        // that start, which isFinishing then reports.
        PlainDocumentScreen screen = Robolectric.buildActivity(PlainDocumentScreen.class, open).setup().get();
        assertTrue(screen.isFinishing());
        // The refusal is seen as the next activity the screen started, and its action identifies
        // the error screen.
        Intent error = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tf.intent.action.ERROR", error.getAction());
        ErrorActivity shown = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        String message = ((TextView) shown.findViewById(R.id.label_err_msg)).getText().toString();
        // Passing the message as the assertion text makes a failure print what was actually shown.
        assertTrue(message, message.contains("expired"));
    }

    @Test
    @Config(application = MarketApplication.class)
    public void marketLicenceCheckReportsUnlicensed() {
        LicenseCheckActivity check = Robolectric.buildActivity(LicenseCheckActivity.class).setup().get();
        // Running the messages posted to the main looper during setup means a dialog shown from a
        // posted callback exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The check screen stays open behind its dialog rather than finishing.
        assertFalse(check.isFinishing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        String title = check.getString(R.string.title_unlicensed);
        // The expected title comes from the resource rather than a literal, so it follows whatever
        // text title_unlicensed holds.
        assertEquals(title, shadowOf((android.app.AlertDialog) shown).getTitle().toString());
    }
}
