/*
 * Writes cached cell values as records of type 90. Each record holds a header, then the first and
 * last column or row as one byte each, a two-byte index, and one typed entry per Oper. The record
 * is written out with writeAll, and crnCount is incremented once that call returns.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.Oper;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.util.List;

public final class CrnRecordWriter extends RecordWriter {
	/**
	 * Counts the writeCrn calls that got through writeAll, so it stays unchanged when a write
	 * throws.
	 */
	public int crnCount;

	private String m_strFileEncoding;
	
	public CrnRecordWriter(String fileEncoding, boolean biff7, DocumentSession session, ABook book) throws IOException {
		super(session, book);
		m_strFileEncoding = fileEncoding;
		
		m_bBuf = new byte[8228];
	}
	
	public final void writeCrn(int colOrRowFirst, int colOrRowLast, int rowOrColIndex, List<Oper> operList) throws IOException {
		writeHeader((short) 90);
		write((byte)colOrRowFirst);
		write((byte)colOrRowLast);
		write((short)rowOrColIndex);
		
		for(int i = 0; i < operList.size(); ++i) {
			Oper oper = operList.get(i);
			int cellType = oper.cellType;
			Object cellVal = oper.value;
			
			// Each entry starts with its type byte. A number writes 8 bytes of double bits. A
			// boolean or error writes 2 bytes plus 6 zero bytes, so it also fills 8. A string's
			// length varies, and any other type writes only the type byte.
			write((byte)cellType);
			switch (cellType) {
				// number
				case 1: {
					double dVal = ((Double)cellVal).doubleValue();
					long lVal = Double.doubleToLongBits(dVal);
					write(lVal);
					break;
				}
				
				// string
				case 2: {
					String pptValue = (String)cellVal;
					writeUnicode(pptValue, m_strFileEncoding, 2);
					break;
				}
				
				// boolean
				case 4: {
					boolean boolVal = ((Boolean)cellVal).booleanValue();
					if(boolVal == true) {
						write((short)1);
					} else {
						write((short)0);
					}
					skip(6, 0);
					break;
				}
				
				// error
				case 16: {
					write(((Integer)cellVal).shortValue());
					skip(6, 0);
					break;
				}
			}
		}
		
		writeAll();
		++crnCount;
	}
	
}
