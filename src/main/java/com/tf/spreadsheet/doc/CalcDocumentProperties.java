/*
 * Plain holder of summary properties with one getter and setter each and no checks: setters store
 * exactly what they are given, null included, and getters return the stored object. Revision and
 * the last Integer field are kept boxed so that, like the strings and dates, they can be null for
 * a property that is not known. Callers can set the properties in any order and read them back at
 * any time.
 */
package com.tf.spreadsheet.doc;

import java.util.Date;

/**
 * The summary properties of a book (title, subject, author, dates, revision...), as files keep
 * them. A property that is not known is null.
 */
public class CalcDocumentProperties {

    private String title;
    private String subject;
    private String creator;
    private String keywords;
    private String comments;
    private String lastModifiedBy;
    /**
     * Boxed so null can mean an unknown revision; setRevision(int) always stores a non-null value.
     */
    private Integer revision;
    /**
     * The three Date fields hold the caller's own Date objects, since the setters assign them
     * directly, so changing such a Date after setting it changes the property too.
     */
    private Date created;
    private Date modified;
    private Date lastPrinted;
    private String category;
    private String company;
    private String manager;
    private Integer mmClips;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final String getCreator() {
        return creator;
    }

    public final void setCreator(String creator) {
        this.creator = creator;
    }

    public final String getKeywords() {
        return keywords;
    }

    public final void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public final String getComments() {
        return comments;
    }

    public final void setComments(String comments) {
        this.comments = comments;
    }

    public final String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public final void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public final Integer getRevision() {
        return revision;
    }

    public final void setRevision(Integer revision) {
        this.revision = revision;
    }

    /**
     * Convenience form for a known revision number; it boxes the int, so the revision is no longer
     * null afterwards.
     */
    public final void setRevision(int revision) {
        this.revision = Integer.valueOf(revision);
    }

    public final Date getCreated() {
        return created;
    }

    public final void setCreated(Date created) {
        this.created = created;
    }

    public final Date getModified() {
        return modified;
    }

    public final void setModified(Date modified) {
        this.modified = modified;
    }

    public final Date getLastPrinted() {
        return lastPrinted;
    }

    public final void setLastPrinted(Date lastPrinted) {
        this.lastPrinted = lastPrinted;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCompany() {
        return company;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final String getManager() {
        return manager;
    }

    public final void setManager(String manager) {
        this.manager = manager;
    }

    public final Integer getMMClips() {
        return mmClips;
    }

    public final void setMMClips(Integer mmClips) {
        this.mmClips = mmClips;
    }
}
