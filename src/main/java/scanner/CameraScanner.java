/*
 * Scanner state holding the event sink for scan results, possibly null.
 */
package scanner;

import events.EventSink;

public class CameraScanner {
    public EventSink sink;
}
