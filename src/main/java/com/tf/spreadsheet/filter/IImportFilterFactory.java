package com.tf.spreadsheet.filter;

/**
 * Makes the import filter of a kind of file.
 */
public interface IImportFilterFactory {

    /**
     * Returns an import filter for the kind of file this factory serves.
     */
    IFileFilter.IImportFilter createFilter();
}
