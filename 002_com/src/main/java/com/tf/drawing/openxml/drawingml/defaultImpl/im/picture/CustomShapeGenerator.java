/*
 * Converts a DrawingML custom geometry (adjust values, guide formulas, path lists, connection
 * sites and angles, and a text rectangle) into Formula, VmlPath, ArgumentPoint and TextBoxRect
 * objects, all inside the constructor. Adjust values are read first and guides second. Every later
 * argument is resolved by name against the two name-to-index tables these steps fill, so a name
 * not yet registered falls back to a built-in shape dimension or to null. Guides and arcs with no
 * single matching equation are expanded into chains of helper formulas. These helpers are appended
 * to the shared formulas list and referenced by their FormulaIndex position. Results are left in
 * public fields and returned through getAdjustValues and getFormulas.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import com.tf.drawing.Argument;
import com.tf.drawing.Argument.FormulaIndex;
import com.tf.drawing.Equation;
import com.tf.drawing.Formula;
import com.tf.drawing.ShapePath;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.PathSegment;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Each instance does all of its work in the constructor. The private lists and tables keep growing
 * during construction, so every FormulaIndex handed out stays valid only against the final
 * formulas list returned by getFormulas.
 */
public final class CustomShapeGenerator {
    /**
     * 読み取った調整値.
     */
    private ArrayList<Integer> adjustValues = new ArrayList<Integer>();
    /**
     * Maps an adjust-guide name to its position in adjustValues. Only adjust guides that were
     * actually stored get an entry, and a repeated name keeps the index of its last occurrence.
     */
    private Hashtable<String, Integer> nameToAdjustValueIndices = new Hashtable<String, Integer>();

    /**
     * 生成したFormula.
     */
    private ArrayList<Formula> formulas = new ArrayList<Formula>();
    /**
     * Maps a guide name to the formula produced for that guide. The index is taken after any
     * helper formulas the guide needed, so it is usually not the guide's position in the source
     * list.
     */
    private Hashtable<String, Integer> nameToFormulaIndices = new Hashtable<String, Integer>();

    /**
     * 生成したShapePath.
     */
    public ShapePath shapePath = null;

    /**
     * 生成したConnectionSites.
     */
    public ArgumentPoint[] connectionSites = null;

    /**
     * 生成したConnectionAngles.
     */
    public int[] connectionAngles = null;

    /**
     * 生成したTextboxRect.
     */
    public TextBoxRect textboxRect = null;

    /**
     * Each argument may be null except path_list, which is consumed as an iterator and must not be
     * null. The steps run in a fixed order because each one resolves names registered by the steps
     * before it.
     */
    public CustomShapeGenerator(Collection<DrawingMLGuide> adj_list,
            Collection<DrawingMLGuide> gd_list,
            Iterator<DrawingMLCTPath2D> path_list,
            Collection<DrawingMLArgumentPoint> rang_list,
            Collection<DrawingMLArgument> ahang_list,
            DrawingMLCTGeomRect textRect) {

        // This must run before initGuides, so that a guide argument naming an adjust value
        // resolves to an AdjustIndex instead of to a built-in dimension or to null.
        initAdjustValues(adj_list);

        // This must run before the path, connection and text steps, which look up guide names in
        // nameToFormulaIndices. Arc conversion later appends further helper formulas after the
        // guide formulas.
        initGuides(gd_list);

        DrawingMLPathParser pathParser = generatePathParser(path_list);
        shapePath = new VmlPath(pathParser);

        // This stays null when rang_list is null; otherwise there is one point per entry, in
        // iteration order.
        connectionSites = generateConnectLocation(rang_list);

        // This stays null when ahang_list is null; otherwise there is one angle per entry.
        connectionAngles = generateConnectAngles(ahang_list);

        // With no text rectangle, or if any side fails to resolve to an Argument, textboxRect
        // stays null.
        if (null != textRect) {
            Argument l = generateArgumentFrom(textRect.l);
            Argument r = generateArgumentFrom(textRect.r);
            Argument t = generateArgumentFrom(textRect.t);
            Argument b = generateArgumentFrom(textRect.b);
            if (null != l && null != r && null != t && null != b) {
                textboxRect = TextBoxRect.SHAPE_BOUNDS_TEXTBOXRECT;
                TextBoxRect.TextBoxBounds bounds = new TextBoxRect.TextBoxBounds(l, t, r, b);
                textboxRect = new TextBoxRect();
                textboxRect.setBounds(new TextBoxRect.TextBoxBounds[] {bounds});
            }
        }
    }

    /**
     * 読み取った調整値を返す.
     *
     * @return 調整値
     */
    public final int[] getAdjustValues() {
        // Copies the boxed values into a new array. It holds one entry per adjust guide kept by
        // initAdjustValues, in source order.
        int[] result = new int[adjustValues.size()];
        for(int i = 0; i < adjustValues.size(); i++) {
            result[i] = adjustValues.get(i);
        }
        return result;
    }

    /**
     * 生成したFormulaを返す.
     *
     * @return Formula
     */
    public final Formula[] getFormulas() {
        // The array contains the guide formulas interleaved with every helper formula appended by
        // addEquation and generateRadius. Indices in FormulaIndex arguments refer to positions in
        // this array.
        return formulas.toArray(new Formula[0]);
    }

    //-- 調整値・Formulaの生成 --//

    /**
     * 調整値を読み取る.
     *
     * @param adj_list Avグループ
     */
    private void initAdjustValues(Collection<DrawingMLGuide> adj_list){
        if (null != adj_list) {
            for (DrawingMLGuide guide : adj_list) {
                // Only VAL guides whose first argument is a literal value are stored. Any other
                // adjust guide gets no entry, so references to its name fall through to the later
                // lookup stages.
                if (guide.formula.type == DrawingMLFormula.Type.VAL) {
                    Iterator<DrawingMLArgument> ite = guide.formula.arguments.iterator();
                    if (ite.hasNext()) {
                        DrawingMLArgument arg = ite.next();
                        if (arg instanceof DrawingMLArgument.DrawingMLValueArgument) {
                            // The index is recorded before the add, so it equals the slot the
                            // value is about to take; for example, the third stored value gets
                            // index 2.
                            nameToAdjustValueIndices.put(guide.name, adjustValues.size());
                            DrawingMLArgument.DrawingMLValueArgument valArg =
                                    (DrawingMLArgument.DrawingMLValueArgument)arg;
                            // The float value is cast to int, which truncates toward zero, so 12.9
                            // is stored as 12.
                            adjustValues.add((int) valArg.value);
                        }
                    }
                }
            }
        }
    }

    /**
     * ガイドのリストからFormulaを生成する.
     *
     * @param gd_list gdグループ
     */
    private void initGuides(Collection<DrawingMLGuide> gd_list){
        if (null != gd_list) {
            // Guides are handled in list order, and each name is registered only after its own
            // formula is built. A guide can therefore refer only to earlier guides; a forward or
            // self reference resolves through the adjust table, a built-in name, or to null.
            for (DrawingMLGuide guide : gd_list) {
                DrawingMLFormula formula = guide.formula;
                DrawingMLFormula.Type f_type = formula.type;
                Equation f_equation = null;

                //TypeごとにEquation生成
                if (f_type == DrawingMLFormula.Type.MUL_DIV) {
                    f_equation = createEquation(2);
                }
                if (f_type == DrawingMLFormula.Type.ADD_SUB) {
                    f_equation = createEquation(1);
                }
                if (f_type == DrawingMLFormula.Type.IF_ELSE) {
                    f_equation = createEquation(7);
                }
                if (f_type == DrawingMLFormula.Type.ABS) {
                    f_equation = createEquation(4);
                }
                if (f_type == DrawingMLFormula.Type.COS_ATAN) {
                    f_equation = createEquation(12);
                }
                if (f_type == DrawingMLFormula.Type.MAX) {
                    f_equation = createEquation(6);
                }
                if (f_type == DrawingMLFormula.Type.MIN) {
                    f_equation = createEquation(5);
                }
                if (f_type == DrawingMLFormula.Type.MOD) {
                    f_equation = createEquation(8);
                }
                if (f_type == DrawingMLFormula.Type.SIN_ATAN) {
                    f_equation = createEquation(13);
                }
                if (f_type == DrawingMLFormula.Type.SQRT) {
                    f_equation = createEquation(14);
                }
                if (f_type == DrawingMLFormula.Type.VAL) {
                    f_equation = createEquation(0);
                }

                //上記のEquationを使用できるものは、Argumentのセットだけ実行する.
                if (f_equation != null) {
                    // Arguments are converted in order with no check on their count. A name that
                    // cannot be resolved adds a null entry to the parameter array.
                    Iterator<DrawingMLArgument> ite = formula.arguments.iterator();
                    ArrayList<Argument> argList = new ArrayList<Argument>();
                    while (ite.hasNext()) {
                        argList.add(generateArgumentFrom(ite.next()));
                    }
                    f_equation.setParams(argList.toArray(new Argument[0]));
                }

                //上記のEquationが使えないものは、個別に分解して式を追加.
                if (f_equation == null) {
                    //(a + b) / c
                    if (f_type == DrawingMLFormula.Type.ADD_DIV) {
                        // Type 1 computes p0 + p1 - p2 and type 2 computes p0 * p1 / p2. The
                        // helper therefore holds a + b - 0, and the guide's own formula is helper
                        // * 1 / c; for example, a=10, b=20, c=3 gives 30, then 30 * 1 / 3. This
                        // branch needs at least three arguments.
                        Iterator<DrawingMLArgument> ite = formula.arguments.iterator();
                        Argument.FormulaIndex n1 = addEquation(1,
                                                               generateArgumentFrom(ite.next()),
                                                               generateArgumentFrom(ite.next()),
                                                               new Argument(0));

                        f_equation = generateEquation(2,
                                                      n1, new Argument(1),
                                                      generateArgumentFrom(ite.next()));
                    }
                    //atan2 の結果に 60000 を掛けて 65536 で割る
                    else if (f_type == DrawingMLFormula.Type.ATAN) {
                        // This needs two arguments. The helper holds the type 9 result of them,
                        // and the guide's formula rescales it by 60000/65536, the inverse of the
                        // 65536/60000 scaling applied to angle inputs in generateAngleEquationFrom
                        // and in arcs.
                        Iterator<DrawingMLArgument> ite = formula.arguments.iterator();
                        Argument.FormulaIndex n1 = addEquation(9,
                                                               generateArgumentFrom(ite.next()),
                                                               generateArgumentFrom(ite.next()));
                        f_equation = generateEquation(2, n1,
                                                      new Argument(60000),
                                                      new Argument(65536));
                    }
                    //結果を (x - y > 0) ? x : ((y - z > 0) ? z : y) という計算式で表す.
                    else if (f_type == DrawingMLFormula.Type.PIN) {
                        // This needs three arguments. f_arg0, f_arg1 and f_arg2 are converted once
                        // per use, so each use gets its own Argument object.
                        Iterator<DrawingMLArgument> ite = formula.arguments.iterator();
                        DrawingMLArgument f_arg0 = ite.next();
                        DrawingMLArgument f_arg1 = ite.next();
                        DrawingMLArgument f_arg2 = ite.next();

                        // x - y
                        Argument.FormulaIndex n1 = addEquation(1,
                                                               generateArgumentFrom(f_arg0), new Argument(0),
                                                               generateArgumentFrom(f_arg1));

                        // Type 7 picks p1 when p0 > 0 and p2 otherwise. For example, x=5, y=3,
                        // z=10 gives x - y = 2, so the result is 5; x=1, y=3, z=10 gives -2, then
                        // y - z = -7, so the result is y = 3.
                        Argument.FormulaIndex n2 = addEquation(7,
                                                               // y - z
                                                               addEquation(1,
                                                                           generateArgumentFrom(f_arg1), new Argument(0),
                                                                           generateArgumentFrom(f_arg2)),
                                                               // z
                                                               generateArgumentFrom(f_arg2),
                                                               // y
                                                               generateArgumentFrom(f_arg1));
                        f_equation = generateEquation(7,
                                                      // x - y
                                                      n1,
                                                      // x
                                                      generateArgumentFrom(f_arg0),
                                                      // (y - z > 0) ? z : y
                                                      n2);
                    }
                    //f = x * cos(y)
                    else if (f_type == DrawingMLFormula.Type.COS) {
                        // COS, SIN and TAN share one helper, which keeps the first argument as the
                        // factor and scales the angle argument before the trigonometric equation
                        // is applied.
                        f_equation = generateAngleEquationFrom(11, formula);
                    }
                    //f = x * sin(y)
                    else if (f_type == DrawingMLFormula.Type.SIN) {
                        f_equation = generateAngleEquationFrom(10, formula);
                    }
                    //f = x * tan(y)
                    else if (f_type == DrawingMLFormula.Type.TAN) {
                        f_equation = generateAngleEquationFrom(17, formula);
                    }
                }

                //全ての的に該当しない場合は放置.
                Formula formulaFin = new Formula(f_equation);
                // The name is registered even when f_equation is still null, so it resolves to an
                // index whose Formula carries no equation. The index is read after all helpers are
                // appended, so it points at this guide's own formula.
                nameToFormulaIndices.put(guide.name, formulas.size());
                formulas.add(formulaFin);
            }
        }
    }

    /**
     * 角度の引数を65536倍して60000で割り、Equationに変換.
     *
     * @param type Equationタイプ
     * @param formulaPptx DrawingMLFormula
     * @return equation Equationオブジェクト
     */
    private Equation generateAngleEquationFrom(int type, DrawingMLFormula formulaPptx) {
        // The returned equation is not added to formulas; the caller wraps it. Only the
        // angle-scaling helper is appended here. For example, y = 5400000 becomes 5400000 * 65536
        // / 60000 = 5898240.
        Iterator<DrawingMLArgument> ite = formulaPptx.arguments.iterator();
        Argument a1 = generateArgumentFrom(ite.next());

        Argument.FormulaIndex a2 = addEquation(2,
                                               generateArgumentFrom(ite.next()),
                                               new Argument(65536),
                                               new Argument(60000));
        Argument[] param = new Argument[] {a1, a2};
        Equation equation = createEquation(type);
        equation.setParams(param);
        return equation;
    }

    /**
     * Equationクラスの生成補助メソッド.
     *
     * @param type 式のタイプ
     * @param param0 パラメータ０
     * @param param1 パラメータ１
     * @return 式のインデックス
     */
    private Argument.FormulaIndex addEquation(int type, Argument param0, Argument param1) {
        // The formula is appended immediately and the new last index is returned, so a helper
        // always lands before any formula built from its returned index.
        formulas.add(new Formula(generateEquation(type, param0, param1)));
        Argument.FormulaIndex formulaIndex = new FormulaIndex();
        formulaIndex.setValue(formulas.size() - 1);
        return formulaIndex;
    }

    /**
     * Equationクラスの生成補助メソッド.
     *
     * @param type 式のタイプ
     * @param param0 パラメータ０
     * @param param1 パラメータ１
     * @param param2 パラメータ２
     * @return 式のインデックス
     */
    private Argument.FormulaIndex addEquation(int type, Argument param0, Argument param1, Argument param2) {
        // In nested calls Java evaluates the inner arguments first, so inner helpers receive lower
        // indices than the formula that uses them.
        formulas.add(new Formula(generateEquation(type, param0, param1, param2)));
        Argument.FormulaIndex formulaIndex = new FormulaIndex();
        formulaIndex.setValue(formulas.size() - 1);
        return formulaIndex;
    }

    /**
     * Equationクラスの生成補助メソッド.
     *
     * @param type 式のタイプ
     * @return 式
     */
    private static Equation createEquation(int type) {
        Equation f_equation = Equation.create(type);
        f_equation.setType(type);
        return f_equation;
    }

    /**
     * Equationクラスの生成補助メソッド.
     *
     * @param type 式のタイプ
     * @param param0 パラメータ０
     * @param param1 パラメータ１
     * @return 式
     */
    private Equation generateEquation(int type, Argument param0, Argument param1) {
        // This builds the equation but does not append it; the caller decides whether it becomes a
        // guide formula or is wrapped by addEquation.
        Argument param[] = new Argument[] {param0, param1};
        Equation f_equation = createEquation(type);
        f_equation.setParams(param);
        return f_equation;
    }

    /**
     * Equationクラスの生成補助メソッド.
     *
     * @param type 式のタイプ
     * @param param0 パラメータ０
     * @param param1 パラメータ１
     * @param param2 パラメータ２
     * @return 式
     */
    private Equation generateEquation(int type, Argument param0, Argument param1, Argument param2) {
        Argument param[] = new Argument[] {param0, param1, param2};
        Equation f_equation = createEquation(type);
        f_equation.setParams(param);
        return f_equation;
    }

    //-- パス情報の生成 --//

    /**
     * CTPath2Dの配列からDrawingMLPathParserを生成.
     *
     * @param path_list CTPath2Dの配列
     * @return DrawingMLPathParser
     */
    private DrawingMLPathParser generatePathParser(Iterator<DrawingMLCTPath2D> path_list) {
        // Every path in path_list adds its segments to one shared parser, and each path's segments
        // end with a type 4 segment.
        DrawingMLPathParser parser = new DrawingMLPathParser();
        while (path_list.hasNext()) {
            DrawingMLCTPath2D path = path_list.next();
            Iterator<DrawingMLCTPath2DChoice> segment = path.getCTPath2DChoices();
            // The pen position acc is reset to (0, 0) at the start of each path. Only moveTo,
            // lineTo, arcTo and the two Bezier kinds update it.
            Argument aWE = Argument.create(21);
            aWE.setValue(0);
            Argument aNS = Argument.create(21);
            aNS.setValue(0);
            ArgumentPoint acc = new ArgumentPoint(aWE, aNS);
            // Only an explicit false stroke adds the type 9 segment; a null stroke means the path
            // did not specify one and adds nothing.
            if (path.getStroke()!=null && !path.getStroke()) {
                //this is "none" value.
                VmlPathSegment segm = new VmlPathSegment();
                segm.setType(9);
                parser.addSegment(segm);
            }
            // The type 8 segment is added only for the exact string "none", before the path's
            // drawing segments.
            if ("none".equals(path.getFill())) {
                VmlPathSegment segm = new VmlPathSegment();
                segm.setType(8);
                parser.addSegment(segm);
            }
            //実際のパスのパース
            PathSegment segment2 = null;
            while (segment.hasNext()) {
                DrawingMLCTPath2DChoice segment1 = segment.next();
                Object o = segment1.getObject();

                if (o instanceof DrawingMLCTPath2DMoveTo) {
                    DrawingMLCTPath2DMoveTo movetag = (DrawingMLCTPath2DMoveTo) o;
                    // moveTo and lineTo differ only in segment type, 0 or 1. Both set the pen to
                    // the target point.
                    segment2 = generatePositionSegment(0, movetag.getPt(), acc);
                } else if (o instanceof DrawingMLCTPath2DLineTo) {
                    DrawingMLCTPath2DLineTo lineto = (DrawingMLCTPath2DLineTo) o;
                    segment2 = generatePositionSegment(1, lineto.getPt(), acc);
                } else if (o instanceof DrawingMLCTPath2DArcTo) {
                    DrawingMLCTPath2DArcTo temp = (DrawingMLCTPath2DArcTo) o;
                    VmlPathSegment elp = new VmlPathSegment();
                    // The arc is rebuilt as a type 10 segment, whose parameters are computed
                    // entirely from helper formulas so they follow adjust values when the shape is
                    // evaluated.
                    elp.setType(10);
                    Argument a0 = generateArgumentFrom(temp.getWR());
                    Argument a1 = generateArgumentFrom(temp.getHR());
                    Argument a2 = generateArgumentFrom(temp.getStAng());
                    Argument a3 = generateArgumentFrom(temp.getSwAng());

                    //角度を65536倍して60000で割る
                    FormulaIndex frml_1 = addEquation(2, a2, new Argument(65536),
                                            new Argument(60000));

                    // The end angle is the scaled start angle plus the scaled swing, minus 0, with
                    // both scaled by 65536/60000.
                    FormulaIndex frml_2 = addEquation(1,
                            frml_1, addEquation(2, a3, new Argument(65536),
                                               new Argument(60000)), new Argument(0));

                    //始点座標取得
                    ArgumentPoint a4 = generatePlaneCoordFromPolarCoord(generateRadius(frml_1, a0, a1), frml_1);
                    // a4 is the start point as an offset from the ellipse center, found from the
                    // radius along the scaled start angle. It is then turned back into an angle
                    // for the segment. frml_4 below does the same for the end point.
                    Argument frml_3 = generateCircularAngleFromVectorOnElipse(a4, a0, a1);
                    //終点座標取得
                    ArgumentPoint a5 = generatePlaneCoordFromPolarCoord(generateRadius(frml_2, a0, a1), frml_2);
                    // Example of the sweep chain: if end minus start is 100, fin is 100 - 23592960
                    // = -23592860. That value is the sweep when a3 > 0; otherwise the sweep is
                    // 100. If the difference is -100, fin stays -100 and the sweep is -100 when a3
                    // > 0, or 23592860 otherwise.
                    Argument frml_4 = generateCircularAngleFromVectorOnElipse(a5, a0, a1);

                    //終点角度と開始角度の差
                    FormulaIndex frmlindex = addEquation(1, new Argument(0), frml_4, frml_3);
                    //差が正なら23592960を引き、負の値にそろえる
                    Argument fin = addEquation(7, frmlindex,
                                               addEquation(1, new Argument(0),
                                               frmlindex, new Argument(23592960)), frmlindex);
                    //a3が正でなければ23592960を足す
                    Argument sweep = addEquation(7, a3, fin,
                                               addEquation(1, new Argument(23592960), fin,
                                                           new Argument(0)));

                    //始点座標に移動
                    ArgumentPoint moveTo = generateMovedPoint(new ArgumentPoint(new Argument(0),
                        new Argument(0)), acc, a4);

                    // The arc end point becomes the new pen position.
                    ArgumentPoint arcEnd = generateMovedPoint(a5, acc, a4);
                    // acc is updated only after moveTo and arcEnd are computed, because both are
                    // built from the old pen position. Updating it earlier would shift the center
                    // and end by the arc itself.
                    acc.setX(arcEnd.getX());
                    acc.setY(arcEnd.getY());

                    // The first two parameters are the ellipse center (pen minus start offset),
                    // followed by the two radii, the start angle and the signed sweep.
                    elp.setParams(new Argument[] {moveTo.getX(), moveTo.getY(), a0, a1, frml_3, sweep});
                    segment2 = elp;
                } else if (o instanceof DrawingMLCTPath2DCubicBezierTo) {
                    DrawingMLCTPath2DCubicBezierTo temp = (DrawingMLCTPath2DCubicBezierTo) o;
                    VmlPathSegment elp = new VmlPathSegment();
                    // This reads exactly three points, and the third becomes the new pen position.
                    // Fewer than three points makes Iterator.next throw NoSuchElementException.
                    elp.setType(2);
                    Argument a[] = new Argument[6];
                    Iterator<DrawingMLCTAdjPoint2D> pts = temp.getPts();
                    DrawingMLCTAdjPoint2D pt = pts.next();
                    a[0] = generateArgumentFrom(pt.getX());
                    a[1] = generateArgumentFrom(pt.getY());
                    pt = pts.next();
                    a[2] = generateArgumentFrom(pt.getX());
                    a[3] = generateArgumentFrom(pt.getY());
                    pt = pts.next();
                    acc.setX(generateArgumentFrom(pt.getX()));
                    acc.setY(generateArgumentFrom(pt.getY()));
                    a[4] = acc.getX();
                    a[5] = acc.getY();
                    elp.setParams(a);
                    segment2 = elp;
                } else if (o instanceof DrawingMLCTPath2DQuadBezierTo) {
                    DrawingMLCTPath2DQuadBezierTo temp = (DrawingMLCTPath2DQuadBezierTo) o;
                    VmlPathSegment elp = new VmlPathSegment();
                    // This reads a control point and an end point, and the end point becomes the
                    // new pen position.
                    elp.setType(18);
                    Argument a[] = new Argument[4];
                    Iterator<DrawingMLCTAdjPoint2D> pts = temp.getPts();
                    DrawingMLCTAdjPoint2D pt = pts.next();
                    a[0] = generateArgumentFrom(pt.getX());
                    a[1] = generateArgumentFrom(pt.getY());
                    pt = pts.next();
                    acc.setX(generateArgumentFrom(pt.getX()));
                    acc.setY(generateArgumentFrom(pt.getY()));
                    a[2] = acc.getX();
                    a[3] = acc.getY();
                    elp.setParams(a);
                    segment2 = elp;
                } else if (o instanceof DrawingMLCTPath2DClose) {
                    // close leaves acc unchanged, so a segment after it continues from the last
                    // drawn point.
                    segment2 = new VmlPathSegment();
                    segment2.setType(3);
                }
                parser.addSegment(segment2);
            }
            VmlPathSegment segm = new VmlPathSegment();
            segm.setType(4);
            parser.addSegment(segm);
        }
        return parser;
    }//generatePathParser

    /**
     * The shared pen position is updated first, and those same Argument objects are then used as
     * the segment's two parameters.
     */
    private PathSegment generatePositionSegment(int type, DrawingMLCTAdjPoint2D temp, ArgumentPoint acc) {
        acc.setX(generateArgumentFrom(temp.getX()));
        acc.setY(generateArgumentFrom(temp.getY()));
        VmlPathSegment mve = new VmlPathSegment();
        mve.setType(type);
        mve.setParams(new Argument[] {acc.getX(), acc.getY()});
        return mve;
    }

    /**
     * 楕円の中心からある偏角の点までの距離rを返す.<br>
     * 楕円の方程式は
     * i = rcosq, j= rsinq
     * i^2/a^2 + j^2/b^2 = 1
     * において;
     * r = ab / sqrt( a^2 + (b^2 - a^2)cos^2q )
     *
     * @param f_angle 偏角
     * @param x_semiaxis x軸半径
     * @param y_semiaxis y軸半径
     * @return 原点からこの点までの距離
     */
    private Argument generateRadius(FormulaIndex f_angle, Argument x_semiaxis, Argument y_semiaxis) {
        // The helpers build a*b / sqrt(a^2 + (b^2 - a^2)cos^2q). For a circle with a = b = 100,
        // the numerator term is 0 * cos^2q + 10000, the square root is 100, and r = 100 * 100 /
        // 100 = 100 for every angle.
        FormulaIndex x2 = addEquation(2,
                                      x_semiaxis,
                                      x_semiaxis,
                                      new Argument(1));
        FormulaIndex y2 = addEquation(2,
                                      y_semiaxis,
                                      y_semiaxis,
                                      new Argument(1));
        // This computes 1 * cos(angle) and squares it through a * b / 1 in the next helper.
        FormulaIndex cosq = addEquation(11,
                                        new Argument(1), f_angle);
        FormulaIndex cq2 = addEquation(2,
                                       cosq, cosq, new Argument(1));

        // fnum = (y2 - x2) * cq2 / 1 + x2 - 0, which is the radicand of the formula in the method
        // comment.
        FormulaIndex fnum = addEquation(1,
                                        addEquation(2,
                                                    addEquation(1, new Argument(0),
                                                           y2, x2), cq2, new Argument(1)), x2, new Argument(0));

        // The square root takes a single parameter, and neither addEquation overload fits that, so
        // it is appended by hand, with its index taken right after the add.
        Equation sqrt = createEquation(14);
        sqrt.setParams(new Argument[] {fnum});
        formulas.add(new Formula(sqrt));
        FormulaIndex f_frac = new FormulaIndex();
        f_frac.setValue(formulas.size() - 1);

        // The returned radius is a * b divided by the square-root helper, which is the last of
        // eight helper formulas appended by this method.
        return addEquation(2, x_semiaxis, y_semiaxis, f_frac);
    }

    /**
     * ある偏角/具体的な距離の点の平面座標を返す.
     *
     * @param z 原点からこの点までの距離
     * @param f_angle 偏角
     * @return ある偏角の点の平面座標
     */
    private ArgumentPoint generatePlaneCoordFromPolarCoord(Argument z, FormulaIndex f_angle) {

        //x = z*cos(f_angle), y = z*sin(f_angle)
        FormulaIndex fx = addEquation(11, z, f_angle);
        // Both helpers use the same angle index, so the point lies z units from the ellipse center
        // along f_angle. For example, z = 100 with an angle whose cosine is 1 gives an x of 100.
        FormulaIndex fy = addEquation(10, z, f_angle);
        return new ArgumentPoint(fx, fy);
    }

    /**
     * 楕円上の点の角度を返す.
     *
     * @param a 座標
     * @param x_semiaxis x軸半径
     * @param y_semiaxis y軸半径
     * @return 楕円上の点の角度
     */
    private FormulaIndex generateCircularAngleFromVectorOnElipse(ArgumentPoint a, Argument x_semiaxis, Argument y_semiaxis) {

        //atan2(a * x, -(b * y))
        FormulaIndex tanq = addEquation(2, x_semiaxis, a.getX(),
                                        new Argument(1));
        // This appends three helpers and returns the index of the type 9 result, which the arc
        // code uses as the segment's start angle or end angle.
        return addEquation(9, tanq,
                addEquation(2, y_semiaxis, a.getY(),
                                   new Argument(-1)));
    }

    private ArgumentPoint generateMovedPoint(ArgumentPoint frml_0, ArgumentPoint acc, ArgumentPoint frml_1) {
        // Each coordinate is frml_0 + acc - frml_1. For example, pen (500, 300), a4 (100, 0) and
        // a5 (0, -50) give center (0 + 500 - 100, 0 + 300 - 0) = (400, 300) and end (400, 250).
        FormulaIndex a0 = addEquation(1, frml_0.getX(), acc.getX(), frml_1.getX());
        FormulaIndex a1 = addEquation(1, frml_0.getY(), acc.getY(), frml_1.getY());
        return new ArgumentPoint(a0, a1);
    }

    //-- for connectionSites

    private ArgumentPoint[] generateConnectLocation(Collection<DrawingMLArgumentPoint> rang_list) {
        // A null list gives null and an empty list gives an empty array.
        ArgumentPoint[] retval = null;
        if (null != rang_list) {
            List<ArgumentPoint> argList = new ArrayList<ArgumentPoint>();
            for (DrawingMLArgumentPoint temp : rang_list) {
                // A coordinate that cannot be resolved leaves a null Argument inside the point; it
                // is not skipped.
                Argument nx = generateArgumentFrom(temp.x);
                Argument ny = generateArgumentFrom(temp.y);
                argList.add(new ArgumentPoint(nx, ny));
            }
            retval = argList.toArray(new ArgumentPoint[argList.size()]);
        }
        return retval;
    }

    private static int[] generateConnectAngles(Collection<DrawingMLArgument> ahang_list) {
        int retval[] = null;
        if (null != ahang_list) {
            List<Integer> argList = new ArrayList<Integer>();
            for (DrawingMLArgument arg : ahang_list) {
                // Non-literal arguments such as guide references are not resolved; they are
                // recorded as 0. Literal values are truncated to int.
                if (arg instanceof DrawingMLArgument.DrawingMLValueArgument) {
                    DrawingMLArgument.DrawingMLValueArgument valArg = (DrawingMLArgument.DrawingMLValueArgument)arg;
                    float value = valArg.value;
                    argList.add((int) valArg.value);
                } else {
                    argList.add(0);
                }
            }
            retval = new int[argList.size()];
            for(int i = 0; i < argList.size(); i++) {
                retval[i] = argList.get(i);
            }
        }
        return retval;
    }

    //-- 変数 --//

    /**
     * DrawingMLArgumentからArgumentを生成する.
     *
     * @param arg DrawingMLArgument
     * @return Argument
     */
    public final Argument generateArgumentFrom(DrawingMLArgument arg) {
        // A null arg, or one of neither subtype, returns null.
        Argument ret = null;
        if (arg instanceof DrawingMLArgument.DrawingMLRefArgument) {
            DrawingMLArgument.DrawingMLRefArgument refArg = (DrawingMLArgument.DrawingMLRefArgument)arg;
            String symbol = refArg.symbol;
            // Guide names are checked first, then adjust names, then built-in symbols. A guide
            // sharing a name with an adjust value or with a built-in like "w" shadows it.
            Integer f_index = nameToFormulaIndices.get(symbol);
            if (f_index != null) {
                ret = new Argument.FormulaIndex();
                ret.setValue(f_index.intValue());
            } else {
                Integer a_index = nameToAdjustValueIndices.get(symbol);
                if (a_index != null) {
                    ret = new Argument.AdjustIndex();
                    ret.setValue(a_index.intValue());
                } else {
                    // Built-in symbols match case-insensitively; l and t share TopLeft, r and b
                    // share BottomRight, and hc and vc share Center. Any other unresolved symbol
                    // yields null.
                    if (symbol.equalsIgnoreCase("w")) {
                        ret = new Argument.Width();
                    }
                    else if (symbol.equalsIgnoreCase("h")) {
                        ret = new Argument.Height();
                    }
                    else if (symbol.equalsIgnoreCase("l") ||
                            symbol.equalsIgnoreCase("t")) {
                        ret = new Argument.TopLeft();
                    }
                    else if (symbol.equalsIgnoreCase("r") ||
                            symbol.equalsIgnoreCase("b")) {
                        ret = new Argument.BottomRight();
                    }
                    else if (symbol.equalsIgnoreCase("hc") ||
                        symbol.equalsIgnoreCase("vc")) {
                        ret = new Argument.Center();
                    }
                }
            }
        } else if (arg instanceof DrawingMLArgument.DrawingMLValueArgument) {
            DrawingMLArgument.DrawingMLValueArgument valArg = (DrawingMLArgument.DrawingMLValueArgument)arg;
            ret = new Argument();
            // The float is truncated to int, so 2.7 becomes 2.
            ret.setValue((int)valArg.value);
        }
        return ret;
    }

    /**
     * A literal coordinate wins over a guide name. Unlike the DrawingMLArgument overload, a guide
     * name has no built-in fallback, so "w" or "h" yields null unless a guide or adjust value uses
     * that name.
     */
    private Argument generateArgumentFrom(DrawingMLSTAdjCoordinate arg) {
        Argument ret = null;
        if (arg.coordinate != null) {
            // The long is narrowed to int, so values outside the int range lose their high bits.
            int value = (int) arg.coordinate.value.longValue();
            ret = new Argument(value);
        } else {
            if (arg.geomGuideName != null) {
                if (nameToFormulaIndices.containsKey(arg.geomGuideName)) {
                    FormulaIndex index = new FormulaIndex();
                    int a_index = nameToFormulaIndices.get(arg.geomGuideName);
                    index.setValue(a_index);
                    ret = index;
                } else {
                    if (nameToAdjustValueIndices.containsKey(arg.geomGuideName)) {
                        Argument.AdjustIndex index = new Argument.AdjustIndex();
                        int a_index = nameToAdjustValueIndices.get(arg.geomGuideName);
                        index.setValue(a_index);
                        ret = index;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * A literal angle is returned unscaled; callers such as the arc conversion apply the
     * 65536/60000 scaling themselves. Name resolution follows the coordinate overload, with no
     * built-in fallback.
     */
    private Argument generateArgumentFrom(DrawingMLSTAdjAngle arg) {
        Argument ret = null;
        if (arg.angle != null) {
            ret = new Argument(arg.angle.getValue().intValue());
        } else {
            if (arg.geomGuideName != null) {
                if (nameToFormulaIndices.containsKey(arg.geomGuideName)) {
                    FormulaIndex index = new FormulaIndex();
                    int a_index = nameToFormulaIndices.get(arg.geomGuideName);
                    index.setValue(a_index);
                    ret =  index;
                } else {
                    if (nameToAdjustValueIndices.containsKey(arg.geomGuideName)) {
                        Argument.AdjustIndex index = new Argument.AdjustIndex();
                        int a_index = nameToAdjustValueIndices.get(arg.geomGuideName);
                        index.setValue(a_index);
                        ret = index;
                    }
                }
            }
        }
        return ret;
    }
}//end class
