package com.tf.show.filter.xml.ex;

import com.tf.common.i18n.LanguageCode;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.type.TextFieldType;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.UnitConverter;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

/**
 * Writes the text of shapes and table cells, and the paragraph and run properties of text
 * styles, as DrawingML (a:bodyPr, a:lstStyle, a:p, a:pPr, a:r, a:rPr, a:fld, a:br).
 * <p>
 * Only what an attribute set holds itself is written: what it inherits is written by the style
 * it inherits from (the master's text styles, the list styles).
 */
public class PptXTextWriter {

    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";

    /** Model units (master units, 576 a inch) and EMU, as UnitConverter numbers them. */
    private static final int MODEL_UNIT = 2;
    private static final int EMU = 3;

    /** The paragraph attributes the writer knows (ShowStyleConstants keys). */
    private static final int ALIGNMENT = 70, DEFAULT_TAB_SIZE = 71, INDENT = 75, LEVEL = 77,
            LEFT_MARGIN = 78, LINE_SPACING = 81, SPACE_ABOVE = 82, SPACE_BELOW = 83, TAB_SET = 84,
            BULLET_ON = 86, BULLET_NUMBER_ON = 87, BULLET_IMAGE_ON = 88, BULLET_FONT_INDEX = 89,
            BULLET_CHAR = 90, BULLET_COLOR = 91, BULLET_SIZE = 92, BULLET_FONT_ON = 93,
            BULLET_COLOR_ON = 94, BULLET_SIZE_ON = 95, BULLET_NUMBER_KIND = 97, BULLET_NUMBER_START = 99;

    /** The run attributes the writer knows (ShowStyleConstants keys). */
    private static final int FONT_SIZE = 1, BOLD = 3, ITALIC = 4, SUPERSCRIPT = 7, SUBSCRIPT = 8,
            SCRIPT_PERCENT = 11, FONT_LATIN = 12, FONT_ASIA = 13, FONT_CS = 14, FONT_SYMBOL = 17,
            LANGUAGE = 22, ALT_LANGUAGE = 23, HYPERLINK = 25, STRIKE = 27, UNDERLINE = 28, KERN = 33,
            VERTICAL_TEXT_NUMBER = 34, FILL = 38;

    /**
     * Writes the attributes and the elements of a paragraph's properties (the a:pPr or a:lvlNpPr
     * element is open): level, margins, alignment, spacing, bullet and tabs.
     *
     * @param attrs the attributes to write
     * @param resolved the attributes the paragraph ends up with, for what the bullet needs
     */
    public static void writeParagraphProperty(SimpleXmlSerializer writer, IShape shape, AttributeSet attrs,
            AttributeSet resolved, FontCollection fontList, PartRelationships rels)
            throws IllegalArgumentException, IllegalStateException, IOException {
        if (attrs == null) {
            return;
        }
        if (resolved == null) {
            resolved = attrs;
        }
        if (attrs.isDefined(LEFT_MARGIN)) {
            writer.writeAttribute("marL", String.valueOf(toEmu(ShowStyleConstants.getLeftMargin(attrs))));
        }
        if (attrs.isDefined(LEVEL)) {
            int level = ShowStyleConstants.getLevel(attrs);
            if (level > 0) {
                writer.writeAttribute("lvl", String.valueOf(Math.min(level, 8)));
            }
        }
        if (attrs.isDefined(INDENT)) {
            writer.writeAttribute("indent", String.valueOf(toEmu(ShowStyleConstants.getIndent(attrs))));
        }
        if (attrs.isDefined(ALIGNMENT)) {
            writer.writeAttribute("algn", alignmentName(ShowStyleConstants.getAlignment(attrs)));
        }
        if (attrs.isDefined(DEFAULT_TAB_SIZE)) {
            writer.writeAttribute("defTabSz", String.valueOf(toEmu(ShowStyleConstants.getDefaultTabSize(attrs))));
        }

        if (attrs.isDefined(LINE_SPACING)) {
            writeSpacing(writer, "lnSpc", ShowStyleConstants.getLineSpacing(attrs));
        }
        if (attrs.isDefined(SPACE_ABOVE)) {
            writeSpacing(writer, "spcBef", ShowStyleConstants.getSpaceAbove(attrs));
        }
        if (attrs.isDefined(SPACE_BELOW)) {
            writeSpacing(writer, "spcAft", ShowStyleConstants.getSpaceBelow(attrs));
        }

        writeBullet(writer, attrs, resolved, fontList);

        if (attrs.isDefined(TAB_SET)) {
            TabSet tabs = ShowStyleConstants.getTabSet(attrs);
            if (tabs != null && tabs.getTabCount() > 0) {
                writer.writeStartElement(A, "tabLst");
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    TabStop tab = tabs.getTab(i);
                    writer.writeStartElement(A, "tab");
                    writer.writeAttribute("pos", String.valueOf(toEmu((int) tab.getPosition())));
                    writer.writeAttribute("algn", tabAlignmentName(tab.getAlignment()));
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        }
    }

    /**
     * Writes the attributes and the elements of a run's properties (the a:rPr, a:defRPr or
     * a:endParaRPr element is open): language, size, weight, underline, strike, baseline, color,
     * fonts and hyperlink.
     *
     * @param isDefault whether the properties are a style's default run properties, which carry
     *            no hyperlink
     */
    public static void writeRunProperty(SimpleXmlSerializer writer, IShape shape, AttributeSet attrs,
            FontCollection fontList, PartRelationships rels, boolean isDefault)
            throws IllegalArgumentException, IllegalStateException, IOException {
        if (attrs == null) {
            return;
        }
        if (attrs.isDefined(VERTICAL_TEXT_NUMBER)) {
            writer.writeAttribute("kumimoji", booleanValue(ShowStyleConstants.isVerticalTextNumber(attrs)));
        }
        if (attrs.isDefined(LANGUAGE)) {
            String lang = languageTag(ShowStyleConstants.getLanguageID(attrs));
            if (lang != null) {
                writer.writeAttribute("lang", lang);
            }
        }
        if (attrs.isDefined(ALT_LANGUAGE)) {
            String lang = languageTag(ShowStyleConstants.getAltLanguageID(attrs));
            if (lang != null) {
                writer.writeAttribute("altLang", lang);
            }
        }
        if (attrs.isDefined(FONT_SIZE)) {
            Object size = attrs.getAttribute(FONT_SIZE);
            if (size instanceof Float) {
                int sz = Math.round(((Float) size).floatValue() * 100);
                writer.writeAttribute("sz", String.valueOf(Math.max(100, Math.min(sz, 400000))));
            }
        }
        if (attrs.isDefined(BOLD)) {
            writer.writeAttribute("b", booleanValue(ShowStyleConstants.isBold(attrs)));
        }
        if (attrs.isDefined(ITALIC)) {
            writer.writeAttribute("i", booleanValue(ShowStyleConstants.isItalic(attrs)));
        }
        if (attrs.isDefined(UNDERLINE)) {
            writer.writeAttribute("u", underlineName(ShowStyleConstants.getUnderline(attrs)));
        }
        if (attrs.isDefined(STRIKE)) {
            int strike = ShowStyleConstants.getStrike(attrs);
            writer.writeAttribute("strike", strike == 1 ? "sngStrike" : strike == 2 ? "dblStrike" : "noStrike");
        }
        if (attrs.isDefined(KERN)) {
            Object kern = attrs.getAttribute(KERN);
            if (kern instanceof Integer) {
                writer.writeAttribute("kern", kern.toString());
            }
        }
        if (attrs.isDefined(SUPERSCRIPT) || attrs.isDefined(SUBSCRIPT) || attrs.isDefined(SCRIPT_PERCENT)) {
            int percent = attrs.isDefined(SCRIPT_PERCENT) ? ShowStyleConstants.getScriptPercent(attrs) : 0;
            if (percent == 0) {
                if (ShowStyleConstants.isSuperscript(attrs)) {
                    percent = 30;
                } else if (ShowStyleConstants.isSubscript(attrs)) {
                    percent = -25;
                }
            }
            // thousandths of a percent
            writer.writeAttribute("baseline", String.valueOf(percent * 1000));
        }

        // the text color
        if (attrs.isDefined(FILL)) {
            FillFormat fill = ShowStyleConstants.getFillFormat(attrs);
            if (fill != null && fill.getColor() != null) {
                writer.writeStartElement(A, "solidFill");
                PptXWriterUtil.writeNonEscapeCharacter(writer, PptXWriterUtil.createColorTag(fill.getColor()));
                writer.writeEndElement();
            }
        }

        writeFont(writer, "latin", attrs, FONT_LATIN, fontList);
        writeFont(writer, "ea", attrs, FONT_ASIA, fontList);
        writeFont(writer, "cs", attrs, FONT_CS, fontList);
        if (ShowStyleConstants.isSymbol(attrs)) {
            writeFont(writer, "sym", attrs, FONT_SYMBOL, fontList);
        }

        if (!isDefault && attrs.isDefined(HYPERLINK) && shape != null && rels != null) {
            ShowDoc doc = documentOf(shape);
            if (doc != null) {
                ExternalObject object = doc.getExternalObject(ShowStyleConstants.getHyperlinkIndex(attrs));
                if (object instanceof ExternalHyperlinkObject) {
                    CTHyperlink hyperlink = ((ExternalHyperlinkObject) object).getHyperlink();
                    if (hyperlink != null) {
                        HyperlinkElementWriter.writeHyperlinkElement(writer, rels, doc, hyperlink, "hlinkClick");
                    }
                }
            }
        }
    }

    /**
     * Writes what a text body (p:txBody or a:txBody, open) holds: the body properties, an empty
     * list style and the paragraphs. A table cell's text body has its margins and anchor in the
     * cell properties, so its body properties are empty.
     */
    public static void writeTextBodyPr(SimpleXmlSerializer writer, PartRelationships rels, DefaultStyledDocument doc,
            IShape shape, TableCell cell) throws IllegalArgumentException, IllegalStateException, IOException {
        writer.writeStartElement(A, "bodyPr");
        if (cell == null && shape != null) {
            writeBodyAttributes(writer, shape.getTextFormat());
        }
        writer.writeEndElement();

        writer.writeStartElement(A, "lstStyle");
        writer.writeEndElement();

        writeParagraphs(writer, rels, doc, shape);
    }

    /**
     * Writes what the text body of a word art shape holds: body properties marked as made from
     * word art, with the shape's text warp, an empty list style and the paragraphs.
     */
    public static void writeWordartTextBodyPr(SimpleXmlSerializer writer, DefaultStyledDocument doc, IShape shape,
            IDrawingMLBlipManager blipManager) throws IllegalArgumentException, IllegalStateException, IOException {
        TextFormat textFormat = shape.getTextFormat();
        writer.writeStartElement(A, "bodyPr");
        writer.writeAttribute("wrap", "none");
        writer.writeAttribute("fromWordArt", "1");
        writer.writeAttribute("rtlCol", "0");
        TextBodyProperties props = textFormat != null ? textFormat.getTextBodyProps() : null;
        String warp = props != null && props.getPrstTxWarp() != null ? props.getPrstTxWarp() : "textPlain";
        writer.writeStartElement(A, "prstTxWarp");
        writer.writeAttribute("prst", warp);
        writer.writeStartElement(A, "avLst");
        if (props != null && props.getAdjustValueList() != null) {
            for (TextBodyProperties.TextEffectGeomGuide guide : props.getAdjustValueList()) {
                writer.writeStartElement(A, "gd");
                writer.writeAttribute("name", guide.name);
                writer.writeAttribute("fmla", "val " + guide.formula);
                writer.writeEndElement();
            }
        }
        writer.writeEndElement(); // avLst
        writer.writeEndElement(); // prstTxWarp
        writer.writeEndElement(); // bodyPr

        writer.writeStartElement(A, "lstStyle");
        writer.writeEndElement();

        if (doc != null && doc.getLength() > 0) {
            writeParagraphs(writer, null, doc, shape);
        } else {
            // the text of a word art made in the binary format is the shape's text path
            String text = shape.getGeoTextFormat() != null ? shape.getGeoTextFormat().getString() : null;
            writer.writeStartElement(A, "p");
            if (text != null && text.length() > 0) {
                writer.writeStartElement(A, "r");
                writer.writeStartElement(A, "rPr");
                writer.writeAttribute("lang", "en-US");
                writer.writeEndElement();
                writer.writeStartElement(A, "t");
                writer.writeCharacters(text);
                writer.writeEndElement();
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
    }

    // ---------------------------------------------------------------------------------------------

    private static void writeParagraphs(SimpleXmlSerializer writer, PartRelationships rels, DefaultStyledDocument doc,
            IShape shape) throws IOException {
        if (doc == null) {
            writer.writeStartElement(A, "p");
            writer.writeEndElement();
            return;
        }
        FontCollection fontList = doc.getShowFontList();
        String text = TextDocumentUtilities.getDocumentText(doc, 0, doc.getLength());
        if (text == null) {
            text = "";
        }
        Element root = doc.getDefaultRootElement();
        int paragraphCount = root.getElementCount();
        for (int p = 0; p < paragraphCount; p++) {
            Element paragraph = root.getElement(p);
            writer.writeStartElement(A, "p");

            AttributeSet paragraphAttrs = paragraph.getAttributes();
            writer.writeStartElement(A, "pPr");
            writeParagraphProperty(writer, shape, paragraphAttrs, paragraphAttrs, fontList, rels);
            writer.writeEndElement();

            AttributeSet lastRunAttrs = null;
            for (int r = 0; r < paragraph.getElementCount(); r++) {
                Element run = paragraph.getElement(r);
                int start = Math.max(run.getStartOffset(), 0);
                int end = Math.min(run.getEndOffset(), text.length());
                AttributeSet runAttrs = run.getAttributes();
                // the runs after it with the same attributes are written with it, as one run
                if (!ShowStyleConstants.isField(runAttrs)) {
                    while (r + 1 < paragraph.getElementCount()) {
                        Element next = paragraph.getElement(r + 1);
                        AttributeSet nextAttrs = next.getAttributes();
                        if (ShowStyleConstants.isField(nextAttrs)
                                || !(nextAttrs == runAttrs || (nextAttrs != null && nextAttrs.isEqual(runAttrs)))) {
                            break;
                        }
                        end = Math.min(next.getEndOffset(), text.length());
                        r++;
                    }
                }
                lastRunAttrs = runAttrs;
                if (end <= start) {
                    continue;
                }
                String runText = text.substring(start, end);

                if (ShowStyleConstants.isField(runAttrs)) {
                    writeField(writer, shape, runAttrs, fontList, rels, stripBreaks(runText));
                    continue;
                }

                // a line break inside a paragraph (vertical tab) is a:br; the paragraph's own end
                // is not written
                int from = 0;
                for (int i = 0; i <= runText.length(); i++) {
                    char c = i < runText.length() ? runText.charAt(i) : '\n';
                    if (c == '\u000b' || c == '\n' || c == '\r') {
                        if (i > from) {
                            writeRun(writer, shape, runAttrs, fontList, rels, runText.substring(from, i));
                        }
                        if (c == '\u000b') {
                            writer.writeStartElement(A, "br");
                            writer.writeStartElement(A, "rPr");
                            writeRunProperty(writer, shape, runAttrs, fontList, rels, true);
                            writer.writeEndElement();
                            writer.writeEndElement();
                        }
                        from = i + 1;
                    }
                }
            }

            writer.writeStartElement(A, "endParaRPr");
            if (lastRunAttrs != null) {
                writeRunProperty(writer, shape, lastRunAttrs, fontList, rels, true);
            }
            writer.writeEndElement();

            writer.writeEndElement(); // p
        }
    }

    private static void writeRun(SimpleXmlSerializer writer, IShape shape, AttributeSet attrs, FontCollection fontList,
            PartRelationships rels, String text) throws IOException {
        writer.writeStartElement(A, "r");
        writer.writeStartElement(A, "rPr");
        writeRunProperty(writer, shape, attrs, fontList, rels, false);
        writer.writeEndElement();
        writer.writeStartElement(A, "t");
        writer.writeCharacters(text);
        writer.writeEndElement();
        writer.writeEndElement();
    }

    private static void writeField(SimpleXmlSerializer writer, IShape shape, AttributeSet attrs, FontCollection fontList,
            PartRelationships rels, String text) throws IOException {
        FieldData field = ShowStyleConstants.getFieldData(attrs);
        String type = fieldTypeName(field);
        if (type == null) {
            writeRun(writer, shape, attrs, fontList, rels, text);
            return;
        }
        writer.writeStartElement(A, "fld");
        writer.writeAttribute("id", "{" + UUID.randomUUID().toString().toUpperCase(Locale.US) + "}");
        writer.writeAttribute("type", type);
        writer.writeStartElement(A, "rPr");
        writeRunProperty(writer, shape, attrs, fontList, rels, false);
        writer.writeEndElement();
        writer.writeStartElement(A, "t");
        writer.writeCharacters(text);
        writer.writeEndElement();
        writer.writeEndElement();
    }

    /** The pptx field type of a field: slide number, a date of a fixed format, or today's date. */
    private static String fieldTypeName(FieldData field) {
        if (field == null) {
            return null;
        }
        switch (field.type) {
        case 4056:
            return TextFieldType.SLIDE_NUMBER.value();
        case 4087:
        case 4088:
            if (field.dateType >= 0) {
                try {
                    return TextFieldType.fromIntValue(field.dateType).value();
                } catch (RuntimeException e) {
                    return TextFieldType.DATETIME_FIGURE_OUT.value();
                }
            }
            return TextFieldType.DATETIME_FIGURE_OUT.value();
        default:
            return null;
        }
    }

    private static String stripBreaks(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\n' && c != '\r' && c != '\u000b') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void writeBodyAttributes(SimpleXmlSerializer writer, TextFormat format) throws IOException {
        if (format == null) {
            return;
        }
        if (format.isDefined(TextFormat.FLOW_TYPE)) {
            String vert = verticalName(format.getFlowType());
            if (vert != null) {
                writer.writeAttribute("vert", vert);
            }
        }
        if (format.isDefined(TextFormat.WRAP_MODE)) {
            writer.writeAttribute("wrap", format.getWrapMode() == 2 ? "none" : "square");
        }
        if (format.isDefined(TextFormat.MARGIN_LEFT)) {
            writer.writeAttribute("lIns", String.valueOf(toEmu(format.getMarginLeft())));
        }
        if (format.isDefined(TextFormat.MARGIN_TOP)) {
            writer.writeAttribute("tIns", String.valueOf(toEmu(format.getMarginTop())));
        }
        if (format.isDefined(TextFormat.MARGIN_RIGHT)) {
            writer.writeAttribute("rIns", String.valueOf(toEmu(format.getMarginRight())));
        }
        if (format.isDefined(TextFormat.MARGIN_BOTTOM)) {
            writer.writeAttribute("bIns", String.valueOf(toEmu(format.getMarginBottom())));
        }
        if (format.isDefined(TextFormat.ANCHOR_TYPE)) {
            // 0 to 2 top, middle, bottom; 3 to 5 the same, centered
            int anchor = format.getAnchorType();
            String[] names = { "t", "ctr", "b" };
            writer.writeAttribute("anchor", names[Math.max(0, anchor) % 3]);
            if (anchor >= 3) {
                writer.writeAttribute("anchorCtr", "1");
            }
        }
        if (format.getFromWordArt()) {
            writer.writeAttribute("fromWordArt", "1");
        }
        if (format.isDefined(TextFormat.FONT_ROTATION)) {
            double rotation = format.getFontRotation();
            if (rotation != 0) {
                // quarter turns to 60000ths of a degree
                writer.writeAttribute("rot", String.valueOf(Math.round(rotation * 90 * 60000)));
            }
        }
    }

    private static String verticalName(int flowType) {
        for (DrawingMLSTTextVerticalType type : DrawingMLSTTextVerticalType.values()) {
            if (type.getPPT2003Value() == flowType) {
                return type.toString();
            }
        }
        return null;
    }

    private static void writeBullet(SimpleXmlSerializer writer, AttributeSet attrs, AttributeSet resolved,
            FontCollection fontList) throws IOException {
        boolean bulletOn = ShowStyleConstants.isBulletOn(resolved);

        if (attrs.isDefined(BULLET_COLOR_ON) || attrs.isDefined(BULLET_COLOR)) {
            MSOColor color = ShowStyleConstants.isBulletColorOn(resolved)
                    ? ShowStyleConstants.getBulletColorIndex(resolved) : null;
            if (color != null) {
                writer.writeStartElement(A, "buClr");
                PptXWriterUtil.writeNonEscapeCharacter(writer, PptXWriterUtil.createColorTag(color));
                writer.writeEndElement();
            } else {
                writer.writeEmptyElement(A, "buClrTx");
            }
        }
        if (attrs.isDefined(BULLET_SIZE_ON) || attrs.isDefined(BULLET_SIZE)) {
            if (ShowStyleConstants.isBulletSizeOn(resolved)) {
                int size = ShowStyleConstants.getBulletSize(resolved);
                if (size < 0) {
                    // a negative size is in points
                    writer.writeStartElement(A, "buSzPts");
                    writer.writeAttribute("val", String.valueOf(-size * 100));
                } else {
                    writer.writeStartElement(A, "buSzPct");
                    writer.writeAttribute("val", String.valueOf(Math.max(25, Math.min(size, 400)) * 1000));
                }
                writer.writeEndElement();
            } else {
                writer.writeEmptyElement(A, "buSzTx");
            }
        }
        if (attrs.isDefined(BULLET_FONT_ON) || attrs.isDefined(BULLET_FONT_INDEX)) {
            String font = ShowStyleConstants.isBulletFontOn(resolved)
                    ? fontName(ShowStyleConstants.getBulletFontIndex(resolved), fontList) : null;
            if (font != null) {
                writer.writeStartElement(A, "buFont");
                writer.writeAttribute("typeface", font);
                writer.writeEndElement();
            } else {
                writer.writeEmptyElement(A, "buFontTx");
            }
        }

        boolean bulletDefined = attrs.isDefined(BULLET_ON) || attrs.isDefined(BULLET_CHAR)
                || attrs.isDefined(BULLET_NUMBER_ON) || attrs.isDefined(BULLET_NUMBER_KIND)
                || attrs.isDefined(BULLET_NUMBER_START) || attrs.isDefined(BULLET_IMAGE_ON);
        if (!bulletDefined) {
            return;
        }
        if (!bulletOn) {
            writer.writeEmptyElement(A, "buNone");
        } else if (ShowStyleConstants.isBulletNumberOn(resolved)) {
            writer.writeStartElement(A, "buAutoNum");
            writer.writeAttribute("type", autoNumberName(ShowStyleConstants.getBulletNumberKind(resolved)));
            int start = ShowStyleConstants.getBulletNumberStart(resolved);
            if (start > 1) {
                writer.writeAttribute("startAt", String.valueOf(start));
            }
            writer.writeEndElement();
        } else {
            int c = ShowStyleConstants.getBulletChar(resolved);
            writer.writeStartElement(A, "buChar");
            writer.writeAttribute("char", String.valueOf((char) (c > 0 ? c : 0x2022)));
            writer.writeEndElement();
        }
    }

    private static void writeSpacing(SimpleXmlSerializer writer, String name, int value) throws IOException {
        writer.writeStartElement(A, name);
        if (value < 0) {
            // a negative value is in eighths of a point
            writer.writeStartElement(A, "spcPts");
            writer.writeAttribute("val", String.valueOf(-value * 100 / 8));
        } else {
            writer.writeStartElement(A, "spcPct");
            writer.writeAttribute("val", String.valueOf(value * 1000));
        }
        writer.writeEndElement();
        writer.writeEndElement();
    }

    private static void writeFont(SimpleXmlSerializer writer, String name, AttributeSet attrs, int key,
            FontCollection fontList) throws IOException {
        if (!attrs.isDefined(key)) {
            return;
        }
        Object index = attrs.getAttribute(key);
        if (!(index instanceof Integer)) {
            return;
        }
        String font = fontName(((Integer) index).intValue(), fontList);
        if (font != null) {
            writer.writeStartElement(A, name);
            writer.writeAttribute("typeface", font);
            writer.writeEndElement();
        }
    }

    /** The name of a font index: a theme font (+mj-lt...) or a font of the document's list. */
    private static String fontName(int index, FontCollection fontList) {
        if (ThemeFontFace.isThemeFont(index)) {
            ThemeFontFace face = ThemeFontFace.getKey(index);
            return face != null ? face.getName() : null;
        }
        if (index < 0 || fontList == null) {
            return null;
        }
        String name = fontList.getFont(index);
        return name != null && name.length() > 0 ? name : null;
    }

    private static String alignmentName(int alignment) {
        switch (alignment) {
        case 1:
            return "ctr";
        case 2:
            return "r";
        case 3:
            return "just";
        case 4:
            return "dist";
        default:
            return "l";
        }
    }

    private static String tabAlignmentName(int alignment) {
        // 0 left, 1 right, 2 center, 3 decimal
        switch (alignment) {
        case 2:
            return "ctr";
        case 1:
            return "r";
        case 3:
            return "dec";
        default:
            return "l";
        }
    }

    private static String underlineName(int underline) {
        String[] names = { "none", "words", "sng", "dbl", "heavy", "dotted", "dottedHeavy", "dash",
                "dashHeavy", "dashLong", "dashLongHeavy", "dotDash", "dotDashHeavy", "dotDotDash",
                "dotDotDashHeavy", "wavy", "wavyHeavy", "wavyDbl" };
        return underline >= 0 && underline < names.length ? names[underline] : "none";
    }

    private static String autoNumberName(int kind) {
        switch (kind) {
        case 1179649:
            return "circleNumDbPlain";
        case 458753:
            return "romanUcPeriod";
        case 65537:
            return "alphaUcPeriod";
        case 131073:
            return "arabicParenR";
        case 1:
            return "alphaLcPeriod";
        case 1769473:
            return "ea1JpnKorPeriod";
        case 393217:
            return "romanLcPeriod";
        case 589825:
            return "alphaLcParenR";
        default:
            return "arabicPeriod";
        }
    }

    private static String languageTag(int languageId) {
        Locale locale = LanguageCode.getLocale(languageId);
        if (locale == null || locale.getLanguage().length() == 0) {
            return null;
        }
        return locale.getCountry().length() > 0 ? locale.getLanguage() + "-" + locale.getCountry() : locale.getLanguage();
    }

    private static String booleanValue(boolean value) {
        return value ? "1" : "0";
    }

    private static int toEmu(int value) {
        return UnitConverter.convert(value, MODEL_UNIT, EMU);
    }

    private static ShowDoc documentOf(IShape shape) {
        Slide slide = ShowUtil.getSlide(shape);
        return slide != null ? slide.getDocument() : null;
    }
}
