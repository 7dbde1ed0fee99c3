package com.tf.show.doc.anim;

/** The common base of the build list's entries (p:bldP, p:bldDgm, p:bldOleChart, p:bldGraphic). */
public class BuildElement extends DocElement {

    /**
     * The name is the tag that gets written, such as "bldP".
     */
    public BuildElement(String name) {
        super(name);
    }
}
