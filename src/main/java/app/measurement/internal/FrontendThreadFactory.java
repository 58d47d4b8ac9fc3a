/*
 * Thread factory that delegates to the default executor factory, keeping its daemon, priority and
 * group settings, and gives every thread it creates the same fixed name.
 */
package app.measurement.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FrontendThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;

    public FrontendThreadFactory() {
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.defaultFactory.newThread(runnable);
        newThread.setName("ScionFrontendApi");
        return newThread;
    }
}
