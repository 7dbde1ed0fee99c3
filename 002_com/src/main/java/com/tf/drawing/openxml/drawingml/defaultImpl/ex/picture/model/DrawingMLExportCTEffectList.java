/*
 * Assembles a DrawingML effect list from whichever shadow, glow, soft edge and reflection formats
 * the caller has assigned to the public fields. Each getter returns a new export effect object
 * carrying its format and the shape, or null when the matching format is null. Blur and fill
 * overlay are never produced. The outer shadow format feeds both getOuterShdw and getPrstShdw,
 * which use the same style index test, so at most one of them returns an effect for a given
 * format.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetShadowUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;

/**
 * 도형의 그림자, 글로우, 부드러운 가장자리, 반사 포맷으로부터
 * DrawingML effectLst 를 구성하는 클래스.
 */
public final class DrawingMLExportCTEffectList extends DrawingMLCTEffectList {

    /**
     * Drives both outer and preset shadow export; an effect results only when isShadowed() reports
     * true.
     */
    public OuterShadowFormat shadowFormat   = null;
    public InnerShadowFormat innerShadowFormat = null;
    public GlowFormat        glowFormat        = null;
    public SoftEdgesFormat   softEdgesFormat   = null;
    public ReflectionFormat  reflectionFormat  = null;

    /**
     * Passed on to each effect this class creates.
     */
    IShape shape = null;
    protected DrawingMLExportContext context = null;

    /**
     * Initializes a new instance of the CTEffectList class
     */
    public DrawingMLExportCTEffectList(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * @return always null
     */
    public final DrawingMLCTBlurEffect getBlur () {
        return null;
    }

    /**
     * @return always null
     */
    public final DrawingMLCTFillOverlayEffect getFillOverlay() {
        return null;
    }

    /**
     * GlowFormat 을 가지고 DrawMLCTGlowEffect 생성
     * @return CTGlowEffect type
     */
    public final DrawingMLCTGlowEffect getGlow() {
        // Glow is exported whenever a GlowFormat is present; the glow effect itself decides the
        // radius and the color.
        DrawingMLExportCTGlowEffect ge = null;
        if (glowFormat != null) {
            ge = new DrawingMLExportCTGlowEffect(context);
            ge.glowFormat = this.glowFormat;
            ge.shape = this.shape;
        }
        return ge;
    }

    /**
     * InnerShadowFormat 을 가지고 DrawMLCTInnerShadowEffect 리턴
     * @return CTInnerShadowEffect type
     */
    public final DrawingMLCTInnerShadowEffect getInnerShdw () {
        DrawingMLExportCTInnerShadowEffect is = null;
        if (innerShadowFormat != null) {
            is = new DrawingMLExportCTInnerShadowEffect(context);
            is.innerShadowFormat = this.innerShadowFormat;
            is.shape = this.shape;
        }
        return is;
    }

    /**
     * ShadowFormat 을 가져와서 CTOuterShadowEffect 리턴
     * prstShdw 에 해당하면 CTOuterShadowEffect null 리턴
     * @return CTOuterShadowEffect Type
     */
    public final DrawingMLCTOuterShadowEffect getOuterShdw () {
        DrawingMLExportCTOuterShadowEffect os = null;
        if (shadowFormat != null && shadowFormat.isShadowed()) {
            int shadowStyle =  PresetShadowUtil.getShadowStyleIndex(shadowFormat);
            // A style index of 0 or -1 means the shadow matches no preset style, so it is written
            // as a full outer shadow; any other index is left to getPrstShdw. For example, an
            // index of 3 returns null here and a preset shadow there.
            boolean bExtraShadow = ( shadowStyle == 0 || shadowStyle == -1 );
            // PresetShadowStyle 에 해당 하지 않는 경우 OuterShdw 생성.
            if ( bExtraShadow ) {
                os = new DrawingMLExportCTOuterShadowEffect(context);
                os.shadowFormat = shadowFormat;
                os.shape = shape;
            }
        }
        return os;
    }

    /**
     * shadow 가 미리 정의된 스타일 일때 CTPresetShadowEffect 반환
     * @return CTPresetShadowEffect type
     */
    public final DrawingMLCTPresetShadowEffect getPrstShdw () {
        DrawingMLExportCTPresetShadowEffect ps = null;
        if (shadowFormat != null && shadowFormat.isShadowed()) {
            int shadowStyle =  PresetShadowUtil.getShadowStyleIndex(shadowFormat);
            // This test must stay the exact inverse of the one in getOuterShdw; otherwise a shadow
            // could be exported twice or not at all.
            boolean bExtraShadow = ( shadowStyle == 0 || shadowStyle == -1 );
            // PresetShadowStyle 에 해당 하는 경우 PrstShdw 생성.
            if ( !bExtraShadow ) {
                ps = new DrawingMLExportCTPresetShadowEffect(context);
                ps.shadowFormat = this.shadowFormat;
                ps.shape = shape;
            }
        }
        return ps;
    }

    /**
     * ReflectionFormat 을 기반으로 CTReflectionEffect return
     *
     * @return CTReflectionEffect type
     */
    public final DrawingMLCTReflectionEffect getReflection () {
        DrawingMLExportCTReflectionEffect re = null;
        // Reflection and soft edges follow the same rule as glow: a present format yields an
        // effect, and a null format yields null.
        if (reflectionFormat != null) {
            re = new DrawingMLExportCTReflectionEffect(context);
            re.reflectionFormat = reflectionFormat;
            re.shape = shape;
        }
        return re;
    }

    /**
     * SoftEdgesFormat 을 기반으로 CTSoftEdgesEffect return
     *
     * @return CTSoftEdgesEffect type
     */
    public final DrawingMLCTSoftEdgesEffect getSoftEdge () {
        DrawingMLExportCTSoftEdgesEffect re = null;
        if (softEdgesFormat != null) {
            re = new DrawingMLExportCTSoftEdgesEffect(context);
            re.softEdgesFormat = softEdgesFormat;
            re.shape = shape;
        }
        return re;
    }
}
