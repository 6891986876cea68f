/**
 * A command of the program's screens. It is an lcdui command, so the display's soft keys show and
 * fire it. Types are lcdui's (2 BACK, 4 OK, 7 EXIT, 8 ITEM).
 */
public class Command extends javax.microedition.lcdui.Command {

    public Command(String label, int type, int priority) {
        super(label, type, priority);
    }
}
