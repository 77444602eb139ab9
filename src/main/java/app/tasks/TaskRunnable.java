/*
 * Packs a deferred callback into one Runnable: the constructor stores an integer kind plus two
 * untyped objects, and run switches on kind, casts target and payload to the types that branch
 * expects, and performs one step. The branches cover barcode-scanner replies and event-sink
 * delivery, payment-handler and checkout callbacks, lifecycle observer registration, UPI app tile
 * building, camera pipeline shutdown, print-job status reporting, and reads and writes of a
 * PAYMENT_EVENT analytics table. Branches share no state with one another; each touches only its
 * own target and payload, so whoever builds the runnable must pair each kind with objects of the
 * matching types.
 */
package app.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.f0_2;
import androidx.gridlayout.widget.GridLayout;

import jobs.CoroutineJob;
import jobs.PaymentChannel;
import jobs.PaymentUtils;

import scanner.AlreadyStartedException;
import scanner.CameraOpenException;
import scanner.CameraScanner;
import scanner.NoCameraException;
import scanner.ScannerPlugin;

import cc.medicore.medicore_patient.R;

import com.cashfree.pg.base.d_2;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.payment.handler.CFCardPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFPayLaterPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFSubsUpiIntentPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.android.material.card.MaterialCardView;
import com.razorpay.razorpay_flutter.RazorpayDelegate;

import lifecycle.LifecycleObserver;
import lifecycle.LifecycleOwner;
import lifecycle.ObserverEntry;

import maps.MapBuilder;

import checkout.CheckoutDialog;
import checkout.CheckoutSession;

import pipeline.ChangeEvent;
import pipeline.ChangeHandler;
import pipeline.ImageRequest;
import pipeline.ListenerSet;
import pipeline.PipeSession;
import pipeline.SerialExecutor;
import pipeline.TaskState;
import pipeline.Updater;
import pipeline.ViewHolderPair;

import actions.ReleasableAction;

import callbacks.PresenceCallback;

import analytics.PaymentAnalytics;

import util.ScanResultMapper;
import util.StringUtils;

import viewmodels.ViewModelSet;

import logging.AnalyticsLogger;

import printing.PrintTask;

import logs.LogHelper;

import dispatch.Dispatcher;

import database.AnalyticsEvent;

import channels.CacheDirector;
import channels.PluginResult;
import channels.ResultCallback;

import events.EventSink;

import holders.PairHolder;

import payments.PaymentOutcome;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import streams.EventChannelHolder;
import streams.StateValue;
import tuples.Pair;
import listeners.UpiAppClickListener;
import cameras.CameraDescription;
import adapters.UpiAppsAdapter;
import presence.CameraIdFlow;
import presence.PresenceSource;
import presence.PipeSessionState;
import cache.IconCacheTask;
import layout.GridLayoutParams;
import registry.UpiAppRegistry;

/** Deferred action chosen by {@code kind}, applied to {@code target} with {@code payload}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; kinds 0 through 28 have their own case, and every other value,
     * negative ones included, falls through to default, which treats the pair as an analytics
     * event to insert.
     */
    public final int kind;
    /**
     * Cast in run to a type that depends on kind; the constructor checks nothing, so a mismatch
     * shows up only when run executes, as a ClassCastException.
     */
    public final Object target;
    /**
     * Second argument of the chosen branch; kind 2 hands it to the sink uncast, so there it may be
     * any object, while every other kind casts it.
     */
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Exactly one branch runs per call, and calling run again repeats that branch with the
        // same objects.
        switch (kind) {
            case 0: {
                // The barcode list reaches the sink's listener as the same list object, with no
                // copy or filtering.
                BarcodeSink sink = (BarcodeSink) target;
                ArrayList barcodes = (ArrayList) payload;
                sink.listener.onBarcodes(barcodes);
                break;
            }
            case 1: {
                PairHolder pair = (PairHolder) target;
                PairHolder snapshot = (PairHolder) payload;
                // The target's request is processed first, then the payload's; both holders must
                // be non-null.
                PaymentUtils.process(pair.request);
                PaymentUtils.process(snapshot.request);
                break;
            }
            case 2: {
                EventChannelHolder holder = (EventChannelHolder) target;
                EventSink sink = holder.sink;
                // With no sink attached the value is dropped without error, so anything sent
                // before a listener subscribes is lost; case 3 does the same for errors.
                if (sink != null) {
                    sink.success(payload);
                }
                break;
            }
            case 3: {
                EventChannelHolder holder = (EventChannelHolder) target;
                String error = (String) payload;
                EventSink sink = holder.sink;
                if (sink != null) {
                    sink.error("MOBILE_SCANNER_BARCODE_ERROR", error);
                }
                break;
            }
            case 4: {
                CameraScanner scanner = (CameraScanner) target;
                PluginResult result = (PluginResult) payload;
                // The scanner result is converted by ScanResultMapper before delivery, and as in
                // case 2 a null sink drops it.
                EventSink sink = scanner.sink;
                if (sink != null) {
                    sink.success(ScanResultMapper.map(result));
                }
                break;
            }
            case 5: {
                ScannerPlugin plugin = (ScannerPlugin) target;
                List<Map<String, Object>> barcodes = (List<Map<String, Object>>) payload;
                ResultCallback cb = plugin.pendingResult;
                // In this case and case 6 the pending reply is cleared even when it was already
                // null, so each pending call is answered at most once and a later result cannot
                // reach a stale callback.
                if (cb != null) {
                    cb.success(MapBuilder.of(
                            new Pair("name", "barcode"),
                            new Pair("data", barcodes)));
                }
                plugin.pendingResult = null;
                break;
            }
            case 6: {
                ScannerPlugin plugin = (ScannerPlugin) target;
                String error = (String) payload;
                ResultCallback cb = plugin.pendingResult;
                if (cb != null) {
                    cb.error("MOBILE_SCANNER_BARCODE_ERROR", error, null);
                }
                plugin.pendingResult = null;
                break;
            }
            case 7: {
                ResultCallback callback = (ResultCallback) target;
                CameraDescription desc = (CameraDescription) payload;
                // The reply is a flat map whose size entry is itself a map, e.g. a 1280 by 720
                // preview gives size = {width: 1280, height: 720}.
                callback.success(MapBuilder.of(
                        new Pair("textureId", desc.textureId),
                        new Pair("size", MapBuilder.of(
                                new Pair("width", desc.width),
                                new Pair("height", desc.height))),
                        new Pair("naturalDeviceOrientation", desc.orientation),
                        new Pair("handlesCropAndRotation", desc.handles),
                        new Pair("sensorOrientation", desc.sensorOrientation),
                        new Pair("currentTorchState", desc.torchState),
                        new Pair("numberOfCameras", desc.cameraCount),
                        new Pair("cameraDirection", desc.cameraDirection)));
                break;
            }
            case 8: {
                Exception exception = (Exception) target;
                ResultCallback callback = (ResultCallback) payload;
                // Known scanner exceptions map to their own error codes; any other exception, and
                // also a null target because instanceof is false for null, gets the generic code.
                if (exception instanceof AlreadyStartedException) {
                    callback.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                } else if (exception instanceof CameraOpenException) {
                    callback.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (exception instanceof NoCameraException) {
                    callback.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    callback.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                break;
            }
            case 9: {
                PaymentChannel pc = (PaymentChannel) target;
                PaymentOutcome outcome = (PaymentOutcome) payload;
                pc.handle(outcome);
                break;
            }
            case 10: {
                CFCardPaymentHandler handler = (CFCardPaymentHandler) target;
                PaymentResponse response = (PaymentResponse) payload;
                // Cases 10 to 13 share one shape: the target is cast to its handler class and
                // passed with the PaymentResponse payload to that class's static member.
                CFCardPaymentHandler.a(handler, response);
                break;
            }
            case 11: {
                CFPayLaterPaymentHandler handler = (CFPayLaterPaymentHandler) target;
                PaymentResponse response = (PaymentResponse) payload;
                CFPayLaterPaymentHandler.a(handler, response);
                break;
            }
            case 12: {
                CFSubsUpiIntentPaymentHandler handler = (CFSubsUpiIntentPaymentHandler) target;
                PaymentResponse response = (PaymentResponse) payload;
                CFSubsUpiIntentPaymentHandler.a(handler, response);
                break;
            }
            case 13: {
                CFUpiIntentPaymentHandler handler = (CFUpiIntentPaymentHandler) target;
                PaymentResponse response = (PaymentResponse) payload;
                CFUpiIntentPaymentHandler.a(handler, response);
                break;
            }
            case 14: {
                RazorpayDelegate delegate = (RazorpayDelegate) target;
                String data = (String) payload;
                RazorpayDelegate.a(delegate, data);
                break;
            }
            case 15: {
                // The target is cast to f0_2 and then used through its LifecycleOwner view; the
                // observer is added wrapped in an ObserverEntry that also carries the owner.
                LifecycleOwner owner = (f0_2) target;
                LifecycleObserver observer = (LifecycleObserver) payload;
                owner.getLifecycle().addObserver(new ObserverEntry(0, observer, owner));
                break;
            }
            case 16: {
                ViewModelSet viewModelSet = (ViewModelSet) target;
                TaskState state = (TaskState) payload;
                Set<Object> keys = new HashSet<>();
                if (viewModelSet != null) {
                    keys.addAll(viewModelSet.items);
                }
                ListenerSet listeners = state.holder;
                break;
            }
            case 17: {
                CheckoutSession session = (CheckoutSession) target;
                CFPayment payment = (CFDropCheckoutPayment) payload;
                // The global status is set to SUCCESS before the listener hears the order ID, so
                // anything the listener triggers already sees it; the dialog is dismissed only
                // after the listener returns.
                CFPersistence.getInstance().setStatus(TxnState.SUCCESS);
                CheckoutDialog dialog = session.dialog;
                dialog.listener.onPVVerified(payment.getCfSession().getOrderId());
                dialog.dismiss();
                break;
            }
            case 18: {
                UpiAppsAdapter adapter = (UpiAppsAdapter) target;
                ArrayList<CFUPIApp> installedApps = (ArrayList<CFUPIApp>) payload;
                ArrayList tiles = adapter.views;
                // Clearing first means the tile list holds only the cards built in this pass.
                tiles.clear();
                // At most six apps get tiles: with 9 installed apps subList(0, 6) keeps the first
                // six, with 3 it keeps all three, and an empty list builds none.
                List<CFUPIApp> shownApps = installedApps.subList(0, Math.min(installedApps.size(), 6));
                for (final CFUPIApp app : shownApps) {
                    View entry = adapter.inflater.inflate(R.layout.cf_item_upi_option, adapter.parent, false);
                    MaterialCardView card = entry.findViewById(R.id.cv_app);
                    card.setTag(app.getAppId());

                    // The click listener receives the full installed list, not only the six shown.
                    final UpiAppClickListener onClick = new UpiAppClickListener(adapter, app, installedApps, 1);
                    card.setOnClickListener(onClick);
                    ImageView icon = entry.findViewById(R.id.iv_cf_upi_app);
                    // Base64.decode throws IllegalArgumentException on malformed input; a null
                    // bitmap from bytes that don't form an image skips both the cache write and
                    // setImageBitmap, leaving the ImageView as inflated.
                    byte[] iconBytes = Base64.decode(app.getBase64Icon(), Base64.NO_WRAP);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                    if (bitmap != null) {
                        UpiAppRegistry registry = UpiAppRegistry.instance;
                        String cacheKey = "upi:/" + app.getAppId();
                        CacheDirector director = registry.cache;
                        // The cache entry is stamped in whole seconds, e.g. 1700000000123 ms
                        // becomes 1700000000, and the bytes are written on the director's executor
                        // instead of this thread.
                        long now = System.currentTimeMillis() / 1000;
                        director.executor.execute(new IconCacheTask(director, cacheKey, iconBytes, now));
                        icon.setImageBitmap(bitmap);
                    }
                    ((TextView) entry.findViewById(R.id.tv_name)).setText(app.getDisplayName());
                    tiles.add(card);
                    GridLayoutParams params = new GridLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Layout margins are in raw pixels, so this is 8 px, not scaled by screen
                    // density.
                    params.topMargin = 8;
                    params.init();
                    // GridLayout.UNDEFINED lets the grid pick the column. The weight of 1.0f shares
                    // spare width evenly among tiles.
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1.0f);
                    entry.setLayoutParams(params);
                    adapter.grid.addView(entry);
                }
                break;
            }
            case 19: {
                ChangeHandler handler = (ChangeHandler) target;
                Dispatcher listener = (Dispatcher) payload;
                listener.dispatch(handler);
                break;
            }
            case 20: {
                PipeSession pipe = (PipeSession) target;
                PresenceCallback callback = (PresenceCallback) payload;
                PipeSessionState state = pipe.state;
                // getAndSet lets only the first stop tear down presence state; later runs skip to
                // the thread shutdown and still call the callback.
                if (!state.stopped.getAndSet(true)) {
                    PresenceSource source = state.source;
                    source.active = false;
                    // Resetting current, count and entries under the source's lock keeps other
                    // holders of that lock from seeing them half cleared; active is set false
                    // before, outside the lock.
                    synchronized (source.lock) {
                        source.current = null;
                        source.count = 0;
                        source.entries.clear();
                    }
                    CameraIdFlow idFlow = state.flow;
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet lets only one caller cancel the collection job, and job is
                    // then nulled so it is not cancelled twice.
                    if (idFlow.collecting.compareAndSet(true, false)) {
                        CoroutineJob sub = idFlow.job;
                        if (sub != null) {
                            sub.cancel(null);
                        }
                        idFlow.job = null;
                    }
                    if (state.presence.isSet()) {
                        StateValue subscriber = state.presence.getValue();
                        synchronized (subscriber.lock) {
                            // A subscriber already marked released makes this throw
                            // IllegalStateException, which leaves run before the thread shutdown
                            // and the callback.
                            if (subscriber.released) {
                                throw new IllegalStateException("Check failed.");
                            }
                            subscriber.holder.subscription.get().unsubscribe();
                            subscriber.released = true;
                        }
                    }
                }
                // The executor is shut down only when a thread exists and the executor is a
                // SerialExecutor; the isShutdown check runs under its lock, then the thread is
                // quit.
                if (pipe.thread != null) {
                    Executor executor = pipe.executor;
                    if (executor instanceof SerialExecutor) {
                        SerialExecutor sub = (SerialExecutor) executor;
                        synchronized (sub.lock) {
                            if (!sub.pool.isShutdown()) {
                                sub.pool.shutdown();
                            }
                        }
                    }
                    pipe.thread.quit();
                }
                // The callback gets null on every path that reaches here, whether or not this call
                // did the teardown.
                callback.onResult(null);
                break;
            }
            case 21: {
                ViewHolderPair holder = (ViewHolderPair) target;
                ViewHolderPair second = (ViewHolderPair) payload;
                // The target must be non-null; only the second holder may be null, and it is then
                // skipped.
                holder.release();
                if (second != null) {
                    second.release();
                }
                break;
            }
            case 22: {
                ChangeEvent event = (ChangeEvent) target;
                Dispatcher listener = (Dispatcher) payload;
                listener.dispatch(event);
                break;
            }
            case 23: {
                Updater handler = (Updater) target;
                ImageRequest request = (ImageRequest) payload;
                handler.update(request);
                break;
            }
            case 24: {
                // The finally block releases the releasable even when the action throws.
                ReleasableAction releasable = (ReleasableAction) target;
                Runnable action = (Runnable) payload;
                try {
                    action.run();
                } finally {
                    releasable.release();
                }
                break;
            }
            case 25: {
                ResultCallback callback = (ResultCallback) target;
                ArrayList<String> diagnostics = (ArrayList<String>) payload;
                try {
                    // Any exception from the reply is discarded, so a failed delivery never
                    // propagates out of run.
                    callback.success(diagnostics);
                } catch (Exception ignored) {
                }
                break;
            }
            case 26: {
                PrintTask task = (PrintTask) target;
                // The one-element array lets this branch report back: alive[0] goes false on
                // completed, canceled or failed, and keeps its value for any other state such as
                // queued or started.
                boolean[] alive = (boolean[]) payload;
                PaymentAnalytics analytics = task.analytics;
                PrintJob printJob = task.printJob;
                // A missing print job counts as failed and is reported with the message Unable to
                // print; completed reports success and canceled reports failure, both with no
                // message.
                int state = printJob == null ? PrintJobInfo.STATE_FAILED : printJob.getInfo().getState();
                if (state == PrintJobInfo.STATE_COMPLETED) {
                    analytics.report(task, true, null);
                    alive[0] = false;
                } else if (state == PrintJobInfo.STATE_CANCELED) {
                    analytics.report(task, false, null);
                    alive[0] = false;
                } else if (state == PrintJobInfo.STATE_FAILED) {
                    analytics.report(task, false, "Unable to print");
                    alive[0] = false;
                }
                break;
            }
            case 27: {
                PrintTask task = (PrintTask) target;
                Exception exception = (Exception) payload;
                PaymentAnalytics analytics = task.analytics;
                PrintJob printJob = task.printJob;
                // Success here means a print job exists and reports completion; the exception
                // message, which may be null, is passed as it is.
                analytics.report(task, printJob != null && printJob.isCompleted(), exception.getMessage());
                break;
            }
            case 28: {
                PaymentAnalytics analytics = (PaymentAnalytics) target;
                d_2 callback = (d_2) payload;
                try {
                    SQLiteDatabase db = analytics.databaseHelper.getReadableDatabase();
                    // Answers true when PAYMENT_EVENT has at least one row; if opening or counting
                    // fails, the callback is never called and the error is only logged.
                    callback.a(DatabaseUtils.queryNumEntries(db, "PAYMENT_EVENT") > 0);
                } catch (Exception exception) {
                    AnalyticsLogger log = AnalyticsLogger.getInstance();
                    LogHelper.log(exception, new StringBuilder("Handled Gracefully, message:: "), log, "CFAnalyticsDatabase");
                }
                break;
            }
            default: {
                // Reached for any kind not listed above; each event is stored at most once per
                // _id.
                PaymentAnalytics analytics = (PaymentAnalytics) target;
                AnalyticsEvent data = (AnalyticsEvent) payload;
                String id = data.eventId;
                // Blank or missing IDs are skipped without opening the database.
                if (!StringUtils.isBlank(id)) {
                    try {
                        SQLiteDatabase db = analytics.databaseHelper.getWritableDatabase();
                        boolean exists = false;
                        String[] args = {id};
                        // The ID is looked up first so a repeated event is not inserted again,
                        // e.g. two events with _id abc leave one row.
                        Cursor cursor = db.query("PAYMENT_EVENT", new String[]{"_id"}, "_id = ?", args, null, null, null);
                        if (cursor.getCount() > 0) {
                            exists = true;
                        }
                        cursor.close();
                        if (!exists) {
                            ContentValues cv = new ContentValues();
                            cv.put("_id", id);
                            cv.put("environment", data.environment);
                            cv.put("sdk_version", data.sdkVersion);
                            cv.put("release_version", data.releaseVersion);
                            cv.put("source", data.source);
                            cv.put("request_id", data.requestId);
                            cv.put("contexts", data.contexts);
                            cv.put("timestamp", data.timestamp);
                            db.insert("PAYMENT_EVENT", null, cv);
                        }
                    } catch (Exception exception) {
                        // Errors from opening, querying or inserting are logged under
                        // CFAnalyticsDatabase and not rethrown, so run returns normally.
                        AnalyticsLogger log = AnalyticsLogger.getInstance();
                        LogHelper.log(exception, new StringBuilder("Handled Gracefully, message:: "), log, "CFAnalyticsDatabase");
                    }
                }
                break;
            }
        }
    }
}
