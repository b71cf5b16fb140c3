// Stand-in for the payment screen and its billing service, which can't be had here. It answers
// unpaid; only a test's own call to answerPaid makes it answer paid.
package com.vutimes.manager.pay;

import android.content.Context;

import app.login.callback.ActionListener;
import sdk.oaid.model.OaidData;

public class PayActivity {
    private static boolean paid;

    public static void answerPaid(boolean paid) {
        PayActivity.paid = paid;
    }

    /**
     * Unpaid answers onShow; paid answers onResult with a result made from the order id.
     */
    public static void startPay(Context context, String orderId, ActionListener listener) {
        if (!paid) {
            listener.onShow();
            return;
        }
        OaidData data = new OaidData();
        data.oaid = "paid:" + orderId;
        listener.onResult(data);
    }
}
