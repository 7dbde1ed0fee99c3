/*
 * Converts SHD shading records into Shade objects for paragraph, run, table and table cell
 * properties. Each public method creates a new Shade, fills it through setShadeProperties and sets
 * it on its target. setShadeProperties snaps a pattern from 0 to 100 to the nearest entry of
 * __PCT_VAL and keeps any other pattern as it is. It then resolves the foreground and fill colors,
 * using the RGB fields when present and the indexed colors otherwise.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.IShadeValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.structure.SHD;
import com.tf.write.filter.xmlmodel.XColorTable;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Shade;

/**
 * [Doc Filter]
 *
 * Recommended Shading Values(%)
 *
 *   5     10    12.5  15     20    25    30    35    37.5
 *   40    45    50    55     60    62.5  65    70    75
 *   80    85    87.5  90     95
 *
 */
public final class XCShade implements IShadeValue {
    
    /**
     * Recommended Shading Values(%)
     */
    private static final int[] __PCT_VAL = {
        0,
        5,
        10,
        12,
        15,
        20,
        25,
        30,
        35,
        37,
        40,
        45,
        50,
        55,
        60,
        62,
        65,
        70,
        75,
        80,
        85,
        87,
        90,
        95,
        100
    };
    
    /**
     * Constructor
     */
    private XCShade() {
        
    }
    
    /**
     * Control
     *
     * @param shd shd property
     * @param pp Paragraph properties
     */
    public static void controlShadeParagraph(SHD shd, ParagraphProperties pp) {
        
        // A null shd leaves the paragraph properties unchanged.
        if (shd != null) {
            Shade shade = new Shade();
            setShadeProperties(shade, shd);
            pp.setShdade(shade);
        }
        if (JDebug.DUMP) {
            JDebug.dump_print(0, "PAP - ");
            shd.dump();
        }
    }
    
    /**
     * Control
     *
     * @param rp run properties
     * @param shd shd property
     */
    public static void controlShadeText(RunProperties rp, SHD shd) { // shd : shd value specified by SPRM
        
        if (shd != null) {
            Shade shade = new Shade();
            setShadeProperties(shade, shd);
            rp.setShade(shade);
        }
        
        if (JDebug.DUMP) {
            JDebug.dump_print(0, "CHP - ");
            shd.dump();
        }
    }
    
    /**
     * Control
     *
     * @param tp table properties
     * @param shd shd property
     */
    public static void controlShadeTable(TableProperties tp, SHD shd) {
        
        if (shd != null) {
            Shade shade = new Shade();
            setShadeProperties(shade, shd);
            tp.setShade(shade);
        }
    }
    
    /**
     * Control
     *
     * @param tp table cell properties
     * @param shd shd property
     */
    public static void controlShadeTableCell(TableCellProperties tp, SHD shd) {
        
        // The cell variant decides from shd.isShade() instead of a null test.
        if (shd.isShade()) {
            Shade shade = new Shade();
            setShadeProperties(shade, shd);
            tp.setShade(shade);
        }
    }
    
    /**
     * Fill each parameter into the specified Shade object.
     */
    private static void setShadeProperties(Shade shade, SHD shd) {
        
        // shading pattern
        int pattern = shd.getShadePattern();
        
        // ipct starts as the raw pattern, so patterns outside 0 to 100 are kept unchanged.
        int ipct = pattern;
        
        if (pattern >= 0 && pattern <= 100) {
            // If the shading pattern is a percentage,
            // the nearer value is selected from the recommended values.
            
            if (Debug.DEBUG) {
                Debug.ASSERT((pattern >= 0 && pattern <= 100),
                    "Invalid Value");
            }
            
            // The nearest-value search uses a strict less-than, so a tie keeps the earlier,
            // smaller entry. For example, 11 is 1 from both 10 and 12 and gives 10, 13 gives 12,
            // and 36 gives 35.
            int distance = pattern - __PCT_VAL[0];
            ipct = __PCT_VAL[0];
            
            for (int loop = 1; loop < __PCT_VAL.length; loop++) {
                
                int dtmp = pattern - __PCT_VAL[loop];
                
                if (Math.abs(dtmp) < Math.abs(distance)) {
                    distance = dtmp;
                    ipct = __PCT_VAL[loop];
                }
            }
        }
        
        // Besides the percentage steps, debug builds also accept codes 100 to 113.
        if (Debug.DEBUG) {
            Debug.ASSERT((ipct == 0
            || ipct == 5
            || ipct == 10
            || ipct == 12
            || ipct == 15
            || ipct == 20
            || ipct == 25
            || ipct == 30
            || ipct == 35
            || ipct == 37
            || ipct == 40
            || ipct == 45
            || ipct == 50
            || ipct == 55
            || ipct == 60
            || ipct == 62
            || ipct == 65
            || ipct == 70
            || ipct == 75
            || ipct == 80
            || ipct == 85
            || ipct == 87
            || ipct == 90
            || ipct == 95
            || (ipct >= 100
            && ipct <= 112)
            || ipct == 113),
                "Invalid Value : " + ipct);
        }
        
        // A negative pattern leaves shade.style at its default.
        if (ipct >= 0) {
            shade.style = ipct;
        }
        
        // The RGB foreground takes precedence; if the color table returns null, shade.color stays
        // unset.
        if (shd.get_icoForeRGB() != null) {
            // fore-color
            AutoableColor foreColor = XColorTable.getXColorInstance(shd.get_icoForeRGB());
            
            if (foreColor != null) {
                shade.color = Util.createOpaqueColorValue(foreColor);
            }
        } else {
            // fore-color
            AutoableColor foreColor = XColorTable.getXColorInstance(shd.getIcoFore());
            
            if (foreColor != null) {
                shade.color = Util.createOpaqueColorValue(foreColor);
            }
        }
        // The fill color follows the same rule: RGB first, indexed color otherwise, and a null
        // color leaves fill unset.
        if (shd.get_icoBackRGB() != null) {
            // back-color
            AutoableColor _backColor = XColorTable.getXColorInstance(shd.get_icoBackRGB());
            
            if (_backColor != null) {
                shade.fill = Util.createOpaqueColorValue(_backColor);
            }
        } else {
            // back-color
            AutoableColor _backColor = XColorTable.getXColorInstance(shd.getIcoBack());
            
            if (_backColor != null) {
                shade.fill = Util.createOpaqueColorValue(_backColor);
            }
        }
    }
}
