package h.t.a.ad.contract;

import app.cleaner.core.mvp.BaseView;

public interface InterstitialAdContract extends BaseView {}
