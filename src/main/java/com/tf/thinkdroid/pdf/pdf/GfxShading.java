package com.tf.thinkdroid.pdf.pdf;

abstract class GfxShading {
}
