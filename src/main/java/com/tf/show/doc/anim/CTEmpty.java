/*
 * An element that has a name but declares no attributes or children.
 */
package com.tf.show.doc.anim;

public class CTEmpty extends DocElement {

    public CTEmpty(String name) {
        super(name);
    }
}
