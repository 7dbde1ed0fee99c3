/*
 * Reads a PDF document catalog through the cross-reference table and gives access to pages and
 * named destinations. The constructor fetches the root dictionary and requires a page tree with a
 * non-negative count. It sizes the pages vector to that count with empty slots and records the
 * optional destinations, name tree, base URI, metadata, outline and form dictionaries. Pages are
 * built on first use: getPage fills a slot by walking the page tree through readPageInfo, passing
 * inherited attributes down. findPage maps a page reference back to its number, and findDest
 * resolves a named destination.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

final class Catalog
{
  private XRef xref;
  Vector<Page> pages;
  PDFDict pagesDict;
  private PDFDict dests;
  private PDFDict nameTree;
  String baseURI;
  private PDFStream metadata;
  PDFDict outline;
  PDFDict acroForm;

  // Constructor.
  Catalog(XRef xrefA)
    throws SyntaxException {
    Object catDict, pagesDictA, pagesCountObj;
    int pagesCount;
    PDFDict names;

    xref = xrefA;

    // read the root dictionary
    catDict = xref.fetch(xref.root);
    if (!(catDict instanceof PDFDict)) {
      throw new SyntaxException("Catalog object is wrong type");
    }

    // read page tree
    pagesDictA = ((PDFDict)catDict).lookup("/Pages");
    if (!(pagesDictA instanceof PDFDict)) {
      throw new SyntaxException("Top-level pages object is wrong type");
    }
    pagesDict = (PDFDict)pagesDictA;
    pagesCountObj = ((PDFDict)pagesDictA).lookup("/Count");
    if (!(pagesCountObj instanceof Number)) {
      throw new SyntaxException("Page count in top-level pages object is wrong type");
    }

    pagesCount = ((Number)pagesCountObj).intValue();
    if (pagesCount < 0) {
      throw new SyntaxException("Page count in top-level pages object is invalid");
    }
    pages = new Vector<Page>(pagesCount);
    // setSize fills every slot with null, which getPage treats as a page not yet read.
    pages.setSize(pagesCount);

    // get the destination dictionary
    dests = null;
    Object d = ((PDFDict)catDict).lookup("/Dests");
    if (d instanceof PDFDict) {
      dests = (PDFDict)d;
    }

    // get the name tree
    nameTree = null;
    d = ((PDFDict)catDict).lookup("/Names");
    if (d instanceof PDFDict) {
      names = (PDFDict)d;
      d = names.lookup("/Dests");
      if (d instanceof PDFDict) {
        nameTree = (PDFDict)d;
      }
    }

    // get the base URI
    baseURI = null;
    d = ((PDFDict)catDict).lookup("/URI");
    if (d instanceof PDFDict) {
      d = ((PDFDict)d).lookup("/Base");
      if (d instanceof PDFString) {
        baseURI = ((PDFString)d).str;
      }
    }

    // get the metadata stream
    metadata = null;
    d = ((PDFDict)catDict).lookup("/Metadata");
    if (d instanceof PDFStream) {
      metadata = (PDFStream)d;
    }

	// get the outline dictionary
	outline = null;
	d = ((PDFDict)catDict).lookup("/Outlines");
	if (d instanceof PDFDict) {
		outline = (PDFDict)d;	
	}
	
	// get the AcroForm dictionary
	acroForm = null;
	d = ((PDFDict)catDict).lookup("/AcroForm");
	if (d instanceof PDFDict) {
		acroForm = (PDFDict)d;
		// When the catalog points to the AcroForm indirectly, the unresolved reference is also
		// stored in the form dictionary under the key AcroFormRef.
		PDFObject acroFormObj = new PDFObject();
		acroFormObj.obj = ((PDFDict)catDict).lookupNF("/AcroForm");
		if (acroFormObj.obj instanceof PDFRef)
			acroForm.add("AcroFormRef", acroFormObj);		
	}
  }

  /**
   * Returns how many pages come before pageref in document order. It first recurses up through the
   * /Parent references to get the parent's own offset, then adds the pages of the siblings that
   * precede pageref. A node without a parent reference counts as zero.
   */
  private int calcPrevPages(PDFRef pageref)
    throws SyntaxException {
    Object parentObj, parentObjObj;
    PDFDict pageDict, parent;
    PDFArray kids;
    int count;
    int offset, i;

    Object fetched = xref.fetch(pageref);
    if(!(fetched instanceof PDFDict)) return 0;
    pageDict = (PDFDict)fetched;
    parentObj = pageDict.lookupNF("/Parent");

    if (parentObj instanceof PDFRef) {
      
      offset = calcPrevPages((PDFRef)parentObj);
    
      parentObjObj = pageDict.lookup("/Parent");
      if (parentObjObj instanceof PDFDict) {
        parent = (PDFDict)parentObjObj;
      }
      else return offset;

      kids = (PDFArray)parent.lookup("/Kids");
      int count_Long = ((Number)
              parent.lookup("/Count")).intValue();
      count = offset;
      int count2 = kids.v.size();
      // Here every kid is taken as one page, so the position among the kids is added directly; for
      // example, the third kid of a parent at offset 10 gives 12.
      if(count2 == count_Long)				// all kids are leaves (pages)
      {
        for(i = 0; i < count2; i++)
        {
            if(((PDFRef)kids.getNF(i)).equals(pageref))
                break;
          ++count;
        }

      }
      else
      {
        // Otherwise a page kid adds one and an intermediate node adds its /Count.
        for(i = 0; i < count2; i++)
        {
            if(((PDFRef)kids.getNF(i)).equals(pageref))
                break;
          Object kid = kids.get(i);
            if(kid instanceof PDFDict)
            {
                PDFDict kidDict = (PDFDict)kid;
                if(kidDict.is("/Page"))
                    count++;
                else
                {
                    Object obj = kidDict.lookup("/Count");
                    if(!(obj instanceof Number))
                        throw new SyntaxException("Page count in page kids object is wrong type");
                    count += ((Number)obj).intValue();
                }
            }
        }

      }

    } else {
      count = 0;
    }
    return count;
  }

  /**
   * Searches a name tree for a name. In a leaf, /Names holds key/value pairs sorted by key, so the
   * scan stops once a key sorts after the name. In an intermediate node, the search follows the
   * first kid whose /Limits range contains the name. Returns null when no leaf or kid matches.
   */
  private Object findDestInTree(PDFDict treeRoot, String name) {
    Object d;
    PDFArray names, limits, kids;
    Object nameObj0, nameObj1;
    PDFDict obj0, obj1;
    String s1, s2;
    int i, cmp;

    for (obj0 = treeRoot; ; ) {

      // check for a leaf node
      if ((d = obj0.lookup("/Names")) instanceof PDFArray) {
        names = (PDFArray)d;
      
        for (i = 0; i < names.v.size(); i += 2) {
          nameObj0 = names.get(i);
          if (nameObj0 instanceof PDFString) {
            s1 = ((PDFString)nameObj0).str;
            // The value follows its key at index i+1.
            if ((cmp = name.compareTo(s1)) == 0) {
              return names.get(i + 1);
            }
            if (cmp < 0) {
              break;
            }
          }
        }
        return null;
      }
      if (!((d = obj0.lookup("/Kids")) instanceof PDFArray)) {
        break;
      }
      kids = (PDFArray)d;

      // search an intermediate node
      for (i = 0; i < kids.v.size(); ++i) {
        d = kids.get(i);
        if (!(d instanceof PDFDict)) {
          continue;
        }
        obj1 = (PDFDict)d;
        if ((d = obj1.lookup("/Limits")) instanceof PDFArray) {
          limits = (PDFArray)d;
          nameObj0 = limits.get(0);
          if (nameObj0 instanceof PDFString) {
            s1 = ((PDFString)nameObj0).str;
            if (name.compareTo(s1) >= 0) {
              nameObj1 = limits.get(1);
              if (nameObj1 instanceof PDFString) {
                s2 = ((PDFString)nameObj1).str;
                if (name.compareTo(s2) <= 0) {
                  obj0 = obj1;
                  break;
                }
              }
            }
          }
        }
      }
      // No kid's range covered the name, so the search ends.
      if (i == kids.v.size()) {
        break;
      }
    }
    return null;
  }

  /**
   * Looks up the name first in the /Dests dictionary, adding a leading slash if it is absent, and
   * then in the name tree. The value may be an array, or a dictionary whose /D entry is the array.
   * Bad values are reported through PDFError and give null.
   */
  final LinkDest findDest(String s1)
  {
    Object obj = null;
    // check for a name
    if(dests != null)
    {
    	String key = (s1.startsWith("/") ? s1 : ("/" + s1).intern());
      obj = dests.lookup(key);
    }

    if(obj == null && nameTree != null)
      obj = findDestInTree(nameTree, s1);
    
    LinkDest dest = null;
    if(obj == null)
      return null;
    
    try
    {
      if(obj instanceof PDFArray)
        dest = new LinkDest((PDFArray)obj);
      
      else if(obj instanceof PDFDict)
      {
        obj = ((PDFDict)obj).lookup("/D");
        if(obj instanceof PDFArray)
          dest = new LinkDest((PDFArray)obj);
        else
         PDFError.error(-1, "Bad named destination value");
      }
      else
        PDFError.error(-1, "Bad named destination value");
    } catch(SyntaxException e)
    {
      PDFError.error(-1, e.getMessage());
    }
    return dest;
  }

  
    /**
     * Returns the 1-based page number. If the walk throws, the error is reported and 0 is
     * returned.
     */
    final int findPage(PDFRef pageRef)
    {
        int i = 0;
        try
        {
            i = calcPrevPages(pageRef) + 1;
        }
        catch(SyntaxException e)
        {
            PDFError.error(-1, e.getMessage());
        }
        return i;
    }
    
    /**
     * i is 1-based. The slot for page i is read from the page tree on first use and kept, so later
     * calls return the same Page. If reading fails, the error is reported and the slot can still
     * be null.
     */
    final Page getPage(int i)
    {
      if (pages.size() >= i && pages.elementAt(i - 1) == null) {
          try { readPageInfo(pagesDict, null, i, 0); } catch (SyntaxException e) { 
          PDFError.error(-1, e.getMessage()); 
          }
         }
      return pages.elementAt(i - 1);
    }


  /**
   * Finds page number page below pdfPageTree and stores a new Page for it at index page-1; current
   * is the number of pages before this node. Each node visited wraps the inherited PageAttrs, so a
   * page sees the attributes of all its ancestors.
   */
  private void readPageInfo(PDFDict pdfPageTree, PageAttrs pageattrs, int page, int current)
    throws SyntaxException {
    Object obj, obj4;
    PDFArray kidArray;
    PageAttrs attr;
    PDFDict kidDict;
    int i, kidsCount, pagesCount, count;
    boolean searching;

    attr = new PageAttrs(pageattrs, pdfPageTree);		// set attribute to current object pdfPageTree

    obj = pdfPageTree.lookup("/Kids");
    if (!(obj instanceof PDFArray)) {
      throw new SyntaxException("Kids object (page " +
                                       (1 + current) + ") is wrong type");
    }
    kidArray = (PDFArray)obj;
    pagesCount =((Number)pdfPageTree.lookup("/Count")).intValue();
    // For page 5 under a node with current 2, the kid at index 5-2-1=2 is taken.
    if (kidArray.v.size() == pagesCount) {
      // every kid counts as one page, so the target is indexed directly
      obj4 = kidArray.get(page - current - 1);
      if (obj4 instanceof PDFDict) {
        kidDict = (PDFDict)obj4;
        if (kidDict.is("/Page")) {
          PageAttrs tAttr = new PageAttrs(attr, kidDict);
          Object pageRef = kidArray.getNF(page - current - 1);	// Get Reference
          pages.setElementAt(new Page(xref, page, (PDFRef)pageRef,
                                      kidDict, tAttr), page - 1);
        } else {
          // A non-page kid is descended into with current set to page-1.
          readPageInfo(kidDict, attr, page, page - 1);
        }
      }
      return;
    }

    // walk the kids, counting pages until the target page is reached
    count = 0;
    searching = true;
    // Each time the walk descends into a subtree, the outer loop restarts the kid scan. count
    // keeps the number of pages skipped so far, so the tree is walked by iteration rather than
    // recursion.
    while (searching) {
      searching = false;
      for (i = 0; i < kidArray.v.size(); ++i) {
        obj4 = kidArray.get(i);
        if (!(obj4 instanceof PDFDict)) {
          // A kid that is not a dictionary is reported and skipped without being counted.
          PDFError.error(-1, "Kid object (page " + (count + 1) + ") is wrong type");
          continue;
        }
        kidDict = (PDFDict)obj4;
        if (kidDict.is("/Page")) {			//Type must be Page
          ++count;
          if (count == page) {
            // reached the correct page -- fetch it
            PageAttrs tAttr = new PageAttrs(attr, kidDict);
            PDFRef pageRef = (PDFRef)kidArray.getNF(i);
            pages.setElementAt(new Page(xref, page, pageRef,
                                        kidDict, tAttr), page - 1);
            break;
          }
        } else {
          obj4 = kidDict.lookup("/Count");
          if (!(obj4 instanceof Number)) {
            throw new
              SyntaxException("Page count in page kids object is wrong type");
          }
          kidsCount = ((Number)obj4).intValue();
          // For example, count 3 and kidsCount 4 cover pages 4 to 7.
          if (count + kidsCount >= page) {
            // the target page is below this node -- descend into it
            obj4 = kidDict.lookup("/Kids");
            if (!(obj4 instanceof PDFArray)) {
              throw new SyntaxException("Kids object (page " +
                                               (1 + count) + ") is wrong type");
            }
            kidArray = (PDFArray)obj4;
            attr = new PageAttrs(attr, kidDict);
            searching = true;
            break;
          }
          count += kidsCount;
        }
      }
    }
  }

}
