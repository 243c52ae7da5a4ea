/*
 * Checks that setId stores as uuid the name-based UUID of the id's bytes, and that a device id is
 * then available.
 */
package app.core.device.io.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The device UUID. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {
    @Test
    public void deviceUuidComesFromTheGivenId() {
        DeviceIdStore ids = DeviceIdStore.getInstance();
        ids.setId("abc123");
        // nameUUIDFromBytes is deterministic, so the same id always yields the same uuid.
        assertEquals(UUID.nameUUIDFromBytes("abc123".getBytes()).toString(), ids.uuid);
        assertNotNull(ids.getDeviceId());
    }
}
