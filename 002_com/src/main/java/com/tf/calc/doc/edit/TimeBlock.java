/*
 * Holds a run of numeric time values and continues them by one constant difference. getNext
 * derives the step once, caches it in stepValue, and then rewrites every value in place as a
 * continuation from the last one.
 */
package com.tf.calc.doc.edit;

public final class TimeBlock extends Block {
    
    private Double[] numbers = null;
    private Double stepValue;
    
    TimeBlock(BlockType bt, boolean reverse) {
        super(bt, reverse);
    }
    
    final Block getNext(){
    	if(!blockType.isMultiple){
			if(stepValue == null){
				//compute
				double value = -1;
				if(numbers.length == 1){
					// default step of about one hour
					stepValue = new Double(0.041666666667);
				}
				else{
					// A step is accepted only when every difference between neighbours exactly
					// equals the first one as a double. Otherwise stepValue stays null, the values
					// stay unchanged, and the next call tries again.
					double dif = -1;
					for(int i = 0; i + 1 < numbers.length; i++){
						dif = numbers[i + 1].doubleValue() - numbers[i].doubleValue();
						if(i == 0){
							value = dif;
						}		    						
						else if(i != 0
							&& dif != value){
							stepValue = null;
							break;
						}  
						stepValue = new Double(dif);
					}
				}
			}
			if(stepValue != null){
				// Each slot takes the previous value plus or minus the step, starting from the
				// last value and with no wrap-around. For example, 0.25, 0.5 becomes 0.75, 1.0
				// forward, or 0.25, 0.0 in reverse.
				double prev = numbers[numbers.length - 1].doubleValue();
				for(int i = 0; i < numbers.length; i++){
					if(reverse){
						prev -= stepValue.doubleValue();
						numbers[i] = new Double(prev);
					}
					else{
						prev += stepValue.doubleValue();
						numbers[i] = new Double(prev);
					}
				}
			}	    		
		}	
		return this;
    }
    
    
    final Block getCopiedNext(){
        return this;
    }

    /**
     * Items must be Doubles, and the array is copied into a new one, one slot longer, for each
     * added item.
     */
    final void addItem(Object item){
    	if(numbers == null){
    		numbers = new Double[1];
    		numbers[0] = (Double)item;
		}
    	else{
    		Double[] temps = new Double[numbers.length + 1];
    		System.arraycopy(numbers, 0, temps, 0, numbers.length);
    		temps[numbers.length] = (Double)item;
    		numbers = temps;
    	}
	};

    final Object getItem(int i){
        if (numbers == null) {
            return null;
        } else {
            return numbers[i];
        }
    }

    final int getItemCount(){
        if (numbers == null) {
            return -1;
        } else {
            return numbers.length;
        }
    }

    public final String toString(){
        String s = super.toString();
                
        for (int i = 0; i < numbers.length; i++) {
            s += numbers[i] + "\n";
        }
        
        return s;
    }
}
