/*
 * Rebuilds a formula token byte array by parsing it into a tree of PtgNode objects and serializing
 * that tree again through a FormulaArrayGenerator visitor. The update method splits the input into
 * the formula tokens (a two-byte little-endian length followed by that many bytes) and any
 * trailing bytes, which arrayReader supplies to array and memory-area tokens. makeTree reads the
 * tokens in postfix order on a shared stack: operands are pushed, and operators, functions and
 * wrappers pop their children and push themselves. The stack, both readers and the generator are
 * instance fields that are reset at the start of every update call, so calls on one instance must
 * not overlap.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.formula.Area3dPtgNode;
import com.tf.spreadsheet.doc.formula.AreaErr3dPtgNode;
import com.tf.spreadsheet.doc.formula.AreaErrPtgNode;
import com.tf.spreadsheet.doc.formula.AreaNPtgNode;
import com.tf.spreadsheet.doc.formula.AreaPtgNode;
import com.tf.spreadsheet.doc.formula.ArrayPtgNode;
import com.tf.spreadsheet.doc.formula.BoolPtgNode;
import com.tf.spreadsheet.doc.formula.CVByteReadWriter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.formula.ControlPtgNode;
import com.tf.spreadsheet.doc.formula.ErrPtgNode;
import com.tf.spreadsheet.doc.formula.FormulaArrayGenerator;
import com.tf.spreadsheet.doc.formula.FuncPtgNode;
import com.tf.spreadsheet.doc.formula.FuncVarPtgNode;
import com.tf.spreadsheet.doc.formula.IntPtgNode;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.formula.MemAreaPtgNode;
import com.tf.spreadsheet.doc.formula.MemErrPtgNode;
import com.tf.spreadsheet.doc.formula.MemFuncPtgNode;
import com.tf.spreadsheet.doc.formula.MemNoMemNPtgNode;
import com.tf.spreadsheet.doc.formula.MemNoMemPtgNode;
import com.tf.spreadsheet.doc.formula.MissArgPtgNode;
import com.tf.spreadsheet.doc.formula.NamePtgNode;
import com.tf.spreadsheet.doc.formula.NameXPtgNode;
import com.tf.spreadsheet.doc.formula.NumPtgNode;
import com.tf.spreadsheet.doc.formula.OperatorPtgNode;
import com.tf.spreadsheet.doc.formula.ParenPtgNode;
import com.tf.spreadsheet.doc.formula.PtgNode;
import com.tf.spreadsheet.doc.formula.Ref3dPtgNode;
import com.tf.spreadsheet.doc.formula.RefErr3dPtgNode;
import com.tf.spreadsheet.doc.formula.RefErrPtgNode;
import com.tf.spreadsheet.doc.formula.RefNPtgNode;
import com.tf.spreadsheet.doc.formula.RefPtgNode;
import com.tf.spreadsheet.doc.formula.ReferenceOperatorPtgNode;
import com.tf.spreadsheet.doc.formula.SpaceAttrPtgNode;
import com.tf.spreadsheet.doc.formula.StrPtgNode;
import com.tf.spreadsheet.doc.formula.SumAttrPtgNode;
import com.tf.spreadsheet.doc.formula.TablePtgNode;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.io.UnsupportedEncodingException;
import java.util.Stack;

/**
 * Holds its parsing state in fields, so one instance is reused across update calls for the same
 * book.
 */
public final class LabelFormulaUpdator   {
    
    /**
     * Supplies the function table, defined names, external names, the active sheet and the isXlsx
     * flag used while building nodes.
     */
    private CVBook book;
    /**
     * Created once and given a new buffer by setByteArray on every update call.
     */
    private CVByteReadWriter formulaReader;    
    /**
     * Null when the input has no bytes after the formula tokens; otherwise it is read forward in
     * step with the array and memory-area tokens, so those tokens must be met in the same order
     * their data was stored.
     */
    private CVByteReadWriter arrayReader;
    /**
     * Provides the column and row separators used when an array constant is turned back into text.
     */
    private FormulaSymbols symbols;
    /**
     * Visitor that receives the finished tree and produces the output byte array; update calls
     * init on it before each parse.
     */
    private FormulaArrayGenerator formulaArrayGenerator;
    
    /**
     * Postfix work stack: operands are pushed, and each operator pops its operands, so after a
     * complete parse the top element is the root of the whole formula.
     */
    private Stack<PtgNode> stack;

    boolean isRCType;
    


    /**
     * Create a new one.
     * @param   book    The related book.
     */
    public LabelFormulaUpdator (CVBook book)  {
        // Delegates to the private constructor; the flag passed here has no effect, because
        // isRCType is always set to false.
        this (book, false);
    }

    /**
     * Create a new one.
     * @param   book    The related book.
     * @param   isRC Not used.
     */
    private LabelFormulaUpdator (CVBook book, boolean isRC)  {
        //  Initialize
        this.book = book;
        
        //  Create inner objects
        formulaReader = new CVByteReadWriter (book, 0);
        symbols = new FormulaSymbols ();
        stack = new Stack<PtgNode> ();
        isRCType = false;

        // Built from the same book, so the serialized output uses that book's tables.
        formulaArrayGenerator = new FormulaArrayGenerator (book);
    }
    
    /**
     * Consume the operand automatically.
     * @param   node            <code>PtgNode</code> to be consumed.
     * @param   stack           The <code>Stack</code> to be consumed.
     */
    private static void consumeBinaryOperand (PtgNode node, Stack<PtgNode> stack)  {
        // Pops the right operand first and then the left one, and inserts each at index 0 so the
        // left operand ends up first. For stack [A, B], B is inserted, then A goes in front of it,
        // giving children [A, B]. Because the spaces were already added by consumeOwnSpaces, the
        // operands come before them. Two operands must be on the stack; an empty stack makes pop
        // throw EmptyStackException.
        node.addChild (0, stack.pop ());
        node.addChild (0, stack.pop ());
    }

    /**
     * Consume the node automatically.
     * @param   stack           The <code>Stack</code> to be consumed.
     * @param   node            <code>PtgNode</code> to be consumed.
     */
    private static void consumeOwnSpaces (Stack<PtgNode> stack, PtgNode node)  {
        // Moves every SpaceAttrPtgNode at the top of the stack into node, stopping at the first
        // other node or an empty stack. Inserting each one at index 0 keeps their order: from [X,
        // S1, S2], S2 and then S1 are taken, giving children [S1, S2] and leaving X. It is called
        // before operands are popped so that spaces written just before a token are attached to
        // that token and are not counted as its operands.
        while (stack.isEmpty () == false)  {
            PtgNode spaceNode = stack.peek ();
            if (spaceNode instanceof SpaceAttrPtgNode)  {
                node.addChild (0, stack.pop ());
            } else  {
                break;
            }
        }
    }   

    /**
     * Build the formula tree on the stack.
     * <br> <code>PtgNode.accept ()</code> method should be called subsequently, if necessary.
     * @param    reader              The formula reader.
     * @param    end                 Formula stop position index.
     * @param    refRow              The row index of the target.
     * @param    refCol              The column index of the target.
     * @throws   LabelFormulaException   If something is wrong
     */
    private void  makeTree (CVByteReadWriter reader, int end, int refRow, int refCol)    throws LabelFormulaException {
        //  Loop for each char.
        while (reader.getPos ()<end)  {
            // Each pass reads one identifier byte and its payload. An identifier that matches no
            // case consumes only that byte, so parsing continues with the next byte.
            byte identifier = reader.readByte ();
            switch (identifier)  {
                // Sub-record 0x6 keeps the row it reads and uses the target column. Sub-record 0x7
                // uses the target row and the column it reads masked to 15 bits, so 0x8005 becomes
                // column 5. Both build a one-cell RefPtgNode. Sub-record 0xA skips four bytes. Any
                // other sub-record id consumes only the id byte and pushes nothing.
                case 0x18:    //  Ptg 24.
                    byte id = reader.readByte ();
                    switch (id) {
                        case 0x6:
                            int firstRow     = reader.readShort ();
                            reader.readShort ();
                            CVRange range = new CVRange (firstRow, refCol, firstRow, refCol);
                            range.setClassType ((byte)0x44);
                            stack.push (new RefPtgNode ((byte) 0x44, range));    
                            break;
                        case 0x7:
                            reader.readShort ();
                            int firstCol  = reader.readShort ();
                            range = new CVRange (refRow, firstCol & 0x7FFF, refRow, firstCol & 0x7FFF);
                            range.setClassType ((byte)0x44);
                            stack.push (new RefPtgNode ((byte) 0x44, range));    
                            break;
                        
                        case 0xA:
                            reader.movePos(4);
                            break;
                        case 0x02:
                            // Moves the reader to the end of the current range before throwing. A
                            // memory-area case that catches the exception then resumes after its
                            // sub-expression, and update discards the parse entirely.
                            reader.setPos (end);
                            throw new LabelFormulaException ();
                    }
                    break;
                    
                case 0x01:    //  Ptg 1.
                    // Pushed as an operand, with its eight payload bytes skipped and not
                    // interpreted.
                    ControlPtgNode controlPtgNode = new ControlPtgNode (identifier);
                    stack.push(controlPtgNode);
                    reader.movePos (8);
                    break;

                case 0x02:    //  Ptg 2.
                    // Reads two four-byte integers for the row and column of the table.
                    int tableRow = reader.readInt ();
                    int tableCol = reader.readInt ();
                    stack.push (new TablePtgNode (tableRow, tableCol));
                    break;

                case 0x19:    //  Ptg 25.
                    // The option byte decides how much is skipped and whether a node is built.
                    // Options 0x01, 0x02, 0x08 and 0x20 skip two bytes and push nothing. An option
                    // that matches no case consumes only the option byte.
                    byte optlen = reader.readByte ();
                    switch ((int) optlen) {
                        case 0x01:
                            reader.movePos (2);
                            break;
                        case 0x02:
                            reader.movePos (2);
                            break;
                        case 0x04:
                            // Reads a count, then skips two bytes plus two per entry; with count 3
                            // that is 2 + 6 = 8 bytes.
                            int count = reader.readShort ();
                            reader.movePos (2 + count * 2);
                            break;
                        case 0x08:
                            reader.movePos (2);
                            break;
                        case 0x10:
                            reader.movePos (2);
                            // Wraps the operand on top of the stack, after taking any spaces above
                            // it, so the sum marker replaces that operand.
                            SumAttrPtgNode sumPtgNode = new SumAttrPtgNode ();
                            consumeOwnSpaces (stack, sumPtgNode);
                            sumPtgNode.addChild (0, stack.pop ());
                            stack.push (sumPtgNode);
                            break;
                        case 0x20:
                            reader.movePos (2);
                            break;
                        case 0x40:
                        case 0x41:
                            // Java evaluates arguments left to right, so the first payload byte
                            // goes to the first constructor parameter. The node is pushed for the
                            // next token to collect.
                            SpaceAttrPtgNode node = new SpaceAttrPtgNode (reader.readByte (), reader.readByte ());
                            if (optlen == 0x41)  {
                                node.setVolatile ();
                            }
                            stack.push (node);
                            break;
                    }
                    break;

                //  Binary operators.
                case 0x05:    //  Ptg 5.
                // Every binary operator builds the same shape: the spaces first taken from the
                // stack, then two operands placed in front of them.
                case 0x06:    //  Ptg 6.
                case 0x07:    //  Ptg 7.
                case 0x08:    //  Ptg 8.
                case 0x09:    //  Ptg 9.
                case 0x0A:    //  Ptg 10.
                case 0x0B:    //  Ptg 11.
                case 0x0C:    //  Ptg 12.
                case 0x0D:    //  Ptg 13.
                case 0x0E:    //  Ptg 14.
                case 0x03:    //  Ptg 3.
                case 0x04:    //  Ptg 4.
                    OperatorPtgNode BiOpPtgNode = new OperatorPtgNode (identifier);
                    consumeOwnSpaces (stack, BiOpPtgNode);
                    consumeBinaryOperand (BiOpPtgNode, stack);
                    stack.push (BiOpPtgNode);
                    break;
                    
                    
                // Built like arithmetic operators, but as a ReferenceOperatorPtgNode, with exactly
                // two operands popped.
                case 0x0F:    //  Ptg 15. The ptgIsect.
                case 0x10:    //  Ptg 16. The ptgUnion.
                case 0x11:    //  Ptg 17. The ptgRange.
                    ReferenceOperatorPtgNode refOpPtgNode = new ReferenceOperatorPtgNode (identifier);
                    consumeOwnSpaces (stack, refOpPtgNode);
                    consumeBinaryOperand (refOpPtgNode, stack);
                    stack.push (refOpPtgNode);
                    break;

                //  Unary operators.
                case 0x12:    //  Ptg 18.
                case 0x13:    //  Ptg 19.
                case 0x14:    //  Ptg 20.
                    // Takes a single operand, which addChild appends after any spaces already
                    // collected, so here the operand comes last. In the binary cases the operands
                    // come first.
                    OperatorPtgNode op = new OperatorPtgNode (identifier);
                    consumeOwnSpaces (stack, op);
                    op.addChild (stack.pop ());
                    stack.push (op);
                    break;

                case (byte) 0x15:    //  Ptg 21. The ptgParen.
                    ParenPtgNode ptgParen = new ParenPtgNode ();
                    consumeOwnSpaces (stack, ptgParen);
                    // Puts the wrapped expression at index 0, in front of its spaces, and keeps it
                    // as one operand.
                    ptgParen.addChild (0, stack.pop ());
                    stack.push (ptgParen);
                    break;

                case (byte) 0x16:    //  Ptg 22. The ptgMissArg.
                    // Represents an empty argument slot; it pops no operand but still counts as
                    // one for the enclosing function.
                    MissArgPtgNode missArgPtgNode = new MissArgPtgNode ();
                    consumeOwnSpaces (stack, missArgPtgNode);
                    stack.push (missArgPtgNode);
                    break;

                case (byte) 0x17:    //  Ptg 23. The ptgStr.
                    // The length is a character count, and the string is decoded as UTF-16LE.
                    // Every Java platform must support that charset, so the catch branch only
                    // logs, and in that case no node would be pushed.
                    int charCount = reader.readShort ();
                    try {
                        String str = reader.readString (charCount, "UTF-16LE");
                        StrPtgNode strPtgNode = new StrPtgNode (str);
                        consumeOwnSpaces (stack, strPtgNode);
                        stack.push (strPtgNode);
                    } catch (UnsupportedEncodingException e) {
                        TFLog.trace(TFLog.Category.CALC, e.getMessage (), e);
                    }
                    break;

                case (byte) 0x1C:    //  Ptg 28. The ptgErr.
                    // Keeps the raw error byte read from the stream.
                    ErrPtgNode errPtgNode = new ErrPtgNode (reader.readByte ());
                    consumeOwnSpaces (stack, errPtgNode);
                    stack.push (errPtgNode);
                    break;

                case (byte) 0x1D:    //  Ptg 29. The ptgBool.
                    BoolPtgNode boolPtgNode = new BoolPtgNode (reader.readBool ());
                    consumeOwnSpaces (stack, boolPtgNode);
                    stack.push (boolPtgNode);
                    break;

                case (byte) 0x1E:    //  Ptg 30. The ptgInt.
                    // Reads a two-byte integer constant.
                    IntPtgNode intPtgNode = new IntPtgNode (reader.readShort ());
                    consumeOwnSpaces (stack, intPtgNode);
                    stack.push (intPtgNode);
                    break;

                case (byte) 0x1F:    //  PtgNum
                    // Reads an eight-byte double constant.
                    NumPtgNode numPtgNode = new NumPtgNode (reader.readDouble ());
                    consumeOwnSpaces (stack, numPtgNode);
                    stack.push (numPtgNode);
                    break;

                //  read the array data in the tail when got the Ptg 32
                case (byte) 0x20:    //  Ptg 32. The ptgArray.
                case (byte) 0x40:
                case (byte) 0x60:    
                    //  move Pos to the array index pos, the array index pos lay always on 7 bytes after then keyword Ptg
                    reader.movePos (7);    
                    try {
                        StringBuilder arrayStrBuilder = new StringBuilder ();
                        int colCount = arrayReader.readByteToInt () + 1;
                        int rowCount = arrayReader.readShort () + 1;
                        arrayStrBuilder.append ('{');
                        
                        //  An unknown data type stops reading the whole array.
                        rows:
                        for (int i=0; i<rowCount; i++)  {
                            for (int j=0; j<colCount; j++)  {
                                byte dataType = arrayReader.readByte ();
                                if (dataType == 1)  {
                                    double doubleNumber = arrayReader.readDouble ();
                                    arrayStrBuilder.append (new NumberCharExtractor(doubleNumber, false).toExcelGeneralFormatChar());
                                } else if (dataType == 2)  {
                                    int dataLen = arrayReader.readShort ();
                                    String str = arrayReader.readString (dataLen,   "UTF-16LE"); 
                                    arrayStrBuilder.append (unparseString(str));
                                } else if (dataType == 4)  {
                                    byte boolData = arrayReader.readByte ();
                                    arrayReader.movePos (7);
                                    if (boolData == 0)  {
                                        arrayStrBuilder.append (LogicalValues.getFalse ());
                                    } else  {
                                        arrayStrBuilder.append (LogicalValues.getTrue ());
                                    }
                                } else if (dataType == 0x10)  {
                                    byte errorByte = arrayReader.readByte ();
                                    arrayReader.movePos (7);
                                    arrayStrBuilder.append (CVErr.getErrorChars (errorByte));
                                } else  {
                                    // An unrecognized type byte leaves both loops, so the text
                                    // stays truncated but is still closed with a brace.
                                    break rows;
                                }
                                if (j < colCount-1)  {
                                    arrayStrBuilder.append (symbols.getArrayColumnSeperator ());
                                }
                            }
                            
                            if (i < rowCount-1)  {
                                arrayStrBuilder.append (symbols.getArrayRowSeperator ());
                            }
                        }
                        arrayStrBuilder.append ('}');
                        ArrayPtgNode arrayPtgNode = new ArrayPtgNode (arrayStrBuilder.toString ());
                        consumeOwnSpaces (stack, arrayPtgNode);
                        stack.push (arrayPtgNode);
                    } catch (Exception e)  {
                        TFLog.trace(TFLog.Category.CALC, e.getMessage (), e);
                    }
                    break;

                case (byte) 0x21:    //  Ptg 33. The ptgFunc (Fixed parameters).
                case (byte) 0x41:
                case (byte) 0x61:
                    // The function's argument count is not stored in this token, so it is taken
                    // from the function table's minimum count. That many operands are popped, and
                    // each is inserted at index 0 to keep argument order.
                    int functionIndex = reader.readShort ();
                    int paramCount = book.getFunctionTable ().getMinParamCount (functionIndex, null);
                    FuncPtgNode funcPtgNode = new FuncPtgNode (identifier, functionIndex, null);
                    consumeOwnSpaces (stack, funcPtgNode);
                    for (int i = 0; i < paramCount; i++)  {
                        funcPtgNode.addChild (0, stack.pop ());
                    }
                    stack.push (funcPtgNode);
                    break;

                case (byte) 0x22:    //  Ptg 34. The ptgFuncVar (Various parameters).
                case (byte) 0x42:
                case (byte) 0x62:
                    // The argument count is stored in one byte ahead of the two-byte function
                    // index, and that many operands are popped from the stack.
                    paramCount = reader.readByte ();
                    functionIndex = reader.readShort ();
                    FuncVarPtgNode funcVarPtgNode = new FuncVarPtgNode (identifier, functionIndex, null, (byte) paramCount);
                    consumeOwnSpaces (stack, funcVarPtgNode);
                    for (int i = 0; i < paramCount; i++)  {
                        funcVarPtgNode.addChild (0, stack.pop ());
                    }
                    stack.push (funcVarPtgNode);
                    break;


                case (byte) 0x23:    //  Ptg 35. The ptgName.
                case (byte) 0x43:
                case (byte) 0x63:
                    // The stored name index starts at 1, so one is subtracted before looking up
                    // the name manager. The name's sheet index is copied onto the node.
                    int ixnme = reader.readShort ();
                    CVName name = book.getNameMgr ().get(ixnme-1);
                    NamePtgNode namePtgNode = new NamePtgNode (identifier, ixnme, name.getName ());
                    namePtgNode.sheetIndex = name.getSheetIndex ();
                    consumeOwnSpaces (stack, namePtgNode);
                    stack.push (namePtgNode);
                    break;

                case (byte) 0x24:    //  Ptg 36. The ptgRef (CVRef).
                case (byte) 0x44:
                case (byte) 0x64:
                    CVRange ref = new CVRange ();
                    // The reference is read whole by the reader; no target offset is applied.
                    reader.readRef (ref);
                    RefPtgNode refPtgNode = new RefPtgNode (identifier, ref);
                    consumeOwnSpaces (stack, refPtgNode);
                    stack.push (refPtgNode);
                    break;

                case (byte) 0x25:    //  Ptg 37. The ptgArea (CVRange).
                case (byte) 0x45:
                case (byte) 0x65:
                    CVRange range = new CVRange ();
                    // Reads the full area bounds through the reader, without offsets.
                    reader.readArea (range);
                    AreaPtgNode areaPtgNode = new AreaPtgNode (identifier, range);
                    consumeOwnSpaces (stack, areaPtgNode);
                    stack.push (areaPtgNode);
                    break;

                case (byte) 0x26:    //  Ptg 38. The ptgMemArea.
                case (byte) 0x46:
                case (byte) 0x66:
                    // Skips four bytes, then reads the length of the sub-expression that follows.
                    // The referenced areas themselves are read from arrayReader.
                    reader.movePos (4);
                    int arrayNum = reader.readShort ();
                    //  read array data
                    Object refArray = CVFormulaCalculator.readAreaFromContentArray (book, identifier, book.getActiveSheetIndex (), arrayReader);
                    // The sub-expression starts right after the length field, so its end is the
                    // current position plus that length.
                    int position = reader.getPos () + arrayNum;
                    try {
                        makeTree (reader, position, refRow, refCol);
                        //  the reference is single
                        if (refArray instanceof CVRange) {
                            // A single range is wrapped in a region tied to the active sheet,
                            // because MemAreaPtgNode takes a CVRegion.
                            refArray = new CVRegion (CVBaseUtility.getXti(book.getActiveSheet ()) , (CVRange) refArray);
                        }
                        MemAreaPtgNode memAreaPtgNode = new MemAreaPtgNode (identifier, arrayNum,(CVRegion) refArray);

                        // The sub-expression's root is the top of the stack after the nested
                        // makeTree call and becomes the only child.
                        memAreaPtgNode.addChild (stack.pop ());
                        stack.push (memAreaPtgNode);

                    } catch (LabelFormulaException e) {
                        // If the sub-expression ends in an abort, the whole memory token is
                        // replaced by a plain reference to the first referenced range with class
                        // type 0x44. The reader is already past the sub-expression at this point.
                        if (refArray instanceof CVRegion) {
                            ref = ((CVRegion) refArray).getRef (0);
                        } else {
                            ref = (CVRange) refArray;
                        }
                        byte newIdentifier = 0x44;
                        ref.setClassType (newIdentifier);
                        refPtgNode = new RefPtgNode (newIdentifier, ref);
                        consumeOwnSpaces (stack, refPtgNode);
                        stack.push (refPtgNode);
                    }
                    break;

                case (byte) 0x27:    //  Ptg 39. The ptgMemErr.
                case (byte) 0x47:
                case (byte) 0x67:    
                    // Reads one data-type byte, skips four bytes and reads the sub-expression
                    // length. A failure in the nested parse is not caught here and passes on to
                    // update.
                    byte dataType = reader.readByte ();
                    reader.movePos (4);
                    int subExpLen = reader.readShort ();
                    MemErrPtgNode memErrPtgNode = new MemErrPtgNode (identifier, dataType, subExpLen);
                    position = reader.getPos () + subExpLen;
                    makeTree (reader, position, refRow, refCol);
                    memErrPtgNode.addChild (stack.pop ());
                    stack.push (memErrPtgNode);
                    break;

                case (byte) 0x28:    //  Ptg 40. The ptgMemNoMem.
                case (byte) 0x48:
                case (byte) 0x68:
                    // Same layout as the memory-error token without the leading type byte; the
                    // sub-expression becomes the only child.
                    reader.movePos (4);
                    int cce = reader.readShort ();
                    MemNoMemPtgNode memNoMemPtgNode = new MemNoMemPtgNode (identifier, cce);
                    position = reader.getPos () + cce;
                    makeTree (reader, position, refRow, refCol);
                    memNoMemPtgNode.addChild (stack.pop ());
                    stack.push (memNoMemPtgNode);
                    break;

                case (byte) 0x29:    //  Ptg 41. The ptgMemFunc.
                case (byte) 0x49:
                case (byte) 0x69:
                    // Has no skipped bytes: the length follows the identifier directly.
                    cce = reader.readShort ();
                    MemFuncPtgNode memFuncPtgNode = new MemFuncPtgNode (identifier, cce);
                    position = reader.getPos () + cce;
                    makeTree (reader, position, refRow, refCol);
                    memFuncPtgNode.addChild (stack.pop ());
                    stack.push (memFuncPtgNode);
                    break;

                case (byte) 0x2A:    //  Ptg 42. The ptgRefErr.
                case (byte) 0x4A:
                case (byte) 0x6A:
                    // Keeps no reference data; the eight payload bytes are skipped.
                    reader.movePos (8);
                    RefErrPtgNode refErrPtgNode = new RefErrPtgNode (identifier);
                    consumeOwnSpaces (stack, refErrPtgNode);
                    stack.push (refErrPtgNode);
                    break;

                case (byte) 0x2B:    //  Ptg 43. The ptgAreaErr.
                case (byte) 0x4B:
                case (byte) 0x6B:
                    // Skips the sixteen bytes of area data.
                    reader.movePos (16);
                    AreaErrPtgNode areaErrPtgNode = new AreaErrPtgNode (identifier);
                    consumeOwnSpaces (stack, areaErrPtgNode);
                    stack.push (areaErrPtgNode);
                    break;

                case (byte) 0x2C:    //  Ptg 44. The ptgRefN.
                case (byte) 0x4C:
                case (byte) 0x6C:
                    ref = new CVRange ();
                    // The reference is resolved relative to the target cell given by refRow and
                    // refCol. The book's isXlsx flag is passed along to the reader.
                    reader.readRefN (ref, refRow, refCol, book.isXlsx);
                    RefNPtgNode refNPtgNode = new RefNPtgNode (identifier, ref);
                    consumeOwnSpaces (stack, refNPtgNode);
                    stack.push (refNPtgNode);
                    break;

                case (byte) 0x2D:    //  Ptg 45. The ptgAreaN.
                case (byte) 0x4D:
                case (byte) 0x6D:
                    range = new CVRange ();
                    // Like the relative reference case, but for an area relative to the target
                    // cell.
                    reader.readAreaN (range, refRow, refCol, book.isXlsx);
                    AreaNPtgNode areaNPtgNode = new AreaNPtgNode (identifier, range);
                    consumeOwnSpaces (stack, areaNPtgNode);
                    stack.push (areaNPtgNode);
                    break;

                case (byte) 0x2E:    //  Ptg 46. The ptgMemAreaN.
                case (byte) 0x4E:
                case (byte) 0x6E:
                    // Unlike the 0x26 case, no bytes are skipped before the length, and the length
                    // is read before the areas are taken from arrayReader. The fallback below
                    // pushes the reference without collecting spaces.
                    cce = reader.readShort ();
                    position = reader.getPos () + cce;
                    refArray = CVFormulaCalculator.readAreaFromContentArray (book, identifier, book.getActiveSheetIndex (), arrayReader);
                    try {
                        makeTree (reader, position, refRow, refCol);
                        //  The reference is single.
                        if (refArray instanceof CVRange) {
                            refArray = new CVRegion (CVBaseUtility.getXti(book.getActiveSheet ()), (CVRange) refArray);
                        }
                        MemAreaPtgNode memAreaNPtgNode = new MemAreaPtgNode (identifier, cce, (CVRegion)refArray);
                        memAreaNPtgNode.addChild (stack.pop ());
                        stack.push (memAreaNPtgNode);
                    } catch (LabelFormulaException e) {
                        if (refArray instanceof CVRegion) {
                            ref = ((CVRegion) refArray).getRef (0);
                        } else {
                            ref = (CVRange) refArray;
                        }
                        byte newIdentifier = 0x44;
                        ref.setClassType (newIdentifier);
                        refPtgNode = new RefPtgNode (newIdentifier, ref);
                        stack.push (refPtgNode);
                    }
                    break;

                case (byte) 0x2F:    //  Ptg 47. The ptgMemNoMemN.
                case (byte) 0x4F:
                case (byte) 0x6F:
                    // A relative form of the no-memory token; its sub-expression is parsed in a
                    // nested makeTree call and becomes the only child.
                    cce = reader.readShort ();
                    MemNoMemNPtgNode memNoMemNPtgNode = new MemNoMemNPtgNode (identifier, cce);
                    position = reader.getPos () + cce;
                    makeTree (reader, position, refRow, refCol);
                    memNoMemNPtgNode.addChild (stack.pop ());
                    stack.push (memNoMemNPtgNode);
                    break;
                    
                case (byte) 0x39:   //  Ptg 57. The ptgNameX.
                case (byte) 0x59:
                case (byte) 0x79:
                    // Reads the external sheet index and then the name index; both are passed
                    // unchanged to getExternName, and the node keeps the resolved name's text.
                    int ixti = reader.readShort ();
                    ixnme = reader.readShort ();
                    CVExternName extName =  book.getExternName (ixti, ixnme);
                    NameXPtgNode nameXPtgNode = new NameXPtgNode(identifier, ixti, ixnme, extName.getName ());
                    consumeOwnSpaces(stack, nameXPtgNode);
                    stack.push(nameXPtgNode);
                    break;

                case (byte) 0x3A:    //  Ptg 58. The ptgRef3d.
                case (byte) 0x5A:
                case (byte) 0x7A:
                    CVRange3D ref3d = new CVRange3D ();
                    // The reader fills in the sheet and cell reference.
                    reader.readRef3d (ref3d);
                    Ref3dPtgNode ref3dPtgNode = new Ref3dPtgNode (identifier, ref3d);
                    consumeOwnSpaces (stack, ref3dPtgNode);
                    stack.push (ref3dPtgNode);
                    break;

                case (byte) 0x3B:    //  Ptg 59. The ptgArea3d.
                case (byte) 0x5B:
                case (byte) 0x7B:
                    CVRange3D range3d = new CVRange3D ();
                    // The reader fills in the sheet and area bounds.
                    reader.readArea3d (range3d);
                    Area3dPtgNode area3dPtgNode = new Area3dPtgNode (identifier, range3d);
                    consumeOwnSpaces (stack, area3dPtgNode);
                    stack.push (area3dPtgNode);
                    break;

                case (byte) 0x3C:    //  Ptg 60. The ptgRefErr3d.
                case (byte) 0x5C:
                case (byte) 0x7C:
                    // Only the first short is kept on the node; the eight bytes after it are
                    // skipped once the node has been pushed, ten payload bytes in all.
                    int firstRow = reader.readShort ();
                    RefErr3dPtgNode refErr3dPtgNode = new RefErr3dPtgNode (identifier, firstRow);
                    consumeOwnSpaces (stack, refErr3dPtgNode);
                    stack.push (refErr3dPtgNode);
                    reader.movePos (8);
                    break;

                case (byte) 0x3D:    //  Ptg 61. The ptgAreaErr3d.
                case (byte) 0x5D:
                case (byte) 0x7D:
                    // Keeps the first short and then skips sixteen bytes, eighteen payload bytes
                    // in all.
                    firstRow = reader.readShort ();
                    AreaErr3dPtgNode areaErr3dPtgNode = new AreaErr3dPtgNode (identifier, firstRow);
                    consumeOwnSpaces (stack, areaErr3dPtgNode);
                    stack.push (areaErr3dPtgNode);
                    reader.movePos (16);
                    break;
            }
        }
    }

    /**
     * Start updating the target formula tree.
     * @param    byteArray          The formula byte array.
     * @param    refRow              The row index of the target.
     * @param    refCol              The column index of the target.
     * @return   The updated formula byte array, or the given one if it could not be updated.
     */
    public final byte[]  update (byte[] byteArray, int refRow, int refCol)    
        {
        //  Set the array
        if (byteArray.length < 2)  {
            // At least the two-byte length header is required.
            throw new IllegalArgumentException ();
        }
        // The header is little-endian: bytes 0x05 and 0x01 give 5 | 256 = 261 token bytes.
        int cce = (byteArray[0] & 0xFF) | ((byteArray[1] & 0xFF) << 8);
        // A length that runs past the array is rejected rather than read.
        if (cce > (byteArray.length - 2))  {
            throw new IllegalArgumentException ();
        }
        // When the tokens fill the array exactly there is no trailing data, so arrayReader is
        // cleared.
        if (cce == (byteArray.length - 2))  {
            formulaReader.setByteArray (byteArray);
            arrayReader = null;
        } else  {
            // Splits the input: the header plus the tokens go to formulaReader, and the rest goes
            // to arrayReader. With 20 bytes and a length of 10, that is 12 bytes and 8 bytes.
            byte[] cceBox = new byte[cce + 2];
            System.arraycopy (byteArray, 0, cceBox, 0, cceBox.length);
            formulaReader.setByteArray (cceBox);
            cceBox = new byte[byteArray.length - (cce + 2)];
            System.arraycopy (byteArray, cce + 2, cceBox, 0, cceBox.length);
            arrayReader = new CVByteReadWriter (book, cceBox);
        }

        //  Clear previous data.
        stack.clear ();
        formulaArrayGenerator.init ();
        
        //  Read the cce
        cce = formulaReader.readShort () + 2;
        
        try {
            makeTree (formulaReader, cce, refRow, refCol);
            // Only the top node, the root, is serialized; anything left below it is ignored.
            stack.pop ().accept (formulaArrayGenerator);
            byteArray = formulaArrayGenerator.getFormulaArray ();
        } catch (LabelFormulaException e) {}

        return byteArray;
    }

    /**
     * Doubles each double quote and wraps the result in quotes, so ab"c becomes "ab""c" and an
     * empty string becomes "". The buffer of twice the length covers the case where every
     * character is a quote.
     */
    private static char[] unparseString (String str)    {
        //  1 for starting double quote, 1 for  ending double quote.
        char[] charArray = str.toCharArray ();
        //  Check if '"' should be doubled.
        char[] expendArr = new char[str.length () * 2];
        int copyCount    = 0;
        for (int i = 0; i < charArray.length; i++)  {
            expendArr[copyCount++] = charArray[i];
            if (charArray[i] == '"')  {
                expendArr[copyCount++] = charArray[i];
            }
        }

        //  Copy with surrounding quotes.
        char[] newArray = new char[copyCount + 2];
        System.arraycopy (expendArr, 0, newArray, 1, copyCount);
        newArray [0] = '"';
        newArray [newArray.length - 1] = '"';
        return newArray;
    }

}
