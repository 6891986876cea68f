/*
 * Plays a two-player game opened by number 1 in the menu and number 2 in player select, pressing
 * each player's soft key once the stopwatch task shows that player running. Player 2 skips round
 * nine, so the game must continue until both reach round ten, and the next press ends it. An
 * unrecorded time counts as 5000; the result names the player with the lower total and shows
 * averages. The second test calls compareTotals directly.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class TwoPlayerGameTest {
    static AlcoBench midlet;

    @BeforeClass
    public static void startMidlet() throws Exception {
        midlet = Emu.startToMenu();
    }

    @Test
    public void playedGameEndsOnResultWithTheWinnerOfTheRecordedTimes() throws Exception {
        Emu.number(1);
        Emu.waitFor(() -> Emu.screen() instanceof PlayerSelectScreen);
        Emu.number(2);
        Emu.waitFor(() -> Emu.screen() instanceof TimingScreen);
        TimingScreen game = (TimingScreen) Emu.screen();
        Emu.soft("Start");
        assertEquals("0 - 0", game.getTitle());
        StopwatchTask task = game.timerTask;
        for (int round = 1; round < 10; round++) {
            // each player presses once his icon is lit; player 2 sits out the ninth
            boolean both = round < 9;
            Emu.waitFor(() -> task.isPlayer1Running() && (!both || task.isPlayer2Running()));
            Emu.soft("Player 1");
            if (both) {
                Emu.soft("Player 2");
            }
        }
        // player 1 plays round ten while player 2 is a round behind: the game goes on
        Emu.waitFor(() -> task.isPlayer1Running());
        Emu.soft("Player 1");
        // After player 1's tenth press the game stays on screen, because player 2 is one round
        // behind.
        assertSame(game, Emu.screen());
        Emu.waitFor(() -> task.isPlayer2Running());
        Emu.soft("Player 2");
        assertEquals(10, task.getPlayer1Round());
        assertEquals(10, task.getPlayer2Round());
        // The title shows each player's latest time: player 1's tenth, index 9, and player 2's
        // ninth, index 8.
        assertEquals(game.formatTime(game.player1Times[9]) + " - " + game.formatTime(game.player2Times[8]),
                game.getTitle());
        // both are at round ten: the next press ends the game
        Emu.soft("Player 1");
        Emu.waitFor(() -> Emu.screen() instanceof ResultScreen);
        long sum1 = 0, sum2 = 0;
        for (int i = 0; i < 10; i++) {
            sum1 += game.player1Times[i];
            sum2 += game.player2Times[i];
        }
        // Player 2's tenth time was never recorded and counts as 5000.
        assertEquals(5000, game.player2Times[9]);
        String winner = sum1 < sum2 ? "Player 1 wins" : sum1 > sum2 ? "Player 2 wins" : "Tie";
        assertEquals(winner, Emu.texts(Emu.screen()).get(0));
        // The third text is player 2's average, the sum divided by 10.
        assertEquals("Player 2: " + game.formatTime(sum2 / 10) + " s", Emu.texts(Emu.screen()).get(2));
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == game);
    }

    @Test
    public void equalTotalsAreATie() {
        TimingScreen game = new TimingScreen(midlet, null, DisplayManager.getInstance());
        // Equal totals, 400 and 400, give 3; a smaller second total, 401 against 400, gives 2.
        assertEquals(3, game.compareTotals(new long[] {100, 300}, new long[] {200, 200}));
        assertEquals(2, game.compareTotals(new long[] {401}, new long[] {400}));
    }
}
