/*
 * Turns a presentation's slides, masters, layouts and theme data into PresentationML and DrawingML
 * XML through a SimpleXmlSerializer, and picks names, IDs and content types for image and chart
 * parts. Most writers open an element, emit children or attributes and close it again, so callers
 * must invoke them while the serializer sits at the matching point in the part. Fragments made by
 * the DrawingML tag exporters come back as strings and are replayed as real elements by
 * writeNonEscapeCharacter rather than written as escaped text. The chart ID map is static and
 * shared by every call to getChartId.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.xml.XmlParserFactory;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowDrawingMLExportObjectFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.ShowDrawingMLExportEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTFontSchemeTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTStyleMatrixTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGColorChoiceTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGFillPropertiesTagExporter;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.Style;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.im.PptxConstants;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PptXWriterUtil {
	
	/**
	 * Static map from chart shape to the number handed out for it; it is created on first use, and
	 * nothing in this class clears it, so numbers keep counting across calls. Keys are matched by
	 * the shape's equals and hashCode.
	 */
	static HashMap<CVHostControlShape, Long> chartIdMap;

	/**
	 * Returns a stable number per chart shape: the first new shape gets 1, the second 2, and so
	 * on, because the new ID is the map size plus one before insertion. Asking again for a known
	 * shape returns its old number and adds nothing.
	 */
	public static long getChartId(CVHostControlShape chartShape) {
		if(chartIdMap == null){
			chartIdMap = new HashMap<>();
		}
		if(chartIdMap.containsKey(chartShape) == false){
			long chartId = chartIdMap.size() + 1;
			chartIdMap.put(chartShape, chartId);
		}
		return chartIdMap.get(chartShape);
	}

	/**
	 * Private so the class is used only through its static methods.
	 */
	private PptXWriterUtil() {
	}

	/**
	 * The base 2147483648 is one past Integer.MAX_VALUE, so the sum is done in long; for example
	 * idx 0 gives "2147483648" and idx 3 gives "2147483651".
	 */
	public static String generateSlideMasterID(int idx) {
		return String.valueOf(2147483648L + idx);
	}

	/**
	 * Replays an XML fragment onto the serializer so it appears as markup instead of escaped text.
	 * Start tags, with their attributes, text and end tags are copied in document order; any other
	 * event is skipped. If parsing fails, the exception is printed and not rethrown, so the replay
	 * stops where it got to and the caller carries on with what was already written.
	 */
	public static void writeNonEscapeCharacter(SimpleXmlSerializer sXmlSerializer, String schemaXmlString) throws IllegalArgumentException, IllegalStateException, IOException {
		try {
			final XmlPullParser parser = XmlParserFactory.createPullParser(false, false);
			parser.setInput(new StringReader(schemaXmlString));
			int iType = parser.next();
			while (iType != XmlPullParser.END_DOCUMENT) {
				// Read before the event type is checked; for text events it is unused.
				String tagName = parser.getName();
				if (iType == XmlPullParser.START_TAG) {
					sXmlSerializer.startTag(tagName);
					int size = parser.getAttributeCount();
					for (int i = 0; i < size; i++) {
						String attrKey = parser.getAttributeName(i);
						String attrValue = parser.getAttributeValue(i);
						sXmlSerializer.writeAttribute(attrKey, attrValue);
					}
				}
				else if (iType == XmlPullParser.TEXT) {
					String bodyTagBody = parser.getText();
					sXmlSerializer.text(bodyTagBody);
				}
				else if (iType == XmlPullParser.END_TAG) {
					// No name is passed, so the serializer must close the element opened by the
					// matching start tag; this relies on the fragment being well nested.
					sXmlSerializer.endTag();
				}
				iType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Renders one color as a DrawingML color-choice fragment with the "a" prefix and returns it as
	 * a string for writeNonEscapeCharacter. The export context has no blip manager, since a color
	 * needs no image parts.
	 */
	public static String createColorTag(MSOColor msoColor){
		final ShowDrawingMLExportObjectFactory exportFactory = new ShowDrawingMLExportObjectFactory();
		final DrawingMLExportContext exportContext = new DrawingMLExportContext(null, exportFactory);
		ShowDrawingMLExportEGColorChoice colorChoiceObj = new ShowDrawingMLExportEGColorChoice(exportContext);
		colorChoiceObj.setColor(msoColor);
		DrawingMLEGColorChoiceTagExporter fillColorExport = new DrawingMLEGColorChoiceTagExporter(colorChoiceObj, "a");
		StringWriter colorStringWriter = new StringWriter();
		fillColorExport.export(colorStringWriter);
		return colorStringWriter.toString();
	}

	/**
	 * Builds "image" + id + "." + extension, e.g. id 5 with type 4 gives "image5.png". Any type
	 * not listed, such as 1 or a negative value, falls back to "jpeg". The grouping of types must
	 * stay in step with getImageContentType, or a part's file extension and its declared content
	 * type will differ.
	 */
	public static String getImageFileName(int id, int imageType) {
		StringBuffer imageName = new StringBuffer("image");
		imageName.append(id).append(".");
		String imageExtension;
		switch (imageType) {
		case 0:
			imageExtension = "gif";
			break;
		case 2:
		case 5:
		case 11:
			imageExtension = "wmf";
			break;
		case 3:
			imageExtension = "bmp";
			break;
		case 4:
		case 6:
		case 8:
		case 10:
			imageExtension = "png";
			break;
		case 7:
		case 12:
			imageExtension = "emf";
			break;
		case 9:
			imageExtension = "tiff";
			break;
		default:
			imageExtension = "jpeg";
		}
		imageName.append(imageExtension);

		return imageName.toString();
	}

	/**
	 * Maps an image type to its content-type constant with the same grouping as getImageFileName;
	 * unlisted types get the JPEG content type.
	 */
	public static ST_ContentType getImageContentType(int imageType) {
		ST_ContentType contentTypeType = null;
		switch (imageType) {
		case 0:
			contentTypeType = PptxConstants.CONTENT_IMAGE_GIF;
			break;
		case 2:
		case 5:
		case 11:
			contentTypeType = PptxConstants.CONTENT_IMAGE_WMF;
			break;
		case 3:
			contentTypeType = PptxConstants.CONTENT_IMAGE_BMP;
			break;
		case 4:
		case 6:
		case 8:
		case 10:
			contentTypeType = PptxConstants.CONTENT_IMAGE_PNG;
			break;
		case 7:
		case 12:
			contentTypeType = PptxConstants.CONTENT_IMAGE_EMF;
			break;
		case 9:
			contentTypeType = PptxConstants.CONTENT_IMAGE_TIFF;
			break;
		default:
			contentTypeType = PptxConstants.CONTENT_IMAGE_JPEG;
		}
		return contentTypeType;
	}
	
	

	/**
	 * Writes the cSld element of a slide, layout or master: an optional background, then an spTree
	 * whose fixed group header is followed by the container's shapes. The bg element has to come
	 * before spTree in a cSld, which is why the background is handled first. The background is
	 * cast to ShowAutoShape, so it must be one.
	 */
	public static void writeCsld(SimpleXmlSerializer sXmlSerializer, Slide container, IDrawingMLBlipManager blipManager, PartRelationships partRelationships, boolean master) throws IllegalArgumentException, IllegalStateException, IOException {
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cSld");
		
		// Only layouts get a name attribute on cSld.
		if(container.isLayout()) {
			sXmlSerializer.writeAttribute("name", container.getName());
		}
		
		// check if container is master or the layout has own background
		if (!master && (container.isMaster() || ! container.useMasterBackground())) {
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bg");
			
			final IShape bgShape = container.getBackground();
			// A defined fill becomes bgPr with explicit fill properties; without one the style
			// reference is used, and if that is null too the bg element stays empty.
			if (bgShape.isDefined(IShape.FILL_FORMAT)) {
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bgPr");
				
				if (((ShowAutoShape)bgShape).isShadeToTitle()) {
					sXmlSerializer.writeAttribute("shadeToTitle", String.valueOf(1));
				}

				// write as background shape
				final IShape backgroundShape = container.getBackground();
				final ShowDrawingMLExportObjectFactory exportFactory = new ShowDrawingMLExportObjectFactory();
				final DrawingMLExportContext exportContext = new DrawingMLExportContext(blipManager, exportFactory);
				DrawingMLExportEGFillProperties fillObject = new DrawingMLExportEGFillProperties(exportContext);
				
				fillObject.shape = backgroundShape;
				// The exporter reads the shape and its fill format from these fields, so both must
				// be set before export.
				fillObject.fillFormat = backgroundShape.getFillFormat();

				DrawingMLEGFillPropertiesTagExporter egFillPropertiesExport = new DrawingMLEGFillPropertiesTagExporter(fillObject, "a");
				StringWriter bgFillPropertiesStringWriter = new StringWriter();
				egFillPropertiesExport.export(bgFillPropertiesStringWriter);
				String backgroundTagString = bgFillPropertiesStringWriter.toString();
				
				// The exporter writes to a string, so its output is replayed to keep it as
				// elements instead of escaped text.
				writeNonEscapeCharacter(sXmlSerializer, backgroundTagString);
				
				sXmlSerializer.writeEndElement();
			}
			else {
				// write as background ref
				StyleRef stryleRef = ((ShowAutoShape)bgShape).getStyleRef(StyleType.bgRef);
				if (stryleRef != null) {
					sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bgRef");
					sXmlSerializer.writeAttribute("idx", String.valueOf(stryleRef.getRefIdx()));
					
					// The color is cloned so adding the alpha operation below does not change the
					// stored style reference.
					DrawingMLMSOColor drawingMLMSOColor = stryleRef.getColor().clone();
					// Alpha runs 0 to 255 and 255 means opaque, so no operation is added then;
					// otherwise it is scaled to 0..1, e.g. 128 becomes about 0.502.
					if (stryleRef.getAlpha() != 255) {
						drawingMLMSOColor.addColorOperation(ColorOperationGenerator.createAlphaSet(stryleRef.getAlpha() / 255f));
					}
					
					writeNonEscapeCharacter(sXmlSerializer, createColorTag(drawingMLMSOColor));
					
					sXmlSerializer.writeEndElement();
				}
			}
			
			sXmlSerializer.writeEndElement(); // bg
		}
		
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "spTree");
		
		// The spTree root group always carries id 1, an empty name and a zeroed transform; the
		// real shapes follow as its children.
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGrpSpPr");
		{
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
			sXmlSerializer.writeAttribute("id", "1");
			sXmlSerializer.writeAttribute("name", "");
			sXmlSerializer.writeEndElement();//cNvPr
			
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGrpSpPr");
			sXmlSerializer.writeEndElement();//cNvGrpSpPr
			
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
			sXmlSerializer.writeEndElement();//nvPr
		}
		sXmlSerializer.writeEndElement();// nvGrpSpPr
		
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSpPr");
		{
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");
			{
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
				sXmlSerializer.writeAttribute("x", "0");
				sXmlSerializer.writeAttribute("y", "0");
				sXmlSerializer.writeEndElement();//off
				
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
				sXmlSerializer.writeAttribute("cx", "0");
				sXmlSerializer.writeAttribute("cy", "0");
				sXmlSerializer.writeEndElement();//ext
				
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff");
				sXmlSerializer.writeAttribute("x", "0");
				sXmlSerializer.writeAttribute("y", "0");
				sXmlSerializer.writeEndElement();//chOff
				
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt");
				sXmlSerializer.writeAttribute("cx", "0");
				sXmlSerializer.writeAttribute("cy", "0");
				sXmlSerializer.writeEndElement();//chExt
			}
			sXmlSerializer.writeEndElement();// xfrm
		}
		sXmlSerializer.writeEndElement();// grpSpPr
		
		// write Shapes
		ShapeWriter spTreeWriter = new ShapeWriter(container, sXmlSerializer, blipManager, partRelationships);
		// ShapeWriter writes the shapes into the still-open spTree, so both end tags must come
		// after this call.
		spTreeWriter.export(master);
		
		sXmlSerializer.writeEndElement();// spTree
		sXmlSerializer.writeEndElement();// cSld
	}
	
	/**
	 * A master writes clrMap with its full color map. Any other container writes clrMapOvr,
	 * holding either overrideClrMapping with its own map or an empty masterClrMapping when it has
	 * none.
	 */
	public static void writeColorMap(SimpleXmlSerializer sXmlSerializer, Slide slideOrMaster) throws IllegalArgumentException, IllegalStateException, IOException {
		
		if(slideOrMaster.isMaster()) {	//Run if current Slide is MASTER
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMap");
	
			PptXWriterUtil.writeColorMap(sXmlSerializer, slideOrMaster.getColorMap());
			
			sXmlSerializer.writeEndElement();// clrMap
		} else {
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMapOvr");
			
			if (slideOrMaster.getOwnColorMap() != null) {	// Run if current Slide have override color map
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
				PptXWriterUtil.writeColorMap(sXmlSerializer, slideOrMaster.getOwnColorMap());
				sXmlSerializer.writeEndElement();// overrideClrMapping
			} else {			// Slide Follows Master ColorMap
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "masterClrMapping");
				sXmlSerializer.writeEndElement();// masterClrMapping
			}
			sXmlSerializer.writeEndElement();// clrMapOvr
		}
	}
	
	/**
	 * Writes only attributes, one per scheme key, naming the scheme color each key maps to. It
	 * must be called right after the start tag that should hold them and before any child element
	 * is written. Twelve keys are written, in a fixed order.
	 */
	public static void writeColorMap(SimpleXmlSerializer sXmlSerializer, ColorMap clrMap) throws IllegalArgumentException, IllegalStateException, IOException {
		
		sXmlSerializer.writeAttribute(ColorSchemeKey.bg1.getName(), clrMap.getColorIndex(ColorSchemeKey.bg1).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.tx1.getName(), clrMap.getColorIndex(ColorSchemeKey.tx1).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.bg2.getName(), clrMap.getColorIndex(ColorSchemeKey.bg2).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.tx2.getName(), clrMap.getColorIndex(ColorSchemeKey.tx2).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.accent1.getName(), clrMap.getColorIndex(ColorSchemeKey.accent1).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.accent2.getName(), clrMap.getColorIndex(ColorSchemeKey.accent2).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.accent3.getName(), clrMap.getColorIndex(ColorSchemeKey.accent3).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.accent4.getName(), clrMap.getColorIndex(ColorSchemeKey.accent4).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.accent5.getName(), clrMap.getColorIndex(ColorSchemeKey.accent5).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.accent6.getName(), clrMap.getColorIndex(ColorSchemeKey.accent6).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.hlink.getName(), clrMap.getColorIndex(ColorSchemeKey.hlink).getName());
		sXmlSerializer.writeAttribute(ColorSchemeKey.folHlink.getName(), clrMap.getColorIndex(ColorSchemeKey.folHlink).getName());
	}

	/**
	 * getRGB returns ARGB, so for an opaque color the hex string has eight digits, e.g. red gives
	 * "ffff0000"; dropping the first two leaves "ff0000", uppercased to "FF0000". The fixed locale
	 * keeps the uppercasing independent of the default locale.
	 */
	private static String getRGBString(Color rgbColor) {
		return Integer.toHexString(rgbColor.getRGB()).substring(2).toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Wraps one scheme color as an element named by the key with an srgbClr child that holds the
	 * hex value.
	 */
	private static void writeClrSchemeElement(SimpleXmlSerializer sXmlSerializer, String name, String value) throws IllegalArgumentException, IllegalStateException, IOException {
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", name);

		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
		sXmlSerializer.writeAttribute("val", value);
		sXmlSerializer.writeEndElement();	// srgbClr
		sXmlSerializer.writeEndElement();	// dk1,lt1,dk2,lt2,accent-x,hlink,folHlink
	}

	/**
	 * Writes txStyles with titleStyle, bodyStyle and otherStyle from the master's text styles.
	 * When isMasterPart is true the a, r and p prefixes are declared first, and txStyles is opened
	 * by its prefixed name. A DefaultShape whose container is the master serves as the shape
	 * context for the text writers.
	 */
	public static void writeTxStyles(SimpleXmlSerializer sXmlSerializer, Master master, PartRelationships partRel, boolean isMasterPart) throws IllegalArgumentException, IllegalStateException, IOException {
		
		if (isMasterPart) {
			sXmlSerializer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			sXmlSerializer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			sXmlSerializer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
		}
		
		sXmlSerializer.writeStartElement("p:txStyles");
		
		// Title Styles
		ShowDoc document = master.getDocument();
		IShape shape = new DefaultShape();
		shape.setContainer(master);
		
		// Only level 0 of the title style is written, as lvl1pPr; unlike body and other levels it
		// is not checked for null.
		Style masterTitle = master.getMasterTextStyle(MasterStyleTextType.TITLE, 0);
		
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "titleStyle");
		
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl1pPr");
		
		// The same style is passed twice, so the master style is both the current and the
		// reference style.
		PptXTextWriter.writeParagraphProperty(sXmlSerializer, shape, masterTitle, masterTitle, document.getFontList(), partRel); 
		
		// writing defRPr with master properties
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
		PptXTextWriter.writeRunProperty(sXmlSerializer, shape, masterTitle, document.getFontList(), partRel, true);
		sXmlSerializer.writeEndElement();//defRPr
		
		sXmlSerializer.writeEndElement();//lvl1pPr
		
		sXmlSerializer.writeEndElement();//titleStyle
		
		// Body Styles
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bodyStyle");
		
		// Levels 0 to 8 become lvl1pPr to lvl9pPr. A null level is skipped without renumbering, so
		// if level 2 is missing the output goes lvl1pPr, lvl2pPr, lvl4pPr.
		for (int i = 0; i < 9; i++) {
			Style masterBody = master.getMasterTextStyle(MasterStyleTextType.BODY, i);
			if (masterBody != null) {
				final String nodeName = "lvl" + (i + 1) + "pPr";
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
				
				PptXTextWriter.writeParagraphProperty(sXmlSerializer, shape, masterBody, masterBody, document.getFontList(), partRel); 
				
				// defRPr
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
				PptXTextWriter.writeRunProperty(sXmlSerializer, shape, masterBody, document.getFontList(), partRel, true);
				sXmlSerializer.writeEndElement(); //defRPr
				
				sXmlSerializer.writeEndElement();  // lvl~ pPr
			}
		}
		sXmlSerializer.writeEndElement();//bodyStyle
		
		// Other Styles
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "otherStyle");
		
		// Same level walk as the body styles, for the OTHER style type.
		for (int i = 0; i < 9; i++) {
			Style masterOther = master.getMasterTextStyle(MasterStyleTextType.OTHER, i);
			if (masterOther != null) {
				final String nodeName = "lvl" + (i + 1) + "pPr";
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
				
				PptXTextWriter.writeParagraphProperty(sXmlSerializer, shape, masterOther, masterOther, document.getFontList(), partRel); 
				
				// defRPr
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
				PptXTextWriter.writeRunProperty(sXmlSerializer, shape, masterOther, document.getFontList(), partRel, true);
				sXmlSerializer.writeEndElement(); //defRPr
				
				sXmlSerializer.writeEndElement();  // lvl~ pPr
			}
		}
		sXmlSerializer.writeEndElement();//otherStyle
		sXmlSerializer.writeEndElement();//txStyles
	}
	
	/**
	 * Writes color, font and format schemes in that order. Only a full theme gets a themeElements
	 * wrapper; for a bare theme core the three parts go straight into whatever element the caller
	 * has open. The color scheme always gets the fixed name passed here.
	 */
	public static void writeThemeElements(SimpleXmlSerializer xmlWriter, IDrawingMLThemeCore themeCore) throws IllegalArgumentException, IllegalStateException, IOException {
		
		if (themeCore instanceof IDrawingMLTheme) {
			xmlWriter.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "themeElements");
		}
		
		writeClrScheme(xmlWriter, themeCore.getColorScheme(), "TFOffice");
		writeFontScheme(xmlWriter, themeCore);
		writeFmtScheme(xmlWriter, themeCore);
		
		if (themeCore instanceof IDrawingMLTheme) {
			xmlWriter.writeEndElement(); // themeElements
		}
	}
	
	/**
	 * A null scheme writes nothing. Otherwise twelve entries follow in fixed order: dk1, lt1, dk2,
	 * lt2, accent1 to accent6, hlink, folHlink.
	 */
	public static void writeClrScheme(SimpleXmlSerializer sXmlSerializer, ColorScheme themeColor , String name) throws IllegalArgumentException, IllegalStateException, IOException {
		
		if (themeColor != null) {
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "clrScheme");
			sXmlSerializer.writeAttribute("name", name);
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.dk1.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.dk1)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.lt1.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.lt1)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.dk2.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.dk2)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.lt2.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.lt2)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.accent1.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.accent1)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.accent2.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.accent2)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.accent3.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.accent3)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.accent4.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.accent4)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.accent5.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.accent5)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.accent6.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.accent6)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.hlink.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.hlink)));
			writeClrSchemeElement(sXmlSerializer, ColorSchemeKey.folHlink.getName(), getRGBString(themeColor.getRGBColor(ColorSchemeKey.folHlink)));
			sXmlSerializer.writeEndElement(); // clrScheme
		}
	}
	
	/**
	 * A null font scheme writes nothing; otherwise it is exported as an "a" prefixed fragment and
	 * replayed as elements.
	 */
	public static void writeFontScheme(SimpleXmlSerializer sXmlSerializer, IDrawingMLThemeCore themeCore) throws IllegalArgumentException, IllegalStateException, IOException {
		
		if (themeCore.getFontScheme() != null) {
			final DrawingMLCTFontSchemeTagExporter fontSchemeExporter = new DrawingMLCTFontSchemeTagExporter(themeCore.getFontScheme(), "a");
			StringWriter fontSchemeStringWriter = new StringWriter();
			fontSchemeExporter.export(fontSchemeStringWriter);
			writeNonEscapeCharacter(sXmlSerializer, fontSchemeStringWriter.toString());
		}
	}
	
	/**
	 * Like writeFontScheme but for the format scheme; a null one writes nothing.
	 */
	public static void writeFmtScheme(SimpleXmlSerializer sXmlSerializer, IDrawingMLThemeCore themeObj) throws IllegalArgumentException, IllegalStateException, IOException {
		if (themeObj.getFmtScheme() != null) {
			final DrawingMLCTStyleMatrixTagExporter fontSchemeExporter = new DrawingMLCTStyleMatrixTagExporter(themeObj.getFmtScheme(), "a");
			StringWriter fontSchemeStringWriter = new StringWriter();
			fontSchemeExporter.export(fontSchemeStringWriter);
			writeNonEscapeCharacter(sXmlSerializer, fontSchemeStringWriter.toString());
		}
	}
	
	/**
	 * Writes each extra scheme as extraClrScheme, named by the theme name plus a counter from 1,
	 * e.g. a theme named "T" yields "T1", "T2". An empty list gives an empty extraClrSchemeLst. A
	 * null color scheme leaves its entry without clrScheme, and clrMap is added only when the
	 * entry has a color map.
	 */
	public static void writeExtraClrSchemeLst(SimpleXmlSerializer sXmlSerializer, IDrawingMLTheme theme) throws IllegalArgumentException, IllegalStateException, IOException {
		
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "extraClrSchemeLst");
		
		int i=1;
		// The list comes back untyped and is cast through the raw List, so every element must be
		// an ExtraColorScheme or iteration throws ClassCastException.
		for (ExtraColorScheme extraColorScheme : (List<ExtraColorScheme>) (List) theme.getExtraColorSchemeList()) {
			sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "extraClrScheme");
			writeClrScheme(sXmlSerializer, extraColorScheme.getColorScheme(), theme.getName() + i++);
			final ColorMap colorMap = extraColorScheme.getColorMap();
			if (colorMap != null){
				sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "clrMap");
				writeColorMap(sXmlSerializer, colorMap);
				sXmlSerializer.writeEndElement(); // clrMap
			}
			sXmlSerializer.writeEndElement(); // extraClrScheme
		}
		
		sXmlSerializer.writeEndElement(); // extraClrSchemeLst
	}
	
	/**
	 * Always writes an empty objectDefaults element.
	 */
	public static void writeObjectDefaults(SimpleXmlSerializer sXmlSerializer) throws IllegalArgumentException, IllegalStateException, IOException {
		sXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "objectDefaults");
		sXmlSerializer.writeEndElement(); // objectDefaults
	}
	
	

}
