/*
 * Read-only binary over a compound file's virtual stream that can be detached from that file at
 * export time. Every read goes to the virtual stream until changeSourceBinaryOnExport copies the
 * full contents into a temporary-file binary. From then on, reads, sizes and writes are served by
 * that copy instead. setBinaryCopyOnExport only records the copy flag and the session that
 * copyPartialBinary later uses for its temporary files.
 */
package com.tf.fastole2;

import com.tf.base.Debug;
import com.tf.io.ISeekable;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.ILazyCopiable;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TFRoBinary extends RoBinary implements ILazyCopiable {

    private VirtualStream virtualStream;
    private boolean isCopy;
    /**
     * Null until changeSourceBinaryOnExport succeeds; once set it is never cleared, and it
     * replaces the virtual stream for all reads and writes.
     */
    private RoBinary clonedBinary;
    private DocumentSession documentSession;

    public TFRoBinary(VirtualStream virtualStream) {
        this.virtualStream = virtualStream;
    }
    public final void close() {
        virtualStream.close();
    }

    public final InputStream createInputStream() {
        return clonedBinary == null ? new TFSeekableInputStream(virtualStream) : clonedBinary.createInputStream();
    }

    public final byte get(int iPos) {
        return clonedBinary == null ? virtualStream.readByte(iPos) : clonedBinary.get(iPos);
    }

    public final byte[] getBytes() {
        return copyToBytes();
    }

    public final int getSize() {
        return clonedBinary == null ? virtualStream.getVirtualStreamSize() : clonedBinary.getSize();
    }

    /**
     * Returns null rather than an empty array when length is zero or negative.
     */
    public final byte[] copyToBytes(int offset, int length) {
        byte[] data = null;
        if (length > 0) {
            if (clonedBinary == null) {
                data = new byte[length];
                virtualStream.readBytes(offset, data, 0, length);
            } else {
                data = clonedBinary.copyToBytes(offset, length);
            }
        }
        return data;
    }

    public final void writeTo(OutputStream output) throws IOException {
        if (clonedBinary == null) {
            virtualStream.writeTo(output);
        } else {
            clonedBinary.writeTo(output);
        }
    }

    public final boolean isCopy() {
        return isCopy;
    }

    /**
     * Sets the flag to true whatever b holds, and keeps the session for later partial copies.
     */
    final void setBinaryCopyOnExport(boolean b, DocumentSession docSession) {
        isCopy = true;
        this.documentSession = docSession;
    }

    /**
     * {@inheritDoc}
     */
    public final RoBinary copyPartialBinary(int startPosition, int size) {
        return copyBinary(documentSession, startPosition, size);
    }

    /**
     * {@link TFOleFileSystem#changeSourceBinaryOnExport}를 통해 호출됩니다.<br>
     * 원본 바이너리를 임시 파일로 복사한 바이너리로 교체합니다.
     * 
     * @param docSession 임시 파일을 생성할 세션
     * @throws IOException
     */
    final void changeSourceBinaryOnExport(DocumentSession docSession) throws IOException {
        // Once a copy exists, a further call does nothing, so the source is swapped at most once.
        if (clonedBinary == null) {
            int streamSize = getSize();

            if (streamSize <= 0)
                throw new IOException("The original binary has a invalid stream size!!");

            RoBinary afterBinary = copyBinary(docSession, 0, streamSize);

            if (afterBinary == null)
                throw new IOException("fail to create FileRoBinary!!");

            if (Debug.isDebug())
                System.out.println("compare data: " + streamSize + " -> " + afterBinary.getSize());

            clonedBinary = afterBinary;
        }
    }

    /**
     * Reads through createInputStream, which returns a TFSeekableInputStream while no copy exists.
     * That stream is positioned at startPosition and size bytes are copied into a new session temp
     * file. Any Throwable is logged and null is returned, with both streams closed in every case.
     */
    private FileRoBinary copyBinary(DocumentSession docSession, int startPosition, int size) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            File file = docSession.createTempFile(); // create a new temporary file

            is = createInputStream();
            fos = new FileOutputStream(file);
            ((ISeekable) is).seek(startPosition);

            IoUtil.copyPartial(is, fos, size);

            return RoBinary.createFileRoBinary(file);
        } catch(Throwable tx) {
            tx.printStackTrace();
        } finally {
            IoUtil.close(is);
            IoUtil.close(fos);
        }
        return null;
    }
}
