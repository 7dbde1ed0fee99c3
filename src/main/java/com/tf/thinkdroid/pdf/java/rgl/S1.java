package com.tf.thinkdroid.pdf.java.rgl;

public class S1 {
}
