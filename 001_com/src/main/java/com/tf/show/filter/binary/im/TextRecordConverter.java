/*
 * Converts binary text container records into styled text documents and attaches each one to its
 * shape as a client textbox. convertTextbox sorts a container into master text (it holds a 4002
 * record), slide placeholder text or plain shape text, and then builds or reuses a
 * DefaultStyledDocument for it. createShapeText inserts the text first and then layers attributes
 * over it from the 4001 atom: paragraph runs, then character runs, then image bullets, field
 * markers, font character type and 4082/4083 hyperlinks. _pptDoc supplies the master-import flag
 * and the image bullet collection, and _showDoc takes part in hyperlink and bullet conversion.
 */
package com.tf.show.filter.binary.im;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.show.common.ShowModelResourceManager;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.DateTimeMCAtom;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.binaryrecord.HeaderFooterMCAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.RTFDateTimeMCAtom;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.binary.record.BaseTextPropAtom;
import com.tf.show.filter.binary.record.OutlineTextRefAtom;
import com.tf.show.filter.binary.record.TxInteractiveInfoAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.filter.binary.util.HyperLinkUtil;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;

import java.io.CharArrayWriter;
import java.net.URISyntaxException;
import java.util.ArrayList;

public final class TextRecordConverter {

    /**
     * Documents that convertTextbox reuses for text placeholders, looked up by the
     * OutlineTextRefAtom index; when this list is null or the index is out of range, the text is
     * built from the container instead.
     */
    ArrayList _slideText;
    /**
     * The three values below are the categories that convertTextbox picks before its switch; they
     * are compared with the local doctype and stored nowhere else.
     */
    final int MASTER_TEXT = 0;
    final int SLIDE_TEXT = 1;
    final int SHAPE_TEXT = 2;
    /**
     * Target document passed to hyperlink conversion and image-bullet parsing.
     */
    private ShowDoc _showDoc;
    
    /**
     * Read for its importMaster flag and for the document's image bullet collection.
     */
    protected PersistDirectory _pptDoc;

    public TextRecordConverter(ShowDoc showDoc, PersistDirectory pptDoc) {
        _showDoc = showDoc;
        _pptDoc = pptDoc;
    }

    /**
     * Builds the styled document for the text stored in the given container.
     */
    public final DefaultStyledDocument createShapeText(MContainer container, IShape shape,
            boolean isGroupChild) {
        // The document starts empty; the text goes in before any attribute pass so that the run
        // offsets land on existing characters.
        DefaultStyledDocument doc = new DefaultStyledDocument();

        String text = TextConverter.getText(container);
        // The 4001 atom holds the paragraph runs and then the character runs; getData yields one
        // int per stored element, and offsets below count those elements.
        MAtom atom = (MAtom)container.searchRecord(4001);
        int[] attrArray = null;
        if (atom != null) {
            attrArray = atom.getData();
        }
        if (text != null) {
            TextDocumentUtilities.insertDocumentText2(doc, 0, text);
        }

        if (attrArray != null) {
            ExBulletInfoAtom exBulletInfoAtom = null;
            if (shape != null && shape.isAdditionalPropertyDefined(IShape.EXBULLET_INFO_ATOM)) {
                exBulletInfoAtom = (ExBulletInfoAtom)shape
                        .getAdditionalProperty(IShape.EXBULLET_INFO_ATOM);
            }
            boolean isImageBullet = exBulletInfoAtom != null;
            // A shape carrying an image bullet is treated like a group child when character
            // attributes are parsed below.
            isGroupChild = isGroupChild ? isGroupChild : isImageBullet;
            String textStr = text;
            int offset = 0;
            int length = 0;
            try {
                // One position past the text length is covered, so runs may span the trailing
                // paragraph end; with no text, len is 1 and a single run is read and applied as
                // empty paragraph attributes. Example: "Hi\rYo" has length 5, so runs of 3 and 3
                // reach length 6 and end the loop.
                int len = textStr == null ? 1 : textStr.length() + 1;
                SimpleAttributeSet segment = AttributeSetCache.getSharedSimpleAttributeSet();
                int valueOffset;
                int runLength;
                int level;
                int mask;
                // segment is reused for every run and cleared at the end of each pass.
                while (length < len) {
                    // each paragraph run: character count, indent level, property mask,
                    // followed by the values selected by the mask
                    if (offset < 0 || offset + 10 > attrArray.length) {
                        break;
                    }
                    runLength = DFUtil.readSInt4(attrArray, offset);
                    // A zero or negative count would never advance length, so it ends the loop
                    // instead.
                    if (runLength <= 0) {
                        break;
                    }
                    length += runLength;
                    // Example: a run at offset 0 has its level at 4, its mask at 6..9, and its
                    // first masked value at 10.
                    valueOffset = offset + 4;
                    offset = valueOffset + 6;

                    // Only the low element of the 2-element level field is read.
                    level = attrArray[valueOffset];

                    // indent level is limited to 0 ~ 4
                    if (level > 4) {
                        level = 4;
                    }

                    ShowStyleConstants.setLevel(segment, level);

                    mask = DFUtil.readSInt4(attrArray, valueOffset + 2);

                    // Values follow the mask in the fixed order of these checks, not in bit order
                    // (0x80 is read before 0x10), so reordering or dropping a branch misaligns
                    // every later value in this run.
                    if ((mask & 0x0F) != 0) {
                        // Any of the low four mask bits means that one 2-element bullet flags
                        // value is present.
                        TextConverter.setBulletOn(segment, mask, DFUtil
                                .readSInt2(attrArray, offset));
                        offset += 2;
                    }
                    if ((mask & 0x80) == 0x80) {
                        ShowStyleConstants.setBulletChar(segment, DFUtil.readSInt2(attrArray,
                                offset));
                        offset += 2;
                    }
                    if ((mask & 0x10) == 0x10) {
                        ShowStyleConstants.setBulletFontIndex(segment, DFUtil.readSInt2(attrArray,
                                offset));
                        offset += 2;
                    }
                    if ((mask & 0x40) == 0x40) {
                        ShowStyleConstants.setBulletSize(segment, DFUtil.readSInt2(attrArray,
                                offset));
                        offset += 2;
                    }
                    if ((mask & 0x20) == 0x20) {
                        // Bullet color takes 4 elements and goes through the text-to-MSO color
                        // conversion before being stored.
                        long valueLong = FilterUtilities.textColorToMsoColor(DFUtil.readUInt4(
                                attrArray, offset));
                        MSOColor bulletColor = new MSOColor((int)valueLong);
                        ShowStyleConstants.setBulletColorIndex(segment, bulletColor);
                        offset += 4;
                    }
                    if ((mask & 0x0800) == 0x0800) {
                        ShowStyleConstants.setAlignment(segment, DFUtil.readSInt2(attrArray, offset));
                        offset += 2;
                    }
                    if ((mask & 0x1000) == 0x1000) {
                        ShowStyleConstants.setLineSpacing(segment, DFUtil.readSInt2(attrArray,
                                offset));
                        offset += 2;
                    }
                    if ((mask & 0x2000) == 0x2000) {
                        ShowStyleConstants.setSpaceAbove(segment, DFUtil.readSInt2(attrArray,
                                offset));
                        offset += 2;
                    }
                    if ((mask & 0x4000) == 0x4000) {
                        ShowStyleConstants.setSpaceBelow(segment, DFUtil.readSInt2(attrArray,
                                offset));
                        offset += 2;
                    }
                    // skipped properties
                    if ((mask & 0x0100) == 0x0100) {

                        offset += 2;
                    }
                    if ((mask & 0x0400) == 0x0400) {

                        offset += 2;
                    }
                    if ((mask & 0x8000) == 0x8000) {

                        offset += 2;
                    }
                    if ((mask & 0x100000) == 0x100000) {

                        offset += 2;
                    }

                    // This value is stored as-is under attribute key 73.
                    if ((mask & 0x10000) == 0x10000) {
                        int unk2 = DFUtil.readSInt2(attrArray, offset);
                        ((MutableAttributeSet)segment).addAttribute(73,
                                new Integer(unk2));
                        offset += 2;
                    }

                    // Asian
                    if ((((mask & 0x40000) == 0x40000)
                            || ((mask & 0x20000) == 0x20000) || ((mask & 0x80000) == 0x80000))) {
                        int value = DFUtil.readSInt2(attrArray, offset);

                        /**
                         * bit 1: AsianRules, bit 2: EastAsianLineBreak, bit 3:
                         * HangingPunctuation
                         */
                        if ((value & 0x01) == 1) {
                            ShowStyleConstants.setAsianRules(segment, true);
                        } else {
                            ShowStyleConstants.setAsianRules(segment, false);
                        }
                        if ((value & 0x02) == 2) {
                            ShowStyleConstants.setEastAsianLineBreak(segment, true);
                        } else {
                            ShowStyleConstants.setEastAsianLineBreak(segment, false);
                        }
                        if ((value & 0x04) == 4) {
                            ShowStyleConstants.setHangingPunctuation(segment, true);
                        } else {
                            ShowStyleConstants.setHangingPunctuation(segment, false);
                        }
                        offset += 2;
                    }

                    // Stepped over for alignment like the skipped properties above.
                    if ((mask & 0x200000) == 0x200000) {

                        offset += 2;
                    }

                    // The range starts at the run's first character: with runs of 3 and 4, the
                    // second applies to positions 3 through 6.
                    if (text == null) {
                        doc.setEmptyParagraphAttributes(segment);
                    } else {
                        doc.setParagraphAttributes1(length - runLength, runLength, segment, true);
                    }
                    // clear for the next run
                    segment.removeAttributes(segment);
                }
                AttributeSetCache.releaseSharedSegment(segment);
            } catch (Exception e) {
                TFLog.warn(TFLog.Category.SHOW, "Text Error" + textStr);
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }

            // Character runs sit in the same atom after the paragraph runs and are applied on top
            // of the paragraph attributes.
            TextConverter.parseCharacterAttribute(text, attrArray, doc, isGroupChild);

            // ExBullet 적용
            if (exBulletInfoAtom != null) {
                TextConverter.parseExBulletAttribute(doc, exBulletInfoAtom, _pptDoc
                        .getDocument().getImageBulletCollection(), _showDoc);
            }
        }
        // The shape is attached before field marking, which may also write a footer position onto
        // the shape.
        doc.setShapeObject(shape);
        markFieldData(container, doc, shape);

        setTextAttribute(doc, text);

        // Hyperlinks pair each 4082 child with the sibling that follows it: the 4083 record inside
        // the 4082 child gives the link target, and the following TxInteractiveInfoAtom gives the
        // character range it covers.
        MRecord interactiveRcd = container.searchRecord(4082);
        if (interactiveRcd != null) {
            MRecord[] children = container.getChildren();
            MRecord child;
            for (int i = 0; i < container.getChildCount(); i++) {
                if (children[i] != null) {
                    if (children[i].getRecordType() == 4082) {
                        // A 4082 record in the last child slot has no following sibling, so it is
                        // not paired.
                        if (container.getChildCount() > i + 1) {
                            MRecord temp;
                            temp = container.getChildren()[i];
                            // This assumes the 4082 child is a container.
                            interactiveRcd = ((MContainer)temp)
                                    .searchRecord(4083);
                            child = container.getChildren()[i + 1];
                            if (interactiveRcd != null) {
                                if (child instanceof TxInteractiveInfoAtom) {
                                    InteractiveInfoAtom interactiveInfoAtom = (InteractiveInfoAtom)interactiveRcd;
                                    Integer index = null;
                                    try {
                                        index = HyperLinkUtil.convertInteractiveInfoAtom(
                                                _showDoc, interactiveInfoAtom);
                                    } catch (URISyntaxException e) {
                                        // A target that cannot be parsed as a URI is logged, and
                                        // its range is left without a link.
                                        TFLog.info(TFLog.Category.SHOW, e.getMessage());
                                    }
                                    if (index != null) {
                                        TxInteractiveInfoAtom txAtom = (TxInteractiveInfoAtom)child;
                                        SimpleAttributeSet segment = AttributeSetCache
                                                .getSharedSimpleAttributeSet();
                                        ShowStyleConstants.setHyperlinkIndex(segment, index);
                                        // The link index is merged over the character range from
                                        // begin up to end; false keeps the other attributes
                                        // already there.
                                        doc
                                                .setCharacterAttributes(txAtom.begin, txAtom.end
                                                        - txAtom.begin, segment, false);
                                        AttributeSetCache.releaseSharedSegment(segment);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return doc;
    }

    /**
     * Set text attribute to the given document.
     * @param doc document object
     * @param text text
     */
    private static void setTextAttribute(DefaultStyledDocument doc, String text) {
        // Text that is present has its font character types derived from its content.
        if (text != null) {
            TextDocumentUtilities.convertFontCharType(doc);
        } else {
            SimpleAttributeSet sa = AttributeSetCache.getSharedSimpleAttributeSet();

            // With no text, only CJK locales mark the first position with font character type 1,
            // so text typed later picks up that type; other locales leave the document unchanged.
            if (TFLocale.isCJK(ShowUtil.getApplicationLocale())) {
                ShowStyleConstants.setFontCharType(sa, 1);
                doc.setCharacterAttributes2(0, 1, sa, false);
            }

            AttributeSetCache.releaseSharedSegment(sa);
        }

    }

    public final void convertTextbox(MRecord childRcd, IShape autoShape) {

        // Both casts assume an auto-shape and a container record; anything else throws
        // ClassCastException.
        ShowAutoShape s = ((ShowAutoShape)autoShape);
        MContainer container = (MContainer)childRcd;
        DefaultStyledDocument styledDocument = null;
        boolean exist = false;

        int doctype;

        // A 4002 record marks master text whether or not the shape is a placeholder.
        if (container.searchRecord(4002) != null) {
            doctype = MASTER_TEXT;
        } else { // shape text, title text
            if (PlaceholderUtil.isPlaceholderByIndex(s)) {
                doctype = SLIDE_TEXT;
            } else {
                doctype = SHAPE_TEXT;
            }
        }

        switch (doctype) {
            case MASTER_TEXT:
                // When masters are imported, the stored master text and its 4002 data are parsed
                // directly.
                if (_pptDoc.importMaster) {
                    styledDocument = new DefaultStyledDocument();
                    String masterText = TextConverter.getText(container);
                    TextConverter.parseMasterTextAttribute(TextConverter.getTextType(container),
                            masterText, ((MAtom)container.searchRecord(4002)).getData(),
                            styledDocument, autoShape);
                    break;
                }
                // build the default master placeholder text
                styledDocument = new DefaultStyledDocument();
                String text = null;
                int type = TextConverter.getTextType(container);
                switch (type) {
                    case 0:
                    case 6:
                        text = ShowModelResourceManager
                                .getString("IDS_TEMPLATE_CLICKTOEDITMASTERTITLE");
                        break;
                    case 1:
                        text = ShowModelResourceManager
                                .getString("IDS_TEMPLATE_CLICKTOEDITMASTERTEXT")
                                + "\n"
                                + ShowModelResourceManager
                                        .getString("IDS_TEMPLATE_SECONDLEVEL")
                                + "\n"
                                + ShowModelResourceManager
                                        .getString("IDS_TEMPLATE_THIRDLEVEL")
                                + "\n"
                                + ShowModelResourceManager
                                        .getString("IDS_TEMPLATE_FORTHLEVEL")
                                + "\n"
                                + ShowModelResourceManager
                                        .getString("IDS_TEMPLATE_FIFTHLEVEL");
                        break;
                    case 5:
                        text = ShowModelResourceManager
                                .getString("IDS_TEMPLATE_CLICKTOEDITMASTERSUBTITLE");
                        break;
                    default:
                        // An unknown type has no default text, so no textbox is built.
                        TFLog.warn(TFLog.Category.SHOW,
                                        " 마스터 템플릿 개체 생성 실패 ");
                        return;
                }
                // The paragraph data is built in the 4002 layout, a 4-element count and a
                // 2-element level per paragraph, so that the synthesized text goes through the
                // same parser as imported master text.
                CharArrayWriter cw = new CharArrayWriter();
                // A non-body prompt is one paragraph at level 0 covering the whole string.
                if (type != 1) {
                    DFUtil.writeSInt4(cw, text.length());
                    DFUtil.writeSInt2(cw, 0);
                } else {
                    // textlength
                    DFUtil.writeSInt4(cw, ShowModelResourceManager
                            .getString("IDS_TEMPLATE_CLICKTOEDITMASTERTEXT").length() + 1);
                    DFUtil.writeSInt2(cw, 0);
                    DFUtil.writeSInt4(cw, ShowModelResourceManager
                            .getString("IDS_TEMPLATE_SECONDLEVEL").length() + 1);
                    DFUtil.writeSInt2(cw, 1);
                    DFUtil.writeSInt4(cw, ShowModelResourceManager
                            .getString("IDS_TEMPLATE_THIRDLEVEL").length() + 1);
                    DFUtil.writeSInt2(cw, 2);
                    DFUtil.writeSInt4(cw, ShowModelResourceManager
                            .getString("IDS_TEMPLATE_FORTHLEVEL").length() + 1);
                    DFUtil.writeSInt2(cw, 3);
                    DFUtil.writeSInt4(cw, ShowModelResourceManager
                            .getString("IDS_TEMPLATE_FIFTHLEVEL").length());
                    DFUtil.writeSInt2(cw, 4);
                }

                BaseTextPropAtom textPF = (BaseTextPropAtom)FilterUtilities
                        .createRecord(4002);
                // Each char written becomes one int element, and the record length is set to the
                // same count.
                int[] data_temp = new int[cw.size()];
                char[] chars = cw.toCharArray();
                for (int i = 0; i < cw.size(); i++) {
                    data_temp[i] = chars[i];
                }
                textPF.data = data_temp;
                textPF.setRecordLength(cw.size());
                TextConverter.parseMasterTextAttribute(type, text, textPF.getData(),
                        styledDocument, autoShape);

                // Sets the font character type for the synthesized prompt text, as createShapeText
                // does for its text.
                setTextAttribute(styledDocument, text);
                break;

            case SHAPE_TEXT:
                styledDocument = createShapeText(container, autoShape, false);

                break;
            case SLIDE_TEXT:
                if (PlaceholderUtil.isTextPlaceholder(autoShape)) {
                    // Only text placeholders look for an outline reference; other placeholders
                    // fall through to createShapeText below.
                    OutlineTextRefAtom outlineTextRefAtom = (OutlineTextRefAtom)((MContainer)childRcd)
                            .searchRecord(3998);

                    int idx = -1;
                    if (outlineTextRefAtom != null) {
                        idx = outlineTextRefAtom.index;
                    }

                    // Title의 경우 OutlineTextRefAtom을 가지고 있고 해당 텍스트를 가지고 있는 배열위치를 갖는다.
                    if ((_slideText != null) && (idx >= 0) && (idx < _slideText.size())) {
                        styledDocument = (DefaultStyledDocument)_slideText.get(idx);
                        // exist keeps the reused document's own text type from being overwritten
                        // after the switch.
                        exist = true;
                    } else {
                        styledDocument = createShapeText(container, autoShape, false);
                    }

                    int placeholderType = PlaceholderUtil.getPlaceholderType(autoShape);
                    // Header/footer and master placeholders make sure that the master has a
                    // level-0 text style for their placeholder type.
                    if (PlaceholderUtil.isHeaderFooterPlaceholderType(placeholderType)
                            || PlaceholderUtil.isMasterPlaceholder(autoShape)) {
                        Slide slide = ShowUtil.getSlide(autoShape);
                        Master master = ShowDocUtil.getMaster(slide.getDocument(), slide);
                        // 마스터에 적당한 Placehoder에 대한 default style이 없으면, 만들어줌
                        MasterStyleTextType styleType = MasterStyleTextType
                                .getMasterTextStyleType(placeholderType);
                        // A missing style is created, and on a master slide the header/footer
                        // styles are rebuilt every time.
                        if (master.getMasterTextStyle(styleType, 0) == null
                                || (slide.isMaster() && (PlaceholderUtil
                                        .isHeaderFooterPlaceholderType(placeholderType)))) {
                            // The new style takes the first character's and first paragraph's
                            // attributes of this text.
                            AttributeSet attrSet = styledDocument.getCharacterElement(0)
                                    .getAttributes();
                            AttributeSet paraAtrSet = styledDocument.getParagraphElement(0)
                                    .getAttributes();

                            Style style = ((ShowDoc)master.getDrawingGroupContainer())
                                    .getMasterTextStyle(0);

                            // The new style starts from the document's level-0 master text style;
                            // paragraph, character and base-style attributes are then copied in
                            // that order, and attribute 21 is removed afterwards.
                            Style newstyle = master.addMasterTextStyle(styleType, 0, style);

                            TextDocumentUtilities.copyAttribute(newstyle, paraAtrSet);
                            TextDocumentUtilities.copyAttribute(newstyle, attrSet);
                            TextDocumentUtilities.copyAttribute(newstyle, style);
                            newstyle.removeAttribute(21);
                        }
                    }
                    break;
                }
                // Non-text placeholders are converted like plain shape text.
                styledDocument = createShapeText(container, autoShape, false);
                break;
        }

        if (styledDocument != null) {
            if (!exist) {
                styledDocument.setTextType(TextConverter.getTextType(container));
            }

            styledDocument.setShapeObject(autoShape);

            // The 4006 indent atom, if present, is parsed after the text is in place, on reused
            // and newly built documents alike.
            MAtom indentAtom = (MAtom)(container.searchRecord(4006));
            int[] indent = null;
            if (indentAtom != null) {
                indent = indentAtom.getData();
            }

            if (indent != null) {
                TextConverter.parseIndentAttribute(styledDocument, indent);
            }

            // The finished document is wrapped and stored on the shape as its client textbox
            // property.
            ShowClientTextbox textbox = new ShowClientTextbox(styledDocument);

            s.setOwnObjectProperty(IShape.CLIENT_TEXTBOX, textbox);
        }
    }

    /**
     * Scans the container's direct children for field markers and applies them as character
     * attributes, one child at a time; the 4010 case relies on earlier markers having already
     * flagged field characters.
     */
    private static void markFieldData(MContainer container,
            DefaultStyledDocument doc, IShape shape) {
        MRecord child;
        MRecord[] textChildren = container.getChildren();
        if (textChildren == null || textChildren.length == 0) {
            return;
        }
        // One shared set is cleared before and after each child so that no attribute leaks between
        // fields.
        SimpleAttributeSet cAttrs = AttributeSetCache.getSharedSimpleAttributeSet();
        int run;
        for (int i = 0; i < container.getChildCount(); i++) {
            int type = textChildren[i].getRecordType();
            switch (type) {
                // Header/footer field markers cover exactly one character at their position and
                // have no format index (-1).
                case 4089:
                case 4088:
                case 4056:
                    cAttrs.removeAttributes(cAttrs);

                    HeaderFooterMCAtom hmc = (HeaderFooterMCAtom)textChildren[i];
                    FieldData field = new FieldData(hmc.getType(), -1);

                    ShowStyleConstants.setFieldData(cAttrs, field);
                    doc.setCharacterAttributes2(hmc.getPosition(), 1, cAttrs, false);
                    break;
                // Only the footer's position is recorded, as a property on the shape, and no
                // character attribute is set.
                case 4090:
                    child = textChildren[i];
                    if (shape != null) {
                        shape.putAdditionalProperty(IShape.FOOTER_POSITION,
                                ((HeaderFooterMCAtom)child).getPosition());
                    }
                    break;
                // Date/time fields keep their format index in the FieldData.
                case 4087:
                    cAttrs.removeAttributes(cAttrs);
                    DateTimeMCAtom dateAtom = (DateTimeMCAtom)textChildren[i];
                    int index = dateAtom.getIndex();
                    ShowStyleConstants.setFieldData(cAttrs,
                            new FieldData(dateAtom.getType(), index));
                    doc.setCharacterAttributes(dateAtom.getPosition(), 1, cAttrs, false);
                    break;
                // The 4010 atom is a series of runs, each a 4-element count followed by the
                // properties that parseSIRun reads while advancing siPos; run tracks each run's
                // first character. Example: counts 3 and 4 start at positions 0 and 3.
                case 4010:
                    MAtom siAtom = (MAtom)textChildren[i];
                    int siPos = 0;
                    run = 0;
                    while (siPos < siAtom.getData().length) {
                        cAttrs.removeAttributes(cAttrs);
                        int nb4bSINoite = DFUtil.readSInt4(siAtom, siPos);
                        siPos += 4;
                        siPos = TextConverter.parseSIRun(siAtom, cAttrs, siPos);
                        if (cAttrs.getAttributeCount() > 0) {
                            AttributeSet temp = doc.getCharacterElement(run).getAttributes();
                            // Properties are applied only when the run's first character is
                            // already marked as a field, so ordinary text is left alone.
                            if (ShowStyleConstants.isField((MutableAttributeSet)temp)) {
                                doc.setCharacterAttributes2(run, nb4bSINoite, cAttrs, false);
                            }
                        }
                        run += nb4bSINoite;
                    }
                    break;
                // RTF date/time fields carry a format string and no index.
                case 4117:
                    cAttrs.removeAttributes(cAttrs);
                    RTFDateTimeMCAtom rtfAtom = (RTFDateTimeMCAtom)textChildren[i];
                    String format = rtfAtom.getFormat();
                    ShowStyleConstants.setFieldData(cAttrs,
                            new FieldData(rtfAtom.getType(), -1, format));
                    doc.setCharacterAttributes(rtfAtom.getPosition(), 1, cAttrs, false);
                    break;
            }
            cAttrs.removeAttributes(cAttrs);
        }
        AttributeSetCache.releaseSharedSegment(cAttrs);
    }
}
