/*
 * Tests the two dynamite loader proxies by pointing each at Loader, an in-process binder that
 * records every transaction. For each call it records the code followed by the arguments unpacked
 * in the order the proxy writes them. Each test compares that single flat list against the
 * expected calls. Loader answers with a preset wrapper or a preset exception, so the tests can
 * check both normal replies and thrown errors.
 */
package dynamite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import ipc.binder.BinderStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderTest {
    private final IObjectWrapper context = ObjectWrapper.wrap("context");
    private final IObjectWrapper extra = ObjectWrapper.wrap("extra");
    private final IObjectWrapper answer = ObjectWrapper.wrap("module");

    /** The loader's remote side: records each call and answers with its wrapper or exception. */
    static final class Loader extends BinderStub {
        /**
         * The transaction code and the arguments of every call, appended in order without any
         * separators.
         */
        final List<Object> received = new ArrayList<>();
        /**
         * A null answer is sent back as a null binder, which the proxy returns as null.
         */
        IObjectWrapper answer;
        /**
         * When set, this exception is written in place of a reply, and the proxy throws it again.
         */
        RuntimeException error;

        Loader(String descriptor) {
            super(descriptor);
        }

        /**
         * A null binder gives a null interface and is recorded as null. This is how the second V2
         * call's null context appears.
         */
        private static Object unwrap(Parcel data) {
            IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            return wrapper == null ? null : ObjectWrapper.unwrap(wrapper);
        }

        @Override
        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            received.add(code);
            received.add(unwrap(data));
            received.add(data.readString());
            received.add(data.readInt());
            // Code 7 carries a long after the int. Its int is the boolean flag, so true arrives as
            // 1.
            if (code == 7) {
                received.add(data.readLong());
            } else if (data.dataAvail() > 0) {
                received.add(unwrap(data));
            }
            if (error != null) {
                reply.writeException(error);
            } else {
                reply.writeNoException();
                reply.writeStrongBinder(answer == null ? null : answer.asBinder());
            }
            return true;
        }
    }

    /**
     * Arrays.asList compares by element equals, so a Long such as 6L must stay a Long. Integer 6
     * would not match.
     */
    private List<Object> call(Object... values) {
        return Arrays.asList(values);
    }

    @Test
    public void loaderCallsArriveInOrder() throws Exception {
        Loader remote = new Loader("com.google.android.gms.dynamite.IDynamiteLoader");
        remote.answer = answer;
        DynamiteLoaderProxy proxy = new DynamiteLoaderProxy(remote);
        assertSame(answer, proxy.loadModule(context, "maps", 3));
        assertSame(answer, proxy.loadModuleWithVersion(context, "maps", 4));
        assertSame(answer, proxy.loadModuleWithContext(context, "maps", 5, extra));
        remote.answer = null;
        assertNull(proxy.loadModuleWithFlags(context, "maps", true, 6L));
        // The four methods use codes 2, 4, 8 and 7. The last call passes true, which arrives as 1,
        // and then 6L.
        assertEquals(call(2, "context", "maps", 3, 4, "context", "maps", 4, 8, "context", "maps", 5, "extra",
                7, "context", "maps", 1, 6L), remote.received);
    }

    @Test
    public void loaderV2CallsArriveInOrder() throws Exception {
        Loader remote = new Loader("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        remote.answer = answer;
        DynamiteLoaderV2Proxy proxy = new DynamiteLoaderV2Proxy(remote);
        assertSame(answer, proxy.loadModuleWithContext(context, "maps", 1, extra));
        assertSame(answer, proxy.loadModuleWithContextVersion(null, "maps", 2, extra));
        // The two V2 methods use codes 2 and 3.
        assertEquals(call(2, "context", "maps", 1, "extra", 3, null, "maps", 2, "extra"), remote.received);
    }

    @Test
    public void remoteErrorsAndWrongTokensFail() throws Exception {
        Loader remote = new Loader("com.google.android.gms.dynamite.IDynamiteLoader");
        remote.error = new IllegalStateException("no module");
        try {
            new DynamiteLoaderProxy(remote).loadModule(context, "maps", 1);
            fail();
        } catch (IllegalStateException expected) {
            // The remote's IllegalStateException comes back with its type and message intact.
            assertEquals("no module", expected.getMessage());
        }
        try {
            // The V1 descriptor doesn't match the V2 token, so the call is refused before
            // handleTransaction runs.
            new DynamiteLoaderV2Proxy(remote).loadModuleWithContext(context, "maps", 1, extra);
            fail();
        } catch (SecurityException expected) {
            // Only the four entries of the first call are recorded (code 2, "context", "maps", 1),
            // which shows the refused call recorded nothing.
            assertEquals(4, remote.received.size());
        }
        // a code the stub does not handle is not taken
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.dynamite.IDynamiteLoader");
        assertFalse(new BinderStub("com.google.android.gms.dynamite.IDynamiteLoader").transact(2, data, Parcel.obtain(), 0));
    }
}
