package app.dao;

import java.util.List;

import app.clean.file.bean.FileInfo;

/**
 * Sizes and file lists of the scan categories, read from the scan-result cache.
 */
public class ScanModel {

    private final FileDao fileDao;

    public ScanModel(FileDao fileDao) {
        this.fileDao = fileDao;
    }

    public long getSizeByType(int type) {
        return fileDao.sumSizeByType(type);
    }

    public long getTotalSize(int type1, int type2, int type3, int type4) {
        return fileDao.sumSizeByTypes4(type1, type2, type3, type4);
    }

    public List<FileInfo> getFileList(int type) {
        return fileDao.getFilesByType(type);
    }
}
