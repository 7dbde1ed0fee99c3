package com.tf.show.doc.anim;

public enum STTLTimeNodeType implements SimpleTypeEnum {
    TIMING_ROOT("timingRoot"),
    MAIN_SEQUENCE("mainSequence"),
    CLICK_EFFECT("clickEffect"),
    WITH_EFFECT("withEffect"),
    AFTER_EFFECT("afterEffect"),
    INTERACTIVE_SEQUENCE("interactiveSequence"),
    CLICK_PARAGRAPH("clickParagraph"),
    WITH_GROUP("withGroup"),
    AFTER_GROUP("afterGroup");

    private final String value;

    STTLTimeNodeType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
