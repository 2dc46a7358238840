/*
 * Serves container requests by queueing work on one executor instead of running it on the caller's
 * thread. initialize, pushEvent and requestContainer each wrap their input in a task and submit
 * it. Container requests become mode 0 ConditionalTasks, which read and fill the shared containers
 * map; clearContainers empties it.
 */
package app.builtins;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.core.ContainerReceiver;
import app.core.RuntimeConfig;
import app.dispatch3.InitializeTask;
import app.dispatch3.TaskRunnable;
import app.loader.ContainerCreator;

public final class ContainerLoader extends ContainerServiceStub {
    public final Context context;
    public final RuntimeConfig config;
    public final ContainerCreator containerHolder;
    public final ExecutorService executor;
    /**
     * Cache keyed by container id and shared with executor tasks; the synchronized wrapper lets
     * caller and worker threads both reach it.
     */
    public final Map<String, ContainerRuntime> containers = Collections.synchronizedMap(new HashMap<String, ContainerRuntime>(1));

    public ContainerLoader(Context context, RuntimeConfig config, ContainerReceiver containerReceiver) {
        this(context, config,new ContainerCreator(context, config, containerReceiver),ExecutorProvider.create(context));
    }

    private ContainerLoader(Context context, RuntimeConfig config, ContainerCreator containerHolder, ExecutorService executor) {
        this.containerHolder = containerHolder;
        this.executor = executor;
        this.context = context;
        this.config = config;
    }

    @Override
    public final void initialize() {
        this.executor.execute(new InitializeTask(this));
    }

    @Override
    public final void clearContainers() {
        // Emptying the cache makes the next request for any id load the container again.
        this.containers.clear();
    }

    @Override
    public final void pushEvent(final String name, final Bundle bundle, final String origin, final long timestamp, final boolean notify) {
        // The millisecond timestamp becomes a Date here; evaluation itself happens later on the
        // executor.
        app.builtins.EventEvaluation dataLayerEvent = new app.builtins.EventEvaluation(name, bundle, origin, new Date(timestamp), notify, this.config);
        this.executor.execute(new TaskRunnable(this, dataLayerEvent));
    }

    @Override
    public final void requestContainer(final String containerId, final String callingVersion, final String tag, final ContainerLoadCallback callback) {
        // Argument order maps containerId to the task's key, callingVersion to its namespace and
        // tag to its payload.
        this.executor.execute(new ConditionalTask(this,containerId,callingVersion,tag,callback));
    }
}
