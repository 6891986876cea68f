import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The strings of the current language, read from a .loc resource: UTF-8 text, one "n=text" line
 * a string.
 */
public class StringTable {
    private static Hashtable strings = new Hashtable();

    /** String n, the same object each time until the next load; "" when the table has none. */
    public static String get(int n) {
        String text = (String) strings.get(new Integer(n));
        return text == null ? "" : text;
    }

    /** Reads a table; when it is missing or unreadable, the strings loaded before stay. */
    public static void load(String path) throws IOException {
        InputStream in = StringTable.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("no string table " + path);
        }
        Hashtable table = new Hashtable();
        Reader reader = new InputStreamReader(in, "UTF-8");
        try {
            StringBuffer line = new StringBuffer();
            int c;
            do {
                c = reader.read();
                if (c == '\n' || c == -1) {
                    addLine(table, line.toString());
                    line.setLength(0);
                } else if (c != '\r' && c != 0xFEFF) {
                    line.append((char) c);
                }
            } while (c != -1);
        } finally {
            reader.close();
        }
        strings = table;
    }

    private static void addLine(Hashtable table, String line) {
        int eq = line.indexOf('=');
        if (eq <= 0 || line.startsWith("#")) {
            return;
        }
        try {
            table.put(Integer.valueOf(line.substring(0, eq).trim()), line.substring(eq + 1));
        } catch (NumberFormatException e) {
            // not a string line
        }
    }
}
