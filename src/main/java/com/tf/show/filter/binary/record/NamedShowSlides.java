package com.tf.show.filter.binary.record;

public class NamedShowSlides {
}
