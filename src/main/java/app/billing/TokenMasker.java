package app.billing;

/** Shortens a purchase token for the log, so that the whole token is never written there. */
public final class TokenMasker {
    private TokenMasker() {
    }

    public static String mask(String token) {
        if (token.length() <= 12) {
            return "***";
        }
        return token.substring(0, 6) + "..." + token.substring(token.length() - 4);
    }
}
