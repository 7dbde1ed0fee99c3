package com.tf.thinkdroid.calc.view.data;

public class RowViewInfos {
}
