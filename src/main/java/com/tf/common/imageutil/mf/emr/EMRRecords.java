package com.tf.common.imageutil.mf.emr;

public class EMRRecords {
}
