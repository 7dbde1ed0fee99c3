package com.lordedor.animation;

public class AnimationManager {

    public int handle;
    public Object animationManager;

    public void Finish() {
        throw new UnsupportedOperationException("Finish");
    }

    public void Attach(Object object, int index) {
        throw new UnsupportedOperationException("Attach");
    }
}
