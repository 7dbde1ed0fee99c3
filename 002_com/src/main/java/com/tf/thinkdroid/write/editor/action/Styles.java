/*
 * Offers a fixed set of six paragraph styles and applies the chosen one to the paragraphs of the
 * current selection. doIt works in two phases. With no intent and no result code, it builds a
 * one-column grid of style previews and shows it in an SPopup tab. A tap on a row re-enters the
 * same action through action(extras), carrying the row's index and RESULT_OK, and doIt then
 * applies that style. Preview sizes, weights and spacing come from integer-array resources indexed
 * by style position, and the style name used in the document comes from RESERVED_STYLE_NAMES at
 * that same position.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.SweepableView;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class controlls actions related to styles.
 * It shows style grid in SPopUpContents area when 
 * click style button in actionbar.
 * And the selected paragraphs get the chosen style.
 */
public final class Styles  extends WriteEditModeAction{

    /**
     * reserved style names
     */
    private static String[] RESERVED_STYLE_NAMES = { "Normal",
            "heading 1", "heading 2", "heading 3", "Title", "Subtitle" };
    
    /**
     * This is the length of RESERVED_STYLE_NAMES array.
     */
    private static final int styleCount = RESERVED_STYLE_NAMES.length; 
    
    /**
     * Flag that indicates whether the style popup content was created.
     */
    private boolean mIsInitShapeContent;

    /**
     * Constructor of Styles that inherits TFAction
     * 
     * @param activity
     *      WriteEditorActivity for this action.
     * @param itemId
     *      actionbar item id for this action
     */
    public Styles(WriteEditorActivity activity, int itemId) {
        super(activity, R.id.write_action_styles);
    }

    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {
    	
        Intent intent = getExtraIntent(extras);
        Integer resultCode = getExtraResultCode(extras);
        
        // Both extras are null when the action-bar button invokes the action.
        // GridOnItemClickListener supplies both, which selects the apply branch below.
        if (intent == null && resultCode == null) {
            // Builds one StyleType per reserved name, in array order, so each list position equals
            // its style index, 0 to 5.
            ArrayList<StyleType> list = new ArrayList<StyleType>();
            for (int i = 0; i < styleCount; i++) {
                list.add(getStyleType(i));
            }

            ArrayList<View> contentViews = new ArrayList<View>();
            
            StyleGridView gridView = new StyleGridView(getActivity(), list);
            // tag key under which the spopup tab reads its title
            gridView.setTag(222222222,
                    getActivity().getResources().getString(R.string.write_styles));
            contentViews.add(gridView);

            ISPopupManager spopupManager = getActivity().getSPopupManager();
            
            // The SPopup tab is created only on the first call; later calls only switch the popup
            // to it through changeContent.
            if (!mIsInitShapeContent) {
            	mIsInitShapeContent = true;
                spopupManager.createSubDepthTabView(mActionID, 
                        Menu.NONE, R.string.write_styles, contentViews);
            }

            spopupManager.changeContent(mActionID);
            
            // prevent that Popup is closed automatically,
            // if user click the button on the Popup. 
            setExtraClosePopup(extras, false);
            
        } else {
            WriteEditorActivity activity = getActivity();
            // This check sits before startGroupEvent, so an early return never leaves a group
            // open.
            if (!activity.isEditMode()) {
                return;
            }
            final AndroidDocument document = activity.getDocument();
            
            // startGroupEvent and endGroupEvent bracket every paragraph and run change, so they
            // form one grouped event anchored at the current selection.
            document.startGroupEvent(document.getSelection().current());
            
            // The intent has style information, so change the style.
            Bundle bundle = getExtraIntent(extras).getExtras();
            // The bundle value is the clicked row's view id, which getView set to the style index.
            // For example, tapping the third row gives 2, which resolves to "heading 2".
            int pos = bundle.getInt("styles");
            StyleType styleItem = getStyleType(pos);
            int styleIdx = styleItem.nameIdx;
            String styleName = RESERVED_STYLE_NAMES[styleIdx];
            PropertiesPool propertiesPool = document.getPropertiesPool();
            // The pool maps the reserved name and the style kind to this document's style id.
            int styleId = propertiesPool.getStyleID(styleName, styleItem.type);
            // Every StyleType built by getStyleType is a paragraph style, so rows from this
            // class's grid always take the first case.
            switch (styleItem.type) {
                case StyleType.PARAGRAPH_STYLE:
                    applyParagraphStyle(document, styleId);
                    break;
                default:
                    break;
            }
            
            document.endGroupEvent();
            
            // Refreshes the action bar once the grouped edit is closed.
            activity.getRootView().updateActionbar();
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#isEnabled()
     */
    @Override
    public final boolean isEnabled() {
        // Always enabled, even outside edit mode; the apply branch of doIt performs its own
        // edit-mode check.
        return true;
    }

    /**
     * Make StyleType with specific index 
     * 
     * @param index
     *      specific index.
     * @return
     *      StyleType that contains informations to index.
     */
    private StyleType getStyleType(int index) {
        StyleType type = null;
        
        Resources res = getActivity().getResources();
        
        int[]sizes =res.getIntArray(R.array.write_style_size);
        int[]bolds =res.getIntArray(R.array.write_style_bold);
        int[]italics =res.getIntArray(R.array.write_style_italic);
        
        int[]outlines =res.getIntArray(R.array.write_style_property_outline);
        int[]after =res.getIntArray(R.array.write_style_property_after);
        int[]before =res.getIntArray(R.array.write_style_property_before);
        int[]border =res.getIntArray(R.array.write_style_property_border);
        int[]color =res.getIntArray(R.array.write_style_property_color);
        int[]line =res.getIntArray(R.array.write_style_property_line);
        int[]lineRule =res.getIntArray(R.array.write_style_property_linerule);
        
        // index must be 0 to 5. Each case pairs the index with its reserved name and display
        // string, and reads every numeric attribute from the resource arrays at that same index,
        // so each array needs at least six entries.
        switch (index) {
        case 0:
        	type = new StyleType(StyleType.PARAGRAPH_STYLE,
                    "Normal", res.getString(R.string.write_style_1), 
                    index, sizes[index], italics[index], bolds[index], false, false, outlines[index], after[index], before[index], border[index], color[index], line[index], lineRule[index]);
            break;
        case 1:
        	type = new StyleType(StyleType.PARAGRAPH_STYLE,
                    "heading 1", res.getString(R.string.write_style_2), 
                    index, sizes[index], italics[index], bolds[index], false,false, outlines[index], after[index], before[index], border[index], color[index], line[index], lineRule[index]);
            break;
        case 2:
        	type = new StyleType(StyleType.PARAGRAPH_STYLE,
                   "heading 2", res.getString(R.string.write_style_3), 
                    index, sizes[index], italics[index], bolds[index], false,false, outlines[index], after[index], before[index], border[index], color[index], line[index], lineRule[index]);
            break;
        case 3:
        	type = new StyleType(StyleType.PARAGRAPH_STYLE,
                    "heading 3", res.getString(R.string.write_style_4), 
                    index, sizes[index], italics[index], bolds[index], false,false, outlines[index], after[index], before[index], border[index], color[index], line[index], lineRule[index]);
            break;
        case 4:
        	type = new StyleType(StyleType.PARAGRAPH_STYLE,
                    "Title", res.getString(R.string.write_style_5), 
                    index, sizes[index], italics[index], bolds[index], false,false, outlines[index], after[index], before[index], border[index], color[index], line[index], lineRule[index]);
            break;
        case 5:
        	type = new StyleType(StyleType.PARAGRAPH_STYLE,
                    "Subtitle", res.getString(R.string.write_style_6), 
                    index, sizes[index], italics[index], bolds[index], false,false, outlines[index], after[index], before[index], border[index], color[index], line[index], lineRule[index]);
            break;
        }
        // nameIdx always equals index here; doIt uses it to pick the name from
        // RESERVED_STYLE_NAMES.
        type.nameIdx = index;
        
        return type;
    }

    /**
     * Apply paragraph style with styleId to document.
     * 
     * @param document
     *      document to apply the style.
     * @param styleId
     *      specific style id of paragraph style.
     */
    private static void applyParagraphStyle(AndroidDocument document, int styleId){
        PropertiesPool pool = document.getPropertiesPool();
        // The id is expected to name a ParagraphStyle. Its run properties are stored as an id and
        // resolved through the pool.
        ParagraphStyle style = (ParagraphStyle) pool.getStyle(styleId);
        RunProperties styleRunProperties = pool.getRunProperties(style.getRunProperties());
        // property id 10 is the character style of run properties
        boolean clearRunProperty = styleRunProperties != null && styleRunProperties.isDefined(10)? true : false;
        
        // clearRunProperty is true only when the style's run properties exist and define property
        // 10. Only then are run-level copies of that property stripped inside the loop.
        Range range = document.getSelection().current();
        Story story = document.getStory(range.getStory());
        int end = range.getEndOffset();
        int start = range.getStartOffset();
        // Because this is a do-while, the paragraph at start is styled even for a collapsed
        // selection where start equals end. Each pass styles the paragraph containing start, then
        // jumps to that paragraph's end. For example, selecting 5 to 30 over paragraphs ending at
        // 12 and 40 styles both: start becomes 12, which is below 30, and then 40, which stops the
        // loop.
        do{
            Story.Element paraElem = story.getParagraphElement(start);
            
         // apply paragraph style
            ParagraphProperties attr = pool.getParagraphProperties(paraElem.getAttributes());
            // A paragraph with no pooled properties gets fresh ones. Otherwise a clone is edited,
            // so the object returned by the pool is left unchanged.
            ParagraphProperties paraProp = (attr == null) ? new ParagraphProperties() : attr.clone();
            paraProp.setStyle(styleId);
            // The range spans the whole paragraph, not only the selected part of it.
            document.setParagraphAttributes(new Range(story.id, paraElem.getStartOffset(), true, paraElem.getEndOffset(), true), paraProp, true);
            
            if(clearRunProperty){
                // clear character style of run properties
                int elemCnt = paraElem.getElementCount();
                // Walks the paragraph's child elements and rewrites only those whose run
                // properties define property 10, again editing a clone.
                for(int i = 0; i < elemCnt; i++){
                    Story.Element elem = paraElem.getElement(i);
                    RunProperties runProp = pool.getRunProperties(elem.getAttributes());
                    if(runProp != null && runProp.isDefined(10)){
                        runProp = runProp.clone();
                        runProp.remove(10);
                        document.setCharacterAttributes(new Range(story.id, elem.getStartOffset(), true, elem.getEndOffset(), true), runProp, true);
                    }                
                }
            }
            // Advancing to the paragraph's end offset is what moves the loop forward.
            start = paraElem.getEndOffset();
        }while(start < end);

        // Property 10 is also removed from a clone of the input run properties, so text typed next
        // does not carry it. This happens whether or not clearRunProperty was set.
        RunProperties runProp = document.getInputRunProperties().clone();
        runProp.remove(10);
        document.setInputRunProperties(runProp);
    }
    
    /**
     * A class to make style type.
     * It is mapped each index that whose value is from 0 to 5. 
     */
    final class StyleType {
        /**
         * The only type value used in this class.
         */
        public static final int PARAGRAPH_STYLE = 0;
        public int type;
        public String style;
        public int index;
        public String name;
        /**
         * Preview font size. A value of -1 selects getView's default of 10, and values above 20
         * make the row taller.
         */
        public int size;
        /**
         * The italic and bold fields use 0 for the attribute set and -1 for unset, as read in
         * getView.
         */
        public int italic;
        public int bold;
        public boolean bullet;
        public boolean increase;
        
        public int outline;
		public int after;
		public int before;
		public int border;
		public int color;
		public int line;
		public int lineRule;
		/**
		 * Set by getStyleType after construction, equal to index.
		 */
		public int nameIdx;

        StyleType(int type, String style, String name, int index, int size,
                int italic, int bold, boolean bullet, boolean increase, int outline, int after, int before, int border, int color, int line, int lineRule) {
            this.type = type;
            this.style = style;
            this.name = name;
            this.index = index;
            this.size = size;
            this.italic = italic;
            this.bold = bold;
            this.bullet = bullet;
            this.increase = increase;
            this.outline = outline;
            this.after = after;
            this.before = before;
            this.border = border;
            this.color = color;
            this.line = line;
            this.lineRule = lineRule;
        }
    }

    /**
     * A class to set style GridView and provides features of GridView.
     */
    final class StyleGridView extends SweepableView {
        private GridAdapter gridAdapter;
        private GridView colorGridItems;

        /**
         * Constructor of StyleGridView that sets padding, spacing-weight, height, weight and Selector for colorGridItems.
         * It makes GridView by using GridAdapter. And attaches GridView to view.
         */
        public StyleGridView(Context context, ArrayList<StyleType> list) {
            super(context);
            
            // Row spacing is 0 on small screens and 10 otherwise. These values are in pixels,
            // since GridView spacing is given in pixels.
            int smallPadding = AndroidUtils.isSmallScreen(context) ? 0 : 10;
            
            gridAdapter = new GridAdapter(context, list);
            colorGridItems = new GridView(context);
            colorGridItems.setAdapter(gridAdapter);
            colorGridItems.setOnItemClickListener(new GridOnItemClickListener());
            colorGridItems.setPadding(0,0,0,0);
            // A single column makes each style a full-width row.
            colorGridItems.setNumColumns(1);
            colorGridItems.setGravity(Gravity.CENTER);
            colorGridItems.setVerticalSpacing(smallPadding);
            colorGridItems.setHorizontalSpacing(smallPadding);
            // A transparent selector suppresses the grid's own highlight; StyleItem draws its own
            // pressed background instead.
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            drawable.setAlpha(255);
            colorGridItems.setSelector(drawable);
            
            int count = gridAdapter.getCount();
            int height = 0;
            int padding = 0;
            // Sums per-row heights plus spacing. Each row's base is 47dp on large screens or 37dp
            // otherwise, plus 20dp or 10dp when its size exceeds 20. For example, on a normal
            // screen with spacing 10, a size-14 row adds 37dp + 10px and a size-24 row adds 47dp +
            // 10px.
            for (int i = 0; i < count; i++) {
                if (AndroidUtils.isLargeScreen(Styles.this.getActivity())) {
                    height = AndroidUtils.dipToPixel(Styles.this.getActivity(), 47);
                } else {
                    height = AndroidUtils.dipToPixel(Styles.this.getActivity(), 37);
                }
                
                if(list.get(i).size > 20){
                    height += AndroidUtils.isLargeScreen(Styles.this.getActivity()) ? AndroidUtils.dipToPixel(Styles.this.getActivity(), 20) : AndroidUtils.dipToPixel(Styles.this.getActivity(), 10);
                }
                
                padding += height + smallPadding;
            }
            
            // The summed total becomes the grid's fixed layout height.
            addView(colorGridItems, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, padding));
        }
        
        /**
         * A class to set adapter for GridView.
         * It constain features for gridView.  
         */
        final class GridAdapter extends BaseAdapter {
            private Context mContext;
            private final int HEIGHT = AndroidUtils.isLargeScreen(Styles.this.getActivity()) ? 
                    AndroidUtils.dipToPixel(Styles.this.getActivity(), 40) : AndroidUtils.dipToPixel(Styles.this.getActivity(), 30);
            private ArrayList<StyleType> types;

            public GridAdapter(Context context, ArrayList<StyleType> types) {
                mContext = context;
                this.types = types;
            }

            @Override
            public final int getCount() {
                return this.types.size();
            }

            @Override
            public final Object getItem(int position) {
                return types.get(position);
            }

            @Override
            public final long getItemId(int position) {
                // The item id is the style index, matching the row's view id.
                return types.get(position).index;
            }

            @Override
            public final View getView(int position, View convertView,
                    ViewGroup parent) {
                int size = 10;
                StyleType type = this.types.get(position);
                // Each call builds a fresh StyleItem rather than reusing convertView, so no text
                // size or typeface carries over between rows.
                StyleItem item = new StyleItem(mContext);

                item.setPadding(AndroidUtils.dipToPixel(mContext, 30), AndroidUtils.dipToPixel(mContext, 5), 0,
                        AndroidUtils.dipToPixel(mContext, 5));
                // The view id carries the style index to GridOnItemClickListener.
                item.setId(type.index);
                item.setText(type.name);
                item.setGravity(Gravity.CENTER_VERTICAL);
                
                // A size of -1 keeps the default of 10.
                if (type.size != -1) {
                    size = type.size;
                }
                
                // Small screens scale the size by 1.5 and use the SPopup text colour; other
                // screens scale it by 2 and use white. For example, size 14 becomes 21 or 28
                // scaled pixels.
                if (AndroidUtils.isSmallScreen(mContext)) {
                    item.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mContext));
                    item.setTextSize(size * 1.5f);
                } else {
                    item.setTextColor(Color.WHITE);
                    item.setTextSize(size * 2);
                }

                // 0 means the attribute is set, -1 means it is not
                if (type.bold == -1 && type.italic == -1) {
                    // Only these four -1/0 combinations are handled. Any other values leave the
                    // TextView's default typeface.
                    item.setTypeface(null, Typeface.NORMAL);
                } else if (type.bold == 0 && type.italic == 0) {
                    item.setTypeface(null, Typeface.BOLD_ITALIC);
                } else if (type.bold == 0 && type.italic == -1) {
                    item.setTypeface(null, Typeface.BOLD);
                } else if (type.bold == -1 && type.italic == 0) {
                    item.setTypeface(null, Typeface.ITALIC);
                }
                
                int gapHeight = 0;
                if(types.get(position).size > 20){
                    gapHeight = AndroidUtils.isLargeScreen(Styles.this.getActivity()) ? AndroidUtils.dipToPixel(Styles.this.getActivity(), 20) : AndroidUtils.dipToPixel(Styles.this.getActivity(), 10);
                }
                return item;
            }
            
            /**
             * Controls item's UI behavior.
             */
            final class StyleItem extends TextView {
            	private Paint outlinePaint = null;
				private GradientDrawable selectedColor;
                
                public StyleItem(Context context) {
                    super(context);
                    // The pressed-state gradient is built once per item from the SPopup selection
                    // colours.
                    int[] colors = SPopupUIStateUtils.getItemSelectedColors(GridAdapter.this.mContext);
                    selectedColor = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                }
                
                @Override
                public final void onDraw(Canvas canvas) {
                    if(outlinePaint != null)
                        canvas.drawRect(0, 0, getWidth(), getHeight(), outlinePaint);
                    super.onDraw(canvas);
                }
                
                @Override
                public final boolean onTouchEvent(MotionEvent event) {
                    switch (event.getAction()) {
						// On touch down, the row shows the gradient, and a Timer restores the
						// background after 300 ms. The reset is posted to the activity's handler,
						// so the view is changed on that handler's thread rather than on the timer
						// thread.
						case MotionEvent.ACTION_DOWN:
	                        setBackgroundDrawable(selectedColor);
	                        new Timer().schedule(new TimerTask(){
	                            @Override
	                            public void run() {
	                                Styles.this.getActivity().getHandler().post(new Runnable(){
	                                    @Override
	                                    public void run(){
	                                        setBackgroundColor(android.R.color.transparent);
	                                    }
	                                });
	                            }
	                        }, 300);
	                        break;
						default:
	                        break;
                    }
                    // Every event, whatever its action, still goes to TextView's own touch
                    // handling.
                    return super.onTouchEvent(event);
                }
            }
        }
        
        /**
         * Applies the clicked style and hides the popup content.
         */
        final class GridOnItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Builds the extras that steer doIt into its apply branch: an intent whose bundle
                // holds the row's view id under "styles", with RESULT_OK as the result code.
                TFAction.Extras extras = new TFAction.Extras();
                Intent intent = new Intent();
                
                Bundle bundle = new Bundle();
                bundle.putInt("styles", view.getId());
                intent.putExtras(bundle);                

                ISPopupManager spopupMgr = getActivity().getSPopupManager();
                // The popup content is hidden before the style is applied, and only if it is
                // currently shown.
                if (spopupMgr.isShowSPopupContent()) {
                    spopupMgr.hideSPopupContent();
                }
                
                setExtraIntent(extras, intent);
                setExtraResultCode(extras, Activity.RESULT_OK);
                // action(extras) re-runs this same Styles action with the extras built above.
                action(extras);
            }
        }
    }
}
