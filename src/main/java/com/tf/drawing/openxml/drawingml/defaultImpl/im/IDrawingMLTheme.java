package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ExtraColorScheme;

import java.util.List;

/**
 * A whole theme part: the theme core (schemes and styles) with the theme's name and its extra
 * color schemes.
 */
public interface IDrawingMLTheme extends IDrawingMLThemeCore {

    public String getName();

    public void setName(String name);

    /**
     * These extra color schemes are kept apart from the scheme in the theme core.
     */
    public List<ExtraColorScheme> getExtraColorSchemeList();

    public void setExtraColorSchemeList(List<ExtraColorScheme> extraColorSchemeList);
}
