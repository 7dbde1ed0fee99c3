package com.tf.thinkdroid.write.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** W7: read aloud speaks the document's text through the platform's text-to-speech; the stop button stops it. */
@RunWith(RobolectricTestRunner.class)
public class WriteReadAloudTest {

    @Test
    public void readAloudSpeaksTheDocumentAndStops() throws Exception {
        WriteEditorActivity editor = EditorScreen.open("speak.txt", "Read me aloud");
        editor.getAction(R.id.write_action_texttospeech).action(new TFAction.Extras());
        EditorScreen.idle(50);

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // the engine reports that it is ready, as the platform's service does once bound
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String spoken = shadowOf(tts).getLastSpokenText();
        assertTrue(spoken, spoken != null && spoken.startsWith("Read me aloud"));
        assertTrue(editor.isSpeakingUseTts());

        // the stop button, pressed while speaking, stops the engine
        editor.findViewById(R.id.write_text_to_speech_stop_button).performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertTrue(!editor.isSpeakingUseTts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, editor.findViewById(R.id.write_text_to_speech_stop_button).getVisibility());
    }
}
