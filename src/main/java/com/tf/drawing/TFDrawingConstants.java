package com.tf.drawing;

public interface TFDrawingConstants {
}
