/*
 * Lazily loads a WMF or EMF metafile from the binary and type held by the superclass, and
 * decompresses gzip-wrapped data first. The loaded metafile is handed to subclass factory methods.
 * getWidth, getHeight and getBufferedImage each load on first use. flush releases the metafile, so
 * the next call loads it again. A failed load leaves metafile null, and the size getters then
 * report -1. Subclasses decide how metafiles are parsed and how the final image is drawn.
 */
package com.tf.common.imageutil.reader;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.mf.EMF;
import com.tf.common.imageutil.mf.MetaFile;
import com.tf.common.imageutil.mf.WMF;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public abstract class MetaImageManager<CANVAS, IMAGE, BITMAP> extends TFImageManager<CANVAS, IMAGE> {

    /**
     * Null until loadImage succeeds, and null again after flush. All the getters share it.
     */
    protected MetaFile metafile;
    
    public MetaImageManager(RoBinary imageBinary, int type) {
    	super(imageBinary, type);
        
    }
    
    public final synchronized void flush() {
        if (isLoaded()) {
            // The metafile releases its own resources before the reference is dropped, so a later
            // getter starts a fresh load.
            metafile.flush();
            metafile = null;
        }
    }
    
    private synchronized boolean isLoaded() {
        return metafile != null;
    }
    
    public final int getWidth() {
        if (!isLoaded()) {
            loadImage();
        }
        // Also -1 when the type matches no case in loadImage, because metafile then stays null.
        return metafile != null ? metafile.getRect().width() : -1;
    }

    public final int getHeight() {
        if (!isLoaded()) {
            loadImage();
        }
        return metafile != null ? metafile.getRect().height() : -1;
    }

    public final synchronized IMAGE getBufferedImage(int width, int height, TFImageProperties pro) throws Throwable {
        if (!isLoaded()) {
            loadImage();
        }

        // The rates mark the visible part of the image as fractions. With width 100, an upper X
        // rate of 0.25 and a lower X rate of 0.75, dWidth is 0.5, fakeWidth is 200 and imageX is
        // -50. The full image is drawn 200 wide and shifted left by 50, so the 100-pixel output
        // shows its middle half.
        double dWidth = pro.getLowerXRate() - pro.getUpperXRate();
        double dHeight = pro.getLowerYRate() - pro.getUpperYRate();
        
        int fakeWidth = (int) (width / dWidth);
        int fakeHeight = (int) (height / dHeight);
        
        int imageX = -(int) (fakeWidth * pro.getUpperXRate());
        int imageY = -(int) (fakeHeight * pro.getUpperYRate());
        
        IMAGE newImage = createNewImage(imageX, imageY, fakeWidth, fakeHeight, width, height);

        return newImage;
    }
    
    private void loadImage() {
        switch (type) {
            // WMF types: 5 is placeable, 11 is gzip-compressed
        	case 2:
        	case 5:
            case 11:
                try {
                	
					{
						RoBinary rb = imageBinary;

						// With a null session, gunzip decompresses into a platform temporary file.
						if (type == 11) {
							rb = gunzip(rb, null);
						}

						// Only type 5 is parsed as placeable; types 2 and 11 are parsed as plain
						// WMF.
						metafile = createWMF(rb.createInputStream(), type == 5);
						
					}
                        
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed parse or decompression leaves no metafile, so the size getters
                    // return -1.
                    metafile = null;
                }
                break;
            // EMF types: 12 is gzip-compressed
            case 7:
            case 12:
                try {
                    RoBinary rb = imageBinary;
                    if (type == 12) {
                        rb = gunzip(rb, null);
                    }
                    
                    	metafile = createEMF(rb.createInputStream());
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    metafile = null;
                }
                break;
        }
    }
    
    protected abstract EMF createEMF(InputStream is) throws IOException;
    protected abstract WMF createWMF(InputStream is, boolean isPlaceable) throws IOException;
    protected abstract IMAGE createNewImage(int sx, int sy, int ex, int ey, int width, int height);
    
    /**
     * Decompresses the data into a temporary file from the session (or a platform temporary file
     * when the session is null) and returns a binary backed by that file. The streams are not
     * closed if the copy throws.
     */
    private static RoBinary gunzip(RoBinary rb, DocumentSession session) throws IOException {
        InputStream is = rb.createInputStream();
        GZIPInputStream gis = new GZIPInputStream(is);
        
        File f;
        if (session != null) {
            f = new File(session.createTempFilePath());
        } else {
            // The temporary file is removed when the JVM exits.
            f = File.createTempFile("meta", ".tmp");
            f.deleteOnExit();
        }
        FileOutputStream fos = new FileOutputStream(f);
        
        copy(gis, fos);
        
        gis.close();
        fos.close();
        
        return RoBinary.createFileRoBinary(f.getAbsolutePath());
    }
    
    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] data = new byte[40960];
        int read;
        // Copies in chunks of 40960 bytes until read returns -1 at the end of the stream.
        while ((read = is.read(data)) >= 0) {
            os.write(data, 0, read);
        }
    }
    
}
