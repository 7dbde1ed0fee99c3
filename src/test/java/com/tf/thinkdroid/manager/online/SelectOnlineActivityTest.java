/*
 * Opens SelectOnlineActivity with the intent of the home screen's online-service tab, checks that
 * four services are listed, and checks that picking the fourth starts TFServerActivity.
 */
package com.tf.thinkdroid.manager.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.HomeScreen;
import com.tf.thinkdroid.manager.activity.SelectOnlineActivity;
import com.tf.thinkdroid.manager.online.tfs.TFServerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O1: the home's online tab lists the services and the picked one starts. */
@RunWith(RobolectricTestRunner.class)
public class SelectOnlineActivityTest {

    @Test
    public void theHomesOnlineTabListsTheServicesAndThePickedOneStarts() {
        Intent choose = HomeScreen.tab(HomeScreen.open(), R.string.manager_online_service_choose);
        SelectOnlineActivity select = Robolectric.buildActivity(SelectOnlineActivity.class, choose).setup().get();
        ListView list = (ListView) select.findViewById(android.R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        // Positions count from 0, so 3 is the last of the four rows; no row view is passed.
        list.performItemClick(null, 3, 3);
        // Robolectric records the started activity instead of launching it, so only its component
        // is compared.
        Intent started = shadowOf(select).getNextStartedActivity();
        assertEquals(TFServerActivity.class.getName(), started.getComponent().getClassName());
    }
}
