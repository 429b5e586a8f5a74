/*
 * Works only through PaymentScreenActivity's static fields. totalAmount, mobile, email and
 * productName must be set before this screen starts, and txnid, payType, status, payUMoneyId and
 * errormsg are overwritten here. There is no layout: the pay call runs inside onCreate and the
 * activity finishes at once.
 */
package com.QuateTia.paymentgateway;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import gateway.PayUMoneyStandIn;

/**
 * Hands the payment of PaymentScreenActivity's total to the PayUMoney service, reports the outcome
 * through PaymentScreenActivity's static fields and closes, so that screen's onResume sees it.
 * Here the service is the stand-in in stubs/gateway.
 */
public class PayUMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transaction id is "TXN" followed by the current epoch milliseconds, so payments made
        // at least a millisecond apart get distinct ids.
        PaymentScreenActivity.txnid = "TXN" + System.currentTimeMillis();
        PayUMoneyStandIn.Result result = PayUMoneyStandIn.pay(PaymentScreenActivity.totalAmount,
                PaymentScreenActivity.txnid, PaymentScreenActivity.mobile, PaymentScreenActivity.email,
                PaymentScreenActivity.productName);
        PaymentScreenActivity.payType = "PayUMoney";
        PaymentScreenActivity.status = result.status;
        PaymentScreenActivity.payUMoneyId = result.paymentId;
        PaymentScreenActivity.errormsg = result.errorMessage;
        finish();
    }
}
