package com.tf.show.doc.anim;

public class BuildElement {
}
