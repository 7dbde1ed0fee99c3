/*
 * Keeps an expiry time in a properties file in the external cache dir, stored with an MD5 digest
 * of its own text, and init accepts only a value whose digest matches. renew sets a new expiry
 * some days ahead, and isValid reports whether the expiry lies in the future. init must run first,
 * because renew does nothing while file is null.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Properties;

public final class TimeBombManager {

	private static File file;
	private static long timebomb; // 0 is invalid
	private static MessageDigest md5;

	public static void init(Context context) {
		FileInputStream fis = null;
		// file is assigned even when the file is missing, so a later renew can create it.
		if ((file = new File(context.getExternalCacheDir(), "TFManagerPrefs")).exists()) {
			Properties properties = null;
			try
			{
				properties = new Properties();
				fis = new FileInputStream(file);
				properties.load(fis);
				
				String value = (String) properties.getProperty("timebomb");
				if (value != null) 
				{
					// The value must have exactly two comma-separated parts: the time in
					// milliseconds and its digest.
					String[] tokens = value.split(",");
					if (tokens != null && tokens.length == 2) 
					{
						String timestamp = tokens[0];
						String key = tokens[1];
						
						md5 = MessageDigest.getInstance("MD5");
						byte[] digest = md5.digest(timestamp.getBytes());
						String digestStr = new String(digest);

						// timebomb is set only on a matching digest. A mismatch or parse error
						// leaves it 0, so isValid returns false.
						if (key.equals(digestStr)) 
						{
							timebomb = Long.parseLong(timestamp);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} 
			finally
			{
				if (properties != null) 
				{
					properties.clear();
					properties = null;
				}
				if (fis != null) 
				{
					try 
					{
						fis.close();
					} 
					catch (IOException exe) 
					{
					}
					fis = null;
				}
			}
		}
	}
	
	public static void renew(int date) {
		FileOutputStream fos = null;
		// date counts days. The long cast keeps the product from overflowing int: 30 days is 30 *
		// 86,400,000 = 2,592,000,000 ms, which is past the int limit.
		if (file != null) {
			// 현재 시간
			long current = System.currentTimeMillis();
			  
			// date는 일단위
			long newTime = current + ((long) (date) * (24 * 3600 * 1000));
			try {
				Properties properties = new Properties();
				
				// Created here when init never reached the digest step.
				if(md5 == null)
					md5 = MessageDigest.getInstance("MD5");
				String originalStr = "" + newTime;
				byte[] digest = md5.digest(originalStr.getBytes());
				properties.put("timebomb", newTime + "," + new String(digest));
				fos = new FileOutputStream(file);
				properties.store(fos, null);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
			finally 
			{
				// timebomb takes the new time even when writing the file failed, so the change
				// holds in memory for this process.
				timebomb = newTime;
				if (fos != null) 
				{
					try {
						fos.close();
					} 
					catch (Exception ex) 
					{
					}
				}
			}
		}
	}
	
	/**
	 * True exactly when a loaded or renewed expiry lies after now. An expiry within a day (code 0)
	 * and a later one (code 2) both count. Now plus 3 days gives 2, now plus 1 hour gives 0, and a
	 * past time or 0 gives -1 and false.
	 */
	public static boolean isValid() {
		int code = -1;
		if (timebomb > 0) {
			long current = System.currentTimeMillis();
			if (timebomb > current) 
			{
				code = 2;
				if (timebomb < current + (24 * 3600 * 1000)) 
				{
					code = 0;
				}
			}
		}
		return (code >= 0);
	}
}
