package app.clean.model;

import androidx.annotation.Keep;

/**
 * Server reply of the config repository (nothing reads its fields).
 */
@Keep
public class StatusResponse {
}
