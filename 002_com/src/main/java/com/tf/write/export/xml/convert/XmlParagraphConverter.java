/*
 * Builds one W_p per paragraph element, registers it with the builder and makes it currentPara for
 * the run converters that follow. The paragraph's converted properties wait in builder.current_pPr
 * and are applied only in endConversion, after the paragraph's content. endConversion also
 * attaches the annotation on top of insDelAnnotStack to the paragraph and pops it, then clears
 * both fields. A counter of finished paragraphs triggers a memory check every 500 paragraphs.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.ParagraphProperties;

/**
 * paragraph(W_p) 변환
 *
 */
public final class XmlParagraphConverter extends XmlDefaultConverter
{
	/**
	 * Counts finished paragraphs, capped at 500. For example, after 500 paragraphs have ended, the
	 * start of the 501st resets it to 0 and checks memory, and the next check comes at the 1001st.
	 */
	private int count = 0;
	public XmlParagraphConverter(XmlModelBuilder builder)
	{
		super(builder);
	}

	@Override
	public final void startConversion(Story.Element element) {
		// 500 paragraph마다 메모리를 확인한다.
		if(count==500){
			count=0;
			if(WriteMemoryManager.isMemoryNotEnough()){
				// OutOfMemoryError is an Error, so the ModelConversionException handler in
				// XmlModelExporter.write does not catch it.
				throw new OutOfMemoryError("XmlParagraphConverter");
			}
		}
        XmlModelBuilder builder = this.builder;
        
        // add
		W_p para = new W_p();
		builder.addParaElt(para);
		builder.currentPara = para;

        // set paragraph style
		int id = element.getAttributes();
		PropertiesPool pool = element.getDocument().getPropertiesPool();
		ParagraphProperties props = pool.getParagraphProperties(id);
        if (props != null) {
        	W_pPr pPr = XmlPropertyConverter.convertParagraphProperties(pool, 
        			props, builder, true);
        	// Without properties, current_pPr stays null from the previous paragraph's cleanup,
        	// and the paragraph gets a null pPr.
        	builder.current_pPr = pPr;
        }
	}
	
	@Override
	public final void endConversion(Story.Element element) {
        XmlModelBuilder builder = this.builder;
		// EOP annotation 처리
		if(! builder.insDelAnnotStack.isEmpty()){
			// Only the annotation on top of the stack is handled per paragraph end.
			IRunLevelElement lastAnnotation = (IRunLevelElement)builder.getInsDelCurrentAnnotation();
			builder.addAnnotationToParagraph(lastAnnotation);
			builder.popInsDelAmlAnnotation();
		}
		
		// paragraph mark의 formatting 처리를 위해서
		// paragraph pPr을 여기서 지정한다.
		builder.currentPara.set_pPr(builder.current_pPr);

		// clear
		builder.currentPara = null;
		// Clearing these fields keeps one paragraph's pPr from carrying over to the next.
		builder.current_pPr = null;
		
		if(count<500){
			count++;
		}
	}
}
