/*
 * Maps record function numbers to their names for trace output; the table is filled once in the
 * static block, and getNameByType falls back to the hex number for any function not in it.
 */
package com.tf.common.imageutil.mf.wmr;

import java.util.HashMap;

/**
 * Names of the windows metafile record functions, for trace output.
 */
public final class WMRDebugHash {

	private static final HashMap<Short, String> NAMES = new HashMap<Short, String>();

	static {
		put(0x0000, "META_EOF");
		put(0x0028, "META_SETRELABS");
		put(0x0035, "META_REALIZEPALETTE");
		put(0x0037, "META_SETPALENTRIES");
		put(0x004F, "META_STARTPAGE");
		put(0x0050, "META_ENDPAGE");
		put(0x0052, "META_ABORTDOC");
		put(0x005E, "META_ENDDOC");
		put(0x0105, "META_SETMAPPERFLAGS");
		put(0x012A, "META_INVERTREGION");
		put(0x012B, "META_PAINTREGION");
		put(0x012C, "META_SELECTCLIPREGION");
		put(0x0139, "META_RESIZEPALETTE");
		put(0x014C, "META_RESETDC");
		put(0x014D, "META_STARTDOC");
		put(0x0231, "META_SETMAPPERFLAGS");
		put(0x0234, "META_SELECTPALETTE");
		put(0x0419, "META_FLOODFILL");
		put(0x0429, "META_FRAMEREGION");
		put(0x0436, "META_ANIMATEPALETTE");
		put(0x0548, "META_EXTFLOODFILL");
		put(0x0626, "META_ESCAPE");
		put(0x062F, "META_DRAWTEXT");
		put(0x06FF, "META_CREATEREGION");
		put(0x0922, "META_BITBLT");
		put(0x0D33, "META_SETDIBTODEV");
	}

	private WMRDebugHash() {
	}

	/**
	 * Keys are boxed as Short so they equal the shorts getNameByType looks up; an Integer key
	 * would never match a Short.
	 */
	private static void put(int type, String name) {
		NAMES.put(Short.valueOf((short) type), name);
	}

	/**
	 * @return the name of the record function, or its number in hex if it is not known
	 */
	public static String getNameByType(short type) {
		String name = NAMES.get(Short.valueOf(type));
		// The mask keeps the hex unsigned: a short of -1 prints "0xffff" instead of "0xffffffff".
		return (name != null) ? name : "0x" + Integer.toHexString(type & 0xFFFF);
	}
}
