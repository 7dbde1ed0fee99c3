package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.tf.common.util.TFSystemInfo;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.undo.UndoableEditListener;
import com.tf.show.util.PartialLoader;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.SlideLayoutUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.edit.SlideLayoutEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog action that switches the selected slides to another layout and caches one thumbnail
 * bitmap per layout id while the dialog is open.
 */
public final class FormatSlideLayoutAction extends FormatSlideAction {

	public SlideLayoutAdapter slideLayoutAdapter;

	/** 
	 * 배경색
	 */
	private final int BACKGROUND_COLOR = Color.parseColor("#00000000");
	
	/**
	 * 이미지 캐시
	 */
	private SparseArray<BitmapDrawable> caches;

	/**
	 * 다이얼로그 넓이 비율
	 */
	private final int DIALOG_WIDTH_RATE = 70;
		
	/**
	 * 현재 선택된 layout id
	 */
	public int selectedLayout;
	
	/**
	 * 사용하는 Master
	 */
	public Master selectedMaster;

	/**
	 * 현재 테블릿 모드인가?
	 */
	public boolean isTablet = false;

	/**
	 * Creates a new instance of FormatSlideLayoutAction.
	 *
	 * @param editor TFAActivity
	 * @param id TFAction id
	 */
	public FormatSlideLayoutAction(ShowEditorActivity editor, int id) {
		// The id argument is ignored; the action always registers under the slide layout action
		// id.
		super(editor, R.id.show_action_format_slide_layout);
		isTablet = editor.isTabletMode();
		caches = new SparseArray<BitmapDrawable>();
	}
	
	/**
	 * 초기 Dialog View를 만든다.
	 * 
	 * @param context Context
	 * @param selection 현재 슬라이드가 사용하는 Layout
	 * @param dialog 생성중인 AlertDialog
	 * @return dialog root view
	 */
	@Override
	protected View buildDialogView(Context context, Object selection,
			final AlertDialog dialog) {
		// 선택된 Layout ID
		Integer layout = (Integer) selection;

		// Layouts are loaded before the adapter below reads the document's layout list.
		PartialLoader.loadLayout();

		// 리스트 높이를 화면 크기에 맞춘다.
		ListView lv = new ListView(context) {
			@Override
			protected void onAttachedToWindow() {
				super.onAttachedToWindow();
				// Height is fixed only once, on the first attach while no layout params are set,
				// so later attaches keep the first size.
				if (TFSystemInfo.isAndroidSystem()) {
					if (getLayoutParams() == null) {
						DisplayMetrics dm = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

						int h = 0;
						for (int i = 0; i < getAdapter().getCount(); i++) {
							// Each row is built fresh with no convert view, so its height is
							// whatever the adapter's view reports before layout.
							h += getAdapter().getView(i, null, this).getHeight();
						}
							
						// 60% 보다 height가 클때 60%로 제한 아닐경우 고정값 적용
						if (h > (dm.heightPixels / 100) * 60) {
							// Integer division truncates first: with a 1280 px display, 1280 / 100
							// * 60 gives 12 * 60 = 720.
							h = (dm.heightPixels / 100) * 60;
						} else {
							// A list shorter than the cap still gets 50 px of extra room.
							h += 50;
						}

						LayoutParams lp = new LayoutParams(
								android.view.ViewGroup.LayoutParams.FILL_PARENT, h);
						setLayoutParams(lp);
					}
				} else {
					if (getLayoutParams() == null) {
						DisplayMetrics dm = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

						int h = 0;
						for (int i = 0; i < getAdapter().getCount(); i++) {
							h += getAdapter().getView(i, null, this).getHeight();
						}
						int max = dm.heightPixels;
						if (h > max) {
							// When rows exceed the full display height the list is capped 10%
							// short of it, for example 1000 - 100 = 900, before the 40 px is
							// added.
							h = max - (dm.heightPixels / 100) * 10;
						}
						h += 40; 
						LayoutParams lp = new LayoutParams(
								android.view.ViewGroup.LayoutParams.FILL_PARENT, h);
						setLayoutParams(lp);
					}
				}
			}
		};
		
		lv.setCacheColorHint(BACKGROUND_COLOR);

		// The adapter is kept in a public field so other code can reach the adapter of the open
		// dialog.
		lv.setAdapter(slideLayoutAdapter = new SlideLayoutAdapter(this,
				getActivity().getCore().getDocumentController().getAsyncShowDoc().doc));
		// A missing selection becomes -1, which is stored as the current layout id.
		layout = layout == null ? -1 : layout;
		selectedLayout = layout;
		
		return lv;
	}

	/**
	 * 더 이상 사용하지 않으니 cache를 recycle 한다.
	 */
	public final void clearCache() {
		// Bitmaps are recycled before the map is cleared, so no cached drawable may be drawn after
		// this call.
		if(caches.size() != 0) {
			for (int i = 0; i < caches.size(); i++) {
				Drawable drawable = caches.get(caches.keyAt(i));
				if (drawable instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
					if(bitmap != null) {
						bitmap.recycle();
					}
				}
			}
			caches.clear();
		}
	}

	/**
	 * 변경한 Layout을 반영한다.
	 * 
	 * @param targets
	 *            현재 선택된 slide
	 * @param data
	 *            선택된 Layout ID
	 * @param extras
	 *            TFAction Extras
	 */
	@Override
	protected boolean commit(List targets, Object data, TFAction.Extras extras) {
		boolean staus = false;
		Integer layoutID = (Integer) data;

		// null이면 돌지 않는다.
		if (targets == null || targets.isEmpty() || layoutID == null) {
			return staus;
		}

		// The document is taken from the first target, so all targets are assumed to belong to the
		// same document.
		ShowDoc doc = ((Slide) targets.get(0)).getDocument();

		// 선택된 Layout 해당하는 Layout을 찾는다. 있는 놈을 선택한 것이기 때문에 못 찾을 수가 없다. 혹시 버그날 경우
		// staus를 false한다.
		Layout layout = null;
		List<Master> masterList = doc.getMasterList();
		for (Master master : masterList) {
			List<Integer> layoutIdIdxList = doc.getLayoutIdList(master);
			for (Integer layoutIdx : layoutIdIdxList) {
				Layout curSlide = doc.findLayout(layoutIdx);
				// Layout ids are boxed Integers here; the comparison unboxes layoutID against an
				// int slide id.
				if (curSlide.getSlideId() == layoutID) {
					layout = curSlide;
					break;
				}
			}

			if (layout != null) {
				break;
			}
		}
		if (layout != null) {
			ShowEditorActivity editor = (ShowEditorActivity) getActivity();
			// All slide edits below are grouped into one update so a single undo reverts the whole
			// change.
			editor.getUndoSupport().beginUpdate();

			for (Slide target : (List<Slide>)targets) {
					// 다른 Layout으로 바뀔 때만 Layout 변경을 undo에 기록한다.
					SlideLayoutEdit layoutEdit = null;
					// A slide that already uses the chosen layout still has its placeholders
					// rebuilt, but gets no layout undo record.
					if (target.getMasterId() != layout.getSlideId()) {
						layoutEdit = new SlideLayoutEdit(editor, target, target.getMasterId(), layout.getSlideId());
					}

					ShapeRange spTree = (ShapeRange)target.getShapeList();

					// Placeholder 처리
					// 레이아웃 별로 placeholder 유무가 상이함. 불필요한 요소는 떼어낸다.
					editor.getUndoSupport().drawingUndoManager.beginEdit(target);
					// The drawing edit brackets both the slide and its shape tree, and endEdit is
					// called in reverse order below.
					editor.getUndoSupport().drawingUndoManager.beginEdit(spTree);
					
					// Empty placeholders are collected first and removed afterwards so the loop
					// index is not disturbed by removal.
					ArrayList<IShape> removingList = new ArrayList<IShape>();
					IShapeList shapeList = target.getShapeList();
					for(int i = 0; i < shapeList.size(); i++) {
						IShape shape = shapeList.get(i);
						// Header/footer placeholder 는 남겨둔다
						if(PlaceholderUtil.isEmptyPlaceholder(shape)) { // clean all empty placeholder
							if( !PlaceholderUtil.isHeaderFooterPlaceholder(shape) ) {
								removingList.add( shape );
							}
						}
					}

					for(IShape p : removingList) {
						shapeList.remove(p);
					}

					// 일단 master/Layout에서 placeholder shape들의 fill/border를 설정한다.
					SlideLayoutUtil.setResolveParent(target, layout, true, true);

					// 새로운 레이아웃의 placeholder 중 슬라이드에 없는 것을 추가한다.
					IShapeList layoutShapeList = layout.getShapeList();
					// Layout placeholders are walked from last to first, and each is inserted at
					// index 0, so they end up in the layout's original order.
					for (int i = layoutShapeList.size() - 1; i >= 0; --i) {
						IShape pl = layoutShapeList.get(i);
						if (PlaceholderUtil.isPlaceholder(pl)) {
							if(PlaceholderUtil.isHeaderFooterPlaceholder(pl)) {
								// Header/footer placeholder 는 추가하지 않는다
								continue;
							}
							boolean existed = false;
							IShapeList curShapeList = target.getShapeList();
							for(int j = 0; j < curShapeList.size(); j++) {
								IShape plShape = curShapeList.get(j);
								// On Android, for a non-autoshape slide shape the result depends
								// only on whether the layout placeholder is a chart type. The loop
								// keeps going, so only the last such shape decides the result.
								if(TFSystemInfo.isAndroidSystem() && !(plShape instanceof ShowAutoShape)) {
									// 안드로이드에서 table, chart, image등 서브타입을 가진 placeholder는 같은 PlaceholderType으로 비교한다. 
									existed = PlaceholderUtil.isChartPlaceholderType(pl);
								} else {
									int placeholderIndex = PlaceholderUtil.getPlaceholderIndex(pl);
									// A slide placeholder matches when its resolve parent has the
									// same placeholder index as the layout placeholder.
									int plSlidePlaceholderIndex = PlaceholderUtil.getPlaceholderIndex((IShape)plShape.getResolveParent());
									if (placeholderIndex == plSlidePlaceholderIndex) {
										existed = true;
										break;
									}
								}
							}
							if (!existed) {
								SlideLayoutUtil.addPlaceholder(target, pl, 0);
							}
						}
					}

					editor.getUndoSupport().drawingUndoManager.endEdit(spTree);
					editor.getUndoSupport().drawingUndoManager.endEdit();
					editor.getUndoSupport().drawingUndoManager.postEdit();

					if (layoutEdit != null) {
						editor.getUndoSupport().postEdit(layoutEdit);
					}
					
					// 모든 placeholder의 textDocument에 textUndoListener가 없으면 등록한다
					IShapeList shapeList3 = target.getShapeList();
					// Placeholders added above may carry text documents with no undo listener;
					// each one that has none gets the shared text undo listener.
					for (int i = 0; i < shapeList3.size(); i++) {
						IShape placeholder = shapeList3.get(i);
						if(PlaceholderUtil.isPlaceholder(placeholder)) {
							ShowClientTextbox textbox = (ShowClientTextbox) placeholder.getClientTextbox();
							if (textbox != null) {
								DefaultStyledDocument document = textbox.getDoc();
								List<UndoableEditListener> listenerList = document.getUndoableEditListeners();
								if(listenerList == null || listenerList.size() == 0) {
									document.addUndoableEditListener(editor.getUndoSupport().textUndoListener);
								}
							}
						}
					}
				}
			editor.getUndoSupport().endUpdate();
			
			staus = true;
		}

		// 적용 되었으면 캐시를 비운다
		if (staus) {
			// Active shape ids are cleared because the shapes on the slide may have been removed
			// or replaced.
			getActivity().getCore().setActiveShapeIds(null);
			clearCache();
		}

		return staus;
	}

	/**
	 * 선택된 Layout ID를 그대로 DialogView의 Selection으로 넘긴다.
	 * 
	 * @param data
	 *            현재 선택된 Layout ID
	 * @return 현재 선택된 Layout ID
	 */
	@Override
	protected Object dataToSelection(Object data) {
		Integer id = (Integer) data;
		return id;
	}	

	/**
	 * 현재 Slide가 사용하는 Layout ID를 넘긴다.
	 * 
	 * @param targets
	 *            현재 선택된 Slide
	 * @return 현재 선택된 Layout ID
	 */
	@Override
	protected Object getData(List targets) {
		// target이 null이면 아무것도 표시하지 않는다.
		if (targets == null || targets.isEmpty()) {
			return null;
		}

		final ShowDoc doc = getActivity().getCore().getDocumentController().getAsyncShowDoc().doc;

		// Layout 색인
		final Layout layout = doc.getLayout((Slide) targets.get(0));
		// selectedMaster is stored as a side effect so the dialog can show the layouts of the
		// current slide's master.
		selectedMaster = doc.getMaster(layout);
		final Integer layoutID = doc.getSlide(layout);
		
		return layoutID;
	}

	/**
	 * DialogView의 Cancel 버튼에 등록된 Listener를 반환
	 * 
	 * @return 담백한 리스너
	 */
	@Override
	protected DialogInterface.OnClickListener getDialogNegativeButtonListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 캐시를 비워준다.
				clearCache();
			}
		};
	}

	/**
	 * DialogView의 OK 버튼은 사용하지 않는다.
	 * 
	 * @return null
	 */
	@Override
	protected DialogInterface.OnClickListener getDialogPositiveButtonListener() {
		// There is no OK button; a layout is applied from the list instead.
		return null;
	}

	/**
	 * Dialog 타이틀
	 * 
	 * @return Dialog 타이틀 문자열 id
	 */
	@Override
	protected int getDialogTitleId() {
		return R.string.show_label_slide_layout;
	}
	
	public float getRatio() {
		return ratio;
	}
	/**
	 * Fixed ratio returned by getRatio.
	 */
	private float ratio = 2;
	
	/**
	 * 스크린 크기의 DIALOG_WIDTH_RATE % 로 표시한다.
	 * 
	 * @return 스크린 크기의 DIALOG_WIDTH_RATE% 로 표시한 다이얼로그 넓이
	 */
	public int getDialogWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer arithmetic: a 1080 px wide screen gives 1080 * 70 / 100 = 756.
		return (metrics.widthPixels * DIALOG_WIDTH_RATE) / 100;
	}

	/**
	 * slide layout image cache
	 *
	 * @param key layout id
	 * @param image {@link BitmapDrawable}
	 */
	public void putCache(Integer key, BitmapDrawable image) {
		caches.put(key, image);
	}
	
	/**
	 * id에 해당하는 image cache
	 *
	 * @param key layout id
	 * @return image {@link BitmapDrawable}
	 */
	public BitmapDrawable getCache(Integer key) {
		return caches.get(key);
	}
}
