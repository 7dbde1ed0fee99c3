package com.tf.show.doc.anim;

/**
 * An animation behaviour of a slide's timing (anim, animClr, animEffect, animMotion, animRot,
 * animScale, cmd, set): the node whose common behaviour data names the shape it animates.
 */
public abstract class ShowAnimationNode extends DocElement {

    /**
     * The element name is passed unchanged to DocElement.
     */
    public ShowAnimationNode(String name) {
        super(name);
    }
}
