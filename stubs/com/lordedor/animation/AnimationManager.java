/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class AnimationManager {

    public long handle;
    public final NativeAnimationManager animationManager = new NativeAnimationManager();

    public void Finish() {
    }

    public void Attach(long variableFactoryHandle, int slideId) {
    }
}
