/*
 * A request whose only state is whether it was processed.
 */
package jobs;

public class PaymentRequest {
    public boolean processed;
}
