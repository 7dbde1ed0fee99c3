/*
 * Declares a parser run in steps: parsePartly takes a count, and hasData reports data.
 */
package com.tf.spreadsheet.doc;

public abstract interface ISharedStringPartParser
{
  abstract void parsePartly(int count);
  
  abstract boolean hasData();
}
