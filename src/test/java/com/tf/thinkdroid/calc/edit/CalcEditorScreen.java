package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.tf.thinkdroid.common.util.TimeBombManager;
import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens a file in the Calc editor as the manifest routes an EDIT intent, behind the time bomb renewed as a
 * TF Server login would, and waits for the load. */
final class CalcEditorScreen {

    static CalcEditorActivity open(File file, String mimeType) throws InterruptedException {
        return start(file, mimeType).get();
    }

    /** As {@link #open}, giving the screen's controller (to close it). */
    static ActivityController<CalcEditorActivity> start(File file, String mimeType) throws InterruptedException {
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);

        Intent edit = new Intent(Intent.ACTION_EDIT);
        edit.addCategory("com.tf.intent.category.DEFAULT");
        edit.setDataAndType(Uri.fromFile(file), mimeType);
        ActivityController<CalcEditorActivity> screen = Robolectric.buildActivity(CalcEditorActivity.class, edit).setup();
        CalcEditorActivity calc = screen.get();
        // Polls up to 500 times at 20 ms, about 10 s. Each pass idles the main looper so callbacks
        // the load posts there can run and set loadComplete.
        for (int i = 0; i < 500 && !calc.loadComplete; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(calc.loadComplete);
        // One more idle so work posted just as the load completed has run before the caller acts
        // on the screen.
        idle();
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
