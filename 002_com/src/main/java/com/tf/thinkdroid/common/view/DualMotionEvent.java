package com.tf.thinkdroid.common.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import java.lang.reflect.Method;

/**
 * Dual Touch API Wrapper
 * <p>
 * 멀티 터치 메서드는 API 버전에 따라 다르므로 ({@code getPointerCount()/getX(int)/getY(int)} 또는
 * {@code getFingers()/getX2()/getY2()}) 한 번 찾은 {@link Method} 객체를 cache 하여 Reflection 으로 호출한다.
 * </p>
 * 
 * <p>{@link MotionEvent}를 상속할 수 없기 때문에 Decorator Pattern 으로 구현되었다.</p>
 */
public class DualMotionEvent implements Parcelable {
	private static final Method GET_FINGERS;
	private static final Method GET_X2;
	private static final Method GET_Y2;
	
	private static final Boolean DUAL_MOTION_API;
	
	static {
		Method getFingers = null;
		Method getX2 = null;
		Method getY2 = null;
		Boolean api;
		try {
			getFingers = MotionEvent.class.getDeclaredMethod("getPointerCount");
			getX2 = MotionEvent.class.getDeclaredMethod("getX", int.class);
			getY2 = MotionEvent.class.getDeclaredMethod("getY", int.class);
			api = Boolean.TRUE;
		} catch (Exception e) {
			// 실패 시 이전 API의 메서드를 찾는다.
			try {
				getFingers = MotionEvent.class.getDeclaredMethod("getFingers");
				getX2 = MotionEvent.class.getDeclaredMethod("getX2");
				getY2 = MotionEvent.class.getDeclaredMethod("getY2");
				api = Boolean.FALSE;
			} catch (Exception e2) {
				getFingers = null;
				getX2 = null;
				getY2 = null;
				api = null;
			}
		}
		
		DUAL_MOTION_API = api;
		GET_FINGERS = getFingers; 
		GET_X2 = getX2;
		GET_Y2 = getY2;
	}
	
	private MotionEvent src;
	
	public DualMotionEvent(MotionEvent src) {
		this.src = src;
	}
	
	private int getFingers() {
		if (GET_FINGERS != null) {
			try {
				return (Integer)GET_FINGERS.invoke(src);
			} catch (Exception e) {
				// fall through
			}
		}
		return 1;
	}

    public String toString() {
        return "DualMotionEvent{"
	            + Integer.toHexString(System.identityHashCode(this))
	            + " fingers=" + getFingers()
	            + " src=" + src
	            + "}";
    }
	
	@Override
	public int describeContents() {
		return src.describeContents();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		src.writeToParcel(dest, flags);
	}
	
}
