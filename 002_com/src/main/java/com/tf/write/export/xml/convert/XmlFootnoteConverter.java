/*
 * Builds a W_footnote for a footnote story element, attaches it to a run of the current paragraph,
 * and pushes it as the builder's story capture so the footnote's content converted next goes into
 * it. endConversion pops that capture. Both steps are skipped when the element is the builder's
 * current range root.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Story;

/**
 * Converter for footnote story
 *
 */
public final class XmlFootnoteConverter extends XmlDefaultConverter
{
	public XmlFootnoteConverter(XmlModelBuilder builder)
	{
		super(builder);
	}
	
	@Override
	public final void startConversion(Story.Element element) {
        XmlModelBuilder builder = this.builder;
		if (!builder.isCurrentRangeRootElement(element)) {
			W_footnote footnote = new W_footnote();

			// Type and suppressRef are copied only when the story is an FtnEdnStory; otherwise the
			// footnote keeps its defaults.
			if (element.getStory() instanceof FtnEdnStory) {
				FtnEdnStory fnStory = (FtnEdnStory)element.getStory();
				if(fnStory.suppressRef) {
					footnote.set_suppressRef(true);
				}
				footnote.set_type(fnStory.type);
			}
			
			// currentRun이 없으면 paragraph의 마지막 run을 찾는다.
			W_r run = builder.currentRun;
			// The run is chosen in this order: the open currentRun, then the paragraph's last run
			// if it is a W_r, then a W_r found inside an annotation.
			if(run==null && builder.currentPara.getLastRun() instanceof W_r){
				run = (W_r) builder.currentPara.getLastRun();
			}
			if(run==null){
				Object lastRun = builder.currentPara.getLastRun();
				AML_annotation aml_annot = lastRun instanceof AML_annotation ? (AML_annotation) lastRun : null;
                // If the paragraph has no runs yet, the annotation returned by
                // getInsDelCurrentAnnotation is searched instead.
                if(lastRun==null){
                    aml_annot = builder.getInsDelCurrentAnnotation();
                }
				if(aml_annot==null){
					// no annotation to look into
				}else if(((HRunContent) aml_annot.content).getLastRun() instanceof W_r){
					run = (W_r)((HRunContent) aml_annot.content).getLastRun();
				}else if( ((HRunContent) aml_annot.content).getLastRun() instanceof AML_annotation){
					aml_annot = (AML_annotation)((HRunContent) aml_annot.content).getLastRun();
					if( ((HRunContent) aml_annot.content).getLastRun() instanceof W_r){
						run = (W_r)((HRunContent) aml_annot.content).getLastRun();
					}
				}else{
					if(Debug.DEBUG) System.out.println("XmlFootnote Conversion error");
				}
			}
			// run is still null if no W_r was found; the footnote is then not attached.
			if(run!=null){
				run.set_footnote(footnote);
			}
			// The footnote is pushed even when no run took it, so the pop in endConversion still
			// has a matching push.
			builder.pushStoryCapture(footnote);
		}
	}
	
	@Override
	public final void endConversion(Story.Element element) throws ModelConversionException {
        XmlModelBuilder builder = this.builder;
		// Uses the same range-root check as startConversion, so a pop happens only where a push
		// could have happened.
		if (!builder.isCurrentRangeRootElement(element)) {
			builder.popStoryCapture();
		}
	}
}
