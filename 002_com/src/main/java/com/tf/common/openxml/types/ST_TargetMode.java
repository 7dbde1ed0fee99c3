/*
 * Target modes for a relationship; unrecognised text becomes Internal.
 */
package com.tf.common.openxml.types;

public enum ST_TargetMode {
  Internal,
  External
}
