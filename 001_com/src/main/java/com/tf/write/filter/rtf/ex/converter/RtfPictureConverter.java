package com.tf.write.filter.rtf.ex.converter;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.DFUtil;
import com.seltatec.io.RoBinary;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.drawing.filter.ex.ShapeImageCreator;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfPicture;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfPictureProperty;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShapePicture;
import com.tf.write.filter.rtf.ex.rtflib.drawing.ShapeElement;
import com.tf.write.model.struct.Border;
import com.tf.write.util.Converter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * This class represents a converter to convert
 * Shape object to RtfShape (ShapeElement without shppict officeart container)
 * drawn as just a picture. 
 */
public class RtfPictureConverter extends RtfShapeConverter {

    /** The RTF ShapeElement object */
    private RtfShapePicture shppict;

    /** The RTF PICT object */
    private RtfPicture pict;

    /** The RTF picture property object */
    private RtfPictureProperty picprop;

    /** RTF PICT properties */
    private RtfProperties pictAttrs;

    /** RTF PICTURE property properties */
    private RtfProperties picpropAttrs;

    /** shape-drawn bounds */
    private Rectangle mBounds;

    /**
     * Constructor
     * @param rtfWriter the rtf writer instance.
     * @param shape the shape to convert.
     */
    RtfPictureConverter(RtfWriter rtfWriter, IShape shape) {
        // The picture, its property group and both property sets all come from shppict, so
        // anything set on pictAttrs or picpropAttrs ends up inside the element that convert()
        // returns.
        super(rtfWriter, shape);
        shppict = new RtfShapePicture(rtfWriter.getWriter());
        pict = shppict.getPict();
        picprop = pict.getPicProp();
        pictAttrs = pict.getProperties();
        picpropAttrs = picprop.getProperties();

        // This replaces the inherited spTable with the one in the picture property group, so every
        // shape property added later is written under picprop.
        spTable = picprop.getSPTable();
    }

    /*
     * @see com.tf.write.filter.rtf.ex.converter.RtfShapeConverter#convert()
     */
    protected ShapeElement convert() {
        // make an angle for Word.
        double angle = mShape.getRotation();
        // Only negative angles are shifted, so -90 becomes 270. Angles of 360 or more are left
        // unchanged and miss the quarter-turn tests below.
        while (angle < 0) {
            angle += 360D;
        }
        Rectangle bounds = DrawingUtilities.getBounds(mShape);
        // if the shape was rotated 90 or 270 degrees, we calculate the bounds. 
        if ((45 <= angle && angle < 135) || (225 <= angle && angle < 315)) {
            // Turning the bounds a quarter turn about their centre swaps width and height. For
            // example, 100x40 at (0,0) with centre (50,20) becomes 40x100 at (30,-30).
            AffineTransform af = AffineTransform.getRotateInstance(Math.PI / 2, bounds.getCenterX(), bounds
                    .getCenterY());
            GeneralPath gp = new GeneralPath(bounds.getBounds());
            gp.transform(af);
            bounds.setBounds(gp.getBounds());
        }

        // mBounds is the same Rectangle object as bounds, and setBlipFormat() later overwrites its
        // width and height.
        mBounds = bounds;

        /* shape ID */
        picpropAttrs.set("shplid", Long.valueOf(mShape.getShapeID()));

        /* basic property */
        setBasicProperty();

        /* position format : must be placed on below setBasicProperty() */
        setPositionFormat();

        /* text */
        setTextFormat();

        /* set border */
        setBorderFormat();

        /* blip format */
        if (!setBlipFormat()) {
            // A fill is written only when no image was placed in the picture.
            setFillFormat();
        }

        /* shadow format */
        setShadowFormat();

        /* coordinate space */
        setCoordinateSpace();

        /* texts as they are effected */
        setGeoTextFormat();

        /* save shape's attributes as they are preserved in ShapeManager */
        setPreservedProperties();

        // ole object
        setOleObject();

        /* set extra format */
        setExtraFormat();
        
        // Glow, inner shadow, reflection and soft edges are written only during a partial export.
        if (getWriter().isPartialExport()) {
            /* glow */
            setGlowFormat();
            
            /* Inner Shadow */
            setInnerShwdowFormat();
            
            /* Reflection */
            setReflectionFormat();
            
            /* Soft Edges */
            setSoftEdgesFormat();
        }

        // return
        if (rtfObj != null) {
            /* if this Shape has OLE Object. */
            rtfObj.setShapeElement((ShapeElement) shppict);
            // When the shape carries an OLE object, the picture element is wrapped inside it and
            // the OLE object is returned instead.
            return rtfObj;
        } else {
            return shppict;
        }

    }

    /**
     * Sets the border format.
     */
    protected void setBorderFormat() {
        if (!ShapeTypeUtils.isWordArtShape(mShape.getShapeType())) {
            if (mShape.isDefined(IShape.LINE_FORMAT) == true) {
                LineFormat lineFormat = (LineFormat) mShape.get(IShape.LINE_FORMAT);

                // unfilled line doesn't need to be drawn.
                if (lineFormat.isStroked() && lineFormat.getType() == 0) {
                    Border border = new Border();

                    // set color
                    border._color = lineFormat.getColor().toRGBColor(mShape.getContainer(), 0);

                    // set default line width
                    border._style = 1;
                    // The style starts at 1. The compound switch below may replace it, and the
                    // dash switch after that replaces it again, so a dash style wins over a
                    // compound style.
                    border._size = (int) (Converter.convert(1, (float) lineFormat.getWidth(), 0) / 2.5);

                    // compound style
                    switch (lineFormat.getCompoundStyle()) {
                        case 1:
                            border._style = 3;
                            break;

                        case 2:
                            border._style = 12;
                            break;

                        case 3:
                            border._style = 13;
                            break;

                        case 4:
                            border._style = 14;
                            break;
                    }

                    // dash style
                    switch (lineFormat.getDashStyle()) {
                        case 1:
                            border._style = 20;
                            break;
                        case 2:
                            border._style = 4;
                            break;
                        case 3:
                            border._style = 6;
                            break;
                        case 4:
                            border._style = 7;
                            break;
                        case 5:
                            border._style = 4;
                            break;
                        case 6:
                            border._style = 20;
                            break;
                        case 7:
                            border._style = 5;
                            break;
                        case 8:
                            border._style = 6;
                            break;
                        case 9:
                            border._style = 6;
                            break;
                        case 10:
                            border._style = 7;
                            break;
                    }

                    // set border
                    pictAttrs.set("brdrt", RtfConvertUtil.makeBorder(border, mRtfWriter));
                    pictAttrs.set("brdrl", RtfConvertUtil.makeBorder(border, mRtfWriter));
                    pictAttrs.set("brdrr", RtfConvertUtil.makeBorder(border, mRtfWriter));
                    pictAttrs.set("brdrb", RtfConvertUtil.makeBorder(border, mRtfWriter));
                }
            }
        }
    }

    /**
     * Sets the blip property to properties.
     * And returns the boolean that indicates if the shape was converted into an image.
     * 
     * @return true if the shape was converted into an image, else false.
     */
    protected boolean setBlipFormat() {
        IShape shape = this.mShape;
        boolean convertShapeToImage = false;
        // set picture size
        pictAttrs.set("picwgoal", (int) mBounds.getWidth());
        pictAttrs.set("pichgoal", (int) mBounds.getHeight());

        BlipFormat blipFormat = shape.getBlipFormat();
        // An image index of 0 means the shape has no image, and the caller falls back to the fill
        // format.
        if (blipFormat.getImageIndex() == 0) {
            return false;
        }

        TFPicture blip = getBlip(blipFormat.getImageIndex());
        if (blip == null) {
            return false;
        }
        int blipType = blip.type;

        // A shape with effects has its blip replaced by a rendered image of the whole shape. The
        // size then comes from the BOUNDS stored on the blip format, and mBounds is resized to
        // match.
        if (isEffectsAppliedShape(shape)) {
            // If the shape has effects, 
            // convert it into pict.
            blip = new TFPicture(ShapeImageCreator.createEffectedShapeImage(shape));

            // changes the bounds.
            RectangularBounds bounds = (RectangularBounds) blipFormat.getAdditionalProperty(IShape.BOUNDS);
            int width = bounds.getWidth();
            int height = bounds.getHeight();

            pictAttrs.set("picwgoal", width);
            pictAttrs.set("pichgoal", height);

            mBounds.width = width;
            mBounds.height = height;

            convertShapeToImage = true;
        } else if (3 == blipType) {
            // convert this image type into PNG.
            RoBinary binary = ImageConverter.convertToPNG(blip.binary);
            blip = new TFPicture(binary, 4);
        }

        // set image data
        setPicData(blip, pict);

        // adds the type information.
        setBlipType(pictAttrs, blip);

        // If there is crop property 
        // adds it to picture wrapping rectangle.
        RatioBounds ratio = blipFormat.getCropBounds();
        if (ratio != null) {
            double ratioLeft = ratio.getLeft();
            double ratioTop = ratio.getTop();
            double ratioRight = ratio.getRight();
            double ratioBottom = ratio.getBottom();

            // divX is the uncropped width, that is the shown width divided by (right - left). For
            // example, width 80 with left 0.1 and right 0.9 gives 80 / 0.8 = 100, so piccropl = 10
            // and piccropr = 10.
            int divX = (int) (mBounds.getWidth() / (1d - ((ratioLeft + 1d) - ratioRight)));
            int divY = (int) (mBounds.getHeight() / (1d - ((ratioTop + 1d) - ratioBottom)));

            pictAttrs.set("piccropl", (int) (ratioLeft * divX));
            pictAttrs.set("piccropr", (int) ((1 - ratioRight) * divX));

            pictAttrs.set("piccropt", (int) (ratioTop * divY));
            pictAttrs.set("piccropb", (int) ((1 - ratioBottom) * divY));

            if (ratioLeft != 0) {
                spTable.addProperty(SP_cropFromLeft, multiply65536(ratioLeft));
            }
            if (ratioRight != 0) {
                spTable.addProperty(SP_cropFromRight, multiply65536(1 - ratioRight));
            }

            if (ratioTop != 0) {
                spTable.addProperty(SP_cropFromTop, multiply65536(ratioTop));
            }
            if (ratioBottom != 0) {
                spTable.addProperty(SP_cropFromBottom, multiply65536(1 - ratioBottom));
            }

            // The goal size becomes the uncropped size, replacing the value set above.
            pictAttrs.set("picwgoal", divX);
            pictAttrs.set("pichgoal", divY);
        }

        // sp properties
        // contrast
        spTable.addProperty(SP_pictureContrast, multiply65536(blipFormat.getContrast()));

        // luminance
        spTable.addProperty(SP_PictureBrightness, multiply65536(blipFormat.getBrightness()));

        // grayscale
        spTable.addProperty(SP_pictureGray, booleanToString(blipFormat.isGrayscale()));

        // bi-level
        spTable.addProperty(SP_pictureBiLevel, booleanToString(blipFormat.isBiLevel()));

        // transparent color
        if (blipFormat.isDefined_ObjectProperty(BlipFormat.TRANSPARENT_COLOR)) {
            Color formatColor = blipFormat.getTransparentColor();
            // The transparent colour is packed from red, green and blue, with 0 in the fourth
            // byte.
            int value = DFUtil.readSInt4(formatColor.getRed(), formatColor.getGreen(), formatColor.getBlue(), 0);
            spTable.addProperty(SP_pictureTransparent, getStringValue(value));
        }

        // The method also returns false when the image was written unchanged or converted to PNG.
        // Only the effects path returns true.
        return convertShapeToImage;
    }

    /*
     * @see com.tf.write.filter.rtf.ex.converter.RtfShapeConverter#setGeoTextFormat()
     */
    protected void setGeoTextFormat() {
        // call super's
        super.setGeoTextFormat();

        // if the text is there even with WordArt shape, set 'wmetafile' to 8
        if (mShape.getGeoTextFormat().getString() != null) {
            // wmetafile is set to 8 only when the shape has a geometry text string.
            pictAttrs.set("wmetafile", 8);
        }
    }
}
