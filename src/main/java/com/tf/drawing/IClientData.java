package com.tf.drawing;

public interface IClientData {
}
