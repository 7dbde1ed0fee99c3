/*
 * Converts one section's SEP record from the Word document into a pooled SectionProperties entry
 * and attaches it to the story's content root element. startSection may re-type the story's last
 * run, opens a content root and fills a fresh SectionProperties through set_sectPr. It then stores
 * the pool key as the root's attributes, closes the root and splits the text between the two
 * offsets into paragraphs under it. set_sectPr copies only the SEP fields that are present,
 * building footnote, endnote, page border, line numbering, page numbering, column and grid
 * settings. When the SEP carries a property revision mark, set_sectPr calls itself once on the
 * original SEP and keeps that result in an annotation. setCols assembles the column layout from
 * the column count, separator, spacing and per-column width/space pairs.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.Debug;
import com.tf.write.filter.doc.FieldInfo;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.BRC;
import com.tf.write.filter.doc.structure.SEP;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.PageBorder;

/**
 * [ Writer Filter ]
 *
 * Section control
 */
public final class XCSection extends SepParagraph {
    
    /**
     * Section index handed to set_sectPr; the value -1 makes set_sectPr skip header and footer
     * conversion, which is how the revision-mark recursion calls it.
     */
    private int sectionIndex = 0;
    /**
     * Target model document, used for the header/footer and footnote/endnote controllers, the
     * properties pool and the annotation manager.
     */
    private Document document = null;
    /**
     * Field information passed unchanged to separateParagraph_sect when the section's paragraphs
     * are built.
     */
    private FieldInfo fieldInfo = null;
    
    /**
     * Constructor
     *
     * @param worddoc   WordDoc
     * @param document  Document
     * @param idx       section index
     * @param fn        field
     */
    public XCSection(WordDoc worddoc, Document document, int idx, FieldInfo fn) {
        
        // The parent receives the WordDoc; startSection later reads the inherited __worddoc to get
        // the SEP for this section.
        super(worddoc);
        
        this.document = document;
        this.sectionIndex = idx;
        this.fieldInfo = fn;
    }
    
    /**
     * start Section
     */
    public final void startSection(TextOfOffset trro, TextOfOffset frro, Story story) {
        
        // Runs only when the story already holds elements. The properties of the last leaf run are
        // cloned, given run type 7 and added to the pool again, and the leaf takes the new key.
        // The pooled object itself is not modified.
        if (story.rootElement.getElementCount() > 0) {
            Story.Element e = story.getContentRootElement();
            // Proceeds only when the current content root has a properties key, that is, when its
            // attributes are not -1.
            if (e != null && e.getAttributes() != -1) {
                // change the run type of the last leaf element
                e = story.getLeafElement(story.getLength() - 1);
                PropertiesPool pp = e.getPropertiesPool();
                RunProperties rp = pp.getRunProperties(e.getAttributes()).clone();
                rp.setRunType(7);
                e.setAttributes(pp.addRunProperties(rp)); // replace the run
            }
        }
        
        // The content root must be prepared before its attributes can be set and before paragraphs
        // are split under it.
        story.prepareContentRootElement();
        
        // set pointer of section property
        SectionProperties sp = new SectionProperties();
        // sp is filled completely before it is added to the pool, so the returned key refers to
        // the finished section settings.
        set_sectPr(__worddoc, __worddoc.getSEP(), sectionIndex, sp);
        int pKey = story.document.getPropertiesPool().addSectionProperties(sp);
        story.getContentRootElement().setAttributes(pKey);
        
        // The root is closed before separateParagraph_sect builds paragraphs from frro to trro
        // under it.
        story.closeContentRootElement();
        
        // Create a paragraph starting from frro to trro.
        separateParagraph_sect(story.getContentRootElement(), trro, frro, fieldInfo, 0);
        
        // set_sectPr only sets annotation properties when the SEP has a property revision mark; in
        // that case the root element is registered with the document as an annotation element.
        if (sp.getAnnotationProperties() != null) {
            story.document.addAnnotationElement(story.getContentRootElement(), false);
        }
    }
    
    /**
     * set section property
     * @param worddoc WordDoc
     * @param sep SEP property
     * @param secIndex section index
     * @param sp SectionProperties
     */
    private void set_sectPr(WordDoc worddoc, SEP sep, int secIndex, SectionProperties sp) {
        // The recursive call for the original (pre-revision) SEP passes -1, so headers and footers
        // are converted only once, for the current section.
        if (secIndex != -1) {
            // Header & Footer
            XCHeaderAndFooter hdrFtrController = new XCHeaderAndFooter(worddoc, sp, secIndex, document);
            hdrFtrController.startHdrAndFtr();
        }
        
        // Each footnote field is copied only when the SEP has it, so absent fields keep the
        // FootNoteProperties defaults. The range checks run only in debug builds and never change
        // the stored value.
        if (sep.isFootnotePr() == true) {
            XCFtnEdn controller = new XCFtnEdn(worddoc, document);
            FootNoteProperties fp = new FootNoteProperties();
            if (sep.get_fpc() != null) {
                int positionCode = sep.get_fpc().intValue(); // Footnote-position-code
                
                if (Debug.DEBUG) {
                    switch (positionCode) {
                        case 0 :
                        case 1 :
                        case 2 :
                        case 3 :
                            break;
                        
                        default :
                            Debug.ASSERT(false, true);
                    }
                }
                
                //Footnote- endnote property
                //Endnote position code , footnote position code
                fp.setPos(positionCode);
            }
            
            // A number format outside 0 to 60 fails the debug assertion but is still stored.
            if (sep.get_nfcFtnRef() != null) {
                int numberFormat = sep.get_nfcFtnRef().intValue(); // Footnote number format code
                
                if (Debug.DEBUG) {
                    // valid number format codes are 0 - 60
                    if (numberFormat < 0 || numberFormat > 60) {
                        Debug.ASSERT(false, true);
                    }
                }
                
                fp.setNumFmt(numberFormat);
            }
            
            if (sep.get_nFtn() != null) {
                int startNumber = sep.get_nFtn().intValue(); // the initial value of Footnote
                
                fp.setNumStart(startNumber);
            }
            
            // Restart codes other than 0, 1 or 2 are dropped, leaving the default restart setting.
            if (sep.get_rncFtn() != null) {
                int restartCode = sep.get_rncFtn().intValue(); // numbering restart code
                
                if (restartCode == 0
                    || restartCode == 1
                    || restartCode == 2) {
                    fp.setNumRestart(restartCode);      // 0 - 2
                }
            }
            
            // sp keeps the pool key, not the FootNoteProperties object.
            int pKey = controller.document.getPropertiesPool().addFntEdnProperties(fp);
            sp.setFootnoteProp(pKey);
        }
        
        // Builds endnote settings the same way as the footnote block above, from the endnote
        // fields of the SEP.
        if (sep.isEndnotePr() == true) {
            XCFtnEdn controller = new XCFtnEdn(worddoc, document);
            EndNoteProperties ep = new EndNoteProperties();
            
            if (sep.get_epc() != null) {
                int positionCode = sep.get_epc().intValue(); // Endnote-position-code
                
                if (Debug.DEBUG) {
                    switch (positionCode) {
                        case 0 :
                        case 1 :
                        case 2 :
                        case 3 :
                            break;
                        
                        default :
                            Debug.ASSERT(false, true);
                    }
                }
                //Footnote- endnote property
                //Endnote position code , footnote position code
                ep.setPos(positionCode);
            }
            
            if (sep.get_nfcEdnRef() != null) {
                int numberFormat = sep.get_nfcEdnRef().intValue(); // Endnote-number format code
                
                if (Debug.DEBUG) {
                    // valid number format codes are 0 - 60
                    if (numberFormat < 0 || numberFormat > 60) {
                        Debug.ASSERT(false, true);
                    }
                }
                //  endnote number format code
                ep.setNumFmt(numberFormat);
            }
            
            if (sep.get_nEdn() != null) {
                int startNumber = sep.get_nEdn().intValue(); // the initial value of Endnote
                ep.setNumStart(startNumber);
            }
            
            if (sep.get_rncEdn() != null) {
                int restartCode = sep.get_rncEdn().intValue(); // numbering restart code
                // Codes 0, 1 and 2 fall through to the same store; any other code leaves the
                // endnote restart at its default.
                switch (restartCode) {
                    
                    case 0 :
                    case 1 :
                    case 2 :
                        ep.setNumRestart(restartCode);
                }
            }
            int pKey = controller.document.getPropertiesPool().addFntEdnProperties(ep);
            sp.setEndnoteProp(pKey);
        }
        
        // Presence is tested on the bkc field, but the value is read through get_breakCode; the
        // debug check accepts 0 to 4.
        if (sep.get_bkc() != null) {
            int type = sep.get_breakCode(); // the type of section break
            
            if (Debug.DEBUG) {
                Debug.ASSERT(type == 0
                    || type == 1
                    || type == 2
                    || type == 4
                    || type == 3, "invalid sectPr type(" + Integer.toString(type) + ")", true);
            }
            
            sp.setBreakType(type);
        }
        if (sep.get_xaPage() != null) {
            int width = sep.get_xaPage().intValue(); // width of page in twips
            
            sp.setWidth(width);
        }
        if (sep.get_yaPage() != null) {
            int height = sep.get_yaPage().intValue(); // height of page in twips
            
            sp.setHeight(height);
        }
        
        // The orientation value comes from get_pgSz_orient once dmOrientPage is present; debug
        // builds accept only 0 or 1.
        if (sep.get_dmOrientPage() != null) {
            int sectIsLandscape = sep.get_pgSz_orient();
            
            if (Debug.DEBUG) {
                Debug.ASSERT(sectIsLandscape == 0 || sectIsLandscape == 1, "invalid orient value(" + sectIsLandscape + ")", true);
            }
            
            sp.setOrient(sectIsLandscape);
        }
        if (sep.get_dmPaperReq() != null) {
            int code = sep.get_pgSz_code(); //code of PaperSize , Paper-size-code
            sp.setCode(code);
        }
        // Each page margin is copied on its own, so a missing margin leaves the SectionProperties
        // default for that side only.
        if (sep.get_dyaTop() != null) {
            int top = sep.get_dyaTop().intValue(); // Top-margin of Page Margins
            sp.setPgMarginTop(top);
        }
        if (sep.get_dxaRight() != null) {
            int right = sep.get_dxaRight().intValue(); // Right-margin of Page Margins
            sp.setPgMarginRight(right);
        }
        if (sep.get_dyaBottom() != null) {
            int bottom = sep.get_dyaBottom(); // Bottom-margin of Page Margins
            sp.setPgMarginBottom(bottom);
        }
        if (sep.get_dxaLeft() != null) {
            int left = sep.get_dxaLeft().intValue(); // Left-margin of Page Margins
            sp.setPgMarginLeft(left);
        }
        if (sep.get_dyaHdrTop() != null) {
            int header = sep.get_dyaHdrTop().intValue(); // Header-margin of Page Margins
            sp.setPgMarginHeader(header);
        }
        if (sep.get_dyaHdrBottom() != null) {
            int footer = sep.get_dyaHdrBottom().intValue(); // Footer-margin  Page Margins
            sp.setPgMarginFooter(footer);
        }
        if (sep.get_dzaGutter() != null) {
            int gutter = sep.get_dzaGutter().intValue(); // Gutter-margin of Page Margins
            sp.setPgMarginGutter(gutter);
        }
        // Both paper source values are read only when the SEP reports a paper source, and each
        // still needs its own field present.
        if (sep.isPaperSrc()) {
            if (sep.get_dmBinFirst() != null) {
                short dmBinFirst = sep.get_dmBinFirst(); // Bin(first printer) , Paper-source-code-first-page
                sp.setPaperSrcFirst(dmBinFirst);
            }
            if (sep.get_dmBinOther() != null) {
                short dmBinOther = sep.get_dmBinOther(); // Bin(other printer) , Paper-source-code-other-pages
                sp.setPaperSrcOther(dmBinOther);
            }
        }
        // Without pgbProp, only _offsetFrom is set (to 1); z-order and display keep the PageBorder
        // defaults.
        if (sep.isPageBorder()) {
            PageBorder pb = new PageBorder();
            if (sep.get_pgbProp() != null) {
                int z_order = sep.get_z_odrder(); // z_order
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(z_order == 0 || z_order == 1, "invalid z_order(" + z_order + ")", true);
                }
                
                pb._zorder = z_order;
                int display = sep.get_display(); // display
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(display == 0 || display == 1 || display == 2, "invalid display(" + display + ")", true);
                }
                pb._display = display;
                int offset_from = sep.get_offset_from(); // offset from
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(offset_from == 0 || offset_from == 1, "invalid offset-from(" + offset_from + ")", true);
                }
                pb._offsetFrom = offset_from;
            } else {
                pb._offsetFrom = 1;
            }
            // Border sides are added with index 0 for top, 1 for left, 2 for bottom and 3 for
            // right; a null or invalid BRC adds nothing for that side.
            BRC top_BRC = sep.get_brcTop();
            if (top_BRC != null && top_BRC.isValid()) { // Top Border style
                pb.addBorder(0,
                XCBorder.createBorder(top_BRC));
            }
            BRC left_BRC = sep.get_brcLeft();
            if (left_BRC != null && left_BRC.isValid()) {
                pb.addBorder(1,
                XCBorder.createBorder(left_BRC));
            }
            BRC bottom_BRC = sep.get_brcBottom();
            if (bottom_BRC != null && bottom_BRC.isValid()) {
                pb.addBorder(2,
                XCBorder.createBorder(bottom_BRC));
            }
            BRC right_BRC = sep.get_brcRight();
            if (right_BRC != null && right_BRC.isValid()) {
                pb.addBorder(3,
                XCBorder.createBorder(right_BRC));
            }
            sp.setBorder(pb);
        }
        
        // Line numbering is copied only when the count-by value is present and non-zero. For
        // example, nLnnMod 0 with lnnMin 5 stores no line numbering settings at all.
        if (sep.get_nLnnMod() != null && sep.get_nLnnMod().intValue() != 0) {
            if (sep.get_nLnnMod() != null) {
                int distance = sep.get_nLnnMod().intValue(); // count_by
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(distance > 0 && distance <= 32767, "out of bounds : count_by(" + distance + ")", true);
                }
                
                sp.setLineNumCountBy(distance);
            }
            
            if (sep.get_lnnMin() != null) {
                int start = sep.get_lnnMin().intValue(); // start
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(start >= 0 && start <= 32766, "out of bounds : start(" + start + ")", true);
                }
                
                sp.setLineNumStart(start);
            }
            
            if (sep.get_dxaLnn() != null) {
                int distance = sep.get_dxaLnn().intValue(); // distance
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(distance >= 0, "out of bounds : distance(" + distance + ")", true);
                }
                
                sp.setLineNumDistance(distance);
            }
            
            if (sep.get_lnc() != null) {
                int restart = sep.getLnNumType_restart(); // restart
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(restart == 0 || restart == 1 || restart == 2, "invalid restart(" + restart + ")", true);
                }
                
                sp.setLineNumRestart(restart);
            }
        }
        
        // With page numbering settings present, the start page is stored only if the restart flag
        // is also set. Without those settings, a restart flag alone stores start page 0.
        if (sep.isPgNumType()) {
            if (sep.get_nfcPgn() != null) {
                int fmt = sep.get_pgNumType_fmt();  // fmt
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(fmt >= 0 && fmt <= 55, "Invalid page number format...", true);
                }
                sp.setPageNumTypeFormat(fmt);
            }
            
            if (sep.get_pgnStart() != null && sep.isPgNumTypeRestart()) {
                int start = sep.get_pgnStart(); // start
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(start >= 0, "Invalid starting page number...", true);
                }
                
                sp.setPageNumTypeStart(start);  // fPgnRestart
            }
            
            if (sep.get_iHeadingPgn() != null) {
                int chapStyle = sep.get_iHeadingPgn(); // ChapStyle
                
                if (Debug.DEBUG) {
                    Debug.ASSERT(chapStyle >= 0 && chapStyle <= 9,
                    "Invalid chapter style...", true);
                }
                
                sp.setPageNumTypeChapStyle(chapStyle);    // fChapSep
            }
        } else if (sep.isPgNumTypeRestart()) {
            sp.setPageNumTypeStart(0);    // PageNumTypeRestart
        }
        
        // Always called; setCols attaches a Cols object only when some column field exists.
        setCols(sep, sp);
        
        // Presence is tested on fUnlocked, while the stored value comes from isFormProt.
        if (sep.get_fUnlocked() != null) {
            sp.setFormProt(sep.isFormProt());
        }
        
        // Vertical alignment values 0 to 3 pass the debug check.
        if (sep.get_vjc() != null) {
            int align = sep.getVAlign(); // Vertical align
            if (Debug.DEBUG) {
                Debug.ASSERT(align == 0
                || align == 1
                || align == 3
                || align == 2, "invalid val("
                + align + ")", true);
            }
            sp.setVAlign(align);
        }
        
        // A null Boolean from isNoEndnote leaves the endnote flag unset, and the same holds for
        // the title page, bidi and RTL gutter flags below.
        if (sep.get_fEndnote() != null) {
            Boolean value = sep.isNoEndnote();
            if (value != null) {
                sp.setNoEndNote(value.booleanValue());
            }
        }
        
        if (sep.get_fTitlePage() != null) {
            Boolean value = sep.isTitlePage();
            if (value != null) {
                sp.setTitlePg(value.booleanValue());
            }
        }
        
        if (sep.get_wTextFlow() != null) {
            sp.setTextFlow(sep.getTextFlow());
        }
        
        if (sep.get_fBiDi() != null) {
            Boolean value = sep.isBiDi();
            if (value != null) {
                sp.setBidi(value.booleanValue());
            }
        }
        
        if (sep.get_fRtlGutter() != null) {
            Boolean value = sep.isRtlGutter(); // RTL Gutter
            if (value != null) {
                sp.setRtlGutter(value.booleanValue());
            }
        }
        
        // Grid type, line pitch and character pitch are each copied independently when the SEP
        // reports a document grid.
        if (sep.isdocGrid()) {
            if (sep.get_clm() != null) {
                sp.setDocGridType(sep.get_docGrid_type()); // type of linePitching
            }
            
            if (sep.get_dyaLinePitch() != null) {
                sp.setDocGridLine(sep.get_dyaLinePitch()); // line Pitching
            }
            
            if (sep.get_dxtCharSpace() != null) {
                sp.setDocGridChar(sep.get_dxtCharSpace()); // character pitching
            }
        }
        
        // For a property revision mark, an annotation of type "Word.Formatting" is built with the
        // author attributes from the revision mark. The original SEP is converted into sp2 by a
        // recursive call with index -1, and sp2 becomes the annotation's original properties.
        // startSection checks for this annotation afterwards.
        if (sep.get_propsRM() != null) {
            if (sep.isPropRMark()) {
                SEP sep2 = sep.getOriginalSEP();
                AnnotationProperties ap = new AnnotationProperties();
                Util.setAnnoAttrs(worddoc, sep.get_propRMark(), ap, document.getAnnotationManager());
                ap.setType("Word.Formatting");
                
                SectionProperties sp2 = new SectionProperties();
                
                set_sectPr(worddoc, sep2, -1, sp2);
                // The pool key returned here is not kept; the annotation holds sp2 directly.
                document.getPropertiesPool().addSectionProperties(sp2);
                
                ap.setOriginal(sp2);
                
                if (sp instanceof SectionProperties) {
                    sp.setAnnotationProperties(ap);
                }
            }
        }
    }
    
    /**
     * Set a columns section
     */
    private static void setCols(SEP sep, SectionProperties sp) {
        
        // Set once the width/spacing data has been read, so Cols is attached even if no other
        // column field exists.
        boolean alreadyDone = false;
        Cols miCols = new Cols();
        
        if (sep.get_ccolM1() != null) {
            // ccolM1 holds the column count minus one; for example, 1 gives 2 columns. Debug
            // builds accept 1 to 45.
            int num = sep.get_ccolM1().intValue() + 1; // number of columns
            
            if (Debug.DEBUG) {
                Debug.ASSERT(num > 0 && num <= 45);
            }
            
            miCols.setNum(num);
        }
        // With no separator field present, the separator is explicitly turned off.
        if (sep.get_fLBetween() != null) {
            miCols.setSep(sep.isSep());
        } else {
            miCols.setSep(false);
        }
        if (sep.get_fEvenlySpaced() != null) {
            miCols.setEqualWidth(sep.isEqualWidth()); //Spaced
        }
        if (sep.get_dxaColumns() != null) {
            miCols.setSpace(sep.get_dxaColumns()); // space between columns
        }
        
        // The array holds width and space pairs, with column i at [2i] and [2i+1]. For example,
        // ccolM1 = 1 reads indices 0 to 3. A pair whose width and space are both -1 adds no Col.
        if (sep.get_ccolM1() != null && sep.get_dxaColumnWidthSpacing() != null) {
            
            for (int i = 0; i < sep.get_ccolM1().intValue() + 1; i++) {
                int width = sep.get_dxaColumnWidthSpacing()[i * 2];
                if (Debug.DEBUG) {
                    Debug.ASSERT(width > 0, "out of bounds : w(" + width + ")", true);
                }
                int space2 = sep.get_dxaColumnWidthSpacing()[i * 2 + 1];
                if (Debug.DEBUG) {
                    Debug.ASSERT(space2 >= 0, "out of bounds : space(" + space2 + ")", true);
                }
                if (width != -1 || space2 != -1) {
                    Col miCol = new Col(); // Colum element
                    
                    miCol.setW(width);
                    miCol.setSpace(space2);
                    miCols.addCol(miCol); // for each Colum
                }
            }
            alreadyDone = true;
        } else if (sep.get_dxaColumnWidthSpacing() != null) {
            int width = sep.get_dxaColumnWidthSpacing()[0]; // width of the first column
            int space2 = sep.get_dxaColumnWidthSpacing()[1]; // space after the first column
            if (width != -1 || space2 != -1) {
                Col miCol = new Col(); // Colum element
                
                miCol.setW(width);
                
                if (space2 != 0) {
                    miCol.setSpace(space2);
                }
                miCols.addCol(miCol); // for each Colum
                alreadyDone = true;
            }
        } else if (sep.get_dxaColumnWidth() != null) {
            int width = sep.get_dxaColumnWidth().intValue(); // length of the colum
            Col miCol = new Col(); // Colum element
            
            miCol.setW(width);
            miCols.addCol(miCol); // for each Colum
            alreadyDone = true;
        }
        
        // Cols is attached only when at least one column field was present or a Col source was
        // processed; otherwise sp keeps no column settings.
        if (sep.get_ccolM1() != null
            || sep.get_fLBetween() != null
            || sep.get_fEvenlySpaced() != null
            || sep.get_dxaColumns() != null
            || alreadyDone) {
            sp.setCols(miCols);
        }
    }
}
