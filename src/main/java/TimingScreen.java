/*
 * Runs a two-player timing game on a screen whose commands change with the game phase. Start swaps
 * Start and Back for the two player commands, resets every time to 5000 ms and schedules a
 * StopwatchTask every 500 ms. Each player command stores the time since the task's start time for
 * that player in the slot for its round. When both players have reached round 10, finishGame
 * cancels the timer, averages each player's ten times, sets the lower total as the winner and
 * shows a ResultScreen. The times arrays, total and the labels are shared by these methods.
 */
import java.util.Timer;

import javax.microedition.lcdui.Image;

public class TimingScreen extends ItemGroup implements Listener{

	Command titleCommand = new Command( StringTable.get( 60 ), Command.CANCEL, 10 );
	Command backCommand = new Command( StringTable.get( 43 ), Command.BACK, 10 );
	Command startCommand = new Command( StringTable.get( 50 ), Command.OK, 4 );
	Command finishCommand = new Command( StringTable.get( 51 ), Command.CANCEL, 5 );
	Command player1Command = new Command( StringTable.get( 41 ), Command.OK, 4 );
	Command player2Command = new Command( StringTable.get( 42 ), Command.CANCEL, 5 );
	Command exitCommand = new Command( StringTable.get( 45 ), Command.HELP, 5 );
	
	ScreenListener parentDisplayable;
	DisplayManager display;
	Timer timer;
	StopwatchTask timerTask;
	ResultScreen resultScreen;
	
	Image player1Icon;
	Image player2Icon;
	Image emptyIcon;
	
	/**
	 * One slot per round. Slot round-1 is written, so rounds run from 1 to 10.
	 */
	long[] player1Times = new long[10];
	long[] player2Times = new long[10];
    String text         = new String();
    String player1Label;
    String player2Label = new String();
    String player1Summary = new String();
    String player2Summary = new String();
    int total;
    
    int resultA, resultB;
	AlcoBench midlet;
    
    int scores[] = new int[4];
    int winner = 0;

	
	public TimingScreen( AlcoBench midlet, ScreenListener parent, DisplayManager display ) {
		super( StringTable.get( 26 ), Constants.timingScreenStyle );
		parentDisplayable = parent;
		this.display = display;
		this.midlet = midlet;
		
		player1Label = "0";
		player2Label = "0";
		
		try{

			player1Icon = Image.createImage("/player1_icon.png");
			player2Icon = Image.createImage("/player2_icon.png");
			emptyIcon = Image.createImage("/leer.png");
		} catch (Exception e){
			e.printStackTrace();
		}
		
		addCommand( startCommand );
		addCommand( backCommand );
		setCommandListener( this );
	}

	

	public void startTimer() {

		text = "";
		total = 0;

		for(int i = 0; i < player1Times.length; i++) {
			// A round that is never recorded counts as 5 seconds in the totals.
			player1Times[i] = 5000;
		}
		for(int i = 0; i < player2Times.length; i++) {
			player2Times[i] = 5000;
		}
		for ( int i = 0; i < scores.length; i++ ) {
			scores[i] =0;
		}
		
		// start a new timer
		timer = new Timer();
		timerTask = new StopwatchTask( this, player1Icon, player2Icon, emptyIcon, 10 );
        
		// Fires immediately and then every 500 ms until finishGame cancels the timer.
		timer.schedule( timerTask, 0, 500 );
	}
	
	
	public void finishGame() {
		//stop Timer
		timer.cancel();

		//Hide Buttons
		removeCommand(player1Command);
		removeCommand(player2Command);
		addCommand(startCommand);
		addCommand(backCommand);
		refresh();
		
		//calc summary of times
		player1Summary = sumTimes(player1Times);
		player2Summary = sumTimes(player2Times);
		
		//Show the resultscreen
		winner = compareTotals(player1Times, player2Times);

		// A ResultScreen is created only while the field is null. commandAction clears it on every
		// command, so each finished game gets fresh summaries.
		if (resultScreen == null ) {
			resultScreen = new ResultScreen( midlet, this, display, 2, winner, player1Summary, player2Summary, resultA, resultB );
		}
		display.setCurrent( resultScreen );
	}




	/**
	 * check winner
	 *
	 */
	public int compareTotals( long[] a, long[] b ) {
		// Lower total wins. Player 1 lower gives 1, player 2 lower gives 2, and a tie gives 3.
		int winner = 0;
		long sumA = 0;
		long sumB = 0;
		
		for ( int i = 0; i < a.length; i++ ) {
			sumA += a[i];
		}
		for ( int i = 0; i < b.length; i++ ) {
			sumB += b[i];
		}
		
		if ( sumA < sumB ) {
			winner = 1;
		} else if ( sumA > sumB ) {
			winner = 2;
		} else if ( sumA == sumB ) {
			winner = 3;
		}
		
		return winner;
	}


	public String sumTimes( long[] t ) {
		// Dividing by 10 gives the average over the ten rounds. Ten untouched rounds of 5000 give
		// 5000, shown as "5,000".
		total = 0;
		
		for ( int i = 0; i < t.length; i++ ) {
			total += t[i];
		}
		total /= 10;

		return formatTime( total );
	}

	public void recordPlayer1() {
		long now = System.currentTimeMillis();
		long before = timerTask.getPlayer1StartTime();
		long timeDiff = now - before;
		
		// A time is recorded only while the task reports the player as running and has a start
		// time set.
		if ( timerTask.isPlayer1Running() && before != 0 ) {
			player1Label = formatTime( timeDiff );
			setTitle( player1Label + " - " + player2Label, Constants.titleStyle );
			player1Times[ (timerTask.getPlayer1Round()-1) ] = timeDiff;
		}
		
		// The finish check runs before the round counter moves on, so the game ends on the press
		// made in round 10 once both players are there.
		if ( timerTask.getPlayer1Round() == 10 && timerTask.getPlayer2Round() == 10 ) {
			finishGame();
		}
		
		
		timerTask.nextPlayer1Round();
	}
	public void recordPlayer2() {
		long now = System.currentTimeMillis();
		long before = timerTask.getPlayer2StartTime();
		long timeDiff = now - before;

		if ( timerTask.isPlayer2Running() && before != 0 ) {
			player2Label = formatTime( timeDiff );
			setTitle( player1Label + " - " + player2Label, Constants.titleStyle );
			player2Times[ (timerTask.getPlayer2Round()-1) ] = timeDiff;
		}

		if ( timerTask.getPlayer1Round() == 10 && timerTask.getPlayer2Round() == 10 ) {
			finishGame();
		}
		
		timerTask.nextPlayer2Round();
	}
	
	/**
	 * Splits milliseconds into seconds and a three-digit fraction joined by a comma. For example,
	 * 2345 gives "2,345", 2045 gives "2,045" and 2005 gives "2,005".
	 */
	public String formatTime( long diff ) {
		String timeText;
		long seconds =  diff / 1000;
		long millis = diff - ( 1000 * seconds );
		String m = String.valueOf( millis );
		
		// pad the milliseconds to three digits
		if ( m.length() == 1 ) {
			timeText = String.valueOf( seconds ) + ",00" + String.valueOf( millis );
		} else if ( m.length() != 2 ) {
			timeText = String.valueOf( seconds ) + "," + String.valueOf( millis );
		} else {
			timeText = String.valueOf( seconds ) + ",0" + String.valueOf( millis );
		}
		
		return timeText;
	}
	
	
	public void commandAction( 
	    Command command, 
	    ScreenListener sourceDisplayable) {
		
		// Cleared on every command, so the next finishGame builds a new ResultScreen.
		resultScreen = null;
		
		if ( sourceDisplayable == this ) {

			if ( command == backCommand ) {
				display.setCurrent( parentDisplayable );
			}
			if ( command == finishCommand ) {
				finishGame();
			}
			// Start swaps in the recording commands and restarts the game from zeroed data.
			if ( command == startCommand ) {
				removeCommand( startCommand );
				removeCommand( backCommand );
				addCommand( player1Command );
				addCommand( player2Command );

				setTitle( "0 - 0", Constants.titleStyle );
				startTimer();
			}
			if ( command == exitCommand ) {
			
			}
 			if ( command == player1Command ) {
				recordPlayer1();
 				// After recording, the player is disabled in the task until the task enables them
 				// again.
 				timerTask.setPlayer1Enabled( false );
			}
 			if ( command == player2Command ) {
				recordPlayer2();
				timerTask.setPlayer2Enabled( false );
			}			
		}
	}
	
}
