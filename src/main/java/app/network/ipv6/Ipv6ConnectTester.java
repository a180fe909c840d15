package app.network.ipv6;

/**
 * Probes whether the backend can be reached over IPv6; held by the DI component.
 */
public class Ipv6ConnectTester {
}
