package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;

import java.awt.Rectangle;

/**
 * RootView interface.
 * 
 */
public interface RootView {

    /**
     * @return a editWindowSize(screen width)
     */
    public int getScreenSize();

    /**
     * repaint the entire view.
     */
    public void repaint();

    /**
     * repaint a specified region.
     * 
     * @param x x coordinate
     * @param y y coordinate
     * @param w width
     * @param h height
     */
    public void repaint(int x, int y, int w, int h);

    /**
     * @return RenderingMode
     */
    public int getRendringMode();

    /**
     * @return ViewChangeListener
     */
    public ViewChangeListener getViewChangeListener();

    /**
     * process out of memory
     * 
     */
    void processOutOfMemory();
    
    /**
     * @return DocumentView
     */
    DocumentView getDocumentView();

    /**
     * relayout the entire view.
     * 
     * @param isBackground
     *            - whether the relayout runs in the background.
     */
    public void relayout(boolean isBackground);
    
    /**
     * @return AndroidDocument
     */
    public AndroidDocument getDocument();

    /**
     * process the job which have to execute after load.
     */
    public void onPostLoad();

    /**
     * 현재 어떤 Model-To-View작업중인지를 알려준다.
     * 
     * @return True if under any model-to-view operation, otherwise false.
     */
    public boolean isReformatting();

    /**
     * @return true if bookmarks are shown. false otherwise.
     */
    public boolean isShowBookmarks();

    
    /**
     * @return the zoom factor.
     */
    public float getZoomFactor();

    /**
     * update zoom factor depending on the caret position.
     */
    public void changeFirstZoomFactor();

    /**
     * views the selection Range
     * @param x The x coordinate to view
     * @param y The y coordinate to view
     * @param bottomLeft the bottom left
     * @return the Rectangle at specified x and left position.
     */
    public Rectangle modelToView(int x, int y, Position.Bias bottomLeft);

    /**
     * 현재 Caret이 보여야하는 상황인지를 알려준다.
     * 
     * @return True if current situation can show caret, otherwise false.
     */
    public boolean isCaretPaintable();
    
    /**
     * Gets DisplayDensity.
     * @return DisplayDensity
     */
    public float getDensity();
}
