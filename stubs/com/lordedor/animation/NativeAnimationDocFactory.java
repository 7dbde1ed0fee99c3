/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class NativeAnimationDocFactory {

    public void SetParallel(long handle, int index) {
    }

    public void SetSequence(long handle, int index) {
    }

    public void SetExeclusive(long handle, int index) {
    }

    public void SetAnim(long handle, int index) {
    }

    public void SetAnimBy(long handle, String text) {
    }

    public void SetAnimFrom(long handle, String text) {
    }

    public void SetAnimTo(long handle, String text) {
    }

    public void SetAnimCalcMode(long handle, int index) {
    }

    public void AddTavBool(long handle, int index, boolean flag, String text, boolean flag2) {
    }

    public void AddTavFloat(long handle, int index, boolean flag, String text, float value) {
    }

    public void AddTavInt(long handle, int index, boolean flag, String text, int index2) {
    }

    public void AddTavString(long handle, int index, boolean flag, String text, String text2) {
    }

    public void AddTavColor(long handle, int index, boolean flag, String text, char ch, char ch2, char ch3) {
    }

    public void SetAnimClr(long handle, int index) {
    }

    public void SetClrSpc(long handle, int index) {
    }

    public void SetDir(long handle, int index) {
    }

    public void SetAnimClrFrom(long handle, char ch, char ch2, char ch3) {
    }

    public void SetAnimClrTo(long handle, char ch, char ch2, char ch3) {
    }

    public void SetAnimEffect(long handle, int index) {
    }

    public void SetEffectTranstion(long handle, int index) {
    }

    public void SetEffectFilter(long handle, String text) {
    }

    public void SetAnimMotion(long handle, int index) {
    }

    public void SetPath(long handle, String text) {
    }

    public void SetAnimMotionFrom(long handle, float value, float value3) {
    }

    public void SetAnimRot(long handle, int index) {
    }

    public void SetAnimRotationBy(long handle, int index) {
    }

    public void SetAnimRotationFrom(long handle, int index) {
    }

    public void SetAnimRotationTo(long handle, int index) {
    }

    public void SetAnimScale(long handle, int index) {
    }

    public void SetAnimScaleBy(long handle, float value, float value3) {
    }

    public void SetAnimScaleFrom(long handle, float value, float value3) {
    }

    public void SetAnimScaleTo(long handle, float value, float value3) {
    }

    public void SetCmd(long handle, int index) {
    }

    public void SetSet(long handle, int index) {
    }

    public void SetToBool(long handle, boolean flag) {
    }

    public void SetToFloat(long handle, float value) {
    }

    public void SetToInt(long handle, int index) {
    }

    public void SetToString(long handle, String text) {
    }

    public void SetToColor(long handle, char ch, char ch2, char ch3) {
    }

    public void SetAudio(long handle, int index) {
    }

    public void SetVideo(long handle, int index) {
    }

    public void SetOK(long handle, int index) {
    }

    public void SetTargetElement(long handle, int index, int index2) {
    }

    public void AddAttrName(long handle, String text) {
    }

    public void AddStartCond(long handle, int index, int index2, boolean flag, int index3, int index4) {
    }

    public void AddPrevCond(long handle, int index, int index2, boolean flag, int index3, int index4) {
    }

    public void AddNextCond(long handle, int index, int index2, boolean flag, int index3, int index4) {
    }

    public void SetPresetClass(long handle, int index) {
    }

    public void SetPresetId(long handle, int index) {
    }

    public void SetSpd(long handle, int index) {
    }

    public void SetAccel(long handle, int index) {
    }

    public void SetDecel(long handle, int index) {
    }

    public void SetAutoRev(long handle, boolean flag) {
    }

    public void SetFill(long handle, int index) {
    }

    public void SetTmFilter(long handle, String text) {
    }
}
