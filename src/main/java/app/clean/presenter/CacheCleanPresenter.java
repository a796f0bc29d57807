/*
 * Exposes the CacheScanner singleton's total to the view, both as a raw byte count and as a value
 * and unit from SizeFormatter, and forwards the two clear requests to the scanner. No state is
 * held here, so every getter reads the scanner's current total.
 */
package app.clean.presenter;

import app.mvp.BasePresenter;
import h.t.a.ad.contract.InterstitialAdContract;
import com.cleaner.app.manager.CacheScanner;
import app.util2.SizeFormatter;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;

public class CacheCleanPresenter extends BasePresenter<InterstitialAdContract> {
    public CacheCleanPresenter(LifecycleProvider<FragmentEvent> baseViewContext) {
        super(baseViewContext);
    }

    @Override
    public void onAttach() {
    }

    public long getCacheSize() {
        return CacheScanner.getInstance().getTotalSize();
    }

    /**
     * The value and unit getters each format the total separately, so a view needs both calls to
     * show one size.
     */
    public String getCacheSizeValue() {
        return SizeFormatter.format(CacheScanner.getInstance().getTotalSize()).text;
    }

    public String getCacheSizeUnit() {
        return SizeFormatter.format(CacheScanner.getInstance().getTotalSize()).unit.toString();
    }

    public void clearCacheAll() {
        CacheScanner.getInstance().clearAll();
    }

    public void clearCache() {
        CacheScanner.getInstance().clear();
    }
}
