package app.clean.model;

/**
 * The config server's settings reply (read by Gson; nothing reads its fields).
 */
public class SettingsResponse {
}
