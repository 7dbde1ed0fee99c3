/*
 * Serializes BIFF records into the buffer inherited from StringWriter and copies each finished
 * record to a RecordOutputStream opened from the DocumentSession. Callers call writeHeader to
 * start a record, fill it with the write methods, and call writeAll to store the body length and
 * emit it. When the buffer would pass 8228 bytes, write, writeUnicode and writeRuns emit the
 * current record and carry on in a Continue record with id 60. flush turns everything written so
 * far into an RoBinary, chains it onto recordData and opens a new session stream, so getRecordData
 * returns all flushed output in order.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.base.TFLog;
import com.tf.common.i18n.CodePage;
import com.tf.common.i18n.TFCharset;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.StringWriter;
import com.seltatec.io.CompoundRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.io.SessionOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * BIFF の レコードを書き込むクラスです。
 * 
 */
public class RecordWriter extends StringWriter {
    
    /** 出力ストリームを生成するセッション */
    protected DocumentSession session;
    
    /** OutputStream. */
    protected RecordOutputStream outputStream;
    
    /**
     * Output already flushed: null until the first append, then one RoBinary, or a
     * CompoundRoBinary that chains every later part in call order.
     */
    protected RoBinary recordData;
    
    /** Represents a write target of this converter. */
    private ABook book;
    
    /**
     * セッションとブックを設定し、出力ストリームを初期化する。
     * 
     * @param session 出力ストリームを生成するセッション
     * @param book 書き込み対象のブック
     * @exception IOException 
     */
    public RecordWriter(DocumentSession session, ABook book) throws IOException {
        this.session = session;
        this.book = book;
        
        // Writes need a stream, so the constructor opens one from the session at once.
        initOutputStream(session.createOutputStream());
    }

    /**
     * 指定したストリームをレコード出力ストリームとして設定する。
     * 
     * @param output 出力先
     */
    protected final void initOutputStream(OutputStream output) {
        this.outputStream = new RecordOutputStream(output);
    }
    
    /**
     * record data をリセットする。
     */
    protected final void emptyRecordData() {
        this.recordData = null;
    }

    protected final void appendRecordData() throws IOException {
        appendRecordData(toRecordData());
    }
    
    /**
     * The first binary is stored as is, the second wraps both in a CompoundRoBinary, and later
     * ones are added to that compound, so the output order follows the call order.
     */
    protected final void appendRecordData(RoBinary binary) throws IOException {
        if (recordData == null) {
            recordData = binary;
        } else {
            if (recordData instanceof CompoundRoBinary) {
                ((CompoundRoBinary) recordData).addRoBinary(binary);
            } else {
                recordData = new CompoundRoBinary(recordData, binary);
            }
        }
    }

    /**
     * Reads the stream inside the RecordOutputStream. A byte-array stream is copied, a session
     * stream is closed before its binary is taken, and any other stream type raises
     * RuntimeException.
     */
    protected final RoBinary toRecordData() throws IOException {
        final OutputStream oos = this.outputStream.getOutputStream();

        if (oos instanceof ByteArrayOutputStream) {
            return RoBinary
                    .createByteArrayBinary(((ByteArrayOutputStream) oos).toByteArray());
        } else if (oos instanceof SessionOutputStream) {
            final SessionOutputStream sos = (SessionOutputStream) oos;
            sos.close();
            return sos.getBinary();
        } else {
            throw new RuntimeException();
        }
    }
    
    /**
     * 現在の出力内容を record data に追加し、新しい出力ストリームを用意する
     */
    public final void flush() throws IOException {
        // Appending closes a session stream, so a new stream must be opened before the next write.
        appendRecordData();
        initOutputStream(session.createOutputStream());
    }
    
    @Override
    public void writeContinue(int position) throws IOException {
    }

    /**
     * Returns the RecordOutputStream wrapper, not the inner stream that toRecordData inspects.
     */
    public final OutputStream getOutputStream() {
        return outputStream;
    }
    
    /* アプリケーションのコードページに対応するJavaのencodingを取得します。
     * 対応するものがない場合はアプリケーションのJava文字セット名を返します。*/
    public static String getEncoding() {
        String enc =  CodePage.toJavaCharsetName(CodePage.getApplicationCodePage());
        if (enc == null) {
            enc = TFCharset.getApplicationJavaCharsetName();
        }
        return enc;
    }
    
    /**
     * レコード長を書き込んだうえで、
     * メモリ上のデータを OutputStream に書き出す。
     * 
     * @throws ConversionException 
     */
    public final void writeAll() throws ConversionException {
        // The buffer holds a 4-byte header plus the body, so the body length is the offset minus
        // 4; it is passed to write((short) nLength, 2) before the whole buffer, header included,
        // is copied out.
        int nLength = m_nOffset - 4;
        this.write((short) nLength, 2);
        try {
            outputStream.write(m_bBuf, 0, m_nOffset);
        } catch (IOException e) {
            // Stream failures are rethrown as ConversionException with code 2.
            throw new ConversionException(2, e.getMessage(), e);
        }
    }
    
    /**
     * write メソッドのオーバライドです。
     * 書き込むバイト列がレコードの上限を超える場合は、Continueレコードに分割して書き込みます。
     * @param array バイト列
     * @param length 書き込むバイト数
     */
    @Override
    public final void write(byte[] array, int length) {
        // Example: with 8000 bytes buffered and 500 to add, 228 bytes fill the record to 8228 and
        // it is emitted. A Continue header is then begun, and the loop checks the remaining 272
        // bytes against the new offset.
        if (m_nOffset + length > 8228) {
            try{
                int over = 0;
                while (m_nOffset + (length - over) > 8228) {
                    int data = 8228 - m_nOffset;
                    write(array, over, data);
                    over += data;
                    writeAll();
                    writeHeader((short) 60);
                }
                write(array, over, length - over);
            } catch (Exception e) {
                // Write failures during splitting are logged and passed on to the caller.
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                // This write declares no checked exceptions, so a failure from writeAll is
                // rethrown unchecked after logging.
                throw new RuntimeException(e);
            }
        } else {
            super.write(array, length);
        }
    }
    
    @Override
    public final int writeUnicode(CVEncodedUnicodeString encodedString, int cch, boolean bLength) throws IOException {
        final int nFileEncoding = encodedString.getEncoding();
        final int nFileEncodingControl = encodedString.getEncodingControl();
        final String str = encodedString.getText();
        final int nCchLength = str.length();
        final Strun[] runs = encodedString.getStruns();

        // Multibyte text is written as two bytes per character, other text as one; the mask and
        // the split rules below follow this choice.
        final boolean bUnicode = CVBaseUtility.isMultiByteText(str);

        int mask = 0;

        if (bUnicode) {
                mask = (byte)0x01;
        }

        if (runs != null) {
            // 0x08 marks that a run count and a run list follow the text.
            mask |= 0x08;
        }
        
        // The returned length counts characters plus getFileEncodingLength, not bytes.
        int nLength = nCchLength + getFileEncodingLength(nFileEncoding, nFileEncodingControl);

        int nOffset = ((runs == null) ? 0 : 2);
        
        // 文字列本体より前に書き込むヘッダ部分のバイト数
        nOffset += bLength ? 3 : 1;
        // Each encoding value present adds 2 bytes for multibyte text and 1 otherwise. Example:
        // with a length field and runs but no encodings, the header is 2 + 3 = 5 bytes, so at
        // offset 8225 a Continue record is started first.
        if (nFileEncoding != -1) 
            nOffset += (bUnicode ? 2 : 1);
        if (nFileEncodingControl != -1) 
            nOffset += (bUnicode ? 2 : 1);

        // ヘッダ部分が収まらない場合は Continue レコードを開始します
        if ((m_nOffset + nOffset) > 8228) {
            writeAll();
            writeHeader((short) 60);
        }

        // 文字列の長さ
        if (bLength) {
            writeLength(nLength, cch);
        }
        write((byte) mask); // 情報のマスク
        writeFileEncoding(nFileEncoding, nFileEncodingControl, bUnicode);


        if (runs != null) {
            write((short) runs.length); // ランの回数
        }

		byte[] altStrByte;
		if(bUnicode) {
			try {
				// UTF-16LE gives two bytes per character, which matches mask bit 0x01.
				altStrByte = str.getBytes("UTF-16LE");
			} catch(Exception e) {
				altStrByte = str.getBytes();
			}
		} else {
			// Single-byte text keeps only the low byte of each char, one byte per character.
			altStrByte = new byte[str.length()];
			for(int x=0; x<str.length(); x++) {
				//compressed so first byte of char is 0
				altStrByte[x] = (byte)str.charAt(x);
			}
		}
        final int nStrLen = altStrByte.length;

        // write str with Continue included
        if ((m_nOffset + nStrLen) > 8228) {
            try {
				int over = 0;
				while ((m_nOffset + (nStrLen - over)) > 8228) {
					int nData = 8228 - m_nOffset;
					if(bUnicode) {
						//must keep 2 byte chunks
						if (((nData) & 0x01) == 1) {
							// Multibyte chunks must have an even length so that no character is
							// split across records: with 29 bytes of room, 28 are written and one
							// byte is left unused.
							nData--;
						}
					}
					write(altStrByte, over, nData);
					over += nData;
					writeAll();
					// Each Continue record restarts with the option byte, 0x01 or 0x00, which
					// gives the width of the characters that follow.
					writeHeader((short) 60);
					// Writing the encoding byte again 
					if (bUnicode)
						write((byte) 0x01);
					else
						write((byte) 0x00);
				}
				write(altStrByte, over, nStrLen - over);
            } catch (Exception e) {
            	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            	throw new IOException(e.getMessage(), e);
            }
        } else {
        	super.write(altStrByte, nStrLen);
        }
        
        // ラン情報
        writeRuns(runs);

        // Runs follow the text. The value returned is the character count computed above, not the
        // number of bytes written.
        return nLength;
    }
    
    @Override
    public final void writeRuns(Strun[] runs) {
        if (runs != null) {
            for (int i = 0; i < runs.length; i++) {
                try {
                    // The check reserves 4 bytes per run, its start position and font index, so a
                    // run is never split across records.
                    if (m_nOffset + 4 > 8228) {
                        writeAll();
                        writeHeader((short) 60);
                    }
                    write(runs[i].m_sRunStart);
                    writeFontIndex(runs[i].m_sFontIndex, 2);
                } catch (Exception e) {
                    // A failing run is logged and skipped, the loop goes on to the next run, and
                    // the caller is not told.
                    TFLog.trace(TFLog.Category.CALC, "StringWriter.writeRuns()");
                }
            }
        }
    }
    
    /**
     * return recordData.
     */
    public final RoBinary getRecordData() {
        return recordData;
    }

    public ABook getBook() {
        return book;
    }
    
    protected final int getOffsetPerRecord() throws IOException {
        // Sum of the flushed bytes and the bytes in the current stream; recordData is
        // dereferenced, so call this only after at least one append.
        return(int) (recordData.getSize() + outputStream.getSize());
    }
    
}
