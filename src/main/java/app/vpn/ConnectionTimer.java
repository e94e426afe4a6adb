/*
 * Keeps the shared state for an uptime timer: a start time, a five-thread scheduled executor, the
 * pending scheduled task, a running flag and an optional listener.
 */
package app.vpn;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class ConnectionTimer {
    public long startTime = 0;
    public ScheduledExecutorService executor;
    public ScheduledFuture<?> future;
    public boolean running;
    public UptimeListener listener = null;

    public interface UptimeListener {
    }

    public ConnectionTimer(int updateInterval) {
        executor = Executors.newScheduledThreadPool(5);
    }

    public void stop() {
        if (running) {
            try {
                // cancel(false) lets a run already in progress finish, and running is cleared even
                // if the cancel throws.
                future.cancel(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            running = false;
        }
    }

}
