/*
 * Writes workbook-level pivot records through a shared XlsWriter: a run of SXSTRING records for a
 * string array, and one data-source record whose id and layout depend on the source type. Each
 * record is framed by writeHeader and writeAll on the writer.
 */
package com.tf.calc.filter.xls;

import com.tf.calc.doc.pivot.IPivotDataSource;
import com.tf.calc.doc.pivot.PivotSourceBin;
import com.tf.calc.doc.pivot.PivotSourceName;
import com.tf.calc.doc.pivot.PivotSourceRef;
import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVRange;

import java.io.IOException;

public final class PivotTableBookRecordWriter {
	
	XlsWriter x;

	public PivotTableBookRecordWriter(XlsWriter x) {
		this.x = x;
	}

	/**
	 * Writes one record per array element in array order; an empty array writes nothing.
	 */
	void writeSxstrings(String[] sxstrings) throws IOException {
		for( int i = 0; i < sxstrings.length; i++ ) {
			writeSxstring( sxstrings[ i ] );
		}
	}

	private void writeSxstring(String sxstring) throws IOException {
		x.writeHeader( (short) 205 ); // SXSTRING
		x.writeUnicode( sxstring, XlsWriter.getEncoding(), 2 );
		x.writeAll();
	}

	void writeDref(IPivotDataSource dataSource)	throws IOException {
		// Type 0 writes rows as 2-byte and columns as 1-byte values, then the encoded file name
		// and a trailing zero byte. Type 1 writes the name, and type 2 the built-in index with
		// zero padding; each is followed by the file string, or a zero 2-byte value when there is
		// none. Other types write nothing.
		switch (dataSource.getType()) {
		case 0: // range
			PivotSourceRef psr = (PivotSourceRef)dataSource;
			
			x.writeHeader((short) 81);
			CVRange range = psr.range;
			x.writeShort(range.getRow1());
			x.writeShort(range.getRow2());
			x.writeByte(range.getCol1());
			x.writeByte(range.getCol2());
			
			CVEncodedUnicodeString eu = psr.getEncodedFileName();
			x.writeUnicode(eu, eu.getEncodingControl(), true);

			x.writeByte(0);

			x.writeAll();
			
			break;
		case 1: // name
			PivotSourceName psn = (PivotSourceName)dataSource;
			
			x.writeHeader((short) 82);
			x.writeUnicode(psn.getNameStr(), XlsWriter.getEncoding(), 2);
			
			if (psn.fileStr == null) {
				x.writeShort(0);
			} else {
				CVEncodedUnicodeString eu2 = new CVEncodedUnicodeString(psn.fileStr, null, -1, 2);
				x.writeUnicode(eu2, 2, true);
			}

			x.writeAll();
			
			break;
		case 2: // built-in
			PivotSourceBin psb = (PivotSourceBin)dataSource;
			
			x.writeHeader((short) 437);
			x.writeByte(psb.builtInIndex);
			x.writeShort(0);
			x.writeByte(0);
			
			if (psb.fileStr == null) {
				x.writeShort(0);
			} else {
				CVEncodedUnicodeString eu2 = new CVEncodedUnicodeString(psb.fileStr, null, -1, 2);
				x.writeUnicode(eu2, 2, true);
			}

			x.writeAll();
		}
	}
	
}
