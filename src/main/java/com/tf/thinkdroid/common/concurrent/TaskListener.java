package com.tf.thinkdroid.common.concurrent;

/**
 * Listens to the stages of a {@link CallbackAsyncTask}. The calls come on the UI thread.
 *
 * @param <Progress> the type of the progress values
 * @param <Result> the type of the result
 */
public interface TaskListener<Progress, Result> {

    /** Called before the task's background work starts. */
    void onPreExecute();

    /** Called with the progress the task published. */
    void onProgressUpdate(Progress... values);

    /** Called with the task's result after the background work. */
    void onPostExecute(Result result);

    /** Called instead of {@link #onPostExecute(Object)} when the task was cancelled. */
    void onCancelled();

    /**
     * A listener doing nothing at every stage; subclasses override the stages they need.
     */
    public static abstract class Adapter<Progress, Result> implements TaskListener<Progress, Result> {

        /**
         * Every stage has an empty body, so a subclass that overrides only onPostExecute ignores
         * the other stages.
         */
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Progress... values) {
        }

        @Override
        public void onPostExecute(Result result) {
        }

        @Override
        public void onCancelled() {
        }
    }
}
