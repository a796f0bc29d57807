/*
 * Screen callbacks: a remnant group added, cleaning started, or nothing to clean.
 */
package app.feature.residual;

import app.clean.remnant.RemnantInfo;
import app.mvp.BaseView;

public interface ResidualView extends BaseView {

    void onGroupAdded(RemnantInfo group);

    void startClean();

    void onNothingToClean();
}
