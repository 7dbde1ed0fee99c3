/*
 * Turns a formula's parse tree into a token tree by double dispatch: each visit builds the token
 * for one parse node, visits its children through child() and adds their tokens under it in order,
 * then adds the node's whitespace as space attribute tokens. The visit of NodeNone starts a new
 * RootPtgNode and keeps it in root, which getPtgTree hands out. The formula cell and R1C1 flag set
 * by init are read by every reference parse, so a reused builder needs init before each formula.
 * Names, functions and sheets are resolved through the function table, XTI, supporting book and
 * add-in managers of the book.
 */
package com.tf.spreadsheet.doc.formula;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.func.CVFunctionInfo;
import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.spreadsheet.doc.func.Function;

/**
 * Turns the parse tree of a formula into a token tree. Every visit returns the token node made for
 * the parse node. Tokens are made in the reference class; {@link PtgNodeClassAssigner} gives them
 * their final class. A text that is neither a reference nor a known name, or a sheet that does not
 * exist, throws IllegalArgumentException.
 */
public abstract class BasePtgTreeBuilder implements FormulaParserVisitor {

    /**
     * Supplies the function table and the XTI, supporting book and add-in managers that function
     * names and sheet references are resolved against.
     */
    public final ABook book;
    /**
     * Turns the sheet text of a 3D reference into an XTI index in visit(NodeSheet).
     */
    protected final XTIParser xtiParser;

    protected byte parsingType;
    protected int sheetIndex;
    /**
     * The formula cell; RangeParser resolves relative references against it.
     */
    protected int row;
    protected int col;
    /**
     * When true, reference text is parsed in R1C1 style.
     */
    protected boolean isRCType;
    protected boolean isTransferringWorkbook;

    /**
     * Set only by visit(NodeNone); null from init until a formula is visited.
     */
    private RootPtgNode root;

    protected BasePtgTreeBuilder(byte parsingType, ABook book, XTIParser xtiParser, int sheetIndex, int row, int col,
            boolean isRCType, boolean isTransferringWorkbook) {
        this.book = book;
        this.xtiParser = xtiParser;
        // Construction and reuse go through the same init, so both leave the builder in the same
        // state.
        init(parsingType, sheetIndex, row, col, isRCType, isTransferringWorkbook);
    }

    public void init(byte parsingType, int sheetIndex, int row, int col, boolean isRCType,
            boolean isTransferringWorkbook) {
        this.parsingType = parsingType;
        this.sheetIndex = sheetIndex;
        this.row = row;
        this.col = col;
        this.isRCType = isRCType;
        this.isTransferringWorkbook = isTransferringWorkbook;
        // Clearing root makes getPtgTree return null rather than the previous formula's tree until
        // the next visit.
        this.root = null;
    }

    /** @return the token tree of the last formula visited */
    public RootPtgNode getPtgTree() {
        return root;
    }

    // ------------------------------------------------------------------ references

    /** @return the token of a reference without a sheet */
    protected PtgNode createRefNode(CVRange range) {
        // A single cell becomes tRef (0x24), anything larger tArea (0x25), both in the reference
        // class.
        return range.isSingleCell() ? new RefPtgNode((byte) 0x24, range) : new AreaPtgNode((byte) 0x25, range);
    }

    /** @return the token of a reference to the sheets of the XTI index */
    protected PtgNode create3DRefNode(int xti, CVRange range) {
        // The XTI index is kept as given; sheet indices are filled in only when it names an entry
        // of the XTI manager, otherwise they stay as CVRange3D sets them.
        CVRange3D range3D = new CVRange3D((short) xti, range);
        if (xti >= 0 && xti < book.m_xtiMgr.size()) {
            range3D.setSheetIndex(book.getFirstSheetIndex((short) xti), book.getLastSheetIndex((short) xti));
        }
        // Same split as createRefNode: tRef3d (0x3A) for one cell, tArea3d (0x3B) for an area.
        return range.isSingleCell() ? new Ref3dPtgNode((byte) 0x3A, range3D) : new Area3dPtgNode((byte) 0x3B, range3D);
    }

    /** @return the reference the text stands for, or null when it is none */
    protected final CVRange parseReference(String text) {
        CVRange range = new CVRange();
        // Any failure in the parser is turned into null so callers can fall back to a name token
        // instead.
        try {
            RangeParser.parseRefString(book, range, row, col, text.trim(), isRCType);
            return range;
        } catch (Exception e) {
            return null;
        }
    }

    /** @return the token of a name of this book */
    protected PtgNode createNameNode(String name) {
        // tName (0x23) carries the name text; no index is looked up here.
        return new NamePtgNode((byte) 0x23, name);
    }

    // ------------------------------------------------------------------ visits

    public Object visit(SimpleNode node) {
        // A bare SimpleNode yields no token.
        return null;
    }

    public Object visit(NodeNone node, Object data) {
        // A fresh root for every formula, so tokens of an earlier formula never carry over.
        root = new RootPtgNode();
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            root.addChild(child(node, i));
        }
        return root;
    }

    private PtgNode child(SimpleNode node, int i) {
        // Visits with null data; the cast relies on every visit returning a PtgNode.
        return (PtgNode) node.jjtGetChild(i).jjtAccept(this, null);
    }

    public Object visit(NodeBinaryOper node, Object data) {
        byte operator = node.operator;
        // Operator 0x11 is the range operator; numbers are taken as plain text too so that text
        // such as 1:3 reaches RangeParser whole.
        if (operator == 0x11) {
            // A1:B2 written with two plain references is one area token
            String left = plainText(node.jjtGetChild(0));
            String right = plainText(node.jjtGetChild(1));
            if (left != null && right != null) {
                CVRange area = parseReference(left + ":" + right);
                // When the joined text is no reference, for example a name on one side, the code
                // falls through and builds an operator token with both operands.
                if (area != null) {
                    PtgNode ref = createRefNode(area);
                    ((BasePtgNode) ref).appendSpaceAttr(node);
                    return ref;
                }
            }
        }
        // 0x0F to 0x11 are the three reference operators; every other binary operator gets an
        // ordinary operator token.
        BasePtgNode op = (operator >= 0x0F && operator <= 0x11) ? new ReferenceOperatorPtgNode(operator)
                : new OperatorPtgNode(operator);
        op.addChild(child(node, 0));
        op.addChild(child(node, 1));
        // The space attribute is added after both operands, so it is the operator's last child.
        op.appendSpaceAttr(node);
        return op;
    }

    /** @return the text of a reference or number operand, or null for other operands */
    private static String plainText(Node node) {
        if (node instanceof NodeName) {
            return ((NodeName) node).value;
        } else if (node instanceof NodeNumber) {
            return ((NodeNumber) node).value;
        }
        return null;
    }

    public Object visit(NodeUnaryOper node, Object data) {
        OperatorPtgNode op = new OperatorPtgNode(node.operator);
        op.addChild(child(node, 0));
        op.appendSpaceAttr(node);
        return op;
    }

    public Object visit(NodeParen node, Object data) {
        ParenPtgNode paren = new ParenPtgNode();
        paren.addChild(child(node, 0));
        // Kinds 2 and 3 are spaces and line breaks before the opening parenthesis, 4 and 5 before
        // the closing one; line breaks are added before spaces.
        addSpaces(paren, (byte) 2, (byte) 3, node.m_nSpaceCount, node.m_nReturnCount);
        addSpaces(paren, (byte) 4, (byte) 5, node.m_nRightSpaceCount, node.m_nRightReturnCount);
        return paren;
    }

    private static void addSpaces(BasePtgNode node, byte spaceKind, byte returnKind, int spaces, int returns) {
        // A zero or negative count adds no token.
        if (returns > 0) {
            node.addChild(new SpaceAttrPtgNode(returnKind, returns));
        }
        if (spaces > 0) {
            node.addChild(new SpaceAttrPtgNode(spaceKind, spaces));
        }
    }

    public Object visit(NodeFunction node, Object data) {
        String name = node.value.trim();
        // The function text may still carry its opening parenthesis, so "SUM (" becomes "SUM".
        if (name.endsWith("(")) {
            name = name.substring(0, name.length() - 1).trim();
        }
        String upperName = name.toUpperCase();
        CVFunctionTable table = book.getFunctionTable();
        int argc = node.jjtGetNumChildren();
        // -1 means the name is not a built-in function.
        int index = table.getBasicFunctionNumber(upperName);

        BasePtgNode func;
        if (index == -1) {
            // a function of an add-in, or an unknown one: user-defined function 255 with the name
            // as first argument
            Function function = table.getFunction(upperName);
            // Function 255 takes the name as an extra first operand, so MYFUNC(1,2) becomes a
            // tFuncVar of 255 with three arguments; the name child is added before the argument
            // loop.
            func = new FuncVarPtgNode((byte) 0x22, 255, function, argc + 1);
            if (function == null) {
                func.addChild(createNameNode(name));
            } else {
                // A known add-in function is referenced through the add-in supporting book, its
                // XTI entry with both sheet fields 0xFFFE, and its extern name, which is added
                // when not yet listed.
                CVSupBook supBook = new CVSupBook(book);
                supBook.setAddInFunction(true);
                int supIndex = book.m_SupBookMgr.getIndexOf(supBook);
                int xti = book.m_xtiMgr.getIndexOf(new CVXTI(supIndex, 0xFFFE, 0xFFFE));
                int nameIndex = book.m_AddinMgr.getExternNameIndex(upperName);
                if (nameIndex == -1) {
                    nameIndex = book.m_AddinMgr.add(new CVExternName(upperName, new byte[] {0, 0}, (short) 0));
                }
                func.addChild(new NameXPtgNode((byte) 0x39, xti, nameIndex, upperName));
            }
        } else {
            CVFunctionInfo info = table.getFunctionInfo(index, upperName);
            // Without a supported implementation, fixedness comes from the function info: minimum
            // 1 and maximum 1 gives tFunc, 1 to 255 gives tFuncVar with the written argument
            // count.
            Function function = info.isSupport() ? table.getBasicFunction(index) : null;
            boolean fixed = function != null ? function.isFixedNumberArgumentFunction() : info.getMin() == info.getMax();
            if (fixed) {
                // tFunc (0x21) stores no argument count; the function itself fixes it.
                func = new FuncPtgNode((byte) 0x21, index, function);
            } else {
                func = new FuncVarPtgNode((byte) 0x22, index, function, argc);
            }
        }
        for (int i = 0; i < argc; i++) {
            func.addChild(child(node, i));
        }
        // Spaces before the closing parenthesis come after the arguments, matching where they
        // stand in the text.
        addSpaces(func, (byte) 4, (byte) 5, node.m_nRightSpaceCount, node.m_nRightReturnCount);
        func.appendSpaceAttr(node);
        return func;
    }

    public Object visit(NodeMissArg node, Object data) {
        MissArgPtgNode miss = new MissArgPtgNode();
        miss.appendSpaceAttr(node);
        return miss;
    }

    public Object visit(NodeString node, Object data) {
        StrPtgNode str = new StrPtgNode(unquote(node.value));
        str.appendSpaceAttr(node);
        return str;
    }

    /** Removes the double quotes around a text constant and undoubles the quotes in it. */
    protected static String unquote(String s) {
        // Quotes are stripped only when both ends are quotes, then doubled quotes are undone:
        // "a""b" (with its outer quotes) becomes a"b.
        if (s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
            s = s.substring(1, s.length() - 1);
        }
        return s.replace("\"\"", "\"");
    }

    public Object visit(NodeSheet node, Object data) {
        // The first child must be the sheet text as a NodeString and the second the reference; any
        // other shape throws ClassCastException.
        String sheet = ((NodeString) node.jjtGetChild(0)).value;
        int xti = xtiParser.parse(sheet);
        Node refNode = node.jjtGetChild(1);
        PtgNode result;
        if (refNode instanceof NodeError) {
            // Any error operand after a sheet becomes tRefErr3d (0x3C) with that sheet's XTI
            // index.
            result = new RefErr3dPtgNode((byte) 0x3C, xti);
        } else {
            String text = plainText(refNode);
            CVRange range = text == null ? null : parseReference(text);
            if (range != null) {
                result = create3DRefNode(xti, range);
            } else if (text != null) {
                result = new NameXPtgNode((byte) 0x39, xti, -1, text);
            } else {
                result = (PtgNode) refNode.jjtAccept(this, null);
            }
        }
        ((BasePtgNode) result).appendSpaceAttr(node);
        return result;
    }

    public Object visit(NodeName node, Object data) {
        CVRange range = parseReference(node.value);
        // parseReference trims by itself; the name is trimmed here so surrounding spaces never
        // reach the name token.
        PtgNode result = range != null ? createRefNode(range) : createNameNode(node.value.trim());
        ((BasePtgNode) result).appendSpaceAttr(node);
        return result;
    }

    public Object visit(NodeNumber node, Object data) {
        double value = parseNumber(node.value);
        // Whole numbers from 0 to 65535 fit the two-byte tInt; 3 becomes tInt, while 3.5, -1 and
        // 70000 become tNum.
        NumberPtgNode number = (value % 1 == 0 && value >= 0 && value <= 65535) ? new IntPtgNode((int) value)
                : new NumPtgNode(value);
        number.appendSpaceAttr(node);
        return number;
    }

    /** @return the number written with '.' or with the local decimal symbol */
    protected static double parseNumber(String text) {
        String s = text.trim();
        try {
            // The text is read with '.' first; only on failure is the local decimal symbol swapped
            // for '.', so "1,5" reads as 1.5 when the symbol is a comma. A second failure throws
            // NumberFormatException.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            char decimal = com.tf.spreadsheet.doc.util.NumberParser.getM_symbols().getDecimalSeperator();
            return Double.parseDouble(s.replace(decimal, '.'));
        }
    }

    public Object visit(NodeError node, Object data) {
        ErrPtgNode err = new ErrPtgNode(CVErr.getErrorType(node.value));
        err.appendSpaceAttr(node);
        return err;
    }

    public Object visit(NodeBool node, Object data) {
        BoolPtgNode bool = new BoolPtgNode(isTrue(node.value));
        bool.appendSpaceAttr(node);
        return bool;
    }

    private static boolean isTrue(String text) {
        String s = text.trim();
        // Both the default and the local TRUE spelling are accepted, ignoring case; any other text
        // is false.
        return s.equalsIgnoreCase(LogicalValues.getDefaultTrue()) || s.equalsIgnoreCase(LogicalValues.getTrue());
    }

    /**
     * Writes the values of an array constant as content bytes: the column count less one (byte),
     * the row count less one (short), then each value: 1 and a double, 2 and a text (byte length,
     * UTF-16LE), 4 and a logical, 16 and an error code (both padded to eight bytes).
     */
    public Object visit(NodeArray node, Object data) {
        int rows = node.jjtGetNumChildren();
        // The column count comes from the first row; a shorter later row passes null for its
        // missing values, which throws, and extra values in a longer row are skipped. For
        // {1,2;3,4} the header is 1 then 1, followed by four 9-byte values.
        int cols = rows == 0 ? 0 : node.jjtGetChild(0).jjtGetNumChildren();
        CVByteReadWriter writer = new CVByteReadWriter(book);
        writer.write((byte) (cols - 1));
        writer.write((short) (rows - 1));
        for (int r = 0; r < rows; r++) {
            Node rowNode = node.jjtGetChild(r);
            for (int c = 0; c < cols; c++) {
                Node value = c < rowNode.jjtGetNumChildren() ? rowNode.jjtGetChild(c) : null;
                writeArrayValue(writer, value);
            }
        }
        // The content bytes are kept on the node, not written by its export, which writes only the
        // token and seven reserved bytes.
        ArrayPtgNode array = new ArrayPtgNode((byte) 0x60, writer.getByteArray());
        array.appendSpaceAttr(node);
        return array;
    }

    private static void writeArrayValue(CVByteReadWriter writer, Node value) {
        if (value instanceof NodeNumber) {
            writer.write((byte) 1);
            writer.write(parseNumber(((NodeNumber) value).value));
        } else if (value instanceof NodeUnaryOper && value.jjtGetNumChildren() == 1
                && value.jjtGetChild(0) instanceof NodeNumber) {
            // A signed number is folded into one constant: operator 0x13 negates, so -2 is stored
            // as -2.0, and any other unary operator keeps the value.
            double d = parseNumber(((NodeNumber) value.jjtGetChild(0)).value);
            writer.write((byte) 1);
            writer.write(((NodeUnaryOper) value).operator == 0x13 ? -d : d);
        } else if (value instanceof NodeString) {
            try {
                // The length written is the UTF-16LE byte count, twice the character count: "ab"
                // gives 4.
                byte[] bytes = unquote(((NodeString) value).value).getBytes("UTF-16LE");
                writer.write((byte) 2);
                writer.write((short) bytes.length);
                writer.write(bytes);
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-16LE, so this exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        } else if (value instanceof NodeBool) {
            writer.write((byte) 4);
            writer.write(isTrue(((NodeBool) value).value));
            // One logical byte and seven zero bytes make the value eight bytes long, like a
            // double; movePos fills the gap with zeros.
            writer.movePos(7);
        } else if (value instanceof NodeError) {
            writer.write((byte) 16);
            writer.write(CVErr.getErrorType(((NodeError) value).value));
            writer.movePos(7);
        } else {
            // Any other operand, such as a reference or a name, cannot stand in an array constant.
            throw new IllegalArgumentException("array value");
        }
    }
}
