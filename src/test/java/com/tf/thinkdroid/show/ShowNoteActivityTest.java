/*
 * Moves the editor to its second slide and runs the view-note action. It then starts
 * ShowNoteActivity from the intent the editor tried to launch and reads the note text view that
 * activity shows.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S6: on the second slide the note action opens ShowNoteActivity with that slide's speaker notes. */
@RunWith(RobolectricTestRunner.class)
public class ShowNoteActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void notesOfTheActiveSlideShow() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        // Slide indexes count from 0, so 1 is the second slide; the assert below confirms the move
        // took effect after settling.
        show.getCore().gotoSlide(1);
        ShowFiles.settle(show, 300);
        assertEquals(1, show.getCore().activeSlideIndex);

        show.doAction(R.id.show_action_view_note, new TFAction.Extras());
        Intent intent = shadowOf(show).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ShowNoteActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the started intent, so the notes activity is built from it by
        // hand to see what it receives.
        ShowNoteActivity notes = Robolectric.buildActivity(ShowNoteActivity.class, intent).setup().get();
        ShowFiles.settle(notes, 100);
        TextView content = notes.findViewById(R.id.show_note_content);
        // Trimmed so that surrounding whitespace or line ends in the note text don't fail the
        // match.
        assertEquals("Mention the budget", content.getText().toString().trim());
    }
}
