/*
 * The Bluetooth refractometer the operator picked in MyBlueTooth: its name and address, set there
 * before the "pcyanguang.deviceback" broadcast and read by whoever receives it.
 */
package app.utils;

public class AppConfig {
    public static String deviceName;
    public static String deviceAddress;
}
