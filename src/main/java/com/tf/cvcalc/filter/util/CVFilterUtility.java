package com.tf.cvcalc.filter.util;

public class CVFilterUtility {
}
