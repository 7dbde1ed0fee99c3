package com.tf.common.util.format.locale;

public class DateFormatZoneData {
}
