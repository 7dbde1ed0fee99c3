/*
 * Debug hooks driven by system properties. If wait.debug is set, the caller blocks until a
 * debugger attaches. trace.autostart gives a delay in milliseconds, after which method tracing
 * starts on a background thread. Tracing stops when handleStopTrace is called, and only if the
 * autostart was set.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;

import com.tf.base.Debug;

public final class DroidDebug {
    private static int traceAutostart = -1;
	
    static {
    	// A missing or unparsable property gives -1, which turns tracing off.
    	traceAutostart = Integer.getInteger("trace.autostart", -1);
    }
    
    private DroidDebug() {
    }
    
    static void handleAutostartMethodTrace(final Activity activity) {
    	Debug.println("[DroidDebug.handleAutostartMethodTrace] " + traceAutostart);
    	if (traceAutostart >= 0) {
    		Runnable autostart = new Runnable() {
				@Override
				public void run() {
					// The trace buffer size comes from trace.buffer and defaults to 32,000,000
					// bytes.
					Integer bufferSize = Integer.getInteger("trace.buffer", 32 * 1000 * 1000);
					try {
						Thread.sleep(traceAutostart);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String tracename = activity.getLocalClassName();
					Debug.println("Start method tracing for [" + tracename + "]");
					android.os.Debug.startMethodTracing(tracename, bufferSize);
				}
    		};
    		// The delay runs on its own thread, so the sleep never blocks the activity's thread.
    		new Thread(autostart, "Trace auto starter").start();
    	}
    }

	static void handleWaitForDebugger() {
        if (Boolean.getBoolean("wait.debug")) {
        	android.os.Debug.waitForDebugger();
        }		
	}
	
	static void handleStopTrace() {
		// Stops tracing whenever autostart was configured, even if the delay has not yet run out.
		if (traceAutostart >= 0) {
			android.os.Debug.stopMethodTracing();
			Debug.println("Method tracing stopped");
		}
	}
}
