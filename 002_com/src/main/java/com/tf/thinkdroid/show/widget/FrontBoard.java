/*
 * Overlay board drawn over the other panes of a ShowActivity, looked up by view id each time it is
 * needed. hide() asks the optional OnHideListener whether the board should stay visible; otherwise
 * it posts a HideRunner to the main looper, which hides the board using the fade-out animation
 * loaded here.
 */
package com.tf.thinkdroid.show.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Front board which is covering over all panes.
 * 
 */
public final class FrontBoard {

    public static interface OnHideListener {
        /** @return if true, the front board is kept shown. */
        boolean onHide();
    }

    final Animation showAnimation, hideAnimation;
    final ShowActivity activity;
    OnHideListener hideListener;
    private final Handler handler;

    public FrontBoard(ShowActivity activity) {
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;

        showAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        hideAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
    }

    final View getBoardView() {
        return activity.findViewById(R.id.show_ui_front_board);
    }

    /**
     * Returns true when the board is not shown or a hide was posted, and false only when the
     * listener vetoed. The hide runs later on the main thread, so the board is still visible when
     * this returns.
     */
    public final boolean hide() {
        boolean hide = true;
        if (isShown()) {
            if (hideListener != null) {
                if (hideListener.onHide()) {
                    hide = false;
                }
            }
            if (hide) {
                handler.post(new HideRunner(this));
            }
        }
        return hide;
    }

    public final boolean isShown() {
        View board = getBoardView();
        return board != null && board.isShown();
    }
}
