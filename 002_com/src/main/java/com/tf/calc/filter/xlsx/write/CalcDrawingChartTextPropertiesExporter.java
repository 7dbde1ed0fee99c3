/*
 * Writes DrawingML text properties for a chart element under the part name it is given, such as
 * txPr or rich: body properties, an empty list style and one paragraph. The font starts as the
 * chart's default text font, or as font 0 of the workbook's font manager when the chart has no
 * default text. An explicit FontxRec replaces it when one is given. The chosen font sets the size,
 * bold, italic, underline, strike, colour and typeface. When a SeriesTextRec is given, its text
 * becomes a single run; otherwise the paragraph ends with endParaRPr.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CellFont;

import java.io.PrintWriter;

public final class CalcDrawingChartTextPropertiesExporter extends ChartPartExporter
{
    /**
     * Null when only properties are wanted; set when a title passes its own text.
     */
    private SeriesTextRec text;
    private ASheet sheet;
    private FontxRec font;
    
    public CalcDrawingChartTextPropertiesExporter(String aName, SeriesTextRec aText, FontxRec aFontxRec, ASheet aSheet, 
            ChartDoc aChartDoc, ChartGroupDoc aGroupDoc,
            PrintWriter pw)
    {
        super(aChartDoc, aGroupDoc, pw);
        
        this.font = aFontxRec;
        this.sheet = aSheet;
        this.text = aText;

        this.name = aName;
    }

    protected final void writePartElement()
    {
        CellFont font = null;
        DefaultTextDoc defaultTextDoc = this.chartDoc.defaultText;
        if(defaultTextDoc != null && defaultTextDoc.textDoc != null) {
            FontxRec fontxRec = defaultTextDoc.textDoc.fontIndex;
            font = (CellFont)this.sheet.getBook().getCellFontMgr().get(fontxRec.fontIndex);
        } else {
            font = (CellFont)this.sheet.getBook().getCellFontMgr().get(0);
        }
        
        String fontName = font.getName();
        // The size is multiplied by 100 for the sz attribute, so a font size of 10 becomes sz
        // 1000.
        int textSize = font.getSizeInt()*100;
        // The font's colour is resolved through the workbook palette to RGB and then formatted by
        // XlsxWriteUtil.getStrColorForRGB.
        int fontColor = this.sheet.getBook().getPalette().getRGB(font.getFontColor());
        String strColor = XlsxWriteUtil.getStrColorForRGB(fontColor);
        
        // An explicit font overrides the name, size and colour. Bold, italic, underline and strike
        // are read after this step, so they follow whichever font was chosen.
        if(this.font != null)
        {
            font = (CellFont)this.sheet.getBook().getCellFontMgr().get(this.font.fontIndex);
            fontName = font.getName();
            textSize = font.getSizeInt()*100;
            
            fontColor = this.sheet.getBook().getPalette().getRGB(font.getFontColor());
            strColor = XlsxWriteUtil.getStrColorForRGB(fontColor);
        }
        
        int isBold = font.isBold() ? 1 : 0;
        int isItalic = font.isItalic() ? 1 : 0;
        
        String strUnderline = "";
        // Underline codes 0, 1 and 2 map to none, sng and dbl; any other code is written as none.
        switch(font.getUnderline())
        {
            case 0:
            {
                strUnderline = "none";
                break;
            }
            case 1:
            {
                strUnderline = "sng";
                break;
            }
            case 2:
            {
                strUnderline = "dbl";
                break;
            }
            default:
            {
                strUnderline = "none";
                break;
            }
        }
        
        String strike = font.isStrike() ? "sngStrike" : "noStrike";

        this.pw.print("<a:bodyPr rot=\"0\" vert=\"horz\"/>");
        this.pw.print("<a:lstStyle/>");

        this.pw.print("<a:p>");
        this.pw.print("<a:pPr>");
        this.pw.print("<a:defRPr sz=\"" + textSize +
                        "\" b=\"" + isBold +
                        "\" i=\"" + isItalic +
                        "\" u=\"" + strUnderline +
                        "\" strike=\"" + strike +
                        "\" baseline=\"" + "0" + "\">");

        this.pw.print("<a:solidFill>");
        this.pw.print("<a:srgbClr val=\"" + strColor + "\"/>");
        this.pw.print("</a:solidFill>");

        // The same font name is used for the Latin, East Asian and complex-script typefaces.
        this.pw.print("<a:latin typeface=\"" + fontName + "\"/>");
        this.pw.print("<a:ea typeface=\"" + fontName + "\"/>");
        this.pw.print("<a:cs typeface=\"" + fontName + "\"/>");
        this.pw.print("</a:defRPr>");
        this.pw.print("</a:pPr>");

        
        if (this.text != null)
        {
            this.pw.print("<a:r>");
            this.pw.print("<a:rPr lang=\"" + XlsxWriteUtil.getEditingLanguage() + "\" altLang=\"" + XlsxWriteUtil.getEditingLanguage() + "\"/>");
            // The text is passed through XmlUtils.normalizeData, and both lang and altLang use the
            // editing language.
            this.pw.print("<a:t>" + XmlUtils.normalizeData(this.text.m_strText) + "</a:t>");
            this.pw.print("</a:r>");
        }
        else
        {
            this.pw.print("<a:endParaRPr lang=\"" + XlsxWriteUtil.getEditingLanguage() + "\"/>");
        }

        this.pw.print("</a:p>");
    }
}
