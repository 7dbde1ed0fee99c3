/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class AnimationDocFactory {

    public long handle;
    public final NativeAnimationDocFactory animationDocFactory = new NativeAnimationDocFactory();

    public void SetAnimClrBy(char ch, char ch2, char ch3) {
    }

    public void SetAnimMotionBy(float value, float value2) {
    }

    public void SetDur(int index, boolean flag) {
    }

    public void SetRepeatCount(int index, boolean flag) {
    }

    public void Finish() {
    }
}
