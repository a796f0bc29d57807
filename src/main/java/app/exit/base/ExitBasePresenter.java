package app.exit.base;

import app.mvp.BasePresenter;

public class ExitBasePresenter extends BasePresenter<ExitBaseView> {
    public ExitBasePresenter(h.z.a.b<h.z.a.f.c> context) {
        super(context);
    }

    @Override
    public void onSetup() {

    }
}
