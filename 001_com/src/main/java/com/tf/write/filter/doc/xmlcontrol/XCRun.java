/*
 * Turns the character run currently loaded in a WordDoc (its CHP, plus its PAP) into run leaves of
 * the write model. Each startRun* entry point follows the same pattern. It builds a RunProperties
 * through set_rPr, tags it with a run-type code, interns it in the PropertiesPool and stores the
 * returned index as the leaf's attributes. It then appends the run's text or a placeholder
 * delimiter through addRun, which records offsets and attaches the leaf to its parent. Picture
 * runs resolve shapes from the drawing container or from a picture header, and may attach OLE or
 * OCX objects or convert a textbox. A form-field begin run parks its FieldProperties in the static
 * _tempFieldProperty, and a later inline-picture run inside that form field fills it with
 * form-field data and clears it, so that field is state shared by all calls.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.util.algo.Base64;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.IUnderLineValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.UCS;
import com.tf.write.filter.doc.FieldEtc;
import com.tf.write.filter.doc.FieldInfo;
import com.tf.write.filter.doc.FontInfo;
import com.tf.write.filter.doc.OLEInfo;
import com.tf.write.filter.doc.OLEMgr;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.AsianLayout;
import com.tf.write.filter.doc.structure.BRC;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.FLD;
import com.tf.write.filter.doc.structure.FSPA;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.PICF;
import com.tf.write.filter.doc.structure.SHD;
import com.tf.write.filter.doc.structure.STD;
import com.tf.write.filter.drawing.DrawingDoc;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.V_group2;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.XColorTable;
import com.tf.write.filter.xmlmodel.o.O_OLEObject;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.w.HLangCode;
import com.tf.write.filter.xmlmodel.w.W_ocx;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.Story.Element;
import com.tf.write.model.Story.LeafElement;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.formfield.FFData;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FormFieldData;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.RTab;
import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Symbol;
import com.tf.write.model.struct.Underline;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, and the private constructor blocks instances, so every conversion
 * step is called as XCRun.method(...).
 */
final public class XCRun
{

    private XCRun()
    {
    }

    /**
     * run element 설정
     * @param doc
     * @param leafElement
     * @param fieldInfo
     * @param pageKind
     */
    public static void startRunInLinePict( WordDoc doc, LeafElement leafElement, FieldInfo fieldInfo, int pageKind)
    {
        // The leaf may already carry properties, for example those of an enclosing annotation run;
        // they are read here so they can be merged into the ones derived from the current CHP.
        Document targetDocument = leafElement.getDocument();

        RunProperties rProps = targetDocument.getPropertiesPool().getRunProperties(leafElement.getAttributes());
        RunProperties tempProp = new RunProperties();

        // std is null and the paragraph's PAP is passed, so every toggle property goes through
        // CHP.isEffect with the paragraph context.
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), tempProp, targetDocument);

        if(rProps != null){
            /*
             * Annotation Parent를 설정한다.
             * rPr1은 CHP, 즉 여기서 구한 rPr이고, rPr2는 가장 최상위 Run(Annotation leaf element)에서의 rPr를 말한다.
             */
            AnnotationProperties annoProps = tempProp.getAnnotationProperties();
            if(annoProps != null)
                annoProps.setParentProp(rProps.getAnnotationProperties());

            // The merge copies the leaf's existing values into tempProp and can bring in the
            // leaf's own annotation properties, so the CHP-derived annotation (whose parent now
            // points at the leaf's annotation) is put back right after.
            tempProp.put(rProps);

            // Annotation Properties를 재설정한다.
            if(annoProps != null)
                tempProp.setAnnotationProperties(annoProps);
        }
        PropertiesPool props = leafElement.getPropertiesPool();
        Integer idx;
        CHP chp = doc.getCHP();

        // A run builds a picture only when the CHP carries a picture offset; without one, only the
        // properties are stored at the end of the method.
        if (chp.get_fcPic() != null) // InlinePict가 있는 경우.
        {
            // pict_pos is the offset of the PICF picture header, which PICF.setData reads relative
            // to the data stream.
            int pict_pos = chp.get_fcPic().intValue();

            if (chp.isData()) // field 
            {
                PICF picf = new PICF();
                // getPageIndex maps pageKind 1 or 7 to 1 and every other kind to 0, choosing which
                // drawing page the header is read against.
                picf.setData(pict_pos, getPageIndex(pageKind), doc);
                FLD pFLD;
                // The form-field payload is taken only when a current field exists and is a form
                // field; other fields with data pictures store just the run properties.
                if ((pFLD = fieldInfo.getCurFLD()) != null && pFLD.isFormField()) 
                {
                    RoStruct data_stream = doc.get_DataStruct();
                    
                    int startpos = pict_pos + picf.get_cbHeader();
                    int len = picf.getExtraLength(); 
                    byte[] data = new byte[len];
                    
                    // The payload sits right after the picture header, and __start shifts that
                    // stream-relative offset into the shared binary buffer. For example, pict_pos
                    // 100, cbHeader 68 and __start 512 start the copy at byte 680 and read
                    // getExtraLength() bytes from there.
                    startpos += data_stream.__start;
                    for (int i = 0; i < len; ++i, ++startpos)
                        data[i] = data_stream.binary.get(startpos);
                    // The raw bytes are Base64-encoded so they can be kept as text in the fldData
                    // of the field character on top of the field stack.
                    String fdata = Base64.byteArrayToBase64(data);
                    
                    // Form Field data 설정
                    if (picf.getExtraLength() != 0)
                        fieldInfo._fieldEtcStack.peek()._fldChar.set_fldData(fdata);
                    // _tempFieldProperty was set by setField for the "start" run of a form field.
                    // It is filled with the decoded form-field data once and then cleared, so a
                    // later picture can't overwrite a field that has already been filled.
                    if (_tempFieldProperty != null) {
                    	FFData ffdb = new FFData(data);
                    	FormFieldData formFieldData = FormFieldData.ffdataBinary2FormFieldData(ffdb);
                    	_tempFieldProperty.setFormFieldData(formFieldData);
                    	_tempFieldProperty = null;
                    }
                } // field 끝
            }
            else if (chp.isOle2()) // ole
            {
                // No picture or object is created for OLE2 data pictures; the run still gets its
                // properties at the end of the method.
                if(JDebug.DEBUG)
                    JDebug.NOTIFY("OLE2....그림 정보를 Data stream에서 읽어 올수 없다.???");
            }
            else // block
            {
                if(chp.isObj() && JDebug.DEBUG)
                    JDebug.NOTIFY("Object ???");

                // Drawing Object 읽어 오기.
                PICF pic = new PICF();
                // Here the picture header is parsed into a VML shape; when no shape results, no
                // run text is added.
                pic.setData(pict_pos, getPageIndex(pageKind), doc);
                V_shape2 vshape = pic.getShape();
                if (vshape != null) {
                    W_pict wpict = new W_pict();
                    wpict.__content = vshape;
                    String shapeID = vshape.id;
                    // The double negation means "the field stack is non-empty". Only then is the
                    // innermost field checked for an embedded OLE or OCX object to attach to the
                    // picture.
                    if (((fieldInfo._fieldEtcStack == null) || (fieldInfo._fieldEtcStack.size() == 0)) == false) 
                    {
                        FieldEtc fldEtc = fieldInfo._fieldEtcStack.peek();
                        FLD pFLD = fldEtc._pFLD;
                        String objectID = fldEtc._objectID;
                        if(pFLD.isOLE()){
                            addOLE(wpict, doc.getDocReader().getOleInfo(objectID), shapeID);
                            UCS ucs = doc.getUCS();
                            // A chart flag set earlier suppresses the unsupported-OLE mark for
                            // this one object and is then reset, so the next OLE object is judged
                            // afresh.
                            if(!ucs.hasChart()){
                                ucs.setUnsupported(UnSupportedData.COMMON_OLE);
                            }else{
                                ucs.setHasChart(false);
                            }
                        }else if(pFLD.isOCX()){
                            addOCX(wpict, doc.getDocReader().getOleInfo(objectID), shapeID);
                        }
                    }
                    // createShapeId extracts the digits after an "s" or "i" in the shape id and
                    // gives -1 when there are none.
                    tempProp.setShape(createShapeId(wpict));
                    tempProp.setRunType(2);
                    // addRun looks up the leaf's current attributes for its annotation and textbox
                    // checks, and those are still the leaf's earlier ones here, because the new
                    // properties are stored only on the next statement.
                    addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SPECIAL_STRING);
                }
            }
        }
        // Reached on every path, so even runs without a picture, or with OLE2 data, receive the
        // merged CHP properties.
        leafElement.setAttributes(props.addRunProperties(tempProp));
    }

    /**
     * start run pict element
     * @param fspa
     * @param doc
     * @param leafElement
     * @param pageKind
     * @param fieldInfo 
     */
    public static void startRunPict( FSPA fspa, WordDoc doc, LeafElement leafElement, int pageKind, 
                                     FieldInfo fieldInfo)
    {
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());

        // spid is the shape id that the drawing page is searched for.
        int spid = fspa.get_spid();

        // Uses the same mapping as getPageIndex: kinds 1 and 7 use drawing page 1, and all others
        // use page 0.
        int pageType = (pageKind == 1 ||
                        pageKind == 7) ? 1 : 0;
        DrawingDoc drDoc = (DrawingDoc) doc.getDrawingGroupContainer();        
        IShape shape = null;   
        // When the page is missing, shape stays null. No picture run is added then, but the
        // properties are still stored below.
        if (drDoc.getPage(pageType) != null) {
	        shape = drDoc.getPage(pageType).findShape(spid);
        }
        
        if(shape != null){
            // Inside a field flagged this way, the floating shape is switched to non-absolute
            // positioning so it behaves as an inline picture.
            if(fieldInfo.isDeleteFldExceptionOfInLinePict()){
                shape.getExtraFormat().setPositionAbsolute(false);
            }
            W_pict pict = new W_pict();

            // Group shapes are converted recursively into a V_group2; single shapes go through
            // controlPict_content, which may add OLE/OCX objects or convert a textbox.
            if(shape instanceof GroupShape){
                V_group2 vGroup = new V_group2(shape, Integer.toString(fspa.get_spid()));
                controlGroupShape(pict, shape, vGroup, rProps, pageKind, doc, leafElement);
                pict.__content = vGroup;
            }else{
                V_shape2 vShape = new V_shape2(shape, 
                                               Integer.toString(fspa.get_spid()), false);
                controlPict_content(pict, shape, vShape, rProps, pageKind, doc, leafElement);
                pict.__content = vShape;        
            }
            
            rProps.setShape(createShapeId(pict));
            rProps.setRunType(2);
            // Attributes are stored before addRun here, so addRun sees run type 2 and can link a
            // textbox story to this run's offset.
            leafElement.setAttributes(leafElement.getPropertiesPool().addRunProperties(rProps));
            addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SPECIAL_STRING );
        }
        
        PropertiesPool prProps = leafElement.getPropertiesPool();
        // Runs on every path, so a run whose shape was not found still keeps its CHP-derived
        // formatting.
        leafElement.setAttributes(prProps.addRunProperties(rProps));

        if (JDebug.DUMP)
            JDebug.dump_println(0, "--Shape-- ");

    }

    /**
     * run element 설정
     * @param doc
     * @param leafElement
     * @param forced
     **/
    public static void startRunTab(WordDoc doc, LeafElement leafElement, boolean forced)
    {
        CHP chp = doc.getCHP();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), chp, rProps, leafElement.getDocument());
        PropertiesPool props = leafElement.getPropertiesPool();
        // When revision marks are to be skipped, set_rPr attaches no annotation; the leaf's
        // existing annotation is carried over so the tab stays inside the same revision.
        if( chp.isSkipRMDel() || chp.isSkipRM() ){
            RunProperties tempProp = props.getRunProperties(leafElement.getAttributes());
            if(tempProp != null){
                AnnotationProperties tempAnnoProp = tempProp.getAnnotationProperties();
                if(tempAnnoProp != null){
                    rProps.setAnnotationProperties(tempAnnoProp);
                }
            }
        }
        
        // The tab is written into a fresh leaf created under the same parent; leafElement itself
        // is only read for its attributes.
        LeafElement tab = leafElement.getStory().createLeafElement(XML.Tag.w_r, leafElement.getParentElement());
        
        // A forced tab becomes a visible field-result run instead of a run with its own tab stop.
        if(forced){
            // TAB_FIELD
            FieldProperties fieldProperties = new FieldProperties();
            fieldProperties.setType("result");
            fieldProperties.setVisible(true);
            rProps.setFieldProperties(fieldProperties);
        }else{
            // TAB
            rProps.setRTab(new RTab(
                    180 /* default tab value */, 
                    "none" /* default tab type */, 
                    2 /* default tab leader */));
        }
        // Run type 3 marks a tab; the story receives TAB_STRING for it.
        rProps.setRunType(3);
        addRun(tab.getParentElement(), tab, IDelimiterSymbols.TAB_STRING);
        
        // The fresh leaf gets its properties only after addRun, so addRun's annotation and textbox
        // checks see the leaf's initial attributes.
        tab.setAttributes(props.addRunProperties(rProps));
    }

    /**
     * run element 설정
     * @param doc
     * @param leafElement
     **/
    public static void startRunPageBreak( WordDoc doc, LeafElement leafElement)
    {
        CHP chp = doc.getCHP();
        PropertiesPool props = leafElement.getPropertiesPool();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), chp, rProps, leafElement.getDocument());
        
        // Run type 8 marks a page break. It shares SOFTBREAK_STRING with text-wrapping breaks (4)
        // and column breaks (6), so only the run type tells them apart.
        rProps.setRunType(8);
        leafElement.setAttributes(props.addRunProperties(rProps));
        addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SOFTBREAK_STRING);
    }
    
    /**
     * run element 설정
     * @param doc
     * @param leafElement
     **/
    public static void startRunTextWrappingBreak( WordDoc doc, LeafElement leafElement)
    {
        PropertiesPool props = leafElement.getPropertiesPool();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());

        // Run type 4 is also what startRunCr uses, so a carriage-return run and a text-wrapping
        // break look alike apart from their formatting.
        rProps.setRunType(4);
        leafElement.setAttributes(props.addRunProperties(rProps));
        addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SOFTBREAK_STRING);
    }
    
    /**
     * Marks the start of a field with a hidden placeholder character. For a form field, setField
     * also parks the FieldProperties for a later inline-picture run to fill.
     */
    public static void startRunFieldBegin( WordDoc doc, LeafElement leafElement, FieldInfo fieldInfo){
        PropertiesPool props = leafElement.getPropertiesPool();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());
        
        setField(leafElement, rProps, "start", fieldInfo.getCurFLD());
        leafElement.setAttributes(props.addRunProperties(rProps));
    }

    /**
     * The separator carries no FLD, so it gets neither a lock state nor a form-field capture.
     */
    public static void startRunFieldSeparate( WordDoc doc, LeafElement leafElement){
        PropertiesPool props = leafElement.getPropertiesPool();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());

        setField(leafElement, rProps, "separate", null);
        leafElement.setAttributes(props.addRunProperties(rProps));
    }

    /**
     * The end run takes the field's lock flag, written as "lock-on" or "lock-off" by setField.
     */
    public static void startRunFieldEnd( WordDoc doc, LeafElement leafElement, FLD fld){
        PropertiesPool props = leafElement.getPropertiesPool();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());
        
        setField(leafElement, rProps, "end", fld);
        leafElement.setAttributes(props.addRunProperties(rProps));
    }
    
    /**
     * printWrapRst is unboxed at the check below and must not be null; when true, the text is
     * marked as a visible field result.
     */
    public static void startRunText( WordDoc doc, LeafElement leafElement, String text, Boolean printWrapRst){
        PropertiesPool props = leafElement.getPropertiesPool();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());
        rProps.setRunType(0);

        if (printWrapRst) {
        	FieldProperties fieldProperties = new FieldProperties();
        	fieldProperties.setVisible(true);
        	fieldProperties.setType("result");
        	rProps.setFieldProperties(fieldProperties);
        }
        
        // Unlike the field runs, attributes are stored before addRun, so addRun already sees this
        // run's annotation and registers it with the annotation manager.
        leafElement.setAttributes(props.addRunProperties(rProps));
        if(text != null){
            addRun(leafElement.getParentElement(), leafElement, text);
        }
        
        // The document-level annotation registration happens only when the pool returned an index
        // other than -1 and the run carries revision data.
        if (leafElement.getAttributes() != -1) {
            if (rProps.getAnnotationProperties() != null) {
                leafElement.getDocument().addAnnotationElement(leafElement, false);
            }
        }
    }
    
    /**
     * Merges the leaf's existing properties the same way startRunInLinePict does, but registers
     * the annotation before the text is added to the story.
     */
    public static void startRunAnnoText( WordDoc doc, LeafElement leafElement, String text){
        Document targetDocument = leafElement.getDocument();
        RunProperties rProps = targetDocument.getPropertiesPool().getRunProperties(leafElement.getAttributes());
        RunProperties tempProp = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), tempProp, targetDocument);
        
        if(rProps != null){
            /*
             * Annotation Parent를 설정한다.
             * rPr1은 CHP, 즉 여기서 구한 rPr이고, rPr2는 가장 최상위 Run(Annotation leaf element)에서의 rPr를 말한다.
             */
            AnnotationProperties annoProps = tempProp.getAnnotationProperties();
            if(annoProps != null)
                annoProps.setParentProp(rProps.getAnnotationProperties());

            tempProp.put(rProps);

            // Annotation Properties를 재설정한다.
            if(annoProps != null)
                tempProp.setAnnotationProperties(annoProps);
        }
        
        tempProp.setRunType(0);
        
        leafElement.setAttributes(targetDocument.getPropertiesPool().addRunProperties(tempProp));
        if (leafElement.getAttributes() != -1) {
            if (tempProp.getAnnotationProperties() != null) {
                targetDocument.addAnnotationElement(leafElement, false);
            }
        }
        if(text != null){
            addRun(leafElement.getParentElement(), leafElement, text);
        }
    }
    
    /**
     * Applies the formatting of an arbitrary CHP to any element, not only leaves, without adding
     * text; the caller's rProps is filled and then interned.
     */
    public static void control_rPr( WordDoc doc, Element element, RunProperties rProps, CHP chp){
        Document targetDoc = element.getDocument();
        set_rPr(doc, null, doc.getPAP(), chp, rProps, targetDoc);
        
        element.setAttributes(targetDoc.getPropertiesPool().addRunProperties(rProps));
    }

    /**
     * Instruction text of a field is stored as a hidden "instruction" run, so only the field
     * result shows.
     */
    public static void startRunInstrText( WordDoc doc, LeafElement leafElement, String text){
        PropertiesPool props = leafElement.getPropertiesPool();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());
        FieldProperties fieldProperties = new FieldProperties();
        fieldProperties.setVisible(false);
        fieldProperties.setType("instruction");
        rProps.setFieldProperties(fieldProperties);        
        
        rProps.setRunType(0);
        leafElement.setAttributes(props.addRunProperties(rProps));
        if(text != null){
            addRun(leafElement.getParentElement(), leafElement, text);
        }
    }

    /**
     * set up run property
     * @param doc
     * @param std
     * @param pap
     * @param chp
     * @param rProps
     * @param targetDoc
     */
    public static void set_rPr(WordDoc doc, STD std, PAP pap, CHP chp, RunProperties rProps, 
                               Document targetDoc)
    {
        Integer idx;
        
        // A character style is applied only when the CHP names one, it maps to a write-model
        // style, and that style exists in the target pool with type 1; any other case leaves the
        // run without a style.
        if ((idx = chp.get_istd()) != null) {
            String styleID = doc.getStyles().getStyleID(idx);
            if(styleID != null){
                int styleIndex = doc.changeSTDIdToWriteModelStyleId(styleID, 1, targetDoc);
                if(styleIndex != -1){
                    Style s = targetDoc.getPropertiesPool().getStyle(styleIndex);
                    if(s != null && s.getType() == 1){
                        rProps.setStyle(styleIndex);
                    }            
                }
            }
        }
        
        FontInfo pFont_info = doc.getFontInfo();
        RFonts fonts = null;
        // Each font slot is filled only when its index is present and not greater than the number
        // of font entries; RFonts is created lazily by the first slot that qualifies.
        int fonts_size = pFont_info.m_pFFNArray.size();
        
        if (((idx = chp.get_ftcAscii()) != null) && (fonts_size >= idx.intValue())) {
            fonts = new RFonts();
            fonts.ascii = pFont_info.getFontName(idx);
        }
        if (((idx = chp.get_ftcFE()) != null) && (fonts_size >= idx.intValue())) {
            if(fonts == null)
                fonts = new RFonts();
            fonts.fareast = pFont_info.getFontName(idx);
        }
        if (((idx = chp.get_ftcOther()) != null)  && (fonts_size >= idx.intValue())) {
            if(fonts == null)
                fonts = new RFonts();
            fonts.hansi = pFont_info.getFontName(idx);
        }
        if (((idx = chp.get_ftcBi()) != null) && (fonts_size >= idx.intValue())) {
            if(fonts == null)
                fonts = new RFonts();
            fonts.cs = pFont_info.getFontName(idx);
        }
        if(chp.get_idctHint() != null){
            if(fonts == null)
                fonts = new RFonts();
            fonts.hint =  chp.get_hint();
        }
        
        // RFonts 설정
        if(fonts != null){
            PropertiesPool ppool = targetDoc.getPropertiesPool();
            // The font set is interned in the pool and the run stores only the returned code.
            int fonts_code = ppool.addRunFonts(fonts);
            rProps.setFonts(fonts_code);
        }
        
        // Bold	
        Integer is = chp.get_fBold();
        // For each toggle, the number after the value is the property slot passed to CHP.isEffect;
        // slots 0 through 15 are each used exactly once in this method.
        if (is != null)
            rProps.setBold(isEffect(doc, std, pap, chp, is.intValue(), 0));

        // bold bi
        is = chp.get_fBoldBi();
        if (is != null)
            rProps.setBoldCS(isEffect(doc, std, pap, chp, is.intValue(), 1));

        // italic
        is = chp.get_fItalic();
        if (is != null)
            rProps.setItalic( isEffect(doc, std, pap, chp, is.intValue(), 2) );

        // italic bi
        is = chp.get_fItalicBi();
        if (is != null) 
            rProps.setItalicCS(isEffect(doc, std, pap, chp, is.intValue(), 3));
        
        // cap
        if ((is = chp.get_fCaps()) != null) {
            rProps.setCaps(isEffect(doc, std, pap, chp, is.intValue(), 4));
        }
        
        // small cap
        if ((is = chp.get_fSmallCaps()) != null) {
            rProps.setSmallCaps(isEffect(doc, std, pap, chp, is.intValue(), 5));
        }

        // strike
        if ((is = chp.get_fStrike()) != null) {
            rProps.setStrike(isEffect(doc, std, pap, chp, is.intValue(), 6));
        }
        
        // double strike
        if ((is = chp.get_fDStrike()) != null) {
            rProps.setDStrike(isEffect(doc, std, pap, chp, is.intValue(), 7));
        }

        // outline
        if ((is = chp.get_fOutline()) != null) {
            rProps.setOutline(isEffect(doc, std, pap, chp, is.intValue(), 8));
        }
        // fShadow	
        if ((is = chp.get_fShadow()) != null) {
            rProps.setShadow(isEffect(doc, std, pap, chp, is.intValue(), 9));
        }
        // fEmboss	
        if ((is = chp.get_fEmboss()) != null) {
            rProps.setEmboss(isEffect(doc, std, pap, chp, is.intValue(), 10));
        }

        // imprint
        if ((is = chp.get_fImprint()) != null) {
            rProps.setImprint(isEffect(doc, std, pap, chp, is.intValue(), 11));
        }

        // fNoProof
        if ((is = chp.get_fNoProof()) != null) {
            // NoProof is not resolved against the style: only the value 1 turns it on.
            rProps.setNoProof(is.intValue() == 1);
        }

        {
            // fUsePgsuSettings (snap to grid unless explicitly off)
            is = chp.get_fUsePgsuSettings();
            // Snap to grid is on unless the CHP explicitly holds another value, e.g. null → true,
            // 1 → true, 0 → false.
            boolean fsnaptogrid = is == null || is.intValue() == 1;
            rProps.setSnapToGrid(fsnaptogrid);
        }
        // fVanish 
        if ((is = chp.get_fVanish()) != null) {
            rProps.setVanish(isEffect(doc, std, pap, chp, is.intValue(), 12));
        }
        // fWebHidden
        if ((is = chp.get_fWebHidden()) != null) {
            rProps.setWebHidden(isEffect(doc, std, pap, chp, is.intValue(), 14));
        }
        
        // AutoableColor
        AutoableColor aColor = null;
        AutoableColor chpIcoRGB = chp.get_icoRGB();
        // An explicit RGB color takes precedence over the palette index ico, which is looked up
        // through CHP.getFontColor only when no RGB value exists.
        if (chpIcoRGB != null) {
            aColor = XColorTable.getXColorInstance(chpIcoRGB);
        }else if ((is = chp.get_ico()) != null){
            int ico = is.intValue();
            aColor = XColorTable.getXColorInstance(CHP.getFontColor(ico));
        }
        if(aColor != null){
            rProps.setColor(Util.createOpaqueColorValue(aColor));
        }
            
        // dxaSpace 
        if ((is = chp.get_dxaSpace()) != null) {
            rProps.setSpacing(is);
        }
        
        // wCharScale 
        if ((is = chp.get_wCharScale()) != null) {
            int scale = is.intValue();
            // Character scaling is kept only within 0..600; out-of-range values are dropped and
            // only reported in debug builds.
            if (scale >= 0 && scale <= 600) {
                rProps.setW(scale);
            } else if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value", true);
            }
        }
        
        // hpsKern 
        if ((is = chp.get_hpsKern()) != null) {
            rProps.setKern(is.intValue());
        }

        // hpsPos
        if ((is = chp.get_hpsPos()) != null) {
            rProps.setPosition(is);
        }

        // font size
        if ((is = chp.get_hps()) != null) {
            rProps.setSize(is);
        }

        // font size bi
        if ((is = chp.get_hpsBi()) != null) {
            rProps.setSizeCS(is);
        }

        // highlight
        if ((is = chp.get_icoHighlight()) != null) {
            // The highlight code is used directly as an index into HIGHLIGHT_NAMES, so it must lie
            // within that array.
            rProps.setHighlight(W_rPr.HIGHLIGHT_NAMES[is.intValue()]);
        }
        
        // Underline
        Integer lineType = null;
        AutoableColor lineColor = null;

        // get line type from chp
        if ((is = chp.get_kul()) != null) {
            lineType = CHP.getUnderlineType(is.intValue());
        }

        // get line color from chp
        if ((is = chp.get_underlineColor()) != null) {
            AutoableColor c = new AutoableColor(is.intValue());
            lineColor = XColorTable.getXColorInstance(c);
        }
        
        // line type과, color속성이 존재하는 경우 underline 속성을 설정한다.
        if (lineType != null || lineColor != null) {
            // An Underline is created when either a line type or a line color exists. A type
            // outside UNDERLINE_NAME is left unset and only asserted, e.g. a type of 3 is kept
            // when the table has more than 3 names.
            Underline uf = new Underline();

            // line type
            if (lineType != null) {
                if (lineType.intValue() >= 0 && lineType < IUnderLineValue.UNDERLINE_NAME.length) {
                    uf.type = lineType;
                }
                else {
                    Debug.ASSERT(false, "invalue lineType=" + lineType);
                }
            }
            // line color
            if (lineColor != null)
                uf.color = Util.createOpaqueColorValue(lineColor);
            rProps.setUnderline(uf);
        }
        
        if ((is = chp.get_sfxtText()) != null)
            rProps.setEffect(is);

        // border
        BRC brc = chp.get_brc();
        if (brc != null) {
            if (brc != null) {
                BRC brc2 = brc;
                rProps.setBdr(XCBorder.createBorder(brc2));
            }
        }
        
        // shd_t
        SHD shd = chp.get_shd();
        if (shd != null) {
            XCShade.controlShadeText(rProps, shd);
        }
        int fitText_val;
        int fitText_id;
        // The fit-text id is read only when a fit-text value exists; an id without a value is
        // ignored.
        if ((is = chp.get_fitText_val()) != null) 
        {
            fitText_val = is.intValue();
            rProps.setFitTextVal(fitText_val);
            if ((is = chp.get_fitText_id()) != null) 
            {
                fitText_id = is.intValue();
                rProps.setFitTextID(fitText_id);
            }
        }

        if((is = chp.get_iss()) != null){
            // subscript & superscript
            rProps.setVertAlign(is);
        }
        if((is = chp.get_fBiDi()) != null){
            // fBidi
            rProps.setRTL(isEffect(doc, std, pap, chp, is.intValue(), 15));
        }
        
        if((is = chp.get_fComplexScript()) != null){
            // fComplexScript
            rProps.setCS(isEffect(doc, std, pap, chp, is.intValue(), 13));
        }
        
        // em
        if ((is = chp.get_kcd()) != null) {
            rProps.setEM(CHP.get_em(is.intValue()));
        }

        // Language Information
        // lid DEFAULT
        if ((is = chp.get_lidDefault()) != null) {
            // Language ids unknown to HLangCode yield null and are skipped, leaving that language
            // unset.
            String langVal = HLangCode.getLang(is);
            if(langVal != null)
                rProps.setLangVal(langVal);
        }
        // lid FE
        if ((is = chp.get_lidFE()) != null) {
            String langVal = HLangCode.getLang(is);
            if(langVal != null)
            rProps.setLangFareast(langVal);
        }
            // lid BI
        if ((is = chp.get_lidBi()) != null) {
            String langVal = HLangCode.getLang(is);
            if(langVal != null)
                rProps.setLangBidi(langVal);
        }
        
        AsianLayout srcLayout;
        // The Asian layout is copied field by field, with flags set only when true or non-zero;
        // any run with an Asian layout also marks the document as having unsupported data.
        if((srcLayout = chp.get_asianLayout()) != null){
        	com.tf.write.model.struct.AsianLayout asianLayout = new com.tf.write.model.struct.AsianLayout();
        	asianLayout.set_id(srcLayout.get_id());
        	if(srcLayout.get_combine())
        		asianLayout.set_combine(srcLayout.get_combine());
        	if(srcLayout.get_combineBrackets() != 0)
        		asianLayout.set_combine_brackets(srcLayout.get_combineBrackets());
        	if(srcLayout.is_vert())
        		asianLayout.set_vert(srcLayout.is_vert());
        	if(srcLayout.is_vertCompress())
        		asianLayout.set_vert_compress(srcLayout.is_vertCompress());
        	rProps.setAsianLayout(asianLayout);
        	doc.getUCS().setUnsupported(UnSupportedData.WRITE_ASIAN_LAYOUT);
        }
        
        // fSpecVanish
        if ((is = chp.get_fSpecVanish()) != null) {
        	rProps.setSpecVanish(is.intValue() == 1);
        }
        {
            // A property revision stores the formatting before the change. It is built by
            // recursively running set_rPr on the revision's old CHP with the same PAP, and an
            // empty result is replaced by a new empty RunProperties.
            CHP chpProps = chp.get_propsRM();
            if ( chpProps != null &&
                    (chp.isPropRMark()) &&
                    (chp.isSkipPropRM() == false) )
            {
                AnnotationProperties annoProps = new AnnotationProperties();
                
                // annotation 속성 설정 id, date, author, initial
                Util.setAnnoAttrs(doc, chp.get_propRMark(), annoProps, targetDoc.getAnnotationManager());
                annoProps.setType( "Word.Formatting");
                
                RunProperties orgProps = new RunProperties();
                set_rPr(doc, null, pap, chpProps, orgProps, targetDoc);
                if(!orgProps.isEmpty()){
                    annoProps.setOriginal(orgProps);
                }else{
                    annoProps.setOriginal(new RunProperties());
                }
                rProps.setAnnotationProperties(annoProps);
            }
        }
        {
            // The three revision blocks all call setAnnotationProperties, so when several apply
            // the last one wins: insertion over deletion over formatting change.
            if(chp.isRMarkDel() && (chp.isSkipRMDel() == false)){
                AnnotationProperties annoProps = new AnnotationProperties();

                // annotation 속성 설정 id, date, author, initial
                Util.setAnnoAttrs(doc, chp.get_rMarkDel(), annoProps, targetDoc.getAnnotationManager());
                annoProps.setType("Word.Deletion");
                
                rProps.setAnnotationProperties(annoProps);
            }
        }
        {
            if ((chp.isRMark()) && (chp.isSkipRM() == false)){
                AnnotationProperties annoProps = new AnnotationProperties();
                
                // annotation 속성 설정 id, date, author, initial
                Util.setAnnoAttrs(doc, chp.get_rMark(), annoProps, targetDoc.getAnnotationManager());

                annoProps.setType("Word.Insertion");
                rProps.setAnnotationProperties(annoProps);
            }
        }
    }
    
    /**
     * get property effect 
     * @param fmt_code
     * @param e_idx
     * @return
     */
    private static boolean isEffect(WordDoc word_doc, STD std, PAP pap, CHP chp, int fmt_code, int e_idx)
    {
            // With a PAP the value is resolved in paragraph context. Without one, a null style
            // falls back to the value alone, and a given style resolves it against that style.
            return  (pap != null) ? CHP.isEffect(fmt_code, e_idx, pap, chp, word_doc) : 
                    (std == null) ? CHP.isEffectEtc(fmt_code) : CHP.isEffectEtc(fmt_code, e_idx, std, word_doc);
    }

    
    
    
    /**
     * Mapping used for picture headers: e.g. kind 7 → 1, kind 2 → 0.
     */
    private static int getPageIndex(int pageKind){
        
        int pageIndex;
        switch (pageKind) {
            case 1:
            case 7:
                pageIndex = 1;
                break;
            default:
                pageIndex = 0;
                break;
        }
        
        return pageIndex;
    }
    
    private static long createShapeId(W_pict wpict) {
        IPictContent pict_content = wpict.__content;
        
        // The id's digits become the run's shape reference, e.g. "s12" → 12 and "i3" → 3. The "s"
        // form is tried first, and an id with neither pattern, or no id at all, gives -1.
        if (pict_content != null && pict_content instanceof IVmlModel) {
            IVmlModel model = (IVmlModel)pict_content;
            String id = model.getId();
            if (id != null) {
                Pattern p0 = Pattern.compile("s\\d+");
                Matcher m0 = p0.matcher(id);
                if (m0.find()) {
                    // id can be "s0" which is not a number. The "s" should be removed.
                    return Long.parseLong(id.substring(m0.start() + 1, m0.end())); 
                }
                Pattern p1 = Pattern.compile("i\\d+");
                Matcher m1 = p1.matcher(id);
                if (m1.find()) {
                    // ID can be "i0".
                    return Long.parseLong(id.substring(m1.start() + 1, m1.end()));
                }
            }
        }
        return -1;
    }
    
    private static void addOLE(W_pict wpict, OLEInfo oleInfo, String shapeID) {
        // Nothing is attached when no OLE info exists for the object id; the object is always
        // recorded as embedded and tied to the given shape id.
        if (oleInfo != null) {
            O_OLEObject oleObject = new O_OLEObject();
            oleObject.type = "Embed";
            oleObject.shapeId = shapeID;
            oleObject.objectId = oleInfo.getObjectID();
            
            wpict.addOleObject(oleObject);
        }
    }
    
    private static void addOCX(W_pict wpict, OLEInfo oleInfo, String shapeID) {
        // Same as addOLE but records an ActiveX control; both go into the picture's one object
        // list.
        if (oleInfo != null) {
            W_ocx ocx = new W_ocx();
            ocx._id = oleInfo.getObjectID();
            ocx._shapeid = shapeID;
            
            wpict.addOleObject(ocx);
        }
    }
    
    private static void controlGroupShape(W_pict w_pict, IShape shape, V_group2 vGroup,
            RunProperties rProps, int pageKind, WordDoc doc, LeafElement leafElement) {
        
        GroupShape groupShape = (GroupShape)shape;
        IShape child;
        V_group2 tempGroup;
        // Walks children depth-first in index order. Every nested shape writes its OLE/OCX objects
        // into the same top-level w_pict, while the VML tree mirrors the group nesting.
        for (int i = 0, childNumber = groupShape.countChildren(); i < childNumber; i++) {
            child = groupShape.getChild(i);
            if (child instanceof GroupShape) {
                tempGroup = new V_group2(child, Integer.toString((int)child.getShapeID()));
                controlGroupShape(w_pict, child, tempGroup, rProps, pageKind, doc, leafElement);
                vGroup.addContent(tempGroup);
            } else {
                V_shape2 vShape = new V_shape2(child, 
                                               Integer.toString((int)child.getShapeID()), false);
                controlPict_content(w_pict, child, vShape, rProps, pageKind, doc, leafElement);
                vGroup.addContent(vShape);
            }
        }
    }
    
    
    private static void controlPict_content(W_pict w_pict, IShape shape, V_shape2 vShape,
                          RunProperties rProps, int pageKind, WordDoc doc, LeafElement leafElement)
    {
        if(JDebug.DEBUG) JDebug.NOTIFY(" Shape - id : " + shape.getShapeID() + ", type :" + shape.getShapeType());
        // _idx is the shape's textbox index for this page kind; a negative value means the shape
        // has no textbox or embedded object to convert.
        final int _idx = doc.get_FTXBXS((int)shape.getShapeID(), pageKind);
        if(shape != null && ShapeTypeUtils.isWordArtShape(shape.getShapeType())){
            doc.getUCS().setUnsupported(UnSupportedData.COMMON_WORDART);
        }       
        // Shape type 75 takes the OLE path and 201 the OCX path, both using OLEMgr to read the
        // object id from the textbox; every other type is converted as a textbox.
        switch (shape.getShapeType()) {
        case 75 :
            // shape 설정 -> OLE object
            if (_idx >= 0) {
                OLEMgr ole_mgr = new OLEMgr(doc, pageKind);
                ole_mgr.startTextbox(_idx);
                String objectId;
                // The OLE path attaches an object only when OLEMgr found an id, while the OCX path
                // below passes the id on unchecked.
                if ((objectId = ole_mgr._objectId) != null) {
                    addOLE(w_pict, doc.getDocReader().getOleInfo(objectId), vShape.id);
                }
            }
            break;
        case 201:{
            // shape 설정 -> OCX object
            if (_idx >= 0) {
                OLEMgr ole_mgr = new OLEMgr(doc, pageKind);
                String objectId;
                ole_mgr.startTextbox(_idx);
                objectId = ole_mgr._objectId;
                addOCX(w_pict, doc.getDocReader().getOleInfo(objectId), vShape.id);
            }
        }
            break;
        default :
            // shape - textbox
            if (_idx >= 0) {
                // The textbox conversion receives the run's rProps, the same object the caller
                // later interns for this run.
                XCTextbox xc_textbox = new XCTextbox(doc, pageKind, leafElement.getDocument());
                xc_textbox.startTextbox(shape, _idx, rProps);
            }
            break;
        }
    }
    
    /**
     * story에 문자열을 추가하고 run element를 부모 element에 등록한다.
     */
    public static void addRun(Element parentElement, LeafElement leafElement, String str){
        
        // A leaf given as the parent is replaced by its own parent, so the run is always added to
        // the element that holds leaves.
        if(parentElement instanceof LeafElement){
            parentElement = parentElement.getParentElement();
        }
        
        try {
            // The run covers exactly the appended text, e.g. a story of length 40 plus a
            // one-character delimiter gives offsets 40 to 41.
            int startOffset = leafElement.getStory().getLength();
            leafElement.getStory().addString(str);
            int endOffset = startOffset + str.length();
            
            leafElement.setStartOffset(startOffset);
            leafElement.setEndOffset(endOffset);
            
            
            parentElement.add(leafElement);

            // Annotation 영역일 때 주석 leaf element를 등록한다.
            RunProperties rProps = leafElement.getPropertiesPool().getRunProperties(leafElement.getAttributes());
            if((rProps != null) && (rProps.getAnnotationProperties() != null)){
                parentElement.getDocument().getAnnotationManager().addOnlyElement(leafElement, false);
            }
            // For a picture run that refers to a textbox story, that story learns the run's offset
            // and the id of the story holding the anchor; the story is assumed to be a
            // TextboxStory.
            if ((rProps != null) && (rProps.getRunType() == 2)) {
                long storyID = rProps.getStoryID();
                if (storyID != -1) {
                    Story pSto = leafElement.getDocument().getStory(Integer.valueOf((int) storyID));

                    ((TextboxStory) pSto).tempP = startOffset;
                    ((TextboxStory) pSto).relevantStoryID = leafElement.getStory().id;
                }
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * All three field markers are hidden. A form field's "start" properties are parked in
     * _tempFieldProperty, and only "end" gets a lock state; every marker adds one placeholder
     * character to the story.
     */
    private static void setField( LeafElement leafElement, RunProperties rProps, String type, FLD fld){
        // 문서와 같이 설정하는 요소만 설정해 준다.
        FieldProperties fieldProperties = new FieldProperties();
        fieldProperties.setType(type);
        fieldProperties.setVisible(false);
        if(fld != null){
            if (fld.isFormField() && "start".equals(type)) {
            	_tempFieldProperty = fieldProperties;
            }
            if("end".equals(type)){
                if(fld.getFldLock()){
                    fieldProperties.setLock("lock-on");
                }else{
                    fieldProperties.setLock("lock-off");
                }
            }
        }
        rProps.setFieldProperties(fieldProperties);
        addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SPECIAL_STRING);
    }
    
    public static void setRunType(Element element, int runType){
        // The pool entry at an index may be shared by other elements, so it is cloned and
        // re-interned rather than changed in place.
        PropertiesPool props = element.getStory().document.getPropertiesPool();
        if(element.getAttributes() != -1){
            RunProperties rProps = props.getRunProperties(element.getAttributes());
            if(rProps != null){
                RunProperties newProps = rProps.clone();
                newProps.setRunType(runType);
                element.setAttributes(props.addRunProperties(newProps));
            }
        }else{
            RunProperties newProps = new RunProperties();
            newProps.setRunType(runType);
            element.setAttributes(props.addRunProperties(newProps));
        }
    }

    /**
     * startRunSym - 심볼문자 처리
     * 
     * @param doc - word file class
     * @param leafElement - 문단 element 정보
     */
    public static void startRunSym(WordDoc doc, LeafElement leafElement){
        CHP chp = doc.getCHP();
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), chp, rProps, leafElement.getDocument());
        
        // The symbol font is looked up by its own font index, separate from the run's
        // ascii/fareast fonts.
        String fontName = doc.getFontInfo().getFontName(chp.get_ftcSym());
        // The stored symbol code is moved into the 0xF000 range, e.g. xchSym 0x28 gives 0xF028,
        // while the story text below gets the raw code 0x28.
        char charCode = (char)((char) chp.get_xchSym().intValue() | 0xF000);       
        rProps.setSymbbol(new Symbol(fontName, charCode));
        rProps.setRunType(1);
        leafElement.setAttributes(leafElement.getPropertiesPool().addRunProperties(rProps));
        addRun(leafElement.getParentElement(), leafElement, 
                    String.valueOf((char)(chp.get_xchSym().intValue())));
    }

    /**
     * startRunEmptyPict - 빈 picture 처리
     * 
     * @param doc - word file class
     * @param leafElement - 문단 element 정보
     */
    public static void startRunEmptyPict(WordDoc doc, LeafElement leafElement)
    {
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());
        
        // Shape -1 means the picture run has no shape, the same value createShapeId gives when no
        // id can be parsed.
        rProps.setShape(-1L);
        rProps.setRunType(2);
        leafElement.setAttributes(leafElement.getPropertiesPool().addRunProperties(rProps));
        addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SPECIAL_STRING );
    }
    
    
    /**
     * startRunColumnBreak - 컬럼 구분자 처리
     * 
     * @param doc - word file class
     * @param leafElement - 문단 element 정보
     */
    public static void startRunColumnBreak(WordDoc doc, LeafElement leafElement) 
    {
        RunProperties rProps = new RunProperties();
        set_rPr(doc, null, doc.getPAP(), doc.getCHP(), rProps, leafElement.getDocument());
        
        // Run type 6 marks a column break.
        rProps.setRunType(6);
        leafElement.setAttributes(leafElement.getPropertiesPool().addRunProperties(rProps));
        
        addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SOFTBREAK_STRING);
    }
    
    public static void startRunCr(LeafElement leafElement){
        // No CHP formatting is applied, so the run's properties hold only run type 4.
        RunProperties rProps = new RunProperties();
        rProps.setRunType(4);
        leafElement.setAttributes(leafElement.getPropertiesPool().addRunProperties(rProps));
        addRun(leafElement.getParentElement(), leafElement, IDelimiterSymbols.SOFTBREAK_STRING);
    }
    
    /**
     * Set by setField for a form field's start and consumed and cleared by the next inline-picture
     * run inside a form field; one value is shared across all documents being converted.
     */
    private static FieldProperties _tempFieldProperty = null;
}
