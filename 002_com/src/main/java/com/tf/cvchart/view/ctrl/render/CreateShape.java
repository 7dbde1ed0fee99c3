/*
 * Builds the drawable face elements for the 3D chart renderers. Each public entry point walks a
 * renderer's vertex arrays, indexed [series][category], and picks an ordered list of vertex
 * indices for every face it wants: box faces, pyramid tables, cone and cylinder rings, area strips
 * and caps, or surface polygons. It drops faces turned away from the viewer using a screen-space
 * orientation test, then appends Element3DShape objects to renderer3D.getElements().getChildren().
 * Each element gets a polygon projected through the coordinate system's DrawingCube and an average
 * eye-space z of chosen vertices. The renderer's vertex arrays and drawing cube must be filled
 * before any entry point is called.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.constant.IFaceIndex;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.Element3DShape;
import com.tf.cvchart.view.ctrl.Element3DSurfaceShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;
import com.tf.cvchart.view.ctrl.chart3d.IntArray;
import com.tf.cvchart.view.ctrl.chart3d.SurfaceChartVertexArray;
import com.tf.cvchart.view.ctrl.chart3d.TopBottomIndex;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so all state is read from, and all output written to,
 * the renderer passed in.
 */
public final class CreateShape {

    /**
     * Produces the face elements for one data point, with series i and category c, according to
     * the renderer's render type. Type 100 walks the renderer's face table, and type 101 hands the
     * same table to stackElementTemplete. Any other type leaves the result null, so callers must
     * only reach this with types 100 or 101.
     */
    private static ArrayList<Element3DShape> calcElements(int i, int c,
            Chart3DRenderer renderer3D) {
        ArrayList<Element3DShape> elements = null;
        switch (renderer3D.getRenderType()) {
            case 100: // chart
                // Each row of faceIndex lists the vertex indices of one face, and the row number f
                // later becomes that element's face-direction byte.
                int faceIndex[][] = renderer3D.getFaceIndex();
                VertexArray array = renderer3D.m_vertexArray[i][c];
                elements = new ArrayList<Element3DShape>();
               
                // Rows are visited in table order, so the element list keeps the table's face
                // order minus the culled faces.
                for (int f = 0; f < faceIndex.length; f++) {
                    if(isHiddenFace(faceIndex[f], array, renderer3D))
                        continue;
                    
                    // generate an element  
                    Element3DShape tmp = calcElement3D(i, c, array, faceIndex[f],
                            renderer3D, (byte) f);
                    
                    elements.add(tmp);
                }
                break;

            case 101: // stacked chart
                faceIndex = renderer3D.getFaceIndex();
                // The cast needs the renderer to really be a Stack3DRenderer whenever it reports
                // render type 101.
                elements = stackElementTemplete(i, c, faceIndex, (Stack3DRenderer) renderer3D);
                break;
        }

        return elements;
    }

    /**
     * Adds the face elements of every non-null data point, choosing one of two traversal orders so
     * that the sequence of appended elements follows the current view and axis direction.
     */
    public static void getChartElements(Chart3DRenderer renderer3D) {
        int categoryCount = renderer3D.getCategoryCount();
        int seriesCount = renderer3D.getSeriesCount();
        VertexArray m_vertexArray[][] = renderer3D.m_vertexArray;

        DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;
        // When the drawing cube's MINOR value is 10, 11, 12 or 13, the cases fall through and all
        // set reversed. Every other value keeps false.
        boolean reversed = false;
        // these view directions reverse the drawing order
        switch (drawingCube.m_matrix.MINOR) {
            case 10:
            case 11:
            case 12:
            case 13:
                reversed = true;
        }
        // The XOR picks ascending order when exactly one of the two flags is set. For example, a
        // reversed category axis with MINOR 11 gives true ^ true = false, so the descending loop
        // runs.
        if (renderer3D.isCategoryAxisReversed() ^ reversed) {
            for (int c = 0; c < categoryCount; c++) {
                for (int i = 0; i < seriesCount; i++) {
                    // A null series row is skipped as a whole, and a null entry skips just that
                    // category. The row check must come first so the [c] lookup never runs on a
                    // null row.
                    if (m_vertexArray[i] == null || m_vertexArray[i][c] == null) {
                        continue;
                    }

                    ArrayList<Element3DShape> elements = calcElements(i, c,
                            renderer3D);
                    renderer3D.getElements().getChildren().addAll(elements);
                }
            }

        } else {
            // Descending order visits the last category first and, within each category, the last
            // series first.
            for (int c = categoryCount - 1; c >= 0; c--) {
                for (int i = seriesCount - 1; i >= 0; i--) {
                    if (m_vertexArray[i] == null || m_vertexArray[i][c] == null) {
                        continue;
                    }

                    ArrayList<Element3DShape> elements = calcElements(i, c,
                            renderer3D);
                    renderer3D.getElements().getChildren().addAll(elements);
                }
            }
        }
    }

    /**
     * For each series that has at least one non-null category, adds front (2), back (3), bottom
     * (4) and top (5) elements, then the left (0) and right (1) end caps. The front and back come
     * from one outline through all categories, and the top and bottom strips may be suppressed by
     * newStackAreaClusteredFace.
     */
    public static void getStackAreaElements(StackArea3DRenderer renderer3D) {
        VertexArray m_vertexArray[][] = renderer3D.m_vertexArray;

        // for all series
        for (int i = 0; i < m_vertexArray.length; i++ ) {
            if(isNullVertexSeries(m_vertexArray, i) == true){
                continue;
            }

            // add front
            renderer3D.getElements().getChildren().addAll(
                    newStackAreaFrontBackFace(i, m_vertexArray[i], renderer3D,
                            (byte) 2));

            // add back
            renderer3D.getElements().getChildren().addAll(
                    newStackAreaFrontBackFace(i, m_vertexArray[i], renderer3D,
                            (byte) 3));

            // add bottom
            renderer3D.getElements().getChildren().addAll(
                    newStackAreaClusteredFace(i, m_vertexArray[i], renderer3D,
                            (byte) 4));

            // add top
            renderer3D.getElements().getChildren().addAll(
                    newStackAreaClusteredFace(i, m_vertexArray[i], renderer3D,
                            (byte) 5));

            // add left and right side
            VertexArray seriesArray[] = m_vertexArray[i];
            ArrayList<Element3DShape> sideElements = new ArrayList<Element3DShape>();
            // The left cap uses the first category's vertex array and the right cap uses the last.
            // Both entries are read directly, so a non-empty series is expected to have them
            // present.
            int last = seriesArray.length - 1;
            // Each cap is culled on its own, so zero, one or both caps can be added, and they are
            // tagged with c = -1.
            if (!isHiddenFace(IFaceIndex.STACK_AREA_LEFT, seriesArray[0], renderer3D)) {
                sideElements.add(calcElement3D(i, -1, seriesArray[0], IFaceIndex.STACK_AREA_LEFT,
                        renderer3D, (byte) 0));
            }
            if (!isHiddenFace(IFaceIndex.STACK_AREA_RIGHT, seriesArray[last], renderer3D)) {
                sideElements.add(calcElement3D(i, -1, seriesArray[last], IFaceIndex.STACK_AREA_RIGHT,
                        renderer3D, (byte) 1));
            }
            renderer3D.getElements().getChildren().addAll(sideElements);
        }
    }

    /**
     * Builds a default (non-stacked) 3D area series by series, adding in order bottom, top, front
     * and back faces, then the two end caps. The caps' vertex indices depend on each array's
     * vertex count rather than on a fixed table.
     */
    public static void getDefaultAreaElements(Area3DRenderer renderer3D) {
        VertexArray m_vertexArray[][] = renderer3D.m_vertexArray;

        // for all series
        for (int i = 0; i < m_vertexArray.length; i++) {
            if(isNullVertexSeries(m_vertexArray, i) == true){
                continue;
            }

            ArrayList elements = renderer3D.getElements().getChildren();

            // add bottom face.
            elements.addAll(newDefaultAreaTopBottomFace(i, m_vertexArray[i],
                    renderer3D, (byte) 4));

            // add top face.
            elements.addAll(newDefaultAreaTopBottomFace(i, m_vertexArray[i],
                    renderer3D, (byte) 5));

            // add front face.
            elements.addAll(newDefaultAreaFrontBackFace(i, m_vertexArray[i],
                    renderer3D, (byte) 2));

            // add back face.
            elements.addAll(newDefaultAreaFrontBackFace(i, m_vertexArray[i],
                    renderer3D, (byte) 3));

            // add left and right side faces.
            VertexArray seriesArray[] = m_vertexArray[i];
            ArrayList<Element3DShape> sideElements = new ArrayList<Element3DShape>();
            int last = seriesArray.length - 1;
            // The left cap indices come from the first category's array and the right cap indices
            // from the last category's array. See getSampleIndexForDefaultAreaSideFace for the
            // index layout.
            int leftIndex[] = getSampleIndexForDefaultAreaSideFace(seriesArray[0], true);
            if (!isHiddenFace(leftIndex, seriesArray[0], renderer3D)) {
                sideElements.add(calcElement3D(i, -1, seriesArray[0], leftIndex, renderer3D, (byte) 0));
            }
            int rightIndex[] = getSampleIndexForDefaultAreaSideFace(seriesArray[last], false);
            if (!isHiddenFace(rightIndex, seriesArray[last], renderer3D)) {
                sideElements.add(calcElement3D(i, -1, seriesArray[last], rightIndex, renderer3D, (byte) 1));
            }
            elements.addAll(sideElements);
        }
    }
    
    /**
     * A 3D line is drawn only as bottom and top strips between consecutive categories. Passing
     * true for drawRedundantFace tags each strip with its strip number as the category index.
     */
    public static void getDefaultLineElements(Line3DRenderer renderer3D) {
        VertexArray m_vertexArray[][] = renderer3D.m_vertexArray;

        // for all series
        for (int i = 0; i < m_vertexArray.length; i++) {
            if(m_vertexArray[i] == null){
                continue;
            }

            // Repeats the isNullVertexSeries test inline: a series whose every category entry is
            // null, or whose row is empty, adds nothing.
            boolean isNullAllCategory = true;
            for(int j=0; m_vertexArray[i] != null && j < m_vertexArray[i].length; j++){
                if(m_vertexArray[i][j] != null){
                    isNullAllCategory = false;
                    break;
                }
            }
            if(isNullAllCategory == true){
                continue;
            }

            // add bottom face.
            renderer3D.getElements().getChildren()
                    .addAll(newClusteredFace(i, m_vertexArray[i], renderer3D,
                            (byte) 4, true));
            
            // add top face.
            renderer3D.getElements().getChildren()
                    .addAll(newClusteredFace(i, m_vertexArray[i], renderer3D,
                            (byte) 5, true));
        }
    }

    /**
     * Check whether all vertex arrays of a series are null
     * @param vertexArray vertex arrays per series and category
     * @param seriesIndex current series index
     */
    private static boolean isNullVertexSeries(VertexArray vertexArray[][], int seriesIndex){
        // Stays true when the row is null, has length 0, or holds only nulls. It becomes false at
        // the first non-null category entry.
        boolean isNullSeries = true;

        if(vertexArray[seriesIndex] != null){
            // search for a non-null category
            for(int c=0; vertexArray[seriesIndex] != null && c < vertexArray[seriesIndex].length; c++){
                if(vertexArray[seriesIndex][c] != null){
                    isNullSeries = false;
                    break;
                }
            }
        }

        return isNullSeries;
    }

    /**
     * Adds stacked pyramid faces for every non-null data point, looping categories outside and
     * series inside. Shape type 1 selects the full pyramid face table, and any other value selects
     * the stacked pyramid table. The horizontal-bar flag picks the horizontal or vertical variant
     * of either table.
     */
    public static void getStackPyramidElements(StackPyramid3DRenderer renderer3D) {
        boolean isBar = renderer3D.isHorizontalBar();
        VertexArray m_vertexArray[][] = renderer3D.m_vertexArray;

        // Here x counts categories and y counts series, while m_vertexArray is indexed
        // [series][category], hence the [j][i] lookups.
        int x = renderer3D.getCategoryCount();
        int y = renderer3D.getSeriesCount();

        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                if (m_vertexArray[j] == null || m_vertexArray[j][i] == null) {
                    continue;
                }

                int faceIndex[][];
                if (1 == renderer3D.getTopBottomSharpenShapeType(j, i)) {
                    faceIndex = (isBar) ? IFaceIndex.HORIZONTAL_PYRAMID
                            : IFaceIndex.VERTICAL_PYRAMID;
                } else {
                    faceIndex = (isBar) ? IFaceIndex.HORIZONTAL_STACKED_PYRAMID
                            : IFaceIndex.VERTICAL_STACKED_PYRAMID;
                }

                // generate
                ArrayList<Element3DShape> elements = stackElementTemplete(j, i,
                        faceIndex, renderer3D);

                renderer3D.getElements().getChildren().addAll(elements);
            }
        }
    }

    /**
     * Each non-null cone data point gets one curved face, never culled, and a bottom ring (4) that
     * passes through the circular-face culling test. No top ring is added.
     */
    public static void getConeElements(Cone3DRenderer renderer3D) {
        int x = renderer3D.getCategoryCount();
        int y = renderer3D.getSeriesCount();
        VertexArray m_vertexArray[][] = renderer3D.m_vertexArray;

        for (int c = 0; c < x; c++) {
            for (int i = 0; i < y; i++) {
                if (m_vertexArray[i] == null || m_vertexArray[i][c] == null) {
                    continue;
                }

                // add curved face.
                renderer3D.getElements().getChildren().addAll(
                        newConeCurvedFace(i, c, renderer3D,
                                (byte) 53));

                // add bottom face.
                renderer3D.getElements().getChildren().addAll(
                        newDefaultCircularFace(i, c, renderer3D,
                                (byte) 4));
            }
        }
    }

    /**
     * Shape type 1 draws the point as a cone with a curved face and bottom ring. Any other type
     * draws a cylinder with a curved face, bottom ring and top ring. The loops run category by
     * category and then series by series, as in the other per-point builders.
     */
    public static void getStackConeElements(Stack3DRenderer renderer3D) {
        VertexArray m_vertexArray[][] = renderer3D.m_vertexArray;

        int x = renderer3D.getCategoryCount();
        int y = renderer3D.getSeriesCount();

        for (int c = 0; c < x; c++) {
            for (int i = 0; i < y; i++) {
                if (m_vertexArray[i] == null || m_vertexArray[i][c] == null) {
                    continue;
                }

                // curved face
                if (1 == renderer3D.getTopBottomSharpenShapeType(i, c)) { // cone

                    // add curved face
                    addFace(renderer3D, newConeCurvedFace(i, c, renderer3D,
                            (byte) 53));

                    // add BOTTOM face
                    addFace(renderer3D, newDefaultCircularFace(i, c, renderer3D,
                            (byte) 4));

                } else { // Stack Cylinder

                    // add curved face
                    addFace(renderer3D, newCylinderCurvedFace(i, c, renderer3D,
                            (byte) 53));

                    // add Bottom face
                    addFace(renderer3D, newDefaultCircularFace(i, c, renderer3D,
                            (byte) 4));

                    // add TOP face
                    addFace(renderer3D, newDefaultCircularFace(i, c, renderer3D,
                            (byte) 5));
                }
            }
        }
    }

    /**
     * Appends a face list to the renderer's element group unless the list is null.
     */
    private static void addFace(Stack3DRenderer renderer3D, ArrayList<Element3DShape> elements) {
        if (elements != null) {
            renderer3D.getElements().getChildren().addAll(elements);
        }
    }

    /**
     * Adds a cylinder for each non-null data point: the curved side, then the top ring (5), then
     * the bottom ring (4). Both rings are culled by orientation, but the side is not.
     */
    public static void getCylinderElements(Cylinder3DRenderer cylinderRenderer) {
        VertexArray vertexArray[][] = cylinderRenderer.m_vertexArray;

        int x = cylinderRenderer.getCategoryCount();
        int y = cylinderRenderer.getSeriesCount();

        for (int c = 0; c < x; c++) {
            for (int i = 0; i < y; i++) {
                if (vertexArray[i] == null || vertexArray[i][c] == null) {
                    continue;
                }

                cylinderRenderer.getElements().getChildren().addAll(
                        newCylinderCurvedFace(i, c, cylinderRenderer,
                                (byte) 53));

                cylinderRenderer.getElements().getChildren().addAll(
                        newDefaultCircularFace(i, c, cylinderRenderer,
                                (byte) 5));

                cylinderRenderer.getElements().getChildren().addAll(
                        newDefaultCircularFace(i, c, cylinderRenderer,
                                (byte) 4));
            }
        }
    }

    /**
     * Same sequence as getCylinderElements (curved side, top ring, bottom ring), but it routes
     * every list through addFace, which skips null lists.
     */
    public static void getStackCylinderElements(
            StackCylinder3DRenderer cylinderRenderer)
    {
        VertexArray vertexArray[][] = cylinderRenderer.m_vertexArray;

        int x = cylinderRenderer.getCategoryCount();
        int y = cylinderRenderer.getSeriesCount();

        for (int c = 0; c < x; c++) {
            for (int i = 0; i < y; i++) {
                if (vertexArray[i] == null || vertexArray[i][c] == null) {
                    continue;
                }

                // add curved face.
                addFace(cylinderRenderer, newCylinderCurvedFace(i, c,
                        cylinderRenderer, (byte) 53));

                // add top face.
                addFace(cylinderRenderer, newDefaultCircularFace(i, c,
                        cylinderRenderer, (byte) 5));

                // add bottom face.
                addFace(cylinderRenderer, newDefaultCircularFace(i, c,
                        cylinderRenderer, (byte) 4));
            }
        }
    }

    private static ArrayList<Element3DShape> newCylinderCurvedFace(int i, int c,
            Chart3DRenderer renderer3D, byte faceIndex)
    {
        // Returns a one-element list. The curved face is never hidden-face tested, and its
        // direction byte is fixed at 53 regardless of the faceIndex argument.
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();

        VertexArray array = renderer3D.m_vertexArray[i][c];

        // Passing true makes the outline go along the bottom ring and come back along the top ring
        // (indices 36 and up), which closes a cylinder side.
        int sampleIndex[] = getSampleIndexForCurvedFace(array, renderer3D, true);

        Element3DShape tmp = calcCurvedElement3D(i, c, sampleIndex, renderer3D,
                (byte) 53);
        elements.add(tmp);

        return elements;
    }

    private static ArrayList<Element3DShape> newConeCurvedFace(int i, int c,
            Chart3DRenderer renderer3D, byte faceIndex)
    {
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();

        VertexArray array = renderer3D.m_vertexArray[i][c];

        // Passing false closes the outline through vertex 36 alone instead of walking a top ring,
        // which gives the cone's side.
        int sampleIndex[] = getSampleIndexForCurvedFace(array, renderer3D,
                false);

        Element3DShape tmp = calcCurvedElement3D(i, c, sampleIndex, renderer3D,
                (byte) 53);

        elements.add(tmp);

        return elements;
    }

    private static ArrayList<Element3DShape> newDefaultCircularFace(int i, int c,
            Chart3DRenderer renderer3D, byte faceIndex)
    {
        // Builds a top (5) or bottom (4) disc from 36 ring vertices and keeps it only when it
        // faces the viewer. Unlike isHiddenFace, this test does not look at the category axis or
        // chart type; it only inverts for a stacked chart with a reversed value axis. Example: a
        // positive value with area2 = -5 gives isUp false, so isFlipout is false when not stacked,
        // and isHiddenFaceCommon(true, false) keeps the face.
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();

        VertexArray array = renderer3D.m_vertexArray[i][c];
        int sampleIndex[] = getSampleIndexForCircularFace(faceIndex);

        DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;

        boolean isUp = true;
        // check whether up or down
        {
            // Positions 0, 12 and 24 are a third of the ring apart, so the three points form a
            // non-degenerate triangle whose screen orientation matches the whole ring's.
            Point2D.Double points1 = drawingCube.getScreenPoint(array
                    .getVertex(sampleIndex[0]));
            Point2D.Double points2 = drawingCube.getScreenPoint(array
                    .getVertex(sampleIndex[12]));
            Point2D.Double points3 = drawingCube.getScreenPoint(array
                    .getVertex(sampleIndex[24]));

            // A result of exactly 0, meaning the three points are collinear on screen, counts as
            // facing down.
            if (area2(points1, points2, points3) > 0) {
                isUp = true;
            } else {
                isUp = false;
            }
        }

        boolean isFlipout = false;
        if (renderer3D.isStacked()) {
            if (isValueAxisReversed(renderer3D)) {
                isFlipout = (isUp) ? false : true;
            } else {
                isFlipout = isUp;
            }
        } else {
            isFlipout = isUp;
        }

        // add
        if (!isHiddenFaceCommon(array.m_isPositiveValue, isFlipout)) {
            Element3DShape tmp = calcElement3D(i, c, array, sampleIndex, renderer3D,
                    faceIndex);
            elements.add(tmp);
        }

        return elements;
    }


    private static ArrayList<Element3DShape> newDefaultAreaTopBottomFace(int i, VertexArray array[],
            Chart3DRenderer renderer3D, byte faceDirection)
    {
        // Each temporary quad is used whole, so the sample indices are 0 to 3. Culling tests the
        // first three, and the depth averages all four.
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();

        int sampleIndex[] = { 0, 1, 2, 3 };

        // select temp faces
        VertexArray targetVertexArray[] = getTempVertexArrayForDefaultAreaTopBottom(array,
                faceDirection);
        // make an element
        for (int j = 0; j < targetVertexArray.length; j++ ) {
            if(isHiddenFace(sampleIndex, targetVertexArray[j], renderer3D) == true){
                continue;
            }

            // Category index -1 makes the element take its style from the series alone.
            Element3DShape element = calcElement3D(i, -1, targetVertexArray[j], sampleIndex,
                                                   renderer3D, faceDirection);

            elements.add(element);
        }

        return elements;
    }
    private static ArrayList<Element3DShape> newDefaultAreaFrontBackFace(int i, VertexArray array[],
                                                Chart3DRenderer renderer3D, byte faceDirection){
        // Makes one front (2) or back (3) polygon per run of continuous categories. It first keeps
        // only the side matching the drawing cube's wall setting, then applies the normal
        // orientation cull.
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();

        VertexArray targetVertexArray[] = getTempVertexArrayForDefaultAreaFrontBackFace(array, faceDirection);

        for(int j=0; j < targetVertexArray.length; j++){
            // make Sample Vertex Index
            int sampleVertexIndex[] = {targetVertexArray[j].getVertexCount()/3,
                                       targetVertexArray[j].getVertexCount()/3*2,
                                       targetVertexArray[j].getVertexCount()/3*3 -1};
            // if rotate z axis
            boolean isFlipout = false;
            boolean checkRotation = renderer3D.getCoordinatesSystem().m_drawingCube.isFrontBackgroundWall();

            // The front face is dropped when isFrontBackgroundWall is true and the back face when
            // it is false, so at most one of the two survives this step. Other directions leave
            // isFlipout false.
            if(faceDirection == 2){
                 isFlipout = checkRotation;
            }else if(faceDirection == 3){
                 isFlipout = (checkRotation) ? false : true;
            }

            if(isFlipout == true){
                continue;
            }

            // check whether hidden face
            if(isHiddenFace(sampleVertexIndex, targetVertexArray[j], renderer3D) == true){
                continue;
            }

            // make an element
            Element3DShape element = new Element3DShape(renderer3D.getRenderView().getElementStyle(i,-1), renderer3D.getRenderView().getElements());
            // The polygon uses every vertex of the merged outline, but the depth value averages
            // only the three sample vertices.
            element.setAll(i, -1, createAreaFrontBackPolygon(targetVertexArray[j], renderer3D), calcZAxisSum(sampleVertexIndex, targetVertexArray[j], renderer3D),
                                      faceDirection, renderer3D.getCoordinatesSystem().m_drawingCube);

            elements.add(element);
        }

        return elements;
    }

    private static ArrayList<Element3DShape> newClusteredFace(int i, VertexArray array[],
            Chart3DRenderer renderer3D, byte faceDirection,boolean drawRedundantFace)
    {
        // Builds quad strips joining each category's vertex array to the next one's. Every strip
        // takes its vertex positions from one STACK_AREA_* table chosen by direction.
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();

        int sampleIndex[];
        // Directions 3, 5, 4, 2 and 0 map to their own tables, and any other byte falls through to
        // the right-side table.
        if (faceDirection == 3) {
            sampleIndex = IFaceIndex.STACK_AREA_BACK;
        }else if (faceDirection == 5) {
            sampleIndex = IFaceIndex.STACK_AREA_TOP;
        }else if (faceDirection == 4) {
            sampleIndex = IFaceIndex.STACK_AREA_BOTTOM;
        }else if (faceDirection == 2) {
            sampleIndex = IFaceIndex.STACK_AREA_FRONT;
        }else if (faceDirection == 0) {
            sampleIndex = IFaceIndex.STACK_AREA_LEFT;
        }else{
            sampleIndex = IFaceIndex.STACK_AREA_RIGHT;
        }
        VertexArray tempVertexArray[] = getTempVertexArrayForClusteredFace(array, faceDirection);
        // convert to element
        for(int j=0; j < tempVertexArray.length; j++){
            // Null entries cannot come from getTempVertexArrayForClusteredFace, which skips
            // missing pairs, but they are tolerated here.
            if(tempVertexArray[j] == null){
                continue;
            }

            if(isHiddenFace(sampleIndex, tempVertexArray[j], renderer3D)){
                continue;
            }

            // With drawRedundantFace false, every strip shares c = -1 and is styled per series.
            // With true, strip j is styled as category j.
            int seriesIndex = -1;
            if(drawRedundantFace == true){
                seriesIndex = j;
            }
            Element3DShape element =
                    calcElement3D(i, seriesIndex, tempVertexArray[j], sampleIndex, renderer3D, faceDirection);
            elements.add(element);
        }
        return elements;
    }
    private static ArrayList<Element3DShape> newStackAreaClusteredFace(int an_element_index,
            VertexArray[] array,Chart3DRenderer renderer3D, byte faceDirection)
    {
        // don't count the trailing series that are null or have only one data
        int seriesCount = renderer3D.getSeriesCount();
        // Counts back from the last series and drops each trailing series whose data is null or
        // holds one value, stopping at the first series that does neither. Example: with 5 series
        // where series 4 is null and series 3 has one value, the effective count becomes 3.
        for (int i = seriesCount -1; i >= 0; i--) {
            if(renderer3D.getRenderData().isNullSeriesData(i) == true
                    || renderer3D.getRenderData().get((byte) 0, i, false).length == 1){
                seriesCount--;
            }else{
                break;
            }
        }

        // if true => don't construct the Shape
        boolean canDrawFace = false;
        // canDrawFace true means the face is not built and an empty list is returned. With at
        // least two effective series, the first series loses its top (5) and the last loses its
        // bottom (4). Example: with 3 series, series 0 keeps only its bottom, series 1 keeps
        // neither, and series 2 keeps only its top.
        if(seriesCount >= 2){
            // no top face on the first series, no bottom face on the last series
            if((an_element_index == 0 && faceDirection == 5)
                    || ((seriesCount -1) == an_element_index && faceDirection == 4)){
                canDrawFace = true;
            }
        }
        // This branch also matches any index above the effective last, so with three or more
        // effective series, the trimmed trailing series get no top or bottom.
        if(seriesCount >= 3 && an_element_index != 0 && (seriesCount -1) != an_element_index){
            // no top or bottom face on the inner series
            if(faceDirection == 5 || faceDirection == 4){
                canDrawFace = true;
            }
        }

        ArrayList<Element3DShape> elements = null;
        // don't construct Shape
        if(canDrawFace == true){
            elements = new ArrayList<Element3DShape>();
        // construct Shape
        }else{
            // Strips for a stacked area carry c = -1, because drawRedundantFace is false.
            elements = newClusteredFace(an_element_index, array, renderer3D, faceDirection, false);
        }

        return elements;
    }

    private static ArrayList<Element3DShape> newStackAreaFrontBackFace(int i, VertexArray array[],
            Chart3DRenderer renderer3D, byte faceDirection)
    {
        // Builds one polygon outlining a whole series from front to back across all categories.
        // Every category entry must be non-null, and at least two categories are needed so that
        // the sample indices stay non-negative.
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();
        int seriesIndex = -1;
        int seriesCount = array.length;

        VertexArray tempVertexArray = getTempVertexArrayForStackAreaFrontBackFace(array, faceDirection);
        // make an element's vertex index
        int [] sampleIndex = new int[4];
        // The four samples straddle the join between the last forward vertex (n-1) and the first
        // reversed vertex (n), both taken from the last category. With n = 4 categories, the front
        // gives {2,3,4,5} and the back gives {2,5,4,3}, reversing the turn so the cull tests the
        // opposite orientation.
        if(faceDirection == 2){
            sampleIndex[0] = seriesCount-2;
            sampleIndex[1] = seriesCount-1;
            sampleIndex[2] = seriesCount;
            // The pre-increment and pre-decrement change seriesCount only after it has been used
            // for the earlier entries, so each array is n-2, n-1 or n+1, n, then n+1 or n-1.
            sampleIndex[3] = ++seriesCount;
        // back face
        }else{
            sampleIndex[0] = seriesCount-2;
            sampleIndex[1] = seriesCount+1;
            sampleIndex[2] = seriesCount;
            sampleIndex[3] = --seriesCount;
        }

        // check whether hidden face
        if(isHiddenFace(sampleIndex, tempVertexArray, renderer3D) == false){
            // convert to element
            Element3DShape element =
                        new Element3DShape(renderer3D.getRenderView().getElementStyle(i,-1), renderer3D.getRenderView().getElements());
            element.setAll(i, seriesIndex, createAreaFrontBackPolygon(tempVertexArray, renderer3D), calcZAxisSum(sampleIndex, tempVertexArray,renderer3D),
                                           faceDirection, renderer3D.getCoordinatesSystem().m_drawingCube);

            elements.add(element);
        }
        return elements;
    }
    /**
     * Make The Index Array of Vertex necessary to make Cluster face and return its Array
     */
    private static int[] getSampleVertexIndexForClusteredFace(byte faceDirection){
        // Each pair of equal entries is read from two different category arrays by
        // getTempVertexArrayForClusteredFace: positions 0 and 3 from category i, and 1 and 2 from
        // category i+1. For the top (5), that gives i.v2, (i+1).v2, (i+1).v3, i.v3. Directions
        // other than 2 to 5 leave all four entries 0.
        int vertexIndexForClusteredFace[] = new int[4];
        switch(faceDirection){
        case 3: // back
            vertexIndexForClusteredFace[0] = 1;
            vertexIndexForClusteredFace[1] = 1;
            vertexIndexForClusteredFace[2] = 3;
            vertexIndexForClusteredFace[3] = 3;
            break;

        case 5: // top
            vertexIndexForClusteredFace[0] = 2;
            vertexIndexForClusteredFace[1] = 2;
            vertexIndexForClusteredFace[2] = 3;
            vertexIndexForClusteredFace[3] = 3;
            break;

        case 4: // bottom
            vertexIndexForClusteredFace[0] = 0;
            vertexIndexForClusteredFace[1] = 0;
            vertexIndexForClusteredFace[2] = 1;
            vertexIndexForClusteredFace[3] = 1;
            break;

        case 2: // front
            vertexIndexForClusteredFace[0] = 0;
            vertexIndexForClusteredFace[1] = 0;
            vertexIndexForClusteredFace[2] = 2;
            vertexIndexForClusteredFace[3] = 2;
            break;
        }
        return vertexIndexForClusteredFace;
    }
    /**
     * Make The Index Array of Vertex necessary to make Default Area Side face and return its Array
     * @param flag true for the left side face, false for the right side face
     */

    private static int[] getSampleIndexForDefaultAreaSideFace(VertexArray vertexArray, boolean flag){
        // The first half of the vertices is treated as the front row and the second half as the
        // back row. The cap joins the first two, or last two, vertices of each half. Example: 8
        // vertices give a half of 4, so the left cap is {0,1,5,4} and the right cap is {2,6,7,3}.
        int vertexCount = vertexArray.getVertexCount();
        int addBackground = vertexArray.getVertexCount() / 2;
        int vertexIndex[] = new int[4];

        if(flag == true){
            vertexIndex[0] = 0;
            vertexIndex[1] = 1;
            vertexIndex[2] = addBackground + 1;
            vertexIndex[3] = addBackground;
        }else{
            vertexIndex[0] = addBackground - 2;
            vertexIndex[1] = vertexCount -2;
            vertexIndex[2] = vertexCount -1;
            vertexIndex[3] = addBackground -1;
        }
        return vertexIndex;
    }

    /**
     * Make The Index Array of Vertex necessary to make Circular face and return its Array
     * @param faceDirection top (5) or bottom (4) face
     */
    private static int[] getSampleIndexForCircularFace(byte faceDirection){
        // The top uses the second ring, 36 to 71, in order. The bottom uses 0 followed by 35, 34,
        // down to 1, so it runs around the first ring the other way. Any other direction returns
        // 36 zeros.
        int[] vertexIndex = new int[36];
        if(faceDirection == 5){
            for(int i=0; i< vertexIndex.length; i++){
                vertexIndex[i] = 36 + i;
            }
        }else if(faceDirection == 4){
            for(int i=0; i < vertexIndex.length; i++){
                if(i == 0){
                    vertexIndex[0] = 0;
                }else{
                    vertexIndex[i] = vertexIndex.length - i;
                }
            }
        }

        return vertexIndex;
    }


    /**
     * Make The Index Array of Vertex necessary to make default curved face and return its Array
     * @param left_to_right true to close the face through the top ring vertices, false to close it through vertex 36
     */
    private static int[] getSampleIndexForCurvedFace(VertexArray vertexArray, Chart3DRenderer renderer3D, boolean left_to_right){

        // The horizontal-bar flag switches the axis along which the silhouette edges are found:
        // eye-space y for horizontal bars and x otherwise.
        DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;
        boolean isClustered = renderer3D.isHorizontalBar();

        // The first iteration seeds both extremes with vertex 0's value, and both comparisons then
        // pass, so left and right are at least 0 after the loop and never stay -1. Because the
        // comparisons use <= and >=, a later ring vertex with an equal value replaces an earlier
        // one.
        int left = -1;
        int right = -1;

        double nearVartex = 0.0;
        double farVartex = 0.0;

        // make vartex index for right and left
        for(int i = 0; i < 36; i++){
            double tmp = 0.0;
            if(isClustered == true){
               tmp = drawingCube.getEyesPoint(vertexArray.getVertex(i)).y;
            }else{
                tmp = drawingCube.getEyesPoint(vertexArray.getVertex(i)).x;
            }

            if(i == 0){
                nearVartex = tmp;
                farVartex = tmp;
            }

            if(farVartex <= tmp){
                farVartex = tmp;
                right = i;
            }

            if(nearVartex >= tmp){
                nearVartex = tmp;
                left = i;
            }

        }

        // The two silhouette vertices are passed in opposite orders depending on orientation. The
        // walk below starts at the result's m_bottomIndex and ends at its m_topIndex.
        TopBottomIndex index;
        if(isClustered == true){
            // right to left
            index =  new TopBottomIndex(left, right);
        }else{
            // Top to Bottom
            index =  new TopBottomIndex(right, left);
        }

        int firstIndex = index.m_bottomIndex;    // the first Index part is bottom
        int secondIndex = index.m_topIndex;          // the second Index part is top

        IntArray intArray = new IntArray();  // create IntArray

        int v;
        // Walks forward around the bottom ring, wrapping past 35 to 0, up to but not including
        // secondIndex, then appends secondIndex. Example: first 30 and second 3 give 30, 31, 32,
        // 33, 34, 35, 0, 1, 2, 3. If both indices are equal, only that single index is added.
        for(v = firstIndex ; v % 36 != secondIndex; v++){
            int tmp = v;
            if(tmp > 35){
                tmp = tmp % 36;
            }
            intArray.addData(tmp);
        }

        int end = v % 36;
        intArray.addData(end);

        if(left_to_right == true){
            int top;
            // Walks the same arc backwards on the top ring, offsetting each position by 36 and
            // adding 72 once the counter goes negative. Continuing the example, it adds 39, 38,
            // 37, 36, 71, 70, 69, 68, 67 and stops when the counter is -6, then appends 66.
            for(top = secondIndex; (top + 36) % 36 != firstIndex ;top--){
                if(top < 0){
                    intArray.addData(top + 72);
                }else{
                    intArray.addData(top + 36);
                }
            }

            if(top < 0){
                intArray.addData(top + 72);
            }else{
                intArray.addData(top + 36);
            }
        }else{
            // Without a top walk, the outline closes through the single vertex 36.
            intArray.addData(36);
        }

        // make an array
        int vertexIndex[] = new int[intArray.count];
        for(int i=0; i < vertexIndex.length; i++){
            vertexIndex[i] = (i > intArray.count)  ? -2147483648 : intArray.data[i];
        }

        return vertexIndex;
    }

    /**
     * Get the vertex array to create front and back face of a series of renderer elements in stack area chart.
     *
     * @param array array of vertex.
     * @param faceDirection face direction.
     *
     * @return vertex array of the face.
     * */
    private static VertexArray getTempVertexArrayForStackAreaFrontBackFace(VertexArray array[], byte faceDirection){
        // Builds a 2n-vertex outline for n categories. Positions 0 to n-1 take each category's
        // vertex at table entry 0, and n to 2n-1 take the entry-2 vertex in reverse category
        // order. Example: for the front with n = 3, the order is c0.v0, c1.v0, c2.v0, c2.v2,
        // c1.v2, c0.v2.
        int seriesCount = array.length;
        int vertexIndex[] = getSampleVertexIndexForClusteredFace(faceDirection);
        VertexArray targetVertexArray = new VertexArray(seriesCount * 2);

        for(int i = 0; i < seriesCount; i++){
            targetVertexArray.setVertex(i, array[i].getVertex(vertexIndex[0]));
            targetVertexArray.setVertex(seriesCount + i, array[seriesCount-1-i].getVertex(vertexIndex[2]));
        }
        return targetVertexArray;
    }

    /**
     * Get the element list to create front and back face of a series of renderer elements in default area chart.
     *
     * @param array array of vertex.
     * @param faceDirection face direction.
     *
     * @return List of vertex arrays.
     * */
    private static VertexArray[] getTempVertexArrayForDefaultAreaFrontBackFace(VertexArray array[],
                            byte faceDirection){
       // Collects vertices category by category into two parallel lists until a run of continuous
       // categories ends. It then turns the run into one closed outline and starts over, so each
       // break yields a separate polygon.
       int seriesCount = array.length;
       ArrayList<VertexArray> targetVertexArray = new ArrayList<VertexArray>();
       ArrayList<Vertex> vertex_list1 = new ArrayList<Vertex>();
       ArrayList<Vertex> vertex_list2 = new ArrayList<Vertex>();

       // make Vertex Array for making to Default Area
       // for All Series
       for(int i=0; i < seriesCount; i++){
           int index = 0;
           // FRONT
           if(faceDirection == 2){
               index = 0;
           // BACK
           }else{
               // The front reads from the first half of each array (offset 0) and the back from
               // the second half (offset count/2).
               index = array[i].getVertexCount() / 2;
           }

           // extract
           for(int j=0; j < (array[i].getVertexCount() / 4); j++){
               vertex_list1.add(array[i].getVertex(j*2+index));
               vertex_list2.add(array[i].getVertex(j*2+index+1));
           }

           // build the face only when the next one is not continuous or this is the last
           if(array[i].m_isNextContinuous == false || i == (seriesCount -1)){
               // The polygon takes the positive-value flag of the category that ends the run, not
               // of its first category.
               boolean isPositiveValue = array[i].m_isPositiveValue;

               VertexArray tmp = jointVertexForDefaultArea(vertex_list1, vertex_list2, faceDirection);
               tmp.m_isPositiveValue = isPositiveValue;

               targetVertexArray.add(tmp);

               vertex_list1.clear();
               vertex_list2.clear();
           }
       }

       return convertArrayListToVertexArray(targetVertexArray);
    }
    /**
     * Make the reversed Vertex Array For Default Area Front, Back And Return it
     * @param vertex_list1, vertex_list2 ,it is composed of Vertex in ArrayList
     **/
    private static VertexArray jointVertexForDefaultArea(ArrayList<Vertex> vertex_list1,
                                             ArrayList<Vertex> vertex_list2, byte faceDirection){

        // The front outline goes forward along list 1 and back along list 2, and the back outline
        // does the reverse. So the two faces are traversed in opposite directions. Example: for
        // the front, list 1 [a,b] and list 2 [c,d] give a, b, d, c.
        ArrayList<Vertex> tmp = new ArrayList<Vertex>();
        // if Front
        if(faceDirection == 2){
            tmp.addAll(vertex_list1);
            // Reverse Order
            for(int i = vertex_list2.size()-1; i >= 0; i--){
                tmp.add(vertex_list2.get(i));
            }
        }else{
            tmp.addAll(vertex_list2);
            for(int i = vertex_list1.size()-1; i >= 0; i--){
                tmp.add(vertex_list1.get(i));
            }
        }
        VertexArray joinVertex = new VertexArray(tmp.size());
        // set
        for(int i=0; i < joinVertex.getVertexCount(); i++){
            joinVertex.setVertex(i, tmp.get(i));
        }

        return joinVertex;
    }
    /**
     * Get the element list to create cluster of a series of renderer elements.
     *
     * @param faceVertexArray list of vertex.
     * @param faceDirection face direction.
     *
     * @return List of vertex arrays.
     * */
    private static VertexArray[] getTempVertexArrayForClusteredFace(
            VertexArray faceVertexArray[], byte faceDirection)
    {
        // For n category arrays, there are at most n-1 strips, one per adjacent pair. An empty
        // input makes the bound -1, so no strips and an empty array result.
        int seriesCount = faceVertexArray.length -1;

        int faceIndex[] = getSampleVertexIndexForClusteredFace(faceDirection);
        ArrayList<VertexArray> targetVFaceArray = new ArrayList<VertexArray>();

        VertexArray vertexArray;

        // for all series.( except the last series )
        for (int i = 0; i < seriesCount; i++) {
            // A null on either side of a pair omits that one strip, so gaps in the data leave gaps
            // in the output, and later strips shift down in the result array.
            if (faceVertexArray[i] == null || faceVertexArray[i+1] == null) {
                continue;
            }

            // allocate.
            vertexArray = new VertexArray(4);

            // left bottom.
            vertexArray.setVertex(0, faceVertexArray[i]
                    .getVertex(faceIndex[0]));

            // left top.
            vertexArray.setVertex(1, faceVertexArray[i + 1]
                    .getVertex(faceIndex[1]));

            // right top.
            vertexArray.setVertex(2, faceVertexArray[i + 1]
                    .getVertex(faceIndex[2]));

            // right bottom.
            vertexArray.setVertex(3, faceVertexArray[i]
                    .getVertex(faceIndex[3]));

            // add.
            targetVFaceArray.add(vertexArray);
        }
        return convertArrayListToVertexArray(targetVFaceArray);
    }
    /**
     * Get the element list to create top and bottom face of a series of renderer elements in default area chart.
     *
     * @param array array of vertex.
     * @param faceDirection face direction.
     *
     * @return List of vertex arrays.
     * */
    private static VertexArray[] getTempVertexArrayForDefaultAreaTopBottom(VertexArray array[],
            byte faceDirection)
    {
        // For every category, this adds a start cap when it does not continue from the previous
        // category, a connecting quad when it continues into the next, and an end cap when it does
        // not. So an isolated category gets two caps and no quad. Every entry must be non-null.
        VertexArray tmpVertexArray;
        int seriesCount = array.length;
        ArrayList<VertexArray> targetVertexArray = new ArrayList<VertexArray>();

        // for all series.
        for (int i = 0; i < seriesCount; i++) {
            // if not continuous with the previous one, add the start face
            if(array[i].m_isPrevContinuous == false){
                targetVertexArray.add(getPrevFalseTempVertexForDefaultArea(i, array, faceDirection));
            }

            // if true
            if(array[i].m_isNextContinuous == true){
                // if (seriesCount -1) series, break;
                if(i == (seriesCount -1)){
                    // For the last category, a true continuity flag adds no quad and no end cap.
                    // The break only ends what is already the final iteration.
                    break;
                }

                // Directions other than 5 and 4 leave all four indices at 0.
                int index[] = new int[4];
                int currentVertexCount = array[i].getVertexCount();
                int currentFrontVertexCount = currentVertexCount / 2;
                int nextVertexCount = array[i+1].getVertexCount() / 2;

                // Top
                if(faceDirection == 5){
                    index[0] = currentVertexCount -1;
                    index[1] = currentFrontVertexCount -1 ;
                    index[2] = 1;

                    index[3] = nextVertexCount+1;
                // Bottom
                }else if(faceDirection == 4){
                    index[0] = currentFrontVertexCount -2;
                    index[1] = currentVertexCount-2;
                    index[2] = nextVertexCount;
                    index[3] = 0;
                }

                // left bottom.
                tmpVertexArray = new VertexArray(4);
                tmpVertexArray.setVertex(0, array[i].getVertex(index[0]));

                // left top.
                tmpVertexArray.setVertex(1, array[i].getVertex(index[1]));

                // right top.
                tmpVertexArray.setVertex(2, array[i + 1].getVertex(index[2]));

                // right bottom.
                tmpVertexArray.setVertex(3, array[i + 1].getVertex(index[3]));

                tmpVertexArray.m_isPositiveValue = array[i].m_isPositiveValue;

                // add.
                targetVertexArray.add(tmpVertexArray);
            }

            // if not continuous with the next one, add the end face
            if(array[i].m_isNextContinuous == false){
                targetVertexArray.add(getNextFalseTempVertexForDefaultArea(i, array, faceDirection));
            }
        }
        return convertArrayListToVertexArray(targetVertexArray);
    }
    /**
     * Make the VertexArray for making to Default Top, Bottom Face
     */
    private static VertexArray getPrevFalseTempVertexForDefaultArea(int i, VertexArray array[],
                                                                byte faceDirection){
        // Builds the cap at the start of a discontinuous run from the first vertices of each half.
        // Example: with 8 vertices (half 4), the result is top {1,3,7,5}, bottom {0,4,6,2}, front
        // {0,2,3,1} and back {4,5,7,6}.
        int index[] = new int[4];
        int currentFrontVertexCount = array[i].getVertexCount() / 2;

        // Top
        if(faceDirection == 5){
            index[0] = 1;
            index[1] = 3;
            index[2] = currentFrontVertexCount + 3;
            index[3] = currentFrontVertexCount + 1;
        // Bottom
        }else if(faceDirection == 4){
            index[0] = 0;
            index[1] = currentFrontVertexCount ;
            index[2] = currentFrontVertexCount + 2;
            index[3] = 2;
        }else if(faceDirection == 2){
            index[0] = 0;
            index[1] = 2;
            index[2] = 3;
            index[3] = 1;
        }else if(faceDirection == 3){
            index[0] = currentFrontVertexCount + 0;
            index[1] = currentFrontVertexCount + 1;
            index[2] = currentFrontVertexCount + 3;
            index[3] = currentFrontVertexCount + 2;
        }

        VertexArray tmpFalseVertexArray = new VertexArray(4);

        // The cap keeps the category's positive-value flag, so the orientation test reads it the
        // same way as the category's other faces.
        for(int j=0; j < 4; j++)
            tmpFalseVertexArray.setVertex(j, array[i].getVertex(index[j]));

        tmpFalseVertexArray.m_isPositiveValue = array[i].m_isPositiveValue;

        return tmpFalseVertexArray;
    }
    /**
     * Make the VertexArray for making to Default Top, Bottom Face
     * @return vertex array of the end face
     */
    private static VertexArray getNextFalseTempVertexForDefaultArea(int i, VertexArray array[],
                                                                byte faceDirection){
        // Builds the cap at the end of a discontinuous run from the last vertices of each half.
        // Example: with 12 vertices (half 6), the result is top {3,5,11,9}, bottom {2,8,10,4},
        // front {4,5,3,2} and back {11,10,8,9}. Other directions read vertex 0 four times.
        int index[] = new int[4];

        int currentVertexCount = array[i].getVertexCount();
        int currentFrontVertexCount = currentVertexCount / 2;

        if(faceDirection == 5){
            index[0] = currentFrontVertexCount -3;
            index[1] = currentFrontVertexCount -1;
            index[2] = currentVertexCount -1;
            index[3] = currentVertexCount -3;

        }else if(faceDirection == 4){
            index[0] = currentFrontVertexCount -4;
            index[1] = currentVertexCount -4;
            index[2] = currentVertexCount -2;
            index[3] = currentFrontVertexCount -2;

        }else if(faceDirection == 2){
            index[0] = (currentFrontVertexCount -1)-1;
            index[1] = (currentFrontVertexCount -1);
            index[2] = currentFrontVertexCount -3;
            index[3] = currentFrontVertexCount -4;
        }else if(faceDirection == 3){
            index[0] = currentVertexCount-1;
            index[1] = currentVertexCount-2;
            index[2] = currentVertexCount-4;
            index[3] = currentVertexCount-3;
        }

        VertexArray tmpFalseVertexArray = new VertexArray(4);
        for(int j=0; j < 4; j++)
            tmpFalseVertexArray.setVertex(j, array[i].getVertex(index[j]));

        tmpFalseVertexArray.m_isPositiveValue = array[i].m_isPositiveValue;

        return tmpFalseVertexArray;
    }
    private static ArrayList<Element3DShape> stackElementTemplete(final int i, final int c,
                            final int faceIndex[][], final Stack3DRenderer renderer3D){

        // Works like the type-100 path of calcElements but with a face table supplied by the
        // caller. Each surviving row f becomes an element with direction byte f.
        VertexArray array = renderer3D.m_vertexArray[i][c];

        // create an elements Array
        ArrayList<Element3DShape> elements = new ArrayList<Element3DShape>();

        for(int f=0; f < faceIndex.length; f++){
            // check whether hidden face
            if(isHiddenFace(faceIndex[f], array, renderer3D) == true){
                continue;
            }

            // generate an element
            elements.add(calcElement3D(i, c, array, faceIndex[f], renderer3D, (byte)f));
        }

        return elements;
    }

    private static Element3DShape calcElement3D(int i, int c, final VertexArray array,
                final int faceIndex[], Chart3DRenderer renderer3D, byte faceDirection){
        // The element is styled by series i and category c. Its depth is the mean eye-space z over
        // every listed index, so a repeated index counts once per listing.
        Element3DShape element =
            new Element3DShape(renderer3D.getRenderView().getElementStyle(i,c), renderer3D.getRenderView().getElements());
        element.setAll(i, c, createPolygon(faceIndex, array, renderer3D), calcZAxisSum(faceIndex, array, renderer3D),
            faceDirection, renderer3D.getCoordinatesSystem().m_drawingCube);

        return element;
    }
    
    /** Calculate the element of a curved face. */
    private static Element3DShape calcCurvedElement3D(int i, int c, final int faceIndex[],
            Chart3DRenderer renderer3D, byte faceDirection){

        // The depth sums the eye z of the vertices at index positions 0, d, 2d, 3d and 4d, where d
        // = (length-1)/4. The loop breaks after the fifth sample with i1 = 4, so the sum is
        // divided by five. Example: for an index list of 46, d = 11, which samples positions 0,
        // 11, 22, 33 and 44. The largest position, 4d, never exceeds length-1.
        VertexArray array = renderer3D.m_vertexArray[i][c];

        Element3DShape element =
            new Element3DShape(renderer3D.getRenderView().getElementStyle(i,c), renderer3D.getRenderView().getElements());
        Shape polygon = createPolygon(faceIndex, array, renderer3D);

        float zValue = 0;
        if(faceIndex != null && faceIndex.length != 0){

            DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;
            float z = 0;
            int dataIndex = (faceIndex.length - 1) / 4;
            int i1;
            for(i1 = 0; i1 < faceIndex.length; i1++){
                double ddZ = drawingCube.getEyesPoint(array.getVertex(faceIndex[i1*dataIndex])).z;
                z = z + (float)ddZ;
                if(i1 > 3){
                    break;
                }
            }
            if(i1 != 0){
                zValue = z / (i1 + 1);
            }
        }

        element.setAll(i, c, polygon, zValue, faceDirection, renderer3D.getCoordinatesSystem().m_drawingCube);

        return element;
    }

    private static boolean isHiddenFace(final int[] fIndex,
            final VertexArray array, Chart3DRenderer renderer3D){
        // Only the first three indices of fIndex are read, so every face list passed here needs at
        // least three entries.
        DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;

        // calculate z vector between 2 side
        double p1 = area2(drawingCube.getScreenPoint(array.getVertex(fIndex[0])),
                          drawingCube.getScreenPoint(array.getVertex(fIndex[1])),
                          drawingCube.getScreenPoint(array.getVertex(fIndex[2])));

        // A positive signed area of the projected triangle marks the face as flipped. Example:
        // screen points (0,0), (1,0) and (0,1) give 1, so flipped.
        boolean isFlipout = (p1 > 0) ? true : false;

        // For 3D area and line charts, a reversed category axis inverts the result, because that
        // reversal swaps the screen order of the vertices.
        if (renderer3D.getRenderView().is3DArea()
                || renderer3D.getRenderView().getChartFormatDoc().isLineChart())
        {
            if(renderer3D.isCategoryAxisReversed() == true){
                isFlipout = isFlipout == true ? false : true;
            }
        }


        // if Stack Chart and value axis is reversed
        if (renderer3D.isStacked()) {
            if(isValueAxisReversed(renderer3D) == true){
                isFlipout = isFlipout == true ? false : true;
            }
        }

        return isHiddenFaceCommon(array.m_isPositiveValue, isFlipout);
    }
    /**
     * Hides the face exactly when the two flags agree: a positive value with a flipped face, or a
     * non-positive value with an unflipped face. Negative values thus cull the opposite side,
     * since their geometry is mirrored.
     */
    private static boolean isHiddenFaceCommon(final boolean is_positive_value, final boolean anIs_flipout){
        if(is_positive_value == true && anIs_flipout == true){
            return true;
        }else if(is_positive_value == false && anIs_flipout == false){
            return true;
        }
        return false;
    }
    
    private static boolean isValueAxisReversed(Renderer renderer) {
        // Axis id 1 is read from the renderer's group view as the value axis.
        Axis axis = renderer.getGroupView().getAxis((byte) 1);
        return axis.isReversePlotOrder();
    }
    
    /**
     * twice the area of a triangle.
     */
    private static double area2(final Point2D.Double p1,
            final Point2D.Double p2, final Point2D.Double p3) {
        // twice the area of a triangle.
        return (p1.x - p3.x) * (p2.y - p3.y) - (p1.y - p3.y) * (p2.x - p3.x);
    }

    private static float calcZAxisSum(final int[] fIndex,
            final VertexArray array, Chart3DRenderer renderer3D) {
        // Returns the mean eye-space z of the listed vertices, or 0 for a null or empty list.
        // Example: z values -2, -4 and -6 give -4.
        float zValue = 0;

        if(fIndex != null && fIndex.length != 0){
            DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;
            for (int v = 0; v < fIndex.length; v++) {
                double ddZ = drawingCube.getEyesPoint(array.getVertex(fIndex[v])).z;
                zValue = zValue + (float)ddZ;
            }
            zValue = zValue / fIndex.length;
        }
        return zValue;
    }

    private static VertexArray[] convertArrayListToVertexArray(ArrayList<VertexArray> list){
        return list.toArray(new VertexArray[list.size()]);
    }

    /**
     * Projects each listed vertex to the screen and links them in list order. The first point
     * starts the path and each later one draws a straight segment. The path is then closed back to
     * the start, with coordinates narrowed to float.
     */
    private static Shape createPolygon(final int fIndex[], final VertexArray array, Chart3DRenderer renderer3D) {
        DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;

        GeneralPath poly = new GeneralPath();
        Point2D.Double points[] = new Point2D.Double[fIndex.length];
        for (int v=0; v < fIndex.length; v++) {
            points[v] = drawingCube.getScreenPoint(array.getVertex(fIndex[v]));
            if(poly.getCurrentPoint() == null){
                poly.moveTo((float)points[v].x, (float)points[v].y);
            }else{
                poly.lineTo((float)points[v].x, (float)points[v].y);
            }
        }
        poly.closePath();
        return poly;
    }
    /**
     * Same as createPolygon but over every vertex of the array in stored order, which is how the
     * merged area outlines are laid out.
     */
    private static Shape createAreaFrontBackPolygon(final VertexArray array, Chart3DRenderer renderer3D) {
     DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;

     GeneralPath poly = new GeneralPath();
     Point2D.Double points[] = new Point2D.Double[array.getVertexCount()];
     for (int v=0; v < array.getVertexCount(); v++) {
         points[v] = drawingCube.getScreenPoint(array.getVertex(v));
         if(poly.getCurrentPoint() == null){
             poly.moveTo((float)points[v].x, (float)points[v].y);
         }else{
             poly.lineTo((float)points[v].x, (float)points[v].y);
         }
     }
     poly.closePath();
     return poly;
    }
    /**
     * Builds an open path over the listed vertices. At position nonDrawingIndex it starts a new
     * subpath instead of drawing a line, so the edge into that vertex is left out. An index that
     * never matches a position gives one unbroken polyline. The path is not closed.
     */
    private static Shape createSurface3DPolygon(final int[] fIndex, int nonDrawingIndex,
            final SurfaceChartVertexArray array, Chart3DRenderer renderer3D)
    {
        DrawingCube drawingCube = renderer3D.getCoordinatesSystem().m_drawingCube;

        GeneralPath poly = new GeneralPath();
        Point2D.Double points[] = new Point2D.Double[fIndex.length];
        for (int v = 0; v < fIndex.length; v++) {
            points[v] = drawingCube.getScreenPoint(array.getVertex(fIndex[v]));
            if (poly.getCurrentPoint() == null || v == nonDrawingIndex)
            {
                poly.moveTo((float) points[v].x, (float) points[v].y);
            }
            else
            {
                poly.lineTo((float) points[v].x, (float) points[v].y);
            }
        }
        return poly;
    }

    /**
     * Builds surface-chart elements one cell at a time, where each cell lies between adjacent
     * categories and adjacent series. For every polygon in a cell, it adds an element carrying a
     * closed fill shape, an open edge path, a depth, a legend-based style index and a lighting
     * cosine.
     */
    public static void calcSurfaceChartElements(Surface3DRenderer renderer3D)
    {
        int categoryCount = renderer3D.getCategoryCount();
        int seriesCount = renderer3D.getSeriesCount();

        boolean isCategoryAxisReversed = renderer3D.isCategoryAxisReversed();;
        boolean isSeriesAxisReversed = renderer3D.isSeriesAxisRevered();;

        // The loops cover count-1 cells per axis. With the axis reversed, the counter maps to a
        // descending index. Example: with 5 categories reversed, i = 0 to 3 gives indexC = 4 to 1.
        // When not reversed, the index runs 0 to 3.
        for (int i=0; i<categoryCount-1; i++)
        {
            int indexC = i;
            if (isCategoryAxisReversed == true)
            {
                indexC = (categoryCount-1)-i;
            }
            for (int j=0; j<seriesCount-1; j++)
            {
                int indexS = j;
                if (isSeriesAxisReversed == true)
                {
                    indexS = (seriesCount - 1) - j;
                }
                // Cells holding fewer than four vertices produce nothing. The cast below needs
                // every other cell to be a SurfaceChartVertexArray.
                if(renderer3D.getVertexArray(indexS, indexC).getVertexCount() < 4){
                    continue;
                }
                // Draw polygon
                SurfaceChartVertexArray vertexArray =
                        (SurfaceChartVertexArray)renderer3D.getVertexArray(indexS, indexC);
                ArrayList elements = renderer3D.getElements().getChildren();
                ArrayList<Element3DSurfaceShape> elements2D = new ArrayList<Element3DSurfaceShape>();

                _3DRec _3dOption = renderer3D.getChartFormatDoc().optionFor3D;
                // Rotates the unit vector (1,0,0) by the two 3D option angles, using the option
                // values as the names below assign them. The result simplifies to
                // (cosPhy·cosTheta, -sinPhy·cosTheta, sinTheta). Example: angles of 0 and 0 keep
                // (1,0,0), and 90 and 0 give (0,-1,0).
                Vertex vVector = new Vertex(1.0, 0, 0);
                double elevationAngle = Math.toRadians(_3dOption.rotationAngle);
                double plainCutAngle = Math.toRadians(_3dOption.elevationAngle);

                double cosPhy = Math.cos(elevationAngle);
                double sinPhy = Math.sin(elevationAngle);
                double cosTheta = Math.cos(plainCutAngle);
                double sinTheta = Math.sin(plainCutAngle);

                double vx = vVector.x;
                double vy = vVector.y;
                double vz = vVector.z;

                vVector.x = cosPhy * cosTheta * vx + sinPhy * vy - cosPhy * sinTheta * vz ;
                vVector.y = -sinPhy * cosTheta * vx + cosPhy * vy + sinPhy * sinTheta * vz;
                vVector.z = sinTheta * vx + cosTheta * vz;

                int count = vertexArray.polygonIndexArray.size();
                // Generate elements
                DataFormatDoc dataDoc;
                Element3DSurfaceShape element2D;
                Shape polygon;
                float zDistance;

                Axis axis = renderer3D.getGroupView().getAxis((byte) 1);
                // The number of major-unit steps on the value axis, truncated by the int cast.
                // Example: a max of 100, min of 0 and major unit of 20 give 5.
                int numberRange = (int) ((axis.max - axis.min) / axis.majorUnit);
                boolean isReverseMajorUnitNum = axis.isReversePlotOrder();
                int index;

                for(int p=0; p < count; p++)
                {
                    int  newIndex[] = vertexArray.polygonIndexArray.get(p).polygonIndex;
                    int notDrawingIndex = vertexArray.polygonIndexArray.get(p).notDrawingIndex;

                    // On a reversed value axis, the legend index is mirrored within that range and
                    // clamped at 0. Example: with a range of 5, legend 1 maps to 3 and legend 6
                    // gives -2, which is clamped to 0.
                    if (isReverseMajorUnitNum == true)
                    {
                        index = numberRange - vertexArray.getLegendIndex(p) - 1;
                        if (index < 0)
                        {
                            index = 0;
                        }
                    }
                    else
                    {
                        index = vertexArray.getLegendIndex(p);
                    }

                    // Surface polygons are styled with series 0 and the legend-derived index in
                    // the category slot, so the color follows the value band, not the data point.
                    dataDoc = renderer3D.getRenderView().getElementStyle(0, index);
                    GroupOfElements elems = renderer3D.getRenderView().getElements();
                    element2D = new Element3DSurfaceShape(dataDoc, elems);

                    // set filled
                    element2D.filled = renderer3D.getChartFormatDoc().isSurfaceFilled();

                    //set shaded
                    ChartFormatDoc chartDoc = renderer3D.getChartFormatDoc();
                    // The cast to SurfaceRec is only reached when the chart reports itself as a
                    // surface chart; otherwise shading is off.
                    element2D.shaded = (chartDoc.isSurfaceChart() == true)
                                    ? ((SurfaceRec) chartDoc.chartType).isShaded
                                    : false;

                    // Two shapes are built from the same indices: a closed polygon and an open
                    // path that leaves out the edge into notDrawingIndex.
                    polygon = createPolygon(newIndex, vertexArray, renderer3D);

                    zDistance = calcZAxisSum(newIndex, vertexArray, renderer3D);
                    Shape tmpPolygon = createSurface3DPolygon(newIndex, notDrawingIndex, vertexArray, renderer3D);
                    double cosValue = 1.0;
                    // The cosine stays 1.0 when the polygon lacks three non-collinear vertices or
                    // when either edge length is zero.
                    Vertex[] vertices = getNonlinearVerticesFromPolygon(newIndex, vertexArray);

                    if (vertices != null && vertices.length >= 3)
                    {
                        Vertex p1 = vertices[0];
                        Vertex p2 = vertices[1];
                        Vertex p3 = vertices[2];

                        double pLengthP2P3 = getVertexLength(p3, p2);
                        double pLengthP2P1 = getVertexLength(p2, p1);

                        Vertex v = null;
                        if (pLengthP2P3 != 0 && pLengthP2P1 != 0)
                        {
                            // v1 is the unit direction from p2 to p3, and v2 is from p1 to p2.
                            // Their cross product v1 × v2 gives the face normal. Example: p1
                            // (0,0,0), p2 (1,0,0) and p3 (1,1,0) give v1 (0,1,0), v2 (1,0,0) and a
                            // normal of (0,0,-1).
                            Vertex v1 = new Vertex((p3.x - p2.x) / pLengthP2P3, (p3.y - p2.y)
                                       / pLengthP2P3, (p3.z - p2.z) / pLengthP2P3);

                            Vertex v2 = new Vertex((p2.x - p1.x) / pLengthP2P1, (p2.y - p1.y)
                                       / pLengthP2P1, (p2.z - p1.z) / pLengthP2P1);

                            v = new Vertex(v1.y * v2.z - v1.z * v2.y, v1.z * v2.x - v1.x * v2.z, v1.x
                                     * v2.y - v1.y * v2.x);
                            // With a zero norm, only a trace is logged and v stays the zero
                            // vector, so the dot product below becomes 0.
                            double norm = Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
                            if (norm != 0)
                            {
                                v.x /= norm;
                                v.y /= norm;
                                v.z /= norm;
                            }
                            else
                            {
                                TFLog.trace(TFLog.Category.CALC, "Illegal Normal Vector.");
                            }
                        }

                        if(v == null)
                        {
                            cosValue = 1.0;
                        }
                        else
                        {
                            // A dot product of two unit vectors is the cosine between the face
                            // normal and the rotated vector. Example: a normal of (0,0,-1) against
                            // (1,0,0) gives 0.
                            cosValue = vVector.x * v.x + vVector.y * v.y + vVector.z * v.z;
                        }
                    }

                    // Every surface element uses face direction 2, and the legend index is passed
                    // twice: as the category and as a separate argument.
                    element2D.setAll(0, index, polygon, zDistance, (byte) 2,
                                    renderer3D.getCoordinatesSystem().m_drawingCube, index, tmpPolygon, cosValue);

                    elements2D.add(element2D);
                }

                // The cell's elements are gathered first and appended in one call, keeping polygon
                // order within the cell.
                elements.addAll(elements2D);
            }
        }
    }

    private static Vertex[] getNonlinearVerticesFromPolygon(int []polygonIndex,
            SurfaceChartVertexArray vertexArray)
    {
        // Returns three vertices that span a plane, or null. Null comes back when there are fewer
        // than three indices, when all vertices coincide, or when every later vertex is collinear
        // with the first two.
        if (polygonIndex.length < 3)
        {
             return null;
        }

        Vertex []vertices = new Vertex [3];
        int distance = 0;

        vertices[distance++] = vertexArray.getVertex(polygonIndex[0]);

        int i=1;
        // Skips vertices equal to the first, by exact coordinate comparison, and takes the first
        // different one as the second point.
        while (i < polygonIndex.length)
        {
            Vertex vertex = vertexArray.getVertex(polygonIndex[i++]);

            if ((vertices[0].x != vertex.x)
                    || (vertices[0].y != vertex.y)
                    || (vertices[0].z != vertex.z))
            {
                vertices[distance++] = vertex;
                break;
            }
        }
        if (distance == 1)
        {
            return null;
        }

        // Continues from where the previous scan stopped and takes the first vertex whose
        // direction from the second point is not parallel to the first edge. Example: for points
        // (0,0,0), (0,0,0), (1,0,0), (2,0,0), (2,1,0), the result is (0,0,0), (1,0,0), (2,1,0).
        while (i < polygonIndex.length)
        {
            Vertex vertex = vertexArray.getVertex(polygonIndex[i++]);

            double vl1 = getVertexLength(vertices[0], vertices[1]);
            double vl2 = getVertexLength(vertices[1], vertex );

            // A candidate equal to the second point has zero length and is skipped, which also
            // keeps the division below from dividing by zero.
            if (vl1 == 0 || vl2 == 0)
            {
                continue;
            }

            // Compares the absolute cosine between the two edge directions against 1 within 1e-4.
            // Because of the absolute value, a point that doubles back along the same line also
            // counts as collinear.
            boolean isLinear =
                (1 - Math.abs(((vertices[1].x - vertices[0].x) * (vertex.x - vertices[1].x)
                               + (vertices[1].y - vertices[0].y) * (vertex.y - vertices[1].y)
                               + (vertices[1].z - vertices[0].z) * (vertex.z - vertices[1].z))
                             / vl1 / vl2) < 1.0E-4);

            if (isLinear == false)
            {
                vertices[distance++] = vertex;
                break;
            }
        }

        // Only two distinct points were found, so no plane can be formed and the caller falls back
        // to a cosine of 1.0.
        if (distance == 2)
        {
            vertices = null;
        }

        return vertices;
    }

    //get vertex length by vertex.
    private static double getVertexLength(Vertex v1,
                   Vertex v2)
    {
        // Euclidean distance between the two points; the result does not depend on argument order.
        return Math.sqrt((v1.x - v2.x) * (v1.x - v2.x)
                         + (v1.y - v2.y) * (v1.y - v2.y)
                         + (v1.z - v2.z) * (v1.z - v2.z));
    }

}
