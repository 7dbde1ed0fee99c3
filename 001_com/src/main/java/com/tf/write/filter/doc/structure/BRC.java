/*
 * Holds one border setting read from binary document data and turns its stored codes into values
 * the model uses. Callers fill an instance with setData, which unpacks two 16-bit words into line
 * width, type code, palette index, spacing and one-bit flags. Callers can instead use setNewData
 * and setBorderColor, which read an explicit RGB color followed by width and type bytes. The
 * getters then translate the raw fields: getBorderColor maps the palette index to a fixed
 * AutoableColor, getBorderType renumbers the type code into one continuous sequence, and
 * get_dptLineWidth scales the width depending on whether the type is a drawn line or a picture
 * border. setData leaves the RGB color untouched, and setNewData leaves the palette index, spacing
 * and flags untouched, so those fields keep whatever they held before. clone, isValid, toString
 * and the dump methods only read the fields.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Struct;

/**
 * BRC borderstyle struct
 */
public class BRC {

    /** BRC.brcType : no borderline*/
    public static final short  BRCTYPE_NONE                             = 0;
    /** BRC.brcType : single width solid line*/
    public static final short  BRCTYPE_SINGLE                           = 1;
    /** BRC.brcType : thick width solid line*/
    public static final short  BRCTYPE_THICK                            = 2;
    /** BRC.brcType : double solid line*/
    public static final short  BRCTYPE_DOUBLE                           = 3;
    /** BRC.brcType : hairline*/
    public static final short  BRCTYPE_HAIRLINE                         = 5;
    /** BRC.brcType : dot line*/
    public static final short  BRCTYPE_DOT                              = 6;
    /** BRC.brcType : dash line*/
    public static final short  BRCTYPE_DASH_LARGE_GAP                   = 7;
    /** BRC.brcType : = -.-. line*/
    public static final short  BRCTYPE_DOT_DASH                         = 8;
    /** BRC.brcType : = -..- line*/
    public static final short  BRCTYPE_DOT_DOT_DASH                     = 9;
    /** BRC.brcType : triple line*/
    public static final short  BRCTYPE_TRIPLE                           = 10;

    /**
     * Line styles 11 through 27 have no individual doc comments. getBorderType renumbers each of
     * them to its value minus two, and get_dptLineWidth treats every one of them as a width
     * counted in eighths. They are not declared in numeric order (23 comes after 24 and 25), but
     * both switches list them by number, so the declaration order has no effect.
     */
    public static final short  BRCTYPE_THIN_THICK_SMALL_GAP             = 11;
    public static final short  BRCTYPE_THICK_THIN_SMALL_GAP             = 12;
    public static final short  BRCTYPE_THIN_THICK_THIN_SMALL_GAP        = 13;
    public static final short  BRCTYPE_THIN_THICK_MEDIUM_GAP            = 14;
    public static final short  BRCTYPE_THICK_THIN_MEDIUM_GAP            = 15;
    public static final short  BRCTYPE_THIN_THICK_THIN_MEDIUM_GAP       = 16;
    public static final short  BRCTYPE_THIN_THICK_LARGE_GAP             = 17;
    public static final short  BRCTYPE_THICK_THIN_LARGE_GAP             = 18;
    public static final short  BRCTYPE_THIN_THICK_THIN_LARGE_GAP        = 19;
    public static final short  BRCTYPE_WAVE                             = 20;
    public static final short  BRCTYPE_DOUBLE_WAVE                      = 21;
    public static final short  BRCTYPE_DASH_SMALL_GAP                   = 22;
    public static final short  BRCTYPE_EMBOSS_3D                        = 24;
    public static final short  BRCTYPE_ENGRAVE_3D                       = 25;
    public static final short  BRCTYPE_DASH_DOT_STRIKED                 = 23;
    public static final short  BRCTYPE_OUTSET                           = 26;
    public static final short  BRCTYPE_INSET                            = 27;
    
    // Art page border graphics
    
    /**border graphics*/	
    public static final short  BRCTYPE_APPLES                           = 0x40;
    /**border graphics*/
    public static final short  BRCTYPE_ARCHED_SCALLOPS                  = 0x41;
    /**border graphics*/
    public static final short  BRCTYPE_BABY_PACIFIER                    = 0x42;
    /**border graphics*/
    public static final short  BRCTYPE_BABY_RATTLE                      = 0x43;
    /**border graphics*/
    public static final short  BRCTYPE_BALLOONS_3_COLORS                = 0x44;
    /**border graphics*/
    public static final short  BRCTYPE_BALLOONS_HOT_AIR                 = 0x45;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_BLACK_DASHES               = 0x46;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_BLACK_DOTS                 = 0x47;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_BLACK_SQUARES              = 0x48;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_THIN_LINES                 = 0x49;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_WHITE_DASHES               = 0x4a;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_WHITE_DOTS                 = 0x4b;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_WHITE_SQUARES              = 0x4c;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_WIDE_INLINE                = 0x4d;
    /**border graphics*/
    public static final short  BRCTYPE_BASIC_WIDE_MIDLINE               = 0x4e;
    /** border graphics*/
    public static final short  BRCTYPE_BASIC_WIDE_OUTLINE               = 0x4f;
    /** border graphics*/
    public static final short  BRCTYPE_BATS                             = 0x50;
    /**border graphics*/
    public static final short  BRCTYPE_BIRDS                            = 0x51;
    /**border graphics*/
    public static final short  BRCTYPE_BIRDS_FLIGHT                     = 0x52;
    /**border graphics*/
    public static final short  BRCTYPE_CABINS                           = 0x53;
    /**border graphics*/
    public static final short  BRCTYPE_CAKE_SLICE                       = 0x54;
    /**border graphics*/
    public static final short  BRCTYPE_CANDY_CORN                       = 0x55;
    /**border graphics*/
    public static final short  BRCTYPE_CELTIC_KNOTWORK                  = 0x56;
    /**border graphics*/
    public static final short  BRCTYPE_CERTIFICATE_BANNER               = 0x57;
    /**border graphics*/
    public static final short  BRCTYPE_CHAIN_LINK                       = 0x58;
    /**border graphics*/
    public static final short  BRCTYPE_CHAMPAGNE_BOTTLE                 = 0x59;
    /**border graphics*/
    public static final short  BRCTYPE_CHECKED_BAR_BLACK                = 0x5a;
    /**border graphics*/
    public static final short  BRCTYPE_CHECKED_BAR_COLOR                = 0x5b;
    /**border graphics*/
    public static final short  BRCTYPE_CHECKERED                        = 0x5c;
    /** border graphics*/
    public static final short  BRCTYPE_CHRISTMAS_TREE                   = 0x5d;
    /** border graphics*/
    public static final short  BRCTYPE_CIRCLES_LINES                    = 0x5e;
    /** border graphics*/
    public static final short  BRCTYPE_CIRCLES_RECTANGLES               = 0x5f;
    /** border graphics*/
    public static final short  BRCTYPE_CLASSICAL_WAVE                   = 0x60;
    /** border graphics*/
    public static final short  BRCTYPE_CLOCKS                           = 0x61;
    /** border graphics*/
    public static final short  BRCTYPE_COMPASS                          = 0x62;
    /** border graphics*/
    public static final short  BRCTYPE_CONFETTI                         = 0x63;
    /** border graphics*/
    public static final short  BRCTYPE_CONFETTI_GRAYS                   = 0x64;
    /** border graphics*/
    public static final short  BRCTYPE_CONFETTI_OUTLINE                 = 0x65;
    /** border graphics*/
    public static final short  BRCTYPE_CONFETTI_STREAMERS               = 0x66;
    /** border graphics*/
    public static final short  BRCTYPE_CONFETTI_WHITE                   = 0x67;
    /** border graphics*/
    public static final short  BRCTYPE_CORNER_TRIANGLES                 = 0x68;
    /** border graphics*/
    public static final short  BRCTYPE_COUPON_CUTOUT_DASHES             = 0x69;
    /** border graphics*/
    public static final short  BRCTYPE_COUPON_CUTOUT_DOTS               = 0x6a;
    /** border graphics*/
    public static final short  BRCTYPE_CRAZY_MAZE                       = 0x6b;
    /** border graphics*/
    public static final short  BRCTYPE_CREATURES_BUTTERFLY              = 0x6c;
    /** border graphics*/
    public static final short  BRCTYPE_CREATURES_FISH                   = 0x6d;
    /** border graphics*/
    public static final short  BRCTYPE_CREATURES_INSECTS                = 0x6e;
    /** border graphics*/
    public static final short  BRCTYPE_CREATURES_LADY_BUG               = 0x6f;
    /** border graphics*/
    public static final short  BRCTYPE_CROSS_STITCH                     = 0x70;
    /** border graphics*/
    public static final short  BRCTYPE_CUP                              = 0x71;
    /** border graphics*/
    public static final short  BRCTYPE_DECO_ARCH                        = 0x72;
    /** border graphics*/
    public static final short  BRCTYPE_DECO_ARCH_COLOR                  = 0x73;
    /** border graphics*/
    public static final short  BRCTYPE_DECO_BLOCKS                      = 0x74;
    /** border graphics*/
    public static final short  BRCTYPE_DIAMONDS_GRAY                    = 0x75;
    /** border graphics*/
    public static final short  BRCTYPE_DOUBLE_D                         = 0x76;
    /** border graphics*/
    public static final short  BRCTYPE_DOUBLE_DIAMONDS                  = 0x77;
    /** border graphics*/
    public static final short  BRCTYPE_EARTH_1                          = 0x78;
    /** border graphics*/
    public static final short  BRCTYPE_EARTH_2                          = 0x79;
    /** border graphics*/
    public static final short  BRCTYPE_ECLIPSING_SQUARES_1              = 0x7a;
    /** border graphics*/
    public static final short  BRCTYPE_ECLIPSING_SQUARES_2              = 0x7b;
    /** border graphics*/
    public static final short  BRCTYPE_EGG_BLACK                        = 0x7c;
    /** border graphics*/
    public static final short  BRCTYPE_FANS                             = 0x7d;
    /** border graphics*/
    public static final short  BRCTYPE_FILM                             = 0x7e;
    /** border graphics*/
    public static final short  BRCTYPE_FIRECRACKERS                     = 0x7f;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_BLOCK_PRINT              = 0x80;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_DAISIES                  = 0x81;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_MODERN_1                 = 0x82;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_MODERN_2                 = 0x83;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_PANSY                    = 0x84;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_RED_ROSES                = 0x85;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_ROSES                    = 0x86;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_TEACUP                   = 0x87;
    /** border graphics*/
    public static final short  BRCTYPE_FLOWERS_TINY                     = 0x88;
    /** border graphics*/
    public static final short  BRCTYPE_GEMS                             = 0x89;
    /** border graphics*/
    public static final short  BRCTYPE_GINGERBREAD_MAN                  = 0x8a;
    /** border graphics*/
    public static final short  BRCTYPE_GRADIENT                         = 0x8b;
    /** border graphics*/
    public static final short  BRCTYPE_HANDMADE_1                       = 0x8c;
    /** border graphics*/
    public static final short  BRCTYPE_HANDMADE_2                       = 0x8d;
    /** border graphics*/
    public static final short  BRCTYPE_HEART_BALLOON                     = 0x8e;
    /** border graphics*/
    public static final short  BRCTYPE_HEART_GRAY                       = 0x8f;
    /** border graphics*/
    public static final short  BRCTYPE_HEARTS                           = 0x90;
    /** border graphics*/
    public static final short  BRCTYPE_HEEBIE_JEEBIES                   = 0x91;
    /** border graphics*/
    public static final short  BRCTYPE_HOLLY                            = 0x92;
    /** border graphics*/
    public static final short  BRCTYPE_HOUSE_FUNKY                      = 0x93;
    /** border graphics*/
    public static final short  BRCTYPE_HYPNOTIC                         = 0x94;
    /** border graphics*/
    public static final short  BRCTYPE_ICE_CREAM_CONES                  = 0x95;
    /** border graphics*/
    public static final short  BRCTYPE_LIGHT_BULB                       = 0x96;
    /** border graphics*/
    public static final short  BRCTYPE_LIGHTNING_1                      = 0x97;
    /** border graphics*/
    public static final short  BRCTYPE_LIGHTNING_2                      = 0x98;
    /** border graphics*/
    public static final short  BRCTYPE_MAP_PINS                         = 0x99;
    /** border graphics*/
    public static final short  BRCTYPE_MAPLE_LEAF                       = 0x9a;
    /** border graphics*/
    public static final short  BRCTYPE_MAPLE_MUFFINS                    = 0x9b;
    /** border graphics*/
    public static final short  BRCTYPE_MARQUEE                          = 0x9c;
    /** border graphics*/
    public static final short  BRCTYPE_MARQUEE_TOOTHED                  = 0x9d;
    /** border graphics*/
    public static final short  BRCTYPE_MOONS                            = 0x9e;
    /** border graphics*/
    public static final short  BRCTYPE_MOSAIC                           = 0x9f;
    /** border graphics*/
    public static final short  BRCTYPE_MUSIC_NOTES                      = 0xa0;
    /** border graphics*/
    public static final short  BRCTYPE_NORTHWEST                        = 0xa1;
    /** border graphics*/
    public static final short  BRCTYPE_OVALS                            = 0xa2;
    /** border graphics*/
    public static final short  BRCTYPE_PACKAGES                         = 0xa3;
    /** border graphics*/
    public static final short  BRCTYPE_PALMS_BLACK                      = 0xa4;
    /** border graphics*/
    public static final short  BRCTYPE_PALMS_COLOR                      = 0xa5;
    /** border graphics*/
    public static final short  BRCTYPE_PAPER_CLIPS                      = 0xa6;
    /** border graphics*/
    public static final short  BRCTYPE_PAPYRUS                          = 0xa7;
    /** border graphics*/
    public static final short  BRCTYPE_PARTY_FAVOR                      = 0xa8;
    /** border graphics*/
    public static final short  BRCTYPE_PARTY_GLASS                      = 0xa9;
    /** border graphics*/
    public static final short  BRCTYPE_PENCILS                          = 0xaa;
    /** border graphics*/
    public static final short  BRCTYPE_PEOPLE                           = 0xab;
    /** border graphics*/
    public static final short  BRCTYPE_PEOPLE_WAVING                    = 0xac;
    /** border graphics*/
    public static final short  BRCTYPE_PEOPLE_HATS                      = 0xad;
    /** border graphics*/
    public static final short  BRCTYPE_POINSETTIAS                      = 0xae;
    /** border graphics*/
    public static final short  BRCTYPE_POSTAGE_STAMP                    = 0xaf;
    /** border graphics*/
    public static final short  BRCTYPE_PUMPKIN_1                        = 0xb0;
    /** border graphics*/
    public static final short  BRCTYPE_PUSH_PIN_NOTE_2                  = 0xb1;
    /** border graphics*/
    public static final short  BRCTYPE_PUSH_PIN_NOTE_1                  = 0xb2;
    /** border graphics*/
    public static final short  BRCTYPE_PYRAMIDS                         = 0xb3;
    /** border graphics*/
    public static final short  BRCTYPE_PYRAMIDS_ABOVE                   = 0xb4;
    /** border graphics*/
    public static final short  BRCTYPE_QUADRANTS                        = 0xb5;
    /** border graphics*/
    public static final short  BRCTYPE_RINGS                            = 0xb6;
    /** border graphics*/
    public static final short  BRCTYPE_SAFARI                           = 0xb7;
    /** border graphics*/
    public static final short  BRCTYPE_SAWTOOTH                         = 0xb8;
    /** border graphics*/
    public static final short  BRCTYPE_SAWTOOTH_GRAY                    = 0xb9;
    /** border graphics*/
    public static final short  BRCTYPE_SCARED_CAT                       = 0xba;
    /** border graphics*/
    public static final short  BRCTYPE_SEATTLE                          = 0xbb;
    /** border graphics*/
    public static final short  BRCTYPE_SHADOWED_SQUARES                 = 0xbc;
    /** border graphics*/
    public static final short  BRCTYPE_SHARKS_TEETH                     = 0xbd;
    /** border graphics*/
    public static final short  BRCTYPE_SHOREBIRD_TRACKS                 = 0xbe;
    /** border graphics*/
    public static final short  BRCTYPE_SKYROCKET                        = 0xbf;
    /** border graphics*/
    public static final short  BRCTYPE_SNOWFLAKE_FANCY                  = 0xc0;
    /** border graphics*/
    public static final short  BRCTYPE_SNOWFLAKES                       = 0xc1;
    /** border graphics*/
    public static final short  BRCTYPE_SOMBRERO                         = 0xc2;
    /** border graphics*/
    public static final short  BRCTYPE_SOUTHWEST                        = 0xc3;
    /** border graphics*/
    public static final short  BRCTYPE_STARS                            = 0xc4;
    /** border graphics*/
    public static final short  BRCTYPE_STARS_TOP                        = 0xc5;
    /** border graphics*/
    public static final short  BRCTYPE_STARS_3D                         = 0xc6;
    /** border graphics*/
    public static final short  BRCTYPE_STARS_BLACK                      = 0xc7;
    /** border graphics*/
    public static final short  BRCTYPE_STARS_SHADOWED                   = 0xc8;
    /** border graphics*/
    public static final short  BRCTYPE_SUN                              = 0xc9;
    /** border graphics*/
    public static final short  BRCTYPE_SWIRLIGIG                        = 0xca;
    /** border graphics*/
    public static final short  BRCTYPE_TORN_PAPER                       = 0xcb;
    /** border graphics*/
    public static final short  BRCTYPE_TORN_PAPER_BLACK                 = 0xcc;
    /** border graphics*/
    public static final short  BRCTYPE_TREES                            = 0xcd;
    /** border graphics*/
    public static final short  BRCTYPE_TRIANGLE_PARTY                   = 0xce;
    /** border graphics*/
    public static final short  BRCTYPE_TRIANGLES                        = 0xcf;
    /** border graphics*/
    public static final short  BRCTYPE_TRIBAL_1                         = 0xd0;
    /** border graphics*/
    public static final short  BRCTYPE_TRIBAL_2                         = 0xd1;
    /** border graphics*/
    public static final short  BRCTYPE_TRIBAL_3                         = 0xd2;
    /** border graphics*/
    public static final short  BRCTYPE_TRIBAL_4                         = 0xd3;
    /** border graphics*/
    public static final short  BRCTYPE_TRIBAL_5                         = 0xd4;
    /** border graphics*/
    public static final short  BRCTYPE_TRIBAL_6                         = 0xd5;
    /** border graphics*/
    public static final short  BRCTYPE_TWISTED_LINES_1                  = 0xd6;
    /** border graphics*/
    public static final short  BRCTYPE_TWISTED_LINES_2                  = 0xd7;
    /** border graphics*/
    public static final short  BRCTYPE_VINE                             = 0xd8;
    /** border graphics*/
    public static final short  BRCTYPE_WAVELINE                         = 0xd9;
    /** border graphics*/
    public static final short  BRCTYPE_WEAVING_ANGLES                   = 0xda;
    /** border graphics*/
    public static final short  BRCTYPE_WEAVING_BRAID                    = 0xdb;
    /** border graphics*/
    public static final short  BRCTYPE_WEAVING_RIBBON                   = 0xdc;
    /** border graphics*/
    public static final short  BRCTYPE_WEAVING_STRIPS                   = 0xdd;
    /** border graphics*/
    public static final short  BRCTYPE_WHITE_FLOWERS                    = 0xde;
    /** border graphics*/
    public static final short  BRCTYPE_WOODWORK                         = 0xdf;
    /** border graphics*/
    public static final short  BRCTYPE_X_ILLUSIONS                      = 0xe0;
    /** border graphics*/
    public static final short  BRCTYPE_ZANY_TRIANGLES                   = 0xe1;
    /** border graphics*/
    public static final short  BRCTYPE_ZIG_ZAG                          = 0xe2;
    /** border graphics*/
    public static final short  BRCTYPE_ZIG_ZAG_STITCH                   = 0xe3;

    
    /** BRC.brcType : null border*/
    public static final short  BRCTYPE_NIL                              = (short)0xFF;

    /**Border type*/
    private short              _brcType;

    /** Brc Setted BrcType*/
    private boolean            _fSetted                                 = false;

    /**Border line width*/
    private short              _dptLineWidth;

    /**Border color*/
    private short              _ico;

    /**Space*/
    private byte               _dptSpace;

    /**Shadow*/
    private byte               _fShadow;

    /**Frame*/
    private byte               _fFrame;

    /**Reserved*/
    private byte               _reserved;

    /**rgb*/
    private AutoableColor      _icoRGB;

    /**
     * From Binary Convert Java Object 
     */
    public void setData(Struct brc, int ibrc) {

        // The first word holds width and type; the second holds palette index, spacing and three
        // one-bit flags. Each field is masked before it is shifted, so even if the 16-bit read
        // comes back sign-extended into the int, no high bits leak into any field.
        int val;

        // Example: a first word of 0x0108 gives width 8 from the low byte and type 1 (single line)
        // from the high byte; get_dptLineWidth later reports that as 8 / 8 = 1.0.
        val = brc.getINT16At(ibrc);
        _dptLineWidth = (short)(val & 0x00ff);
        // Because the type is one byte, only codes 0 to 255 can arrive here. BRCTYPE_NIL (255) is
        // the largest, and a byte with no matching constant reaches the default branches of the
        // getters.
        _brcType = (short)((val & 0xff00) >> 8);

        // Second word layout, low bit to high bit: bits 0-7 palette index, bits 8-12 spacing (0 to
        // 31), bit 13 shadow, bit 14 frame, bit 15 reserved.
        val = brc.getINT16At(ibrc + 2);
        // The full byte is kept, so values 0 to 255 can land here, while getBorderColor names only
        // 0 to 16 and 255 and sends the rest to its default branch.
        _ico = (short)(val & 0x00ff);
        // Example: a second word of 0x2506 gives ico 6 (red in getBorderColor), spacing 0x0500 >>
        // 8 = 5, shadow 1, frame 0 and reserved 0.
        _dptSpace = (byte)((val & 0x1f00) >> 8);
        _fShadow = (byte)((val & 0x2000) >> 13);
        _fFrame = (byte)((val & 0x4000) >> 14);
        // The top bit is masked first and then shifted down 15 places, so the result is 0 or 1
        // even when the word read as negative.
        _reserved = (byte)((val & 0x8000) >> 15);

    }

    /**
     * From Binary Convert Java Object 
     */
    public void setData(RoStruct brc, int ibrc) {

        // This is the same unpacking as the Struct overload. Here the unsigned 16-bit read is
        // narrowed to a short, and each mask widens it back to an int with sign extension. Every
        // mask lies inside the low 16 bits, so all fields come out the same as in the int version.
        short val;

        // Example: a read of 0xFF01 becomes the short -255, which widens to 0xFFFFFF01. Masking
        // with 0xff00 still leaves 0xFF00, so the type is 255 (BRCTYPE_NIL) and the width is 1.
        val = (short)brc.getUINT16At(ibrc);
        _dptLineWidth = (short)(val & 0x00ff);
        _brcType = (short)((val & 0xff00) >> 8);

        // Neither setData overload touches _icoRGB or _fSetted. On a fresh object they stay null
        // and false; on a reused object they keep their earlier values.
        val = (short)brc.getUINT16At(ibrc + 2);
        _ico = (short)(val & 0x00ff);
        _dptSpace = (byte)((val & 0x1f00) >> 8);
        // Bit 13 is the only source of the shadow flag that isShadow, isValid and the dumps read;
        // setNewData never sets it.
        _fShadow = (byte)((val & 0x2000) >> 13);
        _fFrame = (byte)((val & 0x4000) >> 14);
        _reserved = (byte)((val & 0x8000) >> 15);

    }

    /**
     * From Binary Convert Java structure Object 
     * Reads a 4 byte color followed by line width and border type.
     */
    public void setNewData(Struct brc, int ibrc) {

        // i walks forward through six bytes: four color bytes, then width, then type. Both
        // branches of the color test leave i at ibrc + 4, so the width and type reads below land
        // on the same bytes either way. This method does not set _ico, _dptSpace or the flag
        // bytes.
        int i = ibrc;

        // The fourth color byte decides what the first three mean. Zero means they are red, green
        // and blue in that order. Any nonzero value means automatic color, and the three bytes are
        // skipped unread.
        if (brc.getUINT8At(i + 3) == 0) {
            // 1st byte
            int red = brc.getUINT8At(i++);
            // 2nd byte
            int green = brc.getUINT8At(i++);
            // 3rd byte
            int blue = brc.getUINT8At(i++);
            // 4th byte - nothing
            i++;
            // Red is moved to bits 16-23 and green to bits 8-15, so the three bytes form one
            // 0xRRGGBB value. Example: bytes 0x12, 0x34, 0x56, 0x00 give 0x120000 | 0x3400 | 0x56
            // = 0x123456.
            red <<= 16;
            green <<= 8;
            _icoRGB = new AutoableColor(red | green | blue);
        } else {
            // The automatic branch still has to step over all four color bytes at once; the RGB
            // branch does it one byte at a time.
            _icoRGB = AutoableColor.AUTO;
            // Without this jump, the width and type reads would pick up color bytes instead. The
            // width stored afterwards is the raw byte, which get_dptLineWidth later divides by 8
            // for line types.
            i += 4;
        }

        //5th
        _dptLineWidth = (short)brc.getUINT8At(i++);

        // 6th
        _brcType = (short)brc.getUINT8At(i++);
    }

    
    /**
     *  From Binary Convert Java structure Object
     *  Just ColorRef by Big Endian 
     */
    public void setBorderColor(Struct bs, int off) {
        
        // Only the four color bytes are read here; width and type are left alone. off is a plain
        // int parameter, so the increments below move only this method's copy and never the
        // caller's offset.
        if (bs.getUINT8At(off + 3) == 0) {
            // 1st byte
            // 2nd byte
            int red = bs.getUINT8At(off++);
            int green = bs.getUINT8At(off++);
            int blue = bs.getUINT8At(off++);
            // 4th byte - nothing
            red <<= 16;
            green <<= 8;
            // OR is order-independent, so green | red | blue gives the same 0xRRGGBB value as
            // setNewData. Example: bytes 0x00, 0x80, 0xFF, 0x00 give 0x008000 | 0xFF = 0x0080FF.
            _icoRGB = new AutoableColor(green | red | blue);
        } else {
            // When the fourth byte is nonzero, only this exact 32-bit value at the unchanged off
            // selects automatic color. Any other nonzero pattern leaves _icoRGB as it was, which
            // on a fresh object means it stays null.
            if (bs.getINT32At(off) == -16777216) {
                // auto
                _icoRGB = AutoableColor.AUTO;
            }
        }
    }
    
    
    /**
     * Set Border Type
     */
    public void setBorderType(int val) {

        // The value is only narrowed to a short and is not checked against the constants. Codes
        // with no matching case later reach the default branches of getBorderType and
        // get_dptLineWidth, and inputs above 32767 wrap to negative shorts.
        _brcType = (short)val;

    }
    
    
    /**
     * Get Border Color
     */
    public AutoableColor getBorderColor() {

        // The result comes only from the palette index that setData fills; _icoRGB is never
        // consulted. An object loaded only through setNewData keeps _ico at 0, so it reports
        // automatic here whatever RGB color it holds.
        AutoableColor ein_clr = null;

        switch (_ico) {

            // Index 0 and index 255 (handled below) both yield automatic color; only 1 to 16 name
            // a fixed palette entry.
            case 0:
                ein_clr = AutoableColor.AUTO;
                break;

            case 1:
                ein_clr = AutoableColor.BLACK;
                break;

            case 2:
                ein_clr = AutoableColor.BLUE;
                break;

            case 3:
                ein_clr = AutoableColor.AQUA;
                break;

            case 4:
                ein_clr = AutoableColor.LIME;
                break;

            case 5:
                ein_clr = AutoableColor.FUCHSIA;
                break;

            case 6:
                ein_clr = AutoableColor.RED;
                break;

            case 7:
                ein_clr = AutoableColor.YELLOW;
                break;

            case 8:
                ein_clr = AutoableColor.WHITE;
                break;

            case 9:
                ein_clr = AutoableColor.NAVY;
                break;

            case 10:
                ein_clr = AutoableColor.TEAL;
                break;

            case 11:
                ein_clr = AutoableColor.GREEN;
                break;

            case 12:
                ein_clr = AutoableColor.PURPLE;
                break;

            case 13:
                ein_clr = AutoableColor.MAROON;
                break;

            case 14:
                ein_clr = AutoableColor.OLIVE;
                break;

            case 15:
                ein_clr = AutoableColor.GRAY;
                break;

            case 16:
                ein_clr = AutoableColor.SILVER;
                break;

            case 0xff:
                ein_clr = AutoableColor.AUTO;
                break;

            // The default branch covers any other index: 17 to 254 from setData, or anything else
            // passed to set_ico. It calls the debug assertion and then falls back to automatic, so
            // reaching the return gives a non-null color.
            default:
                JDebug.ASSERT(false, "Invalid Value - border color: " + _ico, true);
                ein_clr = AutoableColor.AUTO;
        }
        return ein_clr;
    }

    
    /**
     * Get Border Type
     */
    public int getBorderType() {
        // ques starts at 0, so BRCTYPE_NONE, which has an empty case, and every code with no case
        // return 0. The cases renumber the raw code into one continuous sequence with no gaps.
        int ques = 0;

        // Codes 2 (thick) and 5 (hairline) have constants but no case here, so they take the
        // default path and return 0, the same as no border.
        switch (_brcType) {
            case BRCTYPE_NONE:
                break;
                
            case BRCTYPE_SINGLE:
                ques = 1;
                break;

            case BRCTYPE_DOUBLE:
                ques = 3;
                break;

            // From here the line codes shift down to close the gaps left by 2, 4 and 5: 6 becomes
            // 4, 7 becomes 5 and 8 becomes 6.
            case BRCTYPE_DOT:
                ques = 4;
                break;
            case BRCTYPE_DASH_LARGE_GAP:
                ques = 5;
                break;

            case BRCTYPE_DOT_DASH:
                ques = 6;
                break;

            // From 9 through 27 each code returns itself minus two. For example, 9 (dot-dot-dash)
            // gives 7, 20 gives 18, and 27 gives 25, the last line-style number.
            case 9:
                ques = 7;
                break;

            case 10:
                ques = 8;
                break;

            case 11:
                ques = 9;
                break;
            case 12:
                ques = 10;
                break;
            case 13:
                ques = 11;
                break;
            case 14:
                ques = 12;
                break;
            case 15:
                ques = 13;
                break;
            case 16:
                ques = 14;
                break;
            case 17:
                ques = 15;
                break;
            case 18:
                ques = 16;
                break;
            case 19:
                ques = 17;
                break;
            case 20:
                ques = 18;
                break;
            case 21:
                ques = 19;
                break;
            case 22:
                ques = 20;
                break;
            case 23:
                ques = 21;
                break;
            case 24:
                ques = 22;
                break;
            case 25:
                ques = 23;
                break;
            case 26:
                ques = 24;
                break;
            case 27:
                ques = 25;
                break;

                // Art page border graphics
            case BRCTYPE_APPLES:
                // Picture borders continue directly after 25. Each code from 0x40 (64) to 0xE3
                // (227) returns itself minus 38, so 0x40 gives 26 and 0xE3 gives 189.
                ques = 26;
                break;
            case BRCTYPE_ARCHED_SCALLOPS:
                ques = 27;
                break;
            case BRCTYPE_BABY_PACIFIER:
                ques = 28;
                break;
            case BRCTYPE_BABY_RATTLE:
                ques = 29;
                break;
            case BRCTYPE_BALLOONS_3_COLORS:
                ques = 30;
                break;
            case BRCTYPE_BALLOONS_HOT_AIR:
                ques = 31;
                break;
            case BRCTYPE_BASIC_BLACK_DASHES:
                ques = 32;
                break;
            case BRCTYPE_BASIC_BLACK_DOTS:
                ques = 33;
                break;
            case BRCTYPE_BASIC_BLACK_SQUARES:
                ques = 34;
                break;
            case BRCTYPE_BASIC_THIN_LINES:
                ques = 35;
                break;
            case BRCTYPE_BASIC_WHITE_DASHES:
                ques = 36;
                break;
            case BRCTYPE_BASIC_WHITE_DOTS:
                ques = 37;
                break;
            case BRCTYPE_BASIC_WHITE_SQUARES:
                ques = 38;
                break;
            case BRCTYPE_BASIC_WIDE_INLINE:
                ques = 39;
                break;
            case BRCTYPE_BASIC_WIDE_MIDLINE:
                ques = 40;
                break;
            case BRCTYPE_BASIC_WIDE_OUTLINE:
                ques = 41;
                break;
            case BRCTYPE_BATS:
                ques = 42;
                break;
            case BRCTYPE_BIRDS:
                ques = 43;
                break;
            case BRCTYPE_BIRDS_FLIGHT:
                ques = 44;
                break;
            case BRCTYPE_CABINS:
                ques = 45;
                break;
            case BRCTYPE_CAKE_SLICE:
                ques = 46;
                break;
            case BRCTYPE_CANDY_CORN:
                ques = 47;
                break;
            case BRCTYPE_CELTIC_KNOTWORK:
                ques = 48;
                break;
            case BRCTYPE_CERTIFICATE_BANNER:
                ques = 49;
                break;
            case BRCTYPE_CHAIN_LINK:
                ques = 50;
                break;
            case BRCTYPE_CHAMPAGNE_BOTTLE:
                ques = 51;
                break;
            case BRCTYPE_CHECKED_BAR_BLACK:
                ques = 52;
                break;
            case BRCTYPE_CHECKED_BAR_COLOR:
                ques = 53;
                break;
            case BRCTYPE_CHECKERED:
                ques = 54;
                break;
            case BRCTYPE_CHRISTMAS_TREE:
                ques = 55;
                break;
            case BRCTYPE_CIRCLES_LINES:
                ques = 56;
                break;
            case BRCTYPE_CIRCLES_RECTANGLES:
                ques = 57;
                break;
            case BRCTYPE_CLASSICAL_WAVE:
                ques = 58;
                break;
            case BRCTYPE_CLOCKS:
                ques = 59;
                break;
            case BRCTYPE_COMPASS:
                ques = 60;
                break;
            case BRCTYPE_CONFETTI:
                ques = 61;
                break;
            case BRCTYPE_CONFETTI_GRAYS:
                ques = 62;
                break;
            case BRCTYPE_CONFETTI_OUTLINE:
                ques = 63;
                break;
            case BRCTYPE_CONFETTI_STREAMERS:
                ques = 64;
                break;
            case BRCTYPE_CONFETTI_WHITE:
                ques = 65;
                break;
            case BRCTYPE_CORNER_TRIANGLES:
                ques = 66;
                break;
            case BRCTYPE_COUPON_CUTOUT_DASHES:
                ques = 67;
                break;
            case BRCTYPE_COUPON_CUTOUT_DOTS:
                ques = 68;
                break;
            case BRCTYPE_CRAZY_MAZE:
                ques = 69;
                break;
            case BRCTYPE_CREATURES_BUTTERFLY:
                ques = 70;
                break;
            case BRCTYPE_CREATURES_FISH:
                ques = 71;
                break;
            case BRCTYPE_CREATURES_INSECTS:
                ques = 72;
                break;
            case BRCTYPE_CREATURES_LADY_BUG:
                ques = 73;
                break;
            case BRCTYPE_CROSS_STITCH:
                ques = 74;
                break;
            case BRCTYPE_CUP:
                ques = 75;
                break;
            case BRCTYPE_DECO_ARCH:
                ques = 76;
                break;
            case BRCTYPE_DECO_ARCH_COLOR:
                ques = 77;
                break;
            case BRCTYPE_DECO_BLOCKS:
                ques = 78;
                break;
            case BRCTYPE_DIAMONDS_GRAY:
                ques = 79;
                break;
            case BRCTYPE_DOUBLE_D:
                ques = 80;
                break;
            case BRCTYPE_DOUBLE_DIAMONDS:
                ques = 81;
                break;
            case BRCTYPE_EARTH_1:
                ques = 82;
                break;
            case BRCTYPE_EARTH_2:
                ques = 83;
                break;
            case BRCTYPE_ECLIPSING_SQUARES_1:
                ques = 84;
                break;
            case BRCTYPE_ECLIPSING_SQUARES_2:
                ques = 85;
                break;
            case BRCTYPE_EGG_BLACK:
                ques = 86;
                break;
            case BRCTYPE_FANS:
                ques = 87;
                break;
            case BRCTYPE_FILM:
                ques = 88;
                break;
            case BRCTYPE_FIRECRACKERS:
                ques = 89;
                break;
            case BRCTYPE_FLOWERS_BLOCK_PRINT:
                ques = 90;
                break;
            case BRCTYPE_FLOWERS_DAISIES:
                ques = 91;
                break;
            case BRCTYPE_FLOWERS_MODERN_1:
                ques = 92;
                break;
            case BRCTYPE_FLOWERS_MODERN_2:
                ques = 93;
                break;
            case BRCTYPE_FLOWERS_PANSY:
                ques = 94;
                break;
            case BRCTYPE_FLOWERS_RED_ROSES:
                ques = 95;
                break;
            case BRCTYPE_FLOWERS_ROSES:
                ques = 96;
                break;
            case BRCTYPE_FLOWERS_TEACUP:
                ques = 97;
                break;
            case BRCTYPE_FLOWERS_TINY:
                ques = 98;
                break;
            case BRCTYPE_GEMS:
                ques = 99;
                break;
            case BRCTYPE_GINGERBREAD_MAN:
                ques = 100;
                break;
            case BRCTYPE_GRADIENT:
                ques = 101;
                break;
            case BRCTYPE_HANDMADE_1:
                ques = 102;
                break;
            case BRCTYPE_HANDMADE_2:
                ques = 103;
                break;
            case BRCTYPE_HEART_BALLOON:
                ques = 104;
                break;
            case BRCTYPE_HEART_GRAY:
                ques = 105;
                break;
            case BRCTYPE_HEARTS:
                ques = 106;
                break;
            case BRCTYPE_HEEBIE_JEEBIES:
                ques = 107;
                break;
            case BRCTYPE_HOLLY:
                ques = 108;
                break;
            case BRCTYPE_HOUSE_FUNKY:
                ques = 109;
                break;
            case BRCTYPE_HYPNOTIC:
                ques = 110;
                break;
            case BRCTYPE_ICE_CREAM_CONES:
                ques = 111;
                break;
            case BRCTYPE_LIGHT_BULB:
                ques = 112;
                break;
            case BRCTYPE_LIGHTNING_1:
                ques = 113;
                break;
            case BRCTYPE_LIGHTNING_2:
                ques = 114;
                break;
            case BRCTYPE_MAP_PINS:
                ques = 115;
                break;
            case BRCTYPE_MAPLE_LEAF:
                ques = 116;
                break;
            case BRCTYPE_MAPLE_MUFFINS:
                ques = 117;
                break;
            case BRCTYPE_MARQUEE:
                ques = 118;
                break;
            case BRCTYPE_MARQUEE_TOOTHED:
                ques = 119;
                break;
            case BRCTYPE_MOONS:
                ques = 120;
                break;
            case BRCTYPE_MOSAIC:
                ques = 121;
                break;
            case BRCTYPE_MUSIC_NOTES:
                ques = 122;
                break;
            case BRCTYPE_NORTHWEST:
                ques = 123;
                break;
            case BRCTYPE_OVALS:
                ques = 124;
                break;
            case BRCTYPE_PACKAGES:
                ques = 125;
                break;
            case BRCTYPE_PALMS_BLACK:
                ques = 126;
                break;
            case BRCTYPE_PALMS_COLOR:
                ques = 127;
                break;
            case BRCTYPE_PAPER_CLIPS:
                ques = 128;
                break;
            case BRCTYPE_PAPYRUS:
                ques = 129;
                break;
            case BRCTYPE_PARTY_FAVOR:
                ques = 130;
                break;
            case BRCTYPE_PARTY_GLASS:
                ques = 131;
                break;
            case BRCTYPE_PENCILS:
                ques = 132;
                break;
            case BRCTYPE_PEOPLE:
                ques = 133;
                break;
            // These two cases appear in swapped order, but each still returns its own code minus
            // 38 (0xAD gives 135, 0xAC gives 134). The order of case labels never affects which
            // one matches.
            case BRCTYPE_PEOPLE_HATS:
                ques = 135;
                break;
            case BRCTYPE_PEOPLE_WAVING:
                ques = 134;
                break;
            case BRCTYPE_POINSETTIAS:
                ques = 136;
                break;
            case BRCTYPE_POSTAGE_STAMP:
                ques = 137;
                break;
            case BRCTYPE_PUMPKIN_1:
                ques = 138;
                break;
            case BRCTYPE_PUSH_PIN_NOTE_2:
                ques = 139;
                break;
            case BRCTYPE_PUSH_PIN_NOTE_1:
                ques = 140;
                break;
            case BRCTYPE_PYRAMIDS:
                ques = 141;
                break;
            case BRCTYPE_PYRAMIDS_ABOVE:
                ques = 142;
                break;
            case BRCTYPE_QUADRANTS:
                ques = 143;
                break;
            case BRCTYPE_RINGS:
                ques = 144;
                break;
            case BRCTYPE_SAFARI:
                ques = 145;
                break;
            case BRCTYPE_SAWTOOTH:
                ques = 146;
                break;
            case BRCTYPE_SAWTOOTH_GRAY:
                ques = 147;
                break;
            case BRCTYPE_SCARED_CAT:
                ques = 148;
                break;
            case BRCTYPE_SEATTLE:
                ques = 149;
                break;
            case BRCTYPE_SHADOWED_SQUARES:
                ques = 150;
                break;
            case BRCTYPE_SHARKS_TEETH:
                ques = 151;
                break;
            case BRCTYPE_SHOREBIRD_TRACKS:
                ques = 152;
                break;
            case BRCTYPE_SKYROCKET:
                ques = 153;
                break;
            case BRCTYPE_SNOWFLAKE_FANCY:
                ques = 154;
                break;
            case BRCTYPE_SNOWFLAKES:
                ques = 155;
                break;
            case BRCTYPE_SOMBRERO:
                ques = 156;
                break;
            case BRCTYPE_SOUTHWEST:
                ques = 157;
                break;
            case BRCTYPE_STARS:
                ques = 158;
                break;
            case BRCTYPE_STARS_TOP:
                ques = 159;
                break;
            case BRCTYPE_STARS_3D:
                ques = 160;
                break;
            case BRCTYPE_STARS_BLACK:
                ques = 161;
                break;
            case BRCTYPE_STARS_SHADOWED:
                ques = 162;
                break;
            case BRCTYPE_SUN:
                ques = 163;
                break;
            case BRCTYPE_SWIRLIGIG:
                ques = 164;
                break;
            case BRCTYPE_TORN_PAPER:
                ques = 165;
                break;
            case BRCTYPE_TORN_PAPER_BLACK:
                ques = 166;
                break;
            case BRCTYPE_TREES:
                ques = 167;
                break;
            case BRCTYPE_TRIANGLE_PARTY:
                ques = 168;
                break;
            case BRCTYPE_TRIANGLES:
                ques = 169;
                break;
            case BRCTYPE_TRIBAL_1:
                ques = 170;
                break;
            case BRCTYPE_TRIBAL_2:
                ques = 171;
                break;
            case BRCTYPE_TRIBAL_3:
                ques = 172;
                break;
            case BRCTYPE_TRIBAL_4:
                ques = 173;
                break;
            case BRCTYPE_TRIBAL_5:
                ques = 174;
                break;
            case BRCTYPE_TRIBAL_6:
                ques = 175;
                break;
            case BRCTYPE_TWISTED_LINES_1:
                ques = 176;
                break;
            case BRCTYPE_TWISTED_LINES_2:
                ques = 177;
                break;
            case BRCTYPE_VINE:
                ques = 178;
                break;
            case BRCTYPE_WAVELINE:
                ques = 179;
                break;
            case BRCTYPE_WEAVING_ANGLES:
                ques = 180;
                break;
            case BRCTYPE_WEAVING_BRAID:
                ques = 181;
                break;
            case BRCTYPE_WEAVING_RIBBON:
                ques = 182;
                break;
            case BRCTYPE_WEAVING_STRIPS:
                ques = 183;
                break;
            case BRCTYPE_WHITE_FLOWERS:
                ques = 184;
                break;
            case BRCTYPE_WOODWORK:
                ques = 185;
                break;
            case BRCTYPE_X_ILLUSIONS:
                ques = 186;
                break;
            case BRCTYPE_ZANY_TRIANGLES:
                ques = 187;
                break;
            case BRCTYPE_ZIG_ZAG:
                ques = 188;
                break;
            case BRCTYPE_ZIG_ZAG_STITCH:
                // 189 is the highest value in the sequence; no code between 0xE4 and 0xFE has a
                // case.
                ques = 189;
                break;
                
            // BRCTYPE_NIL (255) is the one code mapped outside the continuous sequence; it returns
            // 66535.
            case BRCTYPE_NIL:
                ques = 66535;
                break;

            // This branch catches codes with no case: 2, 4, 5, 28 to 63 and 228 to 254, plus any
            // negative or larger value stored through a setter. It asserts only when JDebug.DEBUG
            // is on, and in every case returns 0.
            default:
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "Border Type Invaild Value : " + _brcType, true);
                }
        }
        
        return ques;
    }

    
    /**
     * The answer comes from Util.isONOrOFF applied to the raw shadow byte, which setData fills
     * from bit 13 of the second word.
     */
    public boolean isShadow(){
        return Util.isONOrOFF(_fShadow);
    }
    
    
    /**
     * Line width; line border types store it in eighths of a point.
     */
    public double get_dptLineWidth() {

        // Only the line-style codes listed below are divided by 8. Picture-border codes 0x40 to
        // 0xE3, the codes 2 (thick) and 5 (hairline), and any code without a constant return the
        // stored number unchanged.
        switch (_brcType) {

            // Example: a raw width of 12 with type 1 returns 12 / 8 = 1.5, while the same width
            // with type 0x40 returns 12.0.
            case 0:
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            // 255 (BRCTYPE_NIL) is scaled the same way as the line styles.
            case 0xff:
                // The division is done in floating point, so fractions survive: a raw width of 3
                // gives 0.375 rather than 0.
                return ((double)_dptLineWidth / 8.0);

            // Picture borders and unlisted codes skip the scaling and return the raw width as a
            // double.
            default:
                return (double)_dptLineWidth;

        }

    }

    /**
     * Returns the raw stored code, which can differ from the renumbered value that getBorderType
     * returns (for example, 6 here versus 4 there).
     */
    public int get_brcType() {

        return _brcType;

    }

    /**
     * After setData this holds the raw 0-31 spacing from bits 8-12 of the second word, with no
     * unit conversion applied.
     */
    public int get_dptSpace() {

        return _dptSpace;

    }
    
    /**
     * Can be null: setData never sets it, and setBorderColor leaves it unchanged for a nonzero
     * fourth byte that is not the automatic marker.
     */
    public AutoableColor get_icoRGB() {
        return _icoRGB;
    }
    
    /**
     * Has the same effect as setBorderType, but takes a short, so nothing is narrowed here; it is
     * also the path clone uses.
     */
    public void set_brcType(short _brcType) {

        this._brcType = _brcType;

    }

    /**
     * Stored raw; get_dptLineWidth decides from the type code at read time whether the value
     * counts in eighths.
     */
    public void set_dptLineWidth(short _dptLineWidth) {

        this._dptLineWidth = _dptLineWidth;

    }

    /**
     * setData only produces 0 to 31 here, but this setter stores any byte as given.
     */
    public void set_dptSpace(byte _dptSpace) {

        this._dptSpace = _dptSpace;

    }

    /**
     * The frame flag is read back only by clone and dump; no getter returns it.
     */
    public void set_fFrame(byte _fFrame) {

        this._fFrame = _fFrame;

    }

    /**
     * _fSetted is read only by clone, which carries it over to the copy.
     */
    public void set_fSetted(boolean fSetted) {
        _fSetted = fSetted;
    }
    
    /**
     * The stored byte feeds isShadow, isValid, dump and dumpSect.
     */
    public void set_fShadow(byte _fShadow) {

        this._fShadow = _fShadow;

    }

    /**
     * Any short is accepted; only 0 to 16 and 255 map to named colors in getBorderColor, and the
     * rest hit its assertion path.
     */
    public void set_ico(short _ico) {

        this._ico = _ico;

    }
    
    /**
     * Stores the given reference as is. A null value is allowed; isValid and dump both treat null
     * as no RGB color.
     */
    public void set_icoRGB(AutoableColor color) {
        _icoRGB = color;
    }
    
    public void set_reserved(byte _reserved) {

        this._reserved = _reserved;

    }

    /**
     * 복사본에 대한 대입.
     */
    @Override
    public BRC clone() {
        // The copy is built through the setters instead of Object.clone, so BRC needs no Cloneable
        // and no exception handling. Every field, including _reserved and _fSetted, is carried
        // over.
        BRC brc = new BRC();
        brc.set_dptLineWidth(_dptLineWidth);
        brc.set_brcType(_brcType);
        brc.set_ico(_ico);
        brc.set_dptSpace(_dptSpace);
        brc.set_fShadow(_fShadow);
        brc.set_fFrame(_fFrame);
        brc.set_reserved(_reserved);
        // The color reference is assigned, so the copy and the original share the same
        // AutoableColor instance.
        brc.set_icoRGB(_icoRGB);
        brc.set_fSetted(_fSetted);
        return brc;
    }
    
    /**
     * True when any of width, type code, spacing, shadow or palette index is nonzero, or when an
     * RGB color other than automatic is set. The frame flag, the reserved bit and _fSetted are not
     * checked, so a fresh object, or one whose only setting is automatic RGB, returns false.
     */
    public boolean isValid(){
        return (_dptLineWidth!=0) || ( _brcType!=0) || ( _dptSpace!=0) || ( _fShadow!=0) || (_ico!=0) || (_icoRGB!=null && !_icoRGB.equals(AutoableColor.AUTO));
    }

    @Override
    public String toString(){
        // The text shows only width, type code, palette index and spacing; the flags and the RGB
        // color are left out, so two objects that differ only there print the same.
        return "dptLineWidth : "+_dptLineWidth+" brcType : "+
                _brcType+" ico : "+_ico+" dptSpace : "+_dptSpace;
    }
    
    //dump
    public void dump(String name) {
        // The whole dump is skipped unless the JDebug.DUMP switch is on; level 1 prints the
        // heading and level 2 prints each field.
        if (JDebug.DUMP) {
            JDebug.dump_println(1, name + " : ");
            JDebug.dump_println(2, "dptLineWidth : " + _dptLineWidth);
            JDebug.dump_println(2, "brcType : " + _brcType);
            JDebug.dump_println(2, "ico : " + _ico);
            JDebug.dump_println(2,"dptSpace : "+_dptSpace);
            JDebug.dump_println(2,"fShadow : "+_fShadow);
            JDebug.dump_println(2,"fFrame : "+_fFrame);
            // The RGB line is skipped when the color is null, as after setData alone, so
            // toRGBString is never called on null.
            if(_icoRGB!=null){
            	JDebug.dump_println(2,"icoRGB : "+_icoRGB.toRGBString());
            }
        }

    }

    /**
     * 섹션의 BRC 출력.
     */
    public void dumpSect(String head) {
        // Unlike dump, this prints whatever the JDebug.DUMP switch says and always includes the
        // palette index in place of the RGB color.
        JDebug.dump_println(1, head);
        // bdrwidth is the raw width times 2.5 with the fraction dropped by the int cast. A width
        // of 8 prints 20, and a width of 3 prints 7 (from 7.5).
        JDebug.dump_println(2, "val : " + _brcType + "\tsz : " + _dptLineWidth 
                + "\tbdrwidth : " 
                + (int)(_dptLineWidth*2.5) 
                + "\tspace : " + _dptSpace + "\tcolor : " 
                + _ico + "\tshadow : " + _fShadow);
    }

    /**
     * 기본적인 생성자 
     */
    public BRC() {
    }
}
