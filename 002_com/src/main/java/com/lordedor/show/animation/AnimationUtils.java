/*
 * Builds a still bitmap of a slide that leaves out the shapes which appear through an entrance
 * animation, so the animation can later draw them in. SlideBitmap.createBitmap walks the slide's
 * timing tree with behaviorSearch to collect the IDs of visible target shapes and marks those
 * shapes hidden. It then draws the background through the bitmap renderer and each shape through
 * the direct renderer, and unhides the same shapes. The hidden-shape list, the slide and the
 * entrance flag live in SlideBitmap fields that these calls share, so one SlideBitmap builds one
 * bitmap at a time. FPS only holds counters and a red paint with 20-pixel text.
 */
package com.lordedor.show.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTLTimeNodePresetClassType;
import com.tf.thinkdroid.show.ShowAndroidMemoryManager;
import com.tf.thinkdroid.show.ShowSlideUtils;
import com.tf.thinkdroid.show.ShowUtils;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Holds an FPS paint and renders a slide to a bitmap with its entrance-animated shapes hidden.
 */
public final class AnimationUtils {
    final class FPS {
        private long mStartTime = 0; 
        private int mFrameCnt = 0;
        private double mTimeElapsed = 0.0;
        private Paint mPaint = new Paint();
        
        public FPS() {
            mPaint.setColor(Color.RED);
            mPaint.setTextSize(20.0f);
        }
    }
    
    final class SlideBitmap {
        /**
         * Recreated on each createBitmap call; the same list drives both the hide pass and the
         * unhide pass.
         */
        private Vector<Integer> mHiddenShapes = null;
        private Slide mSlide = null;
        private SlideTiming mTiming = null;
        /**
         * Set when a par, seq or excl node carries the entrance preset class, and cleared once a
         * later set behavior with a visible target is recorded. Because the walk is depth-first,
         * the flag carries over into child nodes and later sibling nodes.
         */
        private boolean mEntranceAnim = false;
        
        /* Behavior Search 
         * This routine's job is search all behavior for getting shapeID that has Entrance Animation
         */
        private void behaviorSearch(DocElement de) {
            DocElement cTn = null;
            // Container nodes keep their timing data directly under cTn and other behaviors under
            // cBhvr/cTn; audio and video nodes leave cTn null, so their subtrees are not walked.
            if (de.getName().equalsIgnoreCase("par")  || 
                de.getName().equalsIgnoreCase("seq")  ||
                de.getName().equalsIgnoreCase("excl")) {
                cTn = de.getChildNode("cTn");
            } else if (de.getName().equalsIgnoreCase("audio") || de.getName().equalsIgnoreCase("video")) {
                // Audio and video nodes are not searched.
            } else {
                DocElement cBhvr = de.getChildNode("cBhvr");
                if (cBhvr != null) {
                    cTn = cBhvr.getChildNode("cTn");
                }
            }
            if (cTn != null) {
                if (de.getName().equals("par") || de.getName().equals("seq") || de.getName().equals("excl")) {
                    CTTLCommonTimeNodeData ctn = (CTTLCommonTimeNodeData)cTn;
                    // The attribute is checked first, so a node without presetClass is never
                    // counted as entrance, whatever getPresetClass returns for it.
                    if(cTn.getAttributeNode("presetClass") != null && ctn.getPresetClass() == STTLTimeNodePresetClassType.ENTRANCE) {
                        mEntranceAnim = true;
                    }
                } else if (de.getName().equals("set")) {
                    DocElement cBhvr = de.getChildNode("cBhvr");
                    if (cBhvr != null) {
                        DocElement tgtEl = cBhvr.getChildNode("tgtEl"); 
                        if (tgtEl != null) {
                            CTTLShapeTargetElement stg = ((CTTLTimeTargetElement)tgtEl).getShapeTarget();
                            if (stg != null) {
                                // The spid value is parsed as a decimal integer; a non-numeric
                                // value throws NumberFormatException, which escapes the walk and
                                // createBitmap.
                                Integer spID = Integer.valueOf(stg.getAttributeValue("spid").toString());
                                if (mEntranceAnim) {
                                    IShape shape = getTargetShape(spID.intValue());
                                    // Only shapes visible now are recorded, so shapes already
                                    // hidden in the document are never unhidden later. Example: an
                                    // entrance par followed by a set on visible spid 5 records 5
                                    // and clears the flag; a following set on spid 6 is ignored
                                    // unless another entrance node sets the flag again.
                                    if (shape != null && !shape.isHidden()) {
                                        mHiddenShapes.add(spID);
                                        mEntranceAnim = false;
                                    }
                                }
                            }
                        }
                    }
                }
            
                // Recursion descends through childTnLst in document order, which lets a flag set
                // on a container reach the set behaviors beneath it.
                DocElement childTnLst = cTn.getChildNode("childTnLst");
                if (childTnLst != null) {
                    List<DocElement> child = childTnLst.getChildNodes();
                    if (child != null) {
                        Iterator<DocElement> it = child.iterator();
                        while(it.hasNext()) {
                            behaviorSearch(it.next());
                        }
                    }
                }
            }
        }
        
        /**
         * Linear search over the slide's shape list; returns the first shape with that ID, or null
         * when none matches.
         */
        private IShape getTargetShape(long spID) {
            IShape shape = null;
            IShapeList shapes = mSlide.getShapeList();
            for (int i = 0; i < shapes.size(); i++) {
                if (shapes.get(i).getShapeID() == spID) {
                    shape = shapes.get(i);
                    break;
                }
            }
            return shape;
        }
        
        /**
         * The steps must stay in this order: hiding before drawing keeps entrance shapes out of
         * the bitmap, and the final loop restores the hidden flag on the shared document shapes.
         */
        public final Bitmap createBitmap(AnimationBitmapShapeRenderer asr, AnimationDirectShapeRenderer adsr, Slide slide, float scale) {
            Bitmap slideBG = null;

            // Get all animations informations that is Entrance
            mHiddenShapes = new Vector<Integer>();            
            mSlide = slide;
            mTiming = mSlide.getTiming();
            if (mTiming != null) {
                CTTimeNodeList ts = mTiming.getTimeNodeList();
                if (ts != null) {
                    // Only the first child of the time node list is searched, and only when it is
                    // a par node; a slide without timing gets no hidden shapes and a full render.
                    DocElement par = ts.getChildNode(0);
                    if ( par != null && par.getName().equals("par")) {
                        behaviorSearch(par);    
                    }
                }
            }

            // Hide shape that has Entrace Animation
            for (int i = 0; i < mHiddenShapes.size(); i++) {
                IShape shape = getTargetShape(mHiddenShapes.get(i).intValue());
                if (shape != null) {
                    shape.setHidden(true);
                }
            }

            // Get Bitmap with Animation information (hidden)
            Dimension dim = mSlide.getSize();
            // The size is the slide size in twips times scale, converted to pixels and rounded;
            // e.g. a width of 14400 with scale 0.5 passes 7200 to twipToPixel.
            slideBG = ShowAndroidMemoryManager.createBitmap(Math.round(ShowUtils.twipToPixel((float)dim.getWidth()  * scale)),
                                                            Math.round(ShowUtils.twipToPixel((float)dim.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(slideBG);
            // The background takes the scale as an argument, so it is drawn before canvas.scale;
            // the shapes drawn afterwards get their scale from the canvas, and drawing the
            // background after it would scale the background twice.
            asr.drawBackground(canvas, mSlide, scale);
            canvas.scale(scale, scale);
            // Even if this list includes hidden shapes, drawShape skips any shape whose hidden
            // flag is set.
            List<IShape> shapes = ShowSlideUtils.getVisibleShapes(mSlide, false);
            for (int i = 0; i < shapes.size(); i++) {
                IShape shape = shapes.get(i);
                adsr.drawShape(canvas, shape, null);
            }
            // The unhide pass matches shapes by the same IDs, so the document's shapes are left as
            // they were found.
            for (int i = 0; i < mHiddenShapes.size(); i++) {
                IShape shape = getTargetShape(mHiddenShapes.get(i).intValue());
                if (shape != null) {
                    shape.setHidden(false);
                }
            }
            
            return slideBG;
        }
    }
    
    private FPS mFPS = new FPS();
    SlideBitmap mSlideBitmap = new SlideBitmap();
}
