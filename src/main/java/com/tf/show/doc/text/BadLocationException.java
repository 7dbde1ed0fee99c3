package com.tf.show.doc.text;

public class BadLocationException extends Exception {
}
