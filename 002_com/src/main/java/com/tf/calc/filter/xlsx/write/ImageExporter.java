/*
 * Writes one picture into the package as its own part. doExport copies the picture's binary data
 * into a temporary file, getContents then opens a stream on that file, and clearContents deletes
 * the file and marks the part as no longer exportable, so doExport must run before the other two.
 * The part name and extension come from the picture's type code. The content type is either image/
 * plus that extension or the drawing XML type, depending on the isImageBased flag. This class
 * registers its content type only as a Default entry keyed by extension and adds no Override
 * entry.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_ContentType;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.io.XFUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public final class ImageExporter extends PartExporter {
    int relationId;
    int containerId;
    TFPicture pic;
    private  boolean isExportable;
    /**
     * Set by doExport and reset to null by clearContents, so both getContents and clearContents
     * depend on doExport having run.
     */
    private File file;
    private int id;
    private boolean isImageBased;
    
    public ImageExporter(String path, int containerId, int id, TFPicture pic, boolean isImageBased) {
        super(path);
        this.containerId = containerId;
        this.id = id;
        this.pic = pic;
        isExportable = true;
        this.isImageBased = isImageBased;
    }

    /**
     * execute pre-actions of export.
     * 
     * @return true if the picture was written to a temporary file.
     */
    public final boolean doExport() {
        boolean result = false;
        try {
            // The timestamp keeps repeated exports with the same id apart, and the suffix repeats
            // the picture extension, e.g. ".png" for type 4.
            file = File.createTempFile(getName() + System.currentTimeMillis(), "." + getImageExt());

            FileOutputStream fos = new FileOutputStream(file);

            InputStream is = pic.binary.createInputStream();
            XFUtil.copy(is, fos);
            fos.close();
            is.close();
            result = true;
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return result;
    }


    /**
     * With isImageBased true and type 4 this yields image/png; otherwise the drawing XML type is
     * returned whatever the picture type.
     */
    protected final String getContentType() {
        //NOTE: drawing xml will be exported as "application/vnd.openxmlformats-officedocument.drawing+xml"
        return isImageBased? ("image/" + getImageExt()) : "application/vnd.openxmlformats-officedocument.drawing+xml";
    }


    public final void clearContents() {
        file.delete();
        file = null;
        isExportable = false;
    }

    public final InputStream getContents() {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return is;
    }

    public final String getName() {
        return "image" + id + "." + getImageExt();
    }

    public final URI getType() {
        URI uri = null;
        try {
            uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }


    private String getImageExt() {
        return getImageExt(pic.type);
    }

    /**
     * Several codes share an extension (3 and 6 give bmp, 8 and 10 give pict), and any unlisted
     * code yields null.
     */
    private static String getImageExt(int type) {
        
        String ext = null;
        switch (type) {
        case 3:
        case 6:
            ext = "bmp";
            break;
        case 0:
            ext = "gif";
            break;
        case 1:
            ext = "jpeg";
            break;
        case 8:
        case 10:
            ext = "pict";
            break;
        case 4:
            ext = "png";
            break;
        case 9:
            ext = "tiff";
            break;
        case 2:
            ext = "wmf";
            break;
        case 7:
            ext = "emf";
            break;
        }
        return ext;
    }


    /**
     * Pictures add no Override entry, because the inherited registration is replaced by an empty
     * body.
     */
    public final void fillOverrideContentType(final List<CT_ContentType> contentsTypes) throws InvalidContentTypeException {
    }


    public final void fillDefaultContentType(final List<CT_ContentType> contentsTypes) throws InvalidContentTypeException {
        String ct = getContentType();
        if (ct == null) {
            return;
        }

        CT_Default remDef = null;
        CT_Default def = null;
        try {
            def = new CT_Default(getImageExt(), new ST_ContentType(ct));
            for (int i = 0; i < contentsTypes.size(); i++) {
                if (contentsTypes.get(i) instanceof CT_Default) {
                    if (((CT_Default) contentsTypes.get(i)).extension.equals(getImageExt())) {
                        // A matching Default is swapped only for image content: a list already
                        // holding a png entry loses it and gains the new one at the end. For
                        // drawing XML content the existing entry stays and nothing is added.
                        if (ct.startsWith("image/")) {
                            remDef = (CT_Default) contentsTypes.get(i);
                            break;
                        }
                        return;
                    }
                }
            }
            if (remDef != null) {
                contentsTypes.remove(remDef);
            }
            contentsTypes.add(def);
        } catch (InvalidContentTypeException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }


    public final URI getPathForRelsTarget(String prefix) {
        String temp = getFullName().toString();
        // Example: path "xl/media", id 1 and type 4 give "xl/media/image1.png". The prefix is
        // removed as a regex, first match only, and then the first "xl" becomes "..", so prefix ""
        // yields "../media/image1.png".
        temp = temp.replaceFirst(prefix, "");
        String pathForRelsTarget = temp.replaceFirst("xl", "..");
        URI targetUri = null;
        try {
            targetUri = new URI(pathForRelsTarget);
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return targetUri;
    }


    public final boolean isExportable() {
        return isExportable;
    }

    
    public final boolean isExportContent() {
        return true;
    }

}
