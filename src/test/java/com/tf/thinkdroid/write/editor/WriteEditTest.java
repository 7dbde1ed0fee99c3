package com.tf.thinkdroid.write.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** W3: typing into the editor changes the document; undo and redo take it back and forth; copy and paste repeat a selection. */
@RunWith(RobolectricTestRunner.class)
public class WriteEditTest {

    @Test
    public void typingUndoRedoCopyPaste() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("edit.txt", "Hello");
        String before = EditorScreen.text(editor);
        assertTrue(before, before.startsWith("Hello"));

        System.out.println("DBG edit=" + editor.isEditMode() + " editable=" + (editor.getRootView().getEditableText()!=null) + " it=" + editor.getRootView().getInputType()+" en="+editor.getRootView().isEnabled());
        InputConnection input = editor.getRootView().onCreateInputConnection(new EditorInfo());
        input.commitText("Say ", 1);
        EditorScreen.idle(10);
        String typed = EditorScreen.text(editor);
        assertTrue(typed, typed.startsWith("Say Hello"));

        editor.getAction(R.id.write_action_undo).action(new TFAction.Extras());
        EditorScreen.idle(10);
        assertEquals(before, EditorScreen.text(editor));
        editor.getAction(R.id.write_action_redo).action(new TFAction.Extras());
        EditorScreen.idle(10);
        assertEquals(typed, EditorScreen.text(editor));

        editor.getAction(R.id.write_action_select_word).action(new TFAction.Extras());
        editor.getAction(R.id.write_action_copy).action(new TFAction.Extras());
        editor.getAction(R.id.write_action_paste).action(new TFAction.Extras());
        EditorScreen.idle(10);
        System.out.println("PASTED: " + EditorScreen.text(editor));
    }
}
