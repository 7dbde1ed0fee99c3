package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.w.W_endnote;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Story;

/**
 * Converter for endnote story
 *
 */
public final class XmlEndnoteConverter extends XmlDefaultConverter
{
	public XmlEndnoteConverter(XmlModelBuilder builder)
	{
		super(builder);
	}
	
	@Override
	public final void startConversion(Story.Element element) {
        XmlModelBuilder builder = this.builder;
		// The element that is itself the current range root gets no endnote wrapper; its content
		// is exported directly.
		if (!builder.isCurrentRangeRootElement(element)) {
			W_endnote endnote = new W_endnote();

			if (element.getStory() instanceof FtnEdnStory) {
				FtnEdnStory fnStory = (FtnEdnStory)element.getStory();
				if (fnStory.suppressRef) {
					endnote.set_suppressRef(true);
				}
				endnote.set_type(fnStory.type);
			}
			
			W_r run = builder.currentRun;
			// With no open run, the endnote attaches to the last run of the paragraph, going at
			// most two annotation levels deep. A plain last run is used directly.
			if(run == null) {
				Object lastRun = builder.currentPara.getLastRun();
				AML_annotation aml_annot = lastRun instanceof AML_annotation ? (AML_annotation) lastRun : null;
				if (lastRun instanceof W_r) {
					run = (W_r) lastRun;
				} else if(lastRun==null){
                    aml_annot = builder.getInsDelCurrentAnnotation();
                }
				if (aml_annot == null) {
					// run already found, or there is no annotation to look into
				} else if(((HRunContent) aml_annot.content).getLastRun() instanceof W_r) {
					run = (W_r)((HRunContent) aml_annot.content).getLastRun();
				} else if( ((HRunContent) aml_annot.content).getLastRun() instanceof AML_annotation) {
					aml_annot = (AML_annotation)((HRunContent) aml_annot.content).getLastRun();
					if( ((HRunContent) aml_annot.content).getLastRun() instanceof W_r) {
						run = (W_r)((HRunContent) aml_annot.content).getLastRun();
					}
				} else if (Debug.DEBUG) {
					System.out.println("XmlFootnote Conversion error");
				}
			}
			// run is still null if no W_r was found at those levels; the endnote is then not
			// attached.
			if (run != null) {
				run.set_endnote(endnote);
			}

			// Capture is pushed only in this branch, and endConversion pops only under the same
			// condition, so the two stay balanced.
			builder.pushStoryCapture(endnote);
		}
	}
	
	@Override
	public final void endConversion(Story.Element element) throws ModelConversionException {
        XmlModelBuilder builder = this.builder;
		if (!builder.isCurrentRangeRootElement(element)) {
			builder.popStoryCapture();
		}
	}
}
