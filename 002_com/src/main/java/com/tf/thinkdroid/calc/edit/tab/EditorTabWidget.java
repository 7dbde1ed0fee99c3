/*
 * Runs the tab strip of the spreadsheet editor: tapping selects a sheet, tapping the active sheet
 * again opens its context menu, double tapping opens a popup title editor, and a long press starts
 * dragging the active sheet to a new place. Gesture callbacks share the tabMoving, showContextMenu
 * and titleEditMode flags, so each later callback acts on what an earlier one decided. While
 * dragging, a popup marker follows the finger and the release in onTouchEvent reorders showTabs
 * and hideTabs. The title popup lives in a SubwidgetLayer, and a delayed Runnable hides it. Title
 * text is filtered on each change before the done button is enabled.
 */
package com.tf.thinkdroid.calc.edit.tab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.CalcContextMenuHandler;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.view.tab.Tab;
import com.tf.thinkdroid.calc.view.tab.TabConfig;
import com.tf.thinkdroid.calc.view.tab.TabManager;
import com.tf.thinkdroid.calc.view.tab.TabWidget;
import com.tf.thinkdroid.common.R;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * The tab view for the editor
 *
 */
public class EditorTabWidget extends TabWidget implements DialogInterface.OnMultiChoiceClickListener, TextWatcher {
	
	// Related with the tab position highlighter
	private MarkerView markerView;
	/**
	 * Popup that holds markerView below the strip; its height comes from the marker and its width
	 * is reset to the widget width in onSizeChanged.
	 */
	private PopupWindow markerWindow;
	/**
	 * Last x passed to markFor, kept so scrollBy can re-place the marker after the content moves
	 * under a still finger.
	 */
	private int currentX;
	/**
	 * True from a long press until the next onDown; while set, scroll gestures move the marker
	 * instead of the tabs and flings are ignored.
	 */
	private boolean tabMoving;
	
	// Related with the new tab button
	private NewTab newTab;
	/**
	 * Pixel width of the new-tab button drawn after the last tab; it is added to every width
	 * computed for scrolling.
	 */
	private int newTabWidth;
	
	// Related with subwidget(title editor)
	/*package*/ SubwidgetLayer subwidgetLayer;
	/**
	 * Set by a double tap that opens the title editor, cleared when the editor is closed by done,
	 * Back or focus loss.
	 */
	private boolean titleEditMode = false;
	private EditText titleEditor;
	private View titleDone;
	/**
	 * Posted by scheduleToHideSubwidget and removed by cancelHidingSubwidget; it closes the
	 * subwidget layer when it runs.
	 */
	private Runnable subwidgetHider;
	/**
	 * Set by onSingleTapUp only when the tapped tab was already active, so onSingleTapConfirmed
	 * opens the menu only on a second tap on the same tab.
	 */
	private boolean showContextMenu;
	private CalcEditorActivity activity;
	
	/**
	 * Receives clicks, key presses and focus changes from the title popup and turns them into
	 * commit, cancel or close actions on the outer widget's state.
	 */
	final class SubwidgetHandler implements
		DialogInterface.OnMultiChoiceClickListener,
		OnClickListener,
		OnLongClickListener,
		OnFocusChangeListener,
		OnKeyListener {
		
		final EditorTabWidget tabWidget;
		
		SubwidgetHandler(EditorTabWidget tabWidget) {
			this.tabWidget = tabWidget;
		}
		
		public final void onClick(View view) {
			final int id = view.getId();
			
			if(id == R.id.calc_btn_edit_done) {
				// The done button commits the title, leaves edit mode and closes the popup at
				// once; the delayed hide is still scheduled afterwards.
				onEditActiveTabTitle();
				titleEditMode = false;
				subwidgetLayer.dismiss();
				invalidate();
				
			}
			scheduleToHideSubwidget();
		}

		public final boolean onLongClick(View view) {
			scheduleToHideSubwidget();
			return true;
		}



		/**
		 * Enter commits the title but leaves the popup open; Back discards the edit by closing the
		 * popup without renaming. Only ACTION_DOWN is handled, so each key press acts once.
		 */
		public final boolean onKey(View view, int keyCode, KeyEvent event) {
			boolean rv = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				onEditActiveTabTitle();
				rv = true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				titleEditMode = false;
				subwidgetLayer.dismiss();
				hideSoftKeyboard();
				rv = true;
			}
			
			return rv;
			
		}

		public final void onClick(DialogInterface dialog, int which,
				boolean isChecked) {
		}

		public final void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus disables the activity's actions while the title is typed; losing focus
			// closes the editor like Back does.
			if(hasFocus) {
				activity.disableActions();
			} else {
				titleEditMode = false;
				subwidgetLayer.dismiss();
				hideSoftKeyboard();
			}
		}
	};
	
	public EditorTabWidget(Context context) {
		super(context);
	}
	
	@Override
	protected final TabConfig createTabConfig() {
		return new EditorTabConfig(getContext());
	}
	
	@Override
	protected final void init(Context context) {
        super.init(context);
        
        // The cast means this widget must be created with a CalcEditorActivity as its context.
        activity = (CalcEditorActivity) context;
        
		// Create the new button drawable
		newTab = new NewTab((EditorTabConfig) tabConfig);
		newTabWidth = getResources().getDimensionPixelSize(R.dimen.calc_tab_fixedNewButtonWidth);
		
		// Create marker
		markerView = new MarkerView(context);
		markerWindow = new PopupWindow(markerView);
		// Style 0 turns off the popup's window animation, so the marker appears and moves without
		// delay.
		markerWindow.setAnimationStyle(0);
		markerWindow.setHeight(markerView.getMarkerHeight());
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View editPopupView = inflater.inflate(R.layout.calc_tab_edit_title, null);
		editPopupView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// One handler object serves the editor field and the done button, so all popup events
		// change the same outer state.
		SubwidgetHandler handler = new SubwidgetHandler(this);
		
		// Create the subwidget layer.
		subwidgetLayer = new SubwidgetLayer(context);
		
		// Create the subwidget hider.
		subwidgetHider = new Runnable() {
			public void run() {
				dismissSubwidgetImmediately();
			}
		};
		
		// Set a listener and TextWatcher to the title editor.
		titleEditor = (EditText) editPopupView.findViewById(R.id.calc_field_title);
		titleEditor.setOnFocusChangeListener(handler);
		titleEditor.setOnKeyListener(handler);
		titleEditor.addTextChangedListener(this);

		
		// Add listeners to buttons of the edit popup view.
		titleDone = editPopupView.findViewById(R.id.calc_btn_edit_done);
		titleDone.setOnClickListener(handler);

		
		// Create animations for the subwidget.
		Animation showFading = new AlphaAnimation(0.0f, 1.0f);
		Animation hideFading = new AlphaAnimation(1.0f, 0.0f);
		// Show slides the popup down from one own height above its place to its place; hide does
		// the reverse. Both run together with a fade over 300 ms.
		Animation showTranslation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		Animation hideTranslation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		showFading.setDuration(300);
		hideFading.setDuration(300);
		showTranslation.setDuration(300);
		hideTranslation.setDuration(300);
		AnimationSet showSearch = new AnimationSet(true);
		AnimationSet hideSearch = new AnimationSet(true);
		showSearch.addAnimation(showFading);
		showSearch.addAnimation(showTranslation);
		hideSearch.addAnimation(hideFading);
		hideSearch.addAnimation(hideTranslation);
		// 2 is the id of the title edit widget
		subwidgetLayer.registerWidget(2,
				editPopupView,
				showSearch,
				hideSearch);
		
		// Set proper next-focus id to let DPad be able to manage focus properly.
		setNextFocusDownId(subwidgetLayer.getId());
	}
	
	/**
	 * Snaps the marker to the tab boundary nearest refX. The step between tabs is tabWidth minus
	 * the overlap; past half a step the next boundary is used. Example: tabWidth 100, overlap 20
	 * gives step 80 and half 40; if refX is 150 and getTabX gives 80, then 150 minus 80 is 70,
	 * which is over 40, so the marker goes to 160. With needScroll, a boundary outside 0 to
	 * getWidth() drags that tab into view.
	 */
	private void markFor(int refX, boolean needScroll) {
		currentX = refX;
		int tabOn = getTabOn(refX);
		if (tabOn < activeTabs.size()) {
			int tabLeft = getTabX(tabOn);
			if ((refX - tabLeft) > (tabWidth - tabConfig.tabOverLapWidth) >> 1) {
				int newPosition = tabLeft + (tabWidth - tabConfig.tabOverLapWidth);
				tabLeft = newPosition;
			}
			if(needScroll) {
				// Auto scroll
				if(tabLeft < 0 || tabLeft > getWidth()){
					dragTabOntoViewport(activeTabs.get(tabOn));
				}
			}	
			if (markerView.x != tabLeft) {
				markerView.x = tabLeft;
				markerView.invalidate();
			}
		}
	}
	
	/**
	 * Returns true if this widget is in the sheet title editing process.
	 */
	public final boolean isInSheetTitleEditMode() {
		return titleEditMode;
	}
	
	/**
	 * Cancels the scheduled hiding of the subwidget.
	 */
	private void cancelHidingSubwidget() {
		// Removing the callback means at most one delayed hide is pending at a time.
		getHandler().removeCallbacks(subwidgetHider);
	}
	
	final SubwidgetLayer getSubwidgetLayer() {
		return subwidgetLayer;
	}
	
	/**
	 * Carries out a tab context menu action named by its resource id; nothing is done while the
	 * finder is shown.
	 */
	public final void doContextMenu(int tabAt) {
		
		if(activity != null && activity.getBookView().isFinderShown())
			return;

		if(tabAt == R.id.calc_act_tab_insert) {
			int newTabIndex;
			int activeOn = activeTabs.indexOf(activeTab);
			if (activeOn >= 0) {
				int showIndex = showTabs.indexOf(activeTab);
				// The new sheet goes right after the active one in showTabs. Scrolling keeps the
				// active tab in view when at least two tabs are visible and firstTabIndex is not
				// below its index; otherwise it scrolls to the new tab.
				newTabIndex = showIndex + 1;
				addTab(newTabIndex, null, null, false);
				Tab tab = showTabs.get(newTabIndex);
				tab.setEnabled(true);
				dragTabOntoViewport(visibleTabCount >= 2 && firstTabIndex >= activeOn ? activeTab : tab);
				blinkTask.blink(tab);
			} else {
				// With no active tab among activeTabs, the new sheet is inserted at the front.
				addTab(0, null, null, false);
				invalidate();
			}
		} else if(tabAt == R.id.calc_act_tab_duplicate) {
			// duplicate Tab
			int newTabIndex;
			int activeOn = activeTabs.indexOf(activeTab);
			int showIndex = showTabs.indexOf(activeTab);
			newTabIndex = showIndex + 1;
			copyTab(newTabIndex, null, null, false);
			Tab tab = showTabs.get(newTabIndex);
			tab.setEnabled(true);
			dragTabOntoViewport(visibleTabCount >= 2 && firstTabIndex >= activeOn ? activeTab : tab);
			blinkTask.blink(tab);
		} else if ((tabAt == R.id.calc_act_tab_delete)) {
			// Remove selected tab
			int activeOn = activeTabs.indexOf(activeTab);
			if (activeOn >= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.calc_title_delete_sheet);
				builder.setMessage(R.string.calc_msg_delete_sheet);
				builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

					// activeTab is read after removeTab, so the scroll and blink go to whichever
					// tab is active once the deletion is done.
					public void onClick(DialogInterface dialog, int which) {
						removeTab(activeTab);
						Tab filledTab = activeTab;
						dragTabOntoViewport(filledTab);
						blinkTask.blink(filledTab);
					}
					
				});
				builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				
				builder.create().show();
			}
		} else if (tabAt == R.id.calc_act_tab_hide) {
			if (activeTab.hidden == false) {
				activeTab.setHidden(true);
				// The showTabs index is captured before the lists change, because
				// tabManager.hideTab needs the sheet's position among all tabs.
				int activeOn = showTabs.indexOf(activeTab);
				
				hideTabs.remove(activeTab);
				// Removing the tab from hideTabs and resetting lastScrollableIndex changes the
				// scrollable width, so sizes and the scroll range are recomputed before
				// repainting.
				lastScrollableIndex = -1;

				// ensure the range of the scroller and repaint
				getWidth();
				refreshTabSizeInfos();
				ensureScrollRange(false);
				invalidate();

				if (!showHiddenSheets) {
					// When hidden sheets are not drawn, the hidden tab can no longer stay
					// selected, so the nearest visible tab is selected.
					tabAt = findNearstVisibleTabIndexInHideSheetMode();
					selectTab(tabAt);
				}
				
				tabManager.hideTab(activeOn);
			}
		} else if (tabAt == R.id.calc_act_tab_unhide) {
			// Show hidden tabs
			AbstractList<Tab> tabs = showTabs;
			final ArrayList<Tab> hidenTabs = new ArrayList<Tab>();

			for (Tab tab : tabs) {
				if (tab.hidden) {
					hidenTabs.add(tab);
				}
			}

			// No hidden sheets means no dialog is shown.
			if (hidenTabs.size() == 0) {
				return;
			}

			String[] possibilities = new String[hidenTabs.size()];
			int i = 0;
			for (Tab tab : hidenTabs) {
				possibilities[i++] = tab.title;
			}
			// Starts all unchecked; the dialog updates this array as items are checked, and the OK
			// handler unhides each tab whose flag is set, by matching index into hidenTabs.
			final boolean[] choices = new boolean[possibilities.length];
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.calc_unhide);
			builder.setMultiChoiceItems(possibilities, choices, this);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Tab tab = null;
							int size = choices.length;
							for (int j = 0; j < size; j++) {
								if (choices[j]) {
									tab = hidenTabs.get(j);
									unHideTab(tab);
								}
							}
							refreshTabSizeInfos();
							invalidateScrollRange();
							refreshTabSizeInfos();
							ensureScrollRange(false);
							invalidate();
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create();
			builder.show();
		}
	}

	@Override
	protected final int getRealWidth() {
		// Full scrollable width: each tab adds one step of tabWidth minus the overlap, plus the
		// new-tab button. Example: 5 tabs, step 80 and button 60 give 460.
		return ( ( tabWidth - tabConfig.tabOverLapWidth ) * activeTabs.size() ) + newTabWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(activity != null && activity.getBookView().isFinderShown())
			return true;

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			EditorBookView bookView = activity.getEditorBookView();
			// A touch outside an editing session while the strip lacks focus either keeps formula
			// range selection on, when a range can be inserted, or takes focus from the sheet.
			if(!isEditingSession && (!hasFocus() && !bookView.isFormulaSelectionMode())) {
				boolean insertable = bookView.isRangeInsertable(); 
				if (!insertable) {
					requestFocus();
				}
				bookView.setFormulaSelectionMode(insertable);
			}
			
			if(bookView.isAutoFillMode()){
				bookView.setAutoFillMode(false);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (tabMoving) {
				autoscrollTask.finish();
				markerWindow.dismiss();
				// End of a drag: the marker's x gives the drop slot. When hidden sheets are not
				// shown that slot counts only tabs in hideTabs, so it is mapped back to a showTabs
				// index; a slot past the end means after the last tab in hideTabs.
				int tabOn = getTabOn(markerView.x);
				
				if(!showHiddenSheets) {
					if(tabOn >= hideTabs.size()) {
						Tab tail = hideTabs.get(hideTabs.size()-1);
						tabOn = showTabs.indexOf(tail) + 1;
					} else {
						tabOn = showTabs.indexOf(hideTabs.get(tabOn));
					}
				}
				
				Tab tmvingTab = activeTab;
				int from = showTabs.indexOf(tmvingTab);
				int to = tabOn;
				if (from != to) {
					// The lists are reordered only when tabManager is absent or accepts the move.
					if(tabManager == null || tabManager.moveTab(from, to)){
						int maxTabOn = showTabs.size() - 1;
						if (from < to) {
							// Removing the tab first shifts later slots left by one. Example: from
							// 1 to 4 becomes insertion at 3.
							to--;
						}
						if (to > maxTabOn) {
							to = maxTabOn;
						}
						showTabs.remove(from);
						showTabs.add(to, tmvingTab);
						if(tmvingTab.hidden == false) {
							hideTabs.remove(tmvingTab);
							// A tab that is not hidden is put back into hideTabs right after the
							// nearest tab before it in showTabs that is not hidden, or at the
							// front if there is none, so both lists keep the same order.
							int newIndex = -1;
							if(to < showTabs.size() ) {
								Tab toTab = null;
								for(int index = to - 1; index >= 0; index--) {
									toTab = showTabs.get(index);
									if(toTab.hidden) {
										continue;
									}
									newIndex = hideTabs.indexOf(toTab ) + 1;
									break;
								}
								if(newIndex == -1 ) {
									newIndex = 0;
								}
							} else {
								newIndex = hideTabs.size();
							}
							hideTabs.add(newIndex, tmvingTab);
						}
						
						// Clearing activeTab first makes selectTab run with no previous active tab
						// for the moved sheet.
						activeTab = null;
						selectTab(tmvingTab); // It is needed for updating views.
						dragTabOntoViewport(tmvingTab);
						blinkTask.blink(tmvingTab);
						
						// A frozen sheet needs the book view laid out again at once after the
						// move.
						if (activity.getBook().getActiveSheet().isFrozen()) {
							// when frozen, need full repaint.
							activity.getBookView().doLayoutImmediately();
						}
					}
				}
			} else if (scrolling) {
				// Releasing a plain scroll while the popup is visible starts the delayed hide.
				if (subwidgetLayer.getVisibility() == View.VISIBLE) {
					scheduleToHideSubwidget();
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Draws the new tab button at the right of the tabs.
	 */
	@Override
	protected final void drawRightExpandedArea(Canvas canvas, int x) {
		
		// The icon is centered within the padded area and then moved 5 px right. Example: width
		// 60, hPadding 4, rPadding 4 and a 24 px icon give 14, so the icon is drawn at x plus 23.
		newTab.tabBounds.set(0, 0, 0, 0);
		newTab.tabBounds.set(x, 0, x + newTabWidth, tabHeight);
		newTab.bgDrawable.setBounds(newTab.tabBounds);
		newTab.bgDrawable.draw(canvas);
		float left = (newTab.tabBounds.width() - newTab.hPadding - newTab.rPadding - newTab.newDrawableWidthHeight) / 2
				+ newTab.tabBounds.left + newTab.hPadding;
		float top = (newTab.tabBounds.height() - newTab.newDrawableWidthHeight) / 2 + newTab.tabBounds.top;
		canvas.drawBitmap(newTab.newDrawable, left + 5.0f, top, null);
	}

	/**
	 * Scrolls the tabs horizontally.
	 * 
	 * @param xp
	 *        The number of pixels to scroll by on the X axis.
	 */
	@Override
	protected final void scrollBy(int xp, boolean allowOverScroll) {
		
		super.scrollBy(xp, allowOverScroll);
		
		// While dragging, the marker is placed again at the last finger x without autoscroll, so
		// it follows the content as it scrolls.
		if (tabMoving == true) {
			markFor(currentX, false);
		}
		
		invalidate();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		if(activity != null && !activity.getBookView().isFinderShown()) {
			tabMoving = false;
		}
		return super.onDown(e);
	}

	/**
	 * @see GestureDetector.OnGestureListener#onFling(MotionEvent,
	 *      MotionEvent, float, float)
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if(activity != null && !activity.getBookView().isFinderShown()) {
			if (tabMoving) {
				return false;
			}
		}
		
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	/**
	 * @see GestureDetector.OnGestureListener#onLongPress(MotionEvent)
	 */
	public void onLongPress(MotionEvent e) {
		if(activity != null && !activity.getBookView().isFinderShown()) {
			// Start showing the marker.
			dismissSubwidgetImmediately();
			tabMoving = true;
			// The marker is placed first and then shown as a dropdown under the strip, so it never
			// appears at a stale x.
			markFor((int) e.getX(), true);
			markerWindow.showAsDropDown(this);
		}
		super.onLongPress(e);
	}
	
	/**
	 * @see GestureDetector.OnGestureListener#onScroll(MotionEvent,
	 *      MotionEvent, float, float)
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		if(activity != null && !activity.getBookView().isFinderShown()) {
			if (tabMoving) {
				int x = (int)e2.getX();
				AutoScrollTask autoscrollTask = this.autoscrollTask;
				// Near an edge the drag starts autoscroll in that direction; the task is only
				// retriggered or finished when its direction changes. markFor may itself scroll
				// only when no autoscroll direction applies.
				int scrolltype = autoscrollTask.getDirectionToScroll(x);
				boolean noNeedScroll = scrolltype == 0;
				if (autoscrollTask.isScrollingTo(scrolltype) == false) {
					if (scrolltype != 0 ) {
						autoscrollTask.trigger(scrolltype);
					} else {
						autoscrollTask.finish();
					}
				}
				markFor(x, noNeedScroll);
			} else {
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		}
		
		// Always reports the scroll as consumed, including while the finder is shown.
		return true;
	}

	/**
	 * @see GestureDetector.OnGestureListener#onSingleTapUp(MotionEvent)
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		
		if(activity != null && !activity.getBookView().isFinderShown()) {
			// A tap that only stopped an autoscroll does nothing else.
			if(wasAutoscrollingOnDown){
				return true;
			}
			
			showContextMenu = false;
			
			int x = (int) e.getX();
			// Tapping the new-tab button adds a sheet, marks the document modified and refreshes
			// the activity's UI state.
			if(isEnableEdit && newTab.isIntersect(x)) {
				addNewTab();

				DocumentContext dc = DocumentContext.getContext(activity.getBook());
				dc.setModified(true);

				activity.getUIStateManager().getCheckable(13).fireNotification();
				activity.refreshUI();
			} else {
				// Move to the selected tab.
				int tabAt = getTabOn(x);
									
				if(isTouchTab(tabAt)) {
					Tab selectedTab = activeTabs.get(tabAt);
					// Only a tap on the tab that is already active arms the context menu; the tab
					// is selected in both cases.
					if(selectedTab != null && activeTab == selectedTab) {
						showContextMenu = true;
					}
					else
						showContextMenu = false;
						
					selectTab(tabAt); 

				} 
			}
		}
		
		return true;
	}
	
	/**
	 * @see GestureDetector.OnDoubleTapListener#onDoubleTap(MotionEvent)
	 */
	public boolean onDoubleTap(MotionEvent e) {
		
		if(activity == null || activity.getBookView().isFinderShown()) {
			return super.onDoubleTap(e);
		}
		

		// A double tap on a tab opens the title editor for the active tab, but only when editing
		// is enabled and no editing session is running.
		if(isEnableEdit && isEditingSession == false) {
			int x = (int) e.getX();
			int tabAt = getTabOn(x);
			
			if (isTouchTab(tabAt) && activeTab != null) {
				titleEditMode = true;
				// The pending hide is cancelled so the popup is not closed just after it opens.
				cancelHidingSubwidget();
				// Start editing the sheet title.
				EditText titleEditor = this.titleEditor;
				titleDone.setEnabled(true);
				titleEditor.setText(activeTab.title);
				// Selecting all of the current title lets the first keystroke replace it.
				titleEditor.selectAll();
				subwidgetLayer.showWidget(2);
				titleEditor.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInputFromWindow(getWindowToken(), 0, 0);
				activity.onSystemKeyboardShow();
			}
		}
		
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(activity == null || !activity.getBookView().isFinderShown()) {
			int pressOn = (int)e.getX();
			// Taps on the new-tab button were handled in onSingleTapUp, so no menu is opened for
			// them.
			if(newTab.isIntersect(pressOn)){
				return true;
			}
			
			if(isEnableEdit && showContextMenu) {
				int tabAt = getTabOn(pressOn);
				if(tabAt < activeTabs.size()) {
					Tab showMenuTab = activeTabs.get(tabAt);
					if(showMenuTab == null || activeTab != showMenuTab) {
						return true;
					}
					boolean exHiddenSheet = false; 
					boolean onlyTab = false;
					int hiddenCount = 0;
					for (Tab tab : showTabs) {
						if (tab.hidden) {
							exHiddenSheet = true;
							hiddenCount++;
						}
					}
					// The number of sheets the user can see: hidden ones are subtracted only when
					// activeTabs also holds them. With a count of 1 the last sheet can be neither
					// deleted nor hidden.
					int count = showHiddenSheets ? activeTabs.size() - hiddenCount
							: activeTabs.size();
					if (count == 1)
						onlyTab = true;

					//Create the tab context menu. 
					CalcContextMenuHandler contextMenuHandler = activity.getContextMenuHandler();
					// 0x40 unhide, 0x20 hide, 0x08 delete, 0x100000 freeze
					int activateActionFlags = 0x10C078;
					// XOR clears each named bit because every one of them is set in the starting
					// mask. Example: the only tab with no hidden sheets gives 0x10C078 with 0x40,
					// 0x08 and 0x20 cleared, which is 0x10C010.
					if (exHiddenSheet == false)
						activateActionFlags ^= 0x40;
					if (onlyTab) {
						activateActionFlags ^= 0x08;
						activateActionFlags ^= 0x20;
					} else if(showMenuTab.hidden) {
						activateActionFlags ^= 0x20;
					}
					// A last cell row of -1 means the active sheet has no cells, so the freeze
					// action is cleared.
					if(((CalcEditorActivity) contextMenuHandler.context).getBook().getActiveSheet().getLastCellRow() == -1){
						activateActionFlags ^= 0x100000;
					}
					
					contextMenuHandler.createContextMenu( activateActionFlags, 3 );
					contextMenuHandler.showContextMenu( 
							activity.getBookView().getActiveCVSheetView(), 
							1, 
							(int)e.getRawX(), 
							(int)e.getRawY() );
				}
			}
		}
		return true;
	}

	/**
	 * on changing the size
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		markerWindow.setWidth(w);
	}
	

	/**
	 * Hides the soft keyboard if it is active.
	 */
	/*package*/ final void hideSoftKeyboard() {
		// Only acts when the input method is active, so the activity is told the keyboard hid only
		// when it was up.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			activity.onSystemKeyboardHidden();
		}
	}
	

	/**
	 * Resets the look of the new tab button and enables or disables editing.
	 */
	@Override
	public void setEnableEdit(boolean enable) {
		if(this.newTab != null) {
			// The button's normal drawable is restored even when the edit flag does not change.
			newTab.bgDrawable = newTab.dfDrawable;
			super.setEnableEdit(enable);
		}
	}
	
	/*package*/ final void scheduleToHideSubwidget() {
		cancelHidingSubwidget();
		// The hide is delayed by the system zoom-controls timeout; an earlier pending hide is
		// cancelled first.
		postDelayed(subwidgetHider, ViewConfiguration.getZoomControlsTimeout());
	}
	
	private void dismissSubwidgetImmediately() {
		cancelHidingSubwidget();
		subwidgetLayer.dismiss();
	}
	
	/**
	 * Updates the edited caption to the selected tab and the book.
	 */
	/*package*/ final void onEditActiveTabTitle() {
		// The sheet is renamed through tabManager at the active tab's index in activeTabs; the
		// tab's title changes only if the rename succeeds, and nothing happens without a tab
		// manager.
		String title = titleEditor.getText().toString();
		TabManager tabManager = getTabManager();
		if (tabManager != null) {
			int index = activeTabs.indexOf(activeTab); //show mode
			if (tabManager.renameTab(index, title)) {
				activeTab.setTitle(title);
			}
		}
	}
	
	/** returns if the ch is banned */
	private static boolean isBanned(char ch) {
		// Linear search of BANNED_CHARS; returns true on the first match.
		boolean result = false;
		for (int i = 0; i < BANNED_CHARS.length; i++) {
			if (BANNED_CHARS[i] == ch) {
				result = true;
				break;
			}
		}

		return result;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * Notifies the content in the tab names has been changed.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// A new tab name must be consist of characters, not whitespace but
		// characters.
		// Check if the string contain whitespaces for user experience.
		if (s.length() == 0) {
			titleDone.setEnabled(false);
			return;
		} else {
			// for checking internal data(edit text field)
			Editable editable = titleEditor.getEditableText();
			// One typed character that is banned is removed; a pasted or replaced run keeps its
			// length with each banned character turned into an underscore.
			if (count == 1) {
				// delete a banned character.
				if (isBanned(s.charAt(start))) {
					editable.delete(start, start + 1);
				}
			} else {
				for (int i = 0; i < s.length(); ++i) {
					// replace a banned character by an underscore.
					if (isBanned(s.charAt(i))) {
						editable.replace(i, i + 1, "_");
					}
					
				}
			}
			// Titles are cut to 32 characters.
			if (s.length() > 32) {
				editable.delete(32, s.length());
			}
			boolean duplicated = false;
			// The text is read again from the editor, because the edits above may have changed it
			// since s was passed in.
			String sheetName = titleEditor.getText().toString();
			for (Tab tab : showTabs) {
				if (tab == activeTab) {
					continue;
				}
				// The comparison is exact and case-sensitive, and it skips the active tab, so
				// keeping the current name stays allowed.
				if (tab.title.equals(sheetName)) {
					duplicated = true;
					break;
				}
			}
			if (duplicated || sheetName.trim().length() == 0) {
				titleDone.setEnabled(false);
			} else {
				titleDone.setEnabled(true);
			}
		}
	}

	/**
	 * @see View#onFocusChanged(boolean, int, Rect)
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		// On focus loss with the title editor not showing, the active tab is scrolled into view
		// and the popup closed; while the editor is shown, focus has moved to its field and the
		// popup stays.
		if(!gainFocus) {
			if(!subwidgetLayer.isShowingWidget(2)) {
				dragTabOntoViewport(activeTab);
				dismissSubwidgetImmediately();
			}
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	@Override
	protected final void refreshOverFlowOfFullTabWidget() {
		
		// Rounds the viewport width up to a whole number of tab steps, then adds the button and
		// subtracts the viewport. Example: width 300, step 80 and button 60 give 320 plus 60 minus
		// 300, which is 80. A width of 0 gives just the button width.
		int realWidth = 0;
		int totalViewPortWidth = getWidth();

		int addingWidth = tabWidth - tabConfig.tabOverLapWidth;
		while (realWidth < totalViewPortWidth) {
			realWidth += addingWidth;
		}
		
		overflowOfFullTabWidget = realWidth + newTabWidth - totalViewPortWidth;
	}
	
	@Override
	protected final void selectTab(Tab tab) {
	
		super.selectTab(tab);
		
		// Each change of selection also closes the soft keyboard.
		hideSoftKeyboard();
	}

}
