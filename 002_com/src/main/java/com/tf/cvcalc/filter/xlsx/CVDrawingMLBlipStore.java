/*
 * Adapts the spreadsheet book's image manager to DrawingML blip lookups. Relation ids and fill
 * pattern indices become pictures that are added to the book, and the index that addImage returns
 * is handed back.
 */
package com.tf.cvcalc.filter.xlsx;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.spreadsheet.doc.ABook;
import com.tf.xcom.filleffect.PatternFillEffect;

public class CVDrawingMLBlipStore implements IDrawingMLBlipManager {

    /** importer */
    private XMLPartImporter importer = null;
    /** Book that stores the images */
    private ABook book;
    
    /**
     * Default constructor 
     */
    public CVDrawingMLBlipStore() {
    }

    
    /**
     * @param importer
     *            XMLPartImporter
     * @param book
     *            ABook
     */
    public CVDrawingMLBlipStore(XMLPartImporter importer, ABook book) {
        // The lookups below dereference importer and book, so only instances built with this
        // constructor can resolve images.
        this.importer = importer;
        this.book = book;
    }

    @Override
    public final int getImageIndexFromRelationId(String relationId) {
        TFPicture pict = importer.getPictureBoard(relationId);
        // A relation id with no picture maps to 0, and nothing is added.
        return pict != null? book.m_ImageDataMgr.addImage(pict): 0;
    }

    @Override
    public final int getImageIndexFromPatternIndex(int patternIndex) {
        // Only the pattern index is given; both colours are passed as null.
        PatternFillEffect pattern = new PatternFillEffect(patternIndex, null, null);
        TFPicture pict = pattern.getPicture();
        return this.book.m_ImageDataMgr.addImage(pict);
    }

    @Override
    public String getRelationIdFromImageIndex(int nBlipID) {
        return null; //TODO : implement.
    }


    @Override
    public final int getPatternIndexFromImageIndex(int nBlipID) {
        return 0;//TODO : implement.
    }

}
