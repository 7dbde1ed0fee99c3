package com.tf.write.filter.xmlmodel;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.HTabVector;
import com.tf.write.filter.xmlmodel.w.W_framePr;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_pBdr;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;

/**
 * Converts objects parsed from a wordDocument into write-model property objects that are
 * registered in the document's properties pool.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {

    /**
     * Copies each attribute of src only when it is present, so an absent attribute stays undefined
     * on the result. Besides returning, this pools the paragraph-mark run properties. When
     * paraEndSectPr is given, it also writes section properties onto storyElement.
     */
    private ParagraphProperties createParaPr(W_wordDocument wordDocument, Document wmDoc, W_pPr src, Story.Element storyElement, W_sectPr paraEndSectPr, boolean forUndo) {

	    ParagraphProperties para = new ParagraphProperties();

	    Boolean kinsoku;
	    Boolean wordWrap;
	    Boolean overflowPunct;
	    Boolean topLinePunct;
	    Boolean autoSpaceDE;
	    Boolean autoSpaceDN;
	    Integer textAlignment;
	    Boolean keepNext;
	    Boolean keepLines;
	    Boolean pageBreakBefore;
	    Boolean contextualSpacing;
	    Boolean adjustRightInd;
	    Boolean snapToGrid;
	    Boolean suppressOverlap;

	    Integer jc = null;
	    W_listPr listPr = null;

	    W_pPr.CUnitValue val = null;

	    String wStyleId = src.get_pStyle();
	    if (wStyleId != null) {
		    // -1 means the id has no write-model style, and the paragraph then gets no style.
		    int strudId = changeW_styleIdToWriteModelStyleId(wStyleId, 1, wmDoc);
		    if(strudId != -1 ){
	        	    Style style = wmDoc.getPropertiesPool().getStyle(strudId);
	        	    // type 0: paragraph style
	        	    if(style != null && style.getType() == 0) {
	        		    para.setStyle(strudId);
	        	    }
		    }
	    }

	    // Kinsoku
	    kinsoku = src.get_kinsoku();
	    if(kinsoku != null ) {

		   if(kinsoku.booleanValue()) {
	            para.setKinsoku(true);
	        } else {
	            para.setKinsoku(false);
	        }
	    }

	    // word Wrap
	    wordWrap = src.get_wordWrap();
	    if(wordWrap != null ) {

	        if(wordWrap.booleanValue()) {
	            para.setWordWrap(true);

	        } else {
	     	    para.setWordWrap(false);
	        }
	    }


	    // overflowPunct
	    overflowPunct = src.get_overflowPunct();
	    if(overflowPunct != null ) {

	        if(overflowPunct.booleanValue()) {
	            para.setOverflowPunct(true);
	        } else {
	            para.setOverflowPunct(false);
	        }
	    }


	    // topLinePunct
	    topLinePunct = src.get_topLinePunct();
	    if(topLinePunct != null ) {

	        if(topLinePunct.booleanValue()) {
	            para.setTopLinePunct(true);
	        } else {
	            para.setTopLinePunct(false);
	        }
	    }

	    // AutoSpaceDE
	    autoSpaceDE = src.get_autoSpaceDE();
	    if(autoSpaceDE != null ) {

	        if(autoSpaceDE.booleanValue()) {
	            para.setAutoSpaceDE(true);
		    } else {
		        para.setAutoSpaceDE(false);
		    }
		}

	    // AutoSpaceDN
	    autoSpaceDN = src.get_autoSpaceDN();
	    if(autoSpaceDN != null ) {

	        if(autoSpaceDN.booleanValue()) {
	            para.setAutoSpaceDN(true);
		    } else {
		        para.setAutoSpaceDN(false);
		    }
		}

		// TextAlignment
	    textAlignment = src.get_textAlignment();
	    if(textAlignment != null) {

	    	// Only values 0 to 4 are stored. Anything else asserts in debug builds and is
	    	// otherwise ignored.
	    	switch(textAlignment.intValue()) {
			case 0:
		    case 1:
			case 2:
			case 3:
		    case 4:
		    {
		        para.setTextAlign(textAlignment.intValue());
		    }
		    break;
		    default:
		    	if (Debug.DEBUG) Debug.ASSERT(false, true); // Not implemented
		    	break;
		    }
	    }

	    if(src.get_tabs() != null) {

	        HTabVector tabs = src.get_tabs();

	        Tabs _tabs = new Tabs();

	        for(W_tab kTabs : tabs) {

	        	Tab _tab = new Tab();

	            // -1 means no alignment was given, and the tab keeps its default.
	            if(kTabs.get_val() != -1) {

	            	switch(kTabs.get_val()) {
	            	case 0:
	            	    _tab.setAlignment(0);
	            	    break;
	            	case 1:
	            		_tab.setAlignment(1);
	            		break;
	            	case 2:
	            		_tab.setAlignment(2);
	            		break;
	            	case 3:
	            		_tab.setAlignment(3);
	            		break;
	            	case 4:
	            		_tab.setAlignment(4);
	            		break;
	            	case 5:
	            		_tab.setAlignment(5);
	            		break;
	            	case 6:
	            		_tab.setAlignment(6);
	            		break;
	            	default:
	            		if (Debug.DEBUG) Debug.ASSERT(false, "Invalid tab align Value=" + kTabs.get_val());
	            		break;
	            	}

	            }

	            // value 6 is a cleared tab, which carries no leader
	            if(kTabs.get_leader() != -1 && kTabs.get_val() != 6) {

		     	   switch (kTabs.get_leader()) {
		     	   	   case 0:
		     	   		    _tab.setLeader(0);
		     	   		    break;
		     	   	   case 1:
		     	   		   _tab.setLeader(1);
		     	   		   break;
		     	   	   case 2:
		     	   		   _tab.setLeader(2);
		     	   		   break;
		     	   	   case 3:
		     	   		   _tab.setLeader(3);
		     	   		   break;
		     	   	   // Leader codes pass through unchanged except 4, which maps to 6. The switch
		     	   	   // is not an identity, so it must not be collapsed into a single
		     	   	   // setLeader(kTabs.get_leader()).
		     	   	   case 4:
		     	   		   _tab.setLeader(6);
		     	   		   break;
		     	   	   case 5:
		     	   		   _tab.setLeader(5);
		     	   		   break;
		     	   	   default:
		     	   		   if (Debug.DEBUG) Debug.ASSERT(false, "Invalid tab leader Value=" + kTabs.get_leader());
		     	   		   break;
		     	   }
	            }

	            // A negative position leaves the tab's position unset.
	            if(kTabs.get_pos() >= 0) {
	                _tab.setPosition(kTabs.get_pos());
	            }

	            _tabs.addTab(_tab);
	        }

	        // A tabs element with neither regular nor cleared tabs leaves the tabs property
	        // undefined.
	        if(_tabs.getTabCount()  > 0 || _tabs.getClearTabCount() > 0) {
	        	para.setTabs(_tabs);
	        }
	    }


	     // keepNext
	    keepNext = src.get_keepNext();
	    if(keepNext != null) {

	        if(keepNext.booleanValue()) {
	            para.setKeepNext(true);
	        } else {
	            para.setKeepNext(false);
	        }
	    }

	    // keepLines
	    keepLines = src.get_keepLines();
	    if(keepLines != null) {

	        if(keepLines.booleanValue()) {
	            para.setKeepLines(true);
	        } else {
	            para.setKeepLines(false);
	        }
	    }

	    // pageBreakBefore
	    pageBreakBefore = src.get_pageBreakBefore();
	    if(pageBreakBefore != null) {

	        if(pageBreakBefore.booleanValue()) {
	            para.setPageBreakBefore(true);
	        } else {
	            para.setPageBreakBefore(false);
	        }
	    }

	    Boolean widowControl = src.get_widowControl();
	    if (widowControl != null) {
    		if (widowControl.booleanValue()) {
    			para.setWidowControl(true);
            } else {
            	para.setWidowControl(false);
            }
	    }

	    Boolean suppressLineNumbers = src.get_supressLineNumbers();
	    if (suppressLineNumbers != null) {
    		if(suppressLineNumbers.booleanValue()) {
                para.setSuppressLineNumbers(true);
            } else {
        		para.setSuppressLineNumbers(false);
            }
	    }

	    Boolean suppressAutoHyphens = src.get_suppressAutoHyphens();
        if (suppressAutoHyphens != null) {
        	if(suppressAutoHyphens.booleanValue()) {
                para.setSuppressAutoHyphens(true);
            } else {
                para.setSuppressAutoHyphens(false);
            }
        }

	    // This guard only skips work, since each value below is null-checked again.
	    boolean lineSpacingExist = ((src.get_before()!=null)||
	    			(src.get_after()!=null)||
	    			(src.get_before_autospacing()!=null)||
	    			(src.get_after_autospacing()!=null)||
	    			(src.get_line()!=null) ||
	    			(src.get_spacing_line_rule() != null)) ? true:false;

	    if(lineSpacingExist) {

	    	val = src.get_before();
		    if(val != null) {

		    	// Unit 0 is stored as is and unit 2 is converted. Any other unit is dropped.
		    	if(val.unit == 0) {
		    	     para.setSpacingBefore(val.value);
		    	} else if(val.unit == 2) {
					para.setSpacingBefore(getIndentCharValue(val.value));
		    	}
			}

		    val = src.get_after();
		    if(val != null ) {

		    	if(val.unit == 0) {
		    	    para.setSpacingAfter(val.value);
		    	} else if(val.unit == 2) {
		    		para.setSpacingAfterLines(getIndentCharValue(val.value));
		    	}
			}

		    Boolean beforeAutoSpacing = src.get_before_autospacing();
            if(beforeAutoSpacing != null) {

                if(beforeAutoSpacing.booleanValue()) {
                    para.setBeforeAutoSpacing(true);
                } else {
                    para.setBeforeAutoSpacing(false);
                }
            }

            Boolean afterAutoSpacing = src.get_after_autospacing();
            if(afterAutoSpacing != null) {

                if(afterAutoSpacing.booleanValue()) {
                    para.setAfterAutoSpacing(true);
                } else {
                    para.setAfterAutoSpacing(false);
                }
            }

			W_pPr.CLineSpacing lineSpacing = src.get_line();
			if(lineSpacing != null) {

			    // get line spacing
				para.setSpacingLine(lineSpacing.line);

				// Only rules 0 to 2 are stored. Others assert in debug builds and leave the rule
				// undefined.
				switch(lineSpacing.rule) {
					 case 0:
					 case 1:
					 case 2:
					 {
						 para.setLineRule(lineSpacing.rule);
					 }
					 break;
					 default: if (Debug.DEBUG) Debug.ASSERT(false, "invalid value - pPr line spacing", false);
				}
			}
	     }

	    // contextualSpacing
	    contextualSpacing = src.get_contextualSpacing();
	    if(contextualSpacing != null) {

	        if(contextualSpacing.booleanValue()) {
	            para.setContextualSpacing(true);
	        } else {
	            para.setContextualSpacing(false);
	        }
	    }

	    // adjustRightInd
	    adjustRightInd = src.get_adjustRightInd();
	    if(adjustRightInd != null) {

	        if(adjustRightInd.booleanValue()) {
	            para.setAdjustRightInd(true);
	        } else {
	           para.setAdjustRightInd(false);
	        }
	    }

	    // snapToGrid
	    snapToGrid = src.get_snapToGrid();
	    if(snapToGrid != null) {

	        if(snapToGrid.booleanValue()) {
	            para.setSnapToGrid(true);
	        } else {
	           para.setSnapToGrid(false);
	        }
	    }

	    // suppressOverlap

	    suppressOverlap = src.get_suppressOverlap();
	    if(suppressOverlap != null) {

	        if(suppressOverlap.booleanValue()) {
	            para.setSuppressOverlap(true);
	        } else {
	           para.setSuppressOverlap(false);
	        }
	    }

	    // jc
	    jc = src.get_jc();
	    if(jc != null) {
    		// Unlike textAlignment, jc is stored without a range check.
    		para.setAlign(jc.intValue());
	    }

	    // textDirection이 사용하지 않음.
	    src.get_textDirection();


	    Integer outlineLvl = src.get_outlineLvl();
	    if (outlineLvl != null) {
	    	// Outline levels outside 0 to 9 are ignored.
	    	if (outlineLvl >= 0 && outlineLvl < 10)
	    	{
	    	    para.setOutlineLvl(outlineLvl);
	    	}
	    }

	    // w:cnfStyle
	    String cnfStyle = src.get_cnfStyle();
	    if (cnfStyle != null) {
	        para.setCnfStyle(cnfStyle);
	    }

	    // w:bidi
	    Boolean bidi = src.get_bidi();
	    if (bidi != null) {
	    	para.setBidi(bidi.booleanValue());
	    }

	    // <framePr>
	    W_framePr framePr = src.get_framePr();
	    if(framePr != null) {

	    	FrameProperties frame = new FrameProperties();

	    	Integer dropCap = framePr.get_drop_cap();
	        if(dropCap != null) {
	        	frame.setDropCap(dropCap.intValue());
	        }

	        Integer lines = framePr.get_lines();
	        if(lines != null) {
	        	frame.setLines(lines.intValue());
	        }

	        Integer w = framePr.get_w();
	        if(w != null) {
	        	frame.setW(w.intValue());
	        }

	        Integer h = framePr.get_h();
	        if(h != null) {
	        	frame.setH(h.intValue());
	        }

	        Integer vspace = framePr.get_vspace();
	        if(vspace != null) {
	        	frame.setVSpace(vspace.intValue());
	        }

	        Integer hspace = framePr.get_hspace();
	        if(hspace != null) {
	        	frame.setHSpace(hspace.intValue());
	        }

	        Integer wrap = framePr.get_wrap();
	        if(wrap != null) {
	        	frame.setWrap(wrap.intValue());
	        }

	        Integer vanchor = framePr.get_vanchor();
	        if(vanchor != null) {
	        	frame.setVanchor(vanchor.intValue());
	        }

	        Integer hanchor = framePr.get_hanchor();
	        if(hanchor != null) {
	        	frame.setHanchor(hanchor.intValue());
	        }

	        Integer x = framePr.get_x();
	        if(x != null) {
	        	frame.setX(x.intValue());
	        }

	        Integer x_align = framePr.get_x_align();
	        if(x_align != null) {
	        	frame.setXAlign(x_align.intValue());
	        }

	        Integer y = framePr.get_y();
	        if(y != null) {
	        	frame.setY(y.intValue());
	        }

	        Integer y_align = framePr.get_y_align();
	        if( y_align != null) {
	        	frame.setYAlign(y_align.intValue());
	        }

	        Integer h_rule = framePr.get_h_rule();
	        if (h_rule != null) {
	        	frame.setHRule(h_rule.intValue());
	        }

	        Boolean anchor_lock = framePr.get_anchor_lock();
	        if(anchor_lock != null) {
	        	frame.setAnchorLock(anchor_lock.booleanValue());
	        }

	        para.setFrameProperties(frame);
	    }


	    // <shd>
	    W_shd shd = src.get_shd();
        if(shd != null) {
        	para.setShdade(createShd(shd));
        }

        // <pBdr>
        W_pBdr pBdr = src.get_pBdr();
        if(pBdr != null) {
              ParaBorder wmBdr = new ParaBorder();

                  BorderSide topBdr = pBdr.getTopBorder();
                  if(topBdr != null) {
                     // Side indices are top 0, left 1, bottom 2, right 3. The order of the calls
                     // does not matter, only the index passed.
                     wmBdr.addBorder(0, createBorder(topBdr));
                  }

                  BorderSide bottomBdr = pBdr.getBottomBorder();
                  if(bottomBdr != null) {
                      wmBdr.addBorder(2, createBorder(bottomBdr));
                  }

                  BorderSide leftBdr = pBdr.getLeftBorder();
                  if(leftBdr != null) {
                     wmBdr.addBorder(1, createBorder(leftBdr));
                  }

                  BorderSide rightBdr = pBdr.getRightBorder();
                  if(rightBdr != null) {
                      wmBdr.addBorder(3, createBorder(rightBdr));
                  }

            para.setBorder(wmBdr);
        }

	    //rPr
	    W_rPr rPr = src.get_rPr();
	    if(rPr != null) {

	    	RunProperties paraMarkProperties = createRunPr(wordDocument, wmDoc, rPr, storyElement, forUndo);
	    	// The paragraph stores whatever the pool returns for the mark's run properties, not
	    	// the freshly built object.
	    	para.setRunProperties(wmDoc.getPropertiesPool().addRunProperties(paraMarkProperties));
	    }

	    // <listPr>
        listPr = src.get_listPr();
		if(listPr != null) {

			int ilfo = listPr.get_ilfo();
			int ilvl = listPr.get_ilvl();

			// <ilfo> = -1 && <ilvl> = -1
			if(!(ilfo == -1 && ilvl == -1)) {

				ListProperties listPorperties = new ListProperties();
				int _val = 0;

				// When ilfo is -1 but ilvl is set, ilvl, text and font are not copied. Only an
				// annotation can then make the list properties non-empty.
				if((_val = listPr.get_ilfo()) != -1) {

					listPorperties.setIlfo(_val); // ilfo

					if((_val = listPr.get_ilvl()) != -1) {
						listPorperties.setIlvl(_val); // ilvl
					} else {
						// A list with an ilfo but no ilvl gets level 0.
						listPorperties.setIlvl(0); // set the default ilvl - 0
					}

					String _t = listPr.get_t();
					if(_t != null) {
						listPorperties.setText(_t); // t
					}

					String _font = listPr.get_font();
					if(_font != null) {
						listPorperties.setFont(_font); // font
					}
				}

				AML_annotation annotation = listPr.getAnnotation();
				if(annotation != null) {
					listPorperties.setAnnotationProperties(createAnnotationProperties(wordDocument, annotation, listPorperties, storyElement, wmDoc, paraEndSectPr, forUndo));
				}

				// List properties that end up empty are not attached, so the paragraph has no list
				// entry at all.
				if(!listPorperties.isEmpty()) {
					para.setListPr(listPorperties);
				}
			}
		}


        //**********************************************************
        // 여기서 부터 indent.

	    // <left>, <right>, <first_line>
	    boolean indentExist = ((src.get_left()!=null)||(src.get_right()!=null)||(src.get_first_line()!=null))?true:false;
	    // This block also runs when the list has ilfo 0 and no indent attribute, so the page-width
	    // checks below still apply.
	    if(indentExist ||    // Indent가 있거나
	      (listPr != null && listPr.get_ilfo() == 0)) // indent가 없어도 list가 있을 경우 기본 indent를 적용.
	    {

		    val = src.get_left();

		    if(val != null) {

		    	if(val.unit == 0) {
		    		para.setLeft(val.value);
		    	} else if(val.unit == 1 && (src.get_listPr() == null || val.value != 0)) {
		    		para.setLeft(getIndentCharValue(val.value));
		    	}
			}

		    W_pPr.CUnitValue rightVal = src.get_right();
		    if(rightVal != null) {

		    	if(rightVal.unit == 0) {
		    		para.setRight(rightVal.value);
		    	} else if(rightVal.unit == 1) {
		    		para.setRight(getIndentCharValue(rightVal.value));
		    	}
		    }

		    W_pPr.CUnitValue firstLineVal = src.get_first_line();
		    if(firstLineVal != null) {

		    	if(firstLineVal.unit == 1) {
		    		para.setFirstLine(getIndentCharValue(firstLineVal.value));

		            // in case firstLine indent is negative value.
		            if (firstLineVal.value < 0 && para.isDefined(8) && val.unit == 1) {
		            	para.setLeft(getIndentCharValue(val.value + firstLineVal.value * -1));
		            }
		        } else if(firstLineVal.unit == 0) {
		    		para.setFirstLine(firstLineVal.value);

		            // in case firstLine indent is negative value.
		            if (firstLineVal.value < 0 && para.isDefined(8) && val.unit == 1) {
		            	para.setLeft(getIndentCharValue(val.value) + firstLineVal.value * -1);
		            }
		        }
	        }

		    // drop indents that fall outside the section's page width
		    if(storyElement!= null && storyElement.getTag().name.equals(XML.Tag.wx_sect.name))
		    {
		    	// Section defaults apply when the pool has no section properties for this
		    	// element's attributes.
		    	int width = SectionProperties.getDefaultInt(11);
		    	int left = SectionProperties.getDefaultInt(16);
		    	int right = SectionProperties.getDefaultInt(18);
		    	SectionProperties props = wmDoc.getPropertiesPool().getSectionProperties(storyElement.getAttributes());
		    	if(props!=null)
		    	{
		    		width = props.getWidth();
		    		left = props.getPgMarginLeft();
		    		right = props.getPgMarginRight();
		    	}
		    	// Each indent is dropped when its absolute value overruns the page width plus the
		    	// left margin. With width 12240, margin 1440 and left -14000: 12240 - 14000 + 1440
		    	// = -320, so left is removed.
		    	if(width - Math.abs(para.getLeft())+ left <0)
		    	{
		    		para.remove(8);
		    	}
		    	if(right + (width - Math.abs(para.getRight())) <0)
		    	{
		    		para.remove(9);
		    	}
		    	if(width - Math.abs(para.getFirstLine())+ left <0)
		    	{
		    		para.remove(12);
		    	}
		    }
	    }


		// annotation
	    AML_annotation annotation = src.get_annotation();
	    if(annotation != null) {
	    	// The paragraph-level annotation is applied onto para itself, and the return value is
	    	// not used.
	    	createAnnotationProperties(wordDocument, annotation, para, storyElement, wmDoc, paraEndSectPr, forUndo);
	    }

	/// sectPr
       SectionProperties sectProps;
       sectProps = null;

       // A paragraph that ends a section builds the section properties and pools them. It stores
       // them on storyElement, then closes the story's content root. storyElement must be non-null
       // whenever paraEndSectPr is given.
       if(paraEndSectPr != null) {

    	   sectProps = createSectionPr(wordDocument, paraEndSectPr, storyElement, forUndo);
    	   storyElement.setAttributes(wmDoc.getPropertiesPool().addSectionProperties(sectProps));
          storyElement.getStory().closeContentRootElement();

       }

        return para;
    }
}
