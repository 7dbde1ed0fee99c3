/*
 * Builds an in-memory theme from a parsed office style sheet and answers style, colour and font
 * lookups against it. The constructor passes the sheet's colour, format and font schemes to a new
 * DrawingMLThemeCore. It converts each extra colour scheme into an ExtraColorScheme with an
 * optional ColorMap, and keeps the custom colour list and object defaults as given. Most style
 * getters and setters forward to that core, so they need a theme built from a non-null sheet.
 * Cloning yields an independent theme with a cloned core and cloned extra schemes, while the
 * custom colours and defaults stay shared.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeAndMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomColorList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;

import java.util.ArrayList;
import java.util.List;

public final class DrawingMLTheme implements IDrawingMLTheme {

    /**
     * The constructor never sets this; it changes only through setName or is copied by cloneTheme.
     */
    protected String name = null;
    /**
     * Stays null when the constructor receives a null sheet, and every forwarding method
     * dereferences it.
     */
    protected IDrawingMLThemeCore themeCore = null;

    /**
     * Starts as an empty list so buildExtraClrScheme can append to it and cloneTheme can iterate
     * it even on a theme built from a null sheet.
     */
    protected List<ExtraColorScheme> extraClrSchemeList = new ArrayList<ExtraColorScheme>();
    /**
     * This and objectStyleDefaults hold the sheet's own objects; cloneTheme shares them rather
     * than copying.
     */
    protected DrawingMLCTCustomColorList customColorList = null;
    protected DrawingMLCTObjectStyleDefaults objectStyleDefaults = null;

    @Override
    public final IDrawingMLThemeCore clone() {
        // The declared return type is the core interface, but the object returned is a full
        // DrawingMLTheme.
        return this.cloneTheme();
    }

    /**
     * ctor
     * 
     * @param sheet
     *        CTOfficeStyleSheet
     */
    public DrawingMLTheme(DrawingMLCTOfficeStyleSheet sheet) {

        // A null sheet leaves a bare instance with a null core, an empty extra list and null
        // custom colours and defaults; cloneTheme depends on this to get an empty shell that it
        // fills itself.
        if (sheet == null) {
            return;
        }

        // The three schemes are built on a local core, and the field is assigned only after the
        // extra schemes are also built.
        DrawingMLThemeCore themeCore = new DrawingMLThemeCore();
        themeCore.buildClrScheme(sheet.themeElements.clrScheme);
        themeCore.buildFmtScheme(sheet.themeElements.fmtScheme);
        themeCore.buildFontScheme(sheet.themeElements.fontScheme);
        this.buildExtraClrScheme(sheet.extraClrSchemeLst);

        this.themeCore = themeCore;
        this.customColorList = sheet.custClrLst;
        this.objectStyleDefaults = sheet.objectDefaults;

    }

    /**
     * Build the ExtraColorScheme.
     * 
     * @param extraClrSchemeLst
     *        A Extra Color Scheme
     */
    private void buildExtraClrScheme(DrawingMLCTColorSchemeList extraClrSchemeLst) {

        // With no list, extraClrSchemeList keeps its current contents.
        if (extraClrSchemeLst == null) {
            return;
        }

        // Entries are appended in source order, so a scheme's list index matches its position in
        // the sheet.
        for (DrawingMLCTColorSchemeAndMapping extraClrScheme : extraClrSchemeLst.extraClrSchemes) {

            // Each of the twelve slots keeps only the inputColor of the converted colour choice;
            // the rest of the converter's result is dropped.
            ColorScheme clrScheme = new ColorScheme();

            DrawingMLCTColorScheme cls = extraClrScheme.clrScheme;
            /* DK1 */
            clrScheme.set(ColorSchemeKey.dk1,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.dk1.getEGColorChoice()).inputColor);
            /* LT1 */
            clrScheme.set(ColorSchemeKey.lt1,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.lt1.getEGColorChoice()).inputColor);
            /* DK2 */
            clrScheme.set(ColorSchemeKey.dk2,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.dk2.getEGColorChoice()).inputColor);
            /* LT2 */
            clrScheme.set(ColorSchemeKey.lt2,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.lt2.getEGColorChoice()).inputColor);
            /* ACCENT1 */
            clrScheme.set(ColorSchemeKey.accent1,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.accent1.getEGColorChoice()).inputColor);
            /* ACCENT2 */
            clrScheme.set(ColorSchemeKey.accent2,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.accent2.getEGColorChoice()).inputColor);
            /* ACCENT3 */
            clrScheme.set(ColorSchemeKey.accent3,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.accent3.getEGColorChoice()).inputColor);
            /* ACCENT4 */
            clrScheme.set(ColorSchemeKey.accent4,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.accent4.getEGColorChoice()).inputColor);
            /* ACCENT5 */
            clrScheme.set(ColorSchemeKey.accent5,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.accent5.getEGColorChoice()).inputColor);
            /* ACCENT6 */
            clrScheme.set(ColorSchemeKey.accent6,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.accent6.getEGColorChoice()).inputColor);
            /* HLINK */
            clrScheme.set(ColorSchemeKey.hlink,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.hlink.getEGColorChoice()).inputColor);
            /* FOLHLINK */
            clrScheme.set(ColorSchemeKey.folHlink,
                          DrawingMLThemeUtil.convertEGColorChoice(cls.folHlink.getEGColorChoice()).inputColor);

            // Stays null when the entry has no mapping, and the ExtraColorScheme below is then
            // built with a null map.
            ColorMap clrMap = null;

            DrawingMLCTColorMapping cm = extraClrScheme.clrMap;
            if (cm != null) {

                // Each logical slot is mapped to the key that ColorSchemeKey.getKey returns for
                // the matching cm attribute; for example, if cm.bg1 names lt1, bg1 maps to that
                // lt1 key.
                clrMap = new ColorMap();
                /* bg1 */
                clrMap.addColorMap(ColorSchemeKey.bg1, ColorSchemeKey.getKey(cm.bg1));
                /* tx1 */
                clrMap.addColorMap(ColorSchemeKey.tx1, ColorSchemeKey.getKey(cm.tx1));
                /* bg2 */
                clrMap.addColorMap(ColorSchemeKey.bg2, ColorSchemeKey.getKey(cm.bg2));
                /* tx2 */
                clrMap.addColorMap(ColorSchemeKey.tx2, ColorSchemeKey.getKey(cm.tx2));
                /* accent1 */
                clrMap.addColorMap(ColorSchemeKey.accent1, ColorSchemeKey.getKey(cm.accent1));
                /* accent2 */
                clrMap.addColorMap(ColorSchemeKey.accent2, ColorSchemeKey.getKey(cm.accent2));
                /* accent3 */
                clrMap.addColorMap(ColorSchemeKey.accent3, ColorSchemeKey.getKey(cm.accent3));
                /* accent4 */
                clrMap.addColorMap(ColorSchemeKey.accent4, ColorSchemeKey.getKey(cm.accent4));
                /* accent5 */
                clrMap.addColorMap(ColorSchemeKey.accent5, ColorSchemeKey.getKey(cm.accent5));
                /* accent6 */
                clrMap.addColorMap(ColorSchemeKey.accent6, ColorSchemeKey.getKey(cm.accent6));
                /* hlink */
                clrMap.addColorMap(ColorSchemeKey.hlink, ColorSchemeKey.getKey(cm.hlink));
                /* folHlink */
                clrMap.addColorMap(ColorSchemeKey.folHlink, ColorSchemeKey.getKey(cm.folHlink));
            }

            // Pairs this entry's scheme with its map, which may be null, before appending it.
            ExtraColorScheme extraColorScheme = new ExtraColorScheme(clrScheme, clrMap);
            this.extraClrSchemeList.add(extraColorScheme);
        }
    }

    /**
     * get a ColorScheme.
     * 
     * @return a ColorScheme
     */
    public final ColorScheme getColorScheme() {
        // Returns whatever the core holds, including a scheme replaced through setColorScheme.
        return themeCore.getColorScheme();
    }

    /**
     * get a FillStyle for Background.
     * 
     * @param themeFillRef
     * @return a FillStyle
     */
    public final FillFormatContext getBgFillStyle(int themeFillRef) {
        // The reference index is passed through unchanged; the core alone decides how an
        // out-of-range index is handled.
        return themeCore.getBgFillStyle(themeFillRef);
    }

    /**
     * get a Blip Fill Style.
     * 
     * @param blipFillRef
     * @return a Blip Fill Style
     */
    public final BlipFormatContext getBlipFillStyle(int blipFillRef) {
        return themeCore.getBlipFillStyle(blipFillRef);
    }

    /**
     * get an EffectStyle.
     * 
     * @param themeEffRef
     * @return an EffectStyle
     */
    public final EffectFormatContext getEffectStyle(int themeEffRef) {
        return themeCore.getEffectStyle(themeEffRef);
    }

    /**
     * get a FillStyle.
     * 
     * @param themeFillRef
     * @return a FillStyle
     */
    public final FillFormatContext getFillStyle(int themeFillRef) {
        return themeCore.getFillStyle(themeFillRef);
    }

    /**
     * get a LineStyle.
     * 
     * @param themeLineRef
     * @return a LineStyle
     */
    public final LineFormatContext getLineStyle(int themeLineRef) {
        // Like the other style getters, this only forwards the index, so the result is the core's.
        return themeCore.getLineStyle(themeLineRef);
    }

    /**
     * Set a ColorScheme.
     * 
     * @param scheme
     */
    public final void setColorScheme(ColorScheme scheme) {
        // Replaces the scheme in the core, so later getColorScheme calls on this theme return it.
        themeCore.setColorScheme(scheme);
    }

    /**
     * Set a Extra ColorSchemeList.
     * 
     * @param extraClrSchemeList
     */
    public final void setExtraColorSchemeList(List<ExtraColorScheme> extraClrSchemeList) {
        // Stores the caller's list itself, so later changes made through the caller's reference
        // show up here and in any later clone.
        this.extraClrSchemeList = extraClrSchemeList;
    }

    /**
     * get a Extra ColorSchemeList.
     * 
     * @return a Extra ColorSchemeList
     */
    public final List<ExtraColorScheme> getExtraColorSchemeList() {
        // Returns the internal list, not a copy, so adding to it changes this theme.
        return this.extraClrSchemeList;
    }

    /**
     * Get a font name.
     * 
     * @param themeFont
     *        A ThemeFont
     * @param lang
     *        A lang
     * @return a font name
     */
    public final String getFontTypeface(ThemeFontFace themeFont, String lang) {
        // Both the font face and the language are passed to the core unchanged.
        return themeCore.getFontTypeface(themeFont, lang);
    }

    /**
     * clone
     * 
     * @return DrawingMLTheme
     */
    private DrawingMLTheme cloneTheme() {
        // Using the null-sheet constructor skips all parsing, leaving an empty shell whose fields
        // are filled below.
        DrawingMLTheme theme = new DrawingMLTheme(null);
        if (this.themeCore != null) {
            // The core is cloned only when present, so a clone of a bare theme also has a null
            // core.
            theme.themeCore = this.themeCore.clone();
        }
        // Shared by reference: the clone and this theme point to the same custom colour list and
        // object defaults.
        theme.customColorList = this.customColorList;
        theme.objectStyleDefaults = this.objectStyleDefaults;
        // Each extra scheme is cloned separately and appended to the clone's fresh list in the
        // same order.
        for (ExtraColorScheme extraColorScheme : this.extraClrSchemeList) {
            theme.extraClrSchemeList.add(extraColorScheme.clone());
        }

        theme.name = this.name;

        return theme;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the core's font scheme object as stored there.
     */
    public final DrawingMLCTFontScheme getFontScheme() {
        return themeCore.getFontScheme();
    }

    /**
     * Returns the core's format scheme object as stored there.
     */
    public final DrawingMLCTStyleMatrix getFmtScheme() {
        return themeCore.getFmtScheme();
    }

    /**
     * Converts an image index used by the theme.
     * 
     * @param before
     *        the current index is set.
     * @param after
     *        the new index is set.
     */
    public final void convertImageIndex(int before, int after) {
        // Both indexes are forwarded unchanged; the core decides which image references are
        // rewritten.
        themeCore.convertImageIndex(before, after);
    }

}
