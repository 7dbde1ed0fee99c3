/*
 * Turns one run element of a story into an RtfRun inside the paragraph on top of the writer's
 * element stack, translating the element's run properties into RTF control-word keys.
 * convertElement drives the flow. Field-character runs become field instruction, result or end
 * markers through handleFieldChracterRun. Other runs get their text, a new RtfRun and a fresh
 * property set, which convertProperties fills by walking four key ranges and sending each defined
 * key through convertOneAttribute to a setter. The setters write into the shared rtfProps and some
 * also change rtfRun or the paragraph, so they rely on convertElement having created the run
 * first; fit-text values carry from run to run through instance fields, and initForNext clears
 * per-run state between runs.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.common.util.algo.Base64;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.IRunValue;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.export.ExportUtil;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.Page;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.AbstractRunContainer;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfBookmark;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfCustomMark;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfFieldEnd;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfFieldInstruction;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfFieldResult;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfFormField;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfOldCProps;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfParagraph;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfRun;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTableRow;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShapeGroup;
import com.tf.write.filter.rtf.ex.rtflib.drawing.ShapeElement;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfFont;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfStyle;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.filter.rtf.util.RtfCharacterType;
import com.tf.write.filter.rtf.util.RtfReaderUtil;
import com.tf.write.model.DrawingContainer;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FormFieldData;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Symbol;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.util.HighlightColorMapper;
import com.tf.write.util.HLangCode;
import com.tf.write.util.WriteFontUtils;

import java.awt.Color;

/**
 * A single instance can convert many runs in turn: storyElement, paragraph and prevFitTextVal keep
 * their values between calls, while initForNext clears the run, its properties, the fit-text value
 * and id, and the resolved properties.
 */
public class RtfRunConverter extends RtfConverter implements IRunValue {
	public static final char SPECIAL_RUN_CHAR = (char) 1;

    /**
     * Element being converted; setters reached from convertProperties read it for the story,
     * drawing container and resolved fonts, and it stays null in a converter used only through
     * convertProperties, which the font-hint branch checks for.
     */
    private Story.Element storyElement;
    /**
     * Paragraph that receives the new run, taken from the writer's element stack in convertElement
     * and reused by setSymbol to rebuild the run as a field.
     */
    private RtfParagraph paragraph;
    
    /**
     * Run under construction; setRunType, setNoBreakHyphen, setSymbol, setShape and
     * processFontSetting change it, so they only work after convertElement has created it.
     */
    private RtfRun rtfRun;
    /**
     * Copied from fitTextVal at the end of each kept run and not cleared by initForNext, so the
     * next run can tell whether its fit-text value continues the previous one.
     */
    private int prevFitTextVal = 0;    // fittext의 val이 전과 같은 값일 때 두 개의 fittext를 합친다.
    /**
     * Fit-text value of the current run, set from key 4 while properties are converted and applied
     * to rtfProps only after the whole conversion.
     */
    private int fitTextVal = 0;
    private int fitTextId = 0;
    /**
     * Text length passed to setBreak for line, column and page breaks; it is only assigned when
     * the run text is not the special delimiter string.
     */
    private int runLength = 0;
    
    /**
     * Run properties resolved from the pool for the current element; cleared by initForNext, and
     * setFormatted and addDefaultProps do nothing with it when it is null.
     */
    private RunProperties rPr = null;

    /**
     * Raised by setDeletion in copy mode and read after conversion, where it makes convertElement
     * drop the run and reset the flag.
     */
    private boolean isCopyInDelettion = false;
    /**
     * Text of the current run, kept so processFontSetting can pick the font slot from its first
     * character.
     */
    private String runText = "";

    public RtfRunConverter(RtfWriter writer) {
        super(writer);
    }

    public RtfRunConverter(RtfWriter writer, RtfProperties parentProp) {
        super(writer, parentProp);
    }

    /**
     * main method. run level의 RtfElement를 만들어 통제한다.
     */
    public RtfElement convertElement(Story.Element element) throws DocumentStructureException  {
    	TFLog.debug(TFLog.Category.WRITE, "begin run property convert.. Element( "
                                + element.getStartOffset() + " , " + element.getEndOffset() + " )");
    	
    	
        // Stored before any property is converted because setters such as setShape, setRunType and
        // the font-hint branch read the element.
        storyElement = element;
        // The pool resolves the element's attribute set into RunProperties; everything below reads
        // this object.
        rPr = rtfWriter.getDocument().getPropertiesPool().getRunProperties(element.getAttributes());
        FieldProperties fieldProps = rPr.getFieldProperties();
        // instruction, result 이외의 field character run은 따로 처리하고 run을 만들지 않는다.
        if (fieldProps != null && !fieldProps.getType().equals("instruction") &&
                                  !fieldProps.getType().equals("result")) {
            // Field start, separate and end markers are appended directly to the paragraph, so no
            // run is created and null goes back to the caller.
            handleFieldChracterRun(fieldProps);
            return null;
        }

        RtfElement paraElement = null;
        // The run needs a paragraph: a paragraph on top is used as is, a bookmark on top stands in
        // for its parent, which is cast to RtfParagraph, a table row ends conversion with null,
        // and any other element raises DocumentStructureException.
        RtfElement readerRtfElementStack = rtfWriter.topRtfElement();
        if (readerRtfElementStack instanceof RtfParagraph) {
            paraElement = readerRtfElementStack;
            paragraph = (RtfParagraph) paraElement;
        } else if (readerRtfElementStack instanceof RtfBookmark) {
            readerRtfElementStack = readerRtfElementStack.getParent();
            paragraph = (RtfParagraph) readerRtfElementStack;
            paraElement = paragraph;
        } else if (readerRtfElementStack instanceof RtfTableRow) {
            // table row라면 convert를 진행하지 않고 바로 빠져 나간다.
            return null;
        }
        else {
            throw new DocumentStructureException("IRunContainer is not exist in top of rtfContainer stack.");
        }

        // Run text string 구하기
		String runTxt = rtfWriter.getSegment(element).toString();
		// Kept for processFontSetting, which chooses loch, hich or dbch font keys from the first
		// character.
		this.runText = runTxt;
		
        // Each run gets its own property set; the new run holds it, so every setter that writes
        // rtfProps changes this run's formatting.
        rtfProps = new RtfProperties();
        // The run is added to the paragraph as its newest child, which is why removeLastRun here
        // and in setSymbol takes exactly this run back off.
        rtfRun = paragraph.newRun(runTxt, rtfProps);

        // A run holding only the special delimiter string keeps no text, and runLength is left
        // untouched for it.
        if (IDelimiterSymbols.SPECIAL_STRING.equals(runTxt)) {
        	rtfRun.setText(null);
        } else {
        	runLength = runTxt.length();
        }
        
        // Registered with the writer before properties are converted so code reached during
        // conversion can find the run being built.
        rtfWriter.setCurrentRun(rtfRun);        

        // convert properties
        convertProperties(rPr);        

        // fs 값이 없는 경우에는 resolver가 구한 크기로 적용한다.
        if ((Integer) rtfProps.get("fs") == null) {
        	rtfProps.set("fs", RunPropertiesResolver.getSize(element));
        }
        
        // In copy mode a deleted run is taken back out of the paragraph and the writer's current
        // run is cleared, so deleted text is not copied; the flag is reset here because
        // initForNext does not reset it.
        if (isCopyInDelettion) {
            paragraph.removeLastRun();
            rtfWriter.setCurrentRun(null);
            isCopyInDelettion = false;
            return null;
        } else {
        	// Fit text is applied only now, after all keys are converted. The run before this one
        	// is the second-to-last child because this run is already last. Example: if that
        	// earlier run carries a fittext key and both runs have fitTextVal 1440, this run gets
        	// fittext -1; otherwise it gets 1440.
        	if(fitTextVal != 0) {
        		// prev run에 fittext가 있을 때 적용.
        		
        		if(paragraph.getChildCount() > 1 
        				&& paragraph.getChild(paragraph.getChildCount()-2) instanceof RtfRun
        				&& ((RtfRun) paragraph.getChild(paragraph.getChildCount()-2)).getProperties().get("fittext") != null
        				&& prevFitTextVal == fitTextVal) {
        			rtfProps.set("fittext", -1);
        		}
        		// Guarded so the -1 set just above is not overwritten with the value.
        		if(!rtfProps.containsKey("fittext"))
        			rtfProps.set("fittext", fitTextVal);
        	}
        	// Updated even when the value is 0, so a run without fit text breaks the chain and the
        	// next fit-text run starts fresh.
        	prevFitTextVal = fitTextVal;
    		
            ((AbstractRunContainer) paraElement).endRun();
        }
        return rtfRun;
    }

    /**
     * Picks the ascii name of the run's font entry, falling back to getProcessedFontName when that
     * entry has no ascii name; with no properties or no font entry the document default ascii name
     * is returned, which may itself be null.
     */
    public String getFontNameAscii(PropertiesPool propPool, RunProperties rPr) {
    	RFonts rFonts = null;
    	String fontName = "";
    	
    	if(rPr != null && propPool.getRunFonts(rPr.getFonts()) != null) {
        	rFonts = propPool.getRunFonts(rPr.getFonts());
        	fontName = rFonts.ascii;
        	if(fontName == null)
        		fontName = getProcessedFontName(propPool, rPr);
    	} else {
    		rFonts = propPool.fonts.getDefaultFonts();
    		fontName = rFonts.ascii;
    	}
    	
    	return fontName;
    }
    
    /**
     * Same lookup as getFontNameAscii but for the fareast name, with the same fallbacks.
     */
    public String getFontNameFareast(PropertiesPool propPool, RunProperties rPr) {
    	RFonts rFonts = null;
    	String fontName = "";
    	
    	if(rPr != null && propPool.getRunFonts(rPr.getFonts()) != null) {
        	rFonts = propPool.getRunFonts(rPr.getFonts());
        	fontName = rFonts.fareast;
        	
        	if(fontName == null)
        		fontName = getProcessedFontName(propPool, rPr);
        	
    	} else {
    		rFonts = propPool.fonts.getDefaultFonts();
    		fontName = rFonts.fareast;
    	}
    	
    	return fontName;
    }
    
    /**
     * RFonts의 ascii, fareast, cs, hansi, default font순으로 값을 적용한다.
     * @param propPool font 정보를 가진 PropertiesPool
     * @param rPr run의 속성
     * @return font 이름
     */
    public static String getProcessedFontName(PropertiesPool propPool, RunProperties rPr) {
		// Example of the order in the description above: an entry with only hansi set to "Arial"
		// passes over null ascii, fareast and cs names and returns "Arial".
		String fontName = "";
		
		if(rPr != null && propPool.getRunFonts(rPr.getFonts()) != null) {
			// run에 fontName속성값이 있는 경우.
			fontName = propPool.getRunFonts(rPr.getFonts()).ascii;
			
			if(fontName == null)
				fontName = propPool.getRunFonts(rPr.getFonts()).fareast;
			if(fontName == null)
				fontName = propPool.getRunFonts(rPr.getFonts()).cs;
			if(fontName == null)
				fontName = propPool.getRunFonts(rPr.getFonts()).hansi;			
			// When all four names are null, the document default font is chosen by the application
			// locale: fareast for CJK, cs for complex script, ascii otherwise; with no default
			// fonts the result stays null.
			if(fontName == null) {
				// 만약 document default font에 폰트값이 있다면 가져다 쓴다.
				RFonts defFonts = propPool.fonts.getDefaultFonts();
				if(defFonts != null) {
					if(TFLocale.isCJK(TFLocale.getApplicationLocale())) 
						fontName = defFonts.fareast;
					else if(TFLocale.isComplexScript(TFLocale.getApplicationLocale()))
						fontName = defFonts.cs;
					else
						fontName = defFonts.ascii;
				}
			}
		} else {
			// Without a run font entry the default ascii name is used directly, with no locale
			// check.
			fontName = propPool.fonts.getDefaultFonts().ascii;
		}
		
		return fontName;
    }
    
    /**
     * Same first-non-null order over fonts resolved for the element by RunPropertiesResolver;
     * isFontSize is passed straight through, and addDefaultProps compares the names from both
     * settings.
     */
    public static String getProcessedFontName(Story.Element elm, boolean isFontSize){
        RFonts curFonts = RunPropertiesResolver.getFonts(elm, isFontSize);
        String fontName = curFonts.ascii;
        if (fontName == null)
            fontName = curFonts.fareast;
        if (fontName == null)
            fontName = curFonts.cs;
        if (fontName == null)
            fontName = curFonts.hansi;
        
        if (fontName == null) {
            if (TFLocale.isCJK())
                fontName = curFonts.fareast;
            else if (TFLocale.isComplexScript())
                fontName = curFonts.cs;
            else
                fontName = curFonts.ascii;
        }
        return fontName;
    }
    
    /**
     * run text 첫 글자의 문자 type에 따라 loch/hich/dbch font를 설정한다.
     * @param runTxt run의 text
     * @param rtfProps font를 설정할 속성
     */
    private void processFontSetting(String runTxt, RtfProperties rtfProps) {
        // For empty text nothing is set. The first character's type chooses the key family: 0
        // gives loch, 1 gives hich and 2 gives dbch, with F000 to F0FF forced to 0; any other type
        // sets nothing.
        int currentChrType = 0;
        
        if (runTxt.length() > 0) {
            char firstCh = runTxt.charAt(0);
            currentChrType = RtfCharacterType.getType(firstCh);
            
//                F000 ~ F0FF 범위의 문자는 type 0으로 처리한다.
            if (firstCh >= 0xF000 && firstCh <= 0xF0FF) {
                currentChrType = 0;
            }
            
            // The associated font already stored by setAsciiFont is preferred; otherwise the run's
            // ascii font name is registered through handleFont. A result of -1 sets no font, and
            // the temporary associated key is removed either way so only the final key remains.
            if (currentChrType == 0) {
                int fontRef;
                if (rtfProps.containsKey("loch\\af")) {
                    fontRef = ((Integer) rtfProps.get("loch\\af")).intValue(); 
                } else {
                    fontRef = RtfConvertUtil.handleFont(getFontNameAscii(rtfWriter.getDocument().getPropertiesPool(), rPr), this.rtfWriter);
                }
                if(fontRef != -1) {
                    // The same reference goes to both loch\f and hich\af, and the run's charset is
                    // taken from that font.
                    rtfProps.set("loch\\f", fontRef);
                    rtfRun.setFontCharset(RtfConvertUtil.getFontCharset(fontRef, this.rtfWriter));                    
                    rtfProps.set("hich\\af", fontRef);
                }
                rtfProps.unset("loch\\af");                    
            } else if (currentChrType == 1) {
                int fontRef;
                // For type 1 the loch associated font is read, while the hich associated key is
                // the one removed afterwards.
                if (rtfProps.containsKey("loch\\af")) {
                    fontRef = ((Integer) rtfProps.get("loch\\af")).intValue(); 
                } else {
                    fontRef = RtfConvertUtil.handleFont(getFontNameAscii(rtfWriter.getDocument().getPropertiesPool(), rPr), this.rtfWriter);               
                }
                if(fontRef != -1) {
                    rtfProps.set("hich\\f", fontRef);
                    rtfRun.setFontCharset(RtfConvertUtil.getFontCharset(fontRef, this.rtfWriter));
                }
                rtfProps.unset("hich\\af");
            } else if (currentChrType == 2) {
                int fontRef;
                // For type 2 the fareast associated font from setFareastFont is preferred, with
                // the ascii name as fallback.
                if (rtfProps.containsKey("dbch\\af")) {
                    fontRef = ((Integer) rtfProps.get("dbch\\af")).intValue(); 
                } else {
                    fontRef = RtfConvertUtil.handleFont(getFontNameAscii(rtfWriter.getDocument().getPropertiesPool(), rPr), this.rtfWriter);                
                }
                if(fontRef != -1) {
                    rtfProps.set("dbch\\f", fontRef);
                    rtfRun.setFontCharset(RtfConvertUtil.getFontCharset(fontRef, this.rtfWriter));
                }
                rtfProps.unset("dbch\\af");
            }
        }
    }

    /**
     * Creates rtfProps when missing, as for converters used only through this method, such as the
     * one in setFormatted. Keys are walked in four ranges, booleans, ints, longs and objects, and
     * only defined keys reach convertOneAttribute, whose result only feeds debug logging. A setter
     * in a later range can overwrite an RTF key set in an earlier one. Returns the same rtfProps
     * object it filled.
     */
    public RtfProperties convertProperties(Properties props) {
        if (rtfProps == null) {
        	rtfProps = new RtfProperties();
        }

        boolean is;
        // Boolean keys are the index with bit 0x20000000 added; masking that bit off compares the
        // index with the count. Example: with 3 boolean keys, i takes 0x20000000 to 0x20000002,
        // whose masked values 0, 1 and 2 are all below 3.
        for (int i = 0x20000000, n = props.getBooleanKeySize(); (i & 0xdfffffff) < n; i++) {
            if(props.isDefinedBoolean(i)) {
                is = convertOneAttribute(i, Boolean.valueOf(props.getBoolean(i)));
                if (Debug.DEBUG) {
                	if (is) TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is handled.");
                	else   TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is not handled");
                }
            }
        }

        // Int keys have no range bit, so the mask ~0 leaves i unchanged.
        for (int i = 0, n = props.getIntKeySize(); (i & ~0) < n; i++) {
            if(props.isDefinedInt(i)) {
                is = convertOneAttribute(i, Integer.valueOf(props.getInt(i)));
                if (Debug.DEBUG) {
                    if (is) TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is handled.");
                    else   TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is not handled");
                }
            }
        }

        // Long keys carry the sign bit 0x80000000, which the mask removes before the count check.
        for (int i = 0x80000000, n = props.getLongKeySize(); (i & 0x7fffffff) < n; i++) {
            if(props.isDefinedLong(i)) {
                is = convertOneAttribute(i, Long.valueOf(props.getLong(i)));
                if (Debug.DEBUG) {
                    if (is) TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is handled.");
                    else   TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is not handled");
                }
            }
        }

        // Object keys carry bit 0x40000000; this range runs last, so the annotation key, the
        // highest object key handled, sees every other handled key already in rtfProps.
        for (int i = 0x40000000, n = props.getObjectKeySize(); (i & 0xbfffffff) < n; i++) {
            if(props.isDefinedObject(i)) {
                is = convertOneAttribute(i, props.getObject(i));
                if (Debug.DEBUG) {
                	if (is) TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is handled.");
                	else   TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(i) + " is not handled");
                }
            }
        }

        return rtfProps;
    }

    /**
     * Maps each property key to one setter and returns false for keys it does not know. Key 1 is
     * the run's font entry: ascii, fareast and hansi names become associated font keys, while the
     * cs name reaches setCSFont, which writes nothing.
     */
    public boolean convertOneAttribute(int type, Object attribute) {
    	boolean b = true;
        if (type == 1) {
            PropertiesPool pPool = rtfWriter.getDocument().getPropertiesPool();
            if (pPool.getRunFonts((Integer)attribute) != null) {
	            RFonts curFonts = pPool.getRunFonts((Integer)attribute);
	            if (curFonts.ascii != null) this.setAsciiFont(curFonts.ascii);
	            if (curFonts.cs != null) this.setCSFont(curFonts.cs);
	            if (curFonts.fareast != null) this.setFareastFont(curFonts.fareast);
	            if (curFonts.hansi != null) this.setHiAnsiFont(curFonts.hansi);
	            
	            // A font hint needs the element: "cs" writes the element's complex-script font as
	            // dbch\f and returns at once, and "fareast" writes the element's fareast font as
	            // dbch\f.
	            if (curFonts.hint != null && storyElement != null) {
	            	if("cs".equals(curFonts.hint)) {
	            		int loch = RtfConvertUtil.handleFont(WriteFontUtils.getFontNameComplex(storyElement), this.rtfWriter);	// 글꼴 생성.
	            		rtfProps.set("dbch\\f", loch);
	            		return b;
	            	}else if("fareast".equals(curFonts.hint)){
	            		int dbch = RtfConvertUtil.handleFont(WriteFontUtils.getFontNameFareast(storyElement), this.rtfWriter);
	            		rtfProps.set("dbch\\f", dbch);
	            	}
	            }
            }
        }  else if (type == 0) {
            setRStyle(((Integer) attribute).intValue());
        } else if (type == 10) {
            setFontSize(attribute);
        } else if (type == 11) {
        	setFontSizeCS(attribute);
        } else if (type == 1073741824) {
            setForegroundColor(attribute);
        } else if (type == 536870912) {
            setBold(attribute);
        } else if (type == 536870913) {
        	setBoldCS(attribute);
        } else if (type == 536870914) {
            setItalic(attribute);    
        } else if (type == 536870915) {
        	setItalicCS(attribute);
        } else if (type == 1073741826) {
            setUnderline(attribute);        
        } else if (type == 536870918) {
            setStrikeThrough(attribute);
        } else if (type == 13) {
            setScript(attribute);
        } else if (type == 536870919) {
            setDoubleStrikethrough(attribute);
        } else if (type == 536870921) {
            setShadow(attribute);
        } else if (type == 536870920) {
            setOutline(attribute);
        } else if (type == 536870922) {
            setEmboss(attribute);
        } else if (type == 536870923) {
            setImprint(attribute);
        } else if (type == 536870917) {
            setSmallCaps(attribute);
        } else if (type == 536870916) {
            setCaps(attribute);
        } 
        else if (type == 536870926) {
            setVanish(attribute);
        } else if (type == 1073741827) {
            setRunBorder(attribute);
        } else if (type == 1073741828) {
            setTextShade(attribute);
        } else if (type == 2) {
            setCharSpacing(attribute);
        } else if (type == 9) {
            setW(attribute);
        } else if (type == -2147483647) {
            setKerning(attribute);
        } else if (type == 536870925) {
        	setCharGrid(attribute);
        } else if (type == 3) {
            setScriptPosition(attribute);
        } else if (type == 1073741825) {
            setHighlight(attribute);
        } else if (type == 14) {
            setEmphasis(attribute);
        } else if (type == 4) {
        	setFitTextVal(attribute);
        } else if (type == 5) {
        	setFitTextId(attribute);
        } else if (type == 536870930) {
            setNoBreakHyphen(attribute);
        } else if (type == 15) {
        	setRunType(attribute);
        } else if (type == Integer.MIN_VALUE) {
        	// The long value is a shape id looked up in the drawing container of the element, so
        	// this key needs storyElement.
        	setShape(DrawingUtilities.getDrawingContainer(storyElement).findShape(((Long)attribute).longValue()));
        } else if (type == 1073741829) {
        	setSymbol(attribute);
        } else if (type == 12) {
            setEffect(attribute);
        } else if (type == 1073741830) {
            setLang(attribute);
        } else if (type == 1073741832) {
            setLangFareast(attribute);
        } else if (type == 1073741831) {
            setLangBIDI(attribute);
        } else if (type == 1073741834) {
            setAnnotation(attribute);
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Clears per-run state so values such as fitTextVal, which is only set when its key is
     * defined, do not leak into the next run; prevFitTextVal, paragraph, storyElement, runLength
     * and runText are kept.
     */
    public void initForNext() {
        rtfRun = null;
        rtfProps = null;
        fitTextId = 0;
        fitTextVal = 0;
        rPr = null;
    }

    /**
     * Looks up the style in the pool and its index in the writer's style sheet. An index of -1 is
     * only logged. For a style whose pure id is a default style id nothing is written; otherwise
     * the cs index is set and the style sheet entry's properties are merged into the run's.
     */
    private void setRStyle(int value) {
    	Style style = rtfWriter.getDocument().getPropertiesPool().getStyle(value);
    	int styIdx = RtfConvertUtil.getStyleIndex(style, rtfWriter);
    	
    	if(styIdx == -1)
    		TFLog.trace(TFLog.Category.WRITE, "해당 스타일에 대한 index가 -1이 나왔다. 버그!!");
    	
    	if(styIdx != -1) {
	    	RtfStyle curStyle = rtfWriter.getStyleSheetTable().getStyle(styIdx);
	        String styleID = "";
			styleID = ExportUtil.getPureStyleId(style.getName());
			if (!RtfReaderUtil.isDefaultStyleID(styleID)) {
	            rtfProps.set("cs", styIdx);
	            rtfProps.set(curStyle.getProperties());
			}
    	}
    }

    /**
     * The model size is written unchanged as fs; the CS variant below writes afs the same way.
     */
    private void setFontSize(Object attribute) {
        rtfProps.set("fs", ((Integer) attribute).intValue());
    }

    private void setFontSizeCS(Object attribute) {
    	rtfProps.set("afs", ((Integer) attribute).intValue());
    }
    
    /**
     * True writes the bare keyword and false writes it with 0, so an explicit off is kept; the
     * italic, CS and strike setters follow the same pattern.
     */
    private void setBold(Object attribute) {
        if(((Boolean) attribute).booleanValue())
            rtfProps.set("b");
        else 
            rtfProps.set("b", 0);
    }

    private void setBoldCS(Object attribute) {
    	if(((Boolean) attribute).booleanValue())
    		rtfProps.set("ab");
    	else 
    		rtfProps.set("ab", 0);
    }
    
    private void setItalic(Object attribute) {
        if(((Boolean) attribute).booleanValue())
            rtfProps.set("i");
        else 
            rtfProps.set("i", 0);
    }

    private void setItalicCS(Object attribute) {
    	if(((Boolean) attribute).booleanValue())
    		rtfProps.set("ai");
    	else 
    		rtfProps.set("ai", 0);
    }
    
    /**
     * A null underline writes ulnone. Otherwise ul is set first, then the color and the style
     * keyword, so a style value of 0 also adds ulnone; an unknown style value is logged and leaves
     * plain ul.
     */
    private void setUnderline(Object attribute) {
        if(attribute != null) {
        	Underline underline = (Underline) attribute;
            rtfProps.set("ul");
            setUnderlineColor(underline.color);
            setUnderlineStyle(underline.type);
        } else
            rtfProps.set("ulnone");
    }
    
    /**
     * Auto or missing color becomes color number 0; any other color is looked up in the writer's
     * color table by its RGB value.
     */
    private void setUnderlineColor (Object attribute) {
    	AutoableColor color = (AutoableColor)attribute;
        int colorNumber = 0;

        if(color != null && !color.equals(AutoableColor.AUTO)) {
            colorNumber = rtfWriter.getColorTable().getColorNumber(color.getRGB());
        }
        
    	rtfProps.set("ulc", colorNumber);
    }
    
    private void setUnderlineStyle(Object attribute) {
    	String r1;
    	// Example: style value 3 writes uldb and 15 writes ulwave.
    	int value = ((Integer) attribute).intValue();
        switch(value) {
        case 0:
        	r1 = "ulnone";
            break;
        case 1:
        	r1 = "ulw";
            break;
        case 2:
        	r1 = "ul";
            break;
        case 3:
        	r1 = "uldb";
            break;
        case 4:
        	r1 = "ulth";
            break;
        case 5:
        	r1 = "uld";
            break;
        case 6:        	
        	r1 = "ulthd";
            break;
        case 7:
        	r1 = "uldash";
            break;
        case 8:        	
        	r1 = "ulthdash";
            break;
        case 9:
        	r1 = "ulldash";
            break;
        case 10:        	
        	r1 = "ulthldash";
            break;
        case 11:        	
        	r1 = "uldashd";
            break;
        case 12:        	
        	r1 = "ulthdashd";
            break;
        case 13:
        	r1 = "uldashdd";
            break;
        case 14:        	
        	r1 = "ulthdashdd";
            break;
        case 15:        	
        	r1 = "ulwave";
            break;
        case 16:        	
        	r1 = "ulhwave";
            break;
        case 17:        	
        	r1 = "ululdbwave";
            break;
        default:
            TFLog.debug(TFLog.Category.WRITE, "이런 타입의 underline이 rtf에 없습니다.("+value+")");
            return;
        }
        
        rtfProps.set(r1);
    }    
    
    private void setStrikeThrough(Object attribute) {
        if(((Boolean) attribute).booleanValue())
            rtfProps.set("strike");
        else 
            rtfProps.set("strike", 0);
    }

    /**
     * set font color -> cf
     * auto color이거나 color가 없으면 'cf' 값을 0으로 설정한다.
     * @param attribute
     */
    private void setForegroundColor(Object attribute) {
    	// The color number comes from the writer's color table by RGB value.
    	AutoableColor color = (AutoableColor)attribute;
        int colorNumber = 0;

        if(color != null && !color.equals(AutoableColor.AUTO)) {
            colorNumber = rtfWriter.getColorTable().getColorNumber(color.getRGB());
        }
        
        rtfProps.set("cf", colorNumber);
    }
    
    /**
     * set background color-> cb
     * @param color
     */
    private void setBackgroundColor(Object color) {
    	// Unlike the foreground color, a java.awt.Color is expected here and its RGB value is used
    	// without a null or auto check.
    	int colorNumber = rtfWriter.getColorTable().getColorNumber(((Color)color).getRGB());
    	rtfProps.set("cb", colorNumber);
    }
    
    /**
     * 0 writes nosupersub, 1 super and 2 sub; any other value is logged and writes nothing.
     */
    private void setScript(Object attribute) {
        int mode = ((Integer)attribute).intValue();
        switch (mode) {
            case 0 :
                rtfProps.set("nosupersub");
                break;
            case 1 :
                rtfProps.set("super");
                break;
            case 2 :
                rtfProps.set("sub");            
                break;
            default :
                TFLog.debug(TFLog.Category.WRITE, "잘못된 script값입니다. value : " + mode + " (script값 참조:IRunValue)");
        }
    }
    
    /**
     * 글꼴 간격.(expanded/condensed)
     * expndtw에는 값 그대로, expnd에는 20으로 나눈 뒤 4를 곱한 값을 넣는다.
     * @param attribute
     */
    private void setCharSpacing(Object attribute) {
        // Example: 60 gives expndtw 60 and expnd 60/20*4 = 12; integer division truncates, so 50
        // gives 8 and -30 gives -4.
        int specation = ((Integer)attribute).intValue();
        rtfProps.set("expndtw", specation);        
        rtfProps.set("expnd", specation/20*4);
    }

    /**
     * 가로로 글씨의 퍼센트 배율.
     * @param attribute
     */
    private void setW(Object attribute) {
        // charscalex is written for every value, 100 included.
        int value = ((Integer)attribute).intValue();
        if (value != 100) {
        	rtfProps.set("charscalex", value);
        }else{
        	rtfProps.set("charscalex", 100);
	    }
    }

    private void setCharGrid(Object attribute) {
        if(((Boolean)attribute).booleanValue())
            rtfProps.set("cgrid");
        else
            rtfProps.set("cgrid", 0);
    }
    /**
     * kerning 값을 설정한다.
     * @param attribute
     */
    private void setKerning(Object attribute) {
        // The long is narrowed with intValue before it is written as kerning.
        int specation = ((Long)attribute).intValue();
        rtfProps.set("kerning", specation);
    }
    
    /**
     * 상대적 유동적으로 위 아래 이동
     * @param attribute
     */
    private void setScriptPosition(Object attribute) {
        // Example: 6 writes up 6, -6 writes dn 6, and 0 writes nosupersub.
        int mode = ((Integer)attribute).intValue();
        if(mode > 0)
            rtfProps.set("up", mode);
        else if(mode < 0) 
            rtfProps.set("dn", -mode);
        else
            rtfProps.set("nosupersub");
    }

    /**
     * The toggle setters from here on hand the boolean and the keyword to
     * RtfConvertUtil.setToggleType.
     */
    private void setDoubleStrikethrough(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "striked");
    }

    private void setShadow(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "shad");
    }

    private void setOutline(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "outl");
    }

    private void setEmboss(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "embo");
    }

    private void setImprint(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "impr");
    }

    private void setSmallCaps(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "scaps");
    }
    
    private void setCaps(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "caps");
    }

    private void setVanish(Object attribute) {
        RtfConvertUtil.setToggleType(rtfProps, ((Boolean)attribute).booleanValue(), "v");
    }

    /**
     * The border is turned into its RTF form by RtfConvertUtil.makeBorder with the writer.
     */
    private void setRunBorder(Object attribute) {
        rtfProps.set("chbrdr", RtfConvertUtil.makeBorder((Border)attribute, rtfWriter));
    }
    
    /**
     * The associated font reference is a holding key; processFontSetting turns it into the final
     * font key and removes it.
     */
    private void setAsciiFont(Object attribute) {
    	int fontRef = RtfConvertUtil.handleFont((String) attribute, this.rtfWriter);
        rtfProps.set("loch\\af", fontRef);
    }
    
    private void setHiAnsiFont(Object attribute) {
    	int fontRef = RtfConvertUtil.handleFont((String) attribute, this.rtfWriter);
    	rtfProps.set("hich\\af", fontRef);
    }    
    
    private void setCSFont(Object attribute) {
    // rtf paragraph character의 complex font는 표기하지 못함.
        
    }
    
    private void setFareastFont(Object attribute) {
    	int fontRef = RtfConvertUtil.handleFont((String) attribute, this.rtfWriter);
    	rtfProps.set("dbch\\af", fontRef);
    }

    /**
     * character shading pattern과 foreground/background color를 설정한다.
     * @param attribute
     */
    private void setTextShade(Object attribute) {
        // A null shade writes nothing. Listed percentage styles write chshdng as the value times
        // 100, for example 25 becomes 2500; 101 to 112 write pattern keywords; other values write
        // no shading key, though the colors below are still written.
        if(attribute != null) {
        	Shade shader = (Shade)attribute;
            
            int ids = shader.getStyle();
            
            switch(ids) {
                case 0 :
                case 5 :
                case 10 :
                case 12 :
                case 15 :
                case 20 :
                case 25 :
                case 30 :
                case 35 :
                case 37 :
                case 40 :
                case 45 :
                case 50 :
                case 55 :
                case 60 :
                case 62 :
                case 65 :
                case 70 :
                case 75 :
                case 80 :
                case 85 :
                case 87 :
                case 90 :
                case 95 :
                case 100 :
                    rtfProps.set("chshdng", ids*100);
                    break;
                case 101 : rtfProps.set("chbgdkhoriz"); break;                                
                case 102 : rtfProps.set("chbgdkvert"); break; 
                case 103 : rtfProps.set("chbgdkfdiag"); break; 
                case 104 : rtfProps.set("chbgdkbdiag"); break; 
                case 105 : rtfProps.set("chbgdkcross"); break; 
                case 106 : rtfProps.set("chbgdkdcross"); break; 
                case 107 : rtfProps.set("chbghoriz"); break; 
                case 108 : rtfProps.set("chbgvert"); break; 
                case 109 : rtfProps.set("chbgfdiag"); break; 
                case 110 : rtfProps.set("chbgbdiag"); break; 
                case 111 : rtfProps.set("chbgcross"); break; 
                case 112 : rtfProps.set("chbgdcross"); break; 
            }

            // Pattern and fill colors are written as color table numbers independently, each only
            // when present.
            if(shader.getColor() != null) {
		        int fColorIndex = rtfWriter.getColorTable().getColorNumber(shader.getColor());
		        rtfProps.set("chcfpat", fColorIndex); // cfpat (foreground color)
            }
            
		    if(shader.getFill() != null) {
		        int bColorIndex = rtfWriter.getColorTable().getColorNumber(shader.getFill());
		        rtfProps.set("chcbpat", bColorIndex); // cbpat (background color)
            }
        }
    }

    /**
     * The highlight name is mapped to an RGB color; an unknown name maps to null and nothing is
     * written.
     */
    private void setHighlight(Object attribute) {
    	Color color = HighlightColorMapper.toRGB((String)attribute);
    	if(color == null)
    		return;
    	
        int fColorIndex = rtfWriter.getColorTable().getColorNumber(color.getRGB());
        rtfProps.set("highlight", fColorIndex);
    }

    /**
     * The control symbol key replaces the text, so the run carries only the symbol; rtfRun must
     * already exist.
     */
    private void setNoBreakHyphen(Object attribute) {
        rtfProps.set("_"); 
        rtfRun.setText(null);
    }
    
    /**
     * Same as the no-break hyphen but with the soft hyphen symbol.
     */
    private void setSoftHyphen(Object attribute) {
        rtfProps.set("-"); 
        rtfRun.setText(null);
    }
    
    /**
     * Breaks use runLength: 4 gives a line break, 6 a column break and 8 a page break, each
     * clearing the text; 5 marks a paragraph-break run; 1, 2 and 7 only clear the text; 9 to 12
     * handle footnote and endnote references; other values change nothing.
     */
    private void setRunType(Object attribute) {
    	int type = RtfConvertUtil.getIntValue(attribute);
    	switch(type) {
    	case 1 :
    		rtfRun.setText(null);
    		break;
    	case 2 :
    		rtfRun.setText(null);
    		break;
    	case 4 :
    		rtfRun.setBreak("line", runLength);
    		rtfRun.setText(null);
    		break;
    	case 5 :
    		rtfRun.setParagraphBreakRun(true);
    		rtfRun.setText(null);
    		break;
    	case 6 :
    		rtfRun.setBreak("column", runLength);
    		rtfRun.setText(null);
    		break;
    	case 7 :
    		rtfRun.setText(null);
    		break;
    	case 8 :
    		rtfRun.setBreak("page", runLength);
    		rtfRun.setText(null);
    		break;
    	case 9 :
			// The element's story is cast to FtnEdnStory, so this case needs a footnote or endnote
			// story; the reference mark chftn is omitted when the story suppresses it, and the
			// footnote separators are created in the document area either way.
			if(!((FtnEdnStory) storyElement.getStory()).suppressRef) {
				rtfProps.set("chftn");    			
			}
			
    		rtfWriter.getRtfFile().getDocumentArea().makeFootnoteSeparator();
    		rtfWriter.getRtfFile().getDocumentArea().makeFootnoteContinuationSeparator();
    		rtfRun.setText(null);
    		break;
    	// Endnote references make the endnote separators and keep the run text, unlike the
    	// footnote case.
    	case 10 :
    		if(!((FtnEdnStory) storyElement.getStory()).suppressRef) {
        		rtfProps.set("chftn");
    		}
    		
    		rtfWriter.getRtfFile().getDocumentArea().makeEndnoteSeparator();
    		rtfWriter.getRtfFile().getDocumentArea().makeEndnoteContinuationSeparator();
    		break;
    	case 11 :
    	        // Here the story is found by the story id stored in the run properties rather than
    	        // by the element's own story.
    	        FtnEdnStory ftnEdnStory = (FtnEdnStory) storyElement.getDocument().getStory(rPr.getStoryID());
    	        if (!ftnEdnStory.suppressRef) {
    	        	rtfProps.set("chftn");    			
    	        }
    		break;
    	case 12 :
    		ftnEdnStory = (FtnEdnStory) storyElement.getDocument().getStory(rPr.getStoryID());
    		if (!ftnEdnStory.suppressRef) {
    			rtfProps.set("chftn");    						    	        	
    		}
    		break;
		default :
			break;
		}
    }
    
    /**
     * All three emphasis keys are cleared first so only one remains. 0 writes accnone, 1 accdot,
     * and 2 to 4 share acccomma; other values are logged and leave none of them.
     */
    private void setEmphasis(Object attribute) {        
        rtfProps.unset("accdot");
        rtfProps.unset("acccomma");
        rtfProps.unset("accnone");
        
        int defaultVal = ((Integer)attribute).intValue();
        switch(defaultVal) {
        case 0 : // 0 -> none
        	rtfProps.set("accnone");
            break;
        case 1 : // 1 -> dot above
        	rtfProps.set("accdot");
            break;
        case 2 :
        case 3 :
        case 4 :
        	rtfProps.set("acccomma");
            break;
        default :
            TFLog.debug(TFLog.Category.WRITE, "잘못된 강조점 값입니다.. (emphasis value : " + defaultVal + ")");
        }

        return;
    }
    /**
     * run의 fittext 값으로 쓰일 값을 저장한다.
     * @param attribute
     */
    private void setFitTextVal(Object attribute) {
    	// Only stored here; convertElement decides after all keys whether to write the value or
    	// -1.
    	fitTextVal = ((Integer)attribute).intValue();
    }
    
    /**
     * fitTextId를 받더라도 딱히 rtf용으로 쓸 값이 없다.
     * @param attribute
     */
    private void setFitTextId(Object attribute) {
    	fitTextId = ((Integer)attribute).intValue();
    }

    /**
     * FIELD : symbol
     * 내용은 'SYMBOL dec값 \f "font이름"'.
     * footnote/endnote 관련 run이면 custom mark로, 그 외에는 paragraph의 field로 만든다.
     */
    private void setSymbol(Object attribute) {
    	// The case is chosen by the run type in rPr, not by the attribute. For types 9 to 12 the
    	// symbol field becomes a custom mark on the run: an instruction, a run with text such as
    	// SYMBOL 65 \f "X" for character code 65 in font X, a result carrying this run's
    	// properties plus the symbol font, and an end.
    	switch(rPr.getRunType()) {
    		case 9 :
			case 10 :
    		case 11 :
    		case 12 :
    		{
    			Symbol symbol1 = rPr.getSymbol(); 
            	RtfCustomMark customMark = new RtfCustomMark(null, rtfWriter.getWriter());
                customMark.addFieldInstruction(); 
                // The instruction run's properties are all unset so it carries no formatting.
                customMark.newRun("SYMBOL "+(int)symbol1.c+" \\f \""+symbol1.font+"\"", true).getProperties().unsetAll();
                customMark.addFieldResult(rtfProps).getProperties().set("f", RtfConvertUtil.handleFont(symbol1.font, this.rtfWriter));
                customMark.addFieldEnd();
                rtfRun.setCustomMark(customMark);
                break;
    		}
			default:
			{
				// Otherwise the run just created is taken off the paragraph and the same field is
				// written into the paragraph directly; a footnote or endnote link on the removed
				// run is moved to the field end so it is not lost.
				RtfRun fieldStart = paragraph.removeLastRun();
				Symbol symbol = (Symbol)attribute;
				paragraph.addFieldInstruction(); 
				paragraph.newRun("SYMBOL "+(int)symbol.c+" \\f \""+symbol.font+"\"", true).getProperties().unsetAll();
				paragraph.addFieldResult(rtfProps).getProperties().set("f", RtfConvertUtil.handleFont(symbol.font, this.rtfWriter));
				RtfFieldEnd fieldEnd = paragraph.addFieldEnd();
				if (fieldStart.getFtnEdn() != null) fieldEnd.setFtnEdn(fieldStart.getFtnEdn());	// footnote field를 처리할 때 
			}
		}

    }
    
    private void setEffect(Object attribute) {
        // Model effect values 1 to 6 map to animtext 2, 1, 4, 5, 6 and 3 in turn; 0 writes nothing
        // and other values are logged.
        int text_effect = ((Integer)attribute).intValue();
        switch (text_effect) {
            case 0 : 
                break;
            case 1 : 
                rtfProps.set("animtext", 2); 
                break;
            case 2 : 
                rtfProps.set("animtext", 1); 
                break;
            case 3 : 
                rtfProps.set("animtext", 4); 
                break;
            case 4 : 
                rtfProps.set("animtext", 5); 
                break;
            case 5 : 
                rtfProps.set("animtext", 6); 
                break;
            case 6 : 
                rtfProps.set("animtext", 3); 
                break;
            default :
                TFLog.debug(TFLog.Category.WRITE, "invalid text effect.. (value : " + text_effect + ")");
        }
        return;
    }
    
    /**
     * The language tag is converted to a numeric code by HLangCode; the fareast and bidi variants
     * below write langfe and fbidi the same way.
     */
    private void setLang(Object attribute) {
        String lang = (String)attribute;
        rtfProps.set("lang", HLangCode.getLangCode(lang));
    }
    
    private void setLangFareast(Object attribute) {
        String lang = (String)attribute;
        rtfProps.set("langfe", HLangCode.getLangCode(lang));
    }    
    
    private void setLangBIDI(Object attribute) {
        String lang = (String)attribute;
        rtfProps.set("fbidi", HLangCode.getLangCode(lang));
    }    

    /**
     * shape를 ShapeElement로 변환하여 run에 설정한다.
     * group shape는 하위 shape까지 처리한다.
     * @param shape
     */
    private void setShape(IShape shape) {
        // A shape becomes a picture through RtfPictureConverter, attached to the run, when the
        // story's root is text box content, or when it has geo text and sits on a Page or
        // DrawingContainer; any other shape goes through RtfDrawingConverter.
        if (((XML.Tag.w_txbxContent == storyElement.getStory().rootElement.getTag())) 
                || (shape.getGeoTextFormat().getString() != null && ((shape.getContainer() instanceof Page) || (shape.getContainer() instanceof DrawingContainer)))) {
            ShapeElement shapeElem = new RtfPictureConverter(rtfWriter, shape).convert();
            rtfRun.setShape(shapeElem);
        } else {
	        ShapeElement shapeElem = new RtfDrawingConverter(rtfWriter, shape).convert();
	        // With a group open the shape is also added to that group's instruction at its index
	        // in its container's shape list, and only a shape converted with no group open is
	        // attached to the run.
	        if(rtfWriter.getGroupLevel() > 0) {//shape이면서 group에 등록된 것들은 group에 든 instruction에 추가해야 한다.
		        rtfWriter.topShapeGroup().getInstruction().addShape(shapeElem, shape.getContainer().getShapeList().indexOf(shape));
	        }
	        
	        if (rtfWriter.topShapeGroup() == null) {
	            rtfRun.setShape(shapeElem);
	        }

	        // A group is pushed as the open group, so the drawing converter must return an
	        // RtfShapeGroup for it, and each child is converted recursively before the group is
	        // popped. Example: group G holding A and group H, which holds B: G goes on the run, A
	        // and H are added to G at indexes 0 and 1, and B to H at index 0.
	        if(shape instanceof GroupShape){
	        	GroupShape groupShape = (GroupShape)shape;
	        	rtfWriter.pushShapeGroup((RtfShapeGroup)shapeElem);
	        	rtfWriter.increaseGroupLevel();
		        int size = groupShape.getShapeList().size();
		        for (int i = 0; i < size; i++) 
		        	setShape(groupShape.getShapeList().get(i));		        
	        	rtfWriter.popShapeGroup();
	        	rtfWriter.decreaseGroupLevel();
	        }
        }
    }

    /**
     * Handles start, separate and end markers, each needing a paragraph on top of the element
     * stack and otherwise raising DocumentStructureException; other types are logged. Returns the
     * created marker, or null.
     */
    private RtfElement handleFieldChracterRun(Object attribute) throws DocumentStructureException {
        RtfElement fieldElement = null;
        if (attribute != null) {
            FieldProperties fieldProps = (FieldProperties)attribute;
            RtfElement readerRtfElementStack = rtfWriter.topRtfElement();

            if (fieldProps.getType().equals("start")) {
                if (readerRtfElementStack instanceof RtfParagraph) {
                	RtfFieldInstruction fieldIns = ((RtfParagraph) readerRtfElementStack).addFieldInstruction(new RtfProperties());
                    fieldElement = fieldIns;
                    
                    // Each field start gets a new id from the writer; base64 field data is decoded
                    // and stored under that id so the result or end marker can copy it later.
                    String fieldID = rtfWriter.assignFieldId();
                    fieldIns.setFieldId(fieldID);
                    
                    if(fieldProps.getData() != null) {
                    	byte[] fieldData = Base64.base64ToByteArray(fieldProps.getData());
                    	rtfWriter.storeFieldData(fieldID, fieldData);
                    }
                    
                    // The instruction is registered with the writer, and the later separate and
                    // end markers reach it through getTopField.
                    rtfWriter.addField(fieldIns);
                    
                    FormFieldData formFieldData = fieldProps.getFormFieldData();
                    if(formFieldData != null)
                    	handleFormFieldData(fieldIns, formFieldData);
                }else {
                    throw new DocumentStructureException("IFieldContainer is not exist in top of rtfContainer stack.");
                }
            } else if (fieldProps.getType().equals("separate")) {
                if (readerRtfElementStack instanceof RtfParagraph) {
                    // The result marker is added even when no field is open, in which case only a
                    // log entry follows. With an open field, the field is flagged as having a
                    // result and the result takes its id and data.
                    RtfFieldResult fieldResult = ((RtfParagraph) readerRtfElementStack).addFieldResult(new RtfProperties());
                    
                    RtfFieldInstruction topField = rtfWriter.getTopField();
					if (topField == null) {
						TFLog.debug(TFLog.Category.WRITE,
								"현재 열려있는 field가 없습니다...");
					} else {
						// FieldData가 FieldResult에도 포함되어야 하므로 Instruction의 ID를 사용하여 복사함.
						String fieldID = topField.getFieldId();
						// The flag tells the end marker that the result already carries the field
						// data.
						topField.setHasResult(true);

						fieldResult.setFieldId(fieldID);

						if (rtfWriter.getFieldData(fieldID) != null)
							fieldResult.setFieldData(rtfWriter.getFieldData(fieldID));
					}
                } else {
                    throw new DocumentStructureException("RtfFieldInstruction is not exist in top of rtfContainer stack.");
                }
            } else if (fieldProps.getType().equals("end")) {
                if (readerRtfElementStack instanceof RtfParagraph) {
                    // An end with no open field is logged and nothing is added. Otherwise the end
                    // takes the field data only when no result carried it, and the field is then
                    // removed with deleteTopField.
                    RtfFieldInstruction topField = rtfWriter.getTopField();
					if (topField == null) {
						TFLog.debug(TFLog.Category.WRITE,
								"필드의 시작 지점과 끝지점의 짝이 일치하지 않습니다.");
						return null;
					}
					RtfFieldEnd fieldEnd = ((RtfParagraph) readerRtfElementStack).addFieldEnd();
					fieldElement = fieldEnd;

					// FieldInstruction에 FieldResult가 없다면 FieldEnd에서
					// FieldData를 복사한다.
					if (!topField.hasResult() && rtfWriter.getFieldData(topField.getFieldId()) != null) {
						fieldEnd.setFieldData(rtfWriter.getFieldData(topField.getFieldId()));
					}

					rtfWriter.deleteTopField();
				} else {
                    throw new DocumentStructureException("RtfFieldResult is not exist in top of rtfContainer stack.");
                }
            } else {
                TFLog.debug(TFLog.Category.WRITE, "invalid field character type : " + fieldProps.getType());
            }
        }
        return fieldElement;
    }

    
    /**
     * form field data로 field instruction에 대한 RtfFormField를 만든다.
     * @param fieldInstruction
     * @param formFieldData
     */
	private void handleFormFieldData(RtfFieldInstruction fieldInstruction, FormFieldData formFieldData) {
		// Only the RtfFormField constructor is called with the instruction, its writer and the
		// data; no reference to the new object is kept here.
		new RtfFormField(fieldInstruction, fieldInstruction.getWriter(), formFieldData);
	}
    
	/**
	 * inserted text는 revised 속성을 set하고, deleted text는 copy가 아니라면 deleted로 처리하고, copy라면 run 자체를 구조에서 삭제한다.
	 * 그 외에는 현재 {@link #rPr}의 오리지널 속성을 {@link #rtfProps}에 기록한다.
	 * @param attribute
	 */
    private void setAnnotation(Object attribute) {
    	// Insertions and deletions are chosen by their annotation type string; every other type is
    	// treated as a formatting change.
    	AnnotationProperties annProp = (AnnotationProperties)attribute;

    	if(annProp.getType().equals("Word.Insertion")) {
    		setInsertion(annProp);
    	}else if(annProp.getType().equals("Word.Deletion")) {
    		setDeletion(annProp);
    	}else {
    		setFormatted(annProp);
		}
    }

    private void setFormatted(AnnotationProperties annProp) {
    	// Copy mode writes no revision marks for formatting changes. Otherwise the author index
    	// and creation date are written, and the original properties are passed through
    	// getOriginalAttrsComparedWithFinal with the final rPr and converted by a separate
    	// converter, so this run's rtfProps are not mixed with them.
    	if(rtfWriter.isCopyMode()) {
    		// copy mode에서는 처리하지 않는다.
    	}else {
    		if (rPr == null) return;
    		
        	Properties orgProp = annProp.getOriginal();

        	rtfProps.set("crauth", rtfWriter.getAuthorIndex(annProp.getAuthor()));
        	if (annProp.getCreateDate() != null) rtfProps.set("crdate", DTTMUtil.toDTTM(annProp.getCreateDate().toString()));
        	orgProp = getOriginalAttrsComparedWithFinal(rPr, orgProp);
        	RtfRunConverter conv = new RtfRunConverter(rtfWriter);
        	RtfProperties props = conv.convertProperties(orgProp);
        	// The old properties object also receives the run's current properties through
        	// setParaAttrs and is stored under oldcprops.
        	RtfOldCProps cinfo = new RtfOldCProps(rtfWriter.getWriter(), props);
        	cinfo.setParaAttrs(rtfProps);
        	rtfProps.set("oldcprops", cinfo);			
    	}
    }
    
    /**
     * Outside copy mode an insertion sets revised with the author index and, when present, the
     * creation date converted by DTTMUtil.
     */
    private void setInsertion(AnnotationProperties annProp) {
    	if(rtfWriter.isCopyMode()) {
    		
    	}else {
            rtfProps.set("revised");
            rtfProps.set("revauth", rtfWriter.getAuthorIndex(annProp.getAuthor()));
            if (annProp.getCreateDate() != null) rtfProps.set("revdttm", DTTMUtil.toDTTM(annProp.getCreateDate().toString()));
    	}
    }

    private void setDeletion(AnnotationProperties annProp) {    	
    	if(rtfWriter.isCopyMode()) {
    		// In copy mode the deletion is not marked; the flag makes convertElement drop the
    		// whole run.
    		isCopyInDelettion = true;
    	}else {
            // Outside copy mode deleted text stays, marked with the deleting author and date.
            rtfProps.set("deleted");
            rtfProps.set("revauthdel", rtfWriter.getAuthorIndex(annProp.getAuthor()));
            if (annProp.getCreateDate() != null) rtfProps.set("revdttmdel", DTTMUtil.toDTTM(annProp.getCreateDate().toString()));
    	}
    }
    
    /**
     * run중에 default property 값이 들어가야 할 property들을 속성을 추가해준다.
     * default size , highlight등.. default 값이 들어가야 하는 상황을 체크.
     * @param props
     */
    private void addDefaultProps(RtfProperties props) {
    	// Needs rPr with annotation properties and a live rtfRun, since processFontSetting sets
    	// the run's charset. For run types 0 and 3 fs comes from the resolver with the font-size
    	// flag; for type 0 a separate f is written when the font name resolved with the flag
    	// differs from the one resolved without it.
    	if(rPr != null) {
    		Properties orgProperties = rPr.getAnnotationProperties().getOriginal();
	    	int runType = rPr.getRunType();
	    	if (runType == 0 || runType == 3) {
	    		props.set("fs", RunPropertiesResolver.getSize(storyElement, true));
	    	}
	    	
	    	processFontSetting(runText, props);
	    	
	    	if(runType == 0){
	    		String fontName = getProcessedFontName(storyElement, true);
	    		String fontNCurrent = getProcessedFontName(storyElement, false);
	    		if(!fontName.equals(fontNCurrent)) {
	    			RtfFont font = new RtfFont(rtfWriter.getWriter());
	    			font.setName(fontName);
	    			int n = rtfWriter.getFontTable().getFontNumber(font);
	    			props.set("f", n);
	    		}
	    	}
	    	
	    	// Keys present in the final properties but undefined in the original are set to 0:
	    	// highlight, animtext, lang and up use the same keys convertOneAttribute dispatches.
	    	// Example: props carrying highlight while the original defines no highlight get
	    	// highlight 0.
	    	if (props.containsKey("highlight") && orgProperties.isDefined(1073741825) == false) {
	    		props.set("highlight", 0);
	    	}
	    	
	    	if (rPr.isDefined(12) && orgProperties.isDefined(12) == false) {
	    		props.set("animtext", 0);
	    	}
	    	
	    	if(rPr.getLangVal() != null && orgProperties.isDefined(1073741830) == false) {
	    		props.set("lang", 0);
	    	}
	    	
	    	if(rPr.isDefined(3) && orgProperties.isDefined(3) == false) {
	    		props.set("up", 0);
	    	}
    	}
		// 만약 shdng 속성이 있는데, 해당 색상값이 없는 경우 기본값으로 0을 설정한다.
		if (props.containsKey( "chshdng" ) &&  props.containsKey( "chcfpat" ) == false)
			props.set( "chcfpat", 0 );
		
		// The pattern background color defaults to 0 in the same way when shading is set without
		// it.
		if (props.containsKey( "chshdng" ) &&  props.containsKey( "chcbpat" ) == false)
			props.set( "chcbpat", 0 );
    }
}
