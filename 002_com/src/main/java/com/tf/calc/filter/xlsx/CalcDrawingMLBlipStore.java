package com.tf.calc.filter.xlsx;

import com.tf.calc.filter.xlsx.write.DrawingExporter;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.drawing.IBlipStore;

import java.util.HashMap;
import java.util.Map;

/**
 * A Calc's DrawingMLBlipStore implementation. Pictures are written to the package through the drawing exporter
 * the first time their relation ID is requested.
 *
 */
public final class CalcDrawingMLBlipStore extends CVDrawingMLBlipStore {
	
	// Variables ===============================================================
	private DrawingExporter exporter = null;
	
	/** to get image data for writing from the book */
	private IBlipStore blipStore;
	
	/** map from image index to relation ID */
	private Map<Integer, Integer> imgIndex2relationId;
	
	// Constructors ============================================================
	public CalcDrawingMLBlipStore(DrawingExporter exporter, CVBook book) {
		// Each picture is written through this exporter at most once per image index; the exporter
		// supplies the numeric relation ID.
		this.exporter = exporter;
		this.blipStore = book.m_ImageDataMgr;	

		// Caches relation IDs so repeated requests for the same image reuse one package part
		// instead of writing it again.
		this.imgIndex2relationId = new HashMap<Integer, Integer>();
	}
	
	// Methods ============================================================
	@Override
	public final String getRelationIdFromImageIndex(int imageIndex) {
		// Only the first request for an index writes the picture; later calls return the cached
		// ID.
		if(!this.imgIndex2relationId.containsKey(imageIndex)) {
			int relationId = exporter.writePictureFrameElement(this.blipStore.getImage(imageIndex));
			
			this.imgIndex2relationId.put(imageIndex, relationId);
		}

		// The numeric ID is turned into the relationship form, e.g. 7 becomes "rId7".
		return "rId" + this.imgIndex2relationId.get(imageIndex);
	}
}
