package com.tf.drawing;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.TFPicture;

/**
 * Store of the pictures (blips) of a document, addressed by image index.
 */
public interface IBlipStore {

    /**
     * Adds a picture and returns the index it is stored under.
     */
    public int addImage(TFPicture picture);

    /**
     * Stores picture data under the given index.
     *
     * @param index image index
     * @param type blip type of the data
     * @param data the picture bytes
     * @param referenceCount how many shapes refer to the picture
     */
    public void addImage(int index, int type, RoBinary data, int referenceCount);

    /**
     * @return the picture stored under the index, or null
     */
    public TFPicture getImage(int index);

    /**
     * @return how many shapes refer to the picture stored under the index
     */
    public int getReferenceCount(int index);

    /**
     * @return how many pictures are stored
     */
    public int size();
}
