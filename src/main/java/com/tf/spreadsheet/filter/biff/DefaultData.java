package com.tf.spreadsheet.filter.biff;

public class DefaultData {
}
