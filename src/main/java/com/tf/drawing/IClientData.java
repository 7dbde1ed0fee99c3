package com.tf.drawing;

/**
 * Data that the client (the document model holding a shape) attaches to the shape, such as
 * placeholder and action settings. The drawing layer only stores it.
 */
public interface IClientData {
}
