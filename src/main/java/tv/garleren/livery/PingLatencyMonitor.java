/*
 * Measures network round-trip time by running the system ping command once per cycle against a
 * fixed public host on a background thread. start posts the ping task to a handler. Each result
 * goes to the listener from the worker thread, then posts back to the handler to update the
 * counters and schedule the next ping after intervalMs. stop removes the pending task, interrupts
 * the worker and clears pingRunnable, which makes results still in flight discard themselves.
 */
package tv.garleren.livery;

import android.os.Handler;

import java.io.IOException;

class PingLatencyMonitor {

    /**
     * Bound to the looper of the thread that creates the monitor; counter updates and rescheduling
     * all run there.
     */
    private Handler handler = new Handler();
    private Runnable pingRunnable;
    private long intervalMs = 1000;
    private long totalLatency = 0;
    // counts every ping, successful or not
    private int successCount = 0;
    private int failureCount = 0;
    private Runtime runtime=Runtime.getRuntime();

    public interface PingListener {
        void onPingSuccess(long latencyMs);
        void onPingFailure();
    }

    private PingListener listener;
    private Thread pingThread;

    private void pingHost(final String host)
    {
        // Captures the task this ping belongs to. The posted updates compare it with pingRunnable,
        // so a ping that finishes after stop or a restart neither counts nor reschedules.
        final Runnable scheduled=pingRunnable;
        pingThread=new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                int exitValue;
                java.lang.Process pingProcess=null;
                try
                {
                    // The measured time spans starting the process until it exits, not only the
                    // network round trip.
                    long startTime=System.currentTimeMillis();
                    pingProcess=runtime.exec("/system/bin/ping -c 1 "+ host);
                    exitValue=pingProcess.waitFor();
                    long stopTime=System.currentTimeMillis();
                    long duration=stopTime-startTime;

                    // ping exits with 0 when a reply arrived; any other exit code counts as a
                    // failure.
                    if(exitValue==0){
                        // The listener is called on the worker thread, not on the handler's
                        // thread.
                        if (listener != null) {
                            listener.onPingSuccess(duration);
                        }
                        handler.post(() -> {
                            if (pingRunnable != scheduled) return;
                            totalLatency += duration;
                            successCount++;
                            handler.postDelayed(scheduled, intervalMs);
                        });
                    }else{
                        if (listener != null) {
                            listener.onPingFailure();
                        }
                        handler.post(() -> {
                            if (pingRunnable != scheduled) return;
                            successCount++;
                            failureCount++;
                            handler.postDelayed(scheduled, intervalMs);
                        });
                    }
                }
                catch (InterruptedException e)
                {
                    // An interrupt from stop while waiting counts nothing and schedules no next
                    // ping.
                    e.printStackTrace();
                    System.out.println(" Exception:" + e);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    System.out.println(" Exception:" + e);
                    // An exec failure reports to the listener but updates no counter and schedules
                    // no further ping, so the cycle ends there.
                    if (listener != null) {
                        listener.onPingFailure();
                    }
                }
                finally
                {
                    if (pingProcess != null) {
                        // The process is destroyed on every path, which also ends a ping still
                        // running after an interrupt.
                        pingProcess.destroy();
                    }
                }
            }
        };
        pingThread.start();
    }



    void pingGoogle() {
        pingHost("google.com");
    }

    public void reset()
    {
        // Clears the counters without stopping the loop, so a ping already in flight still adds to
        // the new totals.
        successCount = 0;
        totalLatency = 0;
        failureCount=0;
    }

    public void start(){
        this.stop();
        // stop has just cleared pingRunnable, so a new method reference is created each time. Its
        // new identity is what makes older in-flight results fail the check in pingHost.
        if(pingRunnable==null) {
            pingRunnable = this::pingGoogle;
        }
        handler.post(pingRunnable);

    }

    public void stop() {
        if(pingRunnable!=null&&handler!=null) {
            handler.removeCallbacks(pingRunnable);
        }
        if(pingThread!=null){
            pingThread.interrupt();
        }
        pingRunnable=null;

    }

    public double getFailureRate() {
        if (successCount == 0) return 0.0;
        // Example: 10 pings with 2 failures gives 2 / 10 * 100 = 20.0 percent.
        return (double) failureCount / successCount * 100;
    }

    public double getAverageLatency() {
        // Successful pings are successCount minus failureCount. Example: totalLatency 400 over 10
        // pings with 2 failures gives 400 / 8 = 50.0 ms.
        if (successCount - failureCount == 0) return 0.0;
        return (double) totalLatency / (successCount - failureCount);
    }

}
