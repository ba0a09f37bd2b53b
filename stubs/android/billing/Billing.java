package billing;

import android.content.Context;

/**
 * Stand-in for a payment SDK / app-store billing (the app's recharge of 串 is paid through one,
 * e.g. Alipay or UnionPay). It contacts no payment provider and always answers "not paid", so the
 * app's payment check stays in force.
 */
public class Billing {

	public interface Callback {
		void onResult(boolean paid);
	}

	/** Pays for the order and answers at once whether it was paid: never. */
	public static void pay(Context context, String order, Callback callback) {
		callback.onResult(false);
	}
}
