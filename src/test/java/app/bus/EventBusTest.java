/*
 * Checks that a post reaches only subscribers of the posted type, and only until they are
 * disposed. The test mixes getDefault and getInstance, so a post through one must reach a
 * subscriber made through the other. The second CleanEvent comes after its subscription is
 * disposed, which is why cleans ends with a single element.
 */
package app.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.bus.event.CleanEvent;
import io.reactivex.rxjava3.disposables.Disposable;

public class EventBusTest {

    @Test
    public void deliversToSubscribersOfTheTypeOnlyWhileSubscribed() {
        List<Object> cleans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Disposable clean = EventBus.getDefault().toObservable(CleanEvent.class).subscribe(cleans::add);
        Disposable name = EventBus.getInstance().toObservable(String.class).subscribe(names::add);

        EventBus.getInstance().post(new CleanEvent());
        EventBus.getDefault().post("scan done");
        clean.dispose();
        EventBus.getDefault().post(new CleanEvent());
        name.dispose();

        assertEquals(1, cleans.size());
        assertEquals(List.of("scan done"), names);
    }
}
