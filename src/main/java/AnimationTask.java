/*
 * Drives a timed reveal on an owner screen. The constructor builds six sprites from one sprite
 * image and inserts them into the owner. Each timer tick either resets every sprite to the sprite
 * image, or picks a random number and may swap one sprite to the background image. The step
 * counter counts only the picks that swapped a sprite, and the owner's stopp is called once it
 * reaches 11. Ticks must alternate reset and pick, which the running flag enforces.
 */
import java.util.Random;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

public class AnimationTask extends TimerTask {

	GameScreen owner;

	Image backgroundImage;
	Image spriteImage;
	Random random;
	long startTime;
	
	AnimatedSprite spriteA;
	AnimatedSprite spriteB;
	AnimatedSprite spriteC;
	AnimatedSprite spriteD;
	AnimatedSprite spriteE;
	AnimatedSprite spriteF;
	
	boolean running;
	boolean stepDone;
	int variant;
	
	int step =0;

	public AnimationTask(GameScreen owner, Image background, Image spriteImage, int variant) {
		this.owner = owner;
		this.backgroundImage = background;
		this.spriteImage = spriteImage;
		this.variant = variant;
		
		this.setStepDone(true);
		this.setStep(0);
		
		spriteA = new AnimatedSprite(null, this.spriteImage, 1, null);
		spriteB = new AnimatedSprite(null, this.spriteImage, 3, null);
		spriteC = new AnimatedSprite(null, this.spriteImage, 2, null);
		
		spriteD = new AnimatedSprite(null, this.spriteImage, 1, null);
		spriteE = new AnimatedSprite(null, this.spriteImage, 3, null);
		spriteF = new AnimatedSprite(null, this.spriteImage, 2, null);

		this.owner.insertItem(spriteA, Constants.spriteStyle);
		this.owner.insertItem(spriteB, Constants.spriteStyle);
		this.owner.insertItem(spriteC, Constants.spriteStyle);
		this.owner.insertItem(spriteD, Constants.spriteStyle);
		this.owner.insertItem(spriteE, Constants.spriteStyle);
		this.owner.insertItem(spriteF, Constants.spriteStyle);
	}

	/**
	 * Odd and even ticks alternate. A tick with running false restores all six sprites and arms
	 * the next tick. A tick with running true performs one random pick and disarms. So each
	 * swapped sprite stays visible for one tick before the reset.
	 */
	public final void run() {
		
		if(this.running) {
			this.performStep(this.pickRandomStep());
			running = false;
			
			// Only picks 0 to 5 advance the step, so many ticks can pass between increments before
			// 11 is reached.
			if(this.getStep() == 11) {
				this.owner.stopp();
			}
		}
		else {
			this.resetSprites();
			running = true;
		}
		
	}
	
	private int pickRandomStep() {
		random = new Random();
		random.setSeed(System.currentTimeMillis());
		
		// The remainder of a negative int is negative, so abs is needed to keep the result in 0 to
		// 14. For example, -17 % 15 is -2, which abs turns into 2.
		return Math.abs(random.nextInt() % 15);
	}
	
	/**
	 * Values 0 to 5 each map to one sprite. Values 6 to 14 fall to default and change nothing,
	 * including the step counter and the start time.
	 */
	private void performStep(int step) {
	
		switch(step) {
		
		case 0: this.advanceStep();
				this.setStartTime(System.currentTimeMillis());
				spriteA.setImage(backgroundImage);
				break;
				
		case 1: this.advanceStep();
				this.setStartTime(System.currentTimeMillis());
				spriteB.setImage(backgroundImage);
				break;
				
		case 2: this.advanceStep();
				this.setStartTime(System.currentTimeMillis());
				spriteC.setImage(backgroundImage);
				break;
				
		case 3: this.advanceStep();
				this.setStartTime(System.currentTimeMillis());
				spriteD.setImage(backgroundImage);
				break;
				
		case 4: this.advanceStep();
				this.setStartTime(System.currentTimeMillis());
				spriteE.setImage(backgroundImage);
				break;
				
		case 5: this.advanceStep();
				this.setStartTime(System.currentTimeMillis());
				spriteF.setImage(backgroundImage);
				break;
		
		default: break;
		
		}
		
	
		
	}

	
	public void resetSprites() {
		spriteA.setImage(spriteImage);
		spriteB.setImage(spriteImage);
		spriteC.setImage(spriteImage);
		spriteD.setImage(spriteImage);
		spriteE.setImage(spriteImage);
		spriteF.setImage(spriteImage);
		
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void advanceStep() {
		
		this.setStepDone(true);
		this.step = this.getStep();
		this.step ++;
		this.setStep(this.step);
		
	}

	public boolean isStepDone() {
		return stepDone;
	}

	public void setStepDone(boolean stepDone) {
		this.stepDone = stepDone;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}
	

}
