import java.util.Timer;

import javax.microedition.midlet.MIDlet;

public class StartupTimer {
	final int DELAY_MS = 5000;

	protected MIDlet midlet; //parent midlet for obtaining display and listener refs
	protected DisplayManager display; //application display
	protected ScreenListener screen;
	protected ScreenListener nextScreen;
	protected LifecycleListener listener;

	private Timer timer = null;

	//----------------------------------------------------------------------------------------

	/**
	 * Startup timer that runs a StartTask after a short delay.
	 *
	 * @param midlet the application midlet
	 */
	public StartupTimer(MIDlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Sets up the display and starts the timer.
	 * @param nextScreen the next screen to display on completion. Set to {@code null} to use the current screen.
	 */
	public void start(ScreenListener nextScreen) {
		//setup the display
		display = DisplayManager.create(midlet);

		// When no next screen is given, the screen current at start is reused as the next screen,
		// so nextScreen is never null after start.
		this.screen = display.getCurrent();
		if ( (nextScreen != null)) {
			this.nextScreen = nextScreen;
		} else {
			this.nextScreen = screen;
		}

		//setup our application lifecycle listener
		listener = new LifecycleListener(this, this);
		display.setLifecycleListener(listener);

		// Scheduling comes last so the task never runs before display, screens and listener are
		// set.
		scheduleTimer();
	}

	//-------------------------------------------------------------------------------------------------------

	protected void scheduleTimer() {
		// Each call makes a new Timer; a timer from an earlier call is replaced without being
		// cancelled here.
		StartTask task = new StartTask(this);
		timer = new Timer();
		// One-shot run after DELAY_MS, 5000 ms, about five seconds.
		timer.schedule(task, DELAY_MS);
	}

	//-------------------------------------------------------------------------------------------------------

	// static accessors for the timer field
	static Timer getTimer(StartupTimer startupTimer) {
		return startupTimer.timer;
	}

	static Timer setTimer(StartupTimer startupTimer, Timer timer) {
		startupTimer.timer = timer;
		return timer;
	}
}
