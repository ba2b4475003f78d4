/*
 * Saves and restores three settings in one record of the "langSetting" record store: the language
 * code in TextHolder.text, CZMidlet.isSeriesOver and CZMidlet.seriesOverString, in that order.
 * saveLanguage opens the store without creating it, so it only prints an exception until the store
 * exists. loadLanguage creates the store if needed and falls back to "EN" unless it holds exactly
 * one readable record. After deleteLanguage, loadLanguage returns false.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AppInitializer {

   public static void saveLanguage() {
      try {
         RecordStore store = RecordStore.openRecordStore("langSetting", false);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeUTF(TextHolder.text);
         out.writeBoolean(CZMidlet.isSeriesOver);
         out.writeUTF(CZMidlet.seriesOverString);
         out.flush();
         byte[] record = bytes.toByteArray();
         // An empty store gets its first record; otherwise record ID 1, the one loadLanguage
         // reads, is overwritten.
         if (store.getNumRecords() == 0) {
            store.addRecord(record, 0, record.length);
         } else {
            store.setRecord(1, record, 0, record.length);
         }

         bytes.reset();
         bytes.close();
         out.close();
         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static boolean loadLanguage() {
      RecordStore store = null;
      boolean loaded = false;

      try {
         store = RecordStore.openRecordStore("langSetting", true);
         // Any count but one, including a just-created empty store, means no setting; the finally
         // block still closes the store.
         if (store.getNumRecords() != 1) {
            TextHolder.text = "EN";
            return false;
         }

         byte[] record = store.getRecord(1);
         ByteArrayInputStream bytes = new ByteArrayInputStream(record);
         DataInputStream in = new DataInputStream(bytes);
         // Reads must follow saveLanguage's write order exactly.
         TextHolder.text = in.readUTF();
         CZMidlet.isSeriesOver = in.readBoolean();
         CZMidlet.seriesOverString = in.readUTF();
         bytes.reset();
         bytes.close();
         in.close();
         loaded = true;
      } catch (Exception e) {
         // a read failure is reported as no stored setting, as a missing record is
         TextHolder.text = "EN";
         loaded = false;
         e.printStackTrace();
      } finally {
         if (store != null) {
            try {
               store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
         }

      }

      return loaded;
   }

   public static void deleteLanguage() {
      try {
         RecordStore.deleteRecordStore("langSetting");
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }

   }
}
