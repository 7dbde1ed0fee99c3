/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class AnimationVariableFactory {

    public long handle;
    public final NativeAnimationVariableFactory animationVariableFactory = new NativeAnimationVariableFactory();

    public void StartOuput(long value) {
    }

    public int GetX(boolean flag) {
        return 0;
    }

    public int GetY(boolean flag) {
        return 0;
    }

    public int GetW(boolean flag) {
        return 0;
    }

    public int GetH(boolean flag) {
        return 0;
    }

    public boolean GetFillOn(boolean flag) {
        return false;
    }

    public double GetStyleOpacity(boolean flag) {
        return 0;
    }

    public long GetFillColor(boolean flag) {
        return 0;
    }

    public void Finish() {
    }
}
