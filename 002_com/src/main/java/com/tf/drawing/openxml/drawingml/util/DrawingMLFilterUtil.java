/*
 * Turns parsed DrawingML fill elements into values the drawing layer uses: ratio bounds from
 * relative rectangles, ratio colors from scRGB, and a filled-in FillFormatContext.
 * convertEGFillProperties is the main entry point. It checks the concrete class of the fill choice
 * object, and for gradients and pictures it calls the rectangle helpers and convertEGColorChoice,
 * which passes color resolution to DrawingMLThemeUtil. The caller's context is changed in place
 * and returned, so values it already holds stay unless a branch overwrites them.
 */
package com.tf.drawing.openxml.drawingml.util;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.color.operations.RatioColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Utilities for converting DrawingML fill properties.
 */
public final class DrawingMLFilterUtil {
 

    /**
     * Converts a relative rect (insets in 1/100000) into ratio bounds.
     */
    public static RatioBounds getRatioBounds(DrawingMLCTRelativeRect ctRelativeRect){
        // Right and bottom start at 1, so a missing r or b inset means the rectangle reaches the
        // far edge; left and top keep whatever a new RatioBounds starts with.
        RatioBounds bounds = new RatioBounds();
        bounds.setRight(1d);
        bounds.setBottom(1d);

        if(ctRelativeRect.getL() != null){
            bounds.setLeft(ctRelativeRect.getL().getValue().intValue() / 100000d);
        }
        if(ctRelativeRect.getT() != null){
            bounds.setTop(ctRelativeRect.getT().getValue().intValue() / 100000d);
        }
        // Right and bottom are insets from the far edge, so they are subtracted from the whole;
        // for example r=20000 gives (100000-20000)/100000 = 0.8, while l=10000 gives 0.1.
        if(ctRelativeRect.getR() != null){
            bounds.setRight((100000d - ctRelativeRect.getR().getValue().intValue()) / 100000d);
        }
        if(ctRelativeRect.getB() != null){
            bounds.setBottom((100000d - ctRelativeRect.getB().getValue().intValue()) / 100000d);
        }
        return bounds;
    }
    
    /**
     * Returns the ratio bounds of a relative rect as is, used for tileRect and fillToRect.
     */
    public static RatioBounds getRatioBoundsForGradation(DrawingMLCTRelativeRect ctRelativeRect){
        // Unlike getRatioBounds, no defaults are set and every side is stored as a plain inset
        // fraction, so r=20000 stays 0.2 here instead of becoming 0.8.
        RatioBounds bounds = new RatioBounds();

        if(ctRelativeRect.getL() != null){
            bounds.setLeft(ctRelativeRect.getL().getValue().intValue() / 100000d);
        }
        if(ctRelativeRect.getT() != null){
            bounds.setTop(ctRelativeRect.getT().getValue().intValue() / 100000d);
        }
        if(ctRelativeRect.getR() != null){
            bounds.setRight(ctRelativeRect.getR().getValue().intValue() / 100000d);
        }
        if(ctRelativeRect.getB() != null){
            bounds.setBottom(ctRelativeRect.getB().getValue().intValue() / 100000d);
        }
        return bounds;
    }
    
    
    /**
     * Converts an scRGB color into a RatioColor.
     */
    public static RatioColor getRatioColor(DrawingMLCTScRgbColor ctScRgbColor){

        // A component whose attribute is absent keeps the RatioColor default; present ones are
        // copied as float values without rescaling.
        RatioColor ratioColor = new RatioColor();
        
        if(ctScRgbColor.r != null){
            ratioColor.red = ctScRgbColor.r.getFloatValue();
        }
        if(ctScRgbColor.g != null){
            ratioColor.green = ctScRgbColor.g.getFloatValue();
        }
        if(ctScRgbColor.b != null){
            ratioColor.blue = ctScRgbColor.b.getFloatValue();
        }
        return ratioColor;
    }

    
    /**
     * Branches on the class of the fill choice and records the result on context. A choice object
     * that matches none of the four branches, including null, leaves context untouched. The same
     * context is returned so calls can be chained.
     */
    public static FillFormatContext convertEGFillProperties(DrawingMLEGFillProperties egFillProperties, FillFormatContext context){
        Object FProperty = egFillProperties.getObject();
        if(FProperty instanceof DrawingMLCTNoFillProperties){
            context.setNoFill(true);
        }else if(FProperty instanceof DrawingMLCTSolidColorFillProperties){
            // solid color fill
            context.setFillType(0);
            MSOColorContext colorContext = DrawingMLThemeUtil.convertEGColorChoice(((DrawingMLCTSolidColorFillProperties)FProperty).getEGColorChoice());
            context.setDrawingMLMSOColor(colorContext.getResultMSOColor());
            // The result alpha is on a 0-255 scale and is normalized to 0-1, so 128 becomes about
            // 0.502.
            context.setAlpha((double)colorContext.getResultAlpha() / 255.0);
        }else if(FProperty instanceof DrawingMLCTGradientFillProperties){
            // gradient fill
            context.setFillType(10);
            DrawingMLCTGradientFillProperties gradientFillProperties = (DrawingMLCTGradientFillProperties) FProperty;
            context.setRotWithShape(gradientFillProperties.getRotWithShape());
            context.setFlipMode(gradientFillProperties.getFlip());
            if(gradientFillProperties.getTileRect() != null){
                context.setTileRect(getRatioBoundsForGradation(gradientFillProperties.getTileRect()));
            }
            // Without a gsLst the context's gradient color elements are not replaced.
            if(gradientFillProperties.getGsLst() != null){

                // Stops are added in document order. Each color has its alpha merged into the MSO
                // color value, and the position is kept as the stop's float value.
                Iterator<DrawingMLCTGradientStop> gradientStops = gradientFillProperties.getGsLst().getGss();
                ArrayList<GradientColorElement> list = new ArrayList<GradientColorElement>();
                while (gradientStops.hasNext()){
                    DrawingMLCTGradientStop dmlStop = gradientStops.next();
                    list.add(new GradientColorElement(
                            convertEGColorChoice(dmlStop.getEGColorChoice()).getAlphaMergedMSOColor(),
                            dmlStop.getPos().value.getFloatValue()));
                }
                context.setGradientColorElements(list);
            }
            // Only one shade kind is applied. Linear sets the angle in degrees and the scaled
            // flag; path sets the path kind and its fill-to rectangle. An absent optional
            // attribute leaves the context's earlier value.
            if(gradientFillProperties.getEGShadeProperties() != null){
                DrawingMLEGShadeProperties eGShadeProperties = gradientFillProperties.getEGShadeProperties();
                if(eGShadeProperties.getObject() instanceof DrawingMLCTLinearShadeProperties){
                    DrawingMLCTLinearShadeProperties linearShadeProperties = (DrawingMLCTLinearShadeProperties)eGShadeProperties.getObject();
                    if(linearShadeProperties.getAng() != null){
                        context.setGradientAngle(linearShadeProperties.getAng().value.getValueInDegree());
                    }
                    if(linearShadeProperties.getScaled() != null){
                        context.setGradientScaled(linearShadeProperties.getScaled());
                    }
                }else if(eGShadeProperties.getObject() instanceof DrawingMLCTPathShadeProperties){
                    DrawingMLCTPathShadeProperties pathShadeProperties = (DrawingMLCTPathShadeProperties)eGShadeProperties.getObject();
                    // -1 means no path was given
                    if(pathShadeProperties.getPath() != -1){
                        context.setGradientPath(pathShadeProperties.getPath());
                    }
                    if(pathShadeProperties.getFillToRect() != null){
                        context.setGradientFillToRect(getRatioBoundsForGradation(pathShadeProperties.getFillToRect()));
                    }
                }
            }
        }else if(FProperty instanceof DrawingMLCTBlipFillProperties){
            DrawingMLCTBlipFillProperties blipProperties = (DrawingMLCTBlipFillProperties)FProperty;
            // A blip fill without a blip still reaches the fill-mode check below, so it can end up
            // typed as tile with no image index set.
            if(blipProperties.getBlip() != null){
                // picture fill
                context.setFillType(3);
                DrawingMLCTBlip blip = blipProperties.getBlip();
                Iterator<DrawingMLCTBlipSequenceChoice> ctBlipSequenceChoices = blip.getCTBlipSequenceChoices();

                while (ctBlipSequenceChoices.hasNext()) {
                    DrawingMLCTBlipSequenceChoice sequenceChoice = ctBlipSequenceChoices.next();
                    // Only duotone entries in the blip's effect sequence are read; other effects
                    // are skipped.
                    if(sequenceChoice.object instanceof DrawingMLCTDuotoneEffect){

                        context.isDuotoneEffect = true;
                        Iterator<DrawingMLEGColorChoice> egColorChoices = ((DrawingMLCTDuotoneEffect)sequenceChoice.object).getEGColorChoices();
                        int count = 0;
                        while (egColorChoices.hasNext()){
                            MSOColorContext colorContext = convertEGColorChoice(egColorChoices.next());
                            // The first duotone color goes to the second-color slot and each later
                            // one overwrites the main color, so with two colors the second becomes
                            // the main color.
                            if(count == 0)
                                context.setSecondColor(colorContext.getResultMSOColor());
                            else
                                context.setDrawingMLMSOColor(colorContext.getResultMSOColor());
                            count++;
                        }
                    }
                }
                // -1 means no blip index
                if(blip.getBlipIndex() != -1)
                    context.setImageIndex(blip.getBlipIndex());
            }
            // This runs after the picture branch, so a tile mode overrides fill type 3 with 2
            // while keeping the image index and duotone data; any other fill mode keeps 3.
            if(blipProperties.getEGFillModeProperties() != null){
                if(blipProperties.getEGFillModeProperties().getObject() instanceof DrawingMLCTTileInfoProperties){
                    // tiled picture fill
                    context.setFillType(2);
                }
            }
        }
    
        return context;
    }

    /**
     * Thin wrapper over DrawingMLThemeUtil, used for gradient stops and duotone colors; the solid
     * branch calls the theme utility directly with the same effect.
     */
    public static MSOColorContext convertEGColorChoice(DrawingMLEGColorChoice egColorChoice){
       return DrawingMLThemeUtil.convertEGColorChoice(egColorChoice);
    }
}
