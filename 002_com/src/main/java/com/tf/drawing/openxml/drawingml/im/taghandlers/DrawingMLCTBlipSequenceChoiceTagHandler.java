/*
 * Parses the single effect element allowed at this point of a blip's effect sequence, such as
 * alphaModFix, lum, grayscl or duotone. getNewHandler maps each of seventeen known effect names to
 * a tag handler and hands out only the first one it matches. alphaCeiling, alphaFloor and grayscl
 * all use the same empty-element handler class. In picture mode, notifyElementEnd translates a
 * handful of effects into the blip and fill format contexts created in start and ignores the rest.
 * In any other mode it stores the finished effect model on the DrawingMLCTBlipSequenceChoice
 * object, building fresh objects for the three attribute-free effects. Both paths end by passing
 * the event to the container base class.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaCeilingEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaFloorEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaInverseEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateFixedEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaReplaceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorChangeEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorReplaceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHSLEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTintEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;
import com.tf.drawing.util.PictureUtil;

import org.xml.sax.Attributes;

public final class DrawingMLCTBlipSequenceChoiceTagHandler extends DrawingMLElementContainerTagHandler<DrawingMLCTBlipSequenceChoice> {
    
    /** blipFormatContext */
    BlipFormatContext blipFormatContext = null;
    
    /** fillFormatContext */
    FillFormatContext fillFormatContext = null;

	/**
	 * Set when the first effect handler is handed out; afterwards getNewHandler returns null for
	 * every name, so this object ends up holding at most one effect.
	 */
	private boolean isReadObject = false;
    
    /**
     * @param context
     */
	public DrawingMLCTBlipSequenceChoiceTagHandler(DrawingMLImportContext context) {
		super(context);
	}

    /**
     *  @see DrawingMLTagHandler#start(String, Attributes)
     */
    public final void start(String localName, Attributes atts) {
    	super.start(localName, atts);
        // The model object is created anew in start, and in non-picture mode notifyElementEnd
        // fills its single effect slot.
        object = new DrawingMLCTBlipSequenceChoice();
        
        // The format contexts exist only in picture mode, where notifyElementEnd writes to them;
        // in other modes they stay null and are never touched.
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            blipFormatContext = new BlipFormatContext();
            fillFormatContext = new FillFormatContext();
        }
    }
    
    /**
     *  @see DrawingMLTagHandler#getNewHandler(String)
     */
    public final DrawingMLTagHandler getNewHandler(String localName) {

    	// An unknown name also yields null below, but without setting the flag, so a later known
    	// effect can still be taken.
    	if (isReadObject) return null;

    	DrawingMLTagHandler handler = null;

        // Names are matched exactly and case-sensitively through compareTo; the branches differ
        // only in which handler class they build, and each sets the parent so the ending element
        // is reported back to notifyElementEnd here.
        if (localName.compareTo("alphaBiLevel") == 0) {
        	DrawingMLCTAlphaBiLevelEffectTagHandler item = new DrawingMLCTAlphaBiLevelEffectTagHandler(context); // alphaBiLevel
            handler = item;
            item.setParent(this); 
            isReadObject = true;
        } else if (localName.compareTo("alphaCeiling") == 0) {
        	// alphaCeiling, alphaFloor and grayscl carry no data, so a generic empty-element
        	// handler parses them and notifyElementEnd builds their model objects itself.
        	DrawingMLCTEmptyElementTagHandler item = new DrawingMLCTEmptyElementTagHandler(context); // alphaCeiling
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("alphaFloor") == 0) {
        	DrawingMLCTEmptyElementTagHandler item = new DrawingMLCTEmptyElementTagHandler(context); // alphaFloor
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("alphaInv") == 0) {
        	DrawingMLCTAlphaInverseEffectTagHandler item = new DrawingMLCTAlphaInverseEffectTagHandler(context); // alphaInv
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("alphaMod") == 0) {
        	DrawingMLCTAlphaModulateEffectTagHandler item = new DrawingMLCTAlphaModulateEffectTagHandler(context); // alphaMod
            handler = item;
            item.setParent(this); 
            isReadObject = true;
        } else if (localName.compareTo("alphaModFix") == 0) {
        	DrawingMLCTAlphaModulateFixedEffectTagHandler item = new DrawingMLCTAlphaModulateFixedEffectTagHandler(context); // alphaModFix
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("alphaRepl") == 0) {
        	DrawingMLCTAlphaReplaceEffectTagHandler item = new DrawingMLCTAlphaReplaceEffectTagHandler(context); // alphaRepl
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("biLevel") == 0) {
        	DrawingMLCTBiLevelEffectTagHandler item = new DrawingMLCTBiLevelEffectTagHandler(context); // biLevel
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("blur") == 0) {
        	DrawingMLCTBlurEffectTagHandler item = new DrawingMLCTBlurEffectTagHandler(context); // blur
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("clrChange") == 0) {
        	DrawingMLCTColorChangeEffectTagHandler item = new DrawingMLCTColorChangeEffectTagHandler(context); // clrChange
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("clrRepl") == 0) {
        	DrawingMLCTColorReplaceEffectTagHandler item = new DrawingMLCTColorReplaceEffectTagHandler(context); // clrRepl
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("duotone") == 0) {
        	DrawingMLCTDuotoneEffectTagHandler item = new DrawingMLCTDuotoneEffectTagHandler(context); // duotone
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("fillOverlay") == 0) {
        	DrawingMLCTFillOverlayEffectTagHandler item = new DrawingMLCTFillOverlayEffectTagHandler(context); // fillOverlay
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("grayscl") == 0) {
        	DrawingMLCTEmptyElementTagHandler item = new DrawingMLCTEmptyElementTagHandler(context); // grayscl
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("hsl") == 0) {
        	DrawingMLCTHSLEffectTagHandler item = new DrawingMLCTHSLEffectTagHandler(context); // hsl
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("lum") == 0) {
        	DrawingMLCTLuminanceEffectTagHandler item = new DrawingMLCTLuminanceEffectTagHandler(context); // lum
            handler = item;
            item.setParent(this);
            isReadObject = true;
        } else if (localName.compareTo("tint") == 0) {
        	DrawingMLCTTintEffectTagHandler item = new DrawingMLCTTintEffectTagHandler(context); // tint
            handler = item;
            item.setParent(this); 
            isReadObject = true;
        }
        return handler;
    }
    
    /**
     * notify the handler that the element ends.
     * @param tagName the name of the ending tag.
     * @param tagHandler the handler of the ending tag.
     */
    public final void notifyElementEnd(String tagName, DrawingMLTagHandler tagHandler) {

        // In picture mode only alphaModFix, biLevel, duotone, grayscl and lum change anything;
        // every other effect is parsed but has no effect on the format contexts.
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            // APPLY *VALUE*.
            if (tagName.compareTo("alphaModFix") == 0) {
                // The amount is read from the parsed model object, not from the child handler's
                // own state.
                DrawingMLCTAlphaModulateFixedEffect alphaModFix = (DrawingMLCTAlphaModulateFixedEffect)tagHandler.getObject();
                
                // APPLY alpha VALUE TO fillFormatContext.
                fillFormatContext.setAlpha(Double.valueOf(alphaModFix.amt.value.getFloatValue()));
            } else if (tagName.compareTo("biLevel") == 0) {
                
                // APPLY biLevel VALUE TO blipFormatContext.
                blipFormatContext.setBiLevel(true);
    
            } else if (tagName.compareTo("duotone") == 0) {
                
                // APPLY duotone VALUE TO blipFormatContext.
                if(context.type == DrawingMLImportContext.Type.PICTURE) {
                    // The duotone handler builds its own blip format context, which is merged here
                    // instead of reading the duotone model object.
                    DrawingMLCTDuotoneEffectTagHandler duotoneEffectHandler = (DrawingMLCTDuotoneEffectTagHandler) tagHandler;
                    
                    // merge item blipFormatContext to handler blipFormatContext
                    blipFormatContext.merge(duotoneEffectHandler.blipFormatContext);
                }
                else{
                    object.object = (DrawingMLCTDuotoneEffect)tagHandler.getObject();
                }
            } else if (tagName.compareTo("grayscl") == 0) {
                
                // APPLY grayscl VALUE TO blipFormatContext.
                blipFormatContext.setGrayScale(true);
            } else if (tagName.compareTo("lum") == 0) {
                
                // APPLY lum VALUE TO blipFormatContext.
                DrawingMLCTLuminanceEffect lum = (DrawingMLCTLuminanceEffect)tagHandler.getObject();
                
                // APPLY bright OF lum TO blipFormatContext.
                if (lum.bright != null) {
                    // Maps bright linearly onto the range 0 to 100 before conversion: -1 gives 0,
                    // 0 gives 50 and 1 gives 100; for example 0.5 gives 1.5 / 2 = 0.75, then 75.
                    float value = (lum.bright.value.getFloatValue() + 1) / 2;
                    value *= 100;
                    // The int cast truncates toward zero, so a result of 62.75 becomes 62 before
                    // PictureUtil converts the percentage to the model's brightness scale.
                    double bright = PictureUtil.convertBrightnessPercentageToModel((int) value);
                    blipFormatContext.setBright(bright);
                }
    
                // APPLY contrast OF lum TO blipFormatContext.
                if (lum.contrast != null) {
                    // Contrast uses the same mapping as brightness; for example -0.5 gives 0.5 / 2
                    // = 0.25, then 25, before its own conversion below.
                    float value = (lum.contrast.value.getFloatValue() + 1) / 2;
                    value *= 100;
                    // Brightness and contrast are set independently, so a lum element with only
                    // one of them leaves the other context value unchanged.
                    double contrast = PictureUtil.convertContrastPercentageToModel((int) value);
                    blipFormatContext.setContrast(contrast);
                }
            }
        } else {
            
            // Outside picture mode each effect's parsed model object is stored as the choice's
            // single value, replacing nothing since only one effect handler is ever handed out.
            if (tagName.compareTo("alphaBiLevel") == 0) {
                object.object = (DrawingMLCTAlphaBiLevelEffect)tagHandler.getObject();
            } else if (tagName.compareTo("alphaCeiling") == 0) {
                // For the attribute-free effects parsed by the empty-element handler, a new model
                // object of the matching effect type is created instead of taking that handler's
                // object.
                object.object = new DrawingMLCTAlphaCeilingEffect();
            } else if (tagName.compareTo("alphaFloor") == 0) {
                object.object = new DrawingMLCTAlphaFloorEffect();
            } else if (tagName.compareTo("alphaInv") == 0) {
                object.object = (DrawingMLCTAlphaInverseEffect)tagHandler.getObject();
            } else if (tagName.compareTo("alphaMod") == 0) {
                object.object = (DrawingMLCTAlphaModulateEffect)tagHandler.getObject();
            } else if (tagName.compareTo("alphaModFix") == 0) {
                object.object = (DrawingMLCTAlphaModulateFixedEffect)tagHandler.getObject(); 
            } else if (tagName.compareTo("alphaRepl") == 0) {
                object.object = (DrawingMLCTAlphaReplaceEffect)tagHandler.getObject();
            } else if (tagName.compareTo("biLevel") == 0) {
                object.object = (DrawingMLCTBiLevelEffect)tagHandler.getObject();
            } else if (tagName.compareTo("blur") == 0) {
                object.object = (DrawingMLCTBlurEffect)tagHandler.getObject();
            } else if (tagName.compareTo("clrChange") == 0) {
                object.object = (DrawingMLCTColorChangeEffect)tagHandler.getObject();
            } else if (tagName.compareTo("clrRepl") == 0) {
                object.object = (DrawingMLCTColorReplaceEffect)tagHandler.getObject();
            } else if (tagName.compareTo("duotone") == 0) {
                object.object = (DrawingMLCTDuotoneEffect)tagHandler.getObject();
            } else if (tagName.compareTo("fillOverlay") == 0) {
                object.object = (DrawingMLCTFillOverlayEffect)tagHandler.getObject();
            } else if (tagName.compareTo("grayscl") == 0) {
                object.object = new DrawingMLCTGrayscaleEffect();
            } else if (tagName.compareTo("hsl") == 0) {
                object.object = (DrawingMLCTHSLEffect)tagHandler.getObject();
            } else if (tagName.compareTo("lum") == 0) {
                object.object = (DrawingMLCTLuminanceEffect)tagHandler.getObject();
            } else if (tagName.compareTo("tint") == 0) {
                object.object = (DrawingMLCTTintEffect)tagHandler.getObject();
            }
        }
        
        // Called in both modes, after this handler's own bookkeeping, so the container base class
        // also receives every ending child.
        super.notifyElementEnd(tagName, tagHandler);
    }
}
