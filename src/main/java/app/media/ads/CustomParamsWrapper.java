package app.media.ads;

/**
 * The custom targeting parameters sent with ad requests; held by the DI component.
 */
public class CustomParamsWrapper {
}
