/*
 * Gathers, in separate format objects, the settings read for one shape while its RTF groups are
 * parsed, and writes them onto the shape in makeCompleteShape. The constructor gives the shape a
 * wrap distance and gives the text margins and positioning flags their starting values.
 * Dst_SHPINST and Dst_SV then change the formats and bounds one field at a time, and
 * makeCompleteShape attaches them, skipping effects that are absent or empty. Calling
 * makeCompleteShape again applies the current state again.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathParser;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.drawing.RtfPathToVmlPath;
import com.tf.write.filter.rtf.drawing.SPArray;

import java.awt.Insets;

public final class ImportShapeCapsule {

    /**
     * The shape being built; the format objects here are attached to it by makeCompleteShape.
     */
    public IShape shape;
    public RectangularBounds bounds;
    
    public BlipFormat blipFormat;
    public FillFormat fillFormat;
    TextFormat textFormat;
    public LineFormat lineFormat;
    SparseArray<Object> preservedProperties;
    GeoTextFormat geoTextFormat;
    public PositionFormat positionFormat;
    public ExtraFormat extraFormat;
    /**
     * The five effect formats stay null until Dst_SV creates one for a property of that kind.
     */
    OuterShadowFormat outerShadowFormat;
    InnerShadowFormat innerShadowFormat;
    GlowFormat glowFormat;
    ReflectionFormat reflectionFormat;
    SoftEdgesFormat softEdgesFormat;
    
    /**
     * Path vertices and segment information; a path is set on an auto shape only when both are
     * non-null.
     */
    SPArray pSegmentInfo;
    SPArray pVertices;
    
    /**
     * Geometry coordinate space, applied as a CoordinateSpace in makeCompleteShape; it spans 0 to
     * 21600 on each axis unless these fields are changed.
     */
    int geoLeft = 0;
    int geoTop = 0;
    int geoRight = 21600;
    int geoBottom = 21600;
    /** shape를 처리하기위한 정보를 관리하기 위한 구조체<p>
     *
     * @param _shape
     */
    public ImportShapeCapsule(IShape _shape){
        this.shape = _shape;
        
        // Insets take top, left, bottom, right, so only the left and right sides get 114305 EMU,
        // converted to twips.
        shape.setWrapDistance(new Insets(
            MetricUtil.emuToTwip(0)
            , MetricUtil.emuToTwip(114305)
            , MetricUtil.emuToTwip(0)
            , MetricUtil.emuToTwip(114305)));
        textFormat = new TextFormat(false);
        // Text margins are 91440 EMU on the left and right and 45720 EMU on the top and bottom,
        // all stored in twips.
        textFormat.setMarginLeft(MetricUtil.emuToTwip(91440));
        textFormat.setMarginTop(MetricUtil.emuToTwip(45720));
        textFormat.setMarginRight(MetricUtil.emuToTwip(91440));
        textFormat.setMarginBottom(MetricUtil.emuToTwip(45720));
        fillFormat = new FillFormat(false);
        lineFormat = new LineFormat(false);
        geoTextFormat = new GeoTextFormat(false);
        positionFormat = new PositionFormat(false);
        // Overlap allowed and absolute positioning are the starting state.
        positionFormat.setAllowoverlap(true);
        extraFormat = new ExtraFormat(false);
        extraFormat.setPositionAbsolute(true);
        blipFormat = new BlipFormat(false);
        bounds = new RectangularBounds();
        preservedProperties = new SparseArray<Object>();
    }
    
    /**
     * 모아둔 속성들을 shape에 적용하여 최종적으로 shape정보를 완성시켜준다.
     * @return 완성된 shape
     */
    public final IShape makeCompleteShape(){
        // If the horizontal position is 1 but no horizontal relation is defined, the position
        // entry is removed and X forced to 0, discarding any left edge read earlier; the vertical
        // check below does the same for Y.
        if(positionFormat.getPostionHorizontal()==1 && positionFormat.isDefined(PositionFormat.POSITION_HORIZONTAL_RELATIVE)==false){
            positionFormat.remove(PositionFormat.POSITION_HORIZONTAL);
            bounds.setX(0);
        }
        if(positionFormat.getPositionVertical()==1 && positionFormat.isDefined(PositionFormat.POSITION_VERTICAL_RELATIVE)==false){
            positionFormat.remove(PositionFormat.POSITION_VERTICAL);
            bounds.setY(0);
        }
        
        // picture frame(75) 타입에 stroked 값이 없을경우 Line을 기본값(false)으로 설정한다.
        if(!lineFormat.isDefined_BooleanProperty(LineFormat.STROKED) && shape.getShapeType() == 75){
            lineFormat.setStroked(false);
        }
        
        // picture frame(75) 타입에 filled 값이 없을경우 Fill을 기본값(false)으로 설정한다.
        if(!fillFormat.isDefined(FillFormat.FILLED) && shape.getShapeType() == 75){
            fillFormat.setFilled(false);
        }
        
        // Line, fill, text and blip formats are attached on every call, whether or not any
        // property touched them.
        shape.setLineFormat(lineFormat);
        shape.setFillFormat(fillFormat);
        shape.setTextFormat(textFormat);
        shape.setBlipFormat(blipFormat);
        // An outer shadow that was created for a property but is not shadowed is left off the
        // shape.
        if (outerShadowFormat != null && outerShadowFormat.isShadowed() == true)  {
            shape.setOuterShadowFormat(outerShadowFormat);
        }
        if (innerShadowFormat != null) {
            shape.setInnerShadowFormat(innerShadowFormat);
        }
        if (glowFormat != null) {
            shape.setGlowFormat(glowFormat);
        }
        if (reflectionFormat != null) {
            shape.setReflectionFormat(reflectionFormat);
        }
        if (softEdgesFormat != null) {
            shape.setSoftEdgesFormat(softEdgesFormat);
        }
        // Geo text, preserved properties and the extra format are attached only when they hold
        // something.
        if (!geoTextFormat.isEmpty()) {
            shape.setGeoTextFormat(geoTextFormat);
        }
        if (this.preservedProperties.size() != 0) {
            shape.setPreservedProperties(this.preservedProperties);
        }
        if (!extraFormat.isEmpty()) {
            shape.put(IShape.EXTRA_FORMAT, extraFormat);
        }

        // Bounds and position format are always set, so the capsule's bounds replace any bounds
        // the shape had before.
        shape.setBounds(bounds);
        shape.put(IShape.POSITION_FORMAT, positionFormat);
        shape.setCoordinateSpace(new CoordinateSpace(geoLeft, geoTop, geoRight, geoBottom));
        
        if (shape instanceof AutoShape) {
            if (pVertices != null && pSegmentInfo != null) {
                AutoShape autoShape = (AutoShape)shape;
				// The RTF vertex and segment arrays are turned into a VML path string, which is
				// then parsed into the shape's path.
				autoShape.setPath(new VmlPath(new VmlPathParser(RtfPathToVmlPath.getVmlPathString(pVertices, pSegmentInfo))));
            }
        }
        
        if(this.shape instanceof GroupShape){
            if(Debug.DEBUG) System.out.println("Group Shape Bounds : "+ this.shape.getBounds());
        }
        
        return shape;
    }
}
