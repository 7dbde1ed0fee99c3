package com.tf.thinkdroid.common.spopup;

/**
 * An activity that hosts an SPopup.
 */
public interface ISPopupActivity {

    /** Called before the SPopup content is shown. */
    void onPrepareShowSPopup();

    /** Called after the SPopup content has been hidden. */
    void onFinishHideSPopup();

    /**
     * Shows or hides the soft keyboard as the SPopup asks.
     * @param isShown whether the keyboard should be shown
     */
    void handleSoftKeyboard(boolean isShown);

    /** @return the SPopup manager of the activity */
    ISPopupManager getSPopupManager();

    /** Brings the SPopup's items up to date with the document. */
    void updateSPopup();

    /** Called when the SPopup actionbar has been unfolded. */
    void unFoldedSPopupActionbar();

    /** @return the SPopup UI type (layout style) the activity uses */
    int getSPopupUIType();

    /**
     * Builds the SPopup content views again for another UI type.
     * @param afterUIType the UI type to build for
     */
    void initializeSPopupContentsView(int afterUIType);

    /** @return the performer that runs the actions of the SPopup items */
    IActionPerformer getActionPerformer();
}
