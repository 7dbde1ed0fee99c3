package com.tf.write.filter.doc;

import com.tf.write.model.Story;

import java.util.Stack;

/**
 * The tables being read from a Word binary document, innermost last. The bottom entry stands for
 * the block holding the outermost table: its cell is that block, so a new outermost table goes
 * into it and a finished one is added back to it.
 */
public final class TblStack {
    public final Stack<TableInfo> _stack = new Stack<TableInfo>();

    public TblStack(Story.Element blockElem) {
        TableInfo root = new TableInfo(blockElem);
        // A block that is not a branch element leaves the bottom entry without a cell.
        if (blockElem instanceof Story.BranchElement) {
            root.cell = (Story.BranchElement) blockElem;
        }
        _stack.push(root);
    }

    public final TableInfo push(TableInfo info) {
        return _stack.push(info);
    }

    public final TableInfo peek() {
        return _stack.peek();
    }

    public final TableInfo pop() {
        return _stack.pop();
    }

    /** The number of entries, the bottom one included. */
    public final int size() {
        // A fresh stack has size one, so a size above one means a table is open.
        return _stack.size();
    }
}
