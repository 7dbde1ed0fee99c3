/*
 * Imports a workbook theme part. The constructor registers a DrawingML-namespace handler backed by
 * a blip store for the book. doImport runs the base parse and then takes the theme that handler
 * built, so getTheme returns null until doImport has run.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.seltatec.io.DocumentSession;

public final class CVThemeImporter2 extends XMLPartImporter {

	IDrawingMLThemeCore theme;
	ABook book;
    
    public CVThemeImporter2(
            XMLPartImporter parent,
            CachedZipFile packageFile,
            String partName,
            ABook book,
            DocumentSession documentSession) throws PartNotFoundException {
        super(parent, packageFile, partName, documentSession);
        
        this.book = book;
        
        addCustomHandler("http://schemas.openxmlformats.org/drawingml/2006/main", new CalcDrawingMLThemeImportHandler(new CVDrawingMLBlipStore(this, book)));

        new Theme(book.getPalette());
	}
    
	/**
	 * This importer defines no tag actions of its own; parsing relies on the registered custom
	 * handler.
	 */
	protected TagAction createTagAction(String qName) {
		return null;
	}

	protected void initTagActions() {
	}
    
    public boolean doImport() {
    	boolean result = super.doImport();
    	// The handler is fetched with the same namespace key it was registered under in the
    	// constructor.
    	theme = ((CalcDrawingMLThemeImportHandler)customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main")).theme;
    	return result;
    }
    
    public IDrawingMLThemeCore getTheme() {
    	return theme;
    }
}
