/*
 * Releases held resources; DocumentSession.end calls dispose on its stored import file system.
 */
package com.seltatec.io;

public interface IDisposable {
	void dispose();
}
