package com.tf.calc.doc.edit;

public class SpaceBlock {
}
