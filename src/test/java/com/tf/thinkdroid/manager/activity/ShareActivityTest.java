package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.tf.thinkdroid.common.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O7: the share screen returns the typed addresses and message; an invalid address is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void returnsTheAddressesAndMessageAndRefusesAnInvalidOne() {
        Intent intent = new Intent().putExtra("filename", "report.docx");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        EditText email = (EditText) share.findViewById(R.id.email_data);
        email.setText("not an address");
        share.findViewById(R.id.share).performClick();
        assertFalse(share.isFinishing());

        email.setText("ann@example.org");
        ((EditText) share.findViewById(R.id.share_message)).setText("have a look");
        share.findViewById(R.id.share).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        Intent result = shadowOf(share).getResultIntent();
        assertEquals(Arrays.asList("ann@example.org"), result.getStringArrayListExtra("return_email_list"));
        assertEquals("have a look", result.getStringExtra("return_email_massage"));
    }
}
