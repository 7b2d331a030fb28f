/*
 * Loops forever on a thread tied to a TaskRunner, waiting on its own monitor between rounds. After
 * each wait it either clears a pending signal or runs the owner's task.
 */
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
                    // A computed timeout of zero waits until notified.
                    this.wait(TaskRunner.delayOf(owner) & TaskRunner.pendingOf(owner));
                    if (TaskRunner.isSignaled(owner)) {
                        TaskRunner.clearSignal(owner, false);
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
