package com.tf.show.doc.anim;

public class CTTLIterateData extends DocElement {

    public CTTLIterateData(String name) {
        super(name);
    }

    private Object backwards;
    private Object timeAbsolute;
    private Object timePercentage;
    private STIterateType iterateType;

    public void setBackwards(boolean flag) {
        this.backwards = (Object) flag;
    }

    public void setTimeAbsolute(CTTLIterateIntervalTime cTTLIterateIntervalTime) {
        this.timeAbsolute = (Object) cTTLIterateIntervalTime;
    }

    public void setTimePercentage(CTTLIterateIntervalPercentage cTTLIterateIntervalPercentage) {
        this.timePercentage = (Object) cTTLIterateIntervalPercentage;
    }

    public Object getBackwards() {
        return backwards;
    }

    public STIterateType getIterateType() {
        return iterateType;
    }

    public Object getTimeAbsolute() {
        return timeAbsolute;
    }

    public Object getTimePercentage() {
        return timePercentage;
    }

    public void setIterateType(STIterateType sTIterateType) {
        this.iterateType = sTIterateType;
    }
}
