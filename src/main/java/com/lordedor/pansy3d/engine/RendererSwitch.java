package com.lordedor.pansy3d.engine;

/**
 * Turns continuous rendering on while an animation runs: a scene sets bFlag (and the start tick)
 * when it starts one and calls {@link #endRender()} when it ends. The render thread asks for a
 * frame as long as the flag is set.
 */
public class RendererSwitch {

    public long lLastTick;
    /**
     * The render thread reads this flag while other threads set it.
     */
    public volatile boolean bFlag;
    public Thread mThread;

    public void endRender() {
        bFlag = false;
    }
}
