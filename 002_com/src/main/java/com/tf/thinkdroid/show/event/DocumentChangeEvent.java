/*
 * Describes a change to a presentation document: a type code, the affected slide, from and to
 * indices, and for type 9 a nested shape change. The constructors chain, each adding one field,
 * and the shape-change constructor fixes the type at 9. isDocumentChanged reports true for every
 * type except type 9 events whose shape change has type 1 or 7.
 */
package com.tf.thinkdroid.show.event;

import com.tf.show.doc.Slide;

import java.util.EventObject;

public class DocumentChangeEvent extends EventObject {
    private Slide _slide;
    private int _fromIndex;
    private int _toIndex;
    private int _nType;
    private ShapeChangeEvent _shapeChangeEvent;

    public DocumentChangeEvent(Object source, int nType, int fromIndex, int toIndex, Slide slide) {
        this(source, nType, fromIndex, slide);
        _toIndex = toIndex;
    }

    public DocumentChangeEvent(Object source, int nType, int fromIndex, Slide slide) {
        this(source, nType, slide);
        _fromIndex = fromIndex;
    }

    private DocumentChangeEvent(Object source, int nType, Slide slide) {
        super(source);
        _slide = slide;
        _nType = nType;
    }

    public DocumentChangeEvent(Object source, ShapeChangeEvent e, int nType, Slide slide) {
        // The nType argument fills the fromIndex slot here, so getFromIndex returns it.
        this(source, 9, nType, slide);
        _shapeChangeEvent = e;
    }

    public final int getFromIndex() {
        return _fromIndex;
    }

    public final ShapeChangeEvent getShapeChangeEvent() {
        return _shapeChangeEvent;
    }

    public final Slide getSlide() {
        return _slide;
    }

    public final int getType() {
        return _nType;
    }

    public final boolean isDocumentChanged() {
        if (_nType == 9) {
            switch (_shapeChangeEvent.getType()) {
                case 1:
                case 7:
                    return false;
                default:
                    return true;
            }
        } else {
            return true;
        }
    }
}
