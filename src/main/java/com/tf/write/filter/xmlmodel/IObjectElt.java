package com.tf.write.filter.xmlmodel;

/**
 * An embedded object of the XML model (o:OLEObject) that a shape shows.
 */
public interface IObjectElt extends IXMLExporter {

    /** The id of the shape that shows the object. */
    String get_shapeid();

    /**
     * The id of the shape that shows this object; get_shapeid returns the same id.
     */
    void set_shapeid(String shapeId);
}
