package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.model.Story;

/**
 * Converts one kind of element of the document model into the XML model: the element is opened
 * with {@link #startConversion}, its children are converted with the converters the builder
 * gives for them, and it is closed with {@link #endConversion}.
 */
public abstract class XmlElementConverter {

    protected final XmlModelBuilder builder;

    public XmlElementConverter(XmlModelBuilder builder) {
        this.builder = builder;
    }

    /** Converts <code>element</code> and its children. */
    public final void convert(Story.Element element) throws ModelConversionException {
        // The order is fixed and convert is final: subclasses open the element at start and close
        // it at end, with all the children converted in between.
        startConversion(element);
        convertChildren(element);
        endConversion(element);
    }

    protected abstract void startConversion(Story.Element element) throws ModelConversionException;

    protected abstract void endConversion(Story.Element element) throws ModelConversionException;

    /** Converts the children of <code>element</code> that are in the range being exported. */
    protected void convertChildren(Story.Element element) throws ModelConversionException {
        int count = element.getElementCount();
        for (int i = 0; i < count; i++) {
            Story.Element child = element.getElement(i);
            // A child out of range is skipped together with all its descendants, because recursion
            // goes only into children that are in range.
            if (builder.inRange(child)) {
                builder.getConverter(child).convert(child);
            }
        }
    }
}
