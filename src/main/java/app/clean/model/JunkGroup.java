/*
 * Groups scan results into six lists of CacheItemWrapper, one per category, together with a total
 * size. getItemsByType maps an int from 0 to 5 to one of these lists, so callers can pick a
 * category by number. The lists are held by reference as passed in. totalSize is stored separately
 * through setTotalSize and is not summed from the lists.
 */
package app.clean.model;

import java.util.ArrayList;

public class JunkGroup {
    public long totalSize;

    public ArrayList<CacheItemWrapper> systemItems;
    public ArrayList<CacheItemWrapper> cacheItems;
    public ArrayList<CacheItemWrapper> apkItems;
    public ArrayList<CacheItemWrapper> logItems;
    public ArrayList<CacheItemWrapper> tempItems;
    public ArrayList<CacheItemWrapper> residualItems;

    /**
     * Leaves every list null. Fill them with the fluent setters, which return this, before relying
     * on getItemsByType or the getters.
     */
    public JunkGroup() {
    }

    public ArrayList<CacheItemWrapper> getTempItems() {
        return tempItems;
    }

    public ArrayList<CacheItemWrapper> getCacheItems() {
        return cacheItems;
    }

    public ArrayList<CacheItemWrapper> getLogItems() {
        return logItems;
    }

    public ArrayList<CacheItemWrapper> getResidualItems() {
        return residualItems;
    }

    public ArrayList<CacheItemWrapper> getSystemItems() {
        return systemItems;
    }

    public ArrayList<CacheItemWrapper> getApkItems() {
        return apkItems;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Stores the six lists in this order: system, cache, apk, log, temp, residual. The same order
     * gives their numbers in getItemsByType.
     */
    public JunkGroup(ArrayList<CacheItemWrapper> systemItems,
                     ArrayList<CacheItemWrapper> cacheItems,
                     ArrayList<CacheItemWrapper> apkItems,
                     ArrayList<CacheItemWrapper> logItems,
                     ArrayList<CacheItemWrapper> tempItems,
                     ArrayList<CacheItemWrapper> residualItems) {
        this.systemItems = systemItems;
        this.cacheItems = cacheItems;
        this.apkItems = apkItems;
        this.logItems = logItems;
        this.tempItems = tempItems;
        this.residualItems = residualItems;
    }

    public JunkGroup setTempItems(ArrayList<CacheItemWrapper> temp) {
        this.tempItems = temp;
        return this;
    }

    public JunkGroup setCacheItems(ArrayList<CacheItemWrapper> cache) {
        this.cacheItems = cache;
        return this;
    }

    public JunkGroup setLogItems(ArrayList<CacheItemWrapper> log) {
        this.logItems = log;
        return this;
    }

    public JunkGroup setResidualItems(ArrayList<CacheItemWrapper> residual) {
        this.residualItems = residual;
        return this;
    }

    public JunkGroup setSystemItems(ArrayList<CacheItemWrapper> system) {
        this.systemItems = system;
        return this;
    }

    public JunkGroup setApkItems(ArrayList<CacheItemWrapper> apk) {
        this.apkItems = apk;
        return this;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the list for type 0 system, 1 cache, 2 apk, 3 log, 4 temp or 5 residual; these
     * numbers match SectionItem's TYPE_FIRST to TYPE_SIXTH. Any other value, for example 6 or -1,
     * returns null. A category whose list was never set also returns null, so callers must check
     * the result.
     */
    public ArrayList<CacheItemWrapper> getItemsByType(int type) {
        ArrayList<CacheItemWrapper> cacheEntries = null;

        switch (type) {
            case 0:
                cacheEntries = systemItems;
                break;
            case 1:
                cacheEntries = cacheItems;
                break;
            case 2:
                cacheEntries = apkItems;
                break;
            case 3:
                cacheEntries = logItems;
                break;
            case 4:
                cacheEntries = tempItems;
                break;
            case 5:
                cacheEntries = residualItems;
                break;
            default:
                break;
        }
        return cacheEntries;
    }
}
