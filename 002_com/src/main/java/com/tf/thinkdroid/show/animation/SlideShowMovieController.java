/*
 * Shows a VideoView for every movie shape on the current slide and plays, pauses or stops them
 * with the slide show's lifecycle. start() walks the slide's top-level shapes.
 * setShapeToMovieView() recurses into groups, turns each media shape's movie object into a content
 * URI and registers a VideoPlayer under the shape ID. controllPlayer() applies one order to the
 * registered players, end() stops and forgets them and clears the screen, and a touch on a video
 * view plays its player. init() must run first, since it finds movieScreen and installs the
 * listener that rescales the views.
 */
package com.tf.thinkdroid.show.animation;

import android.content.res.Configuration;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.view.animation.SlideShowExternalObjectScreen;

import java.awt.Rectangle;
import java.util.HashMap;

/**
 * Movie controller of the slide show.
 */
public final class SlideShowMovieController implements IAnimationController {
	// Constants
	private final int ORDER_PLAY = 0;
	private final int ORDER_PAUSE = 1;
	private final int ORDER_STOP = 2;
	
	ShowActivity activity;
	private int currentSlideIndex = 0;
	SlideShowExternalObjectScreen movieScreen = null;
	/**
	 * Players keyed by shape ID; filled by setShapeToMovieView(), read by the touch listener and
	 * emptied only by end().
	 */
	HashMap<Long, VideoPlayer> playerList = new HashMap<Long, VideoPlayer>();
	
	/**
	 * This class for setting movie measure.
	 */
	public static interface OnMeasureChangedListener {
		public abstract void onMeasureChanged();
	}
	
	/**
	 * Controlls priview player's order.
	 * @param order
	 */
	private void controllPlayer(final int order) {
		// Play goes through VideoPlayer.play(); pause and stop act on the VideoView directly and
		// skip players whose URI was never set.
		VideoPlayer player;
		for (int i=0; i<playerList.size (); i++) {
			for (Long key : playerList.keySet()) {
				player = playerList.get(key);

				if (order == ORDER_PLAY) {
					player.play();
				} else if (order == ORDER_PAUSE) {
					if (player.m_Uri != null)
						player.m_Video.pause();
				} else if (order == ORDER_STOP) {
					if (player.m_Uri != null)
						player.m_Video.stopPlayback();
				}
			}
		}
	}
		
	/**
	 * Adds a video view and a player for each movie shape.
	 * @param doc			a slide doc.
	 * @param orientation	screen's orientation.
	 * @param shape			a target shape.
	 * @param bounds		bounds of the target shape.
	 * @param slide			current slide.
	 */
	private void setShapeToMovieView(final ShowDoc doc, final int orientation, final IShape shape, final IClientBounds bounds, final Slide slide) {
		String objectId = null;
		
		if (shape instanceof GroupShape) {
			GroupShape groupShape = (GroupShape)shape;
			ShapeRange shapeRange = groupShape.getChildren();
			// Works on a copy of the group. Each copied child is detached and its child bounds are
			// resolved against the group's bounds into slide-level RectangularBounds. A child with
			// fill type 12 takes the group's fill and blip and is marked with GROUP_FILL.
			GroupShape temGroupShape = (GroupShape)groupShape.copy();
			
			Rectangle shapeBounds = ShowUtil.getBounds(temGroupShape);
			ShapeRange childRange = new ShapeRange(temGroupShape.getChildren());
			IShape child = null;
			IClientBounds childBounds = null;
			java.awt.Rectangle rectangle = null;
			
			for (int i = 0; i < childRange.size(); i++) {
				child = childRange.get(i);
				temGroupShape.removeChild(child);
				childBounds = (ChildBounds) child.getBounds();
				rectangle = ((ChildBounds) childBounds).toRectangle(shapeBounds);
				child.setContainer(slide);
				child.setBounds(new RectangularBounds(rectangle));
				child.removeAdditionalProperty(IShape.GROUP_FILL);
				
				if (child.isDefined(IShape.FILL_FORMAT) && child.getFillFormat().getType() == 12) {
					child.setFillFormat(temGroupShape.getFillFormat());
					
					if (temGroupShape.isDefined(IShape.BLIP_FORMAT))
						child.setBlipFormat(temGroupShape.getBlipFormat());
					
					child.putAdditionalProperty(GroupShape.GROUP_FILL, Boolean.TRUE);
				}
			}
			
			for (int i = 0; i < childRange.size(); i++) {
				child = childRange.get(i);
				// Pairs each original child from shapeRange with the converted bounds of the copy
				// at the same index, so media lookup uses the document's shape and placement uses
				// slide-level bounds.
				setShapeToMovieView(doc, orientation, shapeRange.get(i), child.getBounds(), slide);
			}
		} else {
			if (shape instanceof ShowMediaShape) {
				ExternalObject externalObj = doc.getExternalObject(((ShowMediaShape) shape).getExObjIndex());
				
				if(externalObj instanceof ExternalMCIMovieObject) {
					objectId = ((ExternalMCIMovieObject)externalObj).getObjectPath();
				}
			}

			// Non-media shapes, and media whose external object is not an ExternalMCIMovieObject,
			// leave objectId null and add nothing.
			if (objectId != null) {
				movieScreen.setVisibility(View.VISIBLE);
				
				// The bounds must be RectangularBounds here; group children meet this through the
				// conversion above.
				Rectangle rectangle = ((RectangularBounds)bounds).getBounds();
				long uniqueId = shape.getShapeID();
				movieScreen.addVideoViewSet(uniqueId, rectangle, orientation, new MovieViewOnClickListener(uniqueId));
				
				View view = movieScreen.getVideoView(uniqueId);
				VideoPlayer player = new VideoPlayer(activity, (VideoView)view, view.getLayoutParams());
				
				// Keyed by shape ID, so running start() again for the same slide replaces the
				// player stored under that ID.
				playerList.put(uniqueId, player);
				
				Uri.Builder uriBuilder = new Uri.Builder();
				Uri uri;

				if (objectId.contains("content://")) {
					uri = Uri.parse(objectId);
				} else {
					uriBuilder.scheme("content");
					uriBuilder.authority("media");
					uri = uriBuilder.encodedPath(objectId).build();
				}
				
				// setup player settings.
				player.m_Video.stopPlayback();
				player.m_Video.setVideoURI(uri);
				player.m_Video.requestFocus();
				player.m_Uri = uri;
				
				// Only auto-start movies play at once; the others wait for a touch on their view.
				if(((ShowMediaShape)shape).isAutoStart()) {
					player.play();
				}
			}
		}
	}
	
	/**
	 * Finishes movie controller.<br>
	 * Stops player.<br>
	 * Clears UI.
	 */
	public final void end() {
		// Players are stopped before the map is cleared, so none keeps playing after its entry is
		// dropped.
		controllPlayer(ORDER_STOP);
		
		playerList.clear();
		
		if (movieScreen != null) {
			movieScreen.removeAllView();
			movieScreen.setVisibility(View.GONE);
		}
	}
	
	public final void goNext() {
		start();
	}
	
	public final void goPrev() {
		start();
	}
	
	public final void init(int startSlideIndex) {
		currentSlideIndex = startSlideIndex;
		movieScreen = (SlideShowExternalObjectScreen)activity.findViewById(R.id.show_externalobject_view);
		movieScreen.setMeasureChangedListener(new OnMeasureChangedListener() {
			public void onMeasureChanged() {
				// Recomputes the fit zoom for the orientation in effect at every measure pass and
				// passes it to the screen before its views are re-laid out.
				Configuration configuration = activity.getResources().getConfiguration();
				int orientation = configuration.orientation;
				float zoomFactor = SlideShowAnimationUtils.getFitZoom(activity, orientation);
				movieScreen.setZoomFactor(zoomFactor);
				movieScreen.updateBounds(orientation);
			}
		});
	}
	
	public final void onConfigurationChanged(int orientation) {
		if (movieScreen != null)
			movieScreen.onConfigurationChanged();
	}
	
	public final void onDestroy() {
		// ignore
	}
	
	public final void onPause() {
		// Pauses every player that has a URI, then lets the screen handle its own pause.
		controllPlayer(ORDER_PAUSE);
		
		if (movieScreen != null)
			movieScreen.onPause();
	}
	
	public final void onResume() {
		// Resumes no player itself; playback restarts here only through the screen's own
		// onResume(), a touch or a new start().
		if (movieScreen != null)
			movieScreen.onResume();
	}
	
	public final void setCurrentSlideIndex(int currentSlideIndex) {
		this.currentSlideIndex = currentSlideIndex;
	}
	
	public final void start() {
		ShowDoc showDoc = activity.getCore().getDocumentController().getAsyncShowDoc().doc;
		Slide slide = showDoc.getSlide(currentSlideIndex);
		IShapeList shapeList = slide.getShapeList();
		// The orientation is read once and passed down, so every view on the slide uses the same
		// value.
		int orientation = activity.getResources().getConfiguration().orientation;
		
		for(int i=0; i< shapeList.size(); i++){
			IShape ishape = shapeList.get(i);
			IClientBounds bounds = ishape.getBounds();
			
			setShapeToMovieView(showDoc, orientation, ishape, bounds, slide);
		}
	}
	
	public SlideShowMovieController(ShowActivity showActivity) {
		this.activity = showActivity;
	}
	
	final class MovieViewOnClickListener implements View.OnTouchListener {
		private long shapeId;
		
		public MovieViewOnClickListener(long shapeId) {
			this.shapeId = shapeId;
		}
		
		/**
		 * Plays the shape's player on ACTION_UP. It returns true for every action, because the
		 * view must consume ACTION_DOWN to receive the ACTION_UP.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					VideoPlayer videoPlayer = playerList.get(shapeId);
					videoPlayer.play();
					break;
			}
			
			return true;
		}
	}
}
