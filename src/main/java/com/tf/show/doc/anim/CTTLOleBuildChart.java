package com.tf.show.doc.anim;

public class CTTLOleBuildChart extends DocElement {

    public CTTLOleBuildChart(String name) {
        super(name);
    }
}
