/*
 * Starts or stops reading the document aloud, hiding the soft keyboard first and managing the stop
 * button. The button is shown when speech is not already running and hidden when the extras carry
 * the stop key set to true. speak is called in either case.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class TextToSpeechAction extends WriteAction {

    /**
     * Extras key whose value must be a Boolean; true hides the stop button.
     */
    private static String EXTRA_TTS_STOP = "write.action.tts.stop";

    public TextToSpeechAction(final WriteActivity activity, final int checkedId) {
        super(activity, R.id.write_action_texttospeech);
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {
        WriteActivity activity = getActivity();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getRootView().getWindowToken(), 0);

        if (activity.isSpeakingUseTts() == false) {
            activity.setViewVisibility(R.id.write_text_to_speech_stop_button, true);
        }

        boolean stopTTS = false;
        if (extras != null && extras.containsKey(EXTRA_TTS_STOP)) {
            // The cast and unboxing need a non-null Boolean stored under this key.
            stopTTS = (Boolean) extras.get(EXTRA_TTS_STOP);
        }
        if (stopTTS) {
            activity.setViewVisibility(R.id.write_text_to_speech_stop_button, false);
        }

        // Called for start and stop requests alike.
        activity.speak();
    }
}
