package com.tf.show.doc.anim;

public enum STTLAnimateColorDirection implements SimpleTypeEnum {
    CLOCKWISE("clockwise"),
    COUNTER_CLOCKWISE("counterClockwise");

    private final String value;

    STTLAnimateColorDirection(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
