/*
 * Builds the drawing group container for a partial export. It attaches, in order, the drawing
 * group record, a blip store container only when there are pictures, and default option and split
 * menu color records, then fixes the container's length.
 */
package com.tf.show.filter.binary.partial;

import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.ex.ShapeConverter;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.tf.show.filter.binary.ex.ShowTFConverter;
import com.seltatec.io.DocumentSession;

public final class PartialShowTFConverter extends ShowTFConverter {
    
    /**
     * 생성자.
     */
    public PartialShowTFConverter(ShapeConverter shapeConverter, DocumentSession documentSession) {
        super(shapeConverter, documentSession);
    }
    
    @Override
    public final MContainer createDrawingGroup(IDrawingGroupContainer blipGroupContainer) {
        
        // The container is created with the session held by the shape converter, so temporary data
        // follows that converter's document.
        MContainer drawingGroupContainer = (MContainer) DFUtil.createRecord(
                61440, getConverter().getDocumentSession());
        
        MsofbtDgg dggRecord = createDgg(blipGroupContainer);
        MsofbtOPT optRecord = createDefaultOPT();
        MsofbtSplitMenuColors colorRecord = createDefaultColor();
        
        drawingGroupContainer.addChild(dggRecord);
        // With a null or empty blip store no blip container is added, so the group then holds
        // three children instead of four.
        if (blipGroupContainer.getBlipStore() != null &&
                blipGroupContainer.getBlipStore().size() != 0) {
            drawingGroupContainer.addChild(createBlipContainer(blipGroupContainer));
        }
        drawingGroupContainer.addChild(optRecord);
        drawingGroupContainer.addChild(colorRecord);
        
        // The length is computed only after the last child is attached.
        DFUtil.recordLength(drawingGroupContainer);
        
        return drawingGroupContainer;
    }
    
}
