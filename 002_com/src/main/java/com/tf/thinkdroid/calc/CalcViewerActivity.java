/*
 * Android activity that opens a spreadsheet read-only, shows it sheet by sheet and renders
 * thumbnails of it. Loading runs through the importer built in createDocumentImporter, whose
 * callbacks (aSheetLoaded, rowBlockLoaded, bookLoaded, allLoaded) and handler messages drive the
 * view. The first usable sheet shows early, and message 256 finishes setup through
 * initViewAfterLoading and then onLoadCompleted, which releases the importer. View and model
 * events go through propertyChange, which moves them onto the UI thread before handling them here
 * and passing them to the listeners on propSupport. The status bit field records whether actions
 * are registered (1) and whether hidden sheets are shown (4); bit 2 is cleared once loading ends.
 */
package com.tf.thinkdroid.calc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.tf.base.Debug;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.common.i18n.CharsetDetector;
import com.tf.common.i18n.CharsetMatch;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.filter.IImportListener;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CalcMemoryManager;
import com.tf.thinkdroid.calc.action.CopyTo;
import com.tf.thinkdroid.calc.action.Find;
import com.tf.thinkdroid.calc.action.Fullscreen;
import com.tf.thinkdroid.calc.action.Goto;
import com.tf.thinkdroid.calc.action.Preferences;
import com.tf.thinkdroid.calc.action.Properties;
import com.tf.thinkdroid.calc.action.ScrollView;
import com.tf.thinkdroid.calc.action.Send;
import com.tf.thinkdroid.calc.action.ShowHideSheetTab;
import com.tf.thinkdroid.calc.action.UpdatePreferences;
import com.tf.thinkdroid.calc.action.ZoomList;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.util.CalcAndroidMemoryAdapter;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SurfaceBookView;
import com.tf.thinkdroid.calc.view.tab.TabContainer;
import com.tf.thinkdroid.calc.view.tab.TabSelectionListener;
import com.tf.thinkdroid.calc.view.tab.TabWidget;
import com.tf.thinkdroid.calc.view.tab.ViewerTabManager;
import com.tf.thinkdroid.calcchart.IEventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.app.KeyHandler;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.dialog.InputDialog;
import com.tf.thinkdroid.common.text.FontNameUpdater;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.PrintUtils;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;
import com.seltatec.io.RoBinary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.AbstractList;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CalcViewerActivity extends TFActivity implements IImportListener, TabSelectionListener, IEventNotifier, OnPrepareOptionsMenuListener, PropertyChangeListener
{
    
    /**
     * Tag for every log call in this class, including the two static log helpers.
     */
    private static final String    LOG_TAG = "Calcdroid";
    
    /**
     * Created in onPostCreate; showFirstView registers the tab container and the surface view on
     * it, and propertyChange passes non-activity events to them, so it must exist before the first
     * sheet is shown.
     */
    protected PropertyChangeSupport propSupport;
    
    /**
     * Book view taken from the surface view in initBookView; zoom, selection and saved view state
     * all go through it.
     */
    public BookView calcView;
    
    protected ViewGroup bottomPanel;
    
    /**
     * Set by setBook before import, then replaced by the loaded book carried in message 256 or by
     * the retained book in onRestoreInstanceState.
     */
    protected CVBook  book;
    
    protected TabContainer  tabContainer;
    
    /**
     * Sheets whose zoom has already been set up; beforeChangeSheet and initFirstViewWithModel
     * reset a sheet to the default zoom only when it first enters this set, so later visits keep
     * the user's zoom. It is saved as sheet indices across instance state.
     */
    private AbstractSet<CVSheet> shownSheets = new HashSet<CVSheet>();
    
    /**
     * Default zoom as a fraction, from calc_zoom_default divided by 100 in onCreate; a resource
     * value of 100 gives 1.0f.
     */
    protected float    defaultZoom;
    
    /**
     * Zoom steps from calc_zoom_values, each divided by 100; initWidgets takes the first and last
     * entries as the view's zoom limits, so the array is read as ascending and non-empty.
     */
    private float[]    zoomValues;
    
    /**
     * Object retained across a configuration change, read in onCreate; onRestoreInstanceState
     * reuses its book when it is a CalcdroidInstances and then drops the reference.
     */
    private Object     lastInstance;
    
    protected CVUIStateManager uiStateManager;
    
    protected FindHandler      findHandler;

    /**
     * Start time taken in onCreate; the debug timing messages subtract it to print elapsed
     * milliseconds.
     */
    protected long time;
    
    /**
     * Built lazily by createHandler and reached through getHandler; work posted from loader
     * threads runs on it.
     */
    protected Handler               calcHandler;
    
    /**
     * Notified from onConfigurationChanged when the orientation differs from the one before the
     * change.
     */
    private AbstractList<OrientationChangeListener> orientationListeners = new ArrayList<OrientationChangeListener>();
    
    /**
     * Set to true at the end of initViewAfterLoading; it gates thumbnails on destroy and the
     * activeSheet event in onTabSelected.
     */
    public boolean loadComplete = false;
    
    /**
     * Records that showFirstView has run, so aSheetLoaded, rowBlockLoaded and initViewAfterLoading
     * register the listeners and post the first-view runnable just once.
     */
    private boolean               showFirstView = false;
    
    /**
     * Bit flags handled by addStatus, clearStatus and isStatus: 1 means actions are registered, 4
     * means hidden sheets are shown, and 2 is cleared when loading ends.
     */
    private int                   status;

    /**
     * Index of the last sheet reported loaded; initViewAfterLoading sets it to the last sheet
     * index once the whole book is in.
     */
    protected int        loadingSheetIndex = -1;
    
    /**
     * Created in createDocumentImporter, suspended and revived with onStop and onStart, and set to
     * null in onLoadCompleted; the password and encoding dialogs use it as their listener.
     */
    protected CVCalcAndroidDocumentImporter importer;
    
    /**
     * Scratch bundle in which getThumbnail saves the view state before moving the view and from
     * which it restores that state afterwards.
     */
    private Bundle              thumnailRegion;

    protected Set<String>      systemFonts;
    
    protected boolean isPrintable = false;
    
    /**
     * Set to true in onLoadCompleted when the document is DRM-protected and its context grants no
     * edit permission.
     */
    protected boolean DRM_READ_ONLY  = false;

    /**
     * True when the sheet tab bar is closed; getTabHeight then reports 0.
     */
    protected boolean isTabClose = false;

    // true - 파일 최초 실행시 맨 처음 가난 것 / false - 예전에 로딩했던 곳 
    private boolean          showBeginningOfBook = true;
    
    /**
     * Main content view found as calc_main_view; it gets property changes once the first view is
     * shown, and its thread is stopped in onDestroy.
     */
    protected SurfaceBookView surfaceBookView; 
    
    protected CVAutoFilter activeFilter = null;

    /**
     * Clears only the given bits; status 5 with flag 4 leaves 1.
     */
    private void clearStatus(int flag){
        status &= ~flag;
    }

    /**
     * Builds the handler once; later calls return at once, so getHandler and onResume can both
     * call it without replacing it. Messages that arrive after the activity starts finishing are
     * dropped.
     */
    private void createHandler() {
        if (calcHandler != null) {
            return;
        }
        
        calcHandler = new Handler() {

            public final void handleMessage(Message msg) {
                if (isFinishing())
                {
                    //No Handle If is Finishing
                    return;
                }
                switch (msg.what) {
                
                // In this order it frees importer memory, shows the error, switches the module
                // context to out-of-memory mode, removes the password dialog and finally sets the
                // shared ThreadUtil.isDone flag.
                case 8: {
                    // out of memory
                    
                    //clear memory
                    importer.memoryRecycle();
                    
                    // display toast
                    String appName = getResources().getString( R.string.tfcalc );
                    showOutOfMemoryError(appName, false);
                    
                    // change out-of-memory-view mode
                    continueOutOfMemoryView();
                    
                    //close Dialog
                    removeLoaderDialogs();
                    ThreadUtil.isDone = true;
                    break;
                }
                
                case 256: {
                    // document load completed
                    
                    if (Debug.isDebug()) {
                        Log.d(LOG_TAG, "load completed");
                    }

                    // The message object carries the loaded book; it replaces the field before the
                    // listeners and the view setup below use it.
                    book = (CVBook) msg.obj;
                    
                    // Each registered import listener gets allLoaded, then the list is set to null
                    // so that no further import callbacks reach them.
                    for (IImportListener listener : book.importListeners) {
                        listener.allLoaded();
                    }
                    book.importListeners = null;
                    
                    try {
                        
                        // A frozen sheet stays frozen only if an axis still has a split: for
                        // columns x must be positive, getLeftCol below x and getColLeft at or past
                        // x (rows likewise with y, getTopRow and getRowTop). With x=2, leftCol=0
                        // and colLeft=2 the column freeze stays; if neither axis passes, the
                        // freeze is dropped and x and y are reset to 0.
                        int sheetCount = book.getSheetCount();
                        for (int i = 0; i < sheetCount; i++) {
                            CVSheet sheet = book.getSheet(i);
                            if (sheet.isFrozen()) {
                                int y = sheet.getY();
                                int x = sheet.getX();
                                boolean isXFreeze = x > 0 && sheet.getLeftCol() < x && sheet.getColLeft() >= x;
                                boolean isYFreeze = y > 0 && sheet.getTopRow() < y && sheet.getRowTop() >= y;
                                if (!isXFreeze && !isYFreeze) {
                                    sheet.setFrozen(false);
                                    sheet.setX(0);
                                    sheet.setY(0);
                                }
                            }
                        }
                        
                    } catch (Exception ex) {
                        // A failure in the freeze check becomes an import result and opens the
                        // error screen; the break skips all view setup for this message.
                        DocumentImportResult result = importer.getDocumentImportResult(ex);
                        startOpenErrorActivity( result );
                        break;
                    }
                    
                    // book이 로딩되었으니, 각 뷰에 book을 설정한다.
                    // Layout 뷰들을 초기화.
                    initViewAfterLoading(book);

                    // Sends the loaded book as "activeBook" through propertyChange so the
                    // listeners on propSupport see it; the event is recycled once dispatch
                    // returns.
                    CVMutableEvent event = CVMutableEvent.obtain(this, "activeBook", null, book);
                    propertyChange(event);
                    event.recycle();

                    //close Dialog
                    removeLoaderDialogs();
                    
                    // onLoadCompleted releases the importer, so it has to come after everything
                    // above that still uses it.
                    onLoadCompleted();
                    
                    break;
                }
                
                case 259: {
                    // password dialog
                    showDialog(259);
                    break;
                }
                
                case 260: {
                    // incorrect password dialog
                    showDialog(260);
                    break;
                }
                
                case 261: {
                    // text encoding
                    if (charsetMatch == null) {
                        
                        // The first 200 bytes of the document binary serve both as the detector's
                        // sample and as the preview text of the encoding dialog.
                        RoBinary bianry = DocumentContext.getContext(book).getDocumentSession().getBinary();
                        byte[] bytes = bianry.copyToBytes(0, 200);
                        bianry.close();
                        
                        CharsetDetector detector = new CharsetDetector();
                        detector.setText(bytes);
                        
                        CharsetMatch match = detector.detect();
                        String encoding = match != null ? match.getName() : null;
                        // The encoding is applied without asking only when the detector is fully
                        // confident (100) and the platform supports the name; otherwise the match
                        // and sample bytes are kept and the user picks in dialog 261.
                        if (match == null || match.getConfidence() != 100 || !Charset.isSupported(encoding)) {
                            charsetMatch = match;
                            previewText = bytes;
                            
                            showDialog(261);
                        }
                        else {
                            // The encoding goes to both the application and the importer before
                            // the waiting flag is set.
                            CVApplication.getInstance().setEncoding(encoding);
                            importer.setEncoding(encoding);
                            
                            ThreadUtil.isDone = true;   
                        }
                    }
                    break;
                }
                case 262: {
                    // encrypted document dialog
                    showDialog(262);
                    break;
                }
                case 512: {
                    // error
                    mErrorOccured = true;
                    break;
                }
                }
            }
        };
    }
    
    /**
     * Detector result that dialog 261 uses to choose the charset listed first; cleared in
     * onLoadCompleted.
     */
    private CharsetMatch charsetMatch;
    
    /**
     * Raw sample bytes that the encoding dialog decodes with the charset picked in its spinner;
     * cleared in onLoadCompleted.
     */
    private byte[] previewText;

    /**
     * Writes the message at WARN level under LOG_TAG.
     */
    public static void log(int priority, String message) {
        Log.println(Log.WARN, LOG_TAG, message);
    }
    
    /**
     * Appends the throwable's stack trace to the message and writes the whole text at DEBUG level.
     */
    public static void log(int priority, String message, Throwable th) {
        String logMsg = message + "\n" + Log.getStackTraceString(th);
        Log.println(Log.DEBUG, LOG_TAG, logMsg);
    }
    
    /**
     * Registers the tab container and the surface view on propSupport, links calcView's event
     * notifier back to this activity, then runs ShowFirstViewRunnable on the UI thread;
     * propSupport must already exist, which onPostCreate ensures.
     */
    private void showFirstView() {
        
        propSupport.addPropertyChangeListener(tabContainer);
        
        propSupport.addPropertyChangeListener(surfaceBookView);
        calcView.setEventNotifier(this);
        runOnUiThread(new ShowFirstViewRunnable(this));
    }
    
    /**
     * Importer callback per loaded sheet that reacts only to the active sheet: the first time it
     * shows the first view, and later it resets that sheet to default zoom at the top-left cell
     * and posts SheetLoadedRunnable.
     */
    public final void aSheetLoaded(int sheetIndex) {
        this.loadingSheetIndex = sheetIndex;
        if (this.book.getActiveSheetIndex() == sheetIndex) {
            if (showFirstView) {
                CVSheet sheet = book.getSheet(sheetIndex);
                sheet.setZoomRatio(defaultZoom);
                sheet.setTopRow(0);
                sheet.setLeftCol(0);
                sheet.setRowTop(sheet.getY());
                sheet.setColLeft(sheet.getX());
                getHandler().post(new SheetLoadedRunnable(this, sheet));
            }
            else {
                showFirstView();
                showFirstView = true;
            }
        }
    }
    
    /**
     * Callable from any thread: off the UI thread the add is posted to the handler, so this path
     * changes the list on the UI thread.
     */
    public final void addOrientationChangeListener(OrientationChangeListener listener) {
        if (isUiThread()) {
            addOrientationListener(listener);
        }
        else {
            getHandler().post(new AddOrientationChangeListenerRunnable(this, listener));
        }
    }

    final void addOrientationListener(OrientationChangeListener listener)
    {
        orientationListeners.add(listener);
    }
    
    protected final void addStatus(int flag) {
        status |= flag;
    }
    
    /**
     * Runs after the active sheet changes: shows the sheet name as a toast when enabled and moves
     * the tab selection to match.
     */
    public void afterChangeSheet(CVSheet sheet) {

        if (showsSheetTitleToast()) {
            showToastMessage(sheet.getName());
        }
        
        tabContainer.selectActiveSheetTab(sheet.getSheetIndex());
        
    }
    
    /**
     * Final import callback: tells importExportListener the model is loaded, refreshes the active
     * sheet view when it is of type 2 at index 0, and then fires the notification of checkable 0.
     */
    public void allLoaded() {
        Debug.println("CalcViewerActivity.allLoaded() end.. - " + (System.currentTimeMillis() - time));
        
        importExportListener.onModelLoadCompleted(book);
        
        CVSheet activeSheet = book.getActiveSheet();
        if (activeSheet.getSheetType() == 2
                && activeSheet.getSheetIndex() == 0 ) {
            getBookView().refreshSheetView(activeSheet);
        }
        
        //ActiviateionAction은 모든 데이터가 읽혀 졌을때 가능해진다.
        uiStateManager.getCheckable(0).fireNotification();
    }
    
    /**
     * The default zoom is applied only on a sheet's first visit, while the find handler is reset
     * on every change so a search does not carry over to another sheet.
     */
    public void beforeChangeSheet(CVSheet sheet) {
        
        if (!shownSheets.contains(sheet)) {
            // activesheet의 zoom등 처리
            shownSheets.add(sheet);
            CVSheet activeSheet = sheet;
            activeSheet.setZoomRatio(defaultZoom);
        }
        
        if (findHandler != null) {
            findHandler.reset();
        }
    }
    
    /**
     * Preferences are applied first because bit 4 decides the start sheet: with
     * showBeginningOfBook the active sheet becomes the first non-hidden one, for example 2 when
     * sheets 0 and 1 are hidden; it stays 0 when hidden sheets are shown or all sheets are hidden.
     */
    public final void bookLoaded() {
        // preference option 값 설정
        updateWithPreferences();
        
        // active 시트 설정
        if (showBeginningOfBook) {
            int index = 0;
            // status 4: hidden sheets are shown
            if (!isStatus(4)) {
                for (int i = 0; i < book.getSheetCount(); i++) {
                    if (!book.getSheet(i).isHidden()) {
                        index = i;
                        break;
                    }
                }
            }
            book._setActiveSheetIndex(index);
        }
    }
    
    @Override
    public final boolean canMakeThumbnailOnDestory() {
        //아직 Load가 다 되지 않은 상태라면 자동 체크를 하지 아니함.
        if(!loadComplete){
            return false;
        }
        return true;
    }
    
    public final void changeShowHideTabIcon(boolean isTabClose) {
        this.isTabClose = isTabClose;
        updateOverlaidViews();
    }
    
    /**
     * Returns false in this class; it is public and not final, so a subclass can report otherwise.
     */
    public boolean containsSurfaceView() {
        return false;
    }
    
    /**
     * Sets the out-of-memory flag on the module context for getType(); isOutOfMemoryViewMode reads
     * the same flag, and refreshTitle then puts the action bar in limited mode.
     */
    public void continueOutOfMemoryView() {
        TFOContext.getContext().getModuleContext( getType() ).setOutOfMemoryMode( true );
    }
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFActivity#createActionbarManager()
     */
    @Override
    public void createActionbarManager() {
        IActionbarManager actionbarManager;
        
        // Below Honeycomb the manager is bound to the calc_actionbar view in the layout, which is
        // made visible; from Honeycomb on it comes from ActionbarManager.create.
        if (Build.VERSION_CODES.HONEYCOMB > Build.VERSION.SDK_INT)
        {
            actionbarManager = ActionbarManager.createTFActionbarManager(this, R.id.calc_actionbar);
            findViewById(R.id.calc_actionbar).setVisibility(View.VISIBLE);
        }
        else
        {
            actionbarManager = ActionbarManager.create(this, false);
        }
        
        actionbarManager.setOnPrepareOptionsMenuListener(this);
        
        setActionbarManager(actionbarManager);
        
        // Initial menu items are added only after setActionbarManager, because initFirstActionbar
        // reads the manager back through getActionbarManager.
        initFirstActionbar();
    }
    
    @Override
    public IDocumentImporter createDocumentImporter() {
        
        // One importer per load: after onLoadCompleted sets the field to null, a further call
        // would build a new one. Its listener list holds a single listener bound to this activity.
        if (importer == null) {
            List<DocumentImportListener> importListeners = new ArrayList<DocumentImportListener>();
            importListeners.add(new CVCalcAndroidDocumentImportListener(this));
            importer = new CVCalcAndroidDocumentImporter(this, importListeners);
        }
        return importer;
    }
    
    protected FindHandler createFindHandler() {
        return new FindHandler(this);
    }
    
    protected ImporterFactory createImportFilterFactory() {
        return new ViewerImporterFactory();
    }
    
    public final KeyHandler createKeyHandler() {
        return new ViewerKeyHandler(this);
    }

    @Override
    protected IActionStateUpdater createStateUpdater() {
        return null;
    }
    
    protected CVUIStateManager createUIStateManager() {
        return new CVUIStateManager(this);
    }
    
    /**
     * Returns false when no action is registered under the id, for example before putActions has
     * run; otherwise it runs the action and returns true.
     */
    public final boolean doAction(int actionId, TFAction.Extras params) {
        
        TFAction action = getAction(actionId);
        if (action == null)
            return false;
        
        action.action(params);
        return true;
    }
    
    /**
     * Does nothing without an action bar manager. Checkables 5 and 6 are notified rather than
     * enabled directly, and print is enabled only when the device can print; items are then shown
     * and the bar redrawn.
     */
    public void enableActions() {

        IActionbarManager manager = getActionbarManager();
        if (manager == null) {
            return;
        }
        
        // file menu
        manager.setEnabled(R.id.calc_menu_file, true);
        manager.setEnabled(R.id.calc_menu_save, true);
        uiStateManager.getCheckable(5).fireNotification();

        uiStateManager.getCheckable(6).fireNotification();

        // find menu
        manager.setEnabled(R.id.calc_menu_find_group, true);
        manager.setEnabled(R.id.calc_menu_find, true);
        manager.setEnabled(R.id.calc_menu_goto, true);

        // zoom menu
        manager.setEnabled(R.id.calc_menu_zoom, true);

        // print menu
        if (isPrintable) {
            manager.setEnabled(R.id.calc_menu_print, true);
        }

        // options menu
        manager.setEnabled(R.id.calc_menu_preferences, true);

        manager.showActionbarItems();

        manager.invalidate();
    }

    /**
     * Synchronized on the activity, so rendering jobs run one at a time on the calling thread.
     */
    public final synchronized void executeRenderingJob(Runnable job) {
        job.run();
    }
    
    public final void fireEvent(PropertyChangeEvent event) {
        propertyChange(event);
    }
    
    public final CVBook getBook() {
        return book;
    }
    
    public BookView getBookView() {
        return calcView;
    }
    
    /**
     * Get the default zoom factor.(normally 1.0f = 100%)
     * This is not the calcView's zoom factor.
     * To get calcView's zoom factor : getZoomFactor 
     * @return default zoomfactor
     */
    public final float getDefaultZoomFactor() {
        return defaultZoom;
    }
    
    public final IDocument getDocument() {
        return book;
    }
    
    @Override
    public final Handler getHandler() {
        // Lazily built so that callers reaching this before onResume still get a handler.
        if (calcHandler == null) {
            createHandler();
        }
        return calcHandler;
    }
    
    public final View getMainContentView() {
        return surfaceBookView;
    }
    
    @Override
    public final int getOrientation() {
        return super.getOrientation();
    }

    public final TabContainer getTabContainer() {
        return tabContainer;
    }
    
    /**
     * Reports 0 while the tabs are closed; otherwise the measured height, which is 0 before the
     * first layout pass.
     */
    public int getTabHeight() {
        return (isTabClose) ? 0 : tabContainer.getTabWidget().getMeasuredHeight();
    }

    public TabWidget getTabWidget() {
        return tabContainer.getTabWidget();    
    }

    /**
     * Draws the first non-hidden sheet from cell 0,0 at default zoom into a 369x522 ARGB_4444
     * bitmap, then puts back the original sheet, view state, zoom and selection. It returns null
     * for DRM files, for a book without context, for a failed allocation, and after a load error
     * unless in out-of-memory mode.
     */
    @Override
    public Bitmap getThumbnail(int width, int height) {
        Bitmap result = null;
        DocumentContext context = DocumentContext.getContext(book);
        //drm 파일이면 thumnail save를 하지 않는다.
        if (context != null && context.getBooleanProperty("drm_file", false)==false)
        {
            // In out-of-memory view mode a recorded load error does not block the thumbnail.
            if (isOutOfMemoryViewMode() == false && mErrorOccured) {
                return null;
            }
        } else {
            return null;
        }
        int newW = 369;
        int newH = 522;
        try {
            result = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_4444);
        }
        catch (OutOfMemoryError e) {
            Debug.println("OutOfMemorryError is occured in CalcViewerActivity.getThumbnail().");
            return result;
        }
        
        final BookView view = getBookView();
        if (view == null) {
            // Without a view the blank bitmap is returned as is.
            return result;
        }
        
        // Selection visibility is saved for the end, and the "cheeeeeezzzzze" event with TRUE here
        // and FALSE after drawing brackets the render for all property listeners.
        Boolean showCursor = view.isSelectionShown();
        CVMutableEvent event = CVMutableEvent.obtain(this, "cheeeeeezzzzze", null, Boolean.TRUE);
        propertyChange(event);
        
        try {
            
            int originSheetIndex = book.getActiveSheetIndex();
            int firstSheetIndex = 0;
            for (int i = 0; i < book.getSheetCount(); i++) {
                if (book.getSheet(i).isHidden() == false) {
                    firstSheetIndex = i;
                    break;
                }
            }

            // zoom값 설정 및 기존 zoom값 저장
            view.saveState(thumnailRegion);

            // The view may not hold the book yet if a thumbnail is asked for early, so it is
            // attached before selecting a sheet.
            if (view.getBook() == null)
            {
                view.setBook(book);
            }

            view.selectSheet(firstSheetIndex);
            view.moveToCell(0, 0, false);
            
            float oldZoom = view.getZoomFactor();                
            
            view.setZoomFactor(defaultZoom);

            // A forced layout runs only when the zoom really changes, and the same check undoes it
            // after drawing.
            boolean changed = oldZoom != defaultZoom;

            if (changed) {
                view.doLayoutImmediately();
            }

            // The larger of the two ratios fills the whole bitmap, cropping the other axis; a
            // 738x1000 view gives 0.5 and 0.522, so the scale is 0.522.
            float ratio = Math.max((float) newW / view.getWidth(), (float) newH / view.getHeight());

            final Canvas canvas = new Canvas(result);
            canvas.scale(ratio, ratio);
            executeRenderingJob(new Runnable() {

                public void run() {
                    view.draw(canvas);
                    
                }
                
            });

            if (changed) {
                view.setZoomFactor(oldZoom);
                view.doLayoutImmediately();
            }

            // 이전 sheet layout 정보로 rollback
            view.selectSheet(originSheetIndex);
            view.restoreState(thumnailRegion);
            view.showSelection(showCursor);
            
        }
        catch (Exception e) {
            Log.w(LOG_TAG, "error on saving thumbnail: " + e);
        }
        
        // The same event object is reused with FALSE and recycled after this last dispatch.
        event.mutate("cheeeeeezzzzze", null, Boolean.FALSE); 
        propertyChange(event);
        event.recycle();
        
        return result;
    }
    
    /**
     * Module type used with TFOContext for the out-of-memory flag; onPostCreate registers module
     * context 1 to match.
     */
    public int getType() {
        return 1;
    }
    
    public final CVUIStateManager getUIStateManager() {
        return uiStateManager;
    }
    
    public final float getZoomFactor() {
        return calcView.getZoomFactor();
    }
    
    /**
     * Empty hook for events marked "target:activity"; propertyChange sends those here instead of
     * to the property listeners.
     */
    protected void handleActivityEvent(String propName, PropertyChangeEvent event) {
        // propagationId가 target:activity인 경우에만 처리되야 함.
    }
    
    /**
     * "touchedDown" gives focus to the touched view, "selction" reports the current sheet's active
     * cell, "activeSheet" runs afterChangeSheet for a non-null sheet, and "zoom" shows the factor
     * as a percent toast, so 1.25 shows as 125%.
     */
    public void handlePropertyChange(String propName, PropertyChangeEvent event) {
        
        if (propName == "touchedDown") {
            onTouchedDown((View) event.getSource());
        }
        else if (propName == "touchedUp") {
        }
        else if (propName == "selction") {
            CVSelection currSelection = calcView.getCurrentSheet().getSelection();
            onCellSelected(currSelection.getActiveRow(), currSelection.getActiveCol());
        }
        else if (propName == "activeSheet") {
            CVSheet sheet = (CVSheet) event.getNewValue();
            if (sheet != null) {
                afterChangeSheet(sheet);
            }
        }
        else if (propName == "zoom") {
            float zoom = calcView.getZoomFactor();
            showToastMessage(NumberFormat.getPercentInstance().format(zoom));
        }
    }
    
    /**
     * Sets viewer mode and UI set 0, takes the title from the book's document context, and adds
     * the find icon button.
     */
    protected void initActionBar() {
        IActionbarManager manager = getActionbarManager();
        manager.setViewerMode(true);
        manager.setUISet(0);
        
        manager.setViewerMode(true);
        manager.setOnPrepareOptionsMenuListener(this);
        manager.setActionbarTitle(DocumentContext.getContext(book).getDocumentName());
        manager.setActionbarTitleVisibility(getOrientation());
        
        if (Build.VERSION_CODES.HONEYCOMB > Build.VERSION.SDK_INT)
        {
            findViewById(R.id.calc_actionbar).setVisibility(View.VISIBLE);
        }
        
        //actionbar에 find item 달아주기
        Resources res = getResources();
        manager.addIconButton(Integer.valueOf(R.id.calc_menu_find), res.getString(R.string.find),res.getDrawable(R.drawable.btn_find), true);
    }
    
    /**
     * The book view is owned by the surface view, so both fields point into the same layout view.
     */
    protected void initBookView() {
        surfaceBookView = (SurfaceBookView) findViewById(R.id.calc_main_view);
        calcView = surfaceBookView.getBookView();
    }
    
    /**
     * Print appears only when isPrintable is true; onCreate sets it before super.onCreate.
     */
    protected void initFirstActionbar() {
        IActionbarManager manager = getActionbarManager();
        Resources res = getResources();
        
        // file menu
        manager.addOptionsMenuItem(R.id.calc_menu_file, res.getString(R.string.file), res.getDrawable(R.drawable.menu_file));
        manager.addOptionsSubMenuItem(R.id.calc_menu_file, R.id.calc_menu_save, res.getString(R.string.save), null, true);
        manager.addOptionsSubMenuItem(R.id.calc_menu_file, R.id.calc_menu_send, res.getString(R.string.send), null, true);
        manager.addOptionsSubMenuItem(R.id.calc_menu_file, R.id.calc_menu_prop, res.getString(R.string.properties), null, true);
        
        // zoom menu
        manager.addOptionsMenuItem(R.id.calc_menu_zoom, res.getString(R.string.zoom), res.getDrawable(R.drawable.menu_zoom), true);
        
        // print menu
        if (isPrintable) {
            manager.addOptionsMenuItem(R.id.calc_menu_print, res.getString(R.string.print), res.getDrawable(R.drawable.menu_print), true);
        }
        
        // options menu
        manager.addOptionsMenuItem(R.id.calc_menu_preferences, res.getString(R.string.preferences), res.getDrawable(R.drawable.menu_preferences), true);
    }
    
    /**
     * On the active sheet's first showing, and only with showBeginningOfBook, zoom and scroll are
     * reset to the top-left, where row top and column left come from the sheet's y and x. A tab is
     * then added per sheet, tabs up to the active index are enabled, this activity listens to the
     * book dispatcher, and the action setup is posted to the handler.
     */
    public void initFirstViewWithModel() {
        CVSheet activeSheet = book.getActiveSheet();
        if (!shownSheets.contains(activeSheet)) {
            shownSheets.add(activeSheet);
            if (showBeginningOfBook) {
                activeSheet.setZoomRatio(defaultZoom);
                activeSheet.setTopRow(0);
                activeSheet.setLeftCol(0);
                activeSheet.setRowTop(activeSheet.getY());
                activeSheet.setColLeft(activeSheet.getX());
            }
        }
        
        calcView.setBook(book);
        calcView.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        
        // sheet tabs; tabs up to the active sheet are enabled
        int sheetCount = book.getSheetCount();
        int activeSheetIndex = book.getActiveSheetIndex();
        for (int i = 0; i < sheetCount; i++) {
            CVSheet sheet = book.getSheet(i);
            tabContainer.addTab(sheet.getName(), surfaceBookView, sheet.isHidden());
            if (i <= activeSheetIndex) {
                tabContainer.setEnabled(i, true);
            }
        }
        tabContainer.selectActiveSheetTab(activeSheetIndex);
        
        book.dispatcher.support.addPropertyChangeListener(this);
        
        getHandler().post(new Runnable() {

            public void run() {
                // status 1: actions are registered
                if (!isStatus(1)) {
                    putActions();
                    addStatus(1);
                }
                initActionBar();
                initWidgets();
                enableActions();
                setProgressBarIndeterminateVisibility(false);
                setActionbarProgressIndicator(false);
                getActionbarManager().invalidate();
                getActionbarManager().showActionbarItems();
                uiStateManager.fireAllNotification();
                showToastMessage(NumberFormat.getPercentInstance().format(getZoomFactor()));
            }
            
        });
    }
    
    /**
     * The tab container is given a viewer tab manager and reports tab selection back through
     * onTabSelected.
     */
    protected void initTab() {
        tabContainer = (TabContainer) findViewById(R.id.calc_tab_container);
        ViewerTabManager tabManager = new ViewerTabManager(this);
        tabContainer.setTabManager(tabManager);
        tabContainer.setTabSelectionListener(this);
    }
    
    /**
     * Leaves full screen, marks every sheet loaded, shows the first view if no callback did, runs
     * both sheet-change steps for the active sheet and sets loadComplete. It then marks only the
     * first non-hidden sheet's tab as selected: with sheet 0 hidden and 1 and 2 visible, only
     * sheet 1 is marked.
     */
    public void initViewAfterLoading(CVBook book) {
        if (isFullScreenMode()) {
            setFullScreenMode(false);
        }
        
        loadingSheetIndex = book.getSheetCount() - 1;
        
        if (!showFirstView) {
            showFirstView();
        }
        
        CVSheet activeSheet = book.getActiveSheet();
        beforeChangeSheet(activeSheet);
        afterChangeSheet(activeSheet);
        
        loadComplete = true;
        
        // only the first visible sheet tab is selected
        boolean firstVisible = true;
        for (int i = 0; i < book.getSheetCount(); i++) {
            if (firstVisible && !book.getSheet(i).isHidden()) {
                book.getSheet(i)._setSelectedSheetTab(true);
                firstVisible = false;
            }
            else {
                book.getSheet(i)._setSelectedSheetTab(false);
            }
        }
        
        enableActions();
    }
    
    /**
     * Zoom limits are the first and last zoom steps, e.g. 0.5 and 2.0 for steps 50 to 200. Finder
     * keyboard events go to the overridable keyboard hooks, and a new find handler is built and
     * installed on each call.
     */
    public void initWidgets() {
        calcView.setZoomLimits(zoomValues[0], zoomValues[zoomValues.length - 1]);
        
        FinderView finder = (FinderView) findViewById(R.id.calc_finder);
        finder.setDisableExtractUI(false);
        finder.setOnKeyboardOpenListener(new FinderView.OnKeyboardOpenListener() {

            public void onKeyboardOpen() {
                onSystemKeyboardShow();
            }
            
        });
        finder.setOnKeyboardCloseListener(new FinderView.OnKeyboardCloseListener() {

            public void onKeyboardClose() {
                onSystemKeyboardHidden();
            }
            
        });
        calcView.setFinder(finder);
        
        findHandler = createFindHandler();
        findHandler.installTo(finder);
        
        setContainerView(calcView);
    }
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFActivity#initializeActionMap()
     */
    @Override
    protected final void initializeActionMap() {
        
    }


    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFActivity#initializeUI()
     */
    @Override
    public void initializeUI() {
        
        
        // create CalcBookView
        initTab();
        initBookView();
        
        // Font names read locally and kept for later use.
        systemFonts = FontNameUpdater.getFontNameListFromLocal(this);
        
        // set actionbar title
        DocumentContext context = DocumentContext.getContext(book);

        String docName = null;
        if (context == null)
        {
            docName = "";
        }
        else
        {
            docName = context.getDocumentName();
        }
        getActionbarManager().setActionbarTitle(docName);
        
    }
    
    @Override
    public boolean isDRMFile()
    {
        DocumentContext context = DocumentContext.getContext(book);

        return context != null ? context.getBooleanProperty("drm_file", false) : false;
    }

    public final boolean isDRMReadOnly() {
        return DRM_READ_ONLY;
    }
    
    public final boolean isLoadComplete() {
        return loadComplete;
    }
    
    public final boolean isOutOfMemoryViewMode() {
        return TFOContext.getContext().getModuleContext( getType() ).isOutOfMemoryMode();
    }
    
    /**
     * True only when every bit of flag is set, so isStatus(5) needs both 1 and 4.
     */
    protected final boolean isStatus(int flag) {
        return ((status & flag) == flag);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Results for request code 6516850 are consumed here and not passed to the superclass.
        if (requestCode != 6516850) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    protected void onCellSelected(int row, int col) {
    }
    
    public void onConfigurationChanged(Configuration config) {
        // The orientation is compared with the one reported before super.onConfigurationChanged
        // runs, and listeners are called only when it differs.
        boolean orientationChanged = (super.getOrientation() != config.orientation);
        super.onConfigurationChanged(config);
        
        if (orientationChanged) {
            int orientation = config.orientation;
            for (OrientationChangeListener listener : orientationListeners) {
                listener.onOrientationChanged();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses calc_viewer_layout and asks for an action bar on API level 11 and above.
        onCreate(savedInstanceState, com.tf.thinkdroid.common.R.layout.calc_viewer_layout, 
                Build.VERSION.SDK_INT >= 11);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState, int layoutId, boolean useActionbar) {
        Debug.println("CalcViewerActivity.onCreate()");
        time = System.currentTimeMillis();
        
        if (Debug.isDebug()) {
            Log.d(LOG_TAG, "onCreate(Bundle,int,boolean): " + this + " (" + savedInstanceState + ")");
        }
        
        // On small screens below API 11 the title bar is removed before super.onCreate receives
        // the layout id, since window features must be requested before the content is set.
        if (AndroidUtils.isSmallScreen(this) && android.os.Build.VERSION.SDK_INT < 11) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        
        isPrintable = PrintUtils.isPrintable(this);
        
        super.onCreate(savedInstanceState, layoutId, useActionbar);

        Debug.println("TFActivity.onCreate() end.. - " + (System.currentTimeMillis() - time));
        
        // Installs a process-wide memory manager backed by the Android memory adapter.
        CalcMemoryManager.setInstance(new CalcMemoryManager(new CalcAndroidMemoryAdapter()));
        
        // UI
        Resources r = getResources();

        // zoom 갯수와 default
        int[] zoomArray = r.getIntArray(R.array.calc_zoom_values);
        int length = zoomArray.length;
        zoomValues = new float[length];
        
        for (int i = 0; i < length; i++) {
            zoomValues[i] = zoomArray[i] / 100f;
        }
        
        defaultZoom = r.getInteger(R.integer.calc_zoom_default) / 100f;
        
        // Object
        lastInstance = getLastNonConfigurationInstance();

        thumnailRegion = new Bundle();
        
        // Built here in onCreate, before the handler, actions or enableActions use its checkables.
        uiStateManager = createUIStateManager();
        
        if (Debug.isDebug()) {
            Log.d(LOG_TAG, "last instance: " + lastInstance);
        }
        
        Debug.println("CalcViewerActivity.onCreate() end.. - " + (System.currentTimeMillis() - time));
    }
    
    /**
     * Dialog ids match the handler message codes that open them; ids not handled here go to the
     * superclass.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        
        case 259: {
            // password
            InputDialog inputDialog = new InputDialog(this);
            inputDialog.setPasswordMode(true);
            inputDialog.setCancelable(true);
            inputDialog.setOnCancelListener(importer);
            inputDialog.setApprovalListener(importer);
            dialog = inputDialog;
            break;
        }
        
        // Both alerts go through the importer's cancel path: the OK button calls
        // importer.onCancel, so confirming ends the load like cancelling.
        case 260: 
        case 262: {
            // incorrect password / encrypted document
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            
            if (id == 260)
            {
                builder.setMessage(R.string.password_Incorrect);
            }
            else
            {
                builder.setMessage(R.string.msg_cannot_open_encrypted_document);
            }
            builder.setCancelable(true);
            builder.setOnCancelListener(importer);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    importer.onCancel(dialog);
                }
            });
            dialog = builder.create();
            break;
        }
        
        case 261: {
            // text encoding
            
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.text_encoding);
         
            // All available charsets are listed, with the default moved to the front so the
            // spinner preselects it; the default is the detected charset when supported, otherwise
            // the platform default.
            Collection<Charset> charsetCollection = Charset.availableCharsets().values();
            final List<CharSequence> charsetNames = new ArrayList<CharSequence>(charsetCollection.size());

            String defaultEncoding;
            if (charsetMatch != null && Charset.isSupported(charsetMatch.getName()))
            {
                defaultEncoding = charsetMatch.getName();
            }
            else
            {
                defaultEncoding = Charset.defaultCharset().name();
            }

            for (Charset charset : charsetCollection)
            {
                String charsetName = charset.name();
                SpannableString charseTextSpan = new SpannableString(charsetName);
                if (!defaultEncoding.equalsIgnoreCase(charsetName))
                    charsetNames.add(charseTextSpan);
                else
                    charsetNames.add(0,charseTextSpan);
            }
            
            View inflate = getLayoutInflater().inflate(R.layout.calc_enc_preview, null);
            final TextView translatedText = (TextView) inflate.findViewById(R.id.calc_label_preview);
            final Spinner selectList = (Spinner) inflate.findViewById(R.id.calc_spin_charset);
            ArrayAdapter<CharSequence> spinAdapter = new ArrayAdapter<CharSequence>(this.getApplicationContext(), android.R.layout.simple_spinner_item, charsetNames);
            spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            selectList.setAdapter(spinAdapter);
            selectList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                
                public void onNothingSelected(AdapterView<?> parent) {
                }
                
                // Each selection decodes the preview bytes with the chosen charset and turns CRLF
                // and lone CR into LF, so "a\r\nb\rc" shows as three lines.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String temp = new String(previewText, charsetNames.get(position).toString());
                        temp = temp.replaceAll("\r\n", "\n") // fix line feed
                                .replace('\r', '\n');
                        
                        translatedText.setText(temp);
  
                    } catch (UnsupportedEncodingException e) {
                        
                        Log.println(Log.ASSERT, LOG_TAG, "unsupported encoding: " + charsetNames.get(position) + "\n" + Log.getStackTraceString(e));
                    }
                }
            });
            // OK applies the selected encoding to the importer and the application, then sets the
            // waiting flag like the automatic path in the handler.
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    int pos = selectList.getSelectedItemPosition();
                    String encoding = charsetNames.get(pos).toString();
                    importer.setEncoding(encoding);
                    CVApplication.getInstance().setEncoding(encoding);

                    ThreadUtil.isDone = true;
                }
            });
            
            
            builder.setView(inflate);
            dialog = builder.create();
            // Cancelling finishes the activity because no encoding was chosen; outside touches do
            // not cancel.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            break;
        }
        
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        
        return dialog;
    }
    
    /**
     * Stops the surface view's thread before super.onDestroy; the document context is removed only
     * when finishing, so a configuration restart keeps it.
     */
    @Override
    public void onDestroy() {
        Debug.println("CalcViewerActivity.onDestroy()");
        if (propSupport != null) {
            propSupport.removePropertyChangeListener(surfaceBookView);
        }
        if (surfaceBookView != null) {
            surfaceBookView.stopThread();
        }
        super.onDestroy();
        
        if (isFinishing())
        {
            DocumentContext.removeContext(book);
        }
        
    }
    
    /**
     * Arrow, page and home keys go to the scroll action with the key code in the extras; zoom keys
     * change the factor by 0.1, so 1.0 becomes 1.1; other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        boolean result = true;
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_PAGE_UP:
        case KeyEvent.KEYCODE_PAGE_DOWN:
        case KeyEvent.KEYCODE_MOVE_HOME:
        {
            
            TFAction.Extras extras = new TFAction.Extras(4);
            extras.put("scrollKeyCode", keyCode);
            doAction(R.id.calc_act_scroll_view, extras);
            break;
        }
        
        case KeyEvent.KEYCODE_ZOOM_IN:
        case KeyEvent.KEYCODE_ZOOM_OUT:
            if (keyCode == KeyEvent.KEYCODE_ZOOM_IN) {
                calcView.setZoomFactor(calcView.getZoomFactor() + 0.1f);
            }
            else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT) {
                calcView.setZoomFactor(calcView.getZoomFactor() - 0.1f);
            }
            break;
        
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
    
    /**
     * Unless hidden sheets are shown, tabs before the active sheet are enabled. The importer is
     * then disposed and dropped with the encoding data, bit 2 is cleared, and a DRM file without
     * edit permission becomes read-only and disables editing in the tab widget.
     */
    public final void onLoadCompleted() {
        int activeSheetIndex = book.getActiveSheetIndex();
        
        // 로딩중 active sheet이하 enable()
        if (!isStatus(4) && activeSheetIndex > 0) {
            TabContainer container = tabContainer;
            for (int i = 0; i < activeSheetIndex; i++) {
                container.setEnabled(i, true);
            }
        }
        
        // importer 삭제
        CVCalcAndroidDocumentImporter.dispose();
        importer.memoryRecycle();
        importer = null;
        previewText = null;
        charsetMatch = null;
        
        // 로드 상태 제거
        clearStatus(2);
        
        if (isDRMFile()) {
            DocumentContext context = DocumentContext.getContext(book);
            boolean enableEdit = context != null ? context.isDRMEditPermission() : false;

            if (enableEdit == false) {
                DRM_READ_ONLY = true;
                tabContainer.getTabWidget().setEnableEdit(!DRM_READ_ONLY);
            }
        }
    }
    
    
    /**
     * After a load error no setup is done; otherwise it builds the key handler, registers module
     * context 1 if missing and creates propSupport.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Debug.println("CalcViewerActivity.onPoseCreate() start.. - " + (System.currentTimeMillis() - time));
        super.onPostCreate(savedInstanceState);
        if (!mErrorOccured)
        {
            mKeyHandler = createKeyHandler();
            
            TFOContext context = TFOContext.getContext();
            if (context.getModuleContext( 1 ) == null) {
                context.addModuleContext( 1 );
            }
            
            propSupport = new PropertyChangeSupport(this);
            
            Debug.println("CalcViewerActivity.onPoseCreate() end.. - " + (System.currentTimeMillis() - time));
        }
    }
    
    @Override
    public boolean onPrepareOptionsMenu(IActionbarManager mgr) {
        return true;
    }
    
    /**
     * A retained book is shown again through initViewAfterLoading without reloading. Full screen,
     * activation status and the view state follow, and the saved sheet indices are mapped back to
     * sheets of the view's book.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (Debug.isDebug()) {
            Log.d(LOG_TAG, "onRestoreInstanceState: " + this);
        }
        if (mErrorOccured)
        {
            return;
        }
        if (lastInstance instanceof CalcdroidInstances) {
            CalcdroidInstances instances = (CalcdroidInstances) lastInstance;
            CVBook book = instances.book;
            this.book = book;
            
            shownSheets.add(book.getActiveSheet());
            
            initViewAfterLoading(book);
        }
        lastInstance = null;
        
        if (savedInstanceState.getBoolean("fullScreen")) {
            setFullScreenMode(true);
        }
        
        mActivationStatus = savedInstanceState.getInt("activationStatus");
        
        
        if (calcView != null) {
            calcView.restoreState(savedInstanceState);
            
            int[] tmp = savedInstanceState.getIntArray("shownSheets");
            if (tmp != null) {
                CVBook book = calcView.getBook();
                for (int i = 0; i < tmp.length; i++) {
                    shownSheets.add(book.getSheet(tmp[i]));
                }
            }
            
            refreshTitle();
        }
        
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    /**
     * The handler is created before super.onResume. If the SD card is missing while write
     * permission is held, an error dialog activity is started with request 4097, and if none
     * exists a toast is shown and the activity finishes.
     */
    public void onResume() {
        Debug.println("CalcViewerActivity.onResume() start.. - " + (System.currentTimeMillis() - time));

        if (Debug.isDebug()) {
            Log.d(LOG_TAG, "onResume()");
        }
        createHandler();
        
        super.onResume();
        if (mErrorOccured)
        {
            return;
        }
        if (!FileUtils.isSdPresent() && FileUtils.hasContextWriteExternalPermission(this)) {
            final String title = getString(R.string.tfcalc);
            final String msg = getString(R.string.msg_insert_sdcard);

            Intent intent = IntentUtils.createForErrorDialog(title, msg, null, this);
            try {
                startActivityForResult(intent, 4097);
            }
            catch (ActivityNotFoundException e) {
                showToastMessage(msg);
                finish();
            }
        }

        Debug.println("CalcViewerActivity.onResume() end.. - " + (System.currentTimeMillis() - time));
    }
    
    /**
     * Shown sheets are saved as an index array; the loop stops early if the iterator has fewer
     * items than the size.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (Debug.isDebug()) {
            Log.d(LOG_TAG, "onSaveInstanceState: " + this);
        }

        outState.putBoolean("fullScreen", isFullScreenMode());
        outState.putInt("activationStatus", mActivationStatus);
        
        if (calcView != null) {
            calcView.saveState(outState);
        }

        int size = shownSheets.size();
        if (size > 0) {
            int[] tmp = new int[size];
            Iterator<CVSheet> iter = shownSheets.iterator();
            for (int i = 0; i < size; i++) {
                if (!iter.hasNext()) {
                    break;
                }
                tmp[i] = iter.next().getSheetIndex();
            }
            outState.putIntArray("shownSheets", tmp);
        }

        super.onSaveInstanceState(outState);
    }
    
    /**
     * The importer is revived only while it exists, which is until onLoadCompleted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null != importer) {
            importer.revive();
        }
    }
    
    /**
     * Pairs with onStart: a load still running is suspended while the activity is stopped.
     */
    @Override
    public void onStop() {
        Debug.println("CalcViewerActivity.onStop()");
        super.onStop();
        
        if (null != importer) {
            importer.suspend();
        }
    }
    
    /**
     * Tells the import/export listener that the book has been drawn for the first time.
     */
    public void onSurfaceDrawed() {
        importExportListener.onFirstShown(book);
    }

    public void onSystemKeyboardHidden() {
    }
    
    public void onSystemKeyboardShow() {
    }
    
    /**
     * Only the before phase is handled: the view switches sheet, and while loading the activity
     * fires the activeSheet event from the book itself; SurfaceBookView is then told the active
     * sheet changed.
     */
    public void onTabSelected(boolean before, int sheetIndex) {
        if (before) {
            CVSheet activeSheet = book.getActiveSheet();
            CVSheet targetSheet = book.getSheet(sheetIndex);
            
            //FIXME: if sheet view's selected sheet and book's active sheet is different, 
            // the problem will be occurred.
            getBookView().selectSheet(sheetIndex);
            if (!loadComplete) {
                CVMutableEvent event = CVMutableEvent.obtain(book, "activeSheet", activeSheet, targetSheet);
                propertyChange(event);
                event.recycle();
            }
            SurfaceBookView.onChangeActiveSheet();
        }
    }
    
    /**
     * Focus is requested only when the touched view lacks it.
     */
    protected void onTouchedDown(View hit) {
        
        // view가 focus 요청하도록
        if (!hit.hasFocus()) {
            hit.requestFocus();
        }
    }
    
    /**
     * Events from other threads are reposted to the UI thread. "target:activity" events go only to
     * handleActivityEvent; others run beforeChangeSheet first for activeSheet, then
     * handlePropertyChange, then the propSupport listeners, so zoom is reset before any listener
     * sees the change.
     */
    public void propertyChange(PropertyChangeEvent event) {
        
        if (! isUiThread()) {
            getHandler().post(new PropertyChangeRunnable(this, event));
        }
        else {
            String propName = event.getPropertyName();
            
            if (event.getPropagationId() == "target:activity") {
                handleActivityEvent(propName, event);
            }
            else {
                
                if (propName == "activeSheet") {
                    beforeChangeSheet((CVSheet)event.getNewValue());
                }
                
                handlePropertyChange(propName, event);
                propSupport.firePropertyChange(event);
            }
        }
    }
    
    /**
     * Maps menu and action ids to their actions; doAction finds actions only after this has run.
     */
    public void putActions() {
        putAction(R.id.calc_menu_prop, new com.tf.thinkdroid.calc.action.Properties(this, R.id.calc_menu_prop, uiStateManager));
        putAction(R.id.calc_menu_preferences, new Preferences(this, R.id.calc_menu_preferences));
        putAction(R.id.calc_menu_find, new Find(this, R.id.calc_menu_find));
        putAction(R.id.calc_menu_full_screen, new Fullscreen(this, R.id.calc_menu_full_screen));
        
        putAction(R.id.calc_menu_send, new Send(this, R.id.calc_menu_send, uiStateManager));
        putAction(R.id.calc_menu_save, new CopyTo(this, R.id.calc_menu_save));
        putAction(R.id.calc_menu_zoom, new ZoomList(this, R.id.calc_menu_zoom));
        putAction(R.id.calc_menu_goto, new Goto(this, R.id.calc_menu_goto));
        putAction(R.id.calc_menu_sheet_hide_unhide, new ShowHideSheetTab(this, R.id.calc_menu_sheet_hide_unhide));
        
        putAction(R.id.calc_act_scroll_view, new ScrollView(this, R.id.calc_act_scroll_view));
        putAction(R.id.calc_act_update_preferences, new UpdatePreferences(this, R.id.calc_act_update_preferences));
    }
    
    /**
     * Does nothing without a manager; in out-of-memory mode the bar also switches to limited mode
     * before redrawing.
     */
    protected final void refreshTitle() {
        IActionbarManager actionbarManager = getActionbarManager();
        if (actionbarManager != null)
        {
            actionbarManager.setActionbarTitle( DocumentContext.getContext(book).getDocumentName() );
            actionbarManager.setActionbarTitleVisibility(getOrientation());
            
            //actionbar mode change
            if (isOutOfMemoryViewMode() ) {
                actionbarManager.setLimitedMode(true);
            }
            actionbarManager.invalidate();
        }
    }
    
    /**
     * Only the password dialog, id 259, is removed.
     */
    public final void removeLoaderDialogs()
    {
        removeDialog(259);
    }
    
    /**
     * Before the first view, a row block of the active sheet shows it at once when starting from
     * the top; otherwise it waits for a block past the saved top row, so top row 500 waits for a
     * row index above 500.
     */
    public final void rowBlockLoaded(int sheetIndex, int rowIndex) {
        if (!showFirstView && (book.getActiveSheetIndex() == sheetIndex)) {
            if (showBeginningOfBook) {
                showFirstView();
                showFirstView = true;
            }
            else if (rowIndex > book.getActiveSheet().getTopRow()) {
                showFirstView();
                showFirstView = true;
            }
        }    
    }
    
    protected final void setActionbarProgressIndicator(boolean indicate) {
        IActionbarManager actionbarMgr = getActionbarManager();
        
        if (actionbarMgr != null) {
            actionbarMgr.setProgressIndicatorVisibility(false, this.getOrientation());
        }
    }
    
    /**
     * The activity and the tab container become import listeners, and message 256 later sends both
     * allLoaded.
     */
    public final void setBook(CVBook book) {
        this.book = book;
        book.addImportListerner(this);
        book.addImportListerner(tabContainer);
    }

    public void setEnableAction(int action, boolean enable) {
        IActionbarManager actionbarMgr = getActionbarManager();
        
        if (actionbarMgr != null) {
            actionbarMgr.setEnabled(action, enable);
        }
    }
    
    /**
     * Sets or clears the window's full-screen flag.
     */
    public final void setFullScreenMode(boolean enable) {
        Window window = getWindow();
        if (enable) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    public final void setZoomFactor(float factor) {
        calcView.setZoomFactor(factor);
    }
    
    /**
     * Bit 4 is kept in step with the stored preference by updateWithPreferences.
     */
    public final boolean showsHiddenSheets() {
        return isStatus(4);
    }
    
    protected boolean showsSheetTitleToast() {
        return true;
    }
    
    /**
     * Closes the activity with the open-error message under the app title.
     */
    public final void startOpenErrorActivity(final DocumentImportResult result) {
        final String title = getString(R.string.tfcalc);

        finishWithOpenErrorMessage(result, title, null);
    }
    
    public void updateOverlaidViews() {
    }

    /**
     * Syncs bit 4 with the stored hidden-sheet preference and acts only on a change: the tab
     * widget update is posted to the handler, a showHiddenSheets event carries the old and new
     * values, and when hiding, the view makes sure a visible sheet is active.
     */
    @Override
    protected final void updateWithPreferences() {
        Context context = getApplicationContext();
        
        final boolean valueShowsHidden = CalcPreferences.showsHiddenSheets(context);
        boolean showsHidden = isStatus(4);
        
        if (showsHidden != valueShowsHidden) {
            
            if (valueShowsHidden) {
                addStatus(4);
            }
            else {
                clearStatus(4);
            }
            
            getHandler().post(new Runnable() {

                public void run() {
                    tabContainer.getTabWidget().setShowHiddenSheets(valueShowsHidden);                    
                }
                
            });
            
            CVMutableEvent event = CVMutableEvent.obtain(this, "showHiddenSheets", !valueShowsHidden, valueShowsHidden);
            propertyChange(event);
            event.recycle();
            
            if (!valueShowsHidden) {
                calcView.ensureVisibleSheet();
            }
        }
    }
}
