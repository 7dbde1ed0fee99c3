package com.tf.io.custom;

public interface LocalPeerFileObject {
}
