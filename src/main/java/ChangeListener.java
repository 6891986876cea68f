/**
 * Handles a command raised for a list or one of its items.
 */
public interface ChangeListener {
    /**
     * ListBase passes itself as item when its default command is chosen.
     */
    void commandAction(Command command, MenuItem item);
}
