/*
 * Keeps a presentation's document properties in one map keyed by name. Each typed setter stores
 * its value under a fixed name, and the matching getter reads it back and casts it to the same
 * type. The private setProperty and getProperty are the only paths into the map, so every key
 * holds only the type its setter accepts and the getter casts cannot fail. A property that was
 * never set reads as null, and setting it again replaces the earlier value.
 */
package com.tf.show.doc;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A class for the application properties points to PPT.
 * Each property is stored by name.
 */
public final class ShowDocumentProperties {
    /**
     * These are the map keys for the properties. Each getter and setter pair must use the same
     * constant, or a value stored by one would never be found by the other.
     */
    private static String NAME_CATEGORY = "Category";
    private static String NAME_CONTENT_STATUS = "ContentStatus";
    private static String NAME_CONTENT_TYPE = "ContentType";
    private static String NAME_CREATED = "Created";
    private static String NAME_CREATOR = "Creator";
    private static String NAME_DESCRIPTION = "Description";
    private static String NAME_IDENTIFIER = "Identifier";
    private static String NAME_KEYWORDS = "Keywords";
    private static String NAME_LANGUAGE = "Language";
    private static String NAME_LAST_MODIFIED_BY = "LastModifiedBy";
    private static String NAME_LAST_PRINTED = "LastPrinted";
    private static String NAME_MODIFIED = "Modified";
    private static String NAME_REVISION = "Revision";
    private static String NAME_SUBJECT = "Subject";
    private static String NAME_TITLE = "Title";
    private static String NAME_VERSION = "Version";
    /**
     * The names from here on go into the same map as the ones above, so each must stay distinct
     * from every other name, or two properties would overwrite each other.
     */
    private static String NAME_APPLICATION = "Application";
    private static String NAME_APP_VERSION = "AppVersion";
    private static String NAME_CHARACTERS = "Characters";
    private static String NAME_CHARACTERS_WITH_SPACES = "CharactersWithSpaces";
    private static String NAME_COMPANY = "Company";
    private static String NAME_DIG_SIG = "DigSig";
    private static String NAME_DOC_SECURITY = "DocSecurity";
    private static String NAME_HEADING_PAIRS = "HeadingPairs";
    private static String NAME_HIDDEN_SLIDES = "HiddenSlides";
    private static String NAME_H_LINKS = "HLinks";
    private static String NAME_HYPERLINK_BASE = "HyperlinkBase";
    private static String NAME_HYPERLINKS_CHANGED = "HyperlinksChanged";
    private static String NAME_LINES = "Lines";
    private static String NAME_LINKS_UP_TO_DATE = "LinksUpToDate";
    private static String NAME_MANAGER = "Manager";
    private static String NAME_M_M_CLIPS = "MMClips";
    private static String NAME_NOTES = "Notes";
    private static String NAME_PAGES = "Pages";
    private static String NAME_PARAGRAPHS = "Paragraphs";
    private static String NAME_PRESENTATION_FORMAT = "PresentationFormat";
    private static String NAME_SCALE_CROP = "ScaleCrop";
    private static String NAME_SHARED_DOC = "SharedDoc";
    private static String NAME_SLIDES = "Slides";
    private static String NAME_TEMPLATE = "Template";
    private static String NAME_TITLES_OF_PARTS = "TitlesOfParts";
    private static String NAME_TOTAL_TIME = "TotalTime";
    private static String NAME_WORDS = "Words";
    
    

    /**
     * Stores or replaces the value under the name; HashMap accepts a null value, so passing null
     * stores null rather than removing the entry.
     */
    private void setProperty(String name, Object value){
        map.put(name, value);
    }
    
    /**
     * Returns the stored value or null; a stored null and a missing key both give null, so callers
     * cannot tell "set to null" from "never set".
     */
    private Object getProperty(String name){
        return map.get(name);
    }

    /**
     * Category
     * 
     * @param value
     */
    public final void setCategory(String value){
        // The text is stored as given, with no trimming and no check for empty text, and
        // getCategory returns the same String.
        setProperty(NAME_CATEGORY, value);
    }

    /**
     * Content Status
     * 
     * @param value
     */
    public final void setContentStatus(String value){
        setProperty(NAME_CONTENT_STATUS, value);
    }

    /**
     * Content Type
     * 
     * @param value
     */
    public final void setContentType(String value){
        setProperty(NAME_CONTENT_TYPE, value);
    }

    /**
     * Created
     * 
     * @param date
     */
    public final void setCreated(Date date){
        // The map keeps a reference to this Date, not a copy, so changing the Date object
        // afterwards also changes what getCreated returns.
        setProperty(NAME_CREATED, date);
    }

    /**
     * Author
     * 
     * @param value
     */
    public final void setCreator(String value){
        setProperty(NAME_CREATOR, value);
    }

    /**
     * Comment
     * 
     * @param value
     */
    public final void setDescription(String value){
        setProperty(NAME_DESCRIPTION, value);
    }

    /**
     * Unique Identifier
     * 
     * @param value
     */
    public final void setIdentifier(String value){
        setProperty(NAME_IDENTIFIER, value);
    }

    /**
     * Phrases in a document that are related to the subject of the document. An example might be "licensing".
     * 
     * @param value
     */
    public final void setKeywords(String value){
        // Keywords are kept as one String, and the code neither splits nor joins phrases, so any
        // separator is up to the caller.
        setProperty(NAME_KEYWORDS, value);
    }

    public final void setLanguage(String value){
        setProperty(NAME_LANGUAGE, value);
    }

    public final void setLastModifiedBy(String value){
        setProperty(NAME_LAST_MODIFIED_BY, value);
    }

    public final void setLastPrinted(Date date){
        setProperty(NAME_LAST_PRINTED, date);
    }

    public final void setModified(Date  date){
        setProperty(NAME_MODIFIED, date);
    }

    /**
     * Revision is a boxed Integer, so null is allowed; setRevision(3) then getRevision() gives 3,
     * while setRevision(null) then getRevision() gives null, the same as never calling it.
     */
    public final void setRevision(Integer value){
        setProperty(NAME_REVISION, value);
    }

    public final void setSubject(String value){
        setProperty(NAME_SUBJECT, value);
    }

    public final void setTitle(String value){
        setProperty(NAME_TITLE, value);
    }

    public final void setVersion(String value){
        setProperty(NAME_VERSION, value);
    }

    public final void setApplication(String value){
        setProperty(NAME_APPLICATION, value);
    }

    public final void setCharacters(Integer value){
        setProperty(NAME_CHARACTERS, value);
    }

    public final void setCharactersWithSpaces(Integer value){
        setProperty(NAME_CHARACTERS_WITH_SPACES, value);
    }

    public final void setCompany(String value){
        setProperty(NAME_COMPANY, value);
    }

    /**
     * DocSecurity is kept as whatever Integer is passed; no range or flag check is applied here.
     */
    public final void setDocSecurity(Integer value){
        setProperty(NAME_DOC_SECURITY, value);
    }

    public final void setHiddenSlides(Integer value){
        setProperty(NAME_HIDDEN_SLIDES, value);
    }

    public final void setHyperlinkBase(String value){
        setProperty(NAME_HYPERLINK_BASE, value);
    }
    
    /**
     * Flags such as this one are boxed Booleans, so they may be null as well as true or false, and
     * the getter returns null unchanged; callers that unbox into a boolean need to check for null
     * first.
     */
    public final void setHyperlinksChanged(Boolean value){
        setProperty(NAME_HYPERLINKS_CHANGED, value);
    }

    public final void setLines(Integer value){
        setProperty(NAME_LINES, value);
    }

    public final void setLinksUpToDate(Boolean value){
        setProperty(NAME_LINKS_UP_TO_DATE, value);
    }

    public final void setManager(String value){
        setProperty(NAME_MANAGER, value);
    }

    public final void setMMClips(Integer value){
        setProperty(NAME_M_M_CLIPS, value);
    }

    public final void setNotes(Integer value){
        setProperty(NAME_NOTES, value);
    }

    public final void setPages(Integer value){
        setProperty(NAME_PAGES, value);
    }

    public final void setParagraphs(Integer value){
        setProperty(NAME_PARAGRAPHS, value);
    }

    public final void setPresentationFormat(String value){
        setProperty(NAME_PRESENTATION_FORMAT, value);
    }

    public final void setScaleCrop(Boolean value){
        setProperty(NAME_SCALE_CROP, value);
    }

    public final void setSharedDoc(Boolean value){
        setProperty(NAME_SHARED_DOC, value);
    }

    public final void setSlides(Integer value){
        setProperty(NAME_SLIDES, value);
    }

    public final void setTemplate(String value){
        setProperty(NAME_TEMPLATE, value);
    }

    /**
     * TotalTime alone is held as a BigInteger, which getTotalTime casts back; the value is kept
     * without any range limit.
     */
    public final void setTotalTime(BigInteger value){
        setProperty(NAME_TOTAL_TIME, value);
    }

    public final void setWords(Integer value){
        setProperty(NAME_WORDS, value);
    }

    /**
     * Each getter below casts the map value to the type its setter took; for example,
     * setCategory("Sales") followed by getCategory() returns "Sales".
     */
    public final String getCategory(){
        return (String)getProperty(NAME_CATEGORY);
    }

    public final String getContentStatus(){
        return (String)getProperty(NAME_CONTENT_STATUS);
    }

    /**
     * Returns the same Date object that was passed to setCreated, or null when none was set.
     */
    public final Date getCreated(){
        return (Date)getProperty(NAME_CREATED);
    }

    public final String getCreator(){
        return (String)getProperty(NAME_CREATOR);
    }

    public final String getDescription(){
        return (String)getProperty(NAME_DESCRIPTION);
    }

    public final String getKeywords(){
        return (String)getProperty(NAME_KEYWORDS);
    }

    public final String getLastModifiedBy(){
        return (String)getProperty(NAME_LAST_MODIFIED_BY);
    }

    public final Date getLastPrinted(){
        return (Date)getProperty(NAME_LAST_PRINTED);
    }

    /**
     * Reads the same key that setModified writes; the fully qualified java.util.Date is the same
     * type as the imported Date.
     */
    public final java.util.Date getModified(){
        return (java.util.Date)getProperty(NAME_MODIFIED);
    }

    /**
     * Returns the boxed value, so unboxing it into an int throws NullPointerException when no
     * revision was set.
     */
    public final Integer getRevision(){
        return (Integer)getProperty(NAME_REVISION);
    }

    public final String getSubject(){
        return (String)getProperty(NAME_SUBJECT);
    }

    public final String getTitle(){
        return (String)getProperty(NAME_TITLE);
    }

    public final String getApplication(){
        return (String)getProperty(NAME_APPLICATION);
    }

    
    /**
     * Reads only Characters; the separate CharactersWithSpaces value lives under its own key and
     * is not returned here.
     */
    public final Integer getCharacters(){
        return (Integer)getProperty(NAME_CHARACTERS);
    }

    
    public final String getCompany(){
        return (String)getProperty(NAME_COMPANY);
    }

    
    public final Integer getDocSecurity(){
        return (Integer)getProperty(NAME_DOC_SECURITY);
    }

    
    public final Integer getHiddenSlides(){
        return (Integer)getProperty(NAME_HIDDEN_SLIDES);
    }

    public final Boolean getHyperlinksChanged(){
        return (Boolean)getProperty(NAME_HYPERLINKS_CHANGED);
    }

    public final Integer getLines(){
        return (Integer)getProperty(NAME_LINES);
    }

    public final Boolean getLinksUpToDate(){
        return (Boolean)getProperty(NAME_LINKS_UP_TO_DATE);
    }

    public final String getManager(){
        return (String)getProperty(NAME_MANAGER);
    }
    
    public final Integer getMMClips(){
        return (Integer)getProperty(NAME_M_M_CLIPS);
    }

    public final Integer getNotes(){
        return (Integer)getProperty(NAME_NOTES);
    }

    public final Integer getPages(){
        return (Integer)getProperty(NAME_PAGES);
    }

    
    public final Integer getParagraphs(){
        return (Integer)getProperty(NAME_PARAGRAPHS);
    }

    
    public final String getPresentationFormat(){
        return (String)getProperty(NAME_PRESENTATION_FORMAT);
    }

    
    public final Boolean getScaleCrop(){
        return (Boolean)getProperty(NAME_SCALE_CROP);
    }

    
    public final Boolean getSharedDoc(){
        return (Boolean)getProperty(NAME_SHARED_DOC);
    }

    
    public final Integer getSlides(){
        return (Integer)getProperty(NAME_SLIDES);
    }
    
    public final String getTemplate(){
        return (String)getProperty(NAME_TEMPLATE);
    }
    
    public final BigInteger getTotalTime(){
        return (BigInteger)getProperty(NAME_TOTAL_TIME);
    }

    /**
     * Like every getter here, this does not count anything in the document's content; it only
     * returns what setWords stored.
     */
    public final Integer getWords(){
        return (Integer)getProperty(NAME_WORDS);
    }
    
    /**
     * The backing store for every accessor of one instance. It is created with the object, so
     * getters can be called before any setter and return null.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

}
