/**
 * The end of a game. One player: the average time and the rating (1 to 3). Two players: the
 * winner (1, 2, or 3 for a tie) and both averages.
 */
public class ResultScreen extends HelpScreen {

    public ResultScreen(AlcoBench midlet, ScreenListener parent, DisplayManager display, int players,
            int winner, String sum1, String sum2, int rating1, int rating2) {
        super(parent, display, players == 1 ? average(StringTable.get(32), sum1) : winnerText(winner));
        setTitle(StringTable.get(31), null);
        if (players == 1) {
            insertLabel(StringTable.get(32 + rating1), Constants.timingScreenStyle);
        } else {
            insertLabel(average(StringTable.get(41), sum1), Constants.timingScreenStyle);
            insertLabel(average(StringTable.get(42), sum2), Constants.timingScreenStyle);
        }
    }

    private static String average(String who, String sum) {
        return who + ": " + sum + " " + StringTable.get(30);
    }

    private static String winnerText(int winner) {
        return winner == 3 ? StringTable.get(37) : StringTable.get(40 + winner) + " " + StringTable.get(36);
    }
}
