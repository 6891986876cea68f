/*
 * Each key names its own RMS record store, which holds the value's toString as one writeUTF
 * record. read and write both use the record whose ID is one below getNextRecordID, the one added
 * last. write creates the store and adds a first record, or overwrites that record afterwards.
 * RecordStoreExceptions, including a store that doesn't exist on read, come out as IOException,
 * and the store is closed in finally on every path.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps settings in RMS: one record store a key, holding the value as text.
 */
public class ConfigStorage {

    /** Returns the stored value; throws IOException when nothing is stored under key. */
    public Object read(String key) throws IOException {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(key, false);
            if (store.getNumRecords() == 0) {
                throw new IOException("nothing stored for " + key);
            }
            // The next ID minus one is the last ID handed out: after one addRecord the next ID is
            // 2, so record 1 is read.
            byte[] data = store.getRecord(store.getNextRecordID() - 1);
            return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            close(store);
        }
    }

    public void write(Object value, String key) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeUTF stores a two-byte length, then the modified UTF-8 text; text that encodes to
        // more than 65535 bytes throws an IOException here, before any store is opened.
        new DataOutputStream(bytes).writeUTF(value.toString());
        byte[] data = bytes.toByteArray();
        RecordStore store = null;
        try {
            // true creates the store on its first write, so read fails only until a value has been
            // written.
            store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(store.getNextRecordID() - 1, data, 0, data.length);
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            close(store);
        }
    }

    /**
     * A failing close is swallowed, so it cannot replace the value returned by read or the
     * exception already being thrown.
     */
    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                // already closed
            }
        }
    }
}
