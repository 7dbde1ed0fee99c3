/*
 * Image store contract: IBlipStore plus removal, disposal and iteration over stored keys.
 */
package com.tf.show.common.image;

import com.tf.drawing.IBlipStore;

import java.util.Iterator;

public interface IImageHandler extends IBlipStore
{
    public boolean removeImage(int index);
    
    public void dispose();    
    
    public Iterator<Integer> getImageKeySet();
}
