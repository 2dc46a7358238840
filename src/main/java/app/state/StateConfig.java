/*
 * Accepts device description arguments in two forms. The full form takes user agent, battery level
 * and screen size. The short form takes only source, device fields and the IPv6 switch.
 */
package app.state;

public class StateConfig {

    public StateConfig(
            String source,
            String deviceType,
            String deviceModel,
            String deviceOs,
            String userAgent,
            String batteryLevel,
            boolean ipv6,
            int screenWidth,
            int screenHeight
    ) {
    }

    public StateConfig(
            String source,
            String deviceType,
            String deviceModel,
            String deviceOs,
            boolean ipv6
    ) {
    }
}
