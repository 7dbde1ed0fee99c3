/*
 * Stand-in for the device's native slide animation engine (a JNI library that the app loads on
 * the phone and that cannot be had here). It keeps no native instance: every handle stays 0, so
 * the Java side treats animations as absent and drops engine calls; setters do nothing and
 * getters answer the neutral value.
 */
package com.lordedor.animation;

public class NativeAnimationDocFactory {

    public void SetParallel(long value, int index) {
    }

    public void SetSequence(long value, int index) {
    }

    public void SetExeclusive(long value, int index) {
    }

    public void SetAnim(long value, int index) {
    }

    public void SetAnimBy(long value, String text) {
    }

    public void SetAnimFrom(long value, String text) {
    }

    public void SetAnimTo(long value, String text) {
    }

    public void SetAnimCalcMode(long value, int index) {
    }

    public void AddTavBool(long value, int index, boolean flag, String text, boolean flag2) {
    }

    public void AddTavFloat(long value, int index, boolean flag, String text, float value2) {
    }

    public void AddTavInt(long value, int index, boolean flag, String text, int index2) {
    }

    public void AddTavString(long value, int index, boolean flag, String text, String text2) {
    }

    public void AddTavColor(long value, int index, boolean flag, String text, char ch, char ch2, char ch3) {
    }

    public void SetAnimClr(long value, int index) {
    }

    public void SetClrSpc(long value, int index) {
    }

    public void SetDir(long value, int index) {
    }

    public void SetAnimClrFrom(long value, char ch, char ch2, char ch3) {
    }

    public void SetAnimClrTo(long value, char ch, char ch2, char ch3) {
    }

    public void SetAnimEffect(long value, int index) {
    }

    public void SetEffectTranstion(long value, int index) {
    }

    public void SetEffectFilter(long value, String text) {
    }

    public void SetAnimMotion(long value, int index) {
    }

    public void SetPath(long value, String text) {
    }

    public void SetAnimMotionFrom(long value, float value2, float value3) {
    }

    public void SetAnimRot(long value, int index) {
    }

    public void SetAnimRotationBy(long value, int index) {
    }

    public void SetAnimRotationFrom(long value, int index) {
    }

    public void SetAnimRotationTo(long value, int index) {
    }

    public void SetAnimScale(long value, int index) {
    }

    public void SetAnimScaleBy(long value, float value2, float value3) {
    }

    public void SetAnimScaleFrom(long value, float value2, float value3) {
    }

    public void SetAnimScaleTo(long value, float value2, float value3) {
    }

    public void SetCmd(long value, int index) {
    }

    public void SetSet(long value, int index) {
    }

    public void SetToBool(long value, boolean flag) {
    }

    public void SetToFloat(long value, float value2) {
    }

    public void SetToInt(long value, int index) {
    }

    public void SetToString(long value, String text) {
    }

    public void SetToColor(long value, char ch, char ch2, char ch3) {
    }

    public void SetAudio(long value, int index) {
    }

    public void SetVideo(long value, int index) {
    }

    public void SetOK(long value, int index) {
    }

    public void SetTargetElement(long value, int index, int index2) {
    }

    public void AddAttrName(long value, String text) {
    }

    public void AddStartCond(long value, int index, int index2, boolean flag, int index3, int index4) {
    }

    public void AddPrevCond(long value, int index, int index2, boolean flag, int index3, int index4) {
    }

    public void AddNextCond(long value, int index, int index2, boolean flag, int index3, int index4) {
    }

    public void SetPresetClass(long value, int index) {
    }

    public void SetPresetId(long value, int index) {
    }

    public void SetSpd(long value, int index) {
    }

    public void SetAccel(long value, int index) {
    }

    public void SetDecel(long value, int index) {
    }

    public void SetAutoRev(long value, boolean flag) {
    }

    public void SetFill(long value, int index) {
    }

    public void SetTmFilter(long value, String text) {
    }
}
