/*
 * Collects an AutoShape's formula equations as text and writes them as a VML formulas element with
 * one f child per equation. setValue runs from the constructor, so the list is fixed at
 * construction. It stays null for shapes that are not AutoShapes or that define no formulas, and
 * in that case toVml returns null.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Equation;
import com.tf.drawing.Formula;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.XML;

import java.util.ArrayList;

public final class Formulas implements ShapeElement{
    public ArrayList _eqn;

    public Formulas(IShape autoShape){
        this._eqn = null;

        setValue(autoShape);
    }

    public final String toString(){
        return "(" + "Formula:" +
        "eqn=" + _eqn + ")";
    }

    private void setValue(IShape shape) {
        if(!(shape instanceof AutoShape))return;

        AutoShape autoShape = (AutoShape) shape;

        if(autoShape.isDefined(AutoShape.FORMULA)){
            _eqn = new ArrayList();

            Formula[] formulaArr = autoShape.getFormulas();

            for(int i = 0; i < formulaArr.length; i++){
                Formula formula = formulaArr[i];
                Equation eq = formula.getEquation();
                // Each entry is the operation name looked up by equation type, then a space, then
                // the parameters. Each parameter is already prefixed by a space, so two spaces
                // separate the name from the first parameter.
                String name = Equation.TYPE_OPERTATION[eq.getType()];
                String params = getParam(eq.getParams());
                _eqn.add(name + " " + params);
            }
        }
    }

    private static String getParam(Argument[] params) {
        StringBuffer paramsToStr = new StringBuffer();
        for(int j = 0;j < params.length; j++){
            paramsToStr.append(" " + params[j].toString());
        }
        return paramsToStr.toString();
    }

    /**
     * @see com.tf.drawing.vml.model.ShapeElement#toVml()
     */
    public final String toVml() {
        if(_eqn == null){
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("<" + XML.Tag.v_formulas + ">");
        for(int i = 0; i < _eqn.size(); i++){
            sb.append("\n<" + XML.Tag.v_f + " " + XML.Attribute.eqn + "=\"" + _eqn.get(i) + "\"></" + XML.Tag.v_f + ">");
        }
        sb.append("\n</" + XML.Tag.v_formulas + ">");

        return sb.toString();
    }

}
