package com.tf.show.doc.binaryrecord;

public class ProgBinaryTag {
}
