/*
 * Writes a paragraph's properties as a WordprocessingML pPr element through a streaming XML
 * serializer, opening and closing each element in place. The four-argument entry point passes a
 * null section, and the five-argument one does the work. Inside pPr the children go out in a fixed
 * sequence: style, indents, justification, borders, frame, shading, numbering, tabs, spacing, text
 * settings and run properties, then any section properties, and last a pPrChange block. Some
 * children are written by helper methods on W_pPr, others by sibling exporters for jc, borders,
 * shading, run and section properties. Small integer codes held in the model are turned into the
 * schema's enumeration strings here. The pPrChange block calls the four-argument entry point again
 * to nest the earlier paragraph properties.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.types.ST_DropCap;
import com.tf.write.filter.docx.types.ST_HAnchor;
import com.tf.write.filter.docx.types.ST_HeightRule;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_TabJc;
import com.tf.write.filter.docx.types.ST_TabTlc;
import com.tf.write.filter.docx.types.ST_VAnchor;
import com.tf.write.filter.docx.types.ST_Wrap;
import com.tf.write.filter.docx.types.ST_XAlign;
import com.tf.write.filter.docx.types.ST_YAlign;
import com.tf.write.filter.xmlmodel.aml.HParaPropContent;
import com.tf.write.filter.xmlmodel.w.HTabVector;
import com.tf.write.filter.xmlmodel.w.W_framePr;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_pBdr;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * ParagraphProperties의 Exporter.(CT_PPrBase,CT_PPr)
 */
public final class DocxW_pPrExporter {
    
    /**
     * W_PPr 데이터를 docx 형식으로 내보낸다.
     * 
     * @param exporter
     * @param serializer
     * @param pProps
     * @param wordDoc
     * @throws InvalidFormatException 
     * @throws DocxExportException 
     * @throws IOException,IllegalStateException,IllegalArgumentException 
     */
    public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer serializer,
            W_pPr pProps, W_wordDocument wordDoc)
            throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException {
        // Passes null as the section, so this overload never puts a sectPr inside pPr. The call
        // produces the same output as the five-argument form used without a section.
        exportDocx(exporter, serializer, pProps, wordDoc, null);
    }

    /**
     * W_PPr 데이터를 docx 형식으로 내보낸다. <br/>
     * sect_prop 이 있으면 pPr 안에 sectPr 도 함께 내보낸다. <br/>
     * 
     * @param exporter
     * @param serializer
     * @param pProps
     *            null 일수 있다.
     * @param wordDoc
     *            
     * @param sect_prop
     *            null 일수 있다.
     * @throws InvalidFormatException 
     * @throws DocxExportException 
     * @throws IOException,IllegalStateException,IllegalArgumentException 
     */
    public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer serializer,
            W_pPr pProps, W_wordDocument wordDoc, W_sectPr sect_prop)
            throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException {

        // Nothing at all is written, not even an empty pPr, when there are no paragraph properties
        // and no section. If pProps is empty but sect_prop is given, a pPr holding only the sectPr
        // is still written. The paragraph children are skipped in that case because of the null
        // check further down.
        if ((pProps == null || pProps.getPropertyCount() == 0) && sect_prop == null) {
            return;
        } else {
            // 요소들이 하도 많으므로 하나씩 체크한다.
            serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pPr");

            // A null pProps with a non-null section skips every paragraph child, the rPr and the
            // pPrChange block, so only the sectPr lands inside pPr.
            if (pProps != null) {
                
                // a style that does not exist in the document is not written
                if (pProps.get_pStyle() != null
                        && exporter.wordDocument._styles.getStyle(pProps.get_pStyle()) != null) {
                    // The style lookup goes through exporter.wordDocument and not through the
                    // wordDoc argument. A caller that passes a different document here still has
                    // styles checked against the exporter's document.
                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pStyle");
                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                            "val", pProps.get_pStyle());
                    serializer.writeEndElement();
                }

                // The W_pPr helper methods write their own child elements, and each one decides by
                // itself whether there is anything to write. The order of these calls fixes the
                // element order inside pPr, so moving one of them changes where its element
                // appears in the output.
                pProps.writeAdjustRightInd(serializer);

                pProps.writeCnfStyle(serializer);

                // The ind element is written when wordDoc is non-null and there are indents to
                // write. It is also written when the paragraph has list properties whose ilfo is
                // 0. In that second case no indent values may be set, and the result is an empty
                // ind element, for example a list paragraph with ilfo 0 and no left, right or
                // first-line value.
                if (wordDoc != null && pProps != null
                        && (pProps.hasIndentsToWrite()
                                || (pProps.get_listPr() != null && pProps.get_listPr().get_ilfo() == 0))) {

                    // Each of the three indent attributes below is added only if its value is
                    // present, so ind may carry any subset of them.
                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ind");
                    if (pProps.get_left() != null) {
                        // Unit 0 writes the plain left attribute and unit 1 writes leftChars, in
                        // both cases with the value unchanged. For example, value 360 with unit 0
                        // gives left="360". Any other unit writes no attribute at all.
                        if (pProps.get_left().unit == 0) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left",
                                    Integer.toString(pProps.get_left().value));
                        } else if (pProps.get_left().unit == 1) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "leftChars", Integer.toString(pProps.get_left().value));
                        } else {
                            // The assertion runs only when Debug.DEBUG is set. Outside debug mode
                            // an unknown unit drops the attribute silently and export goes on.
                            if (Debug.DEBUG)
                                Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }
                    // The right indent follows the same unit rule as left: unit 0 writes right,
                    // unit 1 writes rightChars, and any other unit writes nothing.
                    if (pProps.get_right() != null) {
                        if (pProps.get_right().unit == 0) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right",
                                    Integer.toString(pProps.get_right().value));
                        } else if (pProps.get_right().unit == 1) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "rightChars", Integer.toString(pProps.get_right().value));
                        } else {
                            if (Debug.DEBUG)
                                Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }
                    // A single signed first-line value holds both the firstLine and the hanging
                    // forms. The sign decides which attribute name is written.
                    if (pProps.get_first_line() != null) {
                        // Zero and positive values go to firstLine or firstLineChars, so a value
                        // of 0 is written as firstLine="0" rather than being dropped.
                        if (pProps.get_first_line().value >= 0) {
                            if (pProps.get_first_line().unit == 0) {
                                serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                        "firstLine", Integer.toString(pProps.get_first_line().value));
                            } else if (pProps.get_first_line().unit == 1) {
                                serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                        "firstLineChars", Integer.toString(pProps.get_first_line().value));
                            } else {
                                if (Debug.DEBUG)
                                    Debug.ASSERT(false, "Invalid unit value...", true);
                            }
                        } else {
                            // A negative value becomes a hanging indent written as a magnitude.
                            // For example, -360 with unit 0 gives hanging="360", and -2 with unit
                            // 1 gives hangingChars="2".
                            if (pProps.get_first_line().unit == 0) {
                                serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                        "hanging", Integer.toString(Math.abs(pProps.get_first_line().value)));
                            } else if (pProps.get_first_line().unit == 1) {
                                serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                        "hangingChars", Integer.toString(Math.abs(pProps.get_first_line().value)));
                            } else {
                                if (Debug.DEBUG)
                                    Debug.ASSERT(false, "Invalid unit value...", true);
                            }
                        }
                    }
                    // Closes ind whichever attributes were added, so the element is balanced even
                    // when none were written.
                    serializer.writeEndElement();
                }

                pProps.writeCharSpacing(serializer);

                pProps.writeBidi(serializer);

                pProps.writeContextualSpacing(serializer);

                // Justification is delegated to DocxW_jcExporter and is written only when a jc
                // value exists.
                if (pProps.get_jc() != null) {
                    DocxW_jcExporter.exportDocx(serializer, pProps.get_jc());
                }

                pProps.writeLineAndPageBreaks(serializer);

                pProps.writeLineBreak(serializer);

                pProps.writeOutlineLevel(serializer);

                pProps.writeSnapToGrid(serializer);

                // suppressLineNumbers is a three-state Boolean. Null writes nothing. True writes
                // the bare empty element. False writes the element with val="off", so an explicit
                // off is kept in the output.
                if (pProps.get_supressLineNumbers() != null) {
                    if (pProps.get_supressLineNumbers()) {
                        serializer.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                "suppressLineNumbers");
                    } else {
                        serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                "suppressLineNumbers");
                        serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
                                "off");
                        serializer.writeEndElement();
                    }
                }

                pProps.writeSuppressOverlap(serializer);

                // The pBdr wrapper is written whenever a border object exists, even when all six
                // sides are null. In that case it comes out empty.
                if (pProps.get_pBdr() != null) {
                    W_pBdr pBdr = pProps.get_pBdr();
                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pBdr");
                    // Sides are written in the order top, left, bottom, right, between, bar, and
                    // each one is skipped when it is null. DocxBorderSideExporter is given the
                    // element name for each side.
                    if (pBdr.getTopBorder() != null) {
                        DocxBorderSideExporter.exportDocx(serializer, pBdr.getTopBorder(), "top");
                    }
                    if (pBdr.getLeftBorder() != null) {
                        DocxBorderSideExporter.exportDocx(serializer, pBdr.getLeftBorder(), "left");
                    }
                    if (pBdr.getBottomBorder() != null) {
                        DocxBorderSideExporter.exportDocx(serializer, pBdr.getBottomBorder(), "bottom");
                    }
                    if (pBdr.getRightBorder() != null) {
                        DocxBorderSideExporter.exportDocx(serializer, pBdr.getRightBorder(), "right");
                    }
                    if (pBdr.getBetweenBorder() != null) {
                        DocxBorderSideExporter.exportDocx(serializer, pBdr.getBetweenBorder(), "between");
                    }
                    if (pBdr.getBarBorder() != null) {
                        DocxBorderSideExporter.exportDocx(serializer, pBdr.getBarBorder(), "bar");
                    }
                    serializer.writeEndElement();
                }

                if (pProps.get_framePr() != null) {
                    W_framePr frame = pProps.get_framePr();
                    if (frame != null) {
                        // Every framePr attribute below is optional and is written only when its
                        // boxed getter returns non-null, so framePr can come out with no
                        // attributes.
                        serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "framePr");

                        // Drop cap codes map 0 to none, 1 to drop and 2 to margin. Any other code
                        // falls back to none instead of failing.
                        if (frame.get_drop_cap() != null) {
                            String drop = null;
                            switch (frame.get_drop_cap()) {
                            case 0:
                                drop = ST_DropCap.none.toString();
                                break;
                            case 1:
                                drop = ST_DropCap.drop.toString();
                                break;
                            case 2:
                                drop = ST_DropCap.margin.toString();
                                break;
                            default:
                                drop = ST_DropCap.none.toString();
                            }
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "dropCap", drop);
                        }

                        // The lines, w, h, vSpace and hSpace values are turned into text by string
                        // concatenation of the boxed numbers. They are written as they are, with
                        // no unit conversion.
                        if (frame.get_lines() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lines",
                                    frame.get_lines() + "");
                        }

                        if (frame.get_w() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w",
                                    frame.get_w() + "");
                        }

                        if (frame.get_h() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h",
                                    frame.get_h() + "");
                        }

                        if (frame.get_vspace() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vSpace",
                                    frame.get_vspace() + "");
                        }

                        if (frame.get_hspace() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hSpace",
                                    frame.get_hspace() + "");
                        }

                        // Wrap codes 0 to 5 map to auto, notBeside, around, tight, through and
                        // none. Any other code falls back to around.
                        if (frame.get_wrap() != null) {
                            String wrap = null;
                            switch (frame.get_wrap()) {
                            case 0:
                                wrap = ST_Wrap.auto.toString();
                                break;
                            case 1:
                                wrap = ST_Wrap.notBeside.toString();
                                break;
                            case 2:
                                wrap = ST_Wrap.around.toString();
                                break;
                            case 3:
                                wrap = ST_Wrap.tight.toString();
                                break;
                            case 4:
                                wrap = ST_Wrap.through.toString();
                                break;
                            case 5:
                                wrap = ST_Wrap.none.toString();
                                break;
                            default:
                                wrap = ST_Wrap.around.toString();
                            }

                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "wrap",
                                    wrap);
                        }

                        // Horizontal anchor codes map 1 to text, 2 to margin and 3 to page. Code 0
                        // and any unknown code fall back to page.
                        if (frame.get_hanchor() != null) {
                            String hanchor = null;
                            switch (frame.get_hanchor()) {
                            case 2:
                                hanchor = ST_HAnchor.margin.toString();
                                break;
                            case 3:
                                hanchor = ST_HAnchor.page.toString();
                                break;
                            case 1:
                                hanchor = ST_HAnchor.text.toString();
                                break;
                            default:
                                hanchor = ST_HAnchor.page.toString();

                            }
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "hAnchor", hanchor);
                        }

                        // Vertical anchor uses the same coding as the horizontal one: 1 is text, 2
                        // is margin, 3 is page, and anything else, 0 included, becomes page.
                        if (frame.get_vanchor() != null) {
                            String vanchor = null;
                            switch (frame.get_vanchor()) {
                            case 2:
                                vanchor = ST_VAnchor.margin.toString();
                                break;
                            case 3:
                                vanchor = ST_VAnchor.page.toString();
                                break;
                            case 1:
                                vanchor = ST_VAnchor.text.toString();
                                break;
                            default:
                                vanchor = ST_VAnchor.page.toString();

                            }
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "vAnchor", vanchor);
                        }
                        if (frame.get_x() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "x",
                                    frame.get_x() + "");
                        }
                        // X alignment codes 0 to 4 map to left, center, right, inside and outside.
                        // Unlike the other frame fields, an unknown code throws
                        // InvalidFormatException, and by that point framePr and its earlier
                        // attributes have already been written.
                        if (frame.get_x_align() != null) {
                            int x_align = frame.get_x_align();
                            String xAlignStr = null;
                            switch (x_align) {
                            case 0:
                                xAlignStr = ST_XAlign.left.toString();
                                break;
                            case 1:
                                xAlignStr = ST_XAlign.center.toString();
                                break;
                            case 2:
                                xAlignStr = ST_XAlign.right.toString();
                                break;
                            case 3:
                                xAlignStr = ST_XAlign.inside.toString();
                                break;
                            case 4:
                                xAlignStr = ST_XAlign.outside.toString();
                                break;
                            default:
                                throw new InvalidFormatException("Invalid X Align value : " + x_align);
                            }
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "xAlign", xAlignStr);
                        }

                        // The y offset is written the same way as x, as the boxed value turned
                        // into text.
                        if (frame.get_y() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "y",
                                    frame.get_y() + "");
                        }

                        // Y alignment codes 0 to 5 map to inline, top, center, bottom, inside and
                        // outside. Any other code throws InvalidFormatException with the bad value
                        // in its message.
                        if (frame.get_y_align() != null) {
                            int y_align = frame.get_y_align();
                            String yAlignStr = null;

                            switch (y_align) {
                            case 0:
                                yAlignStr = ST_YAlign.inline.toString();
                                break;
                            case 1:
                                yAlignStr = ST_YAlign.top.toString();
                                break;
                            case 2:
                                yAlignStr = ST_YAlign.center.toString();
                                break;
                            case 3:
                                yAlignStr = ST_YAlign.bottom.toString();
                                break;
                            case 4:
                                yAlignStr = ST_YAlign.inside.toString();
                                break;
                            case 5:
                                yAlignStr = ST_YAlign.outside.toString();
                                break;
                            default:
                                throw new InvalidFormatException("Invalid Y Aalign value : " + y_align);
                            }
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "yAlign", yAlignStr);
                        }
                        // Height rule codes are not in enumeration order: 0 is atLeast, 1 is exact
                        // and 2 is auto. An unknown code asserts in debug mode and otherwise
                        // writes auto.
                        if (frame.get_h_rule() != null) {
                            int hRule = frame.get_h_rule();
                            String hruleStr = null;
                            switch (hRule) {
                            case 0:
                                hruleStr = ST_HeightRule.atLeast.toString();
                                break;
                            case 2:
                                hruleStr = ST_HeightRule.auto.toString();
                                break;
                            case 1:
                                hruleStr = ST_HeightRule.exact.toString();
                                break;
                            default:
                                if (Debug.DEBUG)
                                    Debug.ASSERT(false, "Invalid height rule : " + hRule, true);
                                hruleStr = ST_HeightRule.auto.toString();
                            }
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "hRule", hruleStr);
                        }
                        // The anchorLock Boolean is written as the on or off string from ST_OnOff,
                        // so false is written out and not left off.
                        if (frame.get_anchor_lock() != null) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "anchorLock",
                                    frame.get_anchor_lock() ? ST_OnOff.on.toString() : ST_OnOff.off.toString());
                        }
                        // Closes framePr. This is reached only when neither alignment switch
                        // threw.
                        serializer.writeEndElement();
                    }
                }
                
                // Shading is delegated to DocxW_shdExporter and written only when present.
                if (pProps.get_shd() != null) {
                    DocxW_shdExporter.exportDocx(serializer, pProps.get_shd());
                }
                // A numPr element is opened whenever list properties exist, even when the level
                // and the list id are both absent. In that case, with no annotation, numPr comes
                // out empty.
                W_listPr list_prop = pProps.get_listPr();
                if (list_prop != null) {

                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPr");

                    int ilvlID = list_prop.get_ilvl();

                        // A level of -1 means no level, so ilvl is left out. For example, ilvl 0
                        // writes ilvl val="0".
                        if (ilvlID != -1) {
                            serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", ilvlID + "");
                            serializer.writeEndElement();
                        }

                        // The model's ilfo is written under the schema name numId, with the same
                        // -1 meaning none.
                        int ilfo = list_prop.get_ilfo();
                        if (ilfo != -1) {
                            serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId");
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", ilfo + "");
                            serializer.writeEndElement();
                        }

                        // list change tracking
                        if (list_prop.getAnnotation() != null) {
                            if (list_prop != null && list_prop.getAnnotation() != null) {
                                // Annotation type 6 writes an ins element, 7 writes del and 8
                                // writes numberingChange, each inside numPr with id, author and
                                // date. Any other type writes none of them.
                                if (list_prop.getAnnotation()._type == 6) { // insert
                                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ins");
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id",
                                            list_prop.getAnnotation()._id);
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                            "author", list_prop.getAnnotation().get_author());
                                    // The date attribute is the string form of _createdate as
                                    // String.valueOf produces it. No date formatting is applied
                                    // here.
                                    String changedate = String.valueOf(list_prop.getAnnotation()._createdate);
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                            "date", changedate);
                                    serializer.writeEndElement();
                                }
                                if (list_prop.getAnnotation()._type == 7) { // delete
                                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "del");
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id",
                                            list_prop.getAnnotation()._id);
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                            "author", list_prop.getAnnotation().get_author());
                                    String changedate = String.valueOf(list_prop.getAnnotation()._createdate);
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                            "date", changedate);
                                    serializer.writeEndElement();
                                }
                                // Besides id, author and date, numberingChange needs an original
                                // attribute. The branch below always writes one, taking the first
                                // source it finds.
                                if (list_prop.getAnnotation()._type == 8) { // numbering

                                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                            "numberingChange");
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id",
                                            list_prop.getAnnotation()._id);
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                            "author", list_prop.getAnnotation().get_author());
                                    String changedate = String.valueOf(list_prop.getAnnotation()._createdate);
                                    serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                            "date", changedate);

                                    // The original value comes, in order of preference, from the
                                    // annotation's own original string, then from the list text of
                                    // the earlier paragraph properties held in the annotation
                                    // content, then from this list's get_t(). If none of these
                                    // exists, the literal "o" is written.
                                    if (list_prop.getAnnotation().original != null) {
                                        serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                                "original", list_prop.getAnnotation().original);
                                    } else {
                                        // Each step of this chain guards the next dereference.
                                        // Content that is missing, of another type, or has no pPr,
                                        // listPr or list text falls through to this paragraph's
                                        // own list text.
                                        if (list_prop.getAnnotation().content == null
                                                || !(list_prop.getAnnotation().content instanceof HParaPropContent)
                                                || ((HParaPropContent) list_prop.getAnnotation().content).pPr == null
                                                || ((HParaPropContent) list_prop.getAnnotation().content).pPr
                                                        .get_listPr() == null
                                                || ((HParaPropContent) list_prop.getAnnotation().content).pPr
                                                        .get_listPr().get_t() == null) {

                                            if (list_prop.get_t() != null) {
                                                serializer.writeAttribute(
                                                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                                        "original", list_prop.get_t());
                                            } else {
                                                serializer.writeAttribute(
                                                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                                        "original", "o");
                                            }
                                        } else {
                                            serializer.writeAttribute(
                                                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "original",
                                                    ((HParaPropContent) list_prop.getAnnotation().content).pPr
                                                            .get_listPr().get_t());
                                        }

                                    }
                                    // w:numberingChange
                                    serializer.writeEndElement();
                                }
                            }
                        }
                        // w:numPr
                        serializer.writeEndElement();
                }

                // Tabs are written only when the count is positive. Null entries in the vector are
                // skipped, so a vector that holds only nulls still writes an empty tabs element.
                if (pProps.getNumberOfTabs() > 0) {
                    
                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tabs");

                    HTabVector tabs = pProps.get_tabs();
                    W_tab tab = null;
                    
                    for (int i = 0; i < tabs.size(); ++i) {
                        tab = tabs.elementAt(i);
                        if (tab != null) {
                            serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tab");

                            // Tab alignment codes 0 to 6 map to left, center, right, decimal, bar,
                            // num and clear. An unknown code asserts in debug mode and is written
                            // as left.
                            int vl = tab.get_val();
                            String val = null;
                            switch (vl) {
                            case 0:
                                val = ST_TabJc.left.toString();
                                break;
                            case 1:
                                val = ST_TabJc.center.toString();
                                break;
                            case 2:
                                val = ST_TabJc.right.toString();
                                break;
                            case 3:
                                val = ST_TabJc.decimal.toString();
                                break;
                            case 4:
                                val = ST_TabJc.bar.toString();
                                break;
                            case 5:
                                val = ST_TabJc.num.toString();
                                break;
                            case 6:
                                val = ST_TabJc.clear.toString();
                                break;
                            default:
                                if (Debug.DEBUG)
                                    Debug.ASSERT(false, "Invalid tab jc : " + vl, true);
                                val = ST_TabJc.left.toString();
                            }
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "val", val);

                            // Leader codes 0 to 5 map to none, dot, hyphen, underscore, middleDot
                            // and heavy. Any other code asserts in debug mode and is written as
                            // none.
                            int lead = tab.get_leader();
                            String leader = null;
                            switch (lead) {
                            case 0:
                                leader = ST_TabTlc.none.toString();
                                break;
                            case 1:
                                leader = ST_TabTlc.dot.toString();
                                break;
                            case 2:
                                leader = ST_TabTlc.hyphen.toString();
                                break;
                            case 3:
                                leader = ST_TabTlc.underscore.toString();
                                break;
                            case 4:
                                leader = ST_TabTlc.middleDot.toString();
                                break;
                            case 5:
                                leader = ST_TabTlc.heavy.toString();
                                break;
                            default:
                                if (Debug.DEBUG)
                                    Debug.ASSERT(false, "Invalid tab leader : " + lead, true);
                                leader = ST_TabTlc.none.toString();
                            }

                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "leader", leader);
                            // The position is written without change after val and leader. Every
                            // tab element always carries all three attributes.
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos",
                                    "" + tab.get_pos());

                            // w:tab
                            serializer.writeEndElement();
                        }
                    }

                    // w:tabs
                    serializer.writeEndElement();
                }

                // Spacing follows the same pattern as ind: it needs a non-null wordDoc and values
                // to write, and each attribute below is optional.
                if (wordDoc != null && pProps != null && pProps.hasSpacingToWrite()) {
                    serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spacing");
                    
                    if (pProps.get_before() != null) {

                        // Spacing uses unit 2 for the Lines form, not the unit 1 that ind uses for
                        // Chars. A before value with unit 1 therefore reaches the assertion and
                        // writes no attribute.
                        if (pProps.get_before().unit == 0) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "before",
                                    Integer.toString(pProps.get_before().value));
                        } else if (pProps.get_before().unit == 2) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "beforeLines", Integer.toString(pProps.get_before().value));
                        } else {
                            if (Debug.DEBUG)
                                Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }

                    // beforeAutospacing is written as on or off whenever it is set, so an explicit
                    // false is kept as off.
                    if (pProps.get_before_autospacing() != null && pProps.get_before_autospacing() != null) {
                        if (pProps.get_before_autospacing()) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "beforeAutospacing", "on");
                        } else {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "beforeAutospacing", "off");
                        }
                    }

                    // After spacing mirrors before: unit 0 writes after, unit 2 writes afterLines,
                    // and other units write nothing.
                    if (pProps.get_after() != null) {
                        if (pProps.get_after().unit == 0) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "after",
                                    Integer.toString(pProps.get_after().value));
                        } else if (pProps.get_after().unit == 2) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "afterLines", Integer.toString(pProps.get_after().value));
                        } else {
                            if (Debug.DEBUG)
                                Debug.ASSERT(false, "Invalid unit value...", true);
                        }
                    }

                    // afterAutospacing, like its before counterpart, writes on or off only when
                    // the Boolean is set.
                    if (pProps.get_after_autospacing() != null) {
                        if (pProps.get_after_autospacing()) {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "afterAutospacing", "on");
                        } else {
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "afterAutospacing", "off");
                        }
                    }

                    if (pProps.get_line() != null) {
                        
                        
                        // The line value is written before its rule is checked. An unknown rule
                        // code therefore leaves line without a lineRule attribute.
                        serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "line",
                                Integer.toString(pProps.get_line().line));
                        // Rule codes map 0 to auto, 1 to atLeast and 2 to exact. Only auto treats
                        // line as a multiple of single spacing, so the same number 360 means 150
                        // percent under auto but a fixed height under exact.
                        switch (pProps.get_line().rule) {
                        case 0:
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "lineRule", "auto");
                            // line/240 * 100 = %
                            // 120 = 50% spacing
                            // 240 = 100% default spacing
                            // ..360 = 150% spacing
                            break;
                        case 1:
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "lineRule", "atLeast");
                            break;
                        case 2:
                            serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                    "lineRule", "exact");
                            break;
                        default:
                            if (Debug.DEBUG)
                                Debug.ASSERT(false, "invalid rule...", true);

                        }
                    }
                    
                    // w:spacing
                    serializer.writeEndElement();
                }

                // Text alignment and text direction come after spacing. Keeping these calls in
                // this place keeps the output order.
                pProps.writeTextAlignment(serializer);
                
                pProps.writeTextDirection(serializer);
                
                // Run properties for the paragraph mark are the last child written from pProps.
                // They are passed on whether or not they exist, and the rPr exporter decides
                // whether anything is written.
                DocxW_rPrExporter.exportDocx(serializer, pProps.get_rPr(), wordDoc);

            }
            // The section properties go after all paragraph children and before pPrChange. They
            // are written whether pProps is null or not.
            if (sect_prop != null) {
                DocxW_sectPrExporter.exportDocx(exporter, serializer, sect_prop, wordDoc);
            }

            // paragraph property change
            if (pProps != null && pProps.get_annotation() != null) {

                // A paragraph-level annotation turns into pPrChange with the same id, author and
                // date attributes as the list change markers above.
                serializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pPrChange");

                serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", pProps.get_annotation()._id);

                serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", pProps.get_annotation().get_author());

                String changedate = String.valueOf(pProps.get_annotation()._createdate);
                serializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", changedate); // date

                // previous paragraph properties
                HParaPropContent hpc = (HParaPropContent) pProps.get_annotation().content;
                if (hpc != null) {
                        // This recursive call writes a nested pPr that holds the earlier
                        // properties, using the overload with no section, so no sectPr is ever
                        // nested. If the earlier properties are null or empty, the early return
                        // writes nothing, and pPrChange ends up with only its attributes.
                        exportDocx(exporter, serializer, hpc.pPr, wordDoc);
                }
                // Closes pPrChange. The nested pPr written by the recursive call is always closed
                // before this point.
                serializer.writeEndElement();
            }

            // w_pPr
            serializer.writeEndElement();
        }
    }

}
