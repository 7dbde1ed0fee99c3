/*
 * Resolves a go-to link into a target page and a scroll point. The constructor uses the link's
 * explicit destination, or looks up its named destination through the renderer, and isValid
 * reports whether either gave one. getPageNum computes the page once and caches it, with -1
 * meaning not yet computed; it falls back to page 1 when there is no destination. getScrollPoint
 * scales the destination's left and top by 100.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.LinkDest;
import com.tf.thinkdroid.pdf.pdf.LinkGoTo;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.render.XYPoint;

final class LinkTarget
{
    private LinkDest dest;
    private int pageNum;
    private CpdfRender pdfRender;
    
    XYPoint scroll;
    
    LinkTarget(LinkGoTo linkGoTo, CpdfRender pdfRender)
    {
        this.pdfRender = pdfRender;
        pageNum = -1;
        
        dest = linkGoTo.dest;
        if (dest == null)
        {
            String name = linkGoTo.namedDest;
            if (name != null) dest = pdfRender.findDest(name);
        }
    }
    
    final int getPageNum()
    {
        if (pageNum == -1)
        {
            if (dest == null)
            {
                pageNum = 1;
            }
            else if (dest.pageRef != null)
            {
                PDFRef pageRef = dest.pageRef;
                // The page found through the page reference is cached like any other result.
                pageNum = pdfRender.findPage(pageRef);
            }
            else
            {
                pageNum = dest.pageNum;
            }
        }
        return pageNum;
    }
    
    final XYPoint getScrollPoint()
    {
        int top = 0;
        int left = 0;
        
        if (dest != null)
        {
            // Scaled by 100 and truncated, so a left of 1.5 becomes 150.
            left = (int)(dest.left * 100);
            top = (int)(dest.top * 100);
            // a zero top that is not marked as changed means the top of the page
            if (top == 0 && !dest.changeTop)
            {
                // Any exception leaves top at 0.
                try
                {
                    top = pdfRender.getPageHeight(getPageNum());
                }
                catch (Exception ignored)
                {
                }
            }
        }
        else
        {
            try
            {
                // With no destination getPageNum gives 1, so top becomes the height of page 1, or
                // stays 0 on failure.
                top = pdfRender.getPageHeight(getPageNum());
            }
            catch (Exception ignored)
            {
            }
        }
        
        return new XYPoint(left, top);
    }
    
    final boolean isValid()
    {
        return dest != null;
    }
}
