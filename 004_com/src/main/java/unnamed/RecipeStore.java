package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecipeStore {

  public static void deleteRecipeStore() {
    try {
      RecordStore.deleteRecordStore("RMSRecipe");
    } catch (RecordStoreException e) {
      e.printStackTrace();
    }
  }

  public static void saveLanguage() {
		RecordStore recordStore = null;
		try {
			// Opened with create set to false, so saving before the store exists throws and is
			// only logged; loadLanguage creates the store.
			recordStore = RecordStore.openRecordStore("RMSRecipe", false);
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(byteArrayOS);
			dos.writeUTF(Config.languageCode);
			dos.flush();
			byte data[] = byteArrayOS.toByteArray();
			// The first addRecord on an empty store gets record ID 1, which setRecord and
			// loadLanguage then use.
			if (recordStore.getNumRecords() == 0) {
				recordStore.addRecord(data, 0, data.length);
			} else {
				recordStore.setRecord(1, data, 0, data.length);
			}
			byteArrayOS.reset();
			byteArrayOS.close();
			dos.close();
			recordStore.closeRecordStore();  
		} catch(Exception e) { 
			e.printStackTrace(); 
			// A failed write leaves the store open; it is closed here.
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (RecordStoreException e2) { }
			}
		} 
  }

  /** Returns false when no stored language exists and the default was set, or reading fails. */
  public static boolean loadLanguage() {
	  RecordStore recordStore = null;
	  try {
		  boolean loaded = true;
		  recordStore = RecordStore.openRecordStore("RMSRecipe", true);

		  // Only exactly one record counts as a stored language; an empty store, or one holding more
		  // records, falls back to the default and reports false.
		  if (recordStore.getNumRecords() == 1) {
			  byte data[] = recordStore.getRecord(1);
			  ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(data);
			  DataInputStream dis = new DataInputStream(byteArrayIS);
			  Config.languageCode = dis.readUTF();
			  byteArrayIS.reset();
			  byteArrayIS.close();
			  dis.close();
		  } else {
			  loaded = false;
			  Config.languageCode = "HI";
		  }

		  return loaded;
	  } catch (Exception e) {
		  e.printStackTrace();
		  return false;
	  } finally {
		  if (recordStore != null) {
			  try {
				  recordStore.closeRecordStore();
			  } catch (RecordStoreException e) { }
		  }
	  }
  }
}
