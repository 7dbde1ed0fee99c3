/*
 * Gives a line block its own storage for three values that the overridden LineBlockView accessors
 * read and write: a float share that starts at 0, and first and last non-space indices that start
 * at -1.
 */
package com.tf.thinkdroid.write.viewer;

/**
 * This class represents a line which is distributed.
 */
public final class DistributedLineBlockView extends LineBlockView {
    /** A distributed share. */
    private float distributedShare = 0;

    /** A first non-space. */
    private int firstNonspace = -1;

    /** A last non-space. */
    private int lastNonspace = -1;

    /**
     * The fields keep their initial values until the setters run, so a getter called first returns
     * 0 or -1.
     */
    public DistributedLineBlockView(AbstractView viewer) {
        super(viewer);
    }

	@Override
	final float getDistributedShare() {
		return distributedShare;
	}

	@Override
	final int getFirstNonspace() {
		return firstNonspace;
	}

	@Override
	final int getLastNonspace() {
		return lastNonspace;
	}

	@Override
    final void setDistributedShare(float distributedShare) {
		this.distributedShare = distributedShare;
	}

	@Override
    final void setFirstNonspace(int firstNonspace) {
		this.firstNonspace = firstNonspace;
	}

	@Override
    final void setLastNonspace(int lastNonspace) {
		this.lastNonspace = lastNonspace;
	}
}
