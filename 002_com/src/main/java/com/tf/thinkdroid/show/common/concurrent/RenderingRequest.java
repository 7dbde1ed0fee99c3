/*
 * Holds one id waiting in AsyncViewRenderer's draw queue.
 */
package com.tf.thinkdroid.show.common.concurrent;

final class RenderingRequest {
	int mRequestId;
	
	RenderingRequest(int id) {
		mRequestId = id;
	}
}
