package app.device;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceBridgeTest {
    private Application app;

    /** A vendor id class as the reflective back end finds it: {@code String m(Context)}. */
    public static class VendorIds {
        public String getId(Context ctx) {
            return "id-of-" + ctx.getPackageName();
        }
    }

    /** One row whose column the hidden name points at. */
    public static class OneRowCursor extends BaseCursor {
        private int position = -1;

        @Override
        public boolean moveToNext() {
            return ++position == 0;
        }

        @Override
        public int getColumnIndex(String columnName) {
            return 0;
        }

        @Override
        public String getString(int columnIndex) {
            return position == 0 ? "app-7" : null;
        }

        @Override
        public void close() {
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void providersAnswerTheirOpcodesThroughTheBridge() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;

        assertEquals("com.yh.jhds.mi", Bridge.invoke(Handlers.PACKAGE_NAME, 0, 0, "", null));
        assertEquals(String.valueOf(versionCode), Bridge.invoke(Handlers.VERSION_CODE, 0, 0, "", null));
        assertEquals(true, Bridge.invoke(Handlers.DEBUGGABLE, 0, 0, "", null));
        // the hidden class name of the reflective number leaves the default
        assertEquals("0", Bridge.invoke(Handlers.REFLECTIVE_NUMBER, 0, 0, "", null));
        // the counter is the asset copy's status: the hidden asset name makes it an error code
        assertEquals("2", Bridge.invoke(Handlers.SYNC_COUNTER, 0, 0, "", null));

        assertNull(Bridge.invoke(Handlers.MESSAGE, 0, 0, "native says hi", null));
        assertNull(Bridge.invoke(0x7777, 0, 0, "", null));
        assertEquals("", Bridge.invoke(Bridge.HIDDEN_STRING, 0, 0, "", new byte[]{}));
    }

    @Test
    public void deviceIdComesFromTheReflectiveCall() throws Exception {
        ReflectiveInvoker invoker = ValueReader.getInstance(app).invoker;
        // the hidden class and method names find no target
        assertNull(invoker.invokeTarget());
        assertNull(Bridge.invoke(Handlers.DEVICE_ID, 0, 0, "", null));

        invoker.targetClass = VendorIds.class;
        invoker.targetInstance = new VendorIds();
        invoker.targetMethod = VendorIds.class.getMethod("getId", Context.class);
        assertEquals("id-of-com.yh.jhds.mi", Bridge.invoke(Handlers.DEVICE_ID, 0, 0, "", null));
    }

    @Test
    public void appIdIsReadFromTheContentProvider() {
        // nothing answers the hidden uri
        assertNull(Bridge.invoke(Handlers.APP_ID, 0, 0, "", null));

        shadowOf(app.getContentResolver()).setCursor(new OneRowCursor());
        assertEquals("app-7", Bridge.invoke(Handlers.APP_ID, 0, 0, "", null));
    }

    @Test
    public void assetCopyStopsAtTheHiddenAssetName() {
        // the target path is the files dir itself and the asset "" cannot be opened
        assertEquals(2, AssetCopier.copyAssetIfNeeded(app));
    }
}
