package com.tf.show.doc.anim;

public class CTTLCommonBehaviorData extends DocElement {

    public CTTLCommonBehaviorData(String name) {
        super(name);
    }

    private CTTLTimeTargetElement targetElement;
    private CTTLBehaviorAttributeNameList attributeNameList;
    private String runtimeContext;
    private STTLBehaviorAdditiveType additive;
    private STTLBehaviorAccumulateType accumulate;
    private STTLBehaviorTransformType transformType;
    private boolean parentNode;

    public void setTargetElement(CTTLTimeTargetElement cTTLTimeTargetElement) {
        this.targetElement = cTTLTimeTargetElement;
    }

    public void setAttributeNameList(CTTLBehaviorAttributeNameList cTTLBehaviorAttributeNameList) {
        this.attributeNameList = cTTLBehaviorAttributeNameList;
    }

    public void setRuntimeContext(String text) {
        this.runtimeContext = text;
    }

    public void setAdditive(STTLBehaviorAdditiveType sTTLBehaviorAdditiveType) {
        this.additive = sTTLBehaviorAdditiveType;
    }

    public STTLBehaviorAdditiveType getAdditive() {
        return additive;
    }

    public STTLBehaviorAccumulateType getAccumulate() {
        return accumulate;
    }

    public STTLBehaviorTransformType getTransformType() {
        return transformType;
    }

    public CTTLBehaviorAttributeNameList getAttributeNameList() {
        return attributeNameList;
    }

    public String getRuntimeContext() {
        return runtimeContext;
    }

    public CTTLTimeTargetElement getTargetElement() {
        return targetElement;
    }

    public void setAccumulate(STTLBehaviorAccumulateType sTTLBehaviorAccumulateType) {
        this.accumulate = sTTLBehaviorAccumulateType;
    }

    public void setTransformType(STTLBehaviorTransformType sTTLBehaviorTransformType) {
        this.transformType = sTTLBehaviorTransformType;
    }
}
