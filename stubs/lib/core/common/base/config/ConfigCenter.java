package lib.core.common.base.config;

/**
 * Stand-in for the remote-config SDK: it fetches nothing from any server and answers with its defaults
 * (the splash ad is allowed; the ad SDK stand-in then reports "no ad").
 */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();
    private final Config config = new Config();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {

        public boolean isSplashAdEnabled() {
            return true;
        }
    }
}
