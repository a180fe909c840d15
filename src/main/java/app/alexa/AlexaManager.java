package app.alexa;

/**
 * Voice control through Alexa; held by the DI component for the screens that offer it.
 */
public class AlexaManager {
}
