/*
 * Builds a minimal BaseMvpActivity subclass to check the base class's wiring. The presenter from
 * createPresenter gets the page as its view on create. BusEvent posts reach onEvent only while the
 * page is alive, and destroy clears the presenter's view. The IO scheduler is swapped for
 * trampoline so bus work runs on the calling thread, and resetRx undoes that after the test.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanminclean.clean.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.bus.EventBus;
import app.bus.event.BusEvent;
import app.mvp.BasePresenter;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseMvpActivityTest {

    public static class Presenter extends BasePresenter<Object> {
    }

    /**
     * Empty init hooks and a plain layout keep the page down to what the base class does. onEvent
     * records each event's what, so the test can see which posts arrived.
     */
    public static class Page extends BaseMvpActivity<Presenter> {
        public final List<Integer> events = new ArrayList<>();

        @Override
        public void initViews() {
        }

        @Override
        public void initListeners() {
        }

        @Override
        public Presenter createPresenter() {
            return new Presenter();
        }

        @Override
        public int getLayoutId() {
            return R.layout.qcl_lacng;
        }

        @Override
        public void onEvent(BusEvent event) {
            events.add(event.what);
        }
    }

    @After
    public void resetRx() {
        // RxJavaPlugins hooks are global. Without this reset, the trampoline IO scheduler would
        // carry into later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void pageGetsBusEventsWhileAliveAndDetachesItsPresenterOnDestroy() {
        // Installed before setup, so any subscription the base class makes while creating the page
        // uses trampoline instead of the IO scheduler.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        assertSame(page, page.presenter.view);

        EventBus.getInstance().post(new BusEvent(1, null));
        // A String post is expected not to reach onEvent, so only the BusEvent posts count.
        EventBus.getInstance().post("not a page event");
        shadowOf(Looper.getMainLooper()).idle();
        // Event 2 is posted after destroy. page.events ending as [1] shows that the page's
        // subscription ended with it.
        controller.pause().stop().destroy();
        EventBus.getInstance().post(new BusEvent(2, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1), page.events);
        assertNull(page.presenter.view);
    }
}
