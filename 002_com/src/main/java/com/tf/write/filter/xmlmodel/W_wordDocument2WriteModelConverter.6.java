package com.tf.write.filter.xmlmodel;
import com.tf.drawing.IShape;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.vml.V_textbox;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.W_col;
import com.tf.write.filter.xmlmodel.w.W_cols;
import com.tf.write.filter.xmlmodel.w.W_docGrid;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;
import com.tf.write.filter.xmlmodel.w.W_hdr;
import com.tf.write.filter.xmlmodel.w.W_lnNumType;
import com.tf.write.filter.xmlmodel.w.W_paperSrc;
import com.tf.write.filter.xmlmodel.w.W_pgBorders;
import com.tf.write.filter.xmlmodel.w.W_pgMar;
import com.tf.write.filter.xmlmodel.w.W_pgNumType;
import com.tf.write.filter.xmlmodel.w.W_pgSz;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_textFlow;
import com.tf.write.filter.xmlmodel.w.W_vAlign;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.Story;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.PageBorder;
import com.tf.write.model.util.ModelUtils;
import java.util.Enumeration;

/**
 * Converts the docx objects in WORD_XML_MODEL domain into the docx objects of WRITE_MODEL domain.
 * 
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {
   
    /**
     * For textboxes, just make imported textboxes as one shape in write model.
     * (ex: convert a VML textbox in tree structure in the document model into one Shape instance
     */
    private void processTextBoxStory(IVmlModel child, Story.Element wrapper, RunProperties props, W_wordDocument wDocument, boolean resetRunSize) {
        // Only leaf VML nodes (no children) are checked for a textbox; groups recurse. Every leaf
        // passes the same props, so after a group props holds the story ID of the last textbox
        // leaf visited.
        int vmlChildCount = child.getChildCount();
        if(vmlChildCount == 0) {
            V_textbox v_txbx = child.get_textbox();
            if(v_txbx != null) {
                // The textbox story is registered in the same document as the wrapper element, so
                // story IDs are shared with the main story.
                Document dm = wrapper.getDocument();
                // The new story is created before any content is converted. The cast below depends
                // on newStory returning a TextboxStory for w_txbxContent.
                int storyID = dm.newStory(XML.Tag.w_txbxContent);
                TextboxStory txbxStory = (TextboxStory) dm.getStory(storyID);
                IShape shape = child.getShape();
                DrawingClientTextBox textBox = new DrawingClientTextBox(shape);
                // The story and shape are linked both ways. The story keeps the shape ID and the
                // ID of the story holding the anchor. The shape gets a client textbox pointing
                // back to this story.
                txbxStory.mParentShapeId = shape.getShapeID();
                txbxStory.relevantStoryID = wrapper.getStory().id;
                textBox.setTextBoxStory(storyID);
                shape.setClientTextbox(textBox);
                props.setStoryID(storyID);

                // Add story content
                for (IParaLevelElement paragraph : v_txbx.getParaLevelElement()) {
                    convertParaLevelElement(wDocument, paragraph, txbxStory.getContentRootElement(), resetRunSize);
                }

                // A textbox with no paragraph-level elements would otherwise leave an empty story.
                // The default structure ensures the story always has content.
                if (txbxStory.getLength() == 0) {
                    ModelUtils.createDefaultStructForStory(txbxStory);
                }
            }
        } else {
            for (int i = 0; i < vmlChildCount; i++) {
                processTextBoxStory(child.getChild(i), wrapper, props, wDocument, resetRunSize);
            }
        }
    }
    
    /**
     * Convert in lower level. (ex: create a FtnEdnStory and add paragraphs in it)
     */
    private void convertFtnEdnStory(FtnEdnStory ftn, W_footnote f, W_wordDocument wDocument, boolean resetRunSize) {
        // The suppress-reference flag is copied before the paragraphs are converted. The story
        // content is appended under the existing content root.
        ftn.suppressRef = f._suppressRef;

        for (IParaLevelElement pLv : f.getParaLevelElement()) {
            convertParaLevelElement(wDocument, pLv, ftn.getContentRootElement(), resetRunSize);
        }
    }

    /**
     * convert w_sectPr to SectionProperties
     */
    private SectionProperties createSectionPr(W_wordDocument wDocument, W_sectPr sectPr, Story.Element wrapper, boolean resetRunSize) {
        SectionProperties sectionPr = new SectionProperties();

        // header
        for (W_hdr header : sectPr.get_headers()) {
            // Each w:hdr entry gets a new story in the wrapper's document, so duplicate header
            // types produce separate stories. setHdrFtrInSectPr then files that story into
            // sectionPr.
            int headerStoryID = createHeaderOrFooter(wDocument, wrapper, header, XML.Tag.w_hdr, resetRunSize);
            setHdrFtrInSectPr(sectionPr, (HdrFtrStory) wrapper.getDocument().getStory(headerStoryID));
        }

        // footer
        for (W_hdr header : sectPr.get_footers()) {
            // Footers are parsed into the same W_hdr type. Only the w_ftr tag sets them apart from
            // headers.
            int footerStoryID = createHeaderOrFooter(wDocument, wrapper, header, XML.Tag.w_ftr, resetRunSize);
            setHdrFtrInSectPr(sectionPr, (HdrFtrStory) wrapper.getDocument().getStory(footerStoryID));
        }

        // footnotePr
        {
            W_footnotePr ftnPr = sectPr.get_footnotePr();
            if (ftnPr != null) {
                // One helper serves both footnote and endnote properties. The tag argument tells
                // it which kind to build.
                sectionPr.setFootnoteProp(createFootEndNotePr$7241fe9f(wrapper, ftnPr, XML.Tag.w_footnotePr));
            }
        }

        // endnotePr
        {
            W_endnotePr edtPr = sectPr.get_endnotePr();
            if (edtPr != null) {
                sectionPr.setEndnoteProp(createFootEndNotePr$7241fe9f(wrapper, edtPr, XML.Tag.w_endnotePr));
            }
        }

        {
            // Each property below is copied only when the source has it. A null value leaves the
            // SectionProperties default in place, so absent attributes never overwrite defaults
            // with zero.
            Integer type = sectPr.get_type();
            if (type != null) {
                sectionPr.setBreakType(type.intValue());
            }
        }

        {
            W_pgSz pgSz = sectPr.get_pgSz();
            if (pgSz != null) {
                Integer w = pgSz.get_w();
                if (w != null) {
                    sectionPr.setWidth(w.intValue());
                }
                Integer h = pgSz.get_h();
                if (h != null) {
                    sectionPr.setHeight(h.intValue());
                }
                Integer orient = pgSz.get_orient();
                if (orient != null) {
                    sectionPr.setOrient(orient.intValue());
                }
                Integer code = pgSz.get_code();
                if (code != null) {
                    sectionPr.setCode(code.intValue());
                }
            }

            W_pgMar pgMar = sectPr.get_pgMar();
            if (pgMar != null) {
                Integer top = pgMar.get_top();
                if (top != null) {
                    sectionPr.setPgMarginTop(top.intValue());
                }
                Integer left = pgMar.get_left();
                if (left != null) {
                    sectionPr.setPgMarginLeft(left.intValue());
                }
                Integer right = pgMar.get_right();
                if (right != null) {
                    sectionPr.setPgMarginRight(right.intValue());
                }
                Integer bottom = pgMar.get_bottom();
                if (bottom != null) {
                    sectionPr.setPgMarginBottom(bottom.intValue());
                }
                Integer header = pgMar.get_header();
                if (header != null) {
                    sectionPr.setPgMarginHeader(header.intValue());
                }
                Integer footer = pgMar.get_footer();
                if (footer != null) {
                    sectionPr.setPgMarginFooter(footer.intValue());
                }
                Integer gutter = pgMar.get_gutter();
                if (gutter != null) {
                    sectionPr.setPgMarginGutter(gutter.intValue());
                }
            }

            W_paperSrc srcpr = sectPr.get_paperSrc();
            if (srcpr != null) {
                Integer first = srcpr.get_first();
                if (first != null) {
                    sectionPr.setPaperSrcFirst(first.intValue());
                }
                Integer other = srcpr.get_other();
                if (other != null) {
                    sectionPr.setPaperSrcOther(other.intValue());
                }
            }

            W_pgBorders pgBorders = sectPr.get_pgBorders();
            if (pgBorders != null) {
                // A PageBorder is created whenever w:pgBorders exists, even if it defines no
                // sides.
                PageBorder border = new PageBorder();

                Integer zorder = pgBorders.get_z_order();
                if (zorder != null) {
                    border._zorder = zorder.intValue();
                }
                Integer display = pgBorders.get_display();
                if (display != null) {
                    border._display = display.intValue();
                }
                Integer offsetFrom = pgBorders.get_offset_from();
                if (offsetFrom != null) {
                    border._offsetFrom = offsetFrom.intValue();
                }
                BorderSide border_side = null;

                // top
                border_side = pgBorders.getTopBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    // Page border slots are fixed as 0 top, 1 left, 2 bottom, 3 right, which is
                    // not the top, right, bottom, left order. Readers of PageBorder.borders must
                    // use this mapping. A side missing from the source leaves its slot unset.
                    border.borders[0] = border_;
                }

                // left
                border_side = pgBorders.getLeftBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    border.borders[1] = border_;
                }

                // bottom
                border_side = pgBorders.getBottomBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    border.borders[2] = border_;
                }

                // right
                border_side = pgBorders.getRightBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    border.borders[3] = border_;
                }
                sectionPr.setBorder(border);
            }

            W_lnNumType lnNumType = sectPr.get_lnNumType();
            if (lnNumType != null) {
                Integer cnt = lnNumType.get_count_by();
                if (cnt != null) {
                    sectionPr.setLineNumCountBy(cnt.intValue());
                }
                Integer start = lnNumType.get_start();
                if (start != null) {
                    sectionPr.setLineNumStart(start.intValue());
                }
                Integer distance = lnNumType.get_distance();
                if (distance != null) {
                    sectionPr.setLineNumDistance(distance.intValue());
                }
                Integer restart = lnNumType.get_restart();
                if (restart != null) {
                    sectionPr.setLineNumRestart(restart.intValue());
                }
            }

            W_pgNumType pgNumType = sectPr.get_pgNumType();
            if (pgNumType != null) {
                Integer fmt = pgNumType.get_fmt();
                if (fmt != null) {
                    sectionPr.setPageNumTypeFormat(fmt.intValue());
                }
                Integer start = pgNumType.get_start();
                if (start != null) {
                    sectionPr.setPageNumTypeStart(start.intValue());
                }
                Integer chap_style = pgNumType.get_chap_style();
                if (chap_style != null) {
                    sectionPr.setPageNumTypeChapStyle(chap_style.intValue());
                }
                Integer chap_sep = pgNumType.get_chap_sep();
                if (chap_sep != null) {
                    sectionPr.setPageNumTypeChapSep(chap_sep.intValue());
                }

            }

            W_cols cols = sectPr.get_cols();
            if (cols != null) {
                Cols _cols = new Cols();
                Integer num = cols.get_num();
                if (num != null) {
                    // If num is absent, the Cols default stays, even when individual w:col entries
                    // are added below.
                    _cols.setNum(num.intValue());
                }
                Boolean sep = cols.get_sep();
                if (sep != null) {
                    _cols.setSep(sep.booleanValue());
                } else {
                    // Unlike the other attributes, a missing separator flag is written as false
                    // rather than left at the Cols default.
                    _cols.setSep(false);
                }
                Integer space = cols.get_space();
                if (space != null) {
                    _cols.setSpace(space.intValue());
                }
                Boolean equalWidth = cols.get_equalWidth();
                if (equalWidth != null) {
                    _cols.setEqualWidth(equalWidth.booleanValue());
                }

                for (Enumeration enume = cols.elements(); enume.hasMoreElements();) {
                    W_col col = (W_col) enume.nextElement();
                    // Width and space come back as plain ints, with -1 meaning absent, unlike the
                    // nullable Integer getters elsewhere.
                    int w = col.get_w();
                    int space_ = col.get_space();
                    // A column with both width and space equal to -1 is dropped. A column with
                    // only one of them set is kept, and the other value stays -1.
                    if ((w == -1) && (space_ == -1)) {
                        continue;
                    }
                    Col col_ = new Col();
                    col_.setW(w);
                    col_.setSpace(space_);
                    _cols.addCol(col_);
                }
                sectionPr.setCols(_cols);
            }

            Boolean formProt = sectPr.get_formProt();
            if (formProt != null) {
                sectionPr.setFormProt(formProt.booleanValue());
            }

            W_vAlign vAlign = sectPr.get_vAlign();
            if (vAlign != null) {
                Integer val = vAlign.get_val();
                if (val != null) {
                    sectionPr.setVAlign(val.intValue());
                } else
                // default alignment when w:val is missing
                {
                    // This fallback applies only when w:vAlign is present without w:val. If the
                    // element itself is absent, vertical alignment is not set at all.
                    sectionPr.setVAlign(3);
                }
            }

            Boolean noEndnote = sectPr.get_noEndnote();
            if (noEndnote != null) {
                sectionPr.setNoEndNote(noEndnote.booleanValue());
            }

            Boolean titlePg = sectPr.get_titlePg();
            if (titlePg != null) {
                sectionPr.setTitlePg(titlePg.booleanValue());
            }

            W_textFlow textFlow = sectPr.get_textFlow();
            if (textFlow != null) {
                Integer val = textFlow.get_val();
                if (val != null) {
                    sectionPr.setTextFlow(val.intValue());
                }
            }

            Boolean bidi = sectPr.get_bidi();
            if (bidi != null) {
                sectionPr.setBidi(bidi.booleanValue());
            }

            Boolean rtlGutter = sectPr.get_rtlGutter();
            if (rtlGutter != null) {
                sectionPr.setRtlGutter(rtlGutter.booleanValue());
            }

            W_docGrid docGrid = sectPr.get_docGrid();
            if (docGrid != null) {
                Integer type = docGrid.get_type();
                if (type != null) {
                    sectionPr.setDocGridType(type.intValue());
                }
                Integer linePitch = docGrid.get_line_pitch();
                if (linePitch != null) {
                    sectionPr.setDocGridLine(linePitch.intValue());
                }
                Integer charSpace = docGrid.get_char_space();
                if (charSpace != null) {
                    sectionPr.setDocGridChar(charSpace.intValue());
                }
            }
        }

        {
            // annotation
            AML_annotation annotation = sectPr.get_annotation();
            if (annotation != null) {
                // The annotation runs last, so it gets a sectionPr with every other section
                // property already filled in. It also receives the raw sectPr.
                createAnnotationProperties(wDocument, annotation, sectionPr, wrapper, wrapper.getDocument(), sectPr, resetRunSize);
            }
        }
        return sectionPr;
    }

    /**
     * Creates a new header or footer story with the type of the source element. It converts the
     * paragraph-level content into it and returns the new story ID. A source with no content
     * leaves the story with no converted elements.
     */
    private int createHeaderOrFooter(W_wordDocument wDocument, Story.Element wrapper, W_hdr w_hdr, XML.Tag name, boolean resetRunSize) {
        final int type = w_hdr._type;
        Document dm = wrapper.getDocument();
        final int hdrFtrStoryID = dm.newStory(name);
        HdrFtrStory hdr = (HdrFtrStory) dm.getStory(hdrFtrStoryID);
        hdr.type = type;

        Story.Element parent = hdr.getContentRootElement();
        for (IParaLevelElement parLv : w_hdr.getParaLevelElement()) {
            convertParaLevelElement(wDocument, parLv, parent, resetRunSize);
        }
        return hdrFtrStoryID;
    }
}
