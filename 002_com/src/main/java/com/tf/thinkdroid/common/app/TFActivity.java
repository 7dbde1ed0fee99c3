/*
 * Base activity for a document viewer or editor that turns a launching intent into a local file,
 * imports it on a background thread and runs the shared parts of the activity lifecycle. onCreate
 * checks the time-limited license, copies content or cloud-data streams into temporary files while
 * the calling thread waits, and sets up the layout and helpers. onPostCreate registers the media
 * receiver, builds the dimming time-out task, resolves a file path, then calls initializeActionMap
 * and initializeUI. onResume starts the import exactly once, after both activation and license
 * status reach 2. The class also handles relaunching through AlarmManager and System.exit,
 * text-to-speech, toasts, the idle alarm, dialogs, error screens and cleanup of temporary files.
 */
package com.tf.thinkdroid.common.app;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.box.onecloud.android.OneCloudData;
import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.api.IDocument;
import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.api.IUnSupportedDataDescriptor;
import com.tf.common.framework.commonaction.AndroidOpenActionResultListener;
import com.tf.common.framework.context.ContextData;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.DocumentImporter;
import com.tf.common.framework.documentloader.DocumentImporterFactory;
import com.tf.common.framework.documentloader.IDocumentImportResultListener;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.common.i18n.TFLocale;
import com.tf.common.manager.SessionManager;
import com.tf.common.util.TFResourceBundle;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.helper.ALCHelper;
import com.tf.thinkdroid.common.helper.ALCHelperFactory;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.tester.performance.TFPerformanceImportExportListener;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.DependencyInjector;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.LayoutUtil;
import com.tf.thinkdroid.common.util.MarketUtils;
import com.tf.thinkdroid.common.util.MimeTypeMapper;
import com.tf.thinkdroid.common.util.ThumbnailUtils;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.common.widget.DimmedTimeOutView;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.popup.TFPopupDimensUtil;
import com.tf.thinkdroid.custom.boxnet.BoxNetUtils;
import com.tf.thinkdroid.spopup.ActionPerformer;
import com.tf.thinkdroid.spopup.v2.SPopupManager;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base activity of the document applications.
 */
public abstract class TFActivity extends ActionFrameWorkActivity implements
																IDocumentBaseApplication, Thumbnailable {

	/**
	 * Data URI of the launching intent, captured in onCreate before saveContentToTempFile can
	 * point the intent at a local copy, so it keeps the address the activity was started with.
	 */
	public Uri originalUri;
	/** Whether TTS is speaking. */
	protected boolean mIsSpeaking = false;


	// Is the file edited by single Gmail Owner. if true, delete Temporary File when onDestory()
	private boolean mGmailOwner = false;
	
	/**
	 * Created lazily by speakText. onPause stops it while speaking, and onDestroy stops and shuts
	 * it down when the activity is finishing.
	 */
	private TextToSpeech mTts;
	
	/**
	 * Last orientation seen. It is set in onCreate and updated in onConfigurationChanged, which
	 * compares it with the new configuration to detect rotation.
	 */
	private int mOrientation;
	
	/************************************
	 * Attributes for Dimmed Effect.
	 ************************************/
	// If time out is occurred, the list of views which will change to visibility State set Gone.
	private ArrayList<View> mTimeOutViews = new ArrayList<View>();
	// TimeOut Handler runnable;
	private Runnable mTimeOutScheduler;

	/**
	 * One toast reused for every message. It is created in onCreate with empty text, and showToast
	 * replaces it only when a different gravity is requested.
	 */
	private Toast mToast;
	/**
	 * onResume promotes a value of 0 to 2 and starts loading only when this field and
	 * mLicenseCheckStatus are both 2; request 4098 in onActivityResult also sets it to 2.
	 */
	public int mActivationStatus = 0;
	/**
	 * Set to 2 when the result for request 4100 arrives in onActivityResult.
	 */
	private int mDrmCheckStatus = 0;
	/**
	 * Set to 2 by the stored market-license preference in onCreate, by a successful result for
	 * request 4099, or by the 0-to-2 promotion in onResume.
	 */
	private int mLicenseCheckStatus = 0;
	private int mPwCtrlStatus = -1;
	
	// Whether an error occurred or not.
	public boolean mErrorOccured = false;
	/**
	 * Together with isAddIndicatorLayout, decides whether onCreate requests the indeterminate
	 * progress feature.
	 */
	private boolean usingWindowFeature = true;
	/**
	 * Becomes true after the first successful onResume has built the action map and the lazy UI,
	 * so that work runs once per instance.
	 */
	private boolean initializeUI = false;
	/**
	 * Monitor shared by saveContentToTempFile and its copy thread; copyDone is the condition the
	 * waiting thread checks.
	 */
	private final Object lock = new Object();
	/**
	 * Reset to false before each copy, and set to true under lock in the copy thread's finally
	 * block. The waiting loop re-checks it, so a wake-up before the copy ends does not release the
	 * caller.
	 */
	private boolean copyDone;
	/**
	 * Tri-state cache: null until isPreviewMode runs for the first time, then fixed to TRUE or
	 * FALSE.
	 */
	private Boolean isPreviewMode = null;
	private MediaActionReceiver mMediaActionReceiver;
	private ALCHelper mALCHelper = null;
	public KeyHandler mKeyHandler;
	private View mContainerView;
	/**
	 * Copy of the configuration taken in onPostCreate; onConfigurationChanged uses its locale to
	 * undo locale changes.
	 */
	private Configuration config;
	/**
	 * Read by onPause and getDocumentContext and cleared in onDestroy; while it is null,
	 * getDocumentContext falls back to the context of getDocument().
	 */
	private DocumentContext mDocumentContext = null;
	
	/** The importExport listener. */
	public IImportExportListener importExportListener;
	

	private View adView = null;
	private SPopupManager mSPopupManagerV2 = null;
	private Map<String, Boolean> drmProperties = new HashMap<String, Boolean>();
	
	/**
	 * getContainerView() / setContainerView()
	 */
	public View getContainerView() {
		return mContainerView;
	}
	/**
	 * onKeyDown calls getContainerView().performHapticFeedback on a volume-up long press during
	 * speech, so a view must be set before that path can run.
	 */
	public void setContainerView(View mContainerView) {
		this.mContainerView = mContainerView;
	}

    private IUnSupportedDataDescriptor unsupportedDataDescriptor;
    
	/**
	 * Builds one anonymous descriptor on the first call and caches it in
	 * unsupportedDataDescriptor, so later calls return the same instance and share its resource
	 * bundle.
	 */
	@Override
	public final IUnSupportedDataDescriptor getUnSupportedDataDescriptor() {
		if (unsupportedDataDescriptor == null) {
			unsupportedDataDescriptor = new IUnSupportedDataDescriptor() {
				/** UnSupportedData ResourceBundle */
				private TFResourceBundle _resourceBundle =
					TFResourceBundle.getBundle("com.tf.common.filter.TFUnSupportedData",
							TFLocale.getUILocale(), TFActivity.class.getClassLoader());
				
				@Override
				public String getDesc(UnSupportedData usd) {
					// Numeric code of the unsupported feature; the switch below turns it into a
					// localized message through the bundle.
					final int data = usd.getData();
					String ret = null;
					
					// Each case picks one resource key. Codes without a case go to default and
					// give an empty string, so getDesc never returns null for an unknown code.
					switch(data) {
						case 1001:
							ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_OCX");
							break;
						case 1002:
							ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_OLE");
							break;
    					case 1003:
    						ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_MACRO");
    						break;
						case 1004:
	    	    			ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_WORDART");
	    	    			break;
	    	    		case 1005:
	    	    			ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_SMARTART");
	    	    			break;
	    	    		case 1006:
			    			ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_DIAGRAM");
			    			break;
	    	    		case 1007:
		    				ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_CHART");
		    				break;
	    	    		case 1008:
    	    		        ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_DUOTONE");
					        break;
						case 1009:
	    	    			ret = _resourceBundle.getString("IDS_IMPORTMSG_COMMON_BRIGHTNESS_CONTRAST");
	    	    			break;
						case 2002:
							ret = _resourceBundle.getString("IDMS_UC_2");
							break;
						case 2003:
							ret = _resourceBundle.getString("IDMS_UC_3");
							break;
						case 2004:
							ret = _resourceBundle.getString("IDMS_UC_4");
							break;
						case 2005:
							ret = _resourceBundle.getString("IDMS_UC_5");
							break;
						case 2008:
							ret = _resourceBundle.getString("IDMS_UC_8");
							break;
						case 2009:
							ret = _resourceBundle.getString("IDMS_UC_9");
							break;
						case 2010:
							ret = _resourceBundle.getString("IDMS_UC_10");
							break;
						case 2011:
							ret = _resourceBundle.getString("IDMS_UC_11");
							break;
						case 2012:
							ret = _resourceBundle.getString("IDMS_UC_12");
							break;
						case 2013:
							ret = _resourceBundle.getString("IDMS_UC_13");
							break;
						case 2014:
							ret = _resourceBundle.getString("IDMS_UC_14");
							break;
						case 2015:
							ret = _resourceBundle.getString("IDMS_UC_15");
							break;
						case 2016:
							ret = _resourceBundle.getString("IDMS_UC_16");
							break;
						case 2017:
							ret = _resourceBundle.getString("IDMS_UC_17");
							break;
						case 3000:
				            ret = _resourceBundle.getString("ID_FILTER_MSG_HEADER_FOOTER_PICTURE");
				            break;
						case 3010:
	    	    			// CUSTOM VIEW
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_CUSTOM_VIEW");
	    	    			break;
						case 3020:
	    	    			// CF
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_CF");
	    	    			break;
						case 3021:
	    	    			// STYLE
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_STYLE");
	    	    			break;
						case 3022:
	    	    			// PHONETIC GUIDE
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_PHONETIC_GUIDE");
	    	    			break;
						case 3023:
	    	    			// BACKGROUND
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_BACKGROUND");
	    	    			break;
						case 3030:
	    	    			// SHARE WORKBOOK
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_SHARE_WORKBOOK");
	    	    			break;
						case 3031:
	    	    			// SCENARIO
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_SCENARIO");
	    	    			break;
						case 3043:
	    	    			// DATA VALIDATION
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_DATA_VALIDATION");
	    	    			break;
						case 3044:
	    	    			// TABLE
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_TABLE");
	    	    			break;
						case 3045:
	    	    			// DATA CONSOLIDATION
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_DATA_CONSOLIDATION");
	    	    			break;
						case 3046:
	    	    			// PIVOT TABLE
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_PIVOT_TABLE");
	    	    			break;
						case 3050:
	    	    			// file password
	    	    			ret = _resourceBundle.getString("ID_FILTER_MSG_UNSUPPORTED_FILEPASS");
	    	    			break;
						case 3052:
		    	    		ret = _resourceBundle.getString("ID_FILTER_MSG_UNSUPPORTED_EXCEL_2007_WORKBOOK");
		    	    		break;
						case 3053:
		    				ret = _resourceBundle.getString("ID_FILTER_MSG_UNSUPPORTED_EXCEL_95_WORKBOOK");
		    				break;
						case 3055:
		    	    		ret = _resourceBundle.getString("ID_FILTER_MSG_WORKBOOK_PROTECTION");
		    	    		break;
						case 3056:
							ret = _resourceBundle.getString("ID_FILTER_MSG_WORKBOOK_FEATHDR11");
							break;
						case 3057:
							ret = _resourceBundle.getString("ID_FILTER_MSG_DATA_CALC_FEAT_PROTECTION");
							break;
						case 3058:
							ret = _resourceBundle.getString("ID_FILTER_MSG_PIVOT_CHART");
							break;
						case 3061:
				    	    ret = _resourceBundle.getString("ID_FILTER_MSG_DATA_UNSUPPORT_FUNCTION");
				    	    // For this code the message may name the functions involved. The
				    	    // document context property "calcUnsupportFunction" is expected to
				    	    // hold a HashSet of names whenever it is present.
				    	    ContextData contextData = DocumentContext.getContext(getDocument()).getProperty("calcUnsupportFunction");
						    if (contextData != null) {
								// Names are joined in the set's iteration order, each followed by
								// a comma. For {SUMX, FOO} this gives "SUMX,FOO," before the last
								// comma is removed.
								HashSet<String> set = (HashSet<String>) contextData.value;
								StringBuilder strBuilder = new StringBuilder();
								Iterator<String> iterator = set.iterator();
								while (iterator.hasNext()) {
									strBuilder.append(iterator.next());
									strBuilder.append(",");
								}
								// Removes the comma after the last name, so "SUMX,FOO," becomes
								// "SUMX,FOO".
								strBuilder.deleteCharAt(strBuilder.length() - 1);
								// Every "%s" in the message is replaced by the joined list.
								// replaceAll applies regex replacement rules, so a "$" or "\" in a
								// name would be treated specially.
								ret = ret.replaceAll("%s", strBuilder.toString());
							}
				    	    break;
						case 4001:
				            ret = _resourceBundle.getString("IDS_IMPORTMSG_SHOW_NOTES_HEADERFOOTER");
				            break;
						case 4002:
				    // Code 4002 falls through to 4003, so both codes show the same message.
				    case 4003:
				        ret = _resourceBundle.getString("IDS_IMPORTMSG_HANOUTMASTER");
				        break;
				    case 4004:
				        ret = _resourceBundle.getString("IDS_IMPORTMSG_NOTEMASTER");
				        break;
				    case 4005:
				        ret = _resourceBundle.getString("IDS_IMPORTMSG_MEMO");
				        break;					
				    case 4006:
				    	ret = _resourceBundle.getString("IDS_IMPORTMSG_TEXT_COLUMN");
				    	break;
				    case 4007:
				    	ret = _resourceBundle.getString("IDS_IMPORTMSG_PHOTOALBUM");
				    	break;
					// Unknown codes are logged and mapped to an empty string.
					default:
						TFLog.debug(TFLog.Category.COMMON, "Description not found.");
						ret = "";
						break;
					}
					
					return ret;
				}
				
			};
		}
		return unsupportedDataDescriptor;
	}
	
	/************************************
	 * Implements for base methods
	 ************************************/

	public final IImportExportListener getImportExportListener() {
		return importExportListener;
	}
	
	/**
	 * Clears the dimmed views and restarts the time-out.
	 */
	public final void restartTimeOut() {
    
		// Does nothing until at least one view has been registered with addTimeOutView.
		if (mTimeOutViews.size() > 0) {
			// Undims DimmedTimeOutView instances. Views that the scheduler hid with GONE are not
			// made visible again here.
			for (View view : mTimeOutViews) {
				// check is single view.
				if (view instanceof DimmedTimeOutView) {
					((DimmedTimeOutView) view).toClear();
				}
			}
			Handler handler = getHandler();
			// Removes the pending run first, so repeated calls keep a single countdown instead of
			// stacking runnables.
			handler.removeCallbacks(mTimeOutScheduler);
			// The scheduler fires after the platform zoom-controls timeout. mTimeOutScheduler is
			// built in onPostCreate only when no error has occurred.
			handler.postDelayed(mTimeOutScheduler,
				ViewConfiguration.getZoomControlsTimeout());
		}
	}
	
	/**
	 * Adds a View that manages TimeOut.
	 */
	public void addTimeOutView(View view) {
		
		// A registered view is dimmed or hidden each time the scheduler fires; nothing is posted
		// until restartTimeOut is called.
		mTimeOutViews.add(view);
	}

	public void onCreate(Bundle savedInstanceState, final int contentViewId,
		boolean isAddIndicatorLayout) {
			
		// Convenience overload that uses the plain content view, with no dimmed root.
		onCreate(savedInstanceState, contentViewId, isAddIndicatorLayout, false);
	}

	public void onCreate(Bundle savedInstanceState, final int contentViewId,
			boolean isAddIndicatorLayout, boolean isAddDimmedView) {
		// StrictMode needs API 9 or later, hence the SDK check; both VM and thread policies only
		// log violations, and only in debug builds.
		if (Debug.isDebug()) {
			if (Build.VERSION.SDK_INT > 8) {
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectAll()
						.penaltyLog()
						.build());
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectAll()
						.penaltyLog()
						.build());
			}
			Log.d("TFActivity", "TFActivity.onCreate : " + this);
		}
        // Installs the Android session manager before any document session is created further
        // down.
        SessionManager.setManager(new AndroidSessionManager());
        
		// Registers this application's module type with the global context before the superclass
		// is set up.
		TFOContext.getContext().addModuleContext(getType());
		
		// set resource for TFPopup
		TFPopupDimensUtil.resource = getResources();
		mActionPerformer = new ActionPerformer();
		
		// Runs the superclass setup only after the session manager, module context, popup
		// resources and action performer are ready.
		super.onCreate(savedInstanceState);					
		
		// Captured before saveContentToTempFile can replace the intent's data with a local file
		// URI.
		originalUri = getIntent().getData();
        
		// When the time-limited license is no longer valid, showErrorMessage sets mErrorOccured
		// and opens the error screen. finish() follows, and the return skips all remaining setup,
		// including creating mToast.
		TimeBombManager.init(this);
		if(!TimeBombManager.isValid()){
			showErrorMessage("The license for this product has expired. please login again.");
			finish();
			return;
		}
        
		if (Debug.isDebug()) {
			Log.d("TFActivity", "original uri = "
				+ (originalUri != null ? originalUri.toString() : "null"));
		}
		
		Intent intent = getIntent();
		if (Debug.isDebug()) {
			Log.d("TFActivity", "dataStr : " + intent.getData().toString());
		}
		intent = saveContentToTempFile(intent);
		 
        
		// Stops setup when no SD card is present but write permission is held. showErrorMessage
		// has set mErrorOccured, so onPostCreate and onResume skip their work.
		if (!FileUtils.isSdPresent() && FileUtils.hasContextWriteExternalPermission(this)) {
			showErrorMessage(getString(R.string.msg_insert_sdcard));
			return;
		}

		// Window features must be requested before setContentView, which is why this precedes the
		// layout calls below.
		if (usingWindowFeature && isAddIndicatorLayout) {
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		}
		
		mOrientation = getResources().getConfiguration().orientation;

		// Dependency setup and the configuration refresh run before the layout is inflated, so
		// views created by setContentView can use them.
		DependencyInjector.ensureInit(this);
		
		TFConfiguration.update(this);
		
		// With a dimmed root, LayoutUtil wraps the layout. Only the plain branch calls the
		// createActionbarManager hook.
		if (isAddDimmedView) {
			setContentView(LayoutUtil.createRootView(this, contentViewId));
		} else {
			setContentView(contentViewId);
			createActionbarManager();
		}
		// Created here once; showToast assumes it is non-null.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        
		// Loads the optional drawing initializer by reflection; any failure is only printed.
		initImageHelper();
		// add performance listener or default listener
		if (Debug.isDebug()) {
			// Debug builds measure import and export through a performance listener; other builds
			// use the default listener.
			importExportListener = new TFPerformanceImportExportListener(this);
		} else {
			importExportListener = new DefaultImportExportListener(this);
		}
        
		// When the stored market-license preference is true, the license check counts as passed
		// (status 2) right away.
		if (MarketUtils.getLicensePref(this).getBoolean(
				"MarketLicense", false)) {
			mLicenseCheckStatus = 2;
		}
		
		// getActionBar exists from API 11; the Up arrow enabled here is handled in
		// onOptionsItemSelected by finishing.
		if (Build.VERSION.SDK_INT > 11 && (getActionBar() != null)) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
        
		// The helper receives the create, pause, resume, destroy, focus, key, touch and
		// activity-result callbacks forwarded throughout this class.
		mALCHelper = ALCHelperFactory.getInstance(this);
		mALCHelper.onCreate(savedInstanceState);
		
		mSPopupManagerV2 = new SPopupManager(this);
	}
	
	/**
	 * Empty hook, called from onCreate only when the layout is set without a dimmed root.
	 */
	protected void createActionbarManager() {
	}
	
	/**
	 * Empty hook, called once from the first onResume that has no error, after
	 * initializeActionMap.
	 */
	public void lazyInitializeUI() {
	}
	
	/**
	 * Called from onPostCreate after initializeActionMap, and only when no error occurred and the
	 * file path could be resolved.
	 */
	protected abstract void initializeUI();
	/**
	 * Called both in onPostCreate and in the first error-free onResume, so an implementation must
	 * tolerate running twice.
	 */
	protected abstract void initializeActionMap();
	protected final void onMediaActionPerformed(String action) {
		
		// Only an unmount of external media ends the activity, and only while its window is
		// active; other media actions are ignored.
		if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
			if (getWindow().isActive()) {
				super.finish();
			}
		}
	}

	/**
	 * Empty hook, called from onConfigurationChanged whenever the orientation differs from
	 * mOrientation.
	 */
	protected void onScreenSizeChanged() {
	}

	/**
	 * Runs from onDestroy when finishing and from requestRelaunch. With the GmailOwner flag set it
	 * deletes the file named by the intent's data string; otherwise it may save a thumbnail.
	 */
	public void onBeforeDestroy() {

        Intent intent = getIntent();
        if (intent != null && mGmailOwner) {
			Uri uri = intent.getData();
			String docPath = uri.toString();
			File f = new File(docPath);
			if (f.exists()) {
				f.delete();
			}
		} else {
			boolean isExistingFile = true;
			IDocument doc = getDocument();
            if (doc != null) {
        	    DocumentContext context = DocumentContext.getContext(doc);
                // A new, unsaved document gets no thumbnail, and neither does one that shows
                // nothing unless the subclass allows it.
                if (context != null && context.isNewFile()) {
                	isExistingFile = false;
                }
            }
			if (isExistingFile && canMakeThumbnailOnDestory()) {
				try {
					ThumbnailUtils.saveThumbnail(this);
				} catch (RuntimeException runtimeE) {
					TFLog.debug(TFLog.Category.COMMON, "could not create thumbnail image.");
					TFLog.debug(TFLog.Category.COMMON, runtimeE.getMessage(), runtimeE);
					if (Debug.isDebug()) {
						throw runtimeE;
					}
				}
			}
		}
	}
	
	/**
	 * Result for the launching activity: RESULT_OK with the "file_list_refresh" extra set to true.
	 */
	public final void requestFileListRefresh() {
		final Intent data = new Intent();
		data.putExtra("file_list_refresh", true);
		setResult(RESULT_OK, data);
	}

	/** Finishes this activity and relaunches it with the given intent. */
	protected final void requestRelaunch(Intent intent, int requestCode) {
		if (Debug.isDebug()) {
			Log.d("TFActivity", "requestRelaunch : " + intent);
		}
		// Cleanup runs here because System.exit below ends the process before onDestroy would run.
		onBeforeDestroy();
        super.finish();
		
		// The intent is given the "com.tf.intent.category.DEFAULT" category, added only if it is
		// absent.
		if (!intent.hasCategory("com.tf.intent.category.DEFAULT")) {
			intent.addCategory("com.tf.intent.category.DEFAULT");
		}
		
		final long RELAUNCH_DELAY = 500L;
		// The alarm outlives this process, so the activity starts again in a fresh process after
		// the exit below.
		redirectIntent(intent, RELAUNCH_DELAY, 0);
        
		// Ends the whole process right after the alarm is armed.
		System.exit(0);
	}
	
	/** Schedules the given intent to be started shortly. */
	private void redirectIntent(Intent intent, long delay, int requestCode) {
		// Arms an RTC_WAKEUP alarm 500 ms after the current wall-clock time. FLAG_UPDATE_CURRENT
		// makes a pending intent with the same request code carry the newest extras.
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500L, pendingIntent);
	}
	
	/**
	 * Counts intents redirected while this activity was finishing. Values 0, 1 and 2 still
	 * redirect; the fourth such intent finds 3 and ends the process instead.
	 */
	private int mRedirectCount = 0;

	public final ALCHelper getALCHelper() {
		return mALCHelper;
	}
	
	/**
	 * onNewIntent
	 */
	@Override
	protected void onNewIntent(final Intent intent) {
		// Any new document causes a full relaunch through requestRelaunch, never a reload inside
		// this instance.
		super.onNewIntent(intent);
		if (Debug.isDebug()) {
			Log.d("TFActivity", "onNewIntent : " + intent);
		}
		if (isFinishing()) {
			// The activity is finishing, so pass the intent on to a new instance.
			if (mRedirectCount > 2) {
				System.exit(0);
			} else {
				redirectIntent(intent, 500L, 0);
				mRedirectCount++;
			}
		} else {

			// Ask to save a modified document before opening the new one.
			final IDocument doc = getDocument();
			if (doc != null) {
				DocumentContext context = DocumentContext.getContext(doc);
				if (context != null && context.isModified()) {
					// The callback is kept in saveCallback for dialog 69905: "yes" passes it to
					// the save action and "no" runs it at once.
					saveCallback = new Runnable() {
						@Override
						public void run() {
							// The content copy happens when the callback runs, after the user's
							// choice, not when the intent arrives.
							requestRelaunch(saveContentToTempFile(intent), 0);
						}
					};
					showDialog(69905);
					return;
				}
			}

			// An unmodified document, or no document at all, is replaced without asking.
			requestRelaunch(saveContentToTempFile(intent), 0);
		}
	}
	
	/**
	 * Copies the content of a content:// or Box document into a temporary file.
	 * 
	 * @param intent
	 *            the received intent
     * @return the intent that points to the temporary file
	 */
	private Intent saveContentToTempFile(Intent intent) {
		// The extra is cleared on the incoming intent, and mGmailOwner remembers it, so later
		// cleanup deletes the local copy.
		boolean gmailOwner = intent.getBooleanExtra("GmailOwner", false);
		if (gmailOwner) {
			intent.putExtra("GmailOwner", false);
			mGmailOwner = true;
		}

		// The intent must carry data; its string form decides which copy path, if any, runs.
		String dataStr = intent.getData().toString();
		// Reset before either copy thread starts, so the wait loop below blocks until that
		// thread's finally block runs.
		copyDone = false;
		if (dataStr.startsWith("content://")) {
			final Intent content = intent;
			new Thread("Content reader") {
				public final void run() {
					try {
						// The thread changes a copy of the intent; the activity sees the result
						// only through setIntent further down.
						final Intent i = new Intent(content);
						
                        ContentResolver cr = getContentResolver();
						final Uri dataUri = i.getData();
						String mimeType = i.getType();
			            final AndroidDocumentSession session = new AndroidDocumentSession(TFActivity.this, dataUri.toString());
                        
                        InputStream input;
						try {
							// Prefers an asset file descriptor and falls back to openInputStream
							// when the provider throws FileNotFoundException.
							final AssetFileDescriptor afd = cr.openAssetFileDescriptor(dataUri, "r");
							input = afd.createInputStream();
						} catch (FileNotFoundException ffe) {
							input = cr.openInputStream(dataUri);
						}
                        
						String transientDir = session.getTransientDir();
                        
						// Only the last path segment of the provider's file name is kept, so the
						// copy is placed directly in the session's transient directory.
						File newFile = new File(transientDir, lastPathSegment(IntentUtils.getFileName(cr, i)));
						RoBinary.copyFrom(input, newFile, -1);
						
						Uri newUri = Uri.fromFile(newFile);

						i.setDataAndType(newUri, mimeType);
						// Drops the read-grant flag because the data now points at a local file,
						// not at the provider.
						i.setFlags(i.getFlags() & (~Intent.FLAG_GRANT_READ_URI_PERMISSION));
						// Marks the rewritten intent, so a later saveContentToTempFile on it sets
						// mGmailOwner.
						i.putExtra("GmailOwner", true);
                        // Set from the worker thread; the waiting thread reads it only after
                        // leaving the synchronized wait, which makes the write visible.
                        setIntent(i);	// update new intent with result.
                        input.close();
                        
                        if (Debug.isDebug()) {
    						Log.d("TFActivity", "new file uri if contentStream = " + newUri);
    						Log.d("TFActivity", "new intent on contentStream = " + content);
                        }
					} catch (IOException ex) {
						// On an I/O failure the intent is not replaced and the caller continues
						// with the unchanged one.
						ex.printStackTrace();
					} finally {
						// Signals in finally, so the waiting thread is released even when copying
						// fails.
						synchronized (lock) {
							copyDone = true;
							lock.notify();
						}
					}
				}
			}.start();
			// Blocks the calling thread until the copy is done. An interrupt only prints the
			// exception and stops waiting early.
			try {
				synchronized (lock) {
					while (!copyDone) {
						lock.wait();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Reads back whatever the copy thread set: the local-file intent on success, the
			// unchanged intent otherwise.
			intent = getIntent();
		} else {
			// Non-content data is copied only when a "one_cloud_data" parcel is attached;
			// otherwise the intent is returned as it came.
			OneCloudData oneCloudData = intent.getParcelableExtra("one_cloud_data");
			if (oneCloudData != null) {
				final Intent box = intent;
				new Thread() {
					public void run() {
						String tempDirPath = BoxNetUtils.getTempDir(TFActivity.this);
						
						InputStream input = null;
						try {
							String filename = null;
							boolean newFile = box.getBooleanExtra("one_cloud_data_new_file", false);
							
							// A new cloud file is seeded from a raw resource whose id and name
							// come from extras; an existing file is read from the parcel's stream.
							if (newFile) {
								filename = box.getStringExtra("one_cloud_data_new_file_name");
								int rawId = box.getIntExtra("one_cloud_data_new_file_raw_id", -1);
								input = getResources().openRawResource(rawId);
							} else {
								filename = oneCloudData.getFileName();
								input = oneCloudData.getInputStream();
							}
							
							// Unlike the content branch, this changes the activity's current
							// intent object in place.
							Intent i = getIntent();
							String mimeType = i.getType();
							File newFile2 = new File(tempDirPath, lastPathSegment(filename));
							RoBinary.copyFrom(input, newFile2, -1);
							Uri newUri = Uri.fromFile(newFile2);
							i.setDataAndType(newUri, mimeType);
							setIntent(i);	// update new intent with result.
						} finally {
							if (input != null) {
								try {
									input.close();
								} catch (IOException e) {
									TFLog.debug(TFLog.Category.WRITE, "exception on run", e);
								}
							}
							synchronized (lock) {
								copyDone = true;
								lock.notify();
							}
						}
					};
				}.start();
				
				try {
					synchronized (lock) {
						while (!copyDone) {
							lock.wait();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				intent = getIntent();
			}
		}
				
		return intent;
	}
	
	/**
	 * Returns the last path segment of the given file name.
	 */
	private static String lastPathSegment(String name) {
		// null passes through unchanged; "docs/2020/report.doc" becomes "report.doc".
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}
	
	/**
	 * Copies the document behind the given uri into a temporary file.
	 */
	private static Uri makeTempFile(Context context, Uri uri, String mimeType) throws IOException {
		// Picks the temp file extension. With candidates {"txt", "doc"} the result is "doc". When
		// several office extensions match, the last one wins, so {"doc", "docx"} gives "docx".
		// With no office match the first candidate is used, and with none at all "unknown".
		String[] extensions = MimeTypeMapper.findExtensionsFromMimeType(mimeType);
		String extension;
		if (extensions != null && extensions.length > 0) {
			// Prefer an office document extension.
			String[] officeExtensions = {"doc", "docx", "xls", "xlsx", "ppt", "pptx"};
			extension = null;
			for (int i = 0; i < extensions.length; i++) {
				for (int j = 0; j < officeExtensions.length; j++) {
					if (extensions[i].equals(officeExtensions[j])) {
						extension = extensions[i];
					}
				}
			}
		} else {
			extension = "unknown";
		}
		if (extension == null) {
			extension = extensions[0];
		}
		
		ContentResolver cr = context.getContentResolver();
		AndroidDocumentSession session = new AndroidDocumentSession(context, uri.toString());
		InputStream input = null;
		BufferedOutputStream output = null;
		try {
			// The temp file is created by the session with the prefix "attachment-" and the
			// extension chosen above.
			File file = session.createTempFile("attachment-", extension);
			try {
				// Same provider fallback as in saveContentToTempFile: asset descriptor first, then
				// openInputStream.
				input = cr.openAssetFileDescriptor(uri, "r").createInputStream();
			} catch (FileNotFoundException ffe) {
				Log.d("TFActivity", "could not create a asset file descriptor from "
						+ cr.toString() + " at " + uri);
				Log.d("TFActivity", "try to ContentResolver.openInputStream.");
				input = cr.openInputStream(uri);
			}
			// Copies through a 40960-byte buffer; both streams are closed in finally whether the
			// copy succeeds or not.
			output = new BufferedOutputStream(new FileOutputStream(file), 40960);
			IoUtil.copy(input, output);
			return Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		} finally {
			IoUtil.close(input);
			IoUtil.close(output);
		}
	}
	
	/**
	 * Runnable Object for ask user save first before reload.
	 */
	private Runnable saveCallback;
	
	/**
	 * Dialog 69905 asks whether to save before switching documents; dialog 139810 is the about
	 * box. Other ids go to the superclass.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog popupDialog = null;

		switch (id) {
		case 69905: {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// BUTTON1 is the positive "yes": the callback goes to doSaveAction under
					// "thinkdroid.action.savecallback". BUTTON3 is the neutral "no": it runs the
					// callback directly. Cancel has no listener and only dismisses.
					if (which == AlertDialog.BUTTON1) { // yes
						TFAction.Extras extras = new TFAction.Extras();
						extras.put("thinkdroid.action.savecallback", saveCallback);
						doSaveAction(extras);
					} else if (which == AlertDialog.BUTTON3) { // no
						saveCallback.run();
					}
				}
			};

			AlertDialog.Builder ret = new AlertDialog.Builder(TFActivity.this);
			ret.setTitle(R.string.exit);
			ret.setMessage(getString(R.string.msg_ask_to_save));
			ret.setPositiveButton(R.string.yes, listener);
			ret.setNeutralButton(R.string.no, listener);
			ret.setNegativeButton(R.string.cancel, null);

			popupDialog = ret.create();
			break;
		}

		case 139810: {
			popupDialog = new Dialog(this);
			popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// The about box fills in the product name, the package version name and a serial read
			// from the private file "license".
			popupDialog.setContentView(R.layout.about_dialog);
			((TextView) popupDialog.findViewById(R.id.label_product))
					.setText(String.format(
							getString(R.string.label_product),
							getString(R.string.app_name)));

			TextView version = (TextView) popupDialog
					.findViewById(R.id.label_version);
			try {
				PackageManager pm = getPackageManager();
				PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
				version.setText(pi.versionName);
			} catch (android.content.pm.PackageManager.NameNotFoundException nameNotFoundEx) {
				nameNotFoundEx.printStackTrace();
			}

			TextView serial = (TextView) popupDialog
					.findViewById(R.id.label_serial);
			StringBuffer sb = new StringBuffer();
			FileInputStream fis;
			try {
				fis = openFileInput("license");
				// Reads the file byte by byte and appends each byte as one char; a missing file
				// leaves the serial empty.
				while (true) {
					int c = fis.read();
					if (c == -1) {
						break;
					}
					sb.append((char) c);
				}
			} catch (FileNotFoundException fnfEx) {
				fnfEx.printStackTrace();
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
			}
			serial.setText(sb.toString());

			// Remove the underlines of the link texts
			ViewGroup viewGroup = (ViewGroup) popupDialog
					.findViewById(R.id.links);

			List<TextView> linkTextViews = new ArrayList<TextView>();
			// Every child of the links group is cast to TextView. Children whose text equals the
			// separator string keep their spans; the others get spans without underline.
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				TextView tv = (TextView) viewGroup.getChildAt(i);
				linkTextViews.add(tv);
				TextView linkTextView = (TextView) viewGroup.getChildAt(i);
				if (linkTextView != null
						&& !linkTextView.getText().equals(
								getString(R.string.link_separator)))	// Skip the separator.
					removeUnderlineOfLinkText(linkTextView, false);
			}
			break;
		}
		default:
			// Unknown ids defer to the superclass.
			popupDialog = super.onCreateDialog(id);
		}

		return popupDialog;
	}

	/**
	 * Swaps every URLSpan for one that draws with underline (isFocusLost true) or without it,
	 * keeping each span's range. The text must already be a SpannableString because of the cast.
	 */
	private static void removeUnderlineOfLinkText(TextView tv, boolean isFocusLost) {
		if (tv == null) {
			return;
		}

		// LinkMovementMethod is what routes taps to the spans' onClick.
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		SpannableString s = (SpannableString) tv.getText();
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			if (isFocusLost) {
				span = new URLSpanUnderline(span.getURL());
			} else {
				span = new URLSpanNoUnderline(span.getURL());
			}
			s.setSpan(span, start, end, 0);
		}

		// Setting the text again makes the view pick up the replaced spans.
		tv.setText(s);
	}

	/**
	 * URL span drawn with an underline.
	 */
	private static class URLSpanUnderline extends URLSpan {

		/**
		 * Keeps the URL of the span it replaces.
		 */
		public URLSpanUnderline(String url) {
			super(url);
		}

		@Override
		public void onClick(View widget) {
			// Opens the link through URLSpan, then asks for a redraw so the state is drawn again.
			super.onClick(widget);
			widget.postInvalidate();
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Forces the underline, whatever the paint had before.
			ds.setUnderlineText(true);
		}

	}

	/**
	 * URL span without underline that briefly shows a background color when clicked.
	 */
	private static class URLSpanNoUnderline extends URLSpan {

		/**
		 * Set by a click; the next draw paints the highlight and posts a message that clears it,
		 * so only the draws right after a click are highlighted.
		 */
		boolean isClick = false;
		/**
		 * Bound to the looper of the thread that creates the span, so the reset runs on that
		 * thread.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				isClick = false;
			}
		};

		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void onClick(View widget) {
			// Opens the link, then marks the click and requests a redraw that shows the highlight.
			super.onClick(widget);
			isClick = true;
			widget.postInvalidate();
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Underline is always off; the background switches between the highlight color and
			// transparent.
			ds.setUnderlineText(false);

			if (isClick) {
				ds.bgColor = Color.parseColor("#2fa4cf");
				mHandler.sendEmptyMessage(0);
			} else {
				ds.bgColor = Color.TRANSPARENT;
			}
		}
	}

	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		// Stops speech, unregisters the idle receiver that onResume registers again, and forwards
		// the pause to the helper.
		super.onPause();
		if (mIsSpeaking) {
			mTts.stop();
		}
		if (br != null) {
			unregisterReceiver(br);
		}
		
		// Protected files must not leave their content in the clipboard.
		if (isDRMFile()) {
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			if (cm != null) {
				cm.setText(" "); // emptied.
			}
		}
		// A new file that is being finished without a save has its temporary file removed now, or
		// at VM exit if deleting fails.
		if (isFinishing() && mDocumentContext != null && mDocumentContext.isNewFile()) {
		    String tempPath = mDocumentContext.getFilePath();
		    if (tempPath != null) {
		        File tempFile = new File(tempPath);
		        if (!tempFile.delete()) {
		        	tempFile.deleteOnExit();
		        }        
		    }
		}
		if (mALCHelper != null) {
			mALCHelper.onPause();
		}
	}

	/**
	 * Return imported IDocument objects
	 * 
	 * @return imported IDocument objects
	 */
	public IDocument getDocument() {
		// Returns null here, so every caller in this class takes its no-document branch unless the
		// method is overridden.
		return null;
	}

	/**
	 * Return DocumentContext which includes document properties manually
	 * 
	 * @deprecated
	 */
	@Deprecated
	public DocumentContext getDocumentContext() {
		// Returns the cached context if there is one, then the context of the current document;
		// null when neither exists.
		if (mDocumentContext != null) {
			return mDocumentContext;
		}
		
		IDocument doc = getDocument();
		if (doc != null) {
			return DocumentContext.getContext(doc);
		}
		return mDocumentContext;
	}
	
	/**
	 * Performs the save action.
	 * 
	 * @param extras
	 *            extras of the save action
	 */
	protected void doSaveAction(TFAction.Extras extras) {
	}


	/**
	 * Whether is preview mode or not.
	 */
	public final boolean isPreviewMode() {
		
		// Decided once from the action "com.tf.intent.action.PREVIEW"; later intent changes do not
		// alter the cached answer.
		if (isPreviewMode == null) {
			Intent i = getIntent();
			if (i != null && "com.tf.intent.action.PREVIEW".equals(i.getAction())) {
				isPreviewMode = Boolean.TRUE;
			}
		}
		
		if (isPreviewMode == null) {
			isPreviewMode = Boolean.FALSE;
		}


		return isPreviewMode;
	}
	
	/**
	 * Defaults of -1 and null here stand for no filter type, no Save As action and no Save As
	 * options.
	 */
	public int selectFilterType() {
		return -1;
	}
	
	public int getSaveAsActionID() {
		return -1;
	}
	
	public SaveAsRadioItem[] getSaveAsRadioItems() {
		return null;
	}
	
	@Override
	public int getTaskId() {
		return super.getTaskId();
	}
	
	/**
	 * Returns the last known orientation.
	 */
	public int getOrientation() {
		return mOrientation;
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow enabled in onCreate closes this activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// All setup below is skipped once an error has been reported, since the document cannot be
		// shown.
		super.onPostCreate(savedInstanceState);

		if (!mErrorOccured) {

			// Unregistered in onStop, and only when the activity is finishing.
			mMediaActionReceiver = new MediaActionReceiver(this);
			registerReceiver(mMediaActionReceiver, MediaActionReceiver.getIntentFilter());
			config = new Configuration(getResources().getConfiguration());

			// When any registered view has focus, the countdown restarts; otherwise every view is
			// dimmed, or hidden with GONE when it is not a DimmedTimeOutView.
			mTimeOutScheduler = new Runnable() {
				@Override
				public void run() {
					
					// Finds if touched later view exists or not....
					boolean isActiveTime = false;
					for (int i = 0; i < mTimeOutViews.size(); i++) {
						if (mTimeOutViews.get(i).hasFocus()) {
							isActiveTime = true;
							break;
						}
					}

					if (isActiveTime) {
						restartTimeOut();
					
					} else { // Make Time out.
						for (int i = 0; i < mTimeOutViews.size(); i++) {
							View view = mTimeOutViews.get(i);
							// check is single view.
							if (view instanceof DimmedTimeOutView) {
								((DimmedTimeOutView) view).toDimmed();
							} else {
								view.setVisibility(View.GONE);
							}
						}
					}
				}
			};

			
			try {
				Intent i = getIntent();
				String fileName = IntentUtils.getFilePath(getContentResolver(), i);
				// When IntentUtils cannot resolve a file path, the URI is copied into a temp file
				// and the intent is pointed at it. The MIME type comes from the resolver if the
				// intent has none.
				if (fileName == null) {
					Uri fileUri = null;
		            ContentResolver cr = getContentResolver();
					String mimeType = i.getType();
					Uri uri = i.getData();
		            if (mimeType == null) {
		                mimeType = cr.getType(uri);
		            }
					fileUri = makeTempFile(this, uri, mimeType);
					i.setDataAndType(fileUri, mimeType);

		            // Afterwards the session's static base directory tree is deleted.
		            final AndroidDocumentSession session = new AndroidDocumentSession(this, fileUri.toString());
		            File tmp = new File(session.getStaticBaseDir());
		            IoUtil.rmdirs(tmp);
				}
			} catch (IOException e) {
	            e.printStackTrace();
				if (FileUtils.hasContextWriteExternalPermission(this)) {
					showErrorMessage(getString(R.string.msg_insert_sdcard));
				}
				return;
			}
			
			// The action map is built before the UI, so the UI can look up actions while it
			// initializes.
			initializeActionMap();
			initializeUI();
			
			// This code is designed for dual model UI(landscape-portrait).
			IActionbarManager actionbarMgr = getActionbarManager();
			if (actionbarMgr != null) {
				actionbarMgr.setActionbarTitleVisibility(mOrientation);
			}
		}
	}

	@Override
	public final List<IDocumentImportResultListener> createDocumentImportResultListener() {

		List<IDocumentImportResultListener> listeners = new ArrayList<IDocumentImportResultListener>();

		AndroidOpenActionResultListener listener = new AndroidOpenActionResultListener(this);

		listeners.add(listener);

		return listeners;
	}

	@Override
	public IDocumentImporter createDocumentImporter() {

		// Default importer is null; onResume passes the result straight to importDocument.
		return null;
	}

	public void finishWithOpenErrorMessage(DocumentImportResult result, String appName, String errMessage) {
		
		Intent resultIntent = new Intent();
		
		// Maps the import result to an activity result. 1002 folds into 1001; 1003, 1004, 1007,
		// 1008 and 1012 keep their own codes; every other code, listed or not, becomes 1006. For
		// example, 3002 gives result 1006. The message is always put in "result_message".
		switch (result.resultCode) {
		case 1001:
		case 1002:
			resultIntent.putExtra("result_message", errMessage);
			setResult(1001, resultIntent);
			break;
		case 1003:
			resultIntent.putExtra("result_message", errMessage);
			setResult(1003, resultIntent);
			break;
		case 1004:
			resultIntent.putExtra("result_message", errMessage);
			setResult(1004, resultIntent);
			break;
		case 1007:
			resultIntent.putExtra("result_message", errMessage);
			setResult(1007, resultIntent);
			break;
		case 1008:
			resultIntent.putExtra("result_message", errMessage);
			setResult(1008, resultIntent);
			break;
		case 1012:
			resultIntent.putExtra("result_message", errMessage);
			setResult(1012, resultIntent);
			break;
		case 1005:
		case 1006:
		case 1009:
		case 1010:
		case 3001:
		case 3002:
		case 3003:
		case 5000:
		case 10000:
		default:
			resultIntent.putExtra("result_message", errMessage);
			setResult(1006, resultIntent);
			break;
		}
		
		// Without an application name the title falls back to the app_name string.
		String title = (appName == null ? getString(R.string.app_name) : appName);
		
		try {
			final Intent intent = IntentUtils.createForErrorDialog(title, errMessage, result.throwable, this);
			// The error screen is opened with request 4101, whose result finishes this activity in
			// onActivityResult; without a matching activity only a toast is shown.
			startActivityForResult(intent, 4101);
		} catch (ActivityNotFoundException e) {
			showToastMessage(errMessage);
		}
		
		// Reports the failure to the import/export listener with no details.
		importExportListener.onImportError(null, null, -1, null);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Order: the helper first; then Back while speaking, which stops speech and counts as
		// consumed; then mKeyHandler. Only an unconsumed event reaches the superclass. Back during
		// speech therefore does not close the activity.
		boolean consumed = true;
		if (mALCHelper != null && mALCHelper.dispatchKeyEvent(event)) {
			if (Debug.isDebug()) {
				Log.d("ALCHelper", "event consumed");
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mTts != null && mIsSpeaking) {
			// Back stops the speech.
			mTts.stop();
			mIsSpeaking = false;
		} else {
			if (mKeyHandler != null) {
				consumed = mKeyHandler.dispatchKeyEvent(event);
			} else {
				consumed = false;
			}
		}
		if (!consumed) {
			consumed = super.dispatchKeyEvent(event);
		}
		return consumed;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// The helper may consume touches before the activity's own handling.
		if (mALCHelper != null && mALCHelper.onTouchEvent(event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = true;
        
        // Swallows the volume-up key-up that follows a long press which stopped speech, and clears
        // the flag for the next press.
        if (mIsKeyDownCanceled && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        	mIsKeyDownCanceled = false;
        	consumed = true;
        } else {
        	consumed = super.onKeyUp(keyCode, event);
        }

        return consumed;
	}
	
	/**
	 * Becomes true only when the engine reports SUCCESS in onInit.
	 */
	private boolean mIsTtsAvailable = false;
	public final void speakText(String text) {
		
		// The first call creates the engine and speaks from onInit. A call made while the engine
		// exists but init has not succeeded drops its text.
		if (mTts == null) {
			mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						mIsTtsAvailable = true;
						speakImpl(text);
					}
				}
			});
		} else if (mIsTtsAvailable) {
			speakImpl(text);
		}
	}
	
	/**
	 * Implementation of speakText() 
	 */
	private void speakImpl(String text) {
		// Works as a toggle: while speaking, any call stops speech; otherwise non-empty text is
		// spoken, and null or empty text does nothing.
		if (mIsSpeaking) {
			mTts.stop();
			mIsSpeaking = false;
		} else if (text != null && text.length() > 0){
			if (mIsSpeaking) {
				mTts.stop();
			}

			mIsSpeaking = true;
			
			// Try to get curr locale
			Locale currentLocale = Locale.getDefault();
			// Falls back to US English when the default locale is unsupported or its data is
			// missing.
			int localeResult = mTts.isLanguageAvailable(currentLocale);
			if (localeResult == TextToSpeech.LANG_NOT_SUPPORTED || localeResult == TextToSpeech.LANG_MISSING_DATA) {
				// As default, used English if there is no support curr country. 
				mTts.setLanguage(Locale.US);
			} else {
				mTts.setLanguage(currentLocale);
			}
			
			// The completion listener clears mIsSpeaking when an utterance with the id below ends.
			setOnUtteranceCompletedListenerToTts(mTts);
			
			HashMap<String, String> hashParams = new HashMap<String, String>(1);
			hashParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "myID");
			
			// Text longer than 3999 chars is split into 3999-char chunks. For 9000 chars, value is
			// 2: chunk 0 (0–3998) flushes the queue, chunk 1 (3999–7997) is queued, and the last
			// 1002 chars from 7998 are queued as the final chunk.
			final int length = text.length();
			final int max_length = 3999;
			if (length > max_length) {
				int value = length / max_length; 
                for (int i = 0; i <= value; i++) {
					if (i != value) {
						String subText = text.substring(i * max_length, i * max_length + max_length);
						if (i == 0) {
							mTts.speak(subText, TextToSpeech.QUEUE_FLUSH, hashParams);	// start.
						} else {
							mTts.speak(subText, TextToSpeech.QUEUE_ADD, hashParams);
						}
					} else {
						//end
						String subText = text.substring(i * max_length);
						mTts.speak(subText, TextToSpeech.QUEUE_ADD, hashParams);
					}
				}
			} else {
				mTts.speak(text, TextToSpeech.QUEUE_FLUSH, hashParams);
			}
		}
	}
	
	/**
	 * Access implementation(speakImpl) of text-to-speech feature.
	 */
	protected void speak(String text) {
		// Passes null, so when the engine is ready this stops current speech and otherwise does
		// nothing.
		speakText(null);
	}
	
	/* 
	 * If user holds the volume up key for a second while speaking, force stop TTS.
	 */
	private long mKeyEventTime = 0;
	/**
	 * Set when a long press stops speech; onKeyUp uses and clears it to swallow the matching
	 * key-up.
	 */
	private boolean mIsKeyDownCanceled = false;
	/**
	 * Volume-up is handled specially. The first press (repeat count 0) records its time and
	 * reaches the superclass; repeats are consumed. While speaking, a repeat at least 1000 ms
	 * after the first press stops speech once. For example, a press at 5000 ms and a repeat at
	 * 6050 ms gives 1050 ms, so speech stops.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumed;
		
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        	if (event.getRepeatCount() == 0) {
            	mKeyEventTime = SystemClock.uptimeMillis();
                consumed = super.onKeyDown(keyCode, event);
        	} else {
        		consumed = true;
        	}

        	if (mIsSpeaking) {
        		if (!mIsKeyDownCanceled && event.getRepeatCount() > 0
                        && (event.getEventTime() - mKeyEventTime) >= 1000) {
                	mIsKeyDownCanceled = true;
                	
            		// mContainerView is default root view that is exists at all file type.
            		View v = getContainerView();
            		v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            		
                	speak(null);
                }
        		// While speaking, volume-up events return here and do not reach the superclass a
        		// second time.
        		return consumed;
        	}
        }
        
		return super.onKeyDown(keyCode, event);
	}

	public final boolean isSpeakingUseTts() {
		return mIsSpeaking;
	}

	private final class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {

		@Override
		public void onUtteranceCompleted(String utteranceId) {
			mIsSpeaking = false;
		}
	}
	
	public void setOnUtteranceCompletedListenerToTts(TextToSpeech tts) {
		
		if (tts != null) {			
			tts.setOnUtteranceCompletedListener(new UtteranceCompletedListener());
		}
	}

	public final void showToastMessage(String message) {
		// Bottom, centered horizontally, with no offset.
		showToastMessage(message, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	
	public final void showToastMessage(String message, int gravity) {
		showToastMessage(message, Toast.LENGTH_SHORT, gravity);
	}
	
	public final void showToastMessage(String message, int duration, int gravity) {
		
		int yOffset = 0;
		// Top gravity adds a 40 dip vertical offset, and left or right gravity adds a 5 dip
		// horizontal one. For TOP|RIGHT both apply; for BOTTOM|CENTER_HORIZONTAL neither does,
		// since those bit patterns fail the masks.
		if ((gravity & Gravity.TOP) == Gravity.TOP) {
			yOffset = (int) Dip.dip2px(40);
		}
		int xOffset = 0;
		if ((gravity & Gravity.LEFT) == Gravity.LEFT || (gravity & Gravity.RIGHT) == Gravity.RIGHT) {
			xOffset = (int) Dip.dip2px(5);
		}
		
		// The toast is always shown with LENGTH_SHORT.
		showToast(message, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
	}
	
	public final void showToastMessage(String message, int duration, int gravity, int xOffset, int yOffset) {
		showToast(message, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
	}
	
	private void showToast(final String message, final int duration, final int gravity, final int xOffset, final int yOffset) {
		// A toast keeps its gravity, so when a different one is asked for, the old toast is
		// cancelled and a new one is made.
		if (mToast.getGravity() != gravity) {
			mToast.cancel();
			mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		
		View view = mToast.getView();
		// Centers content inside the toast's root when that root is a LinearLayout.
		if (view instanceof LinearLayout) {
			LinearLayout relativeLayoutroot = (LinearLayout) view;
			relativeLayoutroot.setGravity(Gravity.CENTER);
		}
		// Toast views must be touched on the UI thread; other threads post the same steps through
		// getHandler().
		if (isUiThread()) {
			mToast.setDuration(duration);
        	mToast.setGravity(gravity, xOffset, yOffset);
			mToast.setText(message);
			mToast.show();
		} else {
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					mToast.setDuration(duration);
		        	mToast.setGravity(gravity, xOffset, yOffset);
					mToast.setText(message);
					mToast.show();
				}
			});
		}
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Each interaction pushes the idle alarm back; this does nothing until scheduleIdleTimer
		// has found an idle handler.
		rescheduleIdleTimer(ih);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mALCHelper != null) {
			mALCHelper.onWindowFocusChanged(hasFocus);
		}
		super.onWindowFocusChanged(hasFocus);
	}	

	public void onResume() {
		super.onResume();
		
		// Pairs with the unregister in onPause.
		if(br != null){
			registerReceiver(br, new IntentFilter("com.tf.thinkdroid.idle"));
		}
		
		if (!mErrorOccured) {
		    // A status still at 0 counts as passed, so only 4098/4099 flows that are still pending
		    // can hold back loading.
		    if (mActivationStatus == 0) {
    			mActivationStatus = 2;
    		}
    		if (mLicenseCheckStatus == 0) {
    			mLicenseCheckStatus = 2;
    		}
    		
    		// mIsLoadStarted makes the import thread start at most once per instance, even across
    		// several resumes.
    		if (!mIsLoadStarted && mActivationStatus == 2 && mLicenseCheckStatus == 2) {
    			mIsLoadStarted = true;
    			new Thread("loading") {
    				public void run() {
    					IDocumentBaseApplication app = TFActivity.this;
    					IDocumentImporter importer = app.createDocumentImporter();
    					
    					Intent intent = getIntent();
    					String filePath = null;
    					Uri fileUri = intent.getData();
    					boolean isNewFile = intent.getBooleanExtra("newfile", false);
    					boolean isTemplateFile = intent.getBooleanExtra("templatefile", false);
    					String fileDisplayName = intent.getStringExtra("file_display_name");
    					
    					List<IDocumentImportResultListener> openActionResultListeners = 
    						app.createDocumentImportResultListener();
    
    					DocumentImporter docImp = DocumentImporterFactory.createDocumentImporter(TFActivity.this);
    					if (docImp != null) {
    						String documentName = null;
    						// An existing file uses the data URI string as its path; for a new
    						// file only a document name is taken from the URI.
    						if (!isNewFile) {
    							filePath = fileUri.toString();
    						}
    						if (isNewFile && fileUri != null) {
    							URI uri = URI.create(fileUri.toString());
    							File file = new File(uri);
    							documentName = file.getName();
    						}
    						if (filePath != null && filePath.startsWith("file")) {
    							try {
    							    URI uri = URI.create(filePath);
    							    File file = new File(uri);
    							    documentName = file.getName();
    							    filePath = file.getAbsolutePath();
    						    } catch (Exception e) {
    						        filePath = filePath.substring("file://".length(), filePath.length());
    						        File file = new File(filePath);
    						        documentName = file.getName();
    						    }
    						}
    	
    						TFLog.debug(TFLog.Category.COMMON, "intent Document Name : " + fileDisplayName);
    						// The display-name extra takes precedence over the name taken from the
    						// path; the password argument is empty.
    						docImp.importDocument(importer, filePath, openActionResultListeners, (fileDisplayName != null) ? fileDisplayName : documentName, isTemplateFile, "");
    					}
    				};
    			}.start();
    		}
    		// The action map and lazy UI are built on the first resume without an error; later
    		// resumes skip this block.
    		if (!initializeUI) {
    			initializeActionMap();
    			lazyInitializeUI();
    			
    			// This code is designed for dual model UI(landscape-portrait).
    			IActionbarManager actionbarMgr = getActionbarManager();
    			if (actionbarMgr != null) {
    				actionbarMgr.setActionbarTitleVisibility(mOrientation);
    			}
    			
    			// On large screens the popup action bar is merged into the Android action bar.
    			if (AndroidUtils.isLargeScreen(this)) { 			
    				ISPopupManager sPopupManager = super.mSPopupManager;
    				if (sPopupManager != null) {
    					sPopupManager.addSPopupActionbarToAndroidActionbar();
        			}
    			}
    			
    			initializeUI = true;
    		}
    		
    		// Forwarded only when no error has occurred, like the rest of this block.
    		mALCHelper.onResume();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Hides the soft keyboard whenever the activity stops, if the focused view owns it.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View cv = getCurrentFocus();
		if (imm != null && cv != null && imm.isActive(cv)) {
			imm.hideSoftInputFromWindow(cv.getWindowToken(), 0);
		}
		if (mMediaActionReceiver != null && isFinishing()) {
			unregisterReceiver(mMediaActionReceiver);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// All cleanup below runs only when the activity is really finishing, not when it is
		// destroyed for a configuration change.
		boolean finishing = isFinishing();
		if (finishing) {
			if (Debug.isDebug()) {
				Debug.println(TimeMeasure.dumpRegistered());
			}
			onBeforeDestroy();
			
			if (mTts != null) {
				mTts.stop();
				mTts.shutdown();
			}
			
		 	// The exit is posted, so it runs after this method returns, which lets the cleanup
		 	// below and the helper's onDestory run first.
		 	new Handler().post(new Runnable() {

    			@Override
    			public void run() {			    				
    				System.exit(0);
    			}
    		});
			
			// Removes the cloud-data temp copy, named by the new-file extra if present and
			// otherwise by the parcel's file name.
			OneCloudData oneCloudData = getIntent().getParcelableExtra("one_cloud_data");

			if (oneCloudData != null) {
				String filename = getIntent().getStringExtra("one_cloud_data_new_file_name");
				String tempDirPath = BoxNetUtils.getTempDir(TFActivity.this);
				File tempFile = null;
				
				if (filename != null && !filename.equals("")) {
					tempFile = new File(tempDirPath, lastPathSegment(filename));
				} else {
					filename = oneCloudData.getFileName();
					if (filename != null) {
						tempFile = new File(tempDirPath, lastPathSegment(filename));
					}
				}
				
				if (tempFile != null) {
					if (!tempFile.delete()) {
						tempFile.deleteOnExit();
					}
				}
			}

			// Drops the cached context and the document's registered context.
			mDocumentContext = null;
			IDocument doc = getDocument();
            if (doc != null) {
                DocumentContext.removeContext(doc);				
            }
		}
		if (mALCHelper!= null) {
			mALCHelper.onDestory();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.d("Thinkdroid", "TFActivity.onActivityResult()");
		// The helper sees every result before the request codes below are handled.
		if (mALCHelper != null) {
			mALCHelper.onActivityResult(requestCode, resultCode, data);
		}
		// 4098 completes activation; 4097 and 4101 are the error screens and finish this activity;
		// 4100 is the DRM check; 4099 is the license check, where anything but RESULT_OK finishes;
		// 4112 finishes only on result 4113.
		if (requestCode == 4098) {
			mActivationStatus = 2;
		} else if (requestCode == 4097) {
			finish();
		} else if (requestCode == 4101) {
			finish();
		} else if (requestCode == 4100) {
			
			super.onActivityResult(requestCode, resultCode, data);
			
			mDrmCheckStatus = 2;
			// After a successful DRM check the activity finishes and is started again with the
			// current intent by an RTC alarm about 1000 ms later.
			if (resultCode == RESULT_OK) {
				Intent newIntent = new Intent(getIntent()).setClass(this, this.getClass());
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				
				// Relaunches this activity with the current intent.
				PendingIntent alarmIntent = PendingIntent.getActivity(this, 0, getIntent(), 0);

				// 1000 milliseconds to trigger alarm
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				cal.add(Calendar.MILLISECOND, 1000);
				
				am.set(AlarmManager.RTC, cal.getTimeInMillis(), alarmIntent);
				
				finish();
			}
		} else if (requestCode == 4099) {
			if (resultCode != RESULT_OK) {
				finish();
			} else {
				mLicenseCheckStatus = 2;
			}
		} else if (requestCode == 4112) {
			if (resultCode == 4113) {
				finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Empty hook, run by onPreferencesChanged after the configuration refresh.
	 */
	protected void updateWithPreferences() {
	}
	
	public final void onPreferencesChanged() {
	
		// Refreshes the configuration before the hook, so the hook reads updated values.
		TFConfiguration.update(this);
		updateWithPreferences();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
		// A change of orientation triggers onScreenSizeChanged before any other handling.
		boolean needUpdateActionbar = (mOrientation != newConfig.orientation);
		
        if (needUpdateActionbar) {
			onScreenSizeChanged();
        }
        // After an error only the orientation is recorded.
        if (mErrorOccured) { // M-Document maybe was not opened.
			mOrientation = newConfig.orientation;
			
		} else {
        	
        	// Keep the locale the activity started with.
        	if (newConfig != null && config != null) {
        		// A locale change is undone by applying the new configuration with the locale
        		// saved in onPostCreate, so the activity keeps the locale it started with.
        		int configChanges = newConfig.diff(config);
        		if ((configChanges & ActivityInfo.CONFIG_LOCALE) != 0) {        		
	                Configuration localeConfig = new Configuration(newConfig);
	                localeConfig.locale = config.locale;
	                
	    			Resources resources = getResources();
	    			resources.updateConfiguration(localeConfig, resources.getDisplayMetrics());
        		}
        	}
        		
        	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        	View cv = getCurrentFocus();
        	
        	// Compared before mOrientation is updated; the soft keyboard is hidden only when the
        	// orientation really changed.
        	boolean orientChanged = (mOrientation != newConfig.orientation);
        	if (orientChanged && imm != null && cv != null && imm.isActive(cv)) {
        		imm.hideSoftInputFromWindow(cv.getWindowToken(), 0);
        	}
        	
        	mOrientation = newConfig.orientation;
        }
	}
	
	/**
	 * Only on API 8 is an inflater factory installed, and only if the inflater has none yet, since
	 * a factory can be set once per inflater.
	 */
	public final boolean onPrepareOptionsMenu(Menu menu) {
	
	    // On Android 2.2, restyle the icon menu items.
	    if (Build.VERSION.SDK_INT == 8) {
	        
	        final LayoutInflater inflater = getLayoutInflater();
	        LayoutInflater.Factory factoryCurrent = inflater.getFactory();

	        if (factoryCurrent == null) { 
	            // Text color comes from the theme's textColorPrimary, with 0xFF00FF when the
	            // attribute is missing.
	            TypedArray a =  getTheme().obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
	            final int color = a.getColor(0, 0xFF00FF);
	            a.recycle();
	            
	            inflater.setFactory(new LayoutInflater.Factory() {
	                @Override
	                public View onCreateView(String name, Context context, AttributeSet attrs) {
	                    
	                    // Only icon menu item views are restyled; returning null for other names
	                    // leaves them to default inflation.
	                    if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
	                        try {
	                            final View v = inflater.createView(name, null, attrs);
	                            // Styling is posted because the parent does not exist yet while
	                            // the view is being inflated.
	                            new Handler().post(new Runnable() {
	                                public void run() {
	                                    try {
	                                        Drawable menuSelector = getResources().getDrawable(R.drawable.menu_selector);
	                                        
	                                        v.setBackgroundColor(Color.TRANSPARENT);
	                                        v.setBackgroundDrawable(menuSelector);
	                                        ((TextView) v).setTextColor(color);
	                                        ViewGroup vg = (ViewGroup)v.getParent();
	                                        vg.setBackgroundColor(Color.BLACK);
	                                    } catch (ClassCastException e) {
	                                        e.printStackTrace();
	                                    }
	                                }
	                            });
								return v;
	                        } catch (InflateException e) {
	                            e.printStackTrace();
	                        } catch (ClassNotFoundException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                    return null;
	                }
	            });
	        }
	    }

	    return super.onPrepareOptionsMenu(menu);
	    
	}
	
	/**
	 * Default is false; a true value makes onPause blank the clipboard.
	 */
	public boolean isDRMFile() {
		return false;
	}
    
    /**
     * Set by onResume just before the import thread starts.
     */
    private boolean mIsLoadStarted = false;

	/**
	 * With the GmailOwner flag it deletes the file named by the data string and returns false.
	 * Otherwise it returns false for new, template, modified or password-protected documents, and
	 * true when there is no context.
	 */
	public final boolean canMakeThumbnail() {
		Intent intent = getIntent();
		if (intent != null && mGmailOwner) {
			Uri uri = intent.getData();
			String docPath = uri.toString();
			File f = new File(docPath);
			if (f.exists()) {
				f.delete();
			}
			return false;
		} else {
			IDocument document = getDocument();
			DocumentContext docCtx = DocumentContext.getContext(document);
			if(docCtx != null && (docCtx.isNewFile() || docCtx.isTemplateFile() || docCtx.isModified() || docCtx.getPassword() != null)){
				return false;
			}
			return true;
		}
	}

	/**
	 * Hook checked by onBeforeDestroy; true lets it save a thumbnail for existing files.
	 */
	public boolean canMakeThumbnailOnDestory() {
		return true;
	}
	
	public final void initImageHelper() {

		try {
			// Reflection lets this work when the drawing initializer class is absent; any
			// exception is printed and ignored.
			Class<?> initializer = getClass().getClassLoader().loadClass("com.tf.thinkdroid.drawing.image.DrawingInitalizer");
			Object initInstance = initializer.newInstance();
			Method method = initializer.getMethod("init");
			method.invoke(initInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private IdleHandler ih = null;
	private AlarmManager am = null;
	private BroadcastReceiver br = null;
	private long mLastUserInteract = 0;
	private PendingIntent alarmIntent = null;
	private Object LOCK_SESAMESAVE = new Object();
	private boolean onSesameSave = false;
	
	/**
	 * Runs its setup only on the first call that finds an idle handler; a non-TFApplication
	 * application causes a ClassCastException, which is printed and ignored.
	 */
	public final void scheduleIdleTimer() {
		
		if(ih == null) {
			try {
				ih = ((TFApplication)getApplication()).getIdleHandler();
				if(ih != null) {
					if(ih != null) {
						am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						// One broadcast pending intent for "com.tf.thinkdroid.idle";
						// FLAG_UPDATE_CURRENT reuses it on every reschedule.
						alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.tf.thinkdroid.idle"), PendingIntent.FLAG_UPDATE_CURRENT);
						mLastUserInteract = System.currentTimeMillis();
								
						br = ((TFApplication)getApplication()).getIdleReceiver();
						if (br != null) {
							registerReceiver(br, new IntentFilter("com.tf.thinkdroid.idle"));
						}
						rescheduleIdleTimer(ih);
					}
				}
			} catch(ClassCastException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Arms the alarm 10000 ms after the latest interaction. Setting the same PendingIntent again
	 * replaces the earlier alarm, so interaction at t moves the broadcast to t + 10000.
	 */
	private void rescheduleIdleTimer(IdleHandler ih) {
		if (ih != null) {
			mLastUserInteract = System.currentTimeMillis();
			am.set(AlarmManager.RTC_WAKEUP, mLastUserInteract + 10000L, alarmIntent);
		}
	}
	
	public final void showErrorMessage(final String msg) {
	
		// The flag is set first, so lifecycle methods that check it skip document work even if the
		// error screen cannot open.
		mErrorOccured = true;
		showErrorMessage(getString(R.string.app_name), msg, null, this);
	}
	
	public final void showOutOfMemoryError(final String title, final boolean fatal) {
		
		// A fatal error shows a single OK button that finishes the activity; a non-fatal one
		// offers continue, which only dismisses, and close, which finishes.
		String message = fatal ? getString(R.string.msg_not_enough_memory)
				: getString(R.string.oom_error_msg);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		
		mErrorOccured = true;
		// The builder is made on the calling thread, but the dialog is created and shown from a
		// runnable posted to getHandler().
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				
				AlertDialog alertDialog = builder.create();
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				};
				if (fatal) {
					alertDialog.setButton(DialogInterface.BUTTON1, getString(R.string.ok), listener);
				} else {
					alertDialog.setButton(DialogInterface.BUTTON1, getString(R.string.oom_error_continue_label), (DialogInterface.OnClickListener)null);
					alertDialog.setButton(DialogInterface.BUTTON2, getString(R.string.oom_error_close_label), listener);
				}
				alertDialog.show();
			}
		});
		
		// Reports the failure to the import/export listener, as finishWithOpenErrorMessage does.
		importExportListener.onImportError(null, null, -1, null);
	}
	
	public final void showErrorMessage(String title, String errorMessage, Throwable t, Context context) {
		
		final Intent intent = IntentUtils.createForErrorDialog(title, errorMessage, t, context);
		try {
			// Request 4097 makes onActivityResult finish this activity when the error screen
			// closes; without such an activity only a toast appears.
			startActivityForResult(intent, 4097);
		} catch (ActivityNotFoundException e) {
			showToastMessage(errorMessage);
		}
	}

	
	/************************************************
	 * Apply Thumbnail
	 ************************************************/
	
	@Override
	public Bitmap getThumbnail(int width, int height) {

		// Returns null in both branches; the DRM check expects a context to exist for any non-null
		// document.
		IDocument document = getDocument();
		if(document != null && DocumentContext.getContext(document).isDRMFile()){
			return null;
		} else {
			return null;
		}
	}

}
