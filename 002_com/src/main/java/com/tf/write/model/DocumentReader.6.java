package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.IHdrFtrValue;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.constant.IPaperValue;
import com.tf.write.constant.ISectionValue;
import com.tf.write.constant.ITextDirectionValue;
import com.tf.write.constant.IVerticalJc;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.PageBorder;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * DocumentReader는 WordprocessingML문서를 파싱해서 문서 모델로 변환한다.
 *
 */
public class DocumentReader {

    /** 문서 */
    protected Document doc;

    /** 파서 */
    protected XmlPullParser parser;

    /** field 를 판단하기 위한 변수 */
    private boolean isResultField = false;

    /** 읽고 있는 머리글 story ID */
    private int curHdrFtrStoryID = -1;
    
    /** 필드 */
    private FieldProperties fieldProp;
    
    /**
     * w:fldSimple 을 start, instruction, separate, result, end 필드런으로 나눠서 읽는다.
     *
     * @param bodyEle 필드런이 추가될 요소
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void read_fldSimple(Story.Element bodyEle) throws IOException, XmlPullParserException {
        int tag = parser.getDepth();
        doc.getPropertiesPool();
        createFieldRun(bodyEle, "start", IDelimiterSymbols.SPECIAL_STRING);
        createFieldRun(bodyEle, "instruction", getAttributeValue(XML.Attr.w_instr));
        createFieldRun(bodyEle, "separate", IDelimiterSymbols.SPECIAL_STRING);
        // Every child of w:fldSimple is read as a run, whatever its tag, so the result text lands
        // between separate and end.
        while (nextAndCheck$47f3fd0f(tag)) {
            parser.getNamespace();
            parser.getName();
            read_r(bodyEle, null);
        }
        // The last child of bodyEle here is the last run read inside the field, or the separate
        // run when the field body was empty; that run is re-tagged as the visible result.
        Story.Element endEle = bodyEle.getElement(bodyEle.getElementCount() - 1);
        createFieldResultRun(endEle, "result");
        createFieldRun(bodyEle, "end", IDelimiterSymbols.SPECIAL_STRING);
        initFieldValues();

    }

    /**
     * 주어진 필드 타입의 보이지 않는 필드런을 만들어 추가한다.
     * 
     * @param bodyEle 필드런이 추가될 요소
     * @param fieldName 필드 타입
     * @param instrValue 필드런의 텍스트
     */
    private void createFieldRun(Story.Element bodyEle, String fieldName, String instrValue) {
        // Once separate is written, runs that follow belong to the field result until
        // initFieldValues resets the state.
        if (fieldName.equals("separate")) {
            isResultField = true;
        }
        PropertiesPool propertiesPool = doc.getPropertiesPool();
        fieldProp = new FieldProperties();
        Story story = bodyEle.getStory();
        Story.LeafElement tempEle = story.createLeafElement(XML.Tag.w_r, bodyEle);
        RunProperties runProp = new RunProperties();
         
        fieldProp.setType(fieldName);
        fieldProp.setVisible(false);
        // The run gets a clone, so later changes to the shared fieldProp field do not reach the
        // pooled run properties.
        runProp.setFieldProperties((FieldProperties) fieldProp.clone());

        runProp.setRunType(0);
        tempEle.setAttributes(propertiesPool.addRunProperties(runProp));
        addRun(bodyEle, tempEle, instrValue);

    }

    private void createFieldResultRun(Story.Element childEle, String str) {
        PropertiesPool propertiesPool = doc.getPropertiesPool();

        // An attribute index of -1 means the element has no pooled run properties yet; otherwise
        // the pooled entry is cloned so other runs sharing that index are untouched.
        RunProperties runProp =
                (childEle.getAttributes() == -1) ? new RunProperties() : propertiesPool
                        .getRunProperties(childEle.getAttributes()).clone();
        if (runProp == null)
            runProp = new RunProperties();
        FieldProperties prop = runProp.getFieldProperties();
        if (prop == null) {
            runProp.setFieldProperties(new FieldProperties());
        }
        runProp.setRunType(0);
        runProp.getFieldProperties().setType(str);
        // This is a reference comparison, so it holds only when the caller passes the same string
        // instance; the call in read_fldSimple passes the literal "result".
        if (str == "result") {
            runProp.getFieldProperties().setVisible(true);
        } else {
            runProp.getFieldProperties().setVisible(false);
        }
        // The edited properties are added back to the pool and the element now points at the new
        // index.
        childEle.setAttributes(propertiesPool.addRunProperties(runProp));
    }

    /**
     * w:sectPr 를 읽어 구역 속성을 속성 풀에 추가하고 그 인덱스를 돌려준다.
     */
    private int read_sectPr() throws IOException, XmlPullParserException {
        SectionProperties prop = new SectionProperties();
        int d = parser.getDepth();
        while (nextAndCheck$47f3fd0f(d)) {
            String ns = parser.getNamespace();
            
            int storyID = -1;
            
            String n = parser.getName();
            
            // Header type values map to story types 1, 2 and 4 for odd, even and first; a type
            // outside those leaves storyID at -1.
            if (XML.Tag.w_hdr.equals(ns, n)) {
                String type = getAttributeValue(XML.Attr.w_type);
                for (int i = 0; i < IHdrFtrValue.TYPE_NAME.length; i++) {
                    if (type.equals(IHdrFtrValue.TYPE_NAME[i])) {
                        if (type.equals("odd")) {
                            storyID = doc.newStory(XML.Tag.w_hdr);
                            // curHdrFtrStoryID is set only while a header story is read and is
                            // reset to -1 right after, so code reached from read_story can tell it
                            // is inside a header.
                            curHdrFtrStoryID = storyID;
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 1;
                            read_story(story);
                        } else if (type.equals("even")) {
                            storyID = doc.newStory(XML.Tag.w_hdr);
                            curHdrFtrStoryID = storyID;
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 2;
                            read_story(story);
                        } else if (type.equals("first")) {
                            storyID = doc.newStory(XML.Tag.w_hdr);
                            curHdrFtrStoryID = storyID;
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 4;
                            read_story(story);
                        }
                        break;
                    }
                }
                curHdrFtrStoryID = -1;
                // storyID may still be -1 here when the type was not recognised, and the lookup in
                // setHdrFtrInSectPr then gets that -1.
                setHdrFtrInSectPr(prop, storyID);
                close();
            } else if (XML.Tag.w_ftr.equals(ns, n)) {
                String type = getAttributeValue(XML.Attr.w_type);
                for (int i = 0; i < IHdrFtrValue.TYPE_NAME.length; i++) {
                    if (type.equals(IHdrFtrValue.TYPE_NAME[i])) {
                        if (type.equals("odd")) {
                            storyID = doc.newStory(XML.Tag.w_ftr);
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 1;
                            read_story(story);
                        } else if (type.equals("even")) {
                            storyID = doc.newStory(XML.Tag.w_ftr);
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 2;
                            read_story(story);
                        } else if (type.equals("first")) {
                            storyID = doc.newStory(XML.Tag.w_ftr);
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 4;
                            read_story(story);
                        }
                        break;
                    }
                }
                setHdrFtrInSectPr(prop, storyID);
                close();
            } else if (XML.Tag.w_footnotePr.equals(ns, n)) {
                int fProp = read_fntEdnProp(XML.Tag.w_footnotePr);
                prop.setFootnoteProp(fProp);
                close();
            } else if (XML.Tag.w_endnotePr.equals(ns, n)) {
                int eProp = read_fntEdnProp(XML.Tag.w_endnotePr);
                prop.setEndnoteProp(eProp);
                close();
            } else if (XML.Tag.w_type.equals(ns, n)) {
                String str = getAttributeValue(XML.Attr.w_val);
                if (str != null) {
                    // The break type is the index of the matching name in ISectionValue.TYPE_STR;
                    // an unmatched value leaves the break type unchanged.
                    for (int i = 0; i < ISectionValue.TYPE_STR.length; i++) {
                        if (ISectionValue.TYPE_STR[i].equals(str)) {
                            prop.setBreakType(i);
                            break;
                        }
                    }
                }
                close();
            } else if (XML.Tag.w_pgSz.equals(ns, n)) {
                if (isAttributeDefined(XML.Attr.w_w)) {
                    // The fallback passed to parseInteger is the SectionProperties default for the
                    // same field, used when the attribute text does not parse.
                    prop.setWidth(parseInteger(XML.Attr.w_w, SectionProperties.getDefaultInt(0x000b)));
                }
                if (isAttributeDefined(XML.Attr.w_h)) {
                    prop.setHeight(parseInteger(XML.Attr.w_h, SectionProperties.getDefaultInt(0x000c)));
                }
                if (isAttributeDefined(XML.Attr.w_orient)) {
                    boolean find = false;
                    String str = getAttributeValue(XML.Attr.w_orient);
                    for (int i = 0; i < IPaperValue.ORIENT_NAME.length; i++) {
                        if (IPaperValue.ORIENT_NAME[i].equalsIgnoreCase(str)) {
                            prop.setOrient(i);
                            find = true;
                            break;
                        }
                    }
                    // An orient value that is present but unknown falls back to index 0 rather
                    // than leaving the old orientation.
                    if (find == false) {
                        prop.setOrient(0);
                    }
                }
                if (isAttributeDefined(XML.Attr.w_code)) {
                    // Unlike the other sizes this uses Integer.parseInt directly, so a non-numeric
                    // code throws NumberFormatException.
                    prop.setCode(Integer.parseInt(getAttributeValue(XML.Attr.w_code)));
                }
                close();
            } else if (XML.Tag.w_pgMar.equals(ns, n)) {
                if (isAttributeDefined(XML.Attr.w_top)) {
                    prop.setPgMarginTop(parseInteger(XML.Attr.w_top, SectionProperties.getDefaultInt(0x000f)));
                }
                if (isAttributeDefined(XML.Attr.w_left)) {
                    prop.setPgMarginLeft(parseInteger(XML.Attr.w_left, SectionProperties.getDefaultInt(0x0010)));
                }
                if (isAttributeDefined(XML.Attr.w_bottom)) {
                    prop.setPgMarginBottom(parseInteger(XML.Attr.w_bottom, SectionProperties.getDefaultInt(0x0011)));
                }
                if (isAttributeDefined(XML.Attr.w_right)) {
                    prop.setPgMarginRight(parseInteger(XML.Attr.w_right, SectionProperties.getDefaultInt(0x0012)));
                }
                if (isAttributeDefined(XML.Attr.w_header)) {
                    prop.setPgMarginHeader(parseInteger(XML.Attr.w_header, SectionProperties.getDefaultInt(0x0013)));
                }
                if (isAttributeDefined(XML.Attr.w_footer)) {
                    prop.setPgMarginFooter(parseInteger(XML.Attr.w_footer, SectionProperties.getDefaultInt(0x0014)));
                }
                if (isAttributeDefined(XML.Attr.w_gutter)) {
                    prop.setPgMarginGutter(parseInteger(XML.Attr.w_gutter, SectionProperties.getDefaultInt(0x0015)));
                }
                close();
            } else if (XML.Tag.w_paperSrc.equals(ns, n)) {
                if (isAttributeDefined(XML.Attr.w_first)) {
                    prop.setPaperSrcFirst(parseInteger(XML.Attr.w_first));
                }
                if (isAttributeDefined(XML.Attr.w_other)) {
                    prop.setPaperSrcOther(parseInteger(XML.Attr.w_other));
                }
                close();
            } else if (XML.Tag.w_pgBorders.equals(ns, n)) {
                // The border children are read against the depth of w:pgBorders itself, not the
                // w:sectPr depth.
                int depth = parser.getDepth();
                PageBorder border = new PageBorder();
                String str = "";
                if (isAttributeDefined(XML.Attr.w_z_order)) {
                    str = getAttributeValue(XML.Attr.w_z_order);
                    for (int i = 0; i < ISectionValue.Z_ORDER_NAME.length; i++) {
                        if (ISectionValue.Z_ORDER_NAME[i].equals(str)) {
                            border._zorder = i;
                            break;
                        }
                    }
                }
                if (isAttributeDefined(XML.Attr.w_display)) {
                    str = getAttributeValue(XML.Attr.w_display);
                    for (int i = 0; i < ISectionValue.DISPLAY_NAME.length; i++) {
                        if (ISectionValue.DISPLAY_NAME[i].equals(str)) {
                            border._display = i;
                            break;
                        }
                    }
                }
                if (isAttributeDefined(XML.Attr.w_offset_from)) {
                    str = getAttributeValue(XML.Attr.w_offset_from);
                    for (int i = 0; i < ISectionValue.OFFSET_FROM_NAME.length; i++) {
                        if (ISectionValue.OFFSET_FROM_NAME[i].equals(str)) {
                            border._offsetFrom = i;
                            break;
                        }
                    }
                }
                while (nextAndCheck$47f3fd0f(depth)) {
                    String m = parser.getNamespace();
                    String k = parser.getName();
                
                    if (XML.Tag.w_top.equals(m, k)) {
                        // Border slots are 0 top, 1 left, 2 bottom, 3 right.
                        border.addBorder(0, read_bdr());
                    } else if (XML.Tag.w_left.equals(m, k)) {
                        border.addBorder(1, read_bdr());
                        
                    } else if (XML.Tag.w_bottom.equals(m, k)) {
                        border.addBorder(2, read_bdr());
                    } else if (XML.Tag.w_right.equals(m, k)) {
                        border.addBorder(3, read_bdr());
                    }
                    close();
                }
                prop.setBorder(border);
                close();
            } else if (XML.Tag.w_lnNumType.equals(ns, n)) {
                if(isAttributeDefined(XML.Attr.w_count_by))
                    prop.setLineNumCountBy(parseInteger(XML.Attr.w_count_by));
                if(isAttributeDefined(XML.Attr.w_start))
                    prop.setLineNumStart(parseInteger(XML.Attr.w_start));
                if(isAttributeDefined(XML.Attr.w_distance))
                    prop.setLineNumDistance(parseInteger(XML.Attr.w_distance));
                
                String str = getAttributeValue(XML.Attr.w_restart);
                if(str != null){
                    for (int i = 0; i < ISectionValue.LINE_NUM_RESTART_STR.length; i++) {
                        if (ISectionValue.LINE_NUM_RESTART_STR[i].equals(str)) {
                            prop.setLineNumRestart(i);
                            break;
                        }
                    }
                }
                close();
            } else if (XML.Tag.w_pgNumType.equals(ns, n)) {
                String str = getAttributeValue(XML.Attr.w_fmt);
                if(str != null){
                    for (int i = 0; i < INumberFormatValue.FMT_VALUES.length; i++) {
                        if (INumberFormatValue.FMT_VALUES[i].equals(str)) {
                            prop.setPageNumTypeFormat(i);
                            break;
                        }
                    }
                }
                
                // parseInteger returns -1 for an absent attribute, so -1 means "not given" and the
                // setter is skipped; a real value of -1 is therefore also ignored.
                if(parseInteger(XML.Attr.w_start) != -1){
                    prop.setPageNumTypeStart(parseInteger(XML.Attr.w_start));
                }
                
                if(parseInteger(XML.Attr.w_chap_style) != -1){
                    prop.setPageNumTypeChapStyle(parseInteger(XML.Attr.w_chap_style));
                }
                
                str = getAttributeValue(XML.Attr.w_chap_sep);
                if(str != null){
                    for (int i = 0; i < ISectionValue.CHAP_SEP_VALUES.length; i++) {
                        if (ISectionValue.CHAP_SEP_VALUES[i].equals(str)) {
                            prop.setPageNumTypeChapSep(i);
                            break;
                        }
                    }
                }
                
                close();
            } else if (XML.Tag.w_cols.equals(ns, n)) {
                Cols cols = new Cols();
                
                if(parseInteger(XML.Attr.w_num) != -1){
                    cols.setNum(parseInteger(XML.Attr.w_num));
                }
                cols.setSep(parseOnOffType(XML.Attr.w_sep, false));
                
                if(parseInteger(XML.Attr.w_space) != -1){
                    cols.setSpace(parseInteger(XML.Attr.w_space));
                }               
                
                if(getAttributeValue(XML.Attr.w_equalWidth) != null){                    
                    cols.setEqualWidth(parseOnOffType(XML.Attr.w_equalWidth, false));
                }
                // This loop is bounded by the w:sectPr depth d, not the w:cols depth, so it keeps
                // reading until the section ends and only w:col children are handled.
                while(nextAndCheck$47f3fd0f(d)){
                    String m = parser.getNamespace();
                    String k = parser.getName();
                    if (XML.Tag.w_col.equals(m, k)){
                        Col col = new Col();
                        // Width and space of each column are stored as parsed, including -1 when
                        // the attribute is missing.
                        col.setW(parseInteger(XML.Attr.w_w));
                        col.setSpace(parseInteger(XML.Attr.w_space));
                        cols.addCol(col);
                        close();
                    }
                }
                prop.setCols(cols);
                close();
                
            } else if (XML.Tag.w_formProt.equals(ns, n)) {
                prop.setFormProt(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_vAlign.equals(ns, n)) {
                String str = getAttributeValue(XML.Attr.w_val);
                boolean find = false;
                if(str != null){
                    for (int i = 0; i < IVerticalJc.VERTICAL_JC_NAME.length; i++) {
                        if (str.equals(IVerticalJc.VERTICAL_JC_NAME[i])) {
                            prop.setVAlign(i);
                            find = true;
                            break;
                        }
                    }
                }
                // A missing or unknown vertical alignment falls back to index 3.
                if(find == false){
                    prop.setVAlign(3);
                }
                close();
            } else if (XML.Tag.w_noEndnote.equals(ns, n)) {
                prop.setNoEndNote(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_titlePg.equals(ns, n)) {
                // titlePg defaults to true when its value is not given, unlike the other on/off
                // flags here which default to false.
                prop.setTitlePg(parseOnOffType(XML.Attr.w_val, true));
                close();
            } else if (XML.Tag.w_textFlow.equals(ns, n)) {
                if(isAttributeDefined(XML.Attr.w_val)){
                    String str = getAttributeValue(XML.Attr.w_val);
                    for (int i = 0; i < ITextDirectionValue.TEXT_DIRECTION_NAME.length; i++) {
                        if(str.equals(ITextDirectionValue.TEXT_DIRECTION_NAME[i])){
                            prop.setTextFlow(i);
                            break;
                        }
                    }
                }
                close();
            } else if (XML.Tag.w_bidi.equals(ns, n)) {
                prop.setBidi(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_rtlGutter.equals(ns, n)) {
                prop.setRtlGutter(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_docGrid.equals(ns, n)) {
                if(isAttributeDefined(XML.Attr.w_type)){
                    String str = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ISectionValue.GRIDTYPE_NAME.length; i++) {
                        if(str.equals(ISectionValue.GRIDTYPE_NAME[i])){
                            prop.setDocGridType(i);
                            break;
                        }
                    }
                }
                
                // Grid pitch and character space are set only when present, using the same -1
                // meaning as above.
                if(parseInteger(XML.Attr.w_line_pitch) != -1)
                    prop.setDocGridLine(parseInteger(XML.Attr.w_line_pitch));
                
                if(parseInteger(XML.Attr.w_char_space) != -1)
                    prop.setDocGridChar(parseInteger(XML.Attr.w_char_space));
                
                close();
                
            } else if (XML.Tag.aml_annotation.equals(ns, n)) {
                // The annotation reader receives the section properties so tracked changes can be
                // attached to them.
                read_aml_annotation(prop);
            } else {
                // Unknown children are skipped whole so the depth loop stays aligned.
                skip(ns, n);
            }
        }
        // The result is the pool index of the new section properties, not the object itself.
        return doc.getPropertiesPool().addSectionProperties(prop);

    }

    /**
     * Maps a header or footer story to the matching slot in the section by its type and root tag:
     * 1 is odd, 2 even, 4 first.
     */
    private void setHdrFtrInSectPr(SectionProperties prop, int storyID){
        HdrFtrStory hdrFtr = (HdrFtrStory)doc.getStory(storyID);
        int type = hdrFtr.type;
        
        if(type == 1){
            if(hdrFtr.rootElement.getTag().equals(XML.Tag.w_hdr)){
                prop.setHeaderOddStoryID(storyID);
            }else{
                prop.setFooterOddStoryID(storyID);
            }
        }else if(type == 2){
            if(hdrFtr.rootElement.getTag().equals(XML.Tag.w_hdr)){
                prop.setHeaderEvenStoryID(storyID);
            }else{
                prop.setFooterEvenStoryID(storyID);
            }
        }else if(type == 4){
            if(hdrFtr.rootElement.getTag().equals(XML.Tag.w_hdr)){
                prop.setHeaderFirstStoryID(storyID);
            }else{
                prop.setFooterFirstStoryID(storyID);
            }
        }else{
            // Any other type is only logged and the story is not linked to the section.
            TFLog.debug(TFLog.Category.WRITE, "헤더 풋터 type이 잘못됨!");
        }
    }
    
}
