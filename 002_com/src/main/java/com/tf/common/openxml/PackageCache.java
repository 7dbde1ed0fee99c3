/*
 * Opens the package parts that a relationship points to, reading from a CachedZipFile. External
 * targets are opened from their absolute URI, or from one resolved against the zip file name.
 * Internal targets are first turned into part names by toPartName and then read from the zip.
 * getInputStream can also check a part's content type against a CT_Types table, and getRoBinary
 * either wraps the zip entry or copies its bytes, as supportZipRobinary decides.
 */
package com.tf.common.openxml;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.exceptions.MissingContentTypeException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.CT_Types;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.io.ZipRoBinay;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.ZipFile;

public final class PackageCache {
    CachedZipFile mZipFile;
    /**
     * PackageReader sets this right after construction; it is false by default, which makes
     * getRoBinary copy entries.
     */
    boolean supportZipRobinary;

    public PackageCache(CachedZipFile file) {
        mZipFile = file;
    }

    public final InputStream getInputStream(String key) throws IOException{
        return mZipFile.getInputStream(key) ;
    }

    public final InputStream getInputStream(CT_Relationships rels, CT_Relationship rel, CT_Types types, ST_ContentType ct) throws IOException, MissingContentTypeException, URISyntaxException, InvalidContentTypeException{
        // Missing relationships give null, not an exception.
        if(rels == null || rel == null){
            return null;
        }

        URI partName = rel.target;

        if (rel.targetMode == ST_TargetMode.External){
            if(partName.isAbsolute()){
                return partName.toURL().openStream();
            }else{
                return new URI (mZipFile.getName()).resolve(partName).toURL().openStream();
            }
        }

        // Internal targets are relative to the source part, so they are resolved through rels
        // before the zip lookup.
        partName = rel.toPartName(rels);

        if(mZipFile.hasEntry(partName.getPath())){

            if((types != null)&&(ct != null)){
                String partStr = partName.getPath();

                // The content-type lookup is made with a leading slash, e.g. word/document.xml is
                // looked up as /word/document.xml.
                if (partStr.startsWith("/") == false)
                    partStr = "/" + partStr;

                ST_ContentType type = types.getContentType(partStr);

                // An unlisted part and a listed part of another type raise different exceptions.
                if (type == null)
                    throw new MissingContentTypeException();

                if (type.equals(ct) == false)
                    throw new InvalidContentTypeException("invalid content type");
            }

            return getInputStream(partName.getPath());
        }else{
            return null;
        }
    }
    public final RoBinary getRoBinary(CT_Relationships rels, String id, DocumentSession ms)
            throws IOException, URISyntaxException{
        RoBinary roBinary = null;
        // Unlike getInputStream, rels must not be null here; an unknown id leaves the result null.
        CT_Relationship rel = rels.getByID(id);

        if(rel != null){

            URI partName = rel.target;

            if (rel.targetMode == ST_TargetMode.External){
                File file;
                if(partName.isAbsolute()){
                    file = new File(partName);
                }else{
                    URI uri = new URI (mZipFile.getName()).resolve(partName);
                    file = new File(uri);
                }
                roBinary = RoBinary.createFileRoBinary(file);
            }else{

                partName = rel.toPartName(rels);

                String path = partName.getPath();
                ZipFile zipFile = mZipFile.getSource();
                // The instanceof test also fails when the source is null, which falls back to
                // copying.
                if (supportZipRobinary && zipFile instanceof ZipFile){
                    roBinary = new ZipRoBinay(mZipFile.getSource(), path);
                }else{
                    InputStream is = mZipFile.getInputStream(path);
                    if(is != null){
                        // The bytes are copied through the session ms under the relationship id.
                        roBinary = RoBinary.copyFrom(is, ms, id);
                        is.close();
                    }
                }
            }
        }
        return roBinary;
    }
}
