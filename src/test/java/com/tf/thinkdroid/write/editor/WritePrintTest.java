package com.tf.thinkdroid.write.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** W10: print shows the purchase dialog for the print add-on; its OK button opens the add-on's market page. */
@RunWith(RobolectricTestRunner.class)
public class WritePrintTest {

    @Test
    public void printAsksToBuyThePrintAddOn() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("print.txt", "Print me");
        editor.getAction(R.id.write_action_show_print_dialog).action(new TFAction.Extras());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getText(R.string.inducement_to_purchase_print).toString(),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditorScreen.idle(10);
        Intent market = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.softwareimaging.seltatec", market.getDataString());
    }
}
