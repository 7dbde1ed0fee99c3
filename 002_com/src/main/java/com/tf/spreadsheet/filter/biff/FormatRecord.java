/*
 * Reads a number format record and stores the result in the shared map under the record's index.
 * The record holds an index short, then the format text. In BIFF7 that text is a string; otherwise
 * it is a length short followed by that many Unicode characters. The text is parsed by the book's
 * format handler.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatException;

import java.util.HashMap;

public final class FormatRecord extends Record {

	public HashMap<Integer, Format> map;
    public FormatRecord(IBiffRecordReader reader, HashMap<Integer, Format> map) {
        super(reader);
        this.map = map;
    }

    public final void parse() {
    	IBiffRecordReader reader = m_reader;
        int index = reader.readShort();

        String str = null;
        
        if (reader.isBiff7()) {
           str = reader.readString(); 
        } else {
           int nLen = reader.readShort();
           str = reader.readUnicode(nLen);   
        }

        Format format = new Format();
        // A FormatException is only logged. The Format is still stored, possibly without setFormat
        // applied. A repeated index replaces the earlier entry.
        try {
            format.setFormat(str, reader.getBook().m_FormatHandler.parseRawFormatHandleException(str));
            TFLog.trace(TFLog.Category.CALC, "index = " + index +  " :: FormatRecord.parse() " + str);
        } catch (FormatException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        
        map.put(index, format);
    }
}
