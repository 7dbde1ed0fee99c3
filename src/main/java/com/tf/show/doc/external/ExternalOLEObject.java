package com.tf.show.doc.external;

import com.tf.drawing.filter.MContainer;
import com.tf.show.doc.binaryrecord.ExOleObjStg;

/**
 * An embedded OLE object: its record container (ExOleEmbed) and its storage record.
 */
public class ExternalOLEObject extends ExternalObject {

    private final MContainer exEmbed;
    private final ExOleObjStg storage;

    public ExternalOLEObject(MContainer exEmbed, ExOleObjStg storage) {
        this.exEmbed = exEmbed;
        this.storage = storage;
    }

    public MContainer getExEmbed() {
        return exEmbed;
    }

    /**
     * This returns the storage record, not the ExOleEmbed container.
     */
    public ExOleObjStg getData() {
        return storage;
    }
}
