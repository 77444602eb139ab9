/*
 * A Robolectric demo run that prints rather than asserts. It builds a printing reply, a partly
 * filled camera description, an analytics object backed by a real database helper and one event,
 * then posts five TaskRunnables to the main looper. It drains the looper so their output appears
 * in posting order.
 */
package app.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.base.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.PaymentAnalytics;
import cameras.CameraDescription;
import channels.ResultCallback;
import database.AnalyticsDatabaseHelper;
import database.AnalyticsEvent;
import scanner.NoCameraException;

/**
 * The start (mvn -B test -Dtest=StartExample): plays the host's part, posting tasks to the main looper and printing
 * the replies that they send back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Prints whichever way a task answers, so both success and error show in the output.
        ResultCallback reply = new ResultCallback() {
            public void success(Object result) {
                System.out.println("reply: " + result);
            }

            public void error(String code, String message, Object details) {
                System.out.println("error: " + code + " (" + message + ")");
            }
        };
        // Prints whatever the callback is given; the kind 28 tasks feed it.
        d_2 stored = value -> System.out.println("events stored: " + value);
        // Only texture id, size and camera count are set; every other field keeps its default.
        CameraDescription camera = new CameraDescription();
        camera.textureId = 1;
        camera.width = 1280;
        camera.height = 720;
        camera.cameraCount = 2;
        PaymentAnalytics analytics = new PaymentAnalytics();
        // Uses the application context, so the database lives inside the Robolectric sandbox.
        analytics.databaseHelper = new AnalyticsDatabaseHelper(RuntimeEnvironment.getApplication());
        AnalyticsEvent event = new AnalyticsEvent();
        event.eventId = "event-1";
        event.environment = "SANDBOX";
        // Uses real clock time, unlike the fixed timestamp in TaskRunnableTest.
        event.timestamp = System.currentTimeMillis();

        Handler main = new Handler(Looper.getMainLooper());
        // Once the looper is idled these run in order: camera reply, start failure, stored check,
        // the -1 task with the event, then the stored check again.
        main.post(new TaskRunnable(7, reply, camera));
        main.post(new TaskRunnable(8, new NoCameraException(), reply));
        main.post(new TaskRunnable(28, analytics, stored));
        main.post(new TaskRunnable(-1, analytics, event));
        main.post(new TaskRunnable(28, analytics, stored));
        // Nothing posted has run until here; idling runs the queued tasks on the test thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
