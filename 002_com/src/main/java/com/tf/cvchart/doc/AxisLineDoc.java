package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.LineFormatRec;

/**
 * Line of an axis: the axis line itself or a major or minor tick line.
 */

public final class AxisLineDoc extends Node {

  public short type;
  public LineFormatRec lineFormat;

  /**
   * Pattern 0 makes this line visible.
   */
  public AxisLineDoc(short type) {
    this(type, new LineFormatRec((short) 0));
  }

  // the line gets the given pattern (5 means hidden)
  public AxisLineDoc(short type, short pattern) {
    this(type, new LineFormatRec(pattern));
  }

  public AxisLineDoc(short type, LineFormatRec lineFormat) {
    this.type = type;
    this.lineFormat = lineFormat;
  }

  /**
   * Pattern 5 means hidden; any other pattern counts as visible.
   */
  public final boolean isVisible() {
    return lineFormat.pattern != 5;
  }

  public final void setVisible(boolean isVisible) {
    // Showing a line always resets it to pattern 0, so any earlier pattern is lost.
    if (isVisible) {
      lineFormat.pattern = (short) 0;
    } else {
      lineFormat.pattern = (short) 5;
    }
  }

  @Override
  public final Object clone() {
    // The line format is cloned, so changing the copy leaves this line unchanged.
    return new AxisLineDoc(type, (LineFormatRec) lineFormat.clone());
  }

}
