package com.tf.spreadsheet.doc;

public class CVImageDataMgr {
}
