/*
 * Positions a child shape inside its parent by mapping a stored RatioBounds onto the parent's
 * rectangle. Resolving a shape's rectangle first resolves the parent's own bounds, which may
 * itself be a ChildBounds, so nested children resolve up the container chain.
 */
package com.tf.drawing;

import java.awt.Rectangle;

public final class ChildBounds implements IClientBounds, RectConvertible{
   private RatioBounds ratioBounds;

   public ChildBounds(RatioBounds bound){
      this.ratioBounds = bound;
   }
   
   public final Rectangle toRectangle(Rectangle parentRect){
       return ratioBounds.mapBounds(parentRect);
   }

   /**
    * Requires container to be a child whose parent's bounds can be turned into a rectangle.
    * Otherwise it throws IllegalStateException or UnsupportedOperationException.
    */
   public final Rectangle toRectangle(IShape container){
       if(!container.isChild()){
           throw new IllegalStateException("shape is not child!!!");
       }
       IShape parent = (IShape) container.getContainer();
       IClientBounds parentBounds = parent.getBounds();
       if(!(parentBounds instanceof RectConvertible)){
           throw new UnsupportedOperationException("This method support only RectConvertible bounds");
       }else{
           // The parent rectangle is computed from the parent shape, not from container, and then
           // mapped through this object's ratios.
           return toRectangle(((RectConvertible)parentBounds).toRectangle(parent));
       }
   }
   
   public final Object clone(){
      // The ratio bounds are cloned, so changing the clone's ratios leaves this object unchanged.
      return new ChildBounds(
            (RatioBounds)this.ratioBounds.clone());
   }
   
   public final RatioBounds getRatioBounds(){
      return ratioBounds;
   }
   
   public final String toString(){
      return this.ratioBounds.toString();
   }
}
