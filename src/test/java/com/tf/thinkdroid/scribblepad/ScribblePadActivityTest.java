/*
 * Starts the scribble pad activity with an insert-shape intent and draws one stroke through
 * synthetic touch events. It then finishes the activity, accepts the dialog that asks whether to
 * keep the drawing, and checks that the activity returns RESULT_OK with a non-empty "shapes"
 * extra. The touch helper stamps each event with the current uptime and recycles it after
 * dispatch.
 */
package com.tf.thinkdroid.scribblepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.robolectric.RuntimeEnvironment;
import com.tf.thinkdroid.common.util.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** U2: a stroke drawn on the scribble pad comes back to the caller as the pad closes. */
@RunWith(RobolectricTestRunner.class)
public class ScribblePadActivityTest {

    private static void touch(ScribblePad pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time both take the current uptime, and meta state 0 means no
        // modifier keys are held.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void drawnStrokeIsHandedBackToTheCaller() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = IntentUtils.createForInsertShape(context);
        ScribblePadActivity activity = Robolectric.buildActivity(ScribblePadActivity.class, intent).setup().get();
        ScribblePad pad = activity.getScribblePad();
        assertTrue(pad.isEmpty());

        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 60);
        touch(pad, MotionEvent.ACTION_MOVE, 160, 130);
        touch(pad, MotionEvent.ACTION_UP, 160, 130);
        // The down, two moves and up, from (50,50) to (160,130), make one stroke, so exactly one
        // shape is expected.
        assertEquals(1, pad.getShapes().length);

        // Leaving a pad with a drawing asks whether to keep it.
        activity.finish();
        // Idling the main looper runs queued main-thread work before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled again so the click's handling runs before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String shapes = shadowOf(activity).getResultIntent().getStringExtra("shapes");
        // The assertion message shows the actual extra, or "null" when it is absent.
        assertTrue(String.valueOf(shapes), shapes != null && !shapes.isEmpty());
    }
}
