package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.write.constant.IAlign;
import com.tf.write.constant.IAnchor;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.IFrameValue;
import com.tf.write.constant.IHeightRule;
import com.tf.write.constant.IJc;
import com.tf.write.constant.IParaLineSpacingValue;
import com.tf.write.constant.ITabValue;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {

    protected Document doc;
    protected XmlPullParser parser;

    /**
     * Reads the paragraph Properties. and applys it to the {@link Document#getPropertiesPool()}.
     * @param paraEle : the paragraph {@link Story.Element}
     * @return the id of the paragraph properties added to the pool
     * @throws IOException
     * @throws XmlPullParserException
     *
     */
    private int read_pPr(Story.Element paraEle) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        String ns = null, name = null;

        ParagraphProperties pPr = new ParagraphProperties();

        while( nextAndCheck$47f3fd0f(depth) ) {
            ns = parser.getNamespace();
            name = parser.getName();

            // Style names are mapped to an id. When the mapping yields -1, no style is set.
            if( XML.Tag.w_pStyle.equals(ns, name) ) {
                //paragraph Style
                int val = getStyleMappingID(0, getAttributeValue(XML.Attr.w_val), false);
                if( -1 != val )
                    pPr.setStyle(val);

                close();
            } else if( XML.Tag.w_rPr.equals(ns, name) ) {
                //run Properties
                pPr.setRunProperties( read_rPr(false) );

            } else if ( XML.Tag.w_sectPr.equals(ns,name) &&  paraEle != null ) {
                //section Properties
                final int sectPr = read_sectPr();

                paraEle.setAttributes(sectPr);
                paraEle.getStory().closeContentRootElement();
            } else if( XML.Tag.w_jc.equals(ns, name) ) {
                //alignment
                String jc = getAttributeValue(XML.Attr.w_val);

                if( jc != null ) {
                    // Alignment names that are not in IJc.JC_NAME are ignored, leaving alignment
                    // unset.
                    final int alignIndex = getIndex(IJc.JC_NAME, jc);
                    if (alignIndex >= 0) {
                        pPr.setAlign(alignIndex);
                    }
                }

                close();
            } else if( XML.Tag.w_listPr.equals(ns, name ) ) {
                //list Properties
                ListProperties listProp = read_listPr();
                // An empty list block is not attached, so the paragraph carries no list
                // properties.
                if ( !(listProp.isEmpty()) )
                    pPr.setListPr(listProp);
                close();
            } else if( XML.Tag.w_framePr.equals(ns, name) ) {
                //frame Properties
                FrameProperties fPr = new FrameProperties();

                //drop cap
                String dropCap = getAttributeValue(XML.Attr.w_drop_cap);
                if( dropCap != null ) {
                    // The matched position in DROP_CAP_NAMES becomes the stored value. An unknown
                    // name leaves dropCap unset.
                    for(int i = 0, iend = IFrameValue.DROP_CAP_NAMES.length; i < iend; i++ ) {
                        if( IFrameValue.DROP_CAP_NAMES[i].equals(dropCap) ) {
                            fPr.setDropCap(i);
                            break;
                        }
                    }
                }
                //lines w:lines
                if( parseInteger(XML.Attr.w_lines) != -1 ) {
                    fPr.setLines(parseInteger(XML.Attr.w_lines));
                }
                //w:w
                if( parseInteger(XML.Attr.w_w) != -1 ) {
                    fPr.setW(parseInteger(XML.Attr.w_w));
                }
                //w:h
                if( parseInteger(XML.Attr.w_h) != -1 ) {
                    fPr.setH(parseInteger(XML.Attr.w_h));
                }
                //w:vspace
                if( parseInteger(XML.Attr.w_vspace) != -1 ) {
                    fPr.setVSpace(parseInteger(XML.Attr.w_vspace));
                }
                //w:hspace
                if( parseInteger(XML.Attr.w_hspace) != -1 ) {
                    fPr.setHSpace(parseInteger(XML.Attr.w_hspace));
                }
                //w:wrap
                if ( getAttributeValue(XML.Attr.w_wrap) != null ) {
                    String wrap = getAttributeValue(XML.Attr.w_wrap);
                    for(int i = 0, iend = IFrameValue.WARP_STR.length; i < iend; i++ ) {
                        if( IFrameValue.WARP_STR[i].equals(wrap) ) {
                            fPr.setWrap(i);
                            break;
                        }
                    }
                }
                //w:hanchor
                if( getAttributeValue(XML.Attr.w_hanchor) != null ) {
                    String hAnchor = getAttributeValue(XML.Attr.w_hanchor);
                    for( int i = 0, iend = IAnchor.ANCHOR_NAME.length; i < iend; i++ ) {
                        if( IAnchor.ANCHOR_NAME[i].equals(hAnchor) ) {
                            fPr.setHanchor(i);
                            break;
                        }
                    }
                }
                //w:vanchor
                if( getAttributeValue(XML.Attr.w_vanchor) != null ) {
                    String vAnchor = getAttributeValue(XML.Attr.w_vanchor);
                    for( int i = 0, iend = IAnchor.ANCHOR_NAME.length; i < iend; i++ ) {
                        if( IAnchor.ANCHOR_NAME[i].equals(vAnchor) ) {
                            fPr.setVanchor(i);
                            break;
                        }
                    }
                }
                //w:x
                if( parseInteger(XML.Attr.w_x) != -1 ) {
                    fPr.setX(parseInteger(XML.Attr.w_x));
                }
                //w:xAlign
                if( getAttributeValue(XML.Attr.w_x_align) != null ) {
                    String xAlign = getAttributeValue(XML.Attr.w_x_align);

                    for(int i = 0, iend = IAlign.X_ALIGN_NAME.length; i < iend; i++ ) {
                        if( IAlign.X_ALIGN_NAME[i].equals(xAlign) ) {
                            fPr.setXAlign(i);
                            break;
                        }
                    }
                }
                //w:y
                if( parseInteger(XML.Attr.w_y) != -1 ) {
                    fPr.setY(parseInteger(XML.Attr.w_y));
                }
                //w:y_align
                if( getAttributeValue(XML.Attr.w_y_align) != null ) {
                    String yAlign = getAttributeValue(XML.Attr.w_y_align);

                    for( int i = 0, iend = IAlign.Y_ALIGN_NAME.length; i < iend; i++ ) {
                        if( IAlign.Y_ALIGN_NAME[i].equals(yAlign) ) {
                            fPr.setYAlign(i);
                            break;
                        }
                    }
                }
                // w:h_rule
                if( getAttributeValue(XML.Attr.w_h_rule) != null ) {
                    // An unknown height-rule name still sets a rule, index 2, whereas the other
                    // frame enumerations leave the value unset when nothing matches.
                    final int DEFAULT = 2;
                    String hRule = getAttributeValue(XML.Attr.w_h_rule);

                    boolean isSet = false;
                    // The attribute text is matched against the name table by index, so the table
                    // order must stay aligned with the stored codes.
                    for( int i = 0, iend = IHeightRule.H_RULE_NAME.length; i < iend; i++ ) {
                        if( IHeightRule.H_RULE_NAME[i].equals(hRule) ) {
                            fPr.setHRule(i);
                            isSet = true;
                            break;
                        }
                    }
                    if( !isSet )
                        fPr.setHRule(DEFAULT);
                }
                //w:anchor_lock
                if( parseOnOffType(XML.Attr.w_anchor_lock, false) ) {
                    fPr.setAnchorLock(true);
                }
                pPr.setFrameProperties(fPr);

                close();
            } else if( XML.Tag.w_snapToGrid.equals(ns, name) ) {
                //doc grid align
                pPr.setSnapToGrid(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_pBdr.equals(ns, name) ) {
                //border
                int _depth = parser.getDepth();
                ParaBorder pBdr = new ParaBorder();

                while( nextAndCheck$47f3fd0f(_depth)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if( XML.Tag.w_top.equals(ns, name ) ) {
                        pBdr.addBorder(0, read_bdr());
                    } else if( XML.Tag.w_left.equals(ns, name) ) {
                        pBdr.addBorder(1, read_bdr());
                    } else if( XML.Tag.w_bottom.equals(ns, name) ) {
                        pBdr.addBorder(2, read_bdr());
                    } else if( XML.Tag.w_right.equals(ns, name) ) {
                        pBdr.addBorder(3, read_bdr());
                    }

                    close();
                }
                pPr.setBorder(pBdr);

                close();
            } else if( XML.Tag.w_shd.equals(ns, name) ) {
                //shading
                pPr.setShdade(read_shd());

                close();
            } else if( XML.Tag.w_adjustRightInd.equals(ns, name) ) {
                //adjust right indent
                pPr.setAdjustRightInd(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_kinsoku.equals(ns, name) ) {
                //kinsoku
                pPr.setKinsoku(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_overflowPunct.equals(ns, name) ) {
                //overflow punctuation
                pPr.setOverflowPunct( parseOnOffType(XML.Attr.w_val, false) );
                close();
            } else if( XML.Tag.w_topLinePunct.equals(ns, name) ) {
                //top line punctuation
                pPr.setTopLinePunct( parseOnOffType(XML.Attr.w_val, false) );
                close();
            } else if( XML.Tag.w_bidi.equals(ns, name) ) {
                //bidirectional
                pPr.setBidi(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if( XML.Tag.w_ind.equals(ns, name) ) {
                //indent
                if(parseInteger(XML.Attr.w_left) != -1) {
                    pPr.setLeft(parseInteger(XML.Attr.w_left));
                }
                // The character-based value is applied after the plain one, so it wins when both
                // are present.
                if( parseInteger(XML.Attr.w_left_chars) != -1 ) {
                    pPr.setLeft( getIndentCharValue(parseInteger(XML.Attr.w_left_chars)) );
                }

                if( parseInteger(XML.Attr.w_right) != -1 ) {
                    pPr.setRight(parseInteger(XML.Attr.w_right));
                }
                if( parseInteger(XML.Attr.w_right_chars) != -1 ) {
                    pPr.setRight( getIndentCharValue(parseInteger(XML.Attr.w_right_chars)) );
                }

                if( parseInteger(XML.Attr.w_first_line) != -1 ) {
                    pPr.setFirstLine(parseInteger(XML.Attr.w_first_line));
                }
                // The raw char count is stored as well, and the first line is then overwritten
                // with the converted value.
                if( parseInteger(XML.Attr.w_first_line_chars) != -1 ) {
                    pPr.setFirstLineChars(parseInteger(XML.Attr.w_first_line_chars));
                    pPr.setFirstLine( getIndentCharValue(parseInteger(XML.Attr.w_first_line_chars)) );
                }

                // A hanging indent is stored as a negative first-line value. It is read after
                // firstLine and firstLineChars, so it replaces them, and hangingChars in turn
                // replaces it.
                if( parseInteger(XML.Attr.w_hanging) != -1 ) {
                    pPr.setFirstLine( -parseInteger(XML.Attr.w_hanging) );
                }
                if( parseInteger(XML.Attr.w_hanging_chars) != -1 ) {
                    pPr.setFirstLine( -getIndentCharValue(parseInteger(XML.Attr.w_hanging_chars)) );
                }

                // The bounds check needs the section of this paragraph. When no paragraph element
                // is given, the indents are kept as read.
                if(paraEle != null){
                    final SectionProperties sectionProperties = doc.getPropertiesPool().getSectionProperties(paraEle.getAttributes());
                    // When the pool has no section for these attributes, the SectionProperties
                    // defaults are used, so the check always runs against some width and margins.
                    int width = SectionProperties.getDefaultInt(11);
                    int margin = SectionProperties.getDefaultInt(16);
                    int marginRight = SectionProperties.getDefaultInt(18);

                    if(sectionProperties != null){
                        width = sectionProperties.getWidth();
                        margin = sectionProperties.getPgMarginLeft();
                        marginRight = sectionProperties.getPgMarginRight();
                    }

                    // An indent whose magnitude exceeds the page width plus the margin on that
                    // side is dropped, not clamped. With width 12000 and margin 1800, a left
                    // indent of -14000 gives 12000 - 14000 + 1800 = -200, so the left indent is
                    // removed.
                    if(width - Math.abs(pPr.getLeft()) + margin < 0)
                        pPr.remove(8);

                    // The right indent is compared with the right margin, while the left and
                    // first-line checks below use the left margin.
                    if(width - Math.abs(pPr.getRight()) + marginRight < 0)
                        pPr.remove(9);

                    // The first-line value may be negative after hanging was applied, so its
                    // absolute value is checked.
                    if(width - Math.abs(pPr.getFirstLine()) + margin < 0)
                        pPr.remove(12);
                }

                close();
            } else if(XML.Tag.w_spacing.equals(ns, name)) {
                // The value -1 from parseInteger means the attribute is absent, so no spacing of
                // exactly -1 can be stored.
                int space;
                //spacing before
                space = parseInteger(XML.Attr.w_before);
                if( space != -1 ) {
                    pPr.setSpacingBefore(space);
                }
                //space chars before
                space = parseInteger(XML.Attr.w_before_lines);
                if( space != -1 ) {
                    pPr.setSpacingBefore(getIndentCharValue( space ));
                }
                //spacing after
                space = parseInteger(XML.Attr.w_after);
                if( space != -1 ) {
                    pPr.setSpacingAfter(space);
                }
                //spacing chars after
                space = parseInteger(XML.Attr.w_after_lines);
                if( space != -1 ) {
                    pPr.setSpacingAfter(getIndentCharValue(space));
                }
                //spacing beforeAutospacing
                if( parseOnOffType(XML.Attr.w_before_autospacing, false) ) {
                    pPr.setBeforeAutoSpacing(true);
                }
                //spacing afterAutoSpacing
                if( parseOnOffType(XML.Attr.w_after_autospacing, false) ) {
                    pPr.setAfterAutoSpacing(true);
                }
                //spacing lineSpacing
                space = parseInteger(XML.Attr.w_lines);
                if( space != -1 ) {
                    pPr.setSpacingLine(space);
                }
                //spacing lineRule
                String lineRule = getAttributeValue(XML.Attr.w_lines_rule);
                if( lineRule != null ) {
                    for(int i = 0, iend = IParaLineSpacingValue.LINE_RULE_NAMES.length; i < iend; i++ ) {
                        if( lineRule.equals(IParaLineSpacingValue.LINE_RULE_NAMES[i]) ) {
                            pPr.setLineRule(i);
                            break;
                        }
                    }
                }

                close();
            } else if( XML.Tag.w_contextualSpacing.equals(ns, name) ) {
                //contexutal Spacing
                pPr.setContextualSpacing( parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_widowControl.equals(ns, name) ) {
                //widow control
                pPr.setWidowControl(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_autoSpaceDE.equals(ns, name) ) {
                //auto spacing DE
                pPr.setAutoSpaceDE(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_autoSpaceDN.equals(ns, name) ) {
                //auto spacing DN
                pPr.setAutoSpaceDN(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_keepLines.equals(ns, name) ) {
                //keep lines
                pPr.setKeepLines(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_keepLines.equals(ns, name) ) {
                //keep lines
                pPr.setKeepLines(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_keepNext.equals(ns, name) ) {
                //keep next
                pPr.setKeepNext(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_pageBreakBefore.equals(ns, name) ) {
                //page break before
                pPr.setPageBreakBefore(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_suppressAutoHyphens.equals(ns, name) ) {
                pPr.setSuppressAutoHyphens(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_suppressLineNumbers.equals(ns, name) ) {
                //suppress line numbers
                pPr.setSuppressLineNumbers(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_suppressOverlap.equals(ns, name) ) {
                //suppress overlap
                pPr.setSuppressOverlap(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_wordWrap.equals(ns, name) ) {
                //word wrap
                pPr.setWordWrap(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_outlineLvl.equals(ns, name) ) {
                //outline level
                int outlineLvl = parseInteger(XML.Attr.w_val);

                // The level is parsed again for the setter, and -1 is treated as absent.
                if( outlineLvl != -1 ) {
                    pPr.setOutlineLvl( parseInteger(XML.Attr.w_val) );
                }
                close();
            } else if( XML.Tag.w_tabs.equals(ns,name) ) {
                //tabs
                Tabs tabs = new Tabs();
                // The tab entries are read inside the w:tabs depth. Children other than w:tab are
                // skipped entirely.
                int _depth = parser.getDepth();

                while( nextAndCheck$47f3fd0f(_depth)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if( XML.Tag.w_tab.equals(ns,name) ) {
                        Tab tab = new Tab();

                        if( isAttributeDefined(XML.Attr.w_val)) {
                            /* align			 */
                            final String val = getAttributeValue(XML.Attr.w_val);

                            if( val != null ) {
                                // Alignment codes 0 to 6 follow this name order. An unknown value
                                // leaves the Tab default and is only logged.
                                if (val.equals("left"))
                                    tab.setAlignment(0);
                                else if (val.equals("center"))
                                    tab.setAlignment(1);
                                else if (val.equals("right"))
                                    tab.setAlignment(2);
                                else if (val.equals("decimal"))
                                    tab.setAlignment(3);
                                else if (val.equals("bar"))
                                    tab.setAlignment(4);
                                else if (val.equals("list"))
                                    tab.setAlignment(5);
                                else if (val.equals("clear"))
                                    tab.setAlignment(6);
                                else
                                    TFLog.debug(TFLog.Category.WRITE, "이상한 tab align 값이 들어온다");
                            }

                        }
                        /* leader, not read for cleared tabs */
                        if( tab.getAlignment() != 6 && isAttributeDefined(XML.Attr.w_leader) ) {
                            final String val = getAttributeValue(XML.Attr.w_leader);

                            for( int i = 0; i < ITabValue.LEAD_STR.length; i++ ) {
                                if( ITabValue.LEAD_STR[i].equals(val) ) {
                                    tab.setLeader(i);
                                    break;
                                }
                            }
                        }

                        /* position	 */
                        if( parseInteger(XML.Attr.w_pos) != -1 )
                            tab.setPosition( parseInteger(XML.Attr.w_pos) );

                        // Every w:tab is added, even one without a position or alignment.
                        tabs.addTab(tab);
                        close();
                    } else {
                        skip(null,null);
                    }
                }
                pPr.setTabs(tabs);

                close();
            } else if(XML.Tag.w_cnfStyle.equals(ns,name)){
                pPr.setCnfStyle(getAttributeValue(XML.Attr.w_val));

                close();
            } else if( XML.Tag.aml_annotation.equals(ns,name)) {
                read_aml_annotation( pPr );
            } else {
                skip(ns,name);
            }
        }

        // All collected properties go into the shared pool, and the caller receives only the pool
        // id. An empty pPr is still added.
        return doc.getPropertiesPool().addParagraphProperties(pPr);
    }

    /**
     * Converts a character or line count value into the stored indent value.
     */
    private static int getIndentCharValue(int val) {
        // Doubles the count. The integer multiply comes before the divide, so 150 gives 150 * 200
        // / 100 = 300, and odd values lose nothing. A very large count can overflow int before the
        // divide.
        return val * 200/100;
    }

    /**
     * Reads the paragraph list properties.
     *
     * @return the list properties read
     * @throws IOException
     * @throws XmlPullParserException
     */
    public ListProperties read_listPr() throws IOException, XmlPullParserException {

        int                  depth        = parser.getDepth();
        ListProperties       pProperties  = new ListProperties();
        String               ns           = null;
        String               name         = null;

        while( nextAndCheck$47f3fd0f(depth) ) {
            ns   = parser.getNamespace();
            name = parser.getName();

            /* list indent level 	 */
            if (XML.Tag.w_ilvl.equals(ns, name)) {

                // Integer.valueOf throws NumberFormatException when w:val is missing or not
                // numeric, which aborts the read. Unlike read_pPr, this has no -1 check.
                pProperties.setIlvl(Integer.valueOf(getAttributeValue(XML.Attr.w_val)));
                close();

                    /* list number id	 */
            } else if (XML.Tag.w_ilfo.equals(ns, name)) {

                pProperties.setIlfo(Integer.valueOf(getAttributeValue(XML.Attr.w_val)));
                close();

                    /* list text	 */
            } else if (XML.Tag.wx_t.equals(ns, name)) {

                pProperties.setText(getAttributeValue(XML.Attr.wx_val));
                close();

            } else if (XML.Tag.wx_font.equals(ns, name)) {

                pProperties.setFont(getAttributeValue(XML.Attr.wx_val));
                close();
            } else {
                // Unknown children are skipped with null names.
                skip(null,null);
            }
        }

        return pProperties;
    }

    /** set once the result part of a field begins **/
    private boolean isResultField = false;

    /**
     * Reads the 'fldChar';
     * First, read that text is field's instraction or not(by flag "w:fldCharType"),
     * and then set the field;
     * @param contElem : the current {@linkplain Story.Element element}.
     * @throws IOException
     * @throws XmlPullParserException
     *
     */
    private void read_fldChar( Story.Element contElem ) throws IOException, XmlPullParserException {

        parser.getNamespace();
        final String   name         = parser.getName();
        // Only a w:fldChar tag is handled. Any other tag leaves the parser where it is.
        if( name.equals(XML.Tag.w_fldChar.name) ) {
            //fldChar
            final int     depth        = parser.getDepth();
            // fldCharType must be present, because it is dereferenced directly. Values other than
            // begin, separate and end create no run.
            final String  fldCharType  = getAttributeValue(XML.Attr.w_fldCharType);

            // Each marker becomes its own run in the parent element, holding
            // IDelimiterSymbols.SPECIAL_STRING and tagged start, separate or end.
            if( fldCharType.equals("begin") ) {
                //start
                createFieldRun( contElem.getParentElement(), "start", IDelimiterSymbols.SPECIAL_STRING );

            } else if( fldCharType.equals("separate") ) {
                //separate
                createFieldRun( contElem.getParentElement(), "separate", IDelimiterSymbols.SPECIAL_STRING );

                isResultField = true;
            } else if( fldCharType.equals("end") ) {
                //end
                createFieldRun( contElem.getParentElement(), "end", IDelimiterSymbols.SPECIAL_STRING );

                initFieldValues();
            }

            while( nextAndCheck$47f3fd0f(depth) ) {
                final String _ns = parser.getNamespace();
                final String _ln = parser.getName();

                if( XML.Tag.w_fldData.equals(_ns, _ln) ) {
                    // Moves onto the text node of fldData, whose content is then read.
                    next();
                    char[] fldDataText = parser.getText().toCharArray();
                    StringBuffer result = new StringBuffer(fldDataText.length);
                    // remove all whitespace
                    for(int i = 0; i < fldDataText.length; i++){
                        if(!Character.isWhitespace(fldDataText[i])){
                            result.append(fldDataText[i]);
                        }
                    }
                    // the data belongs to the last element of the parent
                    Story.Element eleChunk = contElem.getParentElement();

                    // The data is attached to the last child of the parent, which is assumed to be
                    // the run just created by createFieldRun. The parent must therefore have at
                    // least one child.
                    int fldDataAtrs = eleChunk.getElement(eleChunk.getElementCount()-1).getAttributes();
                    contElem.getPropertiesPool().getRunProperties(fldDataAtrs).getFieldProperties().setData(result.toString());

                    close();
                }
            }

        }
    }

}
