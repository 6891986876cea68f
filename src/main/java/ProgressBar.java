/*
 * Draws a horizontal bar item that works in one of two modes. In the plain mode, value is a fill
 * amount from 0 to maxValue, and the filled part is drawn as a clipped image, a solid rectangle or
 * a prebuilt striped buffer. In the animated mode, value is a state from 0 to 3, and the bar shows
 * moving stripes or a sliding image. layout sizes the item and creates the off-screen buffer, and
 * setValue rebuilds that buffer once the item is initialized. paint copies the buffer to the
 * screen. show, hide and setValue keep the item registered with RenderThread only while it is
 * shown in state 2, where animate advances the offset.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressBar extends MenuItem {
	
	private static int DEFAULT_STEP = 1;

	/**
	 * In the animated mode this holds the state 0 to 3, not a fill amount.
	 */
	private int value;
	private String valueText;
	private int maxValue;
	private boolean focusable;

	private int fillColor;
	private int fillStyle;
	private int stripeOffset;
	private int stripeWidth;
	private int stripeColor;
	private Image fillImage;
	private int imageOffsetY;
	private Image fillBuffer;
	private boolean animated;
	/**
	 * Stripe shift in pixels for state 2 without an image, image x offset for state 2 with one, or
	 * step count for state 3. States 0 and 1 reset it to 0.
	 */
	private int animOffset;

	private boolean showLabel;
	private int labelColor;
	private Font labelFont;
	private int labelWidth;
	private int labelAlign;

	/**
	 * Leaving state 2 unregisters the item from RenderThread. Entering state 2 registers it only
	 * when it is shown and not already in state 2, so it is never added twice. Other animated
	 * states only touch animOffset, and any value outside 0 to 3 throws.
	 */
	public void setValue( int value )
	{
		if ( animated ) {
			if ( this.value == 2 && value != 2 ) {
				RenderThread.removeListener( this );
			}
			if ( value == 0 ) {
				animOffset = 0;
			} else if ( value == 2 ) {
				if ( isShown && this.value != 2 ) {
					RenderThread.addListener( this );
				}
			} else if ( value == 1 ) {
				 animOffset = 0;
			} else if ( value == 3 ) {
				animOffset++;
				if ( animOffset > maxValue ) {
					animOffset = 0;
				}
			} else {
				throw new IllegalArgumentException();
			}
		} else if ( value < 0 ) {
			// Plain values are clamped, so setValue(-5) stores 0 and setValue(150) with maxValue
			// 100 stores 100.
			value = 0;
		} else if ( value > maxValue ) {
			value = maxValue;
		}

        this.value = value;
        this.valueText = Integer.toString(value);
        // Buffers are rebuilt only after layout has run and only when no view draws the item.
        // Before that, layout builds them itself.
        if (view == null && isInitialized) {
            if (animated) {
            	redrawFillBuffer();
            } else if (fillImage == null && fillStyle != 0) {
                buildFillBuffer();
            }
        }
        if ( isShown ) {
        	redraw();
        }
    }

	/**
	 * Width is the fill fraction in whole percent, applied to the bar width without the label. For
	 * example, value 3, maxValue 10, contentWidth 120 and labelWidth 20 give 30 percent of 100,
	 * which is 30 pixels.
	 */
	private void buildFillBuffer()
    {
        // first calculate the width
        int width = value * 100 / maxValue * ( contentWidth - labelWidth ) / 100;
        // make sure the buffer is at least one pixel wide
        if ( width == 0 ) width = 1;

        fillBuffer = Image.createImage( width, contentHeight );
        Graphics g1 = fillBuffer.getGraphics();

        // do we have to fill the background with an image?
        if ( fillImage != null ) {
        	int iw = fillImage.getWidth();
        	// Tiles the image from x=0 until the width is covered; the buffer edge cuts off the
        	// last tile.
        	for ( int i = 0; i < width; i += iw ) {
				g1.drawImage( fillImage, i, 0, Graphics.TOP | Graphics.LEFT );
			}
        } else if ( fillStyle == 1 ) {
            g1.setColor( fillColor );
            g1.fillRect( 0, 0, width, contentHeight  );
            g1.setColor( stripeColor );
            // Stripes start at stripeOffset and repeat every stripeWidth+stripeOffset pixels, so
            // offset 2 and width 4 put stripes at x=2, 8 and 14.
            for ( int i = stripeOffset; i < width; i += stripeWidth + stripeOffset ) {
            	g1.fillRect( i, 0, stripeWidth, contentHeight  );
            }
        } else {
            g1.setColor( fillColor );
            g1.fillRect( 0, 0, width, contentHeight  );
        }
    }

	/**
	 * Repaints the animated buffer for the current state and needs fillBuffer to exist, which
	 * layout creates before its first call.
	 */
	private void redrawFillBuffer() {
		Graphics g = fillBuffer.getGraphics();

		if ( value == 0 || value == 1 ) {
			g.setColor( stripeColor );
			g.fillRect(0, 0, contentWidth, contentHeight );
		} else if ( value == 2 ) {
			g.setColor( fillColor );
			g.fillRect( 0, 0, contentWidth, contentHeight );
			g.setColor( stripeColor );
			int s = stripeOffset + stripeWidth;
			// Starting one period left of zero and shifting by animOffset makes stripes enter from
			// the left edge with no gap at x=0 as the offset grows.
			for ( int i = animOffset - s; i < contentWidth; i += s ) {
				g.fillRect( i, 0, stripeWidth, contentHeight );
			}
		} else {
			// State 3 marks a part proportional to animOffset out of maxValue. With maxValue 20,
			// animOffset 5 and width 100, far is 25 pixels, and fillColor bars stripeOffset wide
			// are drawn every period over the stripe colour.
			int far = animOffset * 100 / maxValue * contentWidth / 100;
			g.setColor( stripeColor );
			g.fillRect(0, 0, contentWidth, contentHeight );
			g.setColor( fillColor );
			int s = stripeOffset + stripeWidth;
			for ( int i = 0; i < far; i += s ) {
				g.fillRect(i, 0, stripeOffset, contentHeight );
			}
		}
	}

	public void paint( int x, int y, int leftBorder, int rightBorder, Graphics g ) {

		// A left label (align 0) is drawn first and pushes the bar right by labelWidth. Right (1)
		// and centred (2) labels are drawn after the bar, over the row.
		if (showLabel && labelAlign == 0) {
		    g.setFont(labelFont);
		    g.setColor(labelColor);
		    g.drawString(valueText, x, y, Graphics.TOP | Graphics.LEFT);
		    x += labelWidth;
		}

		if ( animated ) {
			if ( fillImage != null ) {
				g.drawImage( fillImage, x + animOffset, y + imageOffsetY, Graphics.TOP | Graphics.LEFT );
			} else {
				if ( fillBuffer != null ) {
					g.drawImage(fillBuffer, x, y + imageOffsetY, Graphics.TOP | Graphics.LEFT);
				}
			}
		} else if ( fillImage != null ) {
		    if ( value != 0 ) {
		        // Only the left filled pixels of the image show. For an 80-pixel image at value 5
		        // of 10, the clip is narrowed to 40 pixels, the whole image is drawn, and the old
		        // clip is restored so later drawing is not cut.
		        int filled = fillImage.getWidth() * value / maxValue;
	
		        int oldClipX = g.getClipX();
		        int oldClipY = g.getClipY();
		        int oldClipW = g.getClipWidth();
		        int oldClipH = g.getClipHeight();
		        g.clipRect( x, oldClipY, filled, oldClipH );
		        g.drawImage(fillImage, x, y + imageOffsetY, Graphics.TOP | Graphics.LEFT);
		        // reset clip
		        g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
		    }
		} else if ( fillStyle == 0 ) {
			// The label width is left out unless the label is centred over the bar. With width
			// 100, value 25 and maxValue 100, a 25-pixel rectangle is drawn, plus one pixel.
			int width = this.contentWidth;
			if (showLabel && labelAlign != 2) {
                width -= labelWidth;
            }
			int filled = width * value / maxValue;
            g.setColor( fillColor );

            g.fillRect( x, y, filled + 1, contentHeight + 1 );
		} else {
		    g.drawImage(fillBuffer, x, y, Graphics.TOP | Graphics.LEFT);
		}
		
        if (showLabel) {
            if (labelAlign == 1) {
                g.setFont(labelFont);
                g.setColor(labelColor);
                g.drawString(valueText, rightBorder, y, Graphics.TOP | Graphics.RIGHT);
            } else if (labelAlign == 2) {
                g.setFont(labelFont);
                g.setColor(labelColor);
                g.drawString(valueText, leftBorder + ((rightBorder - leftBorder) >> 1), y, Graphics.TOP | Graphics.HCENTER);
            }
        }
	}
	protected void layout(int firstLineWidth, int availableWidth, int availableHeight) {

		// Label width is the width of maxValue's digits plus padding, so every value up to the
		// maximum fits. Animated bars never show a label.
		labelWidth = 0;
        int labelHeight = 0;

        if ( animated ) {
        	showLabel = false;
        }

        if (showLabel) {
            if (labelFont == null) {
            	labelFont = Font.getDefaultFont();
            }
            labelHeight = labelFont.getHeight();
            labelWidth = labelFont.stringWidth(Integer.toString(maxValue)) + paddingHorizontal;
        }

        if (preferredHeight > 0) {
            contentHeight = preferredHeight;
            if ( fillImage != null ) {
            	int imageHeight = fillImage.getHeight();
            	// With a preferred height, the image is pushed to the bottom when the masked flags
            	// equal 0x20, or centred when they equal 0x30; otherwise the offset is left as it
            	// is.
            	if ( (layoutFlags & 0x30) == 0x20 ) {
            		imageOffsetY = preferredHeight - imageHeight;
            	} else if ( (layoutFlags & 0x30) == 0x30 ) {
            		imageOffsetY = (preferredHeight - imageHeight) / 2;
            	}
            }
        } else {
            if ( fillImage != null ) {
                contentHeight = fillImage.getHeight();
            } else {
                contentHeight = 10;
            }
        }

        // make room for the label
        if ( contentHeight < labelHeight ) {
        	contentHeight = labelHeight;
        }

        // compute the width of the component
        if ( fillImage != null && ! animated && preferredWidth == 0 ) {
        	contentWidth = fillImage.getWidth() + labelWidth;
        } else if (preferredWidth > 0) {
        	contentWidth = preferredWidth + labelWidth;
        } else if (expand) {
        	contentWidth = availableWidth;
        } else if ((layoutFlags & 0x400) == 0x400 ) {
            contentWidth = Math.max(availableWidth / 3, 10);
        } else {
        	contentWidth = firstLineWidth;
        } 

        // In the animated mode maxValue is recomputed. With an image it is the number of image
        // widths that fit for states 1 and 3, or the pixel width for states 0 and 2. Without an
        // image it is 20 steps.
        if ( animated ) {
        	if ( fillImage != null ) {
        		if ( value != 0 && value != 2 ) {
        			maxValue = contentWidth / fillImage.getWidth();
        		} else {
        			maxValue = contentWidth;
        		}
        	} else {
        		maxValue = 20;
        	}
            int width = contentWidth - labelWidth;
            int height = contentHeight;
            // A bar with no room for a buffer cannot animate, so layout throws instead of creating
            // an empty image.
            if ( width <= 0 || height <= 0 ) {
				throw new IllegalArgumentException();
        	}
            fillBuffer = Image.createImage( width, height );
            redrawFillBuffer();
        } else if ( fillImage == null && fillStyle != 0 ) {
            buildFillBuffer();
        }
	}

	public void applyTheme(Style theme) {

		super.applyTheme( theme );

        // Label font and colour come from the theme unless maxValue is -1. A null theme font keeps
        // the current one, so layout can fall back to the default font.
        if (maxValue != -1) {
            if ( theme.getFont() != null ) {
                labelFont = theme.getFont();
            }
            labelColor = theme.getFontColor();
        }
	}

	public void applyThemeDeep(Style theme, boolean overrideCustomizationSettings) {
		super.applyThemeDeep( theme, overrideCustomizationSettings );
	}
	protected boolean handleKey( int keyCode, int gameAction ) {
		// Only focusable bars react: RIGHT steps up, LEFT steps down. The key is consumed even
		// at a limit.
		if ( focusable ) {
			if ( gameAction == Canvas.RIGHT ) {
	            if ( value < maxValue ) {
	                // The pre-increment updates the field first. setValue then clamps it,
	                // refreshes the text and buffer, and redraws before listeners are notified.
	                setValue(++value);
	                notifyStateChanged();
	            }
	            return true;
	        } else if ( gameAction == Canvas.LEFT ) {
	            if ( value > 0 ) {
	                setValue(--value);
	                notifyStateChanged();
	            }
	            return true;
	        }
		}

		return false;
	}

	/**
	 * Returns true to ask for a repaint while state 2 runs. Without an image the offset wraps
	 * after one stripe period, so the pattern loops. With an image it restarts at minus the image
	 * width, so the image slides in again from the left.
	 */
	public boolean animate() {
		
		boolean result = super.animate();
		// Items drawn through a view keep only the base animation.
		if ( view != null ) {
			return result;
		}
		
		if ( animated ) {
			if ( value == 2 && isInitialized ) {
				animOffset++;
				if ( fillImage == null ) {
					if ( animOffset > stripeOffset + stripeWidth ) {
						animOffset = 0;
					}
					redrawFillBuffer();
				} else {
					if ( animOffset > maxValue ) {
						animOffset = -fillImage.getWidth();
					}
				}
				return true;
			}
		}
		return result;
	}

	protected void hide() {
		super.hide();
		// Unregistering on hide means a hidden state-2 bar gets no frame updates. isShown is also
		// what setValue checks before registering or redrawing.
		if ( animated && value == 2 ) {
			RenderThread.removeListener( this );
		}
		isShown = false;
	}
	protected void show() {
		super.show();
		if ( animated && value == 2 ) {
			RenderThread.addListener( this );
		}
		isShown = true;
	}

}
