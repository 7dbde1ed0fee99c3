/*
 * Chooses and caches one ALCHelper for the whole process. On the first call it checks whether the
 * application declares a description. If it does and the activity is an IApplication, the
 * activity's type picks an add-on helper class, which is loaded and built by reflection with the
 * activity and handler. Any other case, and any failure while loading or constructing, yields a
 * BaseALCHelper. Every later call returns that same cached instance and ignores its arguments.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.os.Handler;

import com.tf.base.Debug;
import com.tf.common.api.IApplication;

import java.lang.reflect.Constructor;

/**
 * ALCHelper 구현 객체를 생성해주는 Factory로서, Application 설정과 Activity의 타입에 따라
 * ALCHelper 구현체를 리턴해 준다.
 * 
 */
public class ALCHelperFactory {

    /**
     * Shared by every activity and never reset, so the helper keeps a reference to the activity
     * passed on the first call.
     */
    private static ALCHelper INSTANCE = null;

    /**
     * 현재 Activity의 타입에 따라 ALCHelper 구현체를 리턴해 준다.
     * 
     * @param activity
     *            현재 Activity
     * @return <p>
     *         {@link ALCHelper}
     *         </p>
     */
    public static final ALCHelper getInstance(Activity activity) {
        return getInstance(activity, null);
    }

    /**
     * 현재 Activity의 타입에 따라 ALCHelper 구현체를 리턴해 준다.
     * 
     * @param activity
     *            현재 Activity
     * @param handler
     *            외부에서 전달되는 handler 객체
     * @return <p>
     *         {@link ALCHelper}
     *         </p>
     */
    public static final ALCHelper getInstance(Activity activity, Handler handler) {
        // Locking on the class stops two threads from each building a helper on the first call.
        synchronized (ALCHelperFactory.class) {
            // created only once
            if (INSTANCE == null) {
                // A null description skips reflection and goes straight to the base helper.
                if (activity.getApplicationInfo().loadDescription(activity.getPackageManager()) != null) {
                    // setup ALCHelper instance
                    String cls = null;
                    try {
                        if (activity instanceof IApplication) {
                            // Types 1, 2, 3 and 6 select the calc, write, show and pdf add-on
                            // helpers named below; any other type leaves cls null, which also
                            // gives the base helper.
                            switch (((IApplication) activity).getType()) {
                            case 1:
                                cls = "com.tf.thinkdroid.calc.CalcAddOnFunctionALCHelper";
                                break;
                            case 2:
                                cls = "com.tf.thinkdroid.write.WriteAddOnFunctionALCHelper";
                                break;
                            case 3:
                                cls = "com.tf.thinkdroid.show.ShowAddOnFunctionALCHelper";
                                break;
                            case 6:
                                cls = "com.tf.thinkdroid.pdf.app.PdfAddOnFunctionALCHelper";
                                break;
                            default:
                                cls = null;
                            }

                        }
                        if (cls != null) {
                            BaseALCHelper.log(cls);
                            Class<?> addOnClass = Class.forName(cls);
                            // The loaded class must have a public constructor taking Activity and
                            // Handler; if it does not, getConstructor throws and the catch falls
                            // back to the base helper.
                            Constructor<?> addOnConstructor = addOnClass.getConstructor(new Class[] {
                                    Activity.class, Handler.class });
                            // If the class is not an AddOnFunctionALCHelper, the cast throws
                            // ClassCastException, which the catch below also handles.
                            INSTANCE = (AddOnFunctionALCHelper) addOnConstructor
                                    .newInstance(new Object[] { activity, handler });
                            BaseALCHelper.log(cls + " created.");
                        } else {
                            BaseALCHelper.log("BaseALCHelper created.");
                            INSTANCE = new BaseALCHelper(activity);
                        }
                    } catch (Exception e) {
                        // fall back to the base implementation
                        if (Debug.isDebug()) {
                            e.printStackTrace();
                        }

                        BaseALCHelper.log("BaseALCHelper created.");
                        // The fallback is built without the caller's handler, so it creates its
                        // own main-looper handler.
                        INSTANCE = new BaseALCHelper(activity);
                    }
                } else {
                    BaseALCHelper.log("BaseALCHelper created.");
                    INSTANCE = new BaseALCHelper(activity);
                }
            }
        }

        return INSTANCE;
    }

}
