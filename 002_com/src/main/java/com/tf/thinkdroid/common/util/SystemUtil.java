package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;

/**
 * SDK 버젼별로 분기 처리한다던지, 혹은 특정 데이터를 가져오는, 
 * 즉 시스템와 관련된 유틸리티를 작성한다.
 */
public final class SystemUtil {
    private SystemUtil() {
    };

    /**
     * 하드웨어 qwerty 자판의 존재 여부. 처음 조회할 때 세팅된다.
     */
    private static Boolean HW_QWERTY_EXISTS = null;

    /**
     * HONEYCOMB 미만에서는 native heap 할당 크기를, 그 이상에서는 0을 반환한다.
     */
    public static long getNativeAllocatedBitmapSize() {
        // Returns 0 on Honeycomb and above, where bitmap pixels are not counted in the native
        // heap.
        long nativeAllocated = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            nativeAllocated = Debug.getNativeHeapAllocatedSize();
        }

        return nativeAllocated;
    }

    public static boolean hasHardwareQwerty(Context context) {
        // Read once from the first context's configuration and cached, so a keyboard attached
        // later does not change the result.
        if (HW_QWERTY_EXISTS == null) {
            HW_QWERTY_EXISTS = Boolean.valueOf(context.getResources().getConfiguration().keyboard
                    == Configuration.KEYBOARD_QWERTY); // physical qwerty exists
        }

        return HW_QWERTY_EXISTS;
    }

}
