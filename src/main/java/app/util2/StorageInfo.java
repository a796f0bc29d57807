/*
 * Reports free and total bytes of the data partition and of primary external storage via StatFs,
 * along with total RAM and available memory. hasEnoughSpace tests external storage when
 * isExternalMounted is true, and the data partition otherwise, and it requires a margin beyond the
 * requested size. The storage totals add the data and external figures unless the two are equal.
 * The memory ratios combine getTotalMemory, which parses the first line of a file read through
 * openReader, with ActivityManager's available memory. Several helpers turn failures into 0, null
 * or an empty string, but getDataAvailable, getDataTotal and the external helpers let exceptions
 * propagate.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import app.StringDecoder;

/**
 * Internal and External storage info
 *
 */
public class StorageInfo {

    /**
     * These margins are added to the requested size: 5 * 1024 * 1024 = 5,242,880 bytes for the
     * data partition and 20,971,520 bytes for external storage.
     */
    public static final int internalMargin = 5 * 1024 * 1024;//5MB
    public static final int externalMargin = 20 * 1024 * 1024;//20MB

    public static boolean hasEnoughSpace(Context context, long size){
        if(isExternalMounted()) {
            // The comparison is strict. For a 10,000,000-byte request, external storage needs more
            // than 30,971,520 bytes free.
            return getExternalAvailable() > (size + externalMargin);
        }
        return getDataAvailable() > (size + internalMargin);
    }

    public static long getTotalAvailableStorage(){
        // Equal free counts are counted once: 4 GB and 4 GB give 4 GB, while 4 GB and 2 GB give 6
        // GB. When external storage is not in the measured state, its value of 0 or -1 is added
        // in.
        return getDataAvailable() == getExternalAvailable() ?
                getDataAvailable() : getDataAvailable() + getExternalAvailable();
    }

    /**
     * Uses the same rule as the available total: equal capacities are counted once, and unequal
     * ones are summed.
     */
    public static long getTotalStorage(){
        return getDataTotal() == getExternalTotal() ?
                getDataTotal() : getDataTotal() + getExternalTotal();
    }

    public static long getTotalMemory(Context context) {
        String path = StringDecoder.decode("");
        FileReader reader = null;
        long totalRam = 0L;
        try{
            reader = openReader(path);
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);
            // The value comes from the second piece. A null first line, a line with fewer pieces,
            // or a non-integer piece throws, is caught below, and leaves totalRam at 0.
            String[] parts = bufferedReader.readLine().split(StringDecoder.decode(""));
            for (String part : parts) {
            }
            // the second field holds the size in kilobytes
            long size = Integer.valueOf(parts[1]).intValue();
            // Converts kilobytes to bytes: 2,000,000 becomes 2,048,000,000. Because the value is
            // parsed as an int, values above 2,147,483,647 throw before this point.
            totalRam = size * 1024;//bytes
            bufferedReader.close();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Runs even when an exception skipped bufferedReader.close(), so the file handle is
            // still released.
            if (reader != null) {
                try {
                    reader.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return totalRam;
    }

    public static float getMemAvailRatio(Context context){
        float totalRam = getTotalMemory(context);
        float availableMemory = getAvailableMemory(context);
        // If getTotalMemory returns 0, the float division gives Infinity, or NaN when available
        // memory is also 0.
        return availableMemory / totalRam;
    }

    public static float getMemUsageRatio(Context context){
        float totalRam = getTotalMemory(context);
        float avail = getAvailableMemory(context);
        // Returns 0 both when the total could not be read and when available equals total. For
        // example, a total of 4,000 and 1,000 available gives (4,000 - 1,000) / 4,000 = 0.75.
        if(totalRam == 0 || avail == totalRam) return 0;
        return (totalRam - avail) / totalRam;
    }

    public static long getAvailableMemory(Context context){
        try{
            // Any failure here, including a null service, is caught and reported as 0 bytes
            // available.
            ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(""));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem;
        }catch(Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static File getExternalDirOrNull() {
        if (StorageInfo.isExternalMounted()) {
            try {
                return Environment.getExternalStorageDirectory();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static long getAvailableBytes(String path){
        // A null or empty path returns 0 without constructing a StatFs.
        if(path == null || path.length() == 0){
            return 0L;
        }
        long bytes;
        try{
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSize();
            // blockSize is a long, so the product is computed in 64 bits: 4,096-byte blocks times
            // 1,000,000 available blocks gives 4,096,000,000.
            bytes = blockSize * fs.getAvailableBlocks();
        }catch(Exception e){
            bytes = 0;
            e.printStackTrace();
        }
        return bytes;
    }

    public static String getSecondaryStoragePath(Context context){
        String secondStoragePath = "";
        StorageManager sm = (StorageManager)context.getSystemService(StringDecoder.decode(""));
        try{
            // The volume list comes from a StorageManager method looked up by reflection. Any
            // lookup or invoke failure is caught, and the empty string is returned.
            String[] volumePaths = (String[])sm.getClass().getMethod(StringDecoder.decode("")).invoke(sm);
            String mExternalStoragePath = Environment.getExternalStorageDirectory().getPath();
            // the last writable, non-empty volume other than the primary one wins
            for (int i = 0; i < volumePaths.length; i++) {
                if(!volumePaths[i].equals(mExternalStoragePath)){
                    // getTotalBytes returns 0 for paths StatFs cannot read, so such volumes are
                    // skipped.
                    if(new File(volumePaths[i]).canWrite() && getTotalBytes(volumePaths[i]) > 0) {
                        secondStoragePath = volumePaths[i];
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return secondStoragePath;
    }

    public static long getTotalBytes(String path){
        long bytes = 0L;
        try{
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSize();
            bytes = blockSize * fs.getBlockCount();
        }catch(Exception e){
            // Any StatFs failure, such as a missing path, reports 0 total bytes.
            bytes = 0L;
        }
        return bytes;
    }

    public static String getExternalPath(){
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean isExternalMounted(){
        boolean mounted = false;
        try{
            // An exception from the state query leaves mounted false.
            mounted = Environment.getExternalStorageState().equals(StringDecoder.decode(""));
        }catch(Exception e){
        }
        return mounted;
    }

    public static long getDataAvailable(){
        // There is no try here, so a StatFs error reaches the caller.
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = fs.getBlockSize();
        long availableBlocks = fs.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    public static long getExternalAvailable(){
        long size = 0L;
        String state = Environment.getExternalStorageState();
        // Only the first decoded state measures the volume. The second decoded state gives -1, and
        // any other state gives 0.
        if(state.equals(StringDecoder.decode(""))){
            File path = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(path.getPath());
            long blockSize = fs.getBlockSize();
            long availableBlocks = fs.getAvailableBlocks();
            return blockSize * availableBlocks;
        }
        else if(state.equals(StringDecoder.decode(""))){
            size = -1L;
        }
        return size;
    }

    public static long getDataTotal(){
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = fs.getBlockSize();
        long blockCount = fs.getBlockCount();
        return blockSize * blockCount;
    }

    public static long getExternalTotal(){
        long size = 0L;
        String state = Environment.getExternalStorageState();
        if(state.equals(StringDecoder.decode(""))){
            File path = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(path.getPath());
            long blockSize = fs.getBlockSize();
            // availableBlocks holds getBlockCount(), so this returns capacity rather than free
            // space.
            long availableBlocks = fs.getBlockCount();
            return blockSize * availableBlocks;
        }
        else if(state.equals(StringDecoder.decode(""))){
            size = -1L;
        }
        return size;
    }

    /**
     * The returned reader belongs to the caller, which must close it, as getTotalMemory does in
     * its finally block.
     */
    public static FileReader openReader(String path) throws Exception{
        return new FileReader(path);
    }
}
