package com.tf.show.common;

import com.seltatec.io.RoBinary;

/**
 * Static state shared by every document in the process. A value set while reading one document
 * stays until something sets it again.
 */
public class StorageHandlerFactory {

    private static boolean onlyMemory;
    private static RoBinary useStorage;
    private static RoBinary useStorageWithPictureBinary;

    public static boolean isOnlyMemory() {
        return onlyMemory;
    }

    /**
     * The overload taking an int does not touch the storage. It sets the slide count.
     */
    public static void setUseStorage(RoBinary roBinary) {
        StorageHandlerFactory.useStorage = roBinary;
    }

    /** The number of slides the document being read has; 0 until a reader sets it. */
    private static int slideCount;

    /** Records how many slides the document being read has. */
    public static void setUseStorage(int count) {
        StorageHandlerFactory.slideCount = count;
    }

    public static int getSlideCount() {
        return slideCount;
    }

    public static RoBinary getUseStorage() {
        return useStorage;
    }

    public static RoBinary getUseStorageWithPictureBinary() {
        return useStorageWithPictureBinary;
    }

    public static void setUseStorageWithPictureBinary(RoBinary roBinary) {
        StorageHandlerFactory.useStorageWithPictureBinary = roBinary;
    }

    public static void setOnlyMemory(boolean flag) {
        StorageHandlerFactory.onlyMemory = flag;
    }
}
