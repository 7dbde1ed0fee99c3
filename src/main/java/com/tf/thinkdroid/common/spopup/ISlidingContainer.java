/*
 * Declares, with no bodies, the container's calls: contents are registered with addContent under
 * an int id, which the show, change and get calls then take.
 */
package com.tf.thinkdroid.common.spopup;

import android.view.View;

/**
 * The container that slides the SPopup contents in and out under its handle.
 */
public interface ISlidingContainer {

    void addContent(int id, View content);
    void addSlidingDrawerListener(ISlidingDrawerListener listener);
    void animateHideContent();
    void animateShowContent(int id);
    /**
     * Both the animated and plain switch return boolean.
     */
    boolean animatedChangeContent(int id);
    boolean changeContent(int id);
    View getContent(int id);
    View getCurrentContent();
    int getCurrentContentId();
    void handleShadowState();
    void hideContent();
    boolean isShowContent();
    boolean isSliding();
    void setHandle(View handle);
    void setScribblePadShowContent(boolean isShow);
    void setUseAutoUpdate(boolean isUse);
}
