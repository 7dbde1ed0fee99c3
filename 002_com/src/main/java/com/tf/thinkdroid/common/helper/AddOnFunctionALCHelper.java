package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tf.base.BuildConst;
import com.tf.common.api.IApplication;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.nfc.TFNfcManager;
import com.tf.thinkdroid.common.sensor.AddOnServiceHandler;
import com.tf.thinkdroid.common.sensor.IMotionHandler;
import com.tf.thinkdroid.common.sensor.MotionProvider;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;

import java.lang.reflect.Constructor;

/**
 * MotionProvider, AndroidBeam 등을 처리하는 Add-on 제품 전용 ALCHelper 구현체이다.<br>
 * <br>
 * ALCHelperFactory에 의해 생성되며 실제 구현체는 이 Helper클래스를 상속받은 각 제품별 ALCHelper이다.
 * 
 */
public class AddOnFunctionALCHelper extends BaseALCHelper {

	public static final String PREFERENCE = "vega_motion";
	public static final String PREFERENCE_SHOW_TUTORIAL = "ShowAnimation";

	public static final int RESULT = 6532;

	public static final String THINKFREEOFFICE_DIALOG = "thinkfreeoffice.dialog";

	/**
	 * These flags are static, so they are shared by every instance in the process; beamable is
	 * never set true here, so the beam paths stay idle.
	 */
	private static boolean motionable = false;
	private static boolean beamable = false;
	private static boolean hasService = false;

	/** 모션 드라이버 */
	private MotionProvider motionProvider;

	/**
	 * AndroidBeam 초기화에 사용할 콜백 인스턴스.
	 */
	private TFNfcManager.NfcCallbackImpl beamImpl = null;
	private TFNfcManager.NfcCallbackImpl nullImpl = null;
	/**
	 * AndroidBeam 초기화에 사용할 MimeType
	 */
	private String msgMimeType = "";

	protected AddOnFunctionALCHelper(Activity activity) {
		this(activity, null);
	}

	public AddOnFunctionALCHelper(Activity activity, Handler handler) {
		super(activity, handler);

		// The create methods run before initialize so subclass overrides supply the listeners and
		// handlers used later.
		mFlingListener = createOnFlingListener();

		mMotionHandler = createMotionHandler();
		mServiceChangeListeners = createOnServiceChangeListeners();

		initialize();
	}

	/**
	 * AndroidBeam 실행 환경을 정리한다.
	 * activity의 onPause()에서 호출 필요
	 */
	private void deinitAndroidBeam() {
		log("deinitAndroidBeam");
		TFNfcManager manager = new TFNfcManager();
		if (beamable) {
			if (nullImpl == null) {
				nullImpl = new TFNfcManager.NfcCallbackImpl(mActivity) {
				};
			}
			try {
				// Passing a null mime type with an empty callback switches beam sending off while
				// paused.
				manager.initAndroidBeam(null, nullImpl, null, mActivity);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * AndroidBeam 실행 환경을 초기화한다.<br>
	 * TFNfcManager인스턴스를 생성하고 해당 인스턴스를 이용해 AndroidBeam
	 * 실행환경을 만든다.<br>
	 * activity의 onResume()에서 호출 필요
	 */
	private void initAndroidBeam() {
		log("initAndroidBeam");
		TFNfcManager manager = new TFNfcManager();
		if (beamable) {
			if (beamImpl == null) {
				try {
					// The callback is built once by reflection and reused on each later resume.
					beamImpl = (TFNfcManager.NfcCallbackImpl) Class
							.forName(BuildConst.ANDROID_BEAM_CALLBACK_CLASS)
							.getConstructor(Activity.class)
							.newInstance(mActivity);
					manager.initAndroidBeam(null, beamImpl, msgMimeType,
							mActivity);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else {
				manager.initAndroidBeam(null, beamImpl, msgMimeType, mActivity);
			}
		}
	}

	private void initServiceHandler() {
		if (!hasService) {
			mServiceHandlers = null;
			return;
		}

		try {
			// One service handler is built per listener, matching SERVICE_HANDLER_CLAZZ by index;
			// that array needs at least as many entries as there are listeners.
			int max = mServiceChangeListeners.length;
			mServiceHandlers = new AddOnServiceHandler[max];

			for (int i = 0; i < max; i++) {
				Class<?> sc = Class.forName(BuildConst.SERVICE_HANDLER_CLAZZ[i]);
				Constructor<?> sCon = sc.getDeclaredConstructor(new Class[] {
						Context.class,
						AddOnServiceHandler.OnAddOnServiceChangeListener.class });

				mServiceHandlers[i] = (AddOnServiceHandler) sCon
						.newInstance(new Object[] { mActivity,
								mServiceChangeListeners[i] });
			}
		} catch (Exception e) {
			// Unlike initialize, failures here are rethrown and abort onCreate.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 현재 사용 가능 디바이스 기능
	 * {@link BuildConst#MOTION_PROVIDER_CLASS},{@link BuildConst#SERVICE_HANDLER_CLAZZ}
	 * 등을 확인하고 초기 상태를 저장해 둔다.
	 */
	private void initialize() {
		try {
			String providerCls;

			// MotionProvider 설정
			providerCls = BuildConst.MOTION_PROVIDER_CLASS;
			if (providerCls != null) {
				// Loading the class only checks that it exists; any failure leaves motion
				// disabled.
				Class.forName(providerCls);
				motionable = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			log(motionable ? "Motion" : "No Motion");
		}

		log(beamable ? "Android Beam" : "No Android Beam");

		try {
			// Service Handler 체크
			String[] sc = BuildConst.SERVICE_HANDLER_CLAZZ;

			if (sc != null && sc.length > 0) {
				for (int i = 0; i < sc.length; i++) {
					// Every listed class must load, or services are disabled as a whole.
					Class<?> c = Class.forName(sc[i]);
				}

				hasService = true;
			}
		} catch (Exception e) {
			// 무시한다. 클래스가 없을 수 있기 때문
			hasService = false;
		} finally {
			log(hasService ? "Has Service" : "No Service");
		}

	}

	/**
	 * MotionProvider 설정. <br>
	 * {@link BuildConst#MOTION_PROVIDER_CLASS}상수에 설정된 클래스가 가리키는
	 * {@link MotionProvider} 인스턴스를 가져와 생성하고 이벤트 처리를 위한
	 * 핸들러를 설정한다
	 */
	private void setupMotionProvider() {
		// 모션을 사용할 수 있는 경우 MotionProvider 설정
		if (motionable) {
			try {
				Class<?> providerClazz = Class
						.forName(BuildConst.MOTION_PROVIDER_CLASS);
				Constructor<?> providerCon = providerClazz
						.getConstructor(new Class[] { Activity.class });
				motionProvider = (MotionProvider) providerCon
						.newInstance(new Object[] { mActivity });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			// 모션을 사용하지 않는 경우는 null로 MotionProvider 생성
			motionProvider = new MotionProvider(null);
		}

		log("motionProvider=" + motionProvider);

		motionProvider.setHandler(mMotionHandler);

		if (mActivity instanceof IApplication && ((IApplication) mActivity).getType() == 6) {
			MotionProvider x = motionProvider;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// / Business Part
	// //////////////////////////////////////////////////////////////////////////////////////
	/**
	 * MotionProvider의 이벤트 처리를 위한 핸들러
	 * 
	 * @see MotionProvider
	 * @see IMotionHandler
	 */
	protected IMotionHandler mMotionHandler = null;

	/**
	 * 모션 핸들러를 하위 클래스에서 재정의하기 위한 메소드이다.
	 * 
	 * @see IMotionHandler
	 * @return IMotionHandler 인스턴스
	 */
	protected IMotionHandler createMotionHandler() {
		IMotionHandler listener = new IMotionHandler() {
		};
		return listener;
	}

	/**
	 * RearGestureDetector의 상/하/좌/우 fling 이벤트 처리를 위한 핸들러.
	 */
	protected RearGestureDetector.OnFlingListener mFlingListener = null;

	/**
	 * OnFlingListener를 하위 클래스에서 재정의하기 위한 메소드이다.
	 * 
	 * @see RearGestureDetector.OnFlingListener
	 * @return RearGestureDetector.OnFlingListener 인스턴스
	 */
	protected RearGestureDetector.OnFlingListener createOnFlingListener() {
		RearGestureDetector.OnFlingListener listener = new RearGestureDetector.OnFlingListener() {

			@Override
			public final boolean onFlingUp(MotionEvent e1, MotionEvent e2,
					float velocityY) {
				BaseALCHelper.log("RearGesture: onFlingUp");
				return false;
			}

			@Override
			public final boolean onFlingRight(MotionEvent e1, MotionEvent e2,
					float velocityY) {
				BaseALCHelper.log("RearGesture: onFlingRight");
				return false;
			}

			@Override
			public final boolean onFlingLeft(MotionEvent e1, MotionEvent e2,
					float velocityY) {
				BaseALCHelper.log("RearGesture: onFlingLeft");
				return false;
			}

			@Override
			public final boolean onFlingDown(MotionEvent e1, MotionEvent e2,
					float velocityY) {
				BaseALCHelper.log("RearGesture: onFlingDown");
				return false;
			}
		};
		return listener;
	}

	/** Service 리스너를 관리하는 배열 */
	protected AddOnServiceHandler.OnAddOnServiceChangeListener[] mServiceChangeListeners = null;
	/** Service를 관리하는 배열 */
	private AddOnServiceHandler[] mServiceHandlers = null;

	/**
	 * Service를 관리하기 위한 객체를 생성해야 하는 하위 클래스에 필요한 인터페이스이다.
	 * 
	 * @see AddOnServiceHandler.OnAddOnServiceChangeListener
	 * @return AddOnService 인스턴스
	 */
	protected AddOnServiceHandler.OnAddOnServiceChangeListener[] createOnServiceChangeListeners() {
		return new AddOnServiceHandler.OnAddOnServiceChangeListener[0];
	}

	private RearGestureDetector rearGD = null;

	// //////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////// ALC Life Cycle
	// //////////////////////////////////////////////////////////////////////////////////////

	/**
	 * @see Activity#onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MotionProvider 설정
		setupMotionProvider();

		// The rear gesture detector needs the fling listener made in the constructor.
		rearGD = new RearGestureDetector(mActivity, mFlingListener);

		// Add-On Function Service Provider 설정
		initServiceHandler();
	}

	@Override
	public void onDestory() {
		super.onDestory();

		MotionProvider x = motionProvider;
	}

	@Override
	public void onPause() {
		super.onPause();

		MotionProvider x = motionProvider;

		if (beamable) {
			// nfc 전송을 중지한다
			deinitAndroidBeam();
		}

		if (this.mServiceHandlers != null) {
			// The loop is bounded by the listener count, which sized mServiceHandlers in
			// initServiceHandler.
			int max = mServiceChangeListeners.length;
			for (int i = 0; i < max; i++) {
				mServiceHandlers[i].stopService();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MotionProvider x = motionProvider;

		if (beamable) {
			// 단말로 데이터 전송 지원 상태로 초기화한다
			initAndroidBeam();
		}

		if (this.mServiceHandlers != null) {
			int max = mServiceChangeListeners.length;
			for (int i = 0; i < max; i++) {
				mServiceHandlers[i].startService();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		ret = super.onTouchEvent(event);
		if (!ret) {
			// The rear gesture detector sees only events the base helper did not consume; rearGD
			// is set in onCreate, so touches must not arrive before it.
			ret = ret | rearGD.onTouchEvent(event);
		}
		return ret;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			MotionProvider x = motionProvider;
		} else {
			MotionProvider x = motionProvider;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Source 64 is handled here by moving focus to an invisible zero-size view, added to the
		// content view on first use, and the event is consumed.
		if (event.getSource() == 64) {
			log("dispatchKeyEvent+" + event);
			View w = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
			View v = w.findViewById(R.id.common_dummy_view);
			if (v == null) {
				v = new View(mActivity);
				v.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				v.setId(R.id.common_dummy_view);
				((ViewGroup) w).addView(v);
			}
			v.requestFocus();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * MotionProvider 를 반환 합니다.
	 */
	public MotionProvider getMotionProvider() {
		return motionProvider;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result for request RESULT records that the tutorial need not be shown
		// again, in a preference file opened in multi-process mode.
		if (requestCode == RESULT && resultCode == Activity.RESULT_OK) {
			SharedPreferences presf = mActivity.getSharedPreferences(PREFERENCE, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = presf.edit();
			editor.putBoolean(PREFERENCE_SHOW_TUTORIAL, false);
			editor.commit();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
