/*
 * Defines the contract between a notice screen's presenter and its view. The presenter side has
 * only start and stop. The view side receives results as push calls: text fields, item lists,
 * sizes, progress, checked and switch states, and requests to open pages or tools. Presenter code
 * drives the view through these methods and never reads values back from it.
 */
package app.home.clean;

import app.main.core.feature.menu.NoticeItem;
import app.clean.model.WebLink;
import app.mvp.BaseView;

import java.util.List;

public interface NoticeContract {

    interface NoticeView extends BaseView {

        void showMessage(String msg);

        void showIcon(String icon);

        void showDescription(String des);

        void showTitle(String title);

        void showTip(String tip);

        void showCleanItems(List<NoticeItem> items);

        void showSize(long size);

        /**
         * Rows are identified by their title string here and in setItemSelected, setItemChecked
         * and setSwitchState.
         */
        void removeItem(String title);

        void finishCheck();

        void showTipList(List<NoticeItem> items);

        void openPage(String url);

        void setProgress(String url, float percent);

        void showCleanList(List<NoticeItem> items);

        void hideLoading();

        void setItemSelected(String title, boolean check);

        void requestPermissions(String[] permissions, int requestCode);

        void showItems(List<WebLink> webLinks);

        void showError(String msg);

        void setItemChecked(String title, boolean check);

        void setNoticeTime(long noticeTime, boolean isCache);

        void setSwitchState(String title, boolean on);

        void setSwitchStateDelayed(String title, boolean isOn, long delta);

        void openPrivacy(String tag);

        void openWeChat(String tag);

        void openNetwork(String tag);

        void openQq(String tag);

        void openVirus(String tag);

        void openVideo(String tag);

        void openSwitch(String tag, boolean showBattery);

        void openScan(String tag, boolean showBattery);

        void openFeature(String tag, boolean showBattery);

        void openRatio(String tag, float ratio);

        void cleanResidual();

        void openToolPage(String tag);

        void showJunkSize(long size, boolean done);
    }

    /**
     * Lifecycle is reduced to a start and stop pair; results return to the screen only through the
     * view methods above.
     */
    interface NoticePresenter {
        void start();

        void stop();
    }
}
