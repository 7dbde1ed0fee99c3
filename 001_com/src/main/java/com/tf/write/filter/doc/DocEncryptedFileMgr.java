/*
 * Checks a password against a Word document's stored encryption header, then decrypts stream bytes
 * with RC4, using its own MD5 routines to derive keys. passwordCheck packs the password into a
 * padded 64-byte block and passes it to verifyPasword. verifyPasword hashes that block, mixes the
 * hash with the salt into valContext, and tests the decrypted verifier against its decrypted hash.
 * makekey combines the first five bytes of valContext's digest with a block number, so
 * decodeStream relies on an earlier passwordCheck on the same instance. Each caller of the MD5
 * routines writes its own 0x80 marker and bit length into its 64-byte blocks.
 */
package com.tf.write.filter.doc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class DocEncryptedFileMgr
{
    /**
     * Digest derived from the password and salt by verifyPasword; makekey reads its first five
     * bytes for every block key, so it is the state shared between checking and decoding.
     */
    private MD5_CTX valContext = new MD5_CTX();

    /**
     * RC4 cipher state: state holds the 256-byte permutation and x, y are the stream indices; rc4
     * stores x and y back, so consecutive calls continue one keystream.
     */
    private static final class Rc4_key
	{
        int x;
        int y;

        byte[] state;

        Rc4_key(){
            this.state = new byte[256];
        }
    }

    /**
     * Returns whether pass matches the header in esi_const_9, leaving valContext set for
     * decodeStream. The header is read as 4 bytes, then 16 bytes each of salt, encrypted verifier
     * and verifier hash, 52 bytes in all.
     */
    public final boolean passwordCheck(String pass, byte[] esi_const_9)
	{
    	char[] longpass;
    	byte[] salt;
    	byte[] encryptedVerifier;
    	byte[] encryptedVerifierHash;
    	byte[] longkey;
    	byte[] block;
    	int i = 0;

    	longpass = pass.toCharArray();
		longkey = new byte[64];
		salt = new byte[16];
		// Sized 64 rather than 16 because verifyPasword reuses it as an MD5 input block after
		// decrypting its first 16 bytes.
		encryptedVerifier = new byte[64];
		encryptedVerifierHash = new byte[16];
		block = new byte[4];


		//read salt, encrypted verifier, verifier hash
		ByteArrayInputStream bis = new ByteArrayInputStream(esi_const_9);
		// These first four bytes are read only to skip them.
		bis.read(block, 0, 4);
		bis.read(salt, 0, 16);
		bis.read(encryptedVerifier, 0, 16);
		bis.read(encryptedVerifierHash, 0, 16);

		// Each char becomes two bytes, low byte first, then 0x80 marks the end and byte 56 holds
		// the length in bits; for "abc" bytes 0..5 hold the text, longkey[6] is 0x80 and
		// longkey[56] is 3*16 = 48.
		for( ; i < longpass.length ; i++){
			longkey[i*2] = (byte)(longpass[i] & 0xFF);
			longkey[i*2+1] = (byte)((longpass[i]>>8) & 0xFF);
		}
		longkey[i*2] = (byte) 0x80;
		longkey[56] = (byte)(i<<4);

		boolean ret = verifyPasword(longkey, salt, encryptedVerifier, encryptedVerifierHash);
		return ret;
	}

    /**
     * Decrypts input in 16-byte steps with one RC4 keystream that is rekeyed at every 512-byte
     * boundary, block numbers counting from 0; needs a successful passwordCheck first because
     * makekey reads valContext.
     */
    public final byte[] decodeStream(byte[] input) throws IOException
	{
    	byte result[];
		ByteArrayInputStream tis;
		ByteArrayOutputStream baos;

		int inputSize = input.length;

        Rc4_key   key = new Rc4_key();
        byte[]    data = new byte[16];

        tis = new ByteArrayInputStream(input);
        baos = new ByteArrayOutputStream(inputSize);

		makekey(0, key);
		for(int size = 0; size < inputSize; size += 16){
			tis.read(data);
			rc4(data, 16, key);
			baos.write(data);
			// a new key for every 512-byte block
			if(((size + 16) % 512) == 0){
				// After bytes 0..511 size is 496, so 512 % 512 == 0 and makekey(1) restarts the
				// keystream for bytes 512..1023.
				makekey((size + 16)/512, key);
			}
		}

		baos.close();
		result = baos.toByteArray();

		return result;
	}

	/**
	 * Derives the key digest into valContext and reports whether the decrypted verifier hashes to
	 * the decrypted verifier hash; longkey and encryptedVerifier are overwritten as scratch
	 * buffers.
	 */
	private boolean verifyPasword(byte[] longkey, byte[] salt, byte[] encryptedVerifier, byte[] encryptedVerifierHash)
	{
    	byte[]    hashoutput;
		MD5_CTX   ctx;
		MD5_CTX   vctx;
		Rc4_key   key;

		ctx = new MD5_CTX();
		vctx = new MD5_CTX();
		key = new Rc4_key();

		/*calc longkey buffer hash*/
		MD5Init(ctx);
		MD5Update(ctx, longkey, 64);
		MD5Final(ctx);

		/*buffer longkey with hash and salt*/
		int pos = 0, src = 0, blen = 5;
		MD5Init(valContext);
		// Writes the first 5 bytes of the password hash and then the 16-byte salt, 21 bytes per
		// round, hashing longkey each time it fills to 64 bytes and splitting a hash copy across
		// the wrap. After 16 rounds, 336 bytes or 5 full blocks plus 16, pos lands on exactly 16
		// and the loop stops with the last salt at longkey[0..15].
		while (pos != 16){
			if (64 - pos < 5) blen = 64 - pos;
			memcpy(longkey, pos, ctx.digest, src, blen);
			pos += blen;
			if (pos == 64) {
				MD5Update(valContext, longkey, 64);
				src = blen;
				blen = 5 - blen;
				pos = 0;
			} else {
				src = 0;
				blen = 5;
			    memcpy(longkey, pos, salt, 0, 16);
			    pos += 16;
			}
		}

		/*calc verification result*/
		longkey[16] = (byte)0x80;
		// Zeroes bytes 17..63 after the 0x80 marker; bytes 56 and 57 are set afterwards because
		// the fill covers them, giving the little-endian bit length 0x0a80 = 2688 = 336 * 8.
		fillBlock(longkey, 17, (byte)0, 47);
		longkey[56] = (byte)0x80;
		longkey[57] = 0x0a;
		MD5Update(valContext, longkey, 64);
		MD5Final(valContext);

		// The block 0 key decrypts the verifier and then, with the same continuing keystream, the
		// hash, so these two calls must stay in this order.
		makekey(0, key);
		rc4(encryptedVerifier, 16, key);
		rc4(encryptedVerifierHash, 16, key);

		// Pads the 16 decrypted verifier bytes as one MD5 block whose length byte 0x80 is 128
		// bits, i.e. 16 bytes.
		encryptedVerifier[16] = (byte) 0x80;
		fillBlock(encryptedVerifier, 17, (byte)0, 47);
		encryptedVerifier[56] = (byte) 0x80;
		MD5Init(vctx);
		MD5Update(vctx, encryptedVerifier, 64);
		MD5Final(vctx);
		hashoutput = vctx.digest;

		for(int i = 0; i < 16; i++)
			if((hashoutput[i+0] != encryptedVerifierHash[i+0]))
				return false;

		return true;
	}

	/**
	 * Builds the RC4 key for a block: MD5 of valContext's first five digest bytes followed by the
	 * block number, then the RC4 key schedule over that 16-byte digest; x and y are reset, so the
	 * keystream restarts on each call.
	 */
	private void makekey(int block, Rc4_key key)
	{
    	MD5_CTX ctx;
    	byte[] buf ;
    	byte[] longkey;

    	ctx = new MD5_CTX();

		buf = new byte[64];
		fillBlock(buf, 0, (byte) 0, 64);

		/*init blkkey*/
		memcpy(buf, 0, valContext.digest, 0, 5);
		/*block number, little endian*/
		buf[5] = (byte)(block&0xff);
		buf[6] = (byte)((block>>8)&0xff);
		buf[7] = (byte)((block>>16)&0xff);
		buf[8] = (byte)((block>>24)&0xff);
		/*padding marker*/
		buf[9] = (byte)0x80;
		/*block[56~63] is the message length in bits*/
		buf[56] =(byte) ((5 + 4)<<3);

		// Byte 56 holds (5 + 4) << 3 = 72, the bit length of the 5 key bytes plus 4 block-number
		// bytes; block 1 gives buf[5..8] = 01 00 00 00.
		MD5Init(ctx);
		MD5Update(ctx, buf, 64);
		MD5Final(ctx);
		longkey = ctx.digest;

		  /*start preparing key*/
		  {
			int tmp, index1, index2;
			byte[] state;

			state = key.state;
			for(int i = 0; i<256; i++) {
				state[i] = (byte)i;
			}

			/*initial x & y*/
			key.x = key.y = 0;
			tmp = index1 = index2 = 0;
			// index1 cycles over the 16 digest bytes while index2 accumulates; adding signed bytes
			// and masking with 0xff equals the unsigned sum mod 256, e.g. -1 + 2 = 1 and 255 + 2 =
			// 257 & 0xff = 1.
			for(int i = 0; i < 256; i++){
				tmp = (longkey[index1] + state[i]) & 0xff;
				tmp = (tmp + index2) & 0xff;
				index2 = tmp;
				swap_byte(state,i,tmp);
				index1++;
				index1 %= 16;
			}
		}
	}

	/**
	 * XORs len bytes of data in place with the keystream, so the same call encrypts and decrypts,
	 * and storing x and y back lets the next call continue the stream.
	 */
	private static void rc4(byte[] data, int len, final Rc4_key key)
	{
    	byte[] state;
		int x, y;

		state = key.state;
		x = key.x;
		y = key.y;
		for(int i=0;i<len;i++)
		{
			x = (x + 1) & 0xff;
			y = (state[x] + y)&0xff;
			swap_byte(state, x, y);
			int tmp = (state[x] + state[y])&0xff;
			data[i] = (byte) (state[tmp] ^ data[i]);
		}
		key.x = x;
		key.y = y;
	}

	private static void fillBlock(byte[] block, int pos, byte filler, int len)
	{
		for(int i=pos; i<pos+len; i++)
			block[i] = filler;
	}

	private static void memcpy(byte[] dest, int dest_pos, byte[] src, int src_pos, int size)
	{
		for (int i = 0; i < size; i++)
			dest[dest_pos+i] = src[src_pos+i];
	}

	private static void swap_byte(byte[] state, int pos1, int pos2)
	{
    	byte tmp;

		tmp = state[pos1];
		state[pos1] = state[pos2];
		state[pos2] = tmp;
	}

	/**
	 * MD5 context.
	 */
	final static class MD5_CTX
	{
    	/**
    	 * Four 32-bit chaining words held in longs and masked with 0xFFFFFFFF after each step so
    	 * arithmetic stays unsigned.
    	 */
    	long[] state;
		long[] count;    	/* number of bits, modulo 2^64 (lsb first) */
		byte[] buffer;	    /* input buffer */
		byte[] digest;      /* actual digest after Md5Final call */

	    MD5_CTX(){
	    	state =  new long[4];
			count =  new long[2];
			buffer =  new byte[64];
	        digest =  new byte[16];
	    }
	}

    /**
     * Expects x already masked to 32 bits; the left shift can carry bits above bit 31, which the
     * final mask drops, e.g. 0x80000000 rotated by 1 is 0x100000000 | 1, masked to 1.
     */
    private static long ROTATE_LEFT(long x, long n)
	{
		return (((x) << (int)(n)) | ((x) >> (int)(32-(n)))) & 0xFFFFFFFFl;
	}


	/**
	 * Padding source for MD5Final: one 0x80 byte followed by zeros.
	 */
	static final byte PADDING[] = new byte[64];

	static {
		PADDING[0] = (byte)0x80;
		for (int i=1; i< PADDING.length; i++)
			PADDING[i]=0;
	}

	/**
	 * FF, GG, HH, and II transformations for rounds 1, 2, 3, and 4.
	 */
    private static void FF(long[] a, int i,int j,int k,int l, long x, long s, long ac) {
        // The rounds use one array instead of four variables: i names the word being updated and
        // j, k, l the other three, so callers rotate the indices (0,1,2,3), (3,0,1,2), (2,3,0,1),
        // (1,2,3,0).
        a[i] = ((F (a[j], a[k], a[l]) & 0xFFFFFFFFl) + x + ac) + a[i];

        a[i] = ROTATE_LEFT ((a[i] & 0xFFFFFFFFl), (s));
        a[i]+=(a[j]);

        a[i] &= 0xFFFFFFFFl;
    }

	/**
	 * F, G, H and I are basic MD5 functions.
	 */
    private static long F(long x, long y, long z)
    {
        return (x & y) | ((~x) & z);
    }

	private static void GG(long[] a, int i, int j, int k, int l, long x, long s, long ac) {
        a[i] += ((G (a[j], a[k], a[l]) & 0xFFFFFFFFl) + x + ac);

        a[i] = ROTATE_LEFT ((a[i] & 0xFFFFFFFFl), (s));
        a[i] += (a[j]);

        a[i] &= 0xFFFFFFFFl;
    }

    private static long G(long x, long y, long z)
    {
        return (x & z) | (y & ~z);
    }

	private static void HH(long[] a, int i, int j, int k, int l, long x, long s, long ac) {
        a[i] += ((H (a[j], a[k], a[l]) & 0xFFFFFFFFl) + x + ac);

        a[i] = ROTATE_LEFT ((a[i] & 0xFFFFFFFFl), (s));
        a[i] +=(a[j]);

        a[i] &= 0xFFFFFFFFl;
	}

    private static long H(long x, long y, long z)
    {
        return x ^ y ^ z;
    }

	private static void II(long[] a, int i, int j, int k, int l, long x, long s, long ac) {
        a[i] += ((I (a[j], a[k], a[l]) & 0xFFFFFFFFl) + x + ac);

        a[i] = ROTATE_LEFT ((a[i] & 0xFFFFFFFFl), (s));

        a[i] += (a[j]);

        a[i]&=0xFFFFFFFFl;
    }

    private static long I(long x, long y, long z)
    {
        return y ^ (x | ~z);
    }

	/**
	 * MD5 initialization. Begins an MD5 operation, writing a new context.
	 */
	private static void MD5Init(MD5_CTX context)
	{
		// Resets the bit count and loads the MD5 initial chaining values; every other caller here
		// runs this before its first MD5Update.
		context.count[1] = context.count[0] = 0L;

		context.state[0] = 0x67452301L;
		context.state[1] = 0xefcdab89L;
		context.state[2] = 0x98badcfeL;
		context.state[3] = 0x10325476L;
	}

	/**
	 * MD5 block update operation. Continues an MD5 message-digest operation,
	 * processing another message block, and updating the context.
	 */
	private static void MD5Update (MD5_CTX context, byte[] input, int inputLen)
	{
    	int i, index, partLen;
    	int inputPos = 0;

		/* Compute number of bytes mod 64 */
		index = (int)((context.count[0] >> 3) & 0x3F);

		/* Update number of bits */
		if (((context.count[0] += ((long)inputLen << 3)) & 0xFFFFFFFFL) < (((long)inputLen << 3) & 0xFFFFFFFFL))
			context.count[1]++;
		context.count[0] += ((long)inputLen << 3);
        context.count[0] = context.count[0] & 0xFFFFFFFFl;

		context.count[1] += ((long)inputLen >> 29);
		context.count[1] = context.count[1] & 0xFFFFFFFFl;


		// partLen is the room left in context.buffer after index; when inputLen reaches it the
		// buffer is completed and transformed, then whole 64-byte blocks are transformed straight
		// from input and the tail is buffered.
		partLen = 64 - index;

		/* Transform as many times as possible.*/
		if (inputLen >= partLen) {
			MD5_memcpy(context.buffer, index, input, inputPos, partLen);
			MD5Transform(context.state, context.buffer, 0);

			for (i = partLen; (i + 63) < inputLen; i += 64)
				MD5Transform(context.state, input, i);
			index = inputPos;
		} else
			i = inputPos;

		/* Buffer remaining input */
		MD5_memcpy(context.buffer, index, input, i, inputLen-i);
	}

	/**
	 * MD5 finalization. Ends an MD5 message-digest operation, writing the
	 * the message digest.
	 */
	private static void MD5Final(MD5_CTX context)
	{
		int index, padLen;

		byte[] bits = new byte[8];

		/* Save number of bits */
		Encode (bits, context.count, 8);

		/* Pad out to 56 mod 64.*/
		index = (int)((context.count[0] >> 3) & 0x3f);
		// Picks padding so the 8 length bytes end a block: index below 56 pads up to 56, otherwise
		// into the next block, e.g. index 60 pads 120 - 60 = 60 bytes.
		padLen = (index < 56) ? (56 - index) : (120 - index);
		MD5Update (context, PADDING, padLen);

		/* Append length (before padding) */
		MD5Update (context, bits, 8);

		/* Store state in digest */
		Encode (context.digest, context.state, 16);
	}

	/**
	 * MD5 basic transformation. Transforms state based on block.
	 */
	private static void MD5Transform(long[] state, byte[] block, int beg)
	{
		long[] narr;

        // Rounds run on a copy that is added back at the end; the caller's state array is updated
        // in place.
        narr=new long[4];
        System.arraycopy(state,0,narr,0,4);

		long[] x = new long[16];

		int xIdx = 0;
		int blockIdx = beg;
		// Reads 16 little-endian 32-bit words from block[beg..beg+63]; byte2int keeps each byte
		// unsigned so the OR picks up no sign bits.
		for (int i = 0; i < 64; ) {
			x[xIdx++] = byte2int (block[blockIdx + i++])
							| (long) byte2int (block[blockIdx + i++]) << 8
							| (long) byte2int (block[blockIdx + i++]) << 16
							| (long) byte2int (block[blockIdx + i++]) << 24;
		}
		/* Round 1 */
        FF (narr, 0, 1, 2, 3, x[0], 7, 3614090360l);
        FF (narr, 3, 0, 1, 2, x[1], 12, 3905402710l);
        FF (narr, 2, 3, 0, 1, x[2], 17, 606105819l);
        FF (narr, 1, 2, 3, 0, x[3], 22, 3250441966l);
        FF (narr, 0, 1, 2, 3, x[4], 7, 4118548399l);
        FF (narr, 3, 0, 1, 2, x[5], 12, 1200080426l);
        FF (narr, 2, 3, 0, 1, x[6], 17, 2821735955l);
        FF (narr, 1, 2, 3, 0, x[7], 22, 4249261313l);
        FF (narr, 0, 1, 2, 3, x[8], 7, 1770035416l);
        FF (narr, 3, 0, 1, 2, x[9], 12, 2336552879l);
        FF (narr, 2, 3, 0, 1, x[10], 17, 4294925233l);
        FF (narr, 1, 2, 3, 0, x[11], 22, 2304563134l);
        FF (narr, 0, 1, 2, 3, x[12], 7, 1804603682l);
        FF (narr, 3, 0, 1, 2, x[13], 12, 4254626195l);
        FF (narr, 2, 3, 0, 1, x[14], 17, 2792965006l);
        FF (narr, 1, 2, 3, 0, x[15], 22, 1236535329l);

        /* Round 2 */
        GG (narr, 0, 1, 2, 3, x[1], 5, 4129170786l);
        GG (narr, 3, 0, 1, 2, x[6], 9, 3225465664l);
        GG (narr, 2, 3, 0, 1, x[11], 14, 643717713l);
        GG (narr, 1, 2, 3, 0, x[0], 20, 3921069994l);
        GG (narr, 0, 1, 2, 3, x[5], 5, 3593408605l);
        GG (narr, 3, 0, 1, 2, x[10], 9, 38016083l);
        GG (narr, 2, 3, 0, 1, x[15], 14, 3634488961l);
        GG (narr, 1, 2, 3, 0, x[4], 20, 3889429448l);
        GG (narr, 0, 1, 2, 3, x[9], 5, 568446438l);
        GG (narr, 3, 0, 1, 2, x[14], 9, 3275163606l);
        GG (narr, 2, 3, 0, 1, x[3], 14, 4107603335l);
        GG (narr, 1, 2, 3, 0, x[8], 20, 1163531501l);
        GG (narr, 0, 1, 2, 3, x[13], 5, 2850285829l);
        GG (narr, 3, 0, 1, 2, x[2], 9, 4243563512l);
        GG (narr, 2, 3, 0, 1, x[7], 14, 1735328473l);
        GG (narr, 1, 2, 3, 0, x[12], 20, 2368359562l);

        /* Round 3 */
        HH (narr, 0, 1, 2, 3, x[5], 4, 4294588738l);
        HH (narr, 3, 0, 1, 2, x[8], 11, 2272392833l);
        HH (narr, 2, 3, 0, 1, x[11], 16, 1839030562l);
        HH (narr, 1, 2, 3, 0, x[14], 23, 4259657740l);
        HH (narr, 0, 1, 2, 3, x[1], 4, 2763975236l);
        HH (narr, 3, 0, 1, 2, x[4], 11, 1272893353l);
        HH (narr, 2, 3, 0, 1, x[7], 16, 4139469664l);
        HH (narr, 1, 2, 3, 0, x[10], 23, 3200236656l);
        HH (narr, 0, 1, 2, 3, x[13], 4, 681279174l);
        HH (narr, 3, 0, 1, 2, x[0], 11, 3936430074l);
        HH (narr, 2, 3, 0, 1, x[3], 16, 3572445317l);
        HH (narr, 1, 2, 3, 0, x[6], 23, 76029189l);
        HH (narr, 0, 1, 2, 3, x[9], 4, 3654602809l);
        HH (narr, 3, 0, 1, 2, x[12], 11, 3873151461l);
        HH (narr, 2, 3, 0, 1, x[15], 16, 530742520l);
        HH (narr, 1, 2, 3, 0, x[2], 23, 3299628645l);

        /* Round 4 */
        II (narr, 0, 1, 2, 3, x[0], 6, 4096336452l);
        II (narr, 3, 0, 1, 2, x[7], 10, 1126891415l);
        II (narr, 2, 3, 0, 1, x[14], 15, 2878612391l);
        II (narr, 1, 2, 3, 0, x[5], 21, 4237533241l);
        II (narr, 0, 1, 2, 3, x[12], 6, 1700485571l);
        II (narr, 3, 0, 1, 2, x[3], 10, 2399980690l);
        II (narr, 2, 3, 0, 1, x[10], 15, 4293915773l);
        II (narr, 1, 2, 3, 0, x[1], 21, 2240044497l);
        II (narr, 0, 1, 2, 3, x[8], 6, 1873313359l);
        II (narr, 3, 0, 1, 2, x[15], 10, 4264355552l);
        II (narr, 2, 3, 0, 1, x[6], 15, 2734768916l);
        II (narr, 1, 2, 3, 0, x[13], 21, 1309151649l);
        II (narr, 0, 1, 2, 3, x[4], 6, 4149444226l);
        II (narr, 3, 0, 1, 2, x[11], 10, 3174756917l);
        II (narr, 2, 3, 0, 1, x[2], 15, 718787259l);
        II (narr, 1, 2, 3, 0, x[9], 21, 3951481745l);

		// Adds the round result into the caller's state mod 2^32.
		for(int i=0; i<4; i++){
            state[i] += narr[i];
            state[i] = state[i] & 0xFFFFFFFFl;
		}
	}

	/**
	 * Encodes input (long type) into output (byte[]).
	 * Assumes len is a multiple of 4.
	 */
	private static void Encode(byte[] output, long[] input, int len){
		int i, j;
		// Writes the low 32 bits of each long as 4 little-endian bytes; with len 8 it writes
		// count[0] and then count[1].
		for(j = 0, i = 0; i < len; i += 4, j++) {
			output[i] = (byte) (input[j]&0xFF);
		    output[i+1] = (byte) ((input[j]>>8)&0xFF);
		    output[i+2] = (byte) ((input[j]>>16)&0xFF);
		    output[i+3] = (byte) ((input[j]>>24)&0xFF);
		}
	}

	/**
	 * Note: Replace "for loop" with standard memcpy if possible.
	 */
	private static void MD5_memcpy(byte[] output,int out_idx ,byte[] input,int in_idx,int len)
	{
		for (int i = 0; i < len; i++)
				output[out_idx+i] = input[in_idx + i];
	}

	private static int byte2int (byte b)
	{
		// Maps a signed byte to 0..255, e.g. -1 to 255.
		return b < 0 ? 256 + b : (int)b;
	}
}
