package com.tf.show.doc;

import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTransitionSpeed;

public class SlideTransition {

    private DocElement effectElement;
    private STTransitionSpeed speed;
    private boolean advanceOnClick;
    private Long advanceAfterTime;
    private int lordedorTransitionSpeedFromInt;
    private Object element;
    private float lordedorTransitionSpeedToInt;

    public void setEffectElement(DocElement docElement) {
        this.effectElement = docElement;
    }

    public void setSpeed(STTransitionSpeed sTTransitionSpeed) {
        this.speed = sTTransitionSpeed;
    }

    public void setAdvanceOnClick(boolean flag) {
        this.advanceOnClick = flag;
    }

    public void setAdvanceAfterTime(long value) {
        this.advanceAfterTime = (Long) value;
    }

    public DocElement getEffectElement() {
        return effectElement;
    }

    public STTransitionSpeed getSpeed() {
        return speed;
    }

    public Object getAdvanceOnClick() {
        return advanceOnClick;
    }

    public Long getAdvanceAfterTime() {
        return advanceAfterTime;
    }

    public void setIgnorable() {
        throw new UnsupportedOperationException("setIgnorable");
    }

    public void setLordedorTransitionSpeedFromInt(int index) {
        this.lordedorTransitionSpeedFromInt = index;
    }

    public Object getElement() {
        return element;
    }

    public float getLordedorTransitionSpeedToInt() {
        return lordedorTransitionSpeedToInt;
    }
}
