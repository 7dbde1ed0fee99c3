package com.tf.spreadsheet.filter;

import java.io.IOException;
import java.util.List;

import com.tf.spreadsheet.doc.ABook;

/**
 * The filters that read a file into a book and write a book into a file.
 */
public interface IFileFilter {

    /** Runs the filter. */
    boolean doFilter() throws IOException;

    /** Gives the filter what it works on. */
    void setFileFilterContext(AFileFilterContext context) throws IOException;

    /** Reads a file into a book. */
    interface IImportFilter extends IFileFilter {

        /**
         * The book the file was read into by doFilter.
         */
        ABook getBook();

        /** @return the export filter that suits the file read */
        int getPreferredExportFilterID();

        /** @return the parts of the file that were not supported */
        List getUnSupportedList();
    }

    /** Writes a book into a file. */
    interface IExportFilter extends IFileFilter {
    }
}
