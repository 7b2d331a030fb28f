package unnamed;

public final class TaskRunner {

	/**
	 * The delay is always 100 whatever delay is passed, and flag is unused.
	 */
	public TaskRunner(Runnable runnable, int delay, boolean flag) {
		task = runnable;
		delayMs = 100;
		running = true;
		worker = new WorkerThread(this);
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
		wake(true);
	}

	/**
	 * notify needs the worker's monitor, which is held here. A true flag sets pending to -1, false
	 * sets it to 0.
	 */
	public final void wake(boolean flag) {
		synchronized (worker) {
			pending = flag ? -1 : 0;
			signaled = true;
			worker.notify();
		}
	}

	// Accessors used by the worker thread.
	static int delayOf(TaskRunner runner) {
		return runner.delayMs;
	}

	static int pendingOf(TaskRunner runner) {
		return runner.pending;
	}

	static boolean isSignaled(TaskRunner runner) {
		return runner.signaled;
	}

	static boolean clearSignal(TaskRunner runner, boolean flag) {
		runner.signaled = false;
		return false;
	}

	// Runs the task once; any failure of the task is ignored.
	static void runTask(TaskRunner runner) {
		if (!runner.running) {
			runner.pending = 0;
		}
		try {
			runner.task.run();
			return;
		} catch (Throwable t) {
			return;
		}
	}

	private Runnable task;
	private Thread worker;
	private int delayMs;
	private boolean running;
	private boolean signaled;
	private int pending;
}
