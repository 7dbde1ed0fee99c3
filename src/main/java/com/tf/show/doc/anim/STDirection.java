package com.tf.show.doc.anim;

public enum STDirection implements SimpleTypeEnum {
    VERTICAL("vertical"),
    HORIZONTAL("horizontal");

    private final String value;

    STDirection(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
