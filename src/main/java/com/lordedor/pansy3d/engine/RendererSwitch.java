package com.lordedor.pansy3d.engine;

public class RendererSwitch {

    public Object lLastTick;
    public Object bFlag;
    public Object mThread;

    public void endRender() {
        throw new UnsupportedOperationException("endRender");
    }
}
