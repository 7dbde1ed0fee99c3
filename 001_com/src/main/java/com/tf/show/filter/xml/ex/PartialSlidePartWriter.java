/*
 * Writes slides for a partial save, regenerating only slides that contain a chart or were loaded
 * and modified, and copying the rest from the source package. Copied slides still get a
 * presentation relationship and an override content type, and their notes use the index shared
 * with the notes writer.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.IOException;
import java.net.URI;

public final class PartialSlidePartWriter extends SlidePartWriter {

	public PartialSlidePartWriter(ShowPackageWriter packageWriter, PptPartWriter pptPartWriter, ShowDoc showDoc) {
		super(packageWriter, pptPartWriter, showDoc);
	}
	
	public final void writeSlidePart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {
		final int totalCount = showDoc.getSlideCount() + showDoc.getLayoutCount() + showDoc.getMasterCount();
		
		for (int slideID = 0; slideID < showDoc.getSlideCount(); slideID++) {
			Slide slide = showDoc.getSlide(slideID);
			boolean isChartRelation = false;
			
			if (!slide.empty) {
				IShapeList list = slide.getShapeList();
				int f = list.size();
				for (int i = 0; i < f; i++) {
					IShape sh = list.get(i);
					if (sh instanceof CVHostControlShape) {
						if (((CVHostControlShape) sh).isChartShape()) {
							isChartRelation = true;
							break;
						}
					}
				}
			} else {
				// An unloaded slide has no shape list to inspect, so the package is asked whether
				// the slide's 1-based part has a chart relationship.
				isChartRelation = packageWriter.isChartRelation(slideID + 1);
			}
			
			if (isChartRelation || (!slide.empty && slide.modified)) {
				// A chart slide can still be unloaded here, so it is loaded before writeSlide
				// reads its content.
				if (slide.empty) {
					slide.load();
				}
				writeSlide(slide, slideID, true);
			} else {
				// if(empty or not modified) copy slide.xml,notes.xml,.rel
				int slideno = super.getSlideNotesPartWriter().index;
				
				// notesSlideX.xml
				if(packageWriter.copySlide(slide.sourceIndex, slideID, slideno)){
					URI notesslideURI = URISet.getPartURI("ppt/notesSlides", "notesSlide" + slideno);
					packageWriter.addOverrideContentType(notesslideURI, PptxConstants.CONTENT_NOTESSLIDE);
					super.getSlideNotesPartWriter().index++;
				}
				
				// slideX.xml
				URI slideURI = URISet.getPartURI("ppt/slides", "slide" + (slideID + 1));
				pptPartWriter.addPartRelationship(slideURI, PptxConstants.TYPE_SLIDE.toString());
				packageWriter.addOverrideContentType(slideURI, PptxConstants.CONTENT_SLIDE);
			}
			
			// progress update
			pptPartWriter.fireFilterEvent(showDoc.getMasterCount() + showDoc.getLayoutCount() + slideID + 1, totalCount);
		}
	}
}
