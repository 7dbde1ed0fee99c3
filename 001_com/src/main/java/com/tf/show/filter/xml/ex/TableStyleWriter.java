/*
 * Builds the bytes of a DrawingML table style list. The root `tblStyleLst` element names the
 * list's default style ID, in braces, in its `def` attribute. Existing styles follow, each copied
 * as raw text from a zip resource, and then every temporary style is built element by element.
 * `createTableStyle` drives the process and closes the archives afterwards. `writeTableStyle`
 * opens those archives lazily into fields shared across all existing styles, and `writePartStyle`
 * hands borders to `writeBorder` and colors to `writeColor`. Failures are logged and not rethrown,
 * so a style that fails is left out or cut short.
 */
package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.table.style.template.TemporaryTableStyle;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.table.type.STPresetLineDashVal;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class create tableStyles.xml file or write table style information
 */
public final class TableStyleWriter {
	
	/** The package which has the given tablestyle */
	private ZipFile pptFile = null;
	/**
	 * Archive for styles whose `isOptionalStyle` is true; `pptFile` serves all others. Both are
	 * opened on first need in `writeTableStyle` and closed and reset to null at the end of
	 * `createTableStyle`.
	 */
	private ZipFile hanShowFile = null;
	
	/**
	 * Supplies the temporary file into which `openZipFile` copies a bundled archive.
	 */
	private DocumentSession session = null;
	
	/** The table style list which has information to write */
	private TableStyleList tableStyleList;
	
	/**
	 * Create a TableStyleWriter
	 * @param session the document session
	 * @param tableStyleList the table style list
	 */
	public TableStyleWriter(DocumentSession session, TableStyleList tableStyleList) {
		this.session = session;
		this.tableStyleList = tableStyleList;
	}
	
	/**
	 * Return a byte array of tablestyles.xml file which has table style information.
	 * 
	 * @return a byte array of tablestyles.xml file
	 */
	public final byte[] createTableStyle() {
		// The buffer's contents are returned whatever happens below, so an exception partway
		// through yields only the bytes written up to that point.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			SimpleXmlSerializer serializer = XMLStreamWriterFactory.createXMLStreamWriter(baos);
			
			serializer.writeStartDocument();
			serializer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			serializer.writeStartElement("a:tblStyleLst");
			
			//write a default table style
			TableStyleIDList defaultTableStyle = tableStyleList.getDefaultTableStyle();
			StringBuilder styleIdStringBuilder = new StringBuilder();
			// Braces are added only where missing: "ABC" becomes "{ABC}", and "{ABC}" stays as is.
			// A null default style or ID throws here and is caught below.
			String styleIdString = defaultTableStyle.getTableStyleID();
			
			if(!styleIdString.startsWith("{")) {
				styleIdStringBuilder.append("{");
			} 
			
			styleIdStringBuilder.append(styleIdString);
			
			if(!styleIdString.endsWith("}")) {
				styleIdStringBuilder.append("}");
			}
			
			serializer.writeAttribute("def", styleIdStringBuilder.toString());
			// Children are written only after the root's `def` attribute is set, so the attribute
			// belongs to `tblStyleLst`.
			writeTableStyle(serializer);
			
			serializer.writeEndElement();
			serializer.writeEndDocument();
			
		} catch (Exception e) {
			// Any failure is logged and swallowed, including one from the unguarded start of
			// serialization. Control still reaches the archive cleanup and the return.
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}
		
		// Archives are closed here, not per style, so all existing styles of one kind share a
		// single open archive. Close errors are ignored, and the `finally` resets the field either
		// way, so a later call reopens it.
		if(pptFile != null) {
			try {
				pptFile.close();
				pptFile = null;
			} catch (IOException e) {
	
			} finally {
				pptFile = null;
			}
		}
		
		if(hanShowFile != null) {
			try {
				hanShowFile.close();
				hanShowFile = null;
			} catch (IOException e) {
	
			} finally {
				hanShowFile = null;
			}
		}
		
		return baos.toByteArray();
	}
		
	/**
     * Write a table style information into output.
     * 
	 * @param out the output stream writer
	 */
	@SuppressWarnings({ "unchecked" })
    private void writeTableStyle(SimpleXmlSerializer out) {
		//write already table style
		Iterator<TableStyleIDList> existedTableStyleIdList = tableStyleList.getTableStyleIDIterator();
		// Existing styles come first. Each is a complete `tblStyle` fragment stored as a zip entry
		// named by its style ID. A failure is logged, and only that style is skipped.
		while(existedTableStyleIdList.hasNext()) {
		    TableStyleIDList tableStyleId = existedTableStyleIdList.next();
			
		    try {
		    	// The flag picks the archive: true reads `tablestyle_hanshow.zip`, false reads
		    	// `tablestyle_ppt.zip`.
		    	boolean HAN_SHOW = tableStyleId.isOptionalStyle();
		     
		    	if(HAN_SHOW) {
		    		// If `openZipFile` throws, the field stays null and the exception is logged
		    		// below, so the next style of this kind tries to open it again.
		    		if(hanShowFile == null) {
		    			hanShowFile = openZipFile(HAN_SHOW);
		    		}
		    	} else { // Other cases are related presentations.
		    		if(pptFile == null) {
		    			pptFile = openZipFile(HAN_SHOW);
		    		}
		    	}
		    	
		    	ZipEntry zipEntry;
		    	
		    	if(HAN_SHOW) {
		    		// An ID with no matching entry gives a null entry, and
		    		// `ZipFile.getInputStream(null)` throws. The catch below logs it and moves on
		    		// to the next style.
		    		zipEntry = hanShowFile.getEntry(tableStyleId.getTableStyleID());
		    	} else {
					zipEntry = pptFile.getEntry(tableStyleId.getTableStyleID());
		    	}
		    	
		    	InputStream is;
		    	if(HAN_SHOW) {
		    		is = hanShowFile.getInputStream(zipEntry);
		    	} else {
		    		is = pptFile.getInputStream(zipEntry);
		    	}
		    	
		    	// The entry is read until end of stream, since a single read may return fewer bytes.
		    	ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
		    	byte[] buffer = new byte[4096];
		    	int count;
		    	while((count = is.read(buffer)) != -1) {
		    		entryBytes.write(buffer, 0, count);
		    	}
		    	byte[] bytes = entryBytes.toByteArray();
		    	
		    	// The whole entry is decoded as UTF-8 and written as one string into the open
		    	// `tblStyleLst`.
		    	PptXWriterUtil.writeNonEscapeCharacter(out, new String(bytes, "UTF-8"));
		    	is.close();
		    	
		    } catch (Exception e) {
		        TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
		
		//write all TemporaryTableStyle
	    Iterator<String> temporaryTableStyleIDs = tableStyleList.getTemporaryTableStyleIDIterator();
	    // Numbers the generated style names from 1 in iteration order. It is also incremented in
	    // the catch, so a failed style still uses up its number: if the second of three fails, the
	    // third is still named "Table Style 3".
	    int i = 1;
	    while(temporaryTableStyleIDs.hasNext()) {
	        String tableStyleId = temporaryTableStyleIDs.next();
	        try {
		        out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tblStyle");
		        // Depth is recorded just after `tblStyle` opens. The `finally` loop closes every
		        // element at this depth or deeper, `tblStyle` included, so the writer returns to
		        // the root level even when `writePartStyle` stops midway.
		        int depth = out.getDepth();
		        StringBuilder styleIdStringBuilder = new StringBuilder();
		        // Same brace wrapping as the default ID: braces are added only where the ID lacks
		        // them.
		        if(!tableStyleId.startsWith("{")) {
		        	styleIdStringBuilder.append("{");
		        }
		        
		        styleIdStringBuilder.append(tableStyleId);
		        
		        if(!tableStyleId.endsWith("}")) {
		        	styleIdStringBuilder.append("}");
		        }
		        
		        out.writeAttribute("styleId", styleIdStringBuilder.toString());
		        out.writeAttribute("styleName", "Table Style " + i);
		
		        try {
		        	writePartStyle(out, tableStyleId);
		        } finally {
		        	// a failed part style leaves its open elements to be closed with the tblStyle
		        	while(out.getDepth() >= depth) {
		        		out.writeEndElement();
		        	}
		        }
		        
		        i++;
	        } catch (Exception e) {
	            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
	            i++;
	        }
	    }
	}
	
	/**
     * Write part style information.
	 * @param out output stream writer
	 * @param id the id of part style
	 * @throws IOException 
	 * @throws IllegalStateException 
	 * @throws IllegalArgumentException 
	 */
	private void writePartStyle(
			SimpleXmlSerializer out, String id) throws IllegalArgumentException, IllegalStateException, IOException {
	    // An unknown ID gives a null style. The cast passes, but the next line throws, and the
	    // caller's `finally` closes the open `tblStyle`.
	    TemporaryTableStyle temporaryTableStyle = (TemporaryTableStyle)tableStyleList.getTemporaryTableStyle(id);
	    
	    Integer fillRef = temporaryTableStyle.getBackgroundFillRef();
	    MSOColor fillColor = temporaryTableStyle.getBackgroundFillColor();
	    // A `fillRef` or `effectRef` is written only when both its index and its color are
	    // present. Each holds one color written by `writeColor`.
	    if (fillRef != null && fillColor != null) {
		    out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRef");
		    out.writeAttribute("idx", fillRef.toString());
		    writeColor(out, fillColor);
		    out.writeEndElement();
	    }
	    
	    Integer effectRef = temporaryTableStyle.getBackgroundEffectRef();
        MSOColor effectColor = temporaryTableStyle.getBackgroundEffectColor();
        if (effectRef != null && effectColor != null) {
            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "effectRef");
            out.writeAttribute("idx", effectRef.toString());
            writeColor(out, effectColor);
            out.writeEndElement();
        }
        
        //write table style
	    for (TableStyleElement element : TableStyleElement.values()) {
			if(temporaryTableStyle.hasTableStyleContext(element)) {
				out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", element.getName());
				
				// `tcTxStyle` is always written and stays empty when the element has no font
				// context.
				out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcTxStyle");
				if(temporaryTableStyle.hasFontStyleContext(element)) {
				    SimpleAttributeSet fontStyleContext = temporaryTableStyle.getFontStyleContext(element);
				    // The `b` and `i` attributes must be added before `fontRef` opens, so they
				    // attach to `tcTxStyle`.
				    if(ShowStyleConstants.isBold(fontStyleContext)) { 
				        out.writeAttribute("b", "on");
				    }
				    
				    if(ShowStyleConstants.isItalic(fontStyleContext)) {
                        out.writeAttribute("i", "on");
                    }
				    
                    // `fontRef` is always "minor" with a black `scrgbClr` of 0,0,0, whatever the
                    // font context holds. The font's own fill color then follows as a sibling.
                    out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fontRef");
                    out.writeAttribute("idx", "minor");
                    
                    out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");
                    out.writeAttribute("r", "0");
                    out.writeAttribute("g", "0");
                    out.writeAttribute("b", "0");
                    out.writeEndElement();
                        
                    out.writeEndElement();
                    
                    writeColor(out, ShowStyleConstants.getFillFormat(fontStyleContext).getColor());
				}
				out.writeEndElement();
				
				// Borders are written in a fixed order: left, right, top, bottom, inside
				// horizontal, inside vertical, then both diagonals. `writeBorder` skips any border
				// without a line context.
				out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcStyle");
				out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcBdr");
				
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.LeftBorder);
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.RightBorder);
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.TopBorder);
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.BottomBorder);
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.InsideHorizontalBorder);
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.InsideVerticalBorder);
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.TopLefttoBottomRightBorder);
				writeBorder(out, temporaryTableStyle, element, TableStyleBorderType.TopRighttoBottomLeftBorder);
				
				out.writeEndElement();
				
				// `fill` is always opened, but it gets a `solidFill` only when the context has a
				// color object.
				out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fill");
				
				TableStyleContext context = temporaryTableStyle.getTableStyleContext(element);
				Object colorObject = context.getColorObject();
				if (colorObject != null) {
			        out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
			        // Unlike `writeColor`, this branch leaves the color element open, so the
			        // alpha, tint, shade and luminance modifiers below become its children. The
			        // color element is closed at 363 and `solidFill` at 364.
			        if(colorObject instanceof ColorSchemeKey) {
			            ColorSchemeKey colorSchemeKey = (ColorSchemeKey) colorObject; 
			            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
			            out.writeAttribute("val", colorSchemeKey.toString());
			        } else {
			            MSOColor msoColor = (MSOColor) colorObject;
			            switch (msoColor.getType()) {
			                case 8: // scheme color
			                	 out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
			                    out.writeAttribute("val", 
			                            ColorSchemeKey.getKey(msoColor.getValue()).toString());
			                    break;
			                default:
			                    out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
			                    // `extractComponents` returns red, green and blue at indexes 0 to
			                    // 2.
			                    int[] colorComponents = MSOColor.extractComponents(msoColor.getData());
			                    
			                    out.writeAttribute("r", String.valueOf(colorComponents[0])); 
			                    out.writeAttribute("g", String.valueOf(colorComponents[1]));
			                    out.writeAttribute("b", String.valueOf(colorComponents[2]));
			                    break;
			            }
			        }
			        
			        Integer alpha = context.getAlpha();
			        if(alpha != null) {
			            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "alpha");
			            // Alpha in the range 0 to 255 is scaled to 0 to 100000 with integer
			            // arithmetic: 128 gives 12800000 / 255 = 50196, truncated.
			            out.writeAttribute("val", ((Integer) (alpha * 100000/255)).toString());
			            out.writeEndElement();
			        }
			        
			        Float tint = context.getTint();
			        if(tint != null) {
			            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tint");
			            // A fractional tint is multiplied by 100000 and truncated toward zero, so
			            // 0.4 gives 40000. Shade, lum, lumMod and satMod below are scaled the same
			            // way.
			            out.writeAttribute("val", ((Integer) (Float.valueOf(tint * 100000).intValue())).toString());
			            out.writeEndElement();
			        }
			        
			        Float shade = context.getShade();
			        if(shade != null) {
			            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "shade");
			            out.writeAttribute("val", ((Integer) (Float.valueOf(shade * 100000).intValue())).toString());
			            out.writeEndElement();
			        }
			        
			        Float lum = context.getLum();
			        if(lum != null) {
			            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lum");
			            out.writeAttribute("val", ((Integer) (Float.valueOf(lum * 100000).intValue())).toString());
			            out.writeEndElement();
			        }
			        
			        Float lumMod = context.getLumMod();
			        if(lumMod != null) {
			            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lumMod");
			            // As an example of the shared scaling, a `lumMod` of 0.75 is written as
			            // 75000.
			            out.writeAttribute("val", ((Integer) (Float.valueOf(lumMod * 100000).intValue())).toString());
			            out.writeEndElement();
			        }
			        
			        Float satMod = context.getSatMod();
			        if(satMod != null) {
			            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "satMod");
			            out.writeAttribute("val", ((Integer) (Float.valueOf(satMod * 100000.0f).intValue())).toString());
			            out.writeEndElement();
			        }
			        
			        out.writeEndElement();
			        out.writeEndElement();
			    }
				
				context.isGradientFillStyle();
				
				out.writeEndElement();
				out.writeEndElement();
				
				out.writeEndElement();
			}
		}
	}
	
	/**
	 * Write border information with a given table style element
	 * 
	 * @param out the output stream writer
	 * @param temporaryTableStyle the temporary table style which has border information
	 * @param tableStyleElement the table style element
	 * @param tableBorderType the table style border type
	 * @throws IOException 
	 * @throws IllegalStateException 
	 * @throws IllegalArgumentException 
	 */
	private void writeBorder(SimpleXmlSerializer out, 
			TemporaryTableStyle temporaryTableStyle,
			TableStyleElement tableStyleElement, 
			TableStyleBorderType tableBorderType) throws IllegalArgumentException, IllegalStateException, IOException {
	    // Called only for elements with a style context, so the context lookup here finds one.
	    TableStyleContext tableStyleContext = temporaryTableStyle.getTableStyleContext(tableStyleElement);
	    
	    TableLineContext lineContext = tableStyleContext.getLineContext(tableBorderType);
	    // With no line context for this border type, nothing is written, not even the empty border
	    // element.
	    if(lineContext == null) {
	        return;
	    }
	    
	    out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", tableBorderType.getName());
	    
	    Integer lineRef = lineContext.getLineRef();
	    // A positive line reference writes a theme reference (`lnRef`) with an optional color. A
	    // null, zero or negative reference writes an explicit `ln` instead.
	    if(lineRef != null && lineRef > 0) {
	        out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lnRef");
	        out.writeAttribute("idx", lineRef.toString());
	        
	        Object lineColorObject = lineContext.getLineColorObject();
	        if(lineColorObject != null) {
	            if(lineColorObject instanceof ColorSchemeKey) {
					// A scheme key is wrapped as a type-8 `MSOColor` carrying its index, so
					// `writeColor` maps it back through `ColorSchemeKey.getKey`. A color object of
					// any other type writes no color.
					MSOColor v = new MSOColor(0);
					v.setType(8);
					v.setValue(((ColorSchemeKey)lineColorObject).getIndex());
	                writeColor(out, v);
	            } else if(lineColorObject instanceof MSOColor) {
	                writeColor(out, (MSOColor)lineColorObject);
	            }
	        }
	        
	        out.writeEndElement();
	    } else {
	        out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ln");

	        // The width is treated as points and truncated after conversion: 0.75 gives 9525 EMU,
	        // and 1.5 gives 19050.
	        double lineWidth = lineContext.getLineWidth(null);
	        
	        // points to EMU (x 12700)
	        out.writeAttribute("w", String.valueOf(Double.valueOf((lineWidth * 12700)).intValue()));
	        
	        STCompoundLine compoundLine = lineContext.getCompoundLine();
	        
	        if(compoundLine != null) {
	            out.writeAttribute("cmpd", compoundLine.getValue());
	        }
	        
	        // `solidFill` is always opened here, so a border without a color gets an empty
	        // `solidFill`.
	        out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
	        Object lineColorObject = lineContext.getLineColorObject();
	        if(lineColorObject != null) {
	            if(lineColorObject instanceof ColorSchemeKey) {
					MSOColor v = new MSOColor(0);
					v.setType(8);
					v.setValue(((ColorSchemeKey)lineColorObject).getIndex());
	                writeColor(out, v);
	            } else if(lineColorObject instanceof MSOColor) {
	                writeColor(out, (MSOColor)lineColorObject);
	            }
	        }
	        
	        out.writeEndElement();
	        
	        STPresetLineDashVal lineDashVal = lineContext.getLineDashVal();
	        // A solid dash, the null case, is left out; only other presets produce `prstDash`.
	        if(lineDashVal != null && lineDashVal != STPresetLineDashVal.Solid) {
	            out.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "prstDash");
	            out.writeAttribute("val", lineDashVal.getValue());
	            out.writeEndElement();
	        }
	        
	        out.writeEndElement();
	    }
	    
	    // Closes the border element opened at 399, in both branches.
	    out.writeEndElement();
	}

	/**
	 * Write MSO color information
	 * 
	 * @param writer the writer
	 * @param color the msoColor
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	private static void writeColor(SimpleXmlSerializer writer, MSOColor color) throws IllegalArgumentException, IllegalStateException, IOException {
		// Type 8 becomes a `schemeClr` and every other type an `srgbClr` built from the color
		// data. Each element is closed at once, so no modifiers can follow it.
		switch (color.getType()) {
			case 8: // scheme color
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
				writer.writeAttribute("val", 
						ColorSchemeKey.getKey(color.getValue()).toString());
				writer.writeEndElement();
				break;
			default:
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
				int[] colorComponents = MSOColor.extractComponents(color.getData());
				
				writer.writeAttribute("r", String.valueOf(colorComponents[0])); 
				writer.writeAttribute("g", String.valueOf(colorComponents[1]));
				writer.writeAttribute("b", String.valueOf(colorComponents[2]));
				writer.writeEndElement();
				break;
		}
	}
	
	/**
     * Open a temporary zip file which have tablestyle.xml information from PPT or
     * HanShow.
     * 
     * There are two kind of tablesytyle.xml files that come from presentaion.
     * First, come from PPT. Second, come from HanShow.
     * 
     * @param isHanShowTableStyle whether this file is from HanShow. 
     * If this method receive a true value, it will open tablestyle_hanshow.zip.
     */
    private ZipFile openZipFile(boolean isHanShowTableStyle) throws IOException {
        // The resource is copied to a session temporary file first, because `ZipFile` opens a file
        // on disk rather than a stream.
        String filePath = "/com/tf/show/doc/resources/tablestyle/" + (isHanShowTableStyle ? "tablestyle_hanshow.zip" : "tablestyle_ppt.zip");
        
		InputStream in = null;
		FileOutputStream out = null;
	    
		ZipFile file = null;
		
        try {
        	in = TableStyleFactory.class.getResourceAsStream(filePath);
            File srcFile = session.createTempFile("zip");
            out = new FileOutputStream(srcFile);
            IoUtil.copy(in, out);
            file = new ZipFile(srcFile, ZipFile.OPEN_READ);
        } catch(Throwable e) {
        	// Any `Throwable` thrown while copying or opening is printed and swallowed. It then
        	// surfaces as the `IOException` below.
        	e.printStackTrace();
        } finally {
        	IoUtil.close(in);
			IoUtil.close(out);
        }
        
		// A null file means opening failed. The message-less `IOException` is logged per style by
		// `writeTableStyle`.
		if(file == null) {
			throw new IOException();
		}
        
        return file;
    }
    
}
