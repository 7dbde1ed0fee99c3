/*
 * Creates a WX_sect for each section element and registers it with builder.addSection before
 * looking at properties, so a section exists even when it has no properties. When properties
 * exist, they are converted into a W_sectPr stored on builder.currentSect, and header and footer
 * properties are converted at once.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.wx.WX_sect;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.SectionProperties;

/**
 * section 속성에 대한 convert를 처리한다.
 */
public final class XmlSectionConverter extends XmlDefaultConverter
{
	public XmlSectionConverter(XmlModelBuilder builder)
	{
		super(builder);
	}
	
	@Override
	public final void startConversion(Story.Element element) {
		// sectPr을 현재 section element에 지정한다.
		WX_sect sect = new WX_sect();
		int id = element.getAttributes();
		PropertiesPool pool = element.getDocument().getPropertiesPool();
		SectionProperties props = pool.getSectionProperties(id);
		
		// section은 속성과 관계없이 추가한다.
		builder.addSection(sect);
        
		if (props != null) {
			W_sectPr sectPr = XmlPropertyConverter.convertSectionProperties(builder, pool, props);
			// Writes to builder.currentSect, not to sect. XmlHdrFtrConverter later adds headers
			// and footers to this _sectPr.
			builder.currentSect._sectPr = sectPr;
			
			// header와 footer를 section을 시작할 때 convert한다.
			XmlPropertyConverter.convertHdrFtrProperties(builder, props);
		}
	}
}
