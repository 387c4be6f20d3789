package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** The game's record store: record ids are fixed, so each save and load names its record. */
public final class GameRecordStore {
	private String name;

	public GameRecordStore(String name) {
		this.name = name;
	}

	/** Writes record id, adding empty records before it as needed. */
	public void save(int id, byte[] data, int offset, int length) throws RecordStoreException {
		RecordStore store = RecordStore.openRecordStore(this.name, true);
		try {
			while (store.getNextRecordID() <= id) {
				store.addRecord(new byte[0], 0, 0);
			}
			store.setRecord(id, data, offset, length);
		} finally {
			store.closeRecordStore();
		}
	}

	/** Returns record id, or null when the store or the record has none. */
	public byte[] load(int id) {
		try {
			RecordStore store = RecordStore.openRecordStore(this.name, false);
			try {
				return store.getRecord(id);
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			return null;
		}
	}
}
