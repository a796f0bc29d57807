package lib.cleaner.app.feature.bigfile;

import java.util.List;

import app.clean.file.bean.FileInfo;
import app.mvp.BaseView;

/**
 * The big-file screen: shows the large files found.
 */
public interface BigFileView extends BaseView {

    void showFiles(List<FileInfo> files, boolean deselect);
}
