package com.tf.thinkdroid.tts;

import android.speech.tts.TextToSpeech;

/**
 * Starts speaking as soon as the speech engine of a {@link TtsActivity} is ready; if the engine
 * failed to start, the play button is enabled again.
 */
final class InitListener implements TextToSpeech.OnInitListener {

    private final TtsActivity activity;

    InitListener(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        // Any other status leaves nothing to speak, so the play button is offered again.
        if (status == TextToSpeech.SUCCESS) {
            activity.play();
        } else {
            activity.setPlayButtonEnabled(true);
        }
    }
}
