package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Persists the chosen language code in the record store "RMSJokes"; only record id 1 is ever
 * read or overwritten.
 */
public final class JokeStore {

	public static void deleteStore(){
		try {
			RecordStore.deleteRecordStore("RMSJokes");
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	public static void saveLanguage(){
		RecordStore rmsStore = null;
		try{
			// Opened without create, so saving before any load that created the store throws and
			// the joke is not saved.
			rmsStore = RecordStore.openRecordStore("RMSJokes", false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(Config.languageCode);
			dos.flush();
			byte[] data = baos.toByteArray();
			int numRecords = rmsStore.getNumRecords();
			if(numRecords == 0) {
				rmsStore.addRecord(data, 0, data.length);
			} else {
				// Record ids start at 1, so an existing store is overwritten in place instead of
				// growing.
				rmsStore.setRecord(1, data, 0, data.length);
			}
			// close the output streams
			baos.reset();
			baos.close();
			dos.close();
			rmsStore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write leaves the store open; it is closed here.
			if(rmsStore != null) {
				try {
					rmsStore.closeRecordStore();
				} catch (RecordStoreException e2) {
				}
			}
		}
	}
	public static boolean loadLanguage(){
		RecordStore rmsStore = null;
		// set to false when there is no record or reading the store fails
		boolean foundRMSRecord = true;
		try{
			// Creates the store on first run, so a later saveLanguage can open it.
			rmsStore = RecordStore.openRecordStore("RMSJokes", true);
			int numRecords = rmsStore.getNumRecords();
			// Any count other than exactly one falls back to the default text and reports no
			// record.
			if(numRecords == 1) {
				byte[] recData = rmsStore.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(recData);
				DataInputStream dis = new DataInputStream(bais);
				Config.languageCode = dis.readUTF();
				// close the input streams
				bais.reset();
				bais.close();
				dis.close();
			} else {
				Config.languageCode = "HI";
				foundRMSRecord = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			foundRMSRecord = false;
		} finally {
			if(rmsStore != null) {
				try {
					rmsStore.closeRecordStore();
				} catch (RecordStoreException e) {
				//If this method is called on a closed record store.
				}
			}
		}
		return foundRMSRecord;
	}
}
