/*
 * Converts one document paragraph's properties into RTF paragraph control words. convertElement
 * takes the container on top of the writer's element stack and creates an RtfParagraph in it. It
 * then calls convertProperties, which applies properties in layers: the table style first, then
 * the paragraph style, then each defined boolean, int and object key, routed through
 * convertOneAttribute to a setter. Most setters write into overrideProps, which is merged over
 * rtfProps at the end, so direct formatting beats style, table-style and list values. Tabs from
 * the style, the list and direct formatting collect in one rtfTabs object, which getFinalTabs
 * settles; the per-paragraph fields are cleared by initForNext.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.write.constant.IParagraphValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.AbstractParagraphContainer;
import com.tf.write.filter.rtf.ex.rtflib.docarea.IParagraphContainer;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfListText;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfOldPProps;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfParagraph;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfSection;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTab;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTableRow;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTabs;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfList;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfListOverride;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfStyle;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.HDate;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;

import java.io.Writer;

/**
 * 문단(paragraph)에 대응되는 converter.
 */
public class RtfParagraphConverter extends RtfConverter implements IParagraphValue {
    /** 현재 변환 중인 문단의 xml properties */
    private Properties xmlProps = null;

    /**
     * Direct-formatting values, kept apart from rtfProps and merged onto it last so they take
     * precedence. When convertOneAttribute creates rtfProps itself, this field points to that same
     * object, so overrides land immediately.
     */
    private RtfProperties overrideProps;
    /**
     * Paragraph being built. It stays null when only a property set is converted, as for the
     * original properties in setOriginal; then list text and the section default style are
     * skipped.
     */
    private RtfParagraph rtfPara;
    /**
     * A single tab set that the paragraph style, the list level and direct tab settings all add
     * into; getFinalTabs trims it before it is stored as "tabs".
     */
    private RtfTabs rtfTabs;
    /**
     * Tab positions to remove from rtfTabs in getFinalTabs. setTabs replaces the array rather than
     * appending, and initProperties clears it.
     */
    private int[] clearTabPos;
    /**
     * Line spacing and line rule arrive as separate keys, so each is held until both are known;
     * only initForNext clears them.
     */
    private Integer lineSpacing;
    private Integer lineRule;

    public RtfParagraphConverter(RtfWriter writer) {
        super(writer);
    }

    /**
     * Starts from an existing property set. convertProperties then adds onto rtfProps and creates
     * only a new overrideProps.
     */
    public RtfParagraphConverter(RtfWriter writer, RtfProperties rtfProps) {
        super(writer, rtfProps);
    }

    /**
     * paragraph element에 대응되는 rtf paragraph를 생성하고 문단의 property를 변환한다.
     * 
     * @param paragraphElement paragraph element
     * @return 생성된 rtf paragraph, table row 안에서는 null
     * @throws DocumentStructureException paragraph container가 stack top에 없는 경우
     */
    @Override
    public RtfElement convertElement(Story.Element paragraphElement) throws DocumentStructureException {
        // The kind of element on top of the writer's stack decides whether a paragraph is created,
        // skipped or rejected.
        RtfElement currentContainer = rtfWriter.topRtfElement();

        TFLog.debug(TFLog.Category.WRITE, "begin paragraph property convert.. " + "Element( " + paragraphElement.getStartOffset()
                + " , " + paragraphElement.getEndOffset() + " )");

        // The new paragraph belongs to whichever container is on top, for example a section.
        if (currentContainer instanceof IParagraphContainer) {
            // create paragraph
            this.rtfPara = ((IParagraphContainer) currentContainer).newParagraph();
            // 해당 w:p정보를 RtfWriter에 저장한다.
            rtfWriter.setCurrentW_p(paragraphElement);

            // initiate properties and convert property.
            rtfProps = rtfPara.getProperties();
            // rtfProps is the new paragraph's own property set, so converted values land on it
            // directly; overrideProps starts empty for each paragraph.
            overrideProps = new RtfProperties();
            // Seeds the default flags and drops tab state left over from an earlier paragraph
            // handled by this converter.
            initProperties();
            // convertList is false here, so the list key is skipped during the key loop and the
            // list is resolved once afterwards through ParagraphPropertiesResolver.getListPr.
            convertProperties(rtfWriter.getDocument().getPropertiesPool().getParagraphProperties(paragraphElement.getAttributes()), false);

            //set default properties
            if (!rtfProps.containsKey("sa")) {
                // Fallback only when neither the style nor direct formatting set "sa". A resolved
                // value of zero is not written, so the RTF default applies.
                int spaceAfter = ParagraphPropertiesResolver.getSpacingAfter(paragraphElement);
                if (spaceAfter != 0){
                    rtfProps.set("sa", spaceAfter);
                }
            }
            if (!rtfProps.containsKey("sb")) {
                // Same fallback as for "sa", using the resolved space before.
                int spaceBefore = ParagraphPropertiesResolver.getSpacingBefore(paragraphElement);
                if (spaceBefore != 0){
                    rtfProps.set("sb", spaceBefore);
                }
            }
            // This local lineSpacing shadows the field of the same name. lineRule 0 gives slmult 1
            // (multiple); any other rule gives slmult 0. Rule 2 negates the value, so spacing 240
            // with rule 2 gives sl -240 (exact), and with rule 1 gives sl 240 (at least), matching
            // handleLineSpacing.
            if (!rtfProps.containsKey("sl")) {
                int lineSpacing = ParagraphPropertiesResolver.getSpacingLine(paragraphElement);
                if (lineSpacing != 0){
                    int lineRule = ParagraphPropertiesResolver.getLineRule(paragraphElement);
                    rtfProps.set("slmult", lineRule == 0 ? 1 : 0);
                    rtfProps.set("sl", lineRule == 2 ? -lineSpacing : lineSpacing);
                }
            }

            // close paragraph.
            ((AbstractParagraphContainer) currentContainer).closeParagraph();
            // return paragraph.
            return this.rtfPara;
        } else if (currentContainer instanceof RtfTableRow) {
            // if 'currentContainer' is a table row, no paragraph is created.
            return null;
        } else {
            // Neither a paragraph container nor a table row is on top, so the element cannot be
            // placed.
            throw new DocumentStructureException("IParagraphContainer is not exist in top of rtfContainer stack.");
        }
    }

    /**
     * Converts an inputed one property to a rtfProperty.
     */
    @Override
    public boolean convertOneAttribute(int keyID, Object value) {
        // Public single-key entry; list keys are always converted here.
        return convertOneAttribute(keyID, value, true);
    }

    /**
     * Creates the property sets lazily when called outside convertElement or convertProperties. If
     * rtfProps already exists but overrideProps does not, the new override set is merged only by
     * convertProperties; otherwise it can be read through getOverrideProps.
     */
    public boolean convertOneAttribute(int keyID, Object value, boolean convertList) {
        // Paragraph의 Property를 복사하기 위해 RtfProperty를 생성한다.
        if (rtfProps == null){
            rtfProps = new RtfProperties();
            overrideProps = rtfProps;
            initProperties();
        }else if (overrideProps == null){ 
            overrideProps = new RtfProperties();
            initProperties();
        }
        boolean result = false;

        // Returns true when the key ID is recognised, even if the setter writes nothing, for
        // example the list key with convertList false.
        result = convertParaProperties(keyID, value, convertList);
        return result;
    }

    /**
     * Key IDs carry the type bits used in convertProperties. Small values are int keys, values
     * from 536870912 (0x20000000) are boolean keys, and values from 1073741824 (0x40000000) are
     * object keys, which is why the setters cast the value to Boolean, Integer or an object type
     * accordingly.
     */
    private boolean convertParaProperties(int keyID, Object value, boolean convertList) {
        boolean result = true;
        if (keyID == 2) {
            setAlignment(value);
        } else if (keyID == 8) {
            setLeftIndent(value);
        } else if (keyID == 9) {
            setRightIndent(value);
        } else if (keyID == 12) {
            setFirstLineIndent(value);
        } else if (keyID == 536870912) {
            setAdjustRight(value);
        } else if (keyID == 6) {
            setOutlineLevel(value);
        } else if (keyID == 15) {
            setSpaceAfter(value);
        } else if (keyID == 14) {
            setSpaceBefore(value);
        } else if (keyID == 536870917) {
            this.setAutoSpacingBefore(value);
        } else if (keyID == 536870918) {
            this.setAutoSpacingAfter(value);
        } else if (keyID == 4) {
            this.setLineSpacing(value);
        } else if (keyID == 5) {
            this.setLineRule(value);
        } else if (keyID == 536870930) {
            this.setSnapLineGrid(value);
        } else if (keyID == 536870920) {
            this.setWidowControl(value);
        } else if (keyID == 536870925) {
            this.setPageBreakBefore(value);
        } else if (keyID == 536870926) {
            this.setHyphen(value);
        } else if (keyID == 536870923) {
            this.setKeepLines(value);
        } else if (keyID == 536870924) {
            this.setKeepNext(value);
        } else if (keyID == 536870927) {
            this.setLineNumbering(value);
        } else if (keyID == 536870913) {
            this.setCharWrap(value);
        } else if (keyID == 536870929) {
            this.setWordWrap(value);
        } else if (keyID == 536870914) {
            this.setOverflow(value);
        } else if (keyID == 536870915) {
            this.setTopLinePunct(value);
        } else if (keyID == 536870921) {
            this.setAutoSpaceDE(value);
        } else if (keyID == 536870922) {
            this.setAutoSpaceDN(value);
        } else if (keyID == 3) {
            setTextAlignment(value);
        } else if (keyID == 1073741828) {
            setBorders(value);                 
        } else if (keyID == 1073741829) {
            setTabs(value);
        } else if (keyID == 1073741825) {
            // When convertList is false, the list key is left for the resolver pass at the end of
            // convertProperties.
            if(convertList){
                setListProperty(value);
            }
        } else if (keyID == 1073741827) {
            setShade(value);
        } else if (keyID == 1073741826) {
            setFramePr(value);
        } else if (keyID == 1073741824) {
            setOriginal(value);
        } else {
            // Unknown keys return false; in convertProperties this only changes the debug log
            // line.
            result = false;
        }
        return result;
    }

    /**
     * Every conversion starts with faauto and adjustright in the override set, and forgets tabs
     * and cleared tab positions from a previous paragraph.
     */
    private void initProperties() {
        // 기본적으로 설정되는 flag
        overrideProps.set("faauto");
        overrideProps.set("adjustright");
        rtfTabs = null;
        clearTabPos = null;
    }

    /**
     * Converts an inputed properties to a rtf prop.
     */
    @Override
    public RtfProperties convertProperties(Properties xmlProps) {
        // The default path converts the list key inline, during the object-key loop.
        return convertProperties(xmlProps, true);
    }
    public RtfProperties convertProperties(Properties xmlProps, boolean convertList) {
        // Stored so that setLeftIndent and setOriginal can consult the source properties while
        // keys are dispatched.
        this.xmlProps = xmlProps;
        // Paragraph의 Property를 복사하기 위해 RtfProperty를 생성한다.
        if (rtfProps == null){
            rtfProps = new RtfProperties();
            overrideProps = new RtfProperties();
            initProperties();
        }else if (overrideProps == null){
            overrideProps = new RtfProperties();
            initProperties();
        }

        // Inside a table with a table style, its paragraph and run properties go onto rtfProps
        // first, so the paragraph style and direct formatting applied afterwards replace them.
        if(rtfWriter.isInTable() && rtfWriter.getCurrentTblStyle() != null){
            RtfProperties tableStyleProps = rtfWriter.getCurrentTblStyle().getProperties();
            rtfProps.set(tableStyleProps.getPropertiesOfKind("Paragraph"));
            rtfProps.set(tableStyleProps.getPropertiesOfKind("Run"));
        }
        
        PropertiesPool propertiesPool = rtfWriter.getDocument().getPropertiesPool();
        // Int key 0 holds the paragraph style index; with no properties it is -1.
        int pStyleIndex = xmlProps != null ? xmlProps.getInt(0) : -1;
        // Only a paragraph whose parent is a section falls back to the document's default
        // paragraph style. Elsewhere -1 is passed on to getStyle unchanged.
        if( pStyleIndex == -1 && rtfPara!=null && rtfPara.getParent() instanceof RtfSection){
            // section에 직접 속한 문단은 style이 없으면 기본 paragraph style을 사용한다.
            pStyleIndex = propertiesPool.defaultParagraph;
        }
        Style pStyle = propertiesPool.getStyle(pStyleIndex);
        // The style must be applied before the key loops, because it writes straight into rtfProps
        // and seeds rtfTabs, and the overrides merged later must win over it.
        setPStyle(pStyle);
        
        if( xmlProps != null ) {
            int keyID = 0;
            int maxKeyID = 0;
            int type = 0;
            // boolean value 를 처리한다.
            type = 0x20000000; // boolean type masking, 0010 0000
            keyID = 0x00000000 | type;
            maxKeyID = xmlProps.getBooleanKeySize() | type;
            while (((keyID ^ type) < (maxKeyID ^ type))) {
            	if (xmlProps.isDefinedBoolean(keyID)) {
	                // Only defined keys are converted, so an unset boolean never clears a value
	                // inherited from the style.
	                boolean result = convertOneAttribute(keyID, xmlProps.getBoolean(keyID));
	                if (Debug.DEBUG) {
	                    if (result)
	                        // 변환된 경우
	                        TFLog.debug(TFLog.Category.WRITE,
	                                "RtfParagraph : " + Integer.toBinaryString(keyID) + " is handled."); //$NON-NLS-1$ //$NON-NLS-2$
	                    else
	                        // 변환되지 않은 경우.
	                        TFLog.debug(TFLog.Category.WRITE, "RtfParagraph : "
	                                + Integer.toBinaryString(keyID) + " is not handled"); //$NON-NLS-1$ //$NON-NLS-2$
	                }
                }
                keyID = keyID + 1;
            }
    
            // integer value 를 처리한다.
            type = 0x00000000; // integer type masking, 0000 0000
            keyID = 0x00000000 | type;
            maxKeyID = xmlProps.getIntKeySize() | type;
            while (((keyID ^ type) < (maxKeyID ^ type))) {
            	if (xmlProps.isDefinedInt(keyID)) {
	                boolean result = convertOneAttribute(keyID, xmlProps.getInt(keyID));
	                if (Debug.DEBUG) {
	                    if (result)
	                        // 변환된 경우
	                        TFLog.debug(TFLog.Category.WRITE,
	                                "RtfParagraph : " + Integer.toBinaryString(keyID) + " is handled."); //$NON-NLS-1$ //$NON-NLS-2$
	                    else
	                        // 변환되지 않은 경우.
	                        TFLog.debug(TFLog.Category.WRITE, "RtfParagraph : "
	                                + Integer.toBinaryString(keyID) + " is not handled"); //$NON-NLS-1$ //$NON-NLS-2$
	                }
                }
                keyID = keyID + 1;
            }
    
            // object value 를 처리한다.
            type = 0x40000000; // object type masking, 0100 0000
            keyID = 0x00000000 | type;
            maxKeyID = xmlProps.getObjectKeySize() | type;
    
            while (((keyID ^ type) < (maxKeyID ^ type))) {
            	if (xmlProps.isDefinedObject(keyID)) {
	                // Only object keys pass convertList on, because the list key is an object key.
	                boolean result = convertOneAttribute(keyID, xmlProps.getObject(keyID), convertList);
	                if (Debug.DEBUG) {
	                    if (result)
	                        // 변환된 경우
	                        TFLog.debug(TFLog.Category.WRITE,
	                                "RtfParagraph : " + Integer.toBinaryString(keyID) + " is handled."); //$NON-NLS-1$ //$NON-NLS-2$
	                    else
	                        // 변환되지 않은 경우.
	                        TFLog.debug(TFLog.Category.WRITE, "RtfParagraph : "
	                                + Integer.toBinaryString(keyID) + " is not handled"); //$NON-NLS-1$ //$NON-NLS-2$
	                }
                }
                keyID = keyID + 1;
            }
            
            // list 속성을 개별 변환하지 않은 경우 resolver로 구한 list 속성을 적용한다.
            if(!convertList){
                ListProperties listProps = ParagraphPropertiesResolver.getListPr((ParagraphProperties)xmlProps, propertiesPool);
                if(listProps != null){ 
                    setListProperty(listProps);
                }
            }
        }
        
        //override properties 적용
        rtfProps.set(overrideProps);
        
        //set default properties
        setDefault(xmlProps);
        
        //final tabs
        rtfProps.set("tabs", this.getFinalTabs());
        
        return rtfProps;
    }

    /**
     * converting context 를 초기화 시킨다. RtfParagraph 생성과 관련된 멤버변수를 모두 null로 초기화시킨다.
     *  
     */
    @Override
    public void initForNext() {
        // clearTabPos is not reset here; initProperties clears it at the start of the next
        // conversion.
        rtfPara = null;
        rtfProps = null;
        overrideProps = null;        
        rtfTabs = null;
        lineSpacing = null;
        lineRule = null;
        xmlProps = null;
    }

    /**
     * get final tabs : clearTabs,
     * listTab(default)에 대한 부분까지 모두 고려한 최종 tabs를 리턴한다.
     */
    public RtfTabs getFinalTabs() {
        // Cleared positions are removed after every source has added its tabs, so a clear in
        // direct formatting cancels a matching style or list tab.
        if( rtfTabs != null && clearTabPos != null ){
            for(int i=0;i<clearTabPos.length;i++){
                rtfTabs.clearTab(clearTabPos[i]);
            }
        }
        //list가 없으면 list tab을 제거한다.
        if(!rtfProps.containsKey("ls") && rtfTabs != null ){
            rtfTabs.removeListTab();
        }
        return rtfTabs;
    }

    public RtfProperties getOverrideProps(){
        return overrideProps;
    }
    /**
     * called after all properties have been applied.
     * @param defaultProps
     */
    public void setDefault( Properties defaultProps ){
    }
    
    /**
     * An index of -1 only logs; the style's properties and tabs are then not applied at all.
     */
    private void setPStyle(Style pStyle){
        int styleIndex = RtfConvertUtil.getStyleIndex(pStyle, rtfWriter);    
        if( styleIndex == -1 ) {
            TFLog.error(TFLog.Category.WRITE, "해당 스타일에 대한 index가 -1이 나왔다. 버그!!");
        } else {
            // 문서에 해당 스타일이 있을 경우 그 스타일에 대한 인덱스를 얻고 문서로부터 해당 스타일의 레코드를 얻는다.
            RtfStyle rtfStyle = rtfWriter.getStyleSheetTable().getStyle(styleIndex);
            
            //문단 스타일의 스타일 인덱스를 추가한다.
            if( !pStyle.isDefault() ) {
                overrideProps.set("s",styleIndex);        
            }
            
            // 문서의 스타일의 각 프로퍼티로 문단의 프로퍼티를 덮어 씌운다.
            rtfProps.set( rtfStyle.getProperties() );
            // The style's own tab set is folded into rtfTabs; the "tabs" entry itself is
            // overwritten at the end of convertProperties.
            RtfTabs styleTabs = (RtfTabs)rtfProps.get("tabs");
            if(rtfTabs == null){
                Writer writer = rtfWriter.getWriter();
                rtfTabs = new RtfTabs(writer);
            }
            rtfTabs.addTabs(styleTabs);
        }   
    }
    
    /**
     * set Alignment
     */
    private void setAlignment(Object objAlign) {
        // All six alignment flags are cleared from both sets, including one inherited from the
        // style, so at most one survives.
        rtfProps.unset("ql");
        rtfProps.unset("qr");
        rtfProps.unset("qc");
        rtfProps.unset("qj");
        rtfProps.unset("qd");
        rtfProps.unset("qt");
        overrideProps.unset("ql");
        overrideProps.unset("qr");
        overrideProps.unset("qc");
        overrideProps.unset("qj");
        overrideProps.unset("qd");
        overrideProps.unset("qt");
        
        // Mapping: 0 ql, 1 qc, 2 qr, 3 qj, 5 qd, 9 qt. Any other value, such as 4, leaves both
        // sets cleared and writes no flag.
        int align = ((Integer) objAlign).intValue();
        String flagName = null;
        switch (align) {
        case 0:
            flagName = "ql";
            break;
        case 1:
            flagName = "qc";
            break;
        case 2:
            flagName = "qr";
            break;
        case 3:
            flagName = "qj";
            break;
        case 5:
            flagName = "qd";
            break;
        case 9:
            flagName = "qt";
            break;
        default:
            TFLog.warn(TFLog.Category.WRITE, "잘못된 alignment 값입니다. (para alignment : " + align + ")");
            return;
        }
        
        overrideProps.set(flagName);
    }

    /**
     * set Adjust Right
     */
    private void setAdjustRight(Object value) {
        // Removes a style or default adjustright from rtfProps; setFlagType then decides the flag
        // in overrideProps from the value.
        rtfProps.unset("adjustright");
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "adjustright");
    }

    /**
     * set LeftIndent
     */
    private void setLeftIndent(Object value) {
        // When xmlProps is set, the indent is re-read from its key 8 rather than taken from the
        // argument; through convertProperties the two are the same. li and lin always receive the
        // same number.
        int leftIndent = ((Integer) value).intValue();
        if(xmlProps != null){
            if(xmlProps.isDefined(8)){
                int leftIndentOfParagraph = xmlProps.getInt(8);
                overrideProps.set("li", leftIndentOfParagraph);
                overrideProps.set("lin", leftIndentOfParagraph);
            }
        }else{
            this.overrideProps.set("li", leftIndent);
            this.overrideProps.set("lin", leftIndent);
        }
        
    }

    /**
     * set RightIndent
     */
    private void setRightIndent(Object value) {
        int rightIndent = ((Integer) value).intValue();

        // ri and rin are written as a pair with the same value.
        this.overrideProps.set("ri", rightIndent);
        this.overrideProps.set("rin", rightIndent);
    }

    /**
     * set FirstLineIndent
     */
    private void setFirstLineIndent(Object value) {
        int firstLineIndet = ((Integer) value).intValue();
        this.overrideProps.set("fi", firstLineIndet);
    }

    /**
     * set outline level
     */
    private void setOutlineLevel(Object value) {
        int level = ((Integer) value).intValue();
        this.overrideProps.set("outlinelevel", level);
    }

    /**
     * set snap to line grid(nosnaplinegrid)
     */
    private void setSnapLineGrid(Object value) {
        // The flag is written inverted: snapping true means nosnaplinegrid false.
        boolean useSnap = ((Boolean) value).booleanValue();
        // snap to line is !nosnaplinegrid
        RtfConvertUtil.setFlagType(overrideProps, !useSnap, "nosnaplinegrid");
    }

    /**
     * set space before
     */
    private void setSpaceBefore(Object value) {
        int spaceBefore = ((Integer) value).intValue();
        this.overrideProps.set("sb", spaceBefore);
    }

    /**
     * set space after
     */
    private void setSpaceAfter(Object value) {
        int spaceAfter = ((Integer) value).intValue();
        this.overrideProps.set("sa", spaceAfter);
    }

    /**
     * set widow control.
     */
    private void setWidowControl(Object value) {
        // set하기 전에 unset.
        rtfProps.unset("widctlpar");
        rtfProps.unset("nowidctlpar");
        overrideProps.unset("widctlpar");
        overrideProps.unset("nowidctlpar");
        if (value != null) {
	        boolean isTrue = ((Boolean) value).booleanValue();
	        if (isTrue) {
	        	overrideProps.set("widctlpar");
	        }
	        else {
	        	overrideProps.set("nowidctlpar");
	        }
        }
        // 기본값은 한중일에 nowidctlpar, 서구권에 widctlpar임.
        else {
	        // A null value picks a default from the UI locale: nowidctlpar for CJK locales,
	        // widctlpar otherwise.
	        if (TFLocale.isCJK(TFLocale.getUILocale())) {
	        	overrideProps.set("nowidctlpar");
	        }
	        else {
	        	overrideProps.set("widctlpar");
	        }	        
        }
    }

    /**
     * set PageBreakBefore
     */
    private void setPageBreakBefore(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "pagebb");
    }

    /**
     * set bHyphenApart
     */
    private void setHyphen(Object value) {
        // hyphenation에 대한 true, false는 서로 의미가 다르다. 그래서 isTrue를 취해서 넣어준다.
        boolean isTrue = ((Boolean) value).booleanValue();
        // Written as a toggle with the inverted value, so a true model value sets hyphpar false.
        RtfConvertUtil.setToggleType(overrideProps, !isTrue, "hyphpar");
    }

    /**
     * set keep lines
     */
    private void setKeepLines(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "keep");
    }

    /**
     * set keep next
     */
    private void setKeepNext(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "keepn");
    }

    /**
     * set line numbering
     */
    private void setLineNumbering(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        // The noline flag follows the value directly, not inverted.
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "noline");
    }

    /**
     * set bCharWrap(nocwrap) RTF에는 반대 값을 nocwrap으로 기록한다.
     */
    private void setCharWrap(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        // Inverted: character wrapping false becomes nocwrap true.
        RtfConvertUtil.setFlagType(overrideProps, !isTrue, "nocwrap");
    }

    /**
     * set bWordWrap(nowwrap) RTF에는 반대 값을 nowwrap으로 기록한다.
     */
    private void setWordWrap(Object value) {
        // Removes an inherited nowwrap before the inverted value is written to the overrides.
        rtfProps.unset("nowwrap");
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, !isTrue, "nowwrap");
    }

    /**
     * set bOverflowPunct
     */
    private void setOverflow(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        // Inverted: overflow punctuation false becomes nooverflow true.
        RtfConvertUtil.setFlagType(overrideProps, !isTrue, "nooverflow");
    }

    /**
     * set bTopLinepunct
     */
    private void setTopLinePunct(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "toplinepunct");
    }

    /**
     * set autospaceDE
     */
    private void setAutoSpaceDE(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "aspalpha");
    }

    /**
     * set bAutoSpaceDN
     */
    private void setAutoSpaceDN(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setFlagType(overrideProps, isTrue, "aspnum");
    }

    /**
     * set TextAlignment
     */
    private void setTextAlignment(Object value) {
        int textAlignment = ((Integer) value).intValue();
        String flagName = null;

        // Mapping: 0 fahang, 1 facenter, 2 faroman, 3 favar, 4 faauto. An unknown value logs and
        // writes nothing; the faauto seeded by initProperties is not removed here.
        switch (textAlignment) {
        case 0:
        	flagName = "fahang";
        	break;
        case 1:
            flagName = "facenter";
            break;
        case 2:
            flagName = "faroman";
            break;
        case 3:
            flagName = "favar";
            break;
        case 4:
            flagName = "faauto";
            break;
        default:
        	TFLog.warn(TFLog.Category.WRITE,"invalid text alignment value : " + textAlignment + " (ref : IParagraphValue)");
        	return;
        }       
        overrideProps.set(flagName);
    }

    /**
     * set border of paragraph.
     * borders : top, left, bottom, right, between
     */
    private void setBorders(Object value) {
        // Array order is top, left, bottom, right, between, and indexes 0 to 4 are read, so the
        // array needs at least five entries. Null entries produce no border word.
        ParaBorder paraBorder = (ParaBorder) value;
        Border[] borders = paraBorder.borders;
        if (borders[0] != null)
            overrideProps.set("brdrt", RtfConvertUtil.makeBorder(borders[0],
                    rtfWriter));
        if (borders[1] != null)
            overrideProps.set("brdrl", RtfConvertUtil.makeBorder(
                    borders[1], rtfWriter));
        if (borders[2] != null)
            overrideProps.set("brdrb", RtfConvertUtil.makeBorder(
                    borders[2], rtfWriter));
        if (borders[3] != null)
            overrideProps.set("brdrr", RtfConvertUtil.makeBorder(
                    borders[3], rtfWriter));
        if (borders[4] != null)
            overrideProps.set("brdrbtw", RtfConvertUtil.makeBorder(
                    borders[4], rtfWriter));
    }

    /**
     * sets line spacing.
     */
    private void setLineSpacing(Object value) {
        // Whichever of line spacing or line rule arrives second triggers the actual write.
        this.lineSpacing = (Integer) value;
        this.handleLineSpacing();        
    }

    /**
     * set line spacing rule.
     */
    private void setLineRule(Object value) {
        this.lineRule = (Integer) value;
        this.handleLineSpacing();        
    }
    
    /**
     * apply line spacing corresponding to lineRule.
     * (0 : auto, 1 : at least, 2 : exact)
     */
    private void handleLineSpacing(){
        // Nothing is written until both values are present. For example, lineRule 1 with spacing
        // 300 gives slmult 0 and sl 300, while rule 2 gives sl -300; a rule outside 0 to 2 writes
        // nothing.
        if (lineRule == null || lineSpacing == null){
            return;
        }
        if (lineRule.intValue() == 0) {
            overrideProps.set("slmult", 1);
            overrideProps.set("sl", lineSpacing.intValue());
        } else if (lineRule.intValue() == 1) {
            overrideProps.set("slmult", 0);
            overrideProps.set("sl", lineSpacing.intValue());
        } else if (lineRule.intValue() == 2) {
            overrideProps.set("slmult", 0);
            overrideProps.set("sl", -lineSpacing.intValue());
        }
    }
    
    /**
     * set auto spacing before
     */
    private void setAutoSpacingBefore(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        // Written as a toggle, unlike most paragraph flags, which use setFlagType.
        RtfConvertUtil.setToggleType(overrideProps, isTrue, "sbauto");
    }

    /**
     * set auto spacing after
     */
    private void setAutoSpacingAfter(Object value) {
        boolean isTrue = ((Boolean) value).booleanValue();
        RtfConvertUtil.setToggleType(overrideProps, isTrue, "saauto");
    }

    /**
     * set Tabs
     */
    private void setTabs(Object value) {
        Tabs tabs = (Tabs) value;
        // A tab list with neither tabs nor clears returns early and leaves rtfTabs and clearTabPos
        // as they were.
        if (tabs.getTabCount() == 0 && tabs.getClearTabCount() == 0) {
            return;
        }
        
        Writer writer = rtfWriter.getWriter();
        if(rtfTabs == null){
            rtfTabs = new RtfTabs(writer);
        }
        // The same rtfTabs object also holds the style and list tabs, so this entry shares that
        // combined set.
        overrideProps.set("tabs", rtfTabs );
        
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Tab tab = tabs.getTab(i);
            handleTab(tab);
        }
        
        // Clears are only recorded here; they are applied in getFinalTabs after every tab source
        // has been added.
        clearTabPos = new int[tabs.getClearTabCount()];
        for (int i = 0; i < tabs.getClearTabCount(); i++) {
            Tab clearTab = tabs.getClearTab(i);
            clearTabPos[i] = clearTab.getPosition();
        }
    }
    
    private void handleTab(Tab tab){
        Writer writer = rtfWriter.getWriter();
        // rtfTab is not added to rtfTabs after construction; it is created with rtfTabs as its
        // parent, and its properties are filled in below.
        RtfTab rtfTab = new RtfTab(rtfTabs, writer);
        RtfProperties tabProps = rtfTab.getProperties();

        int position = tab.getPosition();
        int alignment = tab.getAlignment();
        int leader = tab.getLeader();

        // set position
        tabProps.set("tx", position);

        // set alignment
        switch (alignment) {
        // Alignments 0 and 6 write no alignment word, leaving the RTF default left tab.
        case 0:
        case 6:
            break;
        case 1:
            tabProps.set("tqc");
            break;
        case 2:
            tabProps.set("tqr");
            break;
        case 3:
            tabProps.set("tqdec");
            break;
        case 4:
            // bar tab은 tx 대신 tb로 위치를 기록한다.
            tabProps.set("tb", position); 
            tabProps.unset("tx"); 
            break;
        case 5:
            //list tab임을 특정짓는다.
            tabProps.set("jclisttab");
            break;
        default:
            TFLog.debug(TFLog.Category.WRITE, "invalid tab alignment : " + alignment); //for debugging
            break;
        }
        
        // set leader
        switch (leader) {
        // Leader mapping: 0 none, 1 tldot, 2 tlhyph, 3 tlul, 4 tlth, 5 tleq, 6 tlmdot. Unknown
        // values only log.
        case 0:
            break;
        case 1:
            tabProps.set("tldot");
            break;
        case 2:
            tabProps.set("tlhyph");
            break;
        case 3:
            tabProps.set("tlul");
            break;
        case 4:
            tabProps.set("tlth");
            break;
        case 5:
            tabProps.set("tleq");
            break;
        case 6:
            tabProps.set("tlmdot");
            break;
        default:
            TFLog.debug(TFLog.Category.WRITE, "invalid tab leader : " + leader); //for debugging
            break;
        }
    }
    
    private void setListProperty(Object value) {
        ListProperties listProps = (ListProperties) value;
        
        //if no list. remove previous list property.
        if(listProps.getIlfo() == 0){
            this.rtfProps.unset("ls");
            this.rtfProps.unset("ilvl");
        }else{
            int ilfo = listProps.getIlfo();
            int ilvl = listProps.getIlvl();
            
            overrideProps.set("ls", ilfo);
            overrideProps.set("ilvl", ilvl);
            
            PropertiesPool propertiesPool = rtfWriter.getDocument().getPropertiesPool();
            // list Text set한다.
            if (rtfPara != null) {
                //RtfListText(변환된 번호부분 저장)정보 생성
                RtfListText rtfListText = new RtfListText(rtfWriter.getWriter());
                String listText = listProps.getText();
                // Without stored text, the numbering string is computed for the w:p recorded by
                // convertElement through setCurrentW_p.
                if(listText == null){
                    listText = rtfWriter.getDocument().getListNumberManager().getListNumberString(rtfWriter.getCurrentW_p());
                }
                rtfListText.setText(listText);
				
				rtfPara.setListtext( rtfListText );
                
                //list에서 font 정보 설정
                Lvl lvl = ListUtils.getLvl(propertiesPool, listProps);
                int rPrIndex = -1;
				if(lvl != null) rPrIndex = lvl.getRunProperties();
				String fName = null;
				if(rPrIndex != -1) {
					RunProperties rPr = propertiesPool.getRunProperties(rPrIndex);
					fName = getProcessedFontName(propertiesPool, rPr);
				}
				if(fName != null ) {
					int index = RtfConvertUtil.handleFont(fName, rtfWriter);        
					rtfListText.getProperties().set("f", index);
				}
				
				//annotation properties 처리
				AnnotationProperties annoProps = listProps.getAnnotationProperties();
				if( annoProps != null){
				    setListAnnotation(annoProps);
				}
            }

            //list override와 list정보 추가. 
            if(ListUtils.getListDef(propertiesPool, listProps) != null){
                if(!rtfWriter.getListTable().containsListOverride(ilfo)){
                    RtfListOverrideConverter rtfListOverrideCont = new RtfListOverrideConverter(this.rtfWriter);
                    RtfListOverride rtfListOverride = rtfListOverrideCont.getListOverride();
                    rtfListOverride.setListOverrideId(ilfo);
                    RtfProperties listPropsProps = rtfListOverrideCont.convertProperties(ListUtils.getList(propertiesPool,listProps.getIlfo()));
                    rtfListOverride.getProperties().set(listPropsProps);
                    rtfWriter.getListTable().addListOverride(ilfo, rtfListOverride);
                }
                // Reads the listid from the stored override to find the list definition, and then
                // the level for ilvl.
                Integer listId = (Integer)rtfWriter.getListTable().getListOverride(ilfo).getProperties().get("listid");
                RtfList rtfList = rtfWriter.getListTable().getList(listId.intValue());
                if(rtfList.getListLevel(ilvl) != null){
                    
                    RtfProperties rtfListProps = rtfList.getListLevel(ilvl).getProperties();
                    
                    // The level's paragraph-kind properties go onto rtfProps, so direct indents in
                    // overrideProps still win after the merge.
                    rtfProps.set(rtfListProps.getPropertiesOfKind("Paragraph"));
                    
                    RtfTabs listTabs = (RtfTabs)rtfListProps.get("tabs");
                    if(rtfTabs == null){
                        Writer writer = rtfWriter.getWriter();
                        rtfTabs = new RtfTabs(writer);
                    } 
                    // The level's tabs are added to the shared set; getFinalTabs can later clear
                    // or drop them.
                    rtfTabs.addTabs( listTabs );
                }
            }else{
                //list 정의가 없으면 list관련된 모든 properties 초기화
                rtfProps.unset("ls");
                rtfProps.unset("ilvl");
                overrideProps.unset("ls");
                overrideProps.unset("ilvl");
            }
        }
    }
    
    
    /**
     * 
     * @param pPool properties pool
     * @param rPr run properties
     * @return 값이 없는 경우는 null
     */
    public String getProcessedFontName(PropertiesPool pPool, RunProperties rPr){
        // Font lookup order is ascii, fareast, cs, then hansi. If all are null, the default fonts
        // are used, choosing fareast for a CJK UI locale, cs for a complex-script locale, and
        // ascii otherwise. Without run fonts, the default ascii font is returned.
        String fName = null;
        if(rPr != null && pPool.getRunFonts(rPr.getFonts()) != null){
            fName = pPool.getRunFonts(rPr.getFonts()).ascii;
            if(fName == null) fName = pPool.getRunFonts(rPr.getFonts()).fareast;
            if(fName == null) fName = pPool.getRunFonts(rPr.getFonts()).cs;
            if(fName == null) fName = pPool.getRunFonts(rPr.getFonts()).hansi;
            if(fName == null) {
                RFonts defFont = pPool.fonts.getDefaultFonts();
                if(defFont != null){
                    if(TFLocale.isCJK(TFLocale.getUILocale()))
                        fName = defFont.fareast;
                    else if(TFLocale.isComplexScript(TFLocale.getUILocale()))
                        fName = defFont.cs;
                    else
                        fName = defFont.ascii;
                }
            }
        }else{
            fName = pPool.fonts.getDefaultFonts().ascii;
        }
        return fName;
    }
    
    private void setShade(Object value){
        Shade shade = (Shade) value;        
        int style = shade.getStyle();
        switch (style) {
            // Percentage styles are scaled by 100, so style 25 writes shading 2500. Styles 101 to
            // 112 map to pattern flags; any other style writes nothing.
            case 0: case 5: case 10: case 12: case 15: case 20: case 25: case 30: case 35: case 37: case 40: 
            case 45: case 50: case 55: case 60: case 62: case 65: case 70: case 75: case 80: case 85: case 87: 
            case 90: case 95: case 100:        
                overrideProps.set("shading", shade.getStyle()*100);
                break;
            case 101:
                overrideProps.set("bgdkhoriz");
                break;
            case 102:
                overrideProps.set("bgdkvert");
                break;
            case 103:
                overrideProps.set("bgdkfdiag");
                break;
            case 104:
                overrideProps.set("bgdkbdiag");
                break;
            case 105:
                overrideProps.set("bgdkcross");
                break;
            case 106:
                overrideProps.set("bgdkdcross");
                break;
            case 107:
                overrideProps.set("bghoriz");
                break;
            case 108:
                overrideProps.set("bgvert");
                break;
            case 109:
                overrideProps.set("bgfdiag");
                break;
            case 110:
                overrideProps.set("bgbdiag");
                break;
            case 111:
                overrideProps.set("bgcross");
                break;
            case 112:
                overrideProps.set("bgdcross");
                break;
            default:
                break;
        }            
        // Pattern and fill colours go into the colour table and their numbers go straight into
        // rtfProps. AUTO is looked up by its RGB string, other colours by their RGB value.
        if(shade.getColor() != null){
            if (shade.getColor() == AutoableColor.AUTO)
                rtfProps.set("cfpat", rtfWriter.getColorTable().getColorNumber(shade.getColor().toRGBString()));
            else
                rtfProps.set("cfpat", rtfWriter.getColorTable().getColorNumber(shade.getColor().getRGB()));
        }
        
        if(shade.getFill() != null){
            if (shade.getFill() == AutoableColor.AUTO)
                rtfProps.set("cbpat", rtfWriter.getColorTable().getColorNumber(shade.getFill().toRGBString()));
            else
                rtfProps.set("cbpat", rtfWriter.getColorTable().getColorNumber(shade.getFill().getRGB()));
        }
    }
    
    private void setFramePr( Object value ){
        FrameProperties framePr = (FrameProperties)value;
        
        // Each frame field is written only when defined, straight into rtfProps; out-of-range
        // codes only log.
        if( framePr.isDefinedInt(3)){
            int anchor =framePr.getHanchor();
            if(anchor == 1){
                rtfProps.set( "phcol" );
            } else if(anchor == 2){
                rtfProps.set( "phmrg" );
            } else if(anchor == 3){
                rtfProps.set( "phpg" );
            } else {
                TFLog.debug(TFLog.Category.WRITE, "invalid frame horizontal anchor : " + anchor ); //for debugging 
            }
        }
        
        if( framePr.isDefinedInt(12)){
            int xalign =framePr.getXAlign();
            if(xalign == 0){
                rtfProps.set( "posxl" );
            }else if(xalign == 1){
                rtfProps.set( "posxc" );
            }else if(xalign == 2){
                rtfProps.set( "posxr" );
            }else if(xalign == 3){
                rtfProps.set( "posxi" );
            }else if(xalign == 4){
                rtfProps.set( "posxo" );
            }else {
                TFLog.debug(TFLog.Category.WRITE, "invalid frame x alignment : " + xalign ); //for debugging
            }
        }
        
        if( framePr.isDefinedInt(6)){
            int anchor =framePr.getVanchor();
            if(anchor == 1){
                rtfProps.set( "pvpara" );
            }else if(anchor == 2){
                rtfProps.set( "pvmrg" );
            }else if(anchor == 3){
                rtfProps.set( "pvpg" );
            }else {
                TFLog.debug(TFLog.Category.WRITE, "invalid frame vertical anchor : " + anchor ); //for debugging
            }
        }
        
        if( framePr.isDefinedInt(13)){
            int yalign =framePr.getYAlign();
            if( yalign == 0){
                rtfProps.set( "posyil" );
            }else if( yalign == 1){
                rtfProps.set( "posyt" );
            }else if( yalign == 2){
                rtfProps.set( "posyc" );
            }else if( yalign == 3){
                rtfProps.set( "posyb" );
            }else if( yalign == 4){
                rtfProps.set( "posyin" );
            }else if( yalign == 5){
                rtfProps.set( "posyout" );
            }else {
                TFLog.debug(TFLog.Category.WRITE, "invalid frame y alignment : " + yalign ); //for debugging 
            }
        }
        
        if( framePr.isDefinedInt(9)){
            int wrap =framePr.getWrap();
            if( wrap == 5){
                rtfProps.set( "overlay" );
            }else if( wrap == 1){
                rtfProps.set( "nowrap" );
            }else if( wrap == 2 ){
                //아무런 처리를 해주지 않는다.
            }else {
                TFLog.debug(TFLog.Category.WRITE, "invalid frame wrap value : " + wrap ); //for debugging 
            }
        }
        
        if( framePr.isDefinedInt(8)){
            rtfProps.set ( "absw", RtfConvertUtil.getIntValue(Integer.valueOf(framePr.getW())));
        }
        // hRule null or 0 removes absh; 2 writes a positive height; any other value writes a
        // negative one. For example, H 500 with hRule 1 gives absh -500.
        if( framePr.isDefinedInt(1)){
            Integer hRule =framePr.getHRule();
            // hRule is 0 for auto, 1 for exact and 2 for at-least, as in IHeightRule.H_RULE_NAME.
            if(hRule == null || hRule.intValue() == 0){
                rtfProps.unset( "absh" );
            } else if( hRule.intValue() == 2){
                //minus(exact), plus(at-least)
                rtfProps.set( "absh", RtfConvertUtil.getIntValue(Integer.valueOf(framePr.getH())) );
            } else {
                rtfProps.set( "absh", -RtfConvertUtil.getIntValue(Integer.valueOf(framePr.getH())) );
            }
        }
        if( framePr.isDefinedInt(10)){
            // One is subtracted from the position: X 1440 writes posx 1439; posy below does the
            // same with Y.
            rtfProps.set( "posx", RtfConvertUtil.getIntValue(Integer.valueOf(framePr.getX()))-1);
        }
        if( framePr.isDefinedInt(11)){
            rtfProps.set( "posy", RtfConvertUtil.getIntValue(Integer.valueOf(framePr.getY()))-1);
        }
        if( framePr.isDefinedBoolean(536870912)){
            RtfConvertUtil.setToggleType(rtfProps, framePr.isAnchorLock(), "abslock");
        }
        // Equal horizontal and vertical spacing is written once as dxfrtext, for example 180 and
        // 180 give dxfrtext 180; otherwise each defined side gets its own word.
        if( framePr.isDefinedInt(4) && framePr.isDefinedInt(7) && framePr.getHSpace() == framePr.getVSpace()){
            rtfProps.set("dxfrtext", framePr.getHSpace());
        }else{
            if(framePr.isDefinedInt(4))
                rtfProps.set("dfrmtxtx", framePr.getHSpace());
            if(framePr.isDefinedInt(7))
                rtfProps.set("dfrmtxty", framePr.getVSpace());
        }
        
        if ( framePr.isDefined( 5)){
            // Only line counts from 1 to 10 are written.
            int lines = framePr.getLines();
            if(lines > 0 && lines <= 10)
                rtfProps.set( "dropcapli", lines);
        }
        
        if( framePr.isDefined(0))
        {
        	//dropcap type range: 0~2
        	int dropType = framePr.getDropCap();
        	// Only drop cap types 0, 1 and 2 are written; others only log.
        	if(dropType == 0 || dropType == 1 || dropType == 2){
        		rtfProps.set("dropcapt", dropType);
        	}else{
        		TFLog.debug(TFLog.Category.WRITE, "invalid drop cap : " + dropType );//for debugging
        	}
        }
    }
    
    private void setListAnnotation( Object value){
        AnnotationProperties annoProps = (AnnotationProperties)value;
        // Only insertions are recorded, and not in copy mode. The same author index fills both
        // pnrauth and pnrnot.
        if( annoProps.getType().equals( "Word.Insertion" )){
            if( !rtfWriter.isCopyMode() ){ //copy mode일 경우 처리하지 않는다.
                int authIndex = rtfWriter.getAuthorIndex(annoProps.getAuthor());
                //sets numbering revision attributes
                overrideProps.set("pnrauth", authIndex);
                if(annoProps.getCreateDate() != null)
                    overrideProps.set("pnrdate", DTTMUtil.toDTTM(annoProps.getCreateDate().toString()));
                overrideProps.set("pnrnot", authIndex);                
            }
        }
    }
 
    private void setOriginal(Object value){
        // Requires xmlProps, so this does nothing when reached through a standalone
        // convertOneAttribute call; copy mode skips it too.
        if( !rtfWriter.isCopyMode() && xmlProps != null ){
            AnnotationProperties annoProps = (AnnotationProperties)value;
            String author = annoProps.getAuthor();
            
            overrideProps.set("prauth", rtfWriter.getAuthorIndex(author));
            overrideProps.set("pnrauth", rtfWriter.getAuthorIndex(author));
            overrideProps.set("pnrnot", rtfWriter.getAuthorIndex(author));
            
            HDate createDate = annoProps.getCreateDate(); 
            if(createDate != null){
                overrideProps.set("prdate", DTTMUtil.toDTTM(createDate.toString()));
                overrideProps.set("pnrdate", DTTMUtil.toDTTM(createDate.toString()));
            }
            
            //oldpprops정보 생성
            RtfParagraphConverter paraCont = new RtfParagraphConverter(rtfWriter);
            Properties paraProps = annoProps.getOriginal();
            RtfProperties originalProps =paraCont.convertProperties(paraProps);
            // Fills missing keys so the old-properties group is complete before it is wrapped in
            // RtfOldPProps.
            addDefaultProps( originalProps );
            overrideProps.set("oldpprops", new RtfOldPProps(rtfWriter.getWriter(), originalProps) );
        }
    }
    
    /**
     * Only absent keys are filled: indents and itap with 0, and the listed flags set; values
     * already converted are never replaced.
     */
    private void addDefaultProps( RtfProperties props ){
        //setting default value on original property
        if(!props.containsKey("li")) props.set("li", 0);
        if(!props.containsKey("ri")) props.set("ri", 0);
        if(!props.containsKey("lin")) props.set("lin", 0);
        if(!props.containsKey("rin")) props.set("rin", 0);
        if(!props.containsKey("itap")) props.set("itap", 0);
        if(!props.containsKey("faauto")) props.set("faauto");
        if(!props.containsKey("aspnum")) props.set("aspnum");
        if(!props.containsKey("aspalpha")) props.set("aspalpha");
        if(!props.containsKey("adjustright")) props.set("adjustright");
        if(!props.containsKey("wrapdefault")) props.set("wrapdefault");
        if(!props.containsKey("ltrpar")) props.set("ltrpar");
    }
}
