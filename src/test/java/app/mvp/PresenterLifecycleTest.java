/*
 * Checks the contract between BaseActivity and BasePresenter. The presenter from createPresenter
 * is attached during activity setup with its view already set; on destroy its view is cleared and
 * lifecycle-bound work is disposed. ScreenPresenter records the activity it sees in onAttach and
 * subscribes to a PublishSubject bound to ActivityEvent.DESTROY. Screen is a minimal BaseActivity
 * that acts as its own BaseView.
 */
package app.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quanminclean.clean.R;
import com.trello.rxlifecycle4.android.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.clean.ui.BaseActivity;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterLifecycleTest {

    public static class ScreenPresenter extends BasePresenter<BaseView> {
        public Activity seenOnAttach;
        public Disposable work;

        @Override
        public void onAttach() {
            seenOnAttach = view.getActivity();
            // The subject never emits or completes, so work can only become disposed through the
            // DESTROY binding.
            work = PublishSubject.create().compose(getLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
        }
    }

    public static class Screen extends BaseActivity<ScreenPresenter, BaseView> implements BaseView {
        @Override
        public int getLayoutId() {
            return R.layout.qcl_lacng;
        }

        @Override
        public ScreenPresenter createPresenter() {
            return new ScreenPresenter();
        }

        @Override
        public Activity getActivity() {
            return this;
        }
    }

    @Test
    public void screenAttachesItsPresenterAndDetachesItOnDestroy() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        ScreenPresenter presenter = screen.presenter;

        assertSame(screen, presenter.seenOnAttach);
        assertFalse(presenter.work.isDisposed());

        // Runs the normal pause, stop, destroy order so the DESTROY event reaches the bound
        // subscription.
        controller.pause().stop().destroy();

        assertNull(presenter.view);
        assertTrue(presenter.work.isDisposed());
    }
}
