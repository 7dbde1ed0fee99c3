package com.tf.show.filter;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;

/** The interface for round trip parser of the pptx/vml */
public interface RoundTripReader {

    /**
     * parse Rount Trip Master Info
     * @param master
     */
    void parseRTMasterStyle(Master master);

    /**
     * parse Rount Trip Theme Info
     * @param show
     * @param themeIndex
     * @param isMaster
     * @return the parsed theme
     */
    IDrawingMLThemeCore parseRTTheme(ShowDoc show, int themeIndex, boolean isMaster);

    /**
     * Rount Trip paser for layout
     * @param master
     * @return the parsed layout
     */
    Layout parseRTLayout(Master master);

    /**
     * close the reader
     */
    void close();
}
