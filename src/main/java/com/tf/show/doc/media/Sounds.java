package com.tf.show.doc.media;

public class Sounds {
}
