/*
 * These Robolectric tests open a freshly written presentation in ShowEditorActivity and drive
 * edits through doAction with TFAction.Extras. After each action they settle the activity and then
 * check the document model. Shapes are taken by index from the first slide's shape list. Before
 * any action that works on a selection, the shape is made the core's only active shape.
 * Dialog-driven tests fetch the open dialog, find their view in its window by simple class name or
 * by type, act on it and press the positive button.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import com.tf.drawing.IShape;
import com.tf.show.doc.table.ShowTableShape;
import java.util.ArrayList;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S4: slides edited through the editor's actions (duplicate, delete) and the edits undone in turn. */
@RunWith(RobolectricTestRunner.class)
public class ShowEditSlidesTest {

    /**
     * TemporaryFolder gives each test its own folder, so every test writes plan.pptx anew.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void slideEditsAreUndone() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        ShowDoc doc = (ShowDoc) show.getDocument();

        // The opened file has two slides, so a duplicate makes three; the copy sits at index 1,
        // whose title is the first slide's "Quarterly Plan".
        show.doAction(R.id.show_action_duplicate_slide, new TFAction.Extras());
        ShowFiles.settle(show, 200);
        assertEquals(3, doc.getSlideCount());
        assertEquals("Quarterly Plan", ShowEditorActivityTest.text(doc.getSlide(1).getShapeList().get(0)));

        TFAction.Extras first = new TFAction.Extras();
        first.put("index", 0);
        // The "index" extra picks the slide to delete, here the first, taking the count from 3
        // back to 2.
        show.doAction(R.id.show_action_delete_slide, first);
        ShowFiles.settle(show, 200);
        assertEquals(2, doc.getSlideCount());

        // Undo goes newest first: this call brings back the deleted slide (2 -> 3), and the next
        // call removes the duplicate (3 -> 2).
        show.doAction(R.id.show_action_undo, new TFAction.Extras());
        ShowFiles.settle(show, 200);
        assertEquals(3, doc.getSlideCount());
        show.doAction(R.id.show_action_undo, new TFAction.Extras());
        ShowFiles.settle(show, 200);
        assertEquals(2, doc.getSlideCount());
        // After both undos the slides are back in their opened order: the plan first, then "Next
        // Steps".
        assertEquals("Quarterly Plan", ShowEditorActivityTest.text(doc.getSlide(0).getShapeList().get(0)));
        assertEquals("Next Steps", ShowEditorActivityTest.text(doc.getSlide(1).getShapeList().get(0)));
    }

    /** S4: text typed into a shape, a shape's fill colour changed and undone, a table row inserted. */
    @Test
    public void shapeTextFillAndTableEdits() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        // Index 1 is the "Red box" text box and index 3 the two-row table, as the opening test of
        // this presentation checks.
        IShape box = show.getCore().getActiveSlide().getShapeList().get(1);
        ShowTableShape table = (ShowTableShape) show.getCore().getActiveSlide().getShapeList().get(3);

        // The typed text lands after the existing "Red box", so the box reads "Red box now".
        ShowFiles.type(show, box, " now");
        assertEquals("Red box now", ShowEditorActivityTest.text(box));

        // The opened fill is resolved to RGB against the shape, so the undo can be checked against
        // this exact value.
        int red = box.getFillFormat().getColor().toRGBColor(box).getRGB();
        TFAction.Extras green = new TFAction.Extras();
        // The selected extra carries an ARGB int, here opaque green.
        green.put("thinkdroid.action.selected", 0xFF00FF00);
        show.doAction(R.id.show_action_format_shape_fill_color, green);
        ShowFiles.settle(show, 100);
        assertEquals(0xFF00FF00, box.getFillFormat().getColor().toRGBColor(box).getRGB());
        show.doAction(R.id.show_action_undo, new TFAction.Extras());
        ShowFiles.settle(show, 100);
        assertEquals(red, box.getFillFormat().getColor().toRGBColor(box).getRGB());

        // The row insert acts on the selected table, so the table is selected first; its 2 rows
        // become 3.
        select(show, table);
        show.doAction(R.id.show_action_format_shape_table_insert_row_below, new TFAction.Extras());
        ShowFiles.settle(show, 100);
        assertEquals(3, table.getRowSize().intValue());
    }

    /** S4: in the align dialog the user taps the cell of the alignment wanted (right, the third of four) and the
     * shape's text takes it. */
    @Test
    public void textAlignmentIsTheCellTapped() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        IShape box = show.getCore().getActiveSlide().getShapeList().get(1);
        select(show, box);
        show.doAction(R.id.show_action_format_text_align, new TFAction.Extras());
        ShowFiles.settle(show, 100);
        AlertDialog dialog = ShowFiles.dialog();
        View cells = find(dialog.getWindow().getDecorView(), "AlignView");
        // The AlignView is taken as four equal cells across; with a 400 px wide view each cell is
        // 100 px.
        float cell = cells.getWidth() / 4f;
        // 2.6 cells falls inside the third cell (index 2), and half a cell down stays in its first
        // row; at 100 px cells this is x 260, y 50.
        float x = 2.6f * cell, y = cell / 2;
        long t = SystemClock.uptimeMillis();
        // A down followed 80 ms later by an up at the same point forms a tap on that cell.
        cells.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cells.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShowFiles.settle(show, 100);
        // The expected alignment value, 2, is the zero-based index of the cell tapped.
        assertEquals(2, ShowStyleConstants.getAlignment(ShowTextViewerUtils.getFirstAttributeSet(box, 0, true)));
    }

    /** S4: an address typed key by key into a shape's hyperlink dialog, starting with "www.", gets its "http://" in
     * front and the rest of the keys after it, and the shape links there. */
    @Test
    public void hyperlinkAddressTypedFromWwwKeepsItsOrder() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        IShape box = show.getCore().getActiveSlide().getShapeList().get(1);
        select(show, box);
        show.doAction(R.id.show_action_edit_text_hyperlink, new TFAction.Extras());
        ShowFiles.settle(show, 100);
        AlertDialog dialog = ShowFiles.dialog();
        EditText address = (EditText) dialog.findViewById(R.id.hyperlink_url_text);
        InputConnection keys = address.onCreateInputConnection(new EditorInfo());
        // the offered "http://" is selected and typed over
        keys.setSelection(0, address.length());
        for (char c : "www.example.com".toCharArray()) {
            keys.commitText(String.valueOf(c), 1);
        }
        assertEquals("http://www.example.com", address.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShowFiles.settle(show, 100);
        ShowDoc doc = (ShowDoc) show.getDocument();
        // The shape's hyperlink click ID is the key for the external object that holds the target
        // address.
        Integer link = ((ShowClientData) box.getClientData()).getHyperlinkClickID();
        assertEquals("http://www.example.com",
                ((ExternalHyperlinkObject) doc.getExternalObject(link)).getTargetURI().toString());
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first view whose
     * simple class name matches, or null if none does.
     */
    private static View find(View view, String className) {
        if (view.getClass().getSimpleName().equals(className)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), className);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shape's line width picked from the shape popup's size list (in points), then set in the Line width dialog,
     * whose picker counts quarter points. */
    @Test
    public void lineWidthFromSizeListAndDialog() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        IShape box = show.getCore().getActiveSlide().getShapeList().get(1);
        select(show, box);

        TFAction.Extras picked = new TFAction.Extras();
        // The selection is a string in points, in the form the size list's row passes it.
        TFAction.setExtraSelected(picked, "2.0"); // as the size list's row does
        show.doAction(R.id.show_action_format_shape_line_width, picked);
        ShowFiles.settle(show, 100);
        assertEquals(2.0, box.getLineFormat().getWidth(), 0.001);

        show.doAction(R.id.show_action_format_shape_line_width, new TFAction.Extras());
        ShowFiles.settle(show, 100);
        AlertDialog dialog = ShowFiles.dialog();
        assertNotNull("no line width dialog", dialog);
        SeekBar picker = seekBar(dialog.getWindow().getDecorView());
        // The picker counts quarter points: 2 points is 8 steps, and 12 steps sets 3 points.
        assertEquals(8, picker.getProgress()); // 2 points
        picker.setProgress(12);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShowFiles.settle(show, 100);
        assertEquals(3.0, box.getLineFormat().getWidth(), 0.001);
    }

    /**
     * Same depth-first search as find, matching the first SeekBar instead of a class name.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ctrlLeftAtAParagraphStartGoesToTheWordBefore() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        // Index 4 is a text box that reads "Hiring now" then "Opening" as its second paragraph.
        IShape box = show.getCore().getActiveSlide().getShapeList().get(4);

        // Edit text puts the caret at the end; Home takes it to the start of "Opening", Ctrl+Left to the word before
        select(show, box);
        show.doAction(R.id.show_action_edit_text, new TFAction.Extras());
        ShowFiles.settle(show, 100);
        com.tf.thinkdroid.show.text.EditorRootView editor = show.getModeHandler().getRootView();
        editor.requestFocus();
        editor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MOVE_HOME));
        // Ctrl+Left from the start of "Opening" crosses the paragraph break to the start of "now",
        // so "all " is inserted before it.
        editor.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_DPAD_LEFT, 0, android.view.KeyEvent.META_CTRL_ON | android.view.KeyEvent.META_CTRL_LEFT_ON));
        editor.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("all ", 1);
        // Back leaves text editing; after the settle the box holds the committed text.
        editor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        ShowFiles.settle(show, 100);

        assertEquals("Hiring all now\nOpening", ShowEditorActivityTest.text(box));
    }

    /**
     * Replaces the active selection with this one shape's ID, then settles so that later actions
     * see the selection.
     */
    private static void select(ShowEditorActivity show, IShape shape) throws InterruptedException {
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(shape.getShapeID());
        show.getCore().setActiveShapeIds(ids);
        ShowFiles.settle(show, 100);
    }
}
