/*
 * Turns the token stream from a Lexer into PDF values: numbers, arrays, dictionaries, indirect
 * references, strings and, when allowed, streams. The parser keeps a two-token lookahead in buf1
 * and buf2, filled by the constructor and advanced by shift. Every getObj variant reads the
 * current token from buf1 and peeks at buf2 to spot references (n g R) and streams (<< ... >>
 * stream), recursing for nested arrays and dictionaries. When a key is given, strings and stream
 * data are wrapped in DecryptStream for the given object number and generation. shift and the
 * inlineImg counter keep the lexer from tokenizing the bytes that follow an ID token.
 */
package com.tf.thinkdroid.pdf.pdf;

final class Parser
{
    /**
     * Current token of the two-token lookahead; shift swaps it with buf2 rather than allocating
     * new objects.
     */
    PDFObject buf1;
    Lexer lexer;
    /**
     * When false, a dictionary followed by a stream token is returned as a plain dictionary.
     */
    private boolean allowStreams;
    private XRef xref;
    /**
     * Lookahead token; type 14 is stored here whenever shift or getXrefTableObject advances
     * without asking the lexer for a new token.
     */
    private PDFObject buf2;
    /**
     * Inline image state: 0 is normal, 1 means an ID token has just been moved into buf1, and 2
     * means one further shift has happened; at 2 the next getObj rereads both buffers from the
     * lexer.
     */
    private int inlineImg;

    Parser(XRef xref, Lexer lexer, boolean allowStreams)
    {
        this.xref = xref;
        this.lexer = lexer;
        inlineImg = 0;
        this.allowStreams = allowStreams;
        // Primes the lookahead so that buf1 holds the first token and buf2 the second before any
        // getObj call.
        buf1 = new PDFObject();
        buf2 = new PDFObject();
        this.lexer.getObj(buf1);
        this.lexer.getObj(buf2);
    }

    /**
     * Called while buf1 is the closing >> and buf2 the stream keyword, so the lexer is already
     * past the keyword and the data starts on the next line. Returns null if Length is not an
     * integer or the lexer has no underlying stream.
     */
    private PDFStream makeStream(PDFDict dict, byte[] key, int encAlgorithm, int keyLength, int objNum, int objGen)
    {
        int endStream;
        lexer.skipToNextLine();
        int pos = lexer.getPos();
        Object lookup = dict.lookup("/Length");
        int length;
        if (lookup instanceof Integer)
        {
            length = ((Integer) lookup).intValue();
            // A stream end recorded in the xref takes precedence over the declared length
            if (xref != null) {
                if ((endStream = getEndStream(xref, pos)) != 0) {
                    // For example, data starting at 1000 with a recorded end at 1250 gives a
                    // length of 250, whatever Length says.
                    length = endStream - pos;
                }
            }
        }
        else
        {
            PDFError.error(lexer.getPos(), "Bad 'Length' attribute in stream");
            return null;
        }
        if (lexer.getStream() == null)
        {
            return null;
        }
        BaseStream baseStream = lexer.getStream().getBaseStream();
        // Jumping past the data and shifting twice refills both buffers from there, so buf1 should
        // now be the endstream token.
        lexer.setPos(length + pos);
        shift();
        shift();
        if (buf1.type != 5 || buf1.obj != "endstream")
        {
            PDFError.error(lexer.getPos(), "Missing 'endstream'");
            // Without endstream, the substream is widened by 5000 bytes beyond the computed
            // length.
            length += 5000;
        }
        else
        {
            // Steps past endstream so that buf1 is the token after the stream.
            shift();
        }
        // The substream covers length bytes from pos in the base stream; decryption wraps the raw
        // bytes and the dictionary's filters are layered on top of it.
        PDFStream subStream = baseStream.makeSubStream(pos, true, length, dict);
        if (key != null)
        {
            subStream = new DecryptStream(subStream, key, encAlgorithm, keyLength, objNum, objGen);
        }
        return subStream.addFilters(dict);
    }

    final void close()
    {
        lexer.close();
    }

    final Object getObj()
    {
        // Parses the next value with no decryption.
        return getObj(null, 0, 0, 0, 0);
    }

    /**
     * Returns Float, Integer, PDFRef, PDFArray, PDFDict, a stream, a decrypted PDFString, or the
     * raw token object for other types, consuming exactly the tokens of that value.
     */
    final Object getObj(byte[] key, int encAlgorithm, int keyLength, int objNum, int objGen)
    {
        Object obj;
        int intNum;
        // After an inline image the buffers hold no lexer tokens, so both are reread from the
        // lexer's current position.
        if (inlineImg == 2)
        {
            lexer.getObj(buf1);
            lexer.getObj(buf2);
            inlineImg = 0;
        }
        if (buf1.type == 2)
        {
            Object objFloat = new Float(buf1.floatNum);
            shift();
            obj = objFloat;
        } else if (buf1.type == 5)
        {
            if (buf1.obj == "[")
            {
                shift();
                PDFArray array = new PDFArray(xref);
                obj = array;
                // Elements are parsed recursively until ] or type 12, which is reported as end of
                // file; the final shift drops the ].
                while (buf1.type != 12 && (buf1.type != 5 || buf1.obj != "]"))
                {
                    array.add(getObj(key, encAlgorithm, keyLength, objNum, objGen));
                }
                if (buf1.type == 12)
                {
                    PDFError.error(lexer.getPos(), "End of file inside arrray");
                }
                shift();
            } else if (buf1.obj == "<<")
            {
                shift();
                PDFDict dict = new PDFDict(xref);
                obj = dict;
                while (buf1.type != 12 && (buf1.type != 5 || buf1.obj != ">>"))
                {
                    // A non-name key is reported and skipped one token at a time, so parsing picks
                    // up again at the next name.
                    if (buf1.type != 4)
                    {
                        PDFError.error(lexer.getPos(), "Dictionary key must be a name object");
                        shift();
                    }
                    else
                    {
                        String name = (String) buf1.obj;
                        shift();
                        // If the value position holds type 12 or 13, the dictionary ends early
                        // with only the entries read so far.
                        if (buf1.type == 12 || buf1.type == 13)
                        {
                            break;
                        }
                        Object value = getObj(key, encAlgorithm, keyLength, objNum, objGen);
                        dict.add(name, value);
                    }
                }
                if (buf1.type == 12)
                {
                    PDFError.error(lexer.getPos(), "End of file inside dictionary");
                }
                // buf2 is checked while buf1 still holds >>; for a stream the >> is not shifted,
                // because makeStream repositions the lexer itself.
                if (allowStreams && (buf2.type == 5 && buf2.obj == "stream"))
                {
                    obj = makeStream(dict, key, encAlgorithm, keyLength, objNum, objGen);
                    if (obj == null)
                    {
                        // A stream that cannot be built becomes the shared ErrorObj.error value
                        // rather than null.
                        obj = ErrorObj.error;
                    }
                } else
                {
                    shift();
                    obj = dict;
                }
            }
            else
            {
                Object command = buf1.obj;
                shift();
                obj = command;
            }
        } else if (buf1.type == 1)
        {
            intNum = buf1.intNum;
            shift();
            // Three tokens decide a reference: for 12 0 R, buf1 was 12 and is now 0 with buf2 R,
            // giving PDFRef(12, 0) after two more shifts; for 5 6 7 only Integer 5 is returned and
            // 6 stays current.
            if (buf1.type != 1 || buf2.type != 5 || buf2.obj != "R")
            {
                Object objInteger = new Integer(intNum);
                obj = objInteger;
            }
            else
            {
                Object objRef = new PDFRef(intNum, buf1.intNum);
                shift();
                shift();
                obj = objRef;
            }
        }
        else
        {
            if (buf1.type == 6 && key != null)
            {
                // Each char is narrowed to its low byte and decrypted through a MemStream, and
                // each decrypted byte becomes one char until getChar returns -1.
                String encrypted = ((PDFString) buf1.obj).str;
                byte[] bytes = new byte[encrypted.length()];
                for (int index = 0; index < encrypted.length(); index++)
                {
                    bytes[index] = (byte) encrypted.charAt(index);
                }
                DecryptStream decryptStream = new DecryptStream(new MemStream(bytes, 0, encrypted.length(), null), key, encAlgorithm, keyLength, objNum, objGen);
                decryptStream.reset();
                StringBuffer stringBuffer = new StringBuffer();
                while (true)
                {
                    int charInt = decryptStream.getChar();
                    if (charInt == -1)
                    {
                        break;
                    }
                    stringBuffer.append((char) charInt);
                }
                Object objPDFString = new PDFString(stringBuffer);
                shift();
                obj = objPDFString;
            }
            else
            {
                Object other = buf1.obj;
                shift();
                obj = other;
            }
        }
        return obj;
    }

    final void getObj(PDFObject object)
    {
        // Same parsing as getObj, but writes the result into the caller's PDFObject instead of
        // returning a new value.
        getObj(object, null, 0, 0, 0, 0);
    }

    /**
     * Results are stored as type codes: 2 float, 1 integer, 7 array, 8 dictionary, 9 stream, 10
     * reference, 6 decrypted string, and 13 when a stream cannot be built; other tokens keep their
     * lexer type and object.
     */
    final void getObj(PDFObject object, byte[] key, int encAlgorithm, int keyLength, int objNum, int objGen)
    {
        int intNum;
        PDFStream stream;
        if (inlineImg == 2)
        {
            lexer.getObj(buf1);
            lexer.getObj(buf2);
            inlineImg = 0;
        }
        if (buf1.type == 2)
        {
            object.type = 2;
            object.floatNum = buf1.floatNum;
            shift();
        } else if (buf1.type == 5)
        {
            if (buf1.obj == "[")
            {
                shift();
                PDFArray array = new PDFArray(xref);
                while (buf1.type != 12 && (buf1.type != 5 || buf1.obj != "]"))
                {
                    array.add(getObj(key, encAlgorithm, keyLength, objNum, objGen));
                }
                if (buf1.type == 12)
                {
                    PDFError.error(lexer.getPos(), "End of file inside arrray");
                }
                shift();
                object.type = 7;
                object.obj = array;
            } else if (buf1.obj == "<<")
            {
                shift();
                PDFDict dict = new PDFDict(xref);
                while (buf1.type != 12 && (buf1.type != 5 || buf1.obj != ">>"))
                {
                    if (buf1.type != 4)
                    {
                        PDFError.error(lexer.getPos(), "Dictionary key must be a name object");
                        shift();
                    }
                    else
                    {
                        String name = (String) buf1.obj;
                        shift();
                        if (buf1.type == 12 || buf1.type == 13)
                        {
                            break;
                        }
                        getObj(object, key, encAlgorithm, keyLength, objNum, objGen);
                        dict.add(name, object);
                    }
                }
                if (buf1.type == 12)
                {
                    PDFError.error(lexer.getPos(), "End of file inside dictionary");
                }
                if (allowStreams && (buf2.type == 5 && buf2.obj == "stream"))
                {
                    stream = makeStream(dict, key, encAlgorithm, keyLength, objNum, objGen);
                    if (stream != null)
                    {
                        object.type = 9;
                        object.obj = stream;
                    }
                    else
                    {
                        object.type = 13;
                        return;
                    }
                } else
                {
                    shift();
                    object.type = 8;
                    object.obj = dict;
                    return;
                }
            }
            else
            {
                object.type = 5;
                object.obj = buf1.obj;
                shift();
            }
        } else if (buf1.type == 1)
        {
            intNum = buf1.intNum;
            shift();
            if (buf1.type != 1 || buf2.type != 5 || buf2.obj != "R")
            {
                object.type = 1;
                object.intNum = intNum;
                // Integers also fill floatNum, so a reader expecting a number can use either
                // field.
                object.floatNum = (float) intNum;
            }
            else
            {
                object.type = 10;
                object.obj = new PDFRef(intNum, buf1.intNum);
                shift();
                shift();
            }
        }
        else
        {
            if (buf1.type == 6 && key != null)
            {
                String encrypted = ((PDFString) buf1.obj).str;
                byte[] bytes = new byte[encrypted.length()];
                for (int index = 0; index < encrypted.length(); index++)
                {
                    bytes[index] = (byte) encrypted.charAt(index);
                }
                DecryptStream decryptStream = new DecryptStream(new MemStream(bytes, 0, encrypted.length(), null), key, encAlgorithm, keyLength, objNum, objGen);
                decryptStream.reset();
                StringBuffer stringBuffer = new StringBuffer();
                while (true)
                {
                    int charInt = decryptStream.getChar();
                    if (charInt == -1)
                    {
                        break;
                    }
                    stringBuffer.append((char) charInt);
                }
                object.type = 6;
                object.obj = new PDFString(stringBuffer);
                shift();
                return;
            }
            object.type = buf1.type;
            object.obj = buf1.obj;
            shift();
        }
    }

    final Object getXrefTableObject()
    {
        // Converts the current token to Integer, Float or its raw object, then advances without
        // asking the lexer for another token, so no further input is consumed.
        Object obj;
        switch (buf1.type)
        {
            case 1:
                obj = new Integer(buf1.intNum);
                break;
            case 2:
                obj = new Float(buf1.floatNum);
                break;
            default:
                obj = buf1.obj;
                break;
        }
        PDFObject previous = buf1;
        buf1 = buf2;
        buf2 = previous;
        buf2.type = 14;
        return obj;
    }

    void shift()
    {
        // The first shift after ID only moves the buffers; the next shift, at inlineImg 2, resets
        // the counter and falls through to normal reading.
        if (inlineImg > 0)
        {
            if (inlineImg < 2)
            {
                inlineImg++;
                PDFObject previous = buf1;
                buf1 = buf2;
                buf2 = previous;
                buf2.type = 14;
                return;
            }
            inlineImg = 0;
        }
        else if (buf2.type == 5 && buf2.obj == "ID")
        {
            // When the next token is ID, the lexer skips one character and no token is read, so
            // the bytes that follow are not tokenized.
            lexer.skipChar();
            inlineImg = 1;
            PDFObject previous = buf1;
            buf1 = buf2;
            buf2 = previous;
            buf2.type = 14;
            return;
        }
        // In the normal case the old current object is reused as the buffer for the new lookahead
        // token.
        PDFObject previous = buf1;
        buf1 = buf2;
        buf2 = previous;
        lexer.getObj(buf2);
    }

    // Binary search for the first recorded stream end at or after pos; 0 if there is none.
    private int getEndStream(XRef xRef, int pos) {
        // streamEnds must be sorted ascending for the search to be valid; a pos beyond the last
        // end returns 0 at once.
        if (xRef.streamEnds == null || xRef.streamEnds.isEmpty() || pos > xRef.streamEnds.lastElement().intValue()) return 0;
        // low starts at -1 so that index 0 can be the answer; the loop keeps streamEnds[high] at
        // or above pos.
        int low = -1;
        int high = xRef.streamEnds.size() - 1;
        // For ends 100, 250 and 400 with pos 180, mid 0 moves low to 0, mid 1 moves high to 1, and
        // 250 is returned.
        while (high - low > 1) {
            int mid = (low + high) / 2;
            if (pos <= xRef.streamEnds.get(mid)) {
                high = mid;
            } else {
                low = mid;
            }
        }
        return xRef.streamEnds.get(high);
    }
}
