/*
 * Keeps a vertical bar whose offset and height follow a progress value relative to a maximum.
 * setProgress stores the derived geometry and may trigger a relayout, and layout sizes the content
 * from the bar width and current value. paint draws the bar only while it is active, clipping it
 * to the content height when needed. applyTheme lets a style override the bar's width and colour.
 */
import javax.microedition.lcdui.Graphics;

public class BarItem extends MenuItem {
	protected boolean visible = true;

	protected boolean active;

	protected boolean selected;

	protected int currentValue;

	protected int barWidth = 2;

	protected int barHeight;

	protected int topOffset;

	protected int color;

	public BarItem() {
		super();
		
	}

	public BarItem(Style style) {
		super(style);
		
	}

	private int progress,maximum;
	
	public int setProgress(int maxProgress, int progress, 
			int h, int textHeight,int x,int y,int width, int vh) {
		this.maximum=h;
		this.progress=progress;
		// Both a finished bar and a zero maximum deactivate it and return early, which also keeps
		// h out of the divisions below.
		if (progress >= h || h == 0) {
			active = false;
			return 0;

		}
		
		int oldTopOffset=topOffset;
		int oldBarHeight=barHeight;
		
		active = true;

		// calc value
		currentValue = progress;
		
		// calc visual representation
		topOffset = -textHeight * progress / h;
		// Example: textHeight 20, progress 5 and h 10 give topOffset -100/10 = -10 and barHeight
		// 25/10 = 2.
		barHeight = (progress * progress) / h;

		// Relayout happens only when not dirty or when the value changed since the last call;
		// lastValue is then updated for the next comparison.
		if (!dirty || ( currentValue != lastValue) ) {
			
			updateLayout(maxProgress,maxProgress,progress);
		}
		lastValue=currentValue;
		return result;
	}


	public void reset() {
		
	}

	protected void layout(int x, int y, int width) {

		contentWidth = barWidth;
		// Height is the current value minus all four paddings and both margin totals.
		contentHeight = currentValue
				- (paddingLeft + paddingRight + paddingTop + paddingBottom + getMarginWidth() + getMarginHeight());
		
	}

	public void paint(final int x, final int y, final int w, final int h, final
			javax.microedition.lcdui.Graphics g) {
		if (!active) {
			return;
		}

		drawBar(x, y, w, h, g);

	}

	protected void drawBar(final int x, final int y, final int w, final int h,
			final javax.microedition.lcdui.Graphics g) {
		int clipXPrevious = 0;
		int clipYPrevious = 0;
		int clipWidthPrevious = 0;
		int clipHeightPrevious = 0;
		// Clipping is needed only when the bar's bottom edge passes the content height; clipRect
		// intersects the current clip, so the previous clip is saved and restored afterwards.
		boolean clipAltered = (topOffset + barHeight) > contentHeight;
		if (clipAltered) {
			clipXPrevious = g.getClipX();
			clipYPrevious = g.getClipY();
			clipWidthPrevious = g.getClipWidth();
			clipHeightPrevious = g.getClipHeight();
			g.clipRect(clipXPrevious, y, clipWidthPrevious, contentHeight);
		}
		g.setColor(color);
		g.fillRect(x, y + topOffset, barWidth, barHeight);

		if (clipAltered) {
			g.setClip(clipXPrevious, clipYPrevious, clipWidthPrevious,
					clipHeightPrevious);
		}
	}

	public void applyTheme(Style style) {
		super.applyTheme(style);
		// bar width
		Integer barWidthInt =  style.getInteger(119);
		// Each style value overrides only when present, so a missing key keeps the earlier width
		// or colour.
		if (barWidthInt != null) {
			barWidth = barWidthInt.intValue();
		}
		// bar colour
		Integer colorInt =  style.getInteger(120);
		if (colorInt!= null) {
			color = colorInt.intValue();
		}
	}

	
}
