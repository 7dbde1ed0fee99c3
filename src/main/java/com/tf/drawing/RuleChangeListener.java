package com.tf.drawing;

public interface RuleChangeListener {
}
