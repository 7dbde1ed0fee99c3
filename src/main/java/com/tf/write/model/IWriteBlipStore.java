package com.tf.write.model;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IBlipStore;

import java.util.Enumeration;

/**
 * The store of the pictures of a write document.
 */
public interface IWriteBlipStore extends IBlipStore {

    /** Stores <code>picture</code> under the id <code>imageID</code>. */
    void addImage(TFPicture picture, int imageID);

    /** The ids of the stored pictures. */
    Enumeration<Integer> getImageKeyIterator();

    /** Releases the stored pictures. */
    void dispose();
}
