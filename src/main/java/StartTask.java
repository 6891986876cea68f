import java.util.Timer;
import java.util.TimerTask;

/**
 * Ends the startup wait: shows the StartupTimer's next screen and clears its timer.
 */
public class StartTask extends TimerTask {
    private final StartupTimer startup;

    public StartTask(StartupTimer startup) {
        this.startup = startup;
    }

    public void run() {
        Timer timer = StartupTimer.getTimer(startup);
        if (timer != null) {
            timer.cancel();
        }
        StartupTimer.setTimer(startup, null);
        startup.display.setCurrent(startup.nextScreen);
    }
}
