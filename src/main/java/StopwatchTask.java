import java.util.Random;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

/**
 * Two-player sibling of AnimationTask. Each player has an icon on the screen, a round counted
 * from 1, a start time and a running flag. At random moments the task lights the icon of a player
 * whose icon is dark, stamps that player's start time and sets the flag. Index 0 is player 1.
 */
public class StopwatchTask extends TimerTask {
    TimingScreen owner;
    Image[] icons;
    Image emptyIcon;
    int rounds;
    Random random = new Random();

    AnimatedSprite[] sprites = new AnimatedSprite[2];
    int[] round = { 1, 1 };
    long[] startTime = new long[2];
    boolean[] running = new boolean[2];
    /** A player's icon is lit or the player has played the last round: nothing to light. */
    boolean[] busy = new boolean[2];

    public StopwatchTask(TimingScreen owner, Image player1Icon, Image player2Icon, Image emptyIcon, int rounds) {
        this.owner = owner;
        this.icons = new Image[] { player1Icon, player2Icon };
        this.emptyIcon = emptyIcon;
        this.rounds = rounds;

        for (int p = 0; p < 2; p++) {
            sprites[p] = new AnimatedSprite(null, emptyIcon, p + 1, null);
            owner.insertItem(sprites[p], Constants.spriteStyle);
        }
    }

    /** Each tick lights each dark icon with a chance of one in four. */
    public void run() {
        for (int p = 0; p < 2; p++) {
            if (!busy[p] && random.nextInt(4) == 0) {
                busy[p] = true;
                startTime[p] = System.currentTimeMillis();
                running[p] = true;
                sprites[p].setImage(icons[p]);
            }
        }
    }

    /** Darkens the player's icon and moves on to the next round; after the last one it stays dark. */
    private void nextRound(int p) {
        sprites[p].setImage(emptyIcon);
        running[p] = false;
        if (round[p] < rounds) {
            round[p]++;
            busy[p] = false;
        } else {
            busy[p] = true;
        }
    }

    public long getPlayer1StartTime() {
        return startTime[0];
    }

    public long getPlayer2StartTime() {
        return startTime[1];
    }

    public boolean isPlayer1Running() {
        return running[0];
    }

    public boolean isPlayer2Running() {
        return running[1];
    }

    public int getPlayer1Round() {
        return round[0];
    }

    public int getPlayer2Round() {
        return round[1];
    }

    public void nextPlayer1Round() {
        nextRound(0);
    }

    public void nextPlayer2Round() {
        nextRound(1);
    }

    public void setPlayer1Enabled(boolean enabled) {
        running[0] = enabled;
    }

    public void setPlayer2Enabled(boolean enabled) {
        running[1] = enabled;
    }
}
