/*
 * Builds a ReflectionFormat from a reflection element's attributes and installs it in the
 * context's effect list when the element sits directly under effectLst. Every attribute is
 * optional; only those present are set, so absent ones are left unset on the new format. Each
 * attribute type goes through its own parser, so a malformed value throws during start and nothing
 * is installed.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * reflection tag 에 대해 수행하는 action
 */
final class ReflectionAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public ReflectionAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        ReflectionFormat reflection = new ReflectionFormat();

        if(attributes.getValue("blurRad") != null) {
            // blurRad and dist are parsed as plain longs, so a non-numeric value throws
            // NumberFormatException.
            reflection.setReflectionRadius(Long.parseLong(attributes.getValue("blurRad")));
        }
        if(attributes.getValue("stA") != null) {
            // Alpha and position attributes go through DrawingMLSTPercentage, and what is stored
            // is that type's getValue result rather than the raw text.
            reflection.setReflectionStartAlpha(DrawingMLSTPercentage.createObjectFromString(attributes.getValue("stA")).getValue());
        }
        if(attributes.getValue("stPos") != null) {
            reflection.setReflectionStartPosition(DrawingMLSTPercentage.createObjectFromString(attributes.getValue("stPos")).getValue());
        }
        if(attributes.getValue("endA") != null) {
            reflection.setReflectionEndAlpha(DrawingMLSTPercentage.createObjectFromString(attributes.getValue("endA")).getValue());
        }
        if(attributes.getValue("endPos") != null) {
            reflection.setReflectionEndPosition(DrawingMLSTPercentage.createObjectFromString(attributes.getValue("endPos")).getValue());
        }
        if(attributes.getValue("dist") != null) {
            reflection.setReflectionDistance(Long.parseLong(attributes.getValue("dist")));
        }
        if(attributes.getValue("dir") != null) {
            // Direction, fade direction and both skews are DrawingML angles converted through
            // DrawingMLSTAngle before being stored.
            reflection.setReflectionDirection(DrawingMLSTAngle.createObjectFromString(attributes.getValue("dir")).getValue());
        }
        if(attributes.getValue("fadeDir") != null) {
            reflection.setReflectionFadeDirection(DrawingMLSTAngle.createObjectFromString(attributes.getValue("fadeDir")).getValue());
        }
        if(attributes.getValue("sx") != null) {
            // sx and sy are read with Integer.parseInt, unlike the percentage fields, so the text
            // must be a plain integer.
            reflection.setReflectionHorizontalRatio(Integer.parseInt(attributes.getValue("sx")));
        }
        if(attributes.getValue("sy") != null) {
            reflection.setReflectionVerticalRatio(Integer.parseInt(attributes.getValue("sy")));
        }
        if(attributes.getValue("kx") != null) {
            reflection.setReflectionHorizontalSkew(DrawingMLSTAngle.createObjectFromString(attributes.getValue("kx")).getValue());
        }
        if(attributes.getValue("ky") != null) {
            reflection.setReflectionVerticalSkew(DrawingMLSTAngle.createObjectFromString(attributes.getValue("ky")).getValue());
        }
        if(attributes.getValue("algn") != null) {
            // Alignment is stored as the raw attribute string.
            reflection.setReflectionAlignment(attributes.getValue("algn"));
        }
        if(attributes.getValue("rotWithShape") != null) {
            // The inherited stringToBoolean helper turns the attribute text into a boolean.
            reflection.setReflectionRotateWithShape(stringToBoolean(attributes.getValue("rotWithShape")));
        }

        // Outside effectLst the format is built but never stored.
        if(getParentTag().equals("effectLst")) {
            getDrawingMLContext().effectList.setReflectionFormat(reflection);
        }
    }
}
