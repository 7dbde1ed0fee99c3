/*
 * Sniffs a document binary's leading bytes and container structure to pick an integer format code,
 * which FileLoader's switch turns into a reader class. getType runs the probes in a fixed order
 * and returns at the first match: a zip with a Word document part, a compound file whose
 * FileHeader stream carries the HWP signature (not on Android), a Word binary or encrypted package
 * inside a compound file, an RTF header, a WordML root element, HTML (not on Android), and a final
 * header probe. It returns -1 when none applies. The compound probes open the binary through the
 * shared OLE file system factory with the session, and the zip probe goes through CachedZipFile.
 */
package com.tf.write.filter;

import com.tf.base.TFLog;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.util.TFFileUtilities;
import com.tf.common.util.TFSystemInfo;
import com.tf.common.xml.XmlParserFactory;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CheckFileType {
    /** nFib of the Word binary versions: Word 6 and 95 (0x65-0x68), then Word 97 to 2007. */
    private static final int[] DOC_VERSION_CODES = { 0x65, 0x66, 0x67, 0x68, 0xC0, 0xC1, 0xC2, 0xD9, 0x101, 0x10C, 0x112 };

    /** The signature of a compound (OLE) file. */
    private static final byte[] COMPOUND_SIG = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 };

    private static final byte[] RTF_HEADER = { '{', '\\', 'r', 't', 'f' };

    private static final byte[] HWP30_HEADER = "".getBytes();

    /**
     * isHwp50 compares this against the start of the FileHeader stream, and only for its own
     * length, so any bytes after the signature are ignored.
     */
    private static final byte[] HWP50_HEADER = "HWP Document File".getBytes();

    /**
     * isWordML needs these exact bytes at offset 0 before it starts parsing, so a file that begins
     * with a byte-order mark or whitespace is rejected at once.
     */
    private static final byte[] XML_SIG = "<?xml".getBytes();

    /** The signature of a zip file (a local file header). */
    private static final byte[] ZIP_SIG = { 'P', 'K', 0x03, 0x04 };

    /**
     * Attempts to identify the correct file format for the specified file.
     * 
     * @param bin -
     *            a RoBinary of a file to be checked to see whether it is a supported file format
     * @return server interpretable representation of supported file formats
     */
    public static int getType(RoBinary bin, DocumentSession session) {
        boolean isZip = false;

        // Check for Zip Signature
        if (bin.getSize() > ZIP_SIG.length) {
            isZip = true;
            for (int i = 0; i < ZIP_SIG.length; i++) {
                if (bin.get(i) != ZIP_SIG[i]) {
                    isZip = false;
                    break;
                }
            }
        }

        // isZip gates isDocx, so a zip is opened only when the local header bytes match. A zip
        // without a document part falls through to the later probes.
        if (isZip && isDocx(bin, session)) {
            return 111;
        }

        // This probe must come before the compound check: once the compound signature matches,
        // getType returns whatever getAppropriateDocType gives, so an HWP compound file would
        // never get here.
        if (!TFSystemInfo.isAndroidSystem() && isHwp50(bin, session)) {
            return 122;
        }

        // Check for compound file signature
        boolean isCompound = false;
        if (bin != null && bin.getSize() > COMPOUND_SIG.length) {
            isCompound = true;
            for (int i = 0; i < COMPOUND_SIG.length; i++) {
                if (bin.get(i) != COMPOUND_SIG[i]) {
                    isCompound = false;
                    break;
                }
            }
        }

        // A compound file's result is returned even when it is -1, so a compound file never
        // reaches the RTF, WordML or HTML probes.
        if (isCompound) {
            // differentiate between different types of compound file formats
            int type = getAppropriateDocType(bin, session);
            // encrypted package inside a compound file is handled as docx
            if (type == 111111) {
                return 111;
            }
            return type;
        }

        boolean isRtf = bin.getSize() >= RTF_HEADER.length;
        for (int i = 0; i < RTF_HEADER.length && isRtf; i++) {
            if (bin.get(i) != RTF_HEADER[i]) {
                isRtf = false;
            }
        }

        if (isRtf) {
            return 103;
        }

        if (isWordML(bin)) {
            return 104;
        }

        if (!TFSystemInfo.isAndroidSystem() && TFFileUtilities.isHtml(bin)) {
            return 131;
        }

        if (isHwp30(bin)) {
            return 121;
        }

        // -1 means no probe matched, and FileLoader's default branch maps it to the plain-text
        // reader.
        return -1;
    }

    /**
     * the incoming stream represents a compound file. By looking at the header signature, we can determine exactly which format we are dealing with.
     * @param bin - binary of the compound file
     * @param session - document session
     * @return server interpretable representation of supported file formats
     */
    private static int getAppropriateDocType(RoBinary bin, DocumentSession session) {
        // Any exception while opening or reading the WordDocument stream lands in the catch, which
        // still tries the encrypted-package check. A compound file without a WordDocument stream
        // also ends up there, because the null entry is used below.
        try {
            IOleFileSystem fs = OleFileSystemFactory.getShared().openFileSystem(bin, session);
            if (fs == null)
                return -1;

            StorageEntry root = fs.getRoot();
            if (root == null)
                return -1;
            StreamEntry wordDoc = (StreamEntry) root.getEntry("WordDocument");

            // Only bytes 2 and 3 of this buffer are looked at below.
            byte[] buf = new byte[1474];
            InputStream in = wordDoc.getBinary().createInputStream();
            in.read(buf, 0, buf.length);

            // The stream, entry and file system are released before the version test, and
            // OpenXMLDecryptHandler.isEncrypted is then given the original bin and session.
            in.close();
            wordDoc.close();
            fs.dispose();

            // version number stored little-endian at offset 2
            int nVersion = buf[2] & 0xff;
            nVersion |= (buf[3] & 0xff) << 8;

            // A zero version sends the file to the encrypted-package test instead. A nonzero value
            // that is not in DOC_VERSION_CODES falls through to -1.
            if (nVersion > 0) {
                boolean isBinaryDoc = false;
                for (int i = 0; i < DOC_VERSION_CODES.length; i++) {
                    if (DOC_VERSION_CODES[i] == nVersion) {
                        isBinaryDoc = true;
                        break;
                    }
                }

                if (isBinaryDoc) {
                    // The first four codes give 108, which FileLoader refuses with an
                    // ImportException; the rest give 101. For example, 0x67 gives 108 and 0x10C
                    // gives 101.
                    if (nVersion <= 0x68) {
                        return 108;
                    } else {
                        return 101;
                    }
                }
            } else {
                if (OpenXMLDecryptHandler.isEncrypted(bin, session)) {
                    return 111111;
                }
            }
        } catch (Exception ex) {
            if (OpenXMLDecryptHandler.isEncrypted(bin, session)) {
                return 111111;
            }
        }

        return -1;
    }

    private static boolean isHwp30(RoBinary bin) {
        try {
            boolean result = false;
            byte[] chBuf = new byte[8 * 1024];
            int bufSize = 0;
            int size = bin.getSize();

            // Copies at most HWP30_HEADER.length leading bytes, or fewer when the binary is
            // shorter. It matches only when all of them were copied and each one is equal. Any
            // exception is logged and gives false.
            for (int i = 0; i < HWP30_HEADER.length && size > i; i++) {
                chBuf[i] = bin.get(i);
                bufSize++;
            }

            if (bufSize == HWP30_HEADER.length) {
                result = true;

                for (int i = 0; i < HWP30_HEADER.length; i++) {
                    if (chBuf[i] != HWP30_HEADER[i]) {
                        result = false;
                        break;
                    }
                }
            }

            return result;
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.WRITE, "", e);
        }

        return false;
    }

    /**
     * Every failure gives false instead of an error. That includes a binary that is not a compound
     * file, a missing root, and a FileHeader entry that is not a stream.
     */
    private static boolean isHwp50(RoBinary bin, DocumentSession session) {
        try {
            IOleFileSystem fs = OleFileSystemFactory.getShared().openFileSystem(bin, session);
            StorageEntry root = fs.getRoot();
            StreamEntry fileAttr = (StreamEntry) root.getEntry("FileHeader");
            if (fileAttr != null) {
                int signatureLength = HWP50_HEADER.length;
                // The whole FileHeader stream is read, but only its first signatureLength bytes
                // are compared. A stream shorter than the signature throws on the index, which the
                // catch turns into false.
                byte[] chBuf = new byte[fileAttr.getSize()];

                RoBinary roBinary = fileAttr.getBinary();
                InputStream in = roBinary.createInputStream();
                in.read(chBuf);
                in.close();
                roBinary.close();

                for (int i = 0; i < signatureLength; i++) {
                    if (chBuf[i] != HWP50_HEADER[i]) {
                        return false;
                    }
                }

                return true;
            }
        } catch (Exception e) {
            // not an HWP 5.0 compound file
        }
        return false;
    }

    private static boolean isWordML(RoBinary bin) {
        boolean result = true;
        Reader reader = null;

        for (int i = 0; i < XML_SIG.length; i++) {
            if (bin.get(i) != XML_SIG[i]) {
                return false;
            }
        }

        try {
            // Try parsing Word ML XML
            XmlPullParser parser = XmlParserFactory.createPullParser(false, true);
            // The bytes are decoded as UTF-8 whatever encoding the XML declaration names.
            reader = new InputStreamReader(bin.createInputStream(), "utf8");
            parser.setInput(reader);
            // nextTag skips the declaration and whitespace to reach the first element, and throws
            // if text comes first. The root must be wordDocument in the WordML 2003 namespace.
            parser.nextTag();

            if (parser.getEventType() != XmlPullParser.START_TAG
                    || !parser.getNamespace().equals("http://schemas.microsoft.com/office/word/2003/wordml")
                    || !parser.getName().equals("wordDocument")) {
                result = false;
            }
        } catch (XmlPullParserException e) {
            // Malformed or truncated XML counts as "not WordML" rather than as an error.
            result = false;
        } catch (IOException e) {
            result = false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Accepts either word/document.xml or a top-level document.xml. The zip is closed in finally
     * on every path, including the early return.
     */
    private static boolean isDocx(RoBinary bin, DocumentSession session) {
        CachedZipFile zip = null;

        try {
            zip = CachedZipFile.create(bin, session);
            if (zip.hasEntry("word/document.xml") || zip.hasEntry("document.xml")) {
                return true;
            }
        } catch (ZipException e) {
            // not a zip archive
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                zip.closeZipFile();
            }
        }

        return false;
    }

}
