package com.tf.thinkdroid.write.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Story;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** W3: typing into the editor changes the document; undo and redo take it back and forth; copy and paste go through the copy provider. */
@RunWith(RobolectricTestRunner.class)
public class WriteEditTest {

    @Test
    public void typingUndoRedoCopyPaste() throws Exception {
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

        // the word at the caret ("Say") is copied through the copy provider and pasted after itself
        editor.getAction(R.id.write_action_select_word).action(new TFAction.Extras());
        editor.getAction(R.id.write_action_copy).action(new TFAction.Extras());
        ClipData clip = ((ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String copied = String.valueOf(clip.getItemAt(0).getUri());
        assertTrue(copied, copied.startsWith(CopyProvider.getContentUri(editor) + "/"));
        editor.getDocument().select(editor.getDocument().getMainStory(), 3);
        editor.getAction(R.id.write_action_paste).action(new TFAction.Extras());
        EditorScreen.idle(10);
        String pasted = EditorScreen.text(editor);
        assertTrue(pasted, pasted.startsWith("SaySay Hello"));
    }

    @Test
    public void textTypedAfterANewParagraphIsKeptWhenSaved() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("newline.txt", "Hello");
        editor.getRootView().onCreateInputConnection(new EditorInfo()).commitText("\nNew ", 1);
        EditorScreen.idle(10);
        assertTrue(EditorScreen.text(editor), EditorScreen.text(editor).startsWith("\nNew Hello"));

        // the words typed after the paragraph break are ordinary text, so they are saved and read back
        File docx = WriteSaveAsTest.saveAs(editor, "newline", null);
        AndroidDocument document = WriteSaveAsTest.view(docx, EditorScreen.DOCX, "Hello").get().getDocument();
        Story story = document.getStory(document.getMainStory());
        String reopened = story.getText(0, story.getLength());
        assertTrue(reopened, reopened.startsWith("\nNew Hello"));
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenOpensTheDocumentWithItsToolbarAndGotoButtons() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("large.txt", "Hello");
        assertTrue(EditorScreen.text(editor), EditorScreen.text(editor).startsWith("Hello"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.format_toolbar_button).getVisibility());
        assertTrue(editor.findViewById(R.id.write_control_goto_begin) != null);
    }
}
