// The replacement of the app's backend (a stand-in), written for this project: plain stand-ins for
// the two billing services the backend talks to, the bank's card page and PayPal (Braintree).
package cyvatix.server;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-ins for the billing services. The bank hands out tickets for its card page (served by
 * {@link Server} under /bank/tickets/) and stores the card entered there; PayPal hands out client
 * authorizations and nonces. A charge answers unpaid unless {@link #setChargesPaid(boolean)} was
 * called with true. Every start of the server gets its own instance.
 */
final class Billing {

    /** A bank ticket is good for this long. */
    static final long TICKET_LIFETIME_MS = 15 * 60 * 1000L;

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Ticket> mTickets = new HashMap<>();
    /** Nonce to the PayPal account's email. */
    private final Map<String, String> mNonces = new HashMap<>();
    private boolean mChargesPaid;

    static final class Ticket {
        final int mUserId;
        final long mIssued;
        boolean mUsed;

        Ticket(int userId, long issued) {
            mUserId = userId;
            mIssued = issued;
        }

        boolean isValid() {
            return !mUsed && new Date().getTime() - mIssued < TICKET_LIFETIME_MS;
        }
    }

    //region Bank

    String newTicket(int userId) {
        String ticket = randomToken(24);
        mTickets.put(ticket, new Ticket(userId, new Date().getTime()));
        return ticket;
    }

    Ticket ticket(String ticket) {
        return mTickets.get(ticket);
    }

    //endregion

    //region PayPal

    /**
     * A client authorization in the form of a Braintree tokenization key, which is what the app
     * hands to BraintreeFragment.
     */
    String newAuthorization() {
        return "sandbox_" + randomToken(8) + "_standin";
    }

    /** What PayPal would hand the app once the user approved with this account. */
    String newNonce(String email) {
        String nonce = "nonce-" + randomToken(16);
        mNonces.put(nonce, email);
        return nonce;
    }

    /** The account email behind an unused nonce, or null. */
    String nonceEmail(String nonce) {
        return nonce == null ? null : mNonces.get(nonce);
    }

    void useNonce(String nonce) {
        mNonces.remove(nonce);
    }

    //endregion

    //region Charges

    void setChargesPaid(boolean paid) {
        mChargesPaid = paid;
    }

    /** Charges an amount to a card, account or nonce; true when it was paid. */
    boolean charge(String method, String token, double amount) {
        // Method and token are only printed, never looked up, so an unknown card or nonce is
        // charged like any other; Braintree declines an unknown nonce.
        System.out.println("[billing] charge " + amount + " to " + method + " " + token
                + (mChargesPaid ? ": paid" : ": unpaid"));
        return mChargesPaid;
    }

    //endregion

    String randomToken(int length) {
        final String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(mRandom.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
