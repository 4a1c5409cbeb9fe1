/*
 * Small stand-in for the outside USB serial library's prober (package usbserial), written from
 * the app's calls: findAllDrivers(usbManager, device) gives the drivers for that device, an empty
 * list when it is no serial device. The only kind known is CDC-ACM: a device qualifies when it has
 * a CDC data interface with a bulk IN and a bulk OUT endpoint. A null device probes every device
 * in usbManager.getDeviceList().
 */
package usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {

    private UsbSerialProber() {
    }

    public static List<UsbSerialDriver> findAllDrivers(UsbManager usbManager, UsbDevice device) {
        List<UsbSerialDriver> result = new ArrayList<>();
        if (device != null) {
            probe(usbManager, device, result);
        } else if (usbManager != null) {
            for (UsbDevice each : usbManager.getDeviceList().values()) {
                probe(usbManager, each, result);
            }
        }
        return result;
    }

    private static void probe(UsbManager usbManager, UsbDevice device, List<UsbSerialDriver> result) {
        if (CdcAcmSerialDriver.findDataInterface(device) != null) {
            result.add(new CdcAcmSerialDriver(usbManager, device));
        }
    }
}
