package pipeline;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs each task on its pool, one at a time, under its lock. */
public class SerialExecutor implements Executor {
    public final ExecutorService pool = Executors.newSingleThreadExecutor();
    public final Object lock = new Object();

    @Override
    public void execute(Runnable task) {
        pool.execute(() -> {
            synchronized (lock) {
                task.run();
            }
        });
    }
}
