package validation;

/** Target a {@link Validator} encodes into (the role of firebase-encoders' ObjectEncoderContext). */
public interface ValidationContext {}
