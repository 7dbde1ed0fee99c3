/*
 * Keeps model listeners in a tree: each node has its own listener list and child nodes keyed by
 * IShape.Key, and both are created only when first needed. fireModelChange notifies a node's
 * listeners and then moves to the child stored under the event's key. It repeats this from that
 * child, so keyed listeners are reached only through events that carry their key.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class DrawingChangeSupport{
    protected List<DrawingModelListener> listeners;
    protected Hashtable<IShape.Key, DrawingChangeSupport> children;
    
    public final void addModelListener(DrawingModelListener listener){
        if(listeners == null){
            listeners = new ArrayList<DrawingModelListener>();
        }
        listeners.add(listener);
    }

    /**
     * A keyed listener is added to a child node created on first use, not to this node's own list.
     */
    public final void addModelListener(IShape.Key key, DrawingModelListener listener){
        if(children == null){
            children = new Hashtable<IShape.Key, DrawingChangeSupport>();
        }
        DrawingChangeSupport sub = children.get(key);
        if(sub == null){
            sub = new DrawingChangeSupport();
            children.put(key, sub);
        }
        sub.addModelListener(listener);
    }
    
    public final void removeModelListener(DrawingModelListener listener){
        if(listeners != null){
            listeners.remove(listener);
        }
    }

    public final void removeModelListener(IShape.Key key, DrawingModelListener listener){
        if(children != null){
            DrawingChangeSupport c = children.get(key);
            if(c != null){
                c.removeModelListener(listener);
                // A child node is dropped once its last listener is removed, so later events with
                // that key stop at this node.
                if(c.listeners.size() == 0){
                    children.remove(key);
                }
            }
        }
    }
    
    public final void removeAllListener(){
        if(listeners != null){
            listeners.clear();
            if(children != null){
                // Child nodes are cleared recursively before both the list and the table are set
                // to null.
                for(IShape.Key k : children.keySet()){
                    children.get(k).removeAllListener();
                }
            }
            listeners = null;
            children = null;
        }
    }
    
    public final void fireModelChange(DrawingModelEvent e){
        DrawingChangeSupport c = this;
        while(true){
            // Listeners are called in the order they were added, and each level runs before the
            // level below it.
            if(c.listeners != null){
                for(DrawingModelListener l : c.listeners){
                    l.propertyChanged(e);
                }
            }
            if(c.children == null){
                break;
            }
            // The same event key is used at every level, so a listener at depth two must be stored
            // under the key of the event at both levels.
            c = c.children.get(e.getKey());
            if(c == null){
                break;
            }
        }
    }
}
