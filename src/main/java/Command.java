/**
 * A command of the program's screens. It is an lcdui command, so the display's soft keys show and
 * fire it. Its types are lcdui's command types.
 */
public class Command extends javax.microedition.lcdui.Command {

    public Command(String label, int type, int priority) {
        // Lower priority values come first among commands of one type.
        super(label, type, priority);
    }
}
