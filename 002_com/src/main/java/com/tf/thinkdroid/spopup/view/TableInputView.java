/*
 * Builds a panel for picking the size of a new table: a header holding a row counter, an icon and
 * a column counter, then a grid preview that can be dragged on, then an OK button on large screens
 * only. The outer fields mRows and mCols hold the shared selection. The counters' buttons write
 * them through updateRows and updateCols. A touch on the preview writes them directly and pushes
 * them back to the counters through updateCellSpinner, and the preview's onDraw reads them. On OK,
 * performDelegatedWork passes the counters' values as {rows, columns} to the activity's action
 * performer and then hides the popup.
 */
package com.tf.thinkdroid.spopup.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.IActionPerformer;
import com.tf.thinkdroid.common.spopup.IOKButtonDelegator;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.spopup.ISlidingDrawerListener;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.item.SPopupImageItem;
import com.tf.thinkdroid.spopup.item.SPopupOutlineItem;

/**
 * a detailed view of a table creating command.
 */
public class TableInputView extends LinearLayout implements IOKButtonDelegator, ISlidingDrawerListener {
	/**
	 * Current selection, shared by the counters and the preview; open resets both to 3.
	 */
	private int mRows = 3;
	private int mCols = 3;
	/**
	 * Upper bound given to both counters, so setValue and the increase button stop at 15.
	 */
	public final int MAX_CELL = 15; // 15 x 15 create able
	/**
	 * Command id passed unchanged to performTableInputAction.
	 */
	private int mActionId;
	/**
	 * Colour for the preview's fill and grid lines, chosen from the UI type below.
	 */
	private int mcolor;

	private SpinnerItem mRowSpinner;
	private SpinnerItem mColsSpinner;
	private TablePreview mTablePreview;

	public TableInputView(Context context, int actionId) {
    	super(context);

    	mActionId = actionId;

    	final boolean isAModule = (context instanceof ISPopupActivity) ? true : false;

		// 69905 is the UI type used when the context does not provide one
		int uiType = isAModule ? ((ISPopupActivity)context).getSPopupUIType() : 69905;

		// The UI type picks both this colour and the header icon below; any type other than the
		// default gets the second colour and icon.
		mcolor = (uiType == 69905) ? Color.parseColor("#2893C1") : Color.parseColor("#eea15c");

		int tableIconId = (uiType == 69905) ? R.drawable.insert_table_by_write : R.drawable.insert_table_by_show;


    	// Any failure while building the layout is caught and only printed, so the constructor
    	// itself does not throw.
    	try {
			TableInputView tableLayout = this;
	    	Resources resource = getResources();

	    	final int headerPadding = AndroidUtils.dipToPixel(context, 15);

			tableLayout.setOrientation(LinearLayout.VERTICAL);
			// Top padding is 30dp on large screens and 5dp otherwise.
			tableLayout.setPadding(0, AndroidUtils.isLargeScreen(context) ? AndroidUtils.dipToPixel(context, 30) : AndroidUtils.dipToPixel(context, 5) , 0, 0);
			tableLayout.setGravity(Gravity.CENTER);
			tableLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	        LinearLayout header = new LinearLayout(context);
	        header.setOrientation(LinearLayout.HORIZONTAL);
	        header.setGravity(Gravity.CENTER);

	        LinearLayout cellSelectLayout = new LinearLayout(context);
	        LinearLayout rowSelectLayout = new LinearLayout(context);
	        LinearLayout okbuttonLayout = new LinearLayout(context);
	        LinearLayout previewLayout = new LinearLayout(context);

	        // From left to right the header holds the row counter, the table icon and the column
	        // counter; the two counter layouts are attached here and filled further down.
	        header.addView(rowSelectLayout);
        	Context phoneContext = this.getContext();

			ImageView icon = new ImageView(phoneContext);
			Resources r = phoneContext.getResources();
			Drawable d = r.getDrawable(tableIconId);
			icon.setImageDrawable(d);
			float padding = SPopupUIStateUtils.getSPopupItemPadding(phoneContext);
			icon.setPadding(0,0,(int)padding,0);



        	header.addView(icon);

	        header.addView(cellSelectLayout);

	        tableLayout.addView(header);
	        tableLayout.addView(previewLayout);
	        // The OK button row is attached only on large screens, although its contents are built
	        // below in every case.
	        if(AndroidUtils.isLargeScreen(context) == true)
	        tableLayout.addView(okbuttonLayout);


	        // The true flag marks this as the row counter, so its clicks update mRows rather than
	        // mCols.
	        mRowSpinner = new SpinnerItem(context, mRows, MAX_CELL, true);
	        rowSelectLayout.setGravity(Gravity.CENTER);
	        rowSelectLayout.addView(mRowSpinner);

	        mColsSpinner = new SpinnerItem(context, mCols, MAX_CELL, false);
	        cellSelectLayout.setGravity(Gravity.CENTER);
	        cellSelectLayout.addView(mColsSpinner);




	        final int previewPadding =  AndroidUtils.dipToPixel(context, 25);


	        previewLayout.setPadding(0, headerPadding, 0, headerPadding);
			// The preview width is the tab view width less previewPadding on each side; for
			// example, a 355px tab with 25px padding gives 305px.
			final int previewWidth =  (int)SPopupUIStateUtils.getTabViewWidth(context) - previewPadding*2;
	        mTablePreview = new TablePreview(context, previewWidth);
	        previewLayout.addView(mTablePreview);
	        previewLayout.setGravity(Gravity.CENTER);



	        okbuttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	        okbuttonLayout.setPadding(0, 0, 0, headerPadding);

    		okbuttonLayout.setGravity(Gravity.CENTER);

        	Context applicationContext = this.getContext();

        	Button okbutton = new Button(applicationContext);
			okbutton.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(applicationContext));
			okbutton.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(applicationContext));
			int size = (int) SPopupUIStateUtils.getSPopupImageWidth(applicationContext);
			okbutton.setText(resource.getString(R.string.insert_table_ok));
			okbutton.setGravity(Gravity.CENTER);
			okbutton.setLayoutParams(new LinearLayout.LayoutParams(size*2, (int) SPopupUIStateUtils.getSPopupImageHeight(applicationContext)));
			// Clicking OK runs the same path as the delegator call.
			okbutton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					performDelegatedWork();
				}
			});

			okbutton.setBackgroundDrawable(applicationContext.getResources().getDrawable(SPopupUIStateUtils.getTableInputButtonImageId(applicationContext)));
        	okbuttonLayout.addView(okbutton);
        } catch (Throwable e) {
        	e.printStackTrace();
		}


	}

	/**
	 * Counter made of a minus button, a fixed-width number and a plus button; the label text is
	 * its only stored value, read back by getValue and by both click handlers.
	 */
	protected class SpinnerItem extends SPopupOutlineItem {

		protected SPopupImageItem mDecreaseButton;
		protected SPopupImageItem mIncreaseButton;
		protected TextView mValueView;
		private int mMax;
		private int mDefaultSize;
		private boolean isRowType = false;

		protected SpinnerItem(Context context, int value, int max, boolean isRow) {
			super(context, AdapterView.INVALID_POSITION, null, -1);
			isRowType = isRow;
			mMax = max;

			SPopupUIStateUtils.getDecreaseIconId();

			mDecreaseButton = new SPopupImageItem(mActivity, -1, R.drawable.listitem_font_size_decrease) {

				@Override
				public void onClick(View v) {
					// The value is parsed from the label, which setValue keeps as a decimal in
					// 1..mMax; at 1 the click does nothing.
					int value = Integer.parseInt(SpinnerItem.this.mValueView.getText().toString());
					if (value > 1) {
						SpinnerItem.this.setValue(--value);

						// The outer selection and the preview are updated only after the label has
						// changed.
						SpinnerItem.this.updateTablePreview(value);
					}
				}

			};

			
			mDecreaseButton.setSelectedBackgroundDrawable(mActivity.getResources().getDrawable(SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity)));

			addItemContent(mDecreaseButton);



			mDefaultSize = (int)SPopupUIStateUtils.getSPopupImageWidth(mActivity);

			// Forces the centre cell to the image width while keeping its measured height, so the
			// counter does not shift when the number gains a digit.
			LinearLayout centerCell = new LinearLayout(mActivity) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					setMeasuredDimension(mDefaultSize, getMeasuredHeight());
				}
			};

			centerCell.setGravity(Gravity.CENTER);
			centerCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));

			mValueView = new TextView(mActivity);
			mValueView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			mValueView.setFocusable(true);
			mValueView.setSingleLine();
			mValueView.setSelected(true);
			mValueView.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(mActivity));
			mValueView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));
			mValueView.setGravity(Gravity.CENTER);
			mValueView.setMinimumWidth(mDefaultSize);
			mValueView.setMaxWidth(mDefaultSize);

			centerCell.addView(mValueView);

			addItemContent(centerCell);


			SPopupUIStateUtils.getIncreaseIconId();
			mIncreaseButton = new SPopupImageItem(mActivity,-1, R.drawable.listitem_font_size_increase) {

				@Override
				public void onClick(View v) {
					int value = Integer.parseInt(SpinnerItem.this.mValueView.getText().toString());
					// Stops at mMax, which is MAX_CELL (15) for both counters here.
					if (value < SpinnerItem.this.mMax) {
						SpinnerItem.this.setValue(++value);

						SpinnerItem.this.updateTablePreview(value);
					}
				}

			};


			mIncreaseButton.setSelectedBackgroundDrawable(mActivity.getResources().getDrawable(SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity)));
			addItemContent(mIncreaseButton);

			setValue(value);
		}

		protected final int getValue() {
			return Integer.parseInt(mValueView.getText().toString());
		}

		/**
		 * Values outside 1..mMax are ignored. Otherwise the label is set, minus is disabled at 1
		 * and plus at mMax; for example, 15 disables plus and enables minus.
		 */
		protected final void setValue(int value) {
			if (value > 0 && value <= mMax) {
				mValueView.setText(Integer.toString(value));
				mDecreaseButton.setEnabled(value != 1);
				mIncreaseButton.setEnabled(value != mMax);
			}
		}

		/**
		 * Sends the new value to updateRows or updateCols according to the counter type; those set
		 * the outer field and redraw the preview.
		 */
		protected final void updateTablePreview(int value) {
			if(isRowType)
				updateRows(value);
			else
				updateCols(value);

		}
	}
	/**
	 * A fixed 10 by 5 grid of square cells; touching or dragging selects the top-left block of
	 * cells up to the finger and shades it.
	 */
	protected class TablePreview extends View {

		/**
		 * Fallback coordinate for touches at or beyond the left or top edge, which selects one
		 * cell.
		 */
		public final float MIN_POSITION = 5;

		private int width;
		private int height;
		private float cellWidth;
		private float cellHeight;

		private float currentx = MIN_POSITION;
		private float currenty = MIN_POSITION;

		public final int MAX_ROWS = 5;
		public final int MAX_COLS = 10;

		private Paint  borderPaint;



		public TablePreview(Context context, int previewWidth) {
			super(context);

			// previewWidth / MAX_COLS is an integer division done before widening to float, so
			// 305px gives 30.0px cells and a 300 by 150 view; cells are square.
			cellWidth = previewWidth / MAX_COLS;
			cellHeight = cellWidth;

			width = Math.round(cellWidth * MAX_COLS) ;
			height = Math.round(cellWidth * MAX_ROWS);

		    borderPaint = new Paint();
		    borderPaint.setStrokeWidth(AndroidUtils.dipToPixel(context, 1));
		    borderPaint.setColor(mcolor);
		    borderPaint.setAntiAlias(true);

		}

		/**
		 * Walks every ancestor and sets the flag on each ScrollView, so a drag on the grid is not
		 * taken over as a scroll until the finger lifts.
		 */
		private void requestDisallowIntercept(boolean on) {
	        ViewParent parent = getParent();
	        while (parent != null) {
	            if (parent instanceof ScrollView) {
	                ((ScrollView) parent).requestDisallowInterceptTouchEvent(on);
	            }
	            parent = parent.getParent();
	        }
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	    	int action = event.getAction();

	    	switch (action) {
	    	case MotionEvent.ACTION_DOWN:
	    		// Disallow ScrollView to intercept touch events.
	            requestDisallowIntercept(true);
	            break;

	    	case MotionEvent.ACTION_UP:
	    	case MotionEvent.ACTION_CANCEL:
	    	case MotionEvent.ACTION_OUTSIDE:
	            requestDisallowIntercept(false);
	            break;
	    	}

	    	// Coordinates are clamped: non-positive values become MIN_POSITION and values past the
	    	// grid become its edge, which keeps the counts within 1..10 columns and 1..5 rows.
	    	float tempx = event.getX();
	    	float tempy = event.getY();

	    	tempx = (tempx > 0) ? tempx : MIN_POSITION;
	    	tempy = (tempy > 0) ? tempy : MIN_POSITION;

	    	tempx = (tempx < width) ? tempx : width;
	    	tempy = (tempy < height) ? tempy : height;

	    	currentx = tempx;
	    	currenty = tempy;

	    	// Counts cells until the running edge reaches x, which rounds x / cellWidth up. With
	    	// 30px cells, x = 75 passes edges 30 and 60, stops at 90 and gives 3 columns; x = 300
	    	// gives 10.
	    	int tempCols = 0;
	    	float tempCellX = 0;
	    	for (int i=0;i<=MAX_COLS;i++) {
	    		if (tempCellX >= currentx) {
	    			break;
	    		} else {
	    			tempCols++;
	    			tempCellX += cellWidth;
	    		}
	    	}

	    	// The selection is recomputed on every event, including ACTION_MOVE, but the counters
	    	// and the redraw are touched only when a count changes.
	    	boolean needUpdate = false;

	    	if (mCols != tempCols) {
	    		mCols = tempCols;
	    		needUpdate = true;
	    	}

	    	int tempRows = 0;
	    	float tempCellY = 0;
	    	for (int i=0;i<=MAX_ROWS;i++) {
	    		if (tempCellY >= currenty) {
	    			break;
	    		} else {
	    			tempRows++;
	    			tempCellY += cellHeight;
	    		}
	    	}

	    	if (mRows != tempRows) {
	    		mRows = tempRows;
	    		needUpdate = true;
	    	}

	    	// Pushes the touch result into the counters; setValue accepts it because the grid
	    	// never exceeds 10 by 5 and MAX_CELL is 15.
	    	if (needUpdate) {
	    		updateCellSpinner();
	    		invalidate();
	    	}

	    	// The event is always consumed, so move events keep arriving after the initial down.
	    	return true;
	    }

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Ignores the parent's constraints and always takes the grid's computed size.
			setMeasuredDimension(width, height);
		}

	    @Override
	    protected void onDraw(Canvas canvas) {
	    	// The selection is filled at half alpha first, then the grid lines are stroked fully
	    	// opaque over it: 6 horizontal lines and 11 vertical ones.
	    	borderPaint.setStyle(Paint.Style.FILL);
	    	borderPaint.setAlpha(127);
	    	canvas.drawRect(0, 0, mCols * cellWidth, mRows * cellHeight, borderPaint);

	    	borderPaint.setStyle(Paint.Style.STROKE);

	    	borderPaint.setAlpha(255);
	    	for (int i=0;i<=MAX_ROWS;i++) {
	    		canvas.drawLine(0, cellHeight*i, (float)(width), cellHeight*i, borderPaint);
	    	}
	    	for (int i=0;i<=MAX_COLS;i++) {
	    		canvas.drawLine(cellWidth*i, 0, cellWidth*i, height, borderPaint);
	    	}
		}
	}


	/**
	 * Copies the touch selection into both counters' labels and button states.
	 */
	public final void updateCellSpinner() {
		mRowSpinner.setValue(mRows);
		mColsSpinner.setValue(mCols);
		mRowSpinner.invalidate();
		mColsSpinner.invalidate();
	}

	/**
	 * Called after a counter click, when the counter's own label has already been updated.
	 */
	public final void updateCols(int cols) {
		mCols = cols;
		mTablePreview.invalidate();
	}

	public final void updateRows(int rows) {
		mRows = rows;
		mTablePreview.invalidate();
	}

	public final void close() {
	}

	/**
	 * Resets the selection and both counters to 3 by 3.
	 */
	public final void open() {

		mCols = 3;
		mRows = 3;
		mRowSpinner.setValue(mRows);
		mColsSpinner.setValue(mCols);

	}

	/**
	 * Reads rows and columns from the counters' labels, not from mRows and mCols, and does nothing
	 * unless the context is an Activity.
	 */
	public final void performDelegatedWork() {
		Context context = this.getContext();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;

			/* 1. OK button selected: run the table input action */
			IActionPerformer actionPerformer = (activity instanceof ISPopupActivity)
					? ((ISPopupActivity) activity).getActionPerformer() : null;
			if (actionPerformer != null) {
				// The option array holds rows first, then columns.
				int[] option = new int[] {
						mRowSpinner.getValue(),
						mColsSpinner.getValue()
				};
				actionPerformer.performTableInputAction(activity, mActionId, option);
			}

			/* 2. Hide SPopup */
			if (activity instanceof ISPopupActivity) {
				ISPopupManager sPopupManager = ((ISPopupActivity) activity).getSPopupManager();
				// The popup is hidden only if it is currently showing its content.
				if (sPopupManager != null && sPopupManager.isShowSPopupContent()) {
					sPopupManager.hideSPopupContent();
				}
			}

		}
	}

}
