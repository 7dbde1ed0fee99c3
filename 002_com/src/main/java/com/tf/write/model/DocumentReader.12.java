package com.tf.write.model;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.common.util.TFCommonUtil;
import com.tf.common.util.algo.Base64;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.VmlPath;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.util.Converter;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {
    protected Document doc;

    protected XmlPullParser parser;

    private DocumentSession session;

    private HashMap<String, Integer> errorImageMap = new HashMap<String, Integer>();

    private final boolean isVMLPreprocessed;

    private void read_binData() throws IOException, XmlPullParserException {
        if (parser.isEmptyElementTag()) {
            return;
        }

        String name = getAttributeValue(XML.Attr.w_name);
        next();
        String base64 = parser.getText().replaceAll("\n", "");
        if (base64.length() % 4 != 0) {
            new Exception("Base64 encoding must be multiplcation of 4")
                   .printStackTrace();
            return;
        }
        byte[] bytes = Base64.base64ToByteArray(base64);
        RoBinary binary = new ByteArrayRoBinary(bytes);
        int first = name.lastIndexOf("//") + 2;
        int last = name.lastIndexOf(".");
        if (last < 0) {
            last = name.length();
        }
        String indexStr = name.substring(first, last);
        int imageType = 1;

        try {
            int formatType = TFImageFormatManager.getImageFormatType(binary);
            if (formatType != -1) {
                imageType = formatType;
            }
            // data starting with a zlib header is inflated first
            if ((imageType == 10 || imageType == 2) && binary.get(0) == 0x78) {
                binary = TFCommonUtil.getInflatedBinary(binary, session);
            } else if (imageType == 12 || imageType == 11) {
                // gzip-compressed image data
                byte[] input = binary.getBytes();
                GZIPInputStream gis = new GZIPInputStream(
                        new ByteArrayInputStream(input));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int size;
                while ((size = gis.read(buf)) != -1) {
                    baos.write(buf, 0, size);
                }
                gis.close();
                baos.close();
                byte[] inflated = baos.toByteArray();
                binary = new ByteArrayRoBinary(inflated);
            }

            int index = Integer.parseInt(indexStr);
            TFPicture tfPicture = new TFPicture(binary, imageType);
            IBlipStore blipStore = doc.getDrawingGroupContainer()
                    .getBlipStore();
            if (blipStore instanceof IWriteBlipStore) {
                ((IWriteBlipStore)blipStore).addImage(tfPicture, index);
            }
        } catch (NumberFormatException e) {
            try {
                System.err.println("Image Index is not NumberFormat : " + indexStr); 
                // register the picture under its non-numeric id
                RoBinary img = (binary == null) ? new ByteArrayRoBinary(bytes) : binary;

                TFPicture tfPicture = new TFPicture(img, 1);
                int idx = doc.getDrawingGroupContainer().getBlipStore()
                        .addImage(tfPicture);
                int dummyImageIndex = new Integer(idx);
                errorImageMap.put(indexStr, dummyImageIndex);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int getErrorImage(String localId) {
        return errorImageMap.get(localId).intValue();
    }

    /** 찾은 도형을 대처할 때 호출된다. */
    protected IShape read_found_shape(IShape shape, IDrawingContainer container){
        return shape;
    }

    private long read_shape(IDrawingContainer container, XML.Tag root, int index, RunProperties properties) throws XmlPullParserException, IOException
    {
        long shapeID = parseShapeID(getAttributeValue(XML.Attr.id));

        if (shapeID == -1) {
            shapeID = parseShapeID(getAttributeValue(XML.Attr.o_spid));
            if (shapeID == -1) {
                close();
                return -1;
            }
        }

        IShape shape = container.findShape(shapeID);
        if (isVMLPreprocessed && shape != null) {
            shape = read_found_shape(shape, container instanceof GroupShape ? container : null);
            shapeID = shape.getShapeID();
        } else {
            shape = (root == XML.Tag.v_group) ? new GroupShape() : new AutoShape();
            shape.setShapeType(index);
            String type = getAttributeValue(XML.Attr.type);
            String _id = getAttributeValue(XML.Attr.id);
            String _o_spid = getAttributeValue(XML.Attr.o_spid);
            String coordinate = getAttributeValue(XML.Attr.coordsize);
            String origin = getAttributeValue(XML.Attr.coordorigin);
            String wrapcoords = getAttributeValue(XML.Attr.wrapcoords);
            String opacity = getAttributeValue(XML.Attr.opacity);
            String stroked = getAttributeValue(XML.Attr.stroked);
            String strokecolor = getAttributeValue(XML.Attr.strokecolor);
            String strokeweight = getAttributeValue(XML.Attr.strokeweight);
            String filled = getAttributeValue(XML.Attr.filled);
            String fillcolor = getAttributeValue(XML.Attr.fillcolor);
            String adjv = getAttributeValue(XML.Attr.adj);
            String pathv = getAttributeValue(XML.Attr.path);
            int shapeType = 0;
            if (type != null) {
                // Inferring Shape Type From The Shape Template Type
                if (type != null) {
                    Matcher m = Pattern.compile("t\\d+").matcher(type);
                    if (m.find())
                        shapeType = Integer.parseInt(type.substring(m
                                .start() + 1, m.end()));
                }
                shape.setShapeType(shapeType);
            }
            // flip an arc according to its start angle
            if (shape.getShapeType() == 19) {
                String startangle = getAttributeValue(XML.Attr.startangle);
                if (startangle != null) {
                    if (startangle.equals("90")) {
                        shape.setFlipV(true);
                    } else if (startangle.equals("180")) {
                        shape.setFlipV(true);
                        shape.setFlipH(true);
                    } else if (startangle.equals("270")) {
                        shape.setFlipH(true);
                    }
                }
            }
            if (ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
                LineFormat line = new LineFormat();
                line.setStroked(false);
                shape.setLineFormat(line);
            }
            if (_id != null) {
                if (_o_spid != null) {
                    shape.setShapeID(parseShapeID(_o_spid));
                } else {
                    shape.setShapeID(parseShapeID(_id));
                }
            }
            String style = getAttributeValue(XML.Attr.style);
            if (style != null) {
                if(shape.getBounds() == null){
                    shape.setBounds(new RectangularBounds());
                }

                PositionFormat position = shape.getPositionFormat();
                if (position == null || position.isConstant()) {
                    position = new PositionFormat();
                }

                TextFormat text = shape.getTextFormat();
                if (text == null || text.isConstant()) {
                    text = new TextFormat();
                }

                ExtraFormat extra = shape.getExtraFormat();
                if (extra == null || extra.isConstant()) {
                    extra = new ExtraFormat();
                }

                StringTokenizer stkz = new StringTokenizer(style, ";");
                String token;

                position.setAllowoverlap(false);
                while (stkz.hasMoreTokens()) {
                    token = stkz.nextToken();
                    int delimIndex = token.indexOf(":");
                    if(delimIndex == -1){
                        continue;
                    }

                    String name = token.substring(0, delimIndex);
                    String value = token.substring(delimIndex + 1);

                    if (name.equals("position")) {
                        if(value.equals("absolute")){
                            extra.setPositionAbsolute(true);
                        }
                    }
                    else if (name.equals("left")) {
                        int left = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setX(left);
                    }
                    else if (name.equals("top")) {
                        int top = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setY(top);
                    }
                    else if (name.equals("width")) {
                        int width = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setWidth(width);
                    }
                    else if (name.equals("height")) {
                        int height = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setHeight(height);
                    }
                    else if (name.equals("z-index")) {
                        int zIndex = Integer.parseInt(value);
                        if(zIndex > 0){
                            extra.setBelowText(false);
                        }else{
                            extra.setBelowText(true);
                        }
                        extra.setZ_index(zIndex);
                    }
                    else if (name.equals("rotation")) {
                        int fdIndex = value.indexOf("fd");
                        if(fdIndex != -1){
                            String tmpStr = value.substring(0, fdIndex);
                            int tmpInt = Integer.parseInt(tmpStr);
                            double angle = (double)tmpInt/(double)65536;
                            shape.setRotation(angle);
                        }else{
                            int angle = Integer.parseInt(value);
                            shape.setRotation((double)angle);
                        }
                    }
                    else if (name.equals("flip")) {
                        if (value.indexOf("y") != -1)
                            shape.setFlipV(true);
                        if (value.indexOf("x") != -1)
                            shape.setFlipH(true);
                    }
                    else if (name.equals("mso-next-textbox")) {
                        text.setNextLinkedShapeID((int)parseShapeID(value));
                    }
                    else if (name.equals("mso-fit-shape-to-text")){
                        text.setAutoFit(DrawingVmlStyleUtils.convertBoolean(value) ? 2 : 0);
                    }
                    else if (name.equals("mso-position-horizontal-relative")) {
                        if(position == null)
                            position = createPositionFormat();
                        if(value.equals("margin"))
                            position.setPositionHorizontalRelative(0);
                        else if(value.equals("page"))
                            position.setPositionHorizontalRelative(1);
                        else if(value.equals("column"))
                            position.setPositionHorizontalRelative(2);
                        else if(value.equals("char"))
                            position.setPositionHorizontalRelative(3);
                        else if(value.equals("text"))
                            position.setPositionHorizontalRelative(2);
                        else {
                            System.err.println("unknown mso-position-horizontal-relative value : " + value);
                        }
                    }
                    else if (name.equals("mso-position-vertical-relative")) {
                        if(position == null)
                            position = createPositionFormat();
                        if(value.equals("margin"))
                            position.setPositionVerticalRelative(0);
                        else if(value.equals("page"))
                            position.setPositionVerticalRelative(1);
                        else if(value.equals("para"))
                            position.setPositionVerticalRelative(2);
                        else if(value.equals("line"))
                            position.setPositionVerticalRelative(3);
                        else if(value.equals("text"))
                            position.setPositionVerticalRelative(2);
                        else {
                            System.err.println("unknown mso-position-vertical-relative value : " + value);
                        }
                    }
                    else if (name.equals("margin-left")) {
                        int left = DrawingVmlStyleUtils.convertTwip(value);
                        if(position == null)
                            position = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setX(left);
                    }
                    else if (name.equals("margin-top")) {
                        int top = DrawingVmlStyleUtils.convertTwip(value);
                        if(position == null)
                            position = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setY(top);
                    }
                    else if (name.equals("mso-wrap-distance-left")) {
                        shape.getWrapDistance().left = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-wrap-distance-right")) {
                        shape.getWrapDistance().right = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-wrap-distance-top")) {
                        shape.getWrapDistance().top = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-wrap-distance-bottom")) {
                        shape.getWrapDistance().bottom = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-position-horizontal")) {
                        if(value.equals("absolute"))
                            position.setPositionHorizontal(0);
                        else if(value.equals("left"))
                            position.setPositionHorizontal(1);
                        else if(value.equals("center"))
                            position.setPositionHorizontal(2);
                        else if(value.equals("right"))
                            position.setPositionHorizontal(3);
                        else if(value.equals("inside"))
                            position.setPositionHorizontal(4);
                        else if(value.equals("outside"))
                            position.setPositionHorizontal(5);
                        else
                            System.err.println("unknown mso-position-horizontal : " + value);
                    }
                    else if (name.equals("mso-position-vertical")) {
                        if(value.equals("absolute"))
                            position.setPositionVertical(0);
                        else if(value.equals("top"))
                            position.setPositionVertical(1);
                        else if(value.equals("center"))
                            position.setPositionVertical(2);
                        else if(value.equals("bottom"))
                            position.setPositionVertical(3);
                        else if(value.equals("inside"))
                            position.setPositionVertical(4);
                        else if(value.equals("outside"))
                            position.setPositionVertical(5);
                        else
                            System.err.println("unknown mso-position-vertical : " + value);
                    }else if(name.equals("mso-wrap-style")){
                        if(value.equals("none")){
                            text.setWrapMode(2);
                            position.setAllowoverlap(true);
                        }
                    }else{
                        System.err.println(name + " = " + value
                                + " 처리 되지 않았따");
                    }
                }
                shape.setPositionFormat(position);
                shape.setTextFormat(text);
                shape.setExtraFormat(extra);
                if(container instanceof GroupShape){
                    RatioBounds rb = DrawingUtil.createRatioBounds(((GroupShape)container).getCoordinateSpace().getCooridnateRectangle(), ((RectangularBounds) shape.getBounds()).toRectangle());
                    ChildBounds cb = new ChildBounds(rb);
                    shape.setBounds(cb);
                }
            }
            Rectangle coordRect = new Rectangle(0, 0, 21600, 21600);
            if (origin != null) {
                Point p = DrawingVmlStyleUtils.convertPoint(origin);
                if (p != null)
                    coordRect.setLocation(p);
            }
            if (coordinate != null) {
                Dimension dim = DrawingVmlStyleUtils
                        .convertDimension(coordinate);
                if (dim != null)
                    coordRect.setSize(dim);
            }
            shape.setCoordinateSpace(new CoordinateSpace(coordRect));
            if (wrapcoords != null) {
                TextFormat text = shape.getTextFormat();
                if (text == null) {
                    text = new TextFormat();
                }

                StringTokenizer strtkz = new StringTokenizer(wrapcoords);
                Point points[] = new Point[strtkz.countTokens() / 2];

                for (int i = 0; i < points.length && strtkz.hasMoreTokens(); i++) {
                    int x = Integer.parseInt(strtkz.nextToken());
                    int y = Integer.parseInt(strtkz.nextToken());
                    points[i] = new Point(x, y);
                }
                shape.setWrapPolygonVertices(points);
                shape.setTextFormat(text);
            }

            LineFormat line = new LineFormat();
            if (stroked != null) {
                line.setStroked(DrawingVmlStyleUtils.convertBoolean(stroked));
            }
            if (strokecolor != null) {
                line.setColor(DrawingVmlStyleUtils.convertColor(strokecolor));
            } else {
                line.setColor(new MSOColor(Color.BLACK));
            }
            if (strokeweight != null) {
                if (stroked == null)
                    line.setStroked(true);
                line
                        .setWidth(Converter
                                .convert(0,
                                         DrawingVmlStyleUtils
                                                 .convertTwip(strokeweight),
                                         1));
            }
            FillFormat fill = new FillFormat();
            if (filled != null) {
                fill.setFilled(DrawingVmlStyleUtils.convertBoolean(filled));
            }
            if (fillcolor != null) {
                fill.setColor(DrawingVmlStyleUtils.convertColor(fillcolor));
            } else {
                fill.setColor(new MSOColor(Color.WHITE));
            }
            if (opacity != null) {
                if (DrawingVmlStyleUtils.convertFloat(opacity) >= 1f) {
                    fill.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity)
                            / (float)0xffff);
                } else {
                    fill.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity));
                }
            }
            shape.setFillFormat(fill);
            shape.setLineFormat(line);

            if (adjv != null) {

                int[] adjValues = DrawingVmlStyleUtils.convertIntArray(adjv);
                for (int i = 0; i < adjValues.length; i++) {
                    shape.setAdjustValue(i, adjValues[i]);
                }
            }
            if (pathv != null) {
                ((AutoShape) shape).setPath(new VmlPath(pathv));
            }
            if (container != null) {
                shape.setContainer(container);
                IShapeList shapeList = container.getShapeList();
                int zindex = shape.getExtraFormat().getZ_index();
                if(zindex > 0){
                    int listSize = shapeList.size();
                    if(listSize != 0){
                        for (int i = 0; i < listSize; i++) {
                            IShape index_shape = shapeList.get(i);
                            ExtraFormat extra = index_shape.getExtraFormat();
                            int index_z = extra.getZ_index();
                            if (index_z == -1) {
                                shapeList.add(i, shape);
                                break;
                            } else if (zindex < index_z) {
                                shapeList.add(i, shape);
                                break;
                            } else if (i == listSize - 1) {
                                shapeList.add(shape);
                                break;
                            }
                        }
                    }else{
                        shapeList.add(shape);
                    }
                }else{
                    shapeList.add(shape);
                }
            }

        }

        if((shape != null) && ((shape.getShapeType() >= 32) &&
                (shape.getShapeType() <= 40))) {
            SolverContainer solverContainer = shape.getContainer().getSolverContainer();
            Rule.ConnectorRule rule =
                solverContainer.getConnectorRuleByConnector(shape.getShapeID());

            if(rule == null) {
                int ruleID = solverContainer.lastRuleID + 1;
                rule = new Rule.ConnectorRule(ruleID);
                rule.connectorID = shape.getShapeID();
                solverContainer.addRule(rule);
            }
        }

        if (root == XML.Tag.v_group) {
            this.read_shapelist(root, shape, (IDrawingContainer) shape, properties);
        } else {
            this.read_shapelist(root, shape, container, properties);
        }
        close();
        return shapeID;
    }

}
