/*
 * Collects the text of one shape property value and, when the group closes, applies it to the
 * shared ImportShapeCapsule according to the kind of the property Dst_SP looked up from its name.
 * Name, property, capsule and shapeDst are copied from the Dst_SP at construction. Text arrives
 * through handleText into the inherited buffer, and close() turns it into the value and calls the
 * matching ShapeManager setter. For the property keys it accepts, a picture control word inside
 * the value hands the reader to a picture destination instead.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.picture.Dst_PICT;
import com.tf.write.filter.rtf.destinations.picture.Dst_PICT2;
import com.tf.write.filter.rtf.drawing.ShapeProperty;

/** SV 그룹 컨트롤워드를 처리하기 위한 구조체를 정의한다.<p>
 * 
 * @see com.tf.write.filter.rtf.RTFReader
 * @see com.tf.write.filter.rtf.destinations.drawingobject.Dst_SP Dst_SP
 * @see com.tf.write.filter.rtf.destinations.drawingobject.Dst_SN Dst_SN
 *
 */
public final class Dst_SV extends Destination {

    /**
     * Copy of Dst_SP.name taken at construction; used only in the debug messages.
     */
    private String name;
    private IShapeDst shapeDst;
    /**
     * Null when Dst_SP held no property; close() then applies nothing and labels the property as
     * undefined.
     */
    public ShapeProperty property;
    public ImportShapeCapsule shapeCapsule;
    private Dst_SP dst_sp;
    /**
     * Set in close() from the collected text, then passed as a string to the setters.
     */
    private String value;

    /** Dst_SV 생성자.
     * @param reader - RTFReader
     * @param dst_sp - Dst_SP */
    public Dst_SV(RTFReader reader, Dst_SP dst_sp) {
        super(reader);
        this.dst_sp = dst_sp;
        this.shapeDst = dst_sp.shapeDst;
        this.shapeCapsule = dst_sp.shapeCapsule;
        this.property = dst_sp.property;
        this.name = dst_sp.name;
    }
    
    public final void handleUnicode(int unicode) {}

    public final boolean handleControlWord(ControlWord _cw){
        boolean bProcessed = true;
        
        // A picture word after an undefined name is left unprocessed here.
        if (_cw.getKey() == 838 && this.property != null && this.property.getKey() == 1093){
            // Property key 1093 sends the picture to Dst_PICT, which works on the shape
            // destination rather than on this value.
            Dst_PICT dst_pict = new Dst_PICT(this.reader, false, this.dst_sp.shapeDst);
            this.reader.changeDestination(dst_pict);
            
        } else if (_cw.getKey() == 838 && this.property != null
                && (this.property.getKey() == 1148 || this.property.getKey() == 1182)) {
            // Keys 1148 and 1182 use Dst_PICT2, which receives this destination so it can reach
            // the public property and shapeCapsule fields.
            Dst_PICT2 dst_pict2 = new Dst_PICT2(this.reader, this);
            this.reader.changeDestination(dst_pict2);
            
        } else {
            // Any other control word, including a picture word under other property keys, is
            // returned unprocessed.
            bProcessed = false;
        }
        
        return bProcessed;
    }

    /** sv의 text정보를 저장한다.
     * @param _intactText - sv에 저장되어 있는 적용할 속성 value  */
    public final void handleText(String _intactText){
    	// Text can arrive in several pieces; appending keeps them in order until close() joins
    	// them.
    	appendText (_intactText);
    }
    public final void close(){
        boolean bSuccess = true;
        // All the pieces appended by handleText become one value before dispatch.
        value = _CharBuffer.toString();
        
        // Label for the debug message; every branch sets it, and a failed setter overwrites it
        // afterwards.
        String POSTFIX;
        if (this.property == null) {
            POSTFIX = "(정의안됨)";
        }else{
            // The property kind picks which capsule object receives the value.
            switch(this.property.getKind()){
                // Kind -1 applies nothing and still counts as success.
                case -1 : {
                    POSTFIX = "(종류 지정 안함)";
                    break;
                }
                
                case 0 : {
                    bSuccess = ShapeManager.setShapeProperty(this.shapeCapsule.shape, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 1 : {
                    bSuccess = ShapeManager.setTextFormatProperty(this.shapeCapsule.textFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 2 : {
                    bSuccess = ShapeManager.setFillFormatProperty(this.shapeCapsule.fillFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                case 3 : {
                    bSuccess = ShapeManager.setLineFormatProperty(this.shapeCapsule.lineFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 4 : {
                	// The effect formats start as null in the capsule and are created on first
                	// use, so a shape with no such property gets none. makeCompleteShape attaches
                	// the outer shadow only if it ends up shadowed.
                	if (this.shapeCapsule.outerShadowFormat == null) {
                		this.shapeCapsule.outerShadowFormat = new OuterShadowFormat(false);
                	}
                    bSuccess = ShapeManager.setShadowFormatProperty(this.shapeCapsule.outerShadowFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 5 : {
                    bSuccess = ShapeManager.setCoordinateSpaceProperty(this.shapeCapsule, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 6 : {
                    bSuccess = ShapeManager.setBlipFormatProperty(this.shapeCapsule.blipFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 7: {
                    bSuccess = ShapeManager.setGeoTextFormatProperty(this.shapeCapsule.geoTextFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 8: {
                    bSuccess = ShapeManager.setPositionFormatProperty(this.shapeCapsule.positionFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 9 : {
                    // Group bounds live only on Dst_SHPGRP; for any other destination the value is
                    // skipped with a debug assertion and still labelled processed.
                    if ((this.shapeDst instanceof Dst_SHPGRP) == false) {
                        Debug.ASSERT(Debug.DEBUG==false, "group shape이 아닙니다.", true);
                        POSTFIX = "(처리됨)";
                        break;
                    }
                    Dst_SHPGRP shpGrp = (Dst_SHPGRP)this.shapeDst;
                    bSuccess = ShapeManager.setGroupBoundsProperty(shpGrp.groupBounds, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                case 10 : {
                    // Uses the shape's own bounds when it has any, otherwise the capsule's bounds.
                    // A non-null shape bounds that is not a RectangularBounds makes the cast
                    // throw.
                    RectangularBounds bounds = (RectangularBounds) this.shapeCapsule.shape.getBounds();
                    bSuccess = ShapeManager.setChildBoundsProperty(bounds != null ? bounds : this.shapeCapsule.bounds, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                case 11 : {
                    bSuccess = ShapeManager.setExtraFormatProperty(this.shapeCapsule.extraFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 12 : {
                    // Path, adjust handle and formula setters receive the whole capsule rather
                    // than a single format object.
                    bSuccess = ShapeManager.setPathProperty(this.shapeCapsule, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 13 : {
                    bSuccess = ShapeManager.setAdjustHandle(this.shapeCapsule, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 14 : {
                    bSuccess = ShapeManager.setFormulas(this.shapeCapsule, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 15 : {
                    bSuccess = ShapeManager.setPreservedProperties(this.shapeCapsule.preservedProperties, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                case 16 : {
                	// Glow, inner shadow, reflection and soft edges use the same lazy creation as
                	// the outer shadow; makeCompleteShape attaches each of them whenever it is
                	// non-null.
                	if (this.shapeCapsule.glowFormat == null) {
                		this.shapeCapsule.glowFormat = new GlowFormat(false);
                	}
                    bSuccess = ShapeManager.setGlowFormatProperty(this.shapeCapsule.glowFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                case 17 : {
                	if (this.shapeCapsule.innerShadowFormat == null) {
                		this.shapeCapsule.innerShadowFormat = new InnerShadowFormat(false);
                	}
                    bSuccess = ShapeManager.setInnerShadowFormatProperty(this.shapeCapsule.innerShadowFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                case 18 : {
                	if (this.shapeCapsule.reflectionFormat == null) {
                		this.shapeCapsule.reflectionFormat = new ReflectionFormat(false);
                	}
                    bSuccess = ShapeManager.setReflectionFormatProperty(this.shapeCapsule.reflectionFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                case 19 : {
                	if (this.shapeCapsule.softEdgesFormat == null) {
                		this.shapeCapsule.softEdgesFormat = new SoftEdgesFormat(false);
                	}
                    bSuccess = ShapeManager.setSoftEdgesFormatProperty(this.shapeCapsule.softEdgesFormat, this.property, this.value);
                    POSTFIX = "(처리됨)";
                    break;
                }
                
                default:
                    // Unknown kinds are reported through a debug assertion naming the property,
                    // and are counted as processed.
                    Debug.ASSERT(Debug.DEBUG==false, "처리되지 못했습니다. (" + name + ")");
                    POSTFIX = "(처리됨)";
                    break;
            }
        }
        
        
        // A false return from any setter marks the property as not processed, overriding the label
        // its branch set.
        if(!bSuccess) {
            POSTFIX = "(처리안됨)";
        }
        
        // Both messages are produced only when debugging is on; nothing else reads the label.
        if(Debug.DEBUG) { 
			Debug.NOTIFY("property name : " + this.name + POSTFIX);
			Debug.NOTIFY("property value : " + this.value);
		}
    }
}
