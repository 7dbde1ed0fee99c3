/*
 * Keeps the bitmaps used to draw slides and a table of small preview drawables keyed by slide id,
 * all sized from the document's paper size. The constructor fixes two scales once: a full slide
 * scale and a preview scale a quarter of it, and every bitmap dimension is derived from them.
 * Full-size bitmaps come from a fixed pool of five that is created on first use and handed out by
 * index. Previews are added, copied from a rendered slide bitmap, dropped one by one, or trimmed
 * to a window around a slide index, and the bitmap of each dropped preview is recycled through
 * ShowAndroidMemoryManager.
 */
package com.tf.thinkdroid.show;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.tf.base.Debug;
import com.tf.show.util.ShowMemoryManager;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;

import java.awt.Dimension;
import java.io.PrintStream;

public final class SlideBitmapStorage {
    
// fields.[[
    public static final Bitmap.Config SLIDE_BITMAP_CONFIG = Bitmap.Config.RGB_565;
    
    /**
     * Ratio from the slide's pixel size to the stored bitmap size; the preview scale is always a
     * quarter of it.
     */
    private final float SLIDE_SCALE;
    private final float SLIDE_PREVIEW_SCALE;
    
    private Bitmap[] mSlideViewBitmapPool;

    private int mScaledSlideBitmapHeight;
    private int mScaledSlideBitmapWidth;
    private int mScaledSlidePreviewBitmapHeight;
    private int mScaledSlidePreviewBitmapWidth;
    
    // slide previews by slide id.
    private SparseArray<Drawable> mSlidePreviewTable;

    private AsyncShowDoc mDocument;
//]]
    
    
// constructor.[[
    
    public SlideBitmapStorage(final AsyncShowDoc document) {
        
        super();
        
        // The document must exist and have a state of at least 2, because the paper size is read
        // from it at once; otherwise construction fails with a RuntimeException.
        if (document == null || document.state < 2) {
            throw new RuntimeException("");
        }
        
        this.mDocument = document;
        this.mSlidePreviewTable = new SparseArray<Drawable>();
        
        /// slide and slide preview size, base dimension
        final Dimension slideDimension = this.mDocument.doc.getPageSet().getPaperSize();
        
        /// pixel size of one slide
        final float slideDimensionWidth = ShowUtils.twipToPixel((float) slideDimension.getWidth());
        final float slideDimensionHeight = ShowUtils.twipToPixel((float) slideDimension.getHeight());
        
        final float TARGET_WIDTH = 800;
        final float TARGET_HEIGHT = 600;
        
        float scale = -1;
        // The longer side is fitted: a wider slide is scaled to 800 pixels across, and any other
        // slide to 600 pixels high. For a 960 x 720 pixel slide the scale is 800 / 960, about
        // 0.833, which gives an 800 x 600 bitmap and a 200 x 150 preview.
        if (slideDimensionHeight < slideDimensionWidth) {
            scale = (TARGET_WIDTH / slideDimensionWidth);
        } else {
            scale = (TARGET_HEIGHT / slideDimensionHeight);
        }
        
        SLIDE_SCALE = scale;
        SLIDE_PREVIEW_SCALE = scale / 4;
        
        this.mScaledSlideBitmapWidth = Math.round(slideDimensionWidth * SLIDE_SCALE);
        this.mScaledSlideBitmapHeight = Math.round(slideDimensionHeight * SLIDE_SCALE);
        
        this.mScaledSlidePreviewBitmapWidth = Math.round(slideDimensionWidth * SLIDE_PREVIEW_SCALE);
        this.mScaledSlidePreviewBitmapHeight = Math.round(slideDimensionHeight * SLIDE_PREVIEW_SCALE);
    }
//]]
    

// methods.[[
    private Bitmap[] getSlideViewBitmapPool() {
        
        // Built on the first call only; later calls return the same bitmaps, so each index always
        // maps to one shared bitmap.
        if (this.mSlideViewBitmapPool == null) {
            
            final int MINUS_DRAWS = 2;
            final int SLIDE_DRAWS = 1;
            final int PLUS_DRAWS = 2;
            final int TOTAL_DRAWS = MINUS_DRAWS + SLIDE_DRAWS + PLUS_DRAWS;

            this.mSlideViewBitmapPool = new Bitmap[TOTAL_DRAWS];
            
            for (int i = 0; i < TOTAL_DRAWS; i++) {
                this.mSlideViewBitmapPool[i] = ShowAndroidMemoryManager.createBitmap(
                        this.mScaledSlideBitmapWidth, this.mScaledSlideBitmapHeight,
                        SLIDE_BITMAP_CONFIG);
            }
        }
        
        return this.mSlideViewBitmapPool;
    }
    
    private void logSlidePreviewInfo() {
        
        if (Debug.isDebug()) {
            
            int totalSize = 0;
            
            final int size = this.mSlidePreviewTable.size();
            
            // The total is estimated as the first preview's bitmap bytes times the count, so it is
            // exact only when all previews are bitmaps of one size; if the first entry is not a
            // bitmap, 0 KB is reported.
            if ((size > 0) && 
                    (this.mSlidePreviewTable.valueAt(0) != null) && 
                    (this.mSlidePreviewTable.valueAt(0) instanceof BitmapDrawable)) {
                
                Bitmap bitmap = ((BitmapDrawable)this.mSlidePreviewTable.valueAt(0)).getBitmap();
                totalSize = bitmap.getRowBytes() * bitmap.getHeight() * size;
            }
            
            PrintStream out = System.out;
            out.println("Slide Preview Info\r\n\tTotal Count : " + size + "\r\n\tTotal Size : " + (totalSize / 1024) + " KB");
        }
    }
    
    /**
     * Add a slide preview.
     * Any existing preview for the slide id is removed first.
     */
    public final void addSlidePreview(int slideId, Drawable previewDrawable) {
        
        if (slideId != -1 && previewDrawable != null) {
            
            // Removing first recycles the bitmap of any preview already stored under this id
            // before the new one takes its place.
            this.removeSlidePreview(slideId);
            
            this.mSlidePreviewTable.put(slideId, previewDrawable);
            
            if (Debug.isDebug()) {
                this.logSlidePreviewInfo();
            }
        }
    }

    /**
     * The id is not used; every preview bitmap gets the same preview size.
     */
    public final Bitmap createSlidePreviewBitmap(int previewSlideId) {
        return ShowAndroidMemoryManager.createBitmap(
                this.mScaledSlidePreviewBitmapWidth, this.mScaledSlidePreviewBitmapHeight,
                SLIDE_BITMAP_CONFIG);
    }

    public final int getBitmapHeight(byte type) {
        // A type of 1 selects the full slide size and scale; any other value selects the preview
        // ones, here and in the two getters below.
        return (type == 1) ? this.mScaledSlideBitmapHeight : this.mScaledSlidePreviewBitmapHeight;
    }
    
    public final float getBitmapScale(byte type) {
        return (type == 1) ? SLIDE_SCALE : SLIDE_PREVIEW_SCALE;
    }
    
    public final int getBitmapWidth(byte type) {
        return (type == 1) ? this.mScaledSlideBitmapWidth : this.mScaledSlidePreviewBitmapWidth;
    }
    
    public final Bitmap getSlideBitmap(int index) {
        
        Bitmap slideBitmap = null;
        
        Bitmap[] slideViewBitmapPool = this.getSlideViewBitmapPool();
        
        // An index of 5 or more yields null instead of a bitmap.
        if (index < slideViewBitmapPool.length) {
            
            slideBitmap = slideViewBitmapPool[index];
        }
        
        return slideBitmap;
    }
    
    public final int getSlideBitmapCount() {
        return this.getSlideViewBitmapPool().length;
    }
    
    public final Drawable getSlidePreview(int slideId) {
        return (slideId != -1) ? this.mSlidePreviewTable.get(slideId) : null;
    }

    public final void refreshSlidePreview(int startSlideIndex, int rangeSize) {

        int s, e;
        // The window runs rangeSize indices either side of startSlideIndex and is clamped to the
        // loaded slides. For start 5, range 2 and 6 loaded slides, s is 3 and e is 5; with no
        // loaded slides e is -1, nothing is kept and every preview is recycled.
        s = (startSlideIndex - rangeSize) < 0 ? 0 : (startSlideIndex - rangeSize);
        e = (startSlideIndex + rangeSize) < this.mDocument.getLoadedSlideCount() ? (startSlideIndex + rangeSize)
                : this.mDocument.getLoadedSlideCount() - 1;

        SparseArray<Drawable> newSlidePreviewBitmapTable = new SparseArray<Drawable>();
        for (int i = s; i <= e; i++) {

            int slideId = this.mDocument.convertIndexToSlideId(i);
            
            if (slideId != -1) {
                
                // Entries inside the window move to the new table, so whatever stays in the old
                // one lies outside it. A slide in the window that has no preview gets a null
                // entry, which getSlidePreview returns just as it does for a missing id.
                Drawable slidePreveiw = this.mSlidePreviewTable.get(slideId);
                this.mSlidePreviewTable.delete(slideId);
                newSlidePreviewBitmapTable.put(slideId, slidePreveiw);
            }
        }

        // recycle the previews outside the range
        int slideCount = mSlidePreviewTable.size();
        // Bitmaps of the previews left outside the window are recycled, and then the table of kept
        // previews replaces the old one.
        for (int i = 0; i < slideCount; i++) {
            Drawable slidePreveiw = this.mSlidePreviewTable.valueAt(i);
            ShowAndroidMemoryManager.recycleBitmapFromDrawable(slidePreveiw);
        }
        mSlidePreviewTable.clear();

        mSlidePreviewTable = newSlidePreviewBitmapTable;
    }
    
    public final void removeSlidePreview(int slideId) {
        
        if (slideId != -1) {
            
            Drawable slidePreview = this.mSlidePreviewTable.get(slideId);
            
            if (slidePreview != null) {
                this.mSlidePreviewTable.delete(slideId);
                ShowAndroidMemoryManager.recycleBitmapFromDrawable(slidePreview);
                
                if (Debug.isDebug()) {
                    this.logSlidePreviewInfo();
                }
            }
        }
    }
    
    public final boolean takeSlidePreviewFromBitmap(int slideId, Bitmap bitmapToCopy) {
        
        boolean isBitmapCopied = false;
        
        if (slideId != -1 && bitmapToCopy != null) {
            
            final ShowMemoryManager memoryManager = ShowMemoryManager.getInstance();

            // When the memory manager reports too little memory, no preview is made and false is
            // returned.
            if (memoryManager.isEnoughMemory()) {

                Bitmap previewBitmap = this.createSlidePreviewBitmap(slideId);
                Canvas previewBitmapCanvas = new Canvas(previewBitmap);
                
                // The preview scale is a quarter of the slide scale, so this ratio is 0.25 and a
                // slide-sized source bitmap fills the preview bitmap; a source of any other size
                // is still drawn at a quarter of its own size.
                float previewScale = SLIDE_PREVIEW_SCALE / SLIDE_SCALE;
                previewBitmapCanvas.scale(previewScale, previewScale);
                previewBitmapCanvas.drawBitmap(bitmapToCopy, 0, 0, null);
                
                // The put overwrites any entry already stored for this id.
                this.mSlidePreviewTable.put(slideId, new BitmapDrawable(Resources.getSystem(), previewBitmap));

                if (Debug.isDebug()) {
                    this.logSlidePreviewInfo();
                }
                
                isBitmapCopied = true;
            }
        }
        
        return isBitmapCopied;
    }
//]]    
}
