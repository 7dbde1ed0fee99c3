/*
 * Checks that a refused TF Server login leaves the licence expired. TimeBombManager is set to run
 * out with renew(-1), and the login points at a loopback port where no server is expected. After
 * the attempt the tfs service must not be logged in, the time bomb must still be invalid, and the
 * failure toast must show.
 */
package com.tf.thinkdroid.manager.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.manager.online.tfs.TFServerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** O5: the TF Server login is refused, the screen stays at its login and the time bomb is not renewed. */
@RunWith(RobolectricTestRunner.class)
public class TFServerActivityTest {

    @Test
    public void refusedLoginLeavesTheTimeBombUnrenewed() throws Exception {
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        // The licence time has run out; only a TF Server login would renew it.
        TimeBombManager.renew(-1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFServerActivity.class);
        TFServerActivity tfs = Robolectric.buildActivity(TFServerActivity.class, intent).setup().get();
        ((TextView) tfs.findViewById(R.id.id)).setText("user");
        ((TextView) tfs.findViewById(R.id.password)).setText("secret");
        ((TextView) tfs.findViewById(R.id.etc)).setText("http://127.0.0.1:1/zimbra");
        tfs.findViewById(R.id.login).performClick();
        // Waits a fixed 50 rounds of 20 ms, about 1 s, idling the main looper each time. A fixed
        // wait is used because the asserted state already holds before any login, so there is
        // nothing to poll for.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(OnlineService.getService("tfs").isLoggedIn());
        assertFalse(TimeBombManager.isValid());
        assertEquals(tfs.getString(R.string.msg_login_failed), ShadowToast.getTextOfLatestToast());
    }
}
