package com.tf.cvcalc.filter.txt;

public class TextImportDelimitInfo {
}
