/*
 * Builds a popup panel with a three-column grid of chart icons: chart types for the insert-chart
 * and chart-type actions, or the styles of the selected chart's type for the chart-style action.
 * The constructor reads the type of the selected chart shape from the context, picks the matching
 * icon table and sizes the grid so every row fits. Each icon view carries its chart type or style
 * number as its view id. Pressing an icon records that number in the outer fields that drive the
 * green highlight. A click sends the number as an extra to the action registered under the action
 * id. createView is the public entry point and tags the view with the popup title.
 */
package com.tf.thinkdroid.calcchart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.util.ChartTypeParser;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.SweepableView;

/**
 * Each row of TYPE_ITEMS is {icon drawable, chart type number}, and STYLE_ITEMS keeps one style
 * table per type in the same order. The constructor's switch depends on that order, so a type
 * added to one table must be added to the other and to the switch.
 */
public class ChartChooser extends SweepableView {
	
	/** Chart Type table */
	private static final int[][] TYPE_ITEMS = {
	                                     { R.drawable.calc_ic_chart_01_clustered_column_01, 0},// clustered column
										 { R.drawable.calc_ic_chart_02_stacked_column_01, 1},// stacked column
										 { R.drawable.calc_ic_chart_03_line_01, 13},// line
										 { R.drawable.calc_ic_chart_04_clustered_bar_01, 7},// clustered bar
										 { R.drawable.calc_ic_chart_05_stacked_bar_01, 8}, // stacked bar
										 { R.drawable.calc_ic_chart_06_scatter_01, 26},// scatter
										 { R.drawable.calc_ic_chart_07_pie_01, 20},// pie
										 { R.drawable.calc_ic_chart_08_exploded_pie_01, 23},// exploded pie
										 { R.drawable.calc_ic_chart_09_doughnut_01, 37},// doughnut
										 { R.drawable.calc_ic_chart_10_area_01, 31},// area
										 { R.drawable.calc_ic_chart_11_stacked_area_01, 32},// stacked area
										 { R.drawable.calc_ic_chart_12_radar_01, 39},// radar
	};

	/** Chart Style table */
	private final int[][][] STYLE_ITEMS = {
		{// ClusteredColumn
		{ R.drawable.calc_ic_chart_01_clustered_column_01, 1},
		{ R.drawable.calc_ic_chart_01_clustered_column_02, 2},
		{ R.drawable.calc_ic_chart_01_clustered_column_03, 3},
		{ R.drawable.calc_ic_chart_01_clustered_column_04, 4},
		{ R.drawable.calc_ic_chart_01_clustered_column_05, 5},
		{ R.drawable.calc_ic_chart_01_clustered_column_06, 6},
		{ R.drawable.calc_ic_chart_01_clustered_column_07, 7},
		{ R.drawable.calc_ic_chart_01_clustered_column_08, 8},
		{ R.drawable.calc_ic_chart_01_clustered_column_09, 9},
		{ R.drawable.calc_ic_chart_01_clustered_column_10, 10},
		{ R.drawable.calc_ic_chart_01_clustered_column_11, 11},
		{ R.drawable.calc_ic_chart_01_clustered_column_12, 12},
		},
		{// StackedColumn
		{ R.drawable.calc_ic_chart_02_stacked_column_01, 1},
		{ R.drawable.calc_ic_chart_02_stacked_column_02, 2},
		{ R.drawable.calc_ic_chart_02_stacked_column_03, 3},
		{ R.drawable.calc_ic_chart_02_stacked_column_04, 4},
		{ R.drawable.calc_ic_chart_02_stacked_column_05, 5},
		{ R.drawable.calc_ic_chart_02_stacked_column_06, 6},
		{ R.drawable.calc_ic_chart_02_stacked_column_07, 7},
		{ R.drawable.calc_ic_chart_02_stacked_column_08, 8},
		{ R.drawable.calc_ic_chart_02_stacked_column_09, 9},
		{ R.drawable.calc_ic_chart_02_stacked_column_10, 10},
		{ R.drawable.calc_ic_chart_02_stacked_column_11, 11},
		{ R.drawable.calc_ic_chart_02_stacked_column_12, 12},
		},
		{// Line
		{ R.drawable.calc_ic_chart_03_line_01, 1},
		{ R.drawable.calc_ic_chart_03_line_02, 2},
		{ R.drawable.calc_ic_chart_03_line_03, 3},
		},
		{// ClusteredBar
		{ R.drawable.calc_ic_chart_04_clustered_bar_01, 1},
		{ R.drawable.calc_ic_chart_04_clustered_bar_02, 2},
		{ R.drawable.calc_ic_chart_04_clustered_bar_03, 3},
		{ R.drawable.calc_ic_chart_04_clustered_bar_04, 4},
		{ R.drawable.calc_ic_chart_04_clustered_bar_05, 5},
		{ R.drawable.calc_ic_chart_04_clustered_bar_06, 6},
		{ R.drawable.calc_ic_chart_04_clustered_bar_07, 7},
		{ R.drawable.calc_ic_chart_04_clustered_bar_08, 8},
		{ R.drawable.calc_ic_chart_04_clustered_bar_09, 9},
		{ R.drawable.calc_ic_chart_04_clustered_bar_10, 10},
		{ R.drawable.calc_ic_chart_04_clustered_bar_11, 11},
		{ R.drawable.calc_ic_chart_04_clustered_bar_12, 12},
		},
		{// StackedBar
		{ R.drawable.calc_ic_chart_05_stacked_bar_01, 1},
		{ R.drawable.calc_ic_chart_05_stacked_bar_02, 2},
		{ R.drawable.calc_ic_chart_05_stacked_bar_03, 3},
		{ R.drawable.calc_ic_chart_05_stacked_bar_04, 4},
		{ R.drawable.calc_ic_chart_05_stacked_bar_05, 5},
		{ R.drawable.calc_ic_chart_05_stacked_bar_06, 6},
		{ R.drawable.calc_ic_chart_05_stacked_bar_07, 7},
		{ R.drawable.calc_ic_chart_05_stacked_bar_08, 8},
		{ R.drawable.calc_ic_chart_05_stacked_bar_09, 9},
		{ R.drawable.calc_ic_chart_05_stacked_bar_10, 10},
		{ R.drawable.calc_ic_chart_05_stacked_bar_11, 11},
		{ R.drawable.calc_ic_chart_05_stacked_bar_12, 12},
		},
		{// Scatter
		{ R.drawable.calc_ic_chart_06_scatter_01, 1},
		{ R.drawable.calc_ic_chart_06_scatter_02, 2},
		{ R.drawable.calc_ic_chart_06_scatter_03, 3},
		},
		{// Pie
		{ R.drawable.calc_ic_chart_07_pie_01, 1},
		{ R.drawable.calc_ic_chart_07_pie_02, 2},
		{ R.drawable.calc_ic_chart_07_pie_03, 3},
		{ R.drawable.calc_ic_chart_07_pie_04, 4},
		{ R.drawable.calc_ic_chart_07_pie_05, 5},
		{ R.drawable.calc_ic_chart_07_pie_06, 6},
		{ R.drawable.calc_ic_chart_07_pie_07, 7},
		{ R.drawable.calc_ic_chart_07_pie_08, 8},
		{ R.drawable.calc_ic_chart_07_pie_09, 9},
		{ R.drawable.calc_ic_chart_07_pie_10, 10},
		{ R.drawable.calc_ic_chart_07_pie_11, 11},
		{ R.drawable.calc_ic_chart_07_pie_12, 12},
		},
		{// ExplodedPie
		{ R.drawable.calc_ic_chart_08_exploded_pie_01, 1},
		{ R.drawable.calc_ic_chart_08_exploded_pie_02, 2},
		{ R.drawable.calc_ic_chart_08_exploded_pie_03, 3},
		{ R.drawable.calc_ic_chart_08_exploded_pie_04, 4},
		{ R.drawable.calc_ic_chart_08_exploded_pie_05, 5},
		{ R.drawable.calc_ic_chart_08_exploded_pie_06, 6},
		{ R.drawable.calc_ic_chart_08_exploded_pie_07, 7},
		{ R.drawable.calc_ic_chart_08_exploded_pie_08, 8},
		{ R.drawable.calc_ic_chart_08_exploded_pie_09, 9},
		{ R.drawable.calc_ic_chart_08_exploded_pie_10, 10},
		{ R.drawable.calc_ic_chart_08_exploded_pie_11, 11},
		{ R.drawable.calc_ic_chart_08_exploded_pie_12, 12},
		},
		{// Doughnut
		{ R.drawable.calc_ic_chart_09_doughnut_01, 1},
		{ R.drawable.calc_ic_chart_09_doughnut_02, 2},
		{ R.drawable.calc_ic_chart_09_doughnut_03, 3},
		{ R.drawable.calc_ic_chart_09_doughnut_04, 4},
		{ R.drawable.calc_ic_chart_09_doughnut_05, 5},
		{ R.drawable.calc_ic_chart_09_doughnut_06, 6},
		{ R.drawable.calc_ic_chart_09_doughnut_07, 7},
		{ R.drawable.calc_ic_chart_09_doughnut_08, 8},
		{ R.drawable.calc_ic_chart_09_doughnut_09, 9},
		{ R.drawable.calc_ic_chart_09_doughnut_10, 10},
		{ R.drawable.calc_ic_chart_09_doughnut_11, 11},
		{ R.drawable.calc_ic_chart_09_doughnut_12, 12},
		},
		{// Area
		{ R.drawable.calc_ic_chart_10_area_01, 1},
		{ R.drawable.calc_ic_chart_10_area_02, 2},
		{ R.drawable.calc_ic_chart_10_area_03, 3},
		{ R.drawable.calc_ic_chart_10_area_04, 4},
		{ R.drawable.calc_ic_chart_10_area_05, 5},
		{ R.drawable.calc_ic_chart_10_area_06, 6},
		{ R.drawable.calc_ic_chart_10_area_07, 7},
		{ R.drawable.calc_ic_chart_10_area_08, 8},
		{ R.drawable.calc_ic_chart_10_area_09, 9},
		{ R.drawable.calc_ic_chart_10_area_10, 10},
		{ R.drawable.calc_ic_chart_10_area_11, 11},
		{ R.drawable.calc_ic_chart_10_area_12, 12},
		},
		{// StackedArea
		{ R.drawable.calc_ic_chart_11_stacked_area_01, 1},
		{ R.drawable.calc_ic_chart_11_stacked_area_02, 2},
		{ R.drawable.calc_ic_chart_11_stacked_area_03, 3},
		{ R.drawable.calc_ic_chart_11_stacked_area_04, 4},
		{ R.drawable.calc_ic_chart_11_stacked_area_05, 5},
		{ R.drawable.calc_ic_chart_11_stacked_area_06, 6},
		{ R.drawable.calc_ic_chart_11_stacked_area_07, 7},
		{ R.drawable.calc_ic_chart_11_stacked_area_08, 8},
		{ R.drawable.calc_ic_chart_11_stacked_area_09, 9},
		{ R.drawable.calc_ic_chart_11_stacked_area_10, 10},
		{ R.drawable.calc_ic_chart_11_stacked_area_11, 11},
		{ R.drawable.calc_ic_chart_11_stacked_area_12, 12},
		},
		{// Radar
		{ R.drawable.calc_ic_chart_12_radar_01, 1},
		{ R.drawable.calc_ic_chart_12_radar_02, 2},
		{ R.drawable.calc_ic_chart_12_radar_03, 3},
		},
	};
	
	/** Type of selected chart shape */
	private byte typeOfSelectedChartShape = -1;
	
	/** Style of selected chart shape */
	private byte styleOfSelectedChartShape = -1;
	
	/** GridView padding and spacing */
	private final int GRIDVIEW_PADDING_N_SPACING;
	
	/** Grid view item size */
	private final int GRIDVIEW_ITEM_WIDTH;  
	/**
	 * Used both for the height of each grid cell and for the bottom edge of the selection
	 * rectangle drawn in ChartItemView.
	 */
	private final int GRIDVIEW_ITEM_HEIGHT; 
	/**
	 * Serves as the inner padding of every icon and as the stroke width of the selection paint, so
	 * the highlight stroke fills exactly the padded border.
	 */
	private final int GRIDVIEW_ITEM_PADDING; 
	
	/** Action id */
	private int actionId;
    
    /**
     * Private, so it is reached only through createView, which also attaches the popup title.
     */
    private ChartChooser(Context context, int actionId) {
		super(context);

		// Cell sizes are enlarged on large screens and shrunk elsewhere. For example, 109 dip at
		// density 2 gives 218 px, which becomes 240 px on a large screen and 196 px otherwise.
		final float scale = AndroidUtils.isLargeScreen(context) ? 1.1f : 0.9f;

		GRIDVIEW_PADDING_N_SPACING = Math.round(AndroidUtils.dipToPixelAccurate(context, 5));
		GRIDVIEW_ITEM_WIDTH = Math.round(AndroidUtils.dipToPixelAccurate(context, 109) * scale); 
		GRIDVIEW_ITEM_HEIGHT = Math.round(AndroidUtils.dipToPixelAccurate(context, 73) * scale); 
		GRIDVIEW_ITEM_PADDING = Math.round(AndroidUtils.dipToPixelAccurate(context, 4)); 
		
		// Must be set before the GridAdapter is created, because the adapter constructor and every
		// ChartItemView read actionId.
		this.actionId = actionId;
		
		// get a type of selected chart shape
		if ((actionId == R.id.act_chart_type || actionId == R.id.act_chart_style)
	 			&& context instanceof ISelectedShapeContainer) {

			// When the context is not an ISelectedShapeContainer, or no chart is selected,
			// typeOfSelectedChartShape stays at -1. That value matches no view id, so no highlight
			// is drawn.
			IShape shape = ((ISelectedShapeContainer)context).getSelectedShape();
			
			if (shape != null && shape instanceof CVHostControlShape) {
				CVHostControlShape hostControlShape = (CVHostControlShape)shape;
				IHostObj hostObj = hostControlShape.getHostObj();
				
				if (hostObj != null && hostObj instanceof ChartDoc) {
					ChartDoc chartDoc = (ChartDoc)hostObj;
					// The parsed type is a number from the second column of TYPE_ITEMS, such as 13
					// for a line chart, when that type is supported.
					typeOfSelectedChartShape = ChartTypeParser.parse(chartDoc);
				}
			}
		}
		
		// GridView
		GridView gridView = new GridView(context);

		// GridAdapter
		GridAdapter adapter = null;
		// Insert and type actions both show the full type table; only the style action depends on
		// the selected chart's type.
		if (actionId == R.id.act_insert_chart || actionId == R.id.act_chart_type) {
			adapter = new GridAdapter(context, TYPE_ITEMS);
		} else if (actionId == R.id.act_chart_style) {
			// Maps the selected type number to its STYLE_ITEMS row. A type with no case, including
			// -1, leaves adapter null, so no grid is added and the chooser stays empty.
			switch (typeOfSelectedChartShape) {
			case 0: // clustered column
				adapter = new GridAdapter(context, STYLE_ITEMS[0]);
				break;
				
			case 1: // stacked column
				adapter = new GridAdapter(context, STYLE_ITEMS[1]);
				break;				
				
			case 13: // line
				adapter = new GridAdapter(context, STYLE_ITEMS[2]);
				break;				
				
			case 7: // clustered bar
				adapter = new GridAdapter(context, STYLE_ITEMS[3]);
				break;				
				
			case 8: // stacked bar
				adapter = new GridAdapter(context, STYLE_ITEMS[4]);
				break;				
				
			case 26: // scatter
				adapter = new GridAdapter(context, STYLE_ITEMS[5]);
				break;				
				
			case 20: // pie
				adapter = new GridAdapter(context, STYLE_ITEMS[6]);
				break;				
				
			case 23: // exploded pie
				adapter = new GridAdapter(context, STYLE_ITEMS[7]);
				break;				
				
			case 37: // doughnut
				adapter = new GridAdapter(context, STYLE_ITEMS[8]);
				break;				
				
			case 31: // area
				adapter = new GridAdapter(context, STYLE_ITEMS[9]);
				break;				
				
			case 32: // stacked area
				adapter = new GridAdapter(context, STYLE_ITEMS[10]);
				break;				
				
			case 39: // radar
				adapter = new GridAdapter(context, STYLE_ITEMS[11]);
				break;				
				
			}
		}
		
		// Everything below applies only when a table was chosen.
		if (adapter != null) {
			gridView.setAdapter(adapter);
			gridView.setPadding(  GRIDVIEW_PADDING_N_SPACING, GRIDVIEW_PADDING_N_SPACING
								, GRIDVIEW_PADDING_N_SPACING, GRIDVIEW_PADDING_N_SPACING);
			// Three columns here must match the divide-by-three row count used for the grid height
			// below.
			gridView.setNumColumns(3);
			gridView.setHorizontalSpacing(GRIDVIEW_PADDING_N_SPACING);
			gridView.setVerticalSpacing(GRIDVIEW_PADDING_N_SPACING);
			gridView.setGravity(Gravity.CENTER);
			// The default selector is hidden; selection is shown only by the rectangle that
			// ChartItemView paints.
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setOnTouchListener(new FlipperOnTouchListener());
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public final void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {

					// Assumes the context is an ActionFrameWorkActivity; any other context makes
					// this cast throw ClassCastException.
					ActionFrameWorkActivity activity = (ActionFrameWorkActivity)getContext();
					ISPopupManager sPopupMgr = activity.getSPopupManager();
					
					// Only the insert action closes the popup content at once; the type and style
					// choosers stay open after a pick.
					if (actionId == R.id.act_insert_chart) {
						sPopupMgr.hideSPopupContent();
					}

					TFAction.Extras extras = new TFAction.Extras();
					if (actionId == R.id.act_insert_chart || actionId == R.id.act_chart_type) {
						// The view id is the number getView took from the table's second column.
						// Every value in the tables is at most 39, so the byte cast keeps it
						// unchanged.
						extras.put("chart_type_chooser", (byte)view.getId());
					} else if (actionId == R.id.act_chart_style) {
						extras.put("chart_style_chooser", (byte)view.getId());
						// A style pick also sends the type read from the selected chart in the
						// constructor, so the receiving action knows which type the style belongs
						// to.
						extras.put("chart_type_chooser", typeOfSelectedChartShape);
					}
					
					// When no action object is registered, performAction runs without the extras
					// built above.
					TFAction action = activity.getAction(actionId);
					if (action == null) {
						activity.performAction(actionId);
					} else {
						action.action(extras);
					}
				}
			});

			// add gridview
			int row = adapter.getCount() / 3;
			// Rounds the row count up. For example, 12 items give 4 rows and 3 items give 1 row.
			if (adapter.getCount() % 3 > 0) {
				row++;
			}
			
			// Height covers every row plus one spacing per gap and per outer edge. For example, 4
			// rows give 4 item heights plus 5 spacings, counting the top and bottom padding.
			int gridHeight = GRIDVIEW_ITEM_HEIGHT * row;
			gridHeight += GRIDVIEW_PADDING_N_SPACING * (row + 1);
			LinearLayout.LayoutParams lp
				= new LinearLayout.LayoutParams(
					  LinearLayout.LayoutParams.FILL_PARENT, gridHeight);
			addView(gridView, lp);
		}
    }
    
    /**
     * Only the three chart action ids map to a title string; any other id leaves titleId at 0.
     */
    public static View createView(Context context, int actionId) {

    	int titleId = 0;
    	if (actionId == R.id.act_insert_chart) {
    		titleId = R.string.insert_chart;
    	} else if (actionId == R.id.act_chart_type) {
    		titleId = R.string.chart_type;
    	} else if (actionId == R.id.act_chart_style) {
    		titleId = R.string.chart_style;
    	}
    	
        // The title string is stored on the view so the popup that hosts it can read it.
        View view = new ChartChooser(context, actionId);
        // tag key under which the popup title is stored
        view.setTag(222222222, context.getResources().getString(titleId));
        
        return view;
    }
    
    /**
     * Icon used by the type and style choosers. It reads and writes the outer chooser's selection
     * fields, so every cell in one grid shares one selected value.
     */
    private final class ChartItemView extends ImageView {

    	private Paint selectedPaint;
    	
    	ChartItemView(Context context, Paint selectedPaint) {
            // The byte argument only selects the private constructor and is not stored.
            this(context, selectedPaint, (byte)0);
    	}
    	
        private ChartItemView(Context context, Paint selectedPaint, byte dummy) {
            super(context);
            
            this.selectedPaint = selectedPaint;
        }
        
        /**
         * The rectangle is drawn before super.onDraw so the icon paints over its interior. The
         * rectangle is inset by half the stroke width so the stroke stays inside the view: with an
         * 8 px padding it spans 4 px to width-4, and the stroke covers the outer 8 px.
         */
        @Override
        protected final void onDraw(Canvas canvas) {

        	// draw selected mark
			if (  (actionId == R.id.act_chart_type && this.getId() == typeOfSelectedChartShape)
		  			|| (actionId == R.id.act_chart_style && this.getId() == styleOfSelectedChartShape)) {

				// getId() is compared with a byte field, so an id of 0 (clustered column) can
				// match, while the default -1 never does.
				canvas.drawRect(GRIDVIEW_ITEM_PADDING/2f, GRIDVIEW_ITEM_PADDING/2f
							  , GRIDVIEW_ITEM_WIDTH-GRIDVIEW_ITEM_PADDING/2f, GRIDVIEW_ITEM_HEIGHT-GRIDVIEW_ITEM_PADDING/2f
							  , selectedPaint);
			}

			super.onDraw(canvas);
        }
        
        /**
         * On press, the cell writes its own id into the outer type or style field, which the next
         * onDraw of each cell compares against. The insert chooser uses plain ImageViews, so it
         * never takes this path.
         */
        @Override
        public final boolean onTouchEvent(MotionEvent event) {

        	switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (actionId == R.id.act_chart_type) {
					typeOfSelectedChartShape = (byte)this.getId();
				} else if (actionId == R.id.act_chart_style) {
					styleOfSelectedChartShape = (byte)this.getId(); 
				}
				
				break;
			}
		
			// The super result is returned so normal touch and click handling continues and the
			// grid's item click listener still runs.
			return super.onTouchEvent(event);
        }
    }

    /**
     * Adapter over a table of {drawable id, chart number} rows; position maps one to one to a
     * table row.
     */
    private final class GridAdapter extends BaseAdapter {
    	
        private Context context;
        private int[][] items;
        private Paint selectedPaint;
        
        GridAdapter(Context context, int[][] data) {
            this(context, data, (byte)0);
        }
        
        private GridAdapter(Context context, int[][] items, byte dummy) {
            this.context = context;
            this.items = items;

            // make paint
            if (actionId == R.id.act_chart_type || actionId == R.id.act_chart_style) {
	            // The highlight paint is built only for the type and style choosers. For the
	            // insert chooser it stays null, and plain ImageViews that never use it are created
	            // instead.
	            selectedPaint = new Paint();
	            selectedPaint.setStyle(Paint.Style.STROKE);
	            // The stroke width equals the item padding, matching the half-padding inset of the
	            // rectangle in ChartItemView.onDraw.
	            selectedPaint.setStrokeWidth(GRIDVIEW_ITEM_PADDING);
	            selectedPaint.setStrokeJoin(Paint.Join.ROUND);
	            selectedPaint.setColor(Color.parseColor("#7dc45e"));
	            selectedPaint.setAntiAlias(true);
            }
        }

        /**
         * One grid cell per table row, for example 12 for the type table and 3 for the line
         * styles.
         */
        @Override
        public final int getCount() {

            return items.length;
        }

        /**
         * No data object is exposed; the click listener reads the chosen number from the view id
         * instead.
         */
        @Override
        public final Object getItem(int position) {

            return null;
        }

        /**
         * The id argument of onItemClick is therefore always 0 and is not used.
         */
        @Override
        public final long getItemId(int position) {

            return 0;
        }

        /**
         * The recycled view argument is ignored, so a new view is built each time the grid asks
         * for a cell.
         */
        @Override
        public final View getView(int position, View view,
                ViewGroup parent) {

			// rcid[0] is the icon drawable and rcid[1] becomes the view id that clicks and
			// highlighting rely on.
			int[] rcid = items[position];
			ImageView imageView;

			if (actionId == R.id.act_chart_type || actionId == R.id.act_chart_style) {
				imageView = new ChartItemView(context, selectedPaint);
			} else {
                imageView = new ImageView(context);
			}

			// set icon
            imageView.setImageDrawable(context.getResources().getDrawable(rcid[0]));
            
            // set id
            imageView.setId(rcid[1]);
            
            // set padding
            imageView.setPadding(GRIDVIEW_ITEM_PADDING, GRIDVIEW_ITEM_PADDING
            				   , GRIDVIEW_ITEM_PADDING, GRIDVIEW_ITEM_PADDING);
            
            // set item size
            imageView.setLayoutParams(
            		new AbsListView.LayoutParams(GRIDVIEW_ITEM_WIDTH, GRIDVIEW_ITEM_HEIGHT));
            
			// The fixed AbsListView size set above is what the grid height calculation in the
			// constructor assumes.
			return imageView;
        }
    }
    
	/**
	 * Linear search over the second column of TYPE_ITEMS. For example, 13 (line) returns true,
	 * while 2 is not in the table and returns false.
	 */
	public static boolean isSupportedType(byte chartType) {

		boolean rval = false;
		
		for (int[] i : TYPE_ITEMS) {
			if (i[1] == chartType) {
				rval = true;
				break;
			}
		}
		
		return rval;
	}
}
