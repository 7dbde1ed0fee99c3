/*
 * Opens an Open Packaging zip and indexes it in the constructor. It reads the content types,
 * parses every relationships entry into relsMap keyed by its zip path, then reads core, extended
 * and custom properties through the root relationships. Later calls map a part path to its
 * relationships entry and open related parts through PackageCache, optionally checking their
 * content type. copySlide writes a slide, its notes slide and both relationship parts into a
 * PackageWriter, rewriting the links when file numbers change; it and isChartRelation read entries
 * from srcFile.
 */
package com.tf.common.openxml;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.exceptions.MissingContentTypeException;
import com.tf.common.openxml.handler.ContentTypesHandler;
import com.tf.common.openxml.handler.CorePropertiesHandler;
import com.tf.common.openxml.handler.CustomPropertiesHandler;
import com.tf.common.openxml.handler.ExtendedPropertiesHandler;
import com.tf.common.openxml.handler.RelationshipsHandler;
import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.common.openxml.types.CT_CustomProperties;
import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.CT_Types;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.io.CachedZipFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipFile;

import org.xml.sax.SAXException;

public final class PackageReader {

    /**
     * Opens the part streams for getPartStreamByID and getPartStreamByType; the constructor sets
     * its supportZipRobinary flag.
     */
    public PackageCache mCache;
    //Part을 접근하는 relationship 관련 파일
    private HashMap<String, CT_Relationships> relsMap;

    // 기본 속성 정보 (core properties)
    public CT_CoreProperties coreProps;

    // 확장 속성 정보 (Word의 pages, words 등등)
    public CT_ExtendedProperties extendedProps;

    // 사용자 정의 속성 정보
    public CT_CustomProperties customProps;

    /**
     * Read first in the constructor and passed to every content-type check made through mCache.
     */
    public CT_Types contentTypes;

    ArrayList<String> zipEntryCache;
    /**
     * Entry source for isChartRelation and copySlide; close closes it and clears it.
     */
    ZipFile srcFile;

    CachedZipFile zipFile;

    /**
     * Relationship types that copySlide and isChartRelation search for in a slide's or notes
     * slide's relationships.
     */
    private final URI URI_NOTESSLIDE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
    private final URI URI_CHART = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
    private final URI URI_SLIDE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
    private final String SLIDE_PART_ROOT = "ppt/slides/";
    private final String NOTES_PART_ROOT = "ppt/notesSlides/";
    private final String CONTENTS_TYPES_XML = "[Content_Types].xml";
    private final String PRESENTATION_XML = "presentation.xml";

    /**
     * Same as the two-argument constructor with supportZipRobinary false, so binaries are copied
     * rather than wrapped.
     */
    public PackageReader (CachedZipFile file) throws FileNotFoundException, IOException, SAXException, URISyntaxException {
        this(file, false);
    }

    /**
     * Order matters: the content types and all relationships must be loaded before the property
     * reads, which look up relsMap.
     */
    public PackageReader (CachedZipFile file, boolean supportZipRobinary) throws FileNotFoundException, IOException, SAXException, URISyntaxException  {
        Enumeration<String> en;
        zipFile = file ;
        mCache = new PackageCache(file);
        mCache.supportZipRobinary = supportZipRobinary;
        // content types 읽음
        ContentTypesHandler types = new ContentTypesHandler();
        contentTypes = types.read(file);
        en = file.entries();

        // relations들 읽음
        relsMap = new HashMap<String, CT_Relationships>();
        String entryPath;
        String lowerCase;
        while (en.hasMoreElements()) {
            entryPath = en.nextElement();
            // Matching is case-insensitive, but the map key keeps the entry's original case, e.g.
            // word/_rels/document.xml.rels is stored under that exact path.
            lowerCase = entryPath.toLowerCase();

            if ((lowerCase.contains("_rels/") == false)
                    || (lowerCase.endsWith(".rels") == false)) {
                continue;
            }

            // Every relationships entry is parsed here, so getRelationships only has to read the
            // map.
            relsMap.put(entryPath, new RelationshipsHandler().read(file, entryPath));
        }

        // core property 부분을 읽음

        CT_Relationships rels = relsMap.get("_rels/.rels");
        CT_Relationship[] relations = getRelationshipByType(rels, new URI("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties"));
        String path;

        // Only the first matching relationship is used, and its target path is read from the zip
        // as is.
        if (relations != null && relations[0] != null) {
            path = relations[0].target.getPath();
            CorePropertiesHandler core = new CorePropertiesHandler();
            coreProps = core.read(file, path);
        }

        // extended property 부분을 읽음
        rels = getRelationships("/");
        relations = getRelationshipByType(rels, new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties"));

        if (relations != null && relations[0] != null) {
            path = relations[0].target.getPath();
            ExtendedPropertiesHandler extended = new ExtendedPropertiesHandler();
            extendedProps = extended.read(file, path);
        }

        // custom property 부분을 읽음

        rels = getRelationships("/");
        relations = getRelationshipByType(rels, new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties"));

        // Custom properties are optional; when absent, customProps stays null, as do the other
        // property fields in the same case.
        if (relations != null && relations[0] != null) {
            path = relations[0].target.getPath();
            CustomPropertiesHandler custom = new CustomPropertiesHandler();
            customProps = custom.read(file, path);
        }
    }


    /**
     * Part를 접근하는 Relationships를 가져온다.
     *
     * @param uri the path of the part whose relationships are retrieved
     *
     * @return the Relationships of the given Part
     */
    public final CT_Relationships getRelationships(String uri) {
        // The leading slash is dropped because relsMap keys are zip entry paths without one.
        String partPath = uri;

        if (partPath.startsWith("/")) {
            partPath = partPath.substring(1);
        }

        int slashIndex = partPath.lastIndexOf('/');
        String folderName = "";

        if (slashIndex >= 0) {
            folderName = partPath.substring(0, slashIndex) + "/";
            partPath = partPath.substring(slashIndex + 1);
        }

        // e.g. ppt/slides/slide1.xml gives ppt/slides/_rels/slide1.xml.rels; null comes back when
        // the part has no relationships entry.
        String path = folderName + "_rels/" + partPath + ".rels";
        return relsMap.get(path);
    }


    /**
     * 입력으로 주어진 relationship id에 해당하는 relationship 부터, relationship의 타입이 cType인 part에 대한 InputStream 개체를 얻는다.
     *
     * @param rels part를 접근하는 relationships
     * @param id part를 접근하는 relationship의 id
     * @param cType 접근된 part에 대해 체크하고자 하는 type. cType 가 null이거나 일치하지 않으면 null을 반환한다.
     * @param cContentType 접근된 part에 대해 체크하고자 하는 컨텐츠 타입. cContentType 가 null일 경우 이 제한은 생략된다.
     *
     * @return the InputStream of the part, or null
     */
    public final InputStream getPartStreamByID(CT_Relationships rels, String id, URI cType, ST_ContentType cContentType)
            throws IOException, InvalidContentTypeException,
            MissingContentTypeException, URISyntaxException {

        CT_Relationship rel = rels.getByID(id);

        // The relationship type must equal cType exactly; otherwise null is returned and no part
        // is opened.
        if ((cType == null) || ((cType.equals(rel.type)) == false)) {
            return null;
        }
        // This may also return null when the target entry is not in the zip.
        return mCache.getInputStream(rels, rel, contentTypes, cContentType);
    }

    /**
     * 입력으로 주어진 relationship의 type에 해당하는 part에 접근하여 InputStream 개체를 얻는다.
     *
     * @param rels part를 접근하는 relationships
     * @param type part를 접근하는 relationship의 type
     * @param contentType 접근된 part에 대해 체크하고자 하는 컨텐츠 타입. contentType 가 null일 경우 이 제한은 생략된다.
     *
     * @return the InputStreams of the parts, or null
     */
    public final InputStream[] getPartStreamByType(CT_Relationships rels, URI type, ST_ContentType contentType)
            throws IOException, InvalidContentTypeException,
            MissingContentTypeException, URISyntaxException {

        InputStream[] inputStreams;
        // Each matching relationship gets one slot; a slot is null when its internal target is not
        // in the zip.
        CT_Relationship[] relations = rels.getByType(type);

        if (relations != null) {
            inputStreams = new InputStream[relations.length];

            for (int i = 0; i < inputStreams.length; i++) {
                inputStreams[i] = mCache.getInputStream(rels, relations[i], contentTypes, contentType);
            }
        }  else {
            // When getByType returns null, the result is null too.
            inputStreams = null;
        }

        return inputStreams;
    }

    /**
     * 주어진 relation들중 해당 type을 갖는 relation attribute들을 모두 얻는다.
     *
     * @param rels the set of relation
     * @param cType target type
     *
     * @return a set of relations which have the given target type
     */
    public static CT_Relationship[] getRelationshipByType(CT_Relationships rels, URI cType) {
        // A thin wrapper over rels.getByType; rels must not be null.
        return rels.getByType(cType);
    }


    /**
     * Closes only srcFile, not the CachedZipFile given to the constructor; close errors are
     * swallowed, and srcFile is cleared only after a successful close.
     */
    public final void close() {
        if (srcFile != null)
            try {
                srcFile.close();
                srcFile = null;
            } catch (Exception localException) {
            }
    }

    /**
     * Returns the text after the last slash, or the whole string when there is none, e.g.
     * ../notesSlides/notesSlide3.xml gives notesSlide3.xml.
     */
    private static String parseName(String str){
        return str.substring(str.lastIndexOf('/') + 1);
    }

    /**
     * n is the slide number used in the file name, e.g. 2 checks ppt/slides/slide2.xml. The answer
     * comes from that slide's relationships, and an IOException is logged and gives false.
     */
    public final boolean isChartRelation(int n) {
        String slidePath = "ppt/slides/slide" + n + ".xml";
        boolean chartRet = false;
        InputStream is = null;
        try {
            is = srcFile.getInputStream(srcFile.getEntry(slidePath));
            CT_Relationships rels = getRelationships(slidePath);
            chartRet = rels.isType(URI_CHART);
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        }finally{
            if(is != null){
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return chartRet;
    }

    /**
     * fromIndex and toIndex are zero-based, so 0 and 4 copy slide1.xml to slide5.xml, while
     * newIndex is used as is for the notes file number. Returns true when the source slide has a
     * notes relationship.
     */
    public final boolean copySlide(int fromIndex, int toIndex, int newIndex, PackageWriter writer) throws IOException {
        String oldFile = "slide"+ (fromIndex+1) +".xml";
        String newFile = "slide"+ (toIndex+1) +".xml";

        String oldFilePath = SLIDE_PART_ROOT + oldFile;
        String oldRelFilePath = "ppt/slides/_rels/"+ oldFile + ".rels";
        String newFilePath = SLIDE_PART_ROOT + newFile;
        String newRelFilePath = "ppt/slides/_rels/" +newFile + ".rels";
        boolean copyNote = false;
        boolean rewriteNoteRel = false;

        String newNoteFile = null;
        InputStream oldSlideStream = null;
        InputStream slideRelStream = null;
        InputStream oldNoteStream = null;
        InputStream noteRelStream = null;

        try{
            // The slide XML is copied byte for byte; in this method only relationship parts are
            // rewritten.
            oldSlideStream = srcFile.getInputStream(srcFile.getEntry(oldFilePath));
            // Copy Slide
            writer.writeZipEntry(newFilePath, oldSlideStream);
            CT_Relationships oldFileRels = getRelationships(oldFilePath);
            // Only the first notes-slide relationship is followed.
            CT_Relationship relation = oldFileRels.getFirstByType(URI_NOTESSLIDE);

            if(relation != null){
                copyNote = true;
                String oldNoteFile = parseName(relation.target.toString());
                newNoteFile = "notesSlide" + newIndex + ".xml";
                // e.g. newIndex 3 names the copy notesSlide3.xml; if the old notes file had
                // another name, the slide's own relationships must be rewritten below.
                if(oldNoteFile.equals(newNoteFile) == false){
                    rewriteNoteRel = true;
                }
                String oldNote = NOTES_PART_ROOT + oldNoteFile;
                String oldNoteRel = NOTES_PART_ROOT + "_rels/"+ oldNoteFile + ".rels";
                String newNote = NOTES_PART_ROOT + newNoteFile;
                String newNoteRel = NOTES_PART_ROOT + "_rels/"+ newNoteFile + ".rels";

                oldNoteStream = srcFile.getInputStream(srcFile.getEntry(oldNote));

                if(oldNoteStream != null){
                    writer.writeZipEntry(newNote, oldNoteStream);
                }

                noteRelStream = srcFile.getInputStream(srcFile.getEntry(oldNoteRel));

                if(noteRelStream != null){
                    // The notes relationships come from the map built in the constructor, keyed by
                    // the same entry path.
                    CT_Relationships relationships = relsMap.get(oldNoteRel);
                    CT_Relationship rel = relationships.getFirstByType(URI_SLIDE);
                    String temp = parseName(rel.target.toString());
                    // If the notes slide already links back to the new slide file, its
                    // relationships are copied raw; otherwise the slide link is retargeted.
                    if(temp.equals(newFile)){
                        writer.writeZipEntry(newNoteRel, noteRelStream);
                    }else{
                        try {
                            // e.g. ppt/slides/slide5.xml becomes ../slides/slide5.xml, relative to
                            // the notes folder; this changes the object held in relsMap, so later
                            // lookups see the new target.
                            rel.target = new URI(newFilePath.replaceFirst("ppt", ".."));
                        } catch (URISyntaxException e) {
                            rel.target = null;
                        }
                        writer.writeZipEntry(newNoteRel, relationships.toXML());
                    }
                }
            }
            // The slide's relationships, which are also the object in relsMap, are pointed at the
            // renamed notes file and serialized; otherwise the original relationships entry is
            // copied unchanged.
            if(rewriteNoteRel){
                try {
                    relation.target = new URI("../notesSlides/" + newNoteFile);
                } catch (URISyntaxException e) {
                    throw new IOException(e.getMessage());
                }
                writer.writeZipEntry(newRelFilePath, oldFileRels.toXML());
            }else{
                slideRelStream = srcFile.getInputStream(srcFile.getEntry(oldRelFilePath));
                // Slide Rel 복사
                writer.writeZipEntry(newRelFilePath, slideRelStream);
            }

        }finally{
            // Each stream is closed on its own and close errors are ignored, so one failure does
            // not leave the others open.
            if(oldSlideStream != null){
                try{
                    oldSlideStream.close();
                }catch(Exception e){
                }
            }
            if(slideRelStream != null){

                try{
                    slideRelStream.close();
                }catch(Exception e){
                }
            }
            if(oldNoteStream != null){

                try{
                    oldNoteStream.close();
                }catch(Exception e){
                }
            }
            if(noteRelStream != null){

                try{
                    noteRelStream.close();
                }catch(Exception e){
                }
            }
        }
        return copyNote;
    }
}
