/*
 * Inserts an auto shape into the active sheet through two passes of doIt. A call without an intent
 * or result code builds paged grids of shape icons and shows them in the sliding popup; tapping an
 * icon packs the icon's shape index into an intent with RESULT_OK and invokes the action again.
 * That second call creates the shape at a fixed 150×150 size scaled by zoom, places it at the
 * active cell or beside the selected shapes, shifts it diagonally off any auto shape with
 * identical bounds, and selects it. The insertion is wrapped in one drawing undo edit.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.util.CalcShapeHelpUtil;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.SweepableView;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Inserts an auto shape.
 */

public 
final class InsertAutoShape extends CalcEditorAction {
    /**
     * Unzoomed width and height of a new shape; the values are copied into a fresh Rectangle for
     * each insert, so zoom scaling never changes this field.
     */
    private Dimension shapeSize;
    /**
     * Shared by all instances and created by the first constructor call; large screens get a
     * different pair of gradient colours for the tap highlight.
     */
    private static GradientDrawable SELECT_GRADIENET_DRAWABLE = null;

    
    public InsertAutoShape( TFActivity activity, int id ){
        super( activity, R.id.calc_act_insert_autoshape );
        
        // Every inserted shape starts from 150×150 before zoom is applied.
        shapeSize = new Dimension( 150, 150 );
        
        if( SELECT_GRADIENET_DRAWABLE == null ){
        	SELECT_GRADIENET_DRAWABLE =
        		new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        				(AndroidUtils.isLargeScreen(activity))
        					? new int[]{ 0xFF4284C5, 0xFF86CFE8 }
        					: new int[]{ 0xFF328BD9, 0xFF74CDF9 });
        }
    }
    
	@Override
	protected final void doIt (TFAction.Extras extras) {
		final CalcEditorActivity activity = this.getActivity();
		if (activity.getSPopupManager().isSliding()) {
			return;	//	A sweepable view is animating, so return without processing any task.
		}

		Intent data = this.getExtraIntent(extras);
		Integer result = this.getExtraResultCode(extras);

		// Neither extra present means the shape picker must be shown; both present means a shape
		// was picked; any other mix does nothing.
		if( data == null && result == null ){
		    ShapeType[] allTypes = ShapeType.values();
		    ArrayList<View> viewList = new ArrayList<View>();
		    
		    // 16 shapes per page
		    int intCount = allTypes.length / 16;
		    // The page count rounds up: e.g. 37 shape types give 37/16 = 2 plus 1 for the
		    // remainder of 5, so three pages holding 16, 16 and 5 shapes.
		    intCount += (allTypes.length % 16) > 0 ? 1 : 0;
		    
		    int intIndex = 0;
		    for( int i = 0; i < intCount; i++ ){
		        ArrayList<ShapeType> shapeList = new ArrayList<ShapeType>();
		        for( int j = 0; j < 16; j++ ){
	                shapeList.add( allTypes[intIndex++] );
	                // intIndex runs across all pages, and this break stops the last partial page
	                // once every type has been added.
	                if( intIndex >= allTypes.length ){
	                    break;
	                }
	            }

		        ShapeGridView view = new ShapeGridView(getActivity(), shapeList);
		        view.setTag(222222222, getActivity().getResources().getString(R.string.insert_shape));

		        viewList.add( view );
		    }
		    
		    ISPopupManager spopupManager = getActivity().getSPopupManager();
		    int iActionID = this.mActionID;
		    
            // The picker tab is created only if the image menu tab has no insert_shape content
            // yet; on later calls the pages built above are not used and the existing content is
            // shown.
            if( spopupManager.getTabView( R.id.calc_act_image_menu ).getContentView( R.string.insert_shape ) == null ) {
		        spopupManager.createSubDepthTabView( iActionID, 0,
		            getActivity().getResources().getString( R.string.insert_shape ),
		            viewList );
		    }
		    
		    spopupManager.changeContent( iActionID );
		    // Keeps the popup open so the picker stays visible.
		    setExtraClosePopup( extras, false );
		    
		} else if( data != null && result != null ){
            // A result other than RESULT_OK returns before any undo edit is started, leaving the
            // sheet unchanged.
            if( result != Activity.RESULT_OK ) {
                return;
            }

            CalcEditorActivity editorActivity = activity;
            EditorBookView bookView = editorActivity.getEditorBookView();
            
            // The shape index is the icon view id set in GridAdapter.getView; -1 is used when the
            // extra is missing.
            int shapeType = data.getIntExtra( "shapeType", -1 );
            DrawingUndoManager undoManager = getActivity().getDrawingUndoManager();
            // beginEdit and endEdit bracket the insertion so the new shape and its bounds undo as
            // one step; endEdit and postEdit run even when no shape was created.
            undoManager.beginEdit();
            
            com.tf.cvcalc.doc.CVSheet coreSheet = editorActivity.getBook().getActiveSheet();
    		Dimension option = this.shapeSize;
    		IShape shape = InsertionUtils.insertAutoShape(coreSheet, shapeType);
    		if(shape != null) {
    			int width = option.width;
    			int height = option.height;
    			// The rectangle starts at 0,0; makeCVShapeBounds sets its x and y and scales its
    			// size.
    			Rectangle frm = new Rectangle(width, height);
    			CVShapeBounds bounds = makeCVShapeBounds(frm, bookView);
    			shape.setBounds(bounds);

                // select an inserted shape.
                if( editorActivity.getSelectedShapes() != null ){
                    // Previously selected shapes are deselected first so only the new shape ends
                    // up selected.
                    CalcShapeHelpUtil.setSelected( editorActivity.getSelectedShapes(), false );
                }
    			shape.setSelected(true);
    		}
            
            undoManager.endEdit();
            undoManager.postEdit();
            checkUndoRedoUIState();
            
            // Focus returns to the sheet view and any popup content still showing is hidden.
            getActivity().getEditorBookView().requestFocus();
            
            ISPopupManager spopupManager = editorActivity.getSPopupManager();
            if( spopupManager.isShowSPopupContent() ){
                spopupManager.hideSPopupContent();
            }
		} 
	}
	
	// Shifts the new shape diagonally until it no longer covers an existing auto shape exactly.
	private CVShapeBounds makeCVShapeBounds( Rectangle crowdedRect, EditorBookView bookView ){
	    // Width and height are multiplied by zoom because the rectangle is then converted from
	    // view or sheet coordinates to model bounds; e.g. 150×150 at zoom 1.5 becomes 225×225.
	    float zoom = bookView.getZoomFactor();
	    if( zoom != 1.0F ){
	    	crowdedRect.width *= zoom;
	    	crowdedRect.height *= zoom;
	    }
	    
	    CVShapeBounds newBounds = null;
	    Point position;
	    // Without selected shapes the anchor is the active cell's view location, converted with
	    // viewToModel; with selected shapes it is the top-left of their combined sheet rectangle,
	    // converted with sheetToModel.
	    if( getActivity().getSelectedShapes() == null ){
	        position = getCurrentPosition(); 
	        crowdedRect.x = position.x;
	        crowdedRect.y = position.y;
	        
	        newBounds = bookView.viewToModel( crowdedRect );
	    } else {
	        position = getSelectionShapePosition();
	        // A single selected shape that is neither a picture nor a host control puts the new
	        // shape 15 units down and right of it; otherwise the new shape starts at the anchor
	        // itself.
	        if( getActivity().getSelectedShapes().countSelected() == 1
	            && ShapeTypeUtils.isPictureShape( getActivity().getSelectedShapes().get(0).getShapeType() ) == false
	            && (getActivity().getSelectedShapes().get(0) instanceof CVHostControlShape) == false ){
	            
	            crowdedRect.x = position.x + 15;
	            crowdedRect.y = position.y + 15;
	        } else {
	            crowdedRect.x = position.x;
	            crowdedRect.y = position.y;
	        }
	        newBounds = bookView.getSheetViewGuide().sheetToModel( crowdedRect, false );
	    }
	    
	    bounds:
	    for( int i = 0; ; i++ ){
	    	boolean bContained = false;

	    	CVSheet sheet = bookView.getActiveCVSheetView().getSheet();
	    	
	    	IShapeList shapeList = sheet.getShapeList();
	    	for (int j=shapeList.size()-1; j>=0; j--) {
	    		com.tf.drawing.IShape shape = shapeList.get(j);
	    		if (!(shape instanceof CVAutoShape) || 
	    			ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
	    			continue;
	    		}
	    		
	    		IClientBounds bounds = shape.getBounds();
	    		if (bounds == null || !(bounds instanceof CVShapeBounds)) {
	    			continue;
	    		}
	    		
	    		CVShapeBounds r1 = (CVShapeBounds)bounds;
	    		
	    		if(r1.contains(newBounds) && newBounds.contains(r1)) {
	    			bContained = true;
	    			break;
	    		}
	    	}
	    	
	    	if( bContained == false ){
	    	    break bounds;
	    	}
	    	
	        // The retry offset is measured from the anchor, not from the previous try: with anchor
	        // (100,100) the retries are at (115,115), (130,130) and so on.
	        crowdedRect.x = position.x + (i + 1) * 15;
	        crowdedRect.y = position.y + (i + 1) * 15;
	        
	        // Each retry is converted with the same method as the first try, so all candidates are
	        // in the same coordinate system.
	        if( getActivity().getSelectedShapes() == null ){
	            newBounds = bookView.viewToModel( crowdedRect );
	        } else {
	            newBounds =bookView.getSheetViewGuide().sheetToModel( crowdedRect, false );
	        }
        }
	    
	    return newBounds;
	}
	
    /**
     * Returns the view location of the selection's active cell; any exception falls back to (0,0).
     */
    private Point getCurrentPosition(){
        Point point;
        
        try{
            EditorBookView bookView = getActivity().getEditorBookView();
            CVSheet sheet = bookView.getCurrentSheet();
            CVSelection selection = sheet.getSelection(); 
            point = bookView.getLocationOnView( selection.getActiveRow(), selection.getActiveCol(), null );
        } catch ( Exception e ){
            point = new Point();
        }
        
        return point;
    }
    
    /**
     * Unions the sheet rectangles of all selected shapes and returns the union's top-left corner,
     * or (0,0) if anything throws.
     */
    private Point getSelectionShapePosition(){
        Point point;
        
        try{
        	CalcEditorActivity activity =this.getActivity();
            com.tf.drawing.IShapeList shapes = activity.getSelectedShapes();
            Rectangle position = null;
            
            SheetViewGuide svGuide = this.getActivity().getBookView().getSheetViewGuide();

            for (int i=0; i<shapes.size(); i++) {
                IShape shape = shapes.get(i);                
                Rectangle rect = svGuide.modelToSheet((CVShapeBounds) shape.getBounds(), false);
                double rotation = shape.getRotation();
                // Shapes turned roughly a quarter turn (45-135 or 225-315 degrees) are measured by
                // their rectangle rotated 90 degrees about its centre, so width and height swap: a
                // 100×40 rectangle centred at (200,200) becomes 40×100 around the same centre.
                if (rotation >= 45.0 && rotation < 135.0
                    || rotation >= 225.0 && rotation < 315.0) {                    
                    AffineTransform af = AffineTransform.getRotateInstance( 
                	    Math.PI/2, rect.getCenterX(), rect.getCenterY());

                    GeneralPath path = new GeneralPath(rect);
                    path.transform(af);

                    Rectangle2D r2D = path.getBounds2D();
                    rect.setFrame(r2D);
                }
                
                // The first rectangle starts the union and each later one extends it with add.
                if (position == null) {
                    position = new Rectangle(rect);
                } else {
                    position.add(rect);
                }
            }
            
            point = new Point( position.x,  position.y );
        } catch ( Exception e ){
            point = new Point();
        }
        
        return point;
    }
    
    /** ShapeGridView */
    final 
    class ShapeGridView extends SweepableView {


        private GridView colorGridItems;
        private GridAdapter gridAdapter;
        
        public ShapeGridView(Context context, ArrayList<ShapeType> shapeList){
            super( context );
            
            // Each icon cell is 50 dp square, the same size GridAdapter.getView gives every item.
            int intDialogSize = AndroidUtils.dipToPixel(context, 50);
            
            gridAdapter = new GridAdapter( context, shapeList );
            colorGridItems = new GridView( context );
            colorGridItems.setAdapter( gridAdapter );
            colorGridItems.setOnItemClickListener( new GridOnItemClickListener() );
            colorGridItems.setOnTouchListener( new FlipperOnTouchListener() );
            colorGridItems.setPadding( 0, 0, 0, 0 );
            colorGridItems.setNumColumns( 4 );
            colorGridItems.setVerticalSpacing( 5 );
            colorGridItems.setHorizontalSpacing( 5 );
            colorGridItems.setGravity( Gravity.CENTER );
            
            ColorDrawable transParentDrawable = new ColorDrawable( Color.TRANSPARENT );
            transParentDrawable.setAlpha( 255 );
            
            // A transparent selector hides the grid's own selection highlight; ShapeItem draws its
            // own on touch.
            colorGridItems.setSelector( transParentDrawable );
            
            // The height fits all rows of four icons: e.g. 16 icons give 4 rows and 5 icons give
            // 2, each row being 50 dp in pixels plus 5 px spacing.
            int rowsCount = gridAdapter.getCount() / 4;
            rowsCount += gridAdapter.getCount() % 4 > 0 ? 1 : 0;
            int intSpacing = 5;
            int height = rowsCount * (intDialogSize + intSpacing);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, height );
            addView( colorGridItems, param );
        }
        
        final 
        class GridAdapter extends BaseAdapter {
            private Context mContext;
            private ArrayList<ShapeType> type;
            
            public GridAdapter(  Context context, ArrayList<ShapeType> shapeType ){
                super();
                mContext = context;
                type = shapeType;
            }
            
            @Override
            public final int getCount(){
                return type.size();
            }

            @Override
            public final Object getItem(int position){
                return null;
            }

            @Override
            public final long getItemId(int position){
                return 0;
            }
            
            @Override
            public final View getView( int position, View convertView, ViewGroup parent) {
                
                ShapeType shape = type.get( position );
                ShapeItem item = new ShapeItem( mContext );
                // Both the icon and the view id come from the ShapeType; the id carries shapeIndex
                // to the click listener.
                item.setImageDrawable( mContext.getResources().getDrawable( shape.resourceId ) );
                item.setId( shape.shapeIndex );
                
                int intDialogSize = AndroidUtils.dipToPixel(mContext, 50);
                
                item.setLayoutParams( new AbsListView.LayoutParams( intDialogSize, intDialogSize ) );
                return item;
            }
            
            final 
            class ShapeItem extends ImageView {
                /**
                 * Every item shares the single static gradient drawable.
                 */
                private GradientDrawable selectedColor = SELECT_GRADIENET_DRAWABLE;
                public ShapeItem( Context context ){
                    super( context );
                }
                
                @Override
                public final boolean onTouchEvent( MotionEvent event ){
                    switch( event.getAction() ){
                        case MotionEvent.ACTION_DOWN:
                            // On touch down the item shows the highlight gradient, and a Timer
                            // clears it about 300 ms later.
                            setBackgroundDrawable( selectedColor );
                            
                            final ShapeItem item = this;
                            new Timer().schedule(new java.util.TimerTask() {
                                @Override
                                public void run() {
                                    // Back on the UI thread, the highlight is taken off again.
                                    item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            item.setBackgroundDrawable(null);
                                        }
                                    });
                                }
                            }, 300);
                            
                            break;
                    }
                    // The event is always passed on to ImageView's handling, so the default touch
                    // behaviour is kept.
                    return super.onTouchEvent( event );
                }
            }
        }
        
        final 
        class GridOnItemClickListener implements AdapterView.OnItemClickListener {
    
            @Override
            public final void onItemClick( AdapterView<?> adapterView, View parent, int position, long id ){
                TFAction.Extras extras = new TFAction.Extras();
                Intent intent = new Intent();
                // The view id set in getView is the shape index, read back in doIt under the same
                // "shapeType" key.
                intent.putExtra( "shapeType", parent.getId() );
                
                // release tab view.
                mActivity.getActionbarManager().getSubContainer().initDepth();
                
                TFAction.setExtraIntent( extras, intent );
                TFAction.setExtraResultCode( extras, Activity.RESULT_OK );
                // The extras now carry both an intent and RESULT_OK, which doIt handles as an
                // insert, and ask for the popup to close; action(extras) runs the action with
                // them.
                TFAction.setExtraClosePopup( extras, true );
                action( extras );
            }
        }
    }    
}
