package com.tf.show.doc.anim;

public enum STIterateType implements SimpleTypeEnum {
    ELEMENT("element"),
    WORD("word"),
    LETTER("letter");

    private final String value;

    STIterateType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
