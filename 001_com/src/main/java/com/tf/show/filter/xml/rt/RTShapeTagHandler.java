/*
 * Reads round-trip shape XML with SAX and applies it to the shape given to init. Call init before
 * parseRoundTripData: init stores the shape and stream, and clears the shape's line format, its
 * effect list and most fills so that the parsed spPr can set them again. At the top level, an spPr
 * or style element creates a DrawingML tag handler, and each nested element is passed down a stack
 * of handlers. When that top-level element closes, its collected properties or style references
 * are copied onto the shape. A top-level ph element replaces the shape's client data with
 * placeholder properties.
 */
package com.tf.show.filter.xml.rt;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShapePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShapeStyleTagHandler;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.filter.RoundTripTagHandler;
import com.tf.show.filter.xml.im.PptxImporterUtil;
import com.tf.show.util.PlaceholderUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RTShapeTagHandler extends DefaultHandler
		implements RoundTripTagHandler {

	/**
	 * Non-null only while inside a top-level spPr or style element; each nested start replaces it
	 * with the handler that the stack top returns for that tag.
	 */
	private DrawingMLTagHandler<?> currentHandler = null;
	/**
	 * The stack depth follows element nesting inside the spPr or style subtree, so a size of 1
	 * means only the top-level handler is left.
	 */
	private Stack<DrawingMLTagHandler<?>> workingHandlers = new Stack<DrawingMLTagHandler<?>>();

	private IShape shape;
	private InputStream inputStream;

	private ArrayList<MSOColor> textColors = null;

	public RTShapeTagHandler() {
	}

	/**
	 * The shape must be a DefaultShape, or the cast below throws; endElement further needs it to
	 * be a ShowAutoShape.
	 */
	public final void init(IShape shape, InputStream is) {
		this.shape = shape;
		this.inputStream = is;

		// clean up the defined fill unless it refers to a picture
		if (((DefaultShape)shape).isDefined_ObjectProperty(IShape.FILL_FORMAT)) {
			FillFormat ff = shape.getFillFormat();
			// A defined fill is kept only if its image index is above zero or its type is 9; any
			// other defined fill is removed before parsing.
			if (ff.getImageIndex() <= 0 && ff.getType() != 9)
				shape.remove(IShape.FILL_FORMAT);
		}

		// Line format and effect list are removed whether or not they are defined.
		shape.remove(IShape.LINE_FORMAT);
		shape.remove(IShape.EFFECT_LIST);
		textColors = new ArrayList<MSOColor>();
	}

    /**
     * Needs a prior init call, because the stream is taken from init. Namespace awareness is
     * required since every element test uses localName, which may be empty without it.
     */
    public final void parseRoundTripData() throws Exception {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        // external entities are not resolved
        try {
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // the parser does not support these features
        }
        SAXParser saxParser = spf.newSAXParser();

        saxParser.parse(inputStream, this);
    }

	/**
	 * Receive notification of the start of an element.
	 */
	public void startElement(String uri, String localName, String name,
			Attributes attrs) throws SAXException {
		// spPr, style and ph are recognised only outside any open handler subtree, so the same
		// names nested deeper are left to the handlers.
		if (workingHandlers.size() == 0) {
			if (localName.equals("spPr")) {
				DrawingMLImportContext importContext = new DrawingMLImportContext(
						DrawingMLImportContext.Type.PICTURE, null);
				currentHandler = new DrawingMLCTShapePropertiesTagHandler(
						importContext);
			} else if (localName.equals("style")) {
				DrawingMLImportContext importContext = new DrawingMLImportContext(
						DrawingMLImportContext.Type.PICTURE, null);
				currentHandler = new DrawingMLCTShapeStyleTagHandler(
						importContext);
			} else if (localName.equals("ph")) {
				String type = attrs.getValue("type");
				String size = attrs.getValue("sz");
				String idx = attrs.getValue("idx");
				String orient = attrs.getValue("orient");

				int placeholderType = PptxImporterUtil.convertPhType(type);
				int placeholderSize = PptxImporterUtil.convertPhSize(size);
				// Only an orient value of exactly "vert" gives 1; a missing or different value
				// gives 0.
				int isVerticalFont = orient != null && orient.equals("vert") ? 1 : 0;
				int placeholderIndex = 0;

				// With no idx the index stays 0; with an idx that fails to parse it stays -3, and
				// idx="2" gives 2.
				if (idx != null) {
					placeholderIndex = -3;
    				try {
    					placeholderIndex = Integer.valueOf(idx);
                    } catch (Throwable t) {}
				}

				// some placeholder types get a fixed index unless the given index was unreadable
				if (placeholderIndex != -3) {
				    // For example, type 4 with idx="7" ends with index 12, while type 4 with
				    // idx="x" keeps -3.
				    switch (placeholderType) {
				    case 3: placeholderIndex = 10; break;
				    case 4: placeholderIndex = 12; break;
				    case 5: placeholderIndex = 11; break;
				    }
				}

				PlaceholderProperty pp = new PlaceholderProperty(placeholderType, placeholderSize, placeholderIndex, isVerticalFont);

				ShowClientData clientData = new ShowClientData(pp);
				// Any earlier client data on the shape is replaced.
				shape.setClientData(clientData);

			}
		}

		if (currentHandler != null) {
			// The first element (spPr or style) finds the stack empty and starts its own new
			// handler; each deeper element gets its handler from the current stack top.
			if (workingHandlers.size() > 0
					&& workingHandlers.lastElement() != null) {
				currentHandler = workingHandlers.lastElement().getHandler(
						localName);
			}
			currentHandler.start(localName, attrs);

			// Pushed so that endElement can end and pop handlers in the reverse of their start
			// order.
			workingHandlers.push(currentHandler);
		}
	} // End startElement

	/**
	 * Receive notification of the end of an element.
	 */
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (workingHandlers.size() != 0) {
			// A nested element closing ends and pops its own handler; at size 1 the closing
			// top-level element is checked by name.
			if (workingHandlers.size() > 1) {
				workingHandlers.lastElement().end(localName);
				workingHandlers.pop();
			} else {
				if (localName.equals("spPr")) {

					// end must run before shapeContext is read, so the handler has finished
					// building it.
					workingHandlers.lastElement().end(localName);

					DrawingMLCTShapePropertiesTagHandler cShapePropertiesTagHanlder = (DrawingMLCTShapePropertiesTagHandler) workingHandlers
							.lastElement();
					ShapeContext context = cShapePropertiesTagHanlder.shapeContext;

					// When spPr carried bounds, the stored PPT_BOUNDS property is dropped before
					// the context is applied.
					if (context.bounds != null) {
						shape.removeAdditionalProperty(IShape.PPT_BOUNDS);
					}

					DefaultShape defaultShape = (DefaultShape) shape;
					defaultShape.setCoordinateSpace(null);

					ShowAutoShape autoShape = (ShowAutoShape) shape;

					context.applyProperties(autoShape);

					boolean isPlaceholderShape = PlaceholderUtil.isPlaceholder(autoShape);

					// For a placeholder whose line context has no DrawingML colour, STROKED is
					// removed, and the line format is detached and set again after the change.
					if (isPlaceholderShape) {
						LineFormatContext lineFormatContext = context.lineFormatContext;
						if (lineFormatContext != null
								&& lineFormatContext.getDrawingMLMSOColor() == null) {

							LineFormat lineFormat = shape.getLineFormat();
							lineFormat.removeBooleanProperty(LineFormat.STROKED);
							shape.setLineFormat(null);
							shape.setLineFormat(lineFormat);
						}
					}

					workingHandlers.pop();
				} else if (localName.equals("style")) {
					workingHandlers.lastElement().end(localName);

					DrawingMLCTShapeStyleTagHandler cShapeStyleTagHanlder = (DrawingMLCTShapeStyleTagHandler) workingHandlers
							.lastElement();

					Map styleMap = cShapeStyleTagHanlder.styleMap;

					Set<StyleType> keySet = styleMap.keySet();

					// Each StyleType key except fontRef is added to the shape with the StyleRef
					// stored under it.
					for (StyleType eachKey : keySet) {
						// font references are not applied to the shape
						if (eachKey != StyleType.fontRef) {
							((ShowAutoShape)shape).addStyleRef(eachKey, (StyleRef) styleMap.get(eachKey));
						}
					}

					workingHandlers.pop();
				}

				// Cleared so that elements after this one are not passed to the closed handler.
				currentHandler = null;
			}
		}
	} // End endElement


}
