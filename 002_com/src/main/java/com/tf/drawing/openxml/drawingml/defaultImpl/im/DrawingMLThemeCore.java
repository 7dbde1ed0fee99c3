/*
 * Turns a theme's parsed DrawingML parts into lookup tables that drawing code can query by index.
 * buildClrScheme fills a ColorScheme, buildFmtScheme converts the line, fill, background-fill and
 * effect lists into format contexts, and buildFontScheme keeps the font scheme for typeface
 * lookups. Each built list starts with a placeholder entry at slot 0, so theme style indices 1, 2,
 * … land on the first, second, … theme entry. Background-fill indices are offset by 1000, and
 * getFillStyle and getBgFillStyle hand off to each other across that boundary. Getters return null
 * until the matching build has run, and otherwise return clones of the stored entries.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackgroundFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinMiterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinRound;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;
import com.tf.drawing.util.DrawingUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Theme data holder whose state is filled only through the build methods and setColorScheme, then
 * read by the index-based getters.
 */
public final class DrawingMLThemeCore implements IDrawingMLThemeCore
{
    /**
     * Replaced wholesale by buildClrScheme or setColorScheme; cloneCore copies it with clone().
     */
    protected ColorScheme colorScheme = null;

    /**
     * Slot 0 is a no-stroke placeholder, and slot n holds the n-th line style of the theme.
     */
    protected ArrayList<LineFormatContext> lnStyleList = null;

    /**
     * Slot 0 is a no-fill placeholder, and slot n holds the n-th fill style; indices here are
     * below 1000.
     */
    protected ArrayList<FillFormatContext> fillStyleList = null;

    /**
     * Reached with index minus 1000, and kept the same length as bgBlipFillList because
     * buildBgStyles adds to both in step.
     */
    protected ArrayList<FillFormatContext> bgStyleList = null;

    protected ArrayList<EffectFormatContext> effectStyleList = null;

    // 배경으로 사용할 수 있는 배경이미지 ArrayList
    protected ArrayList<BlipFormatContext> bgBlipFillList = null;
    /**
     * Kept exactly as given and read field by field in getFontTypeface.
     */
    protected DrawingMLCTFontScheme fontScheme = null;

    /**
     * The raw style matrix, stored only after its lists have been converted.
     */
    protected DrawingMLCTStyleMatrix fmtScheme = null;

    /**
     * 자신의 복사본 객체를 반환한다.
     */
    @Override
    public final IDrawingMLThemeCore clone()
    {
        // Builds the copy through cloneCore, so the copy's lists are new lists holding cloned
        // entries.
        return cloneCore();
    }

    /**
     * ColorSchemeKey 에 따른 color 값을 build합니다.
     * 
     * @param csd
     */
    public final void buildClrScheme(DrawingMLCTColorScheme csd)
    {
        // A null scheme leaves the current colorScheme untouched; otherwise a fresh ColorScheme
        // replaces it rather than being merged into it.
        if (csd != null)
        {
            this.colorScheme = new ColorScheme();
            // Each of the twelve slots takes the same path: convert the slot's color choice, then
            // take the alpha-merged color.
            this.colorScheme.set(ColorSchemeKey.dk1, DrawingMLThemeUtil.convertEGColorChoice(csd.dk1
                .getEGColorChoice()).getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.lt1, DrawingMLThemeUtil.convertEGColorChoice(csd.lt1
                .getEGColorChoice()).getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.dk2, DrawingMLThemeUtil.convertEGColorChoice(csd.dk2
                .getEGColorChoice()).getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.lt2, DrawingMLThemeUtil.convertEGColorChoice(csd.lt2
                .getEGColorChoice()).getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.accent1,
                DrawingMLThemeUtil.convertEGColorChoice(csd.accent1.getEGColorChoice())
                    .getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.accent2,
                DrawingMLThemeUtil.convertEGColorChoice(csd.accent2.getEGColorChoice())
                    .getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.accent3,
                DrawingMLThemeUtil.convertEGColorChoice(csd.accent3.getEGColorChoice())
                    .getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.accent4,
                DrawingMLThemeUtil.convertEGColorChoice(csd.accent4.getEGColorChoice())
                    .getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.accent5,
                DrawingMLThemeUtil.convertEGColorChoice(csd.accent5.getEGColorChoice())
                    .getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.accent6,
                DrawingMLThemeUtil.convertEGColorChoice(csd.accent6.getEGColorChoice())
                    .getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.hlink, DrawingMLThemeUtil.convertEGColorChoice(
                csd.hlink.getEGColorChoice()).getAlphaMergedMSOColor());
            this.colorScheme.set(ColorSchemeKey.folHlink, DrawingMLThemeUtil.convertEGColorChoice(
                csd.folHlink.getEGColorChoice()).getAlphaMergedMSOColor());
        }
    }

    /**
     * Format Scheme을 빌드합니다.
     * 
     * @param fmtScheme
     */
    public final void buildFmtScheme(DrawingMLCTStyleMatrix fmtScheme)
    {
        LineFormatContext lineStyle;
        // With a null matrix nothing is built, and fmtScheme keeps its previous value.
        if (fmtScheme != null)
        {
            // Line Style List
            if (fmtScheme.lnStyleLst != null)
            {
                DrawingMLCTLineStyleList lnStyleLst = fmtScheme.lnStyleLst;
                // A new list replaces any earlier one, so calling this again rebuilds the line
                // styles from scratch.
                this.lnStyleList = new ArrayList<LineFormatContext>();

                // no stroke 값 넣어주기
                LineFormatContext swype = new LineFormatContext();
                swype.setNoStroke(true);
                lnStyleList.add(swype);

                for (DrawingMLCTLineProperties iter : lnStyleLst.lns)
                {
                    lineStyle = new LineFormatContext();
                    // The context is added before its properties are set; the later setters act on
                    // the same reference, so the stored entry gets them.
                    this.lnStyleList.add(lineStyle);

                    // 복합유형 선
                    if (iter.getCmpd() != null)
                    {
                        // Each attribute below is mapped independently, and an unrecognised value
                        // leaves that property at its context default.
                        String cmpd = iter.getCmpd();
                        // Maps sng, dbl, thickThin, thinThick and tri to the codes 0 through 4 in
                        // that order.
                        if ("sng".equals(cmpd))
                        {
                            lineStyle.setCompoundStyle(0);
                        }
                        else if ("dbl".equals(cmpd))
                        {
                            lineStyle.setCompoundStyle(1);
                        }
                        else if ("thickThin".equals(cmpd))
                        {
                            lineStyle.setCompoundStyle(2);
                        }
                        else if ("thinThick".equals(cmpd))
                        {
                            lineStyle.setCompoundStyle(3);
                        }
                        else if ("tri".equals(cmpd))
                        {
                            lineStyle.setCompoundStyle(4);
                        }
                    }
                    // 선 끝 모양
                    if (iter.getCap() != null)
                    {
                        String cap = iter.getCap();
                        // The cap codes are not in schema order: flat maps to 2, rnd to 0 and sq
                        // to 1.
                        if ("flat".equals(cap))
                        {
                            lineStyle.setEndCapStyle(2);
                        }
                        else if ("rnd".equals(cap))
                        {
                            lineStyle.setEndCapStyle(0);
                        }
                        else if ("sq".equals(cap))
                        {
                            lineStyle.setEndCapStyle(1);
                        }
                    }
                    // 선 너비
                    if (iter.getW() != null)
                    {
                        // Converts EMU to points at 12700 EMU per point, in floating point so
                        // fractions survive; for example 9525 EMU gives 0.75 and 38100 gives 3.0.
                        lineStyle.setWidth(iter.getW().value.value.intValue() / 12700.0);
                    }
                    // 시작 화살표
                    if (iter.getHeadEnd() != null)
                    {
                        // Head and tail ends use the same mappings: lg, med and sm map to 2, 1 and
                        // 0 for both width and length.
                        DrawingMLCTLineEndProperties headEnd = iter.getHeadEnd();
                        if (headEnd.getW() != null)
                        {
                            String w = headEnd.getW();
                            if ("lg".equals(w))
                            {
                                lineStyle.setHeadEndWidth(2);
                            }
                            else if ("med".equals(w))
                            {
                                lineStyle.setHeadEndWidth(1);
                            }
                            else if ("sm".equals(w))
                            {
                                lineStyle.setHeadEndWidth(0);
                            }
                        }
                        if (headEnd.getType() != null)
                        {
                            String type = headEnd.getType();
                            // Arrow type codes: none 0, triangle 1, stealth 2, diamond 3, oval 4
                            // and arrow 5.
                            if ("arrow".equals(type))
                            {
                                lineStyle.setHeadEndType(5);
                            }
                            else if ("diamond".equals(type))
                            {
                                lineStyle.setHeadEndType(3);
                            }
                            else if ("none".equals(type))
                            {
                                lineStyle.setHeadEndType(0);
                            }
                            else if ("oval".equals(type))
                            {
                                lineStyle.setHeadEndType(4);
                            }
                            else if ("stealth".equals(type))
                            {
                                lineStyle.setHeadEndType(2);
                            }
                            else if ("triangle".equals(type))
                            {
                                lineStyle.setHeadEndType(1);
                            }
                        }
                        if (headEnd.getLen() != null)
                        {
                            String len = headEnd.getLen();
                            if ("lg".equals(len))
                            {
                                lineStyle.setHeadEndLength(2);
                            }
                            else if ("med".equals(len))
                            {
                                lineStyle.setHeadEndLength(1);
                            }
                            else if ("sm".equals(len))
                            {
                                lineStyle.setHeadEndLength(0);
                            }
                        }
                    }
                    // 끝 화살표
                    if (iter.getTailEnd() != null)
                    {
                        // Mirrors the head-end block with the tail setters, so a change to one
                        // mapping must be made in both places.
                        DrawingMLCTLineEndProperties tailEnd = iter.getTailEnd();
                        if (tailEnd.getW() != null)
                        {
                            String w = tailEnd.getW();
                            if ("lg".equals(w))
                            {
                                lineStyle.setTailEndWidth(2);
                            }
                            else if ("med".equals(w))
                            {
                                lineStyle.setTailEndWidth(1);
                            }
                            else if ("sm".equals(w))
                            {
                                lineStyle.setTailEndWidth(0);
                            }
                        }
                        if (tailEnd.getType() != null)
                        {
                            String type = tailEnd.getType();
                            if ("arrow".equals(type))
                            {
                                lineStyle.setTailEndType(5);
                            }
                            else if ("diamond".equals(type))
                            {
                                lineStyle.setTailEndType(3);
                            }
                            else if ("none".equals(type))
                            {
                                lineStyle.setTailEndType(0);
                            }
                            else if ("oval".equals(type))
                            {
                                lineStyle.setTailEndType(4);
                            }
                            else if ("stealth".equals(type))
                            {
                                lineStyle.setTailEndType(2);
                            }
                            else if ("triangle".equals(type))
                            {
                                lineStyle.setTailEndType(1);
                            }
                        }
                        if (tailEnd.getLen() != null)
                        {
                            String len = tailEnd.getLen();
                            if ("lg".equals(len))
                            {
                                lineStyle.setTailEndLength(2);
                            }
                            else if ("med".equals(len))
                            {
                                lineStyle.setTailEndLength(1);
                            }
                            else if ("sm".equals(len))
                            {
                                lineStyle.setTailEndLength(0);
                            }
                        }
                    }
                    // 대시 여부
                    if (iter.getEGLineDashProperties() != null
                        && iter.getEGLineDashProperties().getObject() instanceof DrawingMLCTPresetLineDashProperties)
                    {
                        // Only preset dashes are handled; a line whose dash object is of any other
                        // type keeps its default dash style.
                        String val = ((DrawingMLCTPresetLineDashProperties)iter
                            .getEGLineDashProperties().getObject()).getVal();
                        // Preset names map to codes 0 through 10 in the order listed, from solid
                        // at 0 to lgDashDot at 9 and lgDashDotDot at 10.
                        if ("solid".equals(val))
                        {
                            lineStyle.setDashStyle(0);
                        }
                        else if ("sysDash".equals(val)) // A Square dash
                        {
                            lineStyle.setDashStyle(1);
                        }
                        else if ("sysDot".equals(val)) // A Round dash
                        {
                            lineStyle.setDashStyle(2);
                        }
                        else if ("sysDashDot".equals(val))// A Square dash dot
                        {
                            lineStyle.setDashStyle(3);
                        }
                        else if ("sysDashDotDot".equals(val)) // A Square dash dot dot
                        {
                            lineStyle.setDashStyle(4);
                        }
                        else if ("dot".equals(val))
                        {
                            lineStyle.setDashStyle(5);
                        }
                        else if ("dash".equals(val)) // A Rectangle Dash
                        {
                            lineStyle.setDashStyle(6);
                        }
                        else if ("lgDash".equals(val)) // A long dash
                        {
                            lineStyle.setDashStyle(7);
                        }
                        else if ("dashDot".equals(val)) // A Rectangle dash dot
                        {
                            lineStyle.setDashStyle(8);
                        }
                        else if ("lgDashDot".equals(val)) // A Rectangle long dash dot
                        {
                            lineStyle.setDashStyle(9);
                        }
                        else if ("lgDashDotDot".equals(val)) // Rectangle long dash dot dot
                        {
                            lineStyle
                                .setDashStyle(10);
                        }
                    }
                    // 선 접합 모양
                    if (iter.getEGLineJoinProperties() != null)
                    {
                        DrawingMLEGLineJoinProperties egLineJoinProperties = iter
                            .getEGLineJoinProperties();
                        // Join codes: bevel 0, miter 1 and round 2; any other join object leaves
                        // the default.
                        if (egLineJoinProperties.getObject() instanceof DrawingMLCTLineJoinRound)
                        {
                            lineStyle.setJoinStyle(2);
                        }
                        else if (egLineJoinProperties.getObject() instanceof DrawingMLCTLineJoinBevel)
                        {
                            lineStyle.setJoinStyle(0);
                        }
                        else if (egLineJoinProperties.getObject() instanceof DrawingMLCTLineJoinMiterProperties)
                        {
                            lineStyle.setJoinStyle(1);
                        }
                    }
                    // 색채우기 속성
                    if (iter.getEGLineFillProperties() != null)
                    {
                        DrawingMLEGLineFillProperties egLineFillProperties = iter
                            .getEGLineFillProperties();
                        // Only a solid fill gives the line a color; other line fill kinds set
                        // neither color nor alpha here.
                        if (egLineFillProperties.getObject() instanceof DrawingMLCTSolidColorFillProperties)
                        {
                            MSOColorContext colorContext = DrawingMLFilterUtil.convertEGColorChoice((((DrawingMLCTSolidColorFillProperties)egLineFillProperties
                                .getObject()).getEGColorChoice()));
                            lineStyle.setDrawingMLMSOColor(colorContext.getResultMSOColor());
                            // Scales the result alpha from a 0–255 range to a fraction; for
                            // example 255 gives 1.0 and 128 gives about 0.502.
                            lineStyle.setAlpha((double)colorContext.getResultAlpha() / 255);
                        }
                    }
                }
            }
            // FillStyle
            if (fmtScheme.fillStyleLst != null)
            {
                // The remaining lists are delegated to helpers, and each helper builds its list
                // only when that list exists in the matrix.
                buildFillStyles(fmtScheme.fillStyleLst);
            }
            // 배경채우기모양 목록
            if (fmtScheme.bgFillStyleLst != null)
            {
                buildBgStyles(fmtScheme.bgFillStyleLst);
            }
            // 효과 목록
            if (fmtScheme.effectStyleLst != null)
            {
                buildEffectStyles(fmtScheme.effectStyleLst);
            }
            this.fmtScheme = fmtScheme;
        }
    }

    private void buildFillStyles(DrawingMLCTFillStyleList fillStyleLst)
    {
        // Like the line list, this is rebuilt from scratch, and the no-fill placeholder at slot 0
        // shifts real fills to start at index 1.
        this.fillStyleList = new ArrayList<FillFormatContext>();

        FillFormatContext swype = new FillFormatContext();
        swype.setNoFill(true);
        this.fillStyleList.add(swype);

        for (DrawingMLEGFillProperties iter : fillStyleLst._EG_FillPropertiess)
        {
            FillFormatContext fillStyle = new FillFormatContext();

            // The reference returned by convertEGFillProperties is the one that gets stored, not
            // necessarily the one passed in.
            fillStyle = DrawingMLFilterUtil.convertEGFillProperties(iter, fillStyle);
            this.fillStyleList.add(fillStyle);
        }
    }

    private void buildBgStyles(DrawingMLCTBackgroundFillStyleList bgFillStyleLst)
    {
        this.bgStyleList = new ArrayList<FillFormatContext>();
        // Both lists are rebuilt together and get one entry per source item, which keeps their
        // sizes equal; getBlipFillStyle relies on this.
        this.bgBlipFillList = new ArrayList<BlipFormatContext>();

        FillFormatContext swype = new FillFormatContext();
        swype.setNoFill(true);
        this.bgStyleList.add(swype);

        BlipFormatContext defaultBlip = new BlipFormatContext();
        // An empty blip context pairs with the no-fill placeholder, so slot 0 lines up in both
        // lists.
        this.bgBlipFillList.add(defaultBlip);

        for (DrawingMLEGFillProperties iter : bgFillStyleLst._EG_FillPropertiess)
        {
            FillFormatContext bgStyle = new FillFormatContext();

            bgStyle = DrawingMLFilterUtil.convertEGFillProperties(iter, bgStyle);
            // Every background fill gets a blip entry, including fills without duotone, so the
            // indices of the two lists stay parallel.
            BlipFormatContext bgBlipStyle = new BlipFormatContext();

            if (bgStyle.isDuotoneEffect)
            {
                // Moves the duotone color pair from the fill onto the matching blip entry and
                // clears the flag, so the fill no longer reports duotone.
                bgBlipStyle.setDuotoneColor(bgStyle.getDrawingMLMSOColor());
                bgBlipStyle.setDuotoneSecondColor(bgStyle.getSecondColor());
                bgStyle.isDuotoneEffect = false; // reset

                // 그림 채우기
                if (bgStyle.getFillType() == 3)
                {
                    // For fill type 3 the colors are also removed from the fill, leaving them only
                    // on the blip entry.
                    bgStyle.setDrawingMLMSOColor(null);
                    bgStyle.setSecondColor(null);
                }
            }

            this.bgBlipFillList.add(bgBlipStyle);
            this.bgStyleList.add(bgStyle);
        }
    }

    /**
     * Effect 효과목록을 build합니다.
     * 
     * @param effectStyleLst
     */
    private void buildEffectStyles(DrawingMLCTEffectStyleList effectStyleLst)
    {
        // Slot 0 is an effect context with a blank shadow context, and slots from 1 onward follow
        // the theme's effect styles.
        this.effectStyleList = new ArrayList<EffectFormatContext>();

        // 효과없이...테두리그림자는 그리지 않음...
        EffectFormatContext effectFormatContext = new EffectFormatContext();

        ShadowFormatContext shadowFormatContext = new ShadowFormatContext();
        effectFormatContext.setShadowFormatContext(shadowFormatContext);

        this.effectStyleList.add(effectFormatContext);

        for (DrawingMLCTEffectStyleItem iter : effectStyleLst.effectStyles)
        {
            effectFormatContext = new EffectFormatContext();

            // A fresh shadow context is created for each item but attached only when the item
            // carries an effect list; otherwise the stored effect context has none set.
            shadowFormatContext = new ShadowFormatContext();
            // 그림자효과만 넣어주기
            if (iter._EG_EffectProperties != null
                && iter._EG_EffectProperties.getObject() instanceof DrawingMLCTEffectList)
            {
                DrawingMLCTEffectList effectList = (DrawingMLCTEffectList)iter._EG_EffectProperties
                    .getObject();
                // Fills the shadow context from the effect list; no other effect data from the
                // item is carried into the stored context.
                DrawingUtil.parseOuterShadowEffect(effectList, shadowFormatContext);
                effectFormatContext.setShadowFormatContext(shadowFormatContext);
            }

            this.effectStyleList.add(effectFormatContext);
        }
    }

    /**
     * 기본글꼴 설정
     * 
     * @param fontScheme
     */
    public final void buildFontScheme(DrawingMLCTFontScheme fontScheme)
    {
        // Stores the reference without copying; getFontTypeface reads it directly.
        this.fontScheme = fontScheme;
    }

    @Override
    public final void setColorScheme(ColorScheme colorScheme)
    {
        // Replaces the scheme that buildClrScheme may have built, without copying the one passed
        // in.
        this.colorScheme = colorScheme;
    }

    @Override
    public final ColorScheme getColorScheme()
    {
        return colorScheme;
    }

    /**
     * 선스타일을 index에 따라 반환한다.
     * 
     * @param lineStyleIndex
     */
    @Override
    public final LineFormatContext getLineStyle(int lineStyleIndex)
    {
        LineFormatContext lineFormatContext = null;

        if (lnStyleList != null)
        {
            int index = lineStyleIndex;

            // Only the upper end is clamped. With a placeholder plus three styles the size is 4,
            // so index 7 becomes 3 and gives the last style; the lower end gets no such
            // adjustment.
            if (index >= lnStyleList.size())
            {
                index = lnStyleList.size() - 1;
            }
            // Returns a clone, so the caller's context is a separate object from the stored entry.
            lineFormatContext = lnStyleList.get(index).clone();
        }
        return lineFormatContext;
    }

    /**
     * idx 값에 따라 Fill Style을 반환한다.
     * 
     * @param idx
     */
    @Override
    public final FillFormatContext getFillStyle(int idx)
    {
        FillFormatContext fillFormatContext = null;
        if (fillStyleList != null)
        {
            // Indices of 1000 and above belong to background fills, so 1002 is sent to
            // getBgFillStyle and resolves to background slot 2. This hand-off happens only when
            // the fill list has been built.
            if (idx >= 1000)
            {
                return getBgFillStyle(idx);
            }
            else
            {
                int index = idx;
                // Clamped like getLineStyle: an index past the end gives the last fill style.
                if (index >= fillStyleList.size())
                {
                    index = fillStyleList.size() - 1;
                }
                fillFormatContext = fillStyleList.get(index).clone();
            }
        }
        return fillFormatContext;
    }

    /**
     * idx 값에 따라 BG Fill Style을 반환한다.
     * 
     * @param idx
     */
    @Override
    public final FillFormatContext getBgFillStyle(int idx)
    {
        FillFormatContext bgStyleFormatContext = null;
        if (bgStyleList != null)
        {
            // Sends indices below 1000 back to getFillStyle. The two conditions are complementary,
            // so the methods cannot bounce between each other.
            if (idx < 1000)
            {
                return getFillStyle(idx);
            }
            else
            {
                // Removes the 1000 offset, so 1000 gives the no-fill placeholder and 1001 gives
                // the first theme background fill.
                int index = idx - 1000;
                if (index >= bgStyleList.size())
                {
                    index = bgStyleList.size() - 1;
                }
                bgStyleFormatContext = this.bgStyleList.get(index).clone();
            }
        }
        return bgStyleFormatContext;
    }

    @Override
    public final BlipFormatContext getBlipFillStyle(int idx)
    {
        BlipFormatContext bg = null;

        // Only background indices of 1000 and above have blip entries; lower indices, or an
        // unbuilt list, give null.
        if (bgBlipFillList != null && idx >= 1000)
        {
            int index = idx - 1000;
            // Clamps against bgStyleList while reading bgBlipFillList, which works because
            // buildBgStyles keeps the two lists the same length.
            if (index >= bgStyleList.size())
            {
                index = bgStyleList.size() - 1;
            }
            bg = bgBlipFillList.get(index).clone();
        }
        return bg;
    }

    /**
     * idx 값에 따라 Effect Style을 반환한다.
     * 
     * @param idx
     */
    @Override
    public final EffectFormatContext getEffectStyle(int idx)
    {
        EffectFormatContext effectFormatContext = null;
        // Only positive indices give a result, so index 0 returns null here even though slot 0
        // holds the blank-shadow placeholder.
        if (effectStyleList != null && idx > 0)
        {
            {
                int index = idx;
                // Clamped at the upper end like the other getters; an index past the end gives the
                // last effect style.
                if (index >= effectStyleList.size())
                {
                    index = effectStyleList.size() - 1;
                }
                effectFormatContext = effectStyleList.get(index).clone();
            }
        }
        return effectFormatContext;
    }

    /**
     * fontScheme Object의 내부 멤버를 반환한다.
     * 
     * @param face
     * @param lang
     */
    @Override
    public final String getFontTypeface(ThemeFontFace face, String lang)
    {
        String typeface = null;
        Iterator<DrawingMLCTSupplementalFont> sFonts;
        // The script code selects a supplemental font for east-Asian faces: ko-KR gives Hang,
        // ja-JP gives Jpan, zh-CN gives Hans and zh-TW gives Hant. Other languages leave script at
        // its initial value.
        String script = "";

        // Language에 따른 script 설정
        if (lang != null)
        {
            if (lang.equals("ko-KR"))
            {
                // 한국 폰트
                script = "Hang";
            }
            else if (lang.equals("ja-JP"))
            {
                // 일본 폰트
                script = "Jpan";
            }
            else if (lang.equals("zh-CN"))
            {
                // 중국 폰트
                script = "Hans";
            }
            else if (lang.equals("zh-TW"))
            {
                // 타이완 폰트
                script = "Hant";
            }
        }

        // Without a font scheme the result is null; with one, any face not handled below gives the
        // empty string that typeface starts as.
        if (fontScheme != null)
        {
            typeface = "";
            // Each face is tested by a separate if, and a face matches at most one of them; major
            // and minor fonts follow the same rules.
            if (face == ThemeFontFace.mj_cs)
            {
                // A complex-script face whose typeface is empty falls back to the latin typeface
                // of the same font group.
                typeface = fontScheme.majorFont.cs.typeface;
                if (typeface.equals(""))
                {
                    typeface = fontScheme.majorFont.latin.typeface;
                }
            }
            if (face == ThemeFontFace.mj_ea)
            {
                typeface = fontScheme.majorFont.ea.typeface;
                if (typeface.equals(""))
                {
                    // An empty east-Asian typeface is looked up among the supplemental fonts, and
                    // the first one whose script equals the code derived from lang wins. For
                    // example, mn_ea with ja-JP picks the first minor font marked Jpan.
                    sFonts = fontScheme.majorFont.getFonts();
                    while (sFonts.hasNext())
                    {
                        DrawingMLCTSupplementalFont sFont = sFonts.next();
                        if (sFont.script.equals(script))
                        {
                            typeface = sFont.typeface;
                            break;
                        }
                    }
                }
            }
            if (face == ThemeFontFace.mj_lt)
            {
                typeface = fontScheme.majorFont.latin.typeface;
            }

            if (face == ThemeFontFace.mn_cs)
            {
                typeface = fontScheme.minorFont.cs.typeface;
                if (typeface.equals(""))
                {
                    typeface = fontScheme.minorFont.latin.typeface;
                }
            }
            if (face == ThemeFontFace.mn_ea)
            {
                typeface = fontScheme.minorFont.ea.typeface;
                if (typeface.equals(""))
                {
                    sFonts = fontScheme.minorFont.getFonts();
                    while (sFonts.hasNext())
                    {
                        DrawingMLCTSupplementalFont sFont = sFonts.next();
                        if (sFont.script.equals(script))
                        {
                            typeface = sFont.typeface;
                            break;
                        }
                    }
                }
            }
            if (face == ThemeFontFace.mn_lt)
            {
                typeface = fontScheme.minorFont.latin.typeface;
            }

            // A second fallback for east-Asian faces only: if neither ea nor a supplemental font
            // gave a name, the latin typeface of the same group is used. For example, mj_ea with
            // lang de-DE and an empty ea typeface ends at the major latin typeface when no
            // supplemental entry matches.
            if (typeface.equals(""))
            {
                if (face == ThemeFontFace.mj_ea)
                {
                    typeface = fontScheme.majorFont.latin.typeface;
                }
                else if (face == ThemeFontFace.mn_ea)
                {
                    typeface = fontScheme.minorFont.latin.typeface;
                }

            }
        }
        return typeface;
    }

    /**
     * 내부객체를 복사해서 넘김...
     */
    private DrawingMLThemeCore cloneCore()
    {
        ArrayList<LineFormatContext> lnlist;
        ArrayList<FillFormatContext> filllist;
        ArrayList<EffectFormatContext> eftlist;

        ArrayList<BlipFormatContext> bliplist;
        // The copy is filled field by field, and a list that is null here stays null in the copy.
        DrawingMLThemeCore core = new DrawingMLThemeCore();

        core.colorScheme = this.colorScheme.clone();

        if (lnStyleList != null)
        {
            // New lists hold clones of each entry, so changing an entry in the copy does not
            // change the entry held by this object.
            lnlist = new ArrayList<LineFormatContext>();
            for (LineFormatContext iter : lnStyleList)
            {
                lnlist.add(iter.clone());
            }
            core.lnStyleList = lnlist;
        }
        if (fillStyleList != null)
        {
            filllist = new ArrayList<FillFormatContext>();
            for (FillFormatContext iter : fillStyleList)
            {
                filllist.add(iter.clone());
            }
            core.fillStyleList = filllist;
        }

        if (bgStyleList != null)
        {
            filllist = new ArrayList<FillFormatContext>();
            for (FillFormatContext iter : bgStyleList)
            {
                filllist.add(iter.clone());
            }
            core.bgStyleList = filllist;
        }

        if (effectStyleList != null)
        {
            eftlist = new ArrayList<EffectFormatContext>();
            for (EffectFormatContext iter : effectStyleList)
            {
                eftlist.add(iter.clone());
            }
            core.effectStyleList = eftlist;
        }

        if (bgBlipFillList != null)
        {
            bliplist = new ArrayList<BlipFormatContext>();
            for (BlipFormatContext iter : bgBlipFillList)
            {
                bliplist.add(iter.clone());
            }
            core.bgBlipFillList = bliplist;
        }
        // The font scheme and format scheme are shared by reference between this object and the
        // copy, not copied.
        core.fontScheme = this.fontScheme;
        core.fmtScheme = this.fmtScheme;
        return core;
    }

    @Override
    public final DrawingMLCTFontScheme getFontScheme()
    {
        return fontScheme;
    }

    @Override
    public final DrawingMLCTStyleMatrix getFmtScheme()
    {
        return fmtScheme;
    }

    @Override
    public final void convertImageIndex(int documentImageIndex, int finalImageIndex)
    {
        // Both fill lists must have been built before this is called, since each is iterated
        // directly. Only entries whose image index equals documentImageIndex are renumbered; line
        // styles and blip entries are left as they are.
        for (FillFormatContext iter : this.fillStyleList)
        {
            if (iter.getImageIndex() != null && iter.getImageIndex().intValue() == documentImageIndex)
            {
                iter.setImageIndex(finalImageIndex);
            }
        }
        // Background fills are scanned the same way, so a picture fill in either list ends up
        // pointing at the final image index.
        for (FillFormatContext iter : this.bgStyleList)
        {
            if (iter.getImageIndex() != null && iter.getImageIndex().intValue() == documentImageIndex)
            {
                iter.setImageIndex(finalImageIndex);
            }
        }
    }
}
