package com.tf.thinkdroid.write.widget;

/**
 * The point on the screen where the context menu was last shown.
 */
final class Position {

    /**
     * Package-visible and not final, so callers read and overwrite the coordinates directly.
     */
    int x;
    int y;

    Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
