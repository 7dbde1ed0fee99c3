package com.tf.show.doc.anim;

public class CTTLTimeNodeSequence extends DocElement {

    public CTTLTimeNodeSequence(String name) {
        super(name);
    }

    private Boolean concurrent;
    private STTLNextActionType nextAction;
    private CTTLCommonTimeNodeData timeNodeData;

    public void setConcurrent(boolean flag) {
        this.concurrent = (Boolean) flag;
    }

    public void setNextAction(STTLNextActionType sTTLNextActionType) {
        this.nextAction = sTTLNextActionType;
    }

    public Boolean getConcurrent() {
        return concurrent;
    }

    public STTLNextActionType getNextAction() {
        return nextAction;
    }

    public CTTLCommonTimeNodeData getTimeNodeData() {
        return timeNodeData;
    }
}
