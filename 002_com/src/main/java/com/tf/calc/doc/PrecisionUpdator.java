/*
 * Holds a public list of regions and has no behaviour of its own.
 */
package com.tf.calc.doc;

import com.tf.spreadsheet.doc.CVRegion;

import java.util.List;

public final class PrecisionUpdator
{
  public List<CVRegion> regionList;
}
