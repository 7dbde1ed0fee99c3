package com.tf.show.filter.xml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PresetColorConvertor;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a prstClr element of a table style: a color given by its preset name (black, white...).
 * Like a scheme color it is the cell fill (fill/solidFill under tcStyle), the table background
 * (under tblBg), a border color (ln/solidFill or lnRef under a border) or the text color (under
 * tcTxStyle); under fillRef, effectRef and fontRef it only recolors a theme style and is not kept.
 */
final class PrstClrAction extends TableStyleTagActions {

    public PrstClrAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        String preset = attrs.getValue("val");
        // Without a val there is no color to apply; the element is skipped without display().
        if (preset == null) {
            return;
        }
        // Color(int) uses the low 24 bits as red, green and blue and sets the color fully opaque.
        MSOColor color = new MSOColor(new Color(PresetColorConvertor.convert(preset)));

        // The element's place decides the target: under solidFill the fill or ln element and then
        // its parent are looked up, two levels above this one.
        if (parent.localName.equals("solidFill")) {
            TableStyleTagActions owner = parent.parent;
            if (owner != null && owner.localName.equals("fill") && owner.parent != null) {
                // A cell fill goes to the current part's context; a tblBg fill goes to the table
                // style as a whole.
                if (owner.parent.localName.equals("tcStyle")) {
                    reader.getTableStyleContext().setBackgroundColor(color);
                } else if (owner.parent.localName.equals("tblBg")) {
                    reader.getTableStyle().setBackgroundFillColor(color);
                } else {
                    display();
                }
            } else if (owner != null && owner.localName.equals("ln") && owner.parent != null) {
                // The ln element's parent names the border, e.g. insideH or tl2br.
                setLineColor(owner.parent.localName, color);
            } else {
                display();
            }
        } else if (parent.localName.equals("tcTxStyle")) {
            // The text color is stored as a fill format in the text attributes the reader gathers
            // for this part.
            SimpleAttributeSet set = reader.getFontStyleContext();
            FillFormat fillFormat = new FillFormat();
            fillFormat.setColor(color);
            ShowStyleConstants.setFillFormat(set, fillFormat);
        } else if (parent.localName.equals("lnRef") && parent.parent != null) {
            // lnRef sits directly under the border element, so one level up gives the border name.
            setLineColor(parent.parent.localName, color);
        } else if (parent.localName.equals("fillRef") || parent.localName.equals("effectRef")
                || parent.localName.equals("fontRef")) {
            // only recolors a theme style
        } else {
            // Any other place is passed to display() and no color is set.
            display();
        }
    }

    /**
     * Sets the color of the border with the element name; a border without line settings or an
     * unknown name is left alone.
     */
    private void setLineColor(String borderName, MSOColor color) {
        TableStyleBorderType type = getBorderType(borderName);
        TableStyleContext context = reader.getTableStyleContext();
        // An unknown border name or no current part context leaves every border unchanged.
        if (type == null || context == null) {
            return;
        }
        TableLineContext lineContext = context.getLineContext(type);
        // The line settings come from the border's ln element; without them the color is dropped.
        if (lineContext != null) {
            lineContext.setLineColor(color);
        }
    }

    /**
     * The border of a border element name of a table style (top, insideH...), or null.
     */
    static TableStyleBorderType getBorderType(String name) {
        // A null name throws NullPointerException; matching is case-sensitive, so "Top" gives
        // null.
        if (name.equals("top")) {
            return TableStyleBorderType.TopBorder;
        } else if (name.equals("bottom")) {
            return TableStyleBorderType.BottomBorder;
        } else if (name.equals("left")) {
            return TableStyleBorderType.LeftBorder;
        } else if (name.equals("right")) {
            return TableStyleBorderType.RightBorder;
        } else if (name.equals("tl2br")) {
            return TableStyleBorderType.TopLefttoBottomRightBorder;
        } else if (name.equals("tr2bl")) {
            return TableStyleBorderType.TopRighttoBottomLeftBorder;
        } else if (name.equals("insideH")) {
            return TableStyleBorderType.InsideHorizontalBorder;
        } else if (name.equals("insideV")) {
            return TableStyleBorderType.InsideVerticalBorder;
        }
        return null;
    }
}
