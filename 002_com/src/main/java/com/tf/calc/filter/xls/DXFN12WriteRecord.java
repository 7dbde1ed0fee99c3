/*
 * Serializes a DifferentialCellFormat into the writer's stream, then adds an extension block for
 * non-palette colors and gradients. The write method calls the inherited init and the option and
 * section writers, which fill and read the format, font, alignment, border, pattern and protection
 * lists. It then gathers color-carrying properties from the pattern, border and font lists into
 * one list and writes each as a typed entry. A 4-byte length is reserved first and patched at the
 * end, so every byte written between those two points counts toward it.
 */
package com.tf.calc.filter.xls;

import com.tf.spreadsheet.doc.format.CellFormatBorderProperty;
import com.tf.spreadsheet.doc.format.CellFormatColorProperty;
import com.tf.spreadsheet.doc.format.CellFormatGradientProperty;
import com.tf.spreadsheet.doc.format.CellFormatGradientStopProperty;
import com.tf.spreadsheet.doc.format.CellFormatProperty;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.format.Gradient;
import com.tf.spreadsheet.doc.format.GradientStop;
import com.tf.spreadsheet.doc.util.CVColor;
import com.tf.spreadsheet.filter.biff.FormatManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes a differential cell format together with its extended color properties.
 */

public final class DXFN12WriteRecord extends DXFNWriteRecord {
        
    public DXFN12WriteRecord(XlsWriter x) {
        
        super(x);
    }
    
    /**
     * A null or empty format gets a short fixed placeholder; anything else gets a length-prefixed
     * body.
     */
    public final void write(DifferentialCellFormat cf) throws IOException {
        
        init(cf);
        if(cf==null || cf.size()==0) {
            x.write(0);
            x.skip(2, 0);
            
        } else {
            // The 4 bytes reserved here at pos are overwritten at the end with the body length.
            int pos = x.getOffset();
            x.skip(4);

             // The length counts from pos2, just past the reserved 4 bytes, so the placeholder
             // itself is not included.
             int pos2 = x.getOffset();
            setCfOptions();
            writeCfOptions();
            
            // Each section is written only when its list is non-empty, in this fixed order after
            // the options.
            if(formats.size()>0) {
                writeFormats();
            }
            
            if(fonts.size()>0) {
                writeFonts();
            }
            
            if(alignments.size()>0) {
                writeAlignments();
            }
            
            if(borders.size()>0) {
                writeBorders();
            }
            
            if(patterns.size()>0) {
                writePatterns();
            }
            
            if(protects.size()>0) {
                writeProtects();
            }
            
            List<CellFormatProperty> extProps =  new ArrayList<CellFormatProperty>();
            for(Iterator<CellFormatProperty> it = cf.extIterator(); it.hasNext();) {
                CellFormatProperty pro = it.next();
                extProps.add(pro);
            }

            // The pattern, border and font scans below run after this call, so it must stay ahead
            // of them.
            initCellFormatProperties(extProps.iterator());

            // Colors whose type is 1 (palette-indexed) are left out of this list, so only colors
            // of other types and gradient data get extension entries.
            List<CellFormatProperty> colorExtProps =  new ArrayList<CellFormatProperty>();
            if(patterns.size()>0) {
                for(Iterator<CellFormatProperty> it = patterns.iterator(); it.hasNext();) {
                    CellFormatProperty pro = it.next();
                    switch(pro.getType()) {
                    // fill pattern colors
                    case 1:
                    case 2:
                        if(((CellFormatColorProperty)pro).getColor().type != 1) {
                            colorExtProps.add(pro);
                        }
                        break;
                    // gradients
                    case 4:
                    // Gradient (3) and gradient stop (4) properties are always kept, whatever
                    // their colors.
                    case 3:
                        colorExtProps.add(pro);
                        break;
                    }
                }
            }
            
            if(borders.size()>0) {
                for(Iterator<CellFormatProperty> it = borders.iterator(); it.hasNext();) {
                    CellFormatBorderProperty pro = (CellFormatBorderProperty) it.next();
                    if(pro.getColor().type != 1)
                        colorExtProps.add(pro);
                }
            }
            
            // Only the first font property of type 5 is considered; the break ends the scan
            // whether or not its color was added.
            if(fonts.size()>0) {
                for(Iterator<CellFormatProperty> it = fonts.iterator(); it.hasNext();) {
                    CellFormatProperty pro = it.next();
                    if(pro.getType() == 5) {
                        if(((CellFormatColorProperty)pro).getColor().type != 1) {
                            colorExtProps.add(pro);
                        }
                        break;
                    }
                }
            }
            
            // With no qualifying properties the extension block is left out entirely, not written
            // with a zero count.
            if(colorExtProps.size() > 0) {
                x.skip(6, 0);
                // Type 4 entries are excluded from the count. For example, a pattern color, a
                // gradient, its stop list and a border color make 4 items but a count of 3.
                int entryCount = 0;
                for(int j=0;j<colorExtProps.size();j++) {
                    if(colorExtProps.get(j).getType() != 4)
                        entryCount++;
                }
                x.write((short) entryCount);
                for(Iterator<CellFormatProperty> it = colorExtProps.iterator(); it.hasNext();) {
                    CellFormatProperty pro = it.next();
                    
                    switch(pro.getType()) {
                    case 1:
                        // Property types map to fixed extension types: 1 to 4, 2 to 5, 5 to 13,
                        // and 6 through 10 to 7 through 11.
                        writeFullColorExtProp((short) 4, ((CellFormatColorProperty)pro).getColor());
                        break;
                    case 2:
                        writeFullColorExtProp((short) 5, ((CellFormatColorProperty)pro).getColor());
                        break;
                    // Gradient stops are emitted inside the type 3 entry, so a stop entry writes
                    // nothing of its own here. It is not counted in the entry count written above.
                    case 4:
                        break;
                    case 3:
                        x.write((short) 6);
                        Gradient gradient = ((CellFormatGradientProperty)pro).getGradient();
                        
                        // The gradient stops are written together with the gradient.
                        
                        // find GRADIENT stop
                        CellFormatGradientStopProperty stop = null;
                        // Whichever gradient this is, the first type 4 property in the list
                        // supplies its stops.
                        for(int j=0;j<colorExtProps.size();j++) {
                            if(colorExtProps.get(j).getType() == 4) {
                                stop = (CellFormatGradientStopProperty) colorExtProps.get(j);
                                break;
                            }
                        }
                        // The declared length is 44 plus 20 per stop. Two stops give 44 + 2*20 =
                        // 84.
                        int stopSize = 44;
                        if(stop != null) {
                            stopSize += stop.size()*20;
                        }
                        x.write((short) stopSize);
                        x.write(gradient.isLinearGradient? 0: 1);
                        x.write(gradient.degree);
                        x.write(gradient.fillToLeft);
                        x.write(gradient.fillToRight);
                        x.write(gradient.fillToTop);
                        x.write(gradient.fillToBottom);
                        //write stop
                        if(stop != null && stop.size()>0) {
                            // The stop count is written only when stops exist, so a gradient
                            // without stops ends after its four fill values.
                            x.write(stop.size());
                            for(int j=0;j<stop.size();j++) {
                                GradientStop aStop = stop.get(j);
                                
                                // flags
                                x.skip(2, 0);
                                
                                x.write(aStop.position);
                                // color written inline: flags word, then color data
                                CVColor col = aStop.color; 
                                // The flags word packs bit 0 set, the color type in bits 1 to 7, a
                                // palette index in bits 8 to 15 for type 1 colors, and the tint in
                                // bits 16 to 31. A type 2 color with zero tint gives 1 | (2 << 1)
                                // = 5.
                                int dwData = 0;
                                dwData |= 1;
                                dwData |= (col.type & 0x7F) << 1;

                                // type 1 is a palette-indexed color
                                if(col.type == 1)
                                    dwData |= (FormatManager.getPaletteIndex(col.value) & 0xFF) << 8;
                                
                                dwData |= ((int) col.tint & 0xFFFF) << 16;
                                
                                // A palette-indexed stop stores the RGB value looked up in the
                                // book's palette, not the raw index.
                                int data = col.value;
                                if(col.type == 1)
                                    data = x.m_book.getPalette().getRGB((byte)col.value);
                                
                                x.write(dwData); // flags
                                x.write(data);
                            }
                        }
                        break;
                    case 5:
                        writeFullColorExtProp((short) 13, ((CellFormatColorProperty)pro).getColor());
                        break;
                    case 6:
                        writeFullColorExtProp((short) 7, ((CellFormatColorProperty)pro).getColor());
                        break;
                    case 7:
                        writeFullColorExtProp((short) 8, ((CellFormatColorProperty)pro).getColor());
                        break;
                    case 8:
                        writeFullColorExtProp((short) 9, ((CellFormatColorProperty)pro).getColor());
                        break;
                    case 9:
                        writeFullColorExtProp((short) 10, ((CellFormatColorProperty)pro).getColor());
                        break;
                    case 10:
                        writeFullColorExtProp((short) 11, ((CellFormatColorProperty)pro).getColor());
                        break;
                    }
                }
            }
            
            // For example, if pos is 100, pos2 is 104, and the writer ends at 150, then 46 is
            // written at offset 100.
            int size = x.getOffset()-pos2;
            x.write(size, pos);
        }
    }
    
    /**
     * Writes one extension entry: its type, a declared length of 16, then the color's type, tint
     * and value, padded with zeros.
     */
    private void writeFullColorExtProp(short type, CVColor color) {
        x.write(type); //type
        x.write((short) 16); //cb
        
        x.write((short) color.type);
        x.write((short) color.tint);
        x.write(color.value);
        // The 8 zero bytes fill out the entry after the color value.
        x.skip(8, 0);
    }
}
