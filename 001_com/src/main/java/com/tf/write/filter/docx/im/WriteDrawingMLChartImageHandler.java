/*
 * Imports a docx chart as a picture shape whose image is rendered from the chart part. For each
 * chart element it takes the next blip index from the document's import context, records that
 * index with the frame size, marks the frame's result shape as an image tied to the index and
 * starts it. The chart part path comes from the element's r:id relationship. Rendering runs on the
 * async import worker when it is ready, otherwise at once through the inherited image maker; an
 * async job may then queue a repaint of its story and, when it holds the document's last blip, a
 * final job.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.types.CT_Relationships;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.im.chart.DrawingMLChartHandler;
import com.tf.drawing.openxml.drawingml.im.chart.IChartShapeInfoLinker;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.im.async.AsyncImportJobWorker;
import com.tf.write.filter.im.async.FinalJob;
import com.tf.write.filter.im.async.IAsyncJob;
import com.tf.write.filter.im.async.ImportContext;
import com.tf.write.filter.im.async.RepaintJob;
import com.tf.write.model.Story;
import com.seltatec.io.DocumentSession;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The expandable chart implementation class of ChartHandler for importing images.
 */
public final class WriteDrawingMLChartImageHandler extends DrawingMLChartHandler {

	private CachedZipFile mArchive;

	/**
	 * Also expected to be the DocxHandler, since start casts it to that type.
	 */
	private IChartShapeInfoLinker mInfoLinker;

	public WriteDrawingMLChartImageHandler(CachedZipFile archive, IChartShapeInfoLinker infoLinker, DocumentSession session) {
	    super(archive, infoLinker, session);
	    mArchive = archive;
        mInfoLinker = infoLinker;
	}

    /**
     * Turns a chart element into an image shape and renders the chart image,
     * asynchronously when the job worker is ready.
     */
    public final void start(String namespaceURI, String localName, Attributes atts)
            throws SAXException {
        
        // Nothing happens for other elements or when no image maker is set.
        if("chart".equals(localName) && imageMaker != null) {
            DocxHandler docxHandler = (DocxHandler) mInfoLinker;
            WordprocessingMLHandler wmlHandler = (WordprocessingMLHandler) docxHandler
                    .getHandler("http://schemas.openxmlformats.org/wordprocessingml/2006/main");
            IShape resultShape = wmlHandler.getFrameContext().getResultShape();
            RectangularBounds shapeBounds = (RectangularBounds) resultShape.getBounds();
            // getAndIncrement gives each chart a distinct index; e.g. with the counter at 3 this
            // chart gets 3 and the next gets 4, which the async job later uses to spot the last
            // chart.
            int blipIdx = ImportContext.getContext(docxHandler.getDocument()).getAndIncrementBlipIdx();
            ChartInfo ci = new ChartInfo(blipIdx, shapeBounds.getWidth(), shapeBounds.getHeight());
            this.mChartInfoQueue.offer(ci);
            BlipFormat blipFormat = new BlipFormat();
            blipFormat.setImageIndex(blipIdx);
            resultShape.setBlipFormat(blipFormat);
            resultShape.setShapeType(75);
            // The shape is started with the frame's z value only after its blip and type are set.
            wmlHandler.startShape(resultShape, wmlHandler.getFramez());
            
            final CT_Relationships rels = docxHandler.getCurrentStreamRelationships();
            DrawingMLTheme theme = new DrawingMLTheme(docxHandler.getTheme());
            super.currentStreamRels = rels;
            super.currentTheme = theme;
            
            // Resolves the r:id attribute against the current part's relationships into the chart
            // part name that the image maker reads from the archive.
            String filePath = rels
                    .getByID(atts.getValue("r:id"))
                    .toPartName(rels).toString();
            
            // When the worker is ready, rendering is queued against the current story position for
            // a later repaint; with no working story, it is queued with story ID -1 and no repaint.
            if(AsyncImportJobWorker.isReady()) {
                // The story ID and its current length mark where the chart sits, giving the
                // position for the repaint queued after rendering.
                Story vt = wmlHandler.getWorkingStory();
                if(vt != null) {
                    AsyncImportJobWorker.execute(new AsyncJob(
                            vt.id, 
                            vt.getLength(), 
                            blipIdx, 
                            mArchive, 
                            filePath, 
                            theme, 
                            docxHandler, 
                            docxHandler.getDocument()));
                } else {
                    AsyncImportJobWorker.execute(new AsyncJob(-1, 0, blipIdx, mArchive, filePath, theme,
                            docxHandler, docxHandler.getDocument()));
                }
            
            } else {
                super.imageMaker.makeChartImage(mArchive, filePath, theme, this.mInfoLinker);
            }
        }
   

    }
    
    /**
     * One entry per chart seen by start, in arrival order; a concurrent queue can be shared
     * between threads.
     */
    Queue<ChartInfo> mChartInfoQueue = new ConcurrentLinkedQueue<ChartInfo>();
    
    static final class ChartInfo {
        int mBlipIdx;
        int mW;
        int mH;
        
        ChartInfo(
                final int blipIdx,
                final int w,
                final int h
                ) {
            mBlipIdx = blipIdx;
            mW = w;
            mH = h;
        }
    }
    
    private final class AsyncJob implements IAsyncJob {
        private int mStoryId;
        private int mOffset;
        private int mBlipIdx;
        private CachedZipFile mArchive;
        private String mChartPartName;
        private IDrawingMLThemeCore mTheme;
        private IChartShapeInfoLinker mInfoLinker;
        /**
         * Key of the document's ImportContext, used after rendering to test whether the import is
         * complete.
         */
        private Object mContextKey;
        private long mWhen;

        AsyncJob(
                final int storyId,
                final int offset,
                final int blipIdx,
                final CachedZipFile chartArchive,
                final String chartPartName,
                final IDrawingMLThemeCore theme,
                final IChartShapeInfoLinker infoLinker,
                final Object contextKey
                ) {
            mStoryId = storyId;
            mOffset = offset;
            mBlipIdx = blipIdx;
            mArchive = chartArchive;
            mChartPartName = chartPartName;
            mTheme = theme;
            mInfoLinker = infoLinker;
            mContextKey = contextKey;
            mWhen = System.currentTimeMillis();
        }
        
        /**
         * This job always compares greater than a repainting job; against others the
         * earlier-created one compares smaller, e.g. created at 1000 versus 1200 gives -200.
         */
        public final int compareTo(IAsyncJob other) {
            if(IAsyncJob.Type.REPAINTING == other.getType()) {
                return 1; //post-order
            }
            
            return (int)(mWhen - other.getWhen());
        }
        
        public final void run() { 
            imageMaker.makeChartImage(mArchive, mChartPartName, mTheme, mInfoLinker);
            
            //for re-painting
            if(mStoryId >= 0) {
                AsyncImportJobWorker.execute(
                        new RepaintJob(mStoryId, mOffset));
            }
            
            //check last job
            ImportContext ic = ImportContext.getContext(mContextKey);
            // The final job is queued only when the import is done and getBlipIdx minus one equals
            // this job's index; e.g. a reading of 5 matches only the job for blip 4.
            if(ic.isDone() && (ic.getBlipIdx() - 1 == mBlipIdx)) {
                //for completion
                AsyncImportJobWorker.execute(
                        new FinalJob(mContextKey));
            }
            
            // References are dropped after the run so the job no longer keeps the archive, theme,
            // linker or context reachable.
            mArchive = null;
            mInfoLinker = null;
            mTheme = null;
            mContextKey = null;
        }
        
        public final Type getType() {
            return IAsyncJob.Type.DEFAULT;
        }

        public final long getWhen() {
            return mWhen;
        }
    }

}
