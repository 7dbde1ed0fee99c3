/*
 * Holds eight colors unpacked from integers. In setColor, red is the low byte, then green, then
 * blue, so 0x8040FF yields r=0xFF, g=0x40, b=0x80.
 */
package com.tf.write.drawing;

import java.awt.Color;

public final class ColorSchemeAtom
{
    public Color[] _color;
    
    public ColorSchemeAtom()
    {
        _color = new Color[8];
    }

    public final  void setColor(int index, long msoColor)
    {
        int r = (int)(msoColor & 0x0ff);
        int g = (int)((msoColor >> 8)  & 0x0ff);
        int b = (int)((msoColor >> 16) & 0x0ff);

        _color[index] = new Color(r, g, b);
    }

}
