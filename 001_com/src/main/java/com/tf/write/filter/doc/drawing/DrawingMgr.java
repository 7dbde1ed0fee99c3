/*
 * Parses the drawing records of a Word binary document, each of which starts with an 8-byte header
 * read through MSOFBH. startDggInfo walks the records in an offset range of the main struct. It
 * hands the drawing-group container and each drawing container to one DFConverter, which fills the
 * shared DrawingDoc, and it loads each stored picture into the document's image manager. Pictures
 * load either inline or as jobs on AsyncImportJobWorker, whose finish hook closes the shared
 * stream. The readmsofbt* walkers only step over nested containers by their headers to measure
 * them.
 */
package com.tf.write.filter.doc.drawing;

import com.tf.base.TFLog;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.DFConverter;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.io.ISeekable;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.ShapeDocument;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.MSOFBH;
import com.tf.write.filter.drawing.DrawingDoc;
import com.tf.write.filter.drawing.ImageDataMgr;
import com.tf.write.filter.drawing.Page;
import com.tf.write.filter.im.async.AsyncImportJobWorker;
import com.tf.write.filter.im.async.FinalJob;
import com.tf.write.filter.im.async.IAsyncJob;
import com.tf.write.filter.im.async.IFinishHook;
import com.tf.write.filter.im.async.ImportContext;
import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Struct;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class DrawingMgr {
	/**
	 * Ends with a separator, so addImage can append a hex file name directly to it.
	 */
	public String mCacheDir;
	public WordDoc mWordDoc;
	
	/** The drawing document */
	public DrawingDoc _drawingDoc;

	
	public DrawingMgr(WordDoc wordDoc, DocumentSession documentSession) {
		this.mWordDoc = wordDoc;
		
		_drawingDoc = new DrawingDoc();
		this.mCacheDir = documentSession.getTransientDir() +
                File.separatorChar + "blip" + File.separatorChar;
	}
	
	/**
	 * Starts reading the drawing information.
	 * @param mainStruct
	 * @param length
	 * @param startCP
	 * @param wordDoc
	 */
	public final void startDggInfo(Struct mainStruct, int length, int startCP, WordDoc wordDoc) {
		DrawingDoc dd = _drawingDoc;		
		DFConverter dfConverter = null;		
		
		MSOFBH msofbh = new MSOFBH();
		int endCP = startCP + length;
		// Each pass reads one 8-byte header at index and advances past it; each case then advances
		// over the record body.
		for(int index = startCP; index < endCP;) {
			try {
				msofbh.setData(mainStruct, index);
				index += 8;
				
				switch(msofbh.get_fbt()) {
				case 0xF000: {
					WordRecordConverter wrc = 
						new WordRecordConverter(wordDoc.getShapeDoc(), wordDoc.getDocumentSession());
					
					dfConverter = new DFConverter(wrc);
					// Throws when the record would run past endCP; the catch below then stops the
					// whole walk.
					checkedLength(msofbh, endCP - index);
					// Convert msofbtDggContainer
					byte[] buf = mainStruct.getBytesAt(index - 8, (int) msofbh.get_cbLength() + 8);					
					MContainer dggContainer = readDggContainer(wordDoc.getDocumentSession(), buf);															
					
					dfConverter.convertDggContainer(dggContainer, dd);
					// Read the BSE records of the blip store container
					ImageDataMgr imageMgr = dd._imageMgr;
					String tempDir = this.mCacheDir;					
					WordDoc woemDoc = this.mWordDoc;										
					
					// The entire main struct is wrapped so that each BSE's foDelay can be used as
					// an absolute seek offset by addImage.
					ByteArrayRoBinary structOfData =
						new ByteArrayRoBinary(woemDoc.m_mainStruct.getBytes());	
					InputStream mainStream = structOfData.createInputStream();
					
					// msofbtBStoreContainer
					MContainer bstoreContainer =
						(MContainer)dggContainer.searchRecord(0xF001);
					if(bstoreContainer != null) {						
						// Collect all the MRecord nodes to an array
						MRecord[] bseRecords = bstoreContainer.getChildren();
						int bseRecordCount = bstoreContainer.getChildCount();
						if(bseRecordCount > 0) {												
							// The hook is installed before any job is queued; it closes the shared
							// stream and binary once the worker finishes.
							if (AsyncImportJobWorker.isReady()) {
								IFinishHook hook = new Hook(structOfData, mainStream);
								AsyncImportJobWorker.sDelegator.setFinishHook(hook);
								
								for (int i = 0; i < bseRecordCount; i++) {
									MsofbtBSE bse = (MsofbtBSE) bseRecords[i];
									// An index is drawn for every child, including skipped ones,
									// so indices stay aligned with positions in the blip store.
									int blipIdx = woemDoc.nextBlipIdx();
									
									// Entries with no delay offset or a zero reference count get
									// no image.
									if (bse != null && bse.foDelay != 0xFFFFFFFFL && bse.cRef != 0) {
										IAsyncJob job = new AsyncJob(mWordDoc.getDocument()
												, imageMgr, blipIdx, bse, mainStream, dfConverter, tempDir);
										
										AsyncImportJobWorker.execute(job);
									}
								}
							} else {
								for (int i = 0; i < bseRecordCount; i++) {
									MsofbtBSE bse = (MsofbtBSE) bseRecords[i];
									int blipIdx = woemDoc.nextBlipIdx();
									
									if (bse != null && bse.foDelay != 0xFFFFFFFFL && bse.cRef != 0) {
										addImage(imageMgr, blipIdx, bse, mainStream,  dfConverter, tempDir);
									}
								}
								
								// In the inline path the stream is closed here; in the async path
								// the Hook closes it.
								mainStream.close();
							}
							
							structOfData.close();
						}
					}
					
					int containerLength = (int) msofbh.get_cbLength();
					int baseCP = index;
					int byteReaded = 0;
					MSOFBH msofbhDgConainer = new MSOFBH();
					// boundedLength clamps every body to what remains, so this walk always ends at
					// containerLength.
					while (byteReaded < containerLength) {
						msofbhDgConainer.setData(mainStruct, baseCP + byteReaded);
						byteReaded += 8;
						switch (msofbhDgConainer.get_fbt()) {
							// Only the header is consumed, so the next pass reads the first BSE
							// child and the children are stepped over as siblings.
							case 0xF001:
								// Only the header of the blip store container is skipped
								break;
							case 0xF006:
							case 0xF007:
							case 0xF00B:
							case 0xF016:
							case 0xF018:
							case 0xF11A:
							case 0xF11E:
							case 0xF122:
								byteReaded += boundedLength(msofbhDgConainer, containerLength - byteReaded);
								break;
							default:
								//UNKNOWN
								byteReaded += boundedLength(msofbhDgConainer, containerLength - byteReaded);
								break;
						}
					}
					index += containerLength + 1;					
					break;
				}
				case 0xF002: {
					checkedLength(msofbh, endCP - index);
					// Create the page
					Page currentPage = new Page(dd);
					//Convert msofbtDgContainer
					byte[] buf = mainStruct.getBytesAt(index - 8, (int) msofbh.get_cbLength() + 8);
					
					dfConverter.convertDgContainer(buf, currentPage, false);					
					
					// A page with a background goes to slot 0; any other page goes to slot 1.
					if(currentPage.getBackground() != null) {
						dd.addPage(0, currentPage);						
					} else {
						dd.addPage(1, currentPage);
						currentPage._nLastSpid = 0x801;
					}
					
					int containerLength = (int) msofbh.get_cbLength();
					int baseCP = index;
					int needToGo = 0;
					MSOFBH msofbhDgConatiner = new MSOFBH();
					// needToGo is relative to baseCP; contentCP is the offset just past the
					// current child's header.
					while(needToGo < containerLength) {
						msofbhDgConatiner.setData(mainStruct, baseCP + needToGo);
						int contentCP = needToGo + 8;
						
						switch(msofbhDgConatiner.get_fbt()) {
						case 0xF003 :
							// readmsofbtSpgrContainer
							needToGo = readmsofbtSpgrContainer(mainStruct, boundedLength(msofbhDgConatiner, containerLength - contentCP),
									baseCP + contentCP) + contentCP;
							break;
						case 0xF004 : {
							// readmsofbtSpContainer
							int[] contRead = new int[1];							
							readmsofbtSpContainer(mainStruct, boundedLength(msofbhDgConatiner, containerLength - contentCP),
									baseCP + contentCP, contRead);
							needToGo = contRead[0] + contentCP;							
							break;
						}
						case 0xF005 : {
							// Solver container
							int solverLength = boundedLength(msofbhDgConatiner, containerLength - contentCP);
							int solverCP = baseCP + contentCP;
							MSOFBH msofbhSolver = new MSOFBH();
							int solverReaded = 0;
							// The inner walk only consumes bytes; its result is not used below.
							while (solverReaded < solverLength) {
								msofbhSolver.setData(mainStruct, solverCP);
								solverReaded += 8;
								switch (msofbhSolver.get_fbt()) {
								case 0xF012:
								case 0xF013:
								case 0xF014:
								case 0xF015:
								case 0xF017:
								default:
									solverReaded += boundedLength(msofbhSolver, solverLength - solverReaded);
									break;
								}
							}
							// The position advances by the solver's declared length, not by
							// solverReaded.
							needToGo = contentCP + solverLength;
							break;
						}
						case 0xF007 :
						case 0xF008 :
						case 0xF018 :
						case 0xF120 :
						default :
							needToGo = contentCP + boundedLength(msofbhDgConatiner, containerLength - contentCP);
							break;
						}
					}
					index += containerLength + 1;
					break;
				}
				case 0xF119 : {
					// The body is skipped after checking it fits in the range.
					index += checkedLength(msofbh, endCP - index);
					break;
				}
				default : {
					// Only the 8-byte header was consumed, so the next pass reads a header right
					// after it.
					if(JDebug.DEBUG) {
						JDebug.ASSERT(true, "Invalid Value", true);
					}
				}
				
				} /*END of switch*/
								
			} catch (IOException e) {
				// The break leaves the for loop, so no records after a failing one are read.
				TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
				break;
			}
		} /*END of for*/		
	}
	
	/**
	 * Parses the copied bytes into the outermost container.
	 */
	private static MContainer readDggContainer(DocumentSession documentSession, byte[] buf) throws IOException {
		RoBinary binary = RoBinary.createByteArrayBinary(buf);
		return new RecordReader(binary.createInputStream(), binary, documentSession).getContainer();
	}
	
	/**
	 * Example: with 100 bytes available, a length of 120 throws, while a length of 100 returns
	 * 100.
	 */
	private static int checkedLength(MSOFBH header, int available) throws IOException {
		long length = header.get_cbLength();
		if (length < 0 || length > available) {
			throw new IOException("Invalid record length: " + length);
		}
		return (int) length;
	}
	
	/**
	 * Example: with 40 available, a length of 120 yields 40; with -3 available it yields 0, so
	 * walkers still end.
	 */
	private static int boundedLength(MSOFBH header, int available) {
		long length = header.get_cbLength();
		if (length < 0 || length > available) {
			return Math.max(available, 0);
		}
		return (int) length;
	}
	
    /**
     * Loads one picture on the worker thread, using the same arguments as the inline path of
     * startDggInfo.
     */
    private static final class AsyncJob implements IAsyncJob {
	    private Object mContextKey;
    	private int mBlipIdx;
	    private IBlipStore mBlipStore;
	    private MsofbtBSE mBse;
	    private InputStream mInStream;
	    private DFConverter mDfConverter;
	    private String mCachePath;
	    /**
	     * Creation time in milliseconds; compareTo orders jobs by it.
	     */
	    private long mWhen;		    
	    
	    public AsyncJob(Object contextKey, IBlipStore blipStore, int blipIdx,
	    		MsofbtBSE bse, InputStream inStream, DFConverter converter, String cacheFilePath) {
	    	mContextKey = contextKey;
	    	mBlipStore = blipStore;
	    	mBlipIdx = blipIdx;
	    	mBse = bse;
	    	mInStream = inStream;
	    	mDfConverter = converter;
	    	mCachePath = cacheFilePath;
	    	mWhen = System.currentTimeMillis();
	    }
		@Override
		public final IAsyncJob.Type getType() {
			return Type.DEFAULT;
		}
		@Override
		public final long getWhen() {
			return mWhen;
		}
		public final int compareTo(IAsyncJob job) {
			// Earlier jobs compare as smaller; the long difference is cast to int.
			return (int) (mWhen - job.getWhen());
		}
		public final void run() {
			addImage(mBlipStore, mBlipIdx, mBse, mInStream,  mDfConverter, mCachePath);
			
			// Queues the final job only when the context reports done and this job holds the index
			// just below the context's blip index.
			ImportContext context = ImportContext.getContext(mContextKey);			
			if(context.isDone() && (context.getBlipIdx()-1) == mBlipIdx){
				AsyncImportJobWorker.execute(new FinalJob(mContextKey));
			}
    
	        // References are dropped once the job has run.
	        mBlipStore = null;
	        mBse = null;
	        mInStream = null;
	        mDfConverter = null;
		}
    }
    
    /**
     * Finish hook that releases the stream and binary shared by every job of one startDggInfo
     * call.
     */
    private static final class Hook implements IFinishHook {
    	private RoBinary mRob;
    	private InputStream mIs;
    	
    	public Hook(RoBinary rob, InputStream is) {
    		mRob = rob ;
    		mIs = is;
    	}
    	
		@Override
		public final void doit() {
			try {
				// A failed stream close is logged and the binary is still closed.
				mIs.close();
			} catch (IOException e) {
				TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
			}
			
			mRob.close();
		}  	
    }

    /**
     * Gives each shape on the page that has no bounds yet an anchor from the FSPA that
     * ShapeDocument returns for its shape ID; a null page is ignored.
     */
    public static void setBounds(Page page, ShapeDocument sd){
        if(page == null)
            return;

        IShapeList slist = page.getShapeList();
        int cnt = slist.size();
        for(int i = 0; i < cnt; i++){
            IShape shp = slist.get(i);
            RectangularBounds rb = (RectangularBounds)shp.getBounds();

            if(rb == null){
                // bounds are not set yet.
                WordRecordConverter.convertAnchorTemp(shp, sd.getValidFSPA(0, (int) shp.getShapeID()));
            }
        }
    }   
    
	/**
	 * Adds one picture to the store at blipIdx. If the BSE carries no blip data yet, size bytes
	 * are copied from foDelay in mainStream into a cache file, and the converter attaches them to
	 * the BSE. mainStream must be ISeekable.
	 */
	public static void addImage(IBlipStore blipStore, int blipIdx, MsofbtBSE bse,
			InputStream mainStream, DFConverter dfConverter, String tempDir) {
		try {
			MsofbtBlip blip = bse.getBlipData();

			if (blip == null) {
				// Copy the delayed blip data from the main stream into a cache file named by its uid
				((ISeekable) mainStream).seek(bse.foDelay);
				
				byte[] uid = bse.rgbUid;
                final StringBuilder hexString = new StringBuilder();
                for (byte rawByte : uid) {
                    // Two lowercase hex digits per uid byte, high nibble first; for example, byte
                    // 0x3A gives "3a".
                    hexString.append(Character.forDigit(((rawByte & 0xff) / 16), 16));
                    hexString.append(Character.forDigit(((rawByte & 0xff) % 16), 16));
                }
                String uidDigest = hexString.toString();
				
				RoBinary rb = RoBinary.copyFrom(mainStream, new File(tempDir + uidDigest), (int)bse.size);
				
				blip = dfConverter.setBlip2Bse(rb, bse);
			}

			if (blip != null) {
				// Only a blip that is present after the delayed load is stored.
				blipStore.addImage(blipIdx, blip.getTFImageType(),
						bse.getTFImageData(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks a drawing container's children the same way as the 0xF002 case in startDggInfo, but
	 * only measures them.
	 */
	public final int readmsofbtDgContainer(RoStruct mainStruct,int remainedMaxValue, int baseCp) {		
		MSOFBH msofbh  = new MSOFBH();		
		int readed = 0;
		
		while(readed < remainedMaxValue) {
			msofbh.setData(mainStruct, baseCp+readed);
			int contentCp = readed + 8;
			switch(msofbh.get_fbt()) {
				case 0xF003:
					readed = readmsofbtSpgrContainer(mainStruct, boundedLength(msofbh, remainedMaxValue - contentCp), baseCp+contentCp) + contentCp;
					break;
				case 0xF004: {
					int[] readed1 = new int[1];
					readmsofbtSpContainer(mainStruct, boundedLength(msofbh, remainedMaxValue - contentCp), baseCp+contentCp, readed1);
					readed = readed1[0] + contentCp;
					break;
				}
				case 0xF005: {
					// Solver container
					int solverLength = boundedLength(msofbh, remainedMaxValue - contentCp);
					int solverCp = baseCp + contentCp;
					MSOFBH msofbhSolver = new MSOFBH();
					int solverReaded = 0;
					while (solverReaded < solverLength) {
						msofbhSolver.setData(mainStruct, solverCp);
						solverReaded += 8;
						switch (msofbhSolver.get_fbt()) {
						case 0xF012:
						case 0xF013:
						case 0xF014:
						case 0xF015:
						case 0xF017:
						default:
							solverReaded += boundedLength(msofbhSolver, solverLength - solverReaded);
							break;
						}
					}
					readed = contentCp + solverLength;
					break;
				}
				case 0xF007:
				case 0xF008:
				case 0xF018:
				case 0xF120:
				default:
					readed = contentCp + boundedLength(msofbh, remainedMaxValue - contentCp);
					break;
			}
		}
		
		// Returns the length passed in, not the count walked, so callers step over the whole
		// container.
		return remainedMaxValue;
	}

    /**
     * Steps over the children of a group container, recursing into nested groups and measuring
     * shape containers; it stores nothing.
     */
    public int readmsofbtSpgrContainer(Struct mainStruct, int remainedMaxValue, int baseCp) {
		MSOFBH msofbh  = new MSOFBH();
		int readed = 0;
		
		while(readed < remainedMaxValue) {
			msofbh.setData(mainStruct, baseCp+readed);
			readed += 8;
			switch(msofbh.get_fbt()) {
				case 0xF003:
					// The recursive call returns the bounded length it was given, so the nested
					// group is skipped in full.
					readed += readmsofbtSpgrContainer(mainStruct, boundedLength(msofbh, remainedMaxValue - readed), baseCp+readed);
					break;
				case 0xF004:
					int[] readed1 = new int[1];
					readmsofbtSpContainer(mainStruct, boundedLength(msofbh, remainedMaxValue - readed), baseCp+readed, readed1);
					readed += readed1[0];
					break;
				case 0xF009:
				case 0xF00A:
				case 0xF00B:
				case 0xF00C:
				case 0xF00D:
				case 0xF00E:
				case 0xF00F:
				case 0xF010:
				case 0xF011:
				case 0xF11D:
				case 0xF11F:
					readed += boundedLength(msofbh, remainedMaxValue - readed);
					break;
				default:
					readed += boundedLength(msofbh, remainedMaxValue - readed);
					break;
			}
		}
		
		return remainedMaxValue;
	}
	
	/**
	 * Twin of the Struct overload for RoStruct input; readmsofbtDgContainer reaches it.
	 */
	private int readmsofbtSpgrContainer(RoStruct mainStruct, int remainedMaxValue, int baseCp) {
		MSOFBH msofbh  = new MSOFBH();
		int readed = 0;
		
		while(readed < remainedMaxValue) {
			msofbh.setData(mainStruct, baseCp+readed);
			readed += 8;
			switch(msofbh.get_fbt()) {
				case 0xF003:
					readed += readmsofbtSpgrContainer(mainStruct, boundedLength(msofbh, remainedMaxValue - readed), baseCp+readed);
					break;
				case 0xF004:
					int[] readed1 = new int[1];
					readed1[0] = 0;
					readmsofbtSpContainer(mainStruct, boundedLength(msofbh, remainedMaxValue - readed), baseCp+readed, readed1);
					readed += readed1[0];
					break;
				case 0xF009:
				case 0xF00A:
				case 0xF00B:
				case 0xF00C:
				case 0xF00D:
				case 0xF00E:
				case 0xF00F:
				case 0xF010:
				case 0xF011:
				case 0xF11D:
				case 0xF11F:
					readed += boundedLength(msofbh, remainedMaxValue - readed);
					break;
				default:
					readed += boundedLength(msofbh, remainedMaxValue - readed);
					break;
			}
		}
		
		return remainedMaxValue;
	}  
	
	/**
	 * Steps over every child record of a shape container and stores the bytes consumed in
	 * readed[0], so the array needs at least one slot.
	 */
	public static void readmsofbtSpContainer(Struct mainStruct, int remainedMaxValue, int baseCp, int[] readed) {
		MSOFBH msofbh = new MSOFBH();
		int cpReaded = 0;

		while (cpReaded < remainedMaxValue) {
			msofbh.setData(mainStruct, baseCp + cpReaded);
			cpReaded += 8;
			switch (msofbh.get_fbt()) {
			case 0xF009:
			case 0xF00A:
			case 0xF00B:
			case 0xF00C:
			case 0xF00D:
			case 0xF00E:
			case 0xF00F:
			case 0xF010:
			case 0xF011:
			case 0xF11D:
			case 0xF11F:
			case 0xF122:
			default:
				cpReaded += boundedLength(msofbh, remainedMaxValue - cpReaded);
			}
		}

		// Can exceed remainedMaxValue by up to 7 bytes. Example: with 20 bytes, a header plus a
		// 10-byte body reach 18; the next header reaches 26, with a clamped body of 0, so the
		// result is 26.
		readed[0] = cpReaded;
	}	
	
	/**
	 * Twin of the Struct overload for RoStruct input, used by the private group walker.
	 */
	private static void readmsofbtSpContainer(RoStruct mainStruct, int remainedMaxValue, int baseCp, int[] readed) {
		MSOFBH msofbh = new MSOFBH();
		int cpReaded = 0;

		while (cpReaded < remainedMaxValue) {
			msofbh.setData(mainStruct, baseCp + cpReaded);
			cpReaded += 8;
			switch (msofbh.get_fbt()) {
			case 0xF009:
			case 0xF00A:
			case 0xF00B:
			case 0xF00C:
			case 0xF00D:
			case 0xF00E:
			case 0xF00F:
			case 0xF010:
			case 0xF011:
			case 0xF11D:
			case 0xF11F:
			case 0xF122:
			default:
				cpReaded += boundedLength(msofbh, remainedMaxValue - cpReaded);
				break;
			}
		}

		readed[0] = cpReaded;
	}

}
