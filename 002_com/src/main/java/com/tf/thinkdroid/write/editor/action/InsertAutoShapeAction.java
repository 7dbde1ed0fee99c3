/*
 * Inserts an AutoShape into the document at the caret in two passes through doIt. When the extras
 * carry no intent and no result code, doIt builds pages of 4×4 icon grids from ShapeType and shows
 * them as a tab in the editor's popup. Tapping an icon closes the popup and calls action again
 * with an intent holding the icon's shapeIndex and RESULT_OK. doIt then creates the shape in the
 * caret's drawing container, resets its bounds to the origin, sets layout on group children and
 * inserts it. mIsInitShapeContent makes the tab view get created once per action instance.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.TFPopupDimensUtil;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.util.Converter;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * the action class for inserting an autoshape.
 */
public final class InsertAutoShapeAction extends AbstractInsertShape {
	
	/**
	 * Fallback width and height for when the newly created shape reports no bounds; they then go
	 * through the same Converter.convert step as real bounds.
	 */
	private Dimension shpaeSize = new Dimension(150, 150);
	/**
	 * Set on the first popup request so createSubDepthTabView runs only once; later requests only
	 * switch the popup to that content.
	 */
	private boolean mIsInitShapeContent;
	
	/**
	 * Declaration order is grid order: doIt slices values() into pages of sixteen, so
	 * SHAPE0–SHAPE15 fill the first page and the 64 constants make four full pages.
	 */
	private enum ShapeType {
		SHAPE0(R.drawable.drawing_ic_page1_1, 20),
		SHAPE1(R.drawable.drawing_ic_page1_2, 1073741844),
		SHAPE2(R.drawable.drawing_ic_page1_3, -1073741804),
		SHAPE3(R.drawable.drawing_ic_page1_4, 1),
		SHAPE4(R.drawable.drawing_ic_page1_5, 7),
		SHAPE5(R.drawable.drawing_ic_page1_6, 8),
		SHAPE6(R.drawable.drawing_ic_page1_7, 4),
		SHAPE7(R.drawable.drawing_ic_page1_8, 2),
		SHAPE8(R.drawable.drawing_ic_page1_9, 9),
		SHAPE9(R.drawable.drawing_ic_page1_10, 5),
		SHAPE10(R.drawable.drawing_ic_page1_11, 6),
		SHAPE11(R.drawable.drawing_ic_page1_12, 3),
		SHAPE12(R.drawable.drawing_ic_page1_13, 10),
		SHAPE13(R.drawable.drawing_ic_page1_14, 11),
		SHAPE14(R.drawable.drawing_ic_page1_15, 56),
		SHAPE15(R.drawable.drawing_ic_page1_16, 22),
		SHAPE16(R.drawable.drawing_ic_page2_1, 16),
		SHAPE17(R.drawable.drawing_ic_page2_2, 84),
		SHAPE18(R.drawable.drawing_ic_page2_3, 65),
		SHAPE19(R.drawable.drawing_ic_page2_4, 96),
		SHAPE20(R.drawable.drawing_ic_page2_5, 23),
		SHAPE21(R.drawable.drawing_ic_page2_6, 57),
		SHAPE22(R.drawable.drawing_ic_page2_7, 95),
		SHAPE23(R.drawable.drawing_ic_page2_8, 74),
		SHAPE24(R.drawable.drawing_ic_page2_9, 73),
		SHAPE25(R.drawable.drawing_ic_page2_10, 183),
		SHAPE26(R.drawable.drawing_ic_page2_11, 184),
		SHAPE27(R.drawable.drawing_ic_page2_12, 12),
		SHAPE28(R.drawable.drawing_ic_page2_13, 19),
		SHAPE29(R.drawable.drawing_ic_page2_14, 185),
		SHAPE30(R.drawable.drawing_ic_page2_15, 186),
		SHAPE31(R.drawable.drawing_ic_page2_16, 21),
		SHAPE32(R.drawable.drawing_ic_page3_1, 85),
		SHAPE33(R.drawable.drawing_ic_page3_2, 86),
		SHAPE34(R.drawable.drawing_ic_page3_3, 87),
		SHAPE35(R.drawable.drawing_ic_page3_4, 88),
		SHAPE36(R.drawable.drawing_ic_page3_5, 13),
		SHAPE37(R.drawable.drawing_ic_page3_6, 66),
		SHAPE38(R.drawable.drawing_ic_page3_7, 68),
		SHAPE39(R.drawable.drawing_ic_page3_8, 67),
		SHAPE40(R.drawable.drawing_ic_page3_9, 69),
		SHAPE41(R.drawable.drawing_ic_page3_10, 70),
		SHAPE42(R.drawable.drawing_ic_page3_11, 76),
		SHAPE43(R.drawable.drawing_ic_page3_12, 182),
		SHAPE44(R.drawable.drawing_ic_page3_13, 91),
		SHAPE45(R.drawable.drawing_ic_page3_14, 101),
		SHAPE46(R.drawable.drawing_ic_page3_15, 89),
		SHAPE47(R.drawable.drawing_ic_page3_16, 90),
		SHAPE48(R.drawable.drawing_ic_page4_1, 102),
		SHAPE49(R.drawable.drawing_ic_page4_2, 103),
		SHAPE50(R.drawable.drawing_ic_page4_3, 104),
		SHAPE51(R.drawable.drawing_ic_page4_4, 105),
		SHAPE52(R.drawable.drawing_ic_page4_5, 93),
		SHAPE53(R.drawable.drawing_ic_page4_6, 94),
        SHAPE54(R.drawable.drawing_ic_page4_7, 15),
        SHAPE55(R.drawable.drawing_ic_page4_8, 55),
        SHAPE56(R.drawable.drawing_ic_page4_9, 78),
        SHAPE57(R.drawable.drawing_ic_page4_10, 77),
        SHAPE58(R.drawable.drawing_ic_page4_11, 79),
        SHAPE59(R.drawable.drawing_ic_page4_12, 80),
        SHAPE60(R.drawable.drawing_ic_page4_13, 81),
        SHAPE61(R.drawable.drawing_ic_page4_14, 82),
        SHAPE62(R.drawable.drawing_ic_page4_15, 83),
        SHAPE63(R.drawable.drawing_ic_page4_16, 99);
        
        /**
         * Drawable shown for this entry in the grid.
         */
        final int resourceId;
        /**
         * Used as the grid item's view id, then sent as the "shapeType" intent extra, and finally
         * passed to InsertionUtils.insertAutoShape.
         */
        final int shapeIndex;
        ShapeType(int resourceId, int shapeIndex) {
            this.resourceId = resourceId;
            this.shapeIndex = shapeIndex;
        } // end ctor(int, int)
	}
	
	/**
	 * The caller must pass a GroupShape, or the cast fails. Each AutoShape child gets a new
	 * ExtraFormat whose settings depend on the group's own type. Type 75 gets a non-absolute
	 * position with wrap type 0. Any other type gets an absolute position, not below text, with
	 * wrap type 4. Children that are not AutoShapes keep their format.
	 */
	private static void setGroupShapeLayoutType(IShape shape) {
		IShapeList shapeList = ((GroupShape) shape).getShapeList();
		int count = shapeList.size();
		for (int i = 0; i < count; ++i) {
			IShape childShape = shapeList.get(i);
			if (!(childShape instanceof AutoShape)) {
				continue;
			}
			
			AutoShape autoShape = (AutoShape) childShape;
			ExtraFormat extraFormat = new ExtraFormat();
			
			if (shape.getShapeType() == 75) {
				extraFormat.setPositionAbsolute(false);
				extraFormat.setWrapType(0);
			} else {
				extraFormat.setPositionAbsolute(true);
				extraFormat.setBelowText(false);
				extraFormat.setWrapType(4);
			}
			
			autoShape.setExtraFormat(extraFormat);
		}
	}
	/**
	 * Constructor
	 */
	public InsertAutoShapeAction(WriteEditorActivity activity, int iconResourceId) {
		// The icon resource id parameter is not passed on, so the action id is always
		// write_action_insert_auto_shape.
		super(activity, R.id.write_action_insert_auto_shape);
	} // end ctor(WriteEditorActivity, int)

	
	@Override
	protected void doIt(Extras extra) {
		
		WriteEditorActivity activity = getActivity();
		if( !activity.isEditMode() ) {
			return;
		}
		
		Intent data = getExtraIntent(extra);
		Integer result = getExtraResultCode(extra);
		
		// Neither an intent nor a result code means this is a request to show the shape grid, as
		// sent by onClick.
		if (data == null && result == null) {
			// create the popup.
			
			final int COLNO = 4;		
			final int ROWCNT = 4;	
			final int CNT = COLNO * ROWCNT; 
			
			ShapeType[] shapeTypes = ShapeType.values();
			ArrayList<View> views = new ArrayList<View>();
			// Full pages plus one partial page if anything is left. With 64 constants this gives
			// 64/16 = 4 pages and no leftover. With 70 constants it would give 4 full pages plus a
			// fifth page holding 6.
			int pageCnt = shapeTypes.length / CNT;
	        int leftover = shapeTypes.length % CNT > 0 ? 1 : 0;
	        int index = 0;
	        for (int i = 0, iEnd = pageCnt + leftover; i < iEnd; i++) {
	            ArrayList<ShapeType> shapeTypes2 = new ArrayList<ShapeType>();
	            for (int j = 0; j < CNT; j++) {
	                // The break stops filling once every constant is used, so the last partial
	                // page never reads past the array.
	                shapeTypes2.add(shapeTypes[index++]);
	                if (index >= shapeTypes.length) {
	                    break;
	                }
	            }
	            ShapeGridView shapeGridView = new ShapeGridView(getActivity(), shapeTypes2);
	            // Each page carries the insert-shape title as a tag, so the popup can label it.
	            shapeGridView.setTag(222222222, getActivity().getResources().getString(R.string.insert_shape));
	            views.add(shapeGridView);
			}
			
			ISPopupManager spopupMgr = getActivity().getSPopupManager();
			int popupID = this.mActionID;
			// Pages are rebuilt on every call, but they reach the popup manager only on this first
			// pass.
			if (!mIsInitShapeContent) {
				mIsInitShapeContent = true;
				spopupMgr.createSubDepthTabView(
						popupID, 
						0, 
						getActivity().getResources().getString(R.string.insert_shape), 
						views);
			}
			
			// Shows the popup content registered under this action's id, whether it was just
			// created or already existed.
			spopupMgr.changeContent(popupID);
			
		} else if (data != null && result != null && result == Activity.RESULT_OK) {

			// Insertion pass, reached from GridOnItemClickListener with the chosen shape index and
			// RESULT_OK.
			AndroidDocument doc = activity.getDocument();
			Range activeRange = doc.getSelection().getLastRange();
			int caret = activeRange.getEndOffset();
	
			// The drawing container is found from the leaf element at the end offset of the last
			// selection range, in that range's story.
			IDrawingContainer shapeContainer = DrawingUtilities.getDrawingContainer(
					doc.getStory(activeRange.getStory()).getLeafElement(caret));
			// If the extra is missing this is -1, which goes to InsertionUtils unchanged.
			int autoShapeId = data.getIntExtra("shapeType", -1);

			Dimension size = shpaeSize;

			// create and insert auto shape object	
			IShape autoShape = InsertionUtils.insertAutoShape(shapeContainer, autoShapeId);
			
			// A null shape means nothing was created, so nothing is resized or inserted.
			if (autoShape != null) {
				RectangularBounds bounds = ( RectangularBounds ) autoShape.getBounds();
				// Without bounds the 150×150 default is used as the source size.
				if (bounds == null) {
					bounds = new RectangularBounds(new Rectangle(shpaeSize));
				}		
		        // The new bounds sit at (0, 0). Width and height are the old ones run through
		        // Converter.convert(5, value, 0) and rounded to whole units.
		        RectangularBounds newBounds = new RectangularBounds();
		        
		        newBounds.setX(0);
		        newBounds.setY(0);
		        newBounds.setWidth( Math.round(Converter.convert(5, bounds.getWidth(), 0)) );
		        newBounds.setHeight( Math.round(Converter.convert(5, bounds.getHeight(), 0)) );
				autoShape.setBounds(newBounds);
				
				// Group shapes also need their AutoShape children's ExtraFormat set before
				// insertion.
				if (autoShape instanceof GroupShape) {
					setGroupShapeLayoutType(autoShape);
				}
				insertShape(autoShape);
			}
		}
	} // end doIt(Extras)
	
	/**
	 * No intent or result code is put in these extras, which is the case doIt treats as a request
	 * to show the shape grid.
	 */
	@Override
	public void onClick(View view) {
		// keep the popup open while the shape list is shown
		Extras extra = new Extras();
		extra.put("thinkdroid.action.closepopup", false);
		action(extra);
	}
	
	/**
	 * One popup page: a four-column grid of shape icons. Its height is fixed from the row count,
	 * so all rows show without the grid scrolling.
	 */
	class ShapeGridView extends com.tf.thinkdroid.common.widget.popup.SweepableView {

        private GridAdapter gridAdapter;
        private GridView colorGridItems;
        
        public ShapeGridView(Context context, ArrayList<ShapeType> shapeTypes) {
            super(context);
            
            // Row height comes from the popup's auto-shape size; the grid height below adds the 5
            // px vertical spacing to it for each row.
            int colHeight = (int) TFPopupDimensUtil.getAutoShapeSize();
            final int ROWVERSPACING = 5;
            
            gridAdapter = new GridAdapter(context, shapeTypes);
            colorGridItems = new GridView(context);
            colorGridItems.setAdapter(gridAdapter);
            colorGridItems.setOnItemClickListener(new GridOnItemClickListener());
            // Passes touches on the grid to the sweepable parent, so swiping can move between
            // pages.
            colorGridItems.setOnTouchListener(new com.tf.thinkdroid.common.widget.popup.SweepableView.FlipperOnTouchListener());
            colorGridItems.setPadding(0, 0, 0, 0);
            colorGridItems.setNumColumns(4);
            colorGridItems.setVerticalSpacing(ROWVERSPACING);
            colorGridItems.setHorizontalSpacing(ROWVERSPACING);
            colorGridItems.setGravity(Gravity.CENTER);
            
            // A fully opaque transparent colour hides the grid's own selection highlight;
            // ShapeItem draws its own highlight on touch.
            Drawable gridViewFocusedDrawable = new ColorDrawable(Color.TRANSPARENT);
            gridViewFocusedDrawable.setAlpha(255);
            colorGridItems.setSelector(gridViewFocusedDrawable);
            
            // Rows are rounded up. Sixteen items give 16/4 = 4 rows. Six items give 1 full row
            // plus 1 partial row, so 2 rows, and a height of 2 × (colHeight + 5).
            int rowCount = gridAdapter.getCount() / 4;
            if( gridAdapter.getCount() % 4 > 0 ) {
                rowCount++;
            }
            
            addView(colorGridItems, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowCount * (colHeight + ROWVERSPACING)));
        }
        
        /**
         * getItem and getItemId carry no data. The click listener finds the chosen shape through
         * the clicked view's id instead.
         */
        final class GridAdapter extends BaseAdapter {

            public GridAdapter(Context context, ArrayList<ShapeType> shapeTypes) {
                this.mContext = context;
                type = shapeTypes;
            }
                    
            public final int getCount() {
                return type.size();
            }

            public final Object getItem(int position) {
                return null;
            }

            public final long getItemId(int position) {
                return 0L;
            }

            /**
             * Builds a new 50 dp square ShapeItem for each position. The item shows the entry's
             * icon and carries its shapeIndex as the view id.
             */
            public final View getView(int position, View convertView, ViewGroup parent) {
                
                final int COLSIZE = AndroidUtils.dipToPixel(mContext, 50);
                
                ShapeType _type = type.get(position);
                ShapeItem item = new ShapeItem(mContext);
                item.setImageDrawable(mContext.getResources().getDrawable(_type.resourceId));
                item.setId(_type.shapeIndex);
                item.setLayoutParams(new AbsListView.LayoutParams(COLSIZE, COLSIZE));
                return item;
            }

            private Context mContext;
            private ArrayList<ShapeType> type;
            
	        /**
	         * Grid icon that flashes a gradient background when pressed.
	         */
	        final class ShapeItem extends ImageView {

	            private GradientDrawable selectedColor;
	            
	            public ShapeItem(Context context) {
	                super(context);
	                
	                int gradColors[];
	                // Large screens get a different pair of top-to-bottom gradient colours from
	                // other screens.
	                if (AndroidUtils.isLargeScreen(GridAdapter.this.mContext)) {
	                    gradColors = new int[] { 0xFF4284C5, 0xFF86CFE8 };
	                } else {
	                    gradColors = new int[] { 0xFF328BD9, 0xFF74CDF9 };
	                }
	                selectedColor = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradColors);
	            }

	            /**
	             * On ACTION_DOWN the gradient is shown, and a one-shot Timer removes it 300 ms
	             * later. Every event, including the down, still goes to ImageView's handling, so
	             * the grid's item click still fires.
	             */
	            public final boolean onTouchEvent(MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setBackgroundDrawable(selectedColor);
                        	new Timer().schedule(new TimerTask() {
                        	    @Override
                        	    public void run() {
                        	        // The timer thread may not touch the view; the highlight is
                        	        // taken off on the view's thread.
                        	        post(new Runnable() {
                        	            @Override
                        	            public void run() {
                        	                setBackgroundDrawable(null);
                        	            }
                        	        });
                        	    }
                        	}, 300);
                        	break;
                    }
	                return super.onTouchEvent(event);
	            }
	        }
        }
        
        /**
         * Turns a tapped icon into the insertion pass of doIt.
         */
        final class GridOnItemClickListener implements AdapterView.OnItemClickListener {

            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Extras extra = new Extras();
                Intent intent = new Intent();
                // The view id holds the ShapeType's shapeIndex, set in GridAdapter.getView.
                int selectedShapeResourceID = view.getId();

                intent.putExtra("shapeType", selectedShapeResourceID);
                // The popup is closed before the action runs again, so it is already gone when the
                // shape is inserted.
                handleSPopupClose();
                setExtraIntent(extra, intent);
                setExtraResultCode(extra, Activity.RESULT_OK);
                // With both an intent and RESULT_OK present, doIt takes its insertion branch.
                action(extra);
            }
        }
    }
} // end class InsertAutoShapeAction
