package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.data.Dim;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Vector;

/**
 * Loading happens synchronously in the constructor through run(), so an instance exists only after
 * a successful load or an exception.
 */
public abstract class MetaFile <CANVAS, IMAGE> extends Observable implements Runnable 
{    
    protected JDC<CANVAS, ?, IMAGE, ?> dc;
    /** Image 사이즈 */
    protected MFRect imgSize = new MFRect(0, 0, 300, 300);
    /** Image mode */
    protected boolean imgMode = true;
    /** 현재 image가 shadow 상태로 그려졌는지 여부 */
    protected boolean isShadowImage = false;
    /** window ext 표시 */
    protected Dim windowExt;   
    /** Archived image */
    protected IMAGE img;
    /** Shadow color */
    protected MFColor shadowColor;
    /** Records to be loaded */
    protected Vector<MetaFileRecord> records;
    /** Shadow flag */
    protected boolean drawShadow;
    
    protected boolean isRasterOperationIncluded = false;

    protected MetaFile() {
    }
    
    protected MetaFile(InputStream in) throws IOException
    {         
        // The stream must be set before run(), since load() reads from this.in.
        this.in = new LittleEndianInputStream(in);
        run();
    }

    protected final void init(InputStream in) throws IOException 
    {         
        this.in = new LittleEndianInputStream(in);
        run();
    }
    
    protected abstract void drawOffscreenImageOn(CANVAS canvas, IMAGE img, int x, int y);
    protected abstract JDC createDC(int destAndroid);
    /** imgWidth에 대한 getter */
    protected abstract int getImageWidth();
    /** imgHeight에 대한 getter */
    protected abstract int getImageHeight();
    protected abstract MetaBMP createEmptyMetaBMP();
    public abstract void load() throws IOException;
    
    protected LittleEndianInputStream in = null;
    
    /*********************************************
     * Metafile에서 Run시 호출되는 method
     * load를 수행하고, 예외를 처리한다.
     *********************************************/
    @Override
    public final void run() {
        try {
            load();
        } catch(OutOfMemoryError ooe) {
            // Out-of-memory, null-pointer and I/O failures are all rethrown as unchecked
            // InvalidMetaFileException, so callers of the constructor must be ready for it.
            throw new InvalidMetaFileException("Out of memory :" + ooe.toString());
        } catch(NullPointerException npe) {
            npe.printStackTrace();
            throw new InvalidMetaFileException(npe.toString());
        } catch (IOException ioe) {
            throw new InvalidMetaFileException(ioe.toString());
        }
    }

        
    /*****************************************
     * Metafile record들을 play 순서대로 그린다.
     * 즉, brush, pen, shape 등등을 set하면서 그림.
     ****************************************/
    private synchronized void draw() 
    {
        if ( windowExt != null )
            dc.setWindowExt(windowExt.width, windowExt.height);
        
        dc.setShadowColor(shadowColor);
        dc.setShadowMode(drawShadow);

        boolean needClipRegionUnit = false;

        for (MetaFileRecord record : records) {

            // Consecutive ExcludeClipRect records are merged once, just before the first record
            // that is not an exclude. A run of excludes at the very end of the list is never
            // merged.
            if (record instanceof ExcludeClipRectRecord) {
                needClipRegionUnit = true;
            } else {
                if (needClipRegionUnit) {
                    dc.uniteExcludeClipRects();
                    needClipRegionUnit = false;
                }
            }

            record.play(dc);
        }
    }
    
    /*****************************************
     * JDC가 Off screen mode이면 archived image을 그리고,
     * On screen mode이면 DC.play()로 그린다.
     * @param canvas 그릴 대상 canvas
     * @param rect Playing rect
     ****************************************/
    private synchronized void drawOn(CANVAS canvas, MFRect rect) {
        
        if(dc != null) {
            dc.flush();
        }
        
        // imgMode is forced false here, so the off-screen branch below never runs and drawing
        // always replays the records directly.
        imgMode = false;
        // 주어진 bound의 width, height가 0 이하일 경우에는 drawing필요 없음.
        if (rect.width() <= 0 || rect.height() <= 0)
            return;
        
        if (imgMode) { // Archived image가 있는 경우          
            drawOnOffScreen(rect);
            drawOffscreenImageOn(canvas, this.img, rect.left, rect.top);
        } else { // Image 없는 경우
            dc.setOnScreenMode(canvas, rect.width(), rect.height());
            dc.setViewSize(rect.left, rect.top, rect.width(), rect.height());
            draw();
        }
    }
    
    /*****************************************
     * Rect size만큼의 archived image를 만든다.
     * @param rect Playing rect
     ****************************************/
    private final synchronized void drawOnOffScreen(MFRect rect) {
        
        // The archived image is rebuilt only when it is missing, its size differs from rect, or
        // the shadow mode has changed since it was drawn.
        if (img == null || getImageWidth() != rect.width()
                || getImageHeight() != rect.height()
                || isShadowImage != drawShadow) {

            dc.setOriginalSize(imgSize.left, imgSize.top, imgSize.width(),
                    imgSize.height());
            dc.setOffScreenMode(new Dim(rect.width(), rect.height()));
            dc.setViewSize(rect.left, rect.top, rect.width(), rect.height());

            isShadowImage = drawShadow;
            draw();
            img = dc.getImage();
        }
    }
    
    /*****************************************
     * Canvas를 input으로 받아서 그 위에 기록한다.
     * @param canvas 그릴 대상 canvas
     * @param x left
     * @param y top
     * @param width width
     * @param height height
     ****************************************/
    public final void drawOn(CANVAS canvas, int x, int y, int width, int height) {
        // Converts width and height to right and bottom. For example, x=10 and width=50 give left
        // 10 and right 60.
        drawOn(canvas, new MFRect(x, y, x + width, y + height));
    }
    
    /*****************************************
     * shadow 존재 유무를 설정한다.
     * @param show Shadow가 있다면 <code>true</code>을 입력한다.
     ****************************************/
    public final void setShadowMode(boolean show) {
        this.drawShadow = show;
    }
     
    /*****************************************
     * Shadow의 color을 설정한다.
     * @param theColor Shadow color
     ****************************************/
    public final void setShadowColor(MFColor theColor) {
        this.shadowColor = theColor;
    }
    
    /******************************************************
     * 현재 상태의 dc를 flush한다.
     ******************************************************/
    public final void flush() {
        if(dc != null) {
            dc.flush();
        }
    }
    
    /***************************************************
     * Metafile image의 rect bound를 반환한다.
     * @return rect - Rect-bound를 나타내는 value 
     *************************************************/
    public final MFRect getRect() {
        return imgSize;
    }
}
