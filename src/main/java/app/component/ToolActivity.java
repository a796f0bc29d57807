package app.component;

/**
 * A tool screen that, when its tool is done, can go on to the next tool the home screen picks.
 */
public interface ToolActivity {

    void openCpuPage();

    void openNetworkPage();
}
