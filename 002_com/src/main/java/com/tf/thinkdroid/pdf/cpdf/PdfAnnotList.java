/*
 * Keeps a per-page cache of annotation objects for a rendered PDF, keyed by page number, and
 * tracks user edits until they are saved. Pages are filled either by addPageAnnotObjs, which also
 * links annotations to the renderer's existing render objects and registers form widgets, or
 * lazily by getAnnotObjs from the page's raw annotation array. Both fill paths skip a page that
 * already has an entry, so whichever runs first for a page decides its contents. Deletions only
 * mark annotations until markAnnotsSaved prunes them and clears the modified state. A static
 * enabled switch gates most entry points.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.Annot;
import com.tf.thinkdroid.pdf.pdf.Annots;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.Page;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public final class PdfAnnotList
    implements Iterable<PdfWidgetAnnot>
{
    /**
     * Walks one page's annotation list ahead of the caller: _next always holds the next match
     * (getType() of 21) or null, which is what hasNext tests.
     */
    public final class WidgetIterator
        implements Iterator
    {

        public final boolean hasNext()
        {
            return _next != null;
        }

        public final Object next()
        {
            return nextWidget();
        }

        public final void remove()
        {
        }

        /**
         * Returns the item prefetched on the previous call and scans forward for the following
         * one. The constructor calls this once only to prime _next and discards the null it
         * returns.
         */
        private PdfWidgetAnnot nextWidget()
        {
            PdfWidgetAnnot current = (PdfWidgetAnnot)_next;
            _next = null;
            do
            {
                if(_index >= _count)
                    break;
                PdfAnnot candidate = _annots.elementAt(_index++);
                if(candidate.getType() == 21)
                {
                    _next = candidate;
                    break;
                }
            } while(true);
            return current;
        }

        private int _count;
        private int _index;
        private Vector<PdfAnnot> _annots;
        private PdfAnnot _next;

        public WidgetIterator(int _pageNum)
        {
            // A page with no cached list leaves _next null, so the iterator is empty.
            _annots = hashtable.get(_pageNum);
            if(_annots != null)
            {
                _count = _annots.size();
                nextWidget();
            }
        }
    }


    public PdfAnnotList(CpdfRender pdfRender)
    {
        pageIteratorNum = 0;
        userGroupNum = 0;
        modified = false;
        this.pdfRender = pdfRender;
        hashtable = new Hashtable<Integer, Vector<PdfAnnot>>();
        emptyVector = new Vector<PdfAnnot>();
    }

    /**
     * Builds a new vector, so callers filtering with getAnnotObjs never modify the cached list.
     */
    private static Vector<PdfAnnot> filterDisplayAnnots(Vector<PdfAnnot> annots)
    {
        Vector<PdfAnnot> displayable = new Vector<PdfAnnot>();
        int i = annots.size();
        for(int j = 0; j < i; j++)
        {
            PdfAnnot pdfannot = annots.elementAt(j);
            if(pdfannot.isDisplayable())
                displayable.addElement(pdfannot);
        }

        return displayable;
    }

    /**
     * Resolves the annotation this one replies to by comparing its in-reply-to reference with each
     * reference on the same page only; returns null if there is no such reference or no match.
     */
    private PdfAnnot getInReplyToAnnot(PdfAnnot pdfannot)
    {
        PDFRef irtRef = pdfannot.getIRTRef();
        if(irtRef != null)
        {
            Vector<PdfAnnot> pageAnnots = hashtable.get(pdfannot.getPageNum());
            if(pageAnnots != null)
            {
                int i = pageAnnots.size();
                for(int j = 0; j < i; j++)
                {
                    PdfAnnot candidate = pageAnnots.elementAt(j);
                    if(candidate.getRef() != null && candidate.getRef().equals(irtRef))
                        return candidate;
                }

            }
        }
        return null;
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    /**
     * Builds and caches a page's annotations from the page's parsed Annots and wires up their
     * drawing. Any exception is swallowed, so a page can be left cached with only part of its
     * render-object linking done.
     */
    public final void addPageAnnotObjs(int pageNum, PdfForm pdfform)
    {
        if(enabled)
        {
            try
            {
                Page page = pdfRender.getPage(pageNum);
                Integer pageKey = new Integer(pageNum);
                // An existing entry, including the shared empty vector stored by getAnnotObjs,
                // stops all work for this page.
                if(hashtable.get(pageKey) != null)
                    return;
                Annots annots = page.annotList;
                if(annots == null || annots.annots.size() <= 0)
                    return;
                int annotCount = annots.annots.size();
                Vector<PdfAnnot> pageAnnots = new Vector<PdfAnnot>(annotCount);
                for(int i = 0; i < annotCount; i++)
                {
                    Annot annot = annots.getAnnot(i);
                    PdfAnnot pdfAnnot = PdfAnnot.createInstance(annot.annotDict, annot.ref, page.getRotate(), pageNum, this);
                    pageAnnots.addElement(pdfAnnot);
                    if((pdfform != null) && (pdfAnnot instanceof PdfWidgetAnnot))
                    {
                        PDFRef widgetRef = annot.ref;
                        PdfWidgetAnnot widget = (PdfWidgetAnnot)pdfAnnot;
                        if(pdfform.widgetLookup == null)
                            pdfform.widgetLookup = new HashMap();
                        // Widgets are keyed by the string form of their reference so the form can
                        // find them again by object number.
                        pdfform.widgetLookup.put(widgetRef.toString(), pdfform.new RegisteredWidget(widget));
                    }
                }
                if(pdfform != null)
                    pdfform.finishPageRegistration();
                // The page is cached before render linking, so the reply lookups below can find
                // annotations on this page.
                hashtable.put(pageKey, pageAnnots);
                Vector annotRenderObjs = pdfRender.renderOut.getAnnotRenderObjs();
                int renderObjCount = annotRenderObjs.size();
                for(int i = 0; i < annotCount; i++)
                {
                    PdfAnnot pdfAnnot = pageAnnots.elementAt(i);
                    if(pdfAnnot.isMarkup() || pdfAnnot.isFormField())
                    {
                        int groupNum = pdfAnnot.getGroupNum();
                        // Only positive group numbers are matched against renderer output;
                        // user-added annotations get negative numbers and build their own objects.
                        if(groupNum > 0)
                        {
                            boolean reused = false;
                            // Reuse existing render objects of the same group unless the annotation draws its own
                            if(pdfAnnot.getType() != 1 && (!pdfAnnot.isFormField() || !pdfAnnot.isSupported()))
                            {
                                for(int k = 0; k < renderObjCount; k++)
                                {
                                    RenderObj renderObj = (RenderObj)annotRenderObjs.elementAt(k);
                                    if(renderObj.getGroupNum() == groupNum)
                                    {
                                        pdfAnnot.addRenderObj(renderObj);
                                        reused = true;
                                    }
                                }
                            }
                            // Falls back to building render objects when the annotation is
                            // excluded from reuse or when no renderer object carried its group
                            // number.
                            if(!reused)
                                pdfAnnot.createRenderObjs();
                        }
                    }
                }
                for(int i = 0; i < annotCount; i++)
                {
                    PdfAnnot pdfAnnot = pageAnnots.elementAt(i);
                    // A nonzero inReplyTo() means this annotation does not draw on its own; with
                    // value 1 its objects are first handed to the target annotation, then its own
                    // list is cleared either way.
                    if(pdfAnnot.inReplyTo() != 0)
                    {
                        if(pdfAnnot.inReplyTo() == 1)
                        {
                            PdfAnnot target = getInReplyToAnnot(pdfAnnot);
                            Vector replyObjs = pdfAnnot.getRenderObjs();
                            int replyCount = replyObjs.size();
                            for(int k = 0; k < replyCount; k++)
                                target.addRenderObj((RenderObj)replyObjs.elementAt(k));

                        }
                        pdfAnnot.clearRenderObjs();
                    } else
                    if(pdfAnnot.getType() == 18)
                    {
                        Vector ownObjs = pdfAnnot.getRenderObjs();
                        int ownCount = ownObjs.size();
                        for(int k = 0; k < ownCount; k++)
                            ((PathObj)ownObjs.elementAt(k)).pathFlags |= 8;
                    }
                }
            }
            catch(Exception exception) { }
        }
    }

    /**
     * Adds an annotation created by the user; each call decrements userGroupNum, so the first gets
     * group -1, the next -2, keeping them apart from parsed positive groups.
     */
    public final void addUserAnnotObj(PdfAnnot pdfannot)
    {
        if(enabled)
        {
            Integer pageKey = new Integer(pdfannot.getPageNum());
            Vector<PdfAnnot> pageAnnots = hashtable.get(pageKey);
            // The shared emptyVector is replaced rather than appended to, since that one instance
            // is stored for every page without annotations.
            if(pageAnnots == null || pageAnnots == emptyVector)
            {
                pageAnnots = new Vector<PdfAnnot>();
                hashtable.put(pageKey, pageAnnots);
            }
            userGroupNum--;
            pdfannot.setGroupNum(userGroupNum);
            pdfannot.createRenderObjs();
            pageAnnots.addElement(pdfannot);
            modified = true;
        }
    }

    public final void clear()
    {
        hashtable.clear();
    }

    /**
     * Drops the object references that new annotations held, with their appearance and font
     * references, and the font references of dirty ones, so they are assigned afresh next time;
     * errors are swallowed.
     */
    public final void clearNewObjectNums()
    {
        try
        {
            for(Enumeration<Integer> enumeration = hashtable.keys(); enumeration.hasMoreElements();)
            {
                Integer pageKey = enumeration.nextElement();
                Vector<PdfAnnot> pageAnnots = hashtable.get(pageKey);
                int i = pageAnnots.size();
                for(int j = 0; j < i; j++)
                {
                    PdfAnnot pdfannot = pageAnnots.elementAt(j);
                    if(pdfannot.isNew())
                    {
                        pdfannot.setRef(null, null);
                        pdfannot.setAppearanceRefs(null);
                        pdfannot.setFontRefs(null);
                    } else
                    if(pdfannot.isDirty())
                        pdfannot.setFontRefs(null);
                }
            }
        }
        catch(Exception exception) { }
    }

    /**
     * Returns the cached list for a page, or parses the page's annotation array once and caches
     * it. Entries that are not indirect references, do not resolve to a dictionary, or fail to
     * build are skipped. An empty result is stored as the shared emptyVector, so hasAnnotObjs
     * reports true for that page afterwards.
     */
    public final Vector<PdfAnnot> getAnnotObjs(int pageNum, boolean filterDisplayable)
    {
        Vector<PdfAnnot> pageAnnots;
        if(!enabled)
        {
            pageAnnots = emptyVector;
        } else
        {
            Integer pageKey = new Integer(pageNum);
            pageAnnots = hashtable.get(pageKey);
            if(pageAnnots == null)
            {
                Page page = pdfRender.getPage(pageNum);
                PDFArray annotsArray = (PDFArray)page.getAnnots();
                if(annotsArray == null)
                {
                    pageAnnots = emptyVector;
                } else
                {
                    pageAnnots = new Vector<PdfAnnot>();
                    int i = annotsArray.v.size();
                    int j = 0;
                    do
                    {
                        if(j >= i)
                            break;
                        Object entry = annotsArray.getNF(j);
                        if(entry instanceof PDFRef)
                        {
                            PDFRef annotRef = (PDFRef)entry;
                            Object annotObj = annotsArray.get(j);
                            if(annotObj instanceof PDFDict)
                            {
                                try
                                {
                                    PdfAnnot pdfannot = PdfAnnot.createInstance((PDFDict)annotObj, annotRef, page.getRotate(), pageNum, this);
                                    pageAnnots.addElement(pdfannot);
                                }
                                catch(Exception exception) { }
                            }
                        }
                        j++;
                    } while(true);
                    if(pageAnnots.size() <= 0)
                        pageAnnots = emptyVector;
                }
                hashtable.put(pageKey, pageAnnots);
            }
            if(filterDisplayable)
                pageAnnots = filterDisplayAnnots(pageAnnots);
        }
        return pageAnnots;
    }

    public final CpdfRender getPdfRender()
    {
        return pdfRender;
    }

    /**
     * Concatenates, in list order, the render objects of each displayable annotation on a cached
     * page into a new vector; an uncached page or disabled state gives an empty one.
     */
    public final Vector<RenderObj> getRenderObjs(int pageNum)
    {
        Vector<RenderObj> renderObjs;
        if(!enabled)
        {
            renderObjs = new Vector<RenderObj>();
        } else
        {
            renderObjs = new Vector<RenderObj>();
            Vector<PdfAnnot> pageAnnots = hashtable.get(pageNum);
            if(pageAnnots != null)
            {
                int i = pageAnnots.size();
                for(int j = 0; j < i; j++)
                {
                    PdfAnnot pdfannot = pageAnnots.elementAt(j);
                    if(pdfannot.isDisplayable())
                    {
                        Vector<RenderObj> annotObjs = pdfannot.getRenderObjs();
                        int k = annotObjs.size();
                        for(int l = 0; l < k; l++)
                            renderObjs.addElement(annotObjs.elementAt(l));

                    }
                }

            }
        }
        return renderObjs;
    }

    /**
     * Finds the first annotation on the same page whose in-reply-to reference equals this
     * annotation's own reference.
     */
    public final PdfAnnot getReplyAnnot(PdfAnnot pdfannot)
    {
        Vector<PdfAnnot> pageAnnots = hashtable.get(pdfannot.getPageNum());
        if(pageAnnots != null)
        {
            PDFRef ref = pdfannot.getRef();
            int i = pageAnnots.size();
            for(int j = 0; j < i; j++)
            {
                PdfAnnot candidate = pageAnnots.elementAt(j);
                PDFRef irtRef = candidate.getIRTRef();
                if(irtRef != null && ref.equals(irtRef))
                    return candidate;
            }

        }
        return null;
    }

    /**
     * True only when the page has an entry in the cache, whether filled by addPageAnnotObjs or
     * getAnnotObjs.
     */
    public final boolean hasAnnotObjs(int pageNum)
    {
        boolean cached;
        if(!enabled)
            cached = false;
        else
            cached = hashtable.containsKey(new Integer(pageNum));
        return cached;
    }

    public final boolean hasModifiedAnnots()
    {
        return !enabled ? false : modified;
    }

    /**
     * Unlike the no-argument form, this does not check enabled; it needs the global modified flag
     * and then a dirty or deleted annotation on that page.
     */
    public final boolean hasModifiedAnnots(int pageNum)
    {
        if(!modified)
            return false;
        Vector<PdfAnnot> pageAnnots = hashtable.get(pageNum);
        if(pageAnnots != null)
        {
            int i = pageAnnots.size();
            for(int j = 0; j < i; j++)
            {
                PdfAnnot pdfannot = pageAnnots.elementAt(j);
                if(pdfannot.isDirty() || pdfannot.isDeleted())
                    return true;
            }
        }
        return false;
    }

    /**
     * pageIteratorNum is set to 0 and never reassigned here, so iteration covers the annotations
     * cached for page 0.
     */
    public final Iterator<PdfWidgetAnnot> iterator()
    {
        return new WidgetIterator(pageIteratorNum);
    }

    public final void markAnnotsModified()
    {
        modified = true;
    }

    /**
     * Commits edits after a save: deleted annotations are removed from the cached vectors through
     * the sublist iterator, which writes through to the backing vector, and dirty flags are reset.
     * modified is cleared only if no exception occurs.
     */
    public final void markAnnotsSaved()
    {
        try
        {
            for(Enumeration<Integer> enumeration = hashtable.keys(); enumeration.hasMoreElements();)
            {
                Integer pageKey = enumeration.nextElement();
                Vector<PdfAnnot> pageAnnots = hashtable.get(pageKey);
                Iterator<PdfAnnot> annotIter = pageAnnots.subList(0, pageAnnots.size()).iterator();
                while(annotIter.hasNext()) 
                {
                    PdfAnnot pdfannot = annotIter.next();
                    if(pdfannot.isDeleted())
                        annotIter.remove();
                    else
                    if(pdfannot.isDirty())
                        pdfannot.setDirty(false);
                }
            }

            modified = false;
        }
        catch(Exception exception) { }
    }

    /**
     * Marks the annotation deleted instead of removing it, so it stays in the list until
     * markAnnotsSaved. Its popup, found by matching reference, is marked too. modified is set even
     * when the page has no cached list.
     */
    public final void removeAnnotObj(PdfAnnot pdfannot)
    {
        if(enabled)
        {
            Integer pageKey = new Integer(pdfannot.getPageNum());
            Vector<PdfAnnot> pageAnnots = hashtable.get(pageKey);
            if(pageAnnots != null)
            {
                pdfannot.markDeleted();
                PDFRef popupRef = pdfannot.getPopupRef();
                if(popupRef != null)
                {
                    int i = pageAnnots.size();
                    int j = 0;
                    do
                    {
                        if(j >= i)
                            break;
                        PdfAnnot candidate = pageAnnots.elementAt(j);
                        if(candidate.getRef() == null || !candidate.getRef().equals(popupRef))
                        {
                            j++;
                            continue;
                        }
                        candidate.markDeleted();
                        break;
                    } while(true);
                }
            }
            modified = true;
        }
    }

    /**
     * Shared by every instance; false until setEnabled is called.
     */
    private static boolean enabled = false;
    private boolean modified;
    private int pageIteratorNum;
    private int userGroupNum;
    private CpdfRender pdfRender;
    /**
     * Page number to that page's annotations, in the order they were read or added.
     */
    private Hashtable<Integer, Vector<PdfAnnot>> hashtable;
    private Vector<PdfAnnot> emptyVector;

}
