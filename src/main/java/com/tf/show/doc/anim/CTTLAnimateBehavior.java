package com.tf.show.doc.anim;

public class CTTLAnimateBehavior extends DocElement {

    public CTTLAnimateBehavior(String name) {
        super(name);
    }

    private String by;
    private String from;
    private String to;
    private CTTLCommonBehaviorData behaviorData;
    private CTTLTimeAnimateValueList timeAnimateValueList;
    private STTLAnimateBehaviorCalcMode calculationMode;
    private STTLAnimateBehaviorValueType valueType;

    public void setBy(String text) {
        this.by = text;
    }

    public void setFrom(String text) {
        this.from = text;
    }

    public void setTo(String text) {
        this.to = text;
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public void setTimeAnimateValueList(CTTLTimeAnimateValueList cTTLTimeAnimateValueList) {
        this.timeAnimateValueList = cTTLTimeAnimateValueList;
    }

    public void setCalculationMode(STTLAnimateBehaviorCalcMode sTTLAnimateBehaviorCalcMode) {
        this.calculationMode = sTTLAnimateBehaviorCalcMode;
    }

    public void setValueType(STTLAnimateBehaviorValueType sTTLAnimateBehaviorValueType) {
        this.valueType = sTTLAnimateBehaviorValueType;
    }

    public STTLAnimateBehaviorCalcMode getCalculationMode() {
        return calculationMode;
    }

    public STTLAnimateBehaviorValueType getValueType() {
        return valueType;
    }

    public String getBy() {
        return by;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public CTTLTimeAnimateValueList getTimeAnimateValueList() {
        return timeAnimateValueList;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }
}
