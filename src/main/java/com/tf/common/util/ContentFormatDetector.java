package com.tf.common.util;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.tf.io.CachedZipFile;
import com.tf.ole2.PoiFileSystemFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the format of a word processing document from its content. After
 * {@link #detect(DocumentSession)} the container it opened on the way (an OLE2 file
 * system or a zip archive) is kept as the detected object, so the reader of the format
 * doesn't open it again.
 * <p>
 * The results are the filter types of the importers:
 * <ul>
 * <li>101 Word 97-2003 document, 108 an older Word binary document</li>
 * <li>103 RTF, 104 Word 2003 XML, 111 Word 2007 (OOXML) document, 122 HWP 5.0, 131 HTML</li>
 * <li>202 a spreadsheet, 304 a presentation (binary or OOXML)</li>
 * <li>-5 an encrypted OOXML package (the detected object is its OLE2 file system)</li>
 * <li>-2 another OLE2 or zip file, -1 anything else (plain text)</li>
 * </ul>
 */
public final class ContentFormatDetector {

    public static final int UNKNOWN = -1;
    public static final int UNSUPPORTED = -2;
    public static final int ENCRYPTED_OOXML = -5;
    public static final int DOC = 101;
    public static final int RTF = 103;
    public static final int WORDML = 104;
    public static final int OLD_DOC = 108;
    public static final int DOCX = 111;
    public static final int HWP = 122;
    public static final int HTML = 131;
    public static final int SPREADSHEET = 202;
    public static final int PRESENTATION = 304;

    /** the session key of the OLE2 file system opened for import, disposed at session end */
    private static final String SESS_IMPORTFS = "session.importFileSystem";

    private final RoBinary source;

    private Object detectedObject = null;

    private int lastResult = UNKNOWN;

    public ContentFormatDetector(RoBinary source) {
        this.source = source;
    }

    public RoBinary getSourceBinary() {
        return source;
    }

    /**
     * @return the OLE2 file system or the zip archive opened by the last detection, or null
     */
    public Object getDetectedObject() {
        return detectedObject;
    }

    /**
     * @return the result of the last detection
     */
    public int getLastResult() {
        return lastResult;
    }

    /**
     * Clears the object of any earlier run first, so a failing detection never hands back an old
     * container.
     */
    public int detect(DocumentSession session) {
        detectedObject = null;
        lastResult = detect0(session);
        return lastResult;
    }

    private int detect0(DocumentSession session) {
        int size = source.getSize();
        // The size checks keep startsWith from reading past the end of a short source. The
        // eight-byte header leads to the OLE2 path, the four bytes below to the zip path;
        // everything else is examined as text.
        if (size >= 8 && startsWith(0, new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1,
                (byte) 0xB1, 0x1A, (byte) 0xE1 })) {
            return detectOle(session);
        }
        if (size >= 4 && startsWith(0, new byte[] { 'P', 'K', 3, 4 })) {
            return detectZip(session);
        }
        return detectText();
    }

    private int detectOle(DocumentSession session) {
        IOleFileSystem fs;
        try {
            try {
                fs = OleFileSystemFactory.getShared().openFileSystem(source, session);
            } catch (ClassCastException e) {
                // the shared factory reads file binaries only; one in memory is read by POIFS
                fs = new PoiFileSystemFactory().openFileSystem(source, session);
            }
        } catch (IOException e) {
            // A container that can't be opened counts as another file, never as text.
            return UNSUPPORTED;
        }
        if (fs == null || fs.getRoot() == null) {
            return UNSUPPORTED;
        }
        detectedObject = fs;
        // Stored under the session key so the file system is disposed when the session ends.
        if (session != null) {
            session.put(SESS_IMPORTFS, fs);
        }
        StorageEntry root = fs.getRoot();
        // Checked first: a file system with this entry is reported as encrypted whatever else it
        // holds.
        if (root.getEntry("EncryptedPackage") != null) {
            return ENCRYPTED_OOXML;
        }
        Entry word = root.getEntry("WordDocument");
        if (word != null && word.isStream()) {
            byte[] fib = readHead((StreamEntry) word, 4);
            if (fib.length >= 4) {
                // Two little-endian 16-bit words from the start of the stream: bytes EC A5 C1 00
                // give wIdent 0xA5EC and nFib 0xC1. A stream shorter than four bytes or failing
                // either test is an older binary.
                int wIdent = (fib[0] & 0xFF) | ((fib[1] & 0xFF) << 8);
                int nFib = (fib[2] & 0xFF) | ((fib[3] & 0xFF) << 8);
                if (wIdent == 0xA5EC && nFib >= 0xC1) {
                    return DOC;
                }
            }
            return OLD_DOC;
        }
        Entry header = root.getEntry("FileHeader");
        if (header != null && header.isStream()) {
            // Fewer bytes than the 17 asked for come back as a shorter array, which can't start
            // with the 17-character signature.
            byte[] head = readHead((StreamEntry) header, 17);
            if (new String(head, 0, head.length).startsWith("HWP Document File")) {
                return HWP;
            }
        }
        // The checks run in order, so a WordDocument stream wins over a workbook, and a workbook
        // over a presentation.
        if (root.getEntry("Workbook") != null || root.getEntry("Book") != null) {
            return SPREADSHEET;
        }
        if (root.getEntry("PowerPoint Document") != null) {
            return PRESENTATION;
        }
        return UNSUPPORTED;
    }

    private int detectZip(DocumentSession session) {
        CachedZipFile zip;
        try {
            zip = CachedZipFile.create(source, session);
        } catch (IOException e) {
            return UNSUPPORTED;
        }
        // Kept as the detected object even when the result is UNSUPPORTED.
        detectedObject = zip;
        // A document.xml at the archive root is also taken as a word processing package.
        if (zip.hasEntry("word/document.xml") || zip.hasEntry("document.xml")) {
            return DOCX;
        }
        if (zip.hasEntry("xl/workbook.xml")) {
            return SPREADSHEET;
        }
        if (zip.hasEntry("ppt/presentation.xml")) {
            return PRESENTATION;
        }
        return UNSUPPORTED;
    }

    private int detectText() {
        // Only the first 1024 bytes are looked at; an empty source gives empty text and UNKNOWN.
        int n = Math.min(source.getSize(), 1024);
        byte[] head = source.copyToBytes(0, n);
        String text;
        int start = 0;
        try {
            // A UTF-16 byte order mark picks that encoding and is skipped. Otherwise a UTF-8 mark
            // is skipped and the bytes are read as ISO-8859-1, which maps each byte to one char,
            // so ASCII markup is found whatever the real encoding.
            if (n >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE) {
                text = new String(head, 2, n - 2, "UTF-16LE");
            } else if (n >= 2 && (head[0] & 0xFF) == 0xFE && (head[1] & 0xFF) == 0xFF) {
                text = new String(head, 2, n - 2, "UTF-16BE");
            } else {
                if (n >= 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB && (head[2] & 0xFF) == 0xBF) {
                    start = 3;
                }
                text = new String(head, start, n - start, "ISO-8859-1");
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support these encodings, so this branch is not reached in
            // practice.
            return UNKNOWN;
        }
        // Leading whitespace is ignored for the start tests, but the WordprocessingML markers are
        // searched case-sensitively in the untrimmed text.
        String trimmed = text.trim();
        if (trimmed.startsWith("{\\rtf")) {
            return RTF;
        }
        String lower = trimmed.toLowerCase();
        if (lower.startsWith("<?xml")) {
            if (text.indexOf("Word.Document") >= 0 || text.indexOf("<w:wordDocument") >= 0
                    || text.indexOf("schemas.microsoft.com/office/word/2003/wordml") >= 0) {
                return WORDML;
            }
            if (lower.indexOf("<html") >= 0) {
                return HTML;
            }
            return UNKNOWN;
        }
        // Without a doctype or a leading html tag, text starting with '<' counts as HTML only when
        // both an html and a body tag appear in the first 1024 bytes.
        if (lower.startsWith("<!doctype html") || lower.startsWith("<html")
                || (lower.startsWith("<") && lower.indexOf("<html") >= 0 && lower.indexOf("<body") >= 0)) {
            return HTML;
        }
        return UNKNOWN;
    }

    /**
     * No bounds check here; callers test the size first.
     */
    private boolean startsWith(int offset, byte[] magic) {
        for (int i = 0; i < magic.length; i++) {
            if (source.get(offset + i) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readHead(StreamEntry entry, int length) {
        InputStream is = null;
        try {
            is = entry.createInputStream();
            byte[] buf = new byte[length];
            // A short stream gives a shorter array and a failing read an empty one, so callers
            // check the length instead of catching.
            int n = IoUtil.readFully(is, buf, 0, length);
            if (n < length) {
                byte[] shorter = new byte[Math.max(n, 0)];
                System.arraycopy(buf, 0, shorter, 0, shorter.length);
                return shorter;
            }
            return buf;
        } catch (IOException e) {
            return new byte[0];
        } finally {
            IoUtil.close(is);
        }
    }
}
