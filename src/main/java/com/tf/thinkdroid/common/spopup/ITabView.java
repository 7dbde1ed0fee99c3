package com.tf.thinkdroid.common.spopup;

import android.view.View;

/**
 * A view holding the tabs of an SPopup content.
 */
public interface ITabView {

    /**
     * @param id the id of the tab
     * @return the content view of the tab, or null
     */
    View getContentView(int id);

    /**
     * @param isClickable whether the OK button can be clicked
     */
    void setOkButtonClickable(boolean isClickable);
}
