import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts AlcoBench in MicroEmulator's headless host inside the test's JVM and works it as a user
 * does: key presses and releases, soft-key commands, and the screen shown.
 */
final class Emu {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    private Emu() {
    }

    /** Starts the MIDlet with the given JAD lines ("Name: value"); returns it once started. */
    static AlcoBench start(String... jadLines) throws Exception {
        File jad = File.createTempFile("suite", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("MIDlet-1: AlcoBench, , AlcoBench\nMIDlet-Name: AlcoBench\n");
        for (String line : jadLines) {
            out.write(line + "\n");
        }
        out.close();
        Headless.main(new String[] {"--propertiesjad", jad.getPath(), "--appclassloader", "system", "AlcoBench"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof AlcoBench);
        return (AlcoBench) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and waits out the startup screen. */
    static AlcoBench startToMenu(String... jadLines) throws Exception {
        AlcoBench midlet = start(jadLines);
        waitFor(() -> screen() == midlet._Screen_MainMenu && midlet._Screen_MainMenu != null);
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** The program's screen shown on its DisplayManager, or null. */
    static BaseScreen screen() {
        DisplayManager manager = DisplayManager.getInstance();
        if (manager == null || display() == null || display().getCurrent() != manager) {
            return null;
        }
        return manager.getCurrent();
    }

    /** Presses and releases a key, and waits until the display has handled both. */
    static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        onEventThread(() -> { });
    }

    /** Runs r on the display's event thread after the events queued before, and waits for it. */
    static void onEventThread(Runnable r) {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        display().getDisplay().callSerially(() -> {
            r.run();
            done.countDown();
        });
        try {
            if (!done.await(10, java.util.concurrent.TimeUnit.SECONDS)) {
                throw new AssertionError("display did not answer");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the number key 1 to 9. */
    static void number(int n) {
        key(Canvas.KEY_NUM0 + n);
    }

    /** Fires the soft-key command with that label on the screen shown. */
    static void soft(String label) {
        BaseScreen screen = screen();
        Object[] commands = screen.commands.toArray();
        for (int i = 0; i < commands.length; i++) {
            Command command = (Command) commands[i];
            if (command.getLabel().equals(label)) {
                onEventThread(() -> display().commandAction(command, DisplayManager.getInstance()));
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** The texts of the items on a screen of items, in order. */
    static Vector<String> texts(BaseScreen screen) {
        Vector<String> texts = new Vector<String>();
        ListBase items = ((ScreenItem) screen).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof FormItem) {
                texts.add(((FormItem) items.get(i)).getText());
            }
        }
        return texts;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static void deleteStores() throws IOException {
        try {
            String[] stores = javax.microedition.rms.RecordStore.listRecordStores();
            for (int i = 0; stores != null && i < stores.length; i++) {
                javax.microedition.rms.RecordStore.deleteRecordStore(stores[i]);
            }
        } catch (javax.microedition.rms.RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }
}
