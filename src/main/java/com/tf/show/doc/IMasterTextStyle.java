package com.tf.show.doc;

public interface IMasterTextStyle {
}
