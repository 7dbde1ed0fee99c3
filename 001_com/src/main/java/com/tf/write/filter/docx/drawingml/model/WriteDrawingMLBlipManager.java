/*
 * Maps between DrawingML blip relationship ids and image indexes, and turns fill patterns into
 * stored images. Relationship ids become indexes through the WordprocessingMLHandler, and indexes
 * become ids through the ImageRelationshipCreator. Pattern images are added straight to the main
 * handler's blip store.
 */
package com.tf.write.filter.docx.drawingml.model;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.write.filter.docx.im.WordprocessingMLHandler;
import com.tf.xcom.filleffect.PatternFillEffect;

public final class WriteDrawingMLBlipManager implements IDrawingMLBlipManager{
    
    private WordprocessingMLHandler callBack = null;
    private ImageRelationshipCreator imageRelationshipCreator = null;

    /***************************************************
     * constructor
     **************************************************/
    public WriteDrawingMLBlipManager(WordprocessingMLHandler callBack 
            , ImageRelationshipCreator imageRelationshipCreator ) {
        this.callBack = callBack;
        this.imageRelationshipCreator = imageRelationshipCreator;
    }

    /**
     * return imageIndex by relationId
     */
    public final int getImageIndexFromRelationId(String relationId) {
        // Stays 0 when there is no handler, or when addBlip throws anything, so callers get index
        // 0 instead of an exception.
        int imageIndex = 0;
        if( this.callBack != null ) {
            try {
                imageIndex = callBack.addBlip(relationId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        
        return imageIndex;
    }
    
    /**
     * return relationId by imageIndex
     */
    @Override
    public final String getRelationIdFromImageIndex(int imageIndex) {
        // With no creator, no relationship can be made, so the caller gets null instead of an id.
        if(this.imageRelationshipCreator == null ) {
            return null;
        }
        
        return this.imageRelationshipCreator.makeImageRelationship(imageIndex);
    }

    /**
     * pattern index to image index
     */
    public final int getImageIndexFromPatternIndex(int patternIndex) {
        // The picture is built from the pattern index alone, with the other two arguments null.
        // The index the blip store returns for it is the result.
        PatternFillEffect pfe = new PatternFillEffect(patternIndex , null, null);
        TFPicture image = pfe.getPicture();

        return this.callBack.getMainHandler().getDrawingGroupContainer().getBlipStore().addImage(image);
    }

    /**
     * image index to pattern index
     */
    public final int getPatternIndexFromImageIndex(int imageIndex) {
        return 0;
    }
    
}
