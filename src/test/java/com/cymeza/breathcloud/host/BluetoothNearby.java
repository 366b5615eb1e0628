package com.cymeza.breathcloud.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import device.OxygenConcentrator;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the oxygen concentrator stand-in (stubs/device/OxygenConcentrator), which needs Robolectric's
 * Bluetooth LE shadows and so lives with the tests: the phone's Bluetooth switched on, the device in range (a scan
 * finds its advertisement) and taking the connections the app opens to it (service discovery, notifications, writes).
 */
public final class BluetoothNearby {

    private BluetoothNearby() {
    }

    /** Switches the phone's Bluetooth on and puts the device in range. */
    public static void place(OxygenConcentrator concentrator) {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(concentrator.address());
        // The interceptor runs for every connection the app opens to this address, so each
        // connection gets a new service from newService().
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            BluetoothGattService service = concentrator.newService();
            link.addDiscoverableService(service);
            link.allowCharacteristicNotification(service.getCharacteristic(OxygenConcentrator.NOTIFY));
            // The app's own callback goes to the concentrator, and what it returns replaces that
            // callback on the link.
            link.setGattCallback(concentrator.accept(gatt, link.getGattCallback()));
            // the link comes up a moment later, as over the air
            new Handler(Looper.getMainLooper()).post(() -> {
                // The app may close the connection before this posted task runs; a closed link
                // gets no connection event.
                if (!link.isClosed()) {
                    link.notifyConnection(concentrator.address());
                }
            });
        });
        // Without this scan result the device still takes connections, but a scan by the app never
        // finds it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(concentrator.advertisement(device));
    }
}
