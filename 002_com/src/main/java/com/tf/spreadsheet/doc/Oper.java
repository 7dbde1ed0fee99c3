/*
 * Pairs a cell type code with a value, both public and mutable.
 */
package com.tf.spreadsheet.doc;

public final class Oper
{
  public int cellType;
  public Object value;
  
  public Oper(int cellType, Object value)
  {
    this.cellType = cellType;
    this.value = value;
  }
}
