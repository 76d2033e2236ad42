/*
 * Stand-in for EaseMob's red-packet UI (com.easemob.redpacketui), which no registry here serves;
 * the wallet is a payment service of EaseMob's servers. A billing stand-in: the wallet it opens is
 * empty (零钱 ￥0.00) and offers no payment, top-up or withdrawal, and a booking paid from it is
 * always answered unpaid.
 */
package com.easemob.redpacketui.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class RedPacketUtil {

    /** Opens the wallet (我的钱包) with the user's change balance. */
    public static void startChangeActivity(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("我的钱包")
                .setMessage("零钱：￥0.00\n\n暂不支持充值、提现和发红包。")
                .setPositiveButton("确定", null)
                .show();
    }

    /** The answer to a payment. */
    public interface PayCallback {
        void onResult(boolean paid);
    }

    /** Pays an order's total from the wallet. The wallet is empty: the answer is unpaid. */
    public static void pay(Activity activity, String orderNo, String total, PayCallback callback) {
        callback.onResult(false);
    }
}
