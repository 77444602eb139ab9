/*
 * Exercises TaskRunnable one kind at a time under Robolectric. Each test builds the target and
 * payload that a kind expects and calls run directly on the test thread. It then asserts the
 * visible effect: replies recorded, flags set, log lines written or database rows counted. Replies
 * acts as both result callback and event sink, so either kind of answer lands in one list that can
 * be compared as a whole.
 */
package app.tasks;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;
import android.database.DatabaseUtils;
import android.os.HandlerThread;
import android.print.*;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.f0_2;
import androidx.gridlayout.widget.GridLayout;

import cc.medicore.medicore_patient.R;

import com.cashfree.pg.base.d_2;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.payment.handler.*;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.razorpay.razorpay_flutter.RazorpayDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import actions.ReleasableAction;
import adapters.UpiAppsAdapter;
import analytics.PaymentAnalytics;
import callbacks.PresenceCallback;
import cameras.CameraDescription;
import channels.*;
import checkout.*;
import database.*;
import dispatch.Dispatcher;
import events.EventSink;
import holders.PairHolder;
import jobs.*;
import lifecycle.*;
import payments.PaymentOutcome;
import pipeline.*;
import presence.PresenceSource;
import printing.PrintTask;
import registry.UpiAppRegistry;
import scanner.*;
import streams.*;
import subscriptions.Subscription;
import viewmodels.ViewModelSet;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * Base64 icon data that the UPI tile test expects to yield a drawable, unlike the first app's
     * plain-text icon.
     */
    private static final String PNG_1X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * The Robolectric application, used as the context for dialogs, grids, print managers and
     * databases.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what it is told: a result, or an error's code. */
    static class Replies extends ArrayList<Object> implements ResultCallback, EventSink {
        public void success(Object result) {
            add(result);
        }

        /**
         * Both error forms record only the code, so assertions compare error codes and ignore
         * messages.
         */
        public void error(String code, String message) {
            add(code);
        }

        public void error(String code, String message, Object details) {
            add(code);
        }
    }

    /**
     * Builds a fresh TaskRunnable for each call and runs it synchronously, so its effects are
     * visible as soon as this returns.
     */
    private static void run(int kind, Object target, Object payload) {
        new TaskRunnable(kind, target, payload).run();
    }

    /**
     * Joins every message logged under the tag, each followed by a semicolon; for example, two
     * lines a and b give "a;b;", and a tag with no logs gives an empty string.
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append(';');
        }
        return text.toString();
    }

    @Test
    public void barcodesReachTheListener() {
        BarcodeSink sink = new BarcodeSink();
        List<Object> heard = new ArrayList<>();
        sink.listener = heard::add;
        ArrayList<String> barcodes = new ArrayList<>(asList("123"));
        // Kind 0 is expected to hand the whole list to the listener once, as a single item.
        run(0, sink, barcodes);
        assertEquals(asList(barcodes), heard);
    }

    @Test
    public void bothPaymentRequestsAreProcessed() {
        PairHolder pair = new PairHolder();
        PairHolder snapshot = new PairHolder();
        pair.request = new PaymentRequest();
        snapshot.request = new PaymentRequest();
        // Kind 1 takes the holder as target and the snapshot as payload, and the assertion needs
        // both requests processed, not just one.
        run(1, pair, snapshot);
        assertTrue(pair.request.processed && snapshot.request.processed);
    }

    @Test
    public void eventsAndErrorsReachTheSink() {
        EventChannelHolder holder = new EventChannelHolder();
        CameraScanner scanner = new CameraScanner();
        Replies sink = new Replies();
        holder.sink = sink;
        scanner.sink = sink;
        PluginResult result = new PluginResult();
        result.barcodes = asList("123");
        // Kinds 2 and 3 go through the holder's sink and kind 4 through the scanner's, so the list
        // below follows call order.
        run(2, holder, "event");
        run(3, holder, "broken");
        run(4, scanner, result);
        // Kind 3 is expected to turn its payload into the MOBILE_SCANNER_BARCODE_ERROR code, and
        // kind 4 to send the result in the {name, data} shape.
        assertEquals("[event, MOBILE_SCANNER_BARCODE_ERROR, {name=barcode, data=[123]}]", sink.toString());
    }

    @Test
    public void withNoSinkNothingIsSent() {
        // Every target here has a null sink, so the test passes as long as none of the three kinds
        // throws.
        run(2, new EventChannelHolder(), "event");
        run(3, new EventChannelHolder(), "broken");
        run(4, new CameraScanner(), new PluginResult());
    }

    @Test
    public void pendingCallIsAnsweredOnceAndCleared() {
        ScannerPlugin plugin = new ScannerPlugin();
        Replies replies = new Replies();
        plugin.pendingResult = replies;
        // The first answer goes to the pending call and clears it.
        run(5, plugin, asList("123"));
        assertNull(plugin.pendingResult);
        // With nothing pending, this second barcode must not reach replies, which the final
        // assertion checks.
        run(5, plugin, asList("456"));
        plugin.pendingResult = replies;
        // Re-armed for the error path, where kind 6 answers with the error code and also clears
        // the call.
        run(6, plugin, "broken");
        assertNull(plugin.pendingResult);
        // Again nothing is pending, so replies keeps exactly two entries.
        run(6, plugin, "again");
        assertEquals("[{name=barcode, data=[123]}, MOBILE_SCANNER_BARCODE_ERROR]", replies.toString());
    }

    @Test
    public void cameraStartReply() {
        CameraDescription desc = new CameraDescription();
        desc.textureId = 7;
        desc.width = 640;
        desc.sensorOrientation = 90;
        desc.cameraCount = 2;
        desc.handles = true;
        Replies replies = new Replies();
        // Kind 7 replies with one map: width 640 becomes a nested size map, unset height shows as
        // 0.0, and cameraCount 2 appears as numberOfCameras.
        run(7, replies, desc);
        assertEquals("[{textureId=7, size={width=640.0, height=0.0}, naturalDeviceOrientation=0,"
                + " handlesCropAndRotation=true, sensorOrientation=90, currentTorchState=0, numberOfCameras=2,"
                + " cameraDirection=0}]", replies.toString());
    }

    @Test
    public void startFailuresMapToTheirCodes() {
        Replies replies = new Replies();
        for (Exception e : asList(new AlreadyStartedException(), new CameraOpenException(), new NoCameraException(),
                new IllegalStateException())) {
            // Kind 8 takes the exception as target and replies as payload; each known class maps
            // to its own code, and an unlisted one such as IllegalStateException gets the generic
            // code.
            run(8, e, replies);
        }
        assertEquals(asList("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "MOBILE_SCANNER_CAMERA_ERROR",
                "MOBILE_SCANNER_NO_CAMERA_ERROR", "MOBILE_SCANNER_GENERIC_ERROR"), replies);
    }

    @Test
    public void paymentsReachTheirReceivers() {
        PaymentChannel channel = new PaymentChannel();
        PaymentOutcome outcome = new PaymentOutcome();
        // Kind 9 stores the very same outcome object on the channel.
        run(9, channel, outcome);
        assertSame(outcome, channel.outcome);
        CFPaymentHandler[] handlers = {new CFCardPaymentHandler(), new CFPayLaterPaymentHandler(),
                new CFSubsUpiIntentPaymentHandler(), new CFUpiIntentPaymentHandler()};
        // The kind follows the array index, so the first handler gets kind 10 and the third gets
        // 12; reordering the array changes which kind each handler meets.
        for (int i = 0; i < handlers.length; i++) {
            PaymentResponse response = new PaymentResponse();
            run(10 + i, handlers[i], response);
            assertSame(response, handlers[i].response);
        }
        RazorpayDelegate delegate = new RazorpayDelegate();
        // Kind 14 hands the raw JSON string to the delegate unchanged.
        run(14, delegate, "{}");
        assertEquals("{}", delegate.data);
    }

    @Test
    public void observerIsAddedToTheOwnersLifecycle() {
        f0_2 owner = new f0_2();
        LifecycleObserver observer = new LifecycleObserver() {
        };
        // Kind 15 registers the observer with the owner's own lifecycle, and the entry must record
        // both, checked by identity.
        run(15, owner, observer);
        ObserverEntry entry = owner.getLifecycle().observers.get(0);
        assertSame(observer, entry.observer);
        assertSame(owner, entry.owner);
    }

    @Test
    public void viewModelKeysRunWithOrWithoutASet() {
        TaskState state = new TaskState();
        state.holder = new ListenerSet();
        ViewModelSet set = new ViewModelSet();
        set.items = asList("key");
        // Kind 16 must run both with a set of keys and with a null target; the test has no
        // assertion, so finishing without an exception is the check.
        run(16, set, state);
        run(16, null, state);
    }

    @Test
    public void verifiedCheckoutSucceedsThenDismisses() {
        CheckoutSession session = new CheckoutSession();
        CheckoutDialog dialog = new CheckoutDialog(app);
        session.dialog = dialog;
        // The dialog is shown first, so the listener can see it still showing when it is told.
        dialog.show();
        List<Object> heard = new ArrayList<>();
        // Snapshots the order id, the persistence singleton's status and the dialog's visibility
        // at the moment the listener is called.
        dialog.listener = orderId -> heard.addAll(asList(orderId, CFPersistence.getInstance().status, dialog.isShowing()));
        CFDropCheckoutPayment payment = new CFDropCheckoutPayment();
        payment.cfSession = new CFPayment.CFSession();
        payment.cfSession.orderId = "order_1";
        // Kind 17 takes the order id from the payment's session.
        run(17, session, payment);
        // By the time the listener runs, the status is already SUCCESS and the dialog is still up.
        assertEquals(asList("order_1", TxnState.SUCCESS, true), heard);
        // Dismissal comes after the listener has returned.
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds count apps with ids app0, app1 and so on; app0's icon is Base64 of plain text, which
     * the tile test expects to give no drawable, and the rest use PNG_1X1.
     */
    private static ArrayList<CFUPIApp> upiApps(int count) {
        ArrayList<CFUPIApp> apps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String icon = i == 0 ? Base64.encodeToString("not an image".getBytes(), Base64.NO_WRAP) : PNG_1X1;
            apps.add(new CFUPIApp("app" + i, "App " + i, icon));
        }
        return apps;
    }

    @Test
    public void upiAppTilesAreBuiltCachedAndSelectable() throws Exception {
        // Makes Robolectric reject invalid image bytes, so app0's text icon really fails to
        // decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        UpiAppsAdapter adapter = new UpiAppsAdapter(new GridLayout(app));
        // The registry cache is process-wide, so entries here are not scoped to this test.
        CacheDirector director = UpiAppRegistry.instance.cache;
        // Nine apps go in but six tiles come out, so kind 18 is expected to cap the grid at six.
        run(18, adapter, upiApps(9));
        assertEquals(6, adapter.views.size());
        for (int i = 0; i < 6; i++) {
            View tile = adapter.views.get(i);
            assertEquals("app" + i, tile.getTag());
            assertEquals("App " + i, ((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
            // Only the first icon, which cannot be decoded, leaves its image view empty.
            assertEquals(i > 0, ((ImageView) tile.findViewById(R.id.iv_cf_upi_app)).getDrawable() != null);
        }
        // The executor has a single thread, so this empty task finishes only after the cache
        // writes queued before it, and the checks below see them.
        director.executor.submit(() -> { }).get();
        // Keys are upi:/ plus the app id, and app0, whose icon failed, gets no entry.
        assertFalse(director.cache.containsKey("upi:/app0"));
        // seconds is expected to be the current epoch time in seconds, within five; for example, a
        // clock of 1,000,000 ms gives 1000.
        assertEquals(System.currentTimeMillis() / 1000, director.cache.get("upi:/app5").seconds, 5);

        // A real click goes through the tile's listener, which should select tile 2 and clear the
        // other tiles.
        adapter.views.get(2).performClick();
        assertTrue(adapter.views.get(2).isSelected());
        assertFalse(adapter.views.get(1).isSelected());

        // Rebuilding with four apps replaces the old tiles rather than adding to them, giving 4
        // and not 10.
        run(18, adapter, upiApps(4));
        assertEquals(4, adapter.views.size());
    }

    @Test
    public void changesAndRequestsReachTheirReceivers() {
        List<Object> heard = new ArrayList<>();
        ChangeHandler handler = new ChangeHandler();
        ChangeEvent event = new ChangeEvent();
        // Kinds 19 and 22 both pass their target to the payload dispatcher; the cast gives the
        // method reference its Dispatcher type.
        run(19, handler, (Dispatcher) heard::add);
        run(22, event, (Dispatcher) heard::add);
        assertEquals(asList(handler, event), heard);
        Updater updater = new Updater();
        ImageRequest request = new ImageRequest();
        // Kind 23 passes the request to the updater's update.
        run(23, updater, request);
        assertSame(request, updater.request);
    }

    @Test
    public void pipeSessionStopsOnce() throws Exception {
        PipeSession pipe = new PipeSession();
        PresenceSource source = pipe.state.source;
        // Each piece of state starts live, so the test can see each one reset.
        source.active = true;
        source.current = "0";
        source.count = 1;
        source.entries.add("0");
        CoroutineJob job = new CoroutineJob();
        pipe.state.flow.collecting.set(true);
        pipe.state.flow.job = job;
        StateValue subscriber = new StateValue();
        subscriber.holder = new EventChannelHolder();
        Subscription subscription = new Subscription();
        subscriber.holder.subscription.set(subscription);
        pipe.state.presence.value = subscriber;
        // The thread is actually started, so the join below can show that stopping ended it.
        pipe.thread = new HandlerThread("pipe");
        pipe.thread.start();
        SerialExecutor executor = new SerialExecutor();
        pipe.executor = executor;
        List<Object> told = new ArrayList<>();
        PresenceCallback callback = told::add;

        // Kind 20 stops the session: the source is cleared, the flow job is cancelled and dropped,
        // the subscriber is unsubscribed and released, and the executor is shut down.
        run(20, pipe, callback);
        assertTrue(!source.active && source.current == null && source.count == 0 && source.entries.isEmpty());
        assertTrue(job.cancelled && pipe.state.flow.job == null);
        assertTrue(subscription.unsubscribed && subscriber.released);
        assertTrue(executor.pool.isShutdown());
        // Joins with a timeout, so a thread that never quits fails the next assertion instead of
        // hanging the test.
        pipe.thread.join(5000);
        assertFalse(pipe.thread.isAlive());
        // A second run finds the session stopped and only tells the callback.
        run(20, pipe, callback);
        // One entry per run, so the first run told the callback as well.
        assertEquals(2, told.size());

        PipeSession released = new PipeSession();
        StateValue gone = new StateValue();
        gone.released = true;
        released.state.presence.value = gone;
        // A subscriber that is already released makes kind 20 throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(20, released, callback));
    }

    @Test
    public void holdersAreReleased() {
        ViewHolderPair holder = new ViewHolderPair();
        ViewHolderPair listener = new ViewHolderPair();
        // Kind 21 releases its target and accepts a null payload, which the second call covers.
        run(21, holder, listener);
        run(21, listener, null);
        assertTrue(holder.released && listener.released);
    }

    @Test
    public void actionRunsAndIsReleasedEvenWhenItThrows() {
        ReleasableAction releasable = new ReleasableAction();
        List<Object> ran = new ArrayList<>();
        // Kind 24 runs the payload and releases the target.
        run(24, releasable, (Runnable) () -> ran.add("ran"));
        assertTrue(releasable.released && ran.size() == 1);
        ReleasableAction failing = new ReleasableAction();
        // The action's exception must propagate, yet the release still happens, as in a finally
        // block.
        assertThrows(IllegalStateException.class, () -> run(24, failing, (Runnable) () -> {
            throw new IllegalStateException();
        }));
        assertTrue(failing.released);
    }

    @Test
    public void diagnosticsReachTheCallbackAndAFailingReplyIsSwallowed() {
        Replies replies = new Replies();
        List<String> diagnostics = new ArrayList<>(asList("camera ok"));
        // Kind 25 sends the diagnostics list as one success result.
        run(25, replies, diagnostics);
        assertEquals(asList(diagnostics), replies);
        // This reply throws, so the test passing shows that kind 25 catches the failure instead of
        // letting it escape.
        run(25, new Replies() {
            public void success(Object result) {
                throw new IllegalStateException();
            }
        }, diagnostics);
    }

    /**
     * Builds a task whose print job reports the given state; null leaves printJob null.
     */
    private PrintTask printTask(Integer state) {
        PrintTask task = new PrintTask();
        task.analytics = new PaymentAnalytics();
        if (state != null) {
            PrintJobInfo info = new PrintJobInfo();
            info.setState(state);
            // A print service that knows no newer state, so the job keeps the one it was given.
            IPrintManager service = (IPrintManager) Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                    new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> null);
            // PrintJob offers no public constructor, so reflection builds one from the info and a
            // PrintManager that wraps the proxy.
            task.printJob = ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class,
                    info), ClassParameter.from(PrintManager.class, new PrintManager(app, service, 0, 0)));
        }
        return task;
    }

    @Test
    public void printOutcomesAreReported() {
        // The five cases, in order: completed, canceled, failed, no job, started.
        Integer[] states = {PrintJobInfo.STATE_COMPLETED, PrintJobInfo.STATE_CANCELED, PrintJobInfo.STATE_FAILED,
                null, PrintJobInfo.STATE_STARTED};
        for (int i = 0; i < states.length; i++) {
            // A one-slot array lets kind 26 write a flag back to the test.
            boolean[] alive = {true};
            run(26, printTask(states[i]), alive);
            // Only the started job leaves the flag true; each finished or missing job clears it.
            assertEquals(i == 4, alive[0]);
        }
        // Kind 27 reports with the exception's message: with a job it logs success, without one it
        // logs failure, and a null message adds nothing.
        run(27, printTask(PrintJobInfo.STATE_COMPLETED), new RuntimeException("done"));
        run(27, printTask(null), new RuntimeException());
        // Log order follows run order: completed succeeds, canceled logs a bare failure, failed
        // and no-job add "Unable to print", started logs nothing, and then come the two kind 27
        // lines.
        assertEquals("print succeeded;print failed;print failed: Unable to print;print failed: Unable to print;"
                + "print succeeded: done;print failed;", logs("PaymentAnalytics"));
    }

    /**
     * A PaymentAnalytics whose database helper uses the app context.
     */
    private PaymentAnalytics analytics() {
        PaymentAnalytics analytics = new PaymentAnalytics();
        analytics.databaseHelper = new AnalyticsDatabaseHelper(app);
        return analytics;
    }

    /**
     * A minimal event with a fixed timestamp, so stored rows can be matched exactly.
     */
    private static AnalyticsEvent event(String id) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.eventId = id;
        event.environment = "SANDBOX";
        event.timestamp = 1700000000L;
        return event;
    }

    @Test
    public void eventIsStoredOnceAndABlankIdIsSkipped() {
        PaymentAnalytics analytics = analytics();
        // Kind 29 stores the event, and the -1 run then repeats the same id.
        run(29, analytics, event("e1"));
        run(-1, analytics, event("e1"));
        // Exactly one matching row must exist after both runs.
        assertEquals(1, DatabaseUtils.queryNumEntries(analytics.databaseHelper.getReadableDatabase(),
                "PAYMENT_EVENT", "_id = ? AND environment = ? AND timestamp = ?", new String[]{"e1", "SANDBOX",
                "1700000000"}));
        // The repeated id is found first, not refused by the primary key with an error.
        assertEquals("", logs("SQLiteDatabase"));
        // With no database at all, a blank id is still skipped without an error.
        run(29, new PaymentAnalytics(), event(" "));
        // Nothing logged under CFAnalyticsDatabase confirms that no failure was reported.
        assertEquals("", logs("CFAnalyticsDatabase"));
    }

    @Test
    public void storedEventsAreAnsweredAndAFailingQueryIsLogged() {
        PaymentAnalytics analytics = analytics();
        List<Boolean> answers = new ArrayList<>();
        d_2 callback = answers::add;
        // Kind 28 answers whether events are stored: false on the empty table, true after one
        // store.
        run(28, analytics, callback);
        run(29, analytics, event("e1"));
        run(28, analytics, callback);
        assertEquals(asList(false, true), answers);
        // Dropping the table makes the next query fail.
        analytics.databaseHelper.getWritableDatabase().execSQL("DROP TABLE PAYMENT_EVENT");
        run(28, analytics, callback);
        // The failing query gives no answer, so the list stays at two, and the error is logged
        // instead.
        assertEquals(2, answers.size());
        assertTrue(logs("CFAnalyticsDatabase").startsWith("Handled Gracefully, message:: no such table"));
    }
}
