package com.lordedor.animation;

public class AnimationManager {

    public int handle;
    public Object animationManager;
}
