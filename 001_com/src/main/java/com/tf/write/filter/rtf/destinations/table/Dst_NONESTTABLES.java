/*
 * Declares a destination that adds no handling of its own; it only passes the reader to the base
 * Destination.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_NONESTTABLES extends Destination {

  public Dst_NONESTTABLES(RTFReader reader) {
      super(reader);
  }  
}
