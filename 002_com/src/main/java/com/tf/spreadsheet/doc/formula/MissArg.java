/*
 * Declares an empty final class with no fields or methods.
 */
package com.tf.spreadsheet.doc.formula;

public final class MissArg {}
