package validation;

/**
 * Encodes a value into a {@link ValidationContext} (the shape of firebase-encoders' ObjectEncoder);
 * an implementation overrides one of the two methods.
 */
public interface Validator {
    default void validate(Object value, Object context) {
        accept(value, context);
    }

    default void accept(Object value, Object context) {
        throw new UnsupportedOperationException(getClass().getName());
    }
}
