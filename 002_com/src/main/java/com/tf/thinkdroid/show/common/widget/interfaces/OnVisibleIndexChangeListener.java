package com.tf.thinkdroid.show.common.widget.interfaces;

/**
 * Interface definition for a callback to be invoked when the index of first visible scrap is changed.
 *
 */
public interface OnVisibleIndexChangeListener {
  /**
   * Reports the first visible scrap index, how many scraps are visible, and a flag passed through
   * as given.
   */
  void onFirstVisibleIndexChange(
      int firstVisibleScrapIndex, int totalVisibleScrapCount, boolean totallyVisibleIndex);
}
