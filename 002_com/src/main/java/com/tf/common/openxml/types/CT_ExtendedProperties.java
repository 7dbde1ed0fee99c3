/*
 * Plain holder for application-level document statistics and settings. Counts left unset read as 0
 * and flags as false, so an absent value can't be told from a real zero.
 */
package com.tf.common.openxml.types;

public final class CT_ExtendedProperties {
    public String application;
    public String appVersion;
    public String hyperlinkBase;
    public int totalTime;
    public String company;
    public String manager;
    public int pages;
    public String presentationFormat;
    public int slides;
    public int words;
    public int characters;
    public int charactersWithSpaces;
    public String template;
    public int docSecurity;
    public boolean hyperlinksChanged;
    public boolean linksUpToDate;
    public int lines;
    public int mmClips;
    public int notes;
    public int paragraphs;
    public boolean scaleCrop;
    public boolean sharedDoc;
    public int hiddenSlides;
}
