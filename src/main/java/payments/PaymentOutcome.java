/*
 * An empty type used as the outcome a PaymentChannel receives.
 */
package payments;

public class PaymentOutcome {
}
