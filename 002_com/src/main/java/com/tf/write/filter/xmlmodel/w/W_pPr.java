/*
 * Models one paragraph's property set for a WordprocessingML-style writer: each directly set
 * property lives in a Hashtable keyed by the static PropertyKey constants, and typed getters and
 * setters read and write that table. exportXML walks the table in a fixed element order and emits
 * a w:pPr element, handing tabs, frame, list, shading, border, run and annotation values to their
 * own exporters. Alongside the table, the object holds links to a paragraph style and to table and
 * list style pPrs. inheritProperty, setAllPropertiesAgain and setClearTab use those links to drop
 * direct values that the styles already supply, or to add clear tabs where the styles define tabs
 * this paragraph lacks. The typed setters check value ranges only when the debug flags are on;
 * they never reject a value.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IJc;
import com.tf.write.constant.IParagraphValue;
import com.tf.write.constant.ITextDirectionValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IntegerPool;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.PropertyKey;
import com.tf.write.filter.xmlmodel.PropertyPoolManager;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A property whose key is absent from the table counts as not set here. The write helpers then
 * skip it, and inheritance code treats it as coming from a style or default. Values stored under a
 * key must have the type its getter casts to, or the getter throws ClassCastException.
 */
public final class W_pPr implements IParagraphValue,IXMLExporter, Cloneable {

    // ////////////////////////////////////////////////////////////////////////
    // FIELD
    // ////////////////////////////////////////////////////////////////////////
    // style identifier
    public static final PropertyKey PROP_KEY_pStyle = new PropertyKey("pStyle", null);
    // keep with next paragraph
    public static final PropertyKey PROP_KEY_keepNext = new PropertyKey("keepNext", Boolean.FALSE);
    // keep lines
    public static final PropertyKey PROP_KEY_keepLines = new PropertyKey("keepLines", Boolean.FALSE);
    // page break before
    public static final PropertyKey PROP_KEY_pageBreakBefore = new PropertyKey("pageBreakBefore", Boolean.FALSE);
    // framePr
    public static final PropertyKey PROP_KEY_framePr = new PropertyKey("framePr", null);
    // widow control
    public static final PropertyKey PROP_KEY_widowControl = new PropertyKey("widowControl", false);
    // list properties
    public static final PropertyKey PROP_KEY_listPr = new PropertyKey("listPr", new W_listPr());
    // supress line number
    public static final PropertyKey PROP_KEY_supressLineNumbers = new PropertyKey("supressLineNumbers", Boolean.FALSE);
    // paragraph border
    public static final PropertyKey PROP_KEY_pBdr = new PropertyKey("pBdr", W_pBdr.makeDefault());
    // paragraph shading
    public static final PropertyKey PROP_KEY_shd = new PropertyKey("shd", null);
    // tab stops
    public static final PropertyKey PROP_KEY_tabs = new PropertyKey("tabs", null);
    // Don't Hyphenate this paragraph
    public static final PropertyKey PROP_KEY_suppressAutoHyphens = new PropertyKey("suppressAutoHyphens", Boolean.FALSE);
    // kinsoku
    public static final PropertyKey PROP_KEY_kinsoku = new PropertyKey("kinsoku", Boolean.FALSE);
    // wordWrap
    public static final PropertyKey PROP_KEY_wordWrap = new PropertyKey("wordWrap", Boolean.TRUE);
    // overflowPunct
    public static final PropertyKey PROP_KEY_overflowPunct = new PropertyKey("overflowPunct", Boolean.TRUE);
    // topLinePunct
    public static final PropertyKey PROP_KEY_topLinePunct = new PropertyKey("topLinePunct", Boolean.FALSE);
    // autoSpaceDE
    public static final PropertyKey PROP_KEY_autoSpaceDE = new PropertyKey("autoSpaceDE", Boolean.TRUE);
    // autoSpaceDN
    public static final PropertyKey PROP_KEY_autoSpaceDN = new PropertyKey("autoSpaceDN", Boolean.TRUE);
    // bidi
    public static final PropertyKey PROP_KEY_bidi = new PropertyKey("bidi", Boolean.FALSE);
    // adjustRightInd
    public static final PropertyKey PROP_KEY_adjustRightInd = new PropertyKey("adjustRightInd", Boolean.TRUE);
    // snapToGrid
    public static final PropertyKey PROP_KEY_snapToGrid = new PropertyKey("snapToGrid", Boolean.TRUE);
    // spacing_before
    public static final PropertyKey PROP_KEY_spacing_before = new PropertyKey("spacing-before", new CUnitValue(0, 2));
    // spacing_before_lines
    public static final PropertyKey PROP_KEY_spacing_before_lines = new PropertyKey("spacing-before-lines", null);
    // spacing_before_autospacing
    public static final PropertyKey PROP_KEY_spacing_before_autospacing = new PropertyKey("spacing-before-autospacing", Boolean.FALSE);
    // spacing_after
    public static final PropertyKey PROP_KEY_spacing_after = new PropertyKey("spacing-after", new CUnitValue(0, 2));
    // spacing_after_lines
    public static final PropertyKey PROP_KEY_spacing_after_lines = new PropertyKey("spacing-after-lines", null);
    // spacing_after_autospacing
    public static final PropertyKey PROP_KEY_spacing_after_autospacing = new PropertyKey("spacing-after-autospacing", Boolean.FALSE);
    // spacing_line
    public static final PropertyKey PROP_KEY_spacing_line = new PropertyKey("spacing-line", new CLineSpacing(0, 0));
    // spacing_line_rule
    public static final PropertyKey PROP_KEY_spacing_line_rule = new PropertyKey("spacing-line-rule", null);
    // ind_left
    public static final PropertyKey PROP_KEY_ind_left = new PropertyKey("ind-left", new CUnitValue(1, 1));
    // ind_right
    public static final PropertyKey PROP_KEY_ind_right = new PropertyKey("ind-right", new CUnitValue(1, 1));
    // ind_first_line
    public static final PropertyKey PROP_KEY_ind_first_line = new PropertyKey("ind-first-line", new CUnitValue(1, 1));
    // contextualSpacing
    public static final PropertyKey PROP_KEY_contextualSpacing = new PropertyKey("contextualSpacing", Boolean.FALSE);
    // suppressOverlap
    public static final PropertyKey PROP_KEY_suppressOverlap = new PropertyKey("suppressOverlap", Boolean.FALSE);
    // jc
    public static final PropertyKey PROP_KEY_jc = new PropertyKey("jc", new Integer(0));
    // text direction
    public static final PropertyKey PROP_KEY_textDirection = new PropertyKey("textDirection", new Integer(0));
    // textAlignment
    public static final PropertyKey PROP_KEY_textAlignment = new PropertyKey("textAlignment", new Integer(4));
    // outlineLvl
    public static final PropertyKey PROP_KEY_outlineLvl = new PropertyKey("outlineLvl", new Integer(9));
    // divId
    public static final PropertyKey PROP_KEY_divId = new PropertyKey("divId", null);
    // cnfStyle
    public static final PropertyKey PROP_KEY_cnfStyle = new PropertyKey("cnfStyle", null);
    // rPr
    public static final PropertyKey PROP_KEY_rPr = new PropertyKey("rPr", null);
    // annotation
    public static final PropertyKey PROP_KEY_annotation = new PropertyKey("annotation", null);

    // --Fields-----------------------------------------------------------------

    Hashtable<Object, Object> __properties = new Hashtable<Object, Object>();

    private W_style _includingStyle = null;
    /**
     * The paragraph style object used for inheritance, equality and setClearTab. It is set only by
     * set_pStyle(StyleParagraph) and is separate from the style id string stored under
     * PROP_KEY_pStyle, which is what gets exported. Null means there is no paragraph style to
     * inherit from.
     */
    private StyleParagraph pStyle = null;
    /**
     * Exactly two slots: index 0 is filled by setTableStyle_pPr and index 1 by setListStyle_pPr.
     * inheritProperty scans both, and an empty slot lets the key's default value stand in for that
     * source.
     */
    private W_pPr[] otherStyle_pPrs = new W_pPr[2];

    /**
     * Counts entries in __properties, which holds only directly set values. A key set to its
     * default value still counts, while an inherited value that setAllPropertiesAgain removed does
     * not.
     */
    public final int getPropertyCount() {
        return __properties.size();
    }

    // --Inner Class------------------------------------------------------------

    static public final class CUnitValue {

        /**
         * Signed amount in the unit below. For first-line indents, a negative value means a
         * hanging indent.
         */
        public int value;
        /**
         * 0 means twips. 1 means characters for indents, and 2 means lines for spacing, as
         * exportXML maps them.
         */
        public int unit;

        public CUnitValue(int value, int unit) {
            this.value = value;
            this.unit = unit;
        }

        /**
         * Any non-null argument is cast to CUnitValue. Two zero values are equal whatever their
         * units, so CUnitValue(0, 0) equals CUnitValue(0, 2), but CUnitValue(5, 0) does not equal
         * CUnitValue(5, 1).
         */
        @Override
        public final boolean equals(Object obj) {
            boolean ret = false;
            if (obj != null) {
                CUnitValue value = (CUnitValue) obj;
                if (this.value == 0 && value.value == 0) {
                    ret = true;
                } else if (this.value == value.value && unit == value.unit) {
                    ret = true;
                }
            }
            return ret;
        } // equals
    } // class CUnitValue

    // --Inner Class------------------------------------------------------------

    static public final class CLineSpacing {

        /**
         * Line-spacing rule written by exportXML as w:line-rule: 0 is auto, 1 is at-least, 2 is
         * exact.
         */
        public int rule;
        /**
         * Spacing amount written as w:line. set_line changes it in place on the stored instance.
         */
        public int line = 0;

        public CLineSpacing() {
            this(0, 0);
        }

        public CLineSpacing(int line, int rule) {
            setRule(0);
        }

        /**
         * Values other than 0, 1 or 2 trigger an assertion only in debug builds and are stored
         * anyway. exportXML then writes w:line but no w:line-rule for them.
         */
        public final void setRule(int rule) {

            if (Debug.DEBUG) {
                Debug.ASSERT(rule == 0 || rule == 1 || rule == 2, "invalid rule...", true);
            }

            this.rule = rule;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean ret = false;

            // Equal only to another CLineSpacing with the same line and rule. Unlike CUnitValue,
            // zero gets no special treatment.
            if (obj instanceof CLineSpacing) {
                CLineSpacing li = (CLineSpacing) obj;

                if (line == li.line && rule == li.rule) {
                    ret = true;
                }
            }

            return ret;
        }
    } //class CLineSpacing

    // --Accessor---------------------------------------------------------------
    @Override
    public final int hashCode() {
        // XORs the hash codes of the property keys only, so the order of iteration does not matter
        // and an empty table gives 0. Instances that equals treats as equal hold equal key sets
        // and so hash alike, while instances with the same keys but different values collide.
        int ret = 0;

        Iterator<Object> i = __properties.keySet().iterator();
        while(i.hasNext()){
            Object key = i.next();
            ret ^= key.hashCode();
        }

        return ret;
    }

    public final void set_tabs(HTabVector tabs) {
        // Stores the vector itself, not a copy. setClearTab later appends clear tabs to whatever
        // vector is stored here.
        __properties.put(W_pPr.PROP_KEY_tabs, tabs);
    }

    public final HTabVector get_tabs() {
        return (HTabVector) __properties.get(W_pPr.PROP_KEY_tabs);
    }

    public final void set_shd(W_shd shd) {
        __properties.put(W_pPr.PROP_KEY_shd, shd);
    }

    public final W_shd get_shd() {
        return (W_shd) __properties.get(W_pPr.PROP_KEY_shd);
    }

    public final void set_pBdr(W_pBdr pBdr) {
        __properties.put(W_pPr.PROP_KEY_pBdr, pBdr);
    }

    public final W_pBdr get_pBdr() {
        return (W_pBdr) __properties.get(W_pPr.PROP_KEY_pBdr);
    }

    public final String get_cnfStyle() {
        return (String) __properties.get(W_pPr.PROP_KEY_cnfStyle);
    }

    public final void set_cnfStyle(String cnfStyle) {
        __properties.put(W_pPr.PROP_KEY_cnfStyle, cnfStyle);
    }

    /**
     * Writes each flag in three states: a TRUE value writes a bare element, FALSE writes the
     * element with w:val="off", and an absent key writes nothing. For example, set_kinsoku(false)
     * gives w:kinsoku w:val="off", while an unset kinsoku leaves no element. The other Boolean
     * write helpers follow the same pattern.
     */
    public final void writeLineBreak(SimpleXmlSerializer serializer) throws IOException {

        if (get_kinsoku() != null) {
            if (get_kinsoku().booleanValue()) {
                serializer.writeEmptyElement("w:kinsoku");
            } else {
                serializer.writeStartElement("w:kinsoku");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        if (get_wordWrap() != null) {
            if (get_wordWrap().booleanValue()) {
                serializer.writeEmptyElement("w:wordWrap");
            } else {
                serializer.writeStartElement("w:wordWrap");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        if (get_overflowPunct() != null) {
            if (get_overflowPunct().booleanValue()) {
                serializer.writeEmptyElement("w:overflowPunct");
            } else {
                serializer.writeStartElement("w:overflowPunct");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    } //writeLineBreak

    /**
     * Handles topLinePunct, autoSpaceDE and autoSpaceDN in that order, using the same three-state
     * scheme as writeLineBreak.
     */
    public final void writeCharSpacing(SimpleXmlSerializer serializer) throws IOException {

        if (get_topLinePunct() != null) {
            if (get_topLinePunct().booleanValue()) {
                serializer.writeEmptyElement("w:topLinePunct");
            } else {
                serializer.writeStartElement("w:topLinePunct");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        if (get_autoSpaceDE() != null) {
            if (get_autoSpaceDE().booleanValue()) {
                serializer.writeEmptyElement("w:autoSpaceDE");
            } else {
                serializer.writeStartElement("w:autoSpaceDE");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        if (get_autoSpaceDN() != null) {
            if (get_autoSpaceDN().booleanValue()) {
                serializer.writeEmptyElement("w:autoSpaceDN");
            } else {
                serializer.writeStartElement("w:autoSpaceDN");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    } //writeCharSpacing

    /**
     * Values 0 to 4 index TEXT_ALIGNMENT_NAME to get the w:val string.
     */
    public final void writeTextAlignment(SimpleXmlSerializer serializer) throws IOException {

        if (get_textAlignment() != null) {

            int curr = get_textAlignment().intValue();

            switch (curr) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    serializer.writeStartElement("w:textAlignment");
                    serializer.writeAttribute("w:val", TEXT_ALIGNMENT_NAME[curr]);
                    serializer.writeEndElement();
                    break;

                // Any other stored value writes no element. Only debug builds assert.
                default:

                    if (Debug.DEBUG) {
                        Debug.ASSERT(false, true);
                    }
            }
        }
    } //writeTextAlignment

    /**
     * Writes keepNext, keepLines, pageBreakBefore, widowControl, supressLineNumbers and
     * suppressAutoHyphens in that order, each in the three-state form.
     */
    public final void writeLineAndPageBreaks(SimpleXmlSerializer serializer) throws IOException {
        // keep next
        if (get_keepNext() != null) {
            if (get_keepNext().booleanValue()) {
                serializer.writeEmptyElement("w:keepNext");
            } else {
                serializer.writeStartElement("w:keepNext");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        // keep lines together
        if (get_keepLines() != null) {
            if (get_keepLines().booleanValue()) {
                serializer.writeEmptyElement("w:keepLines");
            } else {
                serializer.writeStartElement("w:keepLines");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        // page break before
        if (get_pageBreakBefore() != null) {
            if (get_pageBreakBefore().booleanValue()) {
                serializer.writeEmptyElement("w:pageBreakBefore");
            } else {
                serializer.writeStartElement("w:pageBreakBefore");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        // widow control
        if (get_widowControl() != null) {
            // Here the test is inverted compared with the other flags, but the output is the same:
            // FALSE writes val="off" and TRUE writes an empty element.
            if (!get_widowControl().booleanValue()) {
                serializer.writeStartElement("w:widowControl");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            } else {
                serializer.writeEmptyElement("w:widowControl");
            }
        }

        // supress line number
        if (get_supressLineNumbers() != null) {
            if (get_supressLineNumbers().booleanValue()) {
                serializer.writeEmptyElement("w:supressLineNumbers");
            } else {
                serializer.writeStartElement("w:supressLineNumbers");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }

        //suppress auto hyphens
        if (get_suppressAutoHyphens() != null) {
            if (get_suppressAutoHyphens().booleanValue()) {
                serializer.writeEmptyElement("w:suppressAutoHyphens");
            } else {
                serializer.writeStartElement("w:suppressAutoHyphens");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    } //writeLineAndPageBreaks

    /**
     * The key's presence decides whether anything is written. The Boolean value then picks the
     * bare element or val="off".
     */
    public final void writeSnapToGrid(SimpleXmlSerializer serializer) throws IOException {

        if (get_snapToGrid() != null) {
            if (get_snapToGrid().booleanValue()) {
                serializer.writeEmptyElement("w:snapToGrid");
            } else {
                serializer.writeStartElement("w:snapToGrid");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    } //writeSnapToGrid

    /**
     * Same three-state output as the other flags, for adjustRightInd.
     */
    public final void writeAdjustRightInd(SimpleXmlSerializer serializer) throws IOException {

        if (get_adjustRightInd() != null) {
            if (get_adjustRightInd().booleanValue()) {
                serializer.writeEmptyElement("w:adjustRightInd");
            } else {
                serializer.writeStartElement("w:adjustRightInd");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    } //writeAdjustRightInd

    /**
     * Same three-state output as the other flags, for contextualSpacing.
     */
    public final void writeContextualSpacing(SimpleXmlSerializer serializer) throws IOException {

        if (get_contextualSpacing() != null) {
            if (get_contextualSpacing().booleanValue()) {
                serializer.writeEmptyElement("w:contextualSpacing");
            } else {
                serializer.writeStartElement("w:contextualSpacing");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    }  //writeContextualSpacing

    /**
     * Same three-state output as the other flags, for suppressOverlap.
     */
    public final void writeSuppressOverlap(SimpleXmlSerializer serializer) throws IOException {

        if (get_suppressOverlap() != null) {
            if (get_suppressOverlap().booleanValue()) {
                serializer.writeEmptyElement("w:suppressOverlap");
            } else {
                serializer.writeStartElement("w:suppressOverlap");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    } // writeSuppressOverlap

    public final void writeTextDirection(SimpleXmlSerializer serializer) throws IOException {

        // When the key is absent, no element is written.
        if (get_textDirection() == null) {
            return;
        }

        // Values 0 to 4 index ITextDirectionValue.TEXT_DIRECTION_NAME. Any other value is skipped
        // silently, even in debug builds.
        int nDirection = get_textDirection().intValue();

        switch (nDirection) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                serializer.writeStartElement("w:textDirection");
                serializer.writeAttribute("w:val", ITextDirectionValue.TEXT_DIRECTION_NAME[nDirection]);
                serializer.writeEndElement();
                break;

            default:
                break;
        }
    }//writeTextDirection

    public final void writeOutlineLevel(SimpleXmlSerializer serializer) throws IOException {
        // The stored integer is written as it is, with no range check at write time.
        // set_outlineLvl asserts 0 to 9 only under debug.
        if (get_outlineLvl() != null) {
            serializer.writeStartElement("w:outlineLvl");
            serializer.writeAttribute("w:val", Integer.toString(get_outlineLvl().intValue()));
            serializer.writeEndElement();
        }
    }//writeOutlineLevel

    public final void writeCnfStyle(SimpleXmlSerializer serializer) throws IOException {
        // The string is written unchanged as w:val.
        if (get_cnfStyle() != null) {
            serializer.writeStartElement("w:cnfStyle");
            serializer.writeAttribute("w:val", get_cnfStyle());
            serializer.writeEndElement();
        }
    }//writeCnfStyle

    public final void writeBidi(SimpleXmlSerializer serializer) throws IOException {
        // Same three-state output as the other flags, for bidi.
        if (get_bidi() != null) {
            if (get_bidi().booleanValue()) {
                serializer.writeEmptyElement("w:bidi");
            } else {
                serializer.writeStartElement("w:bidi");
                serializer.writeAttribute("w:val", "off");
                serializer.writeEndElement();
            }
        }
    }//writeBidi

    //////////////////////////////////////////////////////////////////////
    // XMLExporter Method
    //////////////////////////////////////////////////////////////////////
    @Override
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws InvalidFormatException, IOException {
        // Exports with no section properties, so no w:sectPr is nested inside w:pPr.
        exportXML(document, serializer, null);
    } //exportXML

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, W_sectPr w_sectPr) throws IOException,
            InvalidFormatException {
        // Every child below is written between this start tag and the end tag at the close of the
        // method, in this fixed order. Reordering the calls changes the element order in the
        // output.
        serializer.writeStartElement("w:pPr");
            // style
            if (get_pStyle() != null) {
                // The string set through set_pStyle(String) is exported here. The StyleParagraph
                // object is not.
                serializer.writeStartElement("w:pStyle");
                serializer.writeAttribute("w:val", get_pStyle());
                serializer.writeEndElement();
            }

            // line breaks
            writeLineBreak(serializer);

            // character spacing
            writeCharSpacing(serializer);

            // text alignment
            writeTextAlignment(serializer);

            // tabs
            int length = getNumberOfTabs();
            // A length greater than 0 means get_tabs() returned a non-null vector, so the loop
            // below can use it without a null check. An empty vector writes no w:tabs element.
            if (length > 0) {
                serializer.writeStartElement("w:tabs");

                HTabVector tabs = get_tabs();
                for (int i = 0; i < tabs.size(); i++) {
                    // Each W_tab writes its own child element.
                    tabs.elementAt(i).exportXML(document, serializer);
                }

                serializer.writeEndElement();
            }

            // line and page breaks
            writeLineAndPageBreaks(serializer);

            // spacing (unit 0: twips, unit 2: lines)
            if (hasSpacingToWrite()) {
                // Opened only when at least one spacing-related key is present. Each attribute is
                // added only if its own key is set.
                serializer.writeStartElement("w:spacing");
                if (get_before() != null) {
                    // Unit 0 writes twips, for example before 240 unit 0 gives w:before="240".
                    // Unit 2 writes the w:before-lines attribute instead. Any other unit writes
                    // nothing, asserting only in debug.
                    if (get_before().unit == 0) {
                        serializer.writeAttribute("w:before", Integer.toString(get_before().value));
                    } else if (get_before().unit == 2) {
                        serializer.writeAttribute("w:before-lines", Integer.toString(get_before().value));
                    } else {
                        if (Debug.DEBUG) {
                            Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }
                }

                if (get_before_autospacing() != null && get_before_autospacing() != null) {
                    // Written as the literal strings "on" or "off", not as a bare flag.
                    if (get_before_autospacing().booleanValue()) {
                        serializer.writeAttribute("w:before-autospacing", "on");
                    } else {
                        serializer.writeAttribute("w:before-autospacing", "off");
                    }
                }

                if (get_after() != null) {
                    // Same unit mapping as the before value: 0 gives w:after and 2 gives
                    // w:after-lines.
                    if (get_after().unit == 0) {
                        serializer.writeAttribute("w:after", Integer.toString(get_after().value));
                    } else if (get_after().unit == 2) {
                        serializer.writeAttribute("w:after-lines", Integer.toString(get_after().value));
                    } else {
                        if (Debug.DEBUG) {
                            Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }
                }

                if (get_after_autospacing() != null) {
                    if (get_after_autospacing().booleanValue()) {
                        serializer.writeAttribute("w:after-autospacing", "on");
                    } else {
                        serializer.writeAttribute("w:after-autospacing", "off");
                    }
                }

                if (get_line() != null) {
                    // w:line is always written when a CLineSpacing is stored. The rule attribute
                    // follows only for rules 0, 1 and 2.
                    serializer.writeAttribute("w:line", Integer.toString(get_line().line));

                    switch (get_line().rule) {
                        case 0:
                            serializer.writeAttribute("w:line-rule", "auto");
                            break;

                        case 1:
                            serializer.writeAttribute("w:line-rule", "at-least");
                            break;

                        case 2:
                            serializer.writeAttribute("w:line-rule", "exact");
                            break;

                        default:
                            if (Debug.DEBUG) {
                                Debug.ASSERT(false, "invalid rule...", true);
                            }
                            break;
                    }
                }

                serializer.writeEndElement();
            }

            // contextual spacing
            writeContextualSpacing(serializer);

            // adjust right indent when grid is defined
            writeAdjustRightInd(serializer);

            // snap to text grid
            writeSnapToGrid(serializer);

            // indentation (unit 0: twips, unit 1: characters)
            if (hasIndentsToWrite() || (get_listPr() != null && get_listPr()._ilfo == 0)) {
                // The element is written if any indent is set, or if a list property with _ilfo
                // equal to 0 is stored. In the second case, w:ind can come out with no attributes.
                serializer.writeStartElement("w:ind");
                if (get_left() != null) {
                    // Indents use unit 0 for twips and unit 1 for characters, giving w:left or
                    // w:left-chars. The right and first-line values below follow the same mapping.
                    if (get_left().unit == 0) {
                        serializer.writeAttribute("w:left", Integer.toString(get_left().value));
                    } else if (get_left().unit == 1) {
                        serializer.writeAttribute("w:left-chars", Integer.toString(get_left().value));
                    } else {
                        if (Debug.DEBUG) {
                            Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }
                }

                if (get_right() != null) {
                    if (get_right().unit == 0) {
                        serializer.writeAttribute("w:right", Integer.toString(get_right().value));
                    } else if (get_right().unit == 1) {
                        serializer.writeAttribute("w:right-chars", Integer.toString(get_right().value));
                    } else {
                        if (Debug.DEBUG) {
                            Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }
                }

                if (get_first_line() != null) {
                    // Zero or a positive value is written as first-line. A negative value becomes
                    // hanging with its absolute value, so set_first_line(-360, 0) writes
                    // w:hanging="360" and set_first_line(-2, 1) writes w:hanging-chars="2".
                    if (get_first_line().value >= 0) {
                        if (get_first_line().unit == 0) {
                            serializer.writeAttribute("w:first-line", Integer.toString(get_first_line().value));
                        } else if (get_first_line().unit == 1) {
                            serializer.writeAttribute("w:first-line-chars", Integer.toString(get_first_line().value));
                        } else {
                            if (Debug.DEBUG) {
                                Debug.ASSERT(false, "Invalid unit value...", true);
                            }
                        }
                    } else {
                        if (get_first_line().unit == 0) {
                            serializer.writeAttribute("w:hanging", Integer.toString(Math.abs(get_first_line().value)));
                        } else if (get_first_line().unit == 1) {
                            serializer.writeAttribute("w:hanging-chars", Integer.toString(Math.abs(get_first_line().value)));
                        } else {
                            if (Debug.DEBUG) {
                                Debug.ASSERT(false, "Invalid unit value...", true);
                            }
                        }
                    }
                }

                serializer.writeEndElement();
            }

            // suppress overlap
            writeSuppressOverlap(serializer);

            // paragraph justification
            if (get_jc() != null) {

                // Values 0 to 9 index IJc.JC_NAME. Other values write nothing, asserting only in
                // debug.
                int nJc = get_jc().intValue();

                switch (nJc) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        serializer.writeStartElement("w:jc");
                        serializer.writeAttribute("w:val", IJc.JC_NAME[nJc]);
                        serializer.writeEndElement();
                        break;

                    default:
                        if (Debug.DEBUG) {
                            Debug.ASSERT(false, "invalid value");
                        }
                }
            }

            // text direction
            writeTextDirection(serializer);

            // outline level (TOC Level)
            writeOutlineLevel(serializer);

            // conditional formatting
            writeCnfStyle(serializer);

            // bidirectional text...
            writeBidi(serializer);

            // frame properties
            if (get_framePr() != null) {
                // From here on, each child object writes itself when present: frame, list,
                // shading, border, paragraph-mark run properties and then annotation.
                get_framePr().exportXML(document, serializer);
            }

            // numbering level
            if (get_listPr() != null) {
                get_listPr().exportXML(document, serializer);
            }

            // paragraph shading
            if (get_shd() != null) {
                get_shd().exportXML(document, serializer);
            }

            // paragraph border
            if (get_pBdr() != null) {
                get_pBdr().exportXML(document, serializer);
            }

            // paragraph mark character properties
            if (get_rPr() != null) {
                get_rPr().exportXML(document, serializer);
            }

            // annotation
            if (get_annotation() != null) {
                get_annotation().exportXML(document, serializer);
            }

            // Section properties, when passed in, are nested as the last child inside w:pPr.
            if (w_sectPr != null) {
                w_sectPr.exportXML(document, serializer);
            }

        serializer.writeEndElement();

    } //exportXML

    // jc
    public final Integer get_jc() {
        // This and the other getters read only the direct table. They return null when the key is
        // not set here, not the key's default value and not the value a style would supply.
        return (Integer) __properties.get(W_pPr.PROP_KEY_jc);
    }

    // widow control
    public final Boolean get_widowControl() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_widowControl);
    }

    //autoSpaceDE
    public final Boolean get_autoSpaceDE() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_autoSpaceDE);
    }

    //autoSpaceDN
    public final Boolean get_autoSpaceDN() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_autoSpaceDN);
    }

    // keep lines (together)
    public final Boolean get_keepLines() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_keepLines);
    }

    // keep next
    public final Boolean get_keepNext() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_keepNext);
    }

    // pageBreakBefore
    public final Boolean get_pageBreakBefore() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_pageBreakBefore);
    }

    public final Boolean get_suppressAutoHyphens() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_suppressAutoHyphens);
    }

    // supress line Numbers
    public final Boolean get_supressLineNumbers() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_supressLineNumbers);
    }

    //word wrap
    public final Boolean get_wordWrap() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_wordWrap);
    }

    // paragraph alignment
    public final void set_jc(int jc) {

        // The 0 to 9 check runs only when Debug.DEBUG is on. Out-of-range values are stored anyway
        // and later skipped by exportXML.
        if (Debug.DEBUG) {
            switch (jc) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    break;

                default:
                    Debug.ASSERT(false, "invalid value");
            }
        }

        // put to hashtable

        __properties.put(W_pPr.PROP_KEY_jc, IntegerPool.getInteger(jc));
    }

    // widow control
    public final void set_widowControl(boolean bool) {
        // The boolean autoboxes to Boolean.TRUE or Boolean.FALSE, which the write helpers read
        // back.
        __properties.put(W_pPr.PROP_KEY_widowControl, bool);
    }

    // autoSpaceDE
    public final void set_autoSpaceDE(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_autoSpaceDE, bool);
    }

    // autoSpaceDN
    public final void set_autoSpaceDN(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_autoSpaceDN, bool);
    }

    // keep lines (together)
    public final void set_keepLines(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_keepLines, bool);
    }

    // keep next
    public final void set_keepNext(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_keepNext, bool);
    }

    // pageBreakBefore
    public final void set_pageBreakBefore(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_pageBreakBefore, bool);
    }

    public final void set_suppressAutoHyphens(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_suppressAutoHyphens, bool);
    }

    // supress line Numbers
    public final void set_supressLineNumbers(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_supressLineNumbers, bool);
    }

    //word wrap
    public final void set_wordWrap(boolean bool) {
        __properties.put(W_pPr.PROP_KEY_wordWrap, bool);
    }

    //suppressOverlap
    public final void set_suppressOverlap(boolean suppressOverlap) {
        __properties.put(W_pPr.PROP_KEY_suppressOverlap, suppressOverlap);
    }

    public final void set_textDirection(int nTextDirection) {

        // The range check here is gated by JDebug rather than Debug. Either way, the value is
        // stored.
        if (JDebug.DEBUG) {
            boolean bInRange = false;

            switch (nTextDirection) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    bInRange = true;
                    break;
            }

            JDebug.ASSERT(bInRange, "Invalid Value - textDirection", true);
        }

        // put to hashtable
        __properties.put(W_pPr.PROP_KEY_textDirection, IntegerPool.getInteger(nTextDirection));
    }

    public final Boolean get_suppressOverlap() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_suppressOverlap);
    }

    public final Integer get_outlineLvl() {
        return (Integer) __properties.get(W_pPr.PROP_KEY_outlineLvl);
    }

    public final void set_outlineLvl(int outlineLvl) {

        // Debug-only check for 0 to 9. The value is stored regardless, and writeOutlineLevel
        // writes any stored number.
        if (Debug.DEBUG) {
            switch (outlineLvl) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    break;

                default:
                    Debug.ASSERT(false, "invalid value");
            }
        }

        // put to hashtable
        __properties.put(W_pPr.PROP_KEY_outlineLvl, IntegerPool.getInteger(outlineLvl));
    }

    //snaptogrid
    public final void set_snapToGrid(boolean snapToGrid) {
        __properties.put(W_pPr.PROP_KEY_snapToGrid, snapToGrid);
    }

    public final Boolean get_snapToGrid() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_snapToGrid);
    }

    public final Integer get_spacing_line_rule() {
        return (Integer) __properties.get(W_pPr.PROP_KEY_spacing_line_rule);
    }

    /**
     * paragraph mark character properties
     */
    public final W_rPr get_rPr() {
        // Run properties for the paragraph mark. exportXML writes them after the border, and clone
        // and equals handle them separately.
        return (W_rPr) __properties.get(W_pPr.PROP_KEY_rPr);
    }

    public final void set_rPr(W_rPr rPr) {
        PropertyPoolManager.getInstance();
        __properties.put(W_pPr.PROP_KEY_rPr, rPr);
    }

    /**
     * style identified
     */
    public final String get_pStyle() {
        // The style id string that exportXML writes as w:pStyle.
        return (String) __properties.get(W_pPr.PROP_KEY_pStyle);
    }

    public final void set_pStyle(String pStyle) {
        __properties.put(W_pPr.PROP_KEY_pStyle, pStyle);
    }

    public final void set_pStyle(StyleParagraph style) {
        // Overload taking a StyleParagraph: it sets the field used for inheritance and leaves the
        // exported style id string untouched.
        this.pStyle = style;
    }

    public final StyleParagraph get_pStyleForRTF() {
        // Returns the StyleParagraph link, not the style id string from the table.
        return pStyle;
    }

    //list properties
    public final W_listPr get_listPr() {
        // Read by exportXML both for the list element and for the _ilfo check that can force a
        // w:ind element.
        return (W_listPr) __properties.get(W_pPr.PROP_KEY_listPr);
    }

    public final void set_listPr(W_listPr listPr) {
        __properties.put(W_pPr.PROP_KEY_listPr, listPr);
    }

    //framePr
    public final W_framePr get_framePr() {
        return (W_framePr) __properties.get(W_pPr.PROP_KEY_framePr);
    }

    public final void set_framePr(W_framePr framePr) {
        __properties.put(W_pPr.PROP_KEY_framePr, framePr);
    }

    //adjustRightInd
    public final Boolean get_adjustRightInd() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_adjustRightInd);
    }

    public final void set_adjustRightInd(boolean adjustRightInd) {
        __properties.put(W_pPr.PROP_KEY_adjustRightInd, adjustRightInd);
    }

    public final boolean hasIndentsToWrite() {
        // True when any of the three indent keys is present, even with a zero value.
        return (get_left() != null || get_right() != null || get_first_line() != null);
    }

    public final boolean hasSpacingToWrite() {
        // Also true when only a line-spacing rule is stored under its own key, which opens a
        // w:spacing element in exportXML.
        return (get_before() != null || get_after() != null 
                || get_before_autospacing() != null
                || get_after_autospacing() != null  || get_line() != null
                || get_spacing_line_rule() != null);
    }

    /*
     * Pagination Section
     */
    public final void set_textAlignment(int nTextAlignment) {

        // Debug-only validation of 0 to 4. The value is stored even when the assertion fails.
        if (Debug.DEBUG) {
            boolean bTestAlignment = true;

            switch (nTextAlignment) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    bTestAlignment = true;
                    break;

                default:
                    bTestAlignment = false;
            }

            Debug.ASSERT(bTestAlignment, "Invalid Text Alignment Value...", true);
        }

        // put to hashtable
        __properties.put(W_pPr.PROP_KEY_textAlignment, IntegerPool.getInteger(nTextAlignment));
    }

    public final Integer get_textAlignment() {
        return (Integer) __properties.get(W_pPr.PROP_KEY_textAlignment);
    }

    public final Integer get_textDirection() {
        return (Integer) __properties.get(W_pPr.PROP_KEY_textDirection);
    }

    public final void set_kinsoku(boolean bKinsoku) {
        // Stored as a cached Boolean, read back by writeLineBreak.
        __properties.put(W_pPr.PROP_KEY_kinsoku, Boolean.valueOf(bKinsoku));
    }

    public final Boolean get_kinsoku() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_kinsoku);
    }

    public final void set_overflowPunct(boolean bOverflowPunct) {

        __properties.put(W_pPr.PROP_KEY_overflowPunct, Boolean.valueOf(bOverflowPunct));
    }

    public final Boolean get_overflowPunct() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_overflowPunct);
    }

    public final void set_topLinePunct(boolean bTopLinePunct) {

        __properties.put(W_pPr.PROP_KEY_topLinePunct, Boolean.valueOf(bTopLinePunct));
    }

    public final Boolean get_topLinePunct() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_topLinePunct);
    }

    public final void set_bidi(boolean bBidi) {
        __properties.put(W_pPr.PROP_KEY_bidi, Boolean.valueOf(bBidi));
    }

    public final Boolean get_bidi() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_bidi);
    }

    /**
     * Indentations; unit type 0 (twips) or 1 (characters)
     */
    public final void set_left(int value, int unit_type) {
        // Only debug builds check that the unit is 0 or 1. A new CUnitValue replaces any previous
        // one, so earlier instances that others hold are not changed.
        if (Debug.DEBUG) {
            Debug.ASSERT((unit_type == 0 || unit_type == 1), "Invalid unit type...", true);
        }

        CUnitValue new_value = new CUnitValue(value, unit_type);
        __properties.put(W_pPr.PROP_KEY_ind_left, new_value);
    }

    public final void set_right(int value, int unit_type) {
        if (Debug.DEBUG) {
            Debug.ASSERT((unit_type == 0 || unit_type == 1), "Invalid unit type...", true);
        }

        CUnitValue new_value = new CUnitValue(value, unit_type);
        __properties.put(W_pPr.PROP_KEY_ind_right, new_value);
    }

    public final void set_first_line(int value, int unit_type) {
        if (Debug.DEBUG) {
            Debug.ASSERT((unit_type == 0 || unit_type == 1), "Invalid unit type...", true);
        }

        CUnitValue new_value = new CUnitValue(value, unit_type);
        __properties.put(W_pPr.PROP_KEY_ind_first_line, new_value);
    }

    public final CUnitValue get_left() {
        return (CUnitValue) __properties.get(W_pPr.PROP_KEY_ind_left);
    }

    public final CUnitValue get_right() {
        return (CUnitValue) __properties.get(W_pPr.PROP_KEY_ind_right);
    }

    public final CUnitValue get_first_line() {
        return (CUnitValue) __properties.get(W_pPr.PROP_KEY_ind_first_line);
    }

    /**
     * Spacing before/after; the value is always stored in twips (unit 0).
     */
    public final void set_before(int value, int unit_type) {
        if (Debug.DEBUG) {
            Debug.ASSERT(true, "Invalid unit type...", true);
        }

        if (Debug.DEBUG) {
            // Negative values are flagged only under debug and are still stored.
            Debug.ASSERT((value >= 0), "negative before...", true);
        }

        CUnitValue new_value = new CUnitValue(value, 0);
        __properties.put(W_pPr.PROP_KEY_spacing_before, new_value);
    }

    public final void set_after(int value, int unit_type) {
        if (Debug.DEBUG) {
            Debug.ASSERT(true, "Invalid unit type...", true);
        }

        if (Debug.DEBUG) {
            Debug.ASSERT((value >= 0), "negative before...", true);
        }

        CUnitValue new_value = new CUnitValue(value, 0);
        __properties.put(W_pPr.PROP_KEY_spacing_after, new_value);
    }

    /**
     * before/after autospacing
     */
    public final void set_before_autospacing(boolean autospacing) {
        __properties.put(W_pPr.PROP_KEY_spacing_before_autospacing, autospacing);
    }

    public final void set_after_autospacing(boolean autospacing) {
        __properties.put(W_pPr.PROP_KEY_spacing_after_autospacing, autospacing);
    }

    /**
     * Line spacing
     */
    public final void set_line(int line) {
        // If a CLineSpacing is already stored, it is changed in place and put back, keeping its
        // rule. Any other holder of that same instance sees the change. With none stored, a new
        // one starts at rule 0, so set_line(360) alone exports w:line="360" w:line-rule="auto".
        CLineSpacing li = get_line();

        if (li == null) {
            li = new CLineSpacing();
        }

        li.line = line;
        __properties.put(W_pPr.PROP_KEY_spacing_line, li);
    }

    public final void set_line_rule(int line_rule) {
        if (Debug.DEBUG) {
            switch (line_rule) {
                case 0:
                case 1:
                case 2:
                    break;

                default:
                    Debug.ASSERT(false, "invalid value");
            }
        }

        // Shares set_line's in-place update, so setting the line and the rule in either order ends
        // with both values in one stored object.
        CLineSpacing li = get_line();

        if (li == null) {
            li = new CLineSpacing();
        }

        li.setRule(line_rule);
        __properties.put(W_pPr.PROP_KEY_spacing_line, li);
    }

    //get before, after
    public final CUnitValue get_before() {
        return (CUnitValue) __properties.get(W_pPr.PROP_KEY_spacing_before);
    }

    public final CUnitValue get_after() {
        return (CUnitValue) __properties.get(W_pPr.PROP_KEY_spacing_after);
    }

    //get before, after autospacing
    public final Boolean get_before_autospacing() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_spacing_before_autospacing);
    }

    public final Boolean get_after_autospacing() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_spacing_after_autospacing);
    }

    //get line spacing
    public final CLineSpacing get_line() {
        return (CLineSpacing) __properties.get(W_pPr.PROP_KEY_spacing_line);
    }

    public final Boolean get_contextualSpacing() {
        return (Boolean) __properties.get(W_pPr.PROP_KEY_contextualSpacing);
    }

    /**
     * annotation
     */
    public final void set_annotation(AML_annotation annotation) {
        __properties.put(W_pPr.PROP_KEY_annotation, annotation);
    }

    public final AML_annotation get_annotation() {
        return (AML_annotation) __properties.get(W_pPr.PROP_KEY_annotation);
    }

    /////////////////////////////////////////////////////////////////////
    // Methods
    /////////////////////////////////////////////////////////////////////
    public final void setStyle(W_style style) {
        _includingStyle = style;
    }

    public final int getNumberOfTabs() {
        // Returns 0 when no tab vector is stored, so callers can test for tabs without a null
        // check.
        int ret = 0;

        if (get_tabs() != null) {
            ret = get_tabs().size();
        } else {
            ret = 0;
        }

        return ret;
    }

    /**
     * Returns a clone of this object.
     * @return a clone of this instance.
     */
    @Override
    public final Object clone() {
        // Builds a new instance and then overwrites its table with a copy of this one.
        W_pPr newPPr = new W_pPr();

        // Hashtable.clone copies the table but not its values, so at this point the copy shares
        // every value object with the original.
        newPPr.__properties = (Hashtable<Object, Object>) __properties.clone();
        // Tabs, run properties, border, frame and list properties are replaced with their own
        // clones, so the copy does not share them. Values such as shading, annotation, CUnitValue
        // and CLineSpacing stay shared.
        if(get_tabs()!=null){
            newPPr.set_tabs((HTabVector)get_tabs().clone());
        }
        if(get_rPr()!=null){
            newPPr.set_rPr((W_rPr)get_rPr().clone());
        }
        if(get_pBdr()!=null){
            newPPr.set_pBdr((W_pBdr)get_pBdr().clone());
        }
        if(get_framePr()!=null){
            newPPr.set_framePr((W_framePr)get_framePr().clone());
        }
        if(get_listPr()!=null){
            newPPr.set_listPr((W_listPr)get_listPr().clone());
        }

        // The style links are copied by reference. Both instances point at the same style objects.
        if(pStyle != null){
            newPPr.pStyle = pStyle;
        }
        // The elements are copied into the new instance's own two-slot array. This way,
        // setTableStyle_pPr or setListStyle_pPr on one instance does not change the other.
        for (int i = 0; i < otherStyle_pPrs.length; i++) {
            newPPr.otherStyle_pPrs[i] = otherStyle_pPrs[i];
        }

        return newPPr;
    }


    /**
     * Compares the specified Object with this <CODE>W_pPr</CODE> for equality.
     * Two instances are equal if they have the same paragraph style, the same
     * table/list style properties and the same property values.
     *
     * @param obj the Object to be compared for equality with this <CODE>W_pPr</CODE>
     * @return true if the specified Object is equal to this instance.
     */
    @Override
    public final boolean equals(Object obj) {
        // Checks in this order: the paragraph style link, each table and list style slot, the
        // whole property table, and then the run, list, tab, border and frame values. It returns
        // true only if every check passes, and returns false for any non-W_pPr argument.
        boolean isEqual = false;
        if(obj instanceof W_pPr){
            if(obj!= null){
                W_pPr other = (W_pPr) obj;
                if(pStyle==null?other.pStyle==null:pStyle.equals(other.pStyle)){
                    if(otherStyle_pPrs.length==other.otherStyle_pPrs.length){
                        boolean otherEQ = true;
                        for(int i=0;i<otherStyle_pPrs.length;i++){
                            // Slots are compared by position. An empty slot matches only an empty
                            // slot, and filled slots are compared with W_pPr.equals recursively.
                            if(other.otherStyle_pPrs[i]==null?otherStyle_pPrs[i]!=null:!other.otherStyle_pPrs[i].equals(otherStyle_pPrs[i])){
                                otherEQ = false;break;
                            }
                        }
                        if(otherEQ){
                            // Compares every key and value through each value's equals. Because of
                            // CUnitValue's zero rule, a zero indent in twips matches a zero indent
                            // in characters.
                            if(__properties.equals(other.__properties)){
                                if(get_rPr()==null?other.get_rPr()==null:get_rPr().equals(other.get_rPr())){
                                    if(get_listPr()==null?other.get_listPr()==null:get_listPr().equals(other.get_listPr())){
                                        if(get_tabs()==null?other.get_tabs()==null:get_tabs().equals(other.get_tabs())){
                                            if(get_pBdr()==null?other.get_pBdr()==null:get_pBdr().equals(other.get_pBdr())){
                                                if(get_framePr()==null?other.get_framePr()==null:get_framePr().equals(other.get_framePr())){
                                                    isEqual = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isEqual;
    }

    public final void setTableStyle_pPr(W_pPr pPr) {
        // Slot 0 of otherStyle_pPrs, consulted by inheritProperty alongside the list style slot.
        otherStyle_pPrs[0] = pPr;
    }
    public final void setListStyle_pPr(W_pPr pPr) {
        // Slot 1 of otherStyle_pPrs.
        otherStyle_pPrs[1] = pPr;
    }

    public final void removeProperty(PropertyKey key){
        // After removal, the typed getter returns null and exportXML writes nothing for the key.
        __properties.remove(key);
    }

    public final void clear(){
        // Resets the table and all style links. A fresh array replaces the old one, so arrays
        // handed to clones made earlier are not emptied.
        __properties.clear();
        this._includingStyle = null;
        this.pStyle = null;
        this.otherStyle_pPrs = new W_pPr[2];
    }

    public final Object getProperty(PropertyKey key){
        // Generic read of the direct table. It returns null for a key not set here.
        return __properties.get(key);
    }

    // 0: no such property (or an indent with another unit), 1: same value, 2: different value
    private final int getPropertyState(PropertyKey key, Object value){
        // Returns 0 when the key is absent, 1 when the stored value equals the given one, and 2
        // when it differs. For the three indent keys only, a mismatch with a different unit
        // returns 0 rather than 2. For example, stored ind-left (360, 0) against (2, 1) gives 0.
        // Stored (0, 1) against (0, 0) gives 1 because of CUnitValue's zero rule.
        int ret = 0;
        if(__properties.containsKey(key)){
            if(__properties.get(key).equals(value)){
                ret = 1;
            }else if((key==W_pPr.PROP_KEY_ind_first_line || key==W_pPr.PROP_KEY_ind_left || key==W_pPr.PROP_KEY_ind_right )&&
                    ((CUnitValue)__properties.get(key)).unit!=((CUnitValue)value).unit){
                ret = 0;
            }else{
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * Decides whether value would already reach this paragraph for key without being set directly.
     * It checks the paragraph style's pPr, then the table and list style pPrs, and then
     * recursively what those inherit. The key's default value stands in where a table or list slot
     * is empty. Recursion follows pStyle and the two slots, so it assumes those links form no
     * cycle.
     */
    private final boolean inheritProperty(PropertyKey key, Object value){
        boolean ret = false;
        int stylePPrState = 0;
        // Without a paragraph style, the state stays 0 and the table and list styles decide.
        if(pStyle!=null){
            stylePPrState= pStyle._pPr.getPropertyState(key, value);
        }

        // A state of 1 means the paragraph style sets the same value, so the value is inherited. A
        // state of 2 skips every other branch and returns false.
        if(stylePPrState == 1){
            ret = true;
        }else if(stylePPrState != 2){
            int result = 0;
            boolean getSame = false;
            boolean getDifferent = false;
            // Collects both outcomes across the two slots. One slot can match while the other
            // differs.
            for(int i=0;i<otherStyle_pPrs.length;i++){
                if(otherStyle_pPrs[i]!=null){
                    result = otherStyle_pPrs[i].getPropertyState(key, value);
                    if(result == 1){
                        getSame = true;
                    }else if(result == 2){
                        getDifferent = true;
                    }
                }
            }
            // Inherited only when some slot matches and none differs. If the table style matches
            // but the list style sets a different value, the result is false.
            if(getSame){
                if(!getDifferent){
                    ret = true;
                }
            }else{
                // No style at this level sets the key, so the answer depends on what those styles
                // inherit.
                if(!getDifferent){
                    if(pStyle!=null){
                        // If the paragraph style's own pPr does not inherit the value either, the
                        // result is false.
                        if(!pStyle._pPr.inheritProperty(key, value)){
                            return ret;
                        }
                        // The style chain supplies the value and the value is not the key's
                        // default, so it counts as inherited right away. A value equal to the
                        // default falls through to the table and list check.
                        if(!inheritFromDefaultValue(key, value)){
                            return true;
                        }
                    }
                    boolean getHigher = false;
                    // A filled slot's recursive answer sets getHigher, and a false answer stops
                    // the loop. An empty slot can only set getHigher to true, when value equals
                    // the default. For example, with slot 0 empty and the value at its default,
                    // getHigher becomes true, but if slot 1's pPr then does not inherit the value,
                    // getHigher resets to false.
                    for(int i=0;i<otherStyle_pPrs.length;i++){
                        if(otherStyle_pPrs[i]!=null){
                            if(otherStyle_pPrs[i].inheritProperty(key, value)){
                                getHigher = true;
                            }else{
                                getHigher = false;
                                break;
                            }
                        }else{
                            if(inheritFromDefaultValue(key, value)){
                                getHigher  = true;
                            }
                        }
                    }
                    if(getHigher){
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The result depends only on whether value equals key.getDefaultValue(). value must be
     * non-null.
     */
    private final boolean inheritFromDefaultValue(PropertyKey key, Object value){
        W_pPr tempPPr = this;
        while(tempPPr.pStyle!=null){
            tempPPr = tempPPr.pStyle._pPr;
        }
        return value.equals(key.getDefaultValue());
    }

    /**
     * Drops every direct property whose value inheritProperty says the styles or defaults already
     * supply, and keeps the rest as they are. It needs the style links (pStyle and the two slots)
     * set beforehand, since it reads them.
     */
    public final void setAllPropertiesAgain(){
        Enumeration<Object> p_PPrs = __properties.keys();
        // The size is read before any removal, and it fixes how many keys the loop visits.
        int count = __properties.size();

        Object key;
        Object value;
        for(int i=0;i<count;i++){
            key = p_PPrs.nextElement();
            value = __properties.get(key);
            if(key == W_pPr.PROP_KEY_pStyle||key == W_pPr.PROP_KEY_listPr){ // pStyle and listPr are never inherited; keep them as direct properties.
                __properties.put(key, value);
            }else{
                // For example, with no styles at all and keepNext stored as a value equal to its
                // key default, inheritProperty returns true and the entry is removed. A
                // non-default value is put back unchanged.
                if(inheritProperty((PropertyKey)key, value)){
                    // inherited, so the direct value is dropped
                    removeProperty((PropertyKey)key);
                }else{
                    __properties.put(key, value);
                }
            }
        }
    }

//  Sets clear tab
    public final void setClearTab(){
        // For each tab in the paragraph style's tab vector that this paragraph's tabs do not match
        // by hasEqualTab, it appends a tab at the same position and leader with val 6. If the
        // style has no tabs or there is no style, nothing happens. A tab vector is created here
        // only when the style has tabs.
        if(this.pStyle!=null){
            HTabVector styleTabs = pStyle._pPr.get_tabs();
            if(styleTabs !=null){
                if(get_tabs()==null){
                    set_tabs(new HTabVector());
                }
                for(int i=0;i<styleTabs.size();i++){
                    W_tab tab = styleTabs.elementAt(i);
                    // For example, with a style tab at position 720 and no matching tab here, a
                    // val-6 tab at 720 is appended to this paragraph's own vector.
                    if(!get_tabs().hasEqualTab(tab)){
                        W_tab clearTab = new W_tab();
                        // 6: clear tab
                        clearTab.set_val(6);
                        clearTab._pos = tab._pos;
                        clearTab.set_leader(tab._leader);
                        get_tabs().addElement(clearTab);
                    }
                }
            }
        }
    }

    public final Enumeration<Object> getKeys(){
        // Returns the live Hashtable key enumeration over directly set properties only.
        return __properties.keys();
    }

    public final boolean containsPropertyIgnoreInheritance(PropertyKey key){
        // Reports only whether the key is set directly here, without looking at styles or
        // defaults.
        return __properties.containsKey(key);
    }

    public final void setPropertyIgnoreInheritance(PropertyKey key, Object value){
        // Stores the value directly, with no type or range check and no inheritance pruning. The
        // typed getter's cast must still match the value's type.
        __properties.put(key, value);
    }
}
