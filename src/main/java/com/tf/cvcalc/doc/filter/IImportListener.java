package com.tf.cvcalc.doc.filter;

public interface IImportListener {
}
