/*
 * Runs a ten-lap timing round. The start command swaps the command set and schedules an
 * AnimationTask every 500 ms, and each stop command stores the elapsed time of the current step as
 * a lap. After the tenth step or the finish command, the timer is cancelled and the laps are
 * averaged, rated and formatted for a ResultScreen. The laps array, total and rating are shared
 * state that start resets before each round.
 */
import java.util.Timer;

import javax.microedition.lcdui.Image;

public class GameScreen extends ItemGroup implements Listener {
    Command title_cmd = new Command(StringTable.get(60), Command.CANCEL, 10);
    Command back_cmd = new Command(StringTable.get(43), Command.BACK, 10);
    Command start_cmd = new Command(StringTable.get(50), Command.OK, 4);
    Command finish_cmd = new Command(StringTable.get(51), Command.CANCEL, 5);
    Command stop_cmd = new Command(StringTable.get(49), Command.OK, 4);
    Command exit_cmd = new Command(StringTable.get(45), Command.HELP, 5);
    ScreenListener parent;
    DisplayManager display;
    Timer timer;
    AnimationTask gameTimerTask;
    ResultScreen result_screen;
    Image player1_icon;
    Image leer;
    /**
     * One slot per step; start fills every slot with 5000 ms, so steps without a stored lap count
     * as 5 seconds in the average.
     */
    long[] laps = new long[10];
    String anything = new String();
    String wert = new String();
    String wert_total = new String();
    int total;
    int rating;
    AlcoBench midlet;

    public GameScreen(AlcoBench midlet, ScreenListener parent, DisplayManager display) {
        super(StringTable.get(26), Constants.timingScreenStyle);
        this.parent = parent;
        this.display = display;
        this.midlet = midlet;
        try {
            player1_icon = Image.createImage("/player1_icon.png");
            leer = Image.createImage("/leer.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        addCommand(start_cmd);
        addCommand(back_cmd);
        setCommandListener(this);
    }

    public void start() {
        anything = "";
        total = 0;
        for (int step = 0; step < laps.length; step++) {
            laps[step] = 5000L;
        }
        timer = new Timer();
        gameTimerTask = new AnimationTask(this, player1_icon, leer, 10);
        // The task runs immediately and then every 500 ms until stopp cancels the timer; a
        // cancelled Timer cannot be scheduled again, so each round creates a new one.
        timer.schedule(gameTimerTask, 0L, 500L);
    }

    public void stopp() {
        timer.cancel();
        removeCommand(stop_cmd);
        removeCommand(finish_cmd);
        addCommand(start_cmd);
        addCommand(back_cmd);
        refresh();
        // The average is computed before the result screen is built, since rating and wert_total
        // are passed into it.
        wert_total = durchschnittswert(laps);
        // commandAction clears result_screen on every command, so a new Result is built each run.
        if (result_screen == null) {
            result_screen = new ResultScreen(midlet, this, display, 1, 1, wert_total, wert_total, rating, rating);
        }
        display.setCurrent(result_screen);
    }

    public String durchschnittswert(long[] begin) {
        // Adds into the field total, which start() resets to zero first.
        for (int i = 0; i < begin.length; i++) {
            total = (int) (total + begin[i]);
        }
        // Rating compares the sum of the ten laps before division: under 2700 gives 1, under 4500
        // gives 2, otherwise 3; e.g. ten default 5000 ms laps sum to 50000, rate 3 and average
        // 5000.
        rating = 3;
        if (total < 4500) {
            rating = 2;
        }
        if (total < 2700) {
            rating = 1;
        }
        // Dividing by ten turns the sum into the mean, matching the ten entries of laps.
        total /= 10;
        return formatTime(total);
    }

    public void recordLap() {
        long ende = System.currentTimeMillis();
        long beginn = gameTimerTask.getStartTime();
        long differenz = ende - beginn;
        // A lap is stored only once the task marks the step done and has a start time; getStep is
        // used as a 1-based step, so it must be at least 1 here.
        if (gameTimerTask.isStepDone() && beginn != 0L) {
            wert = formatTime(differenz);
            setTitle(wert + " " + StringTable.get(30), Constants.titleStyle);
            laps[gameTimerTask.getStep() - 1] = differenz;
        }
        gameTimerTask.resetSprites();
        // Reaching step 10 ends the round, which also shows the result screen.
        if (gameTimerTask.getStep() == 10) {
            stopp();
        }
    }

    // Formats a duration in milliseconds as seconds with three decimals
    public String formatTime(long count) {
        long sec = count / 1000L;
        long millis = count - sec * 1000L;
        String wert_sec;
        // Pads the millisecond part to three digits by its length: 5 ms gives "0,005", 45 gives
        // "0,045", 1234 gives "1,234".
        int digits = String.valueOf(millis).length();
        if (digits == 1) {
            wert_sec = String.valueOf(sec) + ",00" + String.valueOf(millis);
        } else if (digits != 2) {
            wert_sec = String.valueOf(sec) + "," + String.valueOf(millis);
        } else {
            wert_sec = String.valueOf(sec) + ",0" + String.valueOf(millis);
        }
        return wert_sec;
    }

    public void commandAction(Command c, ScreenListener screen) {
        result_screen = null;
        // Only commands raised by this screen are handled.
        if (screen == this) {
            if (c == back_cmd) {
                display.setCurrent(parent);
            }
            if (c == finish_cmd) {
                stopp();
            }
            if (c == start_cmd) {
                removeCommand(start_cmd);
                removeCommand(back_cmd);
                addCommand(stop_cmd);
                addCommand(finish_cmd);
                setTitle("0 " + StringTable.get(30), Constants.titleStyle);
                start();
            }
            if (c == exit_cmd) {}
            if (c == stop_cmd) {
                // recordLap may already call stopp on the tenth step; step-done is cleared
                // afterwards, so the next step must complete before another lap is stored.
                recordLap();
                gameTimerTask.setStepDone(false);
            }
        }
    }
}
