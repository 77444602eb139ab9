/*
 * Static helper that marks a request processed; a null request throws NullPointerException.
 */
package jobs;

public final class PaymentUtils {
    public static void process(PaymentRequest request) {
        request.processed = true;
    }
}
