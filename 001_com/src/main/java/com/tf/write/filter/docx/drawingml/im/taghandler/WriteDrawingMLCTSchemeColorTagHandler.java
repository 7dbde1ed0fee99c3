/*
 * Reads a scheme color element for the word processor, storing its val and, when the import
 * context is a picture, resolving that theme name to an RGB color as the input color. Resolution
 * maps text and background aliases to dark or light slots. It then looks up the slot in the style
 * sheet's color scheme and converts whatever color kind that slot holds. Results are cached per
 * slot id in colorMap for the life of this handler.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.common.awt.HSLColor;
import com.tf.common.openxml.Predefined;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaCorrection;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PresetColorConvertor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.SystemColorConvertor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTSchemeColorTagHandler;

import java.awt.Color;

import org.xml.sax.Attributes;

public final class WriteDrawingMLCTSchemeColorTagHandler extends DrawingMLCTSchemeColorTagHandler {

  /**
   * Cache of resolved colors keyed by the id from Predefined.findByValue; it is filled only by
   * getSchemeColorRGB.
   */
  private SparseArray<Color> colorMap = new SparseArray<Color>();
  /**
   * Theme style sheet whose themeElements.clrScheme supplies the slot colors.
   */
  private DrawingMLCTOfficeStyleSheet sheet;

  public WriteDrawingMLCTSchemeColorTagHandler(DrawingMLImportContext context,
      DrawingMLCTOfficeStyleSheet sheet) {
    super(context);
    this.sheet = sheet;
  }

  public final void start(String uri, Attributes atts) {
    super.start(uri, atts);
    String val = atts.getValue("val");
    if (val != null) {
      // The raw name such as "tx1" is stored unmapped; mapping applies only to the color lookup
      // below.
      object.val = val;
    }
    // Only picture imports get a resolved input color; other context types keep just the val.
    if (((DrawingMLTagHandler) this).context.type == DrawingMLImportContext.Type.PICTURE && val != null) {
      String name = mapSchemeColor(val);
      DrawingMLMSOColor cr = new DrawingMLMSOColor(getSchemeColorRGB(name));
      msoColorContext.inputColor = cr;
    }
  }

  /**
   * Maps text, background and placeholder scheme color names to the dark/light theme color
   * slots they stand for.
   */
  private static String mapSchemeColor(String name) {
    // For example "bg2" becomes "lt2", and a name not listed here, such as "accent1", comes back
    // unchanged.
    if (name.equals("tx1")) {
      name = "dk1";
    }
    else if (name.equals("bg1")) {
      name = "lt1";
    }
    else if (name.equals("tx2")) {
      name = "dk2";
    }
    else if (name.equals("bg2")) {
      name = "lt2";
    }
    else if (name.equals("phClr")) {
      name = "dk1";
    }

    return name;
  }

  /**
   * Returns null for any name whose id is not one of the twelve slot cases, and that null is not
   * cached.
   */
  private Color getSchemeColorRGB(String name) {
    DrawingMLCTColor cr1 = null;
    DrawingMLCTColorScheme clrScheme = sheet.themeElements.clrScheme;
    int i = Predefined.findByValue(name);
    // A cached color skips the switch and conversion entirely.
    Color result = colorMap.get(i);
    if (result == null) {

      // ids as returned by Predefined.findByValue
      switch (i) {
      case 8:
        cr1 = clrScheme.accent1;
        break;
      case 9:
        cr1 = clrScheme.accent2;
        break;
      case 10:
        cr1 = clrScheme.accent3;
        break;
      case 11:
        cr1 = clrScheme.accent4;
        break;
      case 12:
        cr1 = clrScheme.accent5;
        break;
      case 13:
        cr1 = clrScheme.accent6;
        break;
      case 28:
        cr1 = clrScheme.dk1;
        break;
      case 29:
        cr1 = clrScheme.dk2;
        break;
      case 53:
        cr1 = clrScheme.lt1;
        break;
      case 54:
        cr1 = clrScheme.lt2;
        break;
      case 45:
        cr1 = clrScheme.hlink;
        break;
      case 34:
        cr1 = clrScheme.folHlink;
        break;
      default:
        return null;
      }
      // The slot's color is converted by its kind; if it is none of the six kinds below, result
      // stays null and a null is stored.
      Object obj = cr1.getObject();
      if (obj instanceof DrawingMLCTHslColor) {
        float[] rgb = HSLColor.HSLtoRGB(((DrawingMLCTHslColor) obj).hue.value.getValue().intValue(),
            ((DrawingMLCTHslColor) obj).sat.getValue().intValue(),
            ((DrawingMLCTHslColor) obj).lum.getValue().intValue());
        // Color's float constructor needs each component in the range 0 to 1.
        result = new Color(rgb[0], rgb[1], rgb[2]);
      }
      else if (obj instanceof DrawingMLCTPresetColor) {
        result = new Color(PresetColorConvertor.convert(((DrawingMLCTPresetColor) obj).val));
      }
      else if (obj instanceof DrawingMLCTSchemeColor) {
        // A slot defined by another scheme color is resolved recursively through the same alias
        // mapping and cache.
        result = getSchemeColorRGB(mapSchemeColor(((DrawingMLCTSchemeColor) obj).getVal()));
      }
      else if (obj instanceof DrawingMLCTScRgbColor) {
        // scRgb components are gamma-adjusted one by one before being passed to Color's integer
        // constructor, which takes 0 to 255 per channel.
        result = new Color(GammaCorrection.applyGamma(((DrawingMLCTScRgbColor) obj).r.getValue()
            .intValue()), GammaCorrection.applyGamma(((DrawingMLCTScRgbColor) obj).g.getValue().intValue()),
            GammaCorrection.applyGamma(((DrawingMLCTScRgbColor) obj).b.getValue().intValue()));
      }
      else if (obj instanceof DrawingMLCTSRgbColor) {
        // Color(int) reads the low 24 bits as red, green and blue and makes the color fully
        // opaque.
        result = new Color(((DrawingMLCTSRgbColor) obj).getVal().value.getInteger());
      }
      else if (obj instanceof DrawingMLCTSystemColor) {
        result = new Color(SystemColorConvertor.convert(((DrawingMLCTSystemColor) obj).val));
      }
      // The slot id is the cache key, so later elements naming the same slot get this same Color.
      colorMap.put(i, result);
    }
    return result;
  }
}
