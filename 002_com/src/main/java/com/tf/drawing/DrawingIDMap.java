package com.tf.drawing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * It manages <code>DrawingGroup</code> Cluster ID.
 */
public class DrawingIDMap {
	
	/** Maximum number of shape IDs in one cluster. */
    public static final int MAX_SHAPE_IN_DRAWING = 1024;
    
    /**
     * The number of shape IDs used in each cluster.
     */
    protected Map<Integer, Integer> shapeCountMap = new HashMap<Integer, Integer>();

    protected Map<Integer, IDrawingContainer> containerMap = new HashMap<Integer, IDrawingContainer>();

    /**
     * Highest cluster number registered so far. 0 means none, so the first allocated cluster is 1.
     * Only clear() lowers it.
     */
    protected int lastClusterNumber = 0;
    
    /**
     * returns the IDrawingContainer by cluster number.
     * @param clusterNumber 
     * @return the container, or null
     */
    public final IDrawingContainer get(Integer clusterNumber) {
        return containerMap.get(clusterNumber);
    }


    /**
     * Takes the next number after lastClusterNumber. Every key in containerMap is at most the old
     * lastClusterNumber, so this slot is empty and putSafely stores it directly.
     */
    private int put(IDrawingContainer drawing) {
        return putSafely(++lastClusterNumber, drawing);
    }


    /**
     * Put the mapping. Put the IDrawingContainer to integer cluster number.
     * @param clusterNumber
     * @param drawing If this null, put() method is no-op.
     * @return the cluster number used, or -1
     */
    final public int put(Integer clusterNumber, IDrawingContainer drawing) {
        return putSafely(clusterNumber, drawing);
    }

    
    /**
     * Put the mapping. Put the IDrawingContainer to integer cluster number.
     * The cluster number is clamped between 1 and the next free cluster number.
     * @param clusterNumber
     * @param drawing
     * @return the cluster number used, or -1
     */
    protected int putSafely(Integer clusterNumber, IDrawingContainer drawing) {
        int result = -1;
        if (drawing != null) {
            // Clamp to 1..lastClusterNumber+1 so numbers never skip ahead. With lastClusterNumber
            // 3, a request for 10 becomes 4 and a request for 0 becomes 1.
            clusterNumber = Math.max(clusterNumber, 1);
            clusterNumber = Math.min(clusterNumber, lastClusterNumber + 1);
            
            IDrawingContainer container = get(clusterNumber);
            // Putting the same container into its own cluster again keeps that number.
            if (container != null && !container.equals(drawing)) {
                // the cluster belongs to another container, so allocate a new one.
                result = put(drawing); 
            } else {
                containerMap.put(clusterNumber, drawing);
                
                adjustLastClusterNumber(clusterNumber);
                
                result = clusterNumber;
            }
        }
        
        return result;
    }


    /**
     * Remove the IDrawingContainer.
     * 
     * @param drawing If this null, remove() method is no-op.
     */
    final public void remove(IDrawingContainer drawing) {
        if (drawing != null) {
            // Removes only the first matching cluster in hash order, and the break ends iteration
            // right after modifying the map. lastClusterNumber and the cluster's shape count are
            // left as they were.
            for (Integer i : containerMap.keySet()) {
                if (drawing.equals(containerMap.get(i))) {
                    containerMap.remove(i);
                    break;
                }
            }
        }
    }


    /**
     * Does this container have a cluster number?
     */
    final public boolean haveCluster(IDrawingContainer drawing) {
        return isValidClusterNumber(getLastClusterNumber(drawing));
    }
    
    
    /**
     * This manager's all members are removed and reset.
     */
    final public void clear() {
        containerMap.clear();
        shapeCountMap.clear();
        lastClusterNumber = 0;
    }


    /**
     * @returns the last shape ID.
     */
    final public int increaseLastShapeID(IDrawingContainer container) {
        // Cluster c owns shape IDs c*1024 to c*1024+1023, and c*1024 itself is never returned. For
        // example, a new container given cluster 2 gets 2049 and count 2.
        int id = getLastShapeID(container);
        if (!containerMap.containsValue(container)) {
            // if there's no clusters for the container, then make a cluster to 
            // register the container.
            put(container);
            id = getInitialShapeID(container);
        } else if (id >= getInitialShapeID(container) + MAX_SHAPE_IN_DRAWING - 1) {
            // if there are more shapes than 1024, then make a new cluster to 
            // register the container.
            put(container);
            // A cluster is full once its last ID, c*1024+1023, has been handed out. Numbering then
            // continues in the new cluster's range.
            id = getInitialShapeID(container);
        }
        
        // The count includes the base ID. Returning 2049 in cluster 2 stores (2048+1)%1024+1 = 2.
        shapeCountMap.put(getLastClusterNumber(container), (id + 1) % MAX_SHAPE_IN_DRAWING + 1);
        return ++id;
    }


    /** @returns the last shape ID in the drawing */
    final public int getLastShapeID(IDrawingContainer drawing) {
        // Scans clusters upward and answers from the first non-full one. If all are full it uses
        // the end of the highest one. It returns -1 when no cluster of the container has a count.
        int id = -1;

        for (int i = 1; i <= lastClusterNumber; i++) {
            if (drawing.equals(containerMap.get(i))) {
                Integer spIDCount = shapeCountMap.get(i);
                if (spIDCount != null) {
                    if (spIDCount < MAX_SHAPE_IN_DRAWING) {
                        // Cluster 2 with count 3 gives 2048+3-1 = 2050.
                        id = getInitialShapeID(i) + spIDCount - 1;
                        break;
                    }
                    id = Math.max(id, getInitialShapeID(i) + MAX_SHAPE_IN_DRAWING - 1);
                }
            }
        }

        return id;
    }


    /**
     * Set the shape ID count for a cluster number.
     * @param clusterNumber
     * @param number
     */
    final public void setShapeIDCount(int clusterNumber, int number) {
        shapeCountMap.put(clusterNumber, number);
        
        adjustLastClusterNumber(clusterNumber);
    }

    
    /**
     * the count number of shapes that can have a shape id.
     */
    final public int getShapeIDCount(int clusterNumber) {
        Integer spIDCount = shapeCountMap.get(clusterNumber);
        if (spIDCount != null) {
            return spIDCount;
        }
        return 0;
    }


    private int getInitialShapeID(IDrawingContainer drawing) {
        return getInitialShapeID(getLastClusterNumber(drawing));
    }
    
    /**
     * generate the initial shape ID.
     * @param clusterNumber a cluster number
     * @return the initial shape ID, or -1 for an invalid cluster number.
     */
    public static int getInitialShapeID(int clusterNumber) {
        // Cluster 3 starts at 3072.
        return isValidClusterNumber(clusterNumber) ? clusterNumber * MAX_SHAPE_IN_DRAWING : -1;
    }


	/**
	 * @return the number of <code>IDrawingContainer</code>s.
	 */
    public int getDrawingContainerNumber() {
        // One container may own several clusters, so only distinct ones are counted.
        Set set = new HashSet();
        for (IDrawingContainer drawing : containerMap.values()) {
            set.add(drawing);
        }
        return set.size();
    }


    /** @return the total count of shapes in all containers, plus one per container. */
    final public int getSavedShapeCount() {
        int count = 0;
        // Runs once per cluster entry, so a container holding two clusters adds its shapes and its
        // extra one twice.
        for (IDrawingContainer drawing : containerMap.values()) {
            count += drawing.getShapeList().size();
            count++;
        }
        return count;
    }


    /** @return  the last max shape ID in the drawing */
    public int getMaxShapeID() {
        // Requires a recorded count for lastClusterNumber. The result is one past the last ID:
        // cluster 3 with count 5 gives 3072+5 = 3077.
        Integer count = shapeCountMap.get(lastClusterNumber);
        int offset = getInitialShapeID(lastClusterNumber);
        return offset + count;
    }


    /**
     * Only ever raises lastClusterNumber. Non-positive numbers are rejected with an exception.
     */
    final public void adjustLastClusterNumber(int clusterNumber) {
        if (!isValidClusterNumber(clusterNumber)) {
            throw new IllegalArgumentException();
        }
        lastClusterNumber = Math.max(lastClusterNumber, clusterNumber);
    }


    /**
     * Get the cluster numbers for an IDrawingContainer.
     * 
     * @param container
     * @return array, or { -1 } if there are none
     */
    final public int[] getClusterNumbers(IDrawingContainer container) {
        // Order follows HashMap iteration, not numeric order, so callers take min or max
        // themselves. A null or unregistered container yields the {-1} sentinel.
        int[] iArray = null;
        ArrayList<Integer> list = new ArrayList<Integer>();

        if (container != null) {
        	for(Integer cNumber : containerMap.keySet()) {
        		if(container.equals(containerMap.get(cNumber))) {
        			list.add(cNumber);
        		}
        	}
        }

        if (list.size() <= 0) {
            iArray = new int[] { -1 };
        } else {
            iArray = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                iArray[i] = list.get(i);
            }
        }
        return iArray;
    }


    /**
     * Get the last cluster number given out.
     */
    public final int getLastClusterNumber() {
        return lastClusterNumber;
    }

    /**
     * Get the last cluster number of the container.
     */
    private int getLastClusterNumber(IDrawingContainer container) {
        // The sentinel makes this -1 for a container with no cluster.
        int[] i = getClusterNumbers(container);
        int max = -1;
        for (int i2 = 0; i2 < i.length; i2++) {
            max = Math.max(i[i2], max);
        }

        return max;
    }
    
    /**
     * Get the first cluster number of the container.
     */
    private int getFirstClusterNumber(IDrawingContainer container) {


        int[] i = getClusterNumbers(container);

        // With no cluster the only element is the sentinel, so this is -1.
        int min = i[0];
        for (int i2 = 1; i2 < i.length; i2++) {
            min = Math.min(i[i2], min);
        }

        return min;
    }


    /**
     * @return {@link IDrawingContainer}'s index.
     */
    final public int getDrawingContainerIndex(IDrawingContainer container) {
    	return calculateDrawingContainerIndex(getFirstClusterNumber(container));
    }


	/**
	 * @return {@link IDrawingContainer}'s index.
	 */
	public int getDrawingContainerIndex(int clusterNumber) {
		// An unmapped cluster number gives a null container and therefore index 0.
		return calculateDrawingContainerIndex(getFirstClusterNumber(containerMap.get(clusterNumber)));
	}
    
    /**
     * Returns a 1-based index: the distinct containers owning clusters below the given number,
     * plus one. Non-positive input gives 0. With 1→A, 2→B, 3→A, 4→C, container C gets index 3.
     */
    protected int calculateDrawingContainerIndex(int lastClusterNumber) {
        int index = 0;
        if (lastClusterNumber > 0) {
            Set set = new HashSet();
            for (int i = 1; i < lastClusterNumber; i++) {
                IDrawingContainer container = containerMap.get(i);
                if (container != null) {
                    set.add(container);
                }
            }

            index = set.size() + 1;
        }
        return index;
    }

    // ----- static
    
    /**
     * Resolves the cluster number of a shape ID.
     * @param id a shape ID
     * @return the cluster number, or -1
     */
    public static int resolve(int id) {
        // Inverse of getInitialShapeID: 2049 resolves to cluster 2, and IDs below 1024 give -1.
        boolean theCase2OverTheLimit = id >= MAX_SHAPE_IN_DRAWING;
        return theCase2OverTheLimit ? id / MAX_SHAPE_IN_DRAWING : -1;
    }
    
    private static boolean isValidClusterNumber(int clusterNumber) {
    	return clusterNumber > 0;
    }
}
