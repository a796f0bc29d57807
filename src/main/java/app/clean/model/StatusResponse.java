package app.clean.model;

/**
 * The config server's status reply (read by Gson; nothing reads its fields).
 */
public class StatusResponse {
}
