/*
 * Attaches a new VML text box to the drawing shape that precedes a text box element and routes the
 * element's story content into it. startConversion finds the run holding that drawing, either the
 * builder's current run or one recovered from annotation runs of the current paragraph, and pushes
 * the text box as a story capture. endConversion pops that capture. Both methods skip the current
 * range root element, so pushes and pops stay paired.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.V_group2;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.vml.V_textbox;
import com.tf.write.filter.xmlmodel.w.IRunContent;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_t;
import com.tf.write.model.Story;

public final class XmlTextboxConverter extends XmlElementConverter{

	public XmlTextboxConverter(XmlModelBuilder builder) {
		super(builder);
	}	

	@Override
	protected final void startConversion(Story.Element elem) throws ModelConversionException {
		// When there is no current run, the run is recovered from the paragraph's annotation runs.
		W_r currentRun = builder.currentRun;
		if(currentRun == null){
			currentRun = processAnnotationRun(currentRun);
		}
		if(builder.isCurrentRangeRootElement(elem)){
		} // the current range root element gets no text box
		  // and no story capture for the run
		else{
			IRunContent content = currentRun.getContent();
			// For a group shape, the text box goes to its innermost last shape.
			if(content instanceof W_pict){ // In Case of Text Box with Picture
				W_pict drawing = (W_pict)content;
				IPictContent shape = drawing.__content;
				V_textbox textBox = new V_textbox();
				//append to the figure
				if(shape instanceof V_shape2)
					((V_shape2)shape)._textbox = textBox;					
				else if(shape instanceof V_group2) {
					getLastShape((V_group2)shape)._textbox=textBox;
				}
				builder.pushStoryCapture(textBox);
			}else if(content instanceof W_t){ // In Case of Text Box with Texts 
				// When the run holds text, the drawing is taken from the last run of the current
				// insert/delete annotation's content instead.
				W_r delCurrentRun1 = (W_r)((HRunContent)builder.getInsDelCurrentAnnotation().content).getLastRun();
				W_r delCurrentRun2 = processAnnotationRun(delCurrentRun1);
				W_pict drawing = (W_pict)delCurrentRun2.getContent();
				IPictContent shape = drawing.__content;
				V_textbox textBox = new V_textbox();
				//append to the figure
				if(shape instanceof V_shape2) {
					((V_shape2)shape)._textbox = textBox;  
			      } else if(shape instanceof V_group2){ 
			    	  getLastShape((V_group2)shape)._textbox=textBox;
			      }
				builder.pushStoryCapture(textBox);
			}else{
				throw new ModelConversionException("Invalid text box model structure"); 
			}
		}
		
	}
	
	@Override
	protected final void endConversion(Story.Element elem) throws ModelConversionException {
		if(builder.isCurrentRangeRootElement(elem)){
		}
		else{
			builder.popStoryCapture();
		}
	}
	
	/**
	 * Takes the group's last child and descends through nested groups until it reaches a shape.
	 */
	private V_shape2 getLastShape(V_group2 group){		
		IVmlModel vimlModle= group.getChild(group.__pictary.__vector.size()-1);
		if(vimlModle instanceof V_shape2)
			return (V_shape2)vimlModle;
		else
			return getLastShape((V_group2)vimlModle);
	}
	
	/**
	 * Returns null when there is no current paragraph, or when the annotation's last run is
	 * neither a plain run nor an annotation ending in a run.
	 */
	private W_r processAnnotationRun(W_r tempCurrentRun){
		if(builder.currentPara != null){
			AML_annotation lastRun = (AML_annotation)builder.currentPara.getLastRun();
			// The paragraph's last run is cast to an annotation; if there is none, the builder's
			// current insert/delete annotation is used.
			if(lastRun==null){
				lastRun = builder.getInsDelCurrentAnnotation();
			}
			if(lastRun!=null) {
				/*
				 * The last Annotation Element has the null content, then check for the Previous Annotation Element.
				 * If it is not null then take the last run of the Copy Content as the next Drawing can reference 
				 * from that Run	
				 */
				if(lastRun.content==null) {
					// Scans the runs backwards. An annotation with content stops the scan, and a
					// plain run with content is returned directly.
					for(int iRunCount = builder.currentPara.countOfRun()-1;iRunCount>=0 ;iRunCount--){
						if(builder.currentPara.getRunElt(iRunCount) instanceof AML_annotation){
							lastRun = (AML_annotation)builder.currentPara.getRunElt(iRunCount);
							if(lastRun.content!=null)
								break;
						}else if(builder.currentPara.getRunElt(iRunCount)instanceof W_r){
							W_r tempRun = (W_r)builder.currentPara.getRunElt(iRunCount);
							if(tempRun.getContent()!=null)
								return (W_r)builder.currentPara.getRunElt(iRunCount);
						}
					}					
				}
				// A nested annotation is followed only one level down.
				if(((HRunContent)lastRun.content).getLastRun() instanceof W_r){
					tempCurrentRun = (W_r)((HRunContent)lastRun.content).getLastRun();
				}else if(((HRunContent)lastRun.content).getLastRun() instanceof AML_annotation){
					AML_annotation aml= (AML_annotation)((HRunContent)lastRun.content).getLastRun();
					if(((HRunContent)aml.content).getLastRun() instanceof W_r){
						tempCurrentRun = (W_r)((HRunContent)aml.content).getLastRun();
					}
				}else{
					if(Debug.DEBUG)System.out.println("XmlTextbox Conversion error");
					tempCurrentRun = null;
				}
			}
		}else{
			tempCurrentRun = null;
		}
		return tempCurrentRun;
	}
}
