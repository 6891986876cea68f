import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * A list of items that cycle between selected and unselected states.
 */
public class ChoiceMenu extends ListBase implements ChangeListener {
    /**
     * Command for checking an item of a multiple-choice list.
     */
    public static Command checkCommand = new Command(StringTable.get(66), Command.ITEM, 9);

    /**
     * Command for unchecking an item of a multiple-choice list.
     */
    public static Command uncheckCommand = new Command(StringTable.get(72), Command.ITEM,
    		9);

    /**
     * Current exclusive selection, if applicable.
     */
    private int selectedIndex = -1;

    /**
     * Is this list controlled by selector buttons?
     */
    private boolean checkable;

    /**
     * Basic ChoiceMenu behaviour type.
     */
    protected int choiceType;

    /**
     * Popup mode flag.
     */
    private boolean popupMode;

    /**
     * Custom select command.
     */
    private Command customSelectCommand;

    /**
     * Listener that handles commands this list does not handle itself.
     */
    private ChangeListener parentListener;

    /**
     * Creates an empty item group.
     * @param label the label text to display
     * @param type the basic ChoiceMenu behaviour type
     */
    public ChoiceMenu(String label, int type) {
        this(label, type, new String[0], null, null, false);
    }

    /**
     * Creates a ChoiceMenu from a set of labels.
     */
    public ChoiceMenu(String label, int type, String[] labels, Image[] icons, Style labelStyle, boolean popup) {
        this(label, type, createItems(labels, icons, type, labelStyle), labelStyle, popup);
    }

    /**
     * Creates an option list from a set of items.
     */
    public ChoiceMenu(String label, int type, ChoiceItem[] items, Style style, boolean popup) {
        super(label, false, style, -1);

        // types: 1 exclusive, 2 multiple, 3 popup-driven, 4 plain
        if ((type == 1) || (type == 4)) {
            //Nothing to do here
        } else if (type == 2) {
            checkable = true;
        } else if ((type == 3) & popup) {
            popupMode = true;
            pendingSelect = true;
        } else {
            throw new IllegalArgumentException();
        }

        this.choiceType = type;

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                appendChoice(items[i]);
            }
        }
    }

    /**
     * Internal method for creating ChoiceItems.
     */
    protected static ChoiceItem[] createItems(String[] labels, Image[] icons, int type, Style labelStyle) {
        // When icons are given there must be exactly one per label; a null labels array throws.
        if ((icons != null) && (icons.length != labels.length)) {
            throw new IllegalArgumentException();
        }

        ChoiceItem[] items = new ChoiceItem[labels.length];

        for (int i = 0; i < labels.length; i++) {
            Image icon = null;

            if (icons != null) {
                icon = icons[i];
            }

            items[i] = new ChoiceItem(labels[i], icon, type, labelStyle);
        }

        return items;
    }

    /**
     * Gets the item at the specified index.
     */
    public ChoiceItem getItemAt(int index) {
        return (ChoiceItem) entries.get(index);
    }

    /**
     * Appends a label to the group.
     */
    public int appendLabel(String text, Image icon, Style itemStyle) {
        return insertItem(new ChoiceItem(text, icon, choiceType, itemStyle), itemStyle);
    }

    /**
     * Adds an item to the item group.
     */
    public int appendChoice(ChoiceItem item) {
        return insertItem(item, null);
    }

    /**
     * Inserts an item to the item group.
     */
    public int insertItem(ChoiceItem item, Style style) {
        add(item);

        if (style != null) {
            item.applyStyle(style);
        }

        int index = entries.size() - 1;

        // In exclusive lists adding a selected item deselects the previous one, so at most one
        // stays selected.
        if ((this.choiceType == 1) & item.selected) {
            if (selectedIndex != -1) {
                ((ChoiceItem) this.get(selectedIndex)).setSelected(false);
            }

            selectedIndex = index;
        }

        if (checkable) {
            applySelection(item, item.selected);
            item.setMenu(this);
        }

        return index; //return index of new item
    }

    /**
     * Gets the currently selected index of the non-multiple item groups.
     */
    public int getSelectedIndex() {
        // Multiple-choice and empty lists report -1; an open popup reports the highlighted item
        // instead of the stored selection.
        if (checkable || (entries.size() == 0)) {
            return -1;
        } else if (popupMode && (focusIndex != -1)) {
            //return current highlight value for active popups
            return focusIndex;
        }

        return selectedIndex;
    }

    /**
     * Changes the selection mode of an item.
     * @param index the index of the item to set
     * @param value true or false for whether the item should be set as selected
     */
    public void setSelected(int index, boolean value) {
        // Multiple-choice lists may both set and clear items here.
        if (checkable) { //multiple-choice lists set the item directly
            applySelection((ChoiceItem) entries.get(index), value);
        } else { //single selection lists

            // Single-selection lists ignore deselect requests, so a selection can only be moved,
            // not cleared.
            if (!value) { //do not allow deselects using this method
                return;
            }

            if (selectedIndex != -1) { //deselect the current item
                ((ChoiceItem) entries.get(selectedIndex)).setSelected(false);
            }

            if (index != -1) { //assign the new item if one was chosen
                selectedIndex = index;

                ChoiceItem item = (ChoiceItem) entries.get(index);
                item.setSelected(true);

                // Live lists notify at once when an update is due; otherwise the index is kept for
                // a later notification.
                if (live) { //this item gets notified immediately
                    if (needsUpdate) {
                        notifySelection(index, item, 0);
                    } else { //otherwise remember the selection for later
                        pendingSelect = true;
                        pendingIndex = index;
                    }
                }
            }
        }

        // Any due update is run once after the change.
        if (needsUpdate) {
            needsUpdate = false;
            updateSelection();
        }
    }

    /**
     * Handles a key press.
     */
    protected boolean handleKey(int keyCode, int gameAction) {
        // Empty lists go only to the base handler.
        if (entries.size() == 0) { //do not check empty option lists
            return super.handleKey(keyCode, gameAction); //check for empty list fillers
        }

        boolean selectKey = getContainer().isSelectKey(keyCode, gameAction);
        boolean handled = false;
        int index;

        // The base handler gets the first chance; the checks below run only when it declines.
        handled = super.handleKey(keyCode, gameAction);

        if (handled) {
            return true;
        } else { //look for relevant events within the list's active region if within the screen
            ChoiceItem focusedItem = (ChoiceItem) this.focusedItem;

            if (selectKey && (focusedItem != null)) { //the select key presses the focused item
                focusedItem.press();

                return true;
            } else if ((keyCode >= Canvas.KEY_NUM1) && (keyCode <= Canvas.KEY_NUM9)) { //numeric key presses focus on a item
                index = keyCode - Canvas.KEY_NUM1;

                // The index must exist and the item's flags must be nonzero.
                if ((index < entries.size()) && getItemAt(index).flags != 0) { //key index is valid and corresponds to a
                    // valid item
                    setSelected(index, true);

                    // Popups put up the select command instead of notifying a change.
                    if (popupMode) {
                        ScreenItem group = getContainer();

                        if (group != null) {
                            Command command = customSelectCommand;

                            if (command == null) {
                                command = OptionList.selectCommand;
                            }

                            group.fireCommand(command);
                        }
                    } else {
                        notifyChange();
                    }

                    updateLayout();

                    return true;
                }
            }
        }

        return handled;
    }

    /**
     * Applies the ChoiceMenu selection.
     */
    protected void applySelection(ChoiceItem item, boolean value) {
        item.setSelected(value);

        // Checked items offer the uncheck command and unchecked items the check command, so the
        // command always toggles.
        if (checkable) {
            if (value) {
                item.setSelectedCommand(checkCommand);
                item.setUnselectedCommand(uncheckCommand);
            } else {
                item.setSelectedCommand(uncheckCommand);
                item.setUnselectedCommand(checkCommand);
            }
        }
    }

    /**
     * Handles a key release.
     */
    protected boolean handleKeyReleased(int keyCode, int gameAction) {
        if (getContainer().isSelectKey(keyCode, gameAction)) {
            ChoiceItem focusedItem = (ChoiceItem) this.focusedItem;

            if (focusedItem != null) {
                if (this.checkable) {
                    applySelection(focusedItem, !focusedItem.selected);
                } else {
                    setSelected(focusIndex, true);
                }

                // Type 3 lists do not report changes here.
                if (this.choiceType != 3) {
                    notifyChange();
                }

                if (focusedItem.actionable) {
                    focusedItem.activate();

                    if (popupMode) {
                        ScreenItem group = getContainer();

                        if (group != null) {
                            Command command = customSelectCommand;

                            if (command == null) {
                                command = OptionList.selectCommand;
                            }

                            group.fireCommand(command);
                        }
                    }
                }
            }

            return true;
        }

        return super.handleKeyReleased(keyCode, gameAction);
    }

    /**
     * Sets the command used to select the current option.
     */
    public void setSelectCommand(Command l) {
        // Multiple-choice lists swap out the check command; others swap out the default and any
        // earlier select command.
        if (choiceType == 2) {
            removeCommand(checkCommand);
        } else {
            removeCommand(OptionList.selectCommand);

            if (customSelectCommand != null) {
                removeCommand(customSelectCommand);
            }
        }

        addCommand(l);
        customSelectCommand = l;
        defaultCommand = l;
        owner = this;
    }

    /**
     * Adds auto-select handling to default group initialisation.
     */
    public void init(Style style, boolean itemEvents) {
        super.init(style, itemEvents);

        if (choiceType == 2) {
            String text;

            text = StringTable.get(66);

            // Reference comparison as in OptionList; the new uncheck command gets a different
            // third argument than the initial one.
            if (text != checkCommand.getLabel()) {
                checkCommand = new Command(text, Command.ITEM, 9);
            }

            text = StringTable.get(72);

            if (text != uncheckCommand.getLabel()) {
                uncheckCommand = new Command(text, Command.ITEM, 10);
            }
        } else if ((choiceType == 1) && (header == null)) {
            String newLabel = StringTable.get(69);

            if (newLabel != OptionList.selectCommand.getLabel()) {
                OptionList.selectCommand = new Command(newLabel, Command.ITEM, 3);
            }

            setSelectCommand(OptionList.selectCommand);
        }

        owner = this;

        applySettings(style, true);
    }

    /**
     * Handles a command for this list or one of its items.
     * @param command the command to check for
     * @param item the item changed
     */
    public void commandAction(Command command, MenuItem item) {
        // Only commands for this list or one of its own items are handled.
        if ((item == this) || entries.contains(item)) {
            handleCommand(command);
        }
    }

    /**
     * Handles a command.
     */
    protected boolean handleCommand(Command command) {
        if ((command == OptionList.selectCommand) || (command == checkCommand) || (command == customSelectCommand)) {
            if (focusIndex != -1) {
                setSelected(focusIndex, true);

                if (choiceType != 3) {
                    notifyChange();
                }

                // Popups return false after selecting so the command also reaches the container.
                return popupMode ? false : true;
            }
        } else if (command == uncheckCommand) {
            if (focusIndex != -1) {
                setSelected(focusIndex, false);

                if (choiceType != 3) {
                    notifyChange();
                }

                return true;
            }
        } else if ((parentListener != null) && (parentListener != this)) {
            //let the parent listener deal with this event
            parentListener.commandAction(command, this);

            return true;
        }

        return super.handleCommand(command);
    }

    public void setParentListener(ChangeListener parent) {
        this.parentListener = parent;
    }


}
