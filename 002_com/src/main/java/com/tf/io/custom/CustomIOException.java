/*
 * An IOException subtype that adds nothing beyond its serialization id.
 */
package com.tf.io.custom;

import java.io.IOException;

public class CustomIOException extends IOException {

    /** for serialization */
    private static final long serialVersionUID = -5661644791549542008L;

}
