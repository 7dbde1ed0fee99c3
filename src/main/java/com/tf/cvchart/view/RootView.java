package com.tf.cvchart.view;

public interface RootView<T> {
}
