package app.clean.task;

import app.mvp.BaseView;
import app.scan.task.MessageWrapper;

public interface ScanCallback extends BaseView {
    /**
     * @param type 回调缓存类型
     * @param item 清理文件
     */
    void onAdded(int type, MessageWrapper item);


    void onRemoved(int type, MessageWrapper item);
}
