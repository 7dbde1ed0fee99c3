package com.tf.thinkdroid.manager.file.box.util;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;

/**
 * Listener for File Upload operation.
 */
public interface FileUploadListener extends ResponseListener {

    /**
     * Called when the file is not available.
     *
     * @param fnfe {@code FileNotFoundException}
     */
    public void onFileNotFoundException(FileNotFoundException fnfe);

    /**
     * Called with {@link MalformedURLException} when the URL doesn't correspond to valid file.
     *
     * @param mue {@code MalformedURLException}
     */
    public void onMalformedURLException(MalformedURLException mue);

    /**
     * Called to represent the current status of the request.
     *
     * @param updateTotal current total file uploaded in bytes.
     */
    public void onProgress(long updateTotal);

    /**
     * Called upon successful completion of the upload request.
     *
     * @param boxFile {@link BoxFile} object containing all fields, values and info about the uploaded file.
     * @param status String containing Box response status.
     */
    public void onComplete(BoxFile boxFile, String status);
}
