/*
 * Plays the one-player game opened by two FIRE presses, the first entry of the menu and then of
 * player select. The game screen is opened once and shared; each test starts a run with Start and
 * ends by going Back from the result screen to that same game screen. The expected average and
 * rating are recomputed from the recorded laps.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class OnePlayerGameTest {
    static AlcoBench midlet;
    static GameScreen game;

    @BeforeClass
    public static void openGame() throws Exception {
        midlet = Emu.startToMenu();
        Emu.key(Emu.FIRE);
        Emu.waitFor(() -> Emu.screen() instanceof PlayerSelectScreen);
        Emu.key(Emu.FIRE);
        Emu.waitFor(() -> Emu.screen() instanceof GameScreen);
        game = (GameScreen) Emu.screen();
    }

    @Test
    public void playedRunEndsOnResultWithAverageAndRatingOfTheLaps() throws Exception {
        Emu.soft("Start");
        assertEquals("0 s", game.getTitle());
        for (int lap = 1; lap <= 10; lap++) {
            final int step = lap;
            // Stop is pressed only once the timer task has finished the step for this lap, so each
            // press records that lap.
            Emu.waitFor(() -> game.gameTimerTask.isStepDone() && game.gameTimerTask.getStep() == step);
            Emu.soft("Stop");
            // The tenth Stop leads to the result screen, so the title is checked only for laps one
            // to nine.
            if (lap < 10) {
                assertEquals(game.formatTime(game.laps[lap - 1]) + " s", game.getTitle());
            }
        }
        Emu.waitFor(() -> Emu.screen() instanceof ResultScreen);
        long sum = 0;
        for (int i = 0; i < 10; i++) {
            assertTrue(game.laps[i] < 1000);
            sum += game.laps[i];
        }
        // The thresholds apply to the sum of ten laps; a sum of 3000, for example, gives rating 2,
        // "Average reactions".
        int rating = sum < 2700 ? 1 : sum < 4500 ? 2 : 3;
        // The average is the sum divided by 10 with integer division.
        assertEquals("Average: " + game.formatTime(sum / 10) + " s", Emu.texts(Emu.screen()).get(0));
        assertEquals(new String[] {"Excellent reactions", "Average reactions", "Slow reactions"}[rating - 1],
                Emu.texts(Emu.screen()).get(1));
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == game);
    }

    @Test
    public void finishedRunCountsUnrecordedLapsAsFiveSeconds() throws Exception {
        Emu.soft("Start");
        Emu.soft("Finish");
        Emu.waitFor(() -> Emu.screen() instanceof ResultScreen);
        // Finish straight after Start records no laps, so each counts as five seconds, formatted
        // with a comma as "5,000".
        assertEquals("Average: 5,000 s", Emu.texts(Emu.screen()).get(0));
        assertEquals("Slow reactions", Emu.texts(Emu.screen()).get(1));
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == game);
    }
}
