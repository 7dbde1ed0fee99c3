/*
 * Serializes a parsed token tree into a formula byte record. Visiting writes each node's token
 * bytes into one buffer, mostly children before the node, while array constants and memory-area
 * reference lists are gathered separately in visit order. getFormulaArray then returns a 2-byte
 * length prefix, the token bytes and the gathered extra data appended after them. Both buffers
 * accumulate across visits, so init must run before each new tree is exported.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;

import java.util.ArrayList;
import java.util.List;

/**
 * 앞에 2 Byte로 Formula Length를 붙여주는 역할을 한다.
 */
public final class FormulaArrayGenerator implements IPtgNodeVisitor {
    /** Formula Bytes */
    CVByteReadWriter formula;
    
    /** Array Formula Contents */
    private List<byte[]> contents;
    
    /**
     * FormulaArrayGenerator 생성자
     * 
     * 
     * @param book the book.
     */
    public FormulaArrayGenerator(ABook book) {
        formula = new CVByteReadWriter(book);
        contents = new ArrayList<byte[]>(3);
    }

    /**
     * 초기화 한다.
     */
    public final void init() {
        // Both buffers keep data from earlier exports until they are cleared here.
        formula.clear();
        contents.clear();
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.BasePtgNode)
     */
    public final void visit(BasePtgNode node) {
        // Children are exported before the node itself, which gives operands-then-operator order.
        node.acceptChildren(this);
        node.export(formula);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.ReferenceOperatorPtgNode)
     */
    public final void visit(ReferenceOperatorPtgNode node) {
        this.visit((BasePtgNode)node);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.FuncVarPtgNode)
     */
    public final void visit(FuncVarPtgNode node) {
        this.visit((BasePtgNode)node);
    }

    public final void visit(FuncPtgNode node) {
        this.visit((BasePtgNode)node);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.RootPtgNode)
     */
    public final void visit(RootPtgNode node) {
        // The root only groups the top-level nodes and writes no token of its own.
        node.acceptChildren(this);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.NamePtgNode)
     */
    public final void visit(NamePtgNode node) {
        this.visit((BasePtgNode)node);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.NameXPtgNode)
     */
    public final void visit(NameXPtgNode node) {
        this.visit((BasePtgNode)node);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.SpaceAttrPtgNode)
     */
    public final void visit(SpaceAttrPtgNode node) {
        this.visit((BasePtgNode)node);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.ArrayPtgNode)
     */
    public final void visit(ArrayPtgNode node) {
        this.visit((BasePtgNode)node);
        // The array's constant data is queued after its token is written, so the extra data
        // follows the same order as the array tokens in the formula.
        contents.add(node.array);
    }

    public final void visit(MemPtgNode node) {
        // Unlike most nodes, the Mem token is written before its subexpression, so it precedes the
        // tokens it covers.
        node.export(formula);
        node.acceptChildren(this);
    }
    
    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.MemAreaPtgNode)
     */
    public final void visit(MemAreaPtgNode node) {
        List<byte[]> formulaList = contents;

        // The ref list is built once and cached in node.memArea, and later exports reuse it.
        // Layout: a 2-byte count, then for each ref its row1, row2, col1 and col2 written by
        // writePtgRowCol with their relative flags.
        if (node.memArea == null && node.region != null && node.region.getRefCount() > 0) {
            // Ref 갯수와 각 Ref의 좌표를 기록한다
            CVByteReadWriter memAreaRw = new CVByteReadWriter(null);
            memAreaRw.write((short)node.region.getRefCount());
            for (int i = 0; i < node.region.getRefCount(); i++) {
                CVRange range = node.region.getRef(i);
                memAreaRw.writePtgRowCol(range.getRow1(), range.isRow1Rel());
                memAreaRw.writePtgRowCol(range.getRow2(), range.isRow2Rel());
                memAreaRw.writePtgRowCol(range.getCol1(), range.isCol1Rel());
                memAreaRw.writePtgRowCol(range.getCol2(), range.isCol2Rel());
            }
            
            node.memArea = PtgNodeUtil.extractByteArray(memAreaRw);
        }
        
        // With no region an empty list (a zero ref count) is added, so readers of the extra data
        // stay in step.
        formulaList.add(node.memArea != null ? node.memArea : new byte[2]);
        // As with Mem, the token comes before its children; its extra data was queued above.
        node.export(formula);
        node.acceptChildren(this);
    }

    /**
     * Formula Array 구한다.
     * 
     * 
     * @return Formula Array
     */
    public final byte[] getFormulaArray() {
        byte[] array = PtgNodeUtil.extractByteArray(formula);
        int len = array.length;

        int contentSize = 0;
        for (int ii = 0; ii < contents.size(); ++ii) {
            contentSize += contents.get(ii).length;
        }

        // The 2 extra bytes hold the token length, which does not count the extra data.
        byte[] arrayForArray = new byte[len + contentSize + 2];

        // Little-endian: a 300-byte token stream gives 0x2C then 0x01.
        arrayForArray[0] = (byte)len;
        arrayForArray[1] = (byte)(len >> 8);

        System.arraycopy(array, 0, arrayForArray, 2, len);
        len += 2;

        // Extra data is copied in the order it was gathered, right after the token bytes.
        if (contentSize != 0) {
            for (int ii = 0; ii < contents.size(); ++ii) {
                byte[] cArray = contents.get(ii);
                System.arraycopy(cArray, 0, arrayForArray, len, cArray.length);
                len += cArray.length;
            }
        } // end of if

        return arrayForArray;
    }
}
