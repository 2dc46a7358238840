/*
 * Runs a task repeatedly on an Android Handler, waiting the current interval between runs. start
 * posts the first run after one interval, and each run reposts itself. The interval is read again
 * at each repost, so setInterval takes effect from the next post. setHandler and release cancel
 * pending runs before swapping or dropping the handler, and nothing runs until both a task and a
 * handler are set.
 */
package tv.garleren.livery;

import android.os.Handler;

class PeriodicTask {
    public Runnable task;
    private Handler handler;
    private int intervalMs;

    public PeriodicTask(int intervalMs, Runnable task) {
        this.intervalMs = intervalMs;
        this.task = task;
    }

    public PeriodicTask(Handler handler, int intervalMs) {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }

    public PeriodicTask(Handler handler, int intervalMs, Runnable task) {
        this.handler = handler;
        this.intervalMs = intervalMs;
        this.task = task;
    }

    public void start() {
        postTick(intervalMs);
    }

    public void cancel() {
        if (handler != null)
            handler.removeCallbacks(tickRunnable);
    }

    public synchronized void setInterval(int interval) {
        this.intervalMs = interval;
    }

    private synchronized int getInterval() {
        return intervalMs;
    }

    public void setHandler(Handler handler) {
        this.cancel();
        this.handler = handler;
    }

    public void restart(Handler handler) {
        this.setHandler(handler);
        this.start();
    }

    public void release() {
        this.cancel();
        this.handler = null;
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (task == null || handler == null)
                return;

            task.run();

            // Reposting bypasses the interval check in postTick, so after setInterval(0) the runs
            // repeat with no delay.
            handler.postDelayed(this, getInterval());
        }
    };

    public void postTick(int delayMillis) {
        if (task == null || handler == null || intervalMs <= 0)
            return;

        // make sure there is only one
        cancel();

        handler.postDelayed(tickRunnable, delayMillis);
    }
}
