// Stand-in for the app-store billing service: the store that takes the payment for a VIP
// package. No store can be reached here, so every purchase answers unpaid; only a test's own
// call to setPaid changes that.
package appstore.billing;

public final class BillingService {

    private static volatile boolean paid;

    private BillingService() {
    }

    /**
     * Asks the store to charge for one package. Returns true only when the store says it is paid.
     */
    public static boolean purchase(String productTitle, String price) {
        return paid;
    }

    /**
     * For tests only: what the store answers to later purchases.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
