package com.tf.show.common;

import com.seltatec.io.RoBinary;

public class StorageHandlerFactory {

    private static boolean onlyMemory;
    private static RoBinary useStorage;
    private static RoBinary useStorageWithPictureBinary;

    public static boolean isOnlyMemory() {
        return onlyMemory;
    }

    public static void setUseStorage(RoBinary roBinary) {
        StorageHandlerFactory.useStorage = roBinary;
    }

    public static void setUseStorageWithPictureBinary(RoBinary roBinary) {
        StorageHandlerFactory.useStorageWithPictureBinary = roBinary;
    }

    public static void setOnlyMemory(boolean flag) {
        StorageHandlerFactory.onlyMemory = flag;
    }
}
