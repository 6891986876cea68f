import java.util.Timer;

/**
 * Told by the DisplayManager when its canvas is hidden and shown again: while hidden, the startup
 * wait is cancelled, and it starts again when the canvas comes back. Once the wait has ended
 * (the timer is cleared) it no longer acts.
 */
public class LifecycleListener {
    private final StartupTimer owner;
    private final StartupTimer scheduler;
    private boolean paused;

    public LifecycleListener(StartupTimer owner, StartupTimer scheduler) {
        this.owner = owner;
        this.scheduler = scheduler;
    }

    public void hidden() {
        Timer timer = StartupTimer.getTimer(owner);
        if (timer != null) {
            timer.cancel();
            // Clearing the timer also makes a second hide do nothing.
            StartupTimer.setTimer(owner, null);
            paused = true;
        }
    }

    public void shown() {
        // Only a wait cancelled by hidden starts again; an ended wait stays ended.
        if (paused) {
            paused = false;
            scheduler.scheduleTimer();
        }
    }
}
