/*
 * Records each distinct string passed to put in currentTable; the first call also reads the first
 * line of a key file, splitting it on semicolons into preTable.
 */
package com.tf.write.filter.rtf.util;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Loads the key table from "C:\key.dat" once and records every key passed in.
 */
public final class KeyMgr {
	
	private static boolean	loaded 		= false;
	private static Vector	preTable 	= new Vector();
	private static Vector	currentTable= new Vector();
	
	public static void put(String s) {
		
		load:
		if (!loaded) {
			DataInputStream in = null;
			
			try {
				// The flag is set before opening, so a missing or unreadable file is never
				// retried.
				loaded = true;
				
				in = new DataInputStream( new FileInputStream("C:\\key.dat"));
				String line = in.readLine();
				
				// an empty key file skips the loaded message
				if (line == null || line.length() == 0)
					break load;
					
				StringTokenizer st = new StringTokenizer (line, ";");
				while (st.hasMoreTokens()) 
					preTable.add(st.nextToken());
				
			} catch (FileNotFoundException fe) {
				fe.printStackTrace();
			} catch (IOException fe) {
				fe.printStackTrace();
			} finally{
				try {if (in != null) in.close();} catch (IOException ioe) {ioe.printStackTrace();}
			}
			
			// Printed after a successful read or a caught exception; only a null or empty first
			// line skips it through the labeled break.
			System.err.println(":::::::::::::::::::::::::::::::::::::::::::::: Key Table Loaded ::::::::::::::::::::::::::::::::::::::::::::::");
		}
		
		if (!currentTable.contains(s)) {
			currentTable.add(s);
		}
	}	
}
