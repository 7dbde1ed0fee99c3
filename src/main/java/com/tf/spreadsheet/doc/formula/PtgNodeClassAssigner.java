/*
 * Walks a token tree from the root down and changes each classified token in place with toValue,
 * toReference or toArray. Two facts travel down with each node: whether its subtree is in array
 * context, and the parameter class (plus real class) of the slot it fills. FuncChain links the
 * enclosing functions so that a leaf can look them up. Attribute tokens are passed over, except
 * the SUM attribute.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.spreadsheet.doc.func.Function;

/**
 * Gives each classified token of a tree its class (reference, value or array) from the place it
 * stands: the parameter classes of the function it is an argument of (1 value, 2 array, 3
 * reference), the operator it is an operand of, and the class of the whole formula.
 */
public class PtgNodeClassAssigner {

    /** The class of the formula's result (0x20, 0x40 or 0x60). */
    public byte classTypeOfFormula = 0x40;

    private final CVFunctionTable functionTable;

    public PtgNodeClassAssigner(CVFunctionTable functionTable) {
        this.functionTable = functionTable;
    }

    public void assign(RootPtgNode root) {
        if (root == null) {
            return;
        }
        // 0x60 makes the whole tree an array context with value slots. 0x20 makes top-level slots
        // reference slots (3). Any other class gives value slots (1).
        boolean array = classTypeOfFormula == 0x60;
        byte paramClass = classTypeOfFormula == 0x20 ? (byte) 3 : (byte) 1;
        for (int i = 0; i < root.getChildCount(); i++) {
            assign(root.getChild(i), null, array, paramClass, paramClass);
        }
    }

    /** The functions a node is nested in, innermost first. */
    private static final class FuncChain {
        final Function function;
        final FuncChain parent;

        FuncChain(Function function, FuncChain parent) {
            this.function = function;
            this.parent = parent;
        }
    }

    private static Function functionOf(PtgNode node) {
        if (node instanceof FuncPtgNode) {
            return ((FuncPtgNode) node).getFunction();
        } else if (node instanceof FuncVarPtgNode) {
            return ((FuncVarPtgNode) node).getFunction();
        }
        return null;
    }

    private void assign(PtgNode node, FuncChain funcs, boolean array, byte paramClass, byte realParamClass) {
        if (node instanceof AttrPtgNode && !(node instanceof SumAttrPtgNode)) {
            return;
        }
        if (node instanceof FuncPtgNode || node instanceof FuncVarPtgNode) {
            Function function = functionOf(node);
            FuncChain inner = new FuncChain(function, funcs);
            // The param counter advances only for real arguments, so skipped attributes don't
            // shift the index. For example, children [space attr, A1, B1] give A1 index 0 and B1
            // index 1.
            int param = 0;
            for (int i = 0; i < node.getChildCount(); i++) {
                PtgNode child = node.getChild(i);
                if (child instanceof AttrPtgNode && !(child instanceof SumAttrPtgNode)) {
                    continue;
                }
                // With no Function known, each argument fills a value slot and inherits the array
                // flag unchanged.
                byte pc = 1;
                byte rpc = 1;
                boolean childArray = array;
                if (function != null) {
                    pc = (byte) function.getParamClass(param);
                    rpc = (byte) function.getRealParamClass(param);
                    // A real array parameter puts its whole argument subtree in array context.
                    if (rpc == 2) {
                        childArray = true;
                    }
                }
                assign(child, inner, childArray, pc, rpc);
                param++;
            }
            // The call's own class is first set from its return class (1 value, 3 reference,
            // anything else array). applyOperandClass reads that class, so this must run first.
            if (function != null) {
                int returnClass = function.getReturnClass();
                if (returnClass == 1) {
                    node.toValue();
                } else if (returnClass == 3) {
                    node.toReference();
                } else {
                    node.toArray();
                }
            }
            // The outer chain funcs is passed, not inner, because the call is an operand of the
            // enclosing function.
            applyOperandClass(funcs, node, array, paramClass, realParamClass);
        } else if (node instanceof SumAttrPtgNode) {
            // SUM of one argument: the argument is a reference parameter
            for (int i = 0; i < node.getChildCount(); i++) {
                assign(node.getChild(i), funcs, array, (byte) 3, (byte) 1);
            }
        } else if (node instanceof ReferenceOperatorPtgNode) {
            for (int i = 0; i < node.getChildCount(); i++) {
                assign(node.getChild(i), funcs, array, (byte) 3, (byte) 3);
            }
        } else if (node instanceof OperatorPtgNode) {
            for (int i = 0; i < node.getChildCount(); i++) {
                assign(node.getChild(i), funcs, array, (byte) 1, (byte) 1);
            }
        } else if (node instanceof ParenPtgNode || node instanceof MemPtgNode) {
            // Their children fill the same slot they do.
            for (int i = 0; i < node.getChildCount(); i++) {
                assign(node.getChild(i), funcs, array, paramClass, realParamClass);
            }
        } else if ((node.getId() & 0x60) != 0 && (node.getId() & 0x80) == 0) {
            applyOperandClass(funcs, node, array, paramClass, realParamClass);
        }
    }

    /**
     * In a reference slot, a reference or array token keeps its class, except that an array
     * outside array context with real class 1 becomes a value. In the same slot, a value token is
     * resolved as in a value slot when the real class is 1, becomes an array in array context, and
     * otherwise stays a value. Value slots go to assignValueClass, and any other slot class makes
     * the token an array.
     */
    private static void applyOperandClass(FuncChain funcs, PtgNode node, boolean array, byte paramClass,
            byte realParamClass) {
        if (paramClass == 3) {
            if (!node.isValue()) {
                if (node.isArray() && !array && realParamClass == 1) {
                    node.toValue();
                }
                return;
            }
            if (realParamClass == 1) {
                assignValueClass(funcs, node, array);
                return;
            }
            Function function = functionOf(node);
            if (function != null && !array && function.isArrayOperator()) {
                return;
            }
            if (!array) {
                return;
            }
        } else if (paramClass == 1) {
            assignValueClass(funcs, node, array);
            return;
        }
        node.toArray();
    }

    /**
     * In array context, the token becomes a value only if some enclosing function returns a
     * reference, else an array. Outside it, an array token stays an array only under an
     * array-operator function. Every other case becomes a value, e.g. an area with no array
     * operator in its chain.
     */
    private static void assignValueClass(FuncChain funcs, PtgNode node, boolean array) {
        boolean found = false;
        if (array) {
            for (FuncChain f = funcs; f != null; f = f.parent) {
                if (f.function != null && f.function.getReturnClass() == 3) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                node.toArray();
            } else {
                node.toValue();
            }
        } else {
            for (FuncChain f = funcs; f != null; f = f.parent) {
                if (f.function != null && f.function.isArrayOperator()) {
                    found = true;
                    break;
                }
            }
            if (!found || !node.isArray()) {
                node.toValue();
            }
        }
    }

    public final CVFunctionTable getFunctionTable() {
        return functionTable;
    }
}
