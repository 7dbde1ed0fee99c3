/*
 * Base for chart document nodes that remember their owning ChartDoc; the no-argument clone copies
 * into that same chart by delegating to clone(ChartDoc).
 */
package com.tf.cvchart.doc;

public abstract class NodeDoc extends Node
{
    public ChartDoc root;
    
    public NodeDoc(ChartDoc root) {
        this.root = root;
    }
    
    public Object clone() {
        return clone(root);
    }
    
    public abstract Object clone(ChartDoc chartDoc);
}
