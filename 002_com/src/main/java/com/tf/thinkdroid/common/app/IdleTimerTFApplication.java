/*
 * An application variant whose idle handler shows a short toast. Its broadcast receiver forwards
 * broadcasts with the action "com.tf.thinkdroid.idle" to getIdleHandler().onTimeout, passing the
 * receiving context.
 */
package com.tf.thinkdroid.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * IdleTimer가 적용된 Application.
 * 
 * idle 이 감지 되었을 때 BroadcastReceiver를 이용한다.
 */
public class IdleTimerTFApplication extends TFApplication
{
	/**
	 * The Activity idle handler
	 */
	public final class ToastIdleHandler implements IdleHandler
	{
		@Override
		public final void onTimeout(Context context)
		{
			Toast.makeText(context, "Over time", Toast.LENGTH_SHORT).show();
		}
	};
	
	
	@Override
	public final IdleHandler createIdleHandler()
	{
		return new ToastIdleHandler();
	}
	
	/**
	 * The Application idle receiver
	 */
	protected final BroadcastReceiver br = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Broadcasts with any other action are ignored.
			if (intent.getAction().equals("com.tf.thinkdroid.idle"))
			{
				getIdleHandler().onTimeout(context);
			}
		}
	};
	
	
	@Override
	public final BroadcastReceiver getIdleReceiver()
	{
		return br;
	}
}
