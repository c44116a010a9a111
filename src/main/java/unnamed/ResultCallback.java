/*
 * Receives one event code, constrained by the UUIDType annotation, together with its string
 * payload.
 */
package unnamed;

import com.sdk.engine.UUIDType;

public interface ResultCallback {
    void onResult(@UUIDType int event, String payLoad);
}
