/*
 * Extends the drawing ID map for presentations. A slide placed through putSafely gets a cluster
 * number clamped to the next free range, but first the note master and the handout may each claim
 * that number if their drawing already sits there. Notes pages that have export text are then
 * counted as extra drawing containers, numbered after the regular ones, and their clusters can
 * raise the reported maximum shape ID.
 */
package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.record.MsofbtDg;

import java.util.HashSet;
import java.util.Set;

final public class ShowDrawingIDMap extends DrawingIDMap {
    @Override
    protected final int putSafely(Integer clusterNumber, IDrawingContainer dgContFile) {
        
        // Only slides get the clamping and the extra clusters; any other container goes straight
        // to the base class with its number unchanged.
        if (dgContFile instanceof Slide) {
            // Clamps the number into 1..lastClusterNumber+1; with lastClusterNumber 4, a request
            // of 0 becomes 1 and a request of 9 becomes 5.
            Integer clusterVal = Math.max(clusterNumber, 1);
            clusterVal = Math.min(clusterVal, lastClusterNumber + 1);
            
            ShowDoc doc = ((Slide)dgContFile).getDocument();
            
            // The note master is tried before the handout because each claim moves the number up
            // by one, and the handout is then compared against the moved value.
            if (doc.getNoteMaster() != null) {
                clusterVal = putExtraCluster(doc.getNoteMaster(), clusterVal);
            }
            if (doc.getHandout() != null) {
                clusterVal = putExtraCluster(doc.getHandout(), clusterVal);
            }
            
            return super.putSafely(clusterVal, dgContFile);
        } else {
            return super.putSafely(clusterNumber, dgContFile);
        }
    }
    
    private Integer putExtraCluster(MContainer container, Integer clusterNumber) {
        try {
            // Walks three nested records by type to reach the drawing record, whose current shape
            // ID is mapped back to a cluster; a lookup failure is logged as a warning rather than
            // thrown.
            MContainer spc = (MContainer) container.searchRecord(1036);
            spc = (MContainer) spc.searchRecord(61442);
            MsofbtDg dg = (MsofbtDg) spc.searchRecord(61448);
            int clusNum = resolve((int) dg.spidCur);
            
            if (clusNum != -1 && clusNum == clusterNumber) {
                // This check stops a second slide from claiming the same cluster again; a claim
                // records the drawing's shape count and moves the number on, for example from 5 to
                // 6.
                if (!shapeCountMap.containsKey(clusNum)) {
                    shapeCountMap.put(clusNum, (int) dg.csp);
                    clusterNumber ++;
                    adjustLastClusterNumber(clusterNumber);
                }
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.toString());
        }
        
        return clusterNumber;
    }
    
    @Override
    public final int getDrawingContainerNumber() {
        int number = super.getDrawingContainerNumber();
        // The set counts each Notes object once even if several slides return it; with 3 base
        // containers and two distinct notes, the result is 5.
        Set<Notes> set = new HashSet<Notes>();
        
        for (IDrawingContainer container : containerMap.values()) {
            if (container instanceof Slide) {
                Slide slide = (Slide) container;
                if (slide.getNotesTextForExport() != null) {
                    set.add(slide.getNotes());                                       
                }
            }
        }
        return (number + set.size());
    }
    @Override
    public final int getMaxShapeID() {
        int maxid = super.getMaxShapeID();
        // This local lastClusterNumber starts at the cluster of the base maximum ID; only notes in
        // a higher cluster can replace maxid, and only when that cluster's shape count is known.
        int lastClusterNumber = resolve(maxid);
        
        Set<Notes> set = new HashSet<Notes>();
        
        for (IDrawingContainer container : containerMap.values()) {
            if (container instanceof Slide) {
                Slide slide = (Slide) container;
                if (slide.getNotesTextForExport() != null) {
                    set.add(slide.getNotes());                                       
                }
            }
        }
        
        for (Notes note : set) {
            if (note.clusterNumber > lastClusterNumber) {
                lastClusterNumber = note.clusterNumber;
                Integer cbRef = shapeCountMap.get(lastClusterNumber);
                if (cbRef != null) {
                    maxid = (getInitialShapeID(lastClusterNumber) + cbRef);
                }
            }
        }
        return maxid;
    }
    
    @Override
    public final int getDrawingContainerIndex(int clusterNumber) {
        int result = super.getDrawingContainerIndex(clusterNumber);
        
        // When the base class returns zero, the notes are searched instead; a match gives the base
        // count plus the note's 1-based position in the set's iteration, for example 4 + 2 = 6,
        // and no match leaves 0.
        if(result == 0) {
            int offset = 1;
            Set<Notes> set = new HashSet<Notes>();
            
            for (IDrawingContainer container : containerMap.values()) {
                if (container instanceof Slide) {
                    Slide slide = (Slide) container;
                    if (slide.getNotesTextForExport() != null) {
                        set.add(slide.getNotes());                                       
                    }
                }
            }
            
            for (Notes note : set) {
                if (note.clusterNumber == clusterNumber) {
                    // notes containers are numbered after the regular drawing containers
                    return (offset + super.getDrawingContainerNumber());
                }
                offset ++;
            }
        }
        else {
            return result;
        }
        
        return result;
    }
    
    @Override
    protected final int calculateDrawingContainerIndex(int clusterNumber) {
        // Zero and negative numbers map to index 0, and others are used as they are, so 7 gives 7.
        if(clusterNumber <= 0) return 0;
        
        return clusterNumber;
    }
}
