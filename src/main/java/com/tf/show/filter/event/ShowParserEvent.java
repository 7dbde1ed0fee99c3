package com.tf.show.filter.event;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.ShowFilterException;

/**
 * A step of reading a presentation, told to the parser listeners: the event type (-1 failed,
 * 1 document made, 3 a slide loaded, ...), the document or the slide, and the cause of a failure.
 */
public class ShowParserEvent {

    /** The kind of event; -1 for a failure. */
    public int eventType;

    /** The document being read. */
    public ShowDoc showDoc;

    /** The slide loaded, for slide events. */
    public Slide slide;

    /** The index of the slide loaded, or -1. */
    public int slideIndex = -1;

    /** The number of slides of the document, when known. */
    public int maxSlideCount;

    /** What made the reading fail. */
    public Throwable e;

    /**
     * A document event. slide stays null and slideIndex stays -1.
     */
    public ShowParserEvent(int eventType, ShowDoc showDoc) {
        this.eventType = eventType;
        this.showDoc = showDoc;
    }

    public ShowParserEvent(int eventType, Slide slide, int slideIndex) {
        this.eventType = eventType;
        this.slide = slide;
        this.slideIndex = slideIndex;
        // The document comes from the slide. A null slide leaves the document null.
        this.showDoc = slide != null ? slide.getDocument() : null;
    }

    /** A failure caused by the filter. */
    public ShowParserEvent(ShowFilterException e) {
        // The cast picks the Throwable constructor, so a filter failure is also type -1 with no
        // document or slide.
        this((Throwable) e);
    }

    /** A failure. */
    public ShowParserEvent(Throwable e) {
        // A failure event carries only the cause. showDoc and slide stay null.
        this.eventType = -1;
        this.e = e;
    }
}
