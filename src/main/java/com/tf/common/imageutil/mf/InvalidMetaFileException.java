package com.tf.common.imageutil.mf;

/**
 * Thrown when the data is not a metafile the reader understands, or a record of it is
 * broken.
 */
public class InvalidMetaFileException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so it passes through the IOException signatures of the readers.
	 */
	public InvalidMetaFileException(String message) {
		super(message);
	}
}
