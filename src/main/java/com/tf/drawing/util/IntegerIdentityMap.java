package com.tf.drawing.util;

public class IntegerIdentityMap<ObjectType> {
}
