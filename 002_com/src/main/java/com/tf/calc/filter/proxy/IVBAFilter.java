package com.tf.calc.filter.proxy;

/**
 * This interface defines a number of methods to read and save the <code>vbaProject.bin</code>.
 */
public interface IVBAFilter {

    /**
     * Opens the VBA storage.
     *
     * @return The type of file.
     */
    public int openVBAStorage();
    /**
     * Opens the VBA storage.
     *
     * @return The type of file.
     */
    public int openVBAStorage2();

    /**
     * Opens the VBA storage held in the bytes of a compound file.
     *
     * @return The type of file.
     */
    public int openVBAStorage(byte[] bytes);

    /**
     * Opens the VBA storage of the file at the path.
     *
     * @return The type of file.
     */
    public int openVBAStorage(String filePath);
    
    /**
     * This method returns the whole bytes of the VBA storage.
     *
     * @return The whole bytes of the VBA storage.
     */
    public byte[] saveVBAStorage();

}
