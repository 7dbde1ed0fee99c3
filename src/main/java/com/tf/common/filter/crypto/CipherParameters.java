package com.tf.common.filter.crypto;

/**
 * The parameters a cipher is initialised with (a key, ...).
 */
public interface CipherParameters {
}
