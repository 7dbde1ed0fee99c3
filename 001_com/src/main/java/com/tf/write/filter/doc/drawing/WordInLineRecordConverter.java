/*
 * Converts drawing records for an inline Word picture into shape properties, taking the size from
 * the picture descriptor given at construction instead of from anchor records. The shape's size
 * comes from the descriptor's goal size and scaling. Its position format comes from defaults in
 * convertAnchor or from the position properties of an ExOPT record in convertExOpt, and its
 * outline is always switched off. Data, child bounds and textbox conversion do nothing.
 */
package com.tf.write.filter.doc.drawing;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.write.filter.doc.structure.PICF;
import com.seltatec.io.DocumentSession;

public final class 
WordInLineRecordConverter extends RecordConverter
{
    /**
     * Picture descriptor that supplies the size in createBounds; it is set once in the
     * constructor.
     */
    private PICF _picf = null;
    
    
    /**
     * Constructor of WordInLineRecordConverter
     */
    public 
    WordInLineRecordConverter(PICF picf, DocumentSession docSession){
       super(docSession);
       
        _picf = picf;
    }

    /**
     * Does nothing, so records passed here leave the shape unchanged.
     */
    public final void 
    convertData(MRecord record, IShape shape)
    {
        //do nothing
    }

    
    public final void 
    convertAnchor(MsofbtAnchor anchorRecord, IShape shape)
    {
        // The anchor record is ignored because createBounds sizes from the PICF, which lets
        // InLinePictureMgr pass null.
        RectangularBounds bounds = (RectangularBounds)createBounds(anchorRecord, shape);
        
        PositionFormat posFormat = (PositionFormat)shape.get(IShape.POSITION_FORMAT);
        
        // A constant position format is replaced by a new one with both relative settings 3, and
        // it is attached to the shape only when it is not empty.
        if (posFormat.isConstant()) {
        	posFormat = new PositionFormat();
            posFormat.setPositionHorizontalRelative(3);
            posFormat.setPositionVerticalRelative(3);
            
            if (!posFormat.isEmpty()) {
                shape.put(IShape.POSITION_FORMAT, posFormat);
            }
        }
        
        // A horizontal value of 1 with no horizontal relative defined drops that value and puts
        // the shape at x 0. Otherwise the same check is made for vertical and y, so at most one
        // branch runs.
        if (posFormat.getPostionHorizontal() == 1 && !posFormat.isDefined_IntProperty(PositionFormat.POSITION_HORIZONTAL_RELATIVE)) {
            posFormat.remove(PositionFormat.POSITION_HORIZONTAL);
            bounds.setX(0);
            

        } else if (posFormat.getPositionVertical() == 1 && !posFormat.isDefined_IntProperty(PositionFormat.POSITION_VERTICAL_RELATIVE)) {
            posFormat.remove(PositionFormat.POSITION_VERTICAL);
            bounds.setY(0);
        }

        // Bounds are set after the position checks so that the cleared x or y is kept.
        shape.setBounds(bounds);

        {
            // Every inline picture gets a new unstroked line format, which replaces any line
            // format the shape had.
            LineFormat lineFormat = new LineFormat();
            lineFormat.setStroked(false);
            shape.setLineFormat(lineFormat);
        }
    }


    public final void 
    convertChildBounds(IShape shape, IClientBounds childBounds)
    {
        //do nothing
    }
    
    
    /**
     * Creates the bounds from the goal size and scaling of the picture.
     * 
     * @param anchorRcrd  not used
     * @param shape       not used
     * @return the bounds
     */
    public final IClientBounds 
    createBounds(MsofbtAnchor anchorRcrd, IShape shape)
    {
        // Both arguments are ignored, and the goal size is scaled by mx and my in thousandths.
        // Example: dxaGoal 2880 with mx 500 gives 1440 twips, while mx 1000 keeps the goal size.
        RectangularBounds bounds = new RectangularBounds();
        
        int width = (_picf.get_dxaGoal() * _picf.get_mx()) / 1000; // unit: twips 
        int height = (_picf.get_dyaGoal() * _picf.get_my()) / 1000; // unit: twips
        
        bounds.setWidth(width);
        bounds.setHeight(height);
        
        return bounds;
    }

    public final void 
    convertTextbox(MRecord sr, IShape shape)
    {
        //do nothing
    } 
    
    
    public final IShape createShapeInstance(MContainer mc){
    	// Returns a new AutoShape passed to ExtraFormat.setVMLObject only when the found shape
    	// record reports a shape; otherwise it returns null.
    	MsofbtSp sp = (MsofbtSp)mc.searchRecord(61450);
    	AutoShape shape = null;
    	if(sp.isShape()){
    		shape = new AutoShape();
    		ExtraFormat.setVMLObject(shape);
    	}
    	
    	return shape;
    }
    
    
    public final void 
    convertExOpt(MsofbtExOPT excelExOptr, IShape shape) {
        // A null record leaves the shape's position format unchanged.
        if (excelExOptr != null) {
            // Collects only the properties present in the record, then replaces the shape's whole
            // position format, even when none of the handled properties occur.
            PositionFormat posFormat = new PositionFormat();
            
            Fopte[] fopte = excelExOptr.getAttrArray();
            int len = fopte.length;
            for (int i = 0; i < len; ++i) {
                // Values are read through WordOptManager, which maps an undefined -1 to 0 for
                // positions and to 2 for relative settings.
                switch(fopte[i].PID) {
                                        
                    case 911:
                        posFormat.setPositionHorizontal(WordOptManager.getPositionHorz(excelExOptr));
                        break;
                        
                    case 912:
                        posFormat.setPositionHorizontalRelative(WordOptManager.getPositionHorzRelative(excelExOptr));
                        break;
                        
                    case 913:
                        posFormat.setPositionVertical(WordOptManager.getPositionVert(excelExOptr));
                        break;
                        
                    case 914:
                        posFormat.setPositionVerticalRelative(WordOptManager.getPositionVertRelative(excelExOptr));
                        break;
                        
                    case 959:
                        int intVal = 0;
                        
                        // The flag states come from bits 9 and 15 of the same option value; -1
                        // means undefined and leaves that setting unset.
                        if ((intVal = WordOptManager.isAllowOverlap(excelExOptr)) != -1) {
                            posFormat.setAllowoverlap(intVal != 0);
                        }
                        if ((intVal = WordOptManager.isAllowInCell(excelExOptr)) != -1) {
                            posFormat.setAllowincell(intVal != 0);
                        }
                        break;
                        
                }//end switch case
                
            }//end for
            
            shape.setPositionFormat(posFormat);
        }
    }
    
}
