/*
 * Writes the presentation-level parts of a partial save: layout relationships through the master
 * writer, then slides through PartialSlidePartWriter, which adds its slide relationships to this
 * writer. When the change manager reports a change for flag 1, the presentation part is
 * regenerated and its property, view, theme and table style relationships are added before
 * writeRelationship, so they are written together with the slide relationships gathered earlier;
 * otherwise the existing presentation part is copied.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.xml.PptXWriter;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.IOException;
import java.net.URISyntaxException;

public final class PartialPptPartWriter extends PptPartWriter {

	public PartialPptPartWriter (PptXWriter.ProgressNotifier progressNotifier, ShowPackageWriter packageWriter, ShowDoc showDoc) {
		super(progressNotifier, packageWriter, showDoc);
	}
	
	public final void writePptPart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException, URISyntaxException {
		SlideMasterPartWriter masterPartWriter = new SlideMasterPartWriter(packageWriter, this, showDoc);
		masterPartWriter.writeLayoutPartRelations();
		
		// Must run before the presentation branch, since it registers slide relationships on this
		// writer through addPartRelationship.
		SlidePartWriter slidePartWriter = new PartialSlidePartWriter(this.packageWriter, this, this.showDoc);
		slidePartWriter.writeSlidePart();
		
		if (this.showDoc.getChangeMgr().isChanged(1)) {
			// 1. presentation.xml
			PptPartPropertyWriter propertyWriter = new PptPartPropertyWriter(showDoc);
			byte[] byteArray = propertyWriter.createPresentationProperty(true);
			this.packageWriter.writePart(URISet.PPT_Property_Presentation, byteArray, this.packageWriter.getDocContentType());
			
			// 2. presProps & view & theme & tableStyles xml - relationships
			this.addPartRelationship(URISet.PPT_Property_Pres, PptxConstants.TYPE_PRESPROPS.toString());
			this.addPartRelationship(URISet.PPT_Property_view, PptxConstants.TYPE_VIEWPROPS.toString());
			this.addPartRelationship(URISet.getPartURI("ppt/theme", "theme1"), PptxConstants.TYPE_THEME.toString());
			this.addPartRelationship(URISet.PPT_Property_tableStyles, PptxConstants.TYPE_TABLESTYLE.toString());
			this.writeRelationship();
		} else {
			// unchanged: copy the existing presentation part
			this.packageWriter.copyPresentation();
		}
	}
}
