/*
 * Reads a Type 1 font program, plain or in PFB form, and turns its glyph outlines into Android
 * Path objects. The first call to getName or getEncoding runs a one-time parse. The parse scans
 * the clear-text header for the font name, a glyph box height taken from the font matrix, and the
 * encoding. It then decrypts the eexec section and pulls out the subroutines and per-glyph
 * charstrings, removing each one's own encryption layer. loadGlyphPath interprets one stored
 * charstring with a small operand stack kept in instance fields, recursing for subroutine calls
 * and accented composites; those fields are shared by every nested call, so one glyph must be
 * finished before the next begins.
 */
package com.tf.thinkdroid.pdf.fofi;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.FontEncodingTables;

public final class FoFiType1 extends FoFiBase
{

	/**
	 * Only stores the data; nothing is parsed until getName or getEncoding is first called, and
	 * charStrings, subrs and the glyph tables stay unset until then, so one of those must run
	 * before loadGlyphPath.
	 */
	public FoFiType1(byte fileData[], int fileLen)
	{
		super(fileData, fileLen);
		ops = new Type1Op[7];
		name = null;
		encoding = null;
		charStrings = null;
		parsed = false;
	}

	/**
	 * Removes the running-key encryption from one charstring or subroutine, returning null when
	 * the data is not longer than skip.
	 */
	private static byte[] UnencryptBuffer(byte data[], int offset, int length, int skip)
	{
		if(length > skip)
		{
			byte out[] = new byte[length - skip];
			int r = 4330;
			// outPos starts negative so the first skip decrypted bytes are dropped while the key
			// still advances over them; e.g. length 10 with skip 4 gives a 6-byte result.
			int outPos = -skip;
			for(int n = 0; n < length; n++)
			{
				int c = data[offset + n] & 0xff;
				if(outPos >= 0)
					out[outPos] = (byte)((c ^ r >> 8) & 0xff);
				outPos++;
				// The key advances with the encrypted byte c, not the decrypted one, and is masked
				// to 16 bits.
				r = (c + r) * 52845 + 22719 & 0xffff;
			}

			return out;
		} else
		{
			return null;
		}
	}

	/**
	 * Reading past the buffer end counts as a mismatch rather than an error, so header probes near
	 * the end of the data simply return false.
	 */
	private boolean cmpBytes(int pos, String s)
	{
		try
		{
			for(int n = 0; n < s.length(); n++)
			{
				if(getChar(pos + n) != s.charAt(n))
					return false;
			}

			return true;
		}
		catch(FoFiBoundsException e)
		{
			return false;
		}
	}

	private void convertToPaths()
	{
		// Sets up the per-glyph tables once charstrings exist: the char-to-glyph table has at
		// least 256 entries and maps each index below nGlyphs to itself, so with 100 glyphs,
		// entries 100 to 255 keep Java's default 0; paths are built later by loadGlyphPath.
		nGlyphs = charStrings.length;
		charToGlyphTable = new int[Math.max(256, nGlyphs)];
		glyphPaths = new Path[nGlyphs];
		glyphPathLoaded = new boolean[nGlyphs];
		for(int i = 0; i < nGlyphs; i++)
			charToGlyphTable[i] = i;

	}

	/**
	 * Interprets a decrypted charstring and appends its outline to a path. newPath starts a fresh
	 * path at (0,0); nested=false with an existing path, as used for seac components, restarts the
	 * interpreter state at (startX, startY); nested=true, used for callsubr, keeps the caller's
	 * point, stack and open-path flag so the subroutine continues the same outline.
	 */
	private Path cvtGlyphToPath(byte charString[], int length, byte subroutines[][], boolean newPath, boolean nested, Path path, int startX, int startY)
	{
		Path path1 = path;
		if(newPath){
			path1 = new Path();
			nOps = 0;
			openPath = false;
			xLoc = 0;
			yLoc = 0;
			xLocStart = xLoc;
			yLocStart = yLoc;
			bInFlex = false;

		}else{
			if(!nested){
				nOps = 0;
				openPath = false;
				xLoc = startX;
				yLoc = startY;
				xLocStart = xLoc;
				yLocStart = yLoc;
				bInFlex = false;
			}
		}

		int pos = 0;

		for(int next; pos < length; pos = next)
		{
			next = pos + 1;
			int b = charString[pos] & 0xff;
			Type1Op type1op = new Type1Op();
			type1op.isNum = true;
			// Number encodings, e.g. byte 139 gives 0, 32 gives -107, 247 then 0 gives 108, 250
			// then 255 gives 108 + 3*256 + 255 = 1131, and 251 to 254 mirror these as negatives
			// down to -1131.
			if(b >= 32 && b <= 246)
				type1op.num = b - 139;
			else if(b >= 247 && b <= 250)
			{
				type1op.num = 108 + (((b - 247) << 8) + (charString[next] & 0xff));
				next++;
			} else
			if(b >= 251 && b <= 254)
			{
				type1op.num = -108 - (((b - 251) << 8) + (charString[next] & 0xff));
				next++;
			} else
			if(b == 255)
			{
				// Four following bytes form a big-endian 32-bit value; shifting into an int makes
				// the top bit the sign.
				type1op.num = charString[next] & 0xff;
				next++;
				type1op.num = (type1op.num << 8) + (charString[next] & 0xff);
				next++;
				type1op.num = (type1op.num << 8) + (charString[next] & 0xff);
				next++;
				type1op.num = (type1op.num << 8) + (charString[next] & 0xff);
				next++;
			} else
			if(b == 12)
			{
				// escaped operator: 12 followed by a second code byte
				type1op.isNum = false;
				// 0xc00 is 3072, so escaped codes land above every single-byte code, e.g. 12 6
				// becomes 3078 and 12 16 becomes 3088.
				type1op.op = 0xc00 + (charString[next] & 0xff);
				next++;
			} else
			{
				type1op.isNum = false;
				type1op.op = b;
			}
			// Operators are pushed like numbers and then popped again right away, so only operands
			// stay on the stack; once seven entries are held, further tokens are not stored.
			if(nOps < 7)
				ops[nOps++] = type1op;
			if(ops[nOps - 1].isNum)
				continue;

			nOps--;
			switch(ops[nOps].op)
			{
			default:
				nOps = 0;
				break;

			case 11: // return
				// The stack is kept, so values a subroutine leaves behind stay available to the
				// caller's next operator.
				break;

			case 13: // hsbw
				// Only the side bearing moves the point; the width operand is not used.
				xLoc += ops[0].num;
				nOps = 0;
				break;

			case 22: // hmoveto
				// A moveto first closes any open subpath back to its start, except inside a flex
				// sequence, where intermediate points are only tracked and nothing is drawn or
				// restarted.
				if(openPath && !bInFlex)
				{
					if(xLoc != xLocStart || yLoc != yLocStart)
						path1.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				xLoc += ops[0].num;
				if(!bInFlex)
				{
					xLocStart = xLoc;
					yLocStart = yLoc;
				}
				nOps = 0;
				break;

			case 4: // vmoveto
				if(openPath && !bInFlex)
				{
					if(xLoc != xLocStart || yLoc != yLocStart)
						path1.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				yLoc += ops[0].num;
				if(!bInFlex)
				{
					xLocStart = xLoc;
					yLocStart = yLoc;
				}
				nOps = 0;
				break;

			case 21: // rmoveto
				if(openPath && !bInFlex)
				{
					if(xLoc != xLocStart || yLoc != yLocStart)
						path1.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				if(!bInFlex)
				{
					xLocStart = xLoc;
					yLocStart = yLoc;
				}
				nOps = 0;
				break;

			case 3: // vstem
			case 1: // hstem
				nOps = 0;
				break;

			case 7: // vlineto
				// The first drawing operator after a moveto starts a Path subpath at the current
				// point; a zero length adds no segment.
				if(!openPath)
				{
					path1.moveTo(xLoc, yLoc);
					openPath = true;
				}
				if(ops[0].num != 0)
				{
					yLoc += ops[0].num;
					path1.lineTo(xLoc, yLoc);
				}
				nOps = 0;
				break;

			case 6: // hlineto
				if(!openPath)
				{
					path1.moveTo(xLoc, yLoc);
					openPath = true;
				}
				if(ops[0].num != 0)
				{
					xLoc += ops[0].num;
					path1.lineTo(xLoc, yLoc);
				}
				nOps = 0;
				break;

			case 8: // rrcurveto
			{
				if(!openPath)
				{
					path1.moveTo(xLoc, yLoc);
					openPath = true;
				}
				// Each point is relative to the previous one, e.g. from (0,0) with 10 0 20 10 0 20
				// the control points are (10,0) and (30,10) and the end is (30,30).
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				int x1 = xLoc;
				int y1 = yLoc;
				xLoc += ops[2].num;
				yLoc += ops[3].num;
				int x2 = xLoc;
				int y2 = yLoc;
				xLoc += ops[4].num;
				yLoc += ops[5].num;
				path1.cubicTo(x1, y1, x2, y2, xLoc, yLoc);
				nOps = 0;
				break;
			}

			case 30: // vhcurveto
			{
				if(!openPath)
				{
					path1.moveTo(xLoc, yLoc);
					openPath = true;
				}
				// The curve starts vertically and ends horizontally: the first control point moves
				// only in y and the end point only in x.
				yLoc += ops[0].num;
				int x1 = xLoc;
				int y1 = yLoc;
				xLoc += ops[1].num;
				yLoc += ops[2].num;
				int x2 = xLoc;
				int y2 = yLoc;
				xLoc += ops[3].num;
				path1.cubicTo(x1, y1, x2, y2, xLoc, yLoc);
				nOps = 0;
				break;
			}

			case 5: // rlineto
				if(!openPath)
				{
					path1.moveTo(xLoc, yLoc);
					openPath = true;
				}
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				path1.lineTo(xLoc, yLoc);
				nOps = 0;
				break;

			case 31: // hvcurveto
			{
				if(!openPath)
				{
					path1.moveTo(xLoc, yLoc);
					openPath = true;
				}
				// Mirror of vhcurveto: the first move is only in x and the last only in y.
				xLoc += ops[0].num;
				int x1 = xLoc;
				int y1 = yLoc;
				xLoc += ops[1].num;
				yLoc += ops[2].num;
				int x2 = xLoc;
				int y2 = yLoc;
				yLoc += ops[3].num;
				path1.cubicTo(x1, y1, x2, y2, xLoc, yLoc);
				nOps = 0;
				break;
			}

			case 3074: // hstem3
				nOps = 0;
				break;

			case 3088: // callothersubr
				// Flex end: with othersubr number 0 on top, that number is dropped and the current
				// point is written into the slots that the two usual following pops leave as
				// ops[0] and ops[1] for setcurrentpoint; the flex curve is drawn as a straight
				// line to its end point.
				if(nOps >= 5 && ops[nOps - 1].num == 0)
				{
					nOps--;
					ops[nOps - 4].num = xLoc;
					ops[nOps - 3].num = yLoc;
					path1.lineTo(xLoc, yLoc);
					bInFlex = false;
					break;
				}
				if(nOps >= 2 && ops[nOps - 1].num < 3)
				{
					nOps -= 2;
					bInFlex = true;
				} else
				{
					// Any other othersubr loses its number and count; its arguments stay on the
					// stack.
					nOps -= 2;
				}
				break;

			case 3089: // pop
				// Drops one entry; after a flex end, two pops reduce the stack to the slots
				// holding the saved point.
				nOps--;
				break;

			case 3105: // setcurrentpoint
				// Sets an absolute point from the two bottom slots without drawing.
				xLoc = ops[0].num;
				yLoc = ops[1].num;
				nOps = 0;
				break;

			case 3078: // seac: base glyph plus accent glyph
			{
				// baseX keeps the point from before the components run, since the base glyph call
				// resets xLoc; e.g. baseX 30, asb 30 and adx 250 start the accent at x 250, y ady,
				// and the accent's own side bearing then moves it further.
				int baseX = xLoc;
				int asb = ops[nOps - 5].num;
				int adx = ops[nOps - 4].num;
				int ady = ops[nOps - 3].num;
				int bchar = ops[nOps - 2].num;
				int achar = ops[nOps - 1].num;
				// seac components may not themselves use seac
				if(seacDepth == 0)
				{
					seacDepth++;
					try
					{
						// Character codes become glyph indices by name through the standard
						// encoding.
						int baseIndex = findCharStringIndex(bchar);
						if(baseIndex > 0)
							cvtGlyphToPath(charStrings[baseIndex], charStrings[baseIndex].length, subroutines, false, false, path1, 0, 0);
						int accentIndex = findCharStringIndex(achar);
						if(accentIndex > 0)
							cvtGlyphToPath(charStrings[accentIndex], charStrings[accentIndex].length, subroutines, false, false, path1, (baseX + adx) - asb, ady);
					}
					finally
					{
						// The finally block restores the depth even when a component throws.
						seacDepth--;
					}
				}
				nOps = 0;
				break;
			}

			case 3084: // div
			{
				// Needs two operands, otherwise the stack is cleared. Integer division truncates
				// toward zero, e.g. 7 2 gives 3 and -7 2 gives -3, and a zero divisor yields 0;
				// the quotient replaces the dividend.
				if(nOps < 2)
				{
					nOps = 0;
					break;
				}
				int dividend = ops[nOps - 2].num;
				int divisor = ops[nOps - 1].num;
				if(divisor != 0)
					ops[nOps - 2].num = dividend / divisor;
				else
					ops[nOps - 2].num = 0;
				nOps--;
				break;
			}

			case 9: // closepath
				// Draws an explicit line back to the subpath start only when the pen is elsewhere,
				// then clears openPath so the next drawing operator starts a new subpath.
				if(openPath)
				{
					if(xLoc != xLocStart || yLoc != yLocStart)
						path1.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				nOps = 0;
				break;

			case 3073: // vstem3
				nOps = 0;
				break;

			case 10: // callsubr
				// The index is popped and the subroutine runs nested on the same stack and point;
				// bad indexes, missing entries and calls beyond maxSubrDepth are skipped, keeping
				// the rest of the stack.
				if(nOps > 0)
				{
					int subrIndex = ops[nOps - 1].num;
					nOps--;
					if(subroutines != null && subrIndex >= 0 && subrIndex < subroutines.length
							&& subroutines[subrIndex] != null && subrDepth < maxSubrDepth)
					{
						subrDepth++;
						try
						{
							cvtGlyphToPath(subroutines[subrIndex], subroutines[subrIndex].length, subroutines, false, true, path1, 0, 0);
						}
						finally
						{
							subrDepth--;
						}
					}
				}
				break;

			case 3072: // dotsection
				nOps = 0;
				break;

			case 14: // endchar
				if(openPath)
				{
					if(xLoc != xLocStart || yLoc != yLocStart)
						path1.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				nOps = 0;
				break;

			case 3079: // sbw
				// Applies both side bearing components; the width vector is not used.
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				nOps = 0;
				break;
			}
		}
		// A component or subroutine call hands back the shared path even when it is empty.
		if(newPath && path1.isEmpty())
			return null;
		else
			return path1;
	}

	private int findCharStringIndex(int code)
	{
		// The code is mapped to a glyph name, then glyphNameTable is searched linearly; -1 means
		// no name or no glyph of that name.
		String s = FontEncodingTables.standardEncoding[code];
		if(s != null)
		{
			for(int n = 0; n < glyphNameTable.length; n++)
				if(s.compareTo(glyphNameTable[n]) == 0)
					return n;

		}
		return -1;
	}

	private static int findNextLineStart(byte data[], int start, int end)
	{
		int p;
		// Moves past the rest of the line and then past every following CR or LF, so blank lines
		// are skipped too; returns end when no later line exists.
		for(p = start; p < end && data[p] != 13 && data[p] != 10; p++);
		for(; p < end && (data[p] == 13 || data[p] == 10); p++);
		return p;
	}

	private static int findNextTokenStart(byte data[], int start, int end)
	{
		int p;
		// Skips only spaces and tabs, never line breaks.
		for(p = start; p < end && (data[p] == 32 || data[p] == 9); p++);
		return p;
	}

	private static int findTokenLength(byte data[], int start, int end)
	{
		int p;
		// Gives 0 when start already sits on whitespace, a line break or end.
		for(p = start; p < end && data[p] != 32 && data[p] != 9 && data[p] != 13 && data[p] != 10; p++);
		return p - start;
	}

	// returns -32001 if the token is not a plain decimal number
	private static int getIntTokenValue(byte data[], int start, int len)
	{
		// Digits accumulate left to right, e.g. "407" gives 4, 40, 407; a sign, decimal point or
		// any other character gives the sentinel, and len 0 gives 0.
		int value = 0;
		int end = start + len;
		for(int p = start; p < end; p++)
			if(data[p] < 48 || data[p] > 57)
				return -32001;
			else
				value = value * 10 + (data[p] - 48);

		return value;
	}

	private int getNextLine(int pos)
	{
		// Unlike findNextLineStart, consumes at most one CR and then one LF, so CR, LF and CRLF
		// each count as one break and a blank line is still returned as its own line.
		for(; pos < bufferEnd && buffer[pos] != 10 && buffer[pos] != 13; pos++);
		if(pos < bufferEnd && buffer[pos] == 13)
			pos++;
		if(pos < bufferEnd && buffer[pos] == 10)
			pos++;
		return pos;
	}

	private String getToken()
	{
		// Reads between the tokPtr and tokEnd fields, which the caller sets to one line; tokPtr is
		// left after the token so repeated calls walk the line, e.g. "dup 65 /A put" yields "dup",
		// "65", "/A". Returns null when none remains.
		String s = null;
		StringBuffer stringbuffer = new StringBuffer();
		try
		{
			for(; tokPtr < tokEnd && (getChar(tokPtr) == ' ' || getChar(tokPtr) == '\t'); tokPtr++);
			if(tokPtr >= tokEnd)
				return s;
			int start = tokPtr;
			for(; tokPtr < tokEnd && getChar(tokPtr) != ' ' && getChar(tokPtr) != '\t' && getChar(tokPtr) != '\r' && getChar(tokPtr) != '\n'; tokPtr++)
			{
				// E.g. "/Foo/Bar" gives "/Foo" and leaves tokPtr on the second '/', so the next
				// call returns "/Bar"; "[0.001" gives "0.001".
				char c = getChar(tokPtr);
				// brackets are dropped; a '/' ends the token unless it starts it
				if(c != '[' && c != ']' && (c != '/' || tokPtr == start))
					stringbuffer.append(c);
				else if(c == '/')
					break;
			}

		}
		catch(FoFiBoundsException e)
		{
			return s;
		}
		s = stringbuffer.toString();
		return s;
	}

	private void parse()
	{
		// Scans at most 100 header lines, stopping early once name, glyph box height, encoding and
		// charstrings are all found.
		int pos = 0;
		int next;
		glyphBoxHeight = 0;
		boolean isPfb = false;
		int lineCount = 1;
		try
		{
			// a PFB file starts with a 6-byte segment header
			if(getChar(0) == '\u0080')
			{
				isPfb = true;
				pos = 6;
			}
		}
		catch(FoFiBoundsException e)
		{
			return;
		}
		for(; lineCount <= 100 && pos < bufferEnd && (name == null || glyphBoxHeight == 0 || encoding == null || charStrings == null); lineCount++, pos = next)
		{
			if(name == null && cmpBytes(pos, "/FontName"))
			{
				// Skips the 9-character key, then up to the next '/'; the name runs to the next
				// whitespace, and any read past the buffer leaves it null.
				int p = pos + 9;
				try
				{
					for(; getChar(p) != '/'; p++);
					int nameStart = p + 1;
					int nameEnd = nameStart;
					while(true)
					{
						char c = getChar(nameEnd);
						if(c == ' ' || c == '\t' || c == '\n' || c == '\r')
							break;
						nameEnd++;
					}
					name = getString(nameStart, nameEnd - nameStart);
				}
				catch(FoFiBoundsException e)
				{
					name = null;
				}
				next = getNextLine(pos);
			} else
			if(glyphBoxHeight == 0 && cmpBytes(pos, "/FontMatrix"))
			{
				next = getNextLine(pos);
				// The key is 11 characters; e.g. "[0.001" becomes 0.001 and a height of 1000,
				// while non-positive or unparsable values leave 0 so the default applies later.
				int tokenStart = pos + 11;
				try
				{
					tokPtr = tokenStart;
					tokEnd = next;
					double d = Double.parseDouble(getToken());
					if(d > 0)
						glyphBoxHeight = (float) (1.0 / d);
				}
				catch(Exception e)
				{
					// keep the default height
				}
			} else
			if(encoding == null && cmpBytes(pos, "/Encoding StandardEncoding def"))
			{
				encoding = FoFiEncodings.type1StandardEncoding;
				// next stays at pos, so this line is scanned once more; with encoding now set this
				// branch no longer matches and another one advances.
				next = pos;
			} else
			if(encoding == null && cmpBytes(pos, "/Encoding 256 array"))
			{
				encoding = new String[256];
				for(int n = 0; n < 256; n++)
					encoding[n] = null;

				next = getNextLine(pos);
				int lineEnd;
				// Reads at most 300 lines of "dup code /name put" entries; a code such as 8#101 is
				// octal, 65. A line whose second token is "def" ends the array, as does reaching
				// the buffer's last line.
				for(int n = 0; n < 300 && next < bufferEnd; n++, next = lineEnd)
				{
					lineEnd = getNextLine(next);
					if(lineEnd >= bufferEnd)
						break;
					try
					{
						tokPtr = next;
						tokEnd = lineEnd;
						String token = getToken();
						if(token != null && token.equals("dup"))
						{
							String code = getToken();
							int charCode;
							if(code.length() > 2 && code.charAt(0) == '8' && code.charAt(1) == '#')
								charCode = Integer.parseInt(code.substring(2), 8);
							else
								charCode = Integer.parseInt(code);
							// Only codes below 256 are stored, with the leading '/' removed from
							// the name.
							if(charCode < 256)
							{
								String glyphName = getToken();
								if(glyphName != null && glyphName.startsWith("/"))
									encoding[charCode] = glyphName.substring(1);
							}
						} else
						{
							String token2 = getToken();
							if(token2 != null && token2.equals("def"))
								break;
						}
					}
					catch(NumberFormatException e)
					{
						// skip entries with a malformed code
					}
				}
			} else
			if(cmpBytes(pos, "currentfile eexec"))
			{
				int skip;
				// skip covers the 17-character marker plus one line-end byte; for PFB it is 6
				// larger, the size of the segment header tested at the start.
				if(isPfb)
					skip = 24;
				else
					skip = 18;
				int encLen = bufferEnd - (pos + skip);
				byte data[] = new byte[encLen];
				next = pos + skip;
				int count = 0;
				int decLen = 0;
				int r = 55665;
				// eexec decryption of the private part
				while(count < encLen)
				{
					try
					{
						char c = getChar(next);
						next++;
						data[decLen] = (byte)(r >> 8 ^ c);
						count++;
						// r is never masked, but only its bits 8 to 15 reach each output byte and
						// those depend only on r's low 16 bits, so the result matches a 16-bit
						// key; after a full read next equals bufferEnd, which ends the header
						// loop.
						r = (c + r) * 52845 + 22719;
						decLen++;
						continue;
					}
					catch(FoFiBoundsException e)
					{
						// Any failed read drops the whole private part.
						decLen = 0;
					}
					break;
				}
				if(decLen > 0)
				{
					// lenIV is the count of leading bytes dropped from each charstring; a /lenIV
					// entry changes it for entries read after it.
					int lenIV = 4;
					// the first four decrypted bytes are random padding
					int p = 4;
					boolean done = false;
					while(!done)
					{
						// lines starting with '%' are comments
						if(data[p] != '%')
						{
							// An "end" line ends the scan, but only once charstrings have been
							// read.
							if(charStrings != null && data[p] == 'e' && data[p + 1] == 'n' && data[p + 2] == 'd')
							{
								done = true;
							} else
							{
								boolean handled = false;
								while(true)
								{
									// Tokens are examined until one is handled: non-key tokens are
									// stepped over, and the first '/' key, recognized or not, ends
									// the line.
									int tokLen = findTokenLength(data, p, decLen);
									if(tokLen <= 0 || handled || done)
										break;
									if(data[p] == '/')
									{
										if(data[p + 1] == 'l' && data[p + 2] == 'e' && data[p + 3] == 'n'
												&& data[p + 4] == 'I' && data[p + 5] == 'V')
										{
											p = findNextTokenStart(data, tokLen + 1 + p, decLen);
											tokLen = findTokenLength(data, p, decLen);
											if(tokLen > 0)
											{
												int value = getIntTokenValue(data, p, tokLen);
												// Only 0 to 4 are accepted; any other value stops
												// the private-part scan.
												if(value != -32001 && value >= 0 && value <= 4)
													lenIV = value;
												else
													done = true;
											}
											handled = true;
										} else
										if(data[p + 1] == 'S' && data[p + 2] == 'u' && data[p + 3] == 'b'
												&& data[p + 4] == 'r' && data[p + 5] == 's')
										{
											p = findNextTokenStart(data, tokLen + 1 + p, decLen);
											tokLen = findTokenLength(data, p, decLen);
											if(tokLen > 0)
											{
												int subrCount = getIntTokenValue(data, p, tokLen);
												if(subrCount != -32001 && subrCount >= 0 && subrCount <= decLen)
												{
													subrs = new byte[subrCount][];
													p = findNextLineStart(data, p, decLen);
													boolean more = true;
													for(int n = 0; n < subrCount && more; n++)
													{
														tokLen = findTokenLength(data, p, decLen);
														// Entries read "dup index length RD", one space,
														// then length binary bytes; e.g. "dup 5 23 RD "
														// stores the next 23 bytes, decrypted, in slot 5.
														// Indexes at or above the count are read past but
														// not stored.
														if(tokLen == 3 && data[p] == 'd' && data[p + 1] == 'u' && data[p + 2] == 'p')
														{
															int indexStart = findNextTokenStart(data, p + 3, decLen);
															int indexLen = findTokenLength(data, indexStart, decLen);
															int subrIndex = getIntTokenValue(data, indexStart, indexLen);
															p = findNextTokenStart(data, indexStart + indexLen, decLen);
															tokLen = findTokenLength(data, p, decLen);
															int binLen = getIntTokenValue(data, p, tokLen);
															if(binLen != -32001 && binLen >= 0)
															{
																int rdStart = findNextTokenStart(data, p + tokLen, decLen);
																int binStart = rdStart + findTokenLength(data, rdStart, decLen) + 1;
																if(subrIndex < subrCount)
																	subrs[subrIndex] = UnencryptBuffer(data, binStart, binLen, lenIV);
																p = findNextLineStart(data, binStart + binLen, decLen);
																if(p == decLen)
																{
																	more = false;
																	done = true;
																}
															} else
															{
																done = true;
															}
														} else
														{
															// A line not starting with dup ends the list;
															// remaining slots stay null.
															more = false;
														}
													}
												} else
												{
													done = true;
												}
											}
											handled = true;
										} else
										if(data[p + 1] == 'C' && data[p + 2] == 'h' && data[p + 3] == 'a'
												&& data[p + 4] == 'r' && data[p + 5] == 'S' && data[p + 6] == 't'
												&& data[p + 7] == 'r' && data[p + 8] == 'i' && data[p + 9] == 'n'
												&& data[p + 10] == 'g' && data[p + 11] == 's')
										{
											// The extra 1 steps past the separator after the
											// 12-character key.
											tokLen++;
											p = findNextTokenStart(data, p + tokLen, decLen);
											tokLen = findTokenLength(data, p, decLen);
											int glyphCount = getIntTokenValue(data, p, tokLen);
											// At most 1000 glyphs; both arrays are indexed by
											// order of appearance.
											if(glyphCount != -32001 && glyphCount >= 0 && glyphCount <= 1000)
											{
												charStrings = new byte[glyphCount][];
												glyphNameTable = new String[glyphCount];
												p = findNextLineStart(data, p, decLen);
												if(p == decLen)
													done = true;
												for(int n = 0; n < glyphCount && !done; n++)
												{
													// An entry not starting with '/', a bad length or
													// the end of data stops reading, leaving later slots
													// null; name bytes become chars one to one.
													if(data[p] == '/')
													{
														p++;
														int nameLen = findTokenLength(data, p, decLen);
														StringBuffer glyphName = new StringBuffer(nameLen);
														for(int k = 0; k < nameLen; k++)
															glyphName.append((char) (data[p + k] & 0xff));
														glyphNameTable[n] = glyphName.toString();
														p = findNextTokenStart(data, p + nameLen, decLen);
														tokLen = findTokenLength(data, p, decLen);
														int binLen = getIntTokenValue(data, p, tokLen);
														if(binLen == -32001 || binLen < 0)
														{
															done = true;
															continue;
														}
														int rdStart = findNextTokenStart(data, p + tokLen, decLen);
														int binStart = rdStart + findTokenLength(data, rdStart, decLen) + 1;
														charStrings[n] = UnencryptBuffer(data, binStart, binLen, lenIV);
														p = findNextLineStart(data, binLen + binStart, decLen);
														if(p != decLen)
															continue;
													}
													done = true;
												}
											}
											// Reading charstrings always ends the private-part
											// scan.
											done = true;
										} else
										{
											handled = true;
										}
									}
									if(!handled)
										p = findNextTokenStart(data, p + tokLen, decLen);
								}
							}
						}
						p = findNextLineStart(data, p, decLen);
						if(p == decLen)
							done = true;
					}
				}
			} else
			{
				next = getNextLine(pos);
			}
		}
		// 1000 is used when no positive FontMatrix value was found.
		if(glyphBoxHeight == 0)
			glyphBoxHeight = 1000;
		if(charStrings != null)
			convertToPaths();
		// Marked parsed even when parts are missing, so nothing is retried.
		parsed = true;
	}

	public final String[] getEncoding()
	{
		if(!parsed)
			parse();
		return encoding;
	}

	public final String getName()
	{
		if(!parsed)
			parse();
		return name;
	}

	/**
	 * Builds glyph i on demand; it is marked loaded even with no charstring or an empty outline,
	 * leaving its path null, and indexes at or above nGlyphs are ignored.
	 */
	@Override
	public final void loadGlyphPath(int i)
	{
		try
		{
			if(i < nGlyphs)
			{
				if(charStrings != null && charStrings[i] != null)
				{
					Path path = cvtGlyphToPath(charStrings[i], charStrings[i].length, subrs, true, false, null, 0, 0);
					glyphPaths[i] = path;
				}
				glyphPathLoaded[i] = true;
			}
		}
		catch(Exception e)
		{
			// malformed glyph data leaves the glyph unloaded
		}
	}


	/**
	 * Interpreter operand stack of at most seven entries; nOps is its count.
	 */
	private Type1Op ops[] = new Type1Op[7];
	private int nOps;
	/**
	 * Current point and subpath start in font units, shared with nested calls.
	 */
	private int xLoc;
	private int yLoc;
	/**
	 * True while a drawing operator has started a subpath that is not yet closed.
	 */
	private boolean openPath;
	private int xLocStart;
	private int yLocStart;
	private boolean bInFlex;
	/**
	 * Nesting counters for callsubr and seac.
	 */
	private int subrDepth;
	private int seacDepth;
	// Type 1 charstrings nest subroutine calls at most 10 deep
	private static final int maxSubrDepth = 10;

	private String name;
	private String encoding[];
	private byte charStrings[][];
	private byte subrs[][];
    /**
     * Cursor and limit used by getToken.
     */
    private int tokPtr;
    private int tokEnd;
	private boolean parsed;

	/**
	 * One stack entry: isNum selects num for an operand or op for an operator code.
	 */
	private static final class Type1Op
	{
		boolean isNum;
		int num;
		int op;

		private Type1Op()
		{
		}

		Type1Op(byte unused)
		{
			this();
		}
	}
}
