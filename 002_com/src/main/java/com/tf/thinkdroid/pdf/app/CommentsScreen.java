/*
 * Lists the annotations of the open PDF, filling the list page by page as a CommentsLoader thread
 * scans, and lets the user recolor, annotate, delete or jump to one. State is shared through
 * static fields: init must supply the renderer and view before the activity starts, comments holds
 * the loaded annotations, and loadingPageNum tracks scan progress. The loader reads cancelled and
 * clears loadingThread, and updateProgress turns those plus totalPages into status text for both
 * the empty view and the list footer. Context-menu item ids 1 to 4 added in onCreateContextMenu
 * are dispatched in onContextItemSelected.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.cpdf.PdfAnnot;
import com.tf.thinkdroid.pdf.cpdf.PdfTextBoxAnnot;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;

import java.util.Vector;

public class CommentsScreen extends ListActivity {
    
	/**
	 * Square row icon chosen by annotation type and tinted or marked with its color; size is 36
	 * scaled by Utils.calcScaledPixelSize and serves as intrinsic and minimum width and height.
	 */
	private final class CommentDrawable extends Drawable {
		private int type;
		private int size;
		private int color;
		
		CommentDrawable(Context context, int type, int color) {
			this.color = color;
			this.type = type;
			this.size = Utils.calcScaledPixelSize(context, 36);
		}
		
		@Override
		public final void draw(Canvas canvas) {
			canvas.save();
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// Integer division: for a size of 36 the stroke is 36 / 11 = 3 px, and the coordinates
			// below use the same eleventh-of-size grid.
			paint.setStrokeWidth(size / 11);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.FILL);
			
			Rect rect = new Rect(0, 0, size, size);
			
			Resources res = getResources();
			
			// shape and sticky note icons are tinted with the comment color
			if (type == 10 ||
					type == 11 ||
					type == 12 ||
					type == 13 ||
					type == 15 ||
					type == 16 ||
					type == 14 ||
					type == 1) {
				
				// Stays -1 only if no branch below matches the type.
				int resId = -1;
				if (type == 10) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_line");
				} else if (type == 11) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_arrow");
				} else if (type == 12) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_rectangle");
				} else if (type == 13) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_oval");
				} else if (type == 15) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_polygon");
				} else if (type == 16) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_polygon_line");
				} else if (type == 14) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_cloud");
				} else if (type == 1) {
					resId = ResourceHelper.getDrawableId("tfp_ic_comment_sticky_note");
				}
				
				if (resId != -1) {
					Bitmap bkgBmp = BitmapFactory.decodeResource(res, resId);
					// The decoded bitmap is immutable, so a mutable ARGB_8888 copy is tinted;
					// MULTIPLY keeps dark icon pixels dark and turns white ones into the comment
					// color.
					Bitmap bmp = bkgBmp.copy(Bitmap.Config.ARGB_8888, true);
					Canvas c = new Canvas(bmp);
					c.drawColor(color, PorterDuff.Mode.MULTIPLY);
					
					// Scaled into the size-by-size rect; both bitmaps are recycled right away
					// because they are decoded afresh on each draw.
					canvas.drawBitmap(bmp, null, rect, paint);
					bkgBmp.recycle();
					bmp.recycle();
				}
				
			} else if (type == 2 ||
					type == 3 ||
					type == 4 ||
					type == 5 ||
					type == 6) {
				// Types 2 to 6 share the text-edit icon, then overlay a mark in the comment color:
				// type 4 a line across the middle, type 2 a multiplied band over the middle half,
				// type 5 a caret at the lower right, type 6 both line and caret, and type 3 a line
				// along the bottom.
				Bitmap bkgBmp = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("tfp_ic_comment_text_edit"));
				canvas.drawBitmap(bkgBmp, null, rect, paint);
				bkgBmp.recycle();
				
				paint.setColor(color);
				if (type == 4) {
					// With size 36 this runs from (6, 18) to (29, 18).
					canvas.drawLine(2 * size / 11, size / 2, 9 * size / 11, size / 2, paint);
				} else if (type == 2) {
					// MULTIPLY blends the band with the icon beneath instead of covering it.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
					canvas.drawRect(0, size / 4, size, 3 * size / 4, paint);
				} else if (type == 5) {
					// Two strokes meeting in an upward point: (7, 9) to (8, 8) to (9, 9) in
					// elevenths of size.
					canvas.drawLine(7 * size / 11, 9 * size / 11, 8 * size / 11, 8 * size / 11, paint);
					canvas.drawLine(8 * size / 11, 8 * size / 11, 9 * size / 11, 9 * size / 11, paint);
				} else if (type == 6) {
					canvas.drawLine(2 * size / 11, size / 2, 9 * size / 11, size / 2, paint);
					
					canvas.drawLine(7 * size / 11, 9 * size / 11, 8 * size / 11, 8 * size / 11, paint);
					canvas.drawLine(8 * size / 11, 8 * size / 11, 9 * size / 11, 9 * size / 11, paint);
				} else {
					canvas.drawLine(2 * size / 11, 9 * size / 11, 9 * size / 11, 9 * size / 11, paint);
				}
				
			} else if (type == 9) {
				// Types 9, 7 and 8 draw an untinted icon only; the comment color is not used for
				// them.
				Bitmap bkgBmp = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("tfp_ic_comment_callout"));
				canvas.drawBitmap(bkgBmp, null, rect, paint);
				bkgBmp.recycle();
				
			} else if (type == 18) {
				paint.setColor(color);
				// The colored underline is drawn first, then the pencil icon over it;
				// setAlpha(255) keeps the icon opaque whatever alpha the color carried.
				canvas.drawLine(2 * size / 11, 10 * size / 11, 9 * size / 11, 10 * size / 11, paint);
				paint.setAlpha(255);
				Bitmap bkgBmp = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("tfp_ic_comment_pencil"));
				canvas.drawBitmap(bkgBmp, null, rect, paint);
				bkgBmp.recycle();
				
			} else if (type == 17) {
				Bitmap bkgBmp = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("tfp_ic_comment_stamp"));
				canvas.drawBitmap(bkgBmp, null, rect, paint);
				bkgBmp.recycle();
				paint.setColor(color);
				// Drawn after the stamp icon so it lies on top; coordinates are in twenty-seconds
				// of size, so for 36 it spans x 4 to 31 at y 34.
				canvas.drawLine(3 * size / 22, 21 * size / 22, 19 * size / 22, 21 * size / 22, paint);
				
			} else if (type == 7) {
				Bitmap bkgBmp = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("tfp_ic_comment_text_box"));
				canvas.drawBitmap(bkgBmp, null, rect, paint);
				bkgBmp.recycle();
				
			} else if (type == 8) {
				Bitmap bkgBmp = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("tfp_ic_comment_typewriter"));
				canvas.drawBitmap(bkgBmp, null, rect, paint);
				bkgBmp.recycle();
			}
			// Any type not matched above leaves the canvas blank.
			canvas.restore();
		}

		@Override
		public final int getIntrinsicHeight() {
			return size;
		}

		@Override
		public final int getIntrinsicWidth() {
			return size;
		}

		@Override
		public final int getMinimumHeight() {
			return size;
		}

		@Override
		public final int getMinimumWidth() {
			return size;
		}

		@Override
		public final int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public final void setAlpha(int alpha) {
		}

		@Override
		public final void setColorFilter(ColorFilter cf) {
		}
	}
	
	/**
	 * Adapter over the static comments vector; rows are refreshed through notifyDataSetChanged by
	 * both the loader's UI runnables and the edit handlers.
	 */
	final class CommentsAdapter extends BaseAdapter {
		
		public CommentsAdapter() {
		}
		
		public final int getCount() {
			return comments.size();
		}
		
		/**
		 * Returns the position itself, not the annotation; the click and menu handlers look
		 * annotations up in comments by position.
		 */
		public final Object getItem(int position) {
			return position;
		}
		
		public final long getItemId(int position) {
			return position;
		}
		
		public final View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Inflates tfp_comment_row only when there is no recycled row to reuse.
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(CommentsScreen.this);
				v = vi.inflate(ResourceHelper.getLayoutId("tfp_comment_row"), null);
			}
			
			PdfAnnot annot = comments.elementAt(position);
			TextView title = (TextView) v.findViewById(ResourceHelper.getViewId("tfp_title"));
			// Fills %1 of the tfp_misc_page_num string with the annotation's page number.
			title.setText(Utils.replace(CommentsScreen.this, "tfp_misc_page_num", "%1", Integer.toString(annot.getPageNum())));
			
			TextView details = (TextView) v.findViewById(ResourceHelper.getViewId("tfp_details"));
			String content = annot.contents;
			// Shows the note contents, falling back to the subject; when both are empty the text
			// is cleared so a recycled row does not keep an older comment's text.
			if (content.length() > 0) {
				details.setText(content);
			} else {
				content = annot.subject;
				if (content != null && content.length() > 0) {
					details.setText(content);
				} else {
					details.setText(null);
				}
			}
			
			ImageView imageView = (ImageView) v.findViewById(ResourceHelper.getViewId("tfp_icon"));
			// ORing in 0xff000000 forces full alpha, so a fore color of 0x00FF0000 becomes
			// 0xFFFF0000.
			imageView.setImageDrawable(new CommentDrawable(CommentsScreen.this, annot.getType(), 0xff000000 | annot.getForeColor().intValue()));
			return v;
		}
	}
	
	/**
	 * Shared by all instances and by CommentsLoader; the loader adds to it only inside UI-thread
	 * runnables, and onCreate and the delete handler remove from it.
	 */
	static Vector<PdfAnnot> comments = new Vector<PdfAnnot>();
	
	/**
	 * Scroll position and top-row pixel offset saved on leaving and restored by the next onCreate;
	 * -1 means nothing is saved.
	 */
	private static int lastPosition = -1, lastY;
	static CpdfRender pdfRender;
	private static RenderView renderView;
	
	/**
	 * Must run before the activity is created, since onCreate reads the page count from renderView
	 * and the loader reads pdfRender's annotation list.
	 */
	public static void init(CpdfRender pdfRender, RenderView renderView) {
		CommentsScreen.pdfRender = pdfRender;
		CommentsScreen.renderView = renderView;
	}
	
	/**
	 * Next page to scan, 1-based; it passes totalPages once the loader has posted the last page.
	 */
	static int loadingPageNum;
	/**
	 * Set by stopLoading to ask the loader to quit; the loader polls it before and after each page
	 * fetch.
	 */
	boolean cancelled;
	
	/**
	 * Non-null while a scan runs; the loader nulls it when its loop ends, and updateProgress reads
	 * it as scanning or not.
	 */
	Thread loadingThread;
	
	CommentsAdapter commentsAdapter;
	
	private View emptyView;
	private ProgressBar emptyProgress;
	private TextView emptyTitle;
	private TextView emptySubtitle;
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerTitle;
	private TextView footerSubtitle;
	
	int totalPages;
	
	/**
	 * Raises cancelled and waits for the loader to end, which can last until its current
	 * getAnnotObjs call returns; the flag is then lowered and the reference cleared so a later
	 * scan starts fresh.
	 */
	private synchronized void stopLoading() {
		if (loadingThread != null) {
			cancelled = true;
			try {
				loadingThread.join();
			} catch (InterruptedException e) {
			} catch (NullPointerException e) {
			} finally {
				cancelled = false;
				loadingThread = null;
			}
		}
	}
	
	/**
	 * Posted to the UI thread because the loader calls it too. Three states follow: scanning (a
	 * thread exists), completed (no thread and loadingPageNum past totalPages, e.g. 6 with 5
	 * pages), or stopped partway, which hides the progress bars and blanks both texts.
	 */
	final void updateProgress() {
		runOnUiThread(new Runnable() {
			
			@Override
			public final void run() {
				int visibility = View.GONE;
				boolean scanning = loadingThread != null;
				boolean completed = loadingThread == null && loadingPageNum > totalPages; 
				String title = "";
				String subtitle = "";
				if (scanning) {
					visibility = View.VISIBLE;
					
					title = Utils.replace(CommentsScreen.this, "tfp_misc_scanning", "%1", Integer.toString(loadingPageNum));
					title = Utils.replace(title, "%2", Integer.toString(totalPages));
				} else {
					if (completed) {
						title = getResources().getString(ResourceHelper.getStringId("tfp_misc_scan_completed"));
					}
				}
				
				if (scanning || completed) {
					// Zero and one comments have their own strings; larger counts fill %1 of
					// tfp_misc_comments_found.
					int count = comments.size();
					if (count == 0) {
						subtitle = getResources().getString(ResourceHelper.getStringId("tfp_misc_no_comments"));
					} else if (count == 1) {
						subtitle = getResources().getString(ResourceHelper.getStringId("tfp_misc_one_comment"));
					} else {
						subtitle = Utils.replace(CommentsScreen.this, "tfp_misc_comments_found", "%1", Integer.toString(count));
					}
				}
				
				// The same text goes to the empty view, shown while the list has no rows, and to
				// the footer below the rows.
				emptyProgress.setVisibility(visibility);
				emptyTitle.setText(title);
				emptySubtitle.setText(subtitle);
				footerTitle.setText(title);
				footerSubtitle.setText(subtitle);
				footerProgress.setVisibility(visibility);
			}
		});
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final PdfAnnot annot = comments.elementAt(info.position);
		// Unsupported annotations get no action, matching the menu that is left unfilled for them.
		if (!annot.isSupported()) {
			return true;
		}
		
		switch (item.getItemId()) {
			// Ids match onCreateContextMenu: 1 fore color, 2 fill color, 3 note text, 4 delete.
			case 1:
				new ColorPickerDialog(CommentsScreen.this, getResources().getString(ResourceHelper.getStringId("tfp_misc_color")),
						annot.getForeColor().intValue(), false, new ColorPickerDialog.OnColorChangeListener() {
					@Override
					public final void onColorChange(int color) {
						// Besides recoloring, the choice becomes the saved default for new text
						// boxes or drawings; both the list icon and the page view are then
						// redrawn.
						annot.setForeColor(color);
						if (annot instanceof PdfTextBoxAnnot) {
							Prefs.setTextBoxColor(getBaseContext(), color);
						} else if (annot.isDrawing()) {
							Prefs.setDrawingColor(getBaseContext(), color);
						}
						commentsAdapter.notifyDataSetChanged();
						renderView.redrawAnnotations();
					}
				}).show();
				break;
			case 2:
				// This cast relies on id 2 being added only for annotations of type 7.
				new ColorPickerDialog(CommentsScreen.this, getResources().getString(ResourceHelper.getStringId("tfp_misc_fill_color")),
						((PdfTextBoxAnnot) annot).getFillColor().intValue(), true, new ColorPickerDialog.OnColorChangeListener() {
					@Override
					public void onColorChange(int color) {
						annot.setFillColor(color);
						Prefs.setTextBoxFillColor(getBaseContext(), color);
						commentsAdapter.notifyDataSetChanged();
						renderView.redrawAnnotations();
					}
				}).show();
				break;
			case 3:
				new NoteDialog(CommentsScreen.this, annot.contents, false, new NoteDialog.OnNoteChangeListener() {
					@Override
					public final void onNoteChange(String str) {
						annot.setContents(str);
						// The note text shows in the row's details, so the adapter is refreshed.
						commentsAdapter.notifyDataSetChanged();
					}
				}).show();
				break;
			case 4:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(ResourceHelper.getStringId("tfp_app_name"));
				builder.setMessage(getResources().getString(ResourceHelper.getStringId("tfp_confirm_delete_comment")));
				builder.setPositiveButton(ResourceHelper.getStringId("tfp_misc_yes"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						try {
							// The selection in the page view is cleared before the annotation
							// leaves the renderer's list and comments; updateProgress then
							// recounts the subtitle, and any exception shows an operation-failed
							// alert instead.
							renderView.cancelSelectedObject(false);
							pdfRender.annotList.removeAnnotObj(annot);
							comments.remove(annot);
							commentsAdapter.notifyDataSetChanged();
							renderView.redrawAnnotations();
							updateProgress();
						} catch (Exception e) {
							Utils.showAlertDlg(getBaseContext(), ResourceHelper.getStringId("tfp_err_operation_failed"), false);
						}
					}
				});
				builder.setNegativeButton(ResourceHelper.getStringId("tfp_misc_no"), null);
				builder.show();
				break;
		}
		
		return true;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActionBar acBar = getActionBar();
        if (acBar != null) {
        	acBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(ResourceHelper.getLayoutId("tfp_comments"));
        
        // Needs init to have supplied renderView.
        totalPages = renderView.getNumPages();

        // look up the list's empty view
        ListView listView = getListView();
        emptyView = listView.getEmptyView();
        emptyProgress = (ProgressBar) emptyView.findViewById(ResourceHelper.getViewId("tfp_status_progress"));
        emptyTitle = (TextView) emptyView.findViewById(ResourceHelper.getViewId("tfp_status_title"));
        emptySubtitle = (TextView) emptyView.findViewById(ResourceHelper.getViewId("tfp_status_subtitle"));
        
        // add footer view for the list with progress text
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = li.inflate(ResourceHelper.getLayoutId("tfp_list_status"), null);
        footerProgress = (ProgressBar) footerView.findViewById(ResourceHelper.getViewId("tfp_status_progress"));
        footerTitle = (TextView) footerView.findViewById(ResourceHelper.getViewId("tfp_status_title"));
        footerSubtitle = (TextView) footerView.findViewById(ResourceHelper.getViewId("tfp_status_subtitle"));
        // The footer is not selectable; it carries the progress status below loaded rows.
        listView.addFooterView(footerView, null, false);
        
        commentsAdapter = new CommentsAdapter();
        this.setListAdapter(commentsAdapter);
        
        registerForContextMenu(getListView());
        
        // Restores the scroll position saved on the previous exit, checked against the list size
        // left from that visit, before the list is rebuilt below.
        if (lastPosition != -1 && lastPosition < comments.size()) {
        	listView.setSelectionFromTop(lastPosition, lastY);
        	listView.requestFocus();
        }
        
        // Acts only if this instance already has a loader; a freshly created activity has none.
        stopLoading();
        
        // Each opening rescans from page 1, so the static list is emptied first and the saved
        // position is used up.
        comments.removeAllElements();
        commentsAdapter.notifyDataSetChanged();
        
        loadingPageNum = 1;
        lastPosition = -1;
        
        updateProgress();
        
        // With at least one page a loader starts; for 0 pages, loadingPageNum 1 exceeds totalPages
        // and the status shows completed with no comments.
        if (loadingPageNum > 0 && loadingPageNum <= totalPages) {
    		loadingThread = new CommentsLoader(this);
    		loadingThread.start();
        } else {
        	updateProgress();
        }
        
    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final PdfAnnot annot = comments.elementAt(info.position);
		
		// When edits are disallowed, or the annotation is unsupported, an alert is shown and no
		// items are added. Type 7 gets both color items, type 8 neither, and any other type only
		// the fore color; each supported annotation also gets note and delete.
		if (!pdfRender.allowAnnotationEdits()) {
			Utils.showAlertDlg(this, ResourceHelper.getStringId("tfp_security_comments"), false);
		} else if (annot.isSupported()) {
			menu.setHeaderTitle(ResourceHelper.getStringId("tfp_menu_edit"));
			if (annot.getType() == 7) {
				menu.add(0, 1, 0, ResourceHelper.getStringId("tfp_misc_color"));
				menu.add(0, 2, 0, ResourceHelper.getStringId("tfp_misc_fill_color"));
			} else if (annot.getType() != 8) {
				menu.add(0, 1, 0, ResourceHelper.getStringId("tfp_misc_color"));
			}
			menu.add(0, 3, 0, ResourceHelper.getStringId("tfp_misc_note"));
			menu.add(0, 4, 0, ResourceHelper.getStringId("tfp_menu_delete"));
		} else {
			Utils.showAlertDlg(this, ResourceHelper.getStringId("tfp_err_cant_edit_comment"), false);
		}
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The scan stops before the back key closes the activity; the first visible row and its
		// top offset are kept in statics for the next opening.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopLoading();
			ListView listView = getListView();
        	lastPosition = listView.getFirstVisiblePosition();
        	lastY = 0;
        	if (lastPosition != -1 && listView.getChildCount() > 0) {
        		View topView = listView.getChildAt(0);
        		if (topView != null) {
        			lastY = topView.getTop();
        		}
        	}
        }

        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	stopLoading();
    	
    	final PdfAnnot annot = comments.elementAt(position);
    	// Jumps the page view to the annotation's page and point, then selects the annotation for
    	// editing when edits are allowed, before this list closes.
    	renderView.gotoLocation(annot.getPageNum(), 9, annot.getUserPoint(), 1, false);
    	if (renderView.getRenderState().pdfRender.allowAnnotationEdits()) {
    		renderView.activateAnnotation(annot);
    	}
    	
    	// Remembers the clicked row's position and offset for the next opening.
    	lastPosition = position;
    	lastY = v.getTop();
    	
    	CommentsScreen.this.finish();
    }
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// Every options item, including the action bar's home-as-up, closes the screen.
    	CommentsScreen.this.finish();
		return true;
	}
   
}
