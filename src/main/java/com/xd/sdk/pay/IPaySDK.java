/*
 * Starts a payment; results and sign requests arrive on the listener.
 */
package com.xd.sdk.pay;

public interface IPaySDK {
    void pay(SDKPayParams params, SDKPayListener listener);
}
