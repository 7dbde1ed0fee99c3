/*
 * A build entry for a diagram that adds no fields or methods of its own to BuildElement.
 */
package com.tf.show.doc.anim;

public class CTTLBuildDiagram extends BuildElement {

    public CTTLBuildDiagram(String name) {
        super(name);
    }
}
