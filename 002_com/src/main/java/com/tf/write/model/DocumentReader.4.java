package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.ITableValue;
import com.tf.write.constant.IVerticalJc;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {
    protected XmlPullParser parser;	protected Document doc;

    private boolean isResultField = false;
    private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();    private ArrayList<Story.LeafElement> addExtraAmlRunList = new ArrayList<Story.LeafElement>();    private FieldProperties fieldProp;

    public boolean isEmptypara = false;
    private void read_tcPr(TableCellProperties tcProp) throws IOException, XmlPullParserException {
        int tag_depth = parser.getDepth();

        // The loop runs over the direct children of w:tcPr until the parser returns to tag_depth.
        // Every handled branch calls close() so that the parser stays in step.
        while (nextAndCheck$47f3fd0f(tag_depth)) {
            final String nameSpace = parser.getNamespace();
            final String tagName = parser.getName();

            if (XML.Tag.w_gridSpan.equals(nameSpace,tagName)) {
                // A gridSpan with a missing or unparsable value falls back to 1.
                tcProp.setGridSpan(parseInteger(XML.Attr.w_val, 1));
                close();
            } else if (XML.Tag.w_vmerge.equals(nameSpace,tagName )) {

                final String vMerge = getAttributeValue( XML.Attr.w_val );
                // Any w:vmerge that is not "restart", including one without a value, continues the
                // merge from the cell above.
                if( vMerge != null && vMerge.equals( "restart" ) ) {
                    tcProp.setVmerge(TableCellProperties.Vmerge.Restart );
                }else{
                    tcProp.setVmerge(TableCellProperties.Vmerge.Continue );
                }
                close();
            } else if (XML.Tag.w_shd.equals(nameSpace,tagName)) {
                final Shade shd = read_shd();
                tcProp.setShade( shd );
                close();

            } else if (XML.Tag.w_tcMar.equals(nameSpace,tagName )) {
                final Margins padding = read_margins( XML.Tag.w_tcMar  );
                tcProp.setMargins( padding );

                close();
            } else if (XML.Tag.w_vAlign.equals(nameSpace,tagName )) {

                boolean findValue = false;
                final String validValueStr = getAttributeValue( XML.Attr.w_val );
                if( validValueStr != null ) {
                    for(int i=0; i < IVerticalJc.VERTICAL_JC_NAME.length; i++) {
                        if(validValueStr.equals(IVerticalJc.VERTICAL_JC_NAME[i])) {
                            tcProp.setValign( i );
                            findValue = true;
                            break;
                        }
                    }
                }

                // An unknown or missing vAlign value falls back to index 3 of VERTICAL_JC_NAME.
                if(!findValue){
                    tcProp.setValign( 3 );
                }
                close();
            }

            else if (XML.Tag.w_hmerge.equals(nameSpace,tagName)) {

                final String hMerge = getAttributeValue( XML.Attr.w_val );
                // hmerge reuses the Vmerge enum: "restart" starts a merge, and anything else
                // continues it.
                if( hMerge != null && hMerge.equals( "restart" ) ) {

                    tcProp.setHmerge(TableCellProperties.Vmerge.Restart );
                }else{
                    tcProp.setHmerge(TableCellProperties.Vmerge.Continue );
                }
                close();
            } else if (XML.Tag.w_cnfStyle.equals(nameSpace,tagName)) {
                String cnfStyleStr = getAttributeValue(XML.Attr.w_val);

                if (cnfStyleStr != null) {

                    tcProp.setCnfStyle(cnfStyleStr);
                }

                close();
            } else if (XML.Tag.w_tcW.equals(nameSpace,tagName)) {
                TableWidth w = read_tableWidth();
                tcProp.setTcW( w );

                close();
            } else if (XML.Tag.w_tcBorders.equals(nameSpace,tagName)) {
                // The border children are read at their own depth. Unknown border tags are not
                // skipped but closed directly.
                int tcBorders_child_tag_depth = parser.getDepth();

                final TableCellBorder borders = new TableCellBorder();

                while (nextAndCheck$47f3fd0f(tcBorders_child_tag_depth)) {
                    final String nameSpace_tcBorders = parser.getNamespace();
                    final String tagName_tcBorders = parser.getName();

                    // 0..7: top, left, bottom, right, insideH, insideV, tl2br, tr2bl
                    if( XML.Tag.w_top.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 0, read_bdr() );
                    else if( XML.Tag.w_left.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 1, read_bdr() );
                    else if( XML.Tag.w_bottom.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 2, read_bdr() );
                    else if( XML.Tag.w_right.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 3, read_bdr() );

                    else if( XML.Tag.w_insideH.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 4, read_bdr() );
                    else if( XML.Tag.w_insideV.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 5, read_bdr() );
                    else if( XML.Tag.w_tl2br.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 6, read_bdr() );
                    else if( XML.Tag.w_tr2bl.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 7, read_bdr() );

                    close();
                }
                // The borders object is set even when none of its children matched, so the cell
                // then gets an empty TableCellBorder.
                tcProp.setBorder( borders );

            } else if (XML.Tag.w_noWrap.equals(nameSpace,tagName)) {
                tcProp.setNoWrap(true );
                close();
            } else if(XML.Tag.w_tcFitText.equals( nameSpace, tagName) ) {
                tcProp.setTCFitText(true);
                close();
            } else if(XML.Tag.w_gridCol.equals( nameSpace, tagName) ) {
                int value = parseInteger(XML.Attr.w_val);
                // A value of -1 from parseInteger marks a missing attribute, and in that case the
                // grid column is left unchanged.
                if(value != -1){
                    tcProp.setGridCol(value);
                }
                close();
            } else if(XML.Tag.aml_annotation.equals(nameSpace, tagName)) {
                // The annotation reader gets no close() here, so it consumes the end of its own
                // element.
                read_aml_annotation(tcProp);
            } else {
                skip(nameSpace,tagName);
            }
        }
    }


    private TableWidth read_tableWidth() throws IOException, XmlPullParserException{
        TableWidth tw = new TableWidth();

        // The width is only set when the w attribute parsed to something other than -1.
        int value = parseInteger(XML.Attr.w);
        if(value != -1){
            tw.set_value(value);
        }

        String str = getAttributeValue(XML.Attr.w_type);
        if(str != null){
            // The type is the index of the matching name in W_TYPE_NAME. An unknown or missing
            // type leaves the default that TableWidth starts with.
            for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                if (ITableValue.W_TYPE_NAME[i].equals(str)) {
                    tw.set_type(i);
                    return tw;
                }
            }
            return tw;
        }

        return tw;
    }

    private void read_p(Story.Element parent) throws IOException, XmlPullParserException {
        int tag_depth = parser.getDepth();
        Story.BranchElement paragraph = null;
        Story.Element contentRoot = null;

        while (nextAndCheck$47f3fd0f(tag_depth)) {
            // The paragraph element is created lazily, on the first child tag, so an empty <w:p/>
            // adds nothing to the parent and only sets isEmptypara.
            if(paragraph== null){
                paragraph = parent.getStory().createBranchElement(XML.Tag.w_p, parent);
                parent.add(paragraph);

                // Runs queued in addExtraAmlRunList are flushed into the first paragraph that is
                // created, and the list is cleared afterwards so that each queued run is placed
                // once.
                if(addExtraAmlRunList.size() > 0){
                    Iterator<Story.LeafElement> iterator = addExtraAmlRunList.iterator();
                    Story.Element paraElement = paragraph;
                    while (iterator.hasNext()) {
                        Story.LeafElement runElement = iterator.next();
                        if (paraElement instanceof Story.BranchElement) {
                            
                            // If the current element is a branch that is not a w:p, a new w:p is
                            // created under it so that the run always gets a paragraph as its
                            // parent.
                            if (paraElement.getTag() != XML.Tag.w_p) {
                                Story.BranchElement pElement = paraElement.getStory()
                                        .createBranchElement(XML.Tag.w_p, paraElement);
                                paraElement.add(pElement);

                                paraElement = pElement;
                            }
                            runElement.setParentElement((Story.BranchElement) paraElement);
                        }
                        addRun( paraElement, runElement, IDelimiterSymbols.SPECIAL_STRING);
                        int attr = (runElement)
                                .getAttributes();

                        RunProperties runProp = doc.getPropertiesPool().getRunProperties(attr);

                        final Integer bookMarkId = runProp.getBookMarkID();

                        // A run with a bookmark id counts as a start only when bookMarkMap already
                        // holds that id. Otherwise it is registered as an annotation element and
                        // the offset handling is skipped.
                        if(bookMarkId != null && bookMarkId != -1){
                            final boolean isStart = bookMarkMap.get(bookMarkId) != null;
                            if(!isStart){
                                doc.addAnnotationElement(runElement, false);
                                continue;
                            }
                            // The bookmark start is placed at the last element offset of the
                            // paragraph, taken after the run has been added.
                            int startOffset = getLastElementOffset(paraElement); 
                            setBookMarkStartOffset(doc.getBookmarkManager().getBookMark(bookMarkMap.get(bookMarkId).intValue()), startOffset);
                        }else if(runProp.getStoryID() != -1){
                            setCommentStoryStartOffset((CommentStory)doc.getStory(runProp.getStoryID()), runElement.getStartOffset());
                        }else{
                            TFLog.error(TFLog.Category.WRITE, "Sect에 이상한 Run이 들어온다!");
                        }

                    }
                    addExtraAmlRunList.clear();
                }

                contentRoot = paragraph.getStory().getContentRootElement();
            }

            final String nameSpace = parser.getNamespace();
            final String XmlTagName = parser.getName();

            if (XML.Tag.w_r.equals(nameSpace,XmlTagName)) {
                read_r( paragraph, null );
            } else if (XML.Tag.w_pPr.equals(nameSpace,XmlTagName)) {
                // Paragraph properties are resolved against the story's content root, and the
                // returned pool index becomes the paragraph's attribute.
                final int paragraphAttribute = read_pPr( contentRoot );
                paragraph.setAttributes( paragraphAttribute );
                close();
            } else if (XML.Tag.w_hlink.equals(nameSpace,XmlTagName)) {

                // The depth is taken before the attribute reads, so that the run loop below stops
                // at the end of w:hlink.
                int hlink_child_depth = parser.getDepth();

                String bookmark = getAttributeValue(XML.Attr.w_bookmark);
                String tip = getAttributeValue(XML.Attr.w_screenTip);
                String dest = getAttributeValue(XML.Attr.w_dest);

                // 1. 새로운 field를 생성 시작
                createFieldRun(paragraph, "start",IDelimiterSymbols.SPECIAL_STRING);
                // 2. field의 instruction 설정
                StringBuffer instString = new StringBuffer();
                // The instruction is assembled in field-code form. For example, dest "a" and tip
                // "b" give ` Hyperlink "a" \o "b" ` with a trailing space.
                instString.append(" Hyperlink");

                if(dest != null) {
                    instString.append(" \"" + dest + "\"");
                }
                if(bookmark != null) {
                    instString.append(" \\l \"" + bookmark + "\"");
                }
                if(tip != null) {
                    instString.append(" \\o \"" + tip + "\"");
                }
                instString.append(' ');
                createFieldRun(paragraph, "instruction",instString.toString());
                createFieldRun(paragraph, "separate", IDelimiterSymbols.SPECIAL_STRING);

                // 3. result String을 추가
                while (nextAndCheck$47f3fd0f(hlink_child_depth)) {
                    // The namespace and name are read but not used, because every child of w:hlink
                    // is handed to read_r.
                    parser.getNamespace();
                    parser.getName();

                    read_r( paragraph );
                }
                {
                    // If the last element carries no field properties, it is marked as the field
                    // result so that the field has a result part before "end".
                    Story.Element lastElem = paragraph.getElement(paragraph.getElementCount()-1);
                    RunProperties prop = lastElem.getPropertiesPool().getRunProperties(lastElem.getAttributes());
                    if (prop.getFieldProperties() == null) {

                        createFieldResultRun(lastElem, "result");
                    }
                }
                createFieldRun(paragraph, "end", IDelimiterSymbols.SPECIAL_STRING);

                // The field state is reset after each hyperlink so that a later run is not taken
                // for part of this field.
                this.initFieldValues();
                close();
            } else if (XML.Tag.w_fldSimple.equals(nameSpace,XmlTagName)) {
                read_fldSimple( paragraph);
                close();
            } else if( XML.Tag.aml_annotation.equals( nameSpace, XmlTagName ) ) {
                read_aml_annotation(paragraph, null);
            } else {
                skip(nameSpace,XmlTagName);
            }
        }

        // Every non-empty paragraph ends with a newline run that takes the paragraph's resolved
        // run properties.
        if (paragraph != null) {
            final ParagraphProperties paraProp = ParagraphPropertiesResolver.getParagraphProperties(paragraph);
            Story.LeafElement newLineEle = paragraph.getStory().createLeafElement(XML.Tag.w_r, paragraph);

            addRun(paragraph, newLineEle, IDelimiterSymbols.NEW_LINE_STRING);
            newLineEle.setAttributes(paraProp.getRunProperties());

            // 7: section newline, 5: paragraph newline
            if (contentRoot.getAttributes() != -1) {
                setRunType(newLineEle, 7);
            } else {
                setRunType(newLineEle, 5);
            }

            this.initFieldValues();

            // List and annotation handling run only when the paragraph attribute resolves to
            // properties in the pool.
            if( paragraph.getPropertiesPool().getParagraphProperties(paragraph.getAttributes()) != null ) {
                this.processParaLevelListProperties(paragraph);

                if(paragraph.getPropertiesPool().getParagraphProperties(paragraph.getAttributes()).getAnnotationProperties() != null){
                    doc.addAnnotationElement(paragraph, false);
                }
            }
        } else {
            this.isEmptypara = true;
        }

    }

    protected void processParaLevelListProperties(Story.Element paragraph) {
        final ListProperties paraLevelListProp = ParagraphPropertiesResolver.getListPr( paragraph );
        if( paraLevelListProp != null )
            doc.getListNumberManager().addList(paragraph, paraLevelListProp );
    }

    private void initFieldValues() {
        this.fieldProp = null;
        this.isResultField = false;
    }
}
