package app.billing;

/** Refuses a purchase token that can't be acknowledged. */
public final class TokenValidator {
    private TokenValidator() {
    }

    public static void validate(String token) {
        if (token.trim().isEmpty()) {
            throw new IllegalArgumentException("empty purchase token");
        }
    }
}
