package com.tf.show.doc.anim;

public enum STTransitionPivotDirectionLordedorType implements SimpleTypeEnum {
    PIVOTLEFTDOWNIN("pivotleftdownin"),
    PIVOTLEFTDOWNOUT("pivotleftdownout"),
    PIVOTLEFTUPIN("pivotleftupin"),
    PIVOTLEFTUPOUT("pivotleftupout"),
    PIVOTRIGHTDOWNIN("pivotrightdownin"),
    PIVOTRIGHTDOWNOUT("pivotrightdownout"),
    PIVOTRIGHTUPIN("pivotrightupin"),
    PIVOTRIGHTUPOUT("pivotrightupout");

    private final String value;

    STTransitionPivotDirectionLordedorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
