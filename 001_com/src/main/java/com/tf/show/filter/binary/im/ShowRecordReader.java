/*
 * Turns a binary slide-show record stream into typed record objects. createRecord takes a header
 * the caller has already read, switches on its type, and hands the record body to a per-type
 * builder that reads fields in file order. Container records are built bare and then filled by the
 * inherited createContainer. Most builders catch a failed read, log a warning and return the
 * partly filled atom, so parsing carries on. Embedded OLE storage and sound bodies are not read;
 * they become a PartialRoBinary window over streamSrc, and the ISeekable stream is moved past
 * them. Tag data records loop over their own children.
 */
package com.tf.show.filter.binary.im;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.bytebased.record.ByteBasedMsofbtExOPT;
import com.tf.drawing.filter.bytebased.record.ByteBasedMsofbtOPT;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.io.ISeekable;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.binaryrecord.DateTimeMCAtom;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.ExOleObjStg;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.FontEntityAtom;
import com.tf.show.doc.binaryrecord.HeadersFootersAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.OEExInfoAtom;
import com.tf.show.doc.binaryrecord.ProgBinaryTag;
import com.tf.show.doc.binaryrecord.RTFDateTimeMCAtom;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.binaryrecord.SSlideInfoAtom;
import com.tf.show.filter.binary.record.BaseTextPropAtom;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.CommentAtom;
import com.tf.show.filter.binary.record.CurrentUserAtom;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.DocumentAtom;
import com.tf.show.filter.binary.record.ExEmbedAtom;
import com.tf.show.filter.binary.record.ExHyperlinkAtom;
import com.tf.show.filter.binary.record.ExHyperlinkFlags;
import com.tf.show.filter.binary.record.ExMasterStyleAtom;
import com.tf.show.filter.binary.record.ExMediaAtom;
import com.tf.show.filter.binary.record.ExObjList;
import com.tf.show.filter.binary.record.ExObjListAtom;
import com.tf.show.filter.binary.record.ExOleObjAtom;
import com.tf.show.filter.binary.record.ExWavAudioEmbeddedAtom;
import com.tf.show.filter.binary.record.FooterMCAtom;
import com.tf.show.filter.binary.record.GScalingAtom;
import com.tf.show.filter.binary.record.GenericDateMCAtom;
import com.tf.show.filter.binary.record.GuideAtom;
import com.tf.show.filter.binary.record.HeaderMCAtom;
import com.tf.show.filter.binary.record.ImageBulletDataAtom;
import com.tf.show.filter.binary.record.MainMaster;
import com.tf.show.filter.binary.record.MsofbtClientData;
import com.tf.show.filter.binary.record.MsofbtClientTextbox;
import com.tf.show.filter.binary.record.NamedShowSlides;
import com.tf.show.filter.binary.record.NotesAtom;
import com.tf.show.filter.binary.record.OEPlaceholderAtom;
import com.tf.show.filter.binary.record.OutlineTextRefAtom;
import com.tf.show.filter.binary.record.PContainer;
import com.tf.show.filter.binary.record.PersistPtrIncrementalBlock;
import com.tf.show.filter.binary.record.PointAtom;
import com.tf.show.filter.binary.record.RatioAtom;
import com.tf.show.filter.binary.record.SSlideLayoutAtom;
import com.tf.show.filter.binary.record.SlideAtom;
import com.tf.show.filter.binary.record.SlideListWithText;
import com.tf.show.filter.binary.record.SlideNumberMCAtom;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.tf.show.filter.binary.record.SlideViewInfoAtom;
import com.tf.show.filter.binary.record.SoundCollAtom;
import com.tf.show.filter.binary.record.SoundData;
import com.tf.show.filter.binary.record.StyleTextPropAtom;
import com.tf.show.filter.binary.record.TextBytesAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.filter.binary.record.TxInteractiveInfoAtom;
import com.tf.show.filter.binary.record.TxMasterStyleAtom;
import com.tf.show.filter.binary.record.UserEditAtom;
import com.tf.show.filter.binary.record.ViewInfoAtom;
import com.tf.show.filter.binary.record.anim.BRBuildList;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.filter.binary.record.anim.BRTimeNode;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.PartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

/**
 * Adds the show record types to RecordReader. The drawing builders called for types 61446 and up,
 * createAtom and createContainer are not defined in this class, so they come from the base. The
 * two OPT builders here keep the property bytes raw.
 */
public final class ShowRecordReader extends RecordReader {

    /**
     * a constructor
     * 
     * @param _in a input stream.
     */
    public ShowRecordReader(InputStream _in, RoBinary _streamSrc, DocumentSession session) {
        // The OLE storage, sound and OPT builders take an offset from _stream's pointer and use it
        // to slice or copy streamSrc. The stream and the source binary passed here must therefore
        // address the same bytes.
        super(_in, _streamSrc, session);
    }

    /**
     * Record type 1001.
     */
    private DocumentAtom createDocumentAtom(MHeader _header) {
        DocumentAtom atom = new DocumentAtom(_header);

        // Read the data
        atom.slideSize = createPointAtom();
        atom.noteSize = createPointAtom();
        atom.serverZoom = createRatioAtom();

        try {
            // After the points and ratio come two unsigned 4-byte persist references, a 2-byte
            // first slide number, a signed 2-byte size type and four boolean flags, in exactly
            // this order.
            atom.notesMasterPersist = readUInt4();
            atom.handoutMasterPersist = readUInt4();
            atom.firstSlideNum = readUInt2();
            atom.slideSizeType = readSInt2();
            atom.saveWithFonts = readBool1();
            atom.omitTitlePlace = readBool1();
            atom.rightToLeft = readBool1();
            atom.showComment = readBool1();
        } catch (Exception e) {
            // A failed read is logged and the atom is returned with only the fields set before the
            // failure. The caller gets no other sign that the body was short.
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4023.
     */
    private FontEntityAtom createFontEntityAtom(MHeader _header) {
        FontEntityAtom atom = new FontEntityAtom(_header);
        try {
            StringWriter sw = new StringWriter();
            // The whole body is buffered first, one int per unsigned byte, so the name search
            // below can scan pairs without further stream reads.
            atom.data = new int[(int) atom.getRecordLength()];
            for (int i = 0; i < (int) atom.getRecordLength(); ++i) {
                atom.data[i] = readUByte();
            }
            // first find NULL in a string
            int size = (int) atom.getRecordLength() / 2;
            int fontLength = 0;
            for (int i = 0; i < size; ++i) {
                if ((atom.data[i * 2] == 0) && (atom.data[i * 2 + 1] == 0)) {
                    fontLength = i;
                    break;
                }
            }
            for (int i = 0; i < fontLength; ++i) {
                // DFUtil.readSInt2 combines the two buffered bytes of a pair into one value, and
                // StringWriter.write(int) appends that value as a single char.
                sw.write(DFUtil.readSInt2(atom.data[i * 2], atom.data[i * 2 + 1]));
            }
            atom.fontName = sw.toString();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1021.
     */
    private ViewInfoAtom createViewInfoAtom(MHeader _header) {
        ViewInfoAtom atom = new ViewInfoAtom(_header);

        // Read the data
        atom.CurScale = createGScalingAtom();
        atom.PrevScale = createGScalingAtom();
        atom.ViewSize = createPointAtom();
        atom.Origin = createPointAtom();

        // Two single-byte settings then a 2-byte padding value close the body.
        try {
            atom.varScale = readUByte();
            atom.draftMode = readUByte();
            atom.padding = readUInt2();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1019.
     */
    private GuideAtom createGuideAtom(MHeader _header) {
        GuideAtom atom = new GuideAtom(_header);
        try {
            atom.type = readSInt4();
            atom.position = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4120.
     */
    private ExHyperlinkFlags createExHyperlinkFlags(MHeader _header) {
        ExHyperlinkFlags atom = new ExHyperlinkFlags(_header);
        try {
            atom.flags = readUInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1022.
     */
    private SlideViewInfoAtom createSlideViewInfoAtom(MHeader _header) {
        SlideViewInfoAtom atom = new SlideViewInfoAtom(_header);
        try {
            atom.showGuides = readUByte();
            atom.snapToGrid = readUByte();
            atom.snapToShape = readUByte();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * create a PointAtom
     */
    private PointAtom createPointAtom() {
        // This helper takes no header because, being private, it is called only from inside other
        // bodies here (DocumentAtom and ViewInfoAtom). It reads x and then y.
        PointAtom atom = new PointAtom();
        try {
            atom.x = readSInt4();
            atom.y = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * create a RatioAtom
     */
    private RatioAtom createRatioAtom() {
        // Reads the numerator and then the denominator. A zero denominator is stored as read, with
        // no check here.
        RatioAtom atom = new RatioAtom();
        try {
            atom.numer = readSInt4();
            atom.denom = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * create a GScalingAtom
     */
    private GScalingAtom createGScalingAtom() {
        // Both x values are read before the two y values. The order of these calls fixes which
        // stored value lands in which field.
        GScalingAtom atom = new GScalingAtom();

        try {
            atom.x1 = readSInt4();
            atom.x2 = readSInt4();
            atom.y1 = readSInt4();
            atom.y2 = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * create a CString
     */
    private CString createCString(MHeader _header) {
        // Reads length/2 units as chars, so a record length of 10 gives five chars. Any zero units
        // are kept in text as read.
        CString atom = new CString(_header);
        try {
            int len = (int) atom.getRecordLength() / 2;
            char[] chars = new char[len];
            for (int i = 0; i < len; ++i) {
                chars[i] = (char) readUInt2();
            }
            atom.text = new String(chars);
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 12001.
     */
    private CommentAtom createCommentAtom(MHeader _header) {

        CommentAtom atom = new CommentAtom(_header);

        try {
            atom._memoIndex = readSInt4();
            atom._year = readUInt2();
            atom._month = readUInt2();
            atom._date = readUInt2();
            atom._day = readUInt2();

            // Fills the _unknown array that CommentAtom allocates. Its length decides how many
            // bytes lie between the date parts and the x/y position, so resizing it moves where _x
            // and _y are read from.
            readByteArray(atom._unknown);

            atom._x = readSInt4();
            atom._y = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1042.
     */
    private NamedShowSlides createNamedShowSlides(MHeader _header) {

        NamedShowSlides show = new NamedShowSlides(_header);

        // Each slide ID takes 4 bytes, so the count is the length divided by 4 with the remainder
        // dropped. A length of 14 gives 3 IDs.
        int slideCount = (int) _header.getLength() / 4;

        show.slideIDs = new Integer[slideCount];

        for (int i = 0; i < slideCount; i++) {
            // The try is per element: a failed read logs and leaves that slot null, and the loop
            // still attempts the remaining IDs. intValue keeps the low 32 bits, so the unsigned
            // value 4294967295 is stored as -1.
            try {
                Long slideId = readUInt4();
                show.slideIDs[i] = slideId.intValue();
            } catch (IOException e) {
                TFLog.warn(Category.SHOW, e.getMessage(), e);
            }
        }

        return show;
    }

    /**
     * Record type 1007.
     */
    private SlideAtom createSlideAtom(MHeader _header) {
        SlideAtom atom = new SlideAtom(_header);

        // The eight slots are allocated before any read, so the array exists even when a read
        // fails; slots not reached stay 0.
        atom.PlaceHolderId = new short[8];
        try {
            atom.Geom = readSInt4();
            // read placeholder IDs.
            for (int i = 0; i < 8; ++i) {
                // Each placeholder ID is one unsigned byte, 0 to 255, so widening it to short
                // keeps its value.
                atom.PlaceHolderId[i] = (short) readUByte();
            }
            atom.masterId = readSInt4();
            atom.notesId = readSInt4();
            atom.Flags = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1011.
     */
    private SlidePersistAtom createSlidePersistAtom(MHeader _header) {
        SlidePersistAtom atom = new SlidePersistAtom(_header);

        try {
            // Five 4-byte fields in fixed order; numberTexts and slideId are signed, the other
            // three unsigned.
            atom.psrReference = readUInt4();
            atom.flags = readUInt4();
            atom.numberTexts = readSInt4();
            atom.slideId = readSInt4();
            atom.reserved = readUInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1015.
     */
    private SSlideLayoutAtom createSSlideLayoutAtom(MHeader _header) {
        SSlideLayoutAtom atom = new SSlideLayoutAtom(_header);

        atom.PlaceHolderId = new short[8];
        try {
            // Same layout as the head of SlideAtom: a signed 4-byte geometry then eight 1-byte
            // placeholder IDs, with no master, notes or flags fields after them.
            atom.Geom = readSInt4();
            // read placeholder IDs.
            for (int i = 0; i < 8; ++i) {
                atom.PlaceHolderId[i] = (short) readUByte();
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 2032.
     */
    private ColorSchemeAtom createColorSchemeAtom(MHeader _header) {
        ColorSchemeAtom atom = new ColorSchemeAtom(_header);
        try {
            // Eight unsigned 4-byte colours are stored by index 0 to 7. A failure at index k ends
            // the loop, so setColor is never called here for k and the later indexes.
            for (int i = 0; i < 8; ++i) {
                Long tmp = readUInt4();
                atom.setColor(i, tmp);
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 3999.
     */
    private TextHeaderAtom createTextHeaderAtom(MHeader _header) {
        TextHeaderAtom atom = new TextHeaderAtom(_header);
        try {
            // The whole body is one signed 4-byte text type.
            atom.TxType = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4008.
     */
    private TextBytesAtom createTextBytesAtom(MHeader _header) {
        TextBytesAtom atom = new TextBytesAtom(_header);

        int max = (int) atom.getRecordLength();
        atom.textBytes = new char[max];
        int i = 0;

        try {
            for (i = 0; i < max; i++) {
                atom.textBytes[i] = (char) readUByte();
                // Carriage returns become line feeds, so every paragraph break in textBytes is
                // stored as '\n'.
                if (atom.textBytes[i] == ('\r')) {
                    atom.textBytes[i] = '\n';
                } else if (atom.textBytes[i] == '\u2018' || atom.textBytes[i] == '\u2019') {
                    atom.textBytes[i] = '\'';
                }
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4000.
     */
    private TextCharsAtom createTextCharsAtom(MHeader _header) {
        TextCharsAtom atom = new TextCharsAtom(_header);

        // Two bytes per character: a record length of 8 yields 4 chars.
        int max = ((int) atom.getRecordLength()) / 2;
        atom.textChars = new char[max];
        int i = 0;

        try {
            for (i = 0; i < max; i++) {
                atom.textChars[i] = (char) readUInt2();
                // Carriage returns become '\n' and both typographic single quotes become a plain
                // apostrophe. Apart from these three values, the stored chars equal the units
                // read.
                if (atom.textChars[i] == ('\r')) {
                    atom.textChars[i] = '\n';
                } else if (atom.textChars[i] == '\u2018' || atom.textChars[i] == '\u2019') {
                    atom.textChars[i] = '\'';
                }
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4001.
     */
    private StyleTextPropAtom createStyleTextPropAtom(MHeader _header) {
        StyleTextPropAtom atom = new StyleTextPropAtom(_header);
        // The property runs are kept as raw unsigned bytes, one int per byte. This method does not
        // decode them.
        int max = (int) atom.getRecordLength();
        atom.data = new int[max];
        int i = 0;
        try {
            for (i = 0; i < max; i++) {
                atom.data[i] = readUByte();
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 3998.
     */
    private OutlineTextRefAtom createTextOrderAtom(MHeader _header) {
        OutlineTextRefAtom atom = new OutlineTextRefAtom(_header);
        try {
            atom.index = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4002.
     */
    private BaseTextPropAtom createBaseTextPropAtom(MHeader _header) {
        BaseTextPropAtom atom = new BaseTextPropAtom(_header);
        // Same raw-byte capture as the style property builder; the length of the data array equals
        // the record length.
        int max = (int) atom.getRecordLength();
        atom.data = new int[max];
        int i = 0;
        try {
            for (i = 0; i < max; i++) {
                atom.data[i] = readUByte();
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4003.
     */
    private TxMasterStyleAtom createTxMasterStyleAtom(MHeader _header) {
        TxMasterStyleAtom atom = new TxMasterStyleAtom(_header);

        int max = (int) atom.getRecordLength();
        atom.data = new int[max];
        int i = 0;
        try {
            for (i = 0; i < max; i++) {
                atom.data[i] = readUByte();
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4013.
     */
    private ExMasterStyleAtom createExMasterStyleAtom(MHeader _header) {
        ExMasterStyleAtom atom = new ExMasterStyleAtom(_header);

        int max = (int) atom.getRecordLength();
        atom.data = new int[max];
        int i = 0;
        try {
            for (i = 0; i < max; i++) {
                atom.data[i] = readUByte();
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4058.
     */
    private HeadersFootersAtom createHeadersFootersAtom(MHeader _header) {
        HeadersFootersAtom atom = new HeadersFootersAtom(_header);
        try {
            // Java evaluates arguments left to right, so the first signed 2-byte value read
            // becomes the first argument of setAttribute.
            atom.setAttribute(readSInt2(), readSInt2());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4089.
     */
    private HeaderMCAtom createHeaderMCAtom(MHeader _header) {
        HeaderMCAtom atom = new HeaderMCAtom(_header);
        try {
            // The header, footer, generic date and slide number placeholder atoms (4089, 4090,
            // 4088, 4056) all have this body: one signed 4-byte position passed to setPosition.
            atom.setPosition(readSInt4());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4090.
     */
    private FooterMCAtom createFooterMCAtom(MHeader _header) {
        FooterMCAtom atom = new FooterMCAtom(_header);
        try {
            atom.setPosition(readSInt4());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4088.
     */
    private GenericDateMCAtom createGenericDateMCAtom(MHeader _header) {
        GenericDateMCAtom atom = new GenericDateMCAtom(_header);
        try {
            atom.setPosition(readSInt4());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4056.
     */
    private SlideNumberMCAtom createSlideNumberMCAtom(MHeader _header) {
        SlideNumberMCAtom atom = new SlideNumberMCAtom(_header);
        try {
            atom.setPosition(readSInt4());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4087.
     */
    private DateTimeMCAtom createDateTimeMCAtom(MHeader _header) {
        DateTimeMCAtom atom = new DateTimeMCAtom(_header);
        try {
            atom.setPosition(readSInt4());
            // Only the low byte of the second 4-byte value is kept as the index; 0x00000105 gives
            // 5.
            atom.setIndex(readSInt4() & 0xFF);
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4117.
     */
    private RTFDateTimeMCAtom createRTFDateTimeMCAtom(MHeader _header) {
        RTFDateTimeMCAtom atom = new RTFDateTimeMCAtom(_header);
        try {
            atom.setPosition(readSInt4());
            // The format is always 64 readUInt2 units, whatever its content; the initial capacity
            // of 32 only sizes the buffer, which grows as needed. Zero units after the text stay
            // in the string passed to setFormat.
            StringBuffer sb = new StringBuffer(32);
            for (int i = 0; i < 64; ++i) {
                sb.append((char) readUInt2());
            }
            atom.setFormat(sb.toString());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1025.
     */
    private SSDocInfoAtom createDocInfoAtom(MHeader _header) {
        SSDocInfoAtom atom = new SSDocInfoAtom(_header);
        try {
            // The raw 4-byte pen colour is converted by FilterUtilities.textColorToMsoColor, so
            // penColor holds the converted value, not the stored bits.
            atom.penColor = FilterUtilities.textColorToMsoColor(readUInt4());

            atom.restartTime = readSInt4();
            atom.startSlide = readSInt2();
            atom.endSlide = readSInt2();

            StringBuffer sb = new StringBuffer(16);
            // The named-show name is a fixed run of 32 units, including any unused tail.
            for (int i = 0; i < 32; ++i) {
                sb.append((char) readUInt2());
            }

            atom.namedShow = sb.toString();

            atom.flags = readUInt2();
            atom.unknown = readUInt2();

            // setEdit(true) is the last step in the try, so it runs only when every field above
            // was read without an exception.
            atom.setEdit(true);
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1017.
     */
    private SSlideInfoAtom createSSlideInfoAtom(MHeader _header) {
        SSlideInfoAtom atom = new SSlideInfoAtom(_header);

        try {
            // Arguments are evaluated left to right, so the body is read as two signed 4-byte
            // values then eight single bytes, in the same order as the parameters of setAttribute.
            atom.setAttribute(readSInt4(), readSInt4(), readUByte(), readUByte(), readUByte(),
                    readUByte(), readUByte(), readUByte(), readUByte(), readUByte());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4081.
     */
    private AnimationInfoAtom createAnimationInfoAtom(MHeader _header) {
        AnimationInfoAtom atom = new AnimationInfoAtom(_header);

        try {
            // Read order is three unsigned 4-byte values, one signed 4-byte value, two 2-byte
            // values, six single bytes and a final 2-byte value, passed positionally to
            // setAttribute.
            atom.setAttribute(readUInt4(), readUInt4(), readUInt4(), readSInt4(), readUInt2(), readUInt2(), readUByte(),
                    readUByte(), readUByte(), readUByte(), readUByte(), readUByte(), readUInt2());

        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 3011.
     */
    private OEPlaceholderAtom createOEPlaceholderAtom(MHeader _header) {
        OEPlaceholderAtom atom = new OEPlaceholderAtom(_header);

        try {
            // An unsigned 4-byte placement ID, one byte for the placeholder ID, one byte for size,
            // then 2 trailing bytes.
            atom.placementID = readUInt4();
            atom.placeholderID = readUByte();
            atom.size = readUByte();
            atom.unknown = readUInt2();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4083.
     */
    private InteractiveInfoAtom createInteractiveInfoAtom(MHeader _header) {
        InteractiveInfoAtom atom = new InteractiveInfoAtom(_header);

        try {
            // Same shape as the SSlideInfoAtom body: two signed 4-byte values then eight single
            // bytes, in argument order.
            atom.setAttribute(readSInt4(), readSInt4(), readUByte(), readUByte(), readUByte(),
                    readUByte(), readUByte(), readUByte(), readUByte(), readUByte());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4063.
     */
    private TxInteractiveInfoAtom createTxInteractiveInfoAtom(MHeader _header) {
        TxInteractiveInfoAtom atom = new TxInteractiveInfoAtom(_header);

        try {
            // Only IOException is caught here, so any other runtime exception from these reads
            // leaves this method.
            atom.begin = readSInt4();
            atom.end = readSInt4();
        } catch (IOException e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1009.
     */
    private NotesAtom createNotesAtom(MHeader _header) {
        NotesAtom atom = new NotesAtom(_header);
        try {
            // One signed 4-byte value then two signed 2-byte values, passed in read order.
            atom.setAttribute(readSInt4(), readSInt2(), readSInt2());
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4015.
     */
    private OEExInfoAtom createExInfoAtom(MHeader _header) {
        OEExInfoAtom atom = new OEExInfoAtom(_header);
        try {
            atom.slideId = readSInt4();
            atom.textIndex = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 2041.
     */
    private ImageBulletDataAtom createImageBulletDataAtom(MHeader _header) {
        ImageBulletDataAtom atom = new ImageBulletDataAtom(_header);

        try {

            // The Windows and Mac blip type bytes are always read first, before the length check
            // below.
            atom.winType = readUByte();
            atom.macType = readUByte();

            // a 4-byte record carries no blip data
            if (_header.getLength() != 4L) {

                // For any length other than 4, a nested drawing header follows the two type bytes.
                // winType 2, 3 and 4 go to createMsofbtBlipMeta; every other value, including 0
                // and 1, goes to createMsofbtBlip. The result is stored with setBlipData.
                switch (atom.winType) {
                case 2:
                case 3:
                case 4:
                    MHeader blipMetaHeader = readHeader();
                    atom.setBlipData(createMsofbtBlipMeta(blipMetaHeader));
                    break;
                default:
                    MHeader blipHeader = readHeader();
                    atom.setBlipData(createMsofbtBlip(blipHeader));
                    break;
                }

            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4012.
     */
    private ExBulletInfoAtom createExbulletInfoAtom(MHeader _header) {
        ExBulletInfoAtom atom = new ExBulletInfoAtom(_header);
        try {
            // The bullet info is captured as raw unsigned bytes, one int per byte, sized to the
            // record length.
            atom.data = new int[(int) atom.getRecordLength()];
            for (int i = 0; i < atom.getRecordLength(); ++i) {
                atom.data[i] = readUByte();
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4051.
     */
    private ExHyperlinkAtom createExHyperlinkAtom(MHeader _header) {
        ExHyperlinkAtom atom = new ExHyperlinkAtom(_header);

        try {
            atom.ObjectID = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 1034.
     */
    private ExObjListAtom createExObjListAtom(MHeader _header) {
        ExObjListAtom atom = new ExObjListAtom(_header);

        try {
            atom.ObjectID = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4045.
     */
    private ExEmbedAtom createExEmbedAtom(MHeader _header) {

        ExEmbedAtom atom = new ExEmbedAtom(_header);

        try {

            // One signed 4-byte value then four single bytes, in fixed order.
            atom.followColorScheme = readSInt4();
            atom.cantLockServerB = readUByte();
            atom.noSizeToServerB = readUByte();
            atom.isTable = readUByte();
            atom.unknown = readUByte();

        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4035.
     */
    private ExOleObjAtom createExOleObjAtom(MHeader _header) {
        ExOleObjAtom atom = new ExOleObjAtom(_header);

        try {
            // Five 4-byte fields then two signed 2-byte fields. objStgDataRef is stored as read
            // and is not resolved against any storage record here.
            atom.drawAspect = readUInt4();
            atom.type = readSInt4();
            atom.objID = readSInt4();
            atom.subType = readSInt4();
            atom.objStgDataRef = readSInt4();
            atom.isBlank = readSInt2();
            atom.unknown = readSInt2();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 3009.
     */
    private ExObjRefAtom createExObjRefAtom(MHeader _header) {
        ExObjRefAtom atom = new ExObjRefAtom(_header);

        try {
            atom.index = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4113.
     */
    private ExOleObjStg createExOleObjStg(MHeader _header) {
        ExOleObjStg atom = new ExOleObjStg(_header);

        try {
            // The first 4 bytes hold the data reference. The rest of the body, record length minus
            // 4, is not read into memory but exposed as a window on streamSrc.
            int dataRef = readSInt4();

            int offset;
            int size = (int) atom.getRecordLength() - 4;
            PartialRoBinary binary;
            try {
                ISeekable pInput = ((ISeekable) _stream);

                // The window starts at the stream's pointer, just after the reference. A length of
                // 1004 with the pointer at 5000 gives offset 5000 and size 1000, and the seek
                // moves the stream to 6000 for the next header. If _stream is not ISeekable, the
                // cast throws and the outer catch logs it.
                offset = (int) pInput.getPointer();
                binary = new PartialRoBinary(streamSrc, offset, size);
                pInput.seek(offset + size);
                if (Debug.isDebug()) {
                    Debug.println("[ShowRecordReader] create ExOleObjStg - " + streamSrc.getClass().getSimpleName() + "(offset:" 
                    				+ offset + ",size:" + size + ")");
                }
            } catch (IOException e) {
                // The rethrown exception is caught by the outer catch, so setAttribute is skipped
                // and the atom is returned without its storage.
                throw new RuntimeException(e);
            }
            atom.setAttribute(dataRef, binary);
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4100.
     */
    private ExMediaAtom createExMediaAtom(MHeader _header) {
        ExMediaAtom atom = new ExMediaAtom(_header);

        try {
            // An unsigned 4-byte object ID then two 2-byte values. Only IOException is caught.
            atom.exObjId = readUInt4();
            atom.flags = readUInt2();
            atom.unknown = readUInt2();
        } catch (IOException e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 4115.
     */
    private ExWavAudioEmbeddedAtom createExWavAudioEmbeddedAtom(MHeader _header) {
        ExWavAudioEmbeddedAtom atom = new ExWavAudioEmbeddedAtom(_header);

        try {
            atom.soundID = readSInt4();
            // The signed 4-byte length is boxed into a Long, so a negative stored value stays
            // negative.
            atom.soundLength = Long.valueOf(readSInt4());
        } catch (IOException e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 5003.
     */
    private BinaryTagData createBinaryTagData(MHeader _header) throws IOException {

        BinaryTagData atom = new BinaryTagData(_header);
        // remain counts body bytes consumed. Each child adds 8 for its header plus its own length,
        // and the loop stops once remain reaches the record length. For example, a 40-byte body
        // holding a hash code atom of length 4 (8 + 4) and a child of length 20 (8 + 20) ends
        // after two passes.
        long remain = 0;
        while (remain < atom.getRecordLength()) {
            // readHeader is outside any try, so a failed header read leaves this method as an
            // IOException through createRecord.
            MHeader header = readHeader();
            // record header size
            remain += 8;

            int type = header.getType();

            // Hash code, time node and build list children are decoded by BinaryRecordReader, not
            // createRecord. A failure in one of them is logged and adds only its 8 header bytes to
            // remain.
            if (BinaryRecordType.HASH_CODE.getID() == type) {
                try {
                    BRHashCodeAtom hashCode = (BRHashCodeAtom) createBinaryRecord(header);
                    atom.setHashCode(hashCode);
                    remain += hashCode.getLength();
                } catch (Exception e) {
                    TFLog.warn(Category.SHOW, e.getMessage(), e);
                }
            } else if (BinaryRecordType.TIME_NODE.getID() == type) {
                try {
                    BRTimeNode timeNode = (BRTimeNode) createBinaryRecord(header);

                    BRHashCodeAtom hashCodeAtom = null;
                    try {
                        // A new hash code atom from FilterUtilities is paired with the time node.
                        // The finally block installs the timing root even when creating that atom
                        // fails, in which case null is passed.
                        hashCodeAtom = FilterUtilities.createHashCodeAtom();
                    } catch (Exception e) {
                        TFLog.warn(Category.SHOW, e.getMessage(), e);
                    } finally {
                        atom.setTimingRoot(timeNode, hashCodeAtom);
                    }

                    // The time node's length is added only after the timing root is set, so a cast
                    // failure above skips both.
                    remain += timeNode.getLength();
                } catch (Exception e) {
                    TFLog.warn(Category.SHOW, e.getMessage(), e);
                }
            } else if (BinaryRecordType.BUILD_LIST.getID() == type) {
                try {
                    BRBuildList buildList = (BRBuildList) createBinaryRecord(header);
                    atom.setBuildList(buildList);
                    remain += buildList.getLength();
                } catch (Exception e) {
                    TFLog.warn(Category.SHOW, e.getMessage(), e);
                }
            } else {

                // Any other child goes through the general createRecord, which can come back here
                // for a nested 5003 record. setChildren is called again after every add.
                MRecord record = createRecord(header);
                remain += record.getRecordLength();
                atom.addChild(record);
                atom.setChildren();
            }
        }
        return atom;
    }

    /**
     * read binary atom
     */
    private BinaryRecord createBinaryRecord(MHeader _header) throws Exception {

        // Copies version, instance, type and length into the binary reader's own header type, then
        // lets BinaryRecordReader.read take the body from _stream. The caller casts the result to
        // the type it expects, so a type mismatch surfaces as a ClassCastException there.
        BinaryRecordHeader header = new BinaryRecordHeader(_header.getVersion(), _header
                .getInstance(), _header.getType(), _header.getLength());

        BinaryRecord record = BinaryRecordReader.read(_stream, header);

        return record;
    }

    /**
     * Record type 4085.
     */
    private UserEditAtom createUserEditAtom(MHeader _header) {
        UserEditAtom atom = new UserEditAtom(_header);

        try {
            // One signed 4-byte slide ID, five unsigned 4-byte values including two offsets, then
            // a signed 4-byte view type, in this order.
            atom.LastSlideID = readSInt4();
            atom.Version = readUInt4();
            atom.OffsetLastEdit = readUInt4();
            atom.OffsetPersistDirectory = readUInt4();
            atom.DocumentRef = readUInt4();
            atom.MaxPersistWritten = readUInt4();
            atom.LastViewType = readSInt4();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 6002.
     */
    private PersistPtrIncrementalBlock createPersistPtrIncrementalBlock(MHeader _header) {

        PersistPtrIncrementalBlock block = new PersistPtrIncrementalBlock(_header);

        // The persist block is kept as raw unsigned bytes, one int per byte; its entries are not
        // decoded here.
        int max = (int) block.getRecordLength();
        block.data = new int[max];
        int i = 0;

        try {
            for (i = 0; i < max; i++) {
                block.data[i] = readUByte();
            }
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return block;
    }

    /**
     * Record type 4086.
     */
    private CurrentUserAtom createCurrentUserAtom(MHeader _header) {
        CurrentUserAtom atom = new CurrentUserAtom(_header);

        try {
            // Size, magic, offset, user name length, file version, two 1-byte version parts and 2
            // trailing bytes, in fixed order.
            atom.Size = readUInt4();
            atom.Magic = readSInt4();
            atom.OffsettoCurrentEdit = readUInt4();
            atom.LenUserName = readUInt2();
            atom.DocFileVersion = readUInt2();
            atom.majorVersion = readUByte();
            atom.minorVersion = readUByte();
            atom.unknown = readSInt2();
        } catch (Exception e) {
            TFLog.warn(Category.SHOW, e.getMessage(), e);
        }

        return atom;
    }

    /**
     * Record type 2023.
     */
    private SoundData createSoundData(MHeader _header) throws IOException {

        SoundData data = new SoundData(_header);
        // sound binary
        int offset = 0;
        // The whole body is the sound: it becomes a window over streamSrc from the current
        // pointer, and the stream is sought past it rather than read.
        int size = (int) data.getRecordLength();
        PartialRoBinary binary;
        try {
            ISeekable pInput = ((ISeekable) _stream);

            offset = (int) pInput.getPointer();
            binary = new PartialRoBinary(streamSrc, offset, size);
            pInput.seek(offset + size);
            if (Debug.isDebug()) {
                Debug.println("[ShowRecordReader] create SoundData - " + streamSrc.getClass().getSimpleName() + "(offset:" 
                				+ offset + ",size:" + size + ")");
            }
        } catch (IOException e) {
            // Unlike the OLE storage builder, this method has no outer catch. This
            // RuntimeException, like a ClassCastException when _stream is not ISeekable, leaves
            // createRecord.
            throw new RuntimeException(e);
        }
        data.setSoundBinary(binary);
        return data;
    }

    /**
     * create MsofbtOPT.
     * 
     * @param _header
     * @return a MsofbtOPT
     */
    protected final MsofbtOPT createMsofbtOPT(MHeader _header) {
        // The property table body is copied as raw bytes with streamSrc.copyToBytes from the
        // stream's pointer, then the stream is sought past it. The bytes go to ByteBasedMsofbtOPT
        // instead of being parsed into properties here.
        MsofbtOPT atom = new ByteBasedMsofbtOPT(_header, session);

        int size = (int) atom.getRecordLength();

        try {
            // read the raw data
            ISeekable pInput = ((ISeekable) _stream);

            int offset = (int) pInput.getPointer();
            byte[] bytes = streamSrc.copyToBytes(offset, size);
            pInput.seek(offset + size);
            ((ByteBasedMsofbtOPT) atom).setByteData(bytes);
        } catch (Exception e) {
            TFLog.warn(Category.DRAWING, e.getMessage(), e);
        }
        // setChildren runs even when the copy failed, and failures are logged under the drawing
        // category rather than the show one.
        atom.setChildren();

        return atom;
    }
    
    /**
     * create MsofbtExOPT.
     * 
     * @param _header
     * @return a MsofbtExOPT
     */
    @Override
    protected final MsofbtExOPT createMsofbtExOPT(MHeader _header) {
        // Same raw-byte capture as createMsofbtOPT, applied to the extended property table.
        MsofbtExOPT atom = new ByteBasedMsofbtExOPT(_header, session);

        int size = (int) atom.getRecordLength();

        try {
            // read the raw data
            ISeekable pInput = ((ISeekable) _stream);

            int offset = (int) pInput.getPointer();
            byte[] bytes = streamSrc.copyToBytes(offset, size);
            pInput.seek(offset + size);
            ((ByteBasedMsofbtExOPT) atom).setByteData(bytes);
        } catch (Exception e) {
            TFLog.warn(Category.DRAWING, e.getMessage(), e);
        }
        atom.setChildren();

        return atom;
    }

    /**
     * Creates the record for the given header.
     */
    protected final MRecord createRecord(MHeader _header) throws IOException {

        MRecord atom = null;

        // The caller has already consumed the header, so each builder below starts at the first
        // byte of the record body.
        int type = _header.getType();

        switch (type) {
        // for each primary types
        case 1000:
            // Types created with new here have no body builder. If the object is an MContainer,
            // its children are read after the switch.
            atom = new Document(_header);
            break;
        case 1001:
            atom = createDocumentAtom(_header);
            break;
        case 1006:
            atom = new PContainer(_header);
            break;
        case 1007:
            atom = createSlideAtom(_header);
            break;
        case 1009:
            atom = createNotesAtom(_header);
            break;
        case 1011:
            atom = createSlidePersistAtom(_header);
            break;
        case 1015:
            atom = createSSlideLayoutAtom(_header);
            break;
        case 1016:
            atom = new MainMaster(_header);
            break;
        case 1017:
            atom = createSSlideInfoAtom(_header);
            break;
        case 1019:
            atom = createGuideAtom(_header);
            break;
        case 1021:
            atom = createViewInfoAtom(_header);
            break;
        case 1022:
            atom = createSlideViewInfoAtom(_header);
            break;
        case 1025:
            atom = createDocInfoAtom(_header);
            break;
        case 1033:
            atom = new ExObjList(_header);
            break;
        case 1034:
            atom = createExObjListAtom(_header);
            break;
        // These four types have no dedicated builder and go to the inherited createAtom, as
        // unlisted non-container types do.
        case 1064:
        case 1038:
        case 1039:
        case 1063:
            atom = createAtom(_header);
            break;
        case 1042:
            atom = createNamedShowSlides(_header);
            break;
        case 2005:
            atom = new FontCollection(_header);
            break;
        case 2021:
            // The 4-byte reference is read inline without a try, so an IOException here propagates
            // out of createRecord.
            SoundCollAtom scollAtom = new SoundCollAtom(_header);
            scollAtom.refID = readSInt4();
            atom = scollAtom;
            break;
        case 2022:
            atom = new MContainer(_header);
            break;
        case 2023:
            atom = createSoundData(_header);
            break;
        case 2032:
            atom = createColorSchemeAtom(_header);
            break;
        case 2041:
            atom = createImageBulletDataAtom(_header);
            break;
        case 3009:
            atom = createExObjRefAtom(_header);
            break;
        case 3011:
            atom = createOEPlaceholderAtom(_header);
            break;
        case 3998:
            atom = createTextOrderAtom(_header);
            break;
        case 3999:
            atom = createTextHeaderAtom(_header);
            break;
        case 4000:
            atom = createTextCharsAtom(_header);
            break;
        case 4001:
            atom = createStyleTextPropAtom(_header);
            break;
        case 4002:
            atom = createBaseTextPropAtom(_header);
            break;
        case 4003:
            atom = createTxMasterStyleAtom(_header);
            break;
        case 4008:
            atom = createTextBytesAtom(_header);
            break;
        case 4012:
            atom = createExbulletInfoAtom(_header);
            break;
        case 4013:
            atom = createExMasterStyleAtom(_header);
            break;
        case 4015:
            atom = createExInfoAtom(_header);
            break;
        case 4023:
            atom = createFontEntityAtom(_header);
            break;
        case 4026:
            atom = createCString(_header);
            break;
        case 4035:
            atom = createExOleObjAtom(_header);
            break;
        case 4045:
            atom = createExEmbedAtom(_header);
            break;
        case 4051:
            atom = createExHyperlinkAtom(_header);
            break;
        case 4056:
            atom = createSlideNumberMCAtom(_header);
            break;
        case 4058:
            atom = createHeadersFootersAtom(_header);
            break;
        case 4063:
            atom = createTxInteractiveInfoAtom(_header);
            break;
        case 4080:
            atom = new SlideListWithText(_header);
            break;
        case 4081:
            atom = createAnimationInfoAtom(_header);
            break;
        case 4083:
            atom = createInteractiveInfoAtom(_header);
            break;
        case 4085:
            atom = createUserEditAtom(_header);
            break;
        case 4086:
            atom = createCurrentUserAtom(_header);
            break;
        case 4087:
            atom = createDateTimeMCAtom(_header);
            break;
        case 4088:
            atom = createGenericDateMCAtom(_header);
            break;
        case 4089:
            atom = createHeaderMCAtom(_header);
            break;
        case 4090:
            atom = createFooterMCAtom(_header);
            break;
        case 4100:
            atom = createExMediaAtom(_header);
            break;
        case 4113:
            atom = createExOleObjStg(_header);
            break;
        case 4115:
            atom = createExWavAudioEmbeddedAtom(_header);
            break;
        case 4117:
            atom = createRTFDateTimeMCAtom(_header);
            break;
        case 4120:
            atom = createExHyperlinkFlags(_header);
            break;
        // MSO Drawing Records - begin
        case 61446:
            // Drawing record types from 61446 up go to the drawing builders. Of these, only the
            // two OPT types use this class's byte-capturing methods.
            atom = createMsofbtDgg(_header);
            break;
        case 61447:
            atom = createMsofbtBSE(_header);
            break;
        case 61448:
            atom = createMsofbtDg(_header);
            break;
        case 61449:
            atom = createMsofbtSpgr(_header);
            break;
        case 61450:
            atom = createMsofbtSp(_header);
            break;
        case 61451:
            atom = createMsofbtOPT(_header);
            break;
        case 61453:
            atom = new MsofbtClientTextbox(_header);
            break;
        case 61455:
            atom = createMsofbtChildAnchor(_header);
            break;
        case 61456:
            atom = createMsofbtClientAnchor(_header);
            break;
        case 61457:
            atom = new MsofbtClientData(_header);
            break;
        case 61458:
            atom = createMsofbtConnectorRule(_header);
            break;
        case 61726:
            atom = createSplitMenuColors(_header);
            break;
        case 61730:
            atom = createMsofbtExOPT(_header);
            break;
        // MSO Drawing Records - end
        case 12001:
            atom = createCommentAtom(_header);
            break;
        case 6002:
            atom = createPersistPtrIncrementalBlock(_header);
            break;
        case 5003:
            // Tag data reads its own children in createBinaryTagData, so it returns here and skips
            // the container step below.
            return createBinaryTagData(_header);
        //containers
        case 5000:
            atom = new MContainer(_header);
            break;
        case 5002:
            atom = new ProgBinaryTag(_header);
            break;
        default:
            // Unlisted types fall back on the header's container flag. Containers get their
            // children read below; other records go to createAtom.
            if (_header.isContainer()) {
                atom = new MContainer(_header);
            } else {
                atom = createAtom(_header);
            }
            break;
        }

        // Any record that is an MContainer, whether created in a case or in default, has its
        // children read by createContainer and then setChildren called before it is returned.
        if (atom instanceof MContainer) {
            createContainer((MContainer) atom);
            ((MContainer) atom).setChildren();
        }
        return atom;
    }
}
