/*
 * Applies one of a numbered set of preset picture styles to a drawing shape and reports whether
 * anything on the shape was altered. The public entry point picks a preset by number and builds
 * fresh outline, shadow, glow, soft-edge or reflection formats from fixed values. It writes each
 * one only when the shape does not already hold an equal one. Every branch works on the shape's
 * own effect list, creating and attaching an empty list first when the shape has none, then hands
 * that list to private helpers that strip each effect the preset does not use. The helpers take
 * and return the running change flag, so one boolean threads through the whole call and comes back
 * to the caller.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.EffectList;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;

import java.awt.Color;

/**
 * Holds only static members and no fields, so calls for different shapes share no state; the class
 * is final and cannot be subclassed.
 */
public final class ImageStyleUtil {
    /**
     * Returns true when at least one setter ran on the shape during this call, and false when
     * every targeted format already matched. Style numbers 1 to 22 select a preset; any other
     * value, including 0 and negatives, falls to the default branch, which removes the outline and
     * every effect. The shape must be a DefaultShape, because every branch casts it to read the
     * effect list, so any other IShape throws ClassCastException. Example: style 9 on a shape with
     * a stroked outline and no effect list returns true, because the outline is replaced in the
     * very first step.
     */
    public static boolean applyImageStyle(IShape aShape, int style) {
        boolean isChanged = false;
        // Most cases follow one order: settle the outline, get or create the effect list, set the
        // preset's own effect or effects, then clear all the others. Cases 6, 7, 18, 19 and 20
        // write a visible outline instead of removing it, so they never call isLineFormatChanged
        // and start their work on a false flag.
        switch (style) {
        case 1:
            // The outline result is assigned, not OR-ed, because this is the first step and the
            // flag is still false; every later step ORs into the flag or sets it to true, so this
            // result cannot be lost afterwards.
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Outer Shadow Offset Right
             */
            {
                // A fresh shadow is built on every call, so the comparison below, as long as
                // equals compares values, is what lets a repeated call with the same style report
                // no change for this effect.
                OuterShadowFormat shadow = new OuterShadowFormat();
                shadow.setShadowed(true);
                shadow.setRotateWithShape(false);
                shadow.setVerticalScale(1);
                shadow.setScaleYToX(0);
                shadow.setScaleXToY(0);
                shadow.setHorizontalScale(1);
                // Both offsets are the same positive value; case 2 uses a negative pair, and case
                // 19 reuses these exact offsets with a different opacity and colour.
                shadow.setOffsetX(76199);
                shadow.setOffsetY(76199);
                shadow.setOriginX(0);
                shadow.setOriginY(0);
                shadow.setOpacity(0.4980392156862745);
                shadow.setColor(new MSOColor(new Color(128, 128, 128)));
                

                // Starts false so that, when the shape has no outer shadow defined, the check
                // below is skipped and the new shadow is written unconditionally.
                boolean equals = false;
                // Reads the effect list stored directly on this shape through getOwnValue; a null
                // result means the shape has no list of its own yet, and the cast assumes anything
                // stored under EFFECT_LIST is an EffectList.
                EffectList el = (EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST);
                
                // Attaching an empty list here guarantees el is non-null for every isDefined call
                // and helper below; without it, a shape that never had effects would make those
                // calls throw NullPointerException.
                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // The current shadow is only fetched and compared when the list marks it as
                // defined, so getOuterShadowFormat is never asked for a value the shape lacks.
                if (el.isDefined(EffectList.OUTER_SHADOW_FORMAT)) {
                    equals = aShape.getOuterShadowFormat().equals(shadow);
                }
                
                // Writing only on mismatch keeps the flag unchanged when the shape already shows
                // this exact shadow; applying style 1 twice makes the second call skip this
                // setter.
                if (!equals) {
                    aShape.setOuterShadowFormat(shadow);
                    isChanged = true;
                }
            
                // The clears run after the preset's own effect is in place and cover every effect
                // except the outer shadow this case owns, so an inner shadow, soft edges, glow or
                // reflection left by an earlier style is removed. Each helper ORs its own result
                // into the flag it receives, so a true flag stays true.
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 2:
            // Same steps as case 1 except for the shadow offsets, so a change to the shared shadow
            // settings must be made in both branches.
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Outer Shadow Offset Top Left
             */
            {
                OuterShadowFormat shadow = new OuterShadowFormat();
                shadow.setShadowed(true);
                shadow.setRotateWithShape(false);
                shadow.setVerticalScale(1);
                shadow.setScaleYToX(0);
                shadow.setScaleXToY(0);
                shadow.setHorizontalScale(1);
                // Negative offsets place the shadow on the opposite side from case 1, and since
                // the magnitude here is 71842 rather than 76199, the two presets are not exact
                // mirror images.
                shadow.setOffsetX(-71842);
                shadow.setOffsetY(-71842);
                shadow.setOriginX(0);
                shadow.setOriginY(0);
                shadow.setOpacity(0.4980392156862745);
                shadow.setColor(new MSOColor(new Color(128, 128, 128)));
                
                
                boolean equals = false;
                // Looked up after the shadow is built; all that matters is that el exists before
                // isDefined is called.
                EffectList el = (EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST);
                
                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                if (el.isDefined(EffectList.OUTER_SHADOW_FORMAT)) {
                    equals = aShape.getOuterShadowFormat().equals(shadow);
                }
                
                if (!equals) {
                    aShape.setOuterShadowFormat(shadow);
                    isChanged = true;
                }
            
                // Clears every effect but the outer shadow, in the same order as case 1.
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 3:
            isChanged = isLineFormatChanged(aShape);
           
            /**
             * Inner Shadow
             */
            {
                // Here the list is fetched before the inner shadow is built; the order is free,
                // since the format does not depend on the list.
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));
                
                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // Case 18 builds an identical inner shadow, so both presets must be kept in step
                // if either one changes; distance and radius share the value 152400.
                InnerShadowFormat shadow = new InnerShadowFormat();
                shadow.setInnerShadowDirection(13500000);
                shadow.setInnerShadowDistance(152400);
                shadow.setInnerShadowRadius(152400);
                shadow.setColor(new MSOColor(0));
                shadow.setOpacity(0.4980392156862745);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.INNER_SHADOW_FORMAT)) {
                    equals = aShape.getInnerShadowFormat().equals(shadow);
                }
                
                if (!equals) {
                    aShape.setInnerShadowFormat(shadow);
                    isChanged = true;
                }
            
                // The outer shadow is cleared through isOuterShadowFormatChanged, which, unlike
                // the other four helpers, writes a non-shadowed format instead of null.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 4:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Reflection Tight touching
             */
            {
                // Same get-or-create step as the other cases, so that the isDefined call on el
                // below is safe.
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));
                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // Cases 4 and 5 set the same reflection fields except distance (0 here, 152400 in
                // case 5) and end position (40000 here, 56000 there). Switching between the two
                // therefore writes a new reflection whenever equals compares those fields.
                ReflectionFormat reflection = new ReflectionFormat();
                reflection.setReflectionRadius(6350);
                reflection.setReflectionAlignment("bl");
                reflection.setReflectionDirection(5400000);
                reflection.setReflectionDistance(0);
                reflection.setReflectionEndPosition(40000);
                reflection.setReflectionRotateWithShape(false);
                reflection.setReflectionVerticalRatio(-100000);
                reflection.setReflectionEndAlpha(300);
                reflection.setReflectionStartAlpha(50000);
                
                boolean equals = false;
                
                // Like the shadow cases, the existing reflection is compared only when the list
                // reports one; otherwise the new one is written.
                if (el.isDefined(EffectList.REFLECTION_FORMAT)) {
                    equals = aShape.getReflectionFormat().equals(reflection);
                }
                
                if (!equals) {
                    aShape.setReflectionFormat(reflection);
                    isChanged = true;
                }
            
                // Reflection is the effect this case keeps, so isRefelctionFormatChanged is left
                // out and the other four effects are cleared.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
            }
            break;
        case 5:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Reflection
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // The setters run in a different order than in case 4, but every field is set
                // before the comparison, so only the values matter to equals.
                ReflectionFormat reflection = new ReflectionFormat();
                reflection.setReflectionDirection(5400000);
                reflection.setReflectionRotateWithShape(false);
                reflection.setReflectionAlignment("bl");
                reflection.setReflectionDistance(152400);
                reflection.setReflectionRadius(6350);
                reflection.setReflectionVerticalRatio(-100000);
                reflection.setReflectionEndPosition(56000);
                reflection.setReflectionEndAlpha(300);
                reflection.setReflectionStartAlpha(50000);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.REFLECTION_FORMAT)) {
                    equals = aShape.getReflectionFormat().equals(reflection);
                }
                
                if (!equals) {
                    aShape.setReflectionFormat(reflection);
                    isChanged = true;
                }
            
                // Same four clears as case 4; the reflection just set is kept.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
            }
            break;
        case 6:
            /**
             * Black outline, 0.75 wide
             */
            {
                // Builds a visible solid outline instead of removing the line; presence is checked
                // with the shape's own isDefined, because the line format is not kept in the
                // effect list.
                LineFormat lineFormat = new LineFormat();

                lineFormat.setStroked(true);
                lineFormat.setType(0);
                lineFormat.setColor(new MSOColor(0));
                lineFormat.setOpacity(1);
                lineFormat.setWidth(0.75);

                boolean equals = false;
                // With no line format defined, equals stays false and this outline is written, so
                // the first application of case 6 to such a shape reports a change.
                if (aShape.isDefined(IShape.LINE_FORMAT)) {
                    equals = aShape.getLineFormat().equals(lineFormat);
                }
                
                if (!equals) {
                    aShape.setLineFormat(lineFormat);
                    isChanged = true;
                }
            }
            {
                // These outline-only presets carry no effect, so the list is fetched or created
                // only to feed all five clears that follow.
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));
                
                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 7:
            /**
             * Black outline, 1.5 wide
             */
            {
                // Identical to case 6 except for the width, 1.5 instead of 0.75, which is enough
                // for equals to tell the two outlines apart.
                LineFormat lineFormat = new LineFormat();

                lineFormat.setStroked(true);
                lineFormat.setType(0);
                lineFormat.setColor(new MSOColor(0));
                lineFormat.setOpacity(1);
                lineFormat.setWidth(1.5);

                boolean equals = false;
                if (aShape.isDefined(IShape.LINE_FORMAT)) {
                    equals = aShape.getLineFormat().equals(lineFormat);
                }
                
                if (!equals) {
                    aShape.setLineFormat(lineFormat);
                    isChanged = true;
                }
            }
            {
                // As in case 6, every effect including the outer shadow is cleared after the
                // outline is settled.
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));
                
                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 8:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Outer Shadow Center
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // Unlike cases 1 and 2, this shadow sets type 2, zero offsets and a scale of 1.04
                // on both axes, with colour from MSOColor(0); the value passed is the float
                // nearest 1.04, not the exact decimal.
                OuterShadowFormat shadow = new OuterShadowFormat();
                shadow.setShadowed(true);
                shadow.setRotateWithShape(false);
                shadow.setType(2);
                shadow.setVerticalScale((float)1.04);
                shadow.setScaleYToX(0);
                shadow.setScaleXToY(0);
                shadow.setHorizontalScale((float)1.04);
                shadow.setOffsetX(0);
                shadow.setOffsetY(0);
                shadow.setOriginX(0);
                shadow.setOriginY(0);
                shadow.setOpacity(0.4980392156862745);
                shadow.setColor(new MSOColor(0));
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.OUTER_SHADOW_FORMAT)) {
                    equals = aShape.getOuterShadowFormat().equals(shadow);
                }
                
                if (!equals) {
                    aShape.setOuterShadowFormat(shadow);
                    isChanged = true;
                }
            
                // The outer shadow just written is kept; only the other four effects are cleared.
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 9:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Glow Blue
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // All six glow presets, cases 9 to 14, share radius 254000 and the same opacity
                // and differ only in RGB colour, so the colour is what tells one glow preset from
                // another when equals compares them.
                GlowFormat glow = new GlowFormat();
                glow.setGlowRadius(254000);
                glow.setColor(new MSOColor(new Color(11, 91, 189)));
                glow.setOpacity(0.4980392156862745);
              
                boolean equals = false;
                
                if (el.isDefined(EffectList.GLOW_FORMAT)) {
                    equals = aShape.getGlowFormat().equals(glow);
                }
                
                if (!equals) {
                    aShape.setGlowFormat(glow);
                    isChanged = true;
                }
            
                // Glow is the effect kept, so isGlowFormatChanged is left out here and in cases 10
                // to 14.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 10:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Glow Red
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                GlowFormat glow = new GlowFormat();
                glow.setGlowRadius(254000);
                // Differs from case 9 only in colour, (243, 38, 38).
                glow.setColor(new MSOColor(new Color(243, 38, 38)));
                glow.setOpacity(0.4980392156862745);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.GLOW_FORMAT)) {
                    equals = aShape.getGlowFormat().equals(glow);
                }
                
                if (!equals) {
                    aShape.setGlowFormat(glow);
                    isChanged = true;
                }
            
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 11:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Glow Yellow
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                GlowFormat glow = new GlowFormat();
                glow.setGlowRadius(254000);
                // Differs from case 9 only in colour, (255, 201, 0).
                glow.setColor(new MSOColor(new Color(255,  201,  0)));
                glow.setOpacity(0.4980392156862745);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.GLOW_FORMAT)) {
                    equals = aShape.getGlowFormat().equals(glow);
                }
                
                if (!equals) {
                    aShape.setGlowFormat(glow);
                    isChanged = true;
                }
            
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 12:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Glow Green 
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                GlowFormat glow = new GlowFormat();
                glow.setGlowRadius(254000);
                // Differs from case 9 only in colour, (105, 193, 17).
                glow.setColor(new MSOColor(new Color(105,  193,  17)));
                glow.setOpacity(0.4980392156862745);
                
                boolean equals = false;
                
                if (aShape.isDefined(EffectList.GLOW_FORMAT)) {
                    equals = aShape.getGlowFormat().equals(glow);
                }
                
                if (!equals) {
                    aShape.setGlowFormat(glow);
                    isChanged = true;
                }
            
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 13:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Glow Cyan
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                GlowFormat glow = new GlowFormat();
                glow.setGlowRadius(254000);
                // Differs from case 9 only in colour, (18, 162, 180).
                glow.setColor(new MSOColor(new Color(18, 162, 180)));
                glow.setOpacity(0.4980392156862745);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.GLOW_FORMAT)) {
                    equals = aShape.getGlowFormat().equals(glow);
                }
                
                if (!equals) {
                    aShape.setGlowFormat(glow);
                    isChanged = true;
                }
            
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 14:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Glow Magenta
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                GlowFormat glow = new GlowFormat();
                glow.setGlowRadius(254000);
                // Differs from case 9 only in colour, (246, 43, 184).
                glow.setColor(new MSOColor(new Color(246, 43, 184)));
                glow.setOpacity(0.4980392156862745);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.GLOW_FORMAT)) {
                    equals = aShape.getGlowFormat().equals(glow);
                }
                
                if (!equals) {
                    aShape.setGlowFormat(glow);
                    isChanged = true;
                }
            
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 15:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Soft Edges
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // Cases 15, 16 and 17 differ only in radius: 63500, 127000 and 254000, each twice
                // the one before.
                SoftEdgesFormat softEdges = new SoftEdgesFormat();
                softEdges.setSoftEdgesRadius(63500);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.SOFT_EDGES_FORMAT)) {
                    equals = aShape.getSoftEdgesFormat().equals(softEdges);
                }
                
                if (!equals) {
                    aShape.setSoftEdgesFormat(softEdges);
                    isChanged = true;
                }
        
                // Soft edges are the effect kept, so the soft-edge clear is left out and the other
                // four are cleared.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 16:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Soft Edges
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                SoftEdgesFormat softEdges = new SoftEdgesFormat();
                // Twice the radius of case 15; case 21 reuses this same value together with a
                // reflection.
                softEdges.setSoftEdgesRadius(127000);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.SOFT_EDGES_FORMAT)) {
                    equals = aShape.getSoftEdgesFormat().equals(softEdges);
                }
                
                if (!equals) {
                    aShape.setSoftEdgesFormat(softEdges);
                    isChanged = true;
                }
        
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 17:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Soft Edges
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                SoftEdgesFormat softEdges = new SoftEdgesFormat();
                // Twice the radius of case 16; case 22 reuses this same value together with a
                // reflection.
                softEdges.setSoftEdgesRadius(254000);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.SOFT_EDGES_FORMAT)) {
                    equals = aShape.getSoftEdgesFormat().equals(softEdges);
                }
                
                if (!equals) {
                    aShape.setSoftEdgesFormat(softEdges);
                    isChanged = true;
                }
            
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 18:
            /**
             * Black outline, 0.75 wide
             */
            {
                // Combines the 0.75 outline of case 6 with the inner shadow of case 3; the flag is
                // still false on entry, so the outline block only ever sets it to true.
                LineFormat lineFormat = new LineFormat();

                lineFormat.setStroked(true);
                lineFormat.setType(0);
                lineFormat.setColor(new MSOColor(0));
                lineFormat.setOpacity(1);
                lineFormat.setWidth(0.75);

                boolean equals = false;
                if (aShape.isDefined(IShape.LINE_FORMAT)) {
                    equals = aShape.getLineFormat().equals(lineFormat);
                }
                
                if (!equals) {
                    aShape.setLineFormat(lineFormat);
                    isChanged = true;
                }
            }
            
            /**
             * Inner Shadow
             */
            {
                // Each block declares its own el, so the list is looked up again here and created
                // if still missing.
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                InnerShadowFormat shadow = new InnerShadowFormat();
                shadow.setInnerShadowDirection(13500000);
                shadow.setInnerShadowDistance(152400);
                shadow.setInnerShadowRadius(152400);
                shadow.setColor(new MSOColor(0));
                shadow.setOpacity(0.4980392156862745);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.INNER_SHADOW_FORMAT)) {
                    equals = aShape.getInnerShadowFormat().equals(shadow);
                }
                
                if (!equals) {
                    aShape.setInnerShadowFormat(shadow);
                    isChanged = true;
                }
            
                // Every effect but the inner shadow is cleared, matching case 3.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 19:
            /**
             * Black outline, 1.5 wide
             */
            {
                // Same 1.5 outline as case 7, written before any effect is touched.
                LineFormat lineFormat = new LineFormat();

                lineFormat.setStroked(true);
                lineFormat.setType(0);
                lineFormat.setColor(new MSOColor(0));
                lineFormat.setOpacity(1);
                lineFormat.setWidth(1.5);

                boolean equals = false;
                if (aShape.isDefined(IShape.LINE_FORMAT)) {
                    equals = aShape.getLineFormat().equals(lineFormat);
                }
                
                if (!equals) {
                    aShape.setLineFormat(lineFormat);
                    isChanged = true;
                }
            }
            
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                /**
                 * Outer Shadow Offset Right
                 */
                {
                    // Repeats the geometry of case 1's shadow but with opacity 0.7490196078431373
                    // and colour (127, 127, 127) instead of 0.4980392156862745 and (128, 128,
                    // 128), so, as long as equals compares those fields, it does not match a case
                    // 1 shadow.
                    OuterShadowFormat shadow = new OuterShadowFormat();
                    shadow.setShadowed(true);
                    shadow.setRotateWithShape(false);
                    shadow.setVerticalScale(1);
                    shadow.setScaleYToX(0);
                    shadow.setScaleXToY(0);
                    shadow.setHorizontalScale(1);
                    shadow.setOffsetX(76199);
                    shadow.setOffsetY(76199);
                    shadow.setOriginX(0);
                    shadow.setOriginY(0);
                    shadow.setOpacity(0.7490196078431373);
                    shadow.setColor(new MSOColor(new Color(127, 127, 127)));
                    
                    boolean equals = false;
                    
                    if (el.isDefined(EffectList.OUTER_SHADOW_FORMAT)) {
                        equals = aShape.getOuterShadowFormat().equals(shadow);
                    }
                    
                    if (!equals) {
                        aShape.setOuterShadowFormat(shadow);
                        isChanged = true;
                    }
                }
        
                // The outer shadow is owned here, so only the other four effects are cleared; the
                // outline was set above, not removed.
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 20:
            /**
             * White outline, 1.5 wide
             */
            {
                LineFormat lineFormat = new LineFormat();

                lineFormat.setStroked(true);
                lineFormat.setType(0);
                // Only the colour differs from case 19's outline: Color.WHITE instead of
                // MSOColor(0).
                lineFormat.setColor(new MSOColor(Color.WHITE));
                lineFormat.setOpacity(1);
                lineFormat.setWidth(1.5);

                boolean equals = false;
                if (aShape.isDefined(IShape.LINE_FORMAT)) {
                    equals = aShape.getLineFormat().equals(lineFormat);
                }
                
                if (!equals) {
                    aShape.setLineFormat(lineFormat);
                    isChanged = true;
                }
            }
            /**
             * Outer Shadow Center
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // Same centred shadow as case 8; setType runs first here, but every field is set
                // before the comparison, so the setter order does not change the outcome.
                OuterShadowFormat shadow = new OuterShadowFormat();
                shadow.setType(2);
                shadow.setShadowed(true);
                shadow.setRotateWithShape(false);
                shadow.setVerticalScale((float)1.04);
                shadow.setScaleYToX(0);
                shadow.setScaleXToY(0);
                shadow.setHorizontalScale((float)1.04);
                shadow.setOffsetX(0);
                shadow.setOffsetY(0);
                shadow.setOriginX(0);
                shadow.setOriginY(0);
                shadow.setOpacity(0.4980392156862745);
                shadow.setColor(new MSOColor(0));
                
                boolean equals = false;
                if (el.isDefined(EffectList.OUTER_SHADOW_FORMAT)) {
                    equals = aShape.getOuterShadowFormat().equals(shadow);
                }
                
                if (!equals) {
                    aShape.setOuterShadowFormat(shadow);
                    isChanged = true;
                }
            
                // Same four clears as case 8.
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
            }
            break;
        case 21:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Soft Edges
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));
                
                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                // This radius matches case 16, and case 22 below uses the radius of case 17, each
                // paired with a reflection.
                SoftEdgesFormat softEdges = new SoftEdgesFormat();
                softEdges.setSoftEdgesRadius(127000);

                boolean equals = false;
                if (el.isDefined(EffectList.SOFT_EDGES_FORMAT)) {
                    equals = aShape.getSoftEdgesFormat().equals(softEdges);
                }
                
                if (!equals) {
                    aShape.setSoftEdgesFormat(softEdges);
                    isChanged = true;
                }

                /**
                 * Reflection touching
                 */
                {
                    // Built like case 5's reflection but with no setReflectionDistance call, so
                    // the distance is whatever a new ReflectionFormat starts with, and equals need
                    // not match a case 5 reflection.
                    ReflectionFormat reflection = new ReflectionFormat();
                    reflection.setReflectionDirection(5400000);
                    reflection.setReflectionRotateWithShape(false);
                    reflection.setReflectionAlignment("bl");
                    reflection.setReflectionRadius(6350);
                    reflection.setReflectionVerticalRatio(-100000);
                    reflection.setReflectionEndPosition(56000);
                    reflection.setReflectionEndAlpha(300);
                    reflection.setReflectionStartAlpha(50000);

                    // A separate name is needed because the soft-edge equals is still in scope in
                    // this nested block, and Java forbids redeclaring a local variable there.
                    boolean reflectionEquals = false;
                    if (el.isDefined(EffectList.REFLECTION_FORMAT)) {
                        reflectionEquals = aShape.getReflectionFormat().equals(reflection);
                    }
                    
                    if (!reflectionEquals) {
                        aShape.setReflectionFormat(reflection);
                        isChanged = true;
                    }
                }
        
                // Soft edges and reflection are both owned here, so only outer shadow, inner
                // shadow and glow are cleared.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
            }
            break;
        case 22:
            isChanged = isLineFormatChanged(aShape);
            
            /**
             * Soft Edges
             */
            {
                EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));

                if (el == null) {
                    el = new EffectList(false);
                    aShape.setEffectList(el);
                }
                
                SoftEdgesFormat softEdges = new SoftEdgesFormat();
                softEdges.setSoftEdgesRadius(254000);
                
                boolean equals = false;
                
                if (el.isDefined(EffectList.SOFT_EDGES_FORMAT)) {
                    equals = aShape.getSoftEdgesFormat().equals(softEdges);
                }
                
                if (!equals) {
                    aShape.setSoftEdgesFormat(softEdges);
                    isChanged = true;
                }
        
                /**
                 * Reflection Touching
                 */
                {
                    // Same reflection values as case 21, again without a distance setter.
                    ReflectionFormat reflection = new ReflectionFormat();
                    reflection.setReflectionDirection(5400000);
                    reflection.setReflectionRotateWithShape(false);
                    reflection.setReflectionAlignment("bl");
                    reflection.setReflectionRadius(6350);
                    reflection.setReflectionVerticalRatio(-100000);
                    reflection.setReflectionEndPosition(56000);
                    reflection.setReflectionEndAlpha(300);
                    reflection.setReflectionStartAlpha(50000);

                    boolean reflectionEquals = false;
                    if (el.isDefined(EffectList.REFLECTION_FORMAT)) {
                        reflectionEquals = aShape.getReflectionFormat().equals(reflection);
                    }
                    
                    if (!reflectionEquals) {
                        aShape.setReflectionFormat(reflection);
                        isChanged = true;
                    }
                }
        
                // The same three clears as case 21 in a different order; each helper works on a
                // separate effect and ORs into the flag, so the flag's final value does not depend
                // on their order.
                isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
                isChanged = isGlowFormatChanged(aShape, el, isChanged);
                isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
            }
            break;
        default:
            // Any style number not matched above resets the shape: the outline is removed, the
            // outer shadow is turned off and the other four effects are cleared. Example: a shape
            // with a non-stroked outline, a defined non-shadowed outer shadow and none of the
            // other effects returns false.
            isChanged = isLineFormatChanged(aShape);
            
            // Declared at switch level rather than in a block; no earlier case leaves an el in
            // scope here, since each one declares its own inside braces.
            EffectList el = ((EffectList) ((DefaultShape)aShape).getOwnValue(IShape.EFFECT_LIST));
            
            if (el == null) {
                el = new EffectList(false);
                aShape.setEffectList(el);
            }
            
            isChanged = isOuterShadowFormatChanged(aShape, el, isChanged);
            isChanged = isInnerShadowFormatChanged(aShape, el, isChanged);
            isChanged = isSoftEdgesFormatChanged(aShape, el, isChanged);
            isChanged = isGlowFormatChanged(aShape, el, isChanged);
            isChanged = isRefelctionFormatChanged(aShape, el, isChanged);
        }
        return isChanged;
    }
    
    /**
     * Removes any glow by passing null and folds the result into the incoming flag with |=, so a
     * true flag is never turned false. Example: false in with a glow present returns true; true in
     * with no glow returns true; false in with no glow returns false. Presence is read from el,
     * not from the shape, so el must be the list attached to aShape.
     */
    private static boolean isGlowFormatChanged(IShape aShape, final EffectList el, boolean isChanged) {
        boolean changed = false;
        
        if (el.hasGlowFormat()) {
            aShape.setGlowFormat(null);
            changed = true;
        }
        
        isChanged |= changed;
        return isChanged;
    }

    /**
     * Same pattern as the glow helper, for the inner shadow: it clears the effect with null when
     * el.hasInnerShadowFormat reports one and ORs the result into the flag.
     */
    private static boolean isInnerShadowFormatChanged(IShape aShape, final EffectList el, boolean isChanged) {
        boolean changed = false;
        
        if (el.hasInnerShadowFormat()) {
            aShape.setInnerShadowFormat(null);
            changed = true;
        }
        
        isChanged |= changed;
        return isChanged;
    }

    /**
     * Returns whether the line was replaced with a non-stroked format; it is the only helper that
     * takes no flag, so callers assign its result as their first step. The test !isDefined ==
     * false reduces to isDefined: with a line format present the result is its stroked state,
     * otherwise true. Example: a stroked line gives true and a write, a non-stroked line gives
     * false and no write, and no line format gives true.
     */
    private static boolean isLineFormatChanged(IShape aShape) {
        // replaced unless a non-stroked line format is already defined
        boolean isChanged = (!aShape.isDefined(IShape.LINE_FORMAT) == false ? aShape.getLineFormat().isStroked() : true);
        
        if (isChanged) {
            // A new LineFormat is written instead of editing the current one, so only the stroked
            // flag is set here and every other field keeps its LineFormat default.
            LineFormat lineFormat = new LineFormat();
            lineFormat.setStroked(false);
            aShape.setLineFormat(lineFormat);
        }
        
        return isChanged;
    }

    /**
     * Unlike the other clears, this one never passes null: it writes an OuterShadowFormat with
     * shadowed set to false, so the shape keeps a defined but non-shadowed outer shadow. A shape
     * that already carries a non-shadowed outer shadow is left untouched and adds nothing to the
     * flag, while a missing one counts as a change.
     */
    private static boolean isOuterShadowFormatChanged(IShape aShape, final EffectList el, boolean isChanged) {
        boolean changed = false;
        
        // replaced unless a non-shadowed outer shadow is already defined
        if ((el.isDefined(EffectList.OUTER_SHADOW_FORMAT) ? aShape.getOuterShadowFormat().isShadowed() : true)) {
            OuterShadowFormat shadow = new OuterShadowFormat();
            shadow.setShadowed(false);
            aShape.setOuterShadowFormat(shadow);
            changed = true;
        }
        
        isChanged |= changed;
        return isChanged;
    }

    /**
     * Clears any reflection the same way as glow, by setting null when el reports one and OR-ing
     * true into the flag.
     */
    private static boolean isRefelctionFormatChanged(IShape aShape, final EffectList el, boolean isChanged) {
        boolean changed = false;
        
        if (el.hasReflectionFormat()) {
            aShape.setReflectionFormat(null);
            changed = true;
        }
        
        isChanged |= changed;
        return isChanged;
    }

    /**
     * Soft-edge counterpart of the same pattern; because it ORs rather than assigns, the order in
     * which the clears run never turns a true flag back to false.
     */
    private static boolean isSoftEdgesFormatChanged(IShape aShape, final EffectList el, boolean isChanged) {
        boolean changed = false;
        
        if (el.hasSoftEdgesFormat()) {
            aShape.setSoftEdgesFormat(null);
            changed = true;
        }
        
        isChanged |= changed;
        return isChanged;
    }
}
