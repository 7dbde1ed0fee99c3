package com.tf.spreadsheet.doc.format;

public class FontResourceManager {
}
