package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.model.Story;

/**
 * The converter of the elements that have nothing of their own in the XML model (the body, the
 * root of a story): only their children are converted. Converters of other elements extend it and
 * add what they make of the element.
 */
public class XmlDefaultConverter extends XmlElementConverter {

    public XmlDefaultConverter(XmlModelBuilder builder) {
        super(builder);
    }

    /**
     * Both hooks do nothing, so convert() comes down to converting the children that lie in the
     * exported range.
     */
    protected void startConversion(Story.Element element) throws ModelConversionException {
    }

    protected void endConversion(Story.Element element) throws ModelConversionException {
    }
}
