/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class NativeAnimationManager {

    public void OnClick(long handle, long value) {
    }

    public void DoOnBeginAction(long handle, double value) {
    }

    public boolean Update(long handle, double value) {
        return false;
    }

    public void IsContainTimingData(long handle, int index) {
    }

    public void SetVariableExternFactory(long handle, long value, int index) {
    }

    public void MakeActors(long handle, long value, int index) {
    }
}
