package com.tf.thinkdroid.write.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.FinderView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** W6: find and replace through the finder bar, the zoom dialog, and going to the last page. */
@RunWith(RobolectricTestRunner.class)
public class WriteFindZoomGotoTest {

    @Test
    public void replaceFindsTheWordAndReplacesIt() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("find.txt", "one cat, two cats");
        editor.getAction(R.id.write_action_show_replace_dialog).action(new TFAction.Extras());
        FinderView finder = editor.getFinderView();
        field(finder, R.id.findview_find_textview).setText("cat");
        finder.findViewById(R.id.findview_next_btn).performClick();
        for (int i = 0; i < 100 && !editor.getDocument().getSelection().hasSelection(); i++) {
            EditorScreen.idle(20);
        }
        assertEquals(2, editor.getDocument().getSelection().size());

        field(finder, R.id.findview_replace_textview).setText("dog");
        finder.findViewById(R.id.findview_replace_btn).performClick();
        EditorScreen.idle(50);
        assertTrue(EditorScreen.text(editor), EditorScreen.text(editor).startsWith("one dog, two cats"));
    }

    @Test
    public void zoomDialogSetsTheChosenZoom() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("zoom.txt", "zoom me");
        float before = editor.getRootView().getZoomFactor();
        editor.getAction(R.id.write_action_show_zoom_dialog).action(new TFAction.Extras());
        ShadowAlertDialog dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // the last preset: 200%
        dialog.clickOnItem(dialog.getItems().length - 1);
        EditorScreen.idle(50);
        assertTrue("zoom was " + before, before != 2f);
        assertEquals(2f, editor.getRootView().getZoomFactor(), 0.001f);
    }

    @Test
    public void gotoEndScrollsToTheLastPage() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            text.append("line ").append(i).append('\n');
        }
        WriteEditorActivity editor = EditorScreen.open("pages.txt", text.toString());
        EditorScreen.idle(200);
        editor.getAction(R.id.write_action_goto_end).action(new TFAction.Extras());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the next frame's draw moves the scroll view along its scroller
        editor.getContainerView().computeScroll();
        int bottom = editor.getRootView().getHeight() - editor.getContainerView().getHeight();
        assertTrue(bottom > 0);
        assertEquals(bottom, editor.getContainerView().getScrollY());
    }

    private static EditText field(FinderView finder, int id) {
        return (EditText) ((ViewGroup) finder.findViewById(id)).getChildAt(0);
    }
}
