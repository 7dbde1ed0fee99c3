package com.tf.drawing;

/**
 * Text of a shape as its client keeps it. The drawing layer only stores it.
 */
public interface IClientTextbox {
}
