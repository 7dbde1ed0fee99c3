package com.tf.drawing.filter;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.zip.DeflaterOutputStream;

/**
 * Helpers of the binary drawing format: little-endian reading from byte values (one byte in each
 * int), writing to character streams (one byte in each char), record creation and record length
 * computation.
 */
public final class DFUtil {

    private DFUtil() {
    }

    /** Signed 2-byte value from its low and high bytes. */
    public static short readSInt2(int low, int high) {
        // Only the low 8 bits of each value count, and the cast to short supplies the sign. For
        // example, low 0xFE and high 0xFF give 0xFFFE, which is -2.
        return (short) ((low & 0xFF) | ((high & 0xFF) << 8));
    }

    public static short readSInt2(int[] data, int pos) {
        return readSInt2(data[pos], data[pos + 1]);
    }

    public static short readSInt2(MAtom atom, int pos) {
        return readSInt2(atom.data, pos);
    }

    /** Signed 4-byte value from its bytes, lowest first. */
    public static int readSInt4(int b0, int b1, int b2, int b3) {
        // Four bytes fill the int, so the top byte's high bit is the sign and no extension is
        // needed. For example, four 0xFF bytes give -1.
        return (b0 & 0xFF) | ((b1 & 0xFF) << 8) | ((b2 & 0xFF) << 16) | ((b3 & 0xFF) << 24);
    }

    public static int readSInt4(byte b0, byte b1, byte b2, byte b3) {
        // Widening a byte sign-extends it (0x80 becomes -128), but the masks in readSInt4 keep
        // only the low 8 bits, so the result matches the unsigned byte.
        return readSInt4((int) b0, (int) b1, (int) b2, (int) b3);
    }

    public static int readSInt4(int[] data, int pos) {
        return readSInt4(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]);
    }

    public static int readSInt4(MAtom atom, int pos) {
        return readSInt4(atom.data, pos);
    }

    /** Unsigned 4-byte value. */
    public static long readUInt4(int[] data, int pos) {
        // The mask undoes the sign: four 0xFF bytes give 4294967295 instead of -1.
        return readSInt4(data, pos) & 0xFFFFFFFFL;
    }

    /**
     * Signed little-endian value of as many bytes as the array holds (up to four).
     */
    public static int readInt(int[] bytes) {
        int value = 0;
        // Going from the last index down leaves the last byte in the top bits. For example, {0x34,
        // 0x12} gives 0x1234.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        int bits = bytes.length * 8;
        // An empty array gives 0. With more than four bytes, the higher ones shift out and only
        // indices 0 to 3 remain, with no extension. For example, {0x00, 0x80} gives -32768 and
        // {0xFF} gives -1.
        if (bits > 0 && bits < 32) {
            // sign extension
            value = (value << (32 - bits)) >> (32 - bits);
        }
        return value;
    }

    public static void writeSInt2(Writer writer, int value) {
        try {
            // Each char written carries one byte, 0 to 255. The IOException is rethrown unchecked
            // so that callers need no throws clause.
            writer.write(value & 0xFF);
            writer.write((value >> 8) & 0xFF);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeSInt4(Writer writer, int value) {
        try {
            writer.write(value & 0xFF);
            writer.write((value >> 8) & 0xFF);
            writer.write((value >> 16) & 0xFF);
            writer.write((value >> 24) & 0xFF);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeUInt4(Writer writer, long value) {
        // Only the low 32 bits are written, so values from 0 to 0xFFFFFFFF survive the cast.
        writeSInt4(writer, (int) value);
    }

    public static void writeSInt4(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
        out.write((value >> 24) & 0xFF);
    }

    /**
     * Sets the length of the container, and of every container inside it, to the sum of its
     * children's lengths plus their 8-byte headers.
     */
    public static void recordLength(MContainer container) {
        // Only the first getChildCount() entries of the array are counted. A child container is
        // measured before its length is read, so lengths are filled in bottom-up. For example,
        // atoms of 10 and 4 bytes give 8 + 10 + 8 + 4 = 30.
        long length = 0;
        MRecord[] children = container.getChildren();
        for (int i = 0; i < container.getChildCount(); i++) {
            MRecord child = children[i];
            if (child instanceof MContainer) {
                recordLength((MContainer) child);
            }
            length += 8 + child.getRecordLength();
        }
        container.setRecordLength(length);
    }

    /**
     * Creates an empty record of the given type, with a header of that type.
     *
     * @param session used by the records that keep picture data
     */
    public static MRecord createRecord(int type, DocumentSession session) {
        // Types that are neither listed nor in the ranges below become plain atoms, so no type is
        // rejected.
        switch (type) {
        case 61446:
            return new MsofbtDgg(new MHeader(0, 0, type, 0));
        case 61447:
            return new MsofbtBSE(new MHeader(2, 0, type, 36));
        case 61448:
            return new MsofbtDg(new MHeader(0, 0, type, 8));
        case 61449:
            return new MsofbtSpgr(new MHeader(1, 0, type, 16));
        case 61450:
            return new MsofbtSp(new MHeader(2, 0, type, 8));
        case 61451:
            return new MsofbtOPT(new MHeader(3, 0, type, 0), session);
        case 61455:
            return new MsofbtChildAnchor(new MHeader(0, 0, type, 16));
        case 61456:
            return new MsofbtClientAnchor(new MHeader(0, 0, type, 0));
        case 61457:
            return new MAtom(new MHeader(0, 0, type, 0));
        case 61458:
            return new MsofbtConnectorRule(new MHeader(1, 0, type, 24));
        case 61726:
            return new MsofbtSplitMenuColors(new MHeader(0, 4, type, 16));
        case 61730:
            return new MsofbtExOPT(new MHeader(3, 0, type, 0), session);
        default:
            // This range is tested only after the listed cases, so a listed type never becomes a
            // blip.
            if (type >= 61464 && type <= 61719) {
                // blip records, with the instance that tells the picture type when read back
                MsofbtBlip blip = new MsofbtBlip(new MHeader(0, 0, type, 0), session);
                blip.setInstance();
                return blip;
            }
            if (type >= 61440 && type <= 61445) {
                // OfficeArt containers
                return new MContainer(new MHeader(15, 0, type, 0));
            }
            return new MAtom(new MHeader(0, 0, type, 0));
        }
    }

    /**
     * Compresses picture data (metafiles are kept deflated in blip records).
     *
     * @param imageType the TF image type of the data
     */
    public static RoBinary addToZip(RoBinary imageData, int imageType, DocumentSession session) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // close() finishes the deflate stream and writes its trailer. Reading out before the
            // close would miss the tail of the data.
            DeflaterOutputStream zip = new DeflaterOutputStream(out);
            imageData.writeTo(zip);
            zip.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return RoBinary.createRoBinary(session, out.toByteArray());
    }

    /**
     * Blip type of a BSE record (2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG, 7 DIB, 18 CMYK JPEG) to the TF
     * image type; -1 for types that have none.
     */
    public static int getTFImageType(int blipType) {
        // Blip types 5 and 18 both map to TF type 1, so the mapping cannot be reversed for them.
        switch (blipType) {
        case 2:
            return 7;
        case 3:
            return 2;
        case 4:
            return 10;
        case 5:
        case 18:
            return 1;
        case 6:
            return 4;
        case 7:
            return 6;
        default:
            return -1;
        }
    }
}
