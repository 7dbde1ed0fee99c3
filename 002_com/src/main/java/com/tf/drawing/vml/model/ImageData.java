/*
 * Reads a shape's blip format into picture settings (crop margins, contrast, brightness,
 * grayscale, bi-level and transparent color) and writes them as a VML imagedata element. Fields
 * start at sentinels in the constructor, and setValue overwrites only what the format defines.
 * toVml writes only values that differ from those sentinels and returns null if none do. The
 * public id and source fields must be assigned before toVml to appear.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.vml.parser.XML;

import java.awt.Color;

public final class ImageData implements ShapeElement{
    public String _id;
    public String _src;

    public double _cropTop;
    public double _cropBottom;
    public double _cropLeft;
    public double _cropRight;

    public double _gain;
    public double _blackLevel;
    public int _gamma;
    public Color _chromakey;
    public boolean _grayScale ;
    public boolean _biLevel ;

    public ImageData(IShape autoShape){
        // Crop sentinels are 0 for top and left and 1 for bottom and right. Bottom and right are
        // stored as one minus the bounds value, so a bounds value of 0 yields 1 and is left out.
        this._cropTop = 0;
        this._cropBottom = 1;
        this._cropLeft = 0;
        this._cropRight = 1;
        // The value -1 marks gain and black level as unset, and toVml skips them while they stay
        // at -1.
        this._gain = -1;
        this._blackLevel = -1;
        this._gamma = 1;
        this._grayScale = false;
        this._biLevel = false;

        setValue(autoShape);
    }

    public final String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("[" + "ImageData:");
        sb.append(",");
        sb.append("id=" + _id + ",");
        sb.append("src=" + _src + ",");
        sb.append("cropleft=" + _cropLeft + ",");
        sb.append("croptop=" + _cropTop + ",");
        sb.append("cropright=" + _cropRight + ",");
        sb.append("cropbottom=" + _cropBottom + ",");

        sb.append("gain=" + _gain + ",");
        sb.append("blacklevel=" + _blackLevel + ",");
        sb.append("gamma=" + _gamma + ",");
        

        sb.append("chromakey=" + _chromakey + ",");
        sb.append("grayscale=" + _grayScale + ",");
        sb.append("bilevel=" + _biLevel);

        sb.append("]");
        return sb.toString();
    }

    private void setValue(IShape shape) {
        BlipFormat fomat = shape.getBlipFormat();
        if(fomat.isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS)){
            RatioBounds bounds = fomat.getCropBounds();
            _cropTop = bounds.getTop();
            // For example, a bounds bottom of 0.9 stores about 0.1, which is later written as
            // "6553f".
            _cropBottom = 1 - bounds.getBottom();
            _cropLeft = bounds.getLeft();
            _cropRight = 1 - bounds.getRight();
        }
        if(fomat.isDefined_DoubleProperty(BlipFormat.CONTRAST)){
            // Contrast becomes gain, and brightness becomes black level, only when the format
            // defines them; otherwise the -1 sentinel stays.
            _gain = fomat.getContrast();
        }
        if(fomat.isDefined_DoubleProperty(BlipFormat.BRIGHTNESS)){
            _blackLevel = fomat.getBrightness();
        }
        this._grayScale = fomat.isGrayscale();
        if(fomat.isDefined_ObjectProperty(BlipFormat.TRANSPARENT_COLOR)){
            // Chromakey is kept only when the transparent color differs from its default, null.
            Object value = shape.getBlipFormat().getTransparentColor();
            if(value != null){
            	this._chromakey = fomat.getTransparentColor();
            }
        }
        this._biLevel = fomat.isBiLevel();
    }

    /**
     * @see com.tf.drawing.vml.model.ShapeElement#toVml()
     */
    public final String toVml() {

        StringBuilder sb = new StringBuilder();
        if(_id!=null){
            sb.append(" id=\""+_id+"\"");
        }
        if(_src!=null){
            sb.append(" src=\""+_src+"\"");
        }
        if(_cropTop!=0){
            // Crop, gain and black level are written as fixed-point values of 65536 per unit with
            // an f suffix, truncated by the int cast. For example, a crop top of 0.25 becomes
            // "16384f".
            sb.append(" croptop=\""+(int)(_cropTop * 65536)+"f\"");
        }
        if(_cropBottom!=1){
            sb.append(" cropbottom=\""+(int)(_cropBottom * 65536)+"f\"");
        }
        if(_cropLeft!=0){
            sb.append(" cropleft=\""+(int)(_cropLeft * 65536)+"f\"");
        }
        if(_cropRight!=1){
            sb.append(" cropright=\""+(int)(_cropRight * 65536)+"f\"");
        }
        if(_gain!=-1){
            sb.append(" gain=\""+(int)(_gain * 65536)+"f\"");
        }
        if(_blackLevel!=-1){
            sb.append(" blacklevel=\""+(int)(_blackLevel * 65536)+"f\"");
        }
        if(_gamma!=1){
            sb.append(" gamma=\""+_gamma+"\"");
        }
        if(_chromakey != null){
            sb.append(" chromakey=\""+ VmlConvertUtil.convertColor(_chromakey) +"\"");
        }
        if(_grayScale){
            // Grayscale and bi-level are written as "t" only when true; false is the default and
            // is omitted.
            sb.append(" grayscale=\"t\"");
        }
        if(_biLevel){
            sb.append(" bilevel=\"t\"");
        }
        
        if (sb.length() == 0) {
            return null;
        } else {
            StringBuilder sbImageData = new StringBuilder();
            sbImageData.append(
                                "<").append(XML.Tag.v_imagedata).append(sb).append(">").
                append("</").append(XML.Tag.v_imagedata).
                append(">");
            
            return sbImageData.toString();
        }
    }


}
