import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu entry that either fires its command or, when isSubMenu is set, shows an arrow and opens
 * subMenu beside itself.
 */
public class SubMenuItem extends FormItem {

	protected final Command command;

	protected ListBase subMenu;
	protected boolean isSubMenu;

	private int padding = 5;
	private int arrowOffset;
	private int arrowSize = 5;
	private boolean subMenuOpen;

	public SubMenuItem( Command command, MenuItem menuitem, Style theme ) {
		super( null, command.getLabel(), null, theme );
		this.appearanceMode = 3;
		this.command = command;
		parent = menuitem;
	}

	protected void layout(int firstLineWidth, int availableWidth, int availableHeight) {
		if ( isSubMenu ) {
			// Space for the arrow is taken away before the base layout and added back after it.
			firstLineWidth -= padding + paddingHorizontal;
			availableWidth -= padding + paddingHorizontal;
		}
	
		super.layout( firstLineWidth, availableWidth, availableHeight );
	
		if ( isSubMenu ) {
			contentWidth += padding + paddingHorizontal;
			// The content is at least as tall as the arrow. Otherwise the arrow is centred
			// vertically.
			if (arrowSize > contentHeight) {
				contentHeight = arrowSize;
			} else {
				arrowOffset = (contentHeight - arrowSize) / 2;
			}
		}
	}
	
	public void paint( int x, int y, int leftBorder, int rightBorder, Graphics g ) {
		// draw basic
		super.paint( x, y, leftBorder, rightBorder, g );
	
		// draw sub menu
		if ( isSubMenu ) {
			paintArrow( y, leftBorder, rightBorder, g );
		}
	}

	protected void paintArrow( int y, int leftBorder, int rightBorder, Graphics g ) {
		if ( isSubMenu ) {
			// Draws a right-pointing triangle in the last padding pixels.
			int arrowX = rightBorder - padding;
			int arrowY = y + arrowOffset;
			g.fillTriangle(arrowX, arrowY,
					rightBorder, arrowY + arrowSize / 2, arrowX, arrowY + arrowSize);
			
			if ( subMenuOpen ) {
				// because we cannot draw out of bounds, we have to compute how far right we have to paint
				int        lastY    = y;
				int        clipX    = g.getClipX();
				int        clipWidth= g.getClipWidth();
				int        clipY    = g.getClipY() - 1;
				int        clipHeight = g.getClipHeight();

				// The submenu may use at most two thirds of the clip width, for example 160 of
				// 240.
				int w1 = 2 * clipWidth / 3;
				int subMenuWidth = subMenu.computeWidth(w1,w1,maxHeight);
				int subMenuHeight = subMenu.totalHeight;

				int subMenuFinalX;

				// check right border
				if (rightBorder+paddingHorizontal+subMenuWidth < clipX+clipWidth) {
					subMenuFinalX = rightBorder + paddingHorizontal;
				} else {
					// align the sub menu with the right edge of the clip area
					if (clipX + clipWidth - subMenuWidth > leftBorder + 10) {
						subMenuFinalX = clipX + clipWidth - (subMenuWidth + 1);
					} else {
						// place it left of the item, but not beyond the clip area
						subMenuFinalX = Math.max(leftBorder - subMenuWidth, clipX);
					}
				}
				//check bottom border
				if (y + subMenuHeight > clipY+clipHeight) {
					y -= y + subMenuHeight - (clipY+clipHeight);
					if (y < clipY) {
						y = clipY;
					}
				}

				// Stores the position relative to the item's left border and original y.
				subMenu.relativeX = subMenuFinalX - leftBorder;
				subMenu.relativeY = y-lastY;

				subMenu.setMaxHeight(clipHeight);
				subMenu.paintAt(subMenuFinalX, y, subMenuFinalX, subMenuFinalX + subMenuWidth, g);
			}
		}
	}


	protected boolean handleKey(int keyCode, int gameAction) {
		boolean selectKey = getContainer().isSelectKey(keyCode, gameAction);
	
		if ( subMenuOpen ) {
			// While open, keys go to the submenu except LEFT from a key other than '4'.
			// Unhandled '1' to '9' (49 to 57) pick entries 0 to 8.
			if ( gameAction != Canvas.LEFT || keyCode == Canvas.KEY_NUM4 ) {
				subMenu.isActive = true;
				if ( ! subMenu.handleKey(keyCode, gameAction) ) {
					// number keys 1-9 select a sub menu entry directly
					if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
						int entryIndex = keyCode - Canvas.KEY_NUM1;
						if (entryIndex < subMenu.size()) {
							return ((SubMenuItem)subMenu.get(entryIndex)).notifyPressStart();
						}
					}
					notifyPressStart();
				}
			} else {
				notifyPressStart();
			}
			return true;
		}
	
	    if ( isSubMenu && appearanceMode != 0 ) {
	        if ( selectKey || ( gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6 ) ) {
	            return notifyPressStart();
	        }
	    } else {
	        if ( selectKey && appearanceMode != 0 ) {
	            return notifyPressStart();
	        }
	    }
		return super.handleKey( keyCode, gameAction );
	}


	protected boolean handleKeyReleased(int keyCode, int gameAction) {
		// dispatch key event if this view is not focused
		if ( !isFocused && !subMenuOpen ) {
			return super.handleKeyReleased(keyCode, gameAction);
		}
		
		if ( subMenuOpen ) {
			// LEFT from a key other than '4' closes the submenu.
			if ( gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4 ) {
				setSubMenuOpen(false);
				notifyPressEnd();
			} else {
				if ( ! subMenu.handleKeyReleased(keyCode, gameAction) ) {
					// number keys 1-9 select a sub menu entry directly
					if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
						int entryIndex = keyCode - Canvas.KEY_NUM1;
						if (entryIndex < subMenu.size()) {
							SubMenuItem entry = (SubMenuItem)subMenu.get(entryIndex);
							if ( entry.appearanceMode != 0 ) {
								entry.notifyPressEnd();
								entry.handleKeyReleased(0, Canvas.FIRE);
								return true;
							}
						}
						return false;
					} else {
						// UP and DOWN are left unconsumed and keep the submenu open.
						if ( gameAction == Canvas.UP || gameAction == Canvas.DOWN ) {
							return false;
						}
						setSubMenuOpen(false);
						notifyPressEnd();
					}
				}
			}
			return true;
		}
	
		boolean selectKey = getContainer().isSelectKey(keyCode, gameAction);
		
		// A submenu item opens on select, or on RIGHT from a key other than '6'. A plain item
		// fires its command on the screen.
		if ( isSubMenu && appearanceMode != 0 ) {
			if ( selectKey || ( gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6 ) ) {
				notifyPressEnd();
				setSubMenuOpen(true);
		        return true;
			}
		} else {
			if ( selectKey && appearanceMode != 0 ) {
				notifyPressEnd();
				getContainer().fireCommand(command);
				return true;
			}
		}

		return super.handleKeyReleased(keyCode, gameAction);
	}


	/**
	 * Opening needs a non-null subMenu, while closing tolerates null. Closing resets focus and
	 * scroll, so the next open starts at the top.
	 */
	public void setSubMenuOpen( boolean isOpen ) {
		this.subMenuOpen = isOpen;
		if ( isOpen ) {
			subMenu.show();
			subMenu.attachTo(getContainer(), 0);
			subMenu.focusChild( 0 );
		} else {
			if ( subMenu != null ) {
				subMenu.hide();
				subMenu.focusChild(-1);
				subMenu.setScrollOffset( 0 );
			}
		}
	}
	
	public void applyTheme( Style theme ) {
		super.applyTheme( theme );
		if ( font == null ) {
			font = Font.getDefaultFont();
		}
		// Runs only when padding is 0; the arrow then scales to the font height.
		if ( padding == 0 ) {
			int size = font.getHeight();
	        padding = size;
	        arrowSize = size;
		}
	}


	public void applyThemeDeep( Style theme, boolean overrideCustomizationSettings ) {
		super.applyThemeDeep( theme, overrideCustomizationSettings );
	}
	
	public void update(long ct, BoundsTracker tracker)
	{
		super.update( ct, tracker );
	    if ( subMenuOpen && isVisible ) {
	        subMenu.update( ct, tracker );
	    }
	}
	
	/**
	 * Closes an open submenu so it does not stay shown after this item is hidden.
	 */
	protected void hide() {
		if ( isSubMenu ) {
			subMenu.hide();
			if ( subMenuOpen ) {
				setSubMenuOpen( false );
			}
		}
		super.hide();
	}
	
}
