/*
 * Converts values between animation-record fields and animation element objects. In one direction
 * it maps trigger enums to signed-int fields and reads single bits. In the other it decodes
 * variant records, choosing a type from the record's type byte and reading the payload through the
 * field reader. It also builds colour child elements from a small integer array. All methods are
 * static and keep no state.
 */
package com.tf.show.filter.binary.im;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimVariantBooleanVal;
import com.tf.show.doc.anim.CTTLAnimVariantFloatVal;
import com.tf.show.doc.anim.CTTLAnimVariantIntegerVal;
import com.tf.show.doc.anim.CTTLAnimVariantStringVal;
import com.tf.show.doc.anim.CustomElement;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.doc.anim.STTLTriggerRuntimeNode;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.anim.BRAnimVariant;

import java.awt.Color;

public final class AnimationRecordAttributeConverter {
    /**
     * Tests one bit: parseBitFlag(5, 2) gives mask 1<<2 = 4, and 5 & 4 = 4, so it returns true.
     */
    public static boolean parseBitFlag(int bitValue, int bitPosition) {
        int i = 1 << bitPosition;
        return (bitValue & i) != 0;
    }
    
    /**
     * Maps FIRST, LAST and ALL to 0, 1 and 2. A null or unlisted value also gives 0, so it cannot
     * be told apart from FIRST.
     */
    public static BinaryField.SInt getRuntimeTriggerNode(STTLTriggerRuntimeNode v) {
        Integer value = 0;
        if(v != null) {
            if(v.equals(STTLTriggerRuntimeNode.FIRST)) {
                value = 0;
            }
            else if(v.equals(STTLTriggerRuntimeNode.LAST)) {
                value = 1;
            }
            else if(v.equals(STTLTriggerRuntimeNode.ALL)) {
                value = 2;
            }
        }
        
        return new BinaryField.SInt(value);
    }
    
    /**
     * Maps the trigger events to 1 through 11 in the order listed. A null or unlisted event gives
     * 0.
     */
    public static BinaryField.SInt getEventType(STTLTriggerEvent v) {
        Integer value = 0;
        if(v != null) {
            if(v.equals(STTLTriggerEvent.ON_BEGIN)) {
                value = 1;
            }
            else if(v.equals(STTLTriggerEvent.ON_END)) {
                value = 2;
            }
            else if(v.equals(STTLTriggerEvent.BEGIN)) {
                value = 3;
            }
            else if(v.equals(STTLTriggerEvent.END)) {
                value = 4;
            }
            else if(v.equals(STTLTriggerEvent.ON_CLICK)) {
                value = 5;
            }
            else if(v.equals(STTLTriggerEvent.ON_DOUBLE_CLICK)) {
                value = 6;
            }
            else if(v.equals(STTLTriggerEvent.ON_MOUSE_OVER)) {
                value = 7;
            }
            else if(v.equals(STTLTriggerEvent.ON_MOUSE_OUT)) {
                value = 8;
            }
            else if(v.equals(STTLTriggerEvent.ON_NEXT)) {
                value = 9;
            }
            else if(v.equals(STTLTriggerEvent.ON_PREVIOUS)) {
                value = 10;
            }
            else if(v.equals(STTLTriggerEvent.ON_STOP_AUDIO)) {
                value = 11;
            }
        }
        
        return new BinaryField.SInt(value);
    }

    /**
     * Converts a binary anim variant into an anim variant element.
     * Strings starting with '#' that contain only hex-like characters become color values.
     */
    public static CTTLAnimVariant parseAnimVariant(BRAnimVariant binAnimVariant, String name) {
        // The low byte of the record's type field chooses the case: 0 boolean, 1 integer, 2 float,
        // 3 string. Any other value returns null.
        int tmpAnimVarType = Integer.valueOf(binAnimVariant.type.value().byteValue());
        CTTLAnimVariant variant = new CTTLAnimVariant(name);
        
        switch(tmpAnimVarType) {
            case 0:
                CTTLAnimVariantBooleanVal boolVal = new CTTLAnimVariantBooleanVal("boolVal");
                boolVal.setValue((Boolean)getAnimVariantValue(BinaryField.Bool.class, binAnimVariant));
                variant.setBooleanValue(boolVal);
                break;
            case 1:
                CTTLAnimVariantIntegerVal intVal = new CTTLAnimVariantIntegerVal("intVal");
                intVal.setValue((Integer)getAnimVariantValue(BinaryField.SInt.class, binAnimVariant));
                variant.setIntegerValue(intVal);
                break;
            case 2:
                CTTLAnimVariantFloatVal fltVal = new CTTLAnimVariantFloatVal("fltVal");
                fltVal.setValue((Float)getAnimVariantValue(BinaryField.Float.class, binAnimVariant));
                variant.setFloatValue(fltVal);
                break;
            case 3:
                String str = getAnimVariantValue(BinaryField.String.class, binAnimVariant).toString();
                // An empty string gives null, so callers must handle a null variant for type 3 as
                // well as for unknown types.
                if(str.equals("")) { // ignore empty string records...
                    variant = null;
                }
                else {
                    // The flag ends true only when the string starts with '#' and every character
                    // is '#', a space, '[', ']', a digit or a lowercase a–f. The loop stops at the
                    // first other character. Uppercase hex letters therefore keep the value as a
                    // plain string.
                    boolean isHexaDecimalChar = false; // hexadecimal characters
                    if(str.startsWith("#")) {
                        for(char c : str.toCharArray()) {
                            isHexaDecimalChar = true;
                            switch(c) {
                                case '#':
                                case ' ':
                                case '[':
                                case ']':
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                case 'a':
                                case 'b':
                                case 'c':
                                case 'd':
                                case 'e':
                                case 'f': break;
                                default: isHexaDecimalChar = false; break;
                            }
                            if(!isHexaDecimalChar) { // isHexaDecimalChar == false
                                break;
                            }
                        }
                    }
                    
                    if(isHexaDecimalChar) {
                        // #을 제거하고, width정보는 지운다. default는 6자리다.
                        String tmpStr = str.substring(1);
                        // The text is cut at a space only when the space is not the first
                        // character after '#'. "#abc def" becomes "abc". "#12345678" has no space,
                        // so it is cut to "123456". Either result is parsed as base-16 RGB.
                        if(tmpStr.indexOf(" ") > 0) {
                            tmpStr = tmpStr.substring(0, tmpStr.indexOf(" "));
                        }
                        else if(tmpStr.length() > 6) {
                            tmpStr = tmpStr.substring(0, 6);
                        }
                        CustomElement clrVal = new CustomElement("clrVal");
                        // For example, "#00ff00" parses to 0x00FF00 and yields a colour with red
                        // 0, green 255 and blue 0.
                        clrVal.setCustomObject(new MSOColor(new Color(Integer.valueOf(tmpStr, 16))));
                        variant.setColorValue(clrVal);
                    }
                    else { // isHexaDecimalChar == false
                        CTTLAnimVariantStringVal strVal = new CTTLAnimVariantStringVal("strVal");
                        strVal.setValue(str);
                        variant.setStringValue(strVal);
                    }
                }
                break;
            default:
                variant = null;
                break;
        }
        
        return variant;
    }
    
    /**
     * Returns the raw decoded payload for the same type codes as parseAnimVariant, but reads type
     * 0 as a Byte field rather than a Bool. Unknown types return null.
     */
    public static Object getAnimVariantValue(BRAnimVariant binAnimVariant) {
        Object value = null;
        int tmpAnimVarType = Integer.valueOf(binAnimVariant.type.value().byteValue());
        switch(tmpAnimVarType) {
            case 0:
                value = getAnimVariantValue(BinaryField.Byte.class, binAnimVariant);
                break;
            case 1:
                value = getAnimVariantValue(BinaryField.SInt.class, binAnimVariant);
                break;
            case 2:
                value = getAnimVariantValue(BinaryField.Float.class, binAnimVariant);
                break;
            case 3:
                value = getAnimVariantValue(BinaryField.String.class, binAnimVariant);
                break;
            default: break;
        }
        
        return value;
    }
    
    /**
     * Reads one field of the given class from offset 0 of the record's value bytes. It returns
     * null when the reader gives no result.
     */
    public static Object getAnimVariantValue(Class<? extends BinaryField> clazz, BRAnimVariant binAnimVariant) {
        Object obj = null;
        BinaryFieldReader.ReadResult readResult = BinaryFieldReader.read(clazz, binAnimVariant.value.value(), 0);
        if(readResult != null) {
            obj = readResult.readField.value();
        }
        
        return obj;
    }
    
    /**
     * rgbValues[0] selects the colour kind, and the kind's child element is appended to
     * clrXXXXClr. For kind 0, indices 1–3 are r, g, b, and a colour object is also set. For kind
     * 1, indices 1–3 are h, s, l, and only the element is added. For kind 2, index 1 is a scheme
     * index that is resolved through clrSchemeAtom, so that atom must be non-null. Any other kind
     * leaves clrXXXXClr unchanged.
     */
    static void getMSOColorElement(Integer[] rgbValues, CustomElement clrXXXXClr, ColorSchemeAtom clrSchemeAtom) {
        switch(rgbValues[0]) {
            case 0: {
                /** srgbClr */
                CustomElement srgbClr = new CustomElement("srgbClr");
                srgbClr.setAttributeValue("r", rgbValues[1]);
                srgbClr.setAttributeValue("g", rgbValues[2]);
                srgbClr.setAttributeValue("b", rgbValues[3]);
                clrXXXXClr.appendChildNode(srgbClr);
                
                clrXXXXClr.setObject(new DrawingMLMSOColor(new Color(rgbValues[1], rgbValues[2], rgbValues[3])));
                break;
            }
            case 1: {
                /** hslClr */
                CustomElement hslClr = new CustomElement("hslClr");
                hslClr.setAttributeValue("h", rgbValues[1]);
                hslClr.setAttributeValue("s", rgbValues[2]);
                hslClr.setAttributeValue("l", rgbValues[3]);
                clrXXXXClr.appendChildNode(hslClr);
                
                // TODO: 여기는 미지원 상태
                break;
            }
            case 2: {
                /** schemeClr */
                CustomElement schemeClr = new CustomElement("schemeClr");
                schemeClr.setAttributeValue("val", rgbValues[1]);
                clrXXXXClr.appendChildNode(schemeClr);
                
                // The scheme index is stored as the element's val, and the same index selects the
                // actual RGB from the colour scheme for the object.
                Color rgb = clrSchemeAtom.getColor(rgbValues[1]);
                clrXXXXClr.setObject(new DrawingMLMSOColor(rgb));
                
                break;
            }
            default: {
                // NotSupportCase...
                break;
            }
        }
    }
}
