package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;

import java.util.List;

/**
 * Export view of the connection sites built for a custom geometry.
 */
public class DrawingMLExportCTConnectionSiteList extends DrawingMLCTConnectionSiteList {

    public DrawingMLCTConnectionSiteList connectionSiteList = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTConnectionSiteList(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * @return the sites of the built list, or none
     */
    public List<DrawingMLCTConnectionSite> getCxns() {
        // A built list takes precedence. Either way the list itself is returned, not a copy, so a
        // caller that changes it changes the source.
        return connectionSiteList == null ? cxns : connectionSiteList.cxns;
    }
}
