/*
 * Declares the one contract for an application: reporting its integer type.
 */
package com.tf.common.api;

public interface IApplication {
    public int getType();
}
