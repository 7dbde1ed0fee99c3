/*
 * Holds an XF record's index together with a HashMap from Integer to CellFormat supplied by the
 * caller.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.format.CellFormat;

import java.util.HashMap;

/**
 * XF レコードと、そのインデックスおよび XF を入れておく HashMap を保持します。
 */
public final class XFRecord extends Record {
    //XFを一時的に入れておくHashMapです。
    public HashMap<Integer, CellFormat> map;
    
    //XFのインデックスです。
    public int m_nIndex = 0;

    public XFRecord(IBiffRecordReader reader, HashMap<Integer, CellFormat> map, int nIndex) {
        super(reader);
        this.map = map;
        m_nIndex = nIndex;
    }

}
