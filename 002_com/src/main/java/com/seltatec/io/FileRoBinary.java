/*
 * Read-only binary backed by a file. The random reads in get and copyToBytes share one
 * RandomAccessFile, opened on first use and released by close. createInputStream and writeTo open
 * a separate stream on each call. getSize reads the file length on every call and casts it to int.
 */
package com.seltatec.io;

import com.tf.base.Debug;
import com.tf.io.SeekableFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class FileRoBinary extends RoBinary {
	
	private File srcFile = null;
	private RandomAccessFile raf = null;
	

	public FileRoBinary(File file) {
		if(Debug.isDebug())
			Debug.println("FileRoBinary created for " + file);
		srcFile = file;
	}
	
	private void initStream(){
		try {
			raf = new RandomAccessFile(srcFile, "r");
		} catch (FileNotFoundException e){
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public final byte[] copyToBytes(int offset, int length) {
		
		if(raf==null){
			initStream();
		}
		
		byte[] bytes = new byte[length];
		
		try {
			raf.seek(offset);
			// A single read call fills the array, and any bytes it leaves unfilled, such as those
			// past end of file, stay zero.
			raf.read(bytes, 0, length);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		return bytes;
	}
	
	@Override
	public final InputStream createInputStream() {
		if(Debug.isDebug())
			Debug.println("FileRoBinary.createInputStream() on " + srcFile);
		return new SeekableFileInputStream(srcFile);
	}

	@Override
	public final void close() {
		if (raf != null) {
			try {
				raf.close();
				// raf is cleared only after close succeeds, so a later get or copyToBytes opens
				// the file again.
				raf = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final byte get(int offset) {
		
		if(raf==null){
			initStream();
		}
		int temp;
		try {
			raf.seek(offset);
			temp = raf.read();
		} catch (IOException e){
			throw new RuntimeException(e);
		}
		// At end of file read returns -1, which casts to byte 0xFF, the same value as a real 0xFF
		// byte.
		return (byte)temp;
	}

	@Override
	public final byte[] getBytes() {
		return copyToBytes();
	}
	
	@Override
	public final int getSize() {
		return (int) srcFile.length();
	}

	@Override
	public final void writeTo(OutputStream output) throws IOException {
		FileInputStream fis = new FileInputStream(srcFile);
		IoUtil.copy(fis, output);
		fis.close();
	}
	
	public final File getFile() {
		return srcFile;
	}
	
	public final String getFilePath() {
		return srcFile.getAbsolutePath();
	}
}
