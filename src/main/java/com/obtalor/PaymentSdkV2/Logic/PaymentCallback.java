package com.obtalor.PaymentSdkV2.Logic;

/**
 * The payment SDK's answer to its caller: code 100 on success, 101 on failure.
 */
public interface PaymentCallback {
    void onCallback(int code, String msg, String data);
}
