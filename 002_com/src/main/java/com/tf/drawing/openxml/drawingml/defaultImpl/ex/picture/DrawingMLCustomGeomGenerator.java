/*
 * Converts an AutoShape into DrawingML custom geometry pieces: one path built from the shape's own
 * outline, a connection site list and a text rectangle. The constructor runs these steps in order,
 * path list first, then connection sites, then the text rectangle, and each step stores its result
 * in a field that callers read afterwards. Connection site positions are expressed through
 * generated multiply-divide guides appended to guidePool, named uniquely from the shared lastGenId
 * counter. generateAdjCoord separately turns a shape Argument into a literal coordinate or a guide
 * reference.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture;

import static com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate.fromSymbol;
import static com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate.fromValue;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.vml.ArgumentPoint;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Hashtable;

public class DrawingMLCustomGeomGenerator {
    // -------------------------------------------------------
    // Field

    protected AutoShape shape = null;

    // for avList
    public ArrayList<DrawingMLGuide> adjustValuePool = new ArrayList<DrawingMLGuide>();
    private Hashtable<Integer, DrawingMLGuide> indexToAdjustValues = new Hashtable<Integer, DrawingMLGuide>();

    // for Guide
    public ArrayList<DrawingMLGuide> guidePool = new ArrayList<DrawingMLGuide>();
    /**
     * generateAdjCoord looks this up for both formula and adjust indices to find the guide name to
     * reference.
     */
    private Hashtable<Integer, DrawingMLGuide> indexToGuides = new Hashtable<Integer, DrawingMLGuide>();
    /**
     * The counter for generated guide names only increases, so this instance never tries a given
     * number twice.
     */
    private int lastGenId = 0;

    // Path2DList
    public DrawingMLCTPath2DList pathList = null;

    // Connection sites list
    public DrawingMLCTConnectionSiteList connectionSiteList = null;
    /**
     * Stays null when the shape's bounds are not rectangular or the constructor received a null
     * shape.
     */
    protected DrawingMLCTGeomRect rect = null;

    public final DrawingMLCTGeomRect getRect() {
        return rect;
    }

    // -------------------------------------------------------
    // Constructor

    public DrawingMLCustomGeomGenerator(AutoShape shape) {
        // A null shape leaves the generator empty: shape, pathList, connectionSiteList and rect
        // stay null, and guidePool stays empty.
        if (shape == null) {
            return;
        }
        this.shape = shape;

        // The path is built first and adds no guides, so on a fresh generator the connection-site
        // guides below start at Guide0.
        generatePathList();

        // Connect type 1 takes the shape's own connection points, 0 uses the four edge midpoints,
        // and any other value yields an empty list.
        switch (this.shape.getConnectType()) {
        case 1: {
            this.connectionSiteList = generateCustomConnectionSites();
        }   break;
        case 0: {
            // Rectangle
            DrawingMLCTConnectionSiteList csl = new DrawingMLCTConnectionSiteList();
            // Creates w*1/2 and h*1/2 guides, named Guide0 and Guide1 on a fresh generator. The
            // four sites are top centre (w/2, 0) at 270 degrees, bottom centre (w/2, h) at 90,
            // left centre (0, h/2) at 180 and right centre (w, h/2) at 0.
            DrawingMLGuide horizontal = generateCoordConvertGuide("w", 1, 2);
            DrawingMLGuide slope = generateCoordConvertGuide("h", 1, 2);
            this.addConnectionSite(csl, fromSymbol(horizontal.name), fromValue(0), 270);
            this.addConnectionSite(csl, fromSymbol(horizontal.name), fromSymbol("h"), 90);
            this.addConnectionSite(csl, fromValue(0), fromSymbol(slope.name), 180);
            this.addConnectionSite(csl, fromSymbol("w"), fromSymbol(slope.name), 0);
            this.connectionSiteList = csl;
        }   break;
        default:
            // Default
            this.connectionSiteList = new DrawingMLCTConnectionSiteList();
            break;
        }

        // Runs last, and reads only the shape and its bounds, not the guides built above.
        generateTextRect();
    }

    public void generateTextRect() {
        Rectangle bounds = null;
        // Only rectangular bounds are handled; otherwise bounds stays null and rect keeps whatever
        // value it already had.
        if (shape.getBounds() instanceof com.tf.drawing.RectangularBounds) {
            RectangularBounds rectBound = (RectangularBounds) shape.getBounds();
            bounds = rectBound.toRectangle();
            // Width and height are converted from twips to EMU through their string form and
            // rounded. x and y keep their original units.
            float w = CSS2UnitValue.emu(String.valueOf(bounds.width), CSS2UnitValue.Unit.twip);
            float h = CSS2UnitValue.emu(String.valueOf(bounds.height), CSS2UnitValue.Unit.twip);
            bounds.width = Math.round(w);
            bounds.height = Math.round(h);
        }

        if (bounds != null) {
            // The text box is computed against these converted bounds, then stored as left, top,
            // right and bottom. For example, a box at (10, 20) sized 100 by 50 becomes l=10, t=20,
            // r=110, b=70.
            Rectangle defaultRect = shape.getTextboxRect().getTextBoxBounds(shape, bounds);
            int rectInt[] = new int[] { defaultRect.x, defaultRect.y, defaultRect.x + defaultRect.width, defaultRect.y + defaultRect.height };
            rect = new DrawingMLCTGeomRect();
            rect.l = fromValue(rectInt[0]);
            rect.t = fromValue(rectInt[1]);
            rect.r = fromValue(rectInt[2]);
            rect.b = fromValue(rectInt[3]);
        }
    }

    /**
     * Searches linearly by exact name; the first match wins and null means none was found.
     */
    private DrawingMLGuide findGuide(String name) {
        for (DrawingMLGuide guide : guidePool) {
            if (guide.name.equals(name)) {
                return guide;
            }
        }
        return null;
    }

    /**
     * Same search as findGuide, but over adjustValuePool.
     */
    private DrawingMLGuide findAdjustValue(String name) {
        for (DrawingMLGuide guide : adjustValuePool) {
            if (guide.name.equals(name)) {
                return guide;
            }
        }
        return null;
    }

    // for PathList
    private void generatePathList() {

        // w,h
        double w = shape.getCoordinateSpace().getWidth();
        double h = shape.getCoordinateSpace().getHeight();
        // Width and height are truncated to long for the path's w and h, and to int for the
        // rectangle the outline is built in, so path points share the coordinate-space units.
        DrawingMLSTPositiveCoordinate STPositiveCoordinate_w = new DrawingMLSTPositiveCoordinate();
        STPositiveCoordinate_w.value = (long) w;
        DrawingMLSTPositiveCoordinate STPositiveCoordinate_h = new DrawingMLSTPositiveCoordinate();
        STPositiveCoordinate_h.value = (long) h;

        // create DrawingMLCTPath2D
        DrawingMLCTPath2D ct = new DrawingMLCTPath2D();
        ct.w = STPositiveCoordinate_w;
        ct.h = STPositiveCoordinate_h;

        // An unfilled shape gets fill "none", and its outline comes from the stroke path instead
        // of the fill path. An unstroked shape gets stroke false; otherwise both flags keep their
        // defaults.
        if (!shape.getFillFormat().isFilled()) {
            ct.fill = "none";
        }
        if (!shape.getLineFormat().isStroked()) {
            ct.stroke = false;
        }

        // get path iterator
        Shape path2D = (shape.getFillFormat().isFilled()) ? shape.getPath().createFillPath(shape, new Rectangle(0, 0, (int)w, (int)h)) : // Fill path
                shape.getPath().createStrokePath(shape, new Rectangle(0, 0, (int)w, (int)h)); // Stroke path

        // convert path iterator to DrawingMLCTPath2D
        AffineTransform adjustMatrix = null;
        // A null transform makes the iterator return the path's coordinates unchanged.
        PathIterator itr = path2D.getPathIterator(adjustMatrix);
        double p[] = new double[6]; // point array
        while (!itr.isDone()) {
            // get point
            int segType = itr.currentSegment(p); // path type

            // Each segment becomes one choice, added in iteration order, so the DrawingML path
            // replays the Java path segment by segment.
            DrawingMLCTPath2DChoice choice = new DrawingMLCTPath2DChoice();
            switch (segType) {
            case PathIterator.SEG_MOVETO: {
                // moveTo
                DrawingMLCTPath2DMoveTo moveTo = new DrawingMLCTPath2DMoveTo();
                moveTo.pt = generateAdjPoint2D(p[0], p[1]);
                choice.object = moveTo;
            } break;

            case PathIterator.SEG_LINETO: {
                // lineTo
                DrawingMLCTPath2DLineTo lineTo = new DrawingMLCTPath2DLineTo();
                lineTo.pt = generateAdjPoint2D(p[0], p[1]);
                choice.object = lineTo;
            } break;

            case PathIterator.SEG_QUADTO: {
                // quadBezierTo:
                DrawingMLCTPath2DQuadBezierTo quadBezierTo = new DrawingMLCTPath2DQuadBezierTo();
                quadBezierTo.addPt(generateAdjPoint2D(p[0], p[1]));
                quadBezierTo.addPt(generateAdjPoint2D(p[2], p[3]));
                choice.object = quadBezierTo;
            } break;

            case PathIterator.SEG_CUBICTO: {
                // cubicBezierTo
                DrawingMLCTPath2DCubicBezierTo cubicBezierTo = new DrawingMLCTPath2DCubicBezierTo();
                cubicBezierTo.addPt(generateAdjPoint2D(p[0], p[1]));
                cubicBezierTo.addPt(generateAdjPoint2D(p[2], p[3]));
                cubicBezierTo.addPt(generateAdjPoint2D(p[4], p[5]));
                choice.object = cubicBezierTo;
            } break;

            case PathIterator.SEG_CLOSE: {
                // close
                DrawingMLCTPath2DClose close = new DrawingMLCTPath2DClose();
                choice.object = close;
            } break;
            }

            ct.addCTPath2DChoice(choice);

            itr.next();
        }

        // create path list
        pathList = new DrawingMLCTPath2DList();
        // The list built here holds exactly this one path.
        pathList.addPath(ct);
    }

    /**
     * The long cast truncates toward zero, e.g. (12.9, -3.7) becomes (12, -3). The values are
     * stored as literals, not guide references.
     */
    private DrawingMLCTAdjPoint2D generateAdjPoint2D(double x, double y) {
        DrawingMLCTAdjPoint2D adjCoord = new DrawingMLCTAdjPoint2D();
        adjCoord.x = generateCoordinate((long)x);
        adjCoord.y = generateCoordinate((long)y);
        return adjCoord;
    }

    private static DrawingMLSTAdjCoordinate generateCoordinate(long value) {
        DrawingMLSTCoordinate coord = new DrawingMLSTCoordinate();
        coord.value = value;
        DrawingMLSTAdjCoordinate result = new DrawingMLSTAdjCoordinate();
        result.coordinate = coord;

        return result;
    }

    /**
     * For each connect location, builds X and Y guides that scale w and h by the point's resolved
     * position over the coordinate space size; e.g. x 5400 in a 21600-wide space gives
     * w*5400/21600. Each point adds two guides to guidePool.
     */
    private DrawingMLCTConnectionSiteList generateCustomConnectionSites() {
        DrawingMLCTConnectionSiteList csl = new DrawingMLCTConnectionSiteList();
        ArgumentPoint[] localConn = shape.getConnectLocation();
        int[] angles = shape.getConnectAngles();
        CoordinateSpace coordinateSpace = shape.getCoordinateSpace();
        Rectangle coordRect = new Rectangle();
        coordRect.setFrame(coordinateSpace.getCooridnateRectangle());
        for (int i = 0; i < localConn.length; i++) {
            // The int casts truncate both the resolved position and the space size before they
            // become guide constants.
            DrawingMLGuide coorGuideX = generateCoordConvertGuide("w",
                    (int) localConn[i].getX().getRealValue(shape, true, coordRect),
                    (int) coordinateSpace.getWidth());
            DrawingMLGuide coorGuideY = generateCoordConvertGuide("h",
                    (int) localConn[i].getY().getRealValue(shape, false, coordRect),
                    (int) coordinateSpace.getHeight());

            // Get currentAngle
            int currentAngle = 0;
            // When the angle array is null or shorter than the point array, the remaining sites
            // default to 0 degrees.
            if (angles != null && i < angles.length) {
                currentAngle = angles[i];
            }

            this.addConnectionSite(csl, fromSymbol(coorGuideX.name), fromSymbol(coorGuideY.name), currentAngle);
        }
        return csl;
    }

    // generate DrawingMLCoordConvertGUIDE
    protected final DrawingMLGuide generateCoordConvertGuide(String source, int numerator, int denominator) {
        // Builds a guide whose MUL_DIV formula multiplies the named source by numerator and
        // divides by denominator. It takes the next free name Guide<n>, appends the guide to
        // guidePool and returns it.
        DrawingMLFormula formula = new DrawingMLFormula();

        // update formula
        formula.type = DrawingMLFormula.Type.MUL_DIV;
        formula.addArgument(new DrawingMLArgument.DrawingMLRefArgument(source));
        formula.addArgument(new DrawingMLArgument.DrawingMLValueArgument(numerator));
        formula.addArgument(new DrawingMLArgument.DrawingMLValueArgument(denominator));

        // Update guide
        DrawingMLGuide index = new DrawingMLGuide();
        String tempName;
        // Loops until the name appears in neither guidePool nor adjustValuePool. Each pass
        // consumes an id, so a clash with an existing Guide3 moves straight on to Guide4.
        while (true) {
            tempName = "Guide" + Integer.toString(lastGenId++);

            DrawingMLGuide tempGuide = findGuide(tempName);
            if (tempGuide == null) {
                tempGuide = findAdjustValue(tempName);
            }

            if (tempGuide == null) {
                break;
            }
        }
        index.name = tempName;
        index.formula = formula;
        guidePool.add(index);

        return index;
    }

    /**
     * Wraps the given coordinates and degree angle into one connection site and appends it, so
     * sites keep the order of the calls.
     */
    private static void addConnectionSite(DrawingMLCTConnectionSiteList csl, DrawingMLSTAdjCoordinate x, DrawingMLSTAdjCoordinate y, int degree) {
        DrawingMLCTAdjPoint2D adjPos = new DrawingMLCTAdjPoint2D();
        adjPos.x = x;
        adjPos.y = y;

        DrawingMLCTConnectionSite cs = new DrawingMLCTConnectionSite();
        DrawingMLSTAdjAngle adjAngle = new DrawingMLSTAdjAngle();
        DrawingMLSTAngle angle = DrawingMLSTAngle.fromDegree(degree);
        adjAngle.angle = angle;
        cs.ang = adjAngle;
        cs.pos = adjPos;
        csl.addCxn(cs);
    }

    /**
     * A plain Argument becomes its value truncated to long. Formula and adjust indices become the
     * name of the guide found in indexToGuides. Width and Height become the w and h references,
     * and any other subclass returns null.
     */
    public final DrawingMLSTAdjCoordinate generateAdjCoord(Argument arg) {
        DrawingMLSTAdjCoordinate adjCoord = new DrawingMLSTAdjCoordinate();

        // STCoordinate
        if (arg.getClass() == Argument.class) {
            DrawingMLSTCoordinate drawingMLSTCoordinate = new DrawingMLSTCoordinate();
            drawingMLSTCoordinate.value = (long) arg.getValue();
            adjCoord.coordinate = drawingMLSTCoordinate;

            // FormulaIndex
        } else if (arg instanceof Argument.FormulaIndex) {
            DrawingMLGuide guide = indexToGuides.get(arg.getValue());
            adjCoord.geomGuideName = guide.name;

            // AdjustIndex
        } else if (arg instanceof Argument.AdjustIndex) {
            DrawingMLGuide guide = indexToGuides.get(arg.getValue());
            adjCoord.geomGuideName = guide.name;

            // Width
        } else if (arg instanceof Argument.Width) {
            adjCoord.geomGuideName = "w";

            // Height
        } else if (arg instanceof Argument.Height) {
            adjCoord.geomGuideName = "h";
        } else {
            adjCoord = null;
        }

        return adjCoord;
    }
}
