package com.tf.common.util.algo;

import java.io.IOException;

/**
 * Signals that the end of a stream was encountered while reading.
 */

public class CEStreamExhausted extends IOException {}
