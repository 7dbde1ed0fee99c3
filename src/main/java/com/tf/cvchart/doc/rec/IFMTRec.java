package com.tf.cvchart.doc.rec;

public interface IFMTRec {
}
