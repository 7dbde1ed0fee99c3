package com.tf.cvcalc.filter.txt;

import com.tf.io.XFile;

/**
 * The import control put in the filter context ("importControl") when a text file is opened:
 * it carries how the text is to be split into cells and the file it is read from.
 */
public class TextFileDataSetter {

    private final TextImportInfo textInfo;
    private final XFile file;

    public TextFileDataSetter(TextImportInfo textInfo, XFile file) {
        // The text loader gets both the split rules and the file from this one context entry.
        this.textInfo = textInfo;
        this.file = file;
    }

    public TextImportInfo getTextImportInfo() {
        return textInfo;
    }

    public XFile getFile() {
        return file;
    }
}
