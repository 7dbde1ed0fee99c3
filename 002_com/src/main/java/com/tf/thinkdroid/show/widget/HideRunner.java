/*
 * Main-thread task posted by FrontBoard.hide. It sets the board to GONE, then either plays the
 * fade-out animation or, when there is no animation, empties the board's content frame, and
 * finally drops the hide listener.
 */
package com.tf.thinkdroid.show.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.R;

final class HideRunner implements Runnable {
  private final FrontBoard frontBoard;

  HideRunner(FrontBoard frontBoard) {
      this.frontBoard = frontBoard;
  }

  @Override
  public final void run() {
      FrontBoard frontBoard = this.frontBoard;
      final View board = frontBoard.getBoardView();
      // Because a board that is already gone is skipped, a second posted runner does nothing.
      if (board != null && board.getVisibility() != View.GONE) {
          board.setVisibility(View.GONE);
          if (frontBoard.hideAnimation != null) {
              board.startAnimation(frontBoard.hideAnimation);
          } else {
              FrameLayout content = (FrameLayout) frontBoard.activity.findViewById(R.id.show_ui_front_board_content);
              content.removeAllViews();
          }
          frontBoard.hideListener = null;
      }
  }
}
