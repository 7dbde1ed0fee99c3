package com.tf.thinkdroid.show.doc;

public class PrintSaveHandler {
}
