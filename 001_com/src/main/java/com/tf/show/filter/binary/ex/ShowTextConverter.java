/*
 * Turns a shape's styled text document into the binary records of one text box container.
 * createDefaultTextbox drives the work and adds children in a fixed order: header atom, character
 * atom, style property atom, one marker atom per field, special-info atom, hyperlink record pairs
 * and ruler atom. Every field, however many document characters it spans, is exported as a single
 * character, so each writer maps document offsets and lengths to that collapsed form. findFields
 * supplies the field spans that several writers share. The style writers borrow attribute sets
 * from AttributeSetCache and release each one before taking the next.
 */
package com.tf.show.filter.binary.ex;

import com.tf.base.TFLog;
import com.tf.common.dlg.DateAndTimeFormatsForShow;
import com.tf.common.i18n.LanguageCode;
import com.tf.common.i18n.TFLocale;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.StyleType;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.binaryrecord.DateTimeMCAtom;
import com.tf.show.doc.binaryrecord.HeaderFooterMCAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.RTFDateTimeMCAtom;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.DefaultDocumentCreator;
import com.tf.show.filter.binary.im.TextConverter;
import com.tf.show.filter.binary.record.StyleTextPropAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.filter.binary.record.TxInteractiveInfoAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.UnitConverter;

import java.io.CharArrayWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Text를 PPT 파일로 저장함
 */
public final class ShowTextConverter {

    /**
     * Holds one field's span in document offsets. endOffset is the value findFieldEndOffset
     * returns, and the span from startOffset to endOffset is what collapses to one exported
     * character.
     */
    private final class FieldPosition {
        public int startOffset;
        public int endOffset;
    
        
        /**
         * Stores the two offsets as given, with no ordering check.
         */
        public FieldPosition(int startOffset_, int endOffset_) {
            startOffset = startOffset_;
            endOffset = endOffset_;
        }
    }



    /**
     * 텍스트 문서의 FieldPosition ArrayList를 얻는다.
     * @param doc_
     * @param start_
     * @param end_
     * @return ArrayList&lt;FieldPosition&gt;
     */
    private ArrayList<FieldPosition> findFields(DefaultStyledDocument doc_, int start_, int end_) {
        // Caps the scan at the document length, so a caller can pass a paragraph end offset that
        // runs past the last character.
        int end = Math.min(end_, doc_.getLength());
        Element element;
        ArrayList<FieldPosition> poses = new ArrayList<FieldPosition>();
 
        // Each step jumps to the end of the element just examined, or to the field end for a
        // field, so a field made of several runs is recorded once. The loop moves forward only
        // while those end offsets lie past start_.
        while (start_ < end) {
            element = doc_.getCharacterElement(start_);
            if (ShowStyleConstants.isField(element.getAttributes())) {
                // start_ moves to the field end rather than to the element end, so any runs inside
                // the field are skipped.
                start_ = doc_.findFieldEndOffset(element.getStartOffset(), null);
                // Records the element's own start, which can lie before start_ when the requested
                // range begins inside a field.
                poses.add(new FieldPosition(element.getStartOffset(), start_));
            } else {
                start_ = element.getEndOffset();
            }
        }
        return poses;
    }
    
    /**
     * 텍스트 문서의 FieldPosition ArrayList를 얻는다.
     * @param doc_
     * @return ArrayList&lt;FieldPosition&gt;
     */
    private ArrayList<FieldPosition> findFields(DefaultStyledDocument doc_) {
        // Scans the whole document; the same list feeds field-atom placement and hyperlink offset
        // mapping in createDefaultTextbox.
        return findFields(doc_, 0, doc_.getLength());
    }

    /**
     * Maps a document offset to its offset in the exported text, where each field is one character.
     * @param fields_
     * @param offset_
     * @return int
     */
    private int toExportOffset(ArrayList<FieldPosition> fields_, int offset_) {
        // Subtracts the extra length of every field that ends at or before offset_, since each
        // such field becomes one character. For example, with fields [3,8) and [10,12), offset 9
        // becomes 9-4 = 5 and offset 12 becomes 12-4-1 = 7. A field that only begins before
        // offset_ is not subtracted.
        int result = offset_;
        for (FieldPosition pos : fields_) {
            if (pos.endOffset <= offset_) {
                result -= pos.endOffset - pos.startOffset - 1;
            }
        }
        return result;
    }
    
    

    /**
     * @param doc_
     * @return TextCharsAtom
     */
    public final TextCharsAtom createTextCharsAtom(DefaultStyledDocument doc_) {
        TextCharsAtom charsAtom = null;

        try {
            // Reads the full plain text, fields included, before the field spans are collapsed.
            String plainText = doc_.getText(0, doc_.getLength());
            ArrayList<FieldPosition> list = findFields(doc_);
            if (list.size() > 0) {
                StringBuffer buf = new StringBuffer(plainText);
    
                // Replaces fields from last to first, so offsets of fields not yet replaced still
                // point at the right characters in the shrinking buffer.
                for (int j = list.size() - 1; j >= 0; j--) {
                    FieldPosition pos = list.get(j);
                    // Each field's whole span becomes one "*", which matches the one-character
                    // length the style and special-info atoms give a field.
                    buf.replace(pos.startOffset, pos.endOffset, "*");
                }
                plainText = buf.toString();
            }
    
            // An empty document yields no atom; createDefaultTextbox then adds no character child.
            if (plainText == null || plainText.length() == 0) {
                charsAtom = null;
            } else {
                charsAtom = (TextCharsAtom) FilterUtilities.createRecord(0xFA0);
                // The text passes through TextConverter's line-break conversion before it is
                // stored.
                charsAtom.textChars = TextConverter.convertShowEnterToPpt(plainText);
                // The record length is two per stored character, taken with Array.getLength so it
                // counts the converted array, not the source string.
                charsAtom.setRecordLength(Array.getLength(charsAtom.textChars) * 2);
            }
        } catch(Exception e) {
            // Failures are logged, not thrown, so the text box is still built from whatever this
            // method returns.
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        

        return charsAtom;
    }

    

    /**
     * @param doc_
     * @return StyleTextPropAtom
     */
    private StyleTextPropAtom createStyleTextPropAtom(DefaultStyledDocument doc_) {
        // Writes all paragraph runs first, then all character runs, into one buffer that becomes
        // the style atom. totalMask collects every level and flag written. Because each character
        // run sets 0x80, the atom is null only when no character run is written and every
        // paragraph has level 0 and no flagged attribute. For header/footer placeholders the
        // master text style of the placeholder's type is resolved; other placeholders are marked
        // only when the slide is neither master nor layout.
        MasterStyleTextType tmpType = null;
        Master master = null;
        boolean isMasterOrLayout = false;
        boolean isPlaceHolder = false;
        IShape shp = doc_.getShapeObject();
        Slide slide = ShowUtil.getSlide(shp);

        if (PlaceholderUtil.isHeaderFooterPlaceholder(shp)) {
            // Master and layout slides merge attributes differently from normal slides in both
            // passes below.
            isMasterOrLayout = slide.isMaster() || slide.isLayout();
 
            tmpType = MasterStyleTextType.getMasterTextStyleType(PlaceholderUtil.getPlaceholderType(shp));
            // master is looked up only on this branch, so tmpType non-null always comes with a
            // master to read styles from.
            master = ShowDocUtil.getMaster(slide.getDocument(), slide);
        } else if (PlaceholderUtil.isPlaceholder(shp)) {
            isPlaceHolder = !slide.isMaster() && !slide.isLayout();
        }

        // Created lazily by the title or body branches and reused for every later paragraph and
        // run in this call.
        Layout layout = null;
        
        int totalMask = 0;
        int mask = 0;
        int fontMask = 0;
        int start = 0;
        int end = 0;
        Style masterStyle = null;
        Style tmpStyle = null;
        Element root = doc_.getDefaultRootElement();
        CharArrayWriter textPropatomBuf = new CharArrayWriter();
        // Every element under the default root is treated as one paragraph and produces one
        // paragraph run.
        int paragraphCount = root.getElementCount();
        Element paragraph = null;
        AttributeSet paragraphAttrs = null;
        Style defaultMasterStyle = null;

        for (int i = 0; i < paragraphCount; i++) {
            paragraph = root.getElement(i);
            paragraphAttrs = paragraph.getAttributes();
            // Attribute 121 is read as the paragraph's Style; the merge below and the second pass
            // also use it.
            tmpStyle = (Style) paragraphAttrs.getAttribute(121);
            start = paragraph.getStartOffset();
            end = paragraph.getEndOffset();
            mask = 0;
            // This set is borrowed from the shared cache and is handed back at the end of the
            // iteration. It must not be kept after that.
            SimpleAttributeSet paraAttrs = AttributeSetCache.getSharedSimpleAttributeSet();

            // Merge order depends on the case. Header/footer placeholders take layout style then
            // master style on layouts, only the master style on masters, and paragraph, paragraph
            // style, then master style on normal slides. Other placeholders on normal slides take
            // paragraph then style. All remaining shapes take only the paragraph attributes.
            if (tmpType != null) {
                masterStyle = master.getMasterTextStyle(tmpType, ShowStyleConstants.getLevel(paragraphAttrs));
                if (masterStyle == null) {
                    // Falls back to the document-level master text style when the slide master has
                    // none for this type and level.
                    masterStyle = master.getDocument().getMasterTextStyle(tmpType, ShowStyleConstants.getLevel(paragraphAttrs));
                }

                if (isMasterOrLayout) {
                    if (slide.isLayout()) {
                        TextDocumentUtilities.copyAttribute(null, paraAttrs, tmpStyle, true);
                        TextDocumentUtilities.copyAttribute(null, paraAttrs, masterStyle, true);
                    } else {
                        TextDocumentUtilities.copyAttribute(null, paraAttrs, masterStyle, true);
                    }
                } else {
                    TextDocumentUtilities.copyAttribute(null, paraAttrs, paragraphAttrs, true);
                    TextDocumentUtilities.copyAttribute(null, paraAttrs, (Style) paragraphAttrs.getAttribute(121), true);
                    TextDocumentUtilities.copyAttribute(null, paraAttrs, masterStyle, true);
                }
            } else if (isPlaceHolder) {
                TextDocumentUtilities.copyAttribute(doc_, paraAttrs, paragraphAttrs, true);
                TextDocumentUtilities.copyAttribute(doc_, paraAttrs, tmpStyle, true);
            } else {
                TextDocumentUtilities.copyAttribute(doc_, paraAttrs, paragraphAttrs, true);
            }

            int level = ShowStyleConstants.getLevel(paragraphAttrs);
            // Levels above 4 are clamped. Both the master style lookups and the written level then
            // use 4, for example a level-6 paragraph is written as level 4.
            if (level > 4) level = 4;

            // Title placeholders pass the merged set to removeSameAttribute with the master's
            // title style for this level, so the mask below is computed from what remains defined.
            // For placeholder type 7 or text type 6, the comparison style comes from the first
            // type-7 placeholder of a title layout built from the master, with the master style as
            // base.
            if (PlaceholderUtil.isTitlePlaceholder(shp)) {
                MasterStyleTextType type = MasterStyleTextType.TITLE;
                Style removeStyle = null;
                Style baseStyle = null;

                Master master2 = ShowDocUtil.getMaster(slide.getDocument(), slide);
                if (PlaceholderUtil.getPlaceholderType(shp) != 7 &&
                    doc_.getTextType() != 6) {
                    removeStyle = master2.getMasterTextStyle(type, level);
                } else {
                	if (layout == null) {
                		// Builds the copy layout only once per call, even though the title branch
                		// and body branch of both passes may need it.
                		layout = DefaultDocumentCreator.createTitleLayoutForCopy(master2);
					}
                	
                    IShape lastTitleShape = PlaceholderUtil.findFirstPlaceholderShape(layout, 7);
                    removeStyle = ((IMasterTextStyle) TextDocumentUtilities.getTextDoc(lastTitleShape)).getMasterTextStyle(type, level);
                    baseStyle = master2.getMasterTextStyle(type, level);
                }

                TextDocumentUtilities.removeSameAttribute(paraAttrs, removeStyle, baseStyle);
            } else if (PlaceholderUtil.isBodyPlaceholder(shp)) {
                MasterStyleTextType type = MasterStyleTextType.BODY;
                Style removeStyle = null;
                Style baseStyle = null;

                Master master2 = ShowDocUtil.getMaster(slide.getDocument(), slide);
                if (PlaceholderUtil.getPlaceholderType(shp) != 8 &&
                    doc_.getTextType() != 5) {
                    removeStyle = master2.getMasterTextStyle(type, level);
                } else {
                	if (layout == null) {
                		layout = DefaultDocumentCreator.createTitleLayoutForCopy(master2);
					}
                    
                    IShape lastBodyShape = PlaceholderUtil.findFirstPlaceholderShape(layout, 8);
                    removeStyle = ((IMasterTextStyle) TextDocumentUtilities.getTextDoc(lastBodyShape)).getMasterTextStyle(type, level);
                    baseStyle = master2.getMasterTextStyle(type, level);
                }
                TextDocumentUtilities.removeSameAttribute(paraAttrs, removeStyle, baseStyle);
            } else {
                // Shapes that are not title or body placeholders are compared with the document's
                // default master style for the level.
                defaultMasterStyle = slide.getDocument().getMasterTextStyle(MasterStyleTextType.DEFAULT, level);

                TextDocumentUtilities.removeSameAttribute(paraAttrs, defaultMasterStyle, null);
            }

            // The level is ORed into totalMask on its own and then cleared, so the written mask
            // holds only attribute flags.
            mask |= level;
            totalMask |= mask;
            mask = 0;
            // Each defined paragraph attribute sets one bit. A bit marks a value that follows in
            // the stream, so mask and the writes below must stay in step.
            if (paraAttrs.isDefined(86)) mask |= 1;
            if (paraAttrs.isDefined(93)) mask |= 2;
            if (paraAttrs.isDefined(95)) mask |= 8;
            if (paraAttrs.isDefined(94)) mask |= 4;
            if (paraAttrs.isDefined(90)) mask |= 128;
            if (paraAttrs.isDefined(89)) mask |= 16;
            if (paraAttrs.isDefined(92)) mask |= 64;
            if (paraAttrs.isDefined(91)) mask |= 32;
            if (paraAttrs.isDefined(70)) mask |= 2048;
            if (paraAttrs.isDefined(81)) mask |= 4096;
            if (paraAttrs.isDefined(82)) mask |= 8192;
            if (paraAttrs.isDefined(83)) mask |= 16384;
            if (paraAttrs.isDefined(73)) mask |= 65536;
            if (paraAttrs.isDefined(72)) mask |= 131072;
            if (paraAttrs.isDefined(76)) mask |= 262144;
            if (paraAttrs.isDefined(74)) mask |= 524288;
            totalMask |= mask;

            // The run length counts exported characters: each field in the paragraph shrinks to
            // one. For example, a paragraph spanning 0..20 with a field at 5..12 is written as
            // 20-7+1 = 14.
            int len = (end - start);
            ArrayList<FieldPosition> list = findFields(doc_, paragraph.getStartOffset(), paragraph.getEndOffset());
            FieldPosition fieldPos = null;
            for (int j = 0; j < list.size(); j++) {
            	fieldPos = list.get(j);
            	len = (len - (fieldPos.endOffset - fieldPos.startOffset)) + 1;
            }
            // Each paragraph run is a 4-byte length, a 2-byte level and a 4-byte mask, followed by
            // the values the mask announces.
            DFUtil.writeSInt4(textPropatomBuf, len);
            DFUtil.writeSInt2(textPropatomBuf, level);
            DFUtil.writeSInt4(textPropatomBuf, mask);

            int tmpMask = 0;
            // The bullet flag word is written once when any of the low four bits is set. mask says
            // which bullet settings are present, and tmpMask says which are on.
            if ((mask & 0xF) != 0) {
                if (paraAttrs.isDefined(86) && ShowStyleConstants.isBulletOn(paraAttrs)) tmpMask |= 1;
                if (paraAttrs.isDefined(93)&& ShowStyleConstants.isBulletFontOn(paraAttrs)) tmpMask |= 2;
                if (paraAttrs.isDefined(95) && ShowStyleConstants.isBulletSizeOn(paraAttrs)) tmpMask |= 8;
                if (paraAttrs.isDefined(94) && ShowStyleConstants.isBulletColorOn(paraAttrs))tmpMask |= 4;
                DFUtil.writeSInt2(textPropatomBuf, tmpMask);
            }

            // Values follow in this fixed order: char 0x80, font 0x10, size 0x40, color 0x20, then
            // alignment and spacing. This is not ascending bit order, so a reader has to use the
            // same sequence.
            if (TextConverter.compareAttr(mask, 0x80)) {
            	DFUtil.writeSInt2(textPropatomBuf,
            			ShowStyleConstants.getBulletChar(paraAttrs));
            }

            if (TextConverter.compareAttr(mask, 0x10)) {
            	DFUtil.writeSInt2(textPropatomBuf,
            			ShowStyleConstants.getBulletFontIndex(paraAttrs));
            }

            if (TextConverter.compareAttr(mask, 0x40)) {
            	DFUtil.writeSInt2(textPropatomBuf,
            			ShowStyleConstants.getBulletSize(paraAttrs));
            }

            if (TextConverter.compareAttr(mask, 0x20)) {
                // The bullet color index is converted to the text color form before the 4-byte
                // unsigned write.
                int writeValue = (int) FilterUtilities.msoColorToTextColor(
                        ShowStyleConstants.getBulletColorIndex(paraAttrs), doc_);
           	    DFUtil.writeUInt4(textPropatomBuf, writeValue);
            }

            if (TextConverter.compareAttr(mask, 0x800)) {
            	DFUtil.writeSInt2(textPropatomBuf,
            			ShowStyleConstants.getAlignment(paraAttrs));
            }

            if (TextConverter.compareAttr(mask, 0x1000)) {
            	DFUtil.writeSInt2(textPropatomBuf,
            			ShowStyleConstants.getLineSpacing(paraAttrs));
            }

            if (TextConverter.compareAttr(mask, 0x2000)) {
            	DFUtil.writeSInt2(textPropatomBuf,
            			ShowStyleConstants.getSpaceAbove(paraAttrs));
            }

            if (TextConverter.compareAttr(mask, 0x4000)) {
            	DFUtil.writeSInt2(textPropatomBuf,
            			ShowStyleConstants.getSpaceBelow(paraAttrs));
            }

            if (TextConverter.compareAttr(mask, 0x10000)) {
                // Attribute 73 is written as 0 when the set holds no value for it.
                Integer align = (Integer) paraAttrs.getAttribute(73);
            	DFUtil.writeSInt2(textPropatomBuf,
            			(align == null) ? 0 : align.intValue());
            }

            // Three mask bits share one flag word, written once: Asian rules 1, East Asian line
            // break 2, hanging punctuation 4.
            if (TextConverter.compareAttr(mask, 0x20000)
            || TextConverter.compareAttr(mask, 0x40000)
            || TextConverter.compareAttr(mask, 0x80000)) {
                tmpMask = 0;    
                if (ShowStyleConstants.isAsianRules(paraAttrs)) {
                    tmpMask = 1;
                }
                
                if (ShowStyleConstants.isEastAsianLineBreak(paraAttrs)) {
                    tmpMask |= 2;
                }
                
                if (ShowStyleConstants.isHangingPunctuation(paraAttrs)) {
                    tmpMask |= 4;
                }
                
                DFUtil.writeSInt2(textPropatomBuf, tmpMask);
            }

            // Returns the borrowed set. The second pass borrows its own per run.
            AttributeSetCache.releaseSharedSegment(paraAttrs);
        }

        Element run = null;
        int runStart = 0;
        int runEnd = 0;
        int runCount = 0;
        AttributeSet paraAttrs = null, runAttrs = null;
        
        // Second pass, one character run per run element. Here paragraphAttrs is the resolve
        // parent of the paragraph attributes. masterStyle still holds the style resolved for the
        // last paragraph of the first pass, and it is non-null only for header/footer
        // placeholders.
        for (int i = 0; i < paragraphCount; i++) {
            paragraph = root.getElement(i);
            runCount = paragraph.getElementCount();
            paraAttrs = paragraph.getAttributes();
            paragraphAttrs = paraAttrs.getResolveParent();

            for (int j = 0; j < runCount; j++) {
                run = paragraph.getElement(j);
                runAttrs = run.getAttributes();
                runStart = run.getStartOffset();
                runEnd = run.getEndOffset();

                // A field is written with length 1. j then moves to the run just before the one
                // containing the field end, so the loop's j++ resumes there. For example, a field
                // covering runs 2 to 4 that ends where run 5 starts sets j to 4.
                if(doc_.isFieldText(runStart)) {
                    // a field is written as a single character run; skip the rest of its runs
                    runEnd = runStart + 1;
                    int fieldLastIndex = paragraph.getElementIndex(doc_.findFieldEndOffset(runStart, null)) - 1;
                    if (fieldLastIndex > j) j = fieldLastIndex;
                }
                
                // A fresh shared set per run, released at the end of the run.
                SimpleAttributeSet runAtts = AttributeSetCache.getSharedSimpleAttributeSet();
                // Uses the same merge cases as the paragraph pass, applied to run attributes and
                // with false passed to copyAttribute.
                if (masterStyle != null) {
                    if (isMasterOrLayout) {
                        if (slide.isLayout()) {
                            TextDocumentUtilities.copyAttribute(null, runAtts, paragraphAttrs, false);
                            TextDocumentUtilities.copyAttribute(null, runAtts, masterStyle, false);
                        } else {
                            TextDocumentUtilities.copyAttribute(null, runAtts, masterStyle, false);
                        }
                    } else {
                        TextDocumentUtilities.copyAttribute(null, runAtts, runAttrs, false);
                        TextDocumentUtilities.copyAttribute(null, runAtts, (Style) paraAttrs.getAttribute(121), false);
                        TextDocumentUtilities.copyAttribute(null, runAtts, masterStyle, false);
                    }
                } else if (isPlaceHolder) {
                    TextDocumentUtilities.copyAttribute(doc_, runAtts, runAttrs, false);
                    TextDocumentUtilities.copyAttribute(doc_, runAtts, paragraphAttrs, false);
                } else {
                    TextDocumentUtilities.copyAttribute(doc_, runAtts, runAttrs, false);
                }

                // Strips title or body master attributes per run as in the paragraph pass, but
                // uses the unclamped level of the paragraph.
                if (PlaceholderUtil.isTitlePlaceholder(shp)) {
                    MasterStyleTextType type = MasterStyleTextType.TITLE;
                    Style removeStyle = null;
                    Style baseStyle = null;
                    Master master2 = ShowDocUtil.getMaster(slide.getDocument(), slide);
                    if (PlaceholderUtil.getPlaceholderType(shp) != 7 &&
                        doc_.getTextType() != 6) {
                        removeStyle = master2.getMasterTextStyle(type, ShowStyleConstants.getLevel(paraAttrs));
                    } else {
                    	if (layout == null) {
                    		layout = DefaultDocumentCreator.createTitleLayoutForCopy(master2);
						}
                    	
                        IShape lastTitleShape = PlaceholderUtil.findFirstPlaceholderShape(layout, 7);
                        removeStyle = ((IMasterTextStyle) TextDocumentUtilities.getTextDoc(lastTitleShape)).getMasterTextStyle(type, ShowStyleConstants.getLevel(paraAttrs));
                        baseStyle = master2.getMasterTextStyle(type, ShowStyleConstants.getLevel(paraAttrs));
                    }

                    TextDocumentUtilities.removeSameAttribute(runAtts, removeStyle, baseStyle);
                } else if (PlaceholderUtil.isBodyPlaceholder(shp)) {
                    MasterStyleTextType type = MasterStyleTextType.BODY;
                    Style removeStyle = null;
                    Style baseStyle = null;
                    Master master2 = ShowDocUtil.getMaster(slide.getDocument(), slide);
                    if (PlaceholderUtil.getPlaceholderType(shp) != 8 &&
                        doc_.getTextType() != 5) {
                        removeStyle = master2.getMasterTextStyle(type, ShowStyleConstants.getLevel(paraAttrs));
                    } else {
                    	if (layout == null) {
                    		layout = DefaultDocumentCreator.createTitleLayoutForCopy(master2);
						}
                    	
                        IShape lastBodyShape = PlaceholderUtil.findFirstPlaceholderShape(layout, 8);
                        removeStyle = ((IMasterTextStyle) TextDocumentUtilities.getTextDoc(lastBodyShape)).getMasterTextStyle(type, ShowStyleConstants.getLevel(paraAttrs));
                        baseStyle = master2.getMasterTextStyle(type, ShowStyleConstants.getLevel(paraAttrs));
                    }
                    TextDocumentUtilities.removeSameAttribute(runAtts, removeStyle, baseStyle);
                } else {
                    defaultMasterStyle = slide.getDocument().getMasterTextStyle(MasterStyleTextType.DEFAULT, ShowStyleConstants.getLevel(paraAttrs));
                    TextDocumentUtilities.removeSameAttribute(runAtts, defaultMasterStyle, null);
                }

                // Each defined character attribute sets one mask bit; values follow in the order
                // of the writes below.
                mask = 0;
                fontMask = 0;
                if (runAtts.isDefined(3)) mask |= 1;
                if (runAtts.isDefined(4)) mask |= 2;
                if (runAtts.isDefined(28)) mask |= 4;
                if (runAtts.isDefined(6)) mask |= 16;
                if (runAtts.isDefined(5)) mask |= 512;
                if (runAtts.isDefined(12)) mask |= 0x10000;
                if (runAtts.isDefined(13)) mask |= 0x200000;
                if (runAtts.isDefined(14)) mask |= 0x400000;
                if (runAtts.isDefined(17)) mask |= 0x800000;

                // The size bit is set when attribute 1 or 24 is defined, or whenever doc_.shrink
                // is not -1.
                if (runAtts.isDefined(1) || runAtts.isDefined(24)) {
                    mask |= 0x20000;
                } else {
                    if (doc_.shrink != -1.0F) {
                        mask |= 0x20000;
                    }
                }

                IShape tmpShp = doc_.getShapeObject();

                // The shape is cast to ShowAutoShape; a font style reference lets a defined
                // attribute 38 count as a color even when its fill format holds none.
                boolean fontScheme = ((ShowAutoShape)tmpShp).getStyleRef(StyleType.fontRef) != null ? true : false;

                if (runAtts.isDefined(38) && 
                    (ShowStyleConstants.getFillFormat(runAtts).isDefined(FillFormat.COLOR) || fontScheme)) {
                    mask |= 0x40000;
                }

                if (runAtts.isDefined(11)) {
                    mask |= 0x80000;
                }

                // Bit 0x80 is always set, so every run has a nonzero low word and writes the font
                // flag word below.
                mask |= 0x80;
                int exIndex = doc_.getExIndexForExport(runStart);
                // The external index times four is shifted into bits 8 and up. For example, index
                // 3 adds 12<<8 = 0xC00.
                if (exIndex != -1) mask |= (exIndex * 4) << 8;

                totalMask |= mask;
                // Each character run is a 4-byte length and a 4-byte mask, then the flag word and
                // the values.
                DFUtil.writeSInt4(textPropatomBuf, runEnd - runStart);
                DFUtil.writeSInt4(textPropatomBuf, mask);

                if ((mask & 0xFFFF) != 0) {
                    // The font flags hold on/off values for bold 1, italic 2, underline 4, shadow
                    // 16 and emboss 512, each set only when the attribute is defined.
                    if (runAtts.isDefined(3) && ShowStyleConstants.isBold(runAtts)) fontMask |= 1;
                    if (runAtts.isDefined(4) && ShowStyleConstants.isItalic(runAtts)) fontMask |= 2;
                    if (runAtts.isDefined(28) && ShowStyleConstants.getUnderline(runAtts) != 0) fontMask |= 4;
                    if (runAtts.isDefined(6) && ShowStyleConstants.isShadow(runAtts)) fontMask |= 16;
                    if (runAtts.isDefined(5) && ShowStyleConstants.isEmboss(runAtts)) fontMask |= 512;

                    if (!ShowStyleConstants.isVerticalTextNumber(runAtts)) {
                        // Bit 128 is set only for vertical-number text.
                        fontMask = fontMask & ~128;
                    } else {
                        fontMask |= 128;
                    }
                    exIndex = doc_.getExIndexForExport(runStart);
                    if (exIndex != -1) fontMask |= (exIndex * 4) << 8;
                    
                    DFUtil.writeSInt2(textPropatomBuf, fontMask);
                }

                // The Latin language drives conversion of the Latin and complex-script font
                // indexes, and the Asian language drives the Asian one.
                String latinLang = FilterUtilities.getLanguage(runAtts, doc_, false);
                String asianLang = FilterUtilities.getLanguage(runAtts, doc_, true);

                if (TextConverter.compareAttr(mask, 0x10000))
                    DFUtil.writeSInt2(textPropatomBuf, FilterUtilities.convertFontIndex(ShowStyleConstants.getFontIndexLatin(runAtts), latinLang, doc_));
                if (TextConverter.compareAttr(mask, 0x200000))
                    DFUtil.writeSInt2(textPropatomBuf, FilterUtilities.convertFontIndex(ShowStyleConstants.getFontIndexAsia(runAtts), asianLang, doc_));
                if (TextConverter.compareAttr(mask, 0x400000))
                    DFUtil.writeSInt2(textPropatomBuf, FilterUtilities.convertFontIndex(ShowStyleConstants.getFontIndexCs(runAtts), latinLang, doc_));
                if (TextConverter.compareAttr(mask, 0x800000))
                    DFUtil.writeSInt2(textPropatomBuf, ShowStyleConstants.getFontIndexSymbol(runAtts));

                if (TextConverter.compareAttr(mask, 0x20000)) {
                    float fSize = ShowStyleConstants.getFontSize(runAtts);
                    // While shrink is active, the size comes from the run's own attributes rather
                    // than from the merged set.
                    if (doc_.shrink != -1.0F) {
                        fSize = ShowStyleConstants.getFontSize(runAttrs);
                    }
                    // The size is truncated to an int, so 18.5 is written as 18.
                    DFUtil.writeSInt2(textPropatomBuf, (int)fSize);
                }

                if (TextConverter.compareAttr(mask, 0x40000)) {   
                    // The run color is resolved against the shape, then converted to text color
                    // form.
                    int writeValue = (int) FilterUtilities.msoColorToTextColor(TextDocumentUtilities.getTextMSOColor(runAtts, shp), doc_);
           		    DFUtil.writeUInt4(textPropatomBuf, writeValue);
                }

                if (TextConverter.compareAttr(mask, 0x80000)) {
                    DFUtil.writeSInt2(textPropatomBuf, ShowStyleConstants.getScriptPercent(runAtts));        
                }
                
                AttributeSetCache.releaseSharedSegment(runAtts);
            }
        }

        StyleTextPropAtom styleAtom = null;
        
        // No flagged content means no style atom, and createDefaultTextbox skips it.
        if (totalMask == 0) {
            styleAtom = null;
        } else {
            styleAtom = (StyleTextPropAtom) FilterUtilities.createRecord(4001);
            // Buffer chars are copied one by one into the int data array; the record length equals
            // the buffer's char count.
            int[] data = new int[textPropatomBuf.size()];
            char[] tmpArr = textPropatomBuf.toCharArray();
            for (int i = 0; i < textPropatomBuf.size(); i++) {
                data[i] = tmpArr[i];
            }
            styleAtom.data = data;
            styleAtom.setRecordLength(textPropatomBuf.size());
        }

        return styleAtom;
    }

    

    /**
     * @param doc_ 
     * @return MAtom
     */
    private MAtom createTextRulerAtom(DefaultStyledDocument doc_) {
        // Checks levels 0 to 4, and only levels that have a paragraph can contribute bits. Default
        // tab (0x1) and tab list (0x4) are read from the first paragraph. For level i, bit 0x8<<i
        // flags its left margin and bit 0x100<<i flags margin plus indent, each only when that
        // value is not -1.
        MAtom rulerAtom = null;
        AttributeSet attr = null;
        int ruleMask = 0;
        
        for (int i = 0; i < 5; i++) {
            attr = findFirstParagraphAttribute(doc_, i);
            // A level with no paragraph sets no bits, which keeps the later writes from reading a
            // null attribute set for it.
            if (attr == null) continue;
 
            // Tab settings always come from paragraph 0, whichever level triggered this iteration.
            attr = doc_.getParagraphElement(0).getAttributes();
            if (attr.isDefined(71)) ruleMask |= 0x1;
            if (attr.isDefined(84)) ruleMask |= 0x4;

            attr = findFirstParagraphAttribute(doc_, i);
            int leftMarginPlusIndent;
            int leftMargin;

            // Margin bits are considered only when attribute 75 or 78 is defined for the level's
            // first paragraph.
            if (attr.isDefined(75) || attr.isDefined(78)) {
                leftMarginPlusIndent = ShowStyleConstants.getLeftMargin(attr) + ShowStyleConstants.getIndent(attr);
                leftMargin = ShowStyleConstants.getLeftMargin(attr);
                
                switch (i) {
                    case 0:
                        if (leftMarginPlusIndent != -1) ruleMask |= 0x100;
                        if (leftMargin != -1) ruleMask |= 0x8;
                        break;

                    case 1:
                        if (leftMarginPlusIndent != -1) ruleMask |= 0x200;
                        if (leftMargin != -1) ruleMask |= 0x10;
                        break;

                    case 2:
                        if (leftMarginPlusIndent != -1) ruleMask |= 0x400;
                        if (leftMargin != -1) ruleMask |= 0x20;
                        break;

                    case 3:
                        if (leftMarginPlusIndent != -1) ruleMask |= 0x800;
                        if (leftMargin != -1) ruleMask |= 0x40;
                        break;

                    case 4:
                        if (leftMarginPlusIndent != -1) ruleMask |= 0x1000;
                        if (leftMargin != -1) ruleMask |= 0x80;
                        break;

                    default:
                        break;
                }
            }
        }

        if (ruleMask == 0) {
        	rulerAtom = null;
        } else {
            CharArrayWriter ruleBuf = new CharArrayWriter();
            // Layout: 4-byte mask, optional default tab size, optional tab list, then for each
            // level 0 to 4 its margin and its margin plus indent. Every position goes through
            // UnitConverter.logToPpt.
            DFUtil.writeSInt4(ruleBuf, ruleMask);
            attr = doc_.getParagraphElement(0).getAttributes();
            if ((ruleMask & 0x1) == 0x1) {
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(ShowStyleConstants.getDefaultTabSize(attr)));
            }

            if ((ruleMask & 0x4) == 0x4) {
                TabSet tabset = ShowStyleConstants.getTabSet(attr);
                // The tab list is a 2-byte count followed by a 2-byte position and a 2-byte
                // alignment for each tab.
                DFUtil.writeSInt2(ruleBuf, tabset.getTabCount());
                for (int i = 0; i < tabset.getTabCount(); i++) {
                    TabStop tab = tabset.getTab(i);
                    DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt((int)tab.getPosition()));
                    DFUtil.writeSInt2(ruleBuf, tab.getAlignment());
                }
            }

            // Each level's attributes are looked up again. A flagged bit guarantees the lookup
            // found a paragraph.
            attr = findFirstParagraphAttribute(doc_, 0);
            if ((ruleMask & 0x8) == 0x8) {
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attr)));
            }
            if ((ruleMask & 0x100) == 0x100) {
                int leftMargin = ShowStyleConstants.getLeftMargin(attr);
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(leftMargin + ShowStyleConstants.getIndent(attr)));
            }

            attr = findFirstParagraphAttribute(doc_, 1);
            if ((ruleMask & 0x10) == 0x10) {
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attr)));
            }
            if ((ruleMask & 0x200) == 0x200) {
                int leftMargin = ShowStyleConstants.getLeftMargin(attr);
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(leftMargin + ShowStyleConstants.getIndent(attr)));
            }

            attr = findFirstParagraphAttribute(doc_, 2);
            if ((ruleMask & 0x20) == 0x20) {
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attr)));
            }
            if ((ruleMask & 0x400) == 0x400) {
                int leftMargin = ShowStyleConstants.getLeftMargin(attr);
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(leftMargin + ShowStyleConstants.getIndent(attr)));
            }

            attr = findFirstParagraphAttribute(doc_, 3);
            if ((ruleMask & 0x40) == 0x40) {
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attr)));
            }
            if ((ruleMask & 0x800) == 0x800) {        
                int leftMargin = ShowStyleConstants.getLeftMargin(attr);
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(leftMargin + ShowStyleConstants.getIndent(attr)));
            }

            attr = findFirstParagraphAttribute(doc_, 4);
            if ((ruleMask & 0x80) == 0x80) {
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attr)));
            }
            if ((ruleMask & 0x1000) == 0x1000) {
                DFUtil.writeSInt2(ruleBuf, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attr) + ShowStyleConstants.getIndent(attr)));
            }

            // Record 4006 receives the same char-to-int copy used for the style atom.
            rulerAtom = (MAtom) FilterUtilities.createRecord(4006);
            int[] data = new int[ruleBuf.size()];
            char[] tmpArr = ruleBuf.toCharArray();
            for (int i = 0; i < ruleBuf.size(); i++) {
                data[i] = tmpArr[i];
            }
            rulerAtom.data = data;
            rulerAtom.setRecordLength(ruleBuf.size());
        }

        return rulerAtom;
    }

    

    /**
     * @param doc_
     * @param level_
     * @return AttributeSet
     */
    private static AttributeSet findFirstParagraphAttribute(DefaultStyledDocument doc_, int level_) {
        // Returns the attributes of the first paragraph whose level equals level_ exactly, or null
        // if there is none. Levels are not clamped here, so a level-6 paragraph never matches
        // level 4.
        Element root = doc_.getDefaultRootElement();
        
        Element paragraph = null;
        AttributeSet paragraphAttrs = null, resultAttrs = null;
        int paragraphCount = root.getElementCount();
        int level = 0;
        boolean isFind = false;
        
        for (int i = 0; i < paragraphCount; i++) {    
            paragraph = root.getElement(i);
            paragraphAttrs = paragraph.getAttributes();
            level = ShowStyleConstants.getLevel(paragraphAttrs);
            if (level == level_) {
                resultAttrs  = paragraphAttrs;
                isFind = true;
                break;
            }
            
            resultAttrs = null;
        }
        if (!isFind) resultAttrs = null;
        return resultAttrs;
    }

    

    /**
     * @param doc_
     * @return MAtom
     */
    private MAtom createTextSpecInfoAtom(DefaultStyledDocument doc_) {
        // Writes runs for fields only. Each field with a usable language gets a 4-byte gap run
        // with mask 0 covering the text since the previous field, then a one-character run with
        // language IDs. A trailing gap closes the list. Lengths are taken from document offsets
        // between fields, which contain no fields. Fields without a usable language write nothing.
        final CharArrayWriter buf = new CharArrayWriter();
        int lastFieldEnd = 0;
        Element root = doc_.getDefaultRootElement();

        for (int i = 0; i < root.getElementCount(); i++) {
            Element par = root.getElement(i);
            for (int j = 0; j < par.getElementCount(); j++) {
                Element elem = par.getElement(j);
                AttributeSet attr = elem.getAttributes();
                if (!ShowStyleConstants.isField(attr)) continue;

                int fieldEnd = doc_.findFieldEndOffset(elem.getStartOffset(), null);
                // Falls back to the slide's field data language when the field's own language is
                // not available and the shape is a type-3 placeholder.
                int lid = DateAndTimeFormatsForShow.getAvailableLanguageCode(ShowStyleConstants.getLanguageID(attr));
                if (lid == -1) {
                    IShape shp = doc_.getShapeObject();
                    if (PlaceholderUtil.getPlaceholderType(shp) == 3) {
                        lid = TextDocumentUtilities.getFieldDataLangID(ShowUtil.getSlide(shp));
                    }
                }

                if (lid != -1) {
                    int altLid = DateAndTimeFormatsForShow.getAvailableLanguageCode(ShowStyleConstants.getAltLanguageID(attr));
                    // An unavailable alternate language becomes 0, so createSpecInfoRun always
                    // writes both language values.
                    if (altLid == -1) {
                        altLid = 0;
                    }

                    // With no alternate language, a CJK primary locale gets 0x409 as its
                    // alternate.
                    if (altLid == 0) {
                        Locale locale = LanguageCode.getLocale(lid);
                        if (locale != null) {
                            if (TFLocale.isCJK(locale)) {
                                altLid = 0x409;
                            }
                        }
                    }

                    // A gap run is written only when the field neither starts the document nor
                    // directly follows the previous field.
                    if (elem.getStartOffset() != 0 && elem.getStartOffset() != lastFieldEnd) {
                        DFUtil.writeSInt4(buf, elem.getStartOffset() - lastFieldEnd);
                        DFUtil.writeSInt4(buf, 0);
                    }

                    int fieldLen = fieldEnd - elem.getStartOffset();
                    
                    // a field is stored as a single character
                    DFUtil.writeSInt4(buf, 1);
                    // Index -1 leaves out the index value. With lid and altLid both set, the run
                    // mask is 6.
                    int index = -1;
                    createSpecInfoRun(buf, index, lid, altLid);

                    lastFieldEnd = fieldLen + elem.getStartOffset();
                    // Skips the remaining runs of the field, as in the style pass.
                    j = par.getElementIndex(fieldEnd) - 1;
                }
            }
        }

        // The trailing gap runs from the last field end to the root end offset, and only after at
        // least one field was written.
        if (lastFieldEnd > 0) {
            DFUtil.writeSInt4(buf, root.getEndOffset() - lastFieldEnd);
            DFUtil.writeSInt4(buf, 0);
        }

        MAtom specInfoAtom = null;
        // An empty buffer yields no atom.
        if (buf.size() > 0) {
            specInfoAtom = (MAtom) FilterUtilities.createRecord(4010);
            int[] data = new int[buf.size()];
            char[] tmpArr = buf.toCharArray();
            for (int i = 0; i < buf.size(); i++) {
                data[i] = tmpArr[i];
            }
            specInfoAtom.data = data;
            specInfoAtom.setRecordLength(buf.size());
        }

        return specInfoAtom;
    }

    

    /**
     * @param shape_ 
     * @return MContainer
     */
    MContainer createDefaultTextbox(IShape shape_) {
        // Returns null when the shape has no client textbox or its text type is -1. The order of
        // addChild calls fixes the order of children in the container.
        MContainer textboxContainer = null;
        ShowClientTextbox scText = (ShowClientTextbox) shape_.getClientTextbox();
        if (scText == null || scText.getTextType() == -1) {
            return textboxContainer;
        }

        DefaultStyledDocument doc = scText.getDoc();
        textboxContainer = (MContainer) FilterUtilities.createRecord(61453);
        
        // Types 7 and 8 are written as 1 by createTextHeaderAtom.
        TextHeaderAtom textHeaderAtom = createTextHeaderAtom(scText.getTextType());
        textboxContainer.addChild(textHeaderAtom);

        TextCharsAtom textCharsAtom = createTextCharsAtom(doc);
        if (textCharsAtom != null) {
        	textboxContainer.addChild(textCharsAtom);
        }

        StyleTextPropAtom styleTextPropAtom = createStyleTextPropAtom(doc);
        if (styleTextPropAtom != null) {
        	textboxContainer.addChild(styleTextPropAtom);
        }

        // Field atoms are placed at exported offsets. added totals the characters removed by
        // earlier fields. For example, with fields [2,6) and [10,13), the first is placed at 2,
        // added becomes 3, and the second is placed at 10-3 = 7.
        ArrayList<FieldPosition> list = findFields(doc);
        int added = 0;
        Element element = null;
        AttributeSet attribues = null;
        FieldData fieldData = null;
        for(int i = 0; i < list.size(); i++) {
        	FieldPosition fieldPosition = list.get(i);
        	element = doc.getCharacterElement(fieldPosition.startOffset);
            attribues = element.getAttributes();
            fieldData = ShowStyleConstants.getFieldData(attribues);
 
            // The field data type chooses the record. Types not listed add no record and leave
            // added unchanged.
            switch (fieldData.type) {
                case 4088: {
                    Slide slide = ShowUtil.getSlide(doc.getShapeObject());
                    if (slide.isMaster() || slide.isLayout()) {
                    	HeaderFooterMCAtom headerFooterMCAtom = (HeaderFooterMCAtom) FilterUtilities.createRecord(4088);
                        headerFooterMCAtom.setPosition(element.getStartOffset() - added);
                        textboxContainer.addChild(headerFooterMCAtom);
                        added += fieldPosition.endOffset - fieldPosition.startOffset - 1;
                        break;
                    }
                    // outside masters and layouts a footer field is written as a date/time field
                }

                case 4087: {
                    DateTimeMCAtom dateTimeAtom = (DateTimeMCAtom) FilterUtilities.createRecord(4087);
                    dateTimeAtom.setPosition(element.getStartOffset() - added);
                    // A date type of -1 is stored as index 0.
                    int index = fieldData.dateType;
                    if (index == -1) index = 0;
                    dateTimeAtom.setIndex(index);
                    textboxContainer.addChild(dateTimeAtom);
                    added += fieldPosition.endOffset - fieldPosition.startOffset - 1;
                    break;
                }
    
                case 4089: {
                    HeaderFooterMCAtom headerFooterMCAtom = (HeaderFooterMCAtom) FilterUtilities.createRecord(4089);
                    headerFooterMCAtom.setPosition(element.getStartOffset() - added);
                    textboxContainer.addChild(headerFooterMCAtom);
                    added += fieldPosition.endOffset - fieldPosition.startOffset - 1;
                    break;
                }

                case 4090: {
                    HeaderFooterMCAtom headerFooterMCAtom = (HeaderFooterMCAtom) FilterUtilities.createRecord(4090);
                    headerFooterMCAtom.setPosition(element.getStartOffset() - added);
                    textboxContainer.addChild(headerFooterMCAtom);
                    added += fieldPosition.endOffset - fieldPosition.startOffset - 1;
                    break;
                }
                
                case 4056: {
                	HeaderFooterMCAtom headerFooterMCAtom = (HeaderFooterMCAtom) FilterUtilities.createRecord(4056);
                    headerFooterMCAtom.setPosition(element.getStartOffset() - added);
                    textboxContainer.addChild(headerFooterMCAtom);
                    added += fieldPosition.endOffset - fieldPosition.startOffset - 1;
                    break;	
                }
    
                case 4117: {
                    RTFDateTimeMCAtom rtfDateTimeMCAtom = (RTFDateTimeMCAtom) FilterUtilities.createRecord(4117);
                    rtfDateTimeMCAtom.setPosition(element.getStartOffset() - added);
                    // RTF date-time atoms also carry the field data's format.
                    rtfDateTimeMCAtom.setFormat(fieldData.data);
                    textboxContainer.addChild(rtfDateTimeMCAtom);
                    added += fieldPosition.endOffset - fieldPosition.startOffset - 1;
                    break;
                }
            }
        }

        MAtom specInfoAtom = createTextSpecInfoAtom(doc);
        if (specInfoAtom != null) {
        	textboxContainer.addChild(specInfoAtom);
        }

        InteractiveInfoAtom interactiveInfoAtom = null;
        // The main document resolves the external objects that hyperlink indexes refer to.
        ShowDoc mainDoc = (ShowDoc) shape_.getContainer().getDrawingGroupContainer();
        if (doc != null) {
            // Collects every run with a hyperlink index other than -1, across all root elements,
            // paragraph by paragraph.
            ArrayList<Element> hlinkRuns = new ArrayList<Element>();
            Element[] hlinkElements = doc.getRootElements();
            for (int ei = 0; ei < hlinkElements.length; ei++) {
                Element parentElement = hlinkElements[ei];
                for (int i = 0; i < parentElement.getElementCount(); i++) { // paragraph
                    Element pe = parentElement.getElement(i); 
                    for (int j = 0; j < pe.getElementCount(); j++) { // run
                        Element re = pe.getElement(j);
                        if (ShowStyleConstants.getHyperlinkIndex(re.getAttributes()) != -1) {
                            hlinkRuns.add(re);
                        }
                    }
                }
            }
        
            if (hlinkRuns.size() > 0) {
                // Each hyperlinked run gets its own pair of an InteractiveInfo container and a
                // TxInteractiveInfo atom, even when neighbouring runs share a link.
                for (Element run : hlinkRuns) {
                    Integer hlinkIdx = ShowStyleConstants.getHyperlinkIndex(run.getAttributes());
                    interactiveInfoAtom = (InteractiveInfoAtom) FilterUtilities.createRecord(4083);
                    interactiveInfoAtom._soundRef = 0;
                    interactiveInfoAtom._oleVerb = 0;
                    interactiveInfoAtom._flags = 0;
                    if (hlinkIdx != null) {
                        interactiveInfoAtom._exHyperlinkID = hlinkIdx;
                        
                        ExternalObject exObj = mainDoc.getExternalObject(hlinkIdx);
                        // Maps the action string: program gives 2; customshow, hlinkfile,
                        // hlinkpres and hlinksldjump give 4; any other string gives 3; a null
                        // string gives 4. An external object that is not a hyperlink leaves 0.
                        Integer action = 0;
                        if (exObj instanceof ExternalHyperlinkObject) {
                            ExternalHyperlinkObject exHlinkObj = (ExternalHyperlinkObject)exObj;
                            String actionStr = exHlinkObj.getHyperlink().getAction();
                            if (actionStr != null) {
                                if (actionStr.equals("ppaction://program")) {
                                    action = 2;
                                } else if (actionStr.startsWith("ppaction://customshow")) {
                                    action = 4;
                                } else if (actionStr.startsWith("ppaction://hlinkfile") || 
                                        actionStr.startsWith("ppaction://hlinkpres")) {
                                    action = 4;
                                } else if (actionStr.equals("ppaction://hlinksldjump")) {
                                    action = 4;
                                } else {
                                    action = 3;
                                }
                            } else {
                                action = 4;
                            }
                        }
                        interactiveInfoAtom._action = action;
                        
                        // Jump codes are set only for action 3, whose action string is never null:
                        // firstslide 3, lastslide 4, nextslide 1, previousslide 2, lastslideviewed
                        // 5, endshow 6. Any other string gives 0.
                        if (action == 3) {
                            Integer jump = 0;
                            if (exObj instanceof ExternalHyperlinkObject) {
                                ExternalHyperlinkObject exHlinkObj = (ExternalHyperlinkObject)exObj;
                                String actionStr = exHlinkObj.getHyperlink().getAction();
                                if (actionStr.equals("ppaction://hlinkshowjump?jump=firstslide")) {
                                    jump = 3;
                                } else if (actionStr.equals("ppaction://hlinkshowjump?jump=lastslide")) {
                                    jump = 4;
                                } else if (actionStr.equals("ppaction://hlinkshowjump?jump=nextslide")) {
                                    jump = 1;
                                } else if (actionStr.equals("ppaction://hlinkshowjump?jump=previousslide")) {
                                    jump = 2;
                                } else if (actionStr.equals("ppaction://hlinkshowjump?jump=lastslideviewed")) {
                                    jump = 5;
                                } else if (actionStr.equals("ppaction://hlinkshowjump?jump=endshow")) {
                                    jump = 6;
                                } else if (actionStr.equals("ppaction://hlinksldjump")) {
                                    jump = 7;
                                }
                            }
                            interactiveInfoAtom._jump = jump;
                        } else {
                            interactiveInfoAtom._jump = 0;
                        }
                        
                        // Hyperlink types are set only for action 4: customshow 6, hlinksldjump 7,
                        // hlinkpres 9. For hlinkfile with a URI object, a scheme not starting with
                        // "file" gives 8, and a file or missing scheme gives 10. A null action
                        // string gives 8.
                        if (action == 4) {
                            Integer hlinkType = 0;
                            if (exObj instanceof ExternalHyperlinkObject) {
                                ExternalHyperlinkObject exHlinkObj = (ExternalHyperlinkObject)exObj;
                                CTHyperlink hlink = exHlinkObj.getHyperlink();
                                String actionStr =  hlink.getAction();
                                
                                if (actionStr != null) {
                                    if (actionStr.startsWith("ppaction://customshow")) {
                                        hlinkType = 6;
                                    } else if (actionStr.startsWith("ppaction://hlinksldjump")) {
                                        hlinkType = 7;
                                    } else if (actionStr.startsWith("ppaction://hlinkfile")) {
                                        Object hlinkObj = hlink.getCustomObject();
                                        if (hlinkObj instanceof URI) {
                                            URI uri = (URI)hlinkObj;
                                            String uriScheme = uri.getScheme();
                                            if (uriScheme != null && !uriScheme.startsWith("file")) {
                                                hlinkType = 8;
                                            } else {
                                                hlinkType = 10;
                                            }
                                        }
                                    } else if (actionStr.startsWith("ppaction://hlinkpres")) {
                                        hlinkType = 9;
                                    }
                                } else {
                                    hlinkType = 8;
                                }
                            }
                            interactiveInfoAtom._hyperlinkType = hlinkType;
                        } else {
                            interactiveInfoAtom._hyperlinkType = 0;
                        }
                    } else {
                        // Without an index, every link field is zeroed and the hyperlink type is
                        // 0xff.
                        interactiveInfoAtom._exHyperlinkID = 0;
                        interactiveInfoAtom._action = 0;
                        interactiveInfoAtom._jump = 0;
                        interactiveInfoAtom._hyperlinkType = 0xff;
                    }
                    
                    MContainer interactiveInfoContainer = null;
                    if (interactiveInfoAtom != null) {
                        interactiveInfoContainer = (MContainer)FilterUtilities.createRecord(4082 /*RT_InteractiveInfo*/);
                        interactiveInfoContainer.addChild(interactiveInfoAtom);
                    }
                    // text interactive info atom
                    TxInteractiveInfoAtom txInteractiveInfoAtom = (TxInteractiveInfoAtom)FilterUtilities.createRecord(4063 /*RT_TxInteractiveInfoAtom*/);
                    // The begin and end are the document offsets adjusted for collapsed
                    // fields.
                    txInteractiveInfoAtom.begin = toExportOffset(list, run.getStartOffset());
                    txInteractiveInfoAtom.end = toExportOffset(list, run.getEndOffset());
                    if (interactiveInfoContainer != null && txInteractiveInfoAtom != null) {
                        textboxContainer.addChild(interactiveInfoContainer);
                        textboxContainer.addChild(txInteractiveInfoAtom);
                    }
                }
            }
        }
        // The ruler atom is always the last child when present.
        MAtom textRuler = createTextRulerAtom(doc);
        if (textRuler != null) {
            textboxContainer.addChild(textRuler);
        }

        return textboxContainer;
    }
    
    /**
     * 텍스트 문서의 TextHeaderAtom 개체를 생성한다.
     * @param textType_
     * @return TextHeaderAtom
     */
    public static TextHeaderAtom createTextHeaderAtom(int textType_) {
        // Creates record 3999, keeps the text type except that 7 and 8 become 1, and returns the
        // atom.
        TextHeaderAtom txAtom = (TextHeaderAtom) FilterUtilities.createRecord(3999);
        if (textType_ == 7 || textType_ == 8) {
            textType_ = 1;
        }
        txAtom.TxType = textType_;
        
        return txAtom;
    }
    
    /**
     * SpecialInfoRun를 생성한다.
     * @param out_ 
     * @param index_ 
     * @param langID_ 
     * @param altLangID_  
     */
    public static void createSpecInfoRun(Writer out_, int index_, int langID_, int altLangID_){
        // Writes a 4-byte mask with bit 1 for index, 2 for language and 4 for alternate language;
        // each -1 argument leaves its bit and value out. The present values follow as 2-byte
        // writes in that order. For example, index -1, language 5 and alternate 0 write mask 6,
        // then 5, then 0.
        int mask = 0;
        if (index_ != -1) {
        	mask |= 0x01;
        }
        if (langID_ != -1) {
        	mask |= 0x02;
        }
        if (altLangID_ != -1) {
        	mask |= 0x04;
        }
        
        DFUtil.writeSInt4(out_, mask);
        
        if (mask != 0) {
            if (index_ != -1) {
            	DFUtil.writeSInt2(out_, index_);
            }
            if (langID_ != -1) {
            	DFUtil.writeSInt2(out_, langID_);
            }
            if (altLangID_ != -1) {
            	DFUtil.writeSInt2(out_, altLangID_);
            }
        }
    }
  
}
