package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.constant.IUnderLineValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.AML_content;
import com.tf.write.filter.xmlmodel.aml.HParaPropContent;
import com.tf.write.filter.xmlmodel.aml.HRunPropContent;
import com.tf.write.filter.xmlmodel.aml.HSectPropContent;
import com.tf.write.filter.xmlmodel.aml.HTablePropContent;
import com.tf.write.filter.xmlmodel.aml.HTblCellPropContent;
import com.tf.write.filter.xmlmodel.aml.HTblRowPropContent;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.HFontsElt;
import com.tf.write.filter.xmlmodel.w.HMargin;
import com.tf.write.filter.xmlmodel.w.HMarginSide;
import com.tf.write.filter.xmlmodel.w.W_asianLayout;
import com.tf.write.filter.xmlmodel.w.W_bdr;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.AsianLayout;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Underline;

import java.awt.Color;
import java.util.HashMap;

/**
 * 워드 xml model을 TFWrite model로 컨버팅하는 클래스.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {
    /**
     * Keys are integer annotation IDs. An already-used ID on a non-Start comment annotation is
     * kept only if it is a key here.
     */
    private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();
    /**
     * Same rule as commentMap, for non-Start bookmark annotations.
     */
    private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();
    
    /**
     * Character Properties.
     * 
     * @param document
     *        the W_wordDocument.
     * @param doc
     *        the Document.
     * @param rPr
     *        Character Properties.
     * @param master
     *        TF-Write모델의 파라메터를 채우면서 필요한 Container element를 가르킨다.
     * @param bNewAnnotation
     *        createAnnotationProperties로 그대로 전달된다.
     * @return RunProperties
     */
    private RunProperties createRunPr(W_wordDocument document, Document doc, W_rPr rPr, Story.Element master, boolean bNewAnnotation) {
        RunProperties props = new RunProperties();

        String w_rStyle = rPr.get_rStyle();
        if(w_rStyle != null) {
            // The 0 is passed through as given to the style-ID lookup.
            int styleID = changeW_styleIdToWriteModelStyleId(w_rStyle, 0, doc);
            if (styleID != -1) {
                Style style = doc.getPropertiesPool().getStyle(styleID);
                // 문자 스타일(type 1)만 적용한다.
                if(style != null && style.getType() == 1) {
                    props.setStyle(styleID);
                }
            }
        }
        HFontsElt fonts = rPr.get_rFonts();
        if(fonts != null) {
            RFonts f = new RFonts();
            f.ascii = fonts.ascii;
            f.fareast = fonts.fareast;
            f.cs = fonts.cs;
            f.hansi = fonts.h_ansi;
            f.hint = fonts.hint;
            // The fonts are pooled, and the run holds only the index returned by addRunFonts.
            props.setFonts(doc.getPropertiesPool().addRunFonts(f));
        }
        Boolean b = rPr.get_b();
        
        if(b != null) {
            props.setBold(b.booleanValue());
        }
        
        Boolean b_cs = rPr.get_b_cs();
        if (b_cs != null) {
            props.setBoldCS(b_cs.booleanValue());
        }
        
        Boolean i = rPr.get_i();
        if(i != null) {
            props.setItalic(i);
        }
        Boolean i_cs = rPr.get_i_cs();
        if (i_cs != null) {
            props.setItalicCS(i_cs.booleanValue());
        }
        
        Boolean caps = rPr.get_caps();
        if(caps != null) {
            props.setCaps(caps);
        }
        Boolean smallCaps = rPr.get_smallCaps();
        if(smallCaps != null) {
            props.setSmallCaps(smallCaps.booleanValue());
        }
        Boolean strike = rPr.get_strike();
        if(strike != null) {
            props.setStrike(strike);
        }
        
        Boolean dstrike = rPr.get_dstrike();
        if(dstrike != null) {
            props.setDStrike(dstrike);
        }
        
        Boolean outline = rPr.get_outline();
        if(outline != null) {
            props.setOutline(outline);
        }
        Boolean shadow = rPr.get_shadow();
        if(shadow != null) {
            props.setShadow(shadow);
        }
        Boolean emboss = rPr.get_emboss();
        if(emboss != null) {
            props.setEmboss(emboss);
        }
        Boolean imprint = rPr.get_imprint();
        if(imprint != null) {
            props.setImprint(imprint);
        }
        Boolean noProof = rPr.get_noProof();
        if(noProof != null) {
            props.setNoProof(noProof);
        }
        Boolean snapToGrid = rPr.get_snapToGrid();
        if(snapToGrid != null) {
            props.setSnapToGrid(snapToGrid);
        }
        Boolean vanish = rPr.get_vanish();
        if(vanish != null) {
            props.setVanish(vanish);
        }
        Boolean webHidden = rPr.get_webHidden();
        if(webHidden != null) {
            props.setWebHidden(webHidden);
        }

        AutoableColor color = rPr.get_color();
        if(color != null) {
            props.setColor(createOpaqueColorValue(color));
        }
        
        Integer spacing = rPr.get_spacing();
        if(spacing != null) {
            props.setSpacing(spacing);
        }
        
        Integer w = rPr.get_w();
        if (w != null) {
            props.setW(w);
        }
        
        Float kern = rPr.get_kern();
        if(kern != null) {
            // The fraction is dropped before doubling, so kern 3.7 gives 6.
            props.setKern(kern.longValue() * 2L);
        }
        
        Integer position = rPr.get_position();
        if(position != null) {
            props.setPosition(position);
        }

        Float sz = rPr.get_sz();
        if(sz != null) {
            // The size is truncated to an int before doubling, so 11.0 gives 22 and 10.5 gives 20.
            props.setSize(sz.intValue() * 2);
        }
        
        Float sz_cs = rPr.get_sz_cs();
        if(sz_cs != null) {
            props.setSizeCS(sz_cs.intValue() * 2);
        }
        
        Integer highlight = rPr.get_highlight();
        if(highlight != null) {
            // The highlight value is used directly as an index into HIGHLIGHT_NAMES, so it must
            // lie between 0 and the array length minus 1.
            props.setHighlight(W_rPr.HIGHLIGHT_NAMES[highlight.intValue()]);
        }
        Integer uType = rPr.get_u();
        AutoableColor uColor = rPr.get_u_color();
        // An underline is created even when only a color is given. In that case u.type keeps its
        // default.
        if(uType != null || uColor != null) {
            Underline u = new Underline();
            if(uType != null) {
                // A type outside UNDERLINE_NAME only triggers a debug assertion. The underline is
                // still stored, with its default type.
                if(0 <= uType.intValue() && uType.intValue() < IUnderLineValue.UNDERLINE_NAME.length) {
                    u.type = uType;
                } else {
                    Debug.ASSERT(false, "invalue lineType="+ uType);
                }
                
            }
            if(uColor != null) {
                u.color = createOpaqueColorValue(uColor);
            }
            props.setUnderline(u);
        }
        
        Integer effect = rPr.get_effect();
        if(effect != null) {
            props.setEffect(effect);
        }
        
        W_bdr bdr = rPr.get_bdr();
        if(bdr != null) {
            props.setBdr(createBorder(bdr));
        }
        
        W_shd shd = rPr.get_shd();
        if(shd != null) {
            props.setShade(createShd(shd));
        }
        
        Integer id = rPr.get_fitText_id();
        if(id != null) {
            props.setFitTextID(id);
        }
        
        Integer val = rPr.get_fitText_val();
        if(val != null) {
            props.setFitTextVal(val);
    	}
    	
        Integer vertAlign = rPr.get_vertAlign();
        if(vertAlign != null) {
            props.setVertAlign(vertAlign);
        }
        
        Boolean rtl = rPr.get_rtl();
        if(rtl != null) {
            props.setRTL(rtl);
        }
        
        Boolean cs = rPr.get_cs();
        if(cs != null) {
            props.setCS(cs);
        }
        
        Integer em = rPr.get_em();
        if(em != null) {
            props.setEM(em);
        }
        
        String lang_bidi = rPr.get_lang_bidi();
        if(lang_bidi != null) {
            props.setLangBidi(lang_bidi);
        }
    
        String lang_fareast = rPr.get_lang_fareast();
        if(lang_fareast != null) {
            props.setLangFareast(lang_fareast);
        }
        
        String lang_val = rPr.get_lang_val();
        if(lang_val != null) {
            props.setLangVal(lang_val);
        }
        
        W_asianLayout asianLayout = rPr.get_asianLayout();
        if(asianLayout != null) {
            AsianLayout als = new AsianLayout();
            Boolean a_combine = asianLayout.get_combine();
            if(a_combine != null) {
                als.set_combine(a_combine.booleanValue());
            }
            Integer a_combine_brackets = asianLayout.get_combine_brackets();
            if(a_combine_brackets != null) {
                als.set_combine_brackets(a_combine_brackets);
            }
            Integer a_id = asianLayout.get_id();
            if(a_id != null) {
                als.set_id(a_id.intValue());
            }
            Boolean a_vert = asianLayout.get_vert();
            if(a_vert != null) {
                als.set_vert(a_vert);
            }
            Boolean a_vert_compress = asianLayout.get_vert_compress();
            if(a_vert_compress != null) {
                als.set_vert_compress(a_vert_compress);
            }
            props.setAsianLayout(als);
        }
        
        Boolean specVanish = rPr.get_specVanish();
        if(specVanish != null) {
            props.setSpecVanish(specVanish);
        }
        
        // This runs after all run fields are set. Insertion and deletion annotations are
        // registered with the manager under master. A formatting annotation is only built and
        // attached to props, never added to the manager.
        AnnotationProperties annotationProperties;
        AML_annotation annotation_insertion = rPr.get_annotation_insertion();
        if(annotation_insertion != null) {
            annotationProperties = createAnnotationProperties(document, annotation_insertion, props, master, doc, null, bNewAnnotation);
            doc.getAnnotationManager().addAnnotation(annotationProperties, master, true);
        }
        AML_annotation annotation_deletion = rPr.get_annotation_deletion();
        if(annotation_deletion != null) {
            annotationProperties = createAnnotationProperties(document, annotation_deletion, props, master, doc, null, bNewAnnotation);
            doc.getAnnotationManager().addAnnotation(annotationProperties, master, true);
        }
        AML_annotation annotation_formatting = rPr.get_annotation_formatting();
        if(annotation_formatting != null) {
            createAnnotationProperties(document, annotation_formatting, props, master, doc, null, bNewAnnotation);
        }
        
        return props;
    }
    
    private static AutoableColor createOpaqueColorValue(AutoableColor color) {
        // AUTO is matched by identity and returned unchanged. Any other color has its alpha byte
        // forced to 0xff, so 0x00336699 becomes 0xff336699 and is always opaque.
        return (color == AutoableColor.AUTO ? AutoableColor.AUTO : new AutoableColor(0xff000000 | color.getRGB()));
    }
    
    private static Border createBorder(BorderSide bdr) {
        Border b = new Border();
        b._style = bdr.get_val();
        // With style 66535 every other field keeps the Border defaults. Style 0 zeroes size and
        // space and uses black.
        if(b._style != 66535) {
            double w = 0;
            if(b._style == 0) {
                b._size = 0;
                b._space = 0;
                b._shadow = bdr.get_shadow();
                b._frame = bdr.get_frame();
                b._color = Color.BLACK;
            } else {
                // Non-graphical borders scale the width by 8, so sz 4 gives _size 32. Graphical
                // borders and negative widths are not scaled. The cast to int drops any fraction.
                w =  bdr.get_sz();
                if (w >= 0) {
                    if (b._style != 0) {
                        if (!BorderSide.isGraphicalBorder(b._style)) {
                            w *= 8;
                        }
                    }
                }
                b._size = (int)w;
                b._frame = bdr.get_frame();
                b._space = bdr.get_space();
                b._shadow = bdr.get_shadow();
                AutoableColor color = bdr.get_color();
                // With no color the Border default color is left in place. Auto maps to black, and
                // other colors keep only their RGB value.
                if(color != null) {
                    if(color.isAuto()) {
                        b._color = Color.BLACK;
                    } else {
                        b._color = new Color(color.getRGB());
                    }
                }
            }
        }
        
        return b;
    }
    
    private Shade createShd(W_shd shd) {
        Shade s = new Shade();
        AutoableColor color = shd.get_bgcolor();
        if(color != null) {
            s.setBgColor(createOpaqueColorValue(color));
        }
        color = shd.get_color();
        if(color != null) {
            s.setColor(createOpaqueColorValue(color));
        }
        color = shd.get_fill();
        if(color != null) {
            s.setFill(createOpaqueColorValue(color));
        }
        int style = shd.get_val();
        // A negative shading style is not set, so the Shade keeps its default style.
        if(style >= 0) {
            s.setStyle(style);
        }
        return s;
    }
    
    private static Margins createMargins(HMargin m) {
        Margins margins = null;
        if(m != null) {
            // 배열 인덱스: 0 top, 1 left, 2 bottom, 3 right
            margins = new Margins();
            // Array indexes are 0 top, 1 left, 2 bottom and 3 right. A side that is null or has
            // type -1 is skipped.
            HMarginSide ms = m.bottom;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[2] = ms.get_w();
                margins.types[2] = ms.get_type();
            }
            ms = m.top;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[0] = ms.get_w();
                margins.types[0] = ms.get_type();
            }
            ms = m.left;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[1] = ms.get_w();
                margins.types[1] = ms.get_type();
            }
            ms = m.right;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[3] = ms.get_w();
                margins.types[3] = ms.get_type();
            }
        }
        // Null is returned both for a null input and when no side got a type.
        if(margins != null && (margins.isTopTypeDefined() || margins.isBottomTypeDefined() || margins.isLeftTypeDefined() || margins.isRightTypeDefined()))
            return margins;
        else
            return null;
    }
    
    /**
     * AnnotationProperties를 생성한다.<br>
     * Annotation Manager에 추가 하지는 않는다.
     */
    private AnnotationProperties createAnnotationProperties(W_wordDocument document, AML_annotation wannotation, Properties props, Story.Element master, Document doc, W_sectPr sectPr, boolean bNewAnnotation) {
    	String writeModel_type = null;
    	int wordType = wannotation._type;
    	// Word annotation types 0 to 8 map to these type strings. Any other value becomes the
    	// empty string, so writeModel_type is never null after this switch.
    	switch (wordType) {
	    	case 0 : writeModel_type = "Word.Comment";			break;
	    	case 1 : writeModel_type = "Word.Comment.Start";	break;
	    	case 2 : writeModel_type = "Word.Comment.End";		break;
	    	case 3 : writeModel_type = "Word.Bookmark.Start";	break;
	    	case 4 : writeModel_type = "Word.Bookmark.End";		break;
	    	case 5 : writeModel_type = "Word.Formatting";		break;
	    	case 6 : writeModel_type = "Word.Insertion";		break;
	    	case 7 : writeModel_type = "Word.Deletion";			break;
	    	case 8 : writeModel_type = "Word.Numbering";		break;
	    	default : writeModel_type=""; 
    	}
        String wannotation_author = wannotation.get_author();
        String wannotation_date = null;
        HDate hDate = wannotation._createdate;
        if(hDate != null) {
            // The date is written as fixed text in the form yyyy-MM-ddTHH:mm:ssZ. A missing date
            // is replaced by a newly created one below.
            wannotation_date = hDate.format("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        String wannotation_initials = wannotation.get_initials();
        String wannotation_name = wannotation._name;
        
        AnnotationProperties annoProp = new AnnotationProperties();
        String wannotation_id = wannotation._id;
        if(wannotation_id != null) {
            // The ID must be a decimal integer string; Integer.valueOf throws
            // NumberFormatException otherwise, and the result is unboxed to int.
            int id = Integer.valueOf(wannotation_id);
            AnnotationManager annoMgr = doc.getAnnotationManager();
            // An ID above the manager's last issued ID is kept as is. A lower or equal one is kept
            // only for an End or other non-Start annotation whose ID is already in commentMap or
            // bookMarkMap; other non-Start annotations get a fresh ID. Comment.Start and
            // Bookmark.Start get no ID at all on this path.
            if (annoMgr.getLastAnnotationID() < id) {
                annoProp.setID(wannotation_id);
            }
            else {
            	// 이미 사용된 ID는 Start가 아닌 annotation에 대해서만 다시 정한다.
            	if(writeModel_type != null && writeModel_type.equals("Word.Comment.Start") == false && writeModel_type.equals("Word.Bookmark.Start") == false) {
            		if(writeModel_type.startsWith("Word.Comment") && commentMap.containsKey(id) ) {
            			annoProp.setID(wannotation_id);
            		} else if(writeModel_type.startsWith("Word.Bookmark") && bookMarkMap.containsKey(id)) {
            			annoProp.setID(wannotation_id);
            		} else {
            			annoProp.setID(annoMgr.createNewID());
            		}
            	}
            }
        } 
        
        if(writeModel_type != null) {
            annoProp.setType(writeModel_type);    
        }
        
        if(wannotation_author != null) {
            annoProp.setAuthor(wannotation_author);
        } else {
            // A missing author becomes a single tab character, so the author is never null.
            annoProp.setAuthor("\t");
        }
        
        if(wannotation_date != null) {
            annoProp.setCreateDate(wannotation_date);
        } else {
            annoProp.setCreateDate(AnnotationManager.createNewDate());
        }
        
        if(wannotation_initials != null) {
            annoProp.setInitials(wannotation_initials);
        }
        
        if(wannotation_name != null) {
            annoProp.setName(wannotation_name);
        }
        
        AML_content content = wannotation.content;
        if (content instanceof HRunPropContent) {
            W_rPr rPr2 = ((HRunPropContent)content).rPr;
            if (rPr2 != null) {
                // An annotation's original run properties may carry their own annotations, so this
                // recurses once for each level of nesting in the input.
                RunProperties rProps = createRunPr(document, doc, rPr2, master, bNewAnnotation);
                doc.getPropertiesPool().addRunProperties(rProps);
                annoProp.setOriginal(rProps);
            } else {
            	annoProp.setOriginal(new RunProperties());
            }
            
            if(props instanceof RunProperties) {
                ((RunProperties)props).setAnnotationProperties(annoProp);
            }
        }
        else if (content instanceof HParaPropContent) {
            W_pPr pPr2 = ((HParaPropContent)content).pPr;
            if (pPr2 != null) {
                ParagraphProperties pProps = createParaPr(document, doc, pPr2, master, sectPr, bNewAnnotation);
                doc.getPropertiesPool().addParagraphProperties(pProps);
                annoProp.setOriginal(pProps);
            } else {
            	annoProp.setOriginal(new ParagraphProperties());
            }
            
            if(props instanceof ParagraphProperties) {
                ((ParagraphProperties)props).setAnnotationProperties(annoProp);
            }
        }
        else if (content instanceof HSectPropContent) {
            W_sectPr sectPr2 = ((HSectPropContent)content).sectPr;
            if (sectPr2 != null) {
                SectionProperties sProps = createSectionPr(document, sectPr2, master, bNewAnnotation);
                doc.getPropertiesPool().addSectionProperties(sProps);
                annoProp.setOriginal(sProps);
                
                if(props instanceof SectionProperties) {
                    ((SectionProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
        else if (content instanceof HTablePropContent) {
            W_tblPr tblPr = ((HTablePropContent)content).tblPr;
            if (tblPr != null) {
                // Table, row and cell originals are not added to the pool, and they are stored
                // only when they are non-empty.
                TableProperties tblProps = createTableProperties(document, doc, tblPr, master, bNewAnnotation);
                if (tblProps != null && !tblProps.isEmpty()) {
                	annoProp.setOriginal(tblProps);
                }
                
                if (props instanceof TableProperties) {
                    ((TableProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
        else if (content instanceof HTblRowPropContent) {
            W_trPr trPr = ((HTblRowPropContent)content).trPr;
            if (trPr != null) {
                TableRowProperties trProps = createTableRowProperties(document, trPr, master, doc, bNewAnnotation);
                if (trProps != null && !trProps.isEmpty()) {
                	annoProp.setOriginal(trProps);
                }
                
                if (props instanceof TableRowProperties) {
                    ((TableRowProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
        else if (content instanceof HTblCellPropContent) {
            W_tcPr tcPr = ((HTblCellPropContent)content).tcPr;
            if (tcPr != null) {
                TableCellProperties tcProps = createTableCellProperties(document, tcPr, master, doc, bNewAnnotation);
                if (tcProps != null && !tcProps.isEmpty()) {
                	annoProp.setOriginal(tcProps);
                }

                // For cell content only a TableRowProperties target is linked here.
                if (props instanceof TableRowProperties) {
                    ((TableRowProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
            
        // A RunProperties target is linked to the annotation whatever the content type.
        if(props instanceof RunProperties) {
            ((RunProperties)props).setAnnotationProperties(annoProp);
        }
        
        return annoProp;
    }
    
    private static int getIndentCharValue(int indent) {
        // This doubles the indent, so 150 gives 300. The intermediate product overflows once
        // |indent| exceeds 10,737,418.
        int result = indent * 200 / 100;
        return result;
    }
    
    /**
     * 보이지 않는 field run을 만들어 master에 추가한다.
     */
    private void createFieldRun(Story.Element master, String fieldType, String text, RunProperties props) {
        PropertiesPool pool = master.getDocument().getPropertiesPool();
        // The caller's props object is changed in place: it gets hidden field properties and run
        // type 0 before being pooled.
        FieldProperties fieldProps = new FieldProperties();
        // The run is created under master, and its text is appended at the end of the story.
        Story.LeafElement run = master.getStory().createLeafElement(XML.Tag.w_r, master);
        fieldProps.setType(fieldType);
        fieldProps.setVisible(false);
        props.setFieldProperties(fieldProps);
        props.setRunType(0);
        run.setAttributes(pool.addRunProperties(props));
        addRun(master, run, text);
    }
    
    private void createFieldRun(Story.Element master, String fieldType, String text) {
        createFieldRun(master, fieldType, text, new RunProperties());
    }
    
    /**
     * master의 run 속성에 field type을 설정한다. "result" type만 보이게 한다.
     */
    private static void createFieldResultRun(Story.Element master, String fieldType) {
        PropertiesPool pool = master.getDocument().getPropertiesPool();
        RunProperties props;
        // Attributes of -1 mean master has no run properties yet. Otherwise a clone is edited, so
        // the pooled original is not changed.
        if (master.getAttributes() == -1) {
            props = new RunProperties();
        } else {
            props = pool.getRunProperties(master.getAttributes()).clone();
        }
        // The run type is set to 0 only if property 15 is not yet defined, so an existing run type
        // is kept.
        if (!props.isDefined(15)) {
            props.setRunType(0);
        }
        if (props.getFieldProperties() == null) {
            props.setFieldProperties(new FieldProperties());
        }
        props.getFieldProperties().setType(fieldType);
        // Only the "result" field type is visible. Every other field type is hidden.
        if ("result".equals(fieldType)) {
            props.getFieldProperties().setVisible(true);
        } else {
            props.getFieldProperties().setVisible(false);
        }
        master.setAttributes(pool.addRunProperties(props));
    }
    
    /**
     * text를 story 끝에 붙이고 그 범위를 run에 지정한 뒤 master에 추가한다.
     */
    private static void addRun(Story.Element master, Story.LeafElement run, String text) {
        try {
            // Offsets span the newly appended text. With a story of length 100 and text "abc", the
            // run covers 100 to 103.
            int start = run.getStory().getLength();
            run.getStory().addString(text);
            int end = text.length() + start;
            run.setStartOffset(start);
            run.setEndOffset(end);
            // The run joins master only after its offsets are set. If BadLocationException is
            // thrown, the stack trace is printed and the run is not added.
            master.add(run);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 헤더/풋터 story ID를 SectionProperties에 설정한다.
     * @param prop
     * @param storyElement
     */
    private static void setHdrFtrInSectPr(SectionProperties prop, HdrFtrStory storyElement) {
    	int hdrFtrReferType = storyElement.type;
		int storyID = storyElement.id;
		// Type 1 is odd, 2 is even and 4 is first page. A root tag of w_hdr sets a header ID; any
		// other tag sets a footer ID.
		if(hdrFtrReferType == 1) {
			if(storyElement.rootElement.getTag().equals(XML.Tag.w_hdr)) {
        		prop.setHeaderOddStoryID(storyID);
        	} else {
        		prop.setFooterOddStoryID(storyID);
        	}
		} else if(hdrFtrReferType == 2) {
			if(storyElement.rootElement.getTag().equals(XML.Tag.w_hdr)) {
        		prop.setHeaderEvenStoryID(storyID);
        	} else {
        		prop.setFooterEvenStoryID(storyID);
        	}
		} else if(hdrFtrReferType == 4) {
			if(storyElement.rootElement.getTag().equals(XML.Tag.w_hdr)) {
        		prop.setHeaderFirstStoryID(storyID);
        	} else {
        		prop.setFooterFirstStoryID(storyID);
        	}
		} else {
			// Any other type is only logged, and prop is left unchanged.
			TFLog.debug(TFLog.Category.WRITE, "헤더 풋터 type이 잘못됨!");
		}
	}

}
