/*
 * Reads the control words inside one shape group and fills the shared ImportShapeCapsule that the
 * IShapeDst supplies. Numeric words set bounds, z-order, wrapping and the shape ID. Parameterless
 * words set the relative positioning and anchor lock, or open nested property and text box
 * destinations. When a ShapeDstHandler is present it sees each word first, and a word it takes
 * skips the switch. close() finishes auto shapes, then places the shape in the shape manager when
 * the drawing container is a Page, or else in the shape's own container list.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.PositionFormat;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.Page;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;

/**
 * DrawingObject의 속성들을 처리하기 위한 Destination이다. 
 * 
 *
 */
public final class Dst_SHPINST extends AbstractShapeControl {
    
    /**
     * Lets a group shape run makeCompleteShape at most once, on the first control word the handler
     * takes in either handleControlWord overload; it is cleared after that call.
     */
    private boolean mustMakeCompleteShape = true;
    /**
     * Set only by the four-argument constructor; while it is null, every control word goes
     * straight to the switch.
     */
    private ShapeDstHandler shapeDstHandler = null;
    /**
     * Supplies the shared capsule, and the drawing destination that close() uses to decide where
     * the shape goes; it is also passed on to the property and text box destinations.
     */
    private IShapeDst shapeDst;

    /**{@link Dst_SHPINST} 생성자.
     * @param _reader - {@link RTFReader}
     * @param isShpObject - 상위 클래스로 전달되는 플래그
     * @param _shapeDst - {@link IShapeDst}
     */
    public Dst_SHPINST(RTFReader _reader, boolean isShpObject, IShapeDst _shapeDst){
        super(_reader, isShpObject, _shapeDst.getShapeCapsule());
        shapeDst = _shapeDst;
    }
    
    /**{@link Dst_SHPINST} 생성자.
     * @param _reader - {@link RTFReader}
     * @param isShpObject - 사용되지 않음
     * @param _shapeDst - {@link IShapeDst}
     * @param _drawingAddableDst - {@link DrawingAddableDst}
     */
    public Dst_SHPINST(RTFReader _reader, boolean isShpObject, IShapeDst _shapeDst, DrawingAddableDst _drawingAddableDst){
        // The handler is built after the delegated constructor returns, so shapeCapsule and
        // shapeDst are already set when it exists.
        this(_reader, false, _shapeDst);
        shapeDstHandler = new ShapeDstHandler(_reader, _drawingAddableDst, false);
    }

    @SuppressWarnings("deprecation")
    public final boolean handleControlWord(ControlWord _cw, int _n){
        // Starts as processed, so a word the handler takes or any matched case returns true; only
        // the default case clears it.
        boolean bProcessed = true;
        // The handler is asked first; the switch runs only when there is no handler or the handler
        // returns false.
        if(!(shapeDstHandler!=null && shapeDstHandler.handleControlWord(_cw)==true)){
            switch(_cw.getKey()){
            case 1093:
                if(Debug.DEBUG) Debug.ASSERT(shapeCapsule.bounds!=null, "shpbottom이 나오기 전에 shptop이 나오므로 WordClinetBounds는 null이면 안된다!", true);
                // Height is the bottom edge minus the current Y, so key 1112 must already have set
                // Y: with Y 100 and _n 500 the height is 400. Setting Y afterwards does not change
                // the stored height.
                shapeCapsule.bounds.setHeight(_n-shapeCapsule.bounds.getY());
                break;
            case 1112:
                shapeCapsule.bounds.setY(_n);
                break;
            case 1110:
                if(Debug.DEBUG) Debug.ASSERT(shapeCapsule.bounds!=null, "shpright이 나오기 전에 shpleft이 나오므로 WordClinetBounds는 null이면 안된다!", true);
                // Width is derived the same way from the current X set by key 1106: with X 200 and
                // _n 1200 the width is 1000.
                shapeCapsule.bounds.setWidth(_n-shapeCapsule.bounds.getX());
                break;
            case 1106:
                shapeCapsule.bounds.setX(_n);
                break;
            case 1103:
                // Accepted and reported as processed without changing anything.
                break;
            case 1116:
                // Kept for close(), which passes it to the shape manager for shapes placed
                // directly on a page.
                zOrder = _n;
                break;
            case 1114:
                // Values 0 to 3 are copied as the wrap side; any other value is still reported as
                // processed but leaves the wrap side unchanged.
                if(_n==0){
                    shapeCapsule.extraFormat.setWrapSide(0);
                }else if(_n==1){
                    shapeCapsule.extraFormat.setWrapSide(1);
                }else if(_n==2){
                    shapeCapsule.extraFormat.setWrapSide(2);
                }else if(_n==3){
                    shapeCapsule.extraFormat.setWrapSide(3);
                }
                break;
            case 1115:
                // Maps the parameter to a wrap type: 1 to 6, 2 to 1, 3 to -1, 4 to 2, 5 to 5. Any
                // other value, including 0, leaves the wrap type unchanged.
                if(_n==1){
                    shapeCapsule.extraFormat.setWrapType(6);
                }else if(_n==2){
                    shapeCapsule.extraFormat.setWrapType(1);
                }else if(_n==3){
                    shapeCapsule.extraFormat.setWrapType(-1);
                }else if(_n==4){
                    shapeCapsule.extraFormat.setWrapType(2);
                }else if(_n==5){
                    shapeCapsule.extraFormat.setWrapType(5);
                }
                break;
            case 1102:
                // Zero means not below text; every other value, negative ones included, means
                // below text.
                if(_n==0){
                    shapeCapsule.extraFormat.setBelowText(false);
                }else{
                    shapeCapsule.extraFormat.setBelowText(true);
                }
                break;
            case 1107:
                shapeCapsule.shape.setShapeID(_n);
                break;
            default :
                bProcessed = false;
                
            }
        }else{
            // A word taken by the handler completes a group shape right then, with whatever the
            // capsule holds at that moment.
            if (shapeCapsule.shape instanceof GroupShape && mustMakeCompleteShape) {
                // 그룹 shape은 handler가 처리한 뒤 한 번만 완성시킨다.
                shapeCapsule.makeCompleteShape();
                mustMakeCompleteShape = false;
            }
        }
        return bProcessed;
    }

    /**
     * Handles parameterless words with the same handler-first rule as the numeric overload.
     */
    public final boolean handleControlWord(ControlWord _cw){
        boolean bProcessed = true;
        if(!(shapeDstHandler!=null && shapeDstHandler.handleControlWord(_cw)==true)){
            switch(_cw.getKey()){
            case 1094:
                // Keys 1094 to 1097 set or clear the horizontal relation and keys 1098 to 1101 the
                // vertical one. A removed entry becomes undefined, which makeCompleteShape checks
                // when it decides whether to reset X or Y.
                shapeCapsule.positionFormat.setPositionHorizontalRelative(2);
                break;
            case 1095:
                shapeCapsule.positionFormat.remove(PositionFormat.POSITION_HORIZONTAL_RELATIVE);
                break;
            case 1096:
                shapeCapsule.positionFormat.setPositionHorizontalRelative(0);
                break;
            case 1097:
                shapeCapsule.positionFormat.setPositionHorizontalRelative(1);
                break;
            case 1098:
                shapeCapsule.positionFormat.remove(PositionFormat.POSITION_VERTICAL_RELATIVE);
                break;
            case 1099:
                shapeCapsule.positionFormat.setPositionVerticalRelative(0);
                break;
            case 1100:
                shapeCapsule.positionFormat.setPositionVerticalRelative(1);
                break;
            case 1101:
                shapeCapsule.positionFormat.setPositionVerticalRelative(2);
                break;
            case 1108:
                shapeCapsule.extraFormat.setAnchorlock(true);
                break;
            case 1126:{
                // shape property의 시작이다.
                Dst_SP dst_sp = new Dst_SP(reader, shapeDst);
                // The new destination takes over the reader until its group ends, and it writes
                // into this same capsule through shapeDst.
                reader.changeDestination(dst_sp);
            }   break;
            case 1113: {
                // textbox의 시작이다.
                TextboxHandler textboxHandler = new Dst_SHPTXT(reader, shapeDst);
                reader.changeDestination(textboxHandler);
                // The text box object is handed to shapeDst right after the switch, before any of
                // its text is read.
                shapeDst.setTextbox(textboxHandler.textbox);
            }   break;
            default :
                bProcessed = false;
            }
        }else{
            if (shapeCapsule.shape instanceof GroupShape && mustMakeCompleteShape) {
                // 그룹 shape은 handler가 처리한 뒤 한 번만 완성시킨다.
                shapeCapsule.makeCompleteShape();
                mustMakeCompleteShape = false;
            }
        }
        return bProcessed;
    }
    
    public final void handleUnicode(int _unicode){}
    public final void handleText(String _intactText){}
    public final void close(){
        // The superclass is closed first, and only then are the collected formats applied.
        super.close();
        
        // Only auto shapes are completed here; group shapes are completed inside
        // handleControlWord.
        if (shapeCapsule.shape instanceof AutoShape) {
            shapeCapsule.makeCompleteShape();
        }
        
        // 페이지에 바로 놓이는 shape일 경우
        if (shapeDst.getDrawingAddableDst().getDgContainer() instanceof Page) {
            // The third argument is true when the drawing destination is not inside a header.
            reader.getShapeManager().addShape(shapeCapsule.shape, zOrder, !shapeDst.getDrawingAddableDst().isInHdr());  
        } else {    // 그 외에는 shape의 container에 추가한다.
            // Otherwise the shape is appended to the shape list of the container the shape already
            // reports, so that container must be set before close().
            shapeCapsule.shape.getContainer().getShapeList().add(shapeCapsule.shape);
        }
    }
    
}
