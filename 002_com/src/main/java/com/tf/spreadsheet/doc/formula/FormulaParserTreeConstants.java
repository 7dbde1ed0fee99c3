/*
 * Names for parser tree node kinds, indexed by node id; index 0 is None and 13 is Array.
 */
package com.tf.spreadsheet.doc.formula;

public interface FormulaParserTreeConstants
{
  public String[] jjtNodeName = {
    "None",
    "void",
    "BinaryOper",
    "UnaryOper",
    "Paren",
    "Function",
    "MissArg",
    "String",
    "Sheet",
    "Name",
    "Number",
    "Error",
    "Bool",
    "Array",
  };
}
