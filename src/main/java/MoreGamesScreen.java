import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * A screen offering a 'More Games' link read from the 'Basic-Get-More-URL'
 * application property. The application exits after a selection.
 * If the property is unset, selecting exits the application directly.
 */
public class MoreGamesScreen extends Screen {
	private final MIDlet midlet;
	private String propertyName;
	private String moreGamesUrl;
	private boolean imageLoaded = false;

	private Sprite upSprite;
	private Sprite downSprite;
	private int selected;
	private String imagePath;

	/**
	 * Construct a MoreGamesScreen.
	 * @param midlet the application MIDlet
	 */
	public MoreGamesScreen(MIDlet midlet) {
		this.midlet = midlet;
		this.propertyName = "Basic-Get-More-URL";
		this.selected = 0;
		this.imagePath = "/gmg.png";

		loadUrl();
	}

	/**
	 * Returns null when the property is missing, blank, the placeholder "GMGL", or reading it
	 * throws.
	 */
	private String readUrlProperty() {
		String url = null;

		try {
			// Any exception from reading the property is swallowed and treated as unset.
			url = midlet.getAppProperty(propertyName);
		} catch (Exception ex) {
		}

		if (url != null) {
			if (url.trim().length() == 0) {
				return null; //default to null for empty, disabled, JAD properties
			}

			// The trimmed value is compared, so surrounding spaces around the placeholder still
			// count as unset.
			if (url.trim().equals("GMGL")) {
				return null; //the placeholder value counts as unset
			}
		}

		// A non-empty URL is returned untrimmed.
		return url;
	}

	private void loadUrl() {
		moreGamesUrl = readUrlProperty();
	}

	/**
	 * Gets whether a URL property is available
	 * @return true if a URL is specified
	 */
	public boolean hasUrl() {
		return (moreGamesUrl != null);
	}

	/**
	 * Handles a chosen selection.
	 * If a URL is defined, this screen is shown; otherwise the application is exited.
	 */
	public void onSelect() {
		if (hasUrl()) {
			openMoreGames();
		} else {
			exitMidlet();
		}
	}

	/**
	 * Shows this screen.
	 */
	public void openMoreGames() {
		DisplayManager display = DisplayManager.create(midlet);

		// If no display can be obtained the call does nothing.
		if (display == null) {
			return;
		}

		display.setCurrent(this);
	}

	private void exitMidlet() {
		midlet.notifyDestroyed();
	}


	/**
	 * Any failure to load the image or cut it into frames exits the application instead of
	 * painting a broken screen.
	 */
	private void loadSprites(int width, int height) {
		Image image = null;

		try {
			image = Image.createImage(imagePath);
		} catch (IOException ex) {
			ex.printStackTrace();
			exitMidlet();
			return;
		}

		Sprite upSprite = null;
		Sprite downSprite = null;

		try {
			//Create sprites
			upSprite = new Sprite(image, image.getWidth() / 4, image.getHeight());
			downSprite = new Sprite(image, image.getWidth() / 4, image.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
			exitMidlet();
			return;
		}

		//Assign sprites
		this.upSprite = upSprite;
		this.downSprite = downSprite;

		//Layout the sprites
		layoutSprites(width, height);

		imageLoaded = true;
	}

	private void layoutSprites(int width, int height) {
		// The two sprites are centred horizontally and stacked about the vertical middle: up sits
		// just above it, down starts at it.
		int x = (width - upSprite.getWidth()) / 2;
		int upY = (height / 2) - upSprite.getHeight();
		int downY = (height / 2);

		upSprite.setPosition(x, upY);
		downSprite.setPosition(x, downY);
	}

	protected void updateFrames() {
		//Assign sprites
		if ((upSprite != null) & (downSprite != null)) {
			if (selected == 0) {
				upSprite.setFrame(1);
				downSprite.setFrame(2);
			} else {
				upSprite.setFrame(0);
				downSprite.setFrame(3);
			}
		}
	}

	protected void handleKey(int key) {
		int action = this.getGameAction(key);

		// Any direction key toggles between the two options, since there are only two.
		if ((action == Canvas.UP) |
		    (action == Canvas.LEFT) |
		    (action == Canvas.RIGHT) |
		    (action == Canvas.DOWN)) {
			if (selected == 0) {
				selected = 1;
			} else {
				selected = 0;
			}
		} else if (action == Canvas.FIRE) {
			if (selected == 0) {
				openUrl();
			} else {
				exitMidlet();
			}
		}
	}

	private void openUrl() {
		this.stopUpdates();

		// If the platform cannot open the URL the error is printed and the application still
		// exits.
		try {
			midlet.platformRequest(moreGamesUrl);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}

		exitMidlet();
	}

	protected void paint(Graphics g) {
		//Clear background
		g.setColor(0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		//load the sprites on first paint, sized to the screen
		if (!imageLoaded) {
			loadSprites(this.getWidth(), this.getHeight());
		}

		if ((upSprite != null) & (downSprite != null)) {
			upSprite.paint(g);
			downSprite.paint(g);
		}
	}

	protected void onShow() {
		super.onShow();
		this.startUpdates();
	}

	protected void onHide() {
		super.onHide();
		this.stopUpdates();
	}

	/**
	 * Sets the 'more games URL' graphic image path.
	 * @param path the resource path of the image
	 */
	public void setImagePath(String path) {
		// The new image is loaded on the next paint, not here.
		imagePath = path;
		imageLoaded = false;
	}
}
