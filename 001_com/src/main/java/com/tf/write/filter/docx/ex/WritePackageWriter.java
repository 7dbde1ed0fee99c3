/*
 * Builds a Word docx package by placing each part at a fixed or numbered path under "word/" and
 * handing its bytes, with its outgoing relationships, to a PackageWriter. Callers bracket each
 * part with a start/end pair, which pushes and pops that part's URI on a stack;
 * relationship-producing calls such as writeImage or addHyperlink attach to whatever part is on
 * top. Relationships are gathered per source part in allPartRels, and each relationship set is
 * passed along when its owning part is written. Header, footer, chart and image paths come from
 * per-instance counters, and image files are shared across parts through two caches.
 */
package com.tf.write.filter.docx.ex;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.PackageWriter;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.common.openxml.types.CT_CustomProperties;
import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.write.filter.Debug;
import com.tf.write.filter.docx.DocxConstants;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Word docx파일을 담당하는 writer
 */
public final class WritePackageWriter {

    /**
     * Package-relative part paths shared by every writer instance; the start/end and is-part
     * checks compare these with != and ==, which works because the exact same instances are pushed
     * onto the stack and compared.
     */
    static URI DOCUMENT_URI;

    static URI FONT_TABLE_URI;

    static URI NUMBERING_URI;

    static URI STYLES_URI;

    /**
     * Used as the base for both headers and footers, so "header1.xml" resolves to
     * "word/header1.xml" and "footer1.xml" to "word/footer1.xml".
     */
    static URI HEADER_BASE_URI;

    static URI SETTINGS_URI;

    static URI WEB_SETTINGS_URI;

    static URI FOOTNOTES_URI;

    static URI ENDNOTES_URI;

    static URI COMMENTS_URI;

    static URI MEDIA_BASE_URI;

    static URI CHART_BASE_URI;

    static URI EMBEDDINGS_BASE_URI;

    static {

        try {
            DOCUMENT_URI = new URI("word/document.xml");
            FONT_TABLE_URI = new URI("word/fontTable.xml");
            NUMBERING_URI = new URI("word/numbering.xml");
            STYLES_URI = new URI("word/styles.xml");
            HEADER_BASE_URI = new URI("word/");
            SETTINGS_URI = new URI("word/settings.xml");
            WEB_SETTINGS_URI = new URI("word/webSettings.xml");
            FOOTNOTES_URI = new URI("word/footnotes.xml");
            ENDNOTES_URI = new URI("word/endnotes.xml");
            COMMENTS_URI = new URI("word/comments.xml");
            MEDIA_BASE_URI = new URI("word/media/");
            CHART_BASE_URI = new URI("word/charts/");
            EMBEDDINGS_BASE_URI = new URI("word/embeddings/");

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    private PackageWriter packageWriter;
    /**
     * Top of stack is the part that hyperlinks, images and chart relationships are attached to;
     * start methods push and end methods pop, so nesting such as a chart inside the main document
     * is allowed.
     */
    private Stack<URI> partStack = new Stack<URI>();
    /**
     * Maps a source part URI to the relationships that originate from it; entries are created
     * lazily by addRelationship and read by writePart and writeImage.
     */
    private HashMap<URI, PartRelationship> allPartRels = new HashMap<URI, PartRelationship>();

    /**
     * Non-null only between the matching start and end call; writeHeader, writeFooter, writeChart
     * and the chart relationship helpers read these, so they must be called inside that bracket.
     */
    private URI currentHeaderURI = null;
    private URI currentFooterURI = null;
    private URI currentChartURI = null;

    /**
     * Numbering starts at 1 and is post-incremented on each start call, so the first header is
     * header1.xml and the second header2.xml; numbers are never reused.
     */
    private int headerNum = 1;
    private int footerNum = 1;

    private int imageNum = 1;
    private int chartNum = 1;

    /**
     * Per source part, maps each picture to the relationship ID already created for it, so one
     * picture inserted twice into the same part yields the same ID.
     */
    private Map<URI, Map<TFPicture, String>> imageIdMap;
    /**
     * Maps each picture to the media file it was written to, across all parts, so a picture that
     * appears in several parts is stored only once.
     */
    private Map<TFPicture, URI> imageURIMap;

    public WritePackageWriter(OutputStream os) {
        packageWriter = new PackageWriter(os);
    }

    /**
     * Throws instead of returning null so that every relationship-adding call fails loudly when no
     * part is open.
     */
    private URI currentPart() throws DocxExportException {
        if (partStack.empty()) {
            throw new DocxExportException("current part is not exist!!!");
        }
        return partStack.peek();
    }

    private void writePart(URI partName, byte[] content, ST_ContentType type)
            throws DocxExportException, IOException, DuplicatedPartException {
        // Whatever relationships are registered for this part at the time of the call are handed
        // to the package writer; a part with none gets null. The type argument is not consulted
        // here.
        PartRelationship partRel = allPartRels.get(partName);
        packageWriter.writeBytesPart(partName, content,
                partRel != null ? partRel.rels : null);
    }

    /**
     * Registers a relationship from source part uri to target uri2, where relationshipIDInitial
     * carries the relationship type, and returns the generated ID such as "rId3".
     */
    private String addRelationship(URI uri, URI uri2,
            URI relationshipIDInitial, ST_TargetMode external)
                    throws DocxExportException {

        try {
            PartRelationship rel = allPartRels.get(uri);
            if (rel == null) {
                // Derives the rels part name by inserting "_rels/" before the file name and
                // appending ".rels": "word/document.xml" becomes "word/_rels/document.xml.rels".
                // The source path must contain a '/' for the substring split to work.
                String path = uri.getPath();
                int i = path.lastIndexOf('/');
                String relPath = path.substring(0, i);
                relPath += "/_rels/";
                relPath += path.substring(i + 1, path.length());
                relPath += ".rels";
                rel = new PartRelationship(new URI(relPath));
                allPartRels.put(uri, rel);
            }
            return rel.addRelationship(uri2,
                    relationshipIDInitial, external);
        } catch (URISyntaxException e) {
            throw new DocxExportException(e);
        }
    }

    /**
     * @return the chartNum
     */
    public final int getChartNum() {
        return chartNum;
    }

    public final void startNumbering() {
        partStack.push(NUMBERING_URI);
    }

    public final void endNumbering() throws DocxExportException {
        // Reference comparison: passes only when the pushed static NUMBERING_URI instance is on
        // top.
        if (currentPart() != NUMBERING_URI) {
            throw new DocxExportException("Current part is not Numbering.");
        }
        partStack.pop();
    }

    public final void startMainDocument() {

        partStack.push(DOCUMENT_URI);
    }

    public final void endMainDocument() throws DocxExportException {
        if (currentPart() != DOCUMENT_URI) {
            throw new DocxExportException("Current part is not Main Document.");
        }
        partStack.pop();
    }

    public final void startFootnotes() {
        partStack.push(FOOTNOTES_URI);
    }

    public final void endFootnotes() throws DocxExportException {
        if (currentPart() != FOOTNOTES_URI) {
            throw new DocxExportException("Current part is not Footnotes.");
        }
        partStack.pop();
    }

    public final void startEndnotes() {
        partStack.push(ENDNOTES_URI);
    }

    public final void endEndnotes() throws DocxExportException {
        if (currentPart() != ENDNOTES_URI) {
            throw new DocxExportException("Current part is not Endnotes.");
        }
        partStack.pop();
    }

    public final void startComments() {
        partStack.push(COMMENTS_URI);
    }

    public final void endComments() throws DocxExportException {
        if (currentPart() != COMMENTS_URI) {
            throw new DocxExportException("Current part is not Comments.");
        }
        partStack.pop();
    }

    public final void startHeader() {
        // Only one header may be open at a time; starting a second one before endHeader leaves
        // currentHeaderURI non-null and trips the assertion.
        Debug.ASSERT(currentHeaderURI == null,
                "이전 header에 대한 처리가 끝나지 않았습니다.", true);

        // Counter is consumed here, before any content is written, so a header that is started but
        // never written still uses up its number.
        currentHeaderURI = HEADER_BASE_URI.resolve("header" + (headerNum++)
                + ".xml");

        partStack.push(currentHeaderURI);
    }

    public final void endHeader() throws DocxExportException {
        // Compares against the header URI created in startHeader, so a chart or other part still
        // open on top of the header causes this to throw.
        if (currentPart() != currentHeaderURI) {
            throw new DocxExportException("Current part is not Header.");
        }
        partStack.pop();

        // Cleared so the next startHeader passes its assertion and so isHeaderPart reports false
        // afterwards.
        currentHeaderURI = null;
    }

    public final void startFooter() {
        Debug.ASSERT(currentFooterURI == null,
                "이전 footer에 대한 처리가 끝나지 않았습니다.", true);
        // Footers share the "word/" base with headers but have their own counter, so header1.xml
        // and footer1.xml can coexist.
        currentFooterURI = HEADER_BASE_URI.resolve("footer" + (footerNum++)
                + ".xml");
        partStack.push(currentFooterURI);
    }

    public final void endFooter() throws DocxExportException {
        if (currentPart() != currentFooterURI) {
            throw new DocxExportException("Current part is not Footer.");
        }
        partStack.pop();
        currentFooterURI = null;
    }

    public final void startChart() {
        Debug.ASSERT(currentChartURI == null,
                "이전 chart에 대한 처리가 끝나지 않았습니다.", true);
        // Charts live under "word/charts/", so the first chart becomes "word/charts/chart1.xml"
        // and its rels "word/charts/_rels/chart1.xml.rels".
        currentChartURI = CHART_BASE_URI.resolve("chart" + (chartNum++)
                + ".xml");
        partStack.push(currentChartURI);
    }

    public final void endChart() throws DocxExportException {
        if (currentPart() != currentChartURI) {
            throw new DocxExportException("Current part is not Chart.");
        }
        partStack.pop();
        currentChartURI = null;
    }

    public final void writeCoreProperties(CT_CoreProperties cpp)
            throws IOException {
        packageWriter.writeCoreProperties(cpp);
    }

    public final void writeAppProperties(CT_ExtendedProperties appProperties)
            throws IOException {
        packageWriter.writeExtendedProperties(appProperties);
    }

    public final void writeCustomProperties(CT_CustomProperties customProperties)
            throws IOException {
        packageWriter.writeCustomProperties(customProperties);
    }

    public final void writeMainDocument(byte[] content) throws IOException,
    DuplicatedPartException, DocxExportException {
        // The content-type override and the package-level relationship are added only when the
        // main document bracket is open.
        if (currentPart() != DOCUMENT_URI) {
            throw new DocxExportException(
                    "startMainDocument() must be called before this method!!");
        } else {
            packageWriter.addOverrideContentType(DOCUMENT_URI,
                    DocxConstants.CONTENT_DOCUMENT);
            packageWriter.addPackageRelationship(DOCUMENT_URI,
                    DocxConstants.TYPE_DOCUMENT);
            writePart(DOCUMENT_URI, content, DocxConstants.CONTENT_DOCUMENT);
        }
    }

    public final void writeSettings(byte[] content) throws DocxExportException,
    IOException {
        try {
            packageWriter.addOverrideContentType(SETTINGS_URI,
                    DocxConstants.CONTENT_SETTINGS);
            writePart(SETTINGS_URI, content, DocxConstants.CONTENT_SETTINGS);
            // The settings relationship is added to the main document's rels, making settings.xml
            // a target of document.xml.
            addRelationship(DOCUMENT_URI, SETTINGS_URI,
                    DocxConstants.TYPE_SETTINGS, ST_TargetMode.Internal);
        } catch (DuplicatedPartException e) {
            throw new DocxExportException(e);
        }
    }

    public final void writeWebSettings(byte[] content)
            throws DocxExportException, IOException {
        try {
            packageWriter.addOverrideContentType(WEB_SETTINGS_URI,
                    DocxConstants.CONTENT_WEB_SETTINGS);
            writePart(WEB_SETTINGS_URI, content,
                    DocxConstants.CONTENT_WEB_SETTINGS);
            addRelationship(DOCUMENT_URI, WEB_SETTINGS_URI,
                    DocxConstants.TYPE_WEB_SETTINGS, ST_TargetMode.Internal);
        } catch (DuplicatedPartException e) {
            throw new DocxExportException(e);
        }
    }

    public final void writeFontTable(byte[] content)
            throws DocxExportException, IOException, DuplicatedPartException {
        packageWriter.addOverrideContentType(FONT_TABLE_URI,
                DocxConstants.CONTENT_FONT_TABLE);
        writePart(FONT_TABLE_URI, content, DocxConstants.CONTENT_FONT_TABLE);
        addRelationship(DOCUMENT_URI, FONT_TABLE_URI,
                DocxConstants.TYPE_FONT_TABLE, ST_TargetMode.Internal);
    }

    public final void writeNumbering(byte[] content) throws IOException,
    DuplicatedPartException, URISyntaxException,
    InvalidContentTypeException, DocxExportException {
        packageWriter.addOverrideContentType(NUMBERING_URI,
                DocxConstants.CONTENT_NUMBERING);
        writePart(NUMBERING_URI, content, DocxConstants.CONTENT_NUMBERING);
        addRelationship(DOCUMENT_URI, NUMBERING_URI,
                DocxConstants.TYPE_NUMBERING, ST_TargetMode.Internal);
    }

    public final void writeStyles(byte[] content) throws IOException,
    DuplicatedPartException, DocxExportException {
        packageWriter.addOverrideContentType(STYLES_URI,
                DocxConstants.CONTENT_STYLES);
        writePart(STYLES_URI, content, DocxConstants.CONTENT_STYLES);
        addRelationship(DOCUMENT_URI, STYLES_URI, DocxConstants.TYPE_STYLES,
                ST_TargetMode.Internal);
    }

    /**
     * Must be called between startHeader and endHeader; returns the document-to-header
     * relationship ID that the caller places in the section properties.
     */
    public final String writeHeader(byte[] content) throws DocxExportException {
        try {
            // Both duplicate-part and I/O failures are rewrapped as DocxExportException with a
            // message naming the part.
            packageWriter.addOverrideContentType(currentHeaderURI,
                    DocxConstants.CONTENT_HEADER);
            writePart(currentHeaderURI, content, DocxConstants.CONTENT_HEADER);
            return addRelationship(DOCUMENT_URI, currentHeaderURI,
                    DocxConstants.TYPE_HEADER, ST_TargetMode.Internal);
        } catch (DuplicatedPartException e) {
            e.printStackTrace();
            throw new DocxExportException("header part 중복!!", e);
        } catch (IOException e) {
            throw new DocxExportException("IOException!!", e);
        }
    }

    public final String writeFooter(byte[] content) throws DocxExportException {
        try {
            packageWriter.addOverrideContentType(currentFooterURI,
                    DocxConstants.CONTENT_FOOTER);
            writePart(currentFooterURI, content, DocxConstants.CONTENT_FOOTER);
            return addRelationship(DOCUMENT_URI, currentFooterURI,
                    DocxConstants.TYPE_FOOTER, ST_TargetMode.Internal);
        } catch (DuplicatedPartException e) {
            e.printStackTrace();
            throw new DocxExportException("footer part 중복!!", e);
        } catch (IOException e) {
            throw new DocxExportException("IOException!!", e);
        }
    }

    public final void writeFootnotes(byte[] content)
            throws DocxExportException {
        try {
            packageWriter.addOverrideContentType(FOOTNOTES_URI,
                    DocxConstants.CONTENT_FOOTNOTES);
            writePart(FOOTNOTES_URI, content, DocxConstants.CONTENT_FOOTNOTES);
            addRelationship(DOCUMENT_URI, FOOTNOTES_URI,
                    DocxConstants.TYPE_FOOTNOTES, ST_TargetMode.Internal);
        } catch (DuplicatedPartException e) {
            e.printStackTrace();
            throw new DocxExportException("footnotes part 중복!!", e);
        } catch (IOException e) {
            throw new DocxExportException("IOException!!", e);
        }
    }

    public final void writeEndnotes(byte[] content) throws DocxExportException {
        try {
            packageWriter.addOverrideContentType(ENDNOTES_URI,
                    DocxConstants.CONTENT_ENDNOTES);
            writePart(ENDNOTES_URI, content, DocxConstants.CONTENT_ENDNOTES);
            addRelationship(DOCUMENT_URI, ENDNOTES_URI,
                    DocxConstants.TYPE_ENDNOTES, ST_TargetMode.Internal);
        } catch (DuplicatedPartException e) {
            e.printStackTrace();
            throw new DocxExportException("endnotes part 중복!!", e);
        } catch (IOException e) {
            throw new DocxExportException("IOException!!", e);
        }
    }

    public final void writeComments(byte[] content) throws DocxExportException {
        try {
            packageWriter.addOverrideContentType(COMMENTS_URI,
                    DocxConstants.CONTENT_COMMENTS);
            writePart(COMMENTS_URI, content, DocxConstants.CONTENT_COMMENTS);
            addRelationship(DOCUMENT_URI, COMMENTS_URI,
                    DocxConstants.TYPE_COMMENTS, ST_TargetMode.Internal);
        } catch (DuplicatedPartException e) {
            e.printStackTrace();
            throw new DocxExportException("comments part 중복!!", e);
        } catch (IOException e) {
            throw new DocxExportException("IOException!!", e);
        }
    }

    /**
     * When existID is non-null the chart part is still written but no new relationship is added
     * and existID is returned unchanged; otherwise a new document-to-chart relationship is
     * created.
     */
    public final String writeChart(byte[] content, String existID)
            throws DocxExportException {
        try {

            packageWriter.addOverrideContentType(currentChartURI,
                    DocxConstants.CONTENT_CHART);

            // Passes null as the type; writePart ignores that argument and the chart's content
            // type comes from the override above.
            writePart(currentChartURI, content, null);

            if (existID == null) {
                return addRelationship(DOCUMENT_URI, currentChartURI,
                        DocxConstants.TYPE_CHART, ST_TargetMode.Internal);
            } else {
                return existID;
            }
        } catch (DuplicatedPartException e) {
            e.printStackTrace();
            throw new DocxExportException("chart part 중복!!", e);
        } catch (IOException e) {
            throw new DocxExportException("IOException!!", e);
        }
    }

    /**
     * Registers the "xlsx" extension as a default content type rather than a per-part override,
     * and writes the bytes to "word/embeddings/" plus entryName; no relationship is created here,
     * so the caller links it, for example through addChartRelationShip.
     */
    public final void writeEmbeddings(byte[] content, String entryName)
            throws DocxExportException {

        try {
            packageWriter.addDefaultContentType("xlsx",
                    DocxConstants.CONTENT_CHART_XLSX);
            writePart(EMBEDDINGS_BASE_URI.resolve(entryName), content, null);
        } catch (DuplicatedPartException e) {
            e.printStackTrace();
            throw new DocxExportException("embeddings part 중복!!", e);
        } catch (IOException e) {
            throw new DocxExportException("IOException!!", e);
        }
    }

    /**
     * The relationship originates from whichever part is on top of the stack, so a link inside a
     * header goes into that header's rels, and it is recorded with External target mode. A target
     * that fails URI parsing raises DocxExportException.
     */
    public final String addHyperlink(String target, boolean internal)
            throws DocxExportException {
        try {
            return addRelationship(currentPart(), new URI(target),
                    DocxConstants.TYPE_HYPERLINK, ST_TargetMode.External);
        } catch (URISyntaxException e) {
            throw new DocxExportException("Invalid hyperlink target..", e);
        }
    }

    /**
     * uri is the relationship target and uri2 the relationship type. It is allowed only while the
     * current chart is on top of the stack, so the relationship lands in that chart's rels.
     */
    public final String addChartRelationShip(URI uri, URI uri2,
            boolean internal) throws DocxExportException {

        if (currentPart() != currentChartURI) {
            throw new DocxExportException("Current part is not Chart.");
        }
        return addRelationship(currentPart(), uri, uri2,
                (internal ? ST_TargetMode.Internal : ST_TargetMode.External));
    }

    /**
     * Links the open header to the open chart, so both startHeader and startChart must be in
     * effect; the returned ID belongs to the header's rels, not the document's.
     */
    public final String addHeaderRelationShipForCharts()
            throws DocxExportException {

        return addRelationship(currentHeaderURI, currentChartURI,
                DocxConstants.TYPE_CHART, ST_TargetMode.Internal);
    }

    public final String addFooterRelationShipForCharts()
            throws DocxExportException {

        return addRelationship(currentFooterURI, currentChartURI,
                DocxConstants.TYPE_CHART, ST_TargetMode.Internal);
    }

    /**
     * The template path is URL-encoded in UTF-8 before it is parsed as a URI, so spaces become '+'
     * and path separators are percent-encoded. The relationship is added to the settings part as
     * External. Null or empty input throws; if encoding fails, the empty string is returned.
     */
    public final String setAttachedTemplate(String attachedTemplate)
            throws DocxExportException, URISyntaxException {
        String s = "";
        if (attachedTemplate == null || attachedTemplate.length() == 0) {
            throw new DocxExportException(
                    "Attached template path must not null or empty string!!");
        }
        try {
            s = addRelationship(SETTINGS_URI, new URI(URLEncoder.encode(
                    attachedTemplate, "utf-8")),
                    DocxConstants.TYPE_ATTACHED_TEMPLATE, ST_TargetMode.External);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * True only while the open header is on top of the stack; throws when no part is open at all.
     */
    public final boolean isHeaderPart() throws DocxExportException {
        return (currentPart() == currentHeaderURI);
    }
    public final boolean isFooterPart() throws DocxExportException {
        return (currentPart() == currentFooterURI);
    }

    /**
     * Returns the relationship ID for the picture from the current part, or null when image is
     * null or when any failure occurs, because every Throwable is logged and swallowed.
     */
    public final String writeImage(TFPicture image) throws DocxExportException, IOException {
        String relID = null;
        if (image == null) {
            return null;
        }
        try {
            // Both image caches are created lazily on the first call.
            if (imageIdMap == null) {
                imageIdMap = new HashMap<URI, Map<TFPicture,String>>();
            }
            URI curPart = currentPart();
            Map<TFPicture,String> idMap = imageIdMap.get(curPart);

            if (idMap == null) {
                idMap = new HashMap<TFPicture,String>();
                imageIdMap.put(curPart, idMap);
            }
            // A cache hit returns the existing ID straight away, without writing anything or
            // adding a relationship.
            relID = idMap.get(image);

            if (relID == null) { // 이 이미지는 처음

                String ext = null;
                int picType = image.type;

                // Chooses the file extension from the picture type code. Codes 3 and 6 share "bmp"
                // and 8 and 10 share "pict". This switch must stay aligned with
                // getImageContentType, which maps the same codes to content types.
                switch (picType) {
                case 0:
                    ext = "gif";
                    break;
                case 1:
                    ext = "jpeg";
                    break;
                case 2:
                    ext = "wmf";
                    break;
                case 3:
                case 6:
                    ext = "bmp";
                    break;
                case 4:
                    ext = "png";
                    break;
                case 7:
                    ext = "emf";
                    break;
                case 8:
                case 10:
                    ext = "pict";
                    break;
                case 9:
                    ext = "tiff";
                    break;
                default:
                    if (Debug.DEBUG) {
                        Debug.ASSERT(false,
                                "확장자를 알수없는 이미지 포맷입니다.. : " + picType, true);
                    }
                    break;
                }
                // Unknown type codes end up here; the exception is caught by the Throwable handler
                // below, so the caller just gets null.
                if (ext == null) {
                    throw new DocxExportException("알려지지 않은 image format입니다!! (type : " + picType + ")");
                }

                if (imageURIMap == null) {
                    imageURIMap = new HashMap<TFPicture,URI>();
                }

                URI targetURI = imageURIMap.get(image);

                // First time this picture is seen in any part: it gets the next media number, so a
                // first PNG becomes "word/media/image1.png", the second image image2.<ext>. The
                // number is consumed even if the write that follows fails.
                if (targetURI == null) { // 아직 해당 파일이 생긴게 아니다.

                    targetURI = MEDIA_BASE_URI.resolve("image"
                            + (imageNum++) + "." + ext);

                    RoBinary content = image.binary;

                    PartRelationship partRel = allPartRels.get(targetURI);

                    // Streams the picture bytes from its binary rather than passing a byte array,
                    // unlike writePart.
                    packageWriter.writePart(targetURI,
                            content.createInputStream(),
                            partRel != null ? partRel.rels : null);

                    // The content type is registered per extension as a default, so every image
                    // with the same extension shares one entry.
                    packageWriter.addDefaultContentType(ext,
                            getImageContentType(picType));

                    // The relationship goes from the current part, and PartRelationship makes the
                    // target relative to that part's folder, so from document.xml it reads
                    // "media/image1.png".
                    relID = addRelationship(currentPart(), targetURI,
                            DocxConstants.TYPE_IMAGE, ST_TargetMode.Internal);

                    idMap.put(image, relID);
                    imageURIMap.put(image, targetURI);
                } else {
                    // The file already exists from another part, so only a new relationship from
                    // this part is added and cached; the media file is not written again.
                    packageWriter.addDefaultContentType(ext,
                            getImageContentType(picType));
                    relID = addRelationship(currentPart(), targetURI,
                            DocxConstants.TYPE_IMAGE, ST_TargetMode.Internal);

                    idMap.put(image, relID);
                }
            }
        } catch (DuplicatedPartException e) { // 실패하면 이미지 없는것 처럼...
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        } catch (Throwable e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        }
        return relID;
    }

    /**
     * Returns the content type for a picture type code, or null for codes not listed. It is called
     * only after the extension switch in writeImage has rejected unknown codes.
     */
    private static ST_ContentType getImageContentType(int picType) {
        ST_ContentType contentType = null;
        switch (picType) {
        case 0:
            contentType = DocxConstants.CONTENT_IMAGE_GIF;
            break;
        case 1:
            contentType = DocxConstants.CONTENT_IMAGE_JPEG;
            break;
        case 2:
            contentType = DocxConstants.CONTENT_IMAGE_WMF;
            break;
        case 3:
        case 6:
            contentType = DocxConstants.CONTENT_IMAGE_BMP;
            break;
        case 4:
            contentType = DocxConstants.CONTENT_IMAGE_PNG;
            break;
        case 7:
            contentType = DocxConstants.CONTENT_IMAGE_EMF;
            break;
        case 8:
        case 10:
            contentType = DocxConstants.CONTENT_IMAGE_PICT;
            break;
        case 9:
            contentType = DocxConstants.CONTENT_IMAGE_TIFF;
            break;
        default:
            if (Debug.DEBUG) {
                Debug.ASSERT(false, "아직 조사되지 않은 이미지 타입입니다." + picType, true);
            }
            break;
        }
        return contentType;
    }

    /**
     * Holds one source part's relationships and assigns its IDs; each instance numbers
     * independently, so document.xml and header1.xml can both contain an "rId1".
     */
    final class PartRelationship {

        private URI baseURI;

        PartRelationship(URI partURI) {
            super();
            rels = new CT_Relationships(partURI);

            // For a rels name like "word/_rels/document.xml.rels", resolving ".." gives "word/",
            // the folder of the source part that targets are made relative to.
            this.baseURI = partURI.resolve("..");

        }

        /**
         * Incremented before the add is attempted, so a failed add still uses up its number.
         */
        private int rId = 1;

        CT_Relationships rels;

        /**
         * Generates the next ID, converts the target to a path relative to baseURI when it lies
         * under it, and records the relationship. Returns null if the ID is a duplicate or the
         * relative path cannot be parsed.
         */
        public final String addRelationship(URI target, URI relationshipIDInitial, ST_TargetMode externalOrInternal) {
            try {
                String relID = "rId" + (rId++);
                URI targetURI = null;
                String targetStr = target.getPath();
                // Example: base "word/" and target "word/settings.xml" gives "settings.xml". A
                // target whose path does not start with the base, such as a hyperlink, is stored
                // as given.
                if (targetStr.startsWith(baseURI.getPath())) { // relative URI라면
                    targetURI = new URI(targetStr.substring(baseURI.getPath().length()));
                } else {
                    targetURI = target;
                }
                rels.add(new CT_Relationship(relID, relationshipIDInitial,
                        targetURI, externalOrInternal));
                return relID;
            } catch (DuplicatedRelationshipIdException e) {
                Debug.ASSERT(false, "relationship id가 중복됨!!!", true);
            } catch (URISyntaxException e) {
                Debug.ASSERT(false, "URI Syntax exception!!", true);
            }
            return null;

        }

    }

    /**
     * Delegates to the package writer; any rels registered only after their part has been written
     * are not passed along here.
     */
    public final void close() throws IOException {
        packageWriter.close();
    }

}
