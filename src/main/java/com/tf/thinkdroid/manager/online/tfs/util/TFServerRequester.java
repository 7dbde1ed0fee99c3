package com.tf.thinkdroid.manager.online.tfs.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The requests of the file actions to the TF Server: list, info, get, mkdir, delete, move, copy,
 * rename and publish. Each request needs the session of {@link TFServerLogin}; without it the
 * request fails with error code 2 ("not logged in"), which the lists and actions report as a
 * lost login. Since the TF Server login always refuses, no request reaches a server.
 */
public final class TFServerRequester {

	/** The error code of a request made without a session. */
	private static final int NOT_LOGGED_IN = 2;

	/**
	 * The login whose session flag checkSession reads; every request checks it before anything
	 * else.
	 */
	private final TFServerLogin login;

	private final String adapter;

	/**
	 * Each requester is bound to one login and one api adapter, both fixed for its lifetime.
	 */
	TFServerRequester(TFServerLogin login, String adapter) {
		this.login = login;
		this.adapter = adapter;
	}

	/**
	 * @return the adapter of the server's api, part of its urls.
	 */
	public String getAdapter() {
		return adapter;
	}

	/**
	 * Every request calls this first, so a request made without a session fails with error code 2
	 * before its own work.
	 */
	private void checkSession() throws OnlineException {
		if (!login.loggedIn) {
			throw new OnlineException(NOT_LOGGED_IN);
		}
	}

	/**
	 * @return the files of the directory {@code path}.
	 */
	public ArrayList<IFile> list(String path) throws OnlineException {
		checkSession();
		// Past the session check the request still ends with error code 2, so callers see the same
		// lost-login report either way.
		throw new OnlineException(NOT_LOGGED_IN);
	}

	/**
	 * @return the file of {@code path} in the directory {@code parentPath}.
	 */
	public IFile info(String path, String parentPath) throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}

	/**
	 * @return the content of the file of {@code path}.
	 */
	public InputStream get(String path) throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}

	public void mkdir(String parentPath, String folderName) throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}

	public void delete(String path) throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}

	/**
	 * @return the path of the moved file.
	 */
	public String move(long srcIndex, long destDirIndex) throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}

	/**
	 * @return the path of the copy.
	 */
	public String copy(long srcIndex, long destDirIndex) throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}

    /**
     * Creates the file {@code name} in the directory {@code parentPath} with the content of
     * {@code file}.
     */
    public void put(String parentPath, String name, java.io.File file) throws OnlineException {
        checkSession();
        throw new OnlineException(NOT_LOGGED_IN);
    }

	public void rename(String path, String newName) throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}

	/**
	 * Shares the file of {@code fileIndex} with the comma separated {@code mailList}.
	 */
	public void publish(long fileIndex, String mailList, String message, String locale)
			throws OnlineException {
		checkSession();
		throw new OnlineException(NOT_LOGGED_IN);
	}
}
