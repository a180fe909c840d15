package app.coder;

/**
 * Held by the DI component for the parts of the app that keep values encoded; it decodes
 * nothing itself.
 */
public class ObfuCoder {
}
