/*
 * Speaks the text passed in the launching intent, using its optional language and country extras,
 * through the platform TextToSpeech engine, with a play button and a stop button. The engine is
 * not created up front. The first tap on play starts the voice data check, and onActivityResult
 * then either builds mTts or shows dialog 0, which offers to install the data. Once mTts exists,
 * play() picks the locale and speaks, and mIsSpeaking tells the stop button whether to halt speech
 * or close the screen. setPlayButtonEnabled dims the play button and tints the progress image
 * while speech runs.
 */
package com.tf.thinkdroid.tts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tf.thinkdroid.common.R;

import java.util.HashMap;
import java.util.Locale;

public class TtsActivity extends Activity {

    boolean mIsSpeaking = false;
    private TextToSpeech mTts;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one the play button uses to launch the voice data check, so other
        // results are ignored.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // success, create the TTS instance
                mTts = new TextToSpeech(this, new InitListener(TtsActivity.this));
            } else {
                // missing data, install it
                showDialog(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.tts);

        ((ImageButton) findViewById(R.id.tts_play)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Until an engine exists, a tap only runs the data check; taps after mTts is set
                // go straight to play().
                if (mTts == null) {
                    // Check for the presence of TTS data
                    Intent checkIntent = new Intent();
                    checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    startActivityForResult(checkIntent, 0);
                } else {
                    play();
                }
            }
        });

        ((ImageButton) findViewById(R.id.tts_stop)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // During speech the stop button only halts it and re-enables play; on an idle
                // screen, or before any engine exists, it finishes the activity.
                if (mTts != null && mIsSpeaking) {
                    mTts.stop();
                    mIsSpeaking = false;
                    setPlayButtonEnabled(true);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 0 falls through and returns null, so no dialog is shown.
        AlertDialog dialog = null;

        if (id == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tts_install_title);
            builder.setMessage(R.string.tts_install_message);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    // ask the system to install the missing TTS data
                    Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    // The installer is started without a result, so returning from it creates no
                    // engine; tapping play again reruns the check while mTts is still null.
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {
        // mTts stays null when the data check never passed, so there is nothing to release.
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The engine is stopped and shut down on Back, yet the key still goes to super so default
        // Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void play() {
        // Precondition: mTts is non-null, because the play button only calls this once the engine
        // exists.
        setPlayButtonEnabled(false);
        Intent shoot = getIntent();
        // get the Locale
        String lang = shoot.getStringExtra("language");
        String country = shoot.getStringExtra("country");
        // get the text to speech
        String text = shoot.getStringExtra("text");
        // Missing extras become empty strings rather than null, so with no extras the locale is
        // new Locale("", "").
        Locale locale = new Locale(lang != null ? lang : "", country != null ? country : "");
        int langAvailable = mTts.isLanguageAvailable(locale);
        // If the engine lacks the data for the locale or does not support it, US English is used
        // instead, so an unsupported language still speaks rather than failing.
        if (langAvailable == TextToSpeech.LANG_MISSING_DATA
                || langAvailable == TextToSpeech.LANG_NOT_SUPPORTED) {
            mTts.setLanguage(Locale.US);
        } else {
            mTts.setLanguage(locale);
        }
        HashMap<String, String> hashMap = new HashMap<String, String>(1);
        // An utterance id must be set for the engine to report completion of this utterance to the
        // listener.
        hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "myID");
        // The flag is set before speak so that a stop tap arriving right away halts the speech
        // instead of closing the activity.
        mIsSpeaking = true;
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, hashMap);
        mTts.setOnUtteranceCompletedListener(new UtteranceCompletedListener(this));
    }

    private static final PorterDuffColorFilter PROGRESS_FILTER = new PorterDuffColorFilter(
            0xFF00FFFF, PorterDuff.Mode.MULTIPLY);

    private static final PorterDuffColorFilter DISABLE_FILTER = new PorterDuffColorFilter(
            0xFF888888, PorterDuff.Mode.MULTIPLY);

    /**
     * false disables play, applies DISABLE_FILTER to it and PROGRESS_FILTER to the progress image;
     * true clears both filters and enables play.
     */
    final void setPlayButtonEnabled(boolean enabled) {
        ImageButton button = (ImageButton) findViewById(R.id.tts_play);
        button.setEnabled(enabled);
        if (enabled) {
            button.clearColorFilter();
        } else {
            button.setColorFilter(DISABLE_FILTER);
        }
        ImageView progressView = (ImageView) findViewById(R.id.tts_progress);
        if (enabled) {
            progressView.clearColorFilter();
        } else {
            progressView.setColorFilter(PROGRESS_FILTER);
        }
    }
}
