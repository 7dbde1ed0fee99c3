/*
 * Passes each AsyncTask stage to every listener added, in the order they were added. The listeners
 * live in a copy-on-write list, so each loop walks a snapshot of it: a listener that adds or
 * removes listeners inside a callback does not disturb the pass already under way.
 */
package com.tf.thinkdroid.common.concurrent;

import java.util.concurrent.CopyOnWriteArrayList;

import android.os.AsyncTask;

/**
 * An {@link AsyncTask} that tells its stages to the {@link TaskListener}s added to it.
 */
public abstract class CallbackAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Copy-on-write, so a listener list changed during a callback never breaks the loops below.
     */
    private final CopyOnWriteArrayList<TaskListener<Progress, Result>> listeners =
            new CopyOnWriteArrayList<TaskListener<Progress, Result>>();

    /** Adds a listener told of the task's stages. */
    public final void addListener(TaskListener<Progress, Result> listener) {
        // Null and already-added listeners are skipped, so each listener hears each stage only
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener. */
    public final void removeListener(TaskListener<Progress, Result> listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onPreExecute() {
        for (TaskListener<Progress, Result> listener : listeners) {
            listener.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        for (TaskListener<Progress, Result> listener : listeners) {
            listener.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        for (TaskListener<Progress, Result> listener : listeners) {
            listener.onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled() {
        for (TaskListener<Progress, Result> listener : listeners) {
            listener.onCancelled();
        }
    }
}
