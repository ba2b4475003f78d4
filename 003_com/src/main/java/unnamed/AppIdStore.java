package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores BillingClient.uid as one UTF record in the "APP_ID" record store; it is loaded when the
 * class is first used.
 */
public final class AppIdStore
{
    static 
    {
        loadAppId();
    }
    
    /**
     * Loads the App ID from the record store
     * @return true if successfully loaded, false otherwise
     */
    public static boolean loadAppId()
    {
        RecordStore recordStore = null;
        
        try
        {
            // Open or create the record store
            recordStore = RecordStore.openRecordStore("APP_ID", true);
            
            // Only a store with exactly one record counts as holding an ID; if the store holds any
            // other number of records, uid stays unchanged.
            if (recordStore.getNumRecords() == 1)
            {
                // Load the App ID from the record
                byte[] recordData = recordStore.getRecord(1);
                ByteArrayInputStream byteStream = new ByteArrayInputStream(recordData);
                DataInputStream dataStream = new DataInputStream(byteStream);
                
                // Read the App ID
                BillingClient.uid = dataStream.readUTF();
                
                // Clean up
                byteStream.reset();
                byteStream.close();
                dataStream.close();
                
                return true;
            }
            
            return false;
        }
        catch (Exception ex)
        {
            // Any failure reads as "no ID stored".
            return false;
        }
        finally
        {
            // Always close the record store if it was opened
            if (recordStore != null)
            {
                try
                {
                    recordStore.closeRecordStore();
                }
                catch (RecordStoreException ex)
                {
                }
            }
        }
    }
    
    /**
     * Saves the current App ID to the record store
     */
    public static final void saveAppId()
    {
        try
        {
            // Open or create the record store
            RecordStore recordStore = RecordStore.openRecordStore("APP_ID", true);
            
            // Create output streams for serialization
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            
            // Write the App ID to the stream
            dataStream.writeUTF(BillingClient.uid);
            dataStream.flush();
            
            // Get the serialized data
            byte[] recordData = byteStream.toByteArray();
            
            // Save to record store
            if (recordStore.getNumRecords() == 0)
            {
                recordStore.addRecord(recordData, 0, recordData.length);
            }
            else
            {
                recordStore.setRecord(1, recordData, 0, recordData.length);
            }
            
            // Clean up
            byteStream.reset();
            byteStream.close();
            dataStream.close();
            // Not in a finally block, so if writing fails the store stays open.
            recordStore.closeRecordStore();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
