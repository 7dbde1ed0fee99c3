/*
 * Holds a run of cells whose text matches entries of one user-defined list, kept as positions in
 * that list, and turns it into the next run by moving those positions around the list. addItem
 * fills the positions while Segment parses; getNext then works out one uniform circular step
 * between neighbouring positions, caches it in step, and rewrites every position in place.
 */
package com.tf.calc.doc.edit;

public final class PredefinedBlock extends Block {

    private int listIndex = -1;
    private String[] listStrTokens = null;
    private int[] itemIndexArray = null;
    
    /**
     * Cached distance between neighbours; -1 until computed, and it stays -1 when the distances
     * differ, so each getNext call computes again and leaves the items unchanged.
     */
    private int step = -1;    
    
    PredefinedBlock(BlockType bt, boolean reverse) {
        super(bt, reverse);
        
        // typeData is the pair built in Segment.getBlockType: element 0 is the list index and
        // element 1 holds the list tokens, already recased to match the typed text.
        Object[] os 	= (Object[])getBlockType().typeData;
        listIndex 		= ((Integer)os[0]).intValue();
        listStrTokens 	= (String[])os[1];
    }
    
    /**
     * Compares the item's text with each token after uppercasing both, and appends the matching
     * position, or -1 when nothing matches; the item must be a StringObj.
     */
    final void addItem(Object item){
    	String p = ((StringObj)item).obj.toUpperCase();
    	int i = 0;
		for(; i < listStrTokens.length; i++){
			String q = listStrTokens[i].toUpperCase();
			if(q.compareTo(p) == 0){
				break;
			}
		}
    	if(i == listStrTokens.length){
    		i = -1;
		}  
		
		if(itemIndexArray == null){
			itemIndexArray = new int[1];
			itemIndexArray[0] = i;
		}
		else{
			int[] temps = new int[itemIndexArray.length + 1];
			System.arraycopy(itemIndexArray, 0, temps, 0, itemIndexArray.length);
			temps[temps.length - 1] = i;
			itemIndexArray = temps;
		} 
	};

    final Object getItem(int i){
        if (i < 0 || i >= itemIndexArray.length) return null;
    	return listStrTokens[itemIndexArray[i]];
    }

    final int getItemCount(){
    	if(itemIndexArray == null){
    		return -1;
		}
    	return itemIndexArray.length;
    }

    final Block getNext(){
    	if(!blockType.isMultiple){
			if(step == -1){
				if(itemIndexArray.length == 1){
					step = 0;
				}
				else{
					//compute	    			    	
			    	int prev = -1;
			    	int current = -1;
			    	// Counts the forward circular distance for each pair of neighbours. With 7
			    	// tokens, positions 6 then 0 give 1 because 6 wraps to 0, and positions 0, 2,
			    	// 4 give 2 twice, so step is 2. Any pair that differs sets current to -1.
			    	for(int i = 0; i < itemIndexArray.length; i++){
			    		if((i+1) < itemIndexArray.length){    				
			    			int st = itemIndexArray[i];
			    			int cmp = itemIndexArray[i+1];
			    			current = 0;
							while(st != cmp){
								if(st == listStrTokens.length - 1){
									st = 0;
								}else{
									st++;
								}
								current++;
							} 
			    		}    			    		
			    		if( i == 0){
			    		}
			    		else if(prev != current){
			    			current = -1;
							break;
						}
			    		prev = current;
			    	}
					step = current;
				}     		    	 
			}
									
			if(step != -1){	
				//no multiple type		    		   		    		    		
	    		int st = step;
	    		
				int cmp = itemIndexArray[itemIndexArray.length - 1];
				// Starting from the last item, each slot takes the previous slot's value moved by
				// step, forward or backward with wrap-around. With 7 tokens and step 1, positions
				// 5, 6 become 0, 1, or 5, 4 in reverse. A lone item moves by one, and equal items
				// (step 0) all take the last value.
				for(int i = 0; i < itemIndexArray.length; i++){	
					int _st = st;
					if(st == 0 && itemIndexArray.length == 1){
						_st = 1;
					}
					while(_st-- > 0){
						if(reverse){
							if(cmp != 0){
								cmp--;
							} 
							else{
								cmp = listStrTokens.length - 1;
							} 
						}
						else{
							if(cmp == listStrTokens.length - 1){
								cmp = 0;
							}
							else{
								cmp++;
							}
						}
					}
					itemIndexArray[i] = cmp;
				}
		    	itemIndexArray = itemIndexArray;
	    	}	
    	}
    	
    	return this;
    }
    
	final Block getCopiedNext(){
        return this;
    }

    public final String toString(){
        String s = super.toString();
        
        s += "LISTINDEX : " + listIndex + "\n";
        for (int i = 0; i < itemIndexArray.length; i++) {
            s += listStrTokens[itemIndexArray[i]] + "\n";
        }            
        
        return s;
    }
}
