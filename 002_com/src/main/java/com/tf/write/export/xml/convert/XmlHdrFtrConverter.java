/*
 * Converts a header or footer story element into a W_hdr, marked as a header when the tag is w_hdr
 * and as a footer otherwise, with its type copied from the HdrFtrStory. The W_hdr is added to the
 * current section's sectPr and pushed as the story capture, so the children converted next go into
 * it; endConversion pops it. All three methods skip elements whose span is exactly 1, which by the
 * existing comment means no header or footer content.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.xmlmodel.w.W_hdr;
import com.tf.write.filter.xmlmodel.wx.WX_sect;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;

/**
 * Converter for header/footer story 
 *
 */
public final class XmlHdrFtrConverter extends XmlElementConverter
{
	public XmlHdrFtrConverter(XmlModelBuilder builder)
	{
		super(builder);
	}
	
	@Override
	protected final void startConversion(Story.Element element) {
        XmlModelBuilder builder = this.builder;
		// For example, start offset 10 and end offset 11 give a length of 1, so nothing is
		// created, captured or converted.
		int len = element.getEndOffset() - element.getStartOffset();
		
		// len == 1은 hdr/ftr이 없는 것이다. skip한다.
		if (len != 1) {
			// currentRoot는 문서 전체의 Range가 아니다!!!
			// 예외처리
			if (!builder.isCurrentRangeRootElement(element)) { 
				if (element.getStory() instanceof HdrFtrStory) {
					HdrFtrStory h = (HdrFtrStory)element.getStory();
					W_hdr hdr = null;
					
					// header인지 footer인지 구분
					if (element.getTag() == XML.Tag.w_hdr) { 
						hdr = new W_hdr(true);
						hdr.set_type(h.type);
					} else {
						hdr = new W_hdr(false);
						hdr.set_type(h.type);
					}
				
					// Requires builder.currentSect and its _sectPr to be set already;
					// XmlSectionConverter sets up both when it converts section properties.
					WX_sect section = builder.currentSect;
					if (hdr._is_header) {
						section._sectPr.add_header(hdr);
					} else {
						section._sectPr.add_footer(hdr);
					}
					
					builder.pushStoryCapture(hdr);
				}
			}
		}
	}
	
	@Override
	protected final void endConversion(Story.Element element) throws ModelConversionException {
        XmlModelBuilder builder = this.builder;
		int len = element.getEndOffset() - element.getStartOffset();
		
		if (len != 1) {
			if (!builder.isCurrentRangeRootElement(element)) {
				builder.popStoryCapture();
			}
		}
	}
	
	@Override
	protected final void convertChildren(Story.Element element) throws ModelConversionException {
		int len = element.getEndOffset() - element.getStartOffset();
		// Children are skipped for the same length-1 case, so the empty story adds nothing to the
		// model.
		if (len != 1) {
			super.convertChildren(element);
		}
	}
}
