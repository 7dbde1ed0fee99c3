/*
 * Resolves a diagram's relIds attributes through the current part's relationships into the target
 * names of its data, layout, colors and drawing parts. It exposes those names through static
 * getters.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;

import org.xml.sax.Attributes;

/**
 * This class is action Diagram Drawing tag.
 */
public final class DiagramDrawingReader extends PptxTagAction {
    
    /**
     * Static, so the names are shared by every instance and keep the values of the last readRelIds
     * call that found r:dm.
     */
    private static String dataPartName = null;
    private static String drawingPartName = null;
    private static String layoutPartName = null;
    private static String colorPartName = null;

    /**
     * This class is the constructor DiagramDrawingReader.
     * @param    pptHandler    a PowerPointHandler
     */
    public DiagramDrawingReader(PresentationMLHandler pptHandler) {
        super(pptHandler, null);
    }

   public final void readRelIds(Attributes attrs) {
        // Without r:dm nothing changes, and the previous diagram's names stay in place.
        if (attrs.getValue("r:dm") != null) {
            
            CT_Relationships currentStreamRels = pHandler.getPptxHandler().getCurrentStreamRelationships();
            CT_Relationship dlet = currentStreamRels.getByID(attrs.getValue("r:dm"));
            dataPartName = dlet.target.toString();
            
            dlet = currentStreamRels.getByID(attrs.getValue("r:lo"));
            layoutPartName = dlet.target.toString();
            
            // The drawing name is derived, not looked up: every occurrence of data becomes
            // drawing, so a target ending in data1.xml yields drawing1.xml.
            drawingPartName = dataPartName.replace("data","drawing");
            dlet = currentStreamRels.getByID(attrs.getValue("r:cs"));
            colorPartName = dlet.target.toString();
        }
   }
   
   public static String getDataPartName() {
       return dataPartName;
   }
   
   public static String getDrawingPartName() {
       return drawingPartName;
   }
   
   public static String getLayoutPartName() {
       return layoutPartName;
   }
   
   public static String getColorPartName() {
       return colorPartName;
   }
}
