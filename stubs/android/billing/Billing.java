package billing;

import android.content.Context;

/**
 * Stand-in for a payment SDK / app-store billing (the app's recharge of 串 is paid through one,
 * e.g. Alipay or UnionPay). It contacts no payment provider and always answers "not paid", so the
 * app's payment check stays in force. Only a test's own call to {@link #setPaidForTest} changes
 * the answer.
 */
public class Billing {

	public interface Callback {
		void onResult(boolean paid);
	}

	private static boolean paid = false;

	/** Pays for the order and answers at once whether it was paid. */
	public static void pay(Context context, String order, Callback callback) {
		callback.onResult(paid);
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}
}
