/*
 * Lists the file operations XFile forwards to its peer: path queries, permission and existence
 * checks, deletion, length, streams and URL conversion. XFile calls isFile only before opening an
 * output stream.
 */
package com.tf.io.custom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public interface FileObject {
    
    String getPath();
    String getAbsolutePath();
    String getCanonicalPath() throws IOException;
    String getParent();
    String getName();
    
    boolean canRead();
    boolean canWrite();
    boolean delete();
    boolean exists();
    boolean isFile();
    long length();
    
    InputStream getInputStream() throws IOException;
    OutputStream getOutputStream() throws IOException;
    
    URL toURL() throws MalformedURLException;
}
