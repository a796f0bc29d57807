package app.clean.presenter;

import com.cleaner.app.base.BasePresenter;
import h.t.a.ad.contract.InterstitialAdContract;
import com.cleaner.app.manager.CacheScanner;
import app.util2.SizeFormatter;
import com.lifecycle.base.BaseContext;
import com.lifecycle.base.event.ViewEvent;

public class CacheCleanPresenter extends BasePresenter<InterstitialAdContract> {
    public CacheCleanPresenter(BaseContext<ViewEvent> baseViewContext) {
        super(baseViewContext);
    }

    @Override
    public void onBind() {
    }

    public long getCacheSize() {
        return CacheScanner.getInstance().getTotalSize();
    }

    public String getCachePath() {
        return SizeFormatter.format(CacheScanner.getInstance().getTotalSize()).text;
    }

    public String getCacheSizeText() {
        return SizeFormatter.format(CacheScanner.getInstance().getTotalSize()).unit.toString();
    }

    public void clearCacheAll() {
        CacheScanner.getInstance().clearAll();
    }

    public void clearCache() {
        CacheScanner.getInstance().clear();
    }
}
