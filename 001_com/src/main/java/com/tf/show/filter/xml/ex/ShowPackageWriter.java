/*
 * Wraps a PackageWriter that builds the output OOXML package and adds the content-type and
 * relationship bookkeeping each kind of presentation part needs. Part writers pass it serialized
 * bytes. Generic parts get an override content type, the two document-property parts also get a
 * package-level relationship, and VML parts get a default content type by extension. It also keeps
 * a map from layout slide id to layout part URI, which is filled while layouts are written and
 * read when their master lists them.
 */
package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.common.openxml.PackageWriter;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * OOXML 패키지를 생성하는 기능을 제공하는 클래스
 */

public final class ShowPackageWriter {

    private PackageWriter packageWriter;
    /**
     * Maps a layout slide id to the URI of its written slideLayout part. It is filled by
     * addLayoutURI, and a layout that is not in the map reads as null.
     */
    private HashMap<Integer, URI> layoutURIMap = new HashMap<Integer, URI>();
    /**
     * Stays null when the constructor gets a file type other than the two handled values.
     */
    ST_ContentType docContentType;
    private static URI CORE_PROPERTIES;
    private static URI APP_PROPERTIES;
    private static URI TYPE_CORE_PROPERTIES;
    private static URI TYPE_EXTENDED_PROPERTIES;

    static {

        // Holds the fixed part names and relationship types for the core and extended property
        // parts, shared by all instances. A URISyntaxException is only logged, and the affected
        // fields stay null.
        try {
            CORE_PROPERTIES = new URI("docProps/core.xml");
            APP_PROPERTIES = new URI("docProps/app.xml");

            TYPE_CORE_PROPERTIES = new URI("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
            TYPE_EXTENDED_PROPERTIES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
        } catch (URISyntaxException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }

    }

    public ShowPackageWriter(OutputStream os, int fileType) throws IOException {

        this.packageWriter = new PackageWriter(os);
        // 304: 프레젠테이션 문서, 306: 슬라이드 쇼
        if (fileType == 304) {
            docContentType = PptxConstants.CONTENT_DOCUMENT;
        } else if (fileType == 306) {
            docContentType = PptxConstants.CONTENT_SLIDESHOW;
        }
    }

    public final void open() throws IOException {
        packageWriter.openSource();
    }

    /**
     * Reads a static value of PackageWriter, so the result does not depend on this instance.
     */
    public final int getMaxMediaIndex() {
        return PackageWriter.getMaxMediaIndex();
    }

    public final void copyUnchangeableParts() throws IOException {
        packageWriter.copyUnchangeableParts();
    }

    public final boolean copySlide(int slideNumber, int slideInputNo, int slideOutputNo) throws IOException {
        return packageWriter.copySlide(slideNumber, slideInputNo, slideOutputNo);
    }

    public final boolean isChartRelation(int id) {
        return packageWriter.isChartRelation(id);
    }

    public final void copyPresentation() throws IOException {
        packageWriter.copyPresentation();
    }

    public final void close() throws IOException {
        packageWriter.close();
        // The chart id map is a static field of PptXWriterUtil, so clearing and nulling it here
        // keeps ids from one export out of the next.
        if (PptXWriterUtil.chartIdMap != null) {
            PptXWriterUtil.chartIdMap.clear();
            PptXWriterUtil.chartIdMap = null;
        }
    }

    public final void addOverrideChartContentType(URI partName) {
        packageWriter.addOverrideContentType(partName, PptxConstants.CONTENT_CHARTS);
    }

    public final void addOverrideContentType(URI partName, ST_ContentType type) {
        packageWriter.addOverrideContentType(partName, type);
    }

    /**
     * Null bytes write and register nothing. The part is stored with a null content type, and the
     * type is recorded instead as an override for this exact part name.
     */
    public final void writePart(URI uri, byte[] bytes, ST_ContentType type) throws IOException, DuplicatedPartException {
        if (bytes != null) {
            packageWriter.writePart(uri, bytes, null);
            packageWriter.addOverrideContentType(uri, type);
        }
    }

    /**
     * Writes docProps/core.xml, links it from the package root with the core-properties
     * relationship type and records its content type. Null bytes skip all three steps.
     */
    public final void writeCoreProperties(byte[] bytes) throws IOException, DuplicatedPartException {
        if (bytes != null) {
            packageWriter.writePart(CORE_PROPERTIES, bytes, null);
            packageWriter.addPackageRelationship(CORE_PROPERTIES, TYPE_CORE_PROPERTIES);
            packageWriter.addOverrideContentType(CORE_PROPERTIES, ST_ContentType.CORE_PROPERTIES);
        }
    }

    /**
     * Does the same steps as writeCoreProperties for docProps/app.xml, using the
     * extended-properties relationship and content type.
     */
    public final void writeAppProperties(byte[] bytes) throws IOException, DuplicatedPartException {
        if (bytes != null) {
            packageWriter.writePart(APP_PROPERTIES, bytes, null);
            packageWriter.addPackageRelationship(APP_PROPERTIES, TYPE_EXTENDED_PROPERTIES);
            packageWriter.addOverrideContentType(APP_PROPERTIES, ST_ContentType.EXTENDED_PROPERTIES);
        }
    }

    /**
     * Stores the part under ppt/media with the given name, so "image1.png" becomes
     * ppt/media/image1.png. A name that does not form a valid URI is logged and no part is
     * written.
     */
    public final void writeMediaPart(byte[] bytes, String name) throws IOException, DuplicatedPartException {
        if (bytes != null && name != null) {
            try {
                URI uri = new URI("ppt/media/" + name);
                packageWriter.writePart(uri, bytes, null);
            } catch (URISyntaxException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
            packageWriter.addOverrideContentType(APP_PROPERTIES, ST_ContentType.EXTENDED_PROPERTIES);
        }
    }

    /**
     * Stores the bytes under ppt/charts without registering a content type.
     * addOverrideChartContentType is the separate call for chart part names.
     */
    public final void writeChartsPart(byte[] bytes, String name) throws IOException, DuplicatedPartException {
        if (bytes != null && name != null) {
            try {
                URI uri = new URI("ppt/charts/" + name);

                packageWriter.writePart(uri, bytes, null);
            } catch (URISyntaxException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }

        }
    }

    public final void writeEmbeddingsPart(byte[] bytes, String name) throws IOException, DuplicatedPartException {
        if (bytes != null && name != null) {
            try {
                URI uri = new URI("ppt/embeddings/" + name);

                packageWriter.writePart(uri, bytes, null);
            } catch (URISyntaxException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }

        }
    }

    /**
     * Unlike writePart, registers the content type as a default for the "vml" extension, so every
     * .vml part shares it.
     */
    public final void writeVmlPart(URI uri, byte[] bytes, ST_ContentType type) throws IOException, DuplicatedPartException {
        if (bytes != null) {
            packageWriter.writePart(uri, bytes, null);
            packageWriter.addDefaultContentType("vml", type);

        }
    }

    public final void writePartRelationship(CT_Relationships rels) throws IOException {
        packageWriter.writePartRelationship(rels);
    }

    public final void addDefaultContentType(String extension, ST_ContentType type) {
        packageWriter.addDefaultContentType(extension, type);
    }

    public final void addPackageRelationship(URI uri, URI uri2) {
        packageWriter.addPackageRelationship(uri, uri2);
    }

    /**
     * A later call with the same id replaces the earlier URI.
     */
    public final void addLayoutURI(int id, URI partName) {
        layoutURIMap.put(id, partName);
    }

    public final URI getLayoutURI(int id) {
        return layoutURIMap.get(id);
    }

    public final ST_ContentType getDocContentType() {
        return docContentType;
    }

}
