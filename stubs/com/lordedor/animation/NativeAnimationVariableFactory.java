/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class NativeAnimationVariableFactory {

    public boolean IsChanged(long value, long value2) {
        return false;
    }

    public boolean IsVisible(long value, boolean flag) {
        return false;
    }

    public double GetScaleX(long value, boolean flag) {
        return 0;
    }

    public double GetScaleY(long value, boolean flag) {
        return 0;
    }

    public boolean GetFlipH(long value, boolean flag) {
        return false;
    }

    public boolean GetFlipV(long value, boolean flag) {
        return false;
    }

    public double GetRotate(long value, boolean flag) {
        return 0;
    }

    public boolean IsDrawable(long value, long value2) {
        return false;
    }

    public double GetXShear(long value, boolean flag) {
        return 0;
    }

    public int GetEffectTransition(long value, boolean flag) {
        return 0;
    }

    public int GetEffectFilter(long value, boolean flag) {
        return 0;
    }

    public double GetEffectProgress(long value, boolean flag) {
        return 0;
    }

    public int GetPresetClass(long value, boolean flag) {
        return 0;
    }

    public void FinishVariableOutput(long value) {
    }

    public void StartVariableInput(long value, long value2) {
    }

    public void SetVisible(long value, boolean flag) {
    }

    public void SetX(long value, double value2) {
    }

    public void SetY(long value, double value2) {
    }

    public void SetW(long value, double value2) {
    }

    public void SetH(long value, double value2) {
    }

    public void SetRotate(long value, double value2) {
    }

    public void SetFillOn(long value, boolean flag) {
    }

    public void SetFillColor(long value, long value2) {
    }

    public void SetStyleOpacity(long value, double value2) {
    }

    public void SetStrokeOn(long value, boolean flag) {
    }

    public void SetScaleX(long value, double value2) {
    }

    public void SetScaleY(long value, double value2) {
    }

    public void SetFlipH(long value, boolean flag) {
    }

    public void SetFlipV(long value, boolean flag) {
    }

    public void FinishVariableInput(long value) {
    }
}
