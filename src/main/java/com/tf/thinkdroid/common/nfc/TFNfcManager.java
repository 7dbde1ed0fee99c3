package com.tf.thinkdroid.common.nfc;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

/**
 * Sets up Android Beam (sending data to another device by NFC) for an activity.
 */
public final class TFNfcManager {

    /**
     * Creates the message beamed from the activity. This base sends nothing; a product's callback
     * (named in the build settings) gives the data.
     */
    public static class NfcCallbackImpl implements NfcAdapter.CreateNdefMessageCallback {

        protected final Activity mActivity;
        private String mMimeType;

        public NfcCallbackImpl(Activity activity) {
            mActivity = activity;
        }

        final void setMimeType(String mimeType) {
            mMimeType = mimeType;
        }

        /** @return the mime type of the beamed data */
        public final String getMimeType() {
            return mMimeType;
        }

        /**
         * @return the data to beam, or null to beam nothing
         */
        protected byte[] getPayload() {
            return null;
        }

        @Override
        public NdefMessage createNdefMessage(NfcEvent event) {
            byte[] payload = getPayload();
            // A MIME record needs both a payload and a type. Returning null pushes no message.
            if (payload == null || mMimeType == null) {
                return null;
            }
            return new NdefMessage(new NdefRecord[] { NdefRecord.createMime(mMimeType, payload) });
        }
    }

    public TFNfcManager() {
    }

    /**
     * Sets the callback that creates the beamed message of the activity.
     *
     * @param adapter the NFC adapter, or null for the device's default one
     * @param callback the callback creating the message
     * @param mimeType the mime type of the data; null with an empty callback switches beaming off
     * @param activity the activity beaming
     */
    public void initAndroidBeam(NfcAdapter adapter, NfcCallbackImpl callback, String mimeType, Activity activity) {
        // A device without NFC has no default adapter, so Beam setup is skipped silently.
        NfcAdapter nfc = adapter != null ? adapter : NfcAdapter.getDefaultAdapter(activity);
        if (nfc == null) {
            return;
        }
        if (callback != null) {
            // The mime type is set before registering, so the very first beam already has it.
            callback.setMimeType(mimeType);
        }
        // A null callback is passed on as well, which clears any earlier callback for the
        // activity.
        nfc.setNdefPushMessageCallback(callback, activity);
    }
}
