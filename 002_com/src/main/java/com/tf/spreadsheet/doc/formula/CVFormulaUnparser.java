/*
 * Turns a binary formula token stream, optionally followed by extra data, back into formula text
 * that starts with "=". Each public unparse call first runs init, which splits the bytes into the
 * main token stream and the trailing extra data and clears the stack. makeSimpleTree then reads
 * the tokens in postfix order, pushing operand nodes onto a Stack of PtgNode; each operator or
 * function pops its operands and pushes itself, so the last node left on top is the root.
 * makeString or makeDefaultString then walks that tree depth-first and appends text. The readers,
 * the stack, formulaType and sheetIndex are instance fields overwritten by every call, so one call
 * must finish before the next starts on the same instance.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.TableInfo;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import java.io.UnsupportedEncodingException;
import java.util.Stack;

/**
 * Parse a token and create formula string.
 */
public class CVFormulaUnparser{

    /** sheet index */
    private int sheetIndex;
    
    /** xti unparser */
    protected XTIUnparser xtiUnparser;
    
    /** reader for main token stream */
    private CVByteReadWriter reader;
    
    /** reader for additional data of main token stream */
    private CVByteReadWriter extraReader;
    
    /** stack for parsing tokens */
    private Stack<PtgNode> stack;
    
    /** a string handler */
    private FormulaSymbols symbols;
    
    /** row col type or Absolute ref type */
    private boolean isRCType;

    /** formula type. */
    private byte formulaType;
    
    /** the book the formula belongs to */
    protected ABook book;

    /**
     * creates parser with the book's xti unparser and A1 references.
     * @param book
     */
    public CVFormulaUnparser(ABook book) {
    	// Takes the XTIUnparser held by the book's m_xtiMgr, so sheet prefixes are written through
    	// the same object the book uses, and selects A1 references.
    	this(book, book.m_xtiMgr.getXTIUnparser(),false);
    }
    private CVFormulaUnparser(ABook book, XTIUnparser xtiUnparser, boolean isRCType) {
    	// Supplies a new FormulaSymbols. Later it provides the array column and row separators and
    	// the function parameter separator that makeString writes, and it is handed to reference
    	// operator nodes.
    	this(book, xtiUnparser, new FormulaSymbols(), false);
    }

    /**
     * creates parser
     * @param isRCType true - if R1C1, false - if A1
     */
    public CVFormulaUnparser(ABook book, XTIUnparser xtiUnparser, FormulaSymbols symbols,boolean isRCType) {
        this.book = book;
    	// The reader starts at position 0 with no useful data; init gives it the formula bytes
    	// before every parse.
    	this.reader = new CVByteReadWriter(book, 0);
        // One stack is reused by every call and cleared in init, so leftovers from an earlier
        // formula never leak into the next.
        this.stack  = new Stack<PtgNode>();
        // Chooses between R1C1 and A1 text for every reference that RangeUnparser writes, and for
        // the table input cells.
        this.isRCType = isRCType;
        
        this.symbols = symbols;
        // This XTIUnparser is also temporarily reconfigured while tNameX tokens are written, so
        // its state is shared with the makeString paths.
        this.xtiUnparser = xtiUnparser;
    }

    /**
     * pops binary operands from stack.
     */
    private static void consumeBinaryOperand(PtgNode node, Stack<PtgNode> stack){
        // the operands for BinaryOperation are pushed to stack sequentially.
        node.addChild(0, stack.pop()); // right operand
        // Both pops insert at index 0, so the right operand (popped first) moves to index 1 when
        // the left one is inserted. For tokens A B op the stack is [A, B]; popping B gives [B],
        // popping A gives [A, B]. Any space nodes already added by consumeOwnSpaces shift to index
        // 2 and beyond, so the writers read the operands from children 0 and 1. With fewer than
        // two nodes on the stack, Stack.pop throws EmptyStackException.
        node.addChild(0, stack.pop()); // left operand
    }

    /**
     * pops the space attributes lying on the stack and adds them as children of the node.
     */
    private static void consumeOwnSpaces(Stack<PtgNode> stack, PtgNode node){
        // Created only when a SkipAttrPtgNode is met, so the common case allocates nothing.
        Stack<SkipAttrPtgNode> skipSet = null;
        while(!stack.isEmpty()){
            // Only the top is inspected; the loop ends at the first node that is neither a skip
            // nor a space attribute, which leaves the real operands for the caller to pop.
            PtgNode candidate = stack.peek();
            
            if(candidate instanceof SkipAttrPtgNode){
                // SpaceAttrPtgNode が SkipAttrPtgNode の次に出て来る場合であっても、
                // 自分の子として取り込みたいので、一旦 SkipAttrPtgNode をどこかに
                // 退避させておきます。
                if(skipSet == null) skipSet = new Stack<SkipAttrPtgNode>();
                // Setting the skip node aside lets spaces that lie below it still be claimed. With
                // stack [X, Space1, Skip, Space2] (top last), the node gets children [Space1,
                // Space2] and the stack ends as [X, Skip].
                skipSet.push((SkipAttrPtgNode)stack.pop());
                continue;
            }
            
            // Inserting at index 0 keeps the spaces in their token order, because the spaces
            // nearest the top are popped first.
            if(candidate instanceof SpaceAttrPtgNode){
                // 常に 0 番目に要素を挿入します。
                node.addChild(0, stack.pop());
            }
            else{
                // An empty stack also ends the loop, so a leaf node pushed first simply gets no
                // space children.
                break;
            }
        }

        // 退避させてあった SkipAttrPtgNode を push し直します。
        if(skipSet != null){
            // skipSet is LIFO, so popping it back onto the stack restores the skip nodes in their
            // original order.
            while(skipSet.size() > 0){
                stack.push((PtgNode)skipSet.pop());
            }
        }
    }
    
    /**
     * Reads one token byte at a time until the reader reaches maxPos, which is an absolute
     * position in the main stream. Leaf tokens push a node. Operator and function tokens pop their
     * operands and push one combined node. tMem tokens recurse with a limit at the end of their
     * nested sub-expression, and those nested nodes land on the same shared stack. Before each
     * push, consumeOwnSpaces attaches any pending space attributes as children. An unknown token
     * consumes only its id byte.
     */
    private void makeSimpleTree(CVByteReadWriter reader, int maxPos, int row, int col){
        while(reader.getPos() < maxPos){
            // The token id decides the fixed size of the data that follows. Each case must read or
            // skip exactly that many bytes, or every later token is misread.
            byte ptg = reader.readByte();
            switch(ptg){
              
            // ----------------------------------------------------------------------------------
            // tExp
            // ----------------------------------------------------------------------------------
            
            case 0x01 : { // tExp
                // Pushes a control node and skips its 8 payload bytes unread.
                stack.push(new ControlPtgNode(ptg));
                reader.movePos(8);
                break;
            }
            
            // ----------------------------------------------------------------------------------
            // tTbl
            // ----------------------------------------------------------------------------------
            
            case 0x02 : { // tTbl
                // The two ints are kept on the node and later used as keys into the sheet's table
                // manager by makeTableString.
                int tblRow = reader.readInt();
                int tblCol = reader.readInt();
                stack.push(new TablePtgNode(tblRow, tblCol));
                break;
            }

            // ----------------------------------------------------------------------------------
            // 二項演算
            // ----------------------------------------------------------------------------------
    
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
            case 0x08:
            case 0x09:
            case 0x0A:
            case 0x0B:
            case 0x0C:
            case 0x0D:
            case 0x0E: {
               // Spaces are claimed first, because space attributes for the operator were pushed
               // after its right operand and now lie above it. consumeBinaryOperand then pops
               // right and left.
               OperatorPtgNode opnd = new OperatorPtgNode(ptg);
               consumeOwnSpaces(stack, opnd);
               consumeBinaryOperand(opnd, stack);
               stack.push(opnd);
            }
            break;
    
            // ----------------------------------------------------------------------------------
            // tIsect, tUnion, tRange
            // ----------------------------------------------------------------------------------
    
            case 0x0F: {// tIsect
               // The reference operators follow the same pop order as the arithmetic ones; the
               // node is also given symbols.
               ReferenceOperatorPtgNode isect = new ReferenceOperatorPtgNode(ptg, symbols);
               consumeOwnSpaces(stack, isect);
               consumeBinaryOperand(isect, stack);
               stack.push(isect);
            }
            break;
            case 0x10: {// tUnion
                // Same sequence as tIsect: claim spaces, pop right then left operand, push the
                // combined node.
                ReferenceOperatorPtgNode union = new ReferenceOperatorPtgNode(ptg, symbols);
                consumeOwnSpaces(stack, union);
                consumeBinaryOperand(union, stack);
                stack.push(union);
            }
            break;
            case 0x11: { // tRange
                 // Same sequence as tIsect and tUnion; only the token id stored in the node
                 // differs.
                 ReferenceOperatorPtgNode range = new ReferenceOperatorPtgNode(ptg, symbols);
                 consumeOwnSpaces(stack, range);
                 consumeBinaryOperand(range, stack);
                 stack.push(range);
            }
            break;
            
            // ----------------------------------------------------------------------------------
            // tUplus, tUminus, tPercent
            // ----------------------------------------------------------------------------------
            case 0x12: { // tUplus
                // A unary operator pops exactly one operand. Inserting it at index 0 after the
                // spaces keeps the operand at child 0, where the writers read it.
                OperatorPtgNode uplus = new OperatorPtgNode(ptg);
                consumeOwnSpaces(stack, uplus);
                uplus.addChild(0, stack.pop());
                stack.push(uplus);
            }
            break;
            case 0x13: { // tUminus
                OperatorPtgNode uminus = new OperatorPtgNode(ptg);
                consumeOwnSpaces(stack, uminus);
                uminus.addChild(0, stack.pop());
            
                stack.push(uminus);
            } 
            break;

            // Same as the unary operators, except that the writers place this operator's text
            // after its operand instead of before it.
            case 0x14: { // tPercent
                OperatorPtgNode percent = new OperatorPtgNode(ptg);
                consumeOwnSpaces(stack, percent);
                percent.addChild(0, stack.pop());
            
                stack.push(percent);
            }
            break;
            
            // ----------------------------------------------------------------------------------
            // tParen, tMissArg
            // ----------------------------------------------------------------------------------
            
            case 0x15 : { // tParen
                // Wraps exactly one operand. The writers print every non-attribute child and use
                // the spaces for padding around the parentheses.
                ParenPtgNode paren = new ParenPtgNode();
                
                consumeOwnSpaces(stack, paren);
                
                paren.addChild(0, stack.pop());
                stack.push(paren);
            }
            break;

            case 0x16: { // tMissArg
                // Pops nothing; it is a leaf that writes only its spaces, leaving an empty
                // argument between separators.
                MissArgPtgNode node = new MissArgPtgNode();
                consumeOwnSpaces(stack, node);
                stack.push(node);
            }
            break;

            // ----------------------------------------------------------------------------------
            // tStr 0x17
            // ----------------------------------------------------------------------------------
    
            case 0x17: {
                // The 16-bit length is passed to readString together with UTF-16LE.
                int length = reader.readShort();
                try {
                    String str = reader.readString(length, "UTF-16LE");
                    StrPtgNode node = new StrPtgNode(str);
                    consumeOwnSpaces(stack, node);
                    stack.push(node);
                } catch (UnsupportedEncodingException e) {
                	// Every Java platform must support UTF-16LE, so this branch only logs. If it
                	// ever ran, no node would be pushed for the string.
                	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
            break;
            
            // ----------------------------------------------------------------------------------
            // tAttr 0x19
            // ----------------------------------------------------------------------------------
            
            case 0x19: {
                // The sub-opcode byte after tAttr decides how many bytes follow. Only the space
                // and sum forms create nodes; the others are skipped.
                byte opCode = reader.readByte();
                switch(opCode){
                case 0x01 : {// volatile
                    // Skips 2 data bytes; no node is created, so the volatile mark leaves no trace
                    // in the text.
                    reader.movePos(2); 
                }
                break;
                case 0x41 : // volatile space
                case 0x40 : {// space
                    // One byte gives the space kind and one gives the count. They are pushed as a
                    // pending node that does not consume operands; the next node built claims it
                    // through consumeOwnSpaces.
                    byte attr = reader.readByte();
                    byte count = reader.readByte();
                    SpaceAttrPtgNode skip = new SpaceAttrPtgNode(attr, count);
                    if (opCode == 0x41){
                        skip.setVolatile();
                    }
                    stack.push(skip);
                }
                break;    
                // Skips 2 bytes and creates no node.
                case 0x02 : {
                    reader.movePos(2);
                }
                break;
                case 0x04 : {// choose: skips the jump table
                    // The jump table has the stored count plus one 2-byte entries. A stored value
                    // of 3 means 4 entries and 8 skipped bytes, leaving the reader on the next
                    // real token.
                    int count = reader.readShort() + 1;
                    reader.movePos(2 * count);
                }
                break;
                case 0x20 : {
                    reader.movePos(2);
                }
                break;
                case 0x10 : {// sum
                    // After skipping 2 bytes, the single operand on the stack is wrapped so that
                    // it is written as a SUM call around that operand.
                    reader.movePos(2);
                    SumAttrPtgNode sum = new SumAttrPtgNode();
                    consumeOwnSpaces(stack, sum);
                    sum.addChild(0, stack.pop());
                    stack.push(sum);
                }
                break;
                
                // Any other sub-opcode is assumed to carry 2 data bytes, which are skipped.
                default:{
                    reader.movePos(2);
                }
                break;
                }
            }
            break;
            // ----------------------------------------------------------------------------------
            // tErr
            // ----------------------------------------------------------------------------------
            
            case 0x1C: {
                // Stores the one-byte error code. The writers turn it into text through
                // CVErr.getErrorChars.
                ErrPtgNode node = new ErrPtgNode(reader.readByte());
                consumeOwnSpaces(stack, node);
                stack.push(node);
            }
            break;
    
            // ----------------------------------------------------------------------------------
            // tBool tInt
            // ----------------------------------------------------------------------------------
            
            case 0x1D: { // tBool
                BoolPtgNode node = new BoolPtgNode(reader.readBool());
                consumeOwnSpaces(stack, node);
                stack.push(node);
            }
            break;
            
            case 0x1E: {// tInt
                // The integer is read as a 16-bit value through readShort.
                IntPtgNode node = new IntPtgNode(reader.readShort());
                consumeOwnSpaces(stack, node);
                stack.push(node);
            }
            break;
            
            // ----------------------------------------------------------------------------------
            // tNum
            // ----------------------------------------------------------------------------------
            
            case 0x1F: {
                // Reads an 8-byte double; NumPtgNode supplies its characters when the tree is
                // written.
                NumPtgNode node = new NumPtgNode(reader.readDouble());
                consumeOwnSpaces(stack, node);
                stack.push(node);
            }
            break;    
        
            // ----------------------------------------------------------------------------------
            // ArrayPtgNode
            // ----------------------------------------------------------------------------------
            
            case 0x20: // tArray, values are read from the extra data
            case 0x40:
            case 0x60:
                // The main stream holds only 7 reserved bytes; the array values come from
                // extraReader in order. Several array tokens therefore read consecutive blocks of
                // the extra data, which must match the token order. When init found no extra data,
                // extraReader is null and the resulting exception is caught below, so no node is
                // pushed.
                reader.movePos(7);
                try {
                    StringBuilder buf = new StringBuilder();
                    
                    // Both counts are stored minus one: a column byte of 2 and a row short of 1
                    // mean 3 columns and 2 rows.
                    int columnCount = extraReader.readByteToInt() + 1;
                    int rowCount = extraReader.readShort() + 1;
                    
                    buf.append('{');
                    // Values are stored row by row. Each value begins with a type byte that
                    // selects how many bytes follow.
                    loop: for(int r = 0; r < rowCount; r++){
                        for(int c = 0; c < columnCount; c++){
                            // Type 1 is followed by an 8-byte double, and type 2 by a 16-bit
                            // length and UTF-16LE text. Types 4 and 16 are followed by one value
                            // byte and 7 padding bytes.
                            byte biffId = extraReader.readByte();
                            if(biffId == 1){ // number
                                double num = extraReader.readDouble();
                                buf.append(new NumberCharExtractor(num, false).toExcelGeneralFormatChar());
                            }
                            else if(biffId == 2){ // string
                                int length = extraReader.readShort();
                                String str = extraReader.readString(length, "UTF-16LE");
                                buf.append(unparseString(str));
                            }
                            else if(biffId == 4){ // boolean
                                byte bool = extraReader.readByte();
                                // Skips the padding so the next type byte lines up, keeping every
                                // boolean slot 9 bytes long including its type byte.
                                extraReader.movePos(7);
                                if(bool == 0){
                                    buf.append(LogicalValues.getFalse());
                                }else{
                                    buf.append(LogicalValues.getTrue());
                                }
                            }
                            else if(biffId == 16){ // error
                                byte error = extraReader.readByte();
                                extraReader.movePos(7);
                                // The error byte is written with the same error text as tErr
                                // tokens.
                                buf.append(CVErr.getErrorChars(error));
                            }
                            else{
                                // An unknown type byte ends both loops at once. The closing brace
                                // is still appended, so a partial array is pushed.
                                break loop;
                            }
                            
                            // Separators go only between items. If the separators are ',' and ';',
                            // a 2x2 array of 1, 2, 3, 4 becomes {1,2;3,4}.
                            if(c < columnCount - 1){
                                buf.append(symbols.getArrayColumnSeperator());
                            }
                        }
                        if(r < rowCount - 1){
                            buf.append(symbols.getArrayRowSeperator());
                        }
                    }
                    buf.append('}');   
                    // The array text is fully built here, and the writers copy it unchanged.
                    ArrayPtgNode node = new ArrayPtgNode(buf.toString());
                    consumeOwnSpaces(stack, node);
                    stack.push(node);
                } catch (Exception e) {
                	// A failure anywhere in the array data is logged, and nothing is pushed for
                	// this token.
                	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            break;
            
            // ----------------------------------------------------------------------------------
            // FuncPtgNode
            // ----------------------------------------------------------------------------------
            
            case 0x21: // tFunc
            case 0x41:
            case 0x61: {
                // The function number is read from 16 bits and looked up in the book's function
                // table.
                int index = reader.readShort();
                
                // the number of operands popped is the function's minimum parameter count.
                int opCount = book.getFunctionTable().getMinParamCount(index, null);
               
                // The node is created from the token id and the function index.
                FuncPtgNode function = new FuncPtgNode(ptg, index, null);
                
                consumeOwnSpaces(stack, function);
                
                // Each pop inserts at index 0, so arguments keep source order. With opCount 2 and
                // stack [.., a, b], the pops give [b] and then [a, b], followed by any space
                // children.
                for(int c = 0; c < opCount; c++){
                    function.addChild(0, stack.pop());
                }
                
                stack.push(function);
            }
            break;
            
            // ----------------------------------------------------------------------------------
            // FuncVarPtgNode
            // ----------------------------------------------------------------------------------
            
            case 0x22: // tFuncVar
            case 0x42:
            case 0x62: {
                // A variable-argument function stores its own argument count as one byte before
                // the 16-bit function index.
                byte parCount = reader.readByte();
                int idxFV = reader.readShort();
                FuncVarPtgNode functionVar = new FuncVarPtgNode(ptg, idxFV, null, parCount);
                
                consumeOwnSpaces(stack, functionVar);
                // The pops mirror tFunc, so the arguments keep source order ahead of the space
                // children.
                for(int ii = 0; ii < parCount; ii++){
                    functionVar.addChild(0, stack.pop());
                }
                
                stack.push(functionVar);
            }
            break;
    

            // ----------------------------------------------------------------------------------
            // NamePtgNode
            // ----------------------------------------------------------------------------------
            
            case 0x23: // tName
            case 0x43:
            case 0x63: {
                int nameIndex = reader.readShort();
                // The stored name index is one-based, while the name manager is indexed from zero,
                // so index 1 maps to get(0).
                CVName name = book.getNameMgr().get(nameIndex - 1);
                NamePtgNode nameNode = new NamePtgNode(ptg, nameIndex, name.getName());
                // The name's sheet index is copied onto the node for later use.
                nameNode.sheetIndex = name.getSheetIndex();
                consumeOwnSpaces(stack, nameNode);
                stack.push(nameNode);
            }
            break;
            
            // ----------------------------------------------------------------------------------
            // tRef
            // ----------------------------------------------------------------------------------

            case 0x24:
            case 0x44:
            case 0x64: {
                CVRange range = new CVRange();
                // readRef fills the range from the stream, and setClassType records the token id
                // on it.
                reader.readRef(range);
                range.setClassType(ptg);
                // this formula type stores references relative to the given cell
                if(formulaType == 105)
                    CVRangeUtil.makeRangeAbsolutePosition(book, range, row, col);
                // A single-cell reference node; makeString writes it through
                // RangeUnparser.getRangeChars using isRCType and the base row and col.
                final RefPtgNode node = new RefPtgNode(ptg, range);
                consumeOwnSpaces(stack, node);
                stack.push(node);
            }
                break;

            // ----------------------------------------------------------------------------------
            // tArea
            // ----------------------------------------------------------------------------------

            case 0x25:
            case 0x45:
            case 0x65: {
                CVRange range2 = new CVRange();
                // Same as tRef but readArea reads a full area. Formula type 105 again triggers the
                // conversion using row and col.
                reader.readArea(range2);
                range2.setClassType(ptg);
                if(formulaType == 105)
                    CVRangeUtil.makeRangeAbsolutePosition(book, range2, row, col);
                AreaPtgNode areaRange = new AreaPtgNode(ptg, range2);
                consumeOwnSpaces(stack, areaRange);
                stack.push(areaRange);
            }
                break;

            // ----------------------------------------------------------------------------------
            // tMemArea
            // ----------------------------------------------------------------------------------
            
            case 0x26:
            case 0x46:
            case 0x66: {
                // Skips 4 bytes before reading the size of the nested sub-expression.
                reader.movePos(4);
                int n = reader.readShort();
                // The extra data holds a count followed by 16 bytes per entry. All of it is
                // skipped to keep extraReader aligned for later array tokens.
                int mover = extraReader.readShort();
                extraReader.movePos(mover * 16);
                // The limit is the current position plus n, so with n = 7 at position 10 the
                // nested tokens are read up to position 17. No node is pushed for tMemArea itself.
                makeSimpleTree(reader, n + reader.getPos(), row, col);                
            }
            break;
            
            // ----------------------------------------------------------------------------------
            // tMemErr    
            // ----------------------------------------------------------------------------------
            
            case 0x27:
            case 0x47:
            case 0x67:
                reader.movePos(4);
                // Java evaluates the operands left to right, so readShort runs first and getPos
                // returns the position just after the size field.
                makeSimpleTree(reader, reader.readShort() + reader.getPos(), row, col);
            break;
            
            // ----------------------------------------------------------------------------------
            // tMemFunc
            // ----------------------------------------------------------------------------------
            
            case 0x28:
            case 0x48:
            case 0x68:
                reader.movePos(4);
                makeSimpleTree(reader, reader.readShort() + reader.getPos(), row, col);
            break;

            // ----------------------------------------------------------------------------------
            // tMemNoMem
            // ----------------------------------------------------------------------------------

            case 0x29:
            case 0x49:
            case 0x69:
                // Unlike tMemErr and tMemFunc, this form has no 4 reserved bytes before its size.
                makeSimpleTree(reader, reader.readShort() + reader.getPos(), row, col);
                break;

            // ----------------------------------------------------------------------------------
            // tRefErr, tAreaErr
            // ----------------------------------------------------------------------------------

            case 0x2A:
            case 0x4A:
            case 0x6A: {
            	// The 8 bytes of cell data are skipped, since the node is written only as #REF!.
            	reader.movePos(8);
            	RefErrPtgNode refErr = new RefErrPtgNode(ptg);
                consumeOwnSpaces(stack, refErr);
                stack.push(refErr);
            }
                break;
        
            case 0x2B:
            case 0x4B:
            case 0x6B: {
            	// An area error carries 16 bytes, twice the single-reference size.
            	reader.movePos(16);
            	AreaErrPtgNode areaErr = new AreaErrPtgNode(ptg);
                consumeOwnSpaces(stack, areaErr);
                stack.push(areaErr);
            }
                break;

            // ----------------------------------------------------------------------------------
            // RefNPtgNode, AreaNPtgNode
            // ----------------------------------------------------------------------------------

            case 0x2C:
            case 0x4C:
            case 0x6C: {
                CVRange refn = new CVRange();
                // The reader resolves the relative offsets against the base cell row and col,
                // taking book.isXlsx into account.
                reader.readRefN(refn, row, col, book.isXlsx);
                refn.setClassType(ptg);
                final RefNPtgNode noder = new RefNPtgNode(ptg, refn);
                consumeOwnSpaces(stack, noder);
                stack.push(noder);
            }
                break;

            case 0x2D:
            case 0x4D:
            case 0x6D: {
                CVRange range3 = new CVRange();
                // Same as tRefN but readAreaN reads a whole area relative to row and col.
                reader.readAreaN(range3, row, col, book.isXlsx);
                range3.setClassType(ptg);
                AreaNPtgNode areaRefN = new AreaNPtgNode(ptg, range3);
                consumeOwnSpaces(stack, areaRefN);
                stack.push(areaRefN);
            }
                break;
        
            // ----------------------------------------------------------------------------------
            // tMemAreaN  
            // ----------------------------------------------------------------------------------
            
            case 0x2E:
            case 0x4E:
            case 0x6E: {
                // Reads the nested size directly, without the 4-byte skip used by tMemArea.
                int nn = reader.readShort();
                int moverAreaN = extraReader.readShort();
                extraReader.movePos(moverAreaN * 16);
                // The extra data was skipped the same way as for tMemArea, and the nested tokens
                // again land on the shared stack.
                makeSimpleTree(reader, nn + reader.getPos(), row, col);
            }
                break;

            // ----------------------------------------------------------------------------------
            // tMemNoMemN
            // ----------------------------------------------------------------------------------

            case 0x2F:
            case 0x4F:
            case 0x6F:
                makeSimpleTree(reader, reader.readShort() + reader.getPos(), row, col);
                break;
    
            // ----------------------------------------------------------------------------------
            // tNameX
            // ----------------------------------------------------------------------------------
            
            case 0x39:
            case 0x59:
            case 0x79: {
                // The name index comes first, then the xti index. Both select the external name
                // and both are stored on the node.
                int nameIndexX = reader.readShort();
                int nameXtiIndex = reader.readShort();                
                // The external name's text is captured now; the xti index is resolved again when
                // the node is written.
                CVExternName nameX = book.getExternName(nameIndexX, nameXtiIndex);
                NameXPtgNode nameXptg = new NameXPtgNode(ptg, nameIndexX, nameXtiIndex, nameX.getName());
                consumeOwnSpaces(stack, nameXptg);
                stack.push(nameXptg);
            }
            break;

            case 0x3A: // tRef3d
            case 0x5A:
            case 0x7A: {
                CVRange3D ref3d = new CVRange3D();
                // The 3D reader fills sheet reference data as well as the cell range.
                reader.readRef3d(ref3d);
                ref3d.setClassType(ptg);
                if(formulaType == 105)
                    CVRangeUtil.makeRangeAbsolutePosition(book, ref3d, row, col);
                Ref3dPtgNode ref3dPtg = new Ref3dPtgNode(ptg, ref3d);
                consumeOwnSpaces(stack, ref3dPtg);
                stack.push(ref3dPtg);
            }
                break;
            case 0x3B: // tArea3d
            case 0x5B:
            case 0x7B: {
                CVRange3D area3d = new CVRange3D();
                reader.readArea3d(area3d);
                area3d.setClassType(ptg);
                if(formulaType == 105)
                    CVRangeUtil.makeRangeAbsolutePosition(book, area3d, row, col);
                Area3dPtgNode areaPtg3d = new Area3dPtgNode(ptg, area3d);
                consumeOwnSpaces(stack, areaPtg3d);
                stack.push(areaPtg3d);
            }
                break;
            // #REF! with xti
            case 0x3C: // tRefErr3d
            case 0x5C:
            case 0x7C: {
	            // The xti index is read first. The node is pushed, and then the remaining 8
	            // reference bytes are skipped.
	            RefErr3dPtgNode refErr3dPtg = new RefErr3dPtgNode(ptg, reader.readShort());
	            consumeOwnSpaces(stack, refErr3dPtg);
	            stack.push(refErr3dPtg);
	            reader.movePos(8);
            }
                break;
            // #REF! with xti
            case 0x3D: // tAreaErr3d
            case 0x5D:
            case 0x7D: {
                AreaErr3dPtgNode areaErr3dPtg = new AreaErr3dPtgNode(ptg, reader.readShort());
                consumeOwnSpaces(stack, areaErr3dPtg);
                stack.push(areaErr3dPtg);
                // An area form carries 16 bytes after its xti index, against 8 for the single
                // reference.
                reader.movePos(16);
            }
                break;
                
            // ----------------------------------------------------------------------------------
            // unknown ptg
            // ----------------------------------------------------------------------------------
            default :
            // Only the id byte is consumed, so any data belonging to this token is read as further
            // tokens.
            break;    
            }
            }
        }  
  
    /**
     * encloses the string in quotes and doubles the quotes inside it.
     * @param str
     * @return the quoted characters
     */
    private static char[] unparseString(String str) {
        // Wraps the text in double quotes and doubles each quote inside it.
        char[] oldArray = str.toCharArray();
        // The worst case is every character being a quote, so twice the length always fits.
        char[] newArray = new char[str.length() * 2];
        int j = 0;
        // j counts the characters written. A quote is written twice, so a"b becomes a""b with j =
        // 4.
        for (int i = 0; i < oldArray.length; i++) {
            newArray[j++] = oldArray[i];
            if (oldArray[i] == '"') {
                newArray[j++] = oldArray[i];
            }
        }
        
        // The result has room for j characters plus the two outer quotes. For a"b this gives
        // "a""b" with length 6.
        char[] trimedArray = new char[j + 2];
        System.arraycopy(newArray, 0, trimedArray, 1, j);
        trimedArray[0] = '"';
        trimedArray[trimedArray.length - 1] = '"';
        return trimedArray;
    }

    /**
     * Backs the two-argument-form unparse and renders through makeString.
     */
    private String unparseInternal(byte formulaType, byte bytes[], int sheetIndex, int row, int col) {
        // Must run first: it loads the reader, builds extraReader and clears the stack.
        init(formulaType, bytes, sheetIndex);
            
            // the first two bytes hold the token length
            int maxPos = reader.readShort() + 2;
            
            makeSimpleTree(reader, maxPos, row, col);        
            
            // Only the top node is used as the root; any nodes left below it are not written. An
            // empty stack makes pop throw EmptyStackException.
            PtgNode opnd = stack.pop();
            // Every result starts with "="; a formula whose root writes nothing yields just "=".
            StringBuilder buf = new StringBuilder("=");
            
            // makeString uses the basic function names and the separators from symbols.
            makeString(opnd, buf, row, col);
    
            return buf.toString();
    }
    /**
     * Renders with makeString, using the isRCType set on this instance.
     */
    public final String unparse(byte formulaType, byte[] bytes, int sheetIndex, int row, int col) {
    	boolean oldIsRCType = isRCType;
    	return unparseInternal(formulaType, bytes, sheetIndex, row, col);
    }
    /**
     * parses token using the default function names.
     * @return s formula string.
     */
    public final String unparse(boolean isRCType, byte formulaType, byte[] bytes, int sheetIndex, int row, int col){
        boolean oldIsRCType = this.isRCType;
        
        // Uses the same setup and tree building as unparseInternal; only the writer at the end
        // differs.
        init(formulaType, bytes, sheetIndex);
        
        // the first two bytes hold the token length
        int maxPos = reader.readShort() + 2;
        
        // maxPos includes the 2-byte length header, because the reader's position counts from the
        // start of the array.
        makeSimpleTree(reader, maxPos, row, col);        
        
        PtgNode opnd = stack.pop();
        StringBuilder buf = new StringBuilder("=");
        
        // makeDefaultString writes function names from getDefaultFunctionName.
        makeDefaultString(opnd, buf, row, col);
        
        return buf.toString();
    }

    /**
     * Prepares the instance for one parse: it stores formulaType and sheetIndex, splits the bytes
     * and clears the stack. Both unparse paths rely on this order.
     */
    private void init(byte formulaType, byte[] bytes, int sheetIndex) {
    	this.formulaType = formulaType;
        // At least the 2-byte length header is required; anything shorter throws
        // IllegalArgumentException.
        if (bytes.length < 2) {// formula size
        	throw new IllegalArgumentException();
        }
        this.sheetIndex = sheetIndex;
        // read actual formula
        int s = (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8);
        // When the header covers every remaining byte there is no extra data, so extraReader
        // becomes null.
        if (s == bytes.length - 2) { // standard formula
            reader.setByteArray(bytes);
            extraReader = null;
        } else {
            // Otherwise the first s + 2 bytes are the main stream: with 20 bytes and s = 10, 12
            // bytes are main and 8 are extra. If the header claims more bytes than exist,
            // System.arraycopy throws.
            byte[] mainBytes = new byte[s + 2];
            System.arraycopy(bytes, 0, mainBytes, 0, mainBytes.length);
            reader.setByteArray(mainBytes);
            byte[] exBytes = new byte[bytes.length - (s + 2)];
            System.arraycopy(bytes, s + 2, exBytes, 0, exBytes.length);
            // A fresh reader over the extra bytes makes array and tMem tokens read from the start
            // of the extra data on every call.
            extraReader = new CVByteReadWriter(book, exBytes);
        }
        
        // clear stack
        stack.clear();
    }

    /**
     * Writes a data table reference as TABLE( followed by the input cell text and a closing
     * parenthesis.
     */
    private static void makeTableString(TablePtgNode ptgNode, ASheet pSheet, StringBuilder buffer, boolean useRCType) {
    	// The table is found by the row and column stored in the tTbl token. If none is registered
    	// there, nothing is appended.
    	TableInfo ti = pSheet.getTableManager().get(ptgNode.row, ptgNode.col);
        if (ti != null) {
        	buffer.append("TABLE(");
        	byte tableType = ti.mode; // mode 2 has a second input cell.
            // Writes the first input cell through RangeUnparser.getRangeStr, honouring the R1C1 or
            // A1 choice.
            String refStr = RangeUnparser.getRangeStr(ti.inputRow, ti.inputCol, true, true, useRCType, 0, 0);
            buffer.append(refStr);
            
            // Only mode 2 adds a comma and the second input cell.
            if(tableType == 2) {
            	buffer.append(',');
            	refStr = RangeUnparser.getRangeStr(ti.inputRow2, ti.inputCol2, true, true, useRCType, 0, 0);
                buffer.append(refStr);
            }
            
            buffer.append(")");
        }
	}
    
    /**
     * Recursive writer for the tree built by makeSimpleTree; it switches on the node id. It
     * matches makeString except that function names come from getDefaultFunctionName and tFunc
     * arguments are separated by a literal comma.
     */
    private void makeDefaultString(PtgNode node, StringBuilder buf, int row, int col){
        switch(node.getId()){
        case 0x02: // tTbl
        	makeTableString((TablePtgNode) node, book.getSheet(sheetIndex), buf, isRCType);
        	break;
        case 0x03:
        case 0x04:
        case 0x05:
        case 0x06:
        case 0x07:
        case 0x08:
        case 0x09:
        case 0x0A:
        case 0x0B:
        case 0x0C:
        case 0x0D:
        case 0x0E:
        case 0x0F: // tIsect
        case 0x10: // tUnion
        case 0x11: { // tRange
            // Writes the left operand, then the operator's own spaces and text, then the right
            // operand. So spaces recorded with an operator sit between the left operand and the
            // operator symbol.
            makeDefaultString(node.getChild(0), buf, row, col);
            PtgNodeUtil.appendNormalSpace(node, buf);
            OperatorPtgNode opnd = (OperatorPtgNode)node;
            buf.append(opnd.getString());
            makeDefaultString(node.getChild(1), buf, row, col);
        }
        break;
        case 0x12: // tUplus
        case 0x13: { // tUminus
        	// Prefix operators write their spaces and symbol before their single operand.
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	OperatorPtgNode opnd = (OperatorPtgNode)node;
            buf.append(opnd.getString());
            makeDefaultString(node.getChild(0), buf, row, col); 
        }
        break;
        case 0x14: { // tPercent
        	// Percent is postfix: the operand comes first, then the spaces and the symbol.
        	makeDefaultString(node.getChild(0), buf, row, col);
        	PtgNodeUtil.appendNormalSpace(node, buf);
            OperatorPtgNode opnd = (OperatorPtgNode)node;
            buf.append(opnd.getString());
        }
        break;
        case 0x15 : { // tParen
        		// No parenthesis characters are appended directly here; only the PtgNodeUtil
        		// helpers run before and after the children.
        		PtgNodeUtil.appendSpaceBeforeOpeningParentheses(node, buf);
        		
                for(int i = 0; i < node.getChildCount(); i++){
                	PtgNode child = node.getChild(i);
                    
                    // ベースクラスは AttrPtgNode
                    // SumAttrPtgNode の場合には特別の処理を行う。
                    if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                        // Space attribute children are skipped because the helpers above already
                        // wrote them. SumAttrPtgNode is the only attribute child that is written.
                        makeDefaultString(child, buf, row, col);
                    }
                }
                
                PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
        }
        break;
    
        // A missing argument writes only its spaces.
        case 0x16: { // tMissArg
            PtgNodeUtil.appendNormalSpace(node, buf);
        }
        break;
        case 0x17: {// tStr
            PtgNodeUtil.appendNormalSpace(node, buf);
            
            // Strings are quoted again, with inner quotes doubled, through unparseString.
            buf.append(unparseString(((StrPtgNode)node).str));
        }
        break;
      
        case 0x19: { // tAttr
            // Only the sum form writes anything. Other attribute nodes reached directly contribute
            // nothing, because their spaces are written by their owner node.
            if(node instanceof SumAttrPtgNode){
                PtgNodeUtil.appendNormalSpace(node, buf);
                
                book.getFunctionTable();
                // The SUM name comes from the static getBasicFunctionName even in this default
                // path.
                buf.append(CVFunctionTable.getBasicFunctionName(4) + "("); // SUM
            
                for(int i = 0; i < node.getChildCount(); i++){
                    PtgNode child = node.getChild(i);
                    
                    // Same child filter as tParen: space attributes are skipped and nested sum
                    // nodes are written.
                    if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                    	makeDefaultString(child, buf, row, col);
                    }
                }
                PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
            }
        }
        break;   
        case 0x1C: { // tErr
            PtgNodeUtil.appendNormalSpace(node, buf);
            // The stored error byte is turned into its error text.
            buf.append(CVErr.getErrorChars(((ErrPtgNode)node).error));
        }
        break;    
              
        case 0x1D: { // tBool
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	// BoolPtgNode supplies its own text.
        	buf.append(((BoolPtgNode)node).getString());
        }
        break;
    
        case 0x1E: {// tInt
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	// IntPtgNode supplies its own text.
        	buf.append(((IntPtgNode)node).getString());
        }
        break;
    
        case 0x1F: { // tNum
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	// NumPtgNode supplies its own characters.
        	buf.append(((NumPtgNode)node).getCharacters());
        }
        break;
    
        case 0x20: // tArray
        case 0x40:
        case 0x60: {
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	// The array text was fully built while parsing, so it is copied as is.
        	buf.append(((ArrayPtgNode)node).arrayStr);
        }
        break;
        
        case 0x21: // tFunc
        case 0x41:
        case 0x61: {
            // The node's spaces come before the function name, not inside the parentheses.
            PtgNodeUtil.appendNormalSpace(node, buf);
            int index = ((FuncPtgNode)node).getIndex();
            book.getFunctionTable();
            // The name is looked up from the static default table by the stored function index.
            buf.append(CVFunctionTable.getDefaultFunctionName(index) + "(");
            // The separator count comes from PtgNodeUtil.getParamCount.
            int noParams = PtgNodeUtil.getParamCount(node);
            
            // p counts only written children, so space children neither get separators nor shift
            // the count.
            for(int i = 0, p = 0; i < node.getChildCount(); i++){
                PtgNode child = node.getChild(i);
                if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                    makeDefaultString(child, buf, row, col);
                    p++;
                    // With noParams = 2, a comma follows the first argument but not the second.
                    if(p < noParams) buf.append(",");
                }
            }
            
            // The helper runs after the last argument.
            PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
        }
        break;
    
        case 0x22: // tFuncVar
        case 0x42:
        case 0x62: {
            PtgNodeUtil.appendNormalSpace(node, buf);
            // getParamCount gives the count read from the token byte, which includes the name
            // child when fx is 255.
            FuncVarPtgNode funcVar = (FuncVarPtgNode)node;
            int parCount = funcVar.getParamCount();
            int fx = funcVar.getIndex();           
            int k = 0;
            // For index 255, child 0 must be a NamePtgNode or an ErrPtgNode. Any other node type
            // makes the cast to ErrPtgNode throw ClassCastException.
            if (fx == 255){
                // the function name is given by the first child
            	PtgNode n = node.getChild(0);            
                // A NamePtgNode supplies its text as the function name.
                if(n instanceof NamePtgNode){
                    buf.append(((NamePtgNode)n).name);
                }
                else{
                	// Otherwise the error text is written in the name's place.
                	buf.append(CVErr.getErrorChars(((ErrPtgNode)n).error));
                }
            	// The name child is not an argument. With a stored count of 3, two arguments are
            	// written with one separator between them.
            	parCount--;
            	// Starting at child 1 stops the name child from being written again inside the
            	// parentheses.
            	k = 1;
            }
            else{
            	book.getFunctionTable();
            	// Any other index writes its name from the static default function table.
            	buf.append(CVFunctionTable.getDefaultFunctionName(fx));
            }
            
            // The opening parenthesis follows the name directly; the arguments come next.
            buf.append('(');
            // Same counting as tFunc, but this path takes the separator from symbols.
            for(int i = k, p = 0; i < node.getChildCount(); i++){
                PtgNode child = node.getChild(i);
                if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                    makeDefaultString(child, buf, row, col);
                    p++;
                    // Writes a separator only while p is less than parCount, so none follows the
                    // last written argument.
                    if(p < parCount) buf.append(symbols.getFunctionParamSeperator());
                }
            }
            
            PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
        }
        break;
    
        case 0x23: // tName
        case 0x43:
        case 0x63: {
            PtgNodeUtil.appendNormalSpace(node, buf);
            // Writes the name text captured at parse time from the name manager.
            buf.append(((NamePtgNode)node).name);
        }
        break;
        case 0x24: // tRef
        case 0x25: // tArea
        case 0x44:
        case 0x45:
        case 0x64:
        case 0x65: {
            PtgNodeUtil.appendNormalSpace(node, buf);
            // tRef and tArea nodes are both cast to RefPtgNode and written from their range.
            RefPtgNode refN = (RefPtgNode)node;
            CVRange rangeN = refN.getRange();
            // isRCType and the base row and col decide the text. Ranges that were made absolute
            // during parsing are written as returned by getRangeChars.
            buf.append(RangeUnparser.getRangeChars(book, rangeN, isRCType, row, col));
        }
        break;
    
        case 0x26: // tMemArea
        case 0x46:
        case 0x66:
            // tMem nodes have no text of their own; only their first child is written.
            makeDefaultString(node.getChild(0), buf, row, col);
        break;

        case 0x27: // tMemErr
        case 0x28: // tMemFunc
        case 0x29: // tMemNoMem
        case 0x47:
        case 0x48:
        case 0x49:
        case 0x67:
        case 0x68:
        case 0x69:
            // Like tMemArea, only the first child is written.
            makeDefaultString(node.getChild(0), buf, row, col);
        break;
    
        case 0x2A: // tRefErr
        case 0x2B: // tAreaErr
        case 0x4A:
        case 0x4B:
        case 0x6A:
        case 0x6B:
            // '#REF!'
            PtgNodeUtil.appendNormalSpace(node, buf); 
            // The 8 or 16 skipped bytes play no part; only the error text is written.
            buf.append(ErrorValues.ERROR_CHARS[5]);
        break;
    
        case 0x2C: // tRefN
        case 0x2D: // tAreaN
        case 0x4C:
        case 0x4D:
        case 0x6C:
        case 0x6D: {
            PtgNodeUtil.appendNormalSpace(node, buf);

            RefPtgNode refNPtg = (RefPtgNode)node;
            CVRange rangeNPtg = refNPtg.getRange();
            // The base cell was already applied by readRefN or readAreaN, and row and col are
            // passed again for the text.
            buf.append(RangeUnparser.getRangeChars(book, rangeNPtg, isRCType, row, col));
        }
        break;

        case 0x2E: // tMemAreaN
        case 0x2F: // tMemNoMemN
        case 0x4E:
        case 0x4F:
        case 0x6E:
        case 0x6F:
            // Only the first child is written.
            makeDefaultString(node.getChild(0), buf, row, col);
        break;
    
        case 0x39: // tNameX
        case 0x59:
        case 0x79: {
            // Spaces come before the sheet prefix and the name.
            PtgNodeUtil.appendNormalSpace(node, buf);
        	NameXPtgNode ptg = (NameXPtgNode)node;
        	
        	// get a xti index.
    		int xti = ptg.xti;
    		// External names are written with the supbook text. If the referenced sheet was
    		// deleted, #REF! is written instead of that text and the '!'.
    		if(book.m_xtiMgr.isExternalSupbook(xti)) {
    			// The xti entry is cast to CVXTI to ask whether its sheet was deleted.
    			CVXTI xtiData = (CVXTI)book.m_xtiMgr.get(xti);
    			// In that case the name follows #REF! directly, with no '!' between them.
    			if(xtiData.hasDeletedSheet()){ // 参照先がすでに削除されている場合
    				buf.append(ErrorValues.ERROR_CHARS[5]);
    			}else{
    				// The xti unparser gives the book and sheet text for the xti index.
    				String supbookName = xtiUnparser.unparse(xti);
        		
        			// The '!' ends the prefix before the name.
        			buf.append(supbookName).append('!');
    			}
    		} else {
                // get a name index.
                CVName name = book.getNameMgr().get(ptg.getIndex());
                
                // set the part of internal xti of name.
    			int nameXtiIndex = xtiUnparser.getNameXtiIndex(); 
    			// The saved value is restored after unparse. This keeps the shared XTIUnparser,
    			// which the book also uses, from carrying this name's settings into later calls.
    			xtiUnparser.setNameXtiIndex(name.getXtiIndex());
    			// The global-name flag is saved the same way before it is overridden.
    			boolean oldVal = xtiUnparser.isGlobalName();
    			// The name's global flag goes into the unparser for the duration of the next
    			// unparse call.
    			xtiUnparser.setGlobalName(name.globalName);
    			// get a sheet name and append.
                String supbookName = xtiUnparser.unparse(xti);
            	// The prefix is the sheet text for this name's xti index, followed by '!'.
            	buf.append(supbookName).append('!');
    			
    			// restore
    			xtiUnparser.setGlobalName(oldVal);
    			// Restored in the reverse order of setting.
    			xtiUnparser.setNameXtiIndex(nameXtiIndex);
    		}

            // The external name text captured at parse time is written last in every branch.
            buf.append(ptg.name);
        }
        break;

        case 0x3A: // tRef3d
        case 0x3B: // tArea3d
        case 0x5A:
        case 0x5B:
        case 0x7A:
        case 0x7B:
        	// The sheet prefix and the range text are produced together by writeRange3D.
        	writeRange3D(node, buf, row, col);
            break;
    
        case 0x3C: // tRefErr3d
        case 0x3D: // tAreaErr3d
        case 0x5C:
        case 0x5D:
        case 0x7C:
        case 0x7D:
        	// Both 3D error forms go through writeErrorRange3D, which writes the sheet part and
        	// then #REF!.
        	writeErrorRange3D(node, buf);
        break;

        default: {
        } 
        }
    }
    
    /**
     * Main writer used by unparse. It walks the same tree as makeDefaultString, but takes function
     * names from getBasicFunctionName and every function separator from symbols. The output is
     * always appended to buf.
     */
    private void makeString(PtgNode node, StringBuilder buf, int row, int col){
        switch(node.getId()){
        case 0x02: // tTbl
        	makeTableString((TablePtgNode) node, book.getSheet(sheetIndex), buf, isRCType);
        	break;
        case 0x03:
        case 0x04:
        case 0x05:
        case 0x06:
        case 0x07:
        case 0x08:
        case 0x09:
        case 0x0A:
        case 0x0B:
        case 0x0C:
        case 0x0D:
        case 0x0E:
        case 0x0F: // tIsect
        case 0x10: // tUnion
        case 0x11: { // tRange
            // Left operand, then the operator's spaces and symbol, then the right operand.
            makeString(node.getChild(0), buf, row, col);
            PtgNodeUtil.appendNormalSpace(node, buf);
            OperatorPtgNode opnd = (OperatorPtgNode)node;
            buf.append(opnd.getString());
            makeString(node.getChild(1), buf, row, col);
        }
        break;
        case 0x12: // tUplus
        case 0x13: { // tUminus
        	// Prefix operators: spaces and symbol first, then the single operand.
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	OperatorPtgNode opnd = (OperatorPtgNode)node;
            buf.append(opnd.getString());
            makeString(node.getChild(0), buf, row, col); 
        }
        break;
        case 0x14: { // tPercent
        	// Postfix percent: operand first, then spaces and symbol.
        	makeString(node.getChild(0), buf, row, col);
        	PtgNodeUtil.appendNormalSpace(node, buf);
            OperatorPtgNode opnd = (OperatorPtgNode)node;
            buf.append(opnd.getString());
        }
        break;
        case 0x15 : { // tParen
        		// Spaces are written around the children by the PtgNodeUtil helpers.
        		PtgNodeUtil.appendSpaceBeforeOpeningParentheses(node, buf);
        		
                for(int i = 0; i < node.getChildCount(); i++){
                	PtgNode child = node.getChild(i);
                    
                    // ベースクラスは AttrPtgNode
                    // SumAttrPtgNode の場合には特別の処理を行う。
                    if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                        makeString(child, buf, row, col);
                    }
                }
                
                PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
        }
        break;
    
        case 0x16: { // tMissArg
            // A missing argument writes only its spaces, leaving the argument slot empty.
            PtgNodeUtil.appendNormalSpace(node, buf);
        }
        break;
        case 0x17: {// tStr
            PtgNodeUtil.appendNormalSpace(node, buf);
            
            // Inner quotes are doubled and the text is wrapped in quotes.
            buf.append(unparseString(((StrPtgNode)node).str));
        }
        break;
      
        case 0x19: { // tAttr
            // Only SumAttrPtgNode writes here; other attribute nodes rely on their owner to write
            // their spaces.
            if(node instanceof SumAttrPtgNode){
                PtgNodeUtil.appendNormalSpace(node, buf);
    
                // get SUM Function name through appropriate function table.
                book.getFunctionTable();
                buf.append(CVFunctionTable.getBasicFunctionName(4) + "("); // SUM
            
                for(int i = 0; i < node.getChildCount(); i++){
                    PtgNode child = node.getChild(i);
                    
                    if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                        makeString(child, buf, row, col);
                    }
                }
                PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
            }
        }
        break;   
        case 0x1C: { // tErr
            PtgNodeUtil.appendNormalSpace(node, buf);
            buf.append(CVErr.getErrorChars(((ErrPtgNode)node).error));
        }
        break;    
              
        case 0x1D: { // tBool
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	buf.append(((BoolPtgNode)node).getString());
        }
        break;
    
        case 0x1E: {// tInt
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	buf.append(((IntPtgNode)node).getString());
        }
        break;
    
        case 0x1F: { // tNum
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	buf.append(((NumPtgNode)node).getCharacters());
        }
        break;
    
        case 0x20: // tArray
        case 0x40:
        case 0x60: {
        	PtgNodeUtil.appendNormalSpace(node, buf);
        	buf.append(((ArrayPtgNode)node).arrayStr);
        }
        break;
        
        case 0x21: // tFunc
        case 0x41:
        case 0x61: {
            PtgNodeUtil.appendNormalSpace(node, buf);
            int index = ((FuncPtgNode)node).getIndex();        
            book.getFunctionTable();
            // Basic function names are used here; makeDefaultString uses the default names
            // instead.
            buf.append(CVFunctionTable.getBasicFunctionName(index) + "(");
            // The separator count comes from PtgNodeUtil.getParamCount; only written children
            // advance p.
            int noParams = PtgNodeUtil.getParamCount(node);
            
            for(int i = 0, p = 0; i < node.getChildCount(); i++){
                PtgNode child = node.getChild(i);
        
                if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                    makeString(child, buf, row, col);
                    p++;
                    // Unlike makeDefaultString, tFunc arguments use the separator from symbols.
                    if(p < noParams) buf.append(symbols.getFunctionParamSeperator());
                }
            }
            
            PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
        }
        break;
    
        case 0x22: // tFuncVar
        case 0x42:
        case 0x62: {
            PtgNodeUtil.appendNormalSpace(node, buf);
            FuncVarPtgNode funcVar = (FuncVarPtgNode)node;
            int parCount = funcVar.getParamCount();
            int fx = funcVar.getIndex();    
            int k = 0;
            // Index 255 takes the function name from child 0 and starts the arguments at child 1,
            // as in makeDefaultString.
            if (fx == 255){
                // the function name is given by the first child
            	PtgNode n = node.getChild(0);            
                if(n instanceof NamePtgNode){
                    buf.append(((NamePtgNode)n).name);
                }
                else{
                	buf.append(CVErr.getErrorChars(((ErrPtgNode)n).error));
                }
            	parCount--;
            	k = 1;
            }
            else{
            	// get a function name through appropriate function table.
            	book.getFunctionTable();
            	// Uses the static basic name table for the stored function index.
            	buf.append(CVFunctionTable.getBasicFunctionName(fx));
            }
            
            buf.append('(');
            for(int i = k, p = 0; i < node.getChildCount(); i++){
                PtgNode child = node.getChild(i);
                if(!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode){
                    makeString(child, buf, row, col);
                    p++;
                    // No separator follows the last written argument.
                    if(p < parCount) buf.append(symbols.getFunctionParamSeperator());
                }
            }
            
            PtgNodeUtil.appendSpaceBeforeClosingParentheses(node, buf);
        }
        break;
    
        case 0x23: // tName
        case 0x43:
        case 0x63: {
            PtgNodeUtil.appendNormalSpace(node, buf);
            // Writes the name text captured when the token was parsed.
            buf.append(((NamePtgNode)node).name);
        }
        break;
        case 0x24: // tRef
        case 0x25: // tArea
        case 0x44:
        case 0x45:
        case 0x64:
        case 0x65: {
            PtgNodeUtil.appendNormalSpace(node, buf);
            RefPtgNode refN = (RefPtgNode)node;
            CVRange rangeN = refN.getRange();
            // The reference text depends on isRCType and the base row and col.
            buf.append(RangeUnparser.getRangeChars(book, rangeN, isRCType, row, col));
        }
        break;
    
        case 0x26: // tMemArea
        case 0x46:
        case 0x66:
            makeString(node.getChild(0), buf, row, col);
        break;

        case 0x27: // tMemErr
        case 0x28: // tMemFunc
        case 0x29: // tMemNoMem
        case 0x47:
        case 0x48:
        case 0x49:
        case 0x67:
        case 0x68:
        case 0x69:
            // tMem nodes write only their first child.
            makeString(node.getChild(0), buf, row, col);
        break;
    
        case 0x2A: // tRefErr
        case 0x2B: // tAreaErr
        case 0x4A:
        case 0x4B:
        case 0x6A:
        case 0x6B:
            // '#REF!'
            PtgNodeUtil.appendNormalSpace(node, buf); 
            // Reference errors always write #REF!, whatever bytes were skipped.
            buf.append(ErrorValues.ERROR_CHARS[5]);
        break;
    
        case 0x2C: // tRefN
        case 0x2D: // tAreaN
        case 0x4C:
        case 0x4D:
        case 0x6C:
        case 0x6D: {
            PtgNodeUtil.appendNormalSpace(node, buf);

            RefPtgNode refNPtg = (RefPtgNode)node;
            CVRange rangeNPtg = refNPtg.getRange();
            // The relative references were already resolved against row and col while parsing.
            buf.append(RangeUnparser.getRangeChars(book, rangeNPtg, isRCType, row, col));
        }
        break;

        case 0x2E: // tMemAreaN
        case 0x2F: // tMemNoMemN
        case 0x4E:
        case 0x4F:
        case 0x6E:
        case 0x6F:
            // Only the first child is written.
            makeString(node.getChild(0), buf, row, col);
        break;
    
        case 0x39: // tNameX
        case 0x59:
        case 0x79: {
            PtgNodeUtil.appendNormalSpace(node, buf);
        	NameXPtgNode ptg = (NameXPtgNode)node;
        	
        	// get a xti index.
    		int xti = ptg.xti;
    		// Same prefix logic as in makeDefaultString: external supbooks use their xti text
    		// unless the sheet was deleted.
    		if(book.m_xtiMgr.isExternalSupbook(xti)) {
    			CVXTI xtiData = (CVXTI)book.m_xtiMgr.get(xti);
    			if(xtiData.hasDeletedSheet()){ // 参照先がすでに削除されている場合
    				// #REF!
    				buf.append(ErrorValues.ERROR_CHARS[5]);
    			}else{
    				String supbookName = xtiUnparser.unparse(xti);
        		
        			buf.append(supbookName).append('!');
    			}
    		} else {
                // get a name index.
                CVName name = book.getNameMgr().get(ptg.getIndex());
                
                // set the part of internal xti of name.
    			int nameXtiIndex = xtiUnparser.getNameXtiIndex(); 
    			// The name's own xti index and global flag drive the prefix. Both are restored
    			// below so the shared unparser is left as it was found.
    			xtiUnparser.setNameXtiIndex(name.getXtiIndex());
    			boolean oldVal = xtiUnparser.isGlobalName();
    			xtiUnparser.setGlobalName(name.globalName);
    			// get a sheet name and append.
                String supbookName = xtiUnparser.unparse(xti);
            	buf.append(supbookName).append('!');
    			
    			// restore
    			xtiUnparser.setGlobalName(oldVal);
    			// Restores the saved name xti index, the last of the two overrides undone.
    			xtiUnparser.setNameXtiIndex(nameXtiIndex);
    		}
            // The name text follows the prefix, or follows #REF! when the sheet was deleted.
            buf.append(ptg.name);
        }
        break;

        case 0x3A: // tRef3d
        case 0x3B: // tArea3d
        case 0x5A:
        case 0x5B:
        case 0x7A:
        case 0x7B:
        	// The 3D reference is written with its sheet prefix.
        	writeRange3D(node, buf, row, col);
            break;
    
        case 0x3C: // tRefErr3d
        case 0x3D: // tAreaErr3d
        case 0x5C:
        case 0x5D:
        case 0x7C:
        case 0x7D:
        	// Writes the sheet part, or #REF!, followed by #REF!.
        	writeErrorRange3D(node, buf);
        break;

        default: {
        } 
        }
    }
    
    /**
     * appends a 3D reference with its sheet part.
     * @param node
     * @param buf
     * @param row
     * @param col
     */
    public void writeRange3D(PtgNode node, StringBuilder buf, int row, int col) {
        // Any spaces recorded with the node come before the sheet prefix.
        PtgNodeUtil.appendNormalSpace(node, buf);
        // The node's range must be a CVRange3D, which tRef3d and tArea3d parsing always creates.
        CVRange3D ref3D = (CVRange3D) ((RefPtgNode)node).getRange();
        
        // RangeUnparser builds the sheet prefix through xtiUnparser and the cell text using
        // isRCType and the base cell, all in one string.
        String ref3DString = RangeUnparser.getRef3DString(
    			book, xtiUnparser, ref3D, 
    			isRCType, row, col);
    	// The combined sheet and cell text is appended as one piece.
    	buf.append(ref3DString);
    }
    /**
	 * appends a 3D reference error as #REF! with its sheet part.
	 * @param node
	 * @param buf
	 */
	protected void writeErrorRange3D(PtgNode node, StringBuilder buf) {
		// reference error type having 3D reference information.
		PtgNodeUtil.appendNormalSpace(node, buf);
		// The node is read through the Reference3D interface to get the xti index stored when the
		// token was parsed.
		int xti = ((Reference3D)node).getXti();
		// The xti entry is cast to CVXTI whether or not it is external, unlike the tNameX
		// branches, which check isExternalSupbook first.
		if(((CVXTI)book.m_xtiMgr.get(xti)).hasDeletedSheet()){
			// #REF!
			buf.append(ErrorValues.ERROR_CHARS[5]);
		}else{
			// With supbook text S, the result is S!#REF!.
			String supbookName = xtiUnparser.unparse(xti);
			buf.append(supbookName).append('!');
		}
		// The cell part is always #REF!. A deleted sheet therefore gives #REF!#REF!.
		buf.append(ErrorValues.ERROR_CHARS[5]);
	}

}
