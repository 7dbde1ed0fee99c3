/*
 * Converts attribute strings read from an XLSX spreadsheet into the byte and int codes and colour,
 * font and rectangle objects of the spreadsheet and drawing model. The strings cover auto-filter
 * operators, colours, fill patterns, border styles, alignments, text run properties, escaped text
 * and decimal numbers. Cell colours go through getColorIndex, which resolves theme-with-tint, RGB,
 * automatic or indexed colours to an index in the book's palette. Drawing colours go through
 * MSOColorContext, generateColorObject and getMSORGBColor, which resolve type-8 colours against a
 * drawing container. convertSchemeColorToRGB walks shapes recursively and swaps such colours in
 * fill, line and shadow formats for fixed RGB ones. The only shared state is a static
 * FormatManager used for indexed colours.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLSchemeColorGetter;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.spreadsheet.filter.FormatManager;
import com.tf.xcom.filleffect.PatternFillEffect;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Every method is static, so callers use the class without creating an instance.
 */
public final class XlsxReadUtil
    implements ColorValues
{
    /**
     * Shared by every caller and used only by the indexed branch of getColorIndex, where it maps
     * the file's indexed colour number to a palette index.
     */
    private static FormatManager formatManager = new FormatManager(false);

    /**
     * AutoFilter에서 사용하는 조건값을 이름으로부터 얻어온다.
     * @param conditionName
     * @return
     */
    public static byte getAutoFilterCondition(String conditionName)
    {
        byte condition;
        // A missing operator counts as equal, so null gives 2 rather than -1. Matching is
        // case-sensitive, so "Equal" or any unlisted name gives -1.
        if (conditionName == null || conditionName.equals("equal"))
        {
            condition = 2;
        }
        else if (conditionName.equals("notEqual"))
        {
            condition = 5;
        }
        else if (conditionName.equals("greaterThan"))
        {
            condition = 4;
        }
        else if (conditionName.equals("greaterThanOrEqual"))
        {
            condition = 6;
        }
        else if (conditionName.equals("lessThan"))
        {
            condition = 1;
        }
        else if (conditionName.equals("lessThanOrEqual"))
        {
            condition = 3;
        }
        else
        {
            condition = -1;
        }

        return condition;
    }

    public static boolean isTrue(String value)
    {
        // Matching is exact and case-sensitive: "TRUE", "yes", "0" and null all give false.
        return "1".equals(value) || "true".equals(value)|| "on".equals(value);
    }

    /**
     * Color type읽기.
     * @param atts
     * @return
     */
    public static byte getColorIndex(Attributes atts, ABook book)
    {
        // SAX getValue returns null for an absent attribute, so each missing attribute simply
        // skips its branch in the six-argument overload.
        return getColorIndex(atts.getValue("theme"), atts.getValue("tint"), atts.getValue("rgb"), atts.getValue("auto"), atts.getValue("indexed"), book);
    }



    public static byte getColorIndex(CVWorksheetImporter2.SimpleArrayMap sMap, ABook book)
    {
        // Same resolution as the SAX overload, reading the five keys from the importer's map
        // instead of from the attributes.
        return getColorIndex(sMap.get("theme"), sMap.get("tint"), sMap.get("rgb"), sMap.get("auto"), sMap.get("indexed"), book);
    }

    /**
     * Color type읽기.
     * @param theme
     * @param tint
     * @param rgb
     * @param auto
     * @param indexed
     * @param book
     * @return
     */
    public static byte getColorIndex(String theme, String tint, String rgb, String auto, String indexed, ABook book)
    {
        byte index;

        // The branches are tried in a fixed order: theme, rgb, auto, indexed. Only the first
        // non-null one is used, so theme="1" together with rgb="FF000000" is resolved as a theme
        // colour. An auto attribute of any value gives the fixed index 56.
        if (theme != null)
        {
            // Theme
            if (tint == null)
            {
                book.getPalette();
                // Without a tint the theme number goes straight through Theme.getColorIndex.
                // parseInt accepts digits only, so a signed or empty-but-non-null value behaves as
                // described there.
                index = Theme.getColorIndex(parseInt(theme));
            }
            else
            {
                // Theme and ...
                book.getPalette();
                int sheetTheme = parseInt(theme);

                Double.parseDouble(tint);
                byte themeIndex = Theme.getColorIndex(sheetTheme);

                // The palette colour at the theme's index is the base colour, and it becomes the
                // input of a colour context that the tint operation then adjusts.
                Color color = book.getPalette().getColor(themeIndex);

                MSOColorContext msoColorContext = new MSOColorContext();
                MSOColor msoColor = new MSOColor(color);
                msoColorContext.inputColor = msoColor;
                float ftint = Float.parseFloat(tint);
                // TINT VALUE
                // -1.0 ~  0.0 ==> SHADE
                //  0.0 ~ +1.0 ==> TINT
                if(ftint > 0){
                    ftint = 1f - ftint;
                    msoColorContext.addColorOperation(ColorOperationGenerator.createTint( ftint ));
                }
                else if(ftint < 0)
                {
                    ftint = 1f + ftint;
                    msoColorContext.addColorOperation(ColorOperationGenerator.createShade( ftint ));
                }

                msoColor = msoColorContext.getResultMSOColor();

                Color newColor = msoColor.toRGBColor(null);
                // The adjusted colour is turned back into plain RGB so that it can be looked up in
                // the book's palette like an rgb attribute.
                index = book.getPalette().getIndex(newColor);
            }

        }
        else if (rgb != null)
        {
            // RGB
            int r, g, b;
            // The first two hex digits, the alpha byte of an ARGB string, are dropped. "FF00FF00"
            // becomes "00FF00", giving r=0, g=255, b=0.
            rgb = rgb.substring(2);

            // In a three-digit remainder each single digit is taken as the component value itself,
            // not doubled. "FFF00" leaves "F00", which gives r=15, g=0, b=0. Any other remainder
            // must have at least six characters, otherwise substring throws.
            if(rgb.length() == 3)
            {
                r = Integer.parseInt(rgb.substring(0, 1), 16);
                g = Integer.parseInt(rgb.substring(1, 2), 16);
                b = Integer.parseInt(rgb.substring(2, 3), 16);
            }
            else
            {
                r = Integer.parseInt(rgb.substring(0, 2), 16);
                r = Math.min(255, r);
                g = Integer.parseInt(rgb.substring(2, 4), 16);
                g = Math.min(255, g);
                b = Integer.parseInt(rgb.substring(4, 6), 16);
                b = Math.min(255, b);
            }

            Color color = new Color(r, g, b);

            index = book.getPalette().getIndex(color);
        }
        else if (auto != null)
        {
            // Automatic color
            index = 56;
        }
        else if (indexed != null)
        {
            // The file's indexed number is parsed as plain decimal digits and translated through
            // the shared formatManager, not used directly as a palette index.
            index = formatManager.getColorIndex(parseInt(indexed));
        }
        else
        {
            // 아무것도 없다. 이런 ... > 선택되는 색이 없으므로 -1를 반환.
            index = -1;
        }

        // The result is a palette index, 56 for automatic, the formatManager mapping for indexed,
        // or -1 when none of the five attributes is present.
        return index;
    }

    /**
     * Pattern type읽기
     * @param patternName
     * @return
     */
    public static byte getPatternType(String patternName)
    {
        byte type;

        // Names are matched exactly and case-sensitively. For example, "gray125" gives 18 and an
        // unknown name gives -1. A null name throws NullPointerException, because equals is called
        // on it.
        if (patternName.equals("none"))                type=0;
        else if (patternName.equals("solid"))          type=1;
        else if (patternName.equals("darkGray"))       type=19;
        else if (patternName.equals("mediumGray"))     type=3;
        else if (patternName.equals("lightGray"))      type=26;
        else if (patternName.equals("gray125"))        type=18;
        else if (patternName.equals("gray0625"))       type=10;
        else if (patternName.equals("darkHorizontal")) type=45;
        else if (patternName.equals("darkVertical"))   type=37;
        else if (patternName.equals("darkDown"))       type=20;
        else if (patternName.equals("darkUp"))         type=28;
        else if (patternName.equals("darkGrid"))       type=25;
        else if (patternName.equals("darkTrellis"))    type=40;
        else if (patternName.equals("lightHorizontal"))type=13;
        else if (patternName.equals("lightVertical"))  type=5;
        else if (patternName.equals("lightDown"))      type=4;
        else if (patternName.equals("lightUp"))        type=12;
        else if (patternName.equals("lightGrid"))      type=9;
        else if (patternName.equals("lightTrellis"))   type=34;
        else                                           type=-1;

        return type;
    }

    /**
     * 보더 스타일 읽기
     * @param styleName
     * @return
     */
    public static byte getBorderIndex(String styleName)
    {
        byte borderIndex;

        // Unlike getPatternType, an unknown name, including "none", gives 0 rather than -1. A null
        // name throws NullPointerException.
        if (styleName.equals("hair"))                     borderIndex = 17;
        else if (styleName.equals("dotted"))              borderIndex = 25;
        else if (styleName.equals("dashDotDot"))          borderIndex = 57;
        else if (styleName.equals("dashDot"))             borderIndex = 49;
        else if (styleName.equals("dashed"))              borderIndex = 33;
        else if (styleName.equals("thin"))                borderIndex = 1;
        else if (styleName.equals("mediumDashDotDot"))    borderIndex = 58;
        else if (styleName.equals("slantDashDot"))        borderIndex = 66;
        else if (styleName.equals("mediumDashDot"))       borderIndex = 50;
        else if (styleName.equals("mediumDashed"))        borderIndex = 42;
        else if (styleName.equals("medium"))              borderIndex = 2;
        else if (styleName.equals("thick"))               borderIndex = 3;
        else if (styleName.equals("double"))              borderIndex = 10;
        // none of the conditions are met
        else                                              borderIndex = 0;

        return borderIndex;
    }

    public static int getAlignmentValue(String alignment, boolean horizontalAlign)
    {
        int horizontalAlignment;

        // "general" is checked before the axis flag, so it gives 0 for both axes. Because "top"
        // also gives 0, the vertical result cannot tell general from top.
        if (alignment.equals("general"))
        {
            horizontalAlignment = 0;
        }
        else
        {
            if (horizontalAlign)
            {
                // Each horizontal value is a single bit, from 1<<23 for left up to 1<<29 for
                // distributed. The vertical values use bits 1<<19 to 1<<22, so the two axes never
                // share a bit. An unknown name on either axis gives -1, which has every bit set.
                if (alignment.equals("left"))
                    horizontalAlignment = 8388608;
                else if (alignment.equals("center"))
                    horizontalAlignment = 16777216;
                else if (alignment.equals("right"))
                    horizontalAlignment = 33554432;
                else if (alignment.equals("fill"))
                    horizontalAlignment = 67108864;
                else if (alignment.equals("justify"))
                    horizontalAlignment = 134217728;
                else if (alignment.equals("centerContinuous"))
                    horizontalAlignment = 268435456;
                else if (alignment.equals("distributed"))
                    horizontalAlignment = 536870912;
                else
                    // check none of them.
                    horizontalAlignment = -1;
            }
            else
            {
                if (alignment.equals("top"))
                    horizontalAlignment = 0;
                else if (alignment.equals("center"))
                    horizontalAlignment = 524288;
                else if (alignment.equals("bottom"))
                    horizontalAlignment = 1048576;
                else if (alignment.equals("justify"))
                    horizontalAlignment = 2097152;
                else if (alignment.equals("distributed"))
                    horizontalAlignment = 4194304;
                else
                    // check none of them.
                    horizontalAlignment = -1;
            }
        }

        return horizontalAlignment;
    }


    /**
     * MSOColorContext를 이용해 계산된 색을 객체 형태로 반환한다.
     * @param colorContext
     * @return
     */
    public static Color generateColorObject(MSOColorContext colorContext, IDrawingContainer container)
    {
        // The result is null when the context is null or its result colour type is anything other
        // than 0, 4 or 8.
        Color result = null;
        if(colorContext != null)
        {
            MSOColor color = colorContext.getResultMSOColor();
            if(color.getType() == 8)
            {
                // A type-8 colour has no RGB value of its own. It is resolved against the
                // container first, then set as the context's input, and the result is computed
                // again from it.
                colorContext.inputColor = getMSORGBColor(color, container);
                result = colorContext.getResultMSOColor().toRGBColor(null);
            }
            else if(color.getType() == 0 || color.getType() == 4)
            {
                result = colorContext.getResultMSOColor().toRGBColor(null);
            }
        }
        return result;
    }

    /**
     * <p>TextCharacterProperties 을 적용한 Font 객체를 반환한다.</p>
     * <p>단, Font 객체의 color 값만 로컬의 존재값 대신 IDrawingMLSchemeColorGetter 을
     * 적용하여 계산한 값을 사용한다.
     * @param sheet
     * @param textCharacterProperties
     * @param schemeColorGetter
     * @param currentFont
     * @return
     */
    public static CellFont getFontFromTextProperties(ASheet sheet, DrawingMLCTTextCharacterProperties textCharacterProperties, IDrawingMLSchemeColorGetter schemeColorGetter, CellFont currentFont, boolean simpleTitle, boolean isDisplay){
        byte fontColorIndex = -1;
        // With no fill element the run keeps the current font's colour. Each fill kind below sets
        // the index, and every fallback is black's palette index.
        if(textCharacterProperties._EG_FillProperties != null)
        {
            Object fillProperties = textCharacterProperties._EG_FillProperties.getObject();
            if (fillProperties instanceof DrawingMLCTNoFillProperties)
            {
                // A no-fill run gets the fixed index 57, not a palette lookup.
                fontColorIndex = 57;
            }
            else if (fillProperties instanceof DrawingMLCTSolidColorFillProperties)
            {
                DrawingMLCTSolidColorFillProperties solidColorFillProperties = (DrawingMLCTSolidColorFillProperties)fillProperties;
                // Each of the six recognised colour kinds is copied into a fresh colour choice so
                // that convertEGColorChoice can turn it into a colour context resolved through
                // schemeColorGetter.
                DrawingMLEGColorChoice egColorChoice = new DrawingMLEGColorChoice();
                Object colorlObject = solidColorFillProperties.getObject();
                boolean known = true;
                if (colorlObject instanceof DrawingMLCTScRgbColor)
                {
                    egColorChoice.object = (DrawingMLCTScRgbColor)colorlObject;
                }
                else if (colorlObject instanceof DrawingMLCTSRgbColor)
                {
                    egColorChoice.object = (DrawingMLCTSRgbColor)colorlObject;
                }
                else if (colorlObject instanceof DrawingMLCTHslColor)
                {
                    egColorChoice.object = (DrawingMLCTHslColor)colorlObject;
                }
                else if (colorlObject instanceof DrawingMLCTSystemColor)
                {
                    egColorChoice.object = (DrawingMLCTSystemColor)colorlObject;
                }
                else if (colorlObject instanceof DrawingMLCTSchemeColor)
                {
                    egColorChoice.object = (DrawingMLCTSchemeColor)colorlObject;
                }
                else if (colorlObject instanceof DrawingMLCTPresetColor)
                {
                    egColorChoice.object = (DrawingMLCTPresetColor)colorlObject;
                }
                else
                {
                    fontColorIndex = sheet.getBook().getPalette().getIndex(Color.BLACK);
                    known = false;
                }
                if(known)
                {
                    MSOColorContext colorContext = DrawingMLThemeUtil.convertEGColorChoice(egColorChoice, schemeColorGetter);
                    // generateColorObject returns null for colour types it does not handle, and
                    // that case falls back to black.
                    Color color = generateColorObject(colorContext, sheet);
                    if(color != null)
                    {
                        fontColorIndex = sheet.getBook().getPalette().getIndex(color);
                    }
                    else
                    {
                        fontColorIndex = sheet.getBook().getPalette().getIndex(Color.BLACK);
                    }
                }
            }
            else
            {
                if (fillProperties instanceof DrawingMLCTGradientFillProperties)
                {
                    DrawingMLCTGradientFillProperties gradientFillProperties = (DrawingMLCTGradientFillProperties)fillProperties;
                    if(gradientFillProperties.getGsLst() != null)
                    {
                        // Only the first gradient stop is read. An empty stop list, or a first
                        // stop whose colour cannot be resolved, leaves get false and gives black.
                        Iterator<DrawingMLCTGradientStop> ite= gradientFillProperties.getGsLst().getGss();
                        boolean get = false;
                        // only the first gradient stop is used
                        if(ite.hasNext())
                        {
                            DrawingMLCTGradientStop gs = ite.next();
                            MSOColorContext colorContext = DrawingMLThemeUtil.convertEGColorChoice(gs.getEGColorChoice(), schemeColorGetter);
                            Color color = generateColorObject(colorContext, sheet);
                            if(color != null)
                            {
                                fontColorIndex = sheet.getBook().getPalette().getIndex(color);
                                get = true;
                            }
                        }
                        if(!get)
                            fontColorIndex = sheet.getBook().getPalette().getIndex(Color.BLACK);
                    }
                    else
                        fontColorIndex = sheet.getBook().getPalette().getIndex(Color.BLACK);
                }
                else
                {
                    fontColorIndex = sheet.getBook().getPalette().getIndex(Color.BLACK);
                }
            }
        }
        else
        {
            fontColorIndex = currentFont.getFontColor();
        }

        String name = null;

        // The first non-null font element wins even when its typeface is null. For example, a cs
        // element with no typeface gives null here, and the current font's name is used without
        // ever looking at ea or latin.
        if (textCharacterProperties.cs != null) name = textCharacterProperties.cs.typeface;
        else if (textCharacterProperties.ea != null) name = textCharacterProperties.ea.typeface;
        else if (textCharacterProperties.latin != null) name = textCharacterProperties.latin.typeface;

        if( name == null )
            name = currentFont.getName();

        byte underline = 0;

        // Any strike value other than "noStrike", such as "sngStrike" or "dblStrike", turns
        // strikeout on.
        boolean strikeout = (textCharacterProperties.strike == null || textCharacterProperties.strike.compareTo("noStrike") == 0) ? false : true;
        byte family = textCharacterProperties.latin != null && textCharacterProperties.latin.pitchFamily != null ?
            textCharacterProperties.latin.pitchFamily.byteValue() : currentFont.getFamily();
        // Without an explicit b attribute, bold defaults to on for simple titles and display text.
        boolean bold = textCharacterProperties.b != null ? textCharacterProperties.b.booleanValue() : (simpleTitle || isDisplay);
        // sz is in hundredths of a point, and the division is done in float, so 1150 gives 11.5.
        // Without it the size is 18 for a simple title and 10 otherwise.
        float fontSize = textCharacterProperties.sz != null && textCharacterProperties.sz.value != null ? (textCharacterProperties.sz.value.intValue() / 100f) : (simpleTitle ? 18 : 10);
        boolean italic = textCharacterProperties.i == null ? false : textCharacterProperties.i.booleanValue();
        // "dbl" and "wavyDbl" give a double underline (2). Any other value except "none", for
        // example "sng" or "wavy", gives a single underline (1).
        if (textCharacterProperties.u != null && textCharacterProperties.u.compareTo("none") != 0)
        {
            if (textCharacterProperties.u.compareTo("dbl") == 0 || textCharacterProperties.u.compareTo("wavyDbl") == 0)
                underline = 2;
            else
                underline = 1;
        }

        return new CellFont(name, fontSize, fontColorIndex, bold, italic, underline, strikeout, (byte)0, family);
    }

    public static short getFillEffectPatternIndex(TFPicture image)
    {
        // The pattern index found for the image is narrowed to short.
        return (short)PatternFillEffect.getPatternIndexFromImage(image);
    }

    /**
     * SchemeColor값을 SRGBColor 값으로 변경한다.
     * @param shapeList
     */
    public static void convertShapesSchemeColorToRGB(IShapeList shapeList){
        // The size is read once before the loop, and each shape, including groups, goes through
        // convertSchemeColorToRGB.
        for(int i=0, size=shapeList.size(); i<size; i++){
            IShape shape = shapeList.get(i);
            convertSchemeColorToRGB(shape);
        }
    }

    /**
     * SchemeColor값을 SRGBColor 값으로 변경한다.
     * @param shape
     */
    public static void convertSchemeColorToRGB(IShape shape){
        // Groups recurse into their children. Only the formats of non-group shapes are rewritten,
        // and a group's own formats stay as they are.
        if(shape instanceof GroupShape){
            GroupShape groupShape = (GroupShape)shape;
            for(int i=0, size = groupShape.countChildren(); i<size; i++){
                IShape childShape = groupShape.getChild(i);
                convertSchemeColorToRGB(childShape);
            }
        }
        else if(shape instanceof CVHostControlShape) {
            // 버튼은 Theme적용 대상이 아니다.
        }
        else{
            {
                // A first pass only detects type-8 colours, so a shape that has none keeps its
                // existing format object and setFillFormat is not called on it.
                boolean needRGBChange = false;
                // 일단, RGB 값으로 컬러값을 바꿀 필요가 있는지 확인한다.
                FillFormat fillFormat = shape.getFillFormat();
                // Gradient stops are scanned only when neither main colour is type 8. The rewrite
                // below still converts the main colours and all type-8 stops whichever check
                // triggered it.
                if (fillFormat.getColor().getType() == 8 ||
                    fillFormat.getSecondColor().getType() == 8)
                {
                    needRGBChange = true;
                }
                else if(fillFormat.getGradientProperty() != null && fillFormat.getGradientProperty().colorList != null)
                {
                    for(GradientColorElement elem : fillFormat.getGradientProperty().colorList)
                    {
                        if(elem.c.getType() == 8)
                        {
                            needRGBChange = true;
                            break;
                        }
                    }
                }

                if(needRGBChange)
                {
                    FillFormat formatForPolicy = new FillFormat(false);
                    // The conversion is made on a copy of the format, which is then set back on
                    // the shape as a whole.
                    fillFormat = (FillFormat)shape.getFillFormat().copyFormat();
                    if (fillFormat.getColor().getType() == 8)
                    {
                        fillFormat.setColor(getMSORGBColor(fillFormat.getColor(), shape));
                    }
                    if (fillFormat.getSecondColor().getType() == 8)
                    {
                        fillFormat.setSecondColor(getMSORGBColor(fillFormat.getSecondColor(), shape));
                    }
                    if(fillFormat.getGradientProperty() != null && fillFormat.getGradientProperty().colorList != null)
                    {
                        List<GradientColorElement> colorList = fillFormat.getGradientProperty().colorList;
                        for(int i=0, size=colorList.size(); i<size; i++)
                        {
                            GradientColorElement elem = colorList.get(i);
                            if(elem.c.getType() == 8)
                            {
                                // Each converted stop becomes a new element that keeps the
                                // original position.
                                colorList.set(i, new GradientColorElement(getMSORGBColor(elem.c, shape), elem.pos));
                            }
                        }
                    }
                    shape.setFillFormat(fillFormat);
                }
            }
            {
                boolean needRGBChange = false;
                // 일단, RGB 값으로 컬러값을 바꿀 필요가 있는지 확인한다.
                LineFormat lineFormat = shape.getLineFormat();
                // Line formats carry no gradient stops, so only the main and second colours are
                // checked and converted.
                if (lineFormat.getColor().getType() == 8 ||
                        lineFormat.getSecondColor().getType() == 8)
                {
                    needRGBChange = true;
                }

                if(needRGBChange)
                {
                    LineFormat formatForPolicy = new LineFormat(false);
                    lineFormat = (LineFormat)shape.getLineFormat().copyFormat();
                    if (lineFormat.getColor().getType() == 8)
                    {
                        lineFormat.setColor(getMSORGBColor(lineFormat.getColor(), shape));
                    }
                    if (lineFormat.getSecondColor().getType() == 8)
                    {
                        lineFormat.setSecondColor(getMSORGBColor(lineFormat.getSecondColor(), shape));
                    }
                    shape.setLineFormat(lineFormat);
                }
            }
            {
                boolean needRGBChange = false;
                // 일단, RGB 값으로 컬러값을 바꿀 필요가 있는지 확인한다.
                OuterShadowFormat outerShadowFormat = shape.getOuterShadowFormat();
                // A shape without a shadow is checked against a new default OuterShadowFormat.
                // That object is set on the shape only if one of its colours is type 8.
                if(outerShadowFormat == null)
                    outerShadowFormat = new OuterShadowFormat();
                if (outerShadowFormat.getColor().getType() == 8 ||
                        outerShadowFormat.getSecondColor().getType() == 8)
                {
                    needRGBChange = true;
                }

                if(needRGBChange)
                {
                    OuterShadowFormat formatForPolicy = new OuterShadowFormat(false);
                    // The copy is taken from outerShadowFormat, which may be the default created
                    // above rather than the shape's own shadow.
                    outerShadowFormat = (OuterShadowFormat)outerShadowFormat.copyFormat();
                    if (outerShadowFormat.getColor().getType() == 8)
                    {
                        outerShadowFormat.setColor(getMSORGBColor(outerShadowFormat.getColor(), shape));
                    }
                    if (outerShadowFormat.getSecondColor().getType() == 8)
                    {
                        outerShadowFormat.setSecondColor(getMSORGBColor(outerShadowFormat.getSecondColor(), shape));
                    }
                    shape.setOuterShadowFormat(outerShadowFormat);
                }
            }
        }
    }

    private static MSOColor getMSORGBColor(MSOColor msoColor, IShape shape)
    {
        // The shape's container supplies the context for resolving the colour.
        return getMSORGBColor(msoColor, shape.getContainer());
    }

    public static MSOColor getMSORGBColor(MSOColor msoColor, IDrawingContainer container)
    {
        // A colour of any other type is returned as the same object, unchanged.
        if(msoColor.getType() == 8)
        {
            int colorId = msoColor.getValue();
            // Values 0 to 3 are swapped in pairs before resolving: 0 and 2 become 13 and 15, and 1
            // and 3 become 12 and 14. For example, value 1 becomes 12. setValue writes the new
            // value into the caller's MSOColor, so the argument is changed even though a new
            // object is returned.
            if(colorId < 4)
            {
                switch(colorId)
                {
                    case 0:
                        colorId = 13;
                        break;
                    case 1:
                        colorId = 12;
                        break;
                    case 2:
                        colorId = 15;
                        break;
                    case 3:
                        colorId = 14;
                        break;
                }
                msoColor.setValue(colorId);
            }
            // The colour is resolved against the container with alpha 255, and the returned object
            // is a new MSOColor built from that fixed RGB colour.
            Color color = msoColor.toRGBColor(container, 255);
            msoColor = new MSOColor(color);
        }
        return msoColor;
    }

    /**
     * <p>언어에 따른 폰트이름을 얻는다.</p>
     * <p>국가에 따라 얻을 수 있는 값은 언어를 이용해 주·부 폰트를 구별해 얻는다.</p>
     * @param lang
     * @return
     */
    public static String getLangFontFace( String lang, IDrawingMLThemeCore themeCore ){
        ThemeFontFace majorFontLang2 = ThemeFontFace.mj_lt; // major 라틴 폰트
        String fontTypeface = null;
        // Only the four exact tags listed select the East Asian major font. Any other tag, such as
        // "ko" or "en-US", and null select the Latin major font. lang is also passed to
        // getFontTypeface, including when it is null.
        if(lang != null){
            if( lang.equals("ko-KR") ) {  // 한국
                majorFontLang2 = ThemeFontFace.mj_ea;
            } else if( lang.equals("ja-JP") ) { // 일본
                majorFontLang2 = ThemeFontFace.mj_ea;
            } else if( lang.equals("zh-CN") ) { // 중국(대륙)
                majorFontLang2 = ThemeFontFace.mj_ea;
            } else if( lang.equals("zh-TW") ) { // 대만, 중국(홍콩, 마카오 포함)
                majorFontLang2 = ThemeFontFace.mj_ea;
            }
        }
        fontTypeface = themeCore.getFontTypeface(majorFontLang2, lang);
        return fontTypeface;
    }

    /**
     * Bounds rect를 반환한다.
     * @param shape
     * @param activeSheet
     * @return
     */
    public static Rectangle convertChildBoundsToRect(IShape shape, ASheet activeSheet){
        ChildBounds bounds;
        Rectangle result = null;
        // The recursion ends at a sheet-anchored shape. Its size comes from the column and row
        // anchors passed through calcX and calcY with the sheet's zoom ratio, and the rectangle is
        // placed at the origin (0, 0).
        if(shape.getBounds() instanceof CVShapeBounds){
            float zoomValue = activeSheet.getZoomRatio();
            CVRCBounds rcBounds = ((CVShapeBounds)shape.getBounds()).getRcBounds();
            int x1 = CVShapeBounds.calcX(rcBounds.col1, rcBounds.col2, rcBounds.colOffset1, activeSheet, zoomValue);
            int x2 = CVShapeBounds.calcX(rcBounds.col1, rcBounds.col1, rcBounds.colOffset2, activeSheet, zoomValue);
            // The width is the difference between two calcX results: one over col1 to col2 with
            // the first offset, and one at col1 with the second offset. The height is found the
            // same way from the rows.
            int w = x1-x2;
            int y1 = CVShapeBounds.calcY(rcBounds.row1, rcBounds.row2, rcBounds.rowOffset1, activeSheet, zoomValue);
            int y2 = CVShapeBounds.calcY(rcBounds.row1, rcBounds.row1, rcBounds.rowOffset2, activeSheet, zoomValue);
            int h = y1-y2;
            result = new Rectangle(0, 0, w, h);
        }
        else if(shape.getBounds() instanceof ChildBounds){
            bounds = (ChildBounds)shape.getBounds();
            // A child shape's rectangle is found by first computing its parent group's rectangle
            // recursively, then mapping the child's ratio bounds into it. The container is cast to
            // GroupShape, so it must be a group.
            Rectangle parentRect = convertChildBoundsToRect((GroupShape)shape.getContainer(), activeSheet);
            result = bounds.getRatioBounds().mapBounds(parentRect);
        } else {
            // For any other bounds type the type is only logged, and null is returned.
            TFLog.trace(TFLog.Category.CALC, "shape bounds type : "+shape.getBounds());
        }
        return result;
    }

    public static String convertUnvisibleChar(String text)
    {
        // Null text becomes the empty string. Text without "_x" is returned as the same string,
        // with no copying.
        if (text != null)
        {
            if (text.indexOf("_x") >= 0)
            {
                StringBuilder str = new StringBuilder();
                char ch;
                // For example, "A_x000D_B" decodes the four digits at index 1 into character 13,
                // jumps i to 7, and continues with 'B'. A text that ends in "_x000D" lacks the
                // seventh character, so it is kept unchanged.
                for (int i = 0; i < text.length(); i++)
                {
                    ch = text.charAt(i);
                    switch (ch)
                    {
                    case 0x5F:
                        // "_xHHHH_" escape sequence
                        if (i+6 < text.length() && text.charAt(i+1) == 0x78)
                        {
                            // Each "_xHHHH_" sequence is replaced by the character with that hex
                            // code, and the index skips the "x", the four digits and the trailing
                            // underscore; the closing underscore itself is not checked, and
                            // a sequence whose digits are not hex is kept as plain text.
                            try
                            {
                                str.append((char) Integer.parseInt(text.substring(i+2, i+6),16));
                                i += 6;
                            }
                            catch (NumberFormatException e)
                            {
                                str.append(ch);
                            }
                        }
                        else
                            str.append(ch);
                        break;
                    default:
                        str.append(ch);
                    }
                }
                text = str.toString();
            }
        }
        else
            text = "";
        return text;
    }

    /**
     * Parses the string argument as a short in the radix 10. The characters in the string must
     * all be decimal digits.
     *
     * @param s
     *            String
     * @return short
     * @throws NumberFormatException if the string does not contain a parsable short.
     */
    public static final short parseShort(String s)
        throws NumberFormatException
    {
        // The int result is narrowed without a range check, so "40000" gives -25536 instead of
        // throwing.
        return (short)parseInt(s);
    }

    /**
     * Parses the string argument as an integer in the radix 10. The characters in the string
     * must all be decimal digits; a sign is not accepted.
     *
     * @param argStr
     *            String
     * @return int
     * @throws NumberFormatException if the string does not contain a parsable int.
     */
    public static final int parseInt(String argStr)
        throws NumberFormatException
    {
        // A null string throws with the message "null", but an empty string returns 0.
        if (argStr == null)
            throw new NumberFormatException("null");

        int result = 0;
        int pos;
        int digit;

        for (pos = 0, result = 0; pos < argStr.length(); pos++)
        {
            // Each character minus '0' (48) must be a digit from 0 to 9, so "0123" gives 123 and a
            // sign or space throws. There is no overflow check, so "2147483648" wraps to
            // -2147483648.
            digit = (argStr.charAt(pos)-48);
            if ((digit < 0) || (digit > 9))
                throw new NumberFormatException("For input string: \"" + argStr + "\"");
            result = 10 * result + digit;
        }
        return result;
    }

    /**
     * HexaDecimal 데이터에서 Color객체를 생성해 반환한다.
     * @param rgbValue
     * @return
     */
    public static Color getARGBColor(String rgbValue)
    {
        int r, g, b, a;
        // Unlike the rgb branch of getColorIndex, no prefix is dropped here: eight digits are read
        // as AARRGGBB. "FF102030" gives a=255, r=16, g=32, b=48. A length other than 3 needs at
        // least eight characters, otherwise substring throws.
        if(rgbValue.length() == 3)
        {
            // 3자리 컬러 데이터도 처리한다.
            a = 0;
            // Three-digit values use each single digit as the component value, and alpha 0 makes
            // the Color fully transparent.
            r = Integer.parseInt(rgbValue.substring(0, 1), 16);
            g = Integer.parseInt(rgbValue.substring(1, 2), 16);
            b = Integer.parseInt(rgbValue.substring(2, 3), 16);
        }
        else
        {
            a = Integer.parseInt(rgbValue.substring(0, 2), 16);
            a = Math.min(255, a);
            r = Integer.parseInt(rgbValue.substring(2, 4), 16);
            r = Math.min(255, r);
            g = Integer.parseInt(rgbValue.substring(4, 6), 16);
            g = Math.min(255, g);
            b = Integer.parseInt(rgbValue.substring(6, 8), 16);
            b = Math.min(255, b);
        }
        return new Color(r, g, b, a);
    }

}
