/*
 * Holds the IDRMFileSpi created by DRMHandler and opens a fresh session temp file as a read-only
 * binary, recording the file's canonical path.
 */
package com.tf.common.drm;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.IOException;

public final class DRMFile {

    public IDRMFileSpi drmFileSpi;

    private String decryptedFilePath;

    /*package*/ DRMFile(IDRMFileSpi drmFileSpi) {
        this.drmFileSpi = drmFileSpi;
    }

    /**
     * 세션의 임시 파일을 만들고 그 파일을 FileRoBinary로 오픈한다.<br>
     * @throws DRMException 
     */
    public final FileRoBinary createRoBinary(DocumentSession session) throws DRMException {
    	File file = session.createTempFile();
    	try {
			decryptedFilePath = file.getCanonicalPath();
	    	FileRoBinary binary = new FileRoBinary(new File(decryptedFilePath));
			return binary;
    	} catch (IOException e) {
			// An IOException from resolving the canonical path is rethrown unchecked as
			// IllegalStateException, not as DRMException.
			throw new IllegalStateException(e);
		}
    }
}
