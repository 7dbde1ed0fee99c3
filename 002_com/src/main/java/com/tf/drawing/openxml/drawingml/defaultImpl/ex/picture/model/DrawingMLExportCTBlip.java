/*
 * Builds the DrawingML blip element for a picture fill from the shape's BlipFormat and FillFormat.
 * getEmbed resolves the image relationship ID through the context's blip manager and caches it in
 * relId. getCTBlipSequenceChoices turns opacity, grayscale or bi-level, duotone, and
 * brightness/contrast settings into an ordered list of effect choices. The caller sets the format
 * fields and the shape directly before any getter runs, as
 * DrawingMLExportCTBlipFillProperties.getBlip does. A format left null is replaced lazily by a
 * default instance, so the getters still work when a format was never assigned.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateFixedEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;
import com.tf.drawing.util.PictureUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DrawingMLExportCTBlip extends DrawingMLCTBlip {

    /**
     * Assigned by the creator; when left null, getFillFormat substitutes a default FillFormat on
     * first use, and getBlipFormat does the same for blipFormat.
     */
    public FillFormat fillFormat = null;
    public BlipFormat blipFormat = null;
    /* shape contains color of illustration */
    IShape shape = null;
    /**
     * Caches the result of getEmbed; when the caller presets it, no lookup happens at all.
     */
    public String relId = null;

    protected DrawingMLExportContext context = null;


    /**
     * Initializes a new instance of the CTBlip class
     */
    public DrawingMLExportCTBlip(DrawingMLExportContext context) {
        this.context = context;
    }


    /**
     * Always is null.
     *
     * @return always null
     */
    public final String getCstate() {

        return null;
    }

    /**
     * Always is null.
     *
     * @return always null
     */
    public final String getLink() {
        return null;
    }

    /**
     * Gets the Picture Relations ID defined in image properties.
     *
     * @return image Relations ID
     */
    public final String getEmbed() {

        // The lookup runs only while relId is null. A successful result is kept for later calls,
        // while a failed lookup leaves relId null so the next call tries again.
        if(relId == null) {
            int imageIndex = this.getBlipFormat().getImageIndex();
            // A blip image index of zero or less is treated as absent, so the fill format's image
            // index is used instead.
            if (imageIndex <= 0)
                imageIndex = this.getFillFormat().getImageIndex();
            relId = context.blipManager.getRelationIdFromImageIndex( imageIndex );
            if (relId == null) {
                return null;
            }
        }

        return relId;
    }

    /**
     * Always is null.
     *
     * @return always null
     */
    public final DrawingMLCTOfficeArtExtensionList getExtLst() {
        return null;
    }

    /**
     * Gets Collection of BlipSequenceChoices which has CTBlipSequenceChoice.
     *
     * @return collection of CTBlipSequenceChoice
     */
    public final Iterator<DrawingMLCTBlipSequenceChoice> getCTBlipSequenceChoices() {
        // Choices are appended in a fixed order: opacity first, then grayscale/bi-level or
        // duotone, then luminance. When none of the properties apply, an empty iterator is
        // returned.
        List<DrawingMLCTBlipSequenceChoice> choices = new ArrayList<DrawingMLCTBlipSequenceChoice>();

        // for opacity
        if (this.getFillFormat().getOpacity() != 1.0) {
            DrawingMLCTBlipSequenceChoice seqChoice = new DrawingMLCTBlipSequenceChoice();
            DrawingMLCTAlphaModulateFixedEffect alphaEffect = new DrawingMLCTAlphaModulateFixedEffect();
            DrawingMLSTPositivePercentage fixedPercentage = new DrawingMLSTPositivePercentage();
            DrawingMLSTPercentage percentage = new DrawingMLSTPercentage();
            // The opacity is written as a float fraction; for example, an opacity of 0.5 passes
            // 0.5 to setFloatValue. The getFillFormat call in the condition has already created
            // fillFormat if it was null, so this direct field read is non-null.
            percentage.setFloatValue((float) fillFormat.getOpacity());
            fixedPercentage.value = percentage;
            alphaEffect.amt = fixedPercentage;
            seqChoice.object = alphaEffect;
            choices.add(seqChoice);
        }

        // Grayscale applies only when the property is both defined and true. Within it, a bi-level
        // setting produces a bi-level effect with a fixed threshold instead of a plain grayscale
        // effect.
        if ( this.getBlipFormat().isDefined_BooleanProperty(BlipFormat.GRAY_SCALE) &&
             this.getBlipFormat().isGrayscale() ) {
            // add CBlipSequenceChoice for grayscale effect
            DrawingMLCTBlipSequenceChoice seqChoice = new DrawingMLCTBlipSequenceChoice(); // create a choice
            if(this.getBlipFormat().isBiLevel()) {
                DrawingMLCTBiLevelEffect biLevelEffect = new DrawingMLCTBiLevelEffect();
                DrawingMLSTPositiveFixedPercentage fixedPercentage = new DrawingMLSTPositiveFixedPercentage();
                DrawingMLSTPercentage percentage = new DrawingMLSTPercentage();
                percentage.setValue(50000);
                fixedPercentage.value = percentage;
                biLevelEffect.thresh = fixedPercentage;
                seqChoice.object = biLevelEffect;
            }
            else {
                DrawingMLCTGrayscaleEffect grayscaleEffect = new DrawingMLCTGrayscaleEffect(); // create a empty grayscale effect
                seqChoice.object = grayscaleEffect;
            }
            choices.add(seqChoice);
        }
        else if ( this.getBlipFormat().isDefined_ObjectProperty(BlipFormat.DUOTONE_COLORS) ) {
            DrawingMLCTBlipSequenceChoice seqChoice = new DrawingMLCTBlipSequenceChoice(); // create a choice
            DrawingMLExportCTDuotoneEffect duotoneEffect = new DrawingMLExportCTDuotoneEffect(context); // create a empty duotone effect
            // The array must hold at least two colors: index 0 becomes foreColor and index 1
            // becomes secondColor.
            MSOColor duotoneColors[] =  this.getBlipFormat().getDuotoneColors();
            MSOColor foreColor = duotoneColors[0];
            MSOColor secondColor = duotoneColors[1];
            duotoneEffect.foreColor = foreColor;
            duotoneEffect.secondColor = secondColor;
            duotoneEffect.shape = this.shape;
            seqChoice.object = duotoneEffect;
            choices.add(seqChoice);
        }

        // add CBlipSequenceChoice for brightness, contrast
        if ( this.getBlipFormat().isDefined_DoubleProperty(BlipFormat.BRIGHTNESS)
                || this.getBlipFormat().isDefined_DoubleProperty(BlipFormat.CONTRAST) ) {
            DrawingMLCTBlipSequenceChoice seqChoice = new DrawingMLCTBlipSequenceChoice(); // create a choice
            DrawingMLCTLuminanceEffect luminanceEffect = new DrawingMLCTLuminanceEffect();  // create a luminance effect
            if( this.getBlipFormat().isDefined(BlipFormat.BRIGHTNESS) ) {
                // convert [0..100] to [-1..1]
                float val = PictureUtil.convertBrightnessModelToPercentage(this.getBlipFormat().getBrightness()) / 100.0f;
                // Worked example: a model percentage of 75 gives 0.75, then 1.5, then 0.5; 0 maps
                // to -1 and 100 maps to 1.
                val *= 2;
                val -= 1.0f;
                DrawingMLSTFixedPercentage fixedPercentage = new DrawingMLSTFixedPercentage();
                DrawingMLSTPercentage percentage = new DrawingMLSTPercentage();
                percentage.setFloatValue(val);
                fixedPercentage.value = percentage;
                luminanceEffect.bright = fixedPercentage;
            }
            if( this.getBlipFormat().isDefined_DoubleProperty(BlipFormat.CONTRAST) ) {
                // convert [0..100] to [-1..1]
                float val = PictureUtil.convertContrastModelToPercentage(this.getBlipFormat().getContrast()) / 100.0f;
                // Same mapping as brightness: a model percentage of 25 gives 0.25, then 0.5, then
                // -0.5.
                val *= 2;
                val -= 1.0f;
                DrawingMLSTFixedPercentage fixedPercentage = new DrawingMLSTFixedPercentage();
                DrawingMLSTPercentage percentage = new DrawingMLSTPercentage();
                percentage.setFloatValue(val);
                fixedPercentage.value = percentage;
                luminanceEffect.contrast = fixedPercentage;
            }
            seqChoice.object = luminanceEffect;
            choices.add(seqChoice);
        }

        return choices.iterator();
    }


    //////////////////////////////////////////////////////////////////////////////
    // private
    //////////////////////////////////////////////////////////////////////////////
    private BlipFormat getBlipFormat() {
        // Lazily creates a default BlipFormat and stores it, so later calls reuse the same
        // instance and the getters above never see null.
        if(blipFormat == null) {
            blipFormat = new BlipFormat();
        }

        return blipFormat;
    }

    private FillFormat getFillFormat() {
        if(fillFormat == null) {
            fillFormat = new FillFormat();
        }

        return fillFormat;
    }
}
