package com.tf.thinkdroid.tts;

import android.speech.tts.TextToSpeech;

/**
 * Marks the speech of a {@link TtsActivity} finished when its utterance completes, and enables the
 * play button again. The engine calls it on its own thread, so the button is changed on the UI
 * thread.
 */
final class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {

    private final TtsActivity activity;

    UtteranceCompletedListener(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        // Set on the engine's thread, before the button change is posted to the UI thread.
        activity.mIsSpeaking = false;
        // Views may only be changed on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setPlayButtonEnabled(true);
            }
        });
    }
}
