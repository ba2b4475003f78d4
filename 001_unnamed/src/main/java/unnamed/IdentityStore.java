/*
 * Persists BillingClient.uniqueId as one UTF string in record 1 of the APP_ID record store. The
 * static initializer loads it when the class is first initialized. saveAppId writes it back,
 * adding the record when the store is empty and overwriting record 1 otherwise.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class IdentityStore {

	static {
		loadAppId();
	}
	public static boolean loadAppId() {
		RecordStore recordStore = null;
	try {
	recordStore = RecordStore.openRecordStore( "APP_ID", true );
	final int numRecords = recordStore.getNumRecords();
	// Only a store holding exactly one record counts as saved. With zero or several records the
	// method returns false and leaves uniqueId unchanged.
	if ( numRecords == 1 ) {
		byte b[] = recordStore.getRecord( 1 );
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream( b );
		DataInputStream dataInputStream = new DataInputStream( byteArrayInputStream );
		BillingClient.uniqueId = dataInputStream.readUTF();
		byteArrayInputStream.reset();
		byteArrayInputStream.close();
		dataInputStream.close();
		return true;
    }

	} catch ( Exception e ) {
		// Any failure to open or read gives false. The finally block still closes the store if it
		// was opened.
		return false;
	} finally {
		if ( recordStore != null ) {
			try {
				recordStore.closeRecordStore();
			} catch ( final RecordStoreException re ) {
			}
		}

	}
	return false;
	}

    public static final void saveAppId() {

	        try {
	            RecordStore recordStore = RecordStore.openRecordStore("APP_ID", true);
	            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
	            dataOutputStream.writeUTF( BillingClient.uniqueId);
	            dataOutputStream.flush();
	            byte byteArray[] = byteArrayOutputStream.toByteArray();
	            // An empty store gets its first record, which becomes record 1. Otherwise record 1
	            // is replaced, so later loads find the newest value.
	            if (recordStore.getNumRecords() == 0 ) {
	                recordStore.addRecord(byteArray, 0, byteArray.length);
	            } else {
	                recordStore.setRecord(1, byteArray, 0, byteArray.length);
	            }
	            byteArrayOutputStream.reset();
	            byteArrayOutputStream.close();
	            dataOutputStream.close();
	            recordStore.closeRecordStore();
	        } catch ( final Exception e ) {
	            // Failures are only printed, and the caller gets no signal that the identifier was
	            // not stored.
	            e.printStackTrace();
	        }
    }
}
