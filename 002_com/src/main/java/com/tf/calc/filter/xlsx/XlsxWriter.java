/*
 * Writes a spreadsheet book as an XLSX package. The caller must set the filter context first,
 * which takes the book and opens the output stream for the target file. doFilter then builds the
 * exporter tree with doExportXlsx, walks it depth first to write each part into a PackageWriter,
 * closes the zip, and commits or closes the stream. If an I/O error occurs, a transactional stream
 * is rolled back and the exception is rethrown. A duplicated part is rolled back in the same way
 * and reported by returning false.
 */
package com.tf.calc.filter.xlsx;

import com.tf.base.TFLog;
import com.tf.calc.filter.xlsx.write.IOPCExportable;
import com.tf.calc.filter.xlsx.write.XlsxExporter;
import com.tf.common.openxml.PackageWriter;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.io.CustomOutputStream;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.IFileFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class XlsxWriter implements IFileFilter.IExportFilter {

	protected ABook book;		
	protected XlsxExporter mainExporter;
	private OutputStream outputStream;

	@Override
	public final boolean doFilter() throws IOException {
		// Subclasses override this step to substitute their own exporter, and mainExporter must be
		// non-null afterwards because write starts from it.
		doExportXlsx();

		PackageWriter packageWriter = new PackageWriter(outputStream);
		
		try {
			write(mainExporter, packageWriter);
			packageWriter.closeZip();
			
			// A CustomOutputStream is committed instead of closed, and any other stream is just
			// closed.
			if (outputStream instanceof CustomOutputStream) {
				((CustomOutputStream)outputStream).commit();
			} else {
				outputStream.close();
			}
		} catch (IOException e) {
			if (outputStream instanceof CustomOutputStream) {
				((CustomOutputStream)outputStream).rollback();
			}
			
			throw e;
		} catch (DuplicatedPartException e) {
			// A duplicated part is logged, the pending output is rolled back and the method
			// returns false so the caller sees the failure.
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			if (outputStream instanceof CustomOutputStream) {
				((CustomOutputStream)outputStream).rollback();
			}
			return false;
		}

		return true;
	}
	
	/**
	 * Write the part and all its children if they exist.
	 * 
	 * @param exportable
	 * @param packageWriter
	 * @throws IOException
	 */
	private void write(IOPCExportable exportable, PackageWriter packageWriter) throws IOException, DuplicatedPartException {
		// A node that is not exportable writes no part of its own, but its children are still
		// visited below.
		if (exportable.isExportable()) {
			InputStream inputStream = null;
			
			// When content export is off, writePart receives a null stream along with the part
			// name and relationships.
			if (exportable.isExportContent()) {
				inputStream = exportable.getContents();
			}
			
			try {
				packageWriter.writePart(exportable.getFullName(), inputStream, exportable.getRelationships());
			} finally {
				// The finally block closes the content stream even if writePart throws.
				if (inputStream != null) {
					inputStream.close();
				}
			}
			
			// A part's contents are cleared right after it is written, before any of its children
			// are processed.
			exportable.clearContents();
		}

		List<IOPCExportable> children = exportable.getChildren();
		
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				write(children.get(i), packageWriter);
			}
		}
	}
	
	protected void doExportXlsx() {
		mainExporter = new XlsxExporter(book);
		mainExporter.doExport();
	}
	
	@Override
	public final void setFileFilterContext(AFileFilterContext context) throws IOException {
        book = (ABook)context.get("book");

        XFile xFile = context.xFile;
        // Without a target file there is no stream to open, so conversion fails here.
        if (xFile == null) {
            throw new ConversionException(3);
        }
        
        outputStream = XFUtil.getOutputStream(xFile);
	}

}
