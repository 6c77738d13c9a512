package sms;

/**
 * Stand-in for the carrier's SMS billing SDK, which is not part of this project and only works on a phone.
 * It charges nothing and answers every payment as unpaid; only a test's own call can make it answer paid once.
 */
public class SmsBilling {

	public interface PayListener {
		void onPayResult(int payId, boolean paid);
	}

	private static boolean payNext;

	/** Tests only: the next payment is answered paid. */
	public static void payNextForTest() {
		payNext = true;
	}

	public static void pay(int payId, PayListener listener) {
		boolean paid = payNext;
		payNext = false;
		listener.onPayResult(payId, paid);
	}
}
