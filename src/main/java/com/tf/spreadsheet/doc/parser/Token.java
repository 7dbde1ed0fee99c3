package com.tf.spreadsheet.doc.parser;

public class Token {
}
