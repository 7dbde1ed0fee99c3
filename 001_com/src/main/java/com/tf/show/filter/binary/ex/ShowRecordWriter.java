/*
 * Serializes presentation binary records to an output stream by writing each record's header and
 * then its fields in a fixed order; that order defines the byte layout. The main entry point,
 * writeContainer, writes a container header and then walks its children. Each child is dispatched
 * on its record type to an inline field writer, a helper inherited from RecordWriter, the record's
 * own writeAtom, or back into writeContainer for nested containers. Headers are written before
 * content and never revisited, so each record's length must already be correct when it is passed
 * in. Failures while copying embedded binaries are rethrown unchecked, while tag-data failures and
 * type mismatches in the default branch are logged and writing continues.
 */
package com.tf.show.filter.binary.ex;

import com.tf.base.TFLog;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtArcRule;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtCalloutRule;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.ExOleObjStg;
import com.tf.show.doc.binaryrecord.FontEntityAtom;
import com.tf.show.doc.binaryrecord.HeaderFooterMCAtom;
import com.tf.show.doc.binaryrecord.HeadersFootersAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.OEExInfoAtom;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.binaryrecord.SSlideInfoAtom;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.CommentAtom;
import com.tf.show.filter.binary.record.CurrentUserAtom;
import com.tf.show.filter.binary.record.DocumentAtom;
import com.tf.show.filter.binary.record.ExEmbedAtom;
import com.tf.show.filter.binary.record.ExHyperlinkAtom;
import com.tf.show.filter.binary.record.ExMediaAtom;
import com.tf.show.filter.binary.record.ExObjListAtom;
import com.tf.show.filter.binary.record.ExOleObjAtom;
import com.tf.show.filter.binary.record.ExWavAudioEmbeddedAtom;
import com.tf.show.filter.binary.record.GuideAtom;
import com.tf.show.filter.binary.record.ImageBulletDataAtom;
import com.tf.show.filter.binary.record.NamedShowSlides;
import com.tf.show.filter.binary.record.NotesAtom;
import com.tf.show.filter.binary.record.OEPlaceholderAtom;
import com.tf.show.filter.binary.record.OutlineTextRefAtom;
import com.tf.show.filter.binary.record.SlideAtom;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.tf.show.filter.binary.record.SlideViewInfoAtom;
import com.tf.show.filter.binary.record.SoundCollAtom;
import com.tf.show.filter.binary.record.SoundData;
import com.tf.show.filter.binary.record.TextBytesAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.filter.binary.record.TxInteractiveInfoAtom;
import com.tf.show.filter.binary.record.UserEditAtom;
import com.tf.show.filter.binary.record.ViewInfoAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds writers for presentation-specific atoms on top of the drawing-record writers inherited from
 * RecordWriter, and declares no fields of its own.
 */
public final class ShowRecordWriter extends RecordWriter {

    /**
     * The session is handed unchanged to RecordWriter.
     */
    public ShowRecordWriter(DocumentSession ds) {
        super(ds);
    }

    /**
     * Writes the OLE storage record as header, signed id, then the raw OLE bytes from the record's
     * binary. The copy goes through writeRoBinary, so a read or write failure surfaces as a
     * RuntimeException after the header and id are already on the stream.
     */
    public final void writeExOleObjStg(OutputStream output, ExOleObjStg record)
            {
        writeRecordHeader(output, record);
        writeSInt4(output, record.getId());
        writeRoBinary(output, record.getOleBinary());
    }

    /**
     * The seven fields are written as last slide id, version, previous-edit offset,
     * persist-directory offset, document reference, max persist written and last view type; only
     * the first and last are written as signed values.
     */
    public final void writeUserEditAtom(OutputStream output, UserEditAtom record)
            {
        writeRecordHeader(output, record);
        writeSInt4(output, record.LastSlideID);
        writeUInt4(output, record.Version);
        writeUInt4(output, record.OffsetLastEdit);
        writeUInt4(output, record.OffsetPersistDirectory);
        writeUInt4(output, record.DocumentRef);
        writeUInt4(output, record.MaxPersistWritten);
        writeSInt4(output, record.LastViewType);
    }

    /**
     * The user-name bytes come from String.getBytes with the platform default charset, so
     * LenUserName, written earlier, must already agree with that byte count; this method neither
     * checks nor recomputes it.
     */
    public final void writeCurrentUserAtom(OutputStream output, CurrentUserAtom record)
            {
        writeRecordHeader(output, record);
        writeUInt4(output, record.Size);
        writeUInt4(output, record.Magic);
        writeUInt4(output, record.OffsettoCurrentEdit);
        writeUInt2(output, record.LenUserName);
        writeUInt2(output, record.DocFileVersion);
        writeUByte(output, record.majorVersion);
        writeUByte(output, record.minorVersion);
        writeSInt2(output, record.unknown);
        writeByteArray(output, record.userName.getBytes());
        writeSInt4(output, record.releaseVersion);
    }

    /**
     * Writes an anchor in one of three layouts chosen from the record itself: raw bytes for master
     * shapes, four signed ints for a client anchor of length 16 or for any child anchor, and four
     * shorts for a client anchor of any other length.
     */
    protected final void writeAnchor(OutputStream output, MsofbtAnchor record)
            {
        // 0xF010 is the client anchor, everything else is written as a child anchor
        if (record.getRecordType() == 61456) {
            MsofbtClientAnchor anchor = (MsofbtClientAnchor) (Object) record;
            writeRecordHeader(output, anchor);
            // For master shapes the stored anchor bytes are written as they are, and the
            // coordinate fields are ignored.
            if (anchor.masterShape) {
                writeByteArray(output, anchor.m_anchor);
            } else {
                // A length of 16 matches four 4-byte values; any other client-anchor length takes
                // the short form.
                if (anchor.getRecordLength() == 16) {
                    writeSInt4(output, anchor.x1);
                    writeSInt4(output, anchor.y1);
                    writeSInt4(output, anchor.x2);
                    writeSInt4(output, anchor.y2);
                } else {
                    // The short form puts y1 before x1, unlike the int form, and each cast keeps
                    // only the low 16 bits, so a coordinate of 70000 is written as 4464.
                    writeSInt2(output, (short) anchor.y1);
                    writeSInt2(output, (short) anchor.x1);
                    writeSInt2(output, (short) anchor.x2);
                    writeSInt2(output, (short) anchor.y2);
                }
            }
        } else {
            // Every record type other than 0xF010 is treated as a child anchor, including 0xF00F,
            // which writeContainer routes here; an object of another class fails this cast.
            MsofbtChildAnchor anchor = (MsofbtChildAnchor) (Object) record;
            writeRecordHeader(output, anchor);
            if (anchor.masterShape) {
                writeByteArray(output, anchor.m_anchor);
            } else {
                writeSInt4(output, anchor.x1);
                writeSInt4(output, anchor.y1);
                writeSInt4(output, anchor.x2);
                writeSInt4(output, anchor.y2);
            }
        }
    }

    /**
     * Writes the container header, then each child in array order, so the byte order mirrors
     * getChildren. The loop runs to getChildCount rather than the array length, so the array must
     * hold at least that many entries; a count of zero writes only the header. Nested containers
     * are reached through the tag-data and default branches, which call this method again.
     */
    public final void writeContainer(OutputStream output, MContainer container)
            {
        writeRecordHeader(output, container);
        MRecord[] children = container.getChildren();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each case casts the child to the class expected for its type. A mismatch throws
            // ClassCastException, which is caught only in the tag-data and default branches and
            // otherwise leaves this method.
            switch (children[i].getRecordType()) {
            // Media atom: the object id, then two unsigned shorts holding the flags and a trailing
            // value.
            case 4100:
                ExMediaAtom exMediaAtom = (ExMediaAtom) children[i];
                writeRecordHeader(output, exMediaAtom);
                writeUInt4(output, exMediaAtom.exObjId);
                writeUInt2(output, exMediaAtom.flags);
                writeUInt2(output, exMediaAtom.unknown);
                break;
            case 4035:
                ExOleObjAtom exOleObjatom = (ExOleObjAtom) children[i];
                writeRecordHeader(output, exOleObjatom);
                writeUInt4(output, exOleObjatom.drawAspect);
                writeSInt4(output, exOleObjatom.type);
                writeSInt4(output, exOleObjatom.objID);
                writeSInt4(output, exOleObjatom.subType);
                writeSInt4(output, exOleObjatom.objStgDataRef);
                writeSInt2(output, exOleObjatom.isBlank);
                writeSInt2(output, exOleObjatom.unknown);
                break;
            // OLE storage children go through the public writer, so their binary copy behaves
            // exactly as a direct call does.
            case 4113:
                writeExOleObjStg(output, (ExOleObjStg) children[i]);
                break;
            // Document atom order: slide size, notes size, zoom ratio, the notes and handout
            // master persist references, first slide number, size type, then four booleans.
            case 1001:
                DocumentAtom documentAtom = (DocumentAtom) children[i];
                writeRecordHeader(output, documentAtom);
                writeSInt4(output, documentAtom.slideSize.x);
                writeSInt4(output, documentAtom.slideSize.y);
                writeSInt4(output, documentAtom.noteSize.x);
                writeSInt4(output, documentAtom.noteSize.y);
                writeSInt4(output, documentAtom.serverZoom.numer);
                writeSInt4(output, documentAtom.serverZoom.denom);
                writeUInt4(output, documentAtom.notesMasterPersist);
                writeUInt4(output, documentAtom.handoutMasterPersist);
                writeUInt2(output, documentAtom.firstSlideNum);
                writeSInt2(output, documentAtom.slideSizeType);
                writeBool(output, documentAtom.saveWithFonts);
                writeBool(output, documentAtom.omitTitlePlace);
                writeBool(output, documentAtom.rightToLeft);
                writeBool(output, documentAtom.showComment);
                break;
            case 1007:
                SlideAtom slideAtom = (SlideAtom) children[i];
                writeRecordHeader(output, slideAtom);
                writeSInt4(output, slideAtom.Geom);
                // one byte per placeholder id
                for (int pi = 0; pi < 8; pi++) {
                    // The loop reads indexes 0 to 7, so PlaceHolderId must have at least eight
                    // entries.
                    short b = slideAtom.PlaceHolderId[pi];
                    // An I/O error on one byte is passed on, as in RecordWriter's helpers.
                    try {
                        // OutputStream.write(int) keeps only the low eight bits, so a stored value
                        // of 300 is written as the byte 44.
                        output.write(b);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                writeSInt4(output, slideAtom.masterId);
                writeSInt4(output, slideAtom.notesId);
                writeUInt4(output, slideAtom.Flags);
                break;
            case 1009:
                NotesAtom notesAtom = (NotesAtom) children[i];
                writeRecordHeader(output, notesAtom);
                writeSInt4(output, notesAtom.slideId);
                writeSInt2(output, notesAtom.Flags);
                writeSInt2(output, notesAtom.unknown);
                break;
            case 1011:
                SlidePersistAtom slidePersistAtom = (SlidePersistAtom) children[i];
                writeRecordHeader(output, slidePersistAtom);
                writeUInt4(output, slidePersistAtom.psrReference);
                writeUInt4(output, slidePersistAtom.flags);
                writeSInt4(output, slidePersistAtom.numberTexts);
                writeSInt4(output, slidePersistAtom.slideId);
                writeUInt4(output, slidePersistAtom.reserved);
                break;
            case 3999:
                TextHeaderAtom textHeaderAtom = (TextHeaderAtom) children[i];
                writeRecordHeader(output, textHeaderAtom);
                writeSInt4(output, textHeaderAtom.TxType);
                break;
            case 4000:
                TextCharsAtom textCharsAtom = (TextCharsAtom) children[i];
                writeRecordHeader(output, textCharsAtom);
                // The record length counts bytes and each character takes two, so a length of 10
                // writes 5 characters; integer division drops an odd remaining byte, so 11 also
                // gives 5. textChars must hold at least that many entries.
                int textCharLength = (int) textCharsAtom.getRecordLength() / 2;
                for (int ci = 0; ci < textCharLength; ci++) {
                    writeUInt2(output, textCharsAtom.textChars[ci]);
                }
                break;
            case 4008:
                TextBytesAtom textBytesAtom = (TextBytesAtom) children[i];
                writeRecordHeader(output, textBytesAtom);
                // One byte is written per byte of record length, so textBytes must hold at least
                // that many entries.
                int textBytesLength = (int) textBytesAtom.getRecordLength();
                for (int ci = 0; ci < textBytesLength; ci++) {
                    writeUByte(output, textBytesAtom.textBytes[ci]);
                }
                break;
            case 4015:
                OEExInfoAtom oeExInfoAtom = (OEExInfoAtom) children[i];
                writeRecordHeader(output, oeExInfoAtom);
                writeSInt4(output, oeExInfoAtom.slideId);
                writeSInt4(output, oeExInfoAtom.textIndex);
                break;
            case 3011:
                OEPlaceholderAtom oePlaceholderAtom = (OEPlaceholderAtom) children[i];
                writeRecordHeader(output, oePlaceholderAtom);
                // Placeholder atom: placement id, placeholder id and size as single bytes, then an
                // unsigned short.
                writeUInt4(output, oePlaceholderAtom.placementID);
                writeUByte(output, oePlaceholderAtom.placeholderID);
                writeUByte(output, oePlaceholderAtom.size);
                writeUInt2(output, oePlaceholderAtom.unknown);
                break;
            case 1021:
                ViewInfoAtom viewInfoAtom = (ViewInfoAtom) children[i];
                writeRecordHeader(output, viewInfoAtom);
                // The scale rectangles are written as x1, x2, y1, y2, an order that differs from
                // the x1, y1, x2, y2 used for anchors and group bounds.
                writeSInt4(output, viewInfoAtom.CurScale.x1);
                writeSInt4(output, viewInfoAtom.CurScale.x2);
                writeSInt4(output, viewInfoAtom.CurScale.y1);
                writeSInt4(output, viewInfoAtom.CurScale.y2);
                writeSInt4(output, viewInfoAtom.PrevScale.x1);
                writeSInt4(output, viewInfoAtom.PrevScale.x2);
                writeSInt4(output, viewInfoAtom.PrevScale.y1);
                writeSInt4(output, viewInfoAtom.PrevScale.y2);
                writeSInt4(output, viewInfoAtom.ViewSize.x);
                writeSInt4(output, viewInfoAtom.ViewSize.y);
                writeSInt4(output, viewInfoAtom.Origin.x);
                writeSInt4(output, viewInfoAtom.Origin.y);
                writeUByte(output, viewInfoAtom.varScale);
                writeUByte(output, viewInfoAtom.draftMode);
                writeUInt2(output, viewInfoAtom.padding);
                break;
            case 1022:
                SlideViewInfoAtom slideViewInfoAtom = (SlideViewInfoAtom) children[i];
                writeRecordHeader(output, slideViewInfoAtom);
                // Slide view info is exactly three single bytes after the header.
                writeUByte(output, slideViewInfoAtom.showGuides);
                writeUByte(output, slideViewInfoAtom.snapToGrid);
                writeUByte(output, slideViewInfoAtom.snapToShape);
                break;
            case 1019:
                GuideAtom guideAtom = (GuideAtom) children[i];
                writeRecordHeader(output, guideAtom);
                writeUInt4(output, guideAtom.type);
                writeUInt4(output, guideAtom.position);
                break;
            case 1025:
                SSDocInfoAtom ssDocInfoAtom = (SSDocInfoAtom) children[i];
                writeRecordHeader(output, ssDocInfoAtom);
                // The pen color is converted with FilterUtilities.msoColorToTextColor on the way
                // out rather than written as held in the record.
                writeUInt4(output, FilterUtilities.msoColorToTextColor(ssDocInfoAtom.penColor));
                writeSInt4(output, ssDocInfoAtom.restartTime);
                writeSInt2(output, ssDocInfoAtom.startSlide);
                writeSInt2(output, ssDocInfoAtom.endSlide);
                // the named show is padded with zeros to 32 characters
                char[] c = ssDocInfoAtom.getNamedShow().toCharArray();
                int charIndex;
                for (charIndex = 0; charIndex < c.length; charIndex++) {
                    writeUInt2(output, (int) c[charIndex]);
                }
                // The padding loop starts where the name ended, so a 5-character name gets 27 zero
                // characters. A name of 32 or more characters gets no padding and is written in
                // full.
                for (charIndex = c.length; charIndex < 32; charIndex++) {
                    writeUInt2(output, 0);
                }
                writeUInt2(output, ssDocInfoAtom.flags);
                writeUInt2(output, ssDocInfoAtom.unknown);
                break;
            case 1034:
                ExObjListAtom exObjListAtom = (ExObjListAtom) children[i];
                writeRecordHeader(output, exObjListAtom);
                writeSInt4(output, exObjListAtom.ObjectID);
                break;
            case 1042:
                NamedShowSlides namedShowSlides = (NamedShowSlides) children[i];
                writeRecordHeader(output, namedShowSlides);
                // Each Integer is unboxed for writing, so a null entry throws
                // NullPointerException; an empty array writes only the header.
                Integer[] ids = namedShowSlides.slideIDs;
                for (int id : ids) {
                    writeUInt4(output, id);
                }
                break;
            case 3998:
                OutlineTextRefAtom outlineTextRefAtom = (OutlineTextRefAtom) children[i];
                writeRecordHeader(output, outlineTextRefAtom);
                writeSInt4(output, outlineTextRefAtom.index);
                break;
            case 2021:
                SoundCollAtom soundCollAtom = (SoundCollAtom) children[i];
                writeRecordHeader(output, soundCollAtom);
                writeSInt4(output, soundCollAtom.refID);
                break;
            case 2023:
                SoundData soundData = (SoundData) children[i];
                writeRecordHeader(output, soundData);
                writeRoBinary(output, soundData.getSoundBinary());
                break;
            case 61455:
            case 61456:
                writeAnchor(output, (MsofbtAnchor) children[i]);
                break;
            case 61446:
                // Only an MsofbtDgg instance gets the dedicated writer; any other object with type
                // 0xF006 is written as a generic atom.
                if (children[i] instanceof MsofbtDgg) {
                    writeDgg(output, (MsofbtDgg) children[i]);
                } else {
                    writeAtom(output, (MAtom) children[i]);
                }
                break;
            case 61447:
                writeBSE(output, (MsofbtBSE) children[i]);
                break;
            case 61448:
                writeDg(output, (MsofbtDg) children[i]);
                break;
            case 61449:
                MsofbtSpgr spgrRecord = (MsofbtSpgr) children[i];
                writeRecordHeader(output, spgrRecord);
                writeSInt4(output, spgrRecord.x1);
                writeSInt4(output, spgrRecord.y1);
                writeSInt4(output, spgrRecord.x2);
                writeSInt4(output, spgrRecord.y2);
                break;
            case 61450:
                writeSp(output, (MsofbtSp) children[i]);
                break;
            // Types 0xF00B and 0xF122 share the same property-table writer.
            case 61451:
            case 61730:
                writeOPT(output, (MsofbtOPT) children[i]);
                break;
            case 61458:
                writeConnectorRule(output, (MsofbtConnectorRule) children[i]);
                break;
            case 61460:
                writeArcRule(output, (MsofbtArcRule) children[i]);
                break;
            case 61463:
                writeCalloutRule(output, (MsofbtCalloutRule) (Object) children[i]);
                break;
            case 61726:
                writeSplitMenuColors(output, (MsofbtSplitMenuColors) children[i]);
                break;
            case 2041:
                ImageBulletDataAtom imageBulletDataAtom = (ImageBulletDataAtom) children[i];
                writeRecordHeader(output, imageBulletDataAtom);
                writeUByte(output, imageBulletDataAtom.winType);
                writeUByte(output, imageBulletDataAtom.macType);
                // The bullet picture is optional; without it only the two type bytes follow the
                // header.
                MsofbtBlip images = imageBulletDataAtom.getBlip();
                if (images != null) {
                    byte[] blipData = images.getBlipData();
                    // The blip's length is set to its data size before its header is written, so
                    // the header matches the bytes that follow. This changes the blip object
                    // itself.
                    images.setRecordLength(blipData.length);
                    writeRecordHeader(output, images);
                    writeByteArray(output, blipData);
                }
                break;
            case 2032:
                ColorSchemeAtom colorSchemeAtom = (ColorSchemeAtom) children[i];
                writeRecordHeader(output, colorSchemeAtom);
                // Exactly eight colors are written, so colorToLong must return at least eight
                // values.
                long[] colorLong = colorSchemeAtom.colorToLong();
                for (int ci = 0; ci < 8; ci++) {
                    writeUInt4(output, colorLong[ci]);
                }
                break;
            case 5003:
                try {
                    BinaryTagData tagData = (BinaryTagData) children[i];
                    // The tag data is first written as an ordinary container through recursion,
                    // and the animation records are appended after its children.
                    writeContainer(output, tagData);

                    // The three animation records are chained. The timing root is written only if
                    // the hash code produced bytes, and the build list only if the timing root
                    // did, so a null or empty result ends the chain.
                    if (tagData.hasAnimation()) {
                        byte[] hashCodeBytes = BinaryRecordWriter.getRecordBytes(
                                tagData.getHashCode());
                        if ((hashCodeBytes != null) && (hashCodeBytes.length > 0)) {
                            output.write(hashCodeBytes);

                            byte[] timeNodeBytes = BinaryRecordWriter.getRecordBytes(
                                    tagData.getTimingRoot());

                            if ((timeNodeBytes != null) && (timeNodeBytes.length > 0)) {
                                output.write(timeNodeBytes);

                                byte[] buildListBytes = BinaryRecordWriter.getRecordBytes(
                                        tagData.getBuildList());

                                if ((buildListBytes != null) && (buildListBytes.length > 0)) {
                                    output.write(buildListBytes);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in this branch, including a class mismatch, is only logged.
                    // Bytes already written for this record stay on the stream, and the loop
                    // continues with the next child.
                    TFLog.warn(TFLog.Category.SHOW, ex.getMessage(), ex);
                }
                break;
            case 4023:
                FontEntityAtom fontEntityAtom = (FontEntityAtom) children[i];
                writeRecordHeader(output, fontEntityAtom);

                // The font data is optional.
                final int len = (int) fontEntityAtom.getRecordLength();
                // When data is null, the same number of zero bytes is written so the byte count
                // still equals the header's length; when present, data must hold at least len
                // entries.
                if (fontEntityAtom.data != null) {
                    for (int fi = 0; fi < len; fi++) {
                        writeUByte(output, fontEntityAtom.data[fi]);
                    }
                } else {
                    for (int fi = 0; fi < len; fi++) {
                        writeUByte(output, 0);
                    }
                }

                break;
            case 4058:
                HeadersFootersAtom headersFootersAtom = (HeadersFootersAtom) children[i];
                writeRecordHeader(output, headersFootersAtom);
                // After the header, the atom writes its own body, so its field layout lives in its
                // class.
                headersFootersAtom.writeAtom(output);
                break;
            case 4026:

                CString cstring = (CString) children[i];
                writeRecordHeader(output, cstring);

                char[] c4026 = cstring.text.toCharArray();
                // The character count comes from the record length, not the text, so a length of 8
                // writes the first 4 characters and the text must have at least that many.
                int cLen = (int) cstring.getRecordLength() / 2;

                for (int ci = 0; ci < cLen; ci++) {
                    writeUInt2(output, (int) c4026[ci]);
                }

                break;
            case 3009:
                ExObjRefAtom exObjRefAtom = (ExObjRefAtom) children[i];
                writeRecordHeader(output, exObjRefAtom);
                writeSInt4(output, exObjRefAtom.index);
                break;

            case 4115:
                ExWavAudioEmbeddedAtom exWavAudioEmbeddedAtom = (ExWavAudioEmbeddedAtom) children[i];
                writeRecordHeader(output, exWavAudioEmbeddedAtom);
                // soundID is unboxed unconditionally and must be non-null, while a missing
                // soundLength is written as 0.
                writeUInt4(output, exWavAudioEmbeddedAtom.soundID.intValue());
                writeUInt4(output, exWavAudioEmbeddedAtom.soundLength == null ? 0L : exWavAudioEmbeddedAtom.soundLength.longValue());
                break;

            case 1017:
                SSlideInfoAtom sSlideInfoAtom = (SSlideInfoAtom) children[i];
                writeRecordHeader(output, sSlideInfoAtom);
                // The slide info atom writes its own body after the header, like the other
                // self-writing atoms below.
                sSlideInfoAtom.writeAtom(output);
                break;

            case 4051:
                ExHyperlinkAtom exHyperlinkAtom = (ExHyperlinkAtom) children[i];
                writeRecordHeader(output, exHyperlinkAtom);

                // Hyperlink atom: the object id is its only field after the header.
                writeSInt4(output, exHyperlinkAtom.ObjectID);
                break;

            case 4045:
                ExEmbedAtom exEmbedAtom = (ExEmbedAtom) children[i];
                writeRecordHeader(output, exEmbedAtom);
                // Embed atom: a signed int for the color-scheme setting, followed by four single
                // bytes.
                writeSInt4(output, exEmbedAtom.followColorScheme);
                writeUByte(output, exEmbedAtom.cantLockServerB);
                writeUByte(output, exEmbedAtom.noSizeToServerB);
                writeUByte(output, exEmbedAtom.isTable);
                writeUByte(output, exEmbedAtom.unknown);
                break;

            case 4083:
                InteractiveInfoAtom interactiveInfoAtom = (InteractiveInfoAtom) children[i];
                writeRecordHeader(output, interactiveInfoAtom);
                interactiveInfoAtom.writeAtom(output);
                break;

            case 4063:
                TxInteractiveInfoAtom txInteractiveInfoAtom = (TxInteractiveInfoAtom) children[i];
                writeRecordHeader(output, txInteractiveInfoAtom);
                txInteractiveInfoAtom.writeAtom(output);
                break;

            case 4081:
                AnimationInfoAtom animationInfoAtom = (AnimationInfoAtom) children[i];
                writeRecordHeader(output, animationInfoAtom);
                animationInfoAtom.writeAtom(output);
                break;

            case 12001:
                CommentAtom commentAtom = (CommentAtom) children[i];
                writeRecordHeader(output, commentAtom);
                // The memo index comes first, then the date parts as four unsigned shorts, the
                // _unknown bytes at whatever length they have, and finally the x and y position.
                writeUInt4(output, commentAtom._memoIndex);
                writeUInt2(output, commentAtom._year);
                writeUInt2(output, commentAtom._month);
                writeUInt2(output, commentAtom._date);
                writeUInt2(output, commentAtom._day);
                writeByteArray(output, commentAtom._unknown);
                writeUInt4(output, commentAtom._x);
                writeUInt4(output, commentAtom._y);
                break;

            case 4056:
            case 4087:
            case 4088:
            case 4089:
            case 4090:
            case 4117:
                // All six record types above share the header/footer atom class, which writes its
                // own body.
                HeaderFooterMCAtom headerFooterMCAtom = (HeaderFooterMCAtom) children[i];
                writeRecordHeader(output, headerFooterMCAtom);
                headerFooterMCAtom.writeAtom(output);
                break;

            default:
                try {
                    // Records with no dedicated case are routed by the header's container flag:
                    // containers recurse into this method, and everything else goes through the
                    // generic atom writer.
                    if (children[i].getHeader().isContainer()) {
                        writeContainer(output, (MContainer) children[i]);
                    } else {
                        writeAtom(output, (MAtom) children[i]);
                    }
                } catch (ClassCastException e) {
                    // just log, the filter can work without this record
                    TFLog.warn(TFLog.Category.SHOW, children[i].getClass().toString());
                    // If the cast fails, nothing is written for this child. If the exception comes
                    // from deeper inside a nested container, that container's earlier bytes
                    // remain. Either way, the loop continues.
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Copies the binary into the output stream. Any failure is rethrown as an unchecked exception,
     * and the input stream is closed in every case.
     */
    private static void writeRoBinary(OutputStream output, final RoBinary binary) {
        // The stream variable is declared before the try so the finally block can reach it even
        // when createInputStream throws.
        InputStream is = null;

        try {
            is = binary.createInputStream();
            // The binary's content follows directly after the header the caller already wrote, so
            // that header must already describe this binary's size.
            IoUtil.copy(is, output);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.close(is);
        }
    }
}
