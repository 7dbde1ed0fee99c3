package com.tf.drawing;

public interface IClientTextbox<ObjectType> {
}
