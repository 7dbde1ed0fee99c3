package com.tf.thinkdroid.manager.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.tf.thinkdroid.manager.activity.SelectOnlineActivity;
import com.tf.thinkdroid.manager.online.tfs.TFServerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O1: the services are listed and the picked one starts with the request's extras kept. */
@RunWith(RobolectricTestRunner.class)
public class SelectOnlineActivityTest {

    @Test
    public void pickedServiceStartsWithTheRequestExtras() {
        Intent request = new Intent().putExtra("upload_path", "/sdcard/a.doc");
        SelectOnlineActivity select = Robolectric.buildActivity(SelectOnlineActivity.class, request).setup().get();
        ListView list = (ListView) select.findViewById(android.R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        Intent started = shadowOf(select).getNextStartedActivity();
        assertEquals(TFServerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/a.doc", started.getStringExtra("upload_path"));
    }
}
