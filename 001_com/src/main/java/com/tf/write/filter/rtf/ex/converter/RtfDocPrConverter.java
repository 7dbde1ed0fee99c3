/*
 * Copies the document-wide formatting settings from the model's docPr property set into the RTF
 * document area's properties. convertElement or convertProperties first binds rtfProps to the
 * document area and seeds a few default control words, then walks every defined boolean, integer
 * and object key and routes each through convertOneAttribute. That switch hands the value to a
 * private setter, which casts it and writes one or more RTF control words or child elements.
 * initForNext drops the rtfProps reference, so the next conversion binds and seeds it again.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfFollowingKinsokuChracters;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfLeadingKinsokuCharacters;
import com.tf.write.model.Story;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.struct.DocumentProtection;
import com.tf.write.model.struct.NoLineBreaks;
import com.tf.write.util.HLangCode;

/**
 * Document formatting properties converter.
 */
public class RtfDocPrConverter extends RtfConverter {
    
	/**
	 * Creates a new instance of RtfDocPrConverter
	 * 	
	 * @param rtfWriter reference to the RtfWriter
	 */
    public RtfDocPrConverter(RtfWriter rtfWriter) {
        // The superclass keeps the writer; rtfProps stays unset here and is bound lazily by init.
        super(rtfWriter);
    }

    /**
     * Sets-up the necessary elements for the document
     */
    private void init() {        
        // Every setter below writes into this object, so init must run before any
        // convertOneAttribute call or they would dereference a null rtfProps.
        rtfProps = rtfWriter.getRtfFile().getDocumentArea().getProperties();
        
        // default values
        rtfProps.set("ftnbj");
        // These defaults are written before the attribute loops, so a setter for the same key,
        // such as setDoNotShadeFormData for formshade or setHyphcaps for hyphcaps, runs after
        // them.
        rtfProps.set("formshade");
        rtfProps.set("nojkernpunct");
        rtfProps.set("hyphcaps");
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertElement(com.tf.write.model.Story.Element)
     */
    public RtfElement convertElement(Story.Element wrtElement) {
    	
    	// Called unconditionally, so each element conversion rebinds rtfProps and re-applies the
    	// defaults, even if a previous conversion already did.
    	init();
        // The passed element is not read; the settings always come from the document's shared
        // docPr pool entry.
        Properties props = rtfWriter.getDocument().getPropertiesPool().docPr;
        
        // The returned properties are not used here, because they are the document area's own
        // object and are already filled in place.
        convertProperties(props);
        
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertProperties(com.tf.write.model.properties.Properties)
     */
    public RtfProperties convertProperties(Properties props) {
    	// Lazy binding covers callers that use convertProperties directly, or that call it after
    	// initForNext has cleared rtfProps.
    	if(rtfProps == null) {
    		init();
    	}
    	TFLog.debug(TFLog.Category.WRITE, "begin document formatting properties convert.");
        
        // Boolean properties
        for (int i = 536870912; (i & 0xdfffffff) < props.getBooleanKeySize(); i++) {
            // Boolean keys carry bit 29 (536870912 is 0x20000000), and the loop mask 0xdfffffff
            // clears that bit to get a plain index. For example, 536870913 gives index 1, and the
            // loop stops once the index reaches getBooleanKeySize.
            if (props.isDefinedBoolean(i)) {
                boolean handled = convertOneAttribute(i, props.getBoolean(i));
                if (Debug.DEBUG) {
                    if (handled) {
                        // The binary form keeps the category bit visible, so a boolean key logs
                        // with a 1 in bit 29.
                        TFLog.debug(TFLog.Category.WRITE, "RtfDocPr : " + Integer.toBinaryString(i)
                                + " is handled.");
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "RtfDocPr : " + Integer.toBinaryString(i)
                                + " is not handled");
                    }
                }
            }
        }
        
        // Integer properties
        for (int i = 0; i < props.getIntKeySize(); i++) {
            // Integer keys carry no category bit, so the key and the index are the same value,
            // starting at 0.
            if (props.isDefinedInt(i)) {
                boolean handled = convertOneAttribute(i, props.getInt(i));
                if (Debug.DEBUG) {
                    if (handled) {
                        TFLog.debug(TFLog.Category.WRITE, "RtfDocPr : " + Integer.toBinaryString(i)
                                + " is handled.");
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "RtfDocPr : " + Integer.toBinaryString(i)
                                + " is not handled");
                    }
                }
            }
        }
        
        // Object properties
        for (int i = 1073741824; (i & 0xbfffffff) < props
                .getObjectKeySize(); i++) {
            // Object keys carry bit 30 (1073741824 is 0x40000000), and 0xbfffffff strips it. For
            // example, 1073741838 maps to index 14, so it is only visited if getObjectKeySize is
            // above 14.
            if (props.isDefinedObject(i)) {
                boolean handled = convertOneAttribute(i, props.getObject(i));
                if (Debug.DEBUG) {
                    if (handled) {
                        TFLog.debug(TFLog.Category.WRITE, "RtfDocPr : " + Integer.toBinaryString(i)
                                + " is handled.");
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "RtfDocPr : " + Integer.toBinaryString(i)
                                + " is not handled");
                    }
                }
            }
        }
        
        // returns it in all cases
        return rtfProps;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertOneAttribute(int, java.lang.Object)
     */
    public boolean convertOneAttribute(int attributeConstant, Object attrValue) {
        // This starts as true and only the default branch clears it, so a key that reaches a
        // setter reports as handled even if that setter logs the value as invalid and writes
        // nothing.
        boolean property_matched = true;
        
        // Each setter casts attrValue to the type its key family stores: Boolean for keys with bit
        // 29, Integer for plain keys, and a model object for keys with bit 30. A mismatched value
        // throws ClassCastException.
        switch (attributeConstant) {
            case 9:
                setDefaultTab(attrValue);
                break;
                
            case 11:
                setHyphenHotZone(attrValue);
                break;
                
            case 10:
                setHyphconsec(attrValue);
                break;
                
			// This toggles the hyphcaps word that init already set as a default.
			case 536870941:
				setHyphcaps(attrValue);
				break;
			    
			case 536870940:
	            setHyphauto(attrValue);
	            break;
            
            case 20:
                setCharacterSpacingControl(attrValue);
                break;
            
            
            // Keys 0, 2 and 1 are integer keys, so the loop visits them in the order 0, 1, 2,
            // whatever their order in this switch.
            case 0:
                setViewKind(attrValue);
                break;
                
            case 2:
            	setViewScale(attrValue);
                break;

            case 1:
            	setZoomKind(attrValue);
                break;
        
            case 536870943:
            	setFacingPages(attrValue);
                break;
            	
            case 536870926:
            	setParallelGutter(attrValue);
                break;
                
            case 536870922:
                setMarginMirror(attrValue);
                break;
   
            case 536870949:
                setTwoOnOne(attrValue);
                break;
                
            case 536870945:
                setBookFold(attrValue);
                break;
                     
            case 536870944:
                setBookFoldReverse(attrValue);
                break;
                
            case 13:
                setBookFoldSheet(attrValue);
                break;   
                
            case 536870924:
                setBordersSurroundHeader(attrValue);
                break;
 
            case 536870925:
                setBordersSurroundFooter(attrValue);
                break;

            case 536870946:
                setDrawingGridFollowMargin(attrValue);
                break;

            case 14:
                setDrawingGridHorizontalSpacing(attrValue);
                break;
                
            case 15:
                setDrawingGridVerticalSpacing(attrValue);
                break;
                
            case 16:
                setDrawingGridHorizontalShow(attrValue);
                break;
                
            case 17:
                setDrawingGridVerticalShow(attrValue);
                break;
                
            case 18:
                setDrawingGridHorizontalOrigin(attrValue);
                break;
                
            case 19:
                setDrawingGridVerticalOrigin(attrValue);
                break;
            
            // This key and the next, like 536870946, are written inverted by their setters: a true
            // model value clears the positive RTF flag.
            case 536870947:
                setDoNotShadeFormData(attrValue);
                break;
                
            case 536870948:
                setPunctuationKerning(attrValue);
                break;
            
            case 536870916:
                setPrintFractionalCharacterWidth(attrValue);
                break;
                
            case 536870938:
                setTrackRevisions(attrValue);
                break;
            
            // The two kinsoku keys map to indexes 16 and 15, so the object loop handles the
            // leading characters (…39) before the following characters (…40).
            case 1073741840:
                setFollowingKinsokuCharacters(attrValue);
                break;
                
            case 1073741839:
                setLeadingKinsokuChracters(attrValue);
                break;
            
            case 1073741826:
                setTemplate(attrValue);
                break;
                
            case 1073741842:
                setEndnotePr(attrValue);
                break;
            
            case 536870913:
                setDontDisplayPageBoundaries(attrValue);
                break;
                
            // ////////////////////////////////////////////////////////////////////////
            // Misc
            // ////////////////////////////////////////////////////////////////////////
            case 1073741838:
                // Only the protection flags and level are written here; the password hash for the
                // same key is handled by RtfDocInfoConverter.
                setDocumentProtection(attrValue);
                break;
                
            default:
                property_matched = false;
        }
        
        return property_matched;
    }

    /**
     * Clears the RtfProperties object
     */
    public void initForNext() {
        // Nulling the reference forces the next convertProperties to call init again, which
        // rebinds rtfProps and re-seeds the defaults.
        rtfProps = null;
    }

    //******************* SET PROPERTIES *******************
    private void setDefaultTab(Object value) {
        // The value is written unchanged in twips; no unit conversion happens here.
        int twip = ((Integer) value).intValue(); // twip
        rtfProps.set("deftab", twip);
    }    
    
    private void setHyphenHotZone(Object value) {
        int val = ((Integer)value).intValue();
        rtfProps.set("hyphhotz", val);
    }
    
    private void setHyphconsec(Object value) {
        int val = ((Integer)value).intValue();
        rtfProps.set("hyphconsec", val);
    }

    private void setHyphcaps(Object value) {
        RtfConvertUtil.setToggleType(rtfProps,((Boolean) value).booleanValue(), "hyphcaps");
    }
    
    private void setHyphauto(Object value) {
        RtfConvertUtil.setToggleType(rtfProps,((Boolean) value).booleanValue(), "hyphauto");
    }
    
    private void setCharacterSpacingControl(Object value) {
        // Both words are cleared first so that at most one of them remains afterwards. An
        // out-of-range value leaves neither word set.
        rtfProps.unset("jexpand");
        rtfProps.unset("jcompress");
        
        int val = ((Integer) value).intValue();
        // Traced: 0 writes jexpand, and both 1 and 2 write jcompress, so values 1 and 2 give
        // identical RTF output.
        if (val == 0) {
            rtfProps.set("jexpand");
        } else if (val == 1) {
            rtfProps.set("jcompress");
        } else if (val == 2) {
            rtfProps.set("jcompress");
        } else {
            TFLog.debug(TFLog.Category.WRITE, "invalid character spacing control : " + val);
        }
    }
    
    private void setViewKind(Object value) {
        int val = ((Integer) value).intValue();
        // Only 0 through 5 are passed through unchanged as viewkind; for example, 6 only logs, and
        // no viewkind is written.
        switch (val) {
            case 0 :
                rtfProps.set("viewkind", 0);
                break;

            case 1 :
                rtfProps.set("viewkind", 1);
                break;

            case 2 :
                rtfProps.set("viewkind", 2);
                break;

            case 3 :
                rtfProps.set("viewkind", 3);
                break;
                
            case 4 :
                rtfProps.set("viewkind", 4);
                break;
                
            case 5 :
                rtfProps.set("viewkind", 5);
                break;
                
            default :
                TFLog.debug(TFLog.Category.WRITE, "invalid view kind value : " + val);
        }
    }
    
    private void setViewScale(Object value) {
    	int val = ((Integer) value).intValue();
        rtfProps.set("viewscale", val);
    }
    
    private void setZoomKind(Object value) {
    	int val = ((Integer) value).intValue();
        // Valid zoom kinds are 0 to 3, copied as viewzk; any other value leaves viewzk unwritten.
        switch (val) {
	        case 0 :
	            rtfProps.set("viewzk", 0);
	            break;
	
	        case 1 :
	            rtfProps.set("viewzk", 1);
	            break;
	
	        case 2 :
	            rtfProps.set("viewzk", 2);
	            break;
	
	        case 3 :
	            rtfProps.set("viewzk", 3);
	            break;
	
	        default :
	            TFLog.debug(TFLog.Category.WRITE, "invalid zoom kind value : " + val);
        }
    }
    
    private void setFacingPages(Object value) {
    	// setFlagType receives the model boolean as is, so the facingp flag follows the model
    	// value directly.
    	RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "facingp");
    }
    
    private void setParallelGutter(Object value) {
    	RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "gutterprl");
    }
    
    private void setMarginMirror(Object value) {
        RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "margmirror");
    }

    private void setTwoOnOne(Object value) {
    	RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "twoonone");
    }
    
    private void setBookFold(Object value) {
        RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "bookfold");
    }

    private void setBookFoldReverse(Object value) {
        RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "bookfoldrev");
    }

    private void setBookFoldSheet(Object value) {
    	int val = ((Integer) value).intValue();
        rtfProps.set("bookfoldsheets", val);
    }
    
    private void setBordersSurroundHeader(Object value) {
        RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "pgbrdrhead");
    }

    private void setBordersSurroundFooter(Object value) {
        RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "pgbrdrfoot");
    }
    
    private void setDrawingGridFollowMargin(Object value) {
        // The value is negated, so a false model value (grid not following the margin) is what
        // drives dgmargin on.
        RtfConvertUtil.setFlagType(rtfProps, !((Boolean) value).booleanValue(), "dgmargin");
    }
    
    private void setDrawingGridHorizontalSpacing(Object value) {
    	int val = ((Integer) value).intValue();
    	rtfProps.set("dghspace", val);
    }
    
    private void setDrawingGridVerticalSpacing(Object value) {
    	int val = ((Integer) value).intValue();
    	rtfProps.set("dgvspace", val);
    }
    
    private void setDrawingGridHorizontalShow(Object value) {
    	int val = ((Integer) value).intValue();
    	rtfProps.set("dghshow", val);
    }
    
    private void setDrawingGridVerticalShow(Object value) {
    	int val = ((Integer) value).intValue();
    	rtfProps.set("dgvshow", val);
    }
    
    private void setDrawingGridHorizontalOrigin(Object value) {
    	int val = ((Integer) value).intValue();
    	rtfProps.set("dghorigin", val);
    }
    
    private void setDrawingGridVerticalOrigin(Object value) {
    	int val = ((Integer) value).intValue();
    	rtfProps.set("dgvorigin", val);
    }
    
    private void setLeadingKinsokuChracters(Object value) {
    	NoLineBreaks nlb = (NoLineBreaks)value;
		// The leading set is built from the NoLineBreaks "after" value, while the following set
		// below uses the "before" value.
		RtfLeadingKinsokuCharacters rkc = new RtfLeadingKinsokuCharacters(rtfWriter.getWriter(), nlb.getAfterVal());
		rtfProps.set("lchars", rkc);
		// Both kinsoku setters write ksulang through a fresh document-area lookup, so whichever
		// runs later sets it last; with the loop order, that is the following-characters setter.
		rtfWriter.getRtfFile().getDocumentArea().getProperties().set("ksulang",HLangCode.getLangCode(nlb.getLang()));
    }
    
    private void setFollowingKinsokuCharacters(Object value) {
    	NoLineBreaks nlb = (NoLineBreaks)value;
		
		RtfFollowingKinsokuChracters rkc = new RtfFollowingKinsokuChracters(rtfWriter.getWriter(), nlb.getBeforeVal());
		rtfProps.set("fchars", rkc);
		rtfWriter.getRtfFile().getDocumentArea().getProperties().set("ksulang",HLangCode.getLangCode(nlb.getLang()));
    }
    
    private void setDoNotShadeFormData(Object value) {
    	// This negates the model's do-not-shade value, which can undo the formshade default seeded
    	// in init.
    	RtfConvertUtil.setFlagType(rtfProps, !((Boolean) value).booleanValue(), "formshade");
    }

    private void setPunctuationKerning(Object value) {
    	// This is inverted too: true kerning in the model is passed as false for the nojkernpunct
    	// default from init.
    	RtfConvertUtil.setFlagType(rtfProps, !((Boolean) value).booleanValue(), "nojkernpunct");
    }
    
    private void setPrintFractionalCharacterWidth(Object value) {
    	RtfConvertUtil.setFlagType(rtfProps, ((Boolean) value).booleanValue(), "fracwidth");
    }
    
    private void setTemplate(Object value) {
    	String val = (String)value;
       	// makeTemplate is called on the document area each time, and the template path string is
       	// stored without any checks.
       	rtfWriter.getRtfFile().getDocumentArea().makeTemplate().setTemplateFile(val);
    }
    
    private void setEndnotePr(Object value) {
    	EdnDocProperties ednPr = (EdnDocProperties)value;
    	
    	// Only positions 2 (aendnotes) and 3 (aenddoc) write a word; any other position writes
    	// nothing.
    	switch(ednPr.getPos()) {
    		case 2 :
    			rtfProps.set("aendnotes");
    			break;
    		case 3 :
    			rtfProps.set("aenddoc");
    			break;
    	}
        
    	// The start number is always written, whatever the position or restart values are.
    	rtfProps.set("aftnstart", ednPr.getNumStart());
        
    	// Restart 0 writes aftnrstcont and 1 writes aftnrestart; other values add no restart word.
    	switch(ednPr.getNumRestart()) {
			case 0 :
	        	rtfProps.set("aftnrstcont");
	        	break;
	        case 1 :
	        	rtfProps.set("aftnrestart");
	        	break;
    	}
    }
    
    private void setDontDisplayPageBoundaries(Object value) {
        // This is a toggle-type word, written through setToggleType rather than setFlagType,
        // unlike the neighbouring flag setters.
        RtfConvertUtil.setToggleType(rtfProps,((Boolean) value).booleanValue(), "viewnobound");
    }
    
    private void setTrackRevisions(Object value) {
        RtfConvertUtil.setFlagType(rtfProps,((Boolean) value).booleanValue(), "revisions");
    }
   
    private void setDocumentProtection(Object value) {
        // Protection property
        DocumentProtection dp = (DocumentProtection) value;
        // Enforcement is read first because it affects both the annotprot choice for edit level 3
        // and the enforceprot toggle written at the end.
        boolean lockQuicEnable = dp.getEnforcement();
        
        int readOnly = dp.getEdit();
        // Each edit level 0, 1 or 2 turns on exactly one flag: revprot, annotprot or formprot.
        switch (readOnly) {
            case 0 :
                // revprot (Document Protection)
                RtfConvertUtil.setFlagType(rtfProps,true, "revprot");
                break;

            case 1 :
                // annotprot (Annotation Protection)
                RtfConvertUtil.setFlagType(rtfProps,true, "annotprot");
                break;

            case 2 :
                // formprot (Form Field Protection)
                RtfConvertUtil.setFlagType(rtfProps,true, "formprot");
                break;
                
            case 3:
                // Example: edit 3 with enforcement true writes annotprot, readprot, enforceprot
                // and protlevel 3. With enforcement false, annotprot is not written here.
                if (lockQuicEnable) {
                    // annotprot (Annotation Protection)
                    RtfConvertUtil.setFlagType(rtfProps,true, "annotprot");
                }
                
                // readprot (Read-only Protection)
                RtfConvertUtil.setFlagType(rtfProps,true, "readprot");
                break;

            default :
                // Even on this path, execution continues, so enforceprot and protlevel are still
                // written.
                TFLog.debug(TFLog.Category.WRITE, "invalid Protection Level : DocumentProtection ");
        }
        
        // enforceprot (Enforce Protection)
        RtfConvertUtil.setToggleType(rtfProps,lockQuicEnable, "enforceprot");
        // The raw edit value is stored even when it fell through to the default branch, so an
        // unexpected level such as 7 still produces protlevel 7.
        rtfProps.set("protlevel", readOnly);
        
    }
    

}// end of RtfDocPrConverter class
