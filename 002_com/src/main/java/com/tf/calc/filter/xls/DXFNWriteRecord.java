/*
 * Serializes a DifferentialCellFormat as a binary block through an XlsWriter. write first calls
 * init, which resets two option words and sorts the format's properties by type into six instance
 * lists. setCfOptions then clears one option1 bit for each property present and sets a bit for
 * each nonempty group, and writeCfOptions emits both words. Each nonempty group is then packed
 * into bit fields, mostly through the writer's m_formatMgr, in the fixed order formats, fonts,
 * alignments, borders, patterns, protects. The lists and option words are instance state shared by
 * these steps, so init must run before the others on each call.
 */
package com.tf.calc.filter.xls;

import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.format.CellFormatBorderProperty;
import com.tf.spreadsheet.doc.format.CellFormatByteProperty;
import com.tf.spreadsheet.doc.format.CellFormatColorProperty;
import com.tf.spreadsheet.doc.format.CellFormatIntProperty;
import com.tf.spreadsheet.doc.format.CellFormatProperty;
import com.tf.spreadsheet.doc.format.CellFormatShortProperty;
import com.tf.spreadsheet.doc.format.CellFormatStringProperty;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.util.CVColor;
import com.tf.spreadsheet.filter.biff.FormatManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DXFNWriteRecord {

    /**
     * The six lists are created once here and reused; initCellFormatProperties clears them before
     * each refill, so one instance can serialize many formats in turn.
     */
    public DXFNWriteRecord(XlsWriter writer) {
        this.x = writer;

        this.formats     = new ArrayList<>();
        this.fonts       = new ArrayList<>();
        this.alignments  = new ArrayList<>();
        this.borders     = new ArrayList<>();
        this.patterns    = new ArrayList<>();
        this.protects    = new ArrayList<>();
    }

    /**
     * The option words always come first. Each group writer then runs only when its list is
     * nonempty, which matches the group-present bits that setCfOptions sets in option1.
     */
    public void write(DifferentialCellFormat format) throws IOException {
        init(format);
        // init does not clear the lists for a null format, but this branch reads none of them, so
        // entries left from an earlier call are not written.
        if (format == null) {
            writeCfOptions();
        } else {
            // setCfOptions must follow init, because it reads the lists init just filled and edits
            // the option1 value init just reset.
            setCfOptions();
            writeCfOptions();
            if (this.formats.size() > 0) {
                writeFormats();
            }
            if (this.fonts.size() > 0) {
                writeFonts();
            }
            if (this.alignments.size() > 0) {
                writeAlignments();
            }
            if (this.borders.size() > 0) {
                writeBorders();
            }
            if (this.patterns.size() > 0) {
                writePatterns();
            }
            if (this.protects.size() > 0) {
                writeProtects();
            }
        }
    }

    /**
     * Packs the two protection flags into one short: type 43 sets bit 0 and type 44 sets bit 1,
     * each only when its byte value is exactly 1. For example, both at 1 give 3, while a value of
     * 0 or 2 leaves the bit clear.
     */
    protected final void writeProtects() {
        int i = 0;
        for (int j = 0; j < this.protects.size(); j++) {
            switch (this.protects.get(j).getType()) {
            case 43:
                if (((CellFormatByteProperty)this.protects.get(j)).getValue() == 1) {
                    i |= 0x1;
                }
                break;
            case 44:
                if (((CellFormatByteProperty)this.protects.get(j)).getValue() == 1) {
                    i |= 0x2;
                }
                break;
            }
        }
        this.x.write((short)i);
    }

    /**
     * Packs the pattern group into one int: the type 0 pattern index goes in bits 10 to 15, and
     * the palette indexes of the type 1 and type 2 colors go in bits 16 to 22 and 23 to 29. For
     * example, pattern index 1 and a type 1 color at palette 10 give (1 << 10) | (10 << 16) =
     * 0xA0400. Types 3 and 4 are grouped here but match no case.
     */
    protected final void writePatterns() {
        int i = 0;
        for (int j = 0; j < this.patterns.size(); j++) {
            CellFormatColorProperty colorProperty;
            switch (this.patterns.get(j).getType()) {
            case 0:
                CellFormatByteProperty byteProperty = (CellFormatByteProperty)this.patterns.get(j);
                // The mask keeps six bits, so a larger index is cut short instead of spilling into
                // the color field at bit 16.
                i |= (this.x.m_formatMgr.getIndexPattern(byteProperty.getValue()) & 0x3F) << 10;
                break;
            case 1:
                colorProperty = (CellFormatColorProperty)this.patterns.get(j);
                // Only colors of type 1 are mapped to a palette index; any other color type leaves
                // its 7-bit field zero.
                if (colorProperty.getColor().type == 1) {
                    i |= (this.x.m_formatMgr.getPaletteIndex(colorProperty.getColor().value) & 0x7F) << 16;
                }
                break;
            case 2:
                colorProperty = (CellFormatColorProperty)this.patterns.get(j);
                if (colorProperty.getColor().type == 1) {
                    i |= (this.x.m_formatMgr.getPaletteIndex(colorProperty.getColor().value) & 0x7F) << 23;
                }
                break;
            }
        }
        this.x.write(i);
    }

    /**
     * Writes two ints. The first holds the style nibbles of types 8, 9, 6 and 7 in bits 0 to 3, 4
     * to 7, 8 to 11 and 12 to 15, the colors of types 8 and 9 in bits 16 to 22 and 23 to 29, bit
     * 31 for types 11 to 13 and bit 30 for type 14. The second holds the colors of types 6, 7 and
     * 10 in bits 0 to 6, 7 to 13 and 14 to 20, and the type 10 style in bits 21 to 24.
     */
    protected final void writeBorders() {
        int i = 0;
        int j = 0;
        int k;
        CellFormatBorderProperty borderProperty;
        for (k = 0; k < this.borders.size(); k++) {
            switch (this.borders.get(k).getType()) {
            case 6:
                borderProperty = (CellFormatBorderProperty)this.borders.get(k);

                i |= (this.x.m_formatMgr.getBorderIndex(borderProperty.getBorder()) & 0xF) << 8;
                // As with patterns, a border color that is not type 1 leaves its color field zero
                // while the style nibble is still written.
                if (borderProperty.getColor().type == 1) {
                    j |= this.x.m_formatMgr.getPaletteIndex(borderProperty.getColor().value) & 0x7F;
                }
                break;
            case 7:
                borderProperty = (CellFormatBorderProperty)this.borders.get(k);

                i |= (this.x.m_formatMgr.getBorderIndex(borderProperty.getBorder()) & 0xF) << 12;
                if (borderProperty.getColor().type == 1) {
                    j |= (this.x.m_formatMgr.getPaletteIndex(borderProperty.getColor().value) & 0x7F) << 7;
                }
                break;
            case 8:
                borderProperty = (CellFormatBorderProperty)this.borders.get(k);

                i |= this.x.m_formatMgr.getBorderIndex(borderProperty.getBorder()) & 0xF;
                if (borderProperty.getColor().type == 1) {
                    i |= (this.x.m_formatMgr.getPaletteIndex(borderProperty.getColor().value) & 0x7F) << 16;
                }
                break;
            case 9:
                borderProperty = (CellFormatBorderProperty)this.borders.get(k);

                i |= (this.x.m_formatMgr.getBorderIndex(borderProperty.getBorder()) & 0xF) << 4;
                if (borderProperty.getColor().type == 1) {
                    i |= (this.x.m_formatMgr.getPaletteIndex(borderProperty.getColor().value) & 0x7F) << 23;
                }
                break;
            case 10:
                borderProperty = (CellFormatBorderProperty)this.borders.get(k);

                j |= (this.x.m_formatMgr.getBorderIndex(borderProperty.getBorder()) & 0xF) << 21;
                if (borderProperty.getColor().type == 1) {
                    j |= (this.x.m_formatMgr.getPaletteIndex(borderProperty.getColor().value) & 0x7F) << 14;
                }
                break;
            case 11:
            case 12:
            case 13:
                // -2147483648 is bit 31 alone, so types 11, 12 and 13 share one flag, set by their
                // presence without reading the property's value.
                i |= -2147483648;
                break;
            case 14:
                // 0x40000000 is bit 30; it is also set by presence alone, whatever the property
                // holds.
                i |= 0x40000000;
                break;
            }
        }

        this.x.write(i);
        this.x.write(j);
    }

    /**
     * Writes two ints. The first packs horizontal alignment in bits 0 to 2, type 20 at bit 3,
     * vertical alignment in bits 4 to 6, type 21 at bit 7, the type 17 rotation in bits 8 to 15,
     * indent in bits 16 to 19, types 22 and 23 at bits 20 and 21, and type 19 in bits 22 and 23.
     * The second is the raw type 42 value, or 0 when it is absent.
     */
    protected final void writeAlignments() {
        int i = 0;
        int j = 0;
        int k;
        CellFormatByteProperty byteProperty;
        for (k = 0; k < this.alignments.size(); k++) {
            switch (this.alignments.get(k).getType()) {
            case 15:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                i |= this.x.m_formatMgr.getIndexHAlignment(byteProperty.getValue()) & 0x7;
                break;
            case 16:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                i |= (this.x.m_formatMgr.getIndexVAlignment(byteProperty.getValue()) & 0x7) << 4;
                break;
            case 17:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                // The byte is widened to short for getRotation, and the result is masked to eight
                // bits.
                i |= (this.x.m_formatMgr.getRotation((short)byteProperty.getValue()) & 0xFF) << 8;
                break;
            case 18:
                CellFormatShortProperty shortProperty = (CellFormatShortProperty)this.alignments.get(k);
                i |= (this.x.m_formatMgr.getIndent(shortProperty.getValue()) & 0xF) << 16;
                break;
            case 19:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                // Type 19 also goes through getRotation, but only the low two bits of its result
                // are kept.
                i |= (this.x.m_formatMgr.getRotation((short)byteProperty.getValue()) & 0x3) << 22;
                break;
            case 20:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                // These four flag types set their bit only for the value 1. For example, type 20
                // at 1 and type 22 at 1 add 8 and 1048576 (bit 20), giving 0x100008.
                if (byteProperty.getValue() == 1) {
                    i |= 8;
                }
                break;
            case 21:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                if (byteProperty.getValue() == 1) {
                    i |= 128;
                }
                break;
            case 22:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                if (byteProperty.getValue() == 1) {
                    i |= 1048576;
                }
                break;
            case 23:
                byteProperty = (CellFormatByteProperty)this.alignments.get(k);
                if (byteProperty.getValue() == 1) {
                    i |= 2097152;
                }
                break;
            case 42:
                // A later type 42 entry replaces an earlier one, because the value is assigned and
                // not OR-ed in.
                j = ((CellFormatShortProperty)this.alignments.get(k)).getValue();
            }
        }

        this.x.write(i);
        this.x.write(j);
    }

    /**
     * Writes a fixed-size font block. It holds a length byte, a 63-byte name area, then the
     * numeric fields in a set order. Flags underlineUnset, superSubUnset and weightUnset start at
     * 1 and drop to 0 when the matching property is present, so 1 means the field is not set.
     */
    protected final void writeFonts() throws IOException {
        String fontName = null;

        // Height stays -1 when no type 36 property is present, and that -1 is written as it is.
        int height = -1;
        int styleBits = 0;
        short weight = 0;
        short superSub = 0;
        int underline = 0;
        // Charset and family are kept shifted and shifted back when written, so only their low
        // byte reaches the output.
        int shiftedCharset = 0;
        int shiftedFamily = 0;
        // styleUnsetBits starts at 154, which has bits 1, 3, 4 and 7 set. Types 28 and 29 clear
        // bits 1 and 7 to mark those attributes as present. The remaining bits stay set.
        int styleUnsetBits = 154;

        int underlineUnset = 1;
        int superSubUnset = 1;
        int weightUnset = 1;

        CVColor color = null;
        Object property = null;
        // When a type repeats, the last entry wins. Types 30 to 34 all feed the charset field, so
        // the last of them decides its value.
        for (int i = 0; i < this.fonts.size(); i++)
            switch (this.fonts.get(i).getType()) {
            case 25:
                weight = ((CellFormatShortProperty)this.fonts.get(i)).getValue();

                weightUnset = 0;

                break;
            case 27:
                superSub = ((CellFormatShortProperty)this.fonts.get(i)).getValue();

                superSubUnset = 0;

                break;
            case 26:
                // Underline is masked to its low byte because it is written as a single byte.
                underline = ((CellFormatShortProperty)this.fonts.get(i)).getValue() & 0xFF;

                underlineUnset = 0;

                break;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                property = (CellFormatByteProperty)this.fonts.get(i);

                shiftedCharset = ((CellFormatByteProperty)property).getValue() << 16;
                break;
            case 35:
                property = (CellFormatByteProperty)this.fonts.get(i);

                shiftedFamily = ((CellFormatByteProperty)property).getValue() << 8;
                break;
            case 28:
                property = (CellFormatByteProperty)this.fonts.get(i);
                if (((CellFormatByteProperty)property).getValue() == 1) {
                    styleBits |= 2;
                }
                styleUnsetBits &= -3;
                break;
            case 29:
                property = (CellFormatByteProperty)this.fonts.get(i);
                if (((CellFormatByteProperty)property).getValue() == 1) {
                    styleBits |= 128;
                }
                styleUnsetBits &= -129; break;
            case 24:
                property = (CellFormatStringProperty)this.fonts.get(i);
                fontName = ((CellFormatStringProperty)property).getValue();
                // An empty name is treated as absent, so it takes the zero-length path below.
                if ((fontName != null) && (fontName.length() == 0)) {
                    fontName = null;
                }
                break;
            case 5:
                property = (CellFormatColorProperty)this.fonts.get(i);
                color = ((CellFormatColorProperty)property).getColor();

                break;
            case 36:
                property = (CellFormatIntProperty)this.fonts.get(i);
                height = ((CellFormatIntProperty)property).getValue();

            }
        // With no name, the length byte is 0 and all 63 bytes are skipped, so the following fields
        // sit at the same offset as when a name is present.
        if (fontName == null) {
            this.x.write((byte)0);
            this.x.skip(63);
        } else {
            // The length byte holds the character count, cast to a byte, while the padding below
            // comes from the encoded byte count, so the two can differ for multibyte encodings.
            this.x.write((byte)fontName.length());
            int nameStart = this.x.getOffset();

            CVEncodedUnicodeString encodedString = new CVEncodedUnicodeString(fontName, null, -1, -1);

            this.x.writeUnicode(encodedString, 1, this.x.m_strFileEncoding, false);

            // nameLength is the number of bytes the name actually took. For example, a 5-byte
            // encoding leaves 58 bytes of padding, so the area always totals 63.
            int nameLength = this.x.getOffset() - nameStart;
            this.x.skip(63 - nameLength);
        }
        this.x.write(height);

        this.x.write(styleBits);
        this.x.write(weight);
        this.x.write(superSub);
        this.x.write((byte)underline);
        this.x.write((byte)(shiftedFamily >> 8));
        this.x.write((byte)(shiftedCharset >> 16));
        this.x.skip(1, 0);
        // A missing color, or a color that is not type 1, is written as -1; otherwise the palette
        // index from m_formatMgr is widened to int.
        if ((color == null) || (color.type != 1)) {
            this.x.write(-1);
        } else {
            this.x.write((int)this.x.m_formatMgr.getPaletteIndex(color.value));
        }
        this.x.skip(4, 0);

        // For a font group that holds only a weight, these lines write 154, then 1, 1 and 0.
        // Adding a type 28 entry turns 154 into 152, since bit 1 is cleared.
        this.x.write(styleUnsetBits);
        this.x.write(superSubUnset != 0 ? 1 : 0);
        this.x.write(underlineUnset != 0 ? 1 : 0);
        this.x.write(weightUnset != 0 ? 1 : 0);

        this.x.skip(4, 0);
        // The block ends with fixed values that no property changes: 0, 2147483647 and the short
        // 1.
        this.x.write(0);
        this.x.write(2147483647);
        this.x.write((short)1);
    }

    /**
     * Type 41 writes a 16-bit word holding its value shifted left 8. For example, value 3 writes
     * 0x0300. Type 38 writes a length-prefixed string. initCellFormatProperties keeps only one of
     * them, type 38 when both are present.
     */
    protected final void writeFormats() throws IOException {
        for (int i = 0; i < this.formats.size(); i++) {
            int j;
            CVEncodedUnicodeString encodedString;
            switch (this.formats.get(i).getType()) {
            case 38:
                String str = ((CellFormatStringProperty)this.formats.get(i)).getValue();

                // Two bytes are reserved for the length, and the string is written after them. The
                // measured byte count, these two bytes included, is then patched back at offset k.
                // The length therefore counts encoded bytes, not characters.
                int k = this.x.getOffset();
                this.x.skip(2);
                j = this.x.getOffset();

                encodedString = new CVEncodedUnicodeString(str, null, -1, -1);

                this.x.writeUnicode(encodedString, 2, this.x.m_strFileEncoding, true);

                // For example, if the encoded string takes 10 bytes, m is 12, and 12 is written as
                // a short back at k over the two reserved bytes.
                int m = this.x.getOffset() - k;
                this.x.write((short)m, k);
                break;
            case 41:
                j = ((CellFormatShortProperty)this.formats.get(i)).getValue() << 8;
                this.x.write((short)j);
            }
        }
    }

    /**
     * Writes option1 as an int and option2 narrowed to a short. It relies on init having reset
     * both values, and on setCfOptions having run when the format is not null.
     */
    protected final void writeCfOptions() {
        this.x.write(this.option1);
        this.x.write((short)this.option2);
    }

    /**
     * Each property present clears its own bit in option1, which init starts at 0x3FFFFF, and each
     * nonempty group sets a presence bit: 25 for formats, 26 fonts, 27 alignments, 28 borders, 29
     * patterns and 30 protects. For example, a format holding only a type 15 alignment turns
     * 0x3FFFFF into 0x3FFFFE, then into 0x83FFFFE.
     */
    protected final void setCfOptions() {
        int i;
        if (this.formats.size() > 0) {
            for (i = 0; i < this.formats.size(); i++) {
                switch (this.formats.get(i).getType()) {
                case 38:
                    // Either number format type clears bit 19 (-524289 is ~0x80000); only the
                    // string type also sets bit 0 of option2, turning 0x8002 into 0x8003.
                    this.option1 &= -524289;
                    this.option2 |= 1;
                    break;
                case 41:
                    this.option1 &= -524289;
                }

            }

            this.option1 |= 33554432;
        }

        if (this.fonts.size() > 0) {
            // Fonts set only the group bit here; the font block carries its own per-attribute
            // unset flags.
            this.option1 |= 67108864;
        }
        if (this.alignments.size() > 0) {
            for (i = 0; i < this.alignments.size(); i++) {
                switch (this.alignments.get(i).getType()) {
                // Alignment types clear single bits: 15 clears bit 0, 16 bit 1, 20 bit 2, 17 bit
                // 3, 21 bit 4, 18 bit 5, 22 bit 6 and 23 bit 7, while 19 clears bit 31. Type 42
                // clears nothing.
                case 15:
                    this.option1 &= -2;
                    break;
                case 16:
                    this.option1 &= -3;
                    break;
                case 17:
                    this.option1 &= -9;
                    break;
                case 18:
                    this.option1 &= -33;
                    break;
                case 19:
                    this.option1 &= 2147483647;
                    break;
                case 20:
                    this.option1 &= -5;
                    break;
                case 21:
                    this.option1 &= -17;
                    break;
                case 22:
                    this.option1 &= -65;
                    break;
                case 23:
                    this.option1 &= -129;
                }

            }

            this.option1 |= 134217728;
        }

        if (this.borders.size() > 0) {
            for (i = 0; i < this.borders.size(); i++) {
                switch (this.borders.get(i).getType()) {
                // Border types clear bits 10 to 15: 8 clears 10, 9 clears 11, 6 clears 12, 7
                // clears 13, 14 clears 14 and 13 clears 15. Types 10, 11 and 12 clear none.
                case 6:
                    this.option1 &= -4097;
                    break;
                case 9:
                    this.option1 &= -2049;
                    break;
                case 7:
                    this.option1 &= -8193;
                    break;
                case 8:
                    this.option1 &= -1025;
                    break;
                case 13:
                    this.option1 &= -32769;
                    break;
                case 14:
                    this.option1 &= -16385;
                }

            }

            this.option1 |= 268435456;
        }

        if (this.patterns.size() > 0) {
            for (i = 0; i < this.patterns.size(); i++) {
                switch (this.patterns.get(i).getType()) {
                // Pattern types 0, 1 and 2 clear bits 16, 17 and 18; types 3 and 4 clear none.
                case 0:
                    this.option1 &= -65537;
                    break;
                case 1:
                    this.option1 &= -131073;
                    break;
                case 2:
                    this.option1 &= -262145;
                }

            }

            this.option1 |= 536870912;
        }

        if (this.protects.size() > 0) {
            for (i = 0; i < this.protects.size(); i++) {
                switch (this.protects.get(i).getType()) {
                // Protection types 43 and 44 clear bits 8 and 9.
                case 43:
                    this.option1 &= -257;
                    break;
                case 44:
                    this.option1 &= -513;
                }

            }

            this.option1 |= 1073741824;
        }
    }

    /**
     * Resets option1 to 0x3FFFFF (bits 0 to 21 set) and option2 to 0x8002 before each write, so
     * bits cleared for one format do not carry into the next.
     */
    protected final void init(DifferentialCellFormat format) {
        this.option1 = 4194303;
        this.option2 = 32770;
        if (format != null)
            initCellFormatProperties(format.iterator());
    }

    /**
     * Clears and refills all six groups. Types not listed in any case are dropped.
     * Type 37 is placed in fonts, but writeFonts ignores it.
     */
    protected final void initCellFormatProperties(Iterator<CellFormatProperty> iterator) {
        this.formats.clear();
        this.fonts.clear();
        this.alignments.clear();
        this.borders.clear();
        this.patterns.clear();
        this.protects.clear();

        // Each property goes to one group at most. Order within a group follows the iterator,
        // which decides which entry wins wherever a writer lets a later entry override an earlier
        // one.
        while (iterator.hasNext()) {
            CellFormatProperty property = iterator.next();
            switch (property.getType()) {
            case 38:
            case 41:
                // One number format is written: the string (type 38, sorted first) when present.
                if (this.formats.isEmpty())
                    this.formats.add(property);
                break;
            case 5:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                this.fonts.add(property);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 42:
                this.alignments.add(property);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                this.borders.add(property);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                this.patterns.add(property);
                break;
            case 43:
            case 44:
                this.protects.add(property);
            }

        }
    }

    /**
     * The writer that every method emits to; its m_formatMgr maps property values to the indexes
     * packed into the bit fields.
     */
    protected XlsWriter x = null;

    /**
     * One list per output group, filled by initCellFormatProperties and read by setCfOptions and
     * the group writers.
     */
    protected List<CellFormatProperty> formats = null;
    protected List<CellFormatProperty> fonts = null;
    protected List<CellFormatProperty> alignments = null;
    protected List<CellFormatProperty> borders = null;
    protected List<CellFormatProperty> patterns = null;
    protected List<CellFormatProperty> protects = null;
    /**
     * Option words written first by writeCfOptions; option1 carries the per-attribute bits and the
     * group-present bits.
     */
    private int option1;
    private int option2; }
