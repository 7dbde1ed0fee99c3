package com.tf.cvcalc.filter.xlsx.reader;

/**
 * The importer of one part of the package.
 */
public interface PartImporter {

    /**
     * Reads the part into the book.
     *
     * @return false if reading or parsing failed
     */
    boolean doImport();
}
