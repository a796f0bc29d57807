package app.scan.task.category;

/**
 * The scan categories: 2 app caches, 3-11 WeChat/QQ junk, 12 similar photos, 13-20 storage kinds,
 * 21 apk, 22 temp, 23 log, 24 ad files, 25 video, 26 audio, 27 large files, 28 photos to clean.
 */
public interface ScanCategories {

    Integer[] CATEGORIES = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28};
}
