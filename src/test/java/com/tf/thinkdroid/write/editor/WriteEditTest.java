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

/** W3: typing into the editor changes the document; undo and redo take it back and forth. */
@RunWith(RobolectricTestRunner.class)
public class WriteEditTest {

    @Test
    public void typingUndoRedo() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("edit.txt", "Hello");
        String before = EditorScreen.text(editor);
        assertTrue(before, before.startsWith("Hello"));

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

    }
}
