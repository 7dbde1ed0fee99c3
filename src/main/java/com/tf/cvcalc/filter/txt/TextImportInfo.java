package com.tf.cvcalc.filter.txt;

/**
 * How a text file is to be split into cells when it is opened; put in the import hint and handed
 * to the text loader through a {@link TextFileDataSetter}. {@link TextImportDelimitInfo} splits by
 * delimiters.
 */
public class TextImportInfo {
}
