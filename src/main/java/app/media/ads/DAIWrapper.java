package app.media.ads;

/**
 * Dynamic ad insertion (server-side ads in streams); held by the DI component for the player.
 */
public class DAIWrapper {
}
