package com.tf.write.model.util;

import java.awt.Color;
import java.util.Hashtable;

/**
 *  highlight color와 실제 Color값을 매핑해주는 클래스.
 */
public final class HighlightColorMapper {
    
    /**
     * The lazy fill has no locking, so two threads arriving first may both fill the table; the
     * entries are the same either way.
     */
    private static boolean _init_aliases = false;
    private static Hashtable<String,Color> _aliases2RGB = new Hashtable<String,Color>(16);
    /**
     * Declared but never filled or read in this class.
     */
    private static Hashtable<Color,String> _RGB2Aliases = new Hashtable<Color,String>(16);
    
    /**
     * highlight color 값을 실제 Color와 맵핑할 때 쓰인다.
     * @param aliases highlight color string 이 넘어오면 실제 Color 값으로 매핑해준다.
     *        다음과 같은 스트링이 넘어온다. 
     *        black, blue, cyan, green, magenta, red, yellow, white, 
     *        dark-blue, dark-cyan, dark-green, dark-magenta, dark-red, 
     *        dark-yellow, dark-gray, light-gray
     * @return Color color 값 (null 이거나 "none" 이면 null)
     * 
     */
    public static Color toRGB(String aliases) {
        Color c = null;
        if(aliases != null) {
            // "none" means no highlight and returns null, the same as null input.
            if(aliases != null && aliases.equals("none")) {
                ;
            } else {
                if (!HighlightColorMapper._init_aliases) {
                    HighlightColorMapper._aliases2RGB.put("black",         new Color(0x000000));
                    HighlightColorMapper._aliases2RGB.put("blue",          new Color(0x0000FF));
                    HighlightColorMapper._aliases2RGB.put("cyan",          new Color(0x00FFFF));
                    HighlightColorMapper._aliases2RGB.put("green",         new Color(0x00FF00));
                    HighlightColorMapper._aliases2RGB.put("magenta",       new Color(0xFF00FF));
                    HighlightColorMapper._aliases2RGB.put("red",           new Color(0xFF0000));
                    HighlightColorMapper._aliases2RGB.put("yellow",        new Color(0xFFFF00));
                    HighlightColorMapper._aliases2RGB.put("white",         new Color(0xFFFFFF));
                    HighlightColorMapper._aliases2RGB.put("dark-blue",     new Color(0x000080));
                    HighlightColorMapper._aliases2RGB.put("dark-cyan",     new Color(0x008080));
                    HighlightColorMapper._aliases2RGB.put("dark-green",    new Color(0x008000));
                    HighlightColorMapper._aliases2RGB.put("dark-magenta",  new Color(0x800080));
                    HighlightColorMapper._aliases2RGB.put("dark-red",      new Color(0x800000));
                    HighlightColorMapper._aliases2RGB.put("dark-yellow",   new Color(0x808000));
                    HighlightColorMapper._aliases2RGB.put("dark-gray",     new Color(0x808080));
                    HighlightColorMapper._aliases2RGB.put("light-gray",    new Color(0xC0C0C0));
                    
                    HighlightColorMapper._init_aliases = true;
                }
                
                // Names not listed, including case variants, return null.
                c = HighlightColorMapper._aliases2RGB.get(aliases);
            }
        }
        return c;
    }
    
    private HighlightColorMapper() {
    }
}
