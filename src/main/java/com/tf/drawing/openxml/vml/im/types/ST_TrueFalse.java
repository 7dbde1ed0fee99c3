package com.tf.drawing.openxml.vml.im.types;

public class ST_TrueFalse {
}
