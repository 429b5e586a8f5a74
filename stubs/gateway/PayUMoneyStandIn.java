package gateway;

/**
 * Stand-in for the PayUMoney payment service, which is not rebuilt here. It takes the payment and
 * answers unpaid; only a test's own call to answerPaid(true) makes it answer paid.
 */
public final class PayUMoneyStandIn {

    private static boolean answerPaid;

    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static Result pay(String amount, String txnid, String mobile, String email, String productName) {
        if (answerPaid) {
            return new Result("success", "PAYU" + txnid, "");
        }
        return new Result("failure", "", "Payment of " + amount + " for " + productName + " not completed");
    }

    public static final class Result {
        public final String status, paymentId, errorMessage;

        Result(String status, String paymentId, String errorMessage) {
            this.status = status;
            this.paymentId = paymentId;
            this.errorMessage = errorMessage;
        }
    }
}
