/*
 * Builds a VML fill element from a shape's fill format. The constructor sets defaults, copies the
 * filled flag, colors and opacities that the format defines, and hands gradient fills to
 * setFillGradient. setFillGradient picks a linear or radial type, works out angle, focus and focus
 * rectangle, and encodes the color stops into one string. toVml then writes only the attributes
 * that differ from those defaults, so the defaults set here must match the checks there. The
 * relationship id and source come from setters and appear only if set before toVml runs.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.PictureUtil;
import com.tf.drawing.vml.parser.XML;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Fill implements ShapeElement{
    /**
     * Indexed by the fill type. A gradient ends up as 5, 6 or 7, and toVml skips index 0, so type
     * 0 writes no type attribute.
     */
    public final static String[] FILL_STR={"solid","pattern","tile","frame","4","gradientRadial","gradientRadial","gradient","8","9"};
    public final static String[] ASPECT_STR={"ignore", "atleast", "atmost"};
    public final static String[] POSITION_STR={"auto","center"};
    public final static String[] METHOD_STR={"none","linear","sigma","any"};

    private int _fillType;
    private boolean _fill;
    private Color _color;
    private float _opacity;
    private Color _color2;
    private float _opacity2;
    private String _src;
    private boolean _rotate;

    private int _size;
    private int _origin;
    private int _position;
    private int _aspect;
    private boolean _alignShape;

    private String _colors;

    private int _angle;
    private int _focus;
    /**
     * Sentinel compared with equals in toVml: a focus size still equal to (0,0) is left out of the
     * output, and the same holds for the position below.
     */
    private final Point2D DEFAULT_FOCUS_SIZE = new Point2D.Double(0,0); 
    private final Point2D DEFAULT_FOCUS_POSITION = new Point2D.Double(0,0);
    private Point2D _focusSize = DEFAULT_FOCUS_SIZE;
    private Point2D _focusPosition = DEFAULT_FOCUS_POSITION;
    private int _method;

    private String _id;
    private String _rId;
    private boolean _recolor;

    public Fill(IShape autoShape){
        // Initialize
        this._fillType = 0;
        this._fill = true;
        this._color = Color.white;
        this._opacity = 1f;
        this._color2 = Color.white;
        this._opacity2 = 1f;

        this._rotate = false;
        this._size = 0;
        this._origin = 0;
        this._position = 0;
        this._aspect = 0;
        this._alignShape = true;
        this._angle = 0;
        this._focus = 0;
        // Method 2 is the value toVml treats as the default and omits.
        this._method = 2;

        FillFormat fillFormat = autoShape.getFillFormat();

        this._fill = fillFormat.isFilled();
        if (fillFormat.isDefined(FillFormat.COLOR)) {
            this._color = fillFormat.getColor().toRGBColor(autoShape);
        }
        if (fillFormat.isDefined(FillFormat.OPACITY)) {
            this._opacity = (float) fillFormat.getOpacity();
        }
        if (fillFormat.isDefined(FillFormat.SECOND_COLOR)) {
            this._color2 = fillFormat.getSecondColor().toRGBColor(autoShape);
        }
        if (fillFormat.isDefined(FillFormat.SECOND_OPACITY)) {
            this._opacity2 = (float) fillFormat.getSecondOpacity();
        }
        // Recolor is turned on only for a shape with an image index above 0 whose image properties
        // differ from their defaults.
        if (fillFormat.getImageIndex() > 0 && !PictureUtil.getImageProperties(autoShape).isDefaultValue()) {
            this._recolor = true;
        }

        // Set value; type 10 is a gradient fill
        if (fillFormat.getType() == 10) {
            setFillGradient(fillFormat.getGradientProperty(), autoShape);
        } else {
            this._fillType = fillFormat.getType();
        }
    }

    public final String getId() {
    	return this._id;
    }
    
    public final int getFillType() {
    	return this._fillType;
    }
    
    public final boolean isFill() {
    	return this._fill;
    }
    
    public final float getOpacity() {
    	return this._opacity;
    }
    
    public final Color getColor2() {
    	return this._color2;
    }
    
    public final float getOpacity2() {
    	return this._opacity2;
    }
    
    public final String getColors() {
    	return this._colors;
    }
    
    public final int getAngle() {
    	return this._angle;
    }
    
    public final int getFocus() {
    	return this._focus;
    }
    
    public final Point2D getFocusSize() {
    	return this._focusSize;
    }
    
    public final Point2D getFocusPosition() {
    	return this._focusPosition;
    }
    
    public final int getMethod() {
    	return this._method;
    }
    
    public final void setRId(String rId) {
    	this._rId = rId;
    }
    
    public final void setSrc(String src) {
    	this._src = src;
    }
    
    public final boolean isRecolor() {
    	return this._recolor;
    }
    
    public final boolean isRotate() {
    	return this._rotate;
    }

    public final String toString(){
        return "[" + "Fill:" +

        "id=" + _id + ","+
        "type=" + _fillType + "," + 
        "on=" + _fill + "," + 
        "color=" + _color + "," + 
        "opacity=" + _opacity + "," + 
        "color2=" + _color2 + "," + 
        "opacity2=" + _opacity2 + "," 

        +
        "src=" + _src + "," +

        "size=" + _size + "," +
        "origin=" + _origin + "," +
        "position=" + _position + "," +
        "aspect=" + _aspect + "," +
        "alignshape=" + _alignShape + "," +

        "colors=" + _colors + "," +

        "angle=" + _angle + "," +
        "focus=" + _focus + "," +
        "focussize=" + _focusSize + "," +
        "focusposition=" + _focusPosition + "," +
        "method=" + _method 
        +

        "]";
    }

    /**
     * Maps the gradient property onto VML fields. With a null property the fill stays linear (type
     * 7) at angle 0 with no stops, so colors becomes an empty string, which toVml still writes.
     */
    private void setFillGradient(GradientProperty gradientProperty, IShape shape){
        // fill types: 5 and 6 are radial, 7 is linear (see FILL_STR)
        int type = 7;

        if(gradientProperty != null){
            // Path 0 selects type 6, paths 1 and 2 select type 5, and any other path selects the
            // linear type 7.
            switch(gradientProperty.path){
                case 0:
                    type = 6;
                    break;
                case 1: 
                case 2: 
                    type = 5;
                    break;
                default:
                    type = 7;
            }
        }

        this._fillType = type;
        if(gradientProperty != null){
            this._rotate = gradientProperty.rotWithShape;
        }
        ArrayList <GradientColorElement> colorList; 
        {
            // A missing gradient property yields no stop list.
            List <GradientColorElement> originalColorList = gradientProperty != null ? gradientProperty.colorList : null;
            if(originalColorList != null){
                // The stop elements are new objects, so sorting and inserting below do not reorder
                // the property's own list.
                colorList= new ArrayList<GradientColorElement>();

                for(int i = 0; i < originalColorList.size(); i++){
                    MSOColor color = originalColorList.get(i).c;
                    double pos = originalColorList.get(i).pos;
                    colorList.add(new GradientColorElement(color, pos));
                }
            } else {
                colorList = null;
            }
        }

        int[] angleAndFocus = null;
        RatioBounds rect = null;
        if(type == 7){
            if(colorList != null){
                // Only linear gradients sort their stops, using the util comparator; radial stops
                // keep the property's order.
                Collections.sort(colorList, new GradientConvertUtil.ColorSortComparator());
            }
            // The angle is truncated to int before conversion, so 45.7 becomes 45. Slot 0 of the
            // result is read as the VML angle and slot 1 as the focus.
            double angle = gradientProperty != null ? (int)gradientProperty.angle : 0;
            angleAndFocus = GradientConvertUtil.convertAngleToFillFocus((int)angle);
        }else if(type == 5){
            // Reached only with a non-null property, since type 5 comes from its path. fillToRect
            // becomes the focus rectangle.
            rect = GradientConvertUtil.convertFillToRectToFocusBounds(gradientProperty.fillToRect);
            // Radial fills use angle 0 and focus 100, which toVml writes as focus="100%".
            angleAndFocus = new int[]{0,100};
        }else if(type == 6){
            // All four bounds are 0.5. This gives focus size (0,0), which toVml omits as the
            // default, and focus position (0.5,0.5).
            rect = new RatioBounds(0.5, 0.5, 0.5, 0.5);
            angleAndFocus = new int[]{0,100};
        }

        if(angleAndFocus != null){
            this._angle = angleAndFocus[0];
            this._focus = angleAndFocus[1];
        }
        if(rect != null){
            // Size is right minus left and bottom minus top; position is the left/top corner. For
            // example, left 0.2, top 0.3, right 0.8 and bottom 0.9 give a size of about (0.6,0.6)
            // and a position of (0.2,0.3).
            this._focusSize = new Point2D.Double(rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());
            this._focusPosition = new Point2D.Double(rect.getLeft(), rect.getTop());
        }

        StringBuffer toStr = new StringBuffer();

        if(colorList != null){
            GradientColorElement elInFirst = colorList.get(0);
            double fp = elInFirst.pos;
            // When the first stop does not start at 0, a copy of its color is inserted at position
            // 0 so the color string begins at 0. For example, a first stop at 0.3 gets an extra
            // identical stop at 0.0.
            if(fp != 0.0){
                elInFirst = colorList.get(0);
                colorList.add(0, new GradientColorElement(elInFirst.c.clone(), 0.0));
            }

            for(int i = 0; i < colorList.size(); i++){
                GradientColorElement element = colorList.get(i);
                Color color = element.c.toRGBColor(shape);
                double pos = element.pos;
                String str;
                // Exact ends are written as plain 0 or 1. Inner positions become a fixed-point
                // count of 65536 per unit with an f suffix, so 0.25 becomes "16384f".
                if(pos == 0 || pos == 1){
                    str = String.valueOf((int)(pos)) + " " + VmlConvertUtil.convertColor(color);
                }else{
                    str = String.valueOf((int)(pos *65536.0)) + "f" + " " + VmlConvertUtil.convertColor(color);
                }
                toStr.append(str);
                if(i != colorList.size()-1){
                    toStr.append(",");
                }
                // The first stop's alpha sets opacity2 and the last stop's alpha sets opacity,
                // overriding what the constructor copied. For example, alpha 128 gives 128/255,
                // about 0.502. With a single stop only opacity2 changes.
                if(i == 0){
                    float opacity2 = color.getAlpha()/255f;
                    this._opacity2 = opacity2;
                }else if(i == colorList.size()-1){
                    float opacity = color.getAlpha()/255f;
                    this._opacity = opacity;
                }
            }
        }

        this._colors = toStr.toString();
    }

    /**
     * @see com.tf.drawing.vml.model.ShapeElement#toVml()
     */
    public final String toVml() {
        // Attributes are collected first, so a fill with nothing different from the defaults
        // returns null instead of an empty tag.
        StringBuilder sb = new StringBuilder();


        if (this._id != null) {
            sb.append(" id=\""+this._id+"\"");
        }
        if (this._rId != null) {
            sb.append(" o:relid=\"").append(this._rId).append('"');
        }
        if(_fillType!=0){
            sb.append(" type=\""+FILL_STR[_fillType]+"\"");
        }
        if(!_fill){
            sb.append(" on=\""+_fill+"\"");
        }
        // A second color is written only when it is not white. The comparison uses the packed RGB
        // value, which includes alpha.
        if(!(Color.white.getRGB() == _color2.getRGB())){
            sb.append(" color2=\""+VmlConvertUtil.convertColor(_color2)+"\"");
        }
        if(_opacity!=1f){
             // Opacity is scaled by 65535 and rounded, so 0.5 becomes "32768f".
             sb.append(" opacity=\""+Math.round(_opacity*65535f)+"f\"");
        }
        if(_opacity2!=1f){
             sb.append(" o:opacity2=\""+Math.round(_opacity2*65535f)+"f\"");
        }
        if(_src!=null){
            sb.append(" src=\""+_src+"\"");
        }
        if(_rotate){
            sb.append(" rotate=\""+_rotate+"\"");
        }
        if(_recolor){
            sb.append(" recolor=\""+_recolor+"\"");
        }
        if(_colors!=null){
            sb.append(" colors=\""+_colors+"\"");
        }
        if(_angle!=0){
            sb.append(" angle=\""+_angle+"\"");
        }
        if(_focus!=0){
            sb.append(" focus=\""+_focus+"%\"");
        }
        if(!DEFAULT_FOCUS_SIZE.equals(_focusSize)){
            sb.append(" focussize=\""+_focusSize.getX()+","+_focusSize.getY()+"\"");
        }
        if(!DEFAULT_FOCUS_POSITION.equals(_focusPosition)){
            sb.append(" focusposition=\""+_focusPosition.getX()+","+_focusPosition.getY()+"\"");
        }
        if(_method!=2){
            sb.append(" method=\""+_method+"\"");
        }

        if (sb.length() == 0) {
            return null;
        } else {
            StringBuilder sbFill = new StringBuilder();
            sbFill.append(
                                "<").append(XML.Tag.v_fill).append(sb).append(">");

            // Type 5 radial fills also get an o:fill child marking the gradient as gradientCenter.
            if(_fillType==5){
                sbFill.append("<o:fill type=\"gradientCenter\"></o:fill>");
            }
            sbFill.append("</").append(XML.Tag.v_fill).append(">");
            
            return sbFill.toString();
        }
    }


}
