package com.tf.calc.filter.xlsx.util;

import com.tf.calc.filter.xlsx.write.XlsxWriteUtil;
import com.tf.cvcalc.doc.CFValueObject;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.util.CVColor;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Export a CFColor object.
 * 
 * 
 */
public final class ConditionalFormattingExporterUtil {

    /**
     * Write CFColor-related information
     * 
     * @param writer
     *            The writer to write information
     * @param book
     * @param color
     *            Target CFColor object to write
     * @throws IOException 
     */
    public static final void writeCFColor(BufferedWriter writer, ABook book, CVColor color) throws IOException {
        // Types 0 and 2 hold an RGB value directly. Types 1 and 3 hold a palette index that is
        // resolved through the book. Any other type writes nothing.
        switch (color.type) {
            // RGB
            case 0:
            case 2:
                // The value is written as eight ARGB hex digits. For example, 0x00FF00 gives
                // "0000FF00".
                writer.write("<color rgb=\"" + String.format("%08X", color.value) + "\"/>");
                break;
            
            // Index
            case 1:
            case 3:
                // The value is narrowed to a byte before the lookup, so only its low 8 bits select
                // the palette entry.
                writer.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, (byte) color.value) + "\"/>");
                break;
        }
    }

    /**
     * Write CFValueObject-related information
     * 
     * @param writer
     *            The writer to write information
     * @param cfvo
     *            Target CFValueObject to write
     * @param parsedFormula
     * @param isInColorScale
     *            If Conditional Formatting is a ColorScale
     */
    public static final void writeCFValueObject(BufferedWriter writer, CFValueObject cfvo, String parsedFormula, boolean isInColorScale) throws IOException {
        // Write cfvo start tag
        writer.write("<cfvo");
        
        // Write contains
        if (!isInColorScale) {
            // Outside a color scale, every cfvo is written with gte="0".
            writer.write(" gte=" + "\"" + 0 + "\"");
        }
        
        // A null formula array counts as no formula.
        int inputLength = cfvo.formulaValue != null ? cfvo.formulaValue.length : 0;
        
        // Fill the value and type
        switch (cfvo.type) {
            // Value
            case 1:
                // Without a formula, the numeric value is written, and whole numbers drop the
                // fraction. For example, 5.0 is written as "5" and 5.25 as "5.25".
                if (inputLength == 0) {
                    // Whole values are written without a fraction
                    if ((int) cfvo.value == cfvo.value) {
                        writer.write(" val=" + "\"" + (int) cfvo.value + "\"");
                        
                    } else {
                        writer.write(" val=" + "\"" + cfvo.value + "\"");
                    }
                } else {
                    writer.write(" val=" + "\"" + parsedFormula + "\"");
                }
                writer.write(" type=" + "\"num\"");
                
                break;
            
            // low 
            case 2: {
                if (inputLength > 0) {
                    writer.write(" val=" + "\"" + parsedFormula + "\"");
                    
                } else {
                    // min and max fall back to 0 when no formula is given.
                    writer.write(" val=" + "\"" + 0 + "\"");
                }
                writer.write(" type=" + "\"min\"");
              
                break;
            }
                
            // high 
            case 3: {
                if (inputLength > 0) {
                    writer.write(" val=" + "\"" + parsedFormula + "\"");
                    
                } else {
                    writer.write(" val=" + "\"" + 0 + "\"");
                }
                writer.write(" type=" + "\"max\"");
               
                break;
            }
            
            // percent
            case 4: 
                if (inputLength > 0) {
                    writer.write(" val=" + "\"" + parsedFormula + "\"");
                } else {
                    // Percent and percentile values without a formula are truncated to int. For
                    // example, 37.9 is written as "37".
                    writer.write(" val=" + "\"" + (int)cfvo.value + "\"");
                }
                writer.write(" type=" + "\"percent\"");
                
                break;
             
            // percentile
            case 5:
                if (inputLength > 0) {
                    writer.write(" val=" + "\"" + parsedFormula + "\"");
                } else {
                    writer.write(" val=" + "\"" + (int)cfvo.value + "\"");
                }
                writer.write(" type=" + "\"percentile\"");
                
                break;
                
            // formula
            case 7:
                if (inputLength == 0) {
                    // A formula-type cfvo must carry a formula. An empty one stops the export
                    // here.
                    throw new IllegalStateException();
                }
                
                writer.write(" val=" + "\"" + parsedFormula + "\"");
                writer.write(" type=" + "\"formula\"");
                
                break;
        }
        
        // Write cfvo end tag
        writer.write(">");
        // Types not listed above leave the element without val and type attributes.
        writer.write("</cfvo>");
    }
}
