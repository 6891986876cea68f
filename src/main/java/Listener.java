/**
 * Receives commands raised by screens, together with the screen that raised them.
 */
public interface Listener
{
    /**
     * Listen to commands.
     * @param c a command event.
     * @param d the source item that produced the command.
     */
    public abstract void commandAction( Command c, ScreenListener d );
}
