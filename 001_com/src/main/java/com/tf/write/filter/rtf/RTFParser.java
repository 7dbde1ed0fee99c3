/*
 * Tokenizes RTF one byte block at a time: each byte is mapped through a character-set translation
 * table and fed to a state machine. The machine separates text runs, group braces, control words
 * with optional numeric parameters, hex-escaped bytes and starred destinations, and reports them
 * through the abstract callbacks a subclass implements. Pending text builds up in one shared
 * buffer and is flushed before every structural event, so callbacks arrive in document order. The
 * state fields live across calls, so a token split between blocks is still finished. The expected
 * sequence is _readByteBlock and _parseByteBlock per block, then close.
 */
package com.tf.write.filter.rtf;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.rtf.util.TranslationTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class reads source stream and parses it.
 */
public abstract class RTFParser {

	/**
	 * Holds pending text, control word letters or parameter digits, depending on _state.
	 */
	private StringBuilder _TempBuffer = new StringBuilder();
	/**
	 * 0 text, 1 after a backslash, 2 control word name, 3 hex escape, 4 parameter digits, 5 after
	 * \*, 6 starred name, 7 starred parameter.
	 */
	private int _state = 0;

	/**
	 * Name waiting for dispatch; it is reset to null once a handler has been called.
	 */
	private String _curControlWord;
	protected Destination currentDestination;

	private final static byte[] RTF_HEADER = {'{','\\','r','t','f'};

	/**
	 * Brace nesting depth, which close uses to balance groups left open.
	 */
	int _level = 0;

	InputStream in = null;
	byte[] byteBlock = null;
	/**
	 * Next unread index in byteBlock; it stays -1 until the first read, which _parseByteBlock
	 * rejects.
	 */
	private int byteBlockOffset = -1;
	/**
	 * Count from the last InputStream.read, which is -1 at end of stream; any value of 0 or less
	 * makes _parseByteBlock throw.
	 */
	int byteBlockSize = -1;

	/**
	 * Indexed by the unsigned byte value 0 to 255.
	 */
	private char[] translationTable = TranslationTable.ansiTranslationTable;

	public RTFParser() { }

	/**
	 * Only code 671 also changes the Java charset, using CPGUtility with 77; an unknown code keeps
	 * the current table.
	 */
	public final void setCharacterSet( int characterSet ) {
		switch (characterSet) {
		case 67:
			this.translationTable = TranslationTable.ansiTranslationTable;
			break;
		case 671:
			this.translationTable = TranslationTable.macTranslationTable;
			this.setCharset( CPGUtility.fontCharsetCode2JavaCharsetName(77) );
			break;
		case 766:
			this.translationTable = TranslationTable.ibmcp437TranslationTable;
			break;
		case 767:
			this.translationTable = TranslationTable.ibmcp850TranslationTable;
			break;
		default:
			if (Debug.DEBUG)
				Debug.ASSERT(false, "invalid charset...");
			break;
		}
	}

	void _readByteBlock() throws IOException {
		// read fills at most byteBlock.length bytes and may return fewer.
		byteBlockSize = in.read(byteBlock);
		byteBlockOffset = 0;
	}

	void _parseByteBlock() throws RtfFileException {
		// Parsing needs a filled block: an empty or end-of-stream read causes an exception here.
		if ((null == byteBlock) || (0 > byteBlockOffset) || (0 >= byteBlockSize)) {
			throw new IllegalArgumentException("buf = " + String.valueOf(byteBlock) + ", offset = " + byteBlockOffset + ", length = " + byteBlockSize );
		}

  		while (byteBlockOffset < byteBlockSize) {
  			short isByte = (short)byteBlock[byteBlockOffset++];
			// A Java byte is signed, so 0xE9 arrives as -23 and adding 256 gives index 233.
			if (0 > isByte) {
				isByte = (short)(isByte + 256);
			}

  			char ch = translationTable[isByte];

		// Call the handler for this character
  			switch (_state) {
  				case 0://Writing text
  				{
  					switch(ch) {
  						case '\\':
  						{
  							// Text is flushed first so that it reaches handleText before the
  							// control word that follows it.
  							_handleText(); // flush text buffers
  							_state = 1;
  							break;
  						}
  						case '{':
  						{
  							_handleText(); // flush text buffers
  							_level++;
  							this.beginGroup();
  							break;
  						}
  						case '}':
  						{
  							_handleText(); // flush text buffers
							// endGroup runs while _level still counts the group being closed.
							this.endGroup();
  							_level--;
  							break;
  						}
  						// Raw CR and LF in text carry no content and are dropped.
  						case 10:
  						case 13:
  						{
  							break;
  						}

  						// A literal tab byte is reported as the control word "tab".
  						case 9:
  						{
  							_handleText(); // flush text buffers
  							_curControlWord="tab";
  							_handleControlWord();
  							clearTempBuffer();
  							break;
  						}
  						default:
  						{
  							// The current destination may take the character itself; otherwise the
  							// character joins the pending text.
  							if (!currentDestination.handleChar(ch)) {
  								_TempBuffer.append(ch);
  							}
  						}
  					}
  					break;
   				}
   				case 1://Reading control word
  				{
  					if (ch=='\'') {
  						_state = 3;
  						break;
  					}
  					else if (ch == '\\' || ch == '{' || ch == '}') {
  						_state = 0;
  						_TempBuffer.append(ch);
  						break;
  					}
  					else if(ch == ':')
  					{
  						_state = 0;
  						_TempBuffer.append(ch);
  						break;
  					}
  					else if (ch == '_' || ch == '-' || ch == '|' || ch == '~'
  							|| ch == ':') {
  						_TempBuffer.append(ch);
				_curControlWord = _TempBuffer.toString();
						this._handleControlWord();
  						clearTempBuffer();
  						_state = 0;

  						break;
  					}
					else if (ch=='\n') { //New paragraph
						_curControlWord = "par" ;
				  		this._handleControlWord();
						clearTempBuffer();
				  		_state = 0;
				  		break;

					} else if (ch == '\r') {
						break;
					}

  					else if (Character.isLetter(ch)) {
  						_state = 2;
						// The letter is stepped back so that state 2 reads it again as the first
						// letter of the name.
						byteBlockOffset--;

  						break;
  					}
  					else if ( ch=='*' ) {
  						_state = 5;
  						break;
  					}
  					else {
  						// Any other escaped character is kept as literal text.
  						_TempBuffer.append(ch);
  						_state = 0;
  						break;
  					}
  				}
  				case 2://Reading control word name
  				{
  					if (Character.isLetter(ch)) {
  						_TempBuffer.append(ch);
  						break;
  					}
		  			// The first non-letter ends the name; for "\fs24" the name is "fs" and '2'
		  			// starts the parameter buffer.
		  			_curControlWord = _TempBuffer.toString();
		  			clearTempBuffer();

		  			if (Character.isDigit(ch) || ch=='-') {
  						_state = 4;
  						_TempBuffer.append(ch);
  						break;
  					}
  					else {
						// One whitespace delimiter is consumed; any other character is stepped
						// back and reprocessed in state 0, so in "\par}" the brace still closes a
						// group.
						_handleControlWord();
				  		_state = 0;

				  		if (Character.isWhitespace(ch))
						{
						}
						else
						{
				  			byteBlockOffset--;
  						}
  						break;
  					}
  				}
  				case 3:
  				{
					// Must be hex digits after this
					_TempBuffer.append(ch);
					// For "\'e9" the digits are 14 and 9, so (14<<4)|9 gives 233, cast to byte
					// -23; this byte goes to handleByte without table translation.
					if (_TempBuffer.length() == 2){
						char char1,char2;
						char1 = _TempBuffer.charAt(0);
						char2 = _TempBuffer.charAt(1);
						clearTempBuffer();

						// A non-hex code is replaced by '_'.
						byte b = 0;
						if( Character.digit(char1, 16) != -1 &&
							Character.digit(char2, 16) != -1) {
								b = (byte)((Character.digit(char1,16)<<4) |
											Character.digit(char2,16));
								handleByte(b);
						}
						else {
							// An invalid pair produces '_' as text and drops both characters.
							_TempBuffer.append('_');
						}

						_state=0;
					}
					break;
				}
				case 4://Reading control number
				{
					if (Character.isDigit(ch) ) {
						_TempBuffer.append(ch);
						break;
					}
					// A lone "-" or a value beyond int range also ends up as Integer.MAX_VALUE.
					int parameter = Integer.MAX_VALUE;
					// A malformed number leaves the parameter at Integer.MAX_VALUE.
					try {
						// For "\fi-720" the buffer holds "-720", so the parameter is -720.
						parameter = Integer.parseInt(_TempBuffer.toString());
					}
					catch ( NumberFormatException ignored ) {
					}
					clearTempBuffer();
					if (_curControlWord != null)	{
						if (!handleControlWord(_curControlWord,parameter)) {
							unsupportedControlWord(_curControlWord,parameter);
						}
						_curControlWord=null;
					}
					_state=0;
					if (Character.isWhitespace(ch))
					{
					}
					else
					{
		  				byteBlockOffset--;
					}
					break;
				}
				case 5://After a star
				{
					// Everything after \* up to the next backslash is discarded.
					if (ch=='\\') {
						_state=6;
					}
					break;
				}
  				case 6://Reading control word after a star (like "\*\footnote}")
  				{
  					if (Character.isLetter(ch)) {
  						_TempBuffer.append(ch);
  						break;
  					}
		  			// Same as state 2, except that a rejected word also triggers
		  			// handleIgnoredDestination before unsupportedControlWord.
		  			_curControlWord = _TempBuffer.toString();
		  			clearTempBuffer();

		  			if (Character.isDigit(ch) || ch=='-') {
  						_state = 7;
  						_TempBuffer.append(ch);
  						break;
  					}

  					if(_curControlWord != null) {
						if(!handleControlWord(_curControlWord)) {
							handleIgnoredDestination();
							unsupportedControlWord(_curControlWord);
						}
				 		_curControlWord = null;
				 	}

				 	if(!Character.isWhitespace(ch)) byteBlockOffset--;
				 	_state = 0;
				 	break;
  				}

				case 7://Reading control number after a star
  				{
  					if (Character.isDigit(ch) )
  					{
  						_TempBuffer.append(ch);
  						break;
  					}

					// Same parsing as state 4, with the same handleIgnoredDestination call when
					// the word is rejected.
					int parameter = Integer.MAX_VALUE;
					// A malformed number leaves the parameter at Integer.MAX_VALUE.
					try {
						parameter = Integer.parseInt(_TempBuffer.toString());
					}
					catch ( NumberFormatException ignored ) {
					}

					clearTempBuffer();
					if (_curControlWord != null) {
						if (!handleControlWord(_curControlWord,parameter)) {
							handleIgnoredDestination();
							unsupportedControlWord(_curControlWord,parameter);
						}
						_curControlWord=null;
					}
					_state=0;
					if (Character.isWhitespace(ch))
					{
					}
					else
					{
						byteBlockOffset--;
					}
					break;
  				}

  				default:
  					if (Debug.DEBUG)
						Debug.ASSERT(false, "invalid charset...");
  			}
  		}
	}

	// Reads the given number of raw bytes from the stream.
	public final byte[] getByteArray(int length) throws IOException {
		// Copies the rest of the current block and refills through _readByteBlock until length
		// bytes are collected. Because the _parseByteBlock loop rereads the offset and size
		// fields, it then resumes just after the copied bytes. For example, with a size of 4096,
		// an offset of 4000 and a length of 200, it copies 96 bytes, reads a new block and copies
		// 104 more, leaving the offset at 104.
		int readSize = 0;
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		while( readSize < length ) {
			int size = byteBlockSize - byteBlockOffset;
			if( size < (length - readSize) ) {
				bao.write(byteBlock, byteBlockOffset, size);
				_readByteBlock();
				readSize += size;
			}
			else {
				bao.write(byteBlock, byteBlockOffset, length - readSize);
				byteBlockOffset += length - readSize;
				readSize += (length - readSize);
			}
		}
		return bao.toByteArray();
	}

	private void _handleText() {
		// Empty runs produce no handleText call.
		if (_TempBuffer.length()>0) {
			handleText(_TempBuffer.toString());
			clearTempBuffer();
		}
	}

	/**
	 * Clears the buffer, replacing it once it has grown large.
	 */
	private void clearTempBuffer() {
		// A builder with capacity under 1024 is reused; a larger one is dropped so that one long
		// run does not keep its storage.
		if (_TempBuffer.capacity() < 1024) {
			_TempBuffer.delete(0, _TempBuffer.length());
		} else {
			_TempBuffer = new StringBuilder();
		}
	}

	private void _handleControlWord() {
		// The null check makes a call harmless when no word is pending.
		if(_curControlWord!=null){
			if (!handleControlWord(_curControlWord)) {
				unsupportedControlWord(_curControlWord);
  			}
 			_curControlWord=null;
		}
	}

	public void close() throws RtfFileException {
		// Only in the text state does the buffer hold text; in any other state it holds part of a
		// token, which is dropped.
		if ((_state==0) && _TempBuffer.length()>0) {
			handleText(_TempBuffer.toString());
			_TempBuffer = new StringBuilder();
		}
		if ((_state!=0) || (_level>0)) {
			if (Debug.DEBUG)
				Debug.ASSERT(false, "truncated rtf file.");
			// endGroup runs once for each open level, so the subclass sees balanced groups even on
			// truncated input.
			while (_level>0) {
				this.endGroup();
 				_level--;
   			}
		}
	}

	/**
	 * A false return means the word was not handled, and the parser then reports it through
	 * unsupportedControlWord.
	 */
	public abstract boolean handleControlWord(String cw, int param);
	public abstract boolean handleControlWord(String cw);
	public abstract void handleIgnoredDestination();
	public abstract void unsupportedControlWord(String cw);
	public abstract void unsupportedControlWord(String cw, int param);
	public abstract void handleText(String text);
	/**
	 * Receives bytes decoded from \'hh escapes, without translation.
	 */
	public abstract void handleByte(byte b);
	public abstract void beginGroup();

	public abstract void endGroup() throws RtfFileException;
	/**
	 * Called by setCharacterSet when code 671 is selected.
	 */
	public abstract void setCharset(String javaName);
}
