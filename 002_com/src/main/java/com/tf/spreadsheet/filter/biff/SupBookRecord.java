/*
 * Parses a SUPBOOK record from the IBiffRecordReader into a CVSupBook and registers it with the
 * book's m_SupBookMgr. parse reads the sheet count, then peeks at the next short to classify the
 * record as an internal reference (0x0401), an add-in reference (0x3A01) or an external workbook.
 * Only in the external case does it read the path and the sheet names. The public fields keep what
 * was parsed so toString can print it.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVSupBook;

/**
 * SUPBOOK レコードを読み込み、CVSupBook を作成してブックの SupBook マネージャに追加する。
 * 外部ワークブックを参照する場合は、ワークブック名とシート名を保持する。
 */
public final class SupBookRecord extends Record {
    
    /**
     * Number of sheet names, also passed to CVSupBook as its size.
     */
    public int m_nCountTabs = 0;
    public CVEncodedUnicodeString m_EncodedPath;
    public String m_strTabNames[];
    public boolean m_bInternalReference;
    public boolean m_bAddInFunction;
    
    public CVSupBook supBook;
    
    /** コンストラクタ
     * @param reader
     */
    public SupBookRecord(IBiffRecordReader reader) {
        super(reader); }

    public final void parse() {
        boolean vbaFunction = false;
        IBiffRecordReader reader = m_reader;
        m_nCountTabs = reader.readShort(); // シート名テーブルの大きさ

        supBook = new CVSupBook(reader.getBook(), m_nCountTabs);
        
        // The peek leaves the position unchanged, so in the external case the same bytes are read
        // again as the path length and option byte.
        int flag = reader.readShort(reader.getPos()); // 参照の種類を判断するために先読みする
        m_bInternalReference = flag == 0x0401; // 自ワークブック内の参照
        m_bAddInFunction = flag == 0x3A01;  // アドイン関数
        if (!m_bInternalReference && !m_bAddInFunction) {
            // Java evaluates arguments left to right, so the length short is read before the
            // option byte.
            m_EncodedPath = reader.readEncodedUnicode(reader.readShort(),
                                         reader.readByte()); // ワークブック名
            m_strTabNames = new String[m_nCountTabs];
            for (int i = 0; i < m_nCountTabs; i++) {
                int nSheetLen = reader.readShort();
                // StTabNameの長さ(シート名は31文字まで)
                if (nSheetLen > 31) {
                    // A sheet name longer than 31 characters aborts parsing before the supbook is
                    // registered.
                    throw new RuntimeException();
                }
                // シート名
                m_strTabNames[i] = reader.readUnicode(nSheetLen);
            }
            String fileName = m_EncodedPath.getText();
            // The name must be longer than 8 characters, so "Analysis" on its own does not set the
            // flag.
            if ((fileName != null) && (fileName.length() > 8) 
            		&& (fileName.substring(0, 8).equals("Analysis"))) {
            	// The AnalysisToolPak .. VBA function
            	vbaFunction = true;
            }
        }
       
        supBook.setInternalReference(m_bInternalReference);
        supBook.setAddInFunction(m_bAddInFunction);
        supBook.setVbaFunction(vbaFunction);
        if (!m_bInternalReference && !m_bAddInFunction) {
            supBook.setTabNames(m_strTabNames);
            supBook.setEncodedFileName(m_EncodedPath);
        }
        
        // Every parsed record is registered, internal and add-in ones included, after all flags
        // are set.
        reader.getBook().m_SupBookMgr.add(supBook);
    }
    
    @Override
    public final String toString() {
        // Path and sheet lines are printed only for external references.
        StringBuffer sb = new StringBuffer();

        sb.append("[SUPBOOK]\n");

        if (m_bInternalReference) {
            sb.append("    Internal references").append('\n');
        }
        if (m_bAddInFunction) {
            sb.append("    Add-in functions").append('\n');
        }
        if (!m_bInternalReference && !m_bAddInFunction ) {

            sb.append("    Ctabs = ").append(m_nCountTabs).append('\n');
            if (m_EncodedPath != null) {
                sb.append("    StVirtPath = ").append(m_EncodedPath.toString()).append('\n');
            }
    
            if (m_strTabNames != null) {
                 for (int i = 0; i < m_strTabNames.length; i++) {
                    sb.append("    ").append(m_strTabNames[i]).append('\n');
                }
            }
        }
        sb.append("[/SUPBOOK]\n");

        return sb.toString();
    }
}
