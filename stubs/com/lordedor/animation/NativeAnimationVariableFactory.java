/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class NativeAnimationVariableFactory {

    public boolean IsChanged(long handle, long value) {
        return false;
    }

    public boolean IsVisible(long handle, boolean flag) {
        return false;
    }

    public double GetScaleX(long handle, boolean flag) {
        return 0;
    }

    public double GetScaleY(long handle, boolean flag) {
        return 0;
    }

    public boolean GetFlipH(long handle, boolean flag) {
        return false;
    }

    public boolean GetFlipV(long handle, boolean flag) {
        return false;
    }

    public double GetRotate(long handle, boolean flag) {
        return 0;
    }

    public boolean IsDrawable(long handle, long value) {
        return false;
    }

    public double GetXShear(long handle, boolean flag) {
        return 0;
    }

    public int GetEffectTransition(long handle, boolean flag) {
        return 0;
    }

    public int GetEffectFilter(long handle, boolean flag) {
        return 0;
    }

    public double GetEffectProgress(long handle, boolean flag) {
        return 0;
    }

    public int GetPresetClass(long handle, boolean flag) {
        return 0;
    }

    public void FinishVariableOutput(long handle) {
    }

    public void StartVariableInput(long handle, long value) {
    }

    public void SetVisible(long handle, boolean flag) {
    }

    public void SetX(long handle, double value) {
    }

    public void SetY(long handle, double value) {
    }

    public void SetW(long handle, double value) {
    }

    public void SetH(long handle, double value) {
    }

    public void SetRotate(long handle, double value) {
    }

    public void SetFillOn(long handle, boolean flag) {
    }

    public void SetFillColor(long handle, long value) {
    }

    public void SetStyleOpacity(long handle, double value) {
    }

    public void SetStrokeOn(long handle, boolean flag) {
    }

    public void SetScaleX(long handle, double value) {
    }

    public void SetScaleY(long handle, double value) {
    }

    public void SetFlipH(long handle, boolean flag) {
    }

    public void SetFlipV(long handle, boolean flag) {
    }

    public void FinishVariableInput(long handle) {
    }
}
