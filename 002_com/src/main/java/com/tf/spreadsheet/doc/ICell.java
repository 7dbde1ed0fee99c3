/*
 * Defines a spreadsheet cell as an ICcObj. It has predicates that classify its content, getters
 * for numeric, logical, error, shared-string-index and formula data, and readers that take an
 * ABook to produce an object, text or display chars. Its setters each also take a format index.
 * Formula content travels as a byte array, and a formula setter also takes either a long or a
 * String. Text can also be set through a CVUnicodeString or a shared-string table index, and clear
 * returns an ICell.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.ICcObj;

public abstract interface ICell
  extends ICcObj
{
  public abstract boolean isBlankCell();
  
  public abstract boolean isEmptyCell();
  
  public abstract short getType();
  
  public abstract boolean isFormulaCell();
  
  public abstract boolean isNumericCell();
  
  public abstract boolean isLogicalCell();
  
  public abstract boolean isTextCell();
  
  public abstract boolean isErrorCell();
  
  public abstract double getCellDoubleData();
  
  public abstract boolean getCellLogicalData();
  
  public abstract byte getCellErrorData();
  
  public abstract int getSharedStringTableIndexData();
  
  public abstract byte[] getCellFormulaData();
  
  public abstract Object getCellData(ABook book);
  
  public abstract String getCellContent(ABook book);
  
  public abstract String getCellTextData(ABook book, boolean flag);
  
  public abstract String getCellTextData(ABook book);
  
  public abstract char[] getDispCharArray(ABook book);
  
  public abstract ICell clear(ABook book, int index, short formatIndex, boolean flag);
  
  public abstract void setCellFormatIndex(short formatIndex);
  
  public abstract void setCellData(ABook book, double value, short formatIndex);
  
  public abstract void setCellData(ABook book, byte[] formula, long value, short formatIndex);
  
  public abstract void setCellData(ABook book, byte[] formula, String text, short formatIndex);
  
  public abstract void setCellData(ABook book, boolean value, short formatIndex);
  
  public abstract void setCellData(ABook book, byte value, short formatIndex);
  
  public abstract void setUnicodeString(ABook book, CVUnicodeString string, short formatIndex);
  
  public abstract void setSharedStringTableIndex(ABook book, int index, short formatIndex);
}
