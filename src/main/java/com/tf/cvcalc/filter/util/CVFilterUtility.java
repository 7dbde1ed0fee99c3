package com.tf.cvcalc.filter.util;

import com.seltatec.io.RoBinary;
import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;

import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Helpers the spreadsheet filters share: finding which filter reads a file, placing pictures on
 * the cell grid, and tying comments to their note shapes after a sheet is read.
 */
public final class CVFilterUtility {

    /** Excel 97 and later workbook (BIFF8). */
    public static final int FILTER_XLS = 201;
    /** Office Open XML workbook. */
    public static final int FILTER_XLSX = 202;
    /** Excel 5.0/95 and older workbook, which is not read. */
    public static final int FILTER_OLD_XLS = 204;
    /** Comma separated text. */
    public static final int FILTER_CSV = 211;
    /** Tab separated text. */
    public static final int FILTER_TXT = 212;

    /**
     * The signatures getFilterID looks for at the start of the file: a compound file's first, then
     * a zip package's.
     */
    private static final byte[] OLE2_MAGIC = {(byte) 0xD0, (byte) 0xCF, (byte) 0x11, (byte) 0xE0,
        (byte) 0xA1, (byte) 0xB1, (byte) 0x1A, (byte) 0xE1};
    private static final byte[] ZIP_MAGIC = {0x50, 0x4B, 0x03, 0x04};

    private CVFilterUtility() {
    }

    private static boolean startsWith(RoBinary binary, byte[] magic) {
        // A null binary, or one shorter than the signature, cannot match, so get(i) is never asked
        // for a byte past the end.
        if (binary == null || binary.getSize() < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if (binary.get(i) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The filter that reads the file: a compound file is an Excel workbook (an old one when it has
     * no BIFF8 stream), a zip package an Office Open XML workbook, and anything else text, tab
     * separated unless the name ends with .csv.
     *
     * @throws IllegalArgumentException when there is nothing to read
     */
    public static int getFilterID(String filePath, RoBinary binary, DocumentSession session) {
        // An empty file has no signature to go by, so it is refused instead of being read as empty
        // text.
        if (binary == null || binary.getSize() == 0) {
            throw new IllegalArgumentException("empty document: " + filePath);
        }
        if (startsWith(binary, OLE2_MAGIC)) {
            // Both Excel generations use the compound file; only the streams inside tell them
            // apart.
            return isLowerXls(binary) ? FILTER_OLD_XLS : FILTER_XLS;
        }
        if (startsWith(binary, ZIP_MAGIC)) {
            return FILTER_XLSX;
        }
        // Signatures win over the name; the name decides only for files with neither, and a
        // missing path counts as a name with no extension.
        String name = filePath == null ? "" : filePath.toLowerCase();
        if (name.endsWith(".xls") || name.endsWith(".xlt")) {
            // an xls name on something that is no compound file: let the BIFF reader report it
            return FILTER_XLS;
        }
        if (name.endsWith(".xlsx") || name.endsWith(".xlsm") || name.endsWith(".xltx")) {
            return FILTER_XLSX;
        }
        // For example, "Data.CSV" gives FILTER_CSV and "data.dat" gives FILTER_TXT.
        return name.endsWith(".csv") ? FILTER_CSV : FILTER_TXT;
    }

    /**
     * Whether the compound file holds a workbook older than Excel 97: it has a "Book" stream and
     * no "Workbook" stream. Anything that cannot be read as a compound file is not.
     */
    public static boolean isLowerXls(RoBinary binary) {
        // The method is public and may be given any binary, so the signature is checked again.
        if (!startsWith(binary, OLE2_MAGIC)) {
            return false;
        }
        InputStream in = null;
        try {
            in = binary.createInputStream();
            POIFSFileSystem fs = new POIFSFileSystem(in);
            try {
                DirectoryNode root = fs.getRoot();
                // Both spellings of each stream name are accepted.
                boolean biff8 = root.hasEntry("Workbook") || root.hasEntry("WORKBOOK");
                boolean old = root.hasEntry("Book") || root.hasEntry("BOOK");
                // A file holding both streams counts as BIFF8.
                return !biff8 && old;
            } finally {
                // The file system is closed before the stream it was read from.
                fs.close();
            }
        } catch (IOException e) {
            // Any failure to read the compound file counts as not old, so getFilterID answers
            // FILTER_XLS.
            return false;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /** The width of the column; in pixels when inPixels is set, otherwise in points. */
    public static int getColWidth(CVSheet sheet, int col, boolean inPixels) {
        int pixels = sheet.getColInfoMgr().getColWidth(col);
        return inPixels ? pixels : com.tf.spreadsheet.doc.util.CVUnitConverter.pointFromPixel(pixels, true);
    }

    /** The column the x position (in pixels from the sheet's left) falls in, and the offset in it. */
    public static CVCoordinate getCVCoordinateX(CVSheet sheet, int x) {
        int maxCol = sheet.getBook().getMaxCol();
        int start = 0;
        int col = 0;
        // For example, with columns 64 pixels wide and x = 150, columns 0 and 1 end at 128, giving
        // column 2 with offset 22.
        for (; col < maxCol; col++) {
            int width = getColWidth(sheet, col, true);
            if (x < start + width) {
                break;
            }
            start += width;
        }
        // Past the last column, col stays maxCol and the offset is measured from that column's
        // start; a negative x gives column 0 with offset 0.
        return new CVCoordinate(col, Math.max(0, x - start));
    }

    /** The row the y position (in pixels from the sheet's top) falls in, and the offset in it. */
    public static CVCoordinate getCVCoordinateY(CVSheet sheet, int y) {
        int maxRow = sheet.getBook().getMaxRow();
        int start = 0;
        int row = 0;
        // The same walk as getCVCoordinateX, over row heights in pixels.
        for (; row < maxRow; row++) {
            int height = sheet.getRowHeightInPixels(row);
            if (y < start + height) {
                break;
            }
            start += height;
        }
        return new CVCoordinate(row, Math.max(0, y - start));
    }

    /**
     * Gives each comment of the sheet the note shape its object id names (the shape's id), and
     * the shape its comment.
     */
    public static void linkCommentWithShape(CVSheet sheet) {
        CVCommentMgr commentMgr = sheet.getCommentMgr();
        IShapeList shapes = sheet.getShapeList();
        // Without comments or shapes there is nothing to link.
        if (commentMgr == null || shapes == null || commentMgr.getCommentCount() == 0) {
            return;
        }
        for (Iterator<CVComment> it = commentMgr.getAllComments(); it.hasNext();) {
            CVComment comment = it.next();
            // Comments already tied to a shape, or with a negative object id, are left alone, so a
            // second call links nothing again.
            if (comment.shape != null || comment.objID < 0) {
                continue;
            }
            for (int i = 0; i < shapes.size(); i++) {
                IShape shape = shapes.get(i);
                // The first shape with the id wins; later shapes with the same id are not looked
                // at.
                if (shape.getShapeID() == comment.objID) {
                    comment.shape = shape;
                    // Only a CVAutoShape is told its comment; any other shape is linked one way
                    // only.
                    if (shape instanceof CVAutoShape) {
                        ((CVAutoShape) shape).setCVComment(comment);
                    }
                    break;
                }
            }
        }
    }
}
