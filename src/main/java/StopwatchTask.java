import java.util.Random;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

/**
 * Two-player sibling of AnimationTask. Each player has an icon on the screen, a round counted
 * from 1, a start time and a running flag. At random moments the task lights the icon of a player
 * whose icon is dark, stamps that player's start time and sets the flag.
 */
public class StopwatchTask extends TimerTask {
    TimingScreen owner;
    Image player1Icon;
    Image player2Icon;
    Image emptyIcon;
    int rounds;
    Random random = new Random();

    AnimatedSprite player1Sprite;
    AnimatedSprite player2Sprite;

    int player1Round = 1;
    int player2Round = 1;
    long player1StartTime;
    long player2StartTime;
    boolean player1Running;
    boolean player2Running;
    /** A player's icon is lit or the player has played the last round: nothing to light. */
    boolean player1Busy;
    boolean player2Busy;

    public StopwatchTask(TimingScreen owner, Image player1Icon, Image player2Icon, Image emptyIcon, int rounds) {
        this.owner = owner;
        this.player1Icon = player1Icon;
        this.player2Icon = player2Icon;
        this.emptyIcon = emptyIcon;
        this.rounds = rounds;

        player1Sprite = new AnimatedSprite(null, emptyIcon, 1, null);
        player2Sprite = new AnimatedSprite(null, emptyIcon, 2, null);
        owner.insertItem(player1Sprite, Constants.SPRITE_LAYER);
        owner.insertItem(player2Sprite, Constants.SPRITE_LAYER);
    }

    /** Each tick lights a dark icon with a chance of one in four. */
    public void run() {
        if (!player1Busy && random.nextInt(4) == 0) {
            player1Busy = true;
            player1StartTime = System.currentTimeMillis();
            player1Running = true;
            player1Sprite.setImage(player1Icon);
        }
        if (!player2Busy && random.nextInt(4) == 0) {
            player2Busy = true;
            player2StartTime = System.currentTimeMillis();
            player2Running = true;
            player2Sprite.setImage(player2Icon);
        }
    }

    public long getPlayer1StartTime() {
        return player1StartTime;
    }

    public long getPlayer2StartTime() {
        return player2StartTime;
    }

    public boolean isPlayer1Running() {
        return player1Running;
    }

    public boolean isPlayer2Running() {
        return player2Running;
    }

    public int getPlayer1Round() {
        return player1Round;
    }

    public int getPlayer2Round() {
        return player2Round;
    }

    /** Darkens player 1's icon and moves on to the next round; after the last one it stays dark. */
    public void nextPlayer1Round() {
        player1Sprite.setImage(emptyIcon);
        player1Running = false;
        if (player1Round < rounds) {
            player1Round++;
            player1Busy = false;
        } else {
            player1Busy = true;
        }
    }

    public void nextPlayer2Round() {
        player2Sprite.setImage(emptyIcon);
        player2Running = false;
        if (player2Round < rounds) {
            player2Round++;
            player2Busy = false;
        } else {
            player2Busy = true;
        }
    }

    public void setPlayer1Enabled(boolean enabled) {
        player1Running = enabled;
    }

    public void setPlayer2Enabled(boolean enabled) {
        player2Running = enabled;
    }
}
