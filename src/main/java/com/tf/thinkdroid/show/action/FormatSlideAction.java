package com.tf.thinkdroid.show.action;

public class FormatSlideAction {
}
