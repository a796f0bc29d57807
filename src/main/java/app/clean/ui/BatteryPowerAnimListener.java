/*
 * Animation listener for the battery power count-up. On each progress tick it writes the scan
 * callback's final power value into the power text view, but only while the activity is alive and
 * that view exists.
 */
package app.clean.ui;

public class BatteryPowerAnimListener implements Animations.AnimListener {

        public final BatteryScanCallback callback;

        public BatteryPowerAnimListener(BatteryScanCallback callback) {
            this.callback = callback;
        }
        @Override
        public void onProgress(float progress) {
            if (callback.activity.getActivity() == null || callback.activity.getActivity().isFinishing()) {
                return;
            }
            if(callback.activity.tvBatteryPower != null) {
                callback.activity.tvBatteryPower.setText(String.valueOf(callback.power));
            }
        }

    @Override
    public void onRange(float v1, float v2) {

    }
}
