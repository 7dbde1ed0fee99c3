/*
 * Turns one document style into an RTF stylesheet entry and registers it in the writer's
 * stylesheet table. convertProperties builds a fresh RtfStyle, copies the properties of a
 * same-type base style, runs paragraph, run and table sub-converters that write into the same
 * property set, then reads the style's own boolean and object keys through convertOneAttribute.
 * The sub-converters' override values are merged after that, the style is added to the table
 * according to its type, and snext is set last. initForNext must be called between styles so
 * converters and the next-style name from one style do not carry into the next.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.export.ExportUtil;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTabs;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfStyle;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfStyleSheetTable;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterSupportedStyle;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphSupportedStyle;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableSupportedStyle;

public class RtfStyleConverter extends RtfConverter {
    
    /**
     * Created anew on every convertProperties call; initForNext leaves it set, so getRtfStyle
     * still returns the last converted style.
     */
    private RtfStyle rtfStyle;
    private RtfStyleSheetTable styleSheetTable;
    
    private RtfParagraphConverter paraConverter;
    private RtfRunConverter charConverter;
    private RtfTableConverter tblConverter;
    private RtfTableRowConverter tblRowConverter;
    private RtfTableCellConverter tblCellConverter;
    /**
     * Next-style name from object key 1073741825; stays null unless the current style defines it.
     */
    private String next;
    
    public RtfStyleConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
    }
    
    /**
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertElement(Story.Element)
     */
    public RtfElement convertElement(Story.Element child) throws DocumentStructureException {
        // Styles are converted only through convertProperties, so this always returns null.
        return null;
    }    
    
    /** 
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertOneAttribute(int, java.lang.Object)
     */
    public boolean convertOneAttribute(int key, Object value) {
        // The setters write into rtfStyle and rtfProps, so this works only during
        // convertProperties, after the style object has been created.
        boolean isHandled = true;
        
        if(key == 1073741825) {
            setNext(value);
        } else if(key == 1073741824) {
            setName(value);
        } else if(key == 1073741828) {
            setId(value);
        } else if(key == 536870912) {
            setDefault(value);
        } else if(key == 536870913) {
            setSemiHiddon(value);
        } else {
            isHandled = false;
        }
        
        return isHandled;
    }
    
    /**
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertProperties(com.tf.write.model.properties.Properties)
     */
    public RtfProperties convertProperties(Properties props) {
        styleSheetTable = rtfWriter.getStyleSheetTable();
        rtfStyle = new RtfStyle(rtfWriter.getWriter());
        rtfProps = rtfStyle.getProperties();
        
        Style style = (Style) props;
        int type = style.getType(); 
        // Property 0 holds the base style's pool index; -1 means the style has no base.
        int index = props.getInt(0);
        
        if(index != -1) {
            Style baseStyle = rtfWriter.getDocument().getPropertiesPool().getStyle(index);
            
            // A base of a different type, or a style naming itself as its base, is ignored and
            // nothing is inherited.
            if(type == baseStyle.getType() && baseStyle != props) {
                int baseStyleIndex = RtfConvertUtil.getStyleIndex(baseStyle, rtfWriter);
                
                if(baseStyleIndex == -1) {
                    // An unresolved base is only logged; the style then gets no sbasedon and
                    // inherits no properties.
                    TFLog.error(TFLog.Category.WRITE, "basedon style의 index가 -1 잘못된 값이다!!");
                }
                
                if(baseStyleIndex != -1) {
                    RtfStyle baseRtfStyle = rtfWriter.getStyleSheetTable().getStyle(baseStyleIndex);
                    RtfProperties baseRtfProps = baseRtfStyle.getProperties();
                    // The base's RTF properties are copied first so every value set later for this
                    // style is written over them.
                    rtfProps.set(baseRtfProps);
                    rtfProps.set("sbasedon", baseStyleIndex);
                }
            }
        }
        
        if(props instanceof ParagraphSupportedStyle) {
            // Each sub-converter receives the shared rtfProps, so its results land in this style's
            // property set rather than in a separate one.
            paraConverter = new RtfParagraphConverter(rtfWriter, rtfProps);
            
            // set paragraph
            ParagraphSupportedStyle paraStyle = (ParagraphSupportedStyle)props;
            int parapropId = paraStyle.getParagraphProperties();
            ParagraphProperties paraProps = rtfWriter.getDocument().getPropertiesPool().getParagraphProperties(parapropId);
            
            if(paraProps != null) {
                paraConverter.convertProperties(paraProps);
            }
        }
        if(props instanceof CharacterSupportedStyle) {
            charConverter = new RtfRunConverter(rtfWriter, rtfProps);
            
            // set character
            CharacterSupportedStyle charStyle = (CharacterSupportedStyle)props;
            int runpropId = charStyle.getRunProperties();
            RunProperties runProps = rtfWriter.getDocument().getPropertiesPool().getRunProperties(runpropId);
            
            if(runProps != null) {
                charConverter.convertProperties(runProps);
            }
        }
        if(props instanceof TableSupportedStyle) {
            tblConverter = new RtfTableConverter(rtfWriter, rtfProps);
            
            // set table
            TableSupportedStyle tblStyle = (TableSupportedStyle)props;
            int tableProps = tblStyle.getTableProperties();
            TableProperties tblProps = rtfWriter.getDocument().getPropertiesPool().getTableProperties(tableProps);
            
            if(tblProps != null) {
                tblConverter.convertProperties(tblProps);
            }
            
            // set table row
            tblRowConverter = new RtfTableRowConverter(rtfWriter, rtfProps);
            
            int tblRowProps = tblStyle.getTableRowProperties();
            TableRowProperties trProps = rtfWriter.getDocument().getPropertiesPool().getTableRowProperties(tblRowProps);
            
            if(trProps != null) {
                tblRowConverter.convertProperties(trProps);
            }
            
            // set table cell
            tblCellConverter = new RtfTableCellConverter(rtfWriter, rtfProps);
            
            int tblCellProps = tblStyle.getTableCellProperties();
            TableCellProperties tcProps = rtfWriter.getDocument().getPropertiesPool().getTableCellProperties(tblCellProps);
            
            if(tcProps != null) {
                tblCellConverter.convertProperties(tcProps);
            }
        }
        
        // Worked example: with a boolean key size of 2 the loop visits 536870912 and 536870913
        // (masked values 0 and 1), which reach setDefault and setSemiHiddon.
        int max = props.getBooleanKeySize();
        
        // keys carry a type flag in their high bits; the mask strips it before comparing with the size
        for(int i = 536870912; (0xdfffffff & i) < max; i++) {
            if(props.isDefinedBoolean(i)) {
                // Boolean keys must be processed before the type check below, because setDefault
                // decides whether rtfStyle counts as default there.
                boolean isHandled = convertOneAttribute(i, Boolean.valueOf(props.getBoolean(i)));
                
                if(Debug.DEBUG) {
                    if(isHandled) {
                        TFLog.debug(TFLog.Category.WRITE, "RtfStyle : " + Integer.toBinaryString(i) + " is handled.");
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "RtfStyle : " + Integer.toBinaryString(i) + " is not handled");
                    }
                }
            }
        }
        
        max = props.getObjectKeySize();
        
        // Object keys carry bit 30 instead; masked values are 0 for the name, 1 for next and 4 for
        // the id, so the id is read only when the object key size exceeds 4.
        for(int i = 1073741824; (0xbfffffff & i) < max; i++) {
            if( props.isDefinedObject(i)) { 
                boolean isHandled = convertOneAttribute(i, props.getObject(i));
                
                if(Debug.DEBUG) {
                    if(isHandled) {
                        TFLog.debug(TFLog.Category.WRITE, "RtfStyle : " + Integer.toBinaryString(i) + " is handled.");
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "RtfStyle : " + Integer.toBinaryString(i) + " is not handled");
                    }
                }
            }
        }
        
        // Override values are merged after the attribute loops, so they are written after both the
        // inherited base values and the attribute results.
        if(paraConverter != null) {
            // apply paragraph properties
            rtfProps.set(paraConverter.getOverrideProps());
            RtfTabs finalTabs = paraConverter.getFinalTabs();
            
            if(finalTabs != null) {
                rtfProps.set("tabs", finalTabs);
            }
            
            // Called after the overrides are merged; its effect on the style lies in
            // RtfParagraphConverter.
            paraConverter.setDefault(props);
        }
        if(charConverter != null) {
            // apply character properties
            rtfProps.set(charConverter.getRtfProps());
        }
        if(tblConverter != null) {
            // apply table properties
            rtfProps.set(tblConverter.getOverrideProps());
        }
        if(tblRowConverter != null) {
            // apply table row properties
            rtfProps.set(tblRowConverter.getOverrideProps());
        }
        if(tblCellConverter != null) {
            // apply table cell properties
            rtfProps.set(tblCellConverter.getOverrideProps());
        }
        
        // Type 0 goes to the paragraph list, split by the default flag; 1 goes to the character
        // list and 2 to the table list; any other type is not added to the table.
        if(type == 0) {
            if(rtfStyle.isDefault()) {
                styleSheetTable.addDefaultParagraphStyle(rtfStyle);
            } else {
                styleSheetTable.addParagraphStyle(rtfStyle);
            }
        } else if(type == 1) {
            styleSheetTable.addCharacterStyle(rtfStyle);
        } else if(type == 2) {
            styleSheetTable.addTableStyle(rtfStyle);
        }
        
        // The next style is looked up only after this style has been added to the table.
        if(next != null) {
            int nextStyle = styleSheetTable.getIndex(next);
            rtfProps.set("snext", nextStyle);
        }
        
        return rtfProps;
        
    } 
    
    /**
     * This does not clear rtfStyle. The next value is cleared, so a style that does not set its
     * own next style gets no snext.
     */
    public void initForNext() {
        rtfProps = null;
        next = null;
        // Sub-converters are created only for matching style kinds, so a converter left from the
        // previous style would otherwise merge its values into the next one.
        paraConverter = null;
        charConverter = null;
        tblConverter = null;
        tblRowConverter = null;
        tblCellConverter = null;
    }
    
    private void setNext(Object value) {
        next = (String)value;
    }

    private void setSemiHiddon(Object value) {
        boolean semi = ((Boolean)value).booleanValue();
        
        if(semi) {
            // Unsetting matters because the base style's copied properties may already contain
            // ssemihidden.
            rtfProps.set("ssemihidden");
        } else {
            rtfProps.unset("ssemihidden");
        }
    }

    private void setName(Object value) {
        rtfStyle.setName((String)value);
    }
    
    private void setId(Object value) {
        String styleId = (String)value;
        // The raw id is passed through ExportUtil.getPureStyleId before being stored on the style.
        styleId = ExportUtil.getPureStyleId(styleId);
        
        rtfStyle.setStyleId(styleId);
    }

    private void setDefault(Object value) {
        boolean def = ((Boolean)value).booleanValue();
        
        // A false value leaves the style untouched; there is no call that clears the default flag.
        if(def) {
            rtfStyle.setDefault();
        }
    }
    
    public RtfStyle getRtfStyle() {
        return rtfStyle;
    }
    
}
