/*
 * Describes each presentation format as a set of class names for its reader, writer and fallback
 * writer, and identifies a format from a file extension or from the first bytes of a stream. PPT
 * and PPTX are built in the static block, which picks partial reader and writer classes when
 * running on Android. PDF and SVG carry only a writer, while HTML and UNKNOWN carry no class
 * names. The two getDocumentFilterType methods combine a format with an extension to give an
 * integer filter type. The factories then load the named classes.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.common.util.TFSystemInfo;
import com.seltatec.io.RoBinary;

/**
 * <p>
 * The file format class used in Show application.
 * Each format holds the class names of its reader, writer and fallback writer.
 * </p>
 */
public final class ShowFileFormat {

    /** The pptx format; partial reader and writer on Android. */
    public static ShowFileFormat PPTX;

    /** The ppt format; partial reader and writer on Android. */
    public static ShowFileFormat PPT;

    /**
     * PDF and SVG have no reader name, so ShowReaderFactory returns null for them instead of
     * throwing.
     */
    public static final ShowFileFormat PDF = new ShowFileFormat(null, "com.tf.show.editor.filter.PDFWriter");

    public static final ShowFileFormat SVG = new ShowFileFormat(null, "com.tf.show.editor.filter.SVGWriter");

    /**
     * With no writer name, filter type 308 makes ShowWriterFactory log an unsupported format and
     * return null.
     */
    public static final ShowFileFormat HTML = new ShowFileFormat(null, null);

    public static final ShowFileFormat UNKNOWN = new ShowFileFormat(null, null);

    static {
        // This runs once, when the class is initialised. PPT and PPTX are compared by identity
        // elsewhere, so each must be assigned exactly once here. On the desktop, PPTX uses the
        // same class for its writer and its fallback. On Android, the fallback is the full
        // PptXWriter rather than the partial writer.
        if (TFSystemInfo.isAndroidSystem()) {
            PPTX = new ShowFileFormat("com.tf.show.filter.xml.PartialPptxReader",
                    "com.tf.show.filter.xml.PartialPptxWriter", "com.tf.show.filter.xml.PptXWriter");

            PPT = new ShowFileFormat("com.tf.show.filter.binary.partial.PartialPptReader",
                    "com.tf.show.filter.binary.partial.PartialPptWriter");
        } else {
            PPTX = new ShowFileFormat("com.tf.show.filter.xml.PptxReader", "com.tf.show.filter.xml.PptXWriter",
                    "com.tf.show.filter.xml.PptXWriter");

            PPT = new ShowFileFormat("com.tf.show.filter.binary.PptReader", "com.tf.show.filter.binary.PptWriter");
        }
    }

    private final String reader;
    private final String writer;
    /**
     * This field is not final because the three-argument constructor sets it after delegating. It
     * stays null for every format built with two arguments, including PPT.
     */
    private String fallback;

    private ShowFileFormat(String reader, String writer) {
        this.reader = reader;
        this.writer = writer;
    }

    private ShowFileFormat(String reader, String writer, String fallback) {
        this(reader, writer);
        this.fallback = fallback;
    }

    public final String getReader() {
        return this.reader;
    }

    public final String getWriter() {
        return this.writer;
    }

    public final String getFallback() {
        return this.fallback;
    }

    /**
     * Returns the filter type of the file from its extension.
     * 
     * @param fileName
     *            file name
     * 
     * @return -1 unknown file type
     */
    public static int getDocumentFilterType(String fileName) {
        // The format comes from the extension alone. Within PPT, an extension equal to POT gives
        // 302, PPS gives 303 and any other gives 301. Within PPTX, POTX gives 305, PPSX gives 306
        // and any other gives 304. Every other format gives -1.
        ShowFileExtension extension = ShowFileExtension.get(fileName);
        ShowFileFormat format = extension.getFormat();
        if (format == PPT) {
            return ShowFileExtension.POT.equals(extension) ? 302 : ShowFileExtension.PPS
                    .equals(extension) ? 303 : 301;
        } else if (format == PPTX) {
            return ShowFileExtension.POTX.equals(extension) ? 305 : ShowFileExtension.PPSX
                    .equals(extension) ? 306 : 304;
        }
        return -1;
    }

    public static int getDocumentFilterType(String fileName, RoBinary stream) {
        // Here the stream's leading bytes decide the format, and the extension only picks the
        // variant. For example, a stream matching the PPTX bytes under a name whose extension is
        // POT yields 304, because the PPTX branch checks only POTX and PPSX.
        ShowFileFormat format = getShowFileFormatType(stream);
        ShowFileExtension extension = ShowFileExtension.get(fileName);
        if (format == PPT) {
            return ShowFileExtension.POT.equals(extension) ? 302 : ShowFileExtension.PPS
                    .equals(extension) ? 303 : 301;
        } else if (format == PPTX) {
            return ShowFileExtension.POTX.equals(extension) ? 305 : ShowFileExtension.PPSX
                    .equals(extension) ? 306 : 304;
        }
        return -1;
    }

    /**
     * Check the stream type and returns file format object
     * 
     * @param stream
     *            the stream of file
     * 
     * @return File format object
     * */
    public static ShowFileFormat getShowFileFormatType(RoBinary stream) {
        // The 8-byte PPT check runs before the 4-byte PPTX check. A stream matching neither yields
        // UNKNOWN, which makes both getDocumentFilterType overloads return -1.
        if (isPPT(stream)) {
            return PPT;
        }
        if (isPPTX(stream)) {
            return PPTX;
        }

        return UNKNOWN;
    }

    private static boolean isPPT(RoBinary stream) {
        try {
            // A null result, or fewer than 8 bytes copied, counts as no match. Any exception from
            // the copy is logged as a warning and also treated as no match.
            byte[] buf = stream.copyToBytes(0, 8);
            if (buf != null && buf.length == 8) {
                if ((buf[0] == -48) && (buf[1] == -49) && (buf[2] == 17) && (buf[3] == -32) && (buf[4] == -95)
                        && (buf[5] == -79) && (buf[6] == 26) && (buf[7] == -31)) {
                    return true;
                }
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return false;
    }

    private static boolean isPPTX(RoBinary stream) {
        try {
            // This follows the same rules as isPPT, but compares only the first 4 bytes.
            byte[] buf = stream.copyToBytes(0, 4);
            if (buf != null && buf.length == 4) {
                if ((buf[0] == 80) && (buf[1] == 75) && (buf[2] == 3) && (buf[3] == 4)) {
                    return true;
                }
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return false;
    }
}
