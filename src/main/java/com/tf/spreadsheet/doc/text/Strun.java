package com.tf.spreadsheet.doc.text;

public class Strun {
}
