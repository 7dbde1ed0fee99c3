/*
 * Holds a row number, a first and last column, and a list of Oper values; equals compares all
 * four.
 */
package com.tf.spreadsheet.doc;

import java.util.List;

public final class Crn
{
  private int colLast;
  private int colFirst;
  private int row;
  private List<Oper> opers;
  
  /**
   * The last column comes before the first.
   */
  public Crn(int last, int first, int row, List<Oper> opers)
  {
    colLast = last;
    colFirst = first;
    this.row = row;
    this.opers = opers;
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    Crn rr = (Crn)obj;
    return (rr.row == row) && (rr.colFirst == colFirst) && (rr.colLast == colLast) && (rr.opers.equals(opers));
  }
}
