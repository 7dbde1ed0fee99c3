/*
 * Models a slide master: a Slide that also keeps master text styles in a MasterStyleContext, each
 * stored under the level name its MasterStyleTextType gives for a level. Its name and extra color
 * schemes are not held locally but read from the DrawingMLTheme the document returns for themeKey,
 * so those calls need both the document and that theme to be set. getClone builds a separate
 * Master on the same document, copying slide properties, the preserve flag and a cloned style
 * context. dispose releases the style context and nulls it, so the text-style methods cannot be
 * used afterwards.
 */
package com.tf.show.doc;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.Style;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.SlideFactory;

import java.net.URI;
import java.util.List;

public final class Master extends Slide implements IMasterTextStyle {
    
    private String masterID;
    
    // master text style
    private MasterStyleContext masterTextStyle = new MasterStyleContext();
    
    /**
     * Copied as-is by getClone; read and written only through isPreserved and setPreseved.
     */
    private boolean preserve = false;
    
    public Master() {
    }
    
    public Master(ShowDoc showDoc) {
        super(showDoc);
    }
    
    public final String getMasterID() {
        return masterID;
    }
    
    public final void setMasterID(String masterID) {
        this.masterID = masterID;
    }
    
    /**
     * Both text-style methods turn textType and nLevel into the same key, so a style added for a
     * type and level is found by the getter called with the same pair.
     */
    public final Style addMasterTextStyle(MasterStyleTextType textType,
            int nLevel, Style style) {
        
        String key = textType.getLevelName(nLevel);
        return masterTextStyle.addStyle(key, style);
    }
    
    public final Style getMasterTextStyle(MasterStyleTextType textType,
            int nLevel) {
        
        String key = textType.getLevelName(nLevel);
        return masterTextStyle.getStyle(key);
    }
    
    public final List<ExtraColorScheme> getExtraClrSchemeLst() {
        // The theme is cast to DrawingMLTheme, so a theme of another type fails here with
        // ClassCastException.
        DrawingMLTheme theme = (DrawingMLTheme) super.getDocument().getTheme(
                this.themeKey);
        return theme.getExtraColorSchemeList();
    }
    
    @Override
    public final boolean isMaster() {
        return true;
    }
    
    @Override
    public final boolean isLayout() {
        return false;
    }
    
    @Override
    public final IShape getBackground() {
        return super.background;
    }
    
    /**
     * Get SlideHeaderFooter
     * 
     * @return SlideHeaderFooter
     */
    @Override
    public final ShowHeaderFooter getSlideHeaderFooter() {
        // The master's own header/footer takes precedence; when none is set, the document-wide
        // slide header/footer is returned.
        return super._headersFooters != null ? super._headersFooters
                : super.getDocument().getSlideHeaderFooter();
    }
    
    public final Master getClone() {
        // The new master starts with no document and is attached to this master's ShowDoc before
        // the slide properties are copied into it.
        Master master = new Master();

        // Get document
        ShowDoc showDoc = getDocument();
        
        // Set document
        master.setDocument(showDoc);
        
        // Copy properties
        SlideFactory.copySlideProperties(this, master);
        
        // Set preserve
        master.preserve = this.preserve;
        
        // Copy style context
        MasterStyleContext src = this.masterTextStyle;
        MasterStyleContext clone = (MasterStyleContext)src.clone();
        master.masterTextStyle = clone;
        
        // The last 3 placeholders may refer the first placeholder.
        Style baseStyle = master.getMasterTextStyle(MasterStyleTextType.OTHER, 0);
        // The date, footer and slide-number level-0 styles resolve missing attributes from the
        // OTHER level-0 style. These lookups read the clone's context.
        if (baseStyle != null) {
            // Each of the three styles is relinked only when present, and if OTHER has no level-0
            // style none of them are relinked.
            Style dnt = master.getMasterTextStyle(MasterStyleTextType.DATEANDTIME, 0);
            if (dnt != null) {
                dnt.setResolveParent(baseStyle);
            }
            Style ftr = master.getMasterTextStyle(MasterStyleTextType.FOOTER, 0);
            if (ftr != null) {
                ftr.setResolveParent(baseStyle);
            }
            Style num = master.getMasterTextStyle(MasterStyleTextType.SLIDENUMBER, 0);
            if (num != null) {
                num.setResolveParent(baseStyle);
            }
        }
        
        return master;
    }
    
    @Override
    public final ColorMap getColorMap() {
        return super.colorMap;
    }
    
    @Override
    public final URI getThemeKey() {
        return super.themeKey;
    }
    
    @Override
    public final String getName() {
        DrawingMLTheme theme = (DrawingMLTheme) super.getDocument().getTheme(
                this.themeKey);
        String themeName = theme.getName();
        // A theme with no name gets the custom theme name, which setName writes back into the
        // theme so later calls read it from there.
        if (themeName == null) {
            // Get custom theme name.
            themeName = ShowDocUtil.getCustomThemeName(super.getDocument());
            this.setName(themeName);
        }
        return themeName;
    }
    
    @Override
    public final void setName(String name) {
        DrawingMLTheme theme = (DrawingMLTheme) super.getDocument().getTheme(
                this.themeKey);
        theme.setName(name);
    }
    
    public final boolean isPreserved() {
        return this.preserve;
    }
    
    public final void setPreseved(boolean preseve) {
        this.preserve = preseve;
    }
    
    @Override
    public final void dispose() {
        super.dispose();
        
        // Runs after the slide's own disposal; the nulled field makes any later text-style lookup
        // throw NullPointerException.
        masterTextStyle.dispose();
        masterTextStyle = null;
    }
}
