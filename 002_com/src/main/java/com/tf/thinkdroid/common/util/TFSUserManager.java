/*
 * Gives this installation a lasting user ID, kept under the key TFSUserID in a properties file.
 * findUser reads the ID, or builds one from an IPv4 address or the local host address plus the
 * current time, then stores it. The static file must be set before findUser is called.
 */
package com.tf.thinkdroid.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public final class TFSUserManager {

	public static File file;

	/**
	 * Returns the stored or newly written ID, or null when anything fails. A null file ends in a
	 * caught NullPointerException and a null result.
	 */
	public static String findUser() {
		Properties properties = null;
		String id = null;
		FileInputStream fis = null;
		InputStreamReader isr = null;

		try {
			properties = new Properties();
			if (!file.exists()) {
				id = writeProperties(properties, file);
			} else {
				isr = new InputStreamReader(fis = new FileInputStream(file));

				properties.load(isr);

				id = properties.getProperty("TFSUserID");
				// A file without the key gets a new ID. The loaded properties are written back
				// along with it, so other keys are kept.
				if (id == null) {
					id = writeProperties(properties, file);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (properties != null) {
				properties.clear();
				properties = null;
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
				fis = null;
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				}
				isr = null;
			}
		}
		return id;
	}

	private static String writeProperties(Properties properties, File file) throws IOException {
		String id = null;
		OutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			// The ID takes the form address, underscore, System.currentTimeMillis(), so IDs made
			// in different milliseconds differ even on the same host.
			ArrayList<String> ips = getAllIPsOfThisMachine();
			if (!ips.isEmpty()) {
				id = ips.get(0);
			} else {
				// Used only when no non-loopback IPv4 address was found.
				InetAddress ia = InetAddress.getLocalHost();
				id = ia.getHostAddress();
			}
			id += "_" + System.currentTimeMillis();
			properties.put("TFSUserID", id);

			fos = new FileOutputStream(file);
			osw = new OutputStreamWriter(fos);

			// store rewrites the whole file from the properties passed in.
			properties.store(osw, null);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignore) {
				}
				fos = null;
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (Exception ignore) {
				}
				osw = null;
			}
		}
		return id;
	}

	private static ArrayList<String> getAllIPsOfThisMachine() {
		ArrayList<String> ipList = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> nienum = NetworkInterface.getNetworkInterfaces();
			while (nienum.hasMoreElements()) {
				NetworkInterface ni = nienum.nextElement();
				Enumeration<InetAddress> kk = ni.getInetAddresses();
				while (kk.hasMoreElements()) {
					InetAddress inetAddress = (InetAddress) kk.nextElement();
					// Skips loopback addresses and keeps only text with exactly four dot-separated
					// parts, which admits IPv4 and drops IPv6.
					if (!inetAddress.isLoopbackAddress()) {
						StringTokenizer tokenizer = new StringTokenizer(inetAddress.getHostAddress(), ".");
						if (tokenizer.countTokens() == 4) {
							ipList.add(inetAddress.getHostAddress());
						}
					}
				}
			}
		} catch (SocketException e) {
			// A SocketException returns whatever was collected so far, which may be an empty list.
			e.printStackTrace();
		}
		return ipList;
	}
}
