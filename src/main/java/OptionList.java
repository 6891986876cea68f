import javax.microedition.lcdui.Image;

public class OptionList extends ScreenItem {
    /**
     * Default select command.
     */
    public static Command selectCommand = new Command(StringTable.get(69), Command.ITEM, 3);

    private Command command = selectCommand;

    /**
     * ChoiceMenu used to handle selections.
     */
    protected ChoiceMenu optionList;

    /**
     * Option type.
     */
    protected int mode;

    /**
     * Creates an empty option list.
     */
    public OptionList(String label, int type, Style style) {
        this(label, type, new String[0], new Image[0], style);
    }

    /**
     * Creates an option list from a set of labels.
     */
    public OptionList(String label, int type, String[] labels, Image[] icons, Style labelStyle) {
        this(label, type, ChoiceMenu.createItems(labels, icons, type, labelStyle), labelStyle);
    }

    /**
     * Creates an option list from a set of items.
     */
    public OptionList(String label, int type, ChoiceItem[] items, Style style) {
        super(label, style, false);

        // Only types 1, 2 and 3 are accepted; any other value throws.
        if ((type != 1) & (type != 2) & (type != 3)) {
            throw new IllegalArgumentException();
        }

        this.mode = type;

        //update select command
        String newLabel = StringTable.get(69);

        // Reference comparison: a new Command is made whenever the table returns a different
        // String object, even with equal text.
        if (newLabel != selectCommand.getLabel()) {
            selectCommand = new Command(newLabel, Command.ITEM, 3);
            this.command = selectCommand;
        }

        //Create reference to item selector
        optionList = new ChoiceMenu(null, this.mode, items, style, true);
        optionList.pendingSelect = true;
        optionList.parent = this;
        optionList.live = true;
        // Item operations on this list go to the inner ChoiceMenu.
        this.items = optionList; //make option list the OptionList's item container
    }

    /**
     * Gets the label text for the given label index.
     */
    public String getLabelText(int index) {
        return getItem(index).getText();
    }

    /**
     * Gets the item at the given index.
     */
    public ChoiceItem getItem(int index) {
        return (ChoiceItem) optionList.get(index);
    }

    /**
     * Adds a label to the option group, using the specified label style.
     */
    public int append(String label, Image icon, Style labelStyle) {

        return appendItem(new ChoiceItem(label, icon, this.mode, labelStyle));
    }

    /**
     * Adds an item to the option group.
     */
    public int appendItem(ChoiceItem item) {
        // With auto-select, items are left unmarked and the first item's text becomes the label.
        if (autoSelect) {
            item.setMarked(false);
            String text = item.getText();

            if (optionList.size() == 0) {
                setLabelText(text);
            }
        }

        int index = optionList.appendChoice(item);

        // The command or link is added only when the first item arrives, so an empty list offers
        // neither.
        if (index == 0) {
            // Type 3 lists get the select command; others link the inner menu, also when the
            // command was removed.
            if ((mode == 3) & (command != null)) {
                addCommand(command);
            } else {
                linkItem(optionList.linkId, optionList);
            }
        }

        return index;
    }

    /**
     * Applies a style's settings.
     */
    public void applyStyle(Style style) {
        super.applyStyle(style);

        Boolean value;

        // Flag 37 is the auto-select setting; a null flag leaves the current setting unchanged.
        value = style.getFlag(37); //auto-select handling

        if (value != null) {
            autoSelect = value.booleanValue();

            if (autoSelect) {
                MenuItem[] items = optionList.getItemsArray();

                for (int i = 0; i < items.length; i++) {
                    ((ChoiceItem) items[i]).setMarked(false);
                }

                // The label shows the focused item, else the first item; an empty list leaves it
                // as is.
                if (optionList.getFocusIndex() != -1) {
                    setLabelText(((ChoiceItem) items[optionList.getFocusIndex()]).getText());
                } else if (items.length > 0) {
                    setLabelText(((ChoiceItem) items[0]).getText());
                }
            }
        }
    }

    private boolean autoSelect;

    /**
     * Adds auto-select handling to ScreenItem base method.
     */
    protected boolean handleKeyPress(int keyCode, int gameAction) {
        // The key press goes to the inner menu.
        boolean handled = optionList.handleKey(keyCode, gameAction);

        if (handled & autoSelect) {
            int index = optionList.getSelectedIndex();

            if (index != -1) {
                setLabelText(getLabelText(index));
            }
        }

        return handled;
    }

    /**
     * Removes a command.
     */
    public void removeCommand(Command l) {
        // Removing the select command clears the reference so later first items do not re-add it.
        if (l == command) {
            command = null;
        }

        super.removeCommand(l);
    }

    /**
     * Gets the index of the currently selected option.
     */
    public int getSelectedIndex() {
        return optionList.getSelectedIndex();
    }
}
