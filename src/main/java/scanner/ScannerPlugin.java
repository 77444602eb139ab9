/*
 * Holds the call still waiting for an answer, or null when none.
 */
package scanner;

import channels.ResultCallback;

public class ScannerPlugin {
    public ResultCallback pendingResult;
}
