package com.tf.spreadsheet.doc.util;

public class LocaleMap {
}
