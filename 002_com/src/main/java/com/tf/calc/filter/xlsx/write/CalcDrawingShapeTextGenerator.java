/*
 * Builds a DrawingML text body for a spreadsheet shape's text box as an object model, not as
 * markup. The constructor does all the work. It maps the text format's margins, the vertical
 * alignment and the fit-to-shape flag into body properties, then adds one paragraph. That
 * paragraph takes its alignment from the text object and its default run properties from the
 * book's first cell font. It gets one run per styled stretch of text, each styled from the cell
 * font that stretch points at. Fonts other than that first font get explicit typefaces.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraphProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextShapeAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontSize;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.text.Strun;

/**
 * <p>
 * To export text of shape.
 * </p>
 */
public final class CalcDrawingShapeTextGenerator {
    /**
     * Text and styled runs come from the shape's client text box, which the constructor casts, so
     * a client text box of another type fails the cast before anything is built.
     */
    private CVTextObject textObj;

    private CVSheet sheet;
    private IShape shape;
    
    /**
     * Filled in completely by the constructor; no other method here writes to it.
     */
    DrawingMLCTTextBody txBody = new DrawingMLCTTextBody();

    public CalcDrawingShapeTextGenerator(IShape shape, CVSheet sheet) {
        this.textObj = (CVTextObject) shape.getClientTextbox();
        this.sheet = sheet;
        this.shape = shape;

        DrawingMLCTTextBody txBody = this.txBody;
        DrawingMLCTTextBodyProperties bodyPr = new DrawingMLCTTextBodyProperties();
        
        TextFormat textFormat = this.shape.getTextFormat();
        textFormat.getWrapMode();
        textFormat.getAnchorType();
        // Each margin is set only when the text format defines it, so undefined sides leave their
        // inset null. The value in twips is passed as a string to the unit converter and rounded
        // to whole EMUs; e.g. 144 twips (0.1 inch) becomes 91440.
        if(textFormat.isDefined(TextFormat.MARGIN_LEFT)) {
            int margin = Math.round(CSS2UnitValue.emu(String.valueOf(textFormat.getMarginLeft()), CSS2UnitValue.Unit.twip));
            DrawingMLSTCoordinate32 lIns = new DrawingMLSTCoordinate32();
            lIns.value = margin;
            bodyPr.lIns = lIns;
        }

        if(textFormat.isDefined(TextFormat.MARGIN_RIGHT)) {
            int margin = Math.round(CSS2UnitValue.emu(String.valueOf(textFormat.getMarginRight()), CSS2UnitValue.Unit.twip));
            DrawingMLSTCoordinate32 rIns = new DrawingMLSTCoordinate32();
            rIns.value = margin;
            bodyPr.rIns = rIns;
        }

        if(textFormat.isDefined(TextFormat.MARGIN_TOP)) {
            int margin = Math.round(CSS2UnitValue.emu(String.valueOf(textFormat.getMarginTop()), CSS2UnitValue.Unit.twip));
            DrawingMLSTCoordinate32 tIns = new DrawingMLSTCoordinate32();
            tIns.value = margin;
            bodyPr.tIns = tIns;
        }
        
        if(textFormat.isDefined(TextFormat.MARGIN_BOTTOM)) {
            int margin = Math.round(CSS2UnitValue.emu(String.valueOf(textFormat.getMarginBottom()), CSS2UnitValue.Unit.twip));
            DrawingMLSTCoordinate32 bIns = new DrawingMLSTCoordinate32();
            bIns.value = margin;
            bodyPr.bIns = bIns;
        }
        
        // Wrapping and column direction are fixed for every shape, whatever the text format holds.
        bodyPr.wrap= "square";
        bodyPr.rtlCol = false;

        // vertical alignment of the text object
        switch (textObj.getAlcV()) {
        // Any vertical alignment code not listed leaves anchor null.
        case 0:
            bodyPr.anchor = "t";
            break;
        case 524288:
            bodyPr.anchor = "ctr";
            break;
        case 1048576:
            bodyPr.anchor = "b";
            break;
        case 2097152:
            bodyPr.anchor = "just";
            break;
        case 4194304:
            bodyPr.anchor = "dist";
            break;
        }

        // Fit-text-to-shape becomes a shape autofit entry, which resizes the shape to its text;
        // when the flag is off no autofit choice is stored.
        if (this.shape.getTextFormat().isFitTextToShape()) {
            DrawingMLEGTextAutofit tAutofit = new DrawingMLEGTextAutofit();
            tAutofit.object = new DrawingMLCTTextShapeAutofit();
            bodyPr._EG_TextAutofit = tAutofit;
        }

        txBody.bodyPr = bodyPr;
        txBody.lstStyle = new DrawingMLCTTextListStyle();
        // Only this one paragraph is added, so every run of the text object ends up in it.
        txBody.addP(generateTextParagraph());
    }

    private DrawingMLCTTextParagraph generateTextParagraph() {
        DrawingMLCTTextParagraph para = new DrawingMLCTTextParagraph();
        
        DrawingMLCTTextParagraphProperties pProp = new DrawingMLCTTextParagraphProperties();
        // horizontal alignment of the text object
        switch (textObj.getAlcH()) {
        // As with the vertical anchor, an unlisted horizontal code leaves algn null.
        case 8388608:
            pProp.algn = "l";
            break;
        case 16777216:
            pProp.algn = "ctr";
            break;
        case 33554432:
            pProp.algn = "r";
            break;
        }
        pProp.rtl = false;

        // Font index 0 of the book acts as the default font. Its properties become the paragraph's
        // default run properties, and its name is the baseline that decides whether a run needs
        // explicit typefaces.
        CellFont font = (CellFont)sheet.getBook().getCellFontMgr().get(0);

        pProp.defRPr = generateTextCharacterProperties(font);
        para.pPr = pProp;

        // Each strun marks where a styled stretch of text starts. A run that fails to build comes
        // back null and is left out, so the paragraph may hold fewer runs than there are struns,
        // and none when there are no struns.
        Strun[] struns = textObj.getStruns();
        for (int i = 0; i < struns.length; i++) {
            DrawingMLEGTextRun tRun = new DrawingMLEGTextRun();
            
            DrawingMLCTRegularTextRun re = generateRegularTextRun(struns, i);
            if(re != null) {
                tRun.object = re;
            } else {
                tRun = null;
            }

            if (tRun != null) {
                para.addEGTextRun(tRun);
            }
        }

        // The end-of-paragraph properties name the default font for the Latin, East Asian and
        // complex-script slots, with no pitch family or charset.
        String defaultName = ((CellFont)this.sheet.getBook().getCellFontMgr().get(0)).getName();
        DrawingMLCTTextCharacterProperties endParaRPr = new DrawingMLCTTextCharacterProperties();
        endParaRPr.lang = XlsxWriteUtil.getEditingLanguage();
        endParaRPr.latin = generateTextFont(defaultName, null, null);
        endParaRPr.ea = generateTextFont(defaultName, null, null);
        endParaRPr.cs = generateTextFont(defaultName, null, null);
        para.endParaRPr = endParaRPr;
        
        return para;
    }

    private DrawingMLCTRegularTextRun generateRegularTextRun(Strun[] struns, int i) {
        DrawingMLCTRegularTextRun tRun = new DrawingMLCTRegularTextRun();
        
        // The strun's font index picks the cell font from the book's font manager that styles this
        // run.
        short fontIdx = struns[i].m_sFontIndex;
        try {
            tRun.rPr = generateTextCharacterProperties((CellFont)sheet.getBook().getCellFontMgr().get(fontIdx));

            // A run spans from its own start to the next strun's start, or to the text's end for
            // the last one; e.g. for "Hello World" with struns at 0 and 6, run 0 is "Hello " and
            // run 1 is "World".
            int end = (i < textObj.getStruns().length - 1) ? struns[i + 1].m_sRunStart
                    : textObj.getText().length();

            tRun.t = textObj.getText().substring(struns[i].m_sRunStart, end);
        } catch (Exception e) {
            tRun = null;
        }
        
        return tRun;
    }

    private DrawingMLCTTextCharacterProperties generateTextCharacterProperties(CellFont font) {
        DrawingMLCTTextCharacterProperties rPr = new DrawingMLCTTextCharacterProperties();
        DrawingMLSTTextFontSize sz = new DrawingMLSTTextFontSize();
        
        rPr.lang = XlsxWriteUtil.getEditingLanguage();
        rPr.altLang = XlsxWriteUtil.getEditingLanguage();

        // DrawingML sizes count hundredths of a point, so the integer size is multiplied by 100;
        // an 11 becomes 1100.
        sz.value = font.getSizeInt() * 100;
        rPr.sz = sz;
        
        // Bold and italic are set only when true, so a false value leaves the attribute unset
        // rather than written as off.
        if (font.isBold()) {
            rPr.b = font.isBold();
        }
        if (font.isItalic()) {
            rPr.i = font.isItalic();
        }

        // 1: single underline, 2: double underline
        switch (font.getUnderline()) {
        // Underline kinds other than the two handled leave u null.
        case 1:
            rPr.u = "sng";
            break;
        case 2:
            rPr.u = "dbl";
            break;
        }

        if (font.isStrike()) {
            rPr.strike = "sngStrike";
        }

        // 글자색 해져오기 
        int rgb = sheet.getBook().getPalette().getRGB(font.getFontColor()) & 0xffffff;
        // The palette colour is masked to its low 24 bits, e.g. 0xFF336699 gives 0x336699; a
        // result of 0 writes no fill, so such text carries no explicit colour.
        if (rgb != 0) {
            DrawingMLEGFillProperties fillProperties = new DrawingMLEGFillProperties();
            DrawingMLCTSolidColorFillProperties solidFill = new DrawingMLCTSolidColorFillProperties();
            DrawingMLEGColorChoice color = new DrawingMLEGColorChoice();
            
            DrawingMLCTSRgbColor srgbCP = new DrawingMLCTSRgbColor();
            DrawingMLSTHexBinary3 val = new DrawingMLSTHexBinary3();
            val.setValue(rgb);
            srgbCP.val = val;
            color.object = srgbCP;
            solidFill._EG_ColorChoice = color;
            fillProperties.object = solidFill;
            rPr._EG_FillProperties = fillProperties;
        }

        // 폰트
        String defaultName = ((CellFont)this.sheet.getBook().getCellFontMgr().get(0)).getName();
        String name = font.getName();
        // Runs in the default font get no typeface. Other fonts get Latin and East Asian typefaces
        // with the font's family and a fixed charset value, but no complex-script typeface.
        if (!defaultName.equals(name)) {
            rPr.latin = generateTextFont(name, font.getFamily(), (byte) -127);
            rPr.ea = generateTextFont(name, font.getFamily(), (byte) -127);
        }
        
        return rPr;
    }
    
    /**
     * Pitch family and charset are boxed so that null leaves the attribute unset; the
     * end-of-paragraph properties rely on this.
     */
    private static DrawingMLCTTextFont generateTextFont(String typeface, Byte pitchFamily, Byte charset) {
        DrawingMLCTTextFont textFont = new DrawingMLCTTextFont();
        
        textFont.typeface = typeface;
        
        if(pitchFamily != null) {
            textFont.pitchFamily = pitchFamily;
        }
        
        if(charset != null) {
            textFont.charset = charset;
        }
        
        return textFont;
    }
}
