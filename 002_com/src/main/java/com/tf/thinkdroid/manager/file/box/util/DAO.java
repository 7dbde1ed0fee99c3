/*
 * Stamps each instance with its creation time, in milliseconds since the epoch, into a protected
 * field that subclasses can read.
 */
package com.tf.thinkdroid.manager.file.box.util;

import java.util.Date;
import java.util.HashSet;

public abstract class DAO {

    protected long mDAOCreated;

    private final HashSet<Integer> hashCodesToStringed;


	public DAO() {
        this.hashCodesToStringed = new HashSet<Integer>();
        this.mDAOCreated = new Date().getTime();
  	}

 }
