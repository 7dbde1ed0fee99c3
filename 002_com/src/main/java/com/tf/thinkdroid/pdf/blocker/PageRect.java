package com.tf.thinkdroid.pdf.blocker;

import com.tf.thinkdroid.pdf.pdf.LinkAction;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Vector;

//for page-related information cache
public final class PageRect
{
	// area rectangle vector on the page
	 public Vector<XYRect> rects;

	// area type: 1:text, 3:link, 4:string
	 public int type;
	 public LinkAction link;
	 public String str;	 
	 public Vector<Integer> baselines;
	 public Vector<Integer> wModes;

	 // text area's character start / end index number
	 public int charStart, charEnd; 

	 //default constructor
	 public PageRect() {
		 // Type 0 marks a rectangle list with no text, link or string attached.
		 rects = new Vector<XYRect>();
		 type = 0;
	 }
	 
	 //constructor for text PageRect
	 public PageRect(Vector<XYRect> vRect, Vector<Integer> baselines, Vector<Integer> wModes, String text, int gfxMode)
	 {
		// The vectors are kept by reference, not copied, so later edits by the caller show here.
		rects = vRect;
		this.baselines = baselines;
		this.wModes = wModes;
		str = text;
		type = 1;
	 }

	 //constructor for plain rectangles
	 public PageRect(Vector<XYRect> vRect, int type)
	 {
		rects = vRect;
		this.type = type;
	 }
	 
	 //constructor for LinkAction
	 public PageRect(Vector<XYRect> vRect, LinkAction link, int gfxMode, int charStart, int charEnd)
	 {
		rects = vRect;
		this.link = link;
		// charStart and charEnd are only set by the link and string constructors; elsewhere they
		// stay 0.
		type = 3;
		this.charStart = charStart;
		this.charEnd = charEnd;
	 }
	 
	 /**
	  * Constructor for string areas (type 4); gfxMode is taken but not stored.
	  */
	 public PageRect(Vector<XYRect> vRect, String text, int gfxMode, int charStart, int charEnd)
	 {
		rects = vRect;
		str = text;
		type = 4;
		this.charStart = charStart;
		this.charEnd = charEnd;
	 }
}
