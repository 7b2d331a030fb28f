package unnamed;

final class WorkerThread extends Thread {
    private final TaskRunner owner;

    WorkerThread(TaskRunner owner) {
        this.owner = owner;
    }

    public final void run() {
        synchronized(this) {
            while(true) {
                try {
                    this.wait(TaskRunner.getDelay(owner) & TaskRunner.getPending(owner));
                    if (TaskRunner.isSignaled(owner)) {
                        TaskRunner.clearSignaled(owner, false);
                    } else {
                        TaskRunner.runTask(owner);
                    }
                } catch (InterruptedException e) {
                    // an interrupt only ends the current wait
                }
            }
        }
    }
}
