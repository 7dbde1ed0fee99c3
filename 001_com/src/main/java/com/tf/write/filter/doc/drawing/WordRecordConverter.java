/*
 * Turns Word drawing records into shape properties: anchor records become bounds, position formats
 * and extra formats, option records fill in position settings and default colors, and shape
 * containers yield AutoShape or GroupShape instances. The ShapeDocument passed at construction
 * supplies FSPA lookups and the registry of unsupported data. convertAnchor calls createBounds,
 * which either looks up an FSPA by index or reads a 16-byte rectangle. It then clears X or Y when
 * the position format asks for it. convertExOpt replaces the shape's position format, while
 * createBounds builds one from the FSPA only when none exists, so which runs first decides whose
 * position values survive. convertAnchorTemp repeats the FSPA path from an FSPA given directly,
 * without the ShapeDocument.
 */
package com.tf.write.filter.doc.drawing;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.util.DrawingUtil;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.ShapeDocument;
import com.tf.write.filter.doc.structure.FSPA;
import com.tf.write.model.struct.Struct;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;

/**
 * Word에서 Shape 및 Draw와 관련된 Record 처리를 담당하는 클래스
 * 
 */
public final class WordRecordConverter extends RecordConverter {

    /** Word document specific 정보 */
    private ShapeDocument _shapeDoc = null;

    /**
     * The ShapeDocument is kept for createBounds (FSPA lookup) and createGroupShapeInstance
     * (unsupported-data flag); a null one fails only when those paths run.
     */
    public WordRecordConverter(ShapeDocument shapeDoc, DocumentSession documentSession) {
        super(documentSession);
        _shapeDoc = shapeDoc;
    }

    /**
     * Bounds are built first because createBounds may install a position format and an extra
     * format on the shape; the format read afterwards therefore already includes them.
     */
    public final void convertAnchor(MsofbtAnchor anchor, IShape iShape) {

        RectangularBounds bounds = (RectangularBounds) createBounds(anchor, iShape);
        PositionFormat posFormat = iShape.getPositionFormat();
        if (posFormat == null) {
            iShape.setBounds( bounds );
            return;
        }

        // Only one axis is reset, and horizontal wins: with horizontal 1 and vertical 1 and
        // neither relative value defined, only X becomes 0 and the vertical property stays.
        if (posFormat.getPostionHorizontal() == 1
                && !posFormat.isDefined_IntProperty(PositionFormat.POSITION_HORIZONTAL_RELATIVE)) { // relative가 정의 되어 있으면 BOUNDS값에 의하여 적용된다
            
            // POSITION_HORIZONTAL가 1이면, posX값은 0으로 리셋해준다.
            posFormat.remove(PositionFormat.POSITION_HORIZONTAL);
            bounds.setX( 0 );
        } else if (posFormat.getPositionVertical() == 1
                && !posFormat.isDefined_IntProperty(PositionFormat.POSITION_VERTICAL_RELATIVE)) { // relative가 정의 되어 있으면 BOUNDS값에 의하여 적용된다

            // POSITION_VERTICAL가 1이면, posY값은 0으로 리셋해준다.
            posFormat.remove(PositionFormat.POSITION_VERTICAL);
            bounds.setY( 0 );
        }

        iShape.setBounds( bounds );
    }

    /**
     * The byte length of the anchor picks the layout: 4 bytes hold an FSPA index, 16 bytes hold a
     * rectangle. Any other length returns an empty RectangularBounds after a debug-only assertion.
     */
    public final IClientBounds createBounds(MsofbtAnchor anchor, IShape iShape) {

        Struct data = new Struct( anchor.m_anchor );

        RectangularBounds bounds = new RectangularBounds();

        switch (anchor.m_anchor.length) {
            case 4:
                // AnchorInfo(FSPA) record
                FSPA fspa = _shapeDoc.getValidFSPA((int)data.getUINT32At(0), (int) iShape.getShapeID());
                // When no FSPA matches the index and shape id, the bounds keep their defaults and
                // no header flag, position or extra format is set.
                if (fspa != null) {

                    iShape.setFHdr(fspa.isHdr()); // header 여부

                    bounds.setX( fspa.get_xaLeft() );
                    bounds.setY( fspa.get_yaTop() );
                    bounds.setWidth( fspa.get_width() );
                    bounds.setHeight( fspa.get_height() );
                    
                    // position
                    if (iShape.getPositionFormat() == null) // fopte에서 position 정보가 없는 경우,  
                    {
                        PositionFormat posFormat = iShape.getPositionFormat();
                        if( posFormat == null ) {
                            posFormat = new PositionFormat();;
                        }
                        // Horizontal and vertical are set to 0 with the FSPA's bx/by as the
                        // relative values, so the reset to zero in convertAnchor, which needs a
                        // value of 1, does not apply to this format.
                        posFormat.setPositionHorizontal(0);
                        posFormat.setPositionHorizontalRelative( fspa.get_bx() );
                        posFormat.setPositionVertical(0);
                        posFormat.setPositionVerticalRelative(fspa.get_by());
                        iShape.setPositionFormat( posFormat );
                    }
                    iShape.setExtraFormat(readExtraFormat(fspa, iShape));
                }
                break;

            case 16:
                // ClientAnchor record
                int left = (int)data.getINT32At(0);
                int top = (int)data.getINT32At(4);
                int right = (int)data.getINT32At(8);
                int bottom = (int)data.getINT32At(12);
                
                bounds.setX( left );
                bounds.setY( top );
                bounds.setWidth( right - left );
                bounds.setHeight( bottom - top );
                // With no FSPA, the extra format carries only absolute positioning and the
                // below-text flag.
                iShape.setExtraFormat(readExtraFormat(null, iShape));

                break;

            default:
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false ,
                            "anchor 속성이 올바르지 않습니다.", true);
                }
                break;
        }

        return bounds;
    }

    public final void convertData(MRecord clientDataRec, IShape iShape) {
        // do nothing
    }

    /**
     * Textbox에 대한 처리를 담당한다.
     * 
     * @param clientTextboxRec 처리할 MsofbtClientTextbox 레코드
     * @param iShape shape 객체
     */
    public final void convertTextbox(MRecord clientTextboxRec, IShape iShape) {
        // do nothing
    }

    /**
     * Builds a new PositionFormat from the extended option record and replaces any format already
     * on the shape; a null record leaves the shape untouched. Each matching property makes
     * WordOptManager read its value from the whole record. Properties with other ids are skipped,
     * so an array with none of them still installs an empty format.
     */
    public final void convertExOpt(MsofbtExOPT fboptRec, IShape iShape) {
        if (fboptRec != null) {
            PositionFormat posFormat = new PositionFormat();
            Fopte[] fopteAray = fboptRec.getAttrArray();
            for (int i = 0; i < fopteAray.length; i++) {
                switch (fopteAray[i].PID) {
                    case 911:
                        posFormat.setPositionHorizontal(WordOptManager.getPositionHorz(fboptRec));
                        break;
    
                    case 912:
                        posFormat.setPositionHorizontalRelative(WordOptManager.getPositionHorzRelative(fboptRec));
                        break;
    
                    case 913:
                        posFormat.setPositionVertical(WordOptManager.getPositionVert(fboptRec));
                        break;
    
                    case 914:
                        posFormat.setPositionVerticalRelative(WordOptManager.getPositionVertRelative(fboptRec));
                        break;

                    case 959:
                        // A result of -1 leaves the flag unset; 0 maps to false and any other
                        // value to true.
                        int overlap = WordOptManager.isAllowOverlap(fboptRec);
                        if (overlap != -1) {
                            posFormat.setAllowoverlap((overlap == 0) ? false : true);
                        }
                        int incell = WordOptManager.isAllowInCell(fboptRec);
                        if (incell != -1) {
                            posFormat.setAllowincell((incell == 0) ? false : true);
                        }
                        break;
                }
            }
            iShape.setPositionFormat(posFormat);
        }
    }

    /**
     * Position-absolute is always set. The anchor lock and wrap settings come only from an FSPA,
     * and the below-text flag comes from the shape.
     */
    private static ExtraFormat readExtraFormat(FSPA fspa, IShape iShape) {
        
        // 기본적으로 drawing 객체는 position-absolute로 처리한다.
        ExtraFormat extraFormat = new ExtraFormat();
        extraFormat.setPositionAbsolute( true );
        
        if (fspa != null) {
            extraFormat.setAnchorlock(fspa.isAnchorLock());
            extraFormat.setWrapType(fspa.get_wr());
            extraFormat.setWrapSide(fspa.get_wrk());
        }

        extraFormat.setBelowText( iShape.isBehindDocument() );

        return extraFormat;
    }

    // Shape_OBJECT_RULE : shape의 그룹영역과 chlidBouds를 비율 기반으로 변환
    public final void convertChildBounds(IShape groupShape, IClientBounds groupClient) {
        
        // Both bounds must be RectangularBounds, or the casts throw ClassCastException. The
        // group's own bounds must already be set, since they are read here and then replaced by
        // the ChildBounds.
        Rectangle layoutbounds = ((RectangularBounds)groupClient).toRectangle();
        Rectangle shapebounds = ((RectangularBounds)groupShape.getBounds()).toRectangle();
        
        ChildBounds childBounds = new ChildBounds(DrawingUtil.createRatioBounds(layoutbounds, shapebounds));
        
        groupShape.setBounds(childBounds);

    }

    /**
     * drawing object를 default type으로 처리하기 위해, 꼭 필요한 최소한의 정보만을 처리한다.<br>
     * 따라서, drawing object의 layout을 유지하는데 필요한 정보만을 처리한다.<br>
     */
    public static void convertAnchorTemp(IShape iShape, FSPA fspa) {

        // Does the FSPA branch of createBounds and the axis reset of convertAnchor in one call.
        // fspa must not be null. The extra format is stored through put with the EXTRA_FORMAT key
        // rather than setExtraFormat.
        RectangularBounds bounds = new RectangularBounds();
        
        iShape.setFHdr(fspa.isHdr()); // header 여부
        
        bounds.setX( fspa.get_xaLeft() );
        bounds.setY( fspa.get_yaTop() );
        bounds.setWidth( fspa.get_width() );
        bounds.setHeight( fspa.get_height() );

        if (iShape.getPositionFormat() == null) // fopte에서 position 정보가 없는 경우,  
        {
            PositionFormat posFormat = new PositionFormat();
            posFormat.setPositionHorizontal(0);
            posFormat.setPositionHorizontalRelative( fspa.get_bx() );
            posFormat.setPositionVertical(0);
            posFormat.setPositionVerticalRelative(fspa.get_by());

            iShape.setPositionFormat( posFormat );
        }

        // extra format
        ExtraFormat extraformat = new ExtraFormat();
        extraformat.setPositionAbsolute( true );
        extraformat.setAnchorlock( fspa.isAnchorLock());       
        extraformat.setWrapType( fspa.get_wr() );
        extraformat.setWrapSide( fspa.get_wrk() );
        extraformat.setBelowText( iShape.isBehindDocument());
        
        iShape.put(IShape.EXTRA_FORMAT, extraformat);

        
        // The format is non-null here: it was either already on the shape or set just above.
        PositionFormat posFormat = iShape.getPositionFormat();

        if (posFormat.getPostionHorizontal() == 1
                && !posFormat.isDefined_IntProperty(PositionFormat.POSITION_HORIZONTAL_RELATIVE)) { // relative가 정의 되어 있으면 BOUNDS값에 의하여 적용된다
            
            // POSITION_HORIZONTAL가 1이면, posX값은 0으로 리셋해준다.
            posFormat.remove(PositionFormat.POSITION_HORIZONTAL);
            bounds.setX( 0 );
        } else if (posFormat.getPositionVertical() == 1
                && !posFormat.isDefined_IntProperty(PositionFormat.POSITION_VERTICAL_RELATIVE)) { // relative가 정의 되어 있으면 BOUNDS값에 의하여 적용된다

            // POSITION_VERTICAL가 1이면, posY값은 0으로 리셋해준다.
            posFormat.remove(PositionFormat.POSITION_VERTICAL);
            bounds.setY( 0 );
        }

        iShape.setBounds( bounds );
    }
    
    /**
     * After the base conversion, a default color is written to the fill (except for shape type 75)
     * and to the line whenever none is defined. A constant format is swapped for a new
     * non-constant one first, so the constant instance itself is never changed.
     */
    public final void convertOpt(MsofbtOPT drawingRecord, IShape iShape) {
        super.convertOpt(drawingRecord, iShape);        

        // 색이 정의되지 않은 경우 기본 색을 지정한다.
        if( iShape.getShapeType() != 75 ) {
            
            FillFormat fill = iShape.getFillFormat();
            if( ! fill.isDefined_ObjectProperty(FillFormat.COLOR) ) {
                if( fill == null || fill.isConstant() ) {
                    fill = new FillFormat( false );
                } 
                fill.setColor( (MSOColor)fill.getObjectDefaultValue(FillFormat.COLOR) ); 
                
                iShape.setFillFormat( fill );
            }
        }
        
        LineFormat line = iShape.getLineFormat();
        if( ! line.isDefined_ObjectProperty(LineFormat.COLOR) ) {
            if( line == null || line.isConstant() ) {
                line = new LineFormat(false);
            } 
            line.setColor( (MSOColor)line.getObjectDefaultValue(LineFormat.COLOR) );
            iShape.setLineFormat( line );
        }
}    

	/**
	 * Looks up the record with id 61450 as an MsofbtSp. Only when it reports a shape is a new
	 * AutoShape created and marked as a VML object; otherwise null is returned.
	 */
	public final IShape createShapeInstance(MContainer containerRec) {
        AutoShape iShape = null;

	    MsofbtSp shapeRecord = (MsofbtSp) containerRec.searchRecord(61450);
	    if(shapeRecord.isShape() ) {

	        iShape = new AutoShape();
            ExtraFormat.setVMLObject(iShape);
	    }
	    
	    return iShape;
	}
	
    /**
     * Diagram groups are still returned; they only raise the common-diagram flag in the document's
     * unsupported-data registry.
     */
    public final GroupShape createGroupShapeInstance(MContainer containerRec) {
        GroupShape groupShape = super.createGroupShapeInstance(containerRec);
        if( groupShape.isDiagram() ) {
            _shapeDoc.__worddoc.getUCS().setUnsupported( UnSupportedData.COMMON_DIAGRAM);
        }
        return groupShape;
	}
}
