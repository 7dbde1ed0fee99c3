package com.tf.show.doc.anim;

public class CTTLAnimateEffectBehavior extends DocElement {

    public CTTLAnimateEffectBehavior(String name) {
        super(name);
    }

    private String filter;
    private Object progress;
    private CTTLCommonBehaviorData behaviorData;
    private String propertyList;
    private STTLAnimateEffectTransition transition;

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setProgress(CTTLAnimVariant cTTLAnimVariant) {
        this.progress = (Object) cTTLAnimVariant;
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public void setPropertyList(String text) {
        this.propertyList = text;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }

    public void setTransition(STTLAnimateEffectTransition sTTLAnimateEffectTransition) {
        this.transition = sTTLAnimateEffectTransition;
    }

    public STTLAnimateEffectTransition getTransition() {
        return transition;
    }

    public String getFilter() {
        return filter;
    }

    public Object getProgress() {
        return progress;
    }

    public String getPropertyList() {
        return propertyList;
    }
}
