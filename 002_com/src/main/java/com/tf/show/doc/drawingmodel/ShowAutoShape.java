/*
 * Extends the generic auto shape for slides. It adds placeholder accessors that delegate to
 * PlaceholderUtil, and a per-shape map of style references. When asked for a format property,
 * getObjectProperty returns a copy of the own or default format. The copy is first filled from the
 * style references and then linked to the master's format as its resolve parent. getFillFormat and
 * getLineFormat further turn off fill and stroke for placeholders and inheriting shapes. copy
 * deep-copies the style map and text box, and dispose drops the map.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.DrawingModelEvent;
import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ITextFormat;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;

public class ShowAutoShape extends AutoShape implements ITextFormat{

    /**
     * Style references keyed by kind. When the map is non-empty, getObjectProperty copies format
     * keys from them that the shape leaves undefined. copy clones each entry, and dispose sets the
     * field to null.
     */
    protected HashMap<StyleType, StyleRef> styleMap = new HashMap<StyleType, StyleRef>();

    /**
     * Stored and returned as is by the virtual text document accessors.
     */
    DefaultStyledDocument virtualDoc = null;

    public ShowAutoShape(){
        super();
    }

    public ShowAutoShape(int shapeType) {
        super(shapeType);
    }

    /**
     * To check out a shape contains OLE Object
     * @return boolean value
     */
    public boolean hasOleReference() {
        // Assumes any client data is a ShowClientData; the cast fails for other IClientData types.
        if(getClientData() != null) {
            ShowClientData clientData = (ShowClientData)getClientData();
            return clientData.hasOleReference();
        }

        return false;
    }

    /**
     * get placeholder index if it assumes that a shape is placeholder
     * @return placeholder index
     */
    public int getPlaceholderIndex(){
        return PlaceholderUtil.getPlaceholderIndex(this);
    }
    /**
     * set placeholder index
     * @param idx index
     */
    public void setPlaceholderIndex(int idx){
       PlaceholderUtil.setPlaceholderIndex(this, idx);
    }

    /**
     * get placeholder type
     * @return placeholder type
     */
    public int getPlaceholderType(){
        return PlaceholderUtil.getPlaceholderType(this);
    }
    /**
     * set placeholder type
     * @param type placeholder type
     */
    public void setPlaceholderType(int type){
        PlaceholderUtil.setPlaceholderType(this, type);
    }

    /**
     * 선이 없는 빈 placeholder 인 경우 dashed line 을 그린다.
     */
    public boolean isNoLineDrawDash(){
        // Dashes are drawn only when the placeholder is empty and unstroked. For placeholders,
        // getLineFormat reports unstroked unless STROKED is defined on the line or its parent
        // chain.
        return !getLineFormat().isStroked() && PlaceholderUtil.isEmptyPlaceholder(this);
    }

    /**
     * 채우기가 없어도 hit test 대상이 되는 도형인지 여부.
     */
    public boolean isNoFillHitTest() {
        int shapeType = getShapeType();
        // Type 75 is what ShowMediaShape.initShape sets, so media shapes stay hit-testable
        // although they have no fill; placeholders are too.
        return ((shapeType == 75) || (shapeType == 201) || PlaceholderUtil.isPlaceholder(this));
    }

    /**
     * 회전금지 오토쉐이프가 아닌 경우에는 기본으로 회전 true!!
     */
    public boolean isRotateOK() {
        // Defers to the base rule only when ROTATE_OK is explicitly defined; otherwise rotation is
        // allowed.
        if(isDefined_BooleanProperty(ROTATE_OK)) {
            return super.isRotateOK();
        }

        return true;
    }

    public boolean isShadeToTitle() {
        return getBooleanProperty(SHADE_TO_TITLE);
    }

    public void setShadeToTitle(boolean shade) {
        setBooleanProperty(SHADE_TO_TITLE, shade);
    }

    @Override
    protected DrawingModelEvent updateFormatProperty(Key propertyKey, Format format) {
        DrawingModelEvent ret = super.updateFormatProperty(propertyKey, format);
        // After the base update, the stored format is cut from any resolve parent it defines, so
        // it stops inheriting from that parent.
        Format myFormat = (Format)get(propertyKey);
        if (myFormat != null && myFormat.isDefined_ResolveParent()) {
            myFormat.setResolveParent(null);
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<ShowAutoShape id=");
        sb.append(getShapeID());
        sb.append(" type=");
        sb.append(getShapeType());
        sb.append(" placementType: ");
        sb.append(getPlaceholderType());
        sb.append(" placementID: ");
        sb.append(getPlaceholderIndex());
        sb.append(" isMaster: ");
        sb.append(PlaceholderUtil.isMasterTitleBodyPlaceholder(this));

        sb.append(" container: ");
        sb.append(getContainer());
        sb.append(" master: ");
        sb.append(getResolveParent());
        sb.append(">");
        return sb.toString();
    }

    public IShape copy() {

        ShowAutoShape shape = (ShowAutoShape) super.copy();

        // Rebuilds the map with cloned StyleRefs, so the copy and the original share no reference
        // objects.
        HashMap<StyleType, StyleRef> newMap = new HashMap<StyleType, StyleRef>();
        for ( StyleType e : styleMap.keySet() ) {
            StyleRef styleRef = styleMap.get(e);
            newMap.put(e, styleRef.clone());
        }
        shape.styleMap = newMap;

        IClientTextbox textbox = shape.getClientTextbox();
        // The text box is cloned, and its new document is pointed at the copy rather than at this
        // shape.
        if(textbox instanceof ShowClientTextbox) {
            ShowClientTextbox copied = (ShowClientTextbox) ((ShowClientTextbox)textbox).clone();
            shape.setClientTextbox(copied);
            copied.getDoc().setShapeObject(shape);
        }

        return shape;
    }

    protected void applyStyleRef(Format myFormat) {
        applyStyleRef(myFormat, this);
    }

    /**
     * Picks the style kind by format class. Fill uses bgRef when present and fillRef otherwise,
     * and blips use bgRef with the flag set. Only keys myFormat leaves undefined are copied, so
     * the shape's own values win.
     */
    protected void applyStyleRef(Format myFormat, ShowAutoShape showSp) {
        Format spRefFormat = null;

        if ( myFormat instanceof FillFormat ) {
            if ( styleMap.containsKey(StyleType.bgRef) ) {
                spRefFormat = ShowDocUtil.getStyleFormat(showSp, StyleType.bgRef, false);
            } else {
                spRefFormat = ShowDocUtil.getStyleFormat(showSp, StyleType.fillRef, false);
            }
        } else if ( myFormat instanceof LineFormat ) {
            spRefFormat = ShowDocUtil.getStyleFormat(showSp, StyleType.lnRef, false);
        } else if ( myFormat instanceof EffectList ) {
            spRefFormat = ShowDocUtil.getStyleFormat(showSp, StyleType.effectRef, false);
        } else if ( myFormat instanceof BlipFormat ) {
            spRefFormat = ShowDocUtil.getStyleFormat(showSp, StyleType.bgRef, true);
        }
        
        if ( spRefFormat != null ) {
            for ( Key key : spRefFormat.getKeySet() ) {
                if( !myFormat.isDefined(key) ) {
                    myFormat.put(key, spRefFormat.get(key));
                }
            }
        }
    }

    public IClientBounds getBounds() {
        IClientBounds clientBounds = super.getBounds();
        // Without own bounds, the shape spans the whole slide from the origin; a 720x540 slide
        // gives Rectangle(0, 0, 720, 540).
        if(clientBounds == null) {
            Slide slide = ShowUtil.getSlide(this);
            Dimension docSize = slide.getSize();
            Rectangle bound = new Rectangle(0, 0, docSize.width, docSize.height);
            clientBounds = new RectangularBounds(bound);
        }
        return clientBounds;
    }

    @Override
    public boolean isLockAgainstGrouping() {
        // Placeholders cannot be grouped.
        return PlaceholderUtil.isPlaceholder(this);
    }

    /**
     * Walks the RESOLVE_PARENT chain upward until some format defines key, and returns false once
     * the chain ends.
     */
    private boolean isDefinedAtParent(Format format, Key key){
        Format parent = format;

        while(!parent.isDefined(key)){
            if((parent = (Format)parent.getObjectProperty(RESOLVE_PARENT)) == null){
                return false;
            }
        }

        return true;
    }

    public MSOColor getFontColor(){
        StyleRef ref = getStyleRef(StyleType.fontRef);
        // Null when no fontRef style is set.
        return ref!=null ? ref.getColor() : null;
    }

    public String getFontNameStyle(ThemeFontFace baseFont, String lang){
        // Assumes the top-level shape sits on a Slide whose drawing group container is a ShowDoc.
        Slide slide = (Slide)DrawingUtil.getTopLevelShape(this).getContainer();
        return ShowFontUtilities.getFontNameStyle(
                            (ShowDoc)slide.getDrawingGroupContainer(), slide, baseFont, lang);
    }

    // style reference method
    public void addStyleRef(StyleType type, StyleRef ref) {
        styleMap.put(type, ref);
    }

    public StyleRef getStyleRef(StyleType type) {
        return styleMap.get(type);
    }

    // ITextFormat methods
    public int getAnchor() {
        // The ITextFormat methods read straight from the shape's text format.
        return getTextFormat().getAnchorType();
    }

    public int getWrapMode() {
        return getTextFormat().getWrapMode();
    }

    public int getTextFlow() {
        return getTextFormat().getFlowType();
    }

    public boolean fitToShape() {
        return getTextFormat().isFitTextToShape();
    }

    public int getAutofit() {
        return getTextFormat().getAutoFit();
    }

    public DefaultStyledDocument getVirtualTextDocument(){
        return virtualDoc;
    }

    public void setVirtualTextDocument(DefaultStyledDocument doc){
        virtualDoc = doc;
    }

    public IClientTextbox getClientTextbox(){
        // Null unless this shape defines CLIENT_TEXTBOX itself, so no default text box is
        // returned.
        return !isDefined_ObjectProperty(CLIENT_TEXTBOX) ? null : super.getClientTextbox();
    }

    public Object getObjectProperty(Key propertyKey) {
        Object object;

        // An undefined text box is reported as null instead of falling back to a default.
        if(propertyKey==CLIENT_TEXTBOX && !isDefined(CLIENT_TEXTBOX)){
            return null;
        }

        boolean isDefaultObject;

        if(ShapeTypeUtils.isFormat(propertyKey) ){
            // OLE shapes get their own format, or the default one, with no style or master
            // merging.
            if(hasOleReference()){
                object = getOwnObjectProperty(propertyKey);
                return object==null ? getObjectDefaultValue(propertyKey) : object;
            }

            Format ref;

            if(isDefined_ObjectProperty(propertyKey)){
                // Works on a copy, so the overlay and parent link below never alter the stored
                // format.
                ref = ((Format)super.getObjectProperty(propertyKey)).copyFormat();
                isDefaultObject = false;
            }else {
                ref = ((Format) getObjectDefaultValue(propertyKey)).copyFormat();
                isDefaultObject = true;
            }

            // A default fill, meaning the shape has no fill of its own, skips the style overlay;
            // other formats take it whenever references exist.
            if(propertyKey!=FILL_FORMAT || !isDefaultObject){
                if((styleMap!=null && !styleMap.isEmpty())){
                    // style ref 가 있을 경우 master 검사를 하지 않는다.
                    applyStyleRef(ref);
                    isDefaultObject = false;
                }
            }

            if(isDefined_ObjectProperty(RESOLVE_PARENT)){
                Format pShape = (Format)getObjectProperty(RESOLVE_PARENT);// master

                Format pRef = (Format)pShape.getObjectProperty(propertyKey);

                // A constant master format is not linked as a parent, so it cannot mark the result
                // as changed.
                if(!pRef.isConstant()){
                    ref.setObjectProperty(RESOLVE_PARENT, pRef);
                    isDefaultObject = false;
                }
            }

            // Only a format that was changed from the default, by own values, style or master, is
            // returned here; an untouched default falls through to the base lookup.
            if(!isDefaultObject){
                return ref;
            }
        }

        return super.getObjectProperty(propertyKey);
    }

    public FillFormat getFillFormat(){
        FillFormat fill = super.getFillFormat();

        // A constant fill on a placeholder, or on a shape with a resolve parent, is replaced by a
        // fresh unfilled format.
        if(fill.isConstant() && (PlaceholderUtil.isPlaceholder(this) || getResolveParent()!=null)){
            fill = new FillFormat();
            fill.setFilled(false);
        }

        return fill;
    }

    public LineFormat getLineFormat(){
        LineFormat line = super.getLineFormat();

        if(PlaceholderUtil.isPlaceholder(this) || (getResolveParent()!=null)){
            // A constant line is replaced by a fresh unstroked one. Otherwise stroking is switched
            // off unless STROKED is defined on the line or one of its parents.
            if(line.isConstant()){
                line = new LineFormat();
                line.setStroked(false);
            }else if(!isDefinedAtParent(line, LineFormat.STROKED)){
                line.setStroked(false);
            }
        }

        return line;
    }

    public void dispose(){
        // After this, getObjectProperty skips the style overlay because it checks styleMap for
        // null.
        if(styleMap!=null){
            styleMap.clear();
            styleMap=null;
        }
    }
}
