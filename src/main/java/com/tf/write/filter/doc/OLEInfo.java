package com.tf.write.filter.doc;

/**
 * An embedded object (OLE object or ActiveX control) of a Word binary document, known by the id
 * of its storage in the object pool.
 */
public final class OLEInfo {
    /**
     * Final and set once, so an OLEInfo always names the same storage.
     */
    private final String objectID;

    public OLEInfo(String objectID) {
        this.objectID = objectID;
    }

    /** The object id, as written to o:OLEObject/@ObjectID (for example "_1234567890"). */
    public String getObjectID() {
        return objectID;
    }
}
