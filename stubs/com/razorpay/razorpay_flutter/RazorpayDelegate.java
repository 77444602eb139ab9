// Stand-in for Razorpay's Flutter delegate: it keeps the data handed to it.
package com.razorpay.razorpay_flutter;

public class RazorpayDelegate {
    public String data;

    public static void a(RazorpayDelegate delegate, String data) {
        delegate.data = data;
    }
}
