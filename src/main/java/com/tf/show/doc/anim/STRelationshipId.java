package com.tf.show.doc.anim;

public enum STRelationshipId implements SimpleTypeEnum {
    ;

    private final String value;

    STRelationshipId(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
