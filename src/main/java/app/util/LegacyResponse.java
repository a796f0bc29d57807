package app.util;

import androidx.annotation.Keep;

/**
 * Server reply of the legacy config call (nothing reads its fields).
 */
@Keep
public class LegacyResponse {
}
