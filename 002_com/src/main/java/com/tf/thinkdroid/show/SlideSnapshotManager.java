/*
 * Keeps a per-document cache of slide count, page size and up to two thumbnail images in a cache
 * directory derived from the activity's file URI. saveSnapshot writes an "info" file of three ints
 * (slide count, width, height from the document's paper size) and PNG thumbnails, then broadcasts
 * an intent once the first thumbnail file exists. The readers getSlideCount, getSnapshotCount,
 * getSnapshotView and getSnapshot lazily read that info back and decode bitmaps into snapshotList,
 * holding them until clear runs or another activity is bound. One static instance is created by
 * initSnapshotManager; getSnapshotManager returns null before that call.
 */
package com.tf.thinkdroid.show;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.widget.SlideView;
import com.seltatec.io.IoUtil;

import java.awt.Dimension;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 슬라이드의 스냅샷을 저장하고 이를 관리하는 매니저 클래스 
 */
public final class SlideSnapshotManager {
	
    /**
     * The array index is the thumbnail index used by getSnapshot and saveThumbnail; its length of
     * 2 caps getSnapshotCount and sizes snapshotList.
     */
    static final String[] SNAPSHOT_NAMES = new String[]{"thumbnail.png", "thumbnail2.png"};

	/**
	 * Single shared instance, created once by initSnapshotManager and bound to the first activity
	 * passed in until saveSnapshot is called with another activity.
	 */
	private static SlideSnapshotManager manager;
	
	/**
	 * Source of the intent whose data URI picks the cache directory; saveSnapshot replaces it when
	 * given a different non-null activity.
	 */
	private ShowActivity activity;
	
	/**
	 * Loaded lazily by getDocumentInfo; while it stays null, every call tries to read the info
	 * file again.
	 */
	private DocumentInfo documentInfo;

	/**
	 * Decoded bitmaps cached by thumbnail index; entries stay until clear recycles them or
	 * saveSnapshot swaps in a new array.
	 */
	private Bitmap snapshotList[];
	
	Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;	

	private SlideSnapshotManager(ShowActivity activity) {
		this.activity = activity;
		snapshotList = new Bitmap[SNAPSHOT_NAMES.length];
		
	}
	
	/**
	 * Yields null when the file is missing, unreadable or cannot be opened; decodeStream can also
	 * return null for data it cannot decode.
	 */
	private static Bitmap getBitmap(String path, String file) {
		Bitmap bitmap = null;
		
		File snapshot = new File(path, file);

		Log.d("SlideSnapshotManager", "getSnapshot:"+snapshot.toString());

		if (snapshot.exists()) {
			
			if (!snapshot.canRead()) {
				Log.d("SlideSnapshotManager", "getSnapshot: cann't read a snapshot file(" + 
						snapshot.toString() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				return bitmap;
				
			}

			FileInputStream fis = null;

			try {
				fis = new FileInputStream(snapshot);
				bitmap = BitmapFactory.decodeStream(fis);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();

			} finally {
				if (fis != null) {
					try {
						fis.close();
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
			
		}

		return bitmap;
	}


	/**
	 * Only a plain intent counts: if the "one_cloud_data" parcelable extra is present, null is
	 * returned, so no cache directory and no snapshots apply.
	 */
	private Uri getDataUri() {
		Intent intent = activity.getIntent();
		if (intent != null && intent.getParcelableExtra("one_cloud_data") == null) { //$NON-NLS-1$
			return intent.getData();
		}
		return null;
	}

	private DocumentInfo getDocumentInfo() {
		if (documentInfo == null) {
			String path = getSessionBaseDir();

			if (path != null) {
				documentInfo = readDocumentInfo(path);
			}
		}

		return documentInfo;
	}


	/**
	 * Null unless the data URI's scheme is "file"; otherwise the directory comes from
	 * FileUtils.getCacheBaseDirFor.
	 */
	private String getSessionBaseDir() {
		Uri data = getDataUri();
		
		if (data != null && data.getScheme().equals("file")) //$NON-NLS-1$
				return FileUtils.getCacheBaseDirFor(activity.getContentResolver(), data);
		return null;
	}

	public synchronized static SlideSnapshotManager getSnapshotManager() {
		return manager;
	}

	/**
	 * Only the first call creates the instance; later calls keep the first activity until
	 * saveSnapshot binds another.
	 */
	public synchronized static void initSnapshotManager(ShowActivity activity) {
        Log.d("SlideSnapshotManager", "initSnapShotManger1");
		if (manager == null) {
            Log.d("SlideSnapshotManager", "initSnapShotManger2");
			manager = new SlideSnapshotManager(activity);
		}
	}
	
	/**
	 * Reads three ints in the order saveSnapshot writes them: slide count, width, height; width
	 * and height are treated as twips and converted to pixels. Any read error, such as a file
	 * shorter than 12 bytes, is logged and gives null.
	 */
	private static DocumentInfo readDocumentInfo(String basePath) {
		DocumentInfo info = null;

		File infoFile = new File(basePath,  "info");  //$NON-NLS-1$ //$NON-NLS-2$

		if (infoFile.exists()) {
			if (!infoFile.canRead()) {
				Log.d("SlideSnapshotManager", "readDocumentInfo: cann't read the document info file(" + //$NON-NLS-1$ //$NON-NLS-2$ 
						infoFile.toString() + ")"); //$NON-NLS-1$
				
			} else {				
				DataInputStream dis = null;

				try {
					dis = new DataInputStream(new FileInputStream(infoFile));

					int slideCount = dis.readInt();
					int slideWidth = dis.readInt();
					int slideHeight = dis.readInt();

					Log.d("SlideSnapshotManager", "read document info: " + slideCount + ", " + slideWidth + ", " + slideHeight); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

					info = new DocumentInfo(slideCount, ShowUtils.twipToPixel(slideWidth),
							ShowUtils.twipToPixel(slideHeight));
					
				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					if (dis != null) {
						try {
							dis.close();
							
						} catch (IOException e) {
							e.printStackTrace();
						}
					}					
				}
				
			}
			
		}

		return info;
	}
	
	/**
	 * Asks the activity for an 800x600 thumbnail of index which and writes it as PNG at quality
	 * 100 to path followed directly by the file name; the bitmap is recycled in the finally block
	 * whether or not writing succeeded.
	 */
	private static void saveThumbnail(ShowActivity activity, String path, int which, int width, int height) {
		FileOutputStream fos = null;
		Bitmap bitmap = null;

		try {
			File snapshot = new File(path +  SNAPSHOT_NAMES[which]);
			boolean ok = snapshot.exists() || snapshot.createNewFile();

			// Returns without writing when the file cannot be created or written.
			if (!ok || !snapshot.canWrite()) { return; }

			bitmap = activity.getThumbnail(which, 800, 600);

			if (bitmap != null) {
				fos = new FileOutputStream(snapshot);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			IoUtil.close(fos);
			if(bitmap != null) {
				bitmap.recycle();
			}
		}
	}
	
	/**
	 * 스냅샷에 대한 메모리 정리를 한다.
	 */
	public final void clear() {
		// Nulling each slot after recycling makes getSnapshot decode the file again on its next
		// request.
		final int snapshotlistsize = snapshotList.length; 
		for (int i = 0; i < snapshotlistsize; i++) {
			if (snapshotList[i] != null) {
				snapshotList[i].recycle();
				snapshotList[i] = null;
			}			
		}
	}

	/**
	 * 슬라이드 개수를 반환한다.
	 * 
	 * @return 슬라이드 개수
	 */
	public final int getSlideCount() {
		DocumentInfo info = getDocumentInfo();
		
		return info == null ? 0 : info.slideCount;
	}

	/**
	 * 스냅샷에 대한 Drawable을 반환한다.
	 * 
	 * @param index 스냅샷 인덱스
	 * @return 스냅샷에 대한 Drawable객체
	 */
	public final Drawable getSnapshot(int index) {
		BitmapDrawable bitmapDrawable = null;
		
		try {
			String path = getSessionBaseDir();

			// A missing cache directory or an index outside 0..1 gives null rather than an
			// exception.
			if (path != null && (index >= 0 && index < SNAPSHOT_NAMES.length)) {			
				if (snapshotList[index] == null) {
					snapshotList[index] = getBitmap(path, SNAPSHOT_NAMES[index]);
				}
				
				if (snapshotList[index] != null) {			
					// The drawable wraps the cached bitmap object itself, so clear() recycles the
					// bitmap behind any drawable handed out earlier.
					bitmapDrawable = new BitmapDrawable(Resources.getSystem(), snapshotList[index]);
				}	
			}		

		} catch(Exception e) {
			Log.d("SlideSnapshotManager", "getSnapshot failed! ignore." + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return bitmapDrawable;
	}

	/**
	 * 스냅샷 개수를 반환한다.
	 * 
	 * @return 스냅샷 개수
	 */
	public final int getSnapshotCount() {
		DocumentInfo info = getDocumentInfo();

		if (info == null) {
			return 0;
		} else {
			// The smaller of slide count and thumbnail count: one slide gives 1, five slides give
			// 2.
			return (SNAPSHOT_NAMES.length >= info.slideCount) ? 
					info.slideCount : SNAPSHOT_NAMES.length;
		}
	}

	/**
	 * 기본 슬라이드 사이즈(800*600)의 SlideView 객체를 반환한다.
	 * 
	 * @return SlideView
	 */
	public final SlideView getSnapshotView() {
		DocumentInfo info = getDocumentInfo();
		SlideView view = null;

		if (info != null && info.slideCount > 0) {
			// Fits the longer side to 800 or 600: 1600x1200 gives 800/1600 = 0.5, 600x1200 gives
			// 600/1200 = 0.5; equal sides use the height.
			float scale = info.slideHeight < info.slideWidth ? 
					800.0f / info.slideWidth : 
					600.0f / info.slideHeight;

					view = new SlideView(activity, (int) info.slideWidth,(int) info.slideHeight, scale);
		}
		return view;
	}

	/**
	 * 문서 정보와 스냅샷 파일을 저장한다.
	 * 
	 * @param activity ShowActivity 객체
	 */
	public final void saveSnapshot(ShowActivity activity) {
		// Switching activity drops the cached info and bitmap references so later reads use the
		// new activity's directory; the old bitmaps are not recycled here.
		if (activity != null && activity != this.activity) {
			this.activity = activity;
			documentInfo = null;
			snapshotList = new Bitmap[SNAPSHOT_NAMES.length];
		}

		final String sessionBaseDir = getSessionBaseDir();

		if (sessionBaseDir != null) {
			if (FileUtils.ensureDirectory(sessionBaseDir)) {
				DataOutputStream dos = null;

				try {
					File infoFile = new File(sessionBaseDir, "info"); //$NON-NLS-1$

					// The info file is written only if it exists or can be created and is
					// writable; thumbnails are attempted either way.
					if (infoFile.exists() || infoFile.createNewFile()) {
						if (infoFile.canWrite()) {
							Log.d("SlideSnapshotManager", "write document info: " + infoFile.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
							
							dos = new DataOutputStream(new FileOutputStream(infoFile));
							
							// this.activity is the passed activity whenever that was non-null,
							// because of the check at the top.
							AsyncShowDoc asyncShowDoc = this.activity.getCore().getDocumentController()
										.getAsyncShowDoc();
							
			                int slideCount = asyncShowDoc.getTotalSlideCount();
	                        Dimension slideSize = asyncShowDoc.doc.getPageSet().getPaperSize();
							
							Log.d("SlideSnapshotManager", "write document info: " + slideCount + ", " + slideSize.getWidth() + ", " + slideSize.getHeight()); //$NON-NLS-1$ //$NON-NLS-2$
							
							dos.writeInt(slideCount);
							dos.writeInt((int) slideSize.getWidth());
							dos.writeInt((int) slideSize.getHeight());

						}
					}

				} catch (Exception e) {
					e.printStackTrace();

				} finally {

					if (dos != null) {
						try {
							dos.flush();
							dos.close();
							
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// Thumbnails come from the activity parameter; both indices are written whatever
				// the slide count.
				saveThumbnail(activity, sessionBaseDir, 0, 800, 600);
				saveThumbnail(activity, sessionBaseDir, 1, 800, 600);

				String path = getSessionBaseDir();

				// The broadcast goes out only if the first thumbnail file exists, carrying the
				// same data URI and every extra of the current intent.
				if (path != null && new File(path + SNAPSHOT_NAMES[0]).exists()) {
					Intent intent = new Intent();

					intent.setAction("com.tf.intent.action.SAVE_THUMBNAIL");
					intent.addCategory("com.tf.intent.category.DEFAULT");
					intent.setData(getDataUri());

					if (this.activity.getIntent().getExtras() != null) {
						intent.putExtras(this.activity.getIntent().getExtras());
					}

					this.activity.sendBroadcast(intent);
				}
			}
		}
	}

}
