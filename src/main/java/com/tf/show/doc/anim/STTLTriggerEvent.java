package com.tf.show.doc.anim;

public enum STTLTriggerEvent implements SimpleTypeEnum {
    ON_PREVIOUS("onPrevious"),
    ON_NEXT("onNext"),
    ON_BEGIN("onBegin"),
    ON_END("onEnd"),
    BEGIN("begin"),
    END("end"),
    ON_CLICK("onClick"),
    ON_DOUBLE_CLICK("onDoubleClick"),
    ON_MOUSE_OVER("onMouseOver"),
    ON_MOUSE_OUT("onMouseOut"),
    ON_STOP_AUDIO("onStopAudio");

    private final String value;

    STTLTriggerEvent(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
