/*
 * Guards bitmap creation and recycling for Show with a memory check and a shared lock. Both
 * creators return null instead of allocating when the manager singleton reports too little memory,
 * and creation and drawable recycling run under ShowUtils.mutex. isDangerMemory supplies the base
 * manager's threshold test by adding native bitmap bytes to used heap.
 */
package com.tf.thinkdroid.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.show.util.ShowMemoryManager;
import com.tf.thinkdroid.common.util.SystemUtil;

import java.io.ByteArrayOutputStream;

/**
 * Manage Memory for Show
 *
 */
public final class ShowAndroidMemoryManager extends ShowMemoryManager {
    
    private final Context context;
    private int mPid = -1;
    private static double bitmapTotalSize = 0.0;
    
    /**
     * Limit used by isDangerMemory: 95% of the base class's maximum heap space.
     */
    protected final static double MAXIMUM_HEAP_ALLOC_SPACE = (MAXIMUM_HEAP_SPACE * 0.95);
    protected final static double PARSER_MAXIMUM_HEAP_ALLOC_SPACE = (MAXIMUM_HEAP_SPACE * 0.9);  
    
    public static Bitmap createBitmap(Bitmap bmp, int width, int height){        
        Bitmap retBmp = null;
        
        if(ShowMemoryManager.mManager.isEnoughMemory()){
            synchronized (ShowUtils.mutex) {
                ByteArrayOutputStream b_out = new ByteArrayOutputStream();        
                // Makes a reduced copy: the bitmap is re-encoded as JPEG at quality 60, then
                // decoded with inSampleSize 2, which halves each side, e.g. 800x600 becomes
                // 400x300; the source bitmap is not recycled.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, b_out);        
                byte[] arr = b_out.toByteArray();
                
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                retBmp = BitmapFactory.decodeByteArray(arr, 0, arr.length, options);                        
            }
        }
        
        return retBmp;
    }
    
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config){
        Bitmap bitmap = null;
        
        // Returns null when isEnoughMemory is false, so callers must check the result.
        if(ShowMemoryManager.mManager.isEnoughMemory()){
            synchronized (ShowUtils.mutex) {
                bitmap = Bitmap.createBitmap(width, height, config);
            }
        }
        
        return bitmap;
    }
    
    public static void recycleBitmap(Bitmap bmp){
        if(bmp != null){
            bmp.recycle();            
        }
    }
    
    public static void recycleBitmapFromDrawable(Drawable drawable){
        // Only a BitmapDrawable's bitmap is recycled; other drawable types are left alone.
        if(drawable != null && drawable instanceof BitmapDrawable){
            synchronized (ShowUtils.mutex) {
                ((BitmapDrawable)drawable).getBitmap().recycle();
            }            
        }
    }
    
    @Override
    protected boolean isDangerMemory() {
        // Heap in use plus native bitmap memory is compared with the 95% limit, so natively held
        // bitmaps count against the budget.
        double used = getUsedMemory() + SystemUtil.getNativeAllocatedBitmapSize();
        if(used > MAXIMUM_HEAP_ALLOC_SPACE){
            return true;
        } else{
            return false;
        }
    }
    
    public ShowAndroidMemoryManager(Context context){        
        this.context = context;
    }
}
