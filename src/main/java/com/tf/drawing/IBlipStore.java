package com.tf.drawing;

public interface IBlipStore {
}
