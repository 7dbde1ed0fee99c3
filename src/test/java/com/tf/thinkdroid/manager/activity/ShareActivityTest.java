/*
 * Drives ShareActivity under Robolectric with a "filename" extra and checks what it hands back.
 * The share button refuses an address that is not of the e-mail form. It accepts a valid one and
 * returns the addresses and message as result extras. A blank added row is ignored, and the typed
 * address survives recreation. An address ticked in EmailChooser fills the address field; the
 * chooser reads a one-row contacts provider registered under the ContactsContract authority.
 */
package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.tf.thinkdroid.common.activity.EmailChooser;
import com.tf.thinkdroid.common.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** O7: the share screen returns the typed addresses and message; an invalid address is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void returnsTheAddressesAndMessageAndRefusesAnInvalidOne() {
        // Every test gives ShareActivity a "filename" extra; "report.docx" is only a name here,
        // and no such file is created.
        Intent intent = new Intent().putExtra("filename", "report.docx");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        EditText email = (EditText) share.findViewById(R.id.email_data);
        email.setText("not an address");
        share.findViewById(R.id.share).performClick();
        // The refusal shows only as the activity not finishing; the same EditText is then reused
        // for the valid address.
        assertFalse(share.isFinishing());

        email.setText("ann@example.org");
        ((EditText) share.findViewById(R.id.share_message)).setText("have a look");
        share.findViewById(R.id.share).performClick();
        assertTrue(share.isFinishing());
        // The result extras use the keys "return_email_list" (a string ArrayList of addresses) and
        // "return_email_massage", which must match the keys ShareActivity writes, letter for
        // letter.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        Intent result = shadowOf(share).getResultIntent();
        assertEquals(Arrays.asList("ann@example.org"), result.getStringArrayListExtra("return_email_list"));
        assertEquals("have a look", result.getStringExtra("return_email_massage"));
    }

    /** A row added with the plus button and left blank does not stop sharing the address typed above it. */
    @Test
    public void aBlankAddedRowDoesNotStopSharing() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("filename", "report.docx")).setup().get();
        EditText email = (EditText) share.findViewById(R.id.email_data);
        // The plus button adds a second address row that stays empty; the expected list holds only
        // the typed address, so an empty row is skipped rather than refused or returned as an
        // empty string.
        share.findViewById(R.id.add_item).performClick();
        email.setText("ann@example.org");
        share.findViewById(R.id.share).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Arrays.asList("ann@example.org"), shadowOf(share).getResultIntent().getStringArrayListExtra("return_email_list"));
    }

    /** The typed address is still there, and can be shared, after the screen is turned. */
    @Test
    public void theTypedAddressSurvivesTurningTheScreen() {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("filename", "report.docx")).setup();
        ((EditText) controller.get().findViewById(R.id.email_data)).setText("ann@example.org");
        // recreate() runs the destroy-and-create cycle of a configuration change, so the text must
        // come back through saved instance state; get() afterwards returns the new instance, and
        // the earlier reference must not be reused.
        controller.recreate();
        ShareActivity share = controller.get();
        assertEquals("ann@example.org", ((EditText) share.findViewById(R.id.email_data)).getText().toString());
        share.findViewById(R.id.share).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Arrays.asList("ann@example.org"), shadowOf(share).getResultIntent().getStringArrayListExtra("return_email_list"));
    }

    /** O7: the contacts button opens the e-mail chooser; the address ticked there fills the share screen. */
    @Test
    public void anAddressTickedInTheContactsFillsTheShareScreen() {
        // Registers the Contacts provider below for ContactsContract.AUTHORITY, so the chooser's
        // queries are answered by it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("filename", "report.docx")).setup().get();
        share.findViewById(R.id.choose_email).performClick();
        // The contacts button starts an activity for result. The test checks the handler by
        // resolving the intent through the package manager, not by reading a component name from
        // it.
        ShadowActivity.IntentForResult pick = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(EmailChooser.class.getName(), share.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);
        // The chooser runs as a separate activity built from a copy of that intent; its list is
        // filled during setup, so child 0 exists without waiting.
        EmailChooser chooser = Robolectric.buildActivity(EmailChooser.class, new Intent(pick.intent)).setup().get();
        ListView contacts = chooser.getListView();
        View row = contacts.getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("ann@example.org", ((TextView) row.findViewById(R.id.email)).getText().toString());
        // Ticking row 0 and pressing choose makes the chooser set its result; receiveResult then
        // passes that code and intent to ShareActivity's onActivityResult, which is what fills the
        // address field.
        contacts.performItemClick(row, 0, 0);
        chooser.findViewById(R.id.choose).performClick();
        shadowOf(share).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("ann@example.org", ((EditText) share.findViewById(R.id.email_data)).getText().toString());
    }

    /** The device's address book: one person with one e-mail address. */
    public static class Contacts extends ContentProvider {
        /**
         * The provider only serves queries: onCreate reports success and getType returns no type.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Every query returns a cursor with the caller's projection, and only the
         * ContactsContract.Data URI gets a row. The row's five values (1, 7, the e-mail item MIME
         * type, the address and the name) are placed by position, so they line up only with a
         * five-column projection in that order. MatrixCursor throws IllegalArgumentException for a
         * row whose length differs from the column count.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
                rows.addRow(new Object[] {1, 7, "vnd.android.cursor.item/email_v2", "ann@example.org", "Ann"});
            }
            return rows;
        }
        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
