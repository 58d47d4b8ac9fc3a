/*
 * Exercises the measurement tasks against a proxy service that records each call as its method
 * name, the calling thread's name and its arguments, with object wrappers unwrapped so activities
 * compare directly. One test maps each task and mode to the service method it calls. Another
 * checks that callback tasks answer null when the holder is closed or the service throws, and that
 * each failure is reported once on the holder's executor. The last two round-trip an EventParcel
 * past an unknown field and feed the bundle receiver a raw transaction.
 */
package app.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * Markers for check's expected arguments, replaced by the task's own startTime or
     * elapsedStart, because those clock readings exist only once the task is built.
     */
    private static final Object WALL = "wall-clock";
    private static final Object ELAPSED = "elapsed";
    private final List<List<Object>> calls = new ArrayList<>();
    /**
     * When set, the proxy records the call first and then throws RemoteException, so failed calls
     * still count in calls.
     */
    private boolean failing;
    private final ServiceHolder holder = new ServiceHolder((IMeasurementService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {IMeasurementService.class}, (proxy, method, args) -> {
                // The thread name tells calls made on the test thread apart from failure reports
                // run on the holder's executor thread.
                List<Object> call = new ArrayList<>(List.of(method.getName(), Thread.currentThread().getName()));
                for (Object arg : args) {
                    call.add(arg instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) arg) : arg);
                }
                // Guarded because failure reports are added from the executor thread while the
                // test thread may also be adding.
                synchronized (calls) {
                    calls.add(call);
                }
                if (failing) {
                    throw new RemoteException("service down");
                }
                return null;
            }));
    private final ServiceWrapper wrapper = new ServiceWrapper(holder);
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final Bundle bundle = new Bundle();
    private final BundleResultCallback callback = new BundleResultCallback();

    /** Runs the task; its one call must be the method with the arguments, WALL or ELAPSED for its clocks. */
    private void check(ServiceTask task, String method, Object... expected) {
        calls.clear();
        task.run();
        List<Object> want = new ArrayList<>(List.of(method, Thread.currentThread().getName()));
        for (Object arg : expected) {
            // For example, ELAPSED for LifecycleTask becomes task.elapsedStart, so the check also
            // proves which clock the task passed.
            want.add(arg == WALL ? (Object) task.startTime : arg == ELAPSED ? (Object) task.elapsedStart : arg);
        }
        assertEquals(List.of(want), calls);
    }

    @Test
    public void eachTaskMakesItsCall() {
        check(new AppInstanceIdTask(holder, "app", callback), "getAppInstanceId", "app", callback);
        // The int argument picks the service method: here 0 calls setSessionBundle and 1 calls
        // beginSession, and the other int-taking tasks switch the same way.
        check(new BundleDispatchTask(holder, bundle, 0), "setSessionBundle", bundle, WALL);
        check(new BundleDispatchTask(holder, bundle, 1), "beginSession", bundle, WALL);
        check(new BundleDispatchTask(wrapper, activity), "onActivityStopped", activity, ELAPSED);
        check(new CallbackDispatchTask(holder, "session", 0), "endSession", "session", ELAPSED);
        check(new CallbackDispatchTask(holder, callback, 1), "getSessionId", callback);
        check(new CallbackDispatchTask(wrapper, activity), "onActivitySaveInstanceState", activity, ELAPSED);
        check(new CallbackRegisterTask(holder, callback), "registerCallback", callback);
        check(new CallbackRegisterTask(wrapper, activity), "onActivityStarted", activity, ELAPSED);
        check(new CallbackUnregisterTask(holder, callback, 0), "getMaxUserProperties", callback);
        check(new CallbackUnregisterTask(holder, callback, 1), "removeCallback", callback);
        check(new GetUserPropertyTask(holder, "app", "origin", callback), "setCallbackForEvent", "app", "origin", callback);
        // The health task sends a fixed 5 ahead of its message and value, followed by two nulls.
        check(new InitializeTask(holder, "health", 7), "initialize", 5, "health", 7, null, null);
        check(new InitializeTask(wrapper, activity, callback), "getCurrentScreen", activity, callback, ELAPSED);
        check(new LifecycleTask(wrapper, activity, 0), "onActivityPaused", activity, ELAPSED);
        check(new LifecycleTask(wrapper, activity, 1), "onActivityResumed", activity, ELAPSED);
        check(new LogEventTask(holder, "app", "event", bundle), "logInternalEvent", "app", "event", bundle);
        check(new RetrieveBundleTask(holder, bundle, callback), "retrieveBundle", bundle, callback, WALL);
        check(new SessionDispatchTask(holder, "5000", 0), "setMinimumSessionDuration", "5000", ELAPSED);
        check(new SessionDispatchTask(holder, callback, 1), "unregisterCallback", callback);
        check(new SetCurrentScreenTask(holder, activity, "screen", "Main"), "setCurrentScreenName", activity, "screen", "Main", WALL);
        check(new SetUserPropertyTask(holder, "app", "origin", 3L, true), "setUserProperty", "app", "origin", 3L, true, WALL);
        // A null timestamp makes the task send its own wall-clock start; a given one, 42 in the
        // next line, is passed as is.
        check(new TimedLogEventTask(holder, null, "event", "origin", bundle, true, false), "logEvent", "event", "origin", bundle, true, false, WALL);
        check(new TimedLogEventTask(holder, 42L, "event", "origin", bundle, false, true), "logEvent", "event", "origin", bundle, false, true, 42L);
        check(new UserPropertiesTask(holder, "app", "origin", true, callback), "getUserProperties", "app", "origin", true, callback);

        // only the screen service bundle is passed on
        Bundle screen = new Bundle();
        bundle.putBundle("com.google.app_measurement.screen_service", screen);
        bundle.putString("other", "dropped");
        // calls still holds the last check's single entry, so index 1 is this task's call, and
        // position 3 its second argument after method name, thread name and first argument.
        new AppInstanceIdTask(wrapper, bundle, activity).run();
        Bundle sent = (Bundle) calls.get(1).get(3);
        // Size 1 shows the other key was dropped; assertSame shows the inner bundle itself was
        // passed on.
        assertEquals(1, sent.size());
        assertSame(screen, sent.getBundle("com.google.app_measurement.screen_service"));
    }

    private List<BundleResultCallback> runCallbackTasks() {
        List<BundleResultCallback> callbacks = new ArrayList<>();
        // Nine callbacks for the nine tasks that answer through one; the last four tasks take
        // none.
        for (int i = 0; i < 9; i++) {
            callbacks.add(new BundleResultCallback());
        }
        for (ServiceTask task : new ServiceTask[] {
                new AppInstanceIdTask(holder, "app", callbacks.get(0)),
                new CallbackDispatchTask(holder, callbacks.get(1), 1),
                new CallbackRegisterTask(holder, callbacks.get(2)),
                new CallbackUnregisterTask(holder, callbacks.get(3), 0),
                new CallbackUnregisterTask(holder, callbacks.get(4), 1),
                new GetUserPropertyTask(holder, "app", "origin", callbacks.get(5)),
                new RetrieveBundleTask(holder, bundle, callbacks.get(6)),
                new SessionDispatchTask(holder, callbacks.get(7), 1),
                new UserPropertiesTask(holder, "app", "origin", true, callbacks.get(8)),
                // the tasks without a callback have nothing to answer
                new AppInstanceIdTask(wrapper, bundle, activity),
                new CallbackRegisterTask(wrapper, activity),
                new SessionDispatchTask(holder, "5000", 0),
                new LogEventTask(holder, "app", "event", bundle)}) {
            task.run();
        }
        for (BundleResultCallback each : callbacks) {
            // received with a null result means every task answered, and answered null, whether
            // its call was skipped or failed.
            assertTrue(each.received);
            assertNull(each.getResult(0));
        }
        return callbacks;
    }

    @Test
    public void closedHolderOrFailingServiceAnswersNull() throws Exception {
        // With the holder closed no task reaches the service, yet every callback still gets its
        // null answer.
        holder.closed = true;
        runCallbackTasks();
        assertEquals(0, calls.size());

        holder.closed = false;
        failing = true;
        runCallbackTasks();
        // Waiting for termination lets every queued failure report run before the calls are
        // counted.
        holder.executor.shutdown();
        assertTrue(holder.executor.awaitTermination(10, TimeUnit.SECONDS));
        // 13 failed calls, each reported once by the health task, whose own failure is not reported
        assertEquals(26, calls.size());
        int reports = 0;
        for (List<Object> call : calls) {
            // Reports are told apart by the executor thread's name.
            if (call.get(1).equals("ScionFrontendApi")) {
                reports++;
                assertEquals(Arrays.asList("initialize", "ScionFrontendApi", 5, "Measurement call failed"), call.subList(0, 4));
                assertTrue(call.get(4) instanceof RemoteException);
            }
        }
        assertEquals(13, reports);
    }

    @Test
    public void eventParcelReadsBackSkippingUnknownFields() {
        bundle.putString("key", "value");
        Parcel parcel = Parcel.obtain();
        new EventParcel(1L, 2L, true, "origin", "name", "source", bundle, "label").writeToParcel(parcel, 0);
        // A second object is written by hand with an unknown field 9 and field 2, to show the
        // reader skips what it does not know.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        SafeParcelWriter.writeLong(parcel, 2, 3L);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        EventParcel read = EventParcel.CREATOR.createFromParcel(parcel);
        assertEquals("1 2 true origin name source value label", read.id + " " + read.timestamp + " " + read.enabled + " "
                + read.origin + " " + read.name + " " + read.source + " " + read.params.getString("key") + " " + read.label);
        // Reading continues where the first object ended, so this reads the hand-written one; name
        // stays null because it has no field for it.
        EventParcel newer = EventParcel.CREATOR.createFromParcel(parcel);
        assertEquals(3L, newer.timestamp);
        assertNull(newer.name);
        parcel.recycle();
    }

    @Test
    public void transactionOneDeliversTheBundle() throws Exception {
        for (Bundle sent : new Bundle[] {bundle, null}) {
            BundleResultCallback receiver = new BundleResultCallback();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
            // A 0 or 1 flag precedes the bundle, so the null case sends the flag alone.
            data.writeInt(sent == null ? 0 : 1);
            if (sent != null) {
                // count goes into the sent bundle just before writing, so reading 4 back proves
                // the bundle crossed the parcel.
                bundle.putInt("count", 4);
                sent.writeToParcel(data, 0);
            }
            assertTrue(receiver.transact(1, data, reply, 0));
            // readException throws if the call wrote an exception into the reply.
            reply.readException();
            Bundle got = receiver.getResult(1000);
            assertEquals(sent == null ? null : (Object) 4, got == null ? null : (Object) got.getInt("count"));
        }
    }
}
