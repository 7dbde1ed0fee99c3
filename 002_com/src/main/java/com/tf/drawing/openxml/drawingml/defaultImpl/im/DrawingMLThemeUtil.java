/*
 * Converts DrawingML color choices from a theme into drawing-layer color contexts, and builds
 * default theme parts. convertEGColorChoice picks one of six color kinds, makes the input color
 * from it, then passes each attached color transform, in list order, to convertEGColorTransforms.
 * That method appends one color or alpha operation to the same context. The remaining static
 * methods build default fonts, line and effect styles, shade properties and single color
 * transforms from fixed values, or collect the image indexes used by a theme's fill styles; none
 * of them keeps state between calls.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.common.awt.HSLColor;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.RatioColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaCorrection;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PresetColorConvertor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.SystemColorConvertor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static helpers only and no fields, so calls do not depend on one another and can be made in any
 * order.
 */
public final class DrawingMLThemeUtil {

    /**
     * Converts a color choice into a color context, resolving scheme colors with the default getter.
     *
     * @param colorChoice color choice to convert
     * @return color context with input color and color operations
     */
    public static MSOColorContext convertEGColorChoice(DrawingMLEGColorChoice colorChoice) {
        // A new DrawingMLSchemeColorGetter is made on every call; use the two-argument overload to
        // choose how scheme names map to indexes.
        return convertEGColorChoice(colorChoice, new DrawingMLSchemeColorGetter());
    }

    /**
     * Converts a color choice into a color context.
     *
     * @param colorChoice color choice to convert
     * @param IColorGetter resolves scheme color names to scheme indexes
     * @return color context with input color and color operations
     */
    public static MSOColorContext convertEGColorChoice(
            DrawingMLEGColorChoice colorChoice, IDrawingMLSchemeColorGetter IColorGetter) {

        // One context is filled by every branch; if the object is none of the six handled color
        // types, it is returned without this method setting an input color or adding any
        // operation.
        MSOColorContext colorContext = new MSOColorContext();

        if (colorChoice.getObject() instanceof DrawingMLCTSRgbColor) {

            DrawingMLCTSRgbColor srgbColor = (DrawingMLCTSRgbColor) colorChoice.getObject();
            // The three-byte hex value arrives as one int laid out red-green-blue, with red in the
            // high byte.
            int rgb = srgbColor.getVal().value.getInteger();

            int R = (rgb & 0xff0000) >> 16;
            int G = (rgb & 0xff00);
            int B = (rgb & 0xff);

            rgb = (B << 16) | G | R;

            // MSOColor receives the swapped, blue-high value, not the original hex.
            MSOColor c = new MSOColor(rgb);
            colorContext.inputColor = c;

            // Transforms are applied in document order, and order matters because each one appends
            // after the ones before it.
            if (srgbColor.getEGColorTransforms() != null) {
                Iterator<DrawingMLEGColorTransform> it = srgbColor.getEGColorTransforms();
                while (it.hasNext()) {
                    DrawingMLEGColorTransform colorTrans = it.next();

                    // The returned context is the same object, so the reassignment keeps the
                    // variable pointing at the context being filled.
                    colorContext = convertEGColorTransforms(colorTrans, colorContext);
                }
            }
        }

        else if (colorChoice.getObject() instanceof DrawingMLCTSchemeColor) {

            DrawingMLCTSchemeColor schemeColor = (DrawingMLCTSchemeColor) colorChoice.getObject();

            // "phClr" sets no input color; only the color operations are added.
            if (schemeColor.getVal().equals("phClr") == false) {
                // The color gets type 8 and, as its value, the index the getter returns for the
                // scheme name; no RGB value is worked out here.
                DrawingMLMSOColor c = new DrawingMLMSOColor(0);
                c.setType(8);
                // The result depends on the getter passed in; the one-argument overload always
                // uses DrawingMLSchemeColorGetter.
                c.setValue(IColorGetter.convertColorSchemeIndex(schemeColor.getVal()));

                colorContext.inputColor = c;
            }

            // For "phClr" this loop is the only thing that fills the context, so it holds
            // operations but no input color.
            if (schemeColor.getEGColorTransforms() != null) {
                Iterator<DrawingMLEGColorTransform> it = schemeColor.getEGColorTransforms();
                while (it.hasNext()) {
                    colorContext = convertEGColorTransforms(it.next(), colorContext);
                }
            }
        }

        else if (colorChoice.getObject() instanceof DrawingMLCTScRgbColor) {

            DrawingMLCTScRgbColor scrgbColor = (DrawingMLCTScRgbColor) colorChoice.getObject();

            // scRGB components are read as floats and corrected by GammaCorrection before they
            // become an MSOColor.
            RatioColor color = new RatioColor();
            color.red = scrgbColor.r.getFloatValue();
            color.green = scrgbColor.g.getFloatValue();
            color.blue = scrgbColor.b.getFloatValue();

            // Apply gamma correction.
            color = GammaCorrection.applyGamma(color);

            MSOColor c = new MSOColor(color.toColorObject());

            colorContext.inputColor = c;

            // Transforms are applied in list order, as in the sRGB branch.
            if (scrgbColor._EG_ColorTransforms.iterator() != null) {
                for (DrawingMLEGColorTransform colorTrans : scrgbColor._EG_ColorTransforms) {
                    colorContext = convertEGColorTransforms(colorTrans, colorContext);
                }
            }

        }

        else if (colorChoice.getObject() instanceof DrawingMLCTHslColor) {

            DrawingMLCTHslColor hslColor = (DrawingMLCTHslColor) colorChoice.getObject();

            // The hue comes from the nested value object, while sat and lum are read directly as
            // floats.
            float h = hslColor.hue.value.getFloatValue();
            float s = hslColor.sat.getFloatValue();
            float l = hslColor.lum.getFloatValue();

            float[] rgb = HSLColor.HSLtoRGB(h, s, l);

            // java.awt.Color's float constructor throws IllegalArgumentException if any component
            // from HSLtoRGB falls outside 0 to 1.
            Color c = new Color(rgb[0], rgb[1], rgb[2]);

            MSOColor msoColor = new MSOColor(c);

            colorContext.inputColor = msoColor;

            if (hslColor._EG_ColorTransforms.iterator() != null) {
                for (DrawingMLEGColorTransform colorTrans : hslColor._EG_ColorTransforms) {
                    colorContext = convertEGColorTransforms(colorTrans, colorContext);
                }
            }
        }

        else if (colorChoice.getObject() instanceof DrawingMLCTSystemColor) {

            DrawingMLCTSystemColor sysColor = (DrawingMLCTSystemColor) colorChoice.getObject();

            // The converter maps the system color value to an int; Color(int) reads its low three
            // bytes as red, green and blue.
            Color c = new Color(SystemColorConvertor.convert(sysColor.val));
            MSOColor msoColor = new MSOColor(c);
            colorContext.inputColor = msoColor;

            if (sysColor._EG_ColorTransforms.iterator() != null) {
                for (DrawingMLEGColorTransform colorTrans : sysColor._EG_ColorTransforms) {
                    colorContext = convertEGColorTransforms(colorTrans, colorContext);
                }
            }

        }

        else if (colorChoice.getObject() instanceof DrawingMLCTPresetColor) {

            // The variable is named sysColor but holds a preset color; the preset converter
            // supplies the RGB int.
            DrawingMLCTPresetColor sysColor = (DrawingMLCTPresetColor) colorChoice.getObject();

            Color c = new Color(PresetColorConvertor.convert(sysColor.val));
            MSOColor msoColor = new MSOColor(c);
            colorContext.inputColor = msoColor;

            if (sysColor._EG_ColorTransforms.iterator() != null) {
                for (DrawingMLEGColorTransform colorTrans : sysColor._EG_ColorTransforms) {
                    colorContext = convertEGColorTransforms(colorTrans, colorContext);
                }
            }

        }

        return colorContext;
    }

    /**
     * Adds the color or alpha operation for one color transform to the context.
     *
     * @param colorTrans color transform to convert
     * @param initObject context the operation is added to
     * @return the same context
     */
    private static MSOColorContext convertEGColorTransforms(DrawingMLEGColorTransform colorTrans,
            MSOColorContext initObject) {
        // The transform is chosen by an exact, case-sensitive name match, and the value object is
        // cast to the type that name expects. A name not listed adds nothing, and a value object
        // of another type throws ClassCastException.
        if (colorTrans.getObject().name.compareTo("tint") == 0) {
            // tint, shade and alpha read their amount through getVal().value, the nested positive
            // fixed percentage.
            float amount = ((DrawingMLCTPositiveFixedPercentage) colorTrans.getObject().object)
                    .getVal().value.getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createTint(amount));

        } else if (colorTrans.getObject().name.compareTo("shade") == 0) {
            float amount = ((DrawingMLCTPositiveFixedPercentage) colorTrans.getObject().object)
                    .getVal().value.getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createShade(amount));

        } else if (colorTrans.getObject().name.compareTo("alpha") == 0) {
            float amount = ((DrawingMLCTPositiveFixedPercentage) colorTrans.getObject().object)
                    .getVal().value.getFloatValue();
            // Alpha transforms go to the alpha operation list, kept apart from the color
            // operations that the other names add.
            initObject.addAlphaOperation(ColorOperationGenerator.createAlphaSet(amount));

        } else if (colorTrans.getObject().name.compareTo("comp") == 0) {
            // comp, inv and gray take no amount; only the operation is appended.
            initObject.addColorOperation(ColorOperationGenerator.createComplement());

        } else if (colorTrans.getObject().name.compareTo("inv") == 0) {
            initObject.addColorOperation(ColorOperationGenerator.createInverse());

        } else if (colorTrans.getObject().name.compareTo("gray") == 0) {
            initObject.addColorOperation(ColorOperationGenerator.createGrayscale());

        }

        else if (colorTrans.getObject().name.compareTo("alphaOff") == 0) {
            // alphaOff and alphaMod read a fixed percentage, not the positive fixed percentage
            // used by alpha.
            float amount = ((DrawingMLCTFixedPercentage) colorTrans.getObject().object).getVal().value
                    .getFloatValue();
            initObject.addAlphaOperation(ColorOperationGenerator.createAlphaOff(amount));

        } else if (colorTrans.getObject().name.compareTo("alphaMod") == 0) {
            float amount = ((DrawingMLCTFixedPercentage) colorTrans.getObject().object).getVal().value
                    .getFloatValue();
            initObject.addAlphaOperation(ColorOperationGenerator.createAlphaMod(amount));

        }

        else if (colorTrans.getObject().name.compareTo("hue") == 0) {
            // hue reads a positive fixed angle through getVal().value, while hueOff reads a plain
            // angle directly from getVal().
            float amount = ((DrawingMLCTPositiveFixedAngle) colorTrans.getObject().object)
                    .getVal().value.getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createHueSet(amount));

        } else if (colorTrans.getObject().name.compareTo("hueOff") == 0) {
            float amount = ((DrawingMLCTAngle) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createHueOff(amount));

        } else if (colorTrans.getObject().name.compareTo("hueMod") == 0) {
            // hueMod is the only hue transform read as a positive percentage.
            float amount = ((DrawingMLCTPositivePercentage) colorTrans.getObject().object)
                    .getVal().value.getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createHueMod(amount));

        } else if (colorTrans.getObject().name.compareTo("sat") == 0) {
            // Every sat, lum, red, green and blue transform from here on reads a plain percentage
            // straight from getVal().
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createSatSet(amount));

        } else if (colorTrans.getObject().name.compareTo("satOff") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createSatOff(amount));

        } else if (colorTrans.getObject().name.compareTo("satMod") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createSatMod(amount));

        } else if (colorTrans.getObject().name.compareTo("lum") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createLumSet(amount));

        } else if (colorTrans.getObject().name.compareTo("lumOff") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createLumOff(amount));

        } else if (colorTrans.getObject().name.compareTo("lumMod") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createLumMod(amount));

        }

        else if (colorTrans.getObject().name.compareTo("red") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createRedSet(amount));

        } else if (colorTrans.getObject().name.compareTo("redOff") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createRedOff(amount));

        } else if (colorTrans.getObject().name.compareTo("redMod") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createRedMod(amount));

        } else if (colorTrans.getObject().name.compareTo("green") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createGreenSet(amount));

        } else if (colorTrans.getObject().name.compareTo("greenOff") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createGreenOff(amount));

        } else if (colorTrans.getObject().name.compareTo("greenMod") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createGreenMod(amount));

        } else if (colorTrans.getObject().name.compareTo("blue") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createBlueSet(amount));

        } else if (colorTrans.getObject().name.compareTo("blueOff") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createBlueOff(amount));

        } else if (colorTrans.getObject().name.compareTo("blueMod") == 0) {
            float amount = ((DrawingMLCTPercentage) colorTrans.getObject().object).getVal()
                    .getFloatValue();
            initObject.addColorOperation(ColorOperationGenerator.createBlueMod(amount));

        } else if (colorTrans.getObject().name.compareTo("gamma") == 0) {
            // gamma and invGamma take no amount.
            initObject.addColorOperation(ColorOperationGenerator.createGamma());

        } else if (colorTrans.getObject().name.compareTo("invGamma") == 0) {
            initObject.addColorOperation(ColorOperationGenerator.createInvGamma());

        }

        // The context passed in is returned after at most one operation has been added to it.
        return initObject;
    }

    /**
     * Returns the image indexes used by the fill and background fill styles of the theme.
     *
     * @param _ITheme Instance which implements Theme Interface
     * @return list of image indexes, empty if no image is used
     */
    public static ArrayList<Integer> getUsedImageIndexsByTheme(IDrawingMLThemeCore _ITheme) {
        // Fill style indexes come first, then background fill style indexes; a shared image index
        // is added once for each style that uses it.
        ArrayList<Integer> usedImageIndexs = new ArrayList<Integer>();

        // Fill styles are requested by the numbers 1 to 3.
        for (int i = 0; i < 3; i++) {
            FillFormatContext format = _ITheme.getFillStyle(i + 1);
            // A missing style or a style without an image index is skipped rather than added as
            // null.
            if (format == null) {
                continue;
            }
            if (format.getImageIndex() == null) {
                continue;
            }

            usedImageIndexs.add(format.getImageIndex());
        }

        // Background fill styles are requested by the numbers 1001 to 1003, because i + 1 is
        // passed for i from 1000 to 1002.
        for (int i = 1000; i < 1003; i++) {
            FillFormatContext format = _ITheme.getBgFillStyle(i + 1);
            if (format == null) {
                continue;
            }
            if (format.getImageIndex() == null) {
                continue;
            }

            usedImageIndexs.add(format.getImageIndex());
        }

        return usedImageIndexs;
    }

    /**
     * Create default fontscheme.
     *
     * @return default fontscheme.
     */
    public static DrawingMLCTFontCollection createDefaultFontCollection() {
        // The Latin font gets a fixed typeface, while the east Asian and complex script fonts get
        // empty typefaces, not null objects.
        DrawingMLCTFontCollection fontCollection = new DrawingMLCTFontCollection();

        DrawingMLCTTextFont textFont = new DrawingMLCTTextFont();
        textFont.typeface = "Arial";
        fontCollection.latin = textFont;

        DrawingMLCTTextFont eaFont = new DrawingMLCTTextFont();
        eaFont.typeface = "";
        fontCollection.ea = eaFont;

        DrawingMLCTTextFont csFont = new DrawingMLCTTextFont();
        csFont.typeface = "";
        fontCollection.cs = csFont;

        DrawingMLCTSupplementalFont fontScript;

        // Twenty-nine supplemental fonts are added, one for each four-letter script code, in the
        // order the calls appear; each call makes a new object, so reusing the fontScript variable
        // shares nothing.
        fontScript = createFontScript("Jpan", "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Hang", "굴림");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Hans", "宋体");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Hant", "新細明體");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Arab", "Times New Roman");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Hebr", "Times New Roman");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Thai", "Angsana New");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Ethi", "Nyala");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Beng", "Vrinda");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Gujr", "Shruti");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Khmr", "MoolBoran");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Knda", "Tunga");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Guru", "Raavi");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Cans", "Euphemia");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Cher", "Plantagenet Cherokee");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Yiii", "Microsoft Yi Baiti");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Tibt", "Microsoft Himalaya");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Thaa", "MV Boli");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Deva", "Mangal");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Telu", "Gautami");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Taml", "Latha");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Syrc", "Estrangelo Edessa");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Orya", "Kalinga");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Mlym", "Kartika");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Laoo", "DokChampa");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Sinh", "Iskoola Pota");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Mong", "Mongolian Baiti");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Viet", "Times New Roman");
        fontCollection.addFont(fontScript);
        fontScript = createFontScript("Uigh", "Microsoft Uighur");
        fontCollection.addFont(fontScript);

        return fontCollection;
    }

    /**
     * util method for create DrawingMLCTSupplementalFont object.
     *
     * @param script Unicode script.
     * @param typeface Typeface of this script.
     * @return supplemental font for the script.
     */
    private static DrawingMLCTSupplementalFont createFontScript(String script, String typeface) {
        // Only script and typeface are set; any other fields keep their defaults.
        DrawingMLCTSupplementalFont fontScript = new DrawingMLCTSupplementalFont();
        fontScript.script = script;
        fontScript.typeface = typeface;
        return fontScript;
    }

    /**
     * Create default LineProperties object from line width.
     *
     * @param lineWidth line width
     * @return default line properties.
     */
    public static DrawingMLCTLineProperties createLineProperties(int lineWidth) {
        // Defaults are flat caps, a single line and centered alignment.
        DrawingMLCTLineProperties prop = new DrawingMLCTLineProperties();
        prop.cap = "flat";
        prop.cmpd = "sng";
        prop.algn = "ctr";

        DrawingMLSTLineWidth w = new DrawingMLSTLineWidth();

        DrawingMLSTCoordinate32 c32 = new DrawingMLSTCoordinate32();
        // lineWidth is stored as given, with no unit conversion; DrawingML line widths are in
        // EMUs, so 12700 means one point.
        c32.value = lineWidth;
        w.value = c32;
        prop.w = w;

        DrawingMLEGLineFillProperties eg_line = new DrawingMLEGLineFillProperties();
        DrawingMLCTSolidColorFillProperties solidFill = new DrawingMLCTSolidColorFillProperties();
        DrawingMLEGColorChoice eg_Choice = new DrawingMLEGColorChoice();

        DrawingMLCTSchemeColor schemeColor = new DrawingMLCTSchemeColor();
        // The solid fill uses the "phClr" placeholder, so convertEGColorChoice gives it no input
        // color and, with no transforms here, no operations either.
        schemeColor.val = "phClr";

        eg_Choice.object = schemeColor;
        solidFill._EG_ColorChoice = eg_Choice;

        eg_line.object = solidFill;
        prop._EG_LineFillProperties = eg_line;

        DrawingMLEGLineDashProperties eg_lineDash = new DrawingMLEGLineDashProperties();
        DrawingMLCTPresetLineDashProperties pldp = new DrawingMLCTPresetLineDashProperties();
        // The dash style is a solid preset.
        pldp.val = "solid";
        eg_lineDash.object = pldp;
        prop._EG_LineDashProperties = eg_lineDash;

        return prop;
    }

    /**
     * Create default EffectStyleItem object.
     *
     * @return default EffectStyleItem object.
     */
    public static DrawingMLCTEffectStyleItem createEffectStyleItem() {
        // Builds item, effect list, outer shadow and shadow color from the inside out, linking
        // them at the end of the method.
        DrawingMLCTEffectStyleItem item = new DrawingMLCTEffectStyleItem();

        DrawingMLEGEffectProperties eg_effect = new DrawingMLEGEffectProperties();

        DrawingMLCTEffectList ctEffect = new DrawingMLCTEffectList();

        // Outer shadow object.
        DrawingMLCTOuterShadowEffect outeShadow = new DrawingMLCTOuterShadowEffect();

        DrawingMLSTPositiveCoordinate blurRadius = new DrawingMLSTPositiveCoordinate();
        // The blur radius is 40000 EMU, about 3.15 points at 12700 EMU per point.
        blurRadius.value = 40000L;
        outeShadow.blurRad = blurRadius;

        DrawingMLSTPositiveCoordinate distance = new DrawingMLSTPositiveCoordinate();
        // The shadow distance is 23000 EMU, about 1.81 points.
        distance.value = 23000L;
        outeShadow.dist = distance;

        DrawingMLSTPositiveFixedAngle direction = new DrawingMLSTPositiveFixedAngle();
        // Angles are in 60000ths of a degree, so 5400000 stands for 90 degrees.
        direction.setValue(90 * 60000);
        outeShadow.dir = direction;

        outeShadow.rotWithShape = false;

        DrawingMLEGColorChoice colorChoice = new DrawingMLEGColorChoice();

        DrawingMLCTSRgbColor srgbColor = new DrawingMLCTSRgbColor();

        DrawingMLSTHexBinary3 val = new DrawingMLSTHexBinary3();
        // The shadow color is black, given in red-green-blue order and swapped by
        // convertEGColorChoice when read.
        val.setValue(0x000000);
        srgbColor.val = val;

        DrawingMLEGColorTransform colortrans = new DrawingMLEGColorTransform();

        DrawingMLCTPositiveFixedPercentage alpha = new DrawingMLCTPositiveFixedPercentage();
        // Percentages are in thousandths of a percent, so 35000 means 35 percent;
        // convertEGColorChoice turns this into an alpha-set operation.
        alpha.val = createSTPositiveFixedPercentage(35000);

        colortrans.setAlpha(alpha);

        // The alpha transform must be attached to the sRGB color, or the shadow converts as opaque
        // black with no alpha operation.
        srgbColor.addEGColorTransform(colortrans);

        colorChoice.object = srgbColor;

        // Links the parts upward: color to shadow, shadow to effect list, list to effect
        // properties, properties to item.
        outeShadow._EG_ColorChoice = colorChoice;
        ctEffect.outerShdw = outeShadow;
        eg_effect.object = ctEffect;
        item._EG_EffectProperties = eg_effect;

        return item;
    }

    /**
     * Create default path shade properties object. The fill-to rect uses the third
     * argument as top and the fifth as bottom.
     *
     * @return Path shade properties object.
     */
    public static DrawingMLEGShadeProperties createPathShadeProperties(int r, int g, int b, int a1,
            int a2) {

        // Only b and a2 are read; left and right stay at 50000, half the width in thousandths of a
        // percent.
        DrawingMLEGShadeProperties prop = new DrawingMLEGShadeProperties();

        DrawingMLCTPathShadeProperties path = new DrawingMLCTPathShadeProperties();
        path.path = 0x01;
        DrawingMLCTRelativeRect fillToRect = new DrawingMLCTRelativeRect();

        DrawingMLSTPercentage bottom = new DrawingMLSTPercentage();
        // With b = 50000 and a2 = 50000, all four edges are 50000, and the fill-to rect shrinks to
        // the center point.
        bottom.setValue(a2);
        fillToRect.b = bottom;

        DrawingMLSTPercentage left = new DrawingMLSTPercentage();
        left.setValue(50000);
        fillToRect.l = left;

        DrawingMLSTPercentage right = new DrawingMLSTPercentage();
        right.setValue(50000);
        fillToRect.r = right;

        DrawingMLSTPercentage top = new DrawingMLSTPercentage();
        top.setValue(b);
        fillToRect.t = top;

        path.fillToRect = fillToRect;

        prop.object = path;

        return prop;
    }

    /**
     * Builds linear shade properties at a fixed 270 degree angle; b becomes the scaled flag.
     */
    public static DrawingMLEGShadeProperties createLinShadeProperties(int a, boolean b) {
        DrawingMLEGShadeProperties prop = new DrawingMLEGShadeProperties();

        DrawingMLCTLinearShadeProperties ctLinear = new DrawingMLCTLinearShadeProperties();

        // In 60000ths of a degree, 270 degrees is stored as 16200000.
        DrawingMLSTPositiveFixedAngle ang = new DrawingMLSTPositiveFixedAngle();
        // 270 degree.
        ang.setValue(270 * 60000);

        ctLinear.ang = ang;
        ctLinear.scaled = b;

        prop.object = ctLinear;

        return prop;
    }

    /**
     * Wraps tintVal in the same positive fixed percentage that convertEGColorChoice reads for
     * "tint"; e.g. 40000 means 40 percent.
     */
    public static DrawingMLEGColorTransform createTint(int tintVal) {
        DrawingMLEGColorTransform colorTrans = new DrawingMLEGColorTransform();

        DrawingMLCTPositiveFixedPercentage pFixPer = new DrawingMLCTPositiveFixedPercentage();
        pFixPer.val = createSTPositiveFixedPercentage(tintVal);

        colorTrans.setTint(pFixPer);

        return colorTrans;
    }

    /**
     * Built like createTint, with the value set through setShade; e.g. 75000 means 75 percent.
     */
    public static DrawingMLEGColorTransform createShade(int shadeVal) {
        DrawingMLEGColorTransform colorTrans = new DrawingMLEGColorTransform();

        DrawingMLCTPositiveFixedPercentage pFixPer = new DrawingMLCTPositiveFixedPercentage();
        pFixPer.val = createSTPositiveFixedPercentage(shadeVal);

        colorTrans.setShade(pFixPer);

        return colorTrans;
    }

    /**
     * Uses a plain percentage, which DrawingML lets go past 100000; e.g. 350000 means a 350
     * percent saturation modulation.
     */
    public static DrawingMLEGColorTransform createSatMod(int satVal) {
        DrawingMLEGColorTransform colorTrans = new DrawingMLEGColorTransform();

        DrawingMLCTPercentage percentage = new DrawingMLCTPercentage();
        DrawingMLSTPercentage stPercentage = new DrawingMLSTPercentage();
        stPercentage.setValue(satVal);
        percentage.val = stPercentage;

        colorTrans.setSatMod(percentage);

        return colorTrans;
    }

    /**
     * Wraps the int in a percentage and then in the positive fixed type; this method does no range
     * check on pFixPerVal.
     */
    public static DrawingMLSTPositiveFixedPercentage createSTPositiveFixedPercentage(
            int pFixPerVal) {
        DrawingMLSTPositiveFixedPercentage sTPositiveFixedPercentage = new DrawingMLSTPositiveFixedPercentage();
        DrawingMLSTPercentage stPercentage = new DrawingMLSTPercentage();
        stPercentage.setValue(pFixPerVal);

        sTPositiveFixedPercentage.value = stPercentage;

        return sTPositiveFixedPercentage;
    }

}
