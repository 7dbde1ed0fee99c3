/*
 * Holds four byte lists, each starting empty, exposed as public fields for other code to fill and
 * read directly; there are no methods.
 */
package com.tf.write.filter.rtf.destinations.revision;

import java.util.ArrayList;

/**
 * 문단번호 설정을 위해 알고 있어야 할 변수들
 */
public final class PNRevision {
	public ArrayList<Byte> xstArray    = new ArrayList<Byte>();
	public ArrayList<Byte> rgbArray    = new ArrayList<Byte>();
	public ArrayList<Byte> nfcArray    = new ArrayList<Byte>();
	public ArrayList<Byte> pnbrArray   = new ArrayList<Byte>();
}
