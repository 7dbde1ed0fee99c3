package com.tf.common.drm;

import java.io.File;

/**
 * {@link DRMHandler} is a tool class for overlay engine, editor.<br>
 * {@link DRMHandler} finds whether a file is document rights package file or not.<br>
 * These functions depend on the document rights package agent.<br>
 */

public class DRMHandler {

    /**
     * The handler only wraps the spi. The agent and file queries delegate to it.
     */
    public DRMHandler(IDRMHandlerSpi drmHandlerSpi) {
        this.drmHandlerSpi = drmHandlerSpi;
    }

    private static String getNormalFilePath(String path) {
        try {
            int index = path.indexOf("://");
            if (index >= 0) {
                index += "://".length();
                return path.substring(index);
            } else {
                return path.substring(path.indexOf(":") + 1);
            }
        } catch (Exception e) {
            return path;
        }
    }

    /**
     * If the canonical path cannot be resolved, file.toString() is used unnormalized.
     */
    private static String getNormalFilePath(File file) {
        try {
            return getNormalFilePath(file.getCanonicalPath());
        } catch (Exception e) {
            return file.toString();
        }
    }

    /**
     * Creates a {@link DRMFile} that represents the specified file path.
     * @param filePath a file path
     * @return a {@link DRMFile} that represents the specified file path.
     */
    public final DRMFile createDRMFile(String filePath) throws DRMException {
        // A handler built with a null spi throws NullPointerException here.
        IDRMHandlerSpi drmHandlerSpi = getDRMHandlerSpi();
        getNormalFilePath(filePath);
        IDRMFileSpi drmFileSpi = drmHandlerSpi.createDRMFile();

        return new DRMFile(drmFileSpi);
    }

    /**
     * Checks if DRM-Agent is activated or not.
     * 
     * @return true if activated
     */
    public final boolean isAgentActivated() {
        return getDRMHandlerSpi().isAgentActivated();
    }

    private IDRMHandlerSpi drmHandlerSpi;

    public IDRMHandlerSpi getDRMHandlerSpi() {
        return drmHandlerSpi;
    }

    /**
     * Returns true if this file is DRMed.
     * @param filePath a file path.
     * @return true if this file is DRMed.
     */
    public final boolean isDRMFile(String filePath) {
        IDRMHandlerSpi drmHandlerSpi = getDRMHandlerSpi();
        getNormalFilePath(filePath);
        return drmHandlerSpi.isDRMFile();
    }

    /**
     * Applies DRM to a saved file. Only the file paths are normalized here.
     * @param sourceFile source file.
     * @param destinationFile destination file (saved file)
     */
    public final void applyDRMFile(File sourceFile, File destinationFile) throws DRMException {
        getDRMHandlerSpi();
        getNormalFilePath(sourceFile);
        getNormalFilePath(destinationFile);
    }

    protected static boolean failed = false;

    protected static DRMHandler instance;
}
