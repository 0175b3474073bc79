package app.schema;

/**
 * Abstract and without members, so it can only serve as a supertype.
 */
public abstract class DescriptorBase {}
