package com.tf.cvcalc.doc;

public interface IHostObj {
}
