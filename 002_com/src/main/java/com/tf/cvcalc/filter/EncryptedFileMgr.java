/*
 * Checks a password against a salted verifier at the start of an encrypted stream, then decrypts
 * the stream with RC4 keys derived from that password, using its own MD5 and RC4 code.
 * passwordCheck packs the password into a 64-byte block and hands it to verifyPasword.
 * verifyPasword hashes that block, mixes the hash with the salt into valContext, and tests the
 * decrypted verifier against its decrypted hash. decodeStream then builds a new RC4 key from
 * valContext for each 1024-byte block through makekey, so it relies on passwordCheck having run
 * first on the same instance. MD5 state lives in MD5_CTX objects driven by MD5Init, MD5Update and
 * MD5Final.
 */
package com.tf.cvcalc.filter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class EncryptedFileMgr {

	/**
	 * MD5 padding source: a 0x80 byte followed by 63 zero bytes; MD5Final takes as many leading
	 * bytes as it needs.
	 */
	final static byte[] PADDING;

	/**
	 * Salted password hash filled in by verifyPasword; makekey reads its first five digest bytes
	 * for every RC4 key, so it must be set before decodeStream runs.
	 */
	private MD5_CTX valContext;

	public EncryptedFileMgr() {
		super();
		this.valContext = new MD5_CTX();
	}
	
	static {
		PADDING = new byte[64];
		PADDING[0] = -128;
		for (int i = 1; i < PADDING.length; i++) {
			PADDING[i] = 0;
		}
	}

   /**
    * pass word 검증 암호 파일의 앞부분을 읽음
    * encryption header
    * encryption verifier
    */
   public final boolean passwordCheck(String pass, byte[] encContent) {
		// One 64-byte MD5 block; the password is written into it with its own padding and length,
		// so a password needs at most 27 characters to leave byte 56 free.
		byte[] pPass = new byte[64];
		byte[] pSalt = new byte[16];
		// Sized 64 rather than 16 so verifyPasword can pad the 16 verifier bytes in place into a
		// single MD5 block.
		byte[] encryptedVerifier = new byte[128 >> 1];
		byte[] encryptedVerifierHash = new byte[128 >> 3];

		byte[] encryptionHeader = new byte[4];
       ByteArrayInputStream dis 
               = new ByteArrayInputStream(encContent); 

		// Layout read here: 4 header bytes, 16 salt, 16 verifier, 16 verifier hash, 52 bytes in
		// all; if encContent is shorter, the arrays past its end stay zero.
		dis.read(encryptionHeader,0, 4);
		dis.read(pSalt, 0, 16);
		dis.read(encryptedVerifier, 0, 16);
		dis.read(encryptedVerifierHash, 0, 16);

		// password as UTF-16LE, followed by MD5 padding and bit length
		char[] vPasswdArr = pass.toCharArray();
		for (int i = 0; i < vPasswdArr.length; i++) {
			// Each char becomes two bytes, low byte first, e.g. 'a' gives 0x61, 0x00.
			pPass[i << 1] = (byte) (vPasswdArr[i] & 0xFF);
			pPass[(i << 1) + 1] = (byte) ((vPasswdArr[i] >> 8) & 0xFF);
		}
		// 0x80 marks the end of the message right after the last password byte, e.g. at index 6
		// for "abc".
		pPass[vPasswdArr.length << 1] = -128;
		// Message length in bits (chars * 2 bytes * 8), e.g. "abc" gives 48; it fits this one byte
		// only for up to 15 characters.
		pPass[56] = (byte) (vPasswdArr.length << 4);

		return verifyPasword(pPass, pSalt, encryptedVerifier, encryptedVerifierHash);
	}

	/**
	 * Output is always a multiple of 16 bytes, since each pass writes a whole 16-byte buffer even
	 * when the final read fills it only partly.
	 */
	public final byte[] decodeStream(byte[] encContent) throws IOException {
		int block = 0;
		Rc4_key rc4key = new Rc4_key();
		ByteArrayInputStream dis = new ByteArrayInputStream(encContent);
		int length = encContent.length;
		byte[] buffer = new byte[16];
		ByteArrayOutputStream dos = new ByteArrayOutputStream(length);
		makekey(0, rc4key);
		int pos = 0;
		while (pos < length) {
			dis.read(buffer);
			rc4(buffer, 16, rc4key);
			dos.write(buffer);
			pos += 16;
			// a new key for every 1024-byte block
			if (pos % 1024 == 0) {
				block++;
				makekey(block, rc4key);
			}
		}
		dos.close();
		return dos.toByteArray();
	}

	/**
	 * Returns true only when all 16 bytes of the MD5 of the decrypted verifier match the decrypted
	 * verifier hash; as a side effect it leaves the salted hash in valContext either way.
	 */
	private boolean verifyPasword(byte[] pPass, byte[] pSalt, byte[] encryptedVerifier, byte[] encryptedVerifierHash) {
// 키설정

       MD5_CTX ctx2 = new MD5_CTX();
		MD5_CTX verifierCtx = new MD5_CTX();
       Rc4_key rc4key = new Rc4_key();

// hashing password with salt
		MD5Init(ctx2);
		MD5Update(ctx2, pPass, pPass.length);
		MD5Final(ctx2);
		// spinCount is the write position in the 64-byte pPass block, currentLen the offset into
		// the 5-byte hash, and ckeep how many hash bytes to copy next.
		int spinCount = 0;
		int currentLen = 0;
		int ckeep = 5;
		MD5Init(this.valContext);
		// Writes 16 repetitions of 5 hash bytes plus 16 salt bytes, 336 bytes in all; five full
		// blocks are hashed inside the loop, and it stops when the last salt leaves exactly 16
		// bytes in the sixth block.
		while (spinCount != 16) {
			// When fewer than 5 bytes remain in the block, only those are copied now; e.g. at
			// position 63 one hash byte fits, and the other four start the next block.
			if ((64 - spinCount) < 5)
				ckeep = 64 - spinCount;
			memcpy(pPass, spinCount, ctx2.digest, currentLen, ckeep);
			spinCount += ckeep;
			if (spinCount == 64) {
				MD5Update(this.valContext, pPass, 64);
				spinCount = 0;
				currentLen += ckeep;
				// The rest of the split hash goes first into the next block, starting at the
				// offset already copied.
				ckeep = 5 - ckeep;
				continue;
			}// if
			currentLen = 0;
			ckeep = 5;
			memcpy(pPass, spinCount, pSalt, 0, 16);
			spinCount += 16;
		}// while
		// Pads the final 16 bytes by hand: 0x80, zeros, and bytes 56 and 57 set to 0x0A80, which
		// is 2688 bits, or 336 bytes.
		pPass[16] = -128;
		fillBlock(pPass, 17, (byte) 0, 47);
		pPass[56] = -128;
		pPass[57] = 10;
		MD5Update(this.valContext, pPass, 64);

		MD5Final(this.valContext);
// here hashed password
		
		makekey(0, rc4key);// 기본 인코딩 키 생성
		rc4(encryptedVerifier, 16, rc4key);// 기본키를 사용 디코딩
		// The same key object keeps its x and y from the previous call, so the hash is decrypted
		// with keystream bytes 16 to 31.
		rc4(encryptedVerifierHash, 16, rc4key);// 기본키를 사용 디코딩
// here decrypted verifer and verifier hash
		
		encryptedVerifier[16] = -128;
		fillBlock(encryptedVerifier, 17, (byte)0, 47);
		encryptedVerifier[56] = (byte)(-128);
		
		MD5Init(verifierCtx);
		MD5Update(verifierCtx, encryptedVerifier,encryptedVerifier.length);
		MD5Final(verifierCtx);
		byte[] result = verifierCtx.digest;
	for(int j=0;j<16;j++) {
			if (result[0+j] != encryptedVerifierHash[0+j]) {
				return false;
			}
		}
		return true;
	}

   
   
	/**
	 * Hashes a 64-byte block of the first five salted-hash bytes plus the little-endian block
	 * number, then runs the RC4 key schedule with that 16-byte digest as the key.
	 */
	private void makekey(int block, Rc4_key key) {
// Make new key
		MD5_CTX ctx = new MD5_CTX();
		byte[] digest = null;
		byte[] newKey = new byte[64];
		fillBlock(newKey, 0, (byte) 0, 64);

		memcpy(newKey, 0, this.valContext.digest, 0, 5);
		newKey[5] = (byte) (block & 255);
		newKey[6] = (byte) ((block >> 8) & 255);
		newKey[7] = (byte) ((block >> 16) & 255);
		newKey[8] = (byte) ((block >> 24) & 255);
		// End marker after the nine message bytes; byte 56 holds 72, which is 9 bytes * 8 bits.
		newKey[9] = (byte) (-128);
		newKey[56] = (byte) (72);

		MD5Init(ctx);
		MD5Update(ctx, newKey, newKey.length);
		MD5Final(ctx);
		digest = ctx.digest;

		// prepare key
		byte[] key_state = key.state;
		byte jj = 0;
		int t;
		// The RC4 state starts as the identity permutation 0..255, and x and y are reset, so each
		// call fully replaces the old key.
		for (int i = 0; i < key_state.length; i++)
			key_state[i] = (byte) i;
		key.x = 0;
		key.y = 0;
		int indi_cnt = 0;
		for (int i = 0; i < key_state.length; i++) {
			// Signed byte sums masked with 255 give the same result as unsigned ones, since only
			// the value mod 256 matters; t is kept as an int so it can serve as an index.
			jj = (byte) ((t = (digest[indi_cnt] + key_state[i] + jj) & 255));
			swap_byte(key_state, i, t);
			indi_cnt++;
			// Cycles through the 16 digest bytes as the key repeats over the 256 state entries.
			indi_cnt = indi_cnt % 16;
		}
	}// makekey

	/**
	 * XORs len bytes of buffer in place with the RC4 keystream, so the same call both encrypts and
	 * decrypts; x and y are stored back so the next call continues the stream.
	 */
	private static void rc4(byte[] buffer, int len, Rc4_key key) {
		byte[] state = key.state;
		int x = key.x;
		int y = key.y;
		int xorIndex;
		int i;
		for (i = 0; i < len; i++) {
			x = (x + 1) & 255;
			// Masking with 255 turns the signed state byte into an index in range 0 to 255.
			y = (state[x] + y) & 255;
			swap_byte(state, x, y);
			xorIndex = (state[x] + state[y]) & 255;
			buffer[i] = (byte) (buffer[i] ^ state[xorIndex]);
		}
		key.x = x;
		key.y = y;
	}// rc4

	private static void swap_byte(byte[] a, int i, int j) {
		byte c;
		c = a[i];
		a[i] = a[j];
		a[j] = c;
	}

	/**
	 * Writes filler into length bytes starting at index i; the caller must keep i + length within
	 * buf.
	 */
	private static void fillBlock(byte[] buf, int i, byte filler, int length) {
		int maxIndex = i + length;
		for (; i < maxIndex; i++)
			buf[i] = filler;
	}

	/**
	 * Copies len bytes from s at s_offset to t at offset; every caller passes two separate arrays,
	 * so overlap never arises.
	 */
	private static void memcpy(byte[] t, int offset, byte[] s, int s_offset,
			int len) {
		for (int i = 0; i < len; i++)
			t[offset + i] = s[s_offset + i];
	}

	/**
	 * Maps a signed byte to 0..255, e.g. -128 gives 128, so bytes can be assembled into unsigned
	 * words.
	 */
	private static int byte2int(byte k) {
		int i = k;
		if (i < 0)
			return 256 + i;
		return i;
	}

	/**
	 * Working state for one MD5 run: four 32-bit chaining words kept in longs, the bit count in
	 * two words, a 64-byte buffer for partial input, and the 16-byte result set by MD5Final.
	 */
	static final class MD5_CTX {
		long[] state;
		long[] count;
		byte[] buffer;
		byte[] digest;

		MD5_CTX() {
			this.state = new long[4];
			this.count = new long[2];
			this.buffer = new byte[64];
			this.digest = new byte[16];
		}
	}

	private static final class Rc4_key {
		int x;
		int y;
		byte[] state = new byte[256];
	}

	/**
	 * One step of the first MD5 round; the index arguments pick which state word plays a, b, c and
	 * d, and the masks keep each value within 32 unsigned bits inside a long.
	 */
	private static void FF(long[] state, int index0, int index1, int index2,
			int index3, long x, long s, long ac) {
		state[index0] = (state[index0]
				+ (((state[index2] & state[index1]) | (state[index3] & ~state[index1])) & 0xFFFFFFFFL) + x + ac);
		state[index0] = ROTATE_LEFT((state[index0] & 0xFFFFFFFFL), s);
		state[index0] += state[index1];
		state[index0] &= 0xFFFFFFFFL;
	}

	private static void GG(long[] state, int index0, int index1, int index2,
			int index3, long x, long s, long ac) {
		state[index0] = (state[index0] + (((state[index1] & state[index3]) | (state[index2] & ~state[index3])) & 0xFFFFFFFFL) + x + ac);
		state[index0] = ROTATE_LEFT((state[index0] & 0xFFFFFFFFL), s);
		state[index0] += state[index1];
		state[index0] &= 0xFFFFFFFFL;
	}

	private static void HH(long[] state, int index0, int index1, int index2,
			int index3, long x, long s, long ac) {
		state[index0] = (state[index0] + ((state[index1] ^ state[index2] ^ state[index3]) & 0xFFFFFFFFL) + x + ac);
		state[index0] = ROTATE_LEFT((state[index0] & 0xFFFFFFFFL), s);
		state[index0] += state[index1];
		state[index0] &= 0xFFFFFFFFL;
	}

	private static void II(long[] state, int index0, int index1, int index2,
			int index3, long x, long s, long ac) {
		state[index0] = (state[index0] + (((state[index1] | ~state[index3]) ^ state[index2]) & 0xFFFFFFFFL) + x + ac);
		state[index0] = ROTATE_LEFT((state[index0] & 0xFFFFFFFFL), s);
		state[index0] += state[index1];
		state[index0] &= 0xFFFFFFFFL;
	}

	/**
	 * x must already be masked to 32 bits so the right shift brings the high bits round to the
	 * bottom; e.g. rotating 0x80000000 by 1 gives 1.
	 */
	private static long ROTATE_LEFT(long x, long n) {
		return ((x << n) | (x >> (32 - n))) & 0xFFFFFFFFL;
	}

	/**
	 * Per-step left-rotation amounts for the four MD5 rounds, four per round.
	 */
	private static class MD5 {
		// Constants for MD5Transform routine.
		static final int S11 = 7;
		static final int S12 = 12;
		static final int S13 = 17;
		static final int S14 = 22;
		static final int S21 = 5;
		static final int S22 = 9;
		static final int S23 = 14;
		static final int S24 = 20;
		static final int S31 = 4;
		static final int S32 = 11;
		static final int S33 = 16;
		static final int S34 = 23;
		static final int S41 = 6;
		static final int S42 = 10;
		static final int S43 = 15;
		static final int S44 = 21;

	}// MD5

	private static void MD5_memcpy(byte[] dst, int dstIdx, byte[] src,
			int srcIdx, int len) {
		int i;

		for (i = 0; i < len; i++)
			dst[dstIdx + i] = src[srcIdx + i];
	}// MD5_memcpy

	private static void MD5Init(MD5_CTX context) {
		// Clears the bit count so the context can be reused for a new message, as verifyPasword
		// does with valContext.
		context.count[1] = context.count[0] = 0;

		/*
		 * Load magic initialization constants.
		 */

		context.state[0] = 0x67452301L;
		context.state[1] = 0xEFCDAB89L;
		context.state[2] = 0x98BADCFEL;
		context.state[3] = 0x10325476L;

	}// MD5Init

	/*
	 * MD5 block update operation. Continues an MD5 message-digest operation,
	 * processing another message block, and updating the context.
	 */
	private static void MD5Update(MD5_CTX context, byte[] input, int inputLen) {
		// Input is packed into context.buffer until 64 bytes are present; each full block then
		// goes through MD5Transform.
		int i, index, partLen;

		/*
		 * Compute number of bytes mod 64.
		 */
		index = (int) ((context.count[0] >> 3) & 0x3FL);
		/*
		 * Update number of bits
		 */
		if (((context.count[0] += ((long) inputLen << 3)) & 0xFFFFFFFFL) < ((long) inputLen << 3 & 0xFFFFFFFFL)) {
			context.count[1]++;
		}
		context.count[0] += ((long) inputLen << 3);
		context.count[0] = context.count[0] & 0xFFFFFFFFL;
		context.count[1] += ((long) inputLen >> 29);
		context.count[1] = context.count[1] & 0xFFFFFFFFL;

		// Room left in the buffer, e.g. with 48 bytes buffered only 16 more complete a block.
		partLen = 64 - index;

		/* Transform as many times as possible. */

		if (inputLen >= partLen) {
			MD5_memcpy(context.buffer, index, input, 0, partLen);
			MD5Transform(context.state, context.buffer, 0);

			// The test i + 63 < inputLen means a full 64-byte block still remains in input, which
			// is transformed directly without copying.
			for (i = partLen; i + 63 < inputLen; i += 64)
				MD5Transform(context.state, input, i);

			index = 0;
		} else
			i = 0;

		/* Buffer remaining input */
		MD5_memcpy(context.buffer, index, input, i, inputLen - i);

	}// MD5Update

	/*
	 * MD5 finalization. Ends an MD5 message-digest operation, writing the
	 * message digest.
	 */
	private static void MD5Final(MD5_CTX context) {
		// The length is encoded before padding, because padding with MD5Update also advances the
		// count.
		byte[] bits = new byte[8];
		int index, padLen;

		/* Save number of bits */
		Encode(bits, context.count, 8);

		/* Pad out to 56 mod 64. */
		index = (int) ((context.count[0] >> 3) & 0x3fL);
		// Pads so the length lands at 56 mod 64, e.g. index 10 takes 46 bytes, while index 60
		// takes 60 and spills into one more block.
		padLen = (index < 56) ? (56 - index) : (120 - index);
		MD5Update(context, PADDING, padLen);

		/* Append length (before padding) */
		MD5Update(context, bits, 8);

		/* Store state in digest */
		Encode(context.digest, context.state, 16);
	}// MD5Final

	/**
	 * Reads 64 bytes at blockIdx as 16 little-endian words, runs the 64 steps, then adds the
	 * starting words back in.
	 */
	private static void MD5Transform(long[] state, byte[] block, int blockIdx) {
		long a = state[0], b = state[1], c = state[2], d = state[3];
		long[] x = new long[16];

		for (int i = 0, j = 0; j < 64; i++, j += 4)
			x[i] = (byte2int(block[blockIdx + j]) |
			(long) byte2int(block[blockIdx + j + 1]) << 8
					| (long) byte2int(block[blockIdx + j + 2]) << 16 | (long) byte2int(block[blockIdx + j + 3]) << 24);
		/* Round 1 */
		FF(state, 0, 1, 2, 3, x[0], MD5.S11, /* 0xd76aa478 */3614090360L);/* 1 */
		FF(state, 3, 0, 1, 2, x[1], MD5.S12, /* 0xe8c7b756 */3905402710L);/* 2 */
		FF(state, 2, 3, 0, 1, x[2], MD5.S13, /* 0x242070db */606105819L); /* 3 */
		FF(state, 1, 2, 3, 0, x[3], MD5.S14, /* 0xc1bdceee */3250441966L);/* 4 */
		FF(state, 0, 1, 2, 3, x[4], MD5.S11, /* 0xf57c0faf */4118548399L);/* 5 */
		FF(state, 3, 0, 1, 2, x[5], MD5.S12, /* 0x4787c62a */1200080426L);/* 6 */
		FF(state, 2, 3, 0, 1, x[6], MD5.S13, /* 0xa8304613 */2821735955L);/* 7 */
		FF(state, 1, 2, 3, 0, x[7], MD5.S14, /* 0xfd469501 */4249261313L);/* 8 */
		FF(state, 0, 1, 2, 3, x[8], MD5.S11, /* 0x698098d8 */1770035416L);/* 9 */
		FF(state, 3, 0, 1, 2, x[9], MD5.S12, /* 0x8b44f7af */2336552879L);/* 10 */
		FF(state, 2, 3, 0, 1, x[10], MD5.S13, /* 0xffff5bb1 */4294925233L);/* 11 */
		FF(state, 1, 2, 3, 0, x[11], MD5.S14, /* 0x895cd7be */2304563134L);/* 12 */
		FF(state, 0, 1, 2, 3, x[12], MD5.S11, /* 0x6b901122 */1804603682L);/* 13 */
		FF(state, 3, 0, 1, 2, x[13], MD5.S12, /* 0xfd987193 */4254626195L);/* 14 */
		FF(state, 2, 3, 0, 1, x[14], MD5.S13, /* 0xa679438e */2792965006L);/* 15 */
		FF(state, 1, 2, 3, 0, x[15], MD5.S14, /* 0x49b40821 */1236535329L);/* 16 */

		/* Round 2 */
		GG(state, 0, 1, 2, 3, x[1], MD5.S21, /* 0xf61e2562 */4129170786L);/* 17 */
		GG(state, 3, 0, 1, 2, x[6], MD5.S22, /* 0xc040b340 */3225465664L);/* 18 */
		GG(state, 2, 3, 0, 1, x[11], MD5.S23, /* 0x265e5a51 */643717713L); /* 19 */
		GG(state, 1, 2, 3, 0, x[0], MD5.S24, /* 0xe9b6c7aa */3921069994L);/* 20 */
		GG(state, 0, 1, 2, 3, x[5], MD5.S21, /* 0xd62f105d */3593408605L);/* 21 */
		GG(state, 3, 0, 1, 2, x[10], MD5.S22, /* 0x02441453 */38016083L);/* 22 */
		GG(state, 2, 3, 0, 1, x[15], MD5.S23, /* 0xd8a1e681 */3634488961L);/* 23 */
		GG(state, 1, 2, 3, 0, x[4], MD5.S24, /* 0xe7d3fbc8 */3889429448L);/* 24 */
		GG(state, 0, 1, 2, 3, x[9], MD5.S21, /* 0x21e1cde6 */568446438L); /* 25 */
		GG(state, 3, 0, 1, 2, x[14], MD5.S22, /* 0xc33707d6 */3275163606L);/* 26 */
		GG(state, 2, 3, 0, 1, x[3], MD5.S23, /* 0xf4d50d87 */4107603335L);/* 27 */
		GG(state, 1, 2, 3, 0, x[8], MD5.S24, /* 0x455a14ed */1163531501L);/* 28 */
		GG(state, 0, 1, 2, 3, x[13], MD5.S21, /* 0xa9e3e905 */2850285829L);/* 29 */
		GG(state, 3, 0, 1, 2, x[2], MD5.S22, /* 0xfcefa3f8 */4243563512L);/* 30 */
		GG(state, 2, 3, 0, 1, x[7], MD5.S23, /* 0x676f02d9 */1735328473L);/* 31 */
		GG(state, 1, 2, 3, 0, x[12], MD5.S24, /* 0x8d2a4c8a */2368359562L);/* 32 */

		/* Round 3 */
		HH(state, 0, 1, 2, 3, x[5], MD5.S31, /* 0xfffa3942 */4294588738L);/* 33 */
		HH(state, 3, 0, 1, 2, x[8], MD5.S32, /* 0x8771f681 */2272392833L);/* 34 */
		HH(state, 2, 3, 0, 1, x[11], MD5.S33, /* 0x6d9d6122 */1839030562L);/* 35 */
		HH(state, 1, 2, 3, 0, x[14], MD5.S34, /* 0xfde5380c */4259657740L);/* 36 */
		HH(state, 0, 1, 2, 3, x[1], MD5.S31, /* 0xa4beea44 */2763975236L);/* 37 */
		HH(state, 3, 0, 1, 2, x[4], MD5.S32, /* 0x4bdecfa9 */1272893353L);/* 38 */
		HH(state, 2, 3, 0, 1, x[7], MD5.S33, /* 0xf6bb4b60 */4139469664L);/* 39 */
		HH(state, 1, 2, 3, 0, x[10], MD5.S34, /* 0xbebfbc70 */3200236656L);/* 40 */
		HH(state, 0, 1, 2, 3, x[13], MD5.S31, /* 0x289b7ec6 */681279174L); /* 41 */
		HH(state, 3, 0, 1, 2, x[0], MD5.S32, /* 0xeaa127fa */3936430074L);/* 42 */
		HH(state, 2, 3, 0, 1, x[3], MD5.S33, /* 0xd4ef3085 */3572445317L);/* 43 */
		HH(state, 1, 2, 3, 0, x[6], MD5.S34, /* 0x04881d05 */76029189L); /* 44 */
		HH(state, 0, 1, 2, 3, x[9], MD5.S31, /* 0xd9d4d039 */3654602809L);/* 45 */
		HH(state, 3, 0, 1, 2, x[12], MD5.S32, /* 0xe6db99e5 */3873151461L);/* 46 */
		HH(state, 2, 3, 0, 1, x[15], MD5.S33, /* 0x1fa27cf8 */530742520L); /* 47 */
		HH(state, 1, 2, 3, 0, x[2], MD5.S34, /* 0xc4ac5665 */3299628645L);/* 48 */

		/* Round 4 */
		II(state, 0, 1, 2, 3, x[0], MD5.S41, /* 0xf4292244 */4096336452L);/* 49 */
		II(state, 3, 0, 1, 2, x[7], MD5.S42, /* 0x432aff97 */1126891415L);/* 50 */
		II(state, 2, 3, 0, 1, x[14], MD5.S43, /* 0xab9423a7 */2878612391L);/* 51 */
		II(state, 1, 2, 3, 0, x[5], MD5.S44, /* 0xfc93a039 */4237533241L);/* 52 */
		II(state, 0, 1, 2, 3, x[12], MD5.S41, /* 0x655b59c3 */1700485571L);/* 53 */
		II(state, 3, 0, 1, 2, x[3], MD5.S42, /* 0x8f0ccc92 */2399980690L);/* 54 */
		II(state, 2, 3, 0, 1, x[10], MD5.S43, /* 0xffeff47d */4293915773L);/* 55 */
		II(state, 1, 2, 3, 0, x[1], MD5.S44, /* 0x85845dd1 */2240044497L);/* 56 */
		II(state, 0, 1, 2, 3, x[8], MD5.S41, /* 0x6fa87e4f */1873313359L);/* 57 */
		II(state, 3, 0, 1, 2, x[15], MD5.S42, /* 0xfe2ce6e0 */4264355552L);/* 58 */
		II(state, 2, 3, 0, 1, x[6], MD5.S43, /* 0xa3014314 */2734768916L);/* 59 */
		II(state, 1, 2, 3, 0, x[13], MD5.S44, /* 0x4e0811a1 */1309151649L);/* 60 */
		II(state, 0, 1, 2, 3, x[4], MD5.S41, /* 0xf7537e82 */4149444226L);/* 61 */
		II(state, 3, 0, 1, 2, x[11], MD5.S42, /* 0xbd3af235 */3174756917L);/* 62 */
		II(state, 2, 3, 0, 1, x[2], MD5.S43, /* 0x2ad7d2bb */718787259L); /* 63 */
		II(state, 1, 2, 3, 0, x[9], MD5.S44, /* 0xeb86d391 */3951481745L);/* 64 */

		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;

		// Each word is masked back to 32 bits, since the additions above can carry past bit 31 in
		// a long.
		for (int i = 0; i < 4; i++) {
			state[i] = state[i];
			state[i] = state[i] & 0xFFFFFFFFL;
		}

	}// MD5Transform

	/*
	 * Encodes input (long[]) into output (byte[]). Assumes len is a multiple of
	 * 4.
	 */
	private static void Encode(byte[] output, long[] input, int len) {
		int i, j;

		for (i = 0, j = 0; j < len; i++, j += 4) {
			output[j] = (byte) (input[i] & 0x00FF);
			output[j + 1] = (byte) ((input[i] >> 8) & 0x00FF);
			output[j + 2] = (byte) ((input[i] >> 16) & 0x00FF);
			output[j + 3] = (byte) ((input[i] >> 24) & 0x00FF);
		}
	}// Encode
   
}
