/*
 * Turns the formula text in parseChar into a tree of UltraSimpleNode objects and writes that tree
 * as formula token bytes. buildRootOperand reads characters from offset into the store buffer.
 * Operators go through processBinary and parseRightOperand, which link BinaryOperand nodes by
 * precedence; '(' leads to a sub-formula or to findFuncArgument; parseContent and parseContents
 * turn buffered text into leaf operands or reference chains. FormulaByteExporter.getFormulaBytes
 * then has the root write operands before operators, with applyOperandClass and ptgWithClass
 * setting class bits. All parse methods share offset and the store fields, and parsing may add
 * names to the book.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ANameMgr;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVExternNameMgr;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.func.CVFunctionInfo;
import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Parses a formula string into a tree of nodes and exports it as formula token bytes.
 */
public final class SimpleFormulaParser {
    /**
     * Workbook whose name manager, function table and supbook, XTI, add-in and VBA managers are
     * consulted while parsing. Several branches add new entries to these managers, so parsing a
     * formula can change the book.
     */
    ABook book;
    /**
     * Sheet scope tried first when NameOperand looks up a defined name; a miss falls back to the
     * workbook-wide lookup.
     */
    public int sheetIndex;
    private final int DEFAULT_STORE_SIZE = 256;
    /**
     * Text of the operand being collected. It holds DEFAULT_STORE_SIZE characters and addToStore
     * never grows it, so more than 256 characters gathered between clearStore calls end in
     * ArrayIndexOutOfBoundsException.
     */
    private char[] store = new char[DEFAULT_STORE_SIZE];
    /**
     * Index of the first unconsumed character in store. The consumePrevSpace methods and
     * parseContent advance it past what they turn into nodes, and getStoredString and hasContent
     * only look from here to storeSize.
     */
    private int storeOffset;
    /**
     * Number of characters written into store; clearStore resets it and storeOffset to 0.
     */
    private int storeSize;

    /**
     * Opens the workbook behind an external supbook index, so that parseContents can copy the
     * result of a defined name from it into a new external name.
     */
    private PtgNodeExternSheetLoader externSheetLoader;
    /**
     * Formula text to parse, set by the caller before buildRootOperand. An '=' outside quotes and
     * names is read as the equality operator, so a leading '=' would start a comparison with no
     * left operand.
     */
    public char[] parseChar;
    /**
     * Read cursor into parseChar shared by every parse method. Nested calls leave it on the
     * character that stopped them, such as ')' or ',', and the caller's loop increment or an
     * explicit offset-- decides whether that character is read again.
     */
    public int offset = 0;
    /**
     * Holds the two byte writers that writeNode fills; it is created once in the constructor.
     */
    public FormulaByteExporter exporter;

    /**
     * Call of a function with a fixed argument count. writeNode emits the children, then the
     * arguments, then a token built from id 33 followed by a 2-byte function index. func is null
     * when the function table marks the function unsupported, and the class steps then use their
     * defaults.
     */
    private class FuncOperand extends UltraSimpleNode {
        /**
         * Function number from the function table, written as the 2-byte index after the token;
         * by-name calls built as FuncVarOperand use 255.
         */
        protected int funcIndex;
        protected Function func;
        /**
         * Nodes written before the arguments. The parse methods put the NameOperand or
         * NameXOperand of a by-name call here; addChild does not make this node their parent.
         */
        protected ArrayList<UltraSimpleNode> children;
        /**
         * Blanks before the closing parenthesis, written after the last argument.
         */
        protected SpaceAttrNode closeParenSpaceNode;
        /**
         * Argument nodes in source order; setParams makes this node their parent so that class
         * assignment can climb from an argument to its call.
         */
        protected ArrayList<UltraSimpleNode> params;

        public FuncOperand(int funcIndex, Function func) {
            this.funcIndex = funcIndex;
            this.func = func;
            children = new ArrayList<UltraSimpleNode>();
        }

        public final Function getFunction() {
            return func;
        }

        public final void setCloseParenSpaceNode(SpaceAttrNode closeParenSpaceNode) {
            this.closeParenSpaceNode = closeParenSpaceNode;
        }

        public final void setParams(ArrayList<UltraSimpleNode> params) {
            for (UltraSimpleNode param : params) {
                param.setParentNode(this);
            }
            this.params = params;
        }

        /**
         * Writes argument number index. With a known function the caller's paramClass and
         * realParamClass are replaced by the function's own classes for that position, and a real
         * class of 2 puts this argument, and everything written under it, into array mode. With
         * func null the caller's values pass through unchanged.
         */
        protected final void writeParameter(int index, FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass,
                byte realParamClass) throws SimpleFormulaParserException {
            if (func != null) {
                paramClass = (byte) func.getParamClass(index);
                realParamClass = (byte) func.getRealParamClass(index);
                if (realParamClass == 2) {
                    array = true;
                }
            }

            UltraSimpleNode param = params.get(index);
            param.writeNode(exporter, array, funcArg, paramClass, realParamClass);
        }

        /**
         * Children and arguments are written first, so the call token follows its operands. The
         * token's class starts from the function's return class (1 value, 3 reference, 2 array, as
         * the branch below maps them) and is then adjusted from the context by applyOperandClass;
         * any other return class aborts with a parse error.
         */
        @Override
        public void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            for (UltraSimpleNode node : children) {
                node.writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }

            int size = params.size();
            for (int i = 0; i < size; i++) {
                writeParameter(i, exporter, array, funcArg, paramClass, realParamClass);
            }

            // Close-paren blanks come after the last argument and before this node's own leading
            // blanks, the same order FuncVarOperand uses.
            if (closeParenSpaceNode != null) {
                closeParenSpaceNode.writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }

            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);

            // value class
            int valueClass = func != null ? func.getReturnClass() : 1;
            // With no Function object the call is treated as returning a value.
            if (valueClass == 1) {
                toValue();
            } else if (valueClass == 3) {
                toReference();
            } else if (valueClass == 2) {
                toArray();
            } else {
                throw new SimpleFormulaParserException("parse error");
            }

            applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);

            // write data
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 33, classType);
            // Token byte plus the 2-byte index make the 3 bytes counted in getNodeSize.
            writer.write(ptg);
            writer.write((short) funcIndex);
        }

        /**
         * Unlike setParams, this does not set the child's parent.
         */
        protected final void addChild(UltraSimpleNode child) {
            children.add(child);
        }

        @Override
        protected final byte getId() {
            return 33;
        }

        /**
         * Counts the 3-byte token plus every argument and child, each with its leading blank
         * nodes.
         */
        @Override
        protected short getNodeSize() {
            short size = 3;
            for (UltraSimpleNode param : params) {
                size += param.getTotalSize();
            }
            for (UltraSimpleNode child : children) {
                size += child.getTotalSize();
            }

            return size;
        }
    }

    /**
     * Call with a variable argument count, written as token id 34, an argument-count byte and a
     * 2-byte index. IF (index 1) and CHOOSE (index 100) also get jump attributes between their
     * arguments, and SUM (index 4) with one argument is written as a single attribute instead of a
     * call token.
     */
    private final class FuncVarOperand extends FuncOperand {
        /**
         * Count written in the token. For by-name calls it is the argument count plus one, because
         * the name child is written as an extra first operand.
         */
        private int paramCount;

        public FuncVarOperand(int funcIndex, Function func, int paramCount) {
            super(funcIndex, func);
            this.paramCount = paramCount;
        }

        @Override
        public final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            // Children are written with funcArg true, which makes NameXOperand skip
            // applyOperandClass and keep its default reference class.
            for (UltraSimpleNode child : children) {
                child.writeNode(exporter, array, true, paramClass, realParamClass);
            }

            CVByteReadWriter writer = exporter.mainWriter;

            int size = params.size();
            // IF needs at least two arguments here, because params.get(1) is read without a size
            // check.
            if (funcIndex == 1) {
                // IF: condition, attrIf jump, true branch, attrGoto jump, false branch
                writeParameter(0, exporter, array, funcArg, paramClass, realParamClass);
                UltraSimpleNode param1 = params.get(1);
                UltraSimpleNode param2 = null;

                if (size == 3) {
                    param2 = params.get(2);
                }

                // Three-argument IF. The attrIf value is the true branch size plus 4, the length
                // of the attrGoto written after it. Example: a true branch of one IntegerOperand
                // (3 bytes) gives 7.
                if (param2 != null) {
                    writer.write((byte) 25);
                    writer.write((byte) 2);
                    writer.write((short) (param1.getTotalSize() + 4)); // goto jump
                    writeParameter(1, exporter, array, funcArg, paramClass, realParamClass);
                    writer.write((byte) 25);
                    writer.write((byte) 8);
                    // The jump after the true branch covers the false branch, the final 4-byte
                    // attrGoto and 3 further bytes, plus 4 for each blank node written before that
                    // final attrGoto. Example: a 3-byte false branch with no blanks gives 3 + 4 +
                    // 3 = 10.
                    int gotoJump = 0;
                    if (param2 != null) {
                        gotoJump = param2.getTotalSize() + 4;
                    }
                    gotoJump += 3;
                    if (closeParenSpaceNode != null) {
                        gotoJump += 4;
                    }
                    if (spaceNode != null) {
                        gotoJump += 4;
                    }
                    writer.write((short) gotoJump);
                    writeParameter(2, exporter, array, funcArg, paramClass, realParamClass);
                } else {
                    writer.write((byte) 25);
                    writer.write((byte) 2);
                    int gotoJump = param1.getTotalSize() + 4;
                    if (closeParenSpaceNode != null) {
                        gotoJump += 4;
                    }
                    if (spaceNode != null) {
                        gotoJump += 4;
                    }
                    writer.write((short) gotoJump);
                    writeParameter(1, exporter, array, funcArg, paramClass, realParamClass);
                }
                if (closeParenSpaceNode != null) {
                    closeParenSpaceNode.writeNode(exporter, array, funcArg, paramClass, realParamClass);
                }
                writeSpaceNode(exporter);
                // Final attrGoto with value 3, written for both IF shapes; getNodeSize counts it
                // within paramCount * 4 + 4.
                writer.write((byte) 25);
                writer.write((byte) 8);
                writer.write((short) 3);
            } else if (funcIndex == 100) {
                // CHOOSE: index, attrChoose with jump table, then each choice followed by attrGoto
                writeParameter(0, exporter, array, funcArg, paramClass, realParamClass);
                // Choice count excludes the index argument. Example: CHOOSE(i, a, b) has size 3
                // and rangeCount 2.
                int rangeCount = size - 1;
                writer.write((byte) 25);
                writer.write((byte) 4);
                writer.write((short) rangeCount);
                int numOfOperands = 0;
                // Bytes of the close-paren blank and the call's own leading blank, which are
                // written after the last choice; they are added to the last choice's span so the
                // jumps skip them too.
                if (closeParenSpaceNode != null) {
                    numOfOperands = 4;
                }
                if (spaceNode != null) {
                    numOfOperands += 4;
                }

                // Each choice spans its own bytes plus the 4-byte attrGoto written after it.
                int[] sizes = new int[rangeCount];
                for (int i = 1; i < size; i++) {
                    UltraSimpleNode p = params.get(i);
                    sizes[i - 1] = p.getTotalSize() + 4;// attrGoto
                    if (i == rangeCount) {
                        sizes[i - 1] += numOfOperands;
                    }
                }
                // Base offset: the jump table holds rangeCount + 1 shorts after the 2-byte count,
                // so for two choices base is 2 * 2 + 2 = 6.
                int base = rangeCount * 2 + 2;
                writer.write((short) base); // base

                // Each table entry is the running end of a choice. Example with two 3-byte
                // choices: sizes are 7 and 7, so the table reads 6, 13, 20.
                int sum = base;
                for (int i = 0; i < rangeCount; i++) {
                    sum += sizes[i];
                    writer.write((short) sum);
                }

                // Turns the running total back into the distance left after the choices.
                // Continuing the example: 20 - 6 + 3 = 17, then each loop step subtracts that
                // choice's span, giving attrGoto values 10 and 3.
                sum = sum - base + 3;
                for (int i = 0; i < rangeCount; i++) {
                    // make jump chain
                    sum -= sizes[i];
                    writeParameter(i + 1, exporter, array, funcArg, paramClass, realParamClass);
                    // The trailing blank nodes go before the last attrGoto, which is why the last
                    // span included numOfOperands.
                    if (i == rangeCount - 1) { // write rest space
                        if (closeParenSpaceNode != null) {
                            closeParenSpaceNode.writeNode(exporter, array, funcArg, paramClass, realParamClass);
                        }
                        writeSpaceNode(exporter);
                    }
                    writer.write((byte) 25);
                    writer.write((byte) 8);
                    writer.write((short) sum);
                }

            } else {
                // Any other variable call writes its arguments in order followed by its blank
                // nodes.
                for (int i = 0; i < size; i++) {
                    writeParameter(i, exporter, array, funcArg, paramClass, realParamClass);
                }

                if (closeParenSpaceNode != null) {
                    closeParenSpaceNode.writeNode(exporter, array, funcArg, paramClass, realParamClass);
                }

                writeSpaceNode(exporter);
            }

            // The attribute is 4 bytes, like the token, count and index it replaces, so
            // getNodeSize's base of 4 still holds.
            if (funcIndex == 4 && paramCount == 1) {
                // SUM with a single argument is written as attrSum
                writer.write((byte) 25);
                writer.write((byte) 16);
                // Advances past the two value bytes of the attribute without writing them here; no
                // call token is written for this SUM.
                writer.movePos(2);
            } else {
                // value class
                int valueClass = func != null ? func.getReturnClass() : 1;
                // Same return-class mapping as FuncOperand.writeNode.
                if (valueClass == 1) {
                    toValue();
                } else if (valueClass == 3) {
                    toReference();
                } else if (valueClass == 2) {
                    toArray();
                } else {
                    throw new SimpleFormulaParserException("parse error");
                }

                applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);

                // write data
                byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 34, classType);
                // Token, count byte and 2-byte index: the 4 bytes getNodeSize starts from.
                writer.write(ptg);
                writer.write((byte) paramCount);
                writer.write((short) funcIndex);
            }
        }

        /**
         * Used for IF jumps, CHOOSE tables and ReferenceOperand lengths. IF adds 4 per argument
         * for its attrIf and attrGoto entries: three arguments give 3 * 4 + 4 = 16 before the
         * operands. CHOOSE with n arguments adds a 4-byte attrChoose header, n table shorts and a
         * 4-byte attrGoto per choice: n = 3 gives 2 * 6 + 6 + 4 = 22.
         */
        @Override
        protected final short getNodeSize() {
            short size = 4;
            if (funcIndex == 1) {
                size = (short) (paramCount * 4 + 4);
            } else if (funcIndex == 100) {
                size = (short) ((paramCount - 1) * 6 + 6 + 4);
            }
            for (UltraSimpleNode child : children) {
                size += child.getTotalSize();
            }
            for (UltraSimpleNode param : params) {
                size += param.getTotalSize();
            }
            return size;
        }
    }

    /**
     * Reference to a defined name, written as token id 35 with the name's 1-based index.
     * Constructing one looks the name up in the book and registers it when absent.
     */
    private class NameOperand extends UltraSimpleNode {
        protected String name;
        private int index;

        protected NameOperand(String name) {
            this.name = name;
            ANameMgr nameMgr = book.getNameMgr();
            // Sheet-scoped lookup first, then workbook scope, so an entry for sheetIndex is
            // preferred over a workbook-wide one with the same spelling.
            int ix = nameMgr.indexOfDefName(name, sheetIndex);
            if (ix == -1) {
                ix = nameMgr.indexOfDefName(name);
            }
            if (ix == -1) {
                // An unknown name is added so the token still has an index to point at.
                ix = nameMgr.add(name, null, 0xFFFE, (short) 0, true);
            }
            // Example: the first entry in the manager (ix 0) is written as 1.
            index = ++ix; // 1 based.
        }

        /**
         * Writes the blanks, sets the class from the context, then 1 token byte and 2 index bytes,
         * the 3 bytes of getNodeSize.
         */
        @Override
        protected void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 35, classType);
            writer.write(ptg);
            // write data
            writer.write((short) index);
        }

        @Override
        protected byte getId() {
            return 35;
        }

        @Override
        protected short getNodeSize() {
            return 3;
        }
    }

    /**
     * Reference to a name held outside the defined-name list, such as an add-in function name or
     * an external workbook name, written as token id 57, a 2-byte XTI index and a 2-byte name
     * index.
     */
    private final class NameXOperand extends NameOperand {
        /**
         * This index hides NameOperand's own index, so only the value passed to the constructor is
         * written.
         */
        private int xti, index;

        /**
         * super(name) still runs the NameOperand lookup, which adds name to the book's name
         * manager when it is not found there.
         */
        protected NameXOperand(String name, int xti, int index) {
            super(name);
            this.xti = xti;
            this.index = index;
        }

        /**
         * As a child of a by-name call (funcArg true) the class step is skipped and the token
         * keeps the default reference class 32.
         */
        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            if (!funcArg) {
                applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
            }
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 57, classType);
            writer.write(ptg);
            writer.write((short) xti);
            writer.write((short) index);
        }

        @Override
        protected final byte getId() {
            return 57;
        }

        @Override
        protected final short getNodeSize() {
            // writeNode emits 1 + 2 + 2 bytes.
            return 5;
        }
    }

    /**
     * Rectangular cell range on the current sheet, written as token id 37 followed by first row,
     * last row, first column, last column.
     */
    private class AreaOperand extends UltraSimpleNode {
        protected int row1;
        protected boolean rowRelative1;
        protected int col1;
        protected boolean colRelative1;
        protected int row2;
        protected boolean rowRelative2;
        protected int col2;
        protected boolean colRelative2;

        /**
         * Takes both rows before both columns, in the same order writeNode emits them.
         */
        protected AreaOperand(int row1, boolean rowRelative1, int row2, boolean rowRelative2, int col1, boolean colRelative1, int col2, boolean colRelative2) {
            this.row1 = row1;
            this.rowRelative1 = rowRelative1;
            this.col1 = col1;
            this.colRelative1 = colRelative1;

            this.row2 = row2;
            this.rowRelative2 = rowRelative2;
            this.col2 = col2;
            this.colRelative2 = colRelative2;
        }

        /**
         * Builds a CVRange for ReferenceOperand.calculate, passing each relative flag negated.
         */
        protected final CVRange getRange() {
            return new CVRange(!rowRelative1, row1, !colRelative1, col1, !rowRelative2, row2, !colRelative2, col2);
        }

        /**
         * Row fields precede column fields in the output, matching the constructor's argument
         * order.
         */
        @Override
        protected void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
            // write ptg
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 37, classType);
            writer.write(ptg);
            // write data
            writer.writePtgRowCol(row1, rowRelative1);
            writer.writePtgRowCol(row2, rowRelative2);
            writer.writePtgRowCol(col1, colRelative1);
            writer.writePtgRowCol(col2, colRelative2);
        }

        /**
         * Token byte plus the four writePtgRowCol fields; the IF and CHOOSE jumps and
         * ReferenceOperand lengths add this size without writing the node first.
         */
        @Override
        protected short getNodeSize() {
            return 17;
        }

        @Override
        protected final byte getId() {
            return 37;
        }
    }

    /**
     * Area on another sheet or book, token id 59 with a 2-byte XTI index before the four row and
     * column fields.
     */
    private final class Area3DOperand extends AreaOperand {
        /**
         * Stored as a short and written as 2 bytes.
         */
        private short xti;

        public Area3DOperand(int xti, int row1, boolean rowRelative1, int row2, boolean rowRelative2, int col1, boolean colRelative1, int col2, boolean colRelative2) {
            super(row1, rowRelative1, row2, rowRelative2, col1, colRelative1, col2, colRelative2);
            this.xti = (short) xti;
        }

        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 59, classType);
            writer.write(ptg);
            writer.write(xti);
            writer.writePtgRowCol(row1, rowRelative1);
            writer.writePtgRowCol(row2, rowRelative2);
            writer.writePtgRowCol(col1, colRelative1);
            writer.writePtgRowCol(col2, colRelative2);
        }

        /**
         * Two bytes more than AreaOperand for the XTI index.
         */
        @Override
        protected final short getNodeSize() {
            return 19;
        }
    }

    /**
     * Single cell on the current sheet, token id 36 followed by row and column.
     */
    private class RefOperand extends UltraSimpleNode {
        protected int row;
        protected boolean rowRelative;
        protected int col;
        protected boolean colRelative;

        public RefOperand(int row, boolean rowRelative, int col, boolean colRelative) {
            this.row = row;
            this.rowRelative = rowRelative;
            this.col = col;
            this.colRelative = colRelative;
        }

        /**
         * Single-cell CVRange for ReferenceOperand.calculate, with the relative flags negated as
         * in AreaOperand.getRange.
         */
        protected final CVRange getRange() {
            return new CVRange(!rowRelative, row, !colRelative, col);
        }

        @Override
        protected void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 36, classType);
            writer.write(ptg);
            writer.writePtgRowCol(row, rowRelative);
            writer.writePtgRowCol(col, colRelative);
        }

        /**
         * Token byte plus two writePtgRowCol fields.
         */
        @Override
        protected short getNodeSize() {
            return 9;
        }

        @Override
        protected final byte getId() {
            return 36;
        }
    }

    /**
     * Deleted reference on a named sheet, built by parseContents for text such as Sheet1!#REF!,
     * token id 60 with the XTI index and two zero fields.
     */
    private final class RefErr3DOperand extends UltraSimpleNode {
        private int xti;

        public RefErr3DOperand(int xti) {
            this.xti = xti;
        }

        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 60, classType);
            writer.write(ptg);
            // The two zero writes fill the place of a row and a column.
            writer.write((short) xti);
            writer.write(0);
            writer.write(0);
        }

        /**
         * Token byte, 2-byte XTI index and the two zero fields, the same total as Ref3DOperand.
         */
        @Override
        protected final short getNodeSize() {
            return 11;
        }

        @Override
        protected final byte getId() {
            return 60;
        }
    }

    /**
     * Single cell on another sheet or book, token id 58 with a 2-byte XTI index before row and
     * column.
     */
    private final class Ref3DOperand extends RefOperand {
        private short xti;

        public Ref3DOperand(int xti, int row, boolean rowRelative, int col, boolean colRelative) {
            super(row, rowRelative, col, colRelative);
            this.xti = (short) xti;
        }

        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
            byte ptg = ptgWithClass(SimpleFormulaParser.this, (byte) 58, classType);
            writer.write(ptg);
            writer.write(xti);
            writer.writePtgRowCol(row, rowRelative);
            writer.writePtgRowCol(col, colRelative);
        }

        /**
         * RefOperand's 9 bytes plus 2 for the XTI index.
         */
        @Override
        protected final short getNodeSize() {
            return 11;
        }
    }

    /**
     * Union or intersection of references, built by parseContent from ',' and blanks. The
     * outermost node of a chain works out the combined area at write time and writes it as a
     * leading token whose 2-byte length covers the whole sub-expression, with the resolved ranges
     * appended to additionalWriter; the operands and operator then follow as usual.
     */
    private final class ReferenceOperand extends BinaryOperand {
        /**
         * Token id chosen in writeNode: 38 for a resolved area, 39 for an error result, 40 after
         * OutOfMemoryError, 41 when an operand cannot be evaluated here. It stays 0 until
         * writeNode runs, and getNodeSize adds nothing for 0.
         */
        private byte memType;
        /**
         * Error code written after the token when memType is 39.
         */
        private byte error;
        /**
         * Resolved ranges written to additionalWriter when memType is 38.
         */
        private CVRegion region;

        public ReferenceOperand(byte ptg) {
            super(ptg);
        }

        /**
         * Operands are written as references, then the blanks and operator byte. A node whose
         * parent is also a ReferenceOperand skips the leading token, so a chain such as A1,B1,C1,
         * nested as union(A1, union(B1, C1)), gets one leading token at its outermost node.
         */
        @Override
        public final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            UltraSimpleNode parent = parentNode;

            // only root operator will export memfunc
            if (parent == null || !(parent instanceof ReferenceOperand)) {
                CVByteReadWriter writer = exporter.mainWriter;

                Object res = null;
                try {
                    // Evaluated statically from the operand nodes; operand kinds that getValue
                    // rejects make it throw MemFuncException instead.
                    res = calculate();
                    if (res == null) {// null can be '#VALUE!'
                        memType = 39;
                        error = CVErr.indexToPtg(2);
                    } else if (res instanceof IErr) {
                        memType = 39;
                        error = ((IErr) res).getErrorValue();
                    } else if (res instanceof CVRange) {
                        memType = 38;
                        region = new CVRegion();
                        region.addRange(((CVRange) res));
                    } else if (res instanceof CVRegion) {
                        // Cloned so that setAbsoluteReference below does not change the region
                        // calculate returned.
                        region = ((CVRegion) res).clone();
                        memType = 38;
                    }
                } catch (MemFuncException e) {
                    memType = 41;
                } catch (OutOfMemoryError me) {
                    memType = 40;
                }
                applyOperandClass(SimpleFormulaParser.this, parentNode, this, array, funcArg, paramClass, realParamClass);
                byte ptg = ptgWithClass(SimpleFormulaParser.this, memType, classType);
                writer.write(ptg);

                // fill.
                switch (memType) {
                    // Fill after the token: 4 bytes for 38 and 40, the error byte and 3 more for
                    // 39, none for 41. With the 2-byte length below these give the 7 or 3 bytes
                    // getNodeSize adds.
                    case 38:
                        writer.movePos(4);
                        break;
                    case 39:
                        writer.write(error);
                        writer.movePos(3);
                        break;
                    case 40:
                        writer.movePos(4);
                        break;
                }

                // write memfunc
                int size = super.getNodeSize();
                // Length field: operand and operator bytes from BinaryOperand.getNodeSize plus
                // this node's leading blanks, which is everything written after the field.
                // Example: A1,B1 with no blanks gives 9 + 9 + 1 = 19.
                SpaceAttrNode spaceNode = this.spaceNode;
                if (spaceNode != null) {
                    size += spaceNode.getTotalSize();
                }
                writer.write((short) size);

                // Appends the range count and each range's four row and column fields to
                // additionalWriter, which getFormulaBytes places after all of mainWriter.
                if (memType == 38) {
                    CVByteReadWriter additionalWriter = exporter.additionalWriter;
                    // Ranges are marked absolute before their flags are read and written.
                    region.setAbsoluteReference(true);
                    additionalWriter.write((short) region.getRefCount());
                    for (int i = 0; i < region.getRefCount(); i++) {
                        CVRange range = region.getRef(i);
                        additionalWriter.writePtgRowCol(range.getRow1(), range.isRow1Rel());
                        additionalWriter.writePtgRowCol(range.getRow2(), range.isRow2Rel());
                        additionalWriter.writePtgRowCol(range.getCol1(), range.isCol1Rel());
                        additionalWriter.writePtgRowCol(range.getCol2(), range.isCol2Rel());
                    }
                }

            }

            // Operands of a reference operator are written as references, where BinaryOperand
            // would make them values.
            if ((operandStatus & LEFT) == LEFT) {
                operands[0].toReference();
                operands[0].writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }
            if ((operandStatus & RIGHT) == RIGHT) {
                operands[1].toReference();
                operands[1].writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write(operatorType);
        }

        /**
         * Adds the leading token and length: 1 + 4 + 2 = 7 bytes for 38, 39 and 40, and 1 + 2 = 3
         * for 41. memType is set only in writeNode, so calls made before it, or on inner nodes of
         * a chain, return the operator and operand bytes alone.
         */
        @Override
        protected final short getNodeSize() {
            int size = super.getNodeSize();
            switch (memType) {
                case 38:
                    size += 7;
                    break;
                case 39:
                    size += 7;
                    break;
                case 40:
                    size += 7;
                    break;
                case 41:
                    size += 3;
                    break;
            }
            return (short) size;
        }

        /**
         * Combines the operand values by operatorType: 15 intersects, 16 joins into one region, 17
         * spans both sides with CVRangeUtil.unionRange. An error on either side is returned as it
         * is, a null value gives null, and a missing operand throws.
         */
        private Object calculate() throws SimpleFormulaParserException, MemFuncException {
            UltraSimpleNode leftOperand = getLeftOperand();
            UltraSimpleNode rightOperand = getRightOperand();
            if (leftOperand == null || rightOperand == null) {
                throw new SimpleFormulaParserException("parse exception");
            }
            Object left = getValue(leftOperand);
            Object right = getValue(rightOperand);
            Object res = null;
            // getValue returns null for nodes it neither resolves nor rejects; the null travels up
            // to writeNode, which uses the #VALUE! case for it.
            if (left == null || right == null) {
                res = null;
            } else {
                if (operatorType == 15) {
                    // intersection
                    if (left instanceof IErr) {
                        res = left;
                    } else if (right instanceof IErr) {
                        res = right;
                    } else if (left instanceof CVRange && right instanceof CVRange) {
                        CVRange lRange = (CVRange) left;
                        CVRange rRange = (CVRange) right;
                        // Two plain ranges give one intersection range, or an error when they do
                        // not overlap.
                        if (lRange.intersects(rRange)) {
                            CVRange intRange = new CVRange();
                            intRange.intersect(lRange, rRange);
                            res = intRange;
                        } else {
                            // Error index 0, the index parseContents gives to #NULL!.
                            res = (new CVErr((byte) 0));
                        }
                    } else {
                        // Mixed range and region inputs: each single range is lifted into a
                        // one-range region.
                        CVRegion lRegion = null;
                        if (left instanceof CVRange) {
                            lRegion = new CVRegion();
                            lRegion.concatenate((CVRange) left);
                        } else {
                            lRegion = (CVRegion) left;
                        }

                        CVRegion rRegion = null;
                        if (right instanceof CVRange) {
                            rRegion = new CVRegion();
                            rRegion.concatenate((CVRange) right);
                        } else {
                            rRegion = (CVRegion) right;
                        }

                        // Every pair of a left and a right range is tested, and each overlap is
                        // added to one result region.
                        CVRegion intRegion = new CVRegion();
                        for (int i = 0; i < lRegion.getRefCount(); i++) {
                            CVRange lRange = lRegion.getRef(i);
                            for (int j = 0; j < rRegion.getRefCount(); j++) {
                                CVRange rRange = rRegion.getRef(j);
                                if (lRange.intersects(rRange)) {
                                    CVRange intRange = new CVRange();
                                    intRange.intersect(lRange, rRange);
                                    intRegion.concatenate(intRange);
                                }
                            }
                        }

                        // No overlap at all gives the same index-0 error as the two-range case.
                        if (intRegion.getRefCount() > 0) {
                            res = intRegion;
                        } else {
                            res = new CVErr((byte) 0);
                        }
                    }

                } else if (operatorType == 16) {
                    // union
                    if (left instanceof IErr) {
                        res = left;
                    } else if (right instanceof IErr) {
                        res = right;
                    } else {
                        // Union concatenates the left side, then the right side, into one new
                        // region.
                        CVRegion region = new CVRegion();
                        if (left instanceof CVRegion) {
                            region.concatenate((CVRegion) left);
                        } else if (left instanceof CVRange) {
                            region.concatenate((CVRange) left);
                        }
                        if (right instanceof CVRegion) {
                            region.concatenate((CVRegion) right);
                        } else if (right instanceof CVRange) {
                            region.concatenate((CVRange) right);
                        }
                        res = region;
                    }
                } else if (operatorType == 17) {
                    // range
                    CVRange lRange = null;
                    // A region side is first reduced to one range with getUnifiedRange; an error
                    // side ends the calculation at once.
                    CVRange rRange = null;
                    if (left instanceof CVRegion) {
                        lRange = ((CVRegion) left).getUnifiedRange();
                    } else if (left instanceof CVRange) {
                        lRange = (CVRange) left;
                    } else if (left instanceof IErr) {
                        res = left;
                        return res;
                    }
                    if (right instanceof CVRegion) {
                        rRange = ((CVRegion) right).getUnifiedRange();
                    } else if (right instanceof CVRange) {
                        rRange = (CVRange) right;
                    } else if (right instanceof IErr) {
                        res = right;
                        return res;
                    }
                    res = CVRangeUtil.unionRange(lRange, rRange);
                } else {
                    throw new SimpleFormulaParserException("can't be here");
                }
            }
            return res;
        }

        /**
         * Maps an operand node to a CVRange, CVRegion, CVErr or null. Nested reference operators
         * are evaluated recursively, and RefOperand and AreaOperand, including their 3D
         * subclasses, yield their range.
         */
        private Object getValue(UltraSimpleNode operand) throws MemFuncException, SimpleFormulaParserException {
            Object res = null;

            if (operand instanceof ReferenceOperand) {
                res = ((ReferenceOperand) operand).calculate();
            } else if (operand instanceof RefOperand) {
                res = ((RefOperand) operand).getRange();
            } else if (operand instanceof AreaOperand) {
                res = ((AreaOperand) operand).getRange();
            } else if (operand instanceof ErrorOperand) {
                ErrorOperand err = (ErrorOperand) operand;
                res = new CVErr(err.error);
            } else {
                // Any other node is checked by id against the PtgManager tests; a match throws
                // MemFuncException and a node matching none gives null.
                byte id = operand.getId();
                // operands that can't be evaluated here.
                if (PtgManager.isPtgName(id) || PtgManager.isPtgNameX(id) || PtgManager.isPtgFunc(id) || PtgManager.isPtgFuncVar(id) || PtgManager.isPtgRef3d(id)
                        || PtgManager.isPtgArea3d(id) || PtgManager.isPtgRefErr3d(id) || PtgManager.isPtgAreaErr3d(id)) {
                    throw new MemFuncException();
                }
            }

            return res;
        }
    }

    /**
     * Number that does not fit IntegerOperand, token id 31 followed by the 8-byte double.
     */
    private final class DoubleOperand extends UltraSimpleNode {
        private double value;

        public DoubleOperand(double value) {
            this.value = value;
        }

        @Override
        public final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write((byte) 31);
            writer.write(value);
        }

        @Override
        protected final short getNodeSize() {
            return 9;
        }

        @Override
        protected final byte getId() {
            return 31;
        }
    }

    /**
     * Small non-negative integer written as a 2-byte value. parseContents admits values up to
     * 65535 through this class.
     */
    private final class IntegerOperand extends UltraSimpleNode {
        private int value;

        public IntegerOperand(int value) {
            this.value = value;
        }

        @Override
        public final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            // Token id 30, then the value as its low 16 bits, so values up to 65535 fit the 2
            // bytes.
            writer.write((byte) 30);
            writer.write((short) value);
        }

        @Override
        protected final short getNodeSize() {
            return 3;
        }

        @Override
        protected final byte getId() {
            return 30;
        }
    }

    /**
     * Prefix plus (18), prefix minus (19), percent (20) and, through ParenOperand, parentheses
     * (21). The child is written first and the operator byte after it, so the output is postfix.
     */
    private class UnaryOperand extends UltraSimpleNode {
        protected byte operatorType;
        protected UltraSimpleNode child;

        public UnaryOperand(byte operatorType) {
            this.operatorType = operatorType;
        }

        @Override
        public void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            child.writeNode(exporter, array, funcArg, paramClass, realParamClass);
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write(operatorType);
        }

        /**
         * Also sets the child's parent, so class assignment and the parse methods can climb from
         * the child.
         */
        protected final void addChild(UltraSimpleNode child) {
            this.child = child;
            child.setParentNode(this);
        }

        /**
         * A sign created before its operand was read has no child yet; the parse methods fill it
         * later.
         */
        public final boolean hasChild() {
            return child != null;
        }

        /**
         * Requires a child; a childless node throws NullPointerException here.
         */
        @Override
        protected short getNodeSize() {
            return (short) (1 + child.getTotalSize());
        }

        @Override
        protected final byte getId() {
            return operatorType;
        }
    }

    /**
     * Parenthesised sub-formula, written as the child, then the blank nodes seen before '(' and
     * before ')', then id 21.
     */
    private final class ParenOperand extends UnaryOperand {
        SpaceAttrNode openParenSpaceNode;
        SpaceAttrNode closeParenSpaceNode;

        /**
         * The argument is ignored; the id is always 21.
         */
        public ParenOperand(byte operatorType) {
            super((byte) 21);
        }

        @Override
        public final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            child.writeNode(exporter, array, funcArg, paramClass, realParamClass);
            if (openParenSpaceNode != null) {
                openParenSpaceNode.writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }
            if (closeParenSpaceNode != null) {
                closeParenSpaceNode.writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write(operatorType);
        }

        /**
         * Adds both parenthesis blank nodes to the unary size.
         */
        @Override
        protected final short getNodeSize() {
            short size = super.getNodeSize();
            if (openParenSpaceNode != null) {
                size += openParenSpaceNode.getTotalSize();
            }
            if (closeParenSpaceNode != null) {
                size += closeParenSpaceNode.getTotalSize();
            }
            return size;
        }
    }

    /**
     * Empty argument between commas, written as a single byte 22 after any leading blanks.
     */
    private final class MissArgNode extends UltraSimpleNode {
        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            writeSpaceNode(exporter);
            exporter.mainWriter.write((byte) 22);
        }

        @Override
        protected final byte getId() {
            return 22;
        }

        @Override
        protected final short getNodeSize() {
            return 1;
        }
    }

    /**
     * Blanks or line breaks kept as an attribute: bytes 25 and 64, a kind byte and a count byte. A
     * node can carry a second SpaceAttrNode in its own spaceNode, which is written first.
     */
    private final class SpaceAttrNode extends UltraSimpleNode {
        /**
         * Kind set by the consumePrevSpace methods and createNormalSpaceNode: even values count
         * spaces and odd values count line breaks, with 0/1 before operands and operators, 2/3
         * before '(' when nothing else is stored, and 4/5 before ')'.
         */
        byte spaceType;
        /**
         * Count stored as a byte, so more than 127 blanks reads as negative and more than 255
         * wraps.
         */
        byte spaceCount;

        /**
         * The chained node is written first, so when spaces and line breaks both precede something
         * the line-break attribute comes out before the space attribute.
         */
        @Override
        public final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) {
            writeSpaceNode(exporter);
            // write
            CVByteReadWriter writer = exporter.mainWriter;
            writer.write((byte) 25);
            writer.write((byte) 64);
            writer.write(spaceType);
            writer.write(spaceCount);
        }

        /**
         * 4 bytes for this attribute; getTotalSize adds the chained node.
         */
        @Override
        protected final short getNodeSize() {
            return 4;
        }

        @Override
        protected final byte getId() {
            return 25;
        }
    }

    /**
     * Error literal, written as token id 28 and the code CVErr.indexToPtg gives for the stored
     * index.
     */
    private final class ErrorOperand extends UltraSimpleNode {
        /**
         * Index set by parseContents: 0 #NULL!, 1 #DIV/0!, 2 #VALUE!, 3 #REF!, 4 #NAME?, 5 #NUM!,
         * 6 #N/A.
         */
        byte error;

        public ErrorOperand(byte error) {
            this.error = error;
        }

        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write((byte) 28);
            writer.write(CVErr.indexToPtg(error));
        }

        @Override
        protected final short getNodeSize() {
            return 2;
        }

        @Override
        protected final byte getId() {
            return 28;
        }
    }

    /**
     * TRUE or FALSE, written as token id 29 and one byte, 1 or 0.
     */
    private final class BooleanOperand extends UltraSimpleNode {
        private boolean bool;

        public BooleanOperand(boolean bool) {
            this.bool = bool;
        }

        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write((byte) 29);
            if (bool) {
                writer.write((byte) 0x01);
            } else {
                writer.write((byte) 0x00);
            }
        }

        @Override
        protected final short getNodeSize() {
            return 2;
        }

        @Override
        protected final byte getId() {
            return 29;
        }
    }

    /**
     * Text constant, written as token id 23, a 2-byte length and the text as UTF-16LE.
     */
    private final class StringOperand extends UltraSimpleNode {
        private byte[] strByte;

        /**
         * Text longer than 256 characters makes the constructor throw ArrayStoreException, after
         * the UTF-16LE bytes have been computed.
         */
        public StringOperand(String str) {
            try {
                strByte = str.getBytes("UTF-16LE");
                if (str.length() > 256) {
                    throw new ArrayStoreException();
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-16LE is a charset every Java runtime must support, so this empty-text
                // fallback is not expected to run.
                strByte = new byte[0];
            }
        }

        /**
         * The length field holds the byte count, not the character count. Example: "ab" gives a
         * length of 4 and getNodeSize 7.
         */
        @Override
        protected final void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) {
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write((byte) 23);
            writer.write((short) (strByte.length));
            writer.write(strByte);
        }

        @Override
        protected final short getNodeSize() {
            return (short) (strByte.length + 3);
        }

        @Override
        protected final byte getId() {
            return 23;
        }
    }

    /**
     * Infix operator for arithmetic, concatenation and comparison (ids 3 to 14), and base of
     * ReferenceOperand.
     */
    private class BinaryOperand extends UltraSimpleNode {
        protected byte operatorType;
        protected UltraSimpleNode[] operands;
        /**
         * Bits LEFT and RIGHT record which operands have been assigned; writeNode writes only
         * assigned sides.
         */
        protected byte operandStatus;
        protected final static byte LEFT = 0x01;
        protected final static byte RIGHT = 0x02;

        public BinaryOperand(byte operatorType) {
            this.operatorType = operatorType;
            operands = new UltraSimpleNode[2];
        }

        public final byte getOperatorType() {
            return operatorType;
        }

        /**
         * Also makes this node the operand's parent; processBinary relies on these links to find
         * the root after parsing.
         */
        public final void setLeftOperand(UltraSimpleNode operand) {
            operands[0] = operand;
            operandStatus |= LEFT;
            operand.setParentNode(this);
        }

        /**
         * Called again when precedence moves a node: the new right operand replaces the old one
         * and takes this node as its parent.
         */
        public final void setRightOperand(UltraSimpleNode operand) {
            operands[1] = operand;
            operandStatus |= RIGHT;
            operand.setParentNode(this);
        }

        protected final UltraSimpleNode getLeftOperand() {
            return operands[0];
        }

        public final UltraSimpleNode getRightOperand() {
            return operands[1];
        }

        /**
         * Each operand is set to value class and written, then this node's blanks and operator
         * byte follow, giving postfix order. Example: 1+2 becomes integer 1, integer 2, byte 3.
         */
        @Override
        public void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException {
            if ((operandStatus & LEFT) == LEFT) {
                operands[0].toValue();
                operands[0].writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }
            if ((operandStatus & RIGHT) == RIGHT) {
                operands[1].toValue();
                operands[1].writeNode(exporter, array, funcArg, paramClass, realParamClass);
            }
            CVByteReadWriter writer = exporter.mainWriter;
            writeSpaceNode(exporter);
            writer.write(operatorType);
        }

        /**
         * Both operands must be set; an unset side throws NullPointerException.
         */
        @Override
        protected short getNodeSize() {
            return (short) (1 + operands[0].getTotalSize() + operands[1].getTotalSize());
        }

        @Override
        protected final byte getId() {
            return operatorType;
        }
    }

    /**
     * Base of every node: a parent link, an optional leading blank node and a class type of 32
     * (reference), 64 (value) or 96 (array) that ptgWithClass puts into the token.
     */
    public abstract class UltraSimpleNode {
        /**
         * Set by setParentNode; assignValueClass and processBinary climb the tree through it.
         */
        UltraSimpleNode parentNode;
        /**
         * Blanks in front of this node, written by writeSpaceNode before the node's own token
         * bytes (for operators and calls, after their operands) and counted by getTotalSize.
         */
        SpaceAttrNode spaceNode;
        protected byte classType = 32;

        public final void setParentNode(UltraSimpleNode node) {
            if (node.equals(this)) {
                System.out.println("SimpleFormulaParser.UltraSimpleNode.setParentNode()");
            }
            parentNode = node;
        }

        /**
         * Node bytes plus its leading blank node, which may itself carry a chained one.
         */
        public final short getTotalSize() {
            return spaceNode != null ? (short) (spaceNode.getTotalSize() + getNodeSize()) : getNodeSize();
        }

        /**
         * The class arguments do not matter because SpaceAttrNode.writeNode ignores them.
         */
        protected final void writeSpaceNode(FormulaByteExporter exporter) {
            if (spaceNode != null) {
                spaceNode.writeNode(exporter, false, false, (byte) 3, (byte) 3);
            }
        }

        /**
         * array, funcArg, paramClass and realParamClass describe the context the parent passes
         * down; applyOperandClass uses them to set classType before the token is written.
         */
        abstract protected void writeNode(FormulaByteExporter exporter, boolean array, boolean funcArg, byte paramClass, byte realParamClass) throws SimpleFormulaParserException;

        public final void toArray() {
            classType = 96;
        }

        public final void toValue() {
            classType = 64;
        }

        public final void toReference() {
            classType = 32;
        }

        public final boolean isValue() {
            return classType == 64;
        }

        public final boolean isArray() {
            return classType == 96;
        }

        protected abstract byte getId();

        protected abstract short getNodeSize();
    }

    /**
     * Binding strength of binary operators, higher binds tighter: ^ 5, * and / 4, + and - 3, & 2,
     * comparisons 1. Any other id, including the reference operators 15 to 17, throws.
     */
    private static int getPriority(byte operatorType) throws SimpleFormulaParserException {
        switch (operatorType) {
            case 3: // add
            case 4: // sub
                return 3;
            case 5: // mul
            case 6: // div
                return 4;
            case 7: // power
                return 5;
            case 8: // concat
                return 2;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: // comparison
                return 1;
            default:
                throw new SimpleFormulaParserException("operator parse error");
        }
    }

    /**
     * Output of a write: mainWriter receives the tokens in order and additionalWriter the range
     * lists of ReferenceOperand.
     */
    public final class FormulaByteExporter {
        public CVByteReadWriter mainWriter;
        public CVByteReadWriter additionalWriter;

        public FormulaByteExporter(ABook book) {
            mainWriter = new CVByteReadWriter(book);
            additionalWriter = new CVByteReadWriter(book);
        }

        /**
         * Writes the tree from the root, then returns a 2-byte little-endian length of the main
         * tokens, the main tokens and then the additional bytes. Example: 300 main bytes start the
         * result with 0x2C, 0x01.
         */
        public final byte[] getFormulaBytes(UltraSimpleNode node) throws SimpleFormulaParserException {
            // The root gets paramClass 1, so a lone reference is written in value class: A1 alone
            // becomes token 0x44.
            node.writeNode(this, false, false, (byte) 1, (byte) 1);
            int mainSize = mainWriter.getPos();
            int addSize = additionalWriter.getPos();
            byte[] bytes = new byte[mainSize + addSize + 2];
            // copy to new array.
            bytes[0] = (byte) (mainSize);
            bytes[1] = (byte) (mainSize >> 8);
            System.arraycopy(mainWriter.getByteArray(), 0, bytes, 2, mainSize);
            System.arraycopy(additionalWriter.getByteArray(), 0, bytes, 2 + mainSize, addSize);
            return bytes;
        }
    }

    /**
     * Thrown by ReferenceOperand.getValue when an operand cannot be resolved statically; writeNode
     * turns it into memType 41.
     */
    private class MemFuncException extends Exception {
    }

    /**
     * Raised for text this parser cannot handle; the message is its only detail.
     */
    public static final class SimpleFormulaParserException extends Exception {
        public SimpleFormulaParserException(String s) {
            super(s);
        }
    }

    /**
     * Discards everything collected so far, including blanks not yet consumed.
     */
    public final void clearStore() {
        storeSize = 0;
        storeOffset = 0;
    }

    /**
     * No bounds check: the 257th character since the last clearStore throws
     * ArrayIndexOutOfBoundsException.
     */
    private final void addToStore(char c) {
        store[storeSize++] = c;
    }

    public SimpleFormulaParser(ABook b) {
        this.book = b;
        exporter = new FormulaByteExporter(book);
        externSheetLoader = new PtgNodeExternSheetLoader(book);
    }

    /**
     * Parses from offset until the end of parseChar or an unquoted ')' and returns the
     * expression's root. Plain text collects in store, while operators, parentheses and '%' turn
     * it into nodes. On ')' it returns with offset still on that ')', which the caller steps over;
     * at the end the remaining text becomes the result or the child of a pending sign.
     */
    public UltraSimpleNode buildRootOperand() throws SimpleFormulaParserException {
        UltraSimpleNode operand = null;
        boolean inQuote = false;
        boolean inName = false;
        int size = parseChar.length;
        while (offset < size) {
            char c = parseChar[offset];
            switch (c) {
                case '&':
                case '^':
                case '*':
                case '/':
                case '+':
                case '-':
                case '<':
                case '>':
                // Operator characters; inside a quote or a name they are ordinary text.
                case '=': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    // this is '#DIV/0!' or '#N/A' and keep in store.
                    if (c == '/' && (storeSize == 2 && store[0] == '#' && store[1] == 'N' || storeSize == 4 && store[0] == '#' && store[1] == 'D' && store[2] == 'I' && store[3] == 'V')) {
                        addToStore(c);
                        break;
                    }

                    byte operatorType = -1;

                    if (c == '^') {
                        operatorType = 7;
                    } else if (c == '*') {
                        operatorType = 5;
                    } else if (c == '/') {
                        operatorType = 6;
                    } else if (c == '&') {
                        operatorType = 8;
                    } else if (c == '+') {
                        // A '+' is binary when a node or stored text precedes it; otherwise it is
                        // a sign.
                        boolean hasBeforeArgument1 = operand != null;
                        if (!hasBeforeArgument1) {
                            hasBeforeArgument1 = hasContent();
                        }
                        if (hasBeforeArgument1) {
                            operatorType = 3;
                        } else {
                            // A sign directly before a digit stays in the text, so -5 is read by
                            // parseContents as one number; before anything else it becomes a
                            // prefix node whose child is filled later. Reading parseChar[offset +
                            // 1] assumes the sign is not the last character.
                            char follow = parseChar[offset + 1];
                            if (follow >= '0' && follow <= '9') {
                                addToStore(c);
                                break;
                            }
                            SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                            UnaryOperand plusNegNode = new UnaryOperand((byte) 18);
                            operand = plusNegNode;
                            if (spaceNode != null) {
                                operand.spaceNode = spaceNode;
                            }
                            break;
                        }
                    } else if (c == '-') {
                        boolean hasBeforeArgument2 = operand != null;
                        if (!hasBeforeArgument2) {
                            hasBeforeArgument2 = hasContent();
                        }
                        if (hasBeforeArgument2) {
                            operatorType = 4;
                        } else {
                            char follow = parseChar[offset + 1];
                            if (follow >= '0' && follow <= '9') {
                                addToStore(c);
                                break;
                            }
                            SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                            UnaryOperand plusNegNode = new UnaryOperand((byte) 19);
                            operand = plusNegNode;
                            if (spaceNode != null) {
                                operand.spaceNode = spaceNode;
                            }
                            break;
                        }
                    } else if (c == '<') {
                        // The two-character operators '<=' and '<>' consume their second character
                        // here; offset++ below consumes the first.
                        char follow = parseChar[offset + 1];
                        if (follow == '=') {
                            operatorType = 10;
                            offset++;
                        } else if (follow == '>') {
                            operatorType = 14;
                            offset++;
                        } else {
                            operatorType = 9;
                        }
                    } else if (c == '>') {
                        char follow = parseChar[offset + 1];
                        if (follow == '=') {
                            operatorType = 12;
                            offset++;
                        } else {
                            operatorType = 13;
                        }
                    } else if (c == '=') {
                        operatorType = 11;
                    }
                    // Steps past the operator; processBinary and parseRightOperand continue from
                    // the next character.
                    offset++;

                    // The existing node becomes, or is filled in as, the left side; with no node
                    // the stored text is parsed as the left side.
                    if (operand != null) {
                        if (operand instanceof BinaryOperand) {
                            operand = processBinary(operatorType, (BinaryOperand) operand);
                        } else if (operand instanceof UnaryOperand) {
                            operand = processBinary(operatorType, (UnaryOperand) operand);
                        } else {
                            operand = processBinary(operatorType, operand);
                        }
                    } else {
                        operand = processBinary(operatorType);
                    }
                    break;
                }
                // A quote starts name mode so that operator characters inside a quoted sheet name
                // stay text; name mode ends at '!'.
                case '\'': {
                    if (!(inQuote || inName)) {
                        inName = true;
                    }
                    addToStore(c);
                    break;
                }
                case '(': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    // '(' with no text before it opens a parenthesised sub-formula; with text
                    // before it, that text is a function name.
                    if (!hasContent()) {// Accept (1) as PtgParen(PtgInt(1))
                        SpaceAttrNode prevSpaceNode = consumePrevSpaceForLeftParen();
                        ParenOperand paren = new ParenOperand((byte) 21);
                        if (prevSpaceNode != null) {
                            paren.openParenSpaceNode = prevSpaceNode;
                        }

                        clearStore();
                        offset++;
                        // The recursion reads to the matching ')' and leaves offset on it; the
                        // loop increment after break moves past it.
                        paren.addChild(buildRootOperand());
                        // Blanks left in store after the inner expression become the close-paren
                        // blank node.
                        SpaceAttrNode postSpaceNode = consumePrevSpaceForRightParen();
                        if (postSpaceNode != null) {
                            paren.closeParenSpaceNode = postSpaceNode;
                        }

                        clearStore();
                        // The parenthesis becomes the root, or the operand of a pending sign; any
                        // other existing node is a parse error.
                        if (operand == null) {
                            operand = paren;
                        } else if (operand instanceof UnaryOperand) {
                            ((UnaryOperand) operand).addChild(paren);
                        } else {
                            throw new SimpleFormulaParserException("can't be here.");
                        }
                        break;
                    }

                    // Function call: leading blanks go to the call node and the rest of store is
                    // the name, looked up upper-cased. Example: ' sum' gives a one-space blank
                    // node and the name SUM.
                    SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                    String name = getStoredString();
                    String uppercaseName = name.toUpperCase();
                    clearStore();
                    CVFunctionTable table = book.getFunctionTable();
                    int funcNum = table.getBasicFunctionNumber(uppercaseName);

                    // Moves past '('; findFuncArgument then stops on the matching ')', and the
                    // loop increment after break skips it.
                    offset++;
                    ArrayList<UltraSimpleNode> params = findFuncArgument();
                    int paramCount = params.size();

                    FuncOperand f = null;

                    // Not a built-in function number: the call is written with index 255 and the
                    // name as an extra first operand.
                    if (funcNum == -1) {// External function
                        Function function = table.getFunction(uppercaseName);
                        FuncVarOperand funcVarOperand = new FuncVarOperand(255, function, paramCount + 1);
                        f = funcVarOperand;
                        funcVarOperand.setParams(params);
                        // Unknown to the function table: the name becomes a defined-name
                        // reference, registered if missing.
                        if (function == null) {
                            NameOperand nameOperand = new NameOperand(name);
                            funcVarOperand.addChild(nameOperand);
                        } else {
                            // Known by name only: the add-in supbook, its XTI entry and an extern
                            // name are obtained from the book's managers, and the call refers to
                            // them through a NameXOperand.
                            ABook book = this.book;
                            CVSupBook supBook = new CVSupBook(book);
                            supBook.setAddInFunction(true);

                            int supindex = book.m_SupBookMgr.getIndexOf(supBook);

                            CVXTI xti = new CVXTI(supindex, 0xFFFE, 0xFFFE);
                            int xtiindex = book.m_xtiMgr.getIndexOf(xti);

                            CVExternName nameData = new CVExternName(uppercaseName, new byte[] { 0, 0 }, (short) 0);
                            int nameindex = book.m_AddinMgr.add(nameData);
                            NameXOperand nameOperand = new NameXOperand(uppercaseName, xtiindex, nameindex);
                            funcVarOperand.addChild(nameOperand);
                        }
                    } else {
                        // Built-in: a supported function picks the node type from whether its
                        // argument count is fixed; an unsupported one is written without a
                        // Function object, as a fixed call when its minimum and maximum counts
                        // match.
                        CVFunctionInfo functionInfo = table.getFunctionInfo(funcNum, uppercaseName);

                        if (functionInfo.isSupport()) {
                            Function function = table.getBasicFunction(funcNum);
                            if (function.isFixedNumberArgumentFunction()) {
                                f = new FuncOperand(funcNum, function);
                                f.setParams(params);
                            } else {
                                f = new FuncVarOperand(funcNum, function, paramCount);
                                ((FuncVarOperand) f).setParams(params);
                            }
                        } else {
                            int min_arg = functionInfo.getMin();
                            int max_arg = functionInfo.getMax();
                            if (min_arg == max_arg) {
                                f = new FuncOperand(funcNum, null);
                                f.setParams(params);
                            } else {
                                f = new FuncVarOperand(funcNum, null, paramCount);
                                ((FuncVarOperand) f).setParams(params);
                            }
                        }
                    }
                    if (spaceNode != null) {
                        f.spaceNode = spaceNode;
                    }
                    // Blanks after the last argument text were left unconsumed by parseContent, so
                    // they become the close-paren blank node.
                    SpaceAttrNode endSpaceNode = consumePrevSpaceForRightParen();
                    if (endSpaceNode != null) {
                        f.setCloseParenSpaceNode(endSpaceNode);
                    }
                    clearStore();
                    // The call becomes the root, or the operand of a pending sign.
                    if (operand == null) {
                        operand = f;
                    } else if (operand instanceof UnaryOperand) {
                        ((UnaryOperand) operand).addChild(f);
                    }
                    break;
                }
                // An unquoted ')' ends this sub-formula: pending text, if any, becomes the result,
                // and offset stays on the ')' for the caller.
                case ')': {
                    if (!(inName || inQuote)) {
                        // closing parenthesis of an enclosing paren, return.
                        UltraSimpleNode parameter = parseContent();
                        if (parameter != null) {
                            operand = parameter;
                        }
                        return operand;
                    }
                    addToStore(c);
                    break;
                }
                // Double quotes toggle string mode; the quotes stay in the text so parseContents
                // can recognise a string.
                case '"': {
                    inQuote = !inQuote;
                    addToStore(c);
                    break;
                }
                // Percent applies to the existing node, or to the pending text when there is no
                // node yet.
                case '%': {
                    if (!(inName || inQuote)) {
                        if (operand != null) {
                            SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                            UnaryOperand percent = new UnaryOperand((byte) 20);
                            percent.addChild(operand);
                            if (spaceNode != null) {
                                percent.spaceNode = spaceNode;
                            }
                            operand = percent;
                        } else {
                            UltraSimpleNode param = parseContent();
                            SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                            operand = new UnaryOperand((byte) 20);
                            ((UnaryOperand) operand).addChild(param);
                            if (spaceNode != null) {
                                operand.spaceNode = spaceNode;
                            }
                        }
                        break;
                    }
                    addToStore(c);
                    break;
                }
                // '!' ends name mode, so characters after a sheet prefix are parsed normally
                // again.
                case '!': {
                    if (inName) { // meet name
                        inName = false;
                    }
                    addToStore(c);
                    break;
                }
                // '[' starts name mode, so a bracketed book name is kept as text until '!'.
                case '[': {
                    if (!(inName || inQuote)) {
                        inName = true;
                    }
                    addToStore(c);
                    break;
                }
                // Blanks are kept in store so the consumePrevSpace methods and parseContent can
                // turn them into blank nodes.
                case ' ':
                case '\n': {
                    addToStore(c);
                    break;
                }
                // Carriage returns are dropped entirely; only newline characters count as line
                // breaks.
                case '\r':
                    break;

                // Array constants are rejected outside quotes and names.
                case ';':
                case '{': {
                    if (!(inName || inQuote)) {
                        throw new SimpleFormulaParserException("array property is not supported in this parser.");
                    }
                    addToStore(c);
                    break;
                }
                default:
                    addToStore(c);
                    break;
            }
            offset++;
        }
        // End of text: an empty formula is an error; otherwise leftover text becomes the result or
        // fills a pending sign, and a sign with nothing after it is an error.
        if (operand == null) {
            if (storeSize == 0) {
                throw new SimpleFormulaParserException("parse exception");
            }
            operand = parseContent();
            clearStore();
        } else if (operand instanceof UnaryOperand) {
            UnaryOperand o = (UnaryOperand) operand;
            if (!o.hasChild()) {
                UltraSimpleNode param = parseContent();
                if (param == null) {
                    throw new SimpleFormulaParserException("parse exception");
                }
                o.addChild(param);
            }
        }

        return operand;
    }

    /**
     * Binary operator with no node before it: the stored text is the left operand, and the blanks
     * parseContent left after that text become the operator's blank node. The right side is parsed
     * next, and the root is found by climbing parent links, because later operators may have
     * wrapped this node.
     */
    private BinaryOperand processBinary(byte operatorType) throws SimpleFormulaParserException {
        UltraSimpleNode preParameter = parseContent();

        SpaceAttrNode spaceNode = consumePrevSpaceForOperator();

        BinaryOperand binaryOperand = new BinaryOperand(operatorType);
        if (spaceNode != null) {
            binaryOperand.spaceNode = spaceNode;
        }

        binaryOperand.setLeftOperand(preParameter);
        clearStore();
        parseRightOperand(binaryOperand);

        // Example: for 1*2+3 this node is the '*', and the climb returns the '+' that took it as
        // its left operand.
        UltraSimpleNode parent = binaryOperand.parentNode;
        while (parent != null && parent instanceof BinaryOperand) {
            binaryOperand = (BinaryOperand) parent;
            parent = binaryOperand.parentNode;
        }
        return binaryOperand;
    }

    /**
     * Binary operator after a finished node such as a call or parenthesis: that node is the left
     * operand.
     */
    private BinaryOperand processBinary(byte operatorType, UltraSimpleNode operand) throws SimpleFormulaParserException {
        SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
        BinaryOperand binaryOperand = new BinaryOperand(operatorType);
        if (spaceNode != null) {
            binaryOperand.spaceNode = spaceNode;
        }

        binaryOperand.setLeftOperand(operand);
        clearStore();
        parseRightOperand(binaryOperand);

        UltraSimpleNode parent = binaryOperand.parentNode;
        while (parent != null && parent instanceof BinaryOperand) {
            binaryOperand = (BinaryOperand) parent;
            parent = binaryOperand.parentNode;
        }
        return binaryOperand;
    }

    /**
     * After a sign: the sign first takes the pending text as its child, so it binds tighter than
     * the operator. Example: -A1+2 becomes (-A1)+2.
     */
    private BinaryOperand processBinary(byte operatorType, UnaryOperand operand) throws SimpleFormulaParserException {
        if (!operand.hasChild()) {
            UltraSimpleNode param = parseContent();
            operand.addChild(param);
        }
        SpaceAttrNode spaceNode = consumePrevSpaceForOperator();

        BinaryOperand binaryOperand = new BinaryOperand(operatorType);
        if (spaceNode != null) {
            binaryOperand.spaceNode = spaceNode;
        }
        binaryOperand.setLeftOperand(operand);
        clearStore();
        parseRightOperand(binaryOperand);

        UltraSimpleNode parent = binaryOperand.parentNode;
        while (parent != null && parent instanceof BinaryOperand) {
            binaryOperand = (BinaryOperand) parent;
            parent = binaryOperand.parentNode;
        }
        return binaryOperand;
    }

    /**
     * Operator that follows another binary operator. The previous operator first takes the pending
     * text as its right operand, then precedence decides where the new node goes.
     */
    private BinaryOperand processBinary(byte operatorType, BinaryOperand operand) throws SimpleFormulaParserException {
        if (operand.getRightOperand() == null) {
            operand.setRightOperand(parseContent());
        }
        SpaceAttrNode spaceNode = consumePrevSpaceForOperator();

        BinaryOperand binaryOperand = new BinaryOperand(operatorType);
        if (spaceNode != null) {
            binaryOperand.spaceNode = spaceNode;
        }

        int priority = getPriority(operatorType);
        int parentPriority = getPriority(operand.getOperatorType());

        // A stronger new operator takes the right operand of the previous operator. Example: in
        // 1+2*3, '*' takes 2 and becomes the right side of '+'.
        if (priority - parentPriority > 0) {
            binaryOperand.setLeftOperand(operand.getRightOperand());
            operand.setRightOperand(binaryOperand);
        } else {
            // An equal or weaker new operator wraps the highest previous operator that binds at
            // least as strongly, so operators of equal rank group left to right.
            BinaryOperand target = operand;
            // Climbs while ancestors bind at least as tightly. Example: in 1+2*3-4 the '-' climbs
            // from '*' past '+', so the result is (1+2*3)-4.
            UltraSimpleNode parent = target.parentNode;
            while (parent != null && parent instanceof BinaryOperand) {
                BinaryOperand parentOperand = (BinaryOperand) parent;
                parentPriority = getPriority(parentOperand.getOperatorType());
                if (priority - parentPriority > 0) {
                    break;
                }
                target = parentOperand;
                parent = target.parentNode;
            }
            binaryOperand.setLeftOperand(target);
            // When the climb stopped below a weaker operator, the new node takes that operator's
            // right slot; at the top it simply becomes the new root.
            if (parent instanceof BinaryOperand) {
                ((BinaryOperand) parent).setRightOperand(binaryOperand);
            }
        }
        clearStore();
        parseRightOperand(binaryOperand);

        // Returns the current root; parseRightOperand ignores this value and relies on the parent
        // links instead.
        UltraSimpleNode parent = binaryOperand.parentNode;
        while (parent != null && parent instanceof BinaryOperand) {
            binaryOperand = (BinaryOperand) parent;
            parent = binaryOperand.parentNode;
        }
        return binaryOperand;
    }

    /**
     * Reads the right operand of binaryOperand. Stored text is attached when the text ends or at
     * an unquoted ',' or ')'; a later operator hands over to processBinary, which places both
     * nodes by precedence. At ',' and ')' offset is stepped back one, so the caller's loop lands
     * on that character again.
     */
    private void parseRightOperand(BinaryOperand binaryOperand) throws SimpleFormulaParserException {
        boolean inQuote = false;
        boolean inName = false;

        int size = parseChar.length;
        while (offset < size) {
            char c = parseChar[offset];
            switch (c) {
                case ' ':
                case '\n': {
                    addToStore(c);
                    break;
                }
                case '\r':
                    break;
                case '"': {
                    if (!inQuote) {
                        inQuote = true;
                        addToStore(c);
                        break;
                    }
                    inQuote = false;
                    addToStore(c);
                    break;
                }
                case '!': {
                    if (inName) { // meet name
                        inName = false;
                    }
                    addToStore(c);
                    break;
                }
                // These characters are always binary here, since a left operand already exists.
                case '&':
                case '^':
                case '*':
                case '/': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    if (c == '/' && (storeSize == 2 && store[0] == '#' && store[1] == 'N' || storeSize == 4 && store[0] == '#' && store[1] == 'D' && store[2] == 'I' && store[3] == 'V')) {
                        addToStore(c);
                        break;
                    }

                    int operatorType = -1;

                    if (c == '*') {// Normal mul, div, power
                        operatorType = 5;
                    } else if (c == '/') {
                        operatorType = 6;
                    } else if (c == '^') {
                        operatorType = 7;
                    } else {
                        operatorType = 8;
                    }
                    offset++;
                    // The text read so far becomes binaryOperand's right side inside
                    // processBinary; this call then returns, since the nested parse has already
                    // moved offset on.
                    processBinary((byte) operatorType, binaryOperand);
                    return;
                }
                // Percent wraps the pending text, or the right operand already set when there is
                // none, and becomes the right side.
                case '%': {
                    if (!(inName || inQuote)) {
                        UltraSimpleNode parameter = parseContent();

                        SpaceAttrNode spaceNode = consumePrevSpaceForOperator();

                        UnaryOperand unaryOperand = new UnaryOperand((byte) 20);
                        if (parameter == null) {
                            UltraSimpleNode operand = binaryOperand.getRightOperand();
                            if (operand == null) {
                                throw new SimpleFormulaParserException("can't be here.");
                            } else {
                                unaryOperand.addChild(operand);
                            }
                        } else {
                            unaryOperand.addChild(parameter);
                            clearStore();
                        }
                        if (spaceNode != null) {
                            unaryOperand.spaceNode = spaceNode;
                        }

                        binaryOperand.setRightOperand(unaryOperand);
                        offset++;
                        return;
                    }
                    addToStore(c);
                    break;
                }
                case '\'':
                case '[': {
                    if (!(inQuote || inName)) {
                        inName = true;
                    }
                    addToStore(c);
                    break;
                }
                // '+' and '-' are binary only after text; before any text they stay in it as a
                // number sign.
                case '+':
                case '-': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    if (hasContent()) {
                        int operatorType = c == '+' ? 3 : 4;
                        offset++;
                        processBinary((byte) operatorType, binaryOperand);
                        return;
                    }
                    addToStore(c);
                    break;
                }
                // Comparisons move offset past one or two characters themselves, then continue in
                // processBinary.
                case '<':
                case '>':
                case '=': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    int operatorType = -1;

                    if (c == '<') {
                        char follow = parseChar[offset + 1];
                        if (follow == '=') {
                            operatorType = 10;
                            offset += 2;
                        } else if (follow == '>') {
                            operatorType = 14;
                            offset += 2;
                        } else {
                            // normal
                            operatorType = 9;
                            offset++;
                        }
                    } else if (c == '>') {
                        char follow = parseChar[offset + 1];
                        if (follow == '=') {
                            operatorType = 12;
                            offset += 2;
                        } else {
                            // normal
                            operatorType = 13;
                            offset++;
                        }
                    } else {
                        operatorType = 11;
                        offset++;
                    }
                    processBinary((byte) operatorType, binaryOperand);
                    return;
                }
                // '(' with no text opens a parenthesised right operand; with text it is a call,
                // resolved as in buildRootOperand and set as the right operand.
                case '(': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    if (!hasContent()) {// Accept (1) as PtgParen(PtgInt(1))
                        SpaceAttrNode prevSpaceNode = consumePrevSpaceForLeftParen();
                        ParenOperand paren = new ParenOperand((byte) 21);
                        if (prevSpaceNode != null) {
                            paren.openParenSpaceNode = prevSpaceNode;
                        }

                        clearStore();
                        offset++;
                        paren.addChild(buildRootOperand());
                        SpaceAttrNode postSpaceNode = consumePrevSpaceForRightParen();
                        if (postSpaceNode != null) {
                            paren.closeParenSpaceNode = postSpaceNode;
                        }

                        clearStore();
                        binaryOperand.setRightOperand(paren);
                        return;
                    }

                    SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                    String name = getStoredString();
                    String uppercaseName = name.toUpperCase();
                    clearStore();
                    CVFunctionTable table = book.getFunctionTable();
                    int funcNum = table.getBasicFunctionNumber(uppercaseName);

                    offset++;
                    ArrayList<UltraSimpleNode> params = findFuncArgument();
                    int paramCount = params.size();

                    FuncOperand f = null;

                    if (funcNum == -1) {// External function
                        Function function = table.getFunction(uppercaseName);
                        FuncVarOperand funcVarOperand = new FuncVarOperand(255, function, paramCount + 1);
                        f = funcVarOperand;
                        funcVarOperand.setParams(params);
                        if (function == null) {
                            NameOperand nameOperand = new NameOperand(name);
                            funcVarOperand.addChild(nameOperand);
                        } else {

                            ABook book = this.book;
                            CVSupBook supBook = new CVSupBook(book);
                            supBook.setAddInFunction(true);

                            int supindex = book.m_SupBookMgr.getIndexOf(supBook);

                            CVXTI xti = new CVXTI(supindex, 0xFFFE, 0xFFFE);
                            int xtiindex = book.m_xtiMgr.getIndexOf(xti);

                            CVExternName nameData = new CVExternName(uppercaseName, new byte[] { 0, 0 }, (short) 0);
                            int nameindex = book.m_AddinMgr.add(nameData);
                            NameXOperand nameOperand = new NameXOperand(uppercaseName, xtiindex, nameindex);
                            funcVarOperand.addChild(nameOperand);
                        }
                    } else {
                        CVFunctionInfo functionInfo = table.getFunctionInfo(funcNum, uppercaseName);

                        if (functionInfo.isSupport()) {
                            Function function = table.getBasicFunction(funcNum);
                            if (function.isFixedNumberArgumentFunction()) {
                                f = new FuncOperand(funcNum, function);
                                f.setParams(params);
                            } else {
                                f = new FuncVarOperand(funcNum, function, paramCount);
                                ((FuncVarOperand) f).setParams(params);
                            }
                        } else {
                            int min_arg = functionInfo.getMin();
                            int max_arg = functionInfo.getMax();
                            if (min_arg == max_arg) {
                                f = new FuncOperand(funcNum, null);
                                f.setParams(params);
                            } else {
                                f = new FuncVarOperand(funcNum, null, paramCount);
                                ((FuncVarOperand) f).setParams(params);
                            }
                        }
                    }
                    if (spaceNode != null) {
                        f.spaceNode = spaceNode;
                    }
                    SpaceAttrNode endSpaceNode = consumePrevSpaceForRightParen();
                    if (endSpaceNode != null) {
                        f.setCloseParenSpaceNode(endSpaceNode);
                    }
                    clearStore();
                    binaryOperand.setRightOperand(f);
                    return;
                }
                // End of an enclosing parenthesis or argument list: pending text becomes the right
                // operand.
                case ')': {
                    if (!(inName || inQuote)) {
                        // meet parenthese in parentheses, return.
                        UltraSimpleNode parameter = parseContent();
                        if (parameter != null) {
                            binaryOperand.setRightOperand(parameter);
                        }
                        offset--; // for letting the parent operator do the job.
                        return;
                    }
                    addToStore(c);
                    break;
                }
                // A comma ends the right operand of an argument; the text before it is taken here
                // and findFuncArgument handles the comma itself.
                case ',': {
                    if (!(inName || inQuote)) {
                        binaryOperand.setRightOperand(parseContent());
                        clearStore();
                        offset--; // for letting the parent operator do the job.
                        return;
                    }
                    addToStore(c);
                    break;
                }
                case ';':
                case '{': {
                    if (!(inName || inQuote)) {
                        throw new SimpleFormulaParserException("array property is not supported in this parser.");
                    }
                    addToStore(c);
                    break;
                }
                default:
                    addToStore(c);
                    break;
            }
            offset++;
        }
        // End of the text: the rest of store is the right operand.
        if (offset == size) {
            binaryOperand.setRightOperand(parseContent());
            clearStore();
        }
    }

    /**
     * Text from storeOffset to storeSize, which leaves out blanks already consumed.
     */
    private String getStoredString() {
        return new String(store, storeOffset, storeSize - storeOffset);
    }

    /**
     * Consumes the blanks at storeOffset and returns them as a blank node, or null if there are
     * none. Spaces and line breaks are counted even when mixed; both together give a space node
     * (kind 0) carrying a line-break node (kind 1). Example: ' \n ' gives 2 spaces and 1 line
     * break.
     */
    private SpaceAttrNode consumePrevSpaceForOperator() {
        int spaceNum = 0;
        int crNum = 0;
        while (storeOffset < storeSize) {
            char c = store[storeOffset];
            if (c == ' ') {
                spaceNum += 1;
            } else if (c == '\n') {
                crNum += 1;
            } else {
                break;
            }
            storeOffset++;
        }
        SpaceAttrNode spaceAttrNode = null;
        if (spaceNum != 0 || crNum != 0) {
            spaceAttrNode = new SpaceAttrNode();
            if (spaceNum != 0) {
                spaceAttrNode.spaceType = 0;
                spaceAttrNode.spaceCount = (byte) spaceNum;

                if (crNum != 0) {
                    SpaceAttrNode crSpaceNode = new SpaceAttrNode();
                    crSpaceNode.spaceType = 1;
                    crSpaceNode.spaceCount = (byte) crNum;
                    spaceAttrNode.spaceNode = crSpaceNode;
                }
            } else {
                spaceAttrNode.spaceType = 1;
                spaceAttrNode.spaceCount = (byte) crNum;
            }
        }
        return spaceAttrNode;
    }

    /**
     * Same as consumePrevSpaceForOperator, but with kinds 4 and 5 for blanks before ')'.
     */
    private SpaceAttrNode consumePrevSpaceForRightParen() {
        int spaceNum = 0;
        int crNum = 0;
        while (storeOffset < storeSize) {
            char c = store[storeOffset];
            if (c == ' ') {
                spaceNum += 1;
            } else if (c == '\n') {
                crNum += 1;
            } else {
                break;
            }
            storeOffset++;
        }
        SpaceAttrNode spaceAttrNode = null;
        if (spaceNum != 0 || crNum != 0) {
            spaceAttrNode = new SpaceAttrNode();
            if (spaceNum != 0) {
                spaceAttrNode.spaceType = 4;
                spaceAttrNode.spaceCount = (byte) spaceNum;

                if (crNum != 0) {
                    SpaceAttrNode crSpaceNode = new SpaceAttrNode();
                    crSpaceNode.spaceType = 5;
                    crSpaceNode.spaceCount = (byte) crNum;
                    spaceAttrNode.spaceNode = crSpaceNode;
                }
            } else {
                spaceAttrNode.spaceType = 5;
                spaceAttrNode.spaceCount = (byte) crNum;
            }
        }
        return spaceAttrNode;
    }

    /**
     * Blanks before '(': kinds 2 and 3 when the blanks are all that remains in store, otherwise 0
     * and 1.
     */
    private SpaceAttrNode consumePrevSpaceForLeftParen() {
        int spaceNum = 0;
        int crNum = 0;
        while (storeOffset < storeSize) {
            char c = store[storeOffset];
            if (c == ' ') {
                spaceNum += 1;
            } else if (c == '\n') {
                crNum += 1;
            } else {
                break;
            }
            storeOffset++;
        }
        SpaceAttrNode spaceAttrNode = null;
        if (spaceNum != 0 || crNum != 0) {
            int typeSpace;
            int typeCR;

            int remain = storeSize - storeOffset;
            if (remain == 0) {
                typeSpace = 2;
                typeCR = 3;
            } else {
                typeSpace = 0;
                typeCR = 1;
            }

            spaceAttrNode = new SpaceAttrNode();
            if (spaceNum != 0) {
                spaceAttrNode.spaceType = (byte) typeSpace;
                spaceAttrNode.spaceCount = (byte) spaceNum;

                if (crNum != 0) {
                    SpaceAttrNode crSpaceNode = new SpaceAttrNode();
                    crSpaceNode.spaceType = (byte) typeCR;
                    crSpaceNode.spaceCount = (byte) crNum;
                    spaceAttrNode.spaceNode = crSpaceNode;
                }
            } else {
                spaceAttrNode.spaceType = (byte) typeCR;
                spaceAttrNode.spaceCount = (byte) crNum;
            }
        }
        return spaceAttrNode;
    }

    /**
     * Binary operator inside an argument list. With no pending text, the left operand is the
     * argument just finished, such as a call or parenthesis, and it is replaced in the list by the
     * new tree's root. With pending text, the operator either fills a sign that opened this
     * argument or starts a new tree appended as a new argument.
     */
    private void processBinary(byte operatorType, ArrayList<UltraSimpleNode> params) throws SimpleFormulaParserException {
        if (!hasContent()) {
            // the left operand is the last parameter already parsed
            int lastIndex = params.size() - 1;
            // An operator with nothing before it in the list has no left operand.
            if (lastIndex < 0) {
                throw new SimpleFormulaParserException("parse error.");
            }
            UltraSimpleNode operand = params.get(lastIndex);

            SpaceAttrNode spaceNode = consumePrevSpaceForOperator();

            BinaryOperand binaryOperand = new BinaryOperand(operatorType);
            if (spaceNode != null) {
                binaryOperand.spaceNode = spaceNode;
            }

            binaryOperand.setLeftOperand(operand);
            clearStore();
            parseRightOperand(binaryOperand);

            UltraSimpleNode parent = binaryOperand.parentNode;
            while (parent != null && parent instanceof BinaryOperand) {
                binaryOperand = (BinaryOperand) parent;
                parent = binaryOperand.parentNode;
            }
            params.set(lastIndex, binaryOperand);
        } else {
            int lastIndex = params.size() - 1;
            if (lastIndex >= 0) {
                UltraSimpleNode operand = params.get(lastIndex);
                if (operand instanceof UnaryOperand && !((UnaryOperand) operand).hasChild()) {
                    UltraSimpleNode preParameter = parseContent();
                    ((UnaryOperand) operand).addChild(preParameter);
                    SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                    BinaryOperand binaryOperand = new BinaryOperand(operatorType);
                    if (spaceNode != null) {
                        binaryOperand.spaceNode = spaceNode;
                    }
                    binaryOperand.setLeftOperand(operand);
                    clearStore();
                    parseRightOperand(binaryOperand);
                    clearStore();
                    params.set(lastIndex, binaryOperand);
                } else {
                    params.add(processBinary(operatorType));
                }
            } else {
                params.add(processBinary(operatorType));
            }
        }

    }

    /**
     * True when store holds anything other than spaces and line breaks from storeOffset on.
     */
    private boolean hasContent() {
        boolean hasContent = false;
        for (int i = storeOffset; i < storeSize; ++i) {
            if (store[i] != ' ' && store[i] != '\n') {
                hasContent = true;
                break;
            }
        }
        return hasContent;
    }

    /**
     * Parses a call's arguments from offset, just after '(', to the matching ')', returning one
     * node per argument with offset left on that ')'. Nested calls, parentheses, operators and
     * signs attach to the last list entry or start a new one; commas close arguments, and empty
     * ones become MissArgNode.
     */
    private ArrayList<UltraSimpleNode> findFuncArgument() throws SimpleFormulaParserException {
        ArrayList<UltraSimpleNode> paramList = new ArrayList<UltraSimpleNode>();
        boolean inQuote = false;
        boolean inName = false;
        int size = parseChar.length;
        // Number of commas seen; comparing it with the list size tells whether the current
        // argument already has a node.
        int unionCount = 0;
        while (offset < size) {
            char c = parseChar[offset];
            switch (c) {
                case ' ':
                case '\n':
                    addToStore(c);
                    break;
                case '\r':
                    break;
                case '"':
                    inQuote = !inQuote;
                    addToStore(c);
                    break;
                case '!':
                    if (inName) {
                        inName = false;
                    }
                    addToStore(c);
                    break;
                default:
                    addToStore(c);
                    break;
                // Percent wraps the pending text, or the last argument when there is no text.
                case '%': {
                    if (!(inName || inQuote)) {
                        UltraSimpleNode parameter = parseContent();
                        SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                        UnaryOperand unaryOperand = new UnaryOperand((byte) 20);
                        if (parameter == null) {
                            if (paramList.size() > 0) {
                                unaryOperand.addChild(paramList.remove(paramList.size() - 1));
                            }
                        } else {
                            unaryOperand.addChild(parameter);
                        }
                        if (spaceNode != null) {
                            unaryOperand.spaceNode = spaceNode;
                        }
                        clearStore();
                        paramList.add(unaryOperand);
                        break;
                    }
                    addToStore(c);
                    break;
                }
                case '&':
                case '^':
                case '*':
                case '/':
                case '+':
                case '-':
                case '<':
                case '>':
                case '=': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    if (c == '/' && (storeSize == 2 && store[0] == '#' && store[1] == 'N' || storeSize == 4 && store[0] == '#' && store[1] == 'D' && store[2] == 'I' && store[3] == 'V')) {
                        addToStore(c);
                        break;
                    }

                    byte operatorType = -1;

                    if (c == '^') {
                        operatorType = 7;
                    } else if (c == '*') {
                        operatorType = 5;
                    } else if (c == '/') {
                        operatorType = 6;
                    } else if (c == '&') {
                        operatorType = 8;
                    } else if (c == '+' || c == '-') {
                        // sign of a new argument
                        if (paramList.size() <= unionCount && !hasContent()) {
                            // A sign starts a new argument when the current one has no node yet;
                            // before a digit it stays in the text so -5 reads as one number.
                            // Example: in f(1,-A1) the '-' follows one comma and one node, so it
                            // becomes a new sign node.
                            char follow = parseChar[offset + 1];
                            if (follow >= '0' && follow <= '9') {
                                addToStore(c);
                                break;
                            }
                            paramList.add(new UnaryOperand(c == '+' ? (byte) 18 : (byte) 19));
                            clearStore();
                            break;
                        }
                        // Otherwise '+' and '-' are binary, as in f(1-2).
                        operatorType = c == '+' ? (byte) 3 : (byte) 4;
                    } else if (c == '<') {
                        char follow = parseChar[offset + 1];
                        if (follow == '=') {
                            operatorType = 10;
                            offset++;
                        } else if (follow == '>') {
                            operatorType = 14;
                            offset++;
                        } else {
                            operatorType = 9;
                        }
                    } else if (c == '>') {
                        char follow = parseChar[offset + 1];
                        if (follow == '=') {
                            operatorType = 12;
                            offset++;
                        } else {
                            operatorType = 13;
                        }
                    } else if (c == '=') {
                        operatorType = 11;
                    }
                    offset++;

                    // Adds or replaces list entries; any nested parse moves offset past what it
                    // reads.
                    processBinary(operatorType, paramList);
                    break;
                }
                case '\'':
                case '[': {
                    if (!(inQuote || inName)) {
                        inName = true;
                    }
                    addToStore(c);
                    break;
                }
                case '(': {
                    if (inName || inQuote) {
                        addToStore(c);
                        break;
                    }
                    // Parenthesised argument: the recursion stops on ')', and the blanks left in
                    // store become its close-paren node.
                    if (!hasContent()) {// Accept (1) as PtgParen(PtgInt(1))
                        SpaceAttrNode prevSpaceNode = consumePrevSpaceForLeftParen();
                        ParenOperand paren = new ParenOperand((byte) 21);
                        if (prevSpaceNode != null) {
                            paren.openParenSpaceNode = prevSpaceNode;
                        }

                        clearStore();
                        offset++;
                        paren.addChild(buildRootOperand());
                        SpaceAttrNode postSpaceNode = consumePrevSpaceForRightParen();
                        if (postSpaceNode != null) {
                            paren.closeParenSpaceNode = postSpaceNode;
                        }

                        clearStore();
                        paramList.add(paren);
                        break;
                    }

                    // Nested call inside an argument list, resolved the same way as in
                    // buildRootOperand.
                    SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                    String name = getStoredString();
                    String uppercaseName = name.toUpperCase();
                    clearStore();
                    CVFunctionTable table = book.getFunctionTable();
                    int funcNum = table.getBasicFunctionNumber(uppercaseName);

                    offset++;
                    ArrayList<UltraSimpleNode> arguments = findFuncArgument();
                    int argumentSize = arguments.size();

                    FuncOperand f = null;

                    if (funcNum == -1) {// External function
                        Function function = table.getFunction(uppercaseName);
                        FuncVarOperand funcVarOperand = new FuncVarOperand(255, function, argumentSize + 1);
                        f = funcVarOperand;
                        funcVarOperand.setParams(arguments);
                        if (function == null) {
                            NameOperand nameOperand = new NameOperand(name);
                            funcVarOperand.addChild(nameOperand);
                        } else {
                            ABook book = this.book;
                            CVSupBook supBook = new CVSupBook(book);
                            supBook.setAddInFunction(true);

                            int supindex = book.m_SupBookMgr.getIndexOf(supBook);

                            CVXTI xti = new CVXTI(supindex, 0xFFFE, 0xFFFE);
                            int xtiindex = book.m_xtiMgr.getIndexOf(xti);

                            CVExternName nameData = new CVExternName(uppercaseName, new byte[] { 0, 0 }, (short) 0);
                            int nameindex = book.m_AddinMgr.add(nameData);
                            NameXOperand nameOperand = new NameXOperand(uppercaseName, xtiindex, nameindex);
                            funcVarOperand.addChild(nameOperand);
                        }
                    } else {
                        CVFunctionInfo functionInfo = table.getFunctionInfo(funcNum, uppercaseName);

                        if (functionInfo.isSupport()) {
                            Function function = table.getBasicFunction(funcNum);
                            if (function.isFixedNumberArgumentFunction()) {
                                f = new FuncOperand(funcNum, function);
                                f.setParams(arguments);
                            } else {
                                f = new FuncVarOperand(funcNum, function, argumentSize);
                                ((FuncVarOperand) f).setParams(arguments);
                            }
                        } else {
                            int min_arg = functionInfo.getMin();
                            int max_arg = functionInfo.getMax();
                            if (min_arg == max_arg) {
                                f = new FuncOperand(funcNum, null);
                                f.setParams(arguments);
                            } else {
                                f = new FuncVarOperand(funcNum, null, argumentSize);
                                ((FuncVarOperand) f).setParams(arguments);
                            }
                        }
                    }
                    if (spaceNode != null) {
                        f.spaceNode = spaceNode;
                    }
                    SpaceAttrNode endSpaceNode = consumePrevSpaceForRightParen();
                    if (endSpaceNode != null) {
                        f.setCloseParenSpaceNode(endSpaceNode);
                    }
                    clearStore();
                    // A pending sign takes the call as its child; otherwise the call is a new
                    // argument.
                    if (paramList.size() > 0) {
                        UltraSimpleNode operand = paramList.get(paramList.size() - 1);
                        if (operand instanceof UnaryOperand && !((UnaryOperand) operand).hasChild()) {
                            ((UnaryOperand) operand).addChild(f);
                        } else {
                            paramList.add(f);
                        }
                    } else {
                        paramList.add(f);
                    }

                    break;
                }
                // End of the list: pending text becomes the last argument or the child of a
                // pending sign. A trailing empty argument after a comma adds no MissArgNode.
                case ')': {
                    if (!(inName || inQuote)) {
                        // end of the argument list, return.
                        UltraSimpleNode parameter = parseContent();
                        if (parameter != null) {
                            if (paramList.size() > 0) {
                                UltraSimpleNode operand = paramList.get(paramList.size() - 1);
                                if (operand instanceof UnaryOperand && !((UnaryOperand) operand).hasChild()) {
                                    ((UnaryOperand) operand).addChild(parameter);
                                } else {
                                    paramList.add(parameter);
                                }
                            } else {
                                paramList.add(parameter);
                            }
                        }
                        return paramList;
                    }
                    addToStore(c);
                    break;
                }
                // Comma: pending text becomes an argument or a pending sign's child.
                case ',': {
                    if (!(inName || inQuote)) {
                        unionCount++;
                        UltraSimpleNode parameter = parseContent();
                        if (parameter != null) {
                            if (paramList.size() > 0) {
                                UltraSimpleNode operand = paramList.get(paramList.size() - 1);
                                if (operand instanceof UnaryOperand && !((UnaryOperand) operand).hasChild()) {
                                    ((UnaryOperand) operand).addChild(parameter);
                                } else {
                                    paramList.add(parameter);
                                }
                            } else {
                                paramList.add(parameter);
                            }
                            clearStore();
                            break;
                        }
                        // empty argument
                        if (paramList.size() < unionCount) {
                            // Nothing pending and the list is shorter than the comma count, so
                            // this argument is empty. Example: f(1,,2) has one node at the second
                            // comma, 1 < 2, so a MissArgNode is added.
                            SpaceAttrNode spaceNode = consumePrevSpaceForOperator();
                            UltraSimpleNode missArg = new MissArgNode();
                            if (spaceNode != null) {
                                missArg.spaceNode = spaceNode;
                            }
                            paramList.add(missArg);
                        }
                        break;
                    }
                    addToStore(c);
                    break;
                }
                case ';':
                case '{': {
                    if (!(inName || inQuote)) {
                        throw new SimpleFormulaParserException("array property is not supported in this parser.");
                    }
                    addToStore(c);
                    break;
                }
            }
            offset++;
        }
        // Reaching the end of the text without ')' returns the arguments found so far.
        return paramList;
    }

    /**
     * Turns the stored text from storeOffset into a node: one operand, or a chain of reference
     * operators split at unquoted ',' (union, 16) and at blanks followed by more text
     * (intersection, 15). Leading blanks become the first operand's blank node, and trailing
     * blanks stay unconsumed after storeOffset for the caller. Returns null when only blanks
     * remain.
     */
    private UltraSimpleNode parseContent() throws SimpleFormulaParserException {
        if (storeSize <= 0) {
            return null;
        }

        // Last non-blank character; trailing blanks are left out of every operand.
        int last = storeSize - 1;
        for (; last >= 0; --last) {
            char ch = store[last];
            if (!(ch == ' ' || ch == '\n')) {
                break;
            }
        }

        int newLineNum = 0;
        int spaceCount = 0;
        int firstOp = storeOffset;
        for (; firstOp < storeSize; ++firstOp) {
            char ch2 = this.store[firstOp];
            if (ch2 == ' ') {
                spaceCount++;
            } else if (ch2 == '\n') {
                newLineNum++;
            } else {
                break;
            }
        }

        // Nothing but blanks.
        if (last - firstOp + 1 <= 0) {
            return null;
        }

        SpaceAttrNode prevSpaceNode = createNormalSpaceNode(spaceCount, newLineNum);
        UltraSimpleNode p = null;
        ReferenceOperand operator = null;
        boolean isFirst = true;

        while (true) {
            int start;
            // After a separator, blanks at the start of the next piece become that piece's blank
            // node.
            if (!isFirst) {
                start = firstOp;
                spaceCount = 0;
                newLineNum = 0;
                for (; start <= last; ++start) {
                    char ch = store[start];
                    if (ch == ' ') {
                        spaceCount++;
                    } else if (ch == '\n') {
                        newLineNum++;
                    } else {
                        break;
                    }
                }
                prevSpaceNode = createNormalSpaceNode(spaceCount, newLineNum);
            } else {
                spaceCount = 0;
                newLineNum = 0;
                start = firstOp;
            }

            boolean inName = false;
            boolean inQuote = false;
            int space = -1;
            int commaOp;
            int end = start;
            // look for a ',' (union) or a space followed by more content (intersection)
            while (true) {
                // Scans for the next separator outside quotes and quoted sheet names. A comma ends
                // the piece at once; the first blank starts a possible intersection, confirmed
                // when non-blank text follows.
                if (end > last) {
                    end = firstOp;
                    commaOp = -1;
                    break;
                }
                char ch = this.store[end];
                if (ch == '"') {
                    inQuote = !inQuote;
                } else if (ch == '\'') {
                    inName = true;
                } else if (ch == '!') {
                    inName = false;
                } else if (!(inQuote || inName)) {
                    if (ch == ',') {
                        commaOp = end;
                        end++;
                        break;
                    }

                    if (ch == ' ') {
                        spaceCount++;
                        if (space == -1) {
                            space = end;
                        }
                    } else if (ch == '\n') {
                        newLineNum++;
                    } else if (space != -1) {
                        commaOp = -1;
                        break;
                    }
                }
                end++;
            }

            // No separator left: the piece is a single operand, either the whole result or the
            // right side of the last reference operator. storeOffset moves to last + 1, leaving
            // only trailing blanks.
            if (commaOp == -1 && space == -1) {
                if (p == null) {
                    p = parseContents(start, last);
                    if (p == null) {
                        throw new SimpleFormulaParserException("parse exception");
                    }
                    if (prevSpaceNode != null) {
                        p.spaceNode = prevSpaceNode;
                    }
                } else {
                    if (operator == null) {
                        throw new SimpleFormulaParserException("parse exception");
                    }
                    UltraSimpleNode param = parseContents(start, last);
                    if (prevSpaceNode != null) {
                        param.spaceNode = prevSpaceNode;
                    }
                    operator.setRightOperand(param);
                }
                this.storeOffset = last + 1;
                return p;
            }

            ReferenceOperand node;
            UltraSimpleNode param1;
            if (commaOp != -1) {
                // Text before the comma, minus blanks directly before it; those blanks become the
                // union's blank node.
                int paramEnd = commaOp - 1;
                if (space != -1 && space < commaOp) {
                    paramEnd = space - 1;
                }
                param1 = parseContents(start, paramEnd);
                if (prevSpaceNode != null) {
                    param1.spaceNode = prevSpaceNode;
                }
                SpaceAttrNode spaceNode = createNormalSpaceNode(spaceCount, newLineNum);
                node = new ReferenceOperand((byte) 16);
                if (spaceNode != null) {
                    node.spaceNode = spaceNode;
                }
            } else {
                // intersection
                param1 = parseContents(start, space - 1);
                if (prevSpaceNode != null) {
                    param1.spaceNode = prevSpaceNode;
                }
                // One blank is the intersection operator itself, so only the extra blanks become
                // its blank node. Example: 'A1  B1' gives an intersection with a one-space blank
                // node.
                SpaceAttrNode spaceNode = createNormalSpaceNode(spaceCount - 1, newLineNum);
                node = new ReferenceOperand((byte) 15);
                if (spaceNode != null) {
                    node.spaceNode = spaceNode;
                }
            }
            node.setLeftOperand(param1);
            // The first operator is the root; later ones become the right side of the previous
            // one, so A1,B1,C1 nests as A1,(B1,C1).
            if (p == null) {
                p = node;
            } else {
                operator.setRightOperand(node);
            }
            operator = node;
            isFirst = false;
            prevSpaceNode = null;
            // The next piece starts after the separator; for an intersection that is the first
            // character of the right text.
            firstOp = end;
        }
    }

    /**
     * Blank node for parseContent: kind 0 for spaces and 1 for line breaks, with the line-break
     * node chained under the space node when both exist.
     */
    private SpaceAttrNode createNormalSpaceNode(int spaceCount, int newLineNum) {
        SpaceAttrNode spaceNode = null;
        if (newLineNum != 0 || spaceCount != 0) {
            spaceNode = new SpaceAttrNode();
            if (spaceCount != 0) {
                spaceNode.spaceType = 0;
                spaceNode.spaceCount = (byte) spaceCount;

                if (newLineNum != 0) {
                    SpaceAttrNode crSpaceNode = new SpaceAttrNode();
                    crSpaceNode.spaceType = 1;
                    crSpaceNode.spaceCount = (byte) newLineNum;
                    spaceNode.spaceNode = crSpaceNode;
                }
            } else {
                spaceNode.spaceType = 1;
                spaceNode.spaceCount = (byte) newLineNum;
            }
        }
        return spaceNode;
    }

    /**
     * Classifies store[off..lastOp] as an error literal, TRUE or FALSE, a quoted string, a number,
     * a reference on another sheet or book, a reference on this sheet, or a name. Keywords and
     * error literals are matched in upper case only, and text that RangeParser rejects becomes a
     * name.
     */
    private UltraSimpleNode parseContents(int off, int lastOp) throws SimpleFormulaParserException {
        UltraSimpleNode operand = null;

        int size = lastOp - off + 1;
        char c = store[off];
        // Error literals must match exactly; any other text starting with '#' is a parse error.
        if (c == '#') {
            c = store[off + 1];
            if (c == 'N') {
                if (size == 6 && store[off + 2] == 'U' && store[off + 3] == 'L' && store[off + 4] == 'L' && store[off + 5] == '!') {
                    operand = new ErrorOperand((byte) 0);
                } else if (size == 6 && store[off + 2] == 'A' && store[off + 3] == 'M' && store[off + 4] == 'E' && store[off + 5] == '?') {
                    operand = new ErrorOperand((byte) 4);
                } else if (size == 5 && store[off + 2] == 'U' && store[off + 3] == 'M' && store[off + 4] == '!') {
                    operand = new ErrorOperand((byte) 5);
                } else if (size == 4 && store[off + 2] == '/' && store[off + 3] == 'A') {
                    operand = new ErrorOperand((byte) 6);
                } else {
                    throw new SimpleFormulaParserException("parse exception");
                }
            } else if (c == 'D') {
                if (size == 7 && store[off + 2] == 'I' && store[off + 3] == 'V' && store[off + 4] == '/' && store[off + 5] == '0' && store[off + 6] == '!') {
                    operand = new ErrorOperand((byte) 1);
                } else {
                    throw new SimpleFormulaParserException("parse exception");
                }
            } else if (c == 'V') {
                if (size == 7 && store[off + 2] == 'A' && store[off + 3] == 'L' && store[off + 4] == 'U' && store[off + 5] == 'E' && store[off + 6] == '!') {
                    operand = new ErrorOperand((byte) 2);
                } else {
                    throw new SimpleFormulaParserException("parse exception");
                }
            } else if (c == 'R') {
                if (size == 5 && store[off + 2] == 'E' && store[off + 3] == 'F' && store[off + 4] == '!') {
                    operand = new ErrorOperand((byte) 3);
                } else {
                    throw new SimpleFormulaParserException("parse exception");
                }
            } else {
                throw new SimpleFormulaParserException("parse exception");
            }
        } else if (c == 'T') {
            // Text starting with T or F is TRUE or FALSE only at exact length and spelling;
            // otherwise it is tried as a reference, then as a name.
            if (size == 4 && store[off + 1] == 'R' && store[off + 2] == 'U' && store[off + 3] == 'E') {
                operand = new BooleanOperand(true);
            } else {
                CVRange range = new CVRange();
                String name = new String(store, off, size);
                try {
                    RangeParser.parseRefString(this.book, range, 0, 0, name, false);
                    if (range.isSingleCell()) {
                        operand = new RefOperand(range.getRow1(), range.isRow1Rel(), range.getCol1(), range.isCol1Rel());
                    } else {
                        operand = new AreaOperand(range.getRow1(), range.isRow1Rel(), range.getRow2(), range.isRow2Rel(), range.getCol1(), range.isCol1Rel(), range.getCol2(),
                                range.isCol2Rel());
                    }
                } catch (Exception e) {
                    operand = new NameOperand(name);
                }
            }
        } else if (c == 'F') {
            if (size == 5 && store[off + 1] == 'A' && store[off + 2] == 'L' && store[off + 3] == 'S' && store[off + 4] == 'E') {
                operand = new BooleanOperand(false);
            } else {
                CVRange range = new CVRange();
                String name = new String(store, off, size);
                try {
                    RangeParser.parseRefString(this.book, range, 0, 0, name, false);
                    if (range.isSingleCell()) {
                        operand = new RefOperand(range.getRow1(), range.isRow1Rel(), range.getCol1(), range.isCol1Rel());
                    } else {
                        operand = new AreaOperand(range.getRow1(), range.isRow1Rel(), range.getRow2(), range.isRow2Rel(), range.getCol1(), range.isCol1Rel(), range.getCol2(),
                                range.isCol2Rel());
                    }
                } catch (Exception e) {
                    operand = new NameOperand(name);
                }
            }
        } else if (c == '"' && store[lastOp] == '"') {
            // String without the surrounding quotes
            size -= 2;
            // Quotes removed; the inner text is kept as it is.
            String str = new String(store, off + 1, size);
            operand = new StringOperand(str);
        } else if (c >= '0' && c <= '9' || c == '-') {
            // check if it is an integer that fits a ptgInt.
            boolean isInt = true;
            // A leading '-' or '0' skips the integer path; such text goes through
            // Double.parseDouble, and an integral result in range still becomes IntegerOperand
            // below. Example: -5 becomes DoubleOperand(-5.0).
            if (c == '-' || c == '0') {
                isInt = false;
            }
            // Up to four characters: every one must be a digit.
            if (isInt && size < 5) {// normal between 0 ~ 9999
                for (int i = off; i <= lastOp; ++i) {
                    char ch = store[i];
                    if (ch < '0' || ch > '9') {
                        isInt = false;
                        break;
                    }
                }
            } else if (isInt && size == 5) {
                // Five digits are checked one by one against 65535. Example: 65535 passes; 65536
                // fails at the last digit and 70000 at the first, both going to the double path.
                char ch = store[off];
                if (ch < '1' || ch > '6') {
                    isInt = false;
                } else {
                    if (ch == '6') {
                        ch = store[off + 1];
                        if (ch < '0' || ch > '5') {
                            isInt = false;
                        } else {
                            if (ch == '5') {
                                ch = store[off + 2];
                                if (ch < '0' || ch > '5') {
                                    isInt = false;
                                } else {
                                    if (ch == '5') {
                                        ch = store[off + 3];
                                        if (ch < '0' || ch > '3') {
                                            isInt = false;
                                        } else {
                                            if (ch == '3') {
                                                ch = store[off + 4];
                                                if (ch < '0' || ch > '5') {
                                                    isInt = false;
                                                }
                                            } else {
                                                for (int i = off + 3; i <= lastOp; ++i) {
                                                    ch = store[i];
                                                    if (ch < '0' || ch > '9') {
                                                        isInt = false;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (int i = off + 2; i <= lastOp; ++i) {
                                            ch = store[i];
                                            if (ch < '0' || ch > '9') {
                                                isInt = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                for (int i = off + 1; i <= lastOp; ++i) {
                                    ch = store[i];
                                    if (ch < '0' || ch > '9') {
                                        isInt = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = off + 1; i <= lastOp; ++i) {
                            ch = store[i];
                            if (ch < '0' || ch > '9') {
                                isInt = false;
                                break;
                            }
                        }
                    }
                }
            } else {
                isInt = false;
            }
            // Decimal digits accumulated; the checks above keep the result at most 65535.
            if (isInt) {
                int value = 0;
                for (int i = off; i <= lastOp; ++i) {
                    char ch = store[i];
                    value = value * 10 + ((int) ch - '0');
                }
                operand = new IntegerOperand(value);
            } else {
                double value = 0;
                try {
                    // Any other text starting with a digit or '-' must parse as a double, and
                    // infinite or NaN values are rejected.
                    value = Double.parseDouble(new String(store, off, size));
                } catch (Exception e) {
                    throw new SimpleFormulaParserException("operand parsing error");
                }
                if (Double.isInfinite(value) || Double.isNaN(value)) {
                    throw new SimpleFormulaParserException("operand parsing error");
                }

                // Integral values in 0..65535 still use the short token. Example: "007" and "1.0"
                // both become IntegerOperand.
                if (value % 1 == 0 && value >= 0 && value <= 65535) {
                    operand = new IntegerOperand((int) value);
                } else {
                    operand = new DoubleOperand(value);
                }
            }
        } else {
            // Reference
            int endIdx = 0;
            // Counts characters up to the first '!'; a count equal to size means there is no sheet
            // prefix.
            for (int i = off; i <= lastOp && store[i] != '!'; ++i) {
                endIdx++;
            }

            if (endIdx != size) {// Reference with sheet name.
                XlsxXTIParser parser = new XlsxXTIParser(this.book);
                int sheetnameEnd = endIdx;
                if (sheetnameEnd == -1) {
                    throw new SimpleFormulaParserException("parse exception");
                }
                // The sheet or book prefix is resolved to an XTI index by XlsxXTIParser.
                int xtiindex = parser.parse(new String(store, off, sheetnameEnd));
                CVRange range = new CVRange();
                int firstChar = off + sheetnameEnd + 1;
                int remain = size - (sheetnameEnd + 1);
                char ch = store[firstChar];
                // After '!', #REF! is the only error accepted; it gives RefErr3DOperand with the
                // index passed through a byte cast.
                if (ch == '#') {
                    ch = store[firstChar + 1];
                    if (ch != 'R') {
                        throw new SimpleFormulaParserException("parse exception");
                    } else if (remain == 5 && store[firstChar + 2] == 'E' && store[firstChar + 3] == 'F' && store[firstChar + 4] == '!') {
                        return new RefErr3DOperand((byte) xtiindex);
                    } else {
                        throw new SimpleFormulaParserException("parse exception");
                    }
                }
                String s = new String(store, firstChar, remain);
                try {
                    // Text after '!' is tried as a cell or area; failure means a name on that
                    // sheet or book.
                    RangeParser.parseRefString(this.book, range, 0, 0, s, false);
                    if (range.isSingleCell()) {
                        operand = new Ref3DOperand(xtiindex, range.getRow1(), range.isRow1Rel(), range.getCol1(), range.isCol1Rel());
                    } else {
                        operand = new Area3DOperand(xtiindex, range.getRow1(), range.isRow1Rel(), range.getRow2(), range.isRow2Rel(), range.getCol1(), range.isCol1Rel(), range
                                .getCol2(), range.isCol2Rel());
                    }
                } catch (Exception e) {
                    // not a cell reference, treat as a sheet or external name
                    CVXTI currentXti = (CVXTI) this.book.m_xtiMgr.get(xtiindex);
                    // Name references use an XTI for the same supbook with both tab fields 0xFFFE.
                    CVXTI xti = new CVXTI(currentXti.getIndexSupBook(), 0xFFFE, 0xFFFE);
                    int xtiIndex = this.book.m_xtiMgr.getIndexOf(xti);
                    CVSupBook supBook = (CVSupBook) this.book.m_SupBookMgr.get(currentXti.getIndexSupBook());
                    ANameMgr m = this.book.getNameMgr();
                    int nameIndex = -1;
                    // s already follows the first '!', so this keeps s whole unless it holds
                    // another '!'.
                    String name = s.substring(s.indexOf("!") + 1);
                    // Internal book: the name is looked up with the XTI's first tab index when
                    // that is not negative, then at workbook level; not found is a parse error.
                    if (supBook.isInternalReference()) {
                        int tab = currentXti.getIndexTabFirst();
                        if (tab >= 0) {
                            nameIndex = m.indexOf(name, tab);
                            if (nameIndex == -1) {
                                nameIndex = m.indexOfDefName(name);
                            }
                            if (nameIndex == -1) {
                                throw new SimpleFormulaParserException("parse exception");
                            }
                        } else {
                            nameIndex = m.indexOfDefName(name);
                            if (nameIndex == -1) {
                                throw new SimpleFormulaParserException("parse exception");
                            }
                        }
                    } else if (supBook.isAddInFunction()) {
                        // Add-in and VBA supbooks reuse an existing extern name or add it
                        // upper-cased.
                        nameIndex = this.book.m_AddinMgr.getExternNameIndex(name);
                        if (nameIndex == -1) {
                            nameIndex = this.book.m_AddinMgr.add(new CVExternName(name.toUpperCase(), new byte[] { 0, 0 }, (short) 0));
                        }
                    } else if (supBook.isVbaFunction()) {
                        nameIndex = this.book.m_VbaMgr.getExternNameIndex(name);
                        if (nameIndex == -1) {
                            nameIndex = this.book.m_VbaMgr.add(new CVExternName(name.toUpperCase(), new byte[] { 0, 0 }, (short) 0));
                        }
                    } else if (!supBook.isInternalReference()) {

                        // External book: its extern names are loaded, and an unknown name is added
                        // carrying the defined name's result from the opened external workbook,
                        // with XTI indices remapped through a CVExternBookContext for the two
                        // books, or null when that book or name is unavailable.
                        CVExternNameMgr externMgr = supBook.getExternTabMgr();
                        this.book.m_SupBookMgr.loadExternBook(supBook, currentXti.getIndexSupBook(), false);
                        nameIndex = externMgr.getExternNameIndex(name);
                        if (nameIndex == -1) {
                            ABook book = this.externSheetLoader.getBook(currentXti.getIndexSupBook());
                            byte[] reserved = new byte[] { 0, 0 };
                            Object result = null;

                            if (book != null) {
                                int index = book.getNameMgr().indexOf(name);
                                if (index >= 0) {
                                    CVName cvname = book.getNameMgr().get(index);
                                    result = updateXtiOfExternRange(new CVExternBookContext(book, this.book), cvname.getResult());
                                }
                            }
                            CVExternName nameForm = new CVExternName(name, reserved, (short) 0);
                            nameForm.setResult(result);
                            nameIndex = externMgr.add(nameForm);
                        }
                    }
                    // Written with the full text after '!', the name-level XTI and the resolved
                    // name index.
                    operand = new NameXOperand(s, xtiIndex, nameIndex);
                }
            } else {
                // No '!': a cell or area on the current sheet, else a defined name.
                CVRange range = new CVRange();
                String name = new String(store, off, size);
                try {
                    RangeParser.parseRefString(this.book, range, 0, 0, name, false);
                    if (range.isSingleCell()) {
                        operand = new RefOperand(range.getRow1(), range.isRow1Rel(), range.getCol1(), range.isCol1Rel());
                    } else {
                        operand = new AreaOperand(range.getRow1(), range.isRow1Rel(), range.getRow2(), range.isRow2Rel(), range.getCol1(), range.isCol1Rel(), range.getCol2(),
                                range.isCol2Rel());
                    }
                } catch (Exception e) {
                    operand = new NameOperand(name);
                }
            }
        }
        return operand;
    }

    /**
     * Copies a defined-name result, remapping the XTI index of every CVRange3D through the
     * context; other ranges in a region are cloned, and results of any other type are returned
     * unchanged.
     */
    private Object updateXtiOfExternRange(CVExternBookContext externSheetLoader, Object result) {
        if (result instanceof CVRange3D) {
            result = updateXtiOfExternRange(externSheetLoader, (CVRange3D) result);
        } else if (result instanceof CVRegion) {
            CVRegion rangeNew = new CVRegion();

            CVRegion region = (CVRegion) result;

            for (int i = 0; i < region.getRefCount(); i++) {
                CVRange r = region.getRef(i);

                if (r instanceof CVRange3D) {
                    r = updateXtiOfExternRange(externSheetLoader, (CVRange3D) r);
                } else {
                    r = r.clone();
                }

                rangeNew.addRange(r);
            }
            result = rangeNew;
        }

        return result;
    }

    /**
     * Cloned first, so the external workbook's own range is left unchanged.
     */
    private static CVRange3D updateXtiOfExternRange(CVExternBookContext context, CVRange3D r) {
        CVRange3D rr = r.clone();
        rr.setXtiIndex(context.handleXti(rr.getXtiIndex()));
        return rr;
    }

    /**
     * Chooses array or value class for a node whose context wants a value, climbing from
     * startNode, the node's parent. In array mode the node becomes array unless some ancestor call
     * returns class 3, in which case value. Otherwise it becomes value unless it is already array
     * and some ancestor call's Function is an array operator.
     */
    private void assignValueClass(UltraSimpleNode startNode, UltraSimpleNode node, boolean array) {
        boolean found = false;
        if (array) {
            UltraSimpleNode parentFunc = startNode;
            while (parentFunc != null) {
                if (parentFunc instanceof FuncOperand) {
                    Function func = ((FuncOperand) parentFunc).getFunction();
                    if (func != null) {
                        int returnClass = func.getReturnClass();
                        if (returnClass == 3) {
                            found = true;
                            break;
                        }
                    }
                }
                parentFunc = parentFunc.parentNode;
            }

            if (!found) {
                node.toArray();
            } else {
                node.toValue();
            }
        } else {
            UltraSimpleNode parentFunc = startNode;
            Function parentFunction = null;
            while (parentFunc != null) {
                if (parentFunc instanceof FuncOperand) {
                    parentFunction = ((FuncOperand) parentFunc).getFunction();
                }
                if (parentFunction != null && parentFunction.isArrayOperator()) {
                    found = true;
                    break;
                }
                parentFunc = parentFunc.parentNode;
            }

            if (!found || !node.isArray()) {
                node.toValue();
            }
        }
    }

    // Sets the value/reference/array class of an operand from the class expected by its context.
    static void applyOperandClass(SimpleFormulaParser parser, UltraSimpleNode parentNode, UltraSimpleNode node, boolean array,
            boolean funcArg, byte paramClass, byte realParamClass) {
        // paramClass 3: a reference or array node keeps its class, except that an array node
        // outside array mode with real class 1 drops to value. A value node with real class 1 goes
        // through assignValueClass; other value nodes stay value outside array mode and become
        // array inside it. paramClass 1 always uses assignValueClass, and any other paramClass
        // makes the node array.
        if (paramClass == 3) {
            if (!node.isValue()) {
                if (node.isArray() && !array && realParamClass == 1) {
                    node.toValue();
                }
                return;
            }
            if (realParamClass == 1) {
                parser.assignValueClass(parentNode, node, array);
                return;
            }
            if (node instanceof FuncOperand && !array) {
                Function function = ((FuncOperand) node).getFunction();
                if (function != null && function.isArrayOperator()) {
                    return;
                }
            }
            if (!array) {
                return;
            }
        } else if (paramClass == 1) {
            parser.assignValueClass(parentNode, node, array);
            return;
        }
        node.toArray();
    }

    // Replaces the class bits of a ptg id with the given class type.
    static byte ptgWithClass(SimpleFormulaParser parser, byte ptg, byte classType) throws SimpleFormulaParserException {
        byte result;
        // Clears bits 0x60 of the id and sets the class bits. Example: id 36 with class 64 gives
        // (0x24 & ~0x60) | 0x40 = 0x44.
        switch (classType) {
            case 32:
                result = (byte) (ptg & ~0x60 | 0x20);
                break;
            case 64:
                result = (byte) (ptg & ~0x60 | 0x40);
                break;
            case 96:
                result = (byte) (ptg & ~0x60 | 0x60);
                break;
            default:
                throw new SimpleFormulaParserException("can't be here");
        }
        return result;
    }
}
