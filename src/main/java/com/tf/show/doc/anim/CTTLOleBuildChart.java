/*
 * Adds nothing to BuildElement except a constructor that passes the element name through.
 */
package com.tf.show.doc.anim;

public class CTTLOleBuildChart extends BuildElement {

    public CTTLOleBuildChart(String name) {
        super(name);
    }
}
