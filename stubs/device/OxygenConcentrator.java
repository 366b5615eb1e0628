/*
 * Stand-in for an oxygen concentrator (制氧机) with Bluetooth LE, which cannot be had here. Written from what the app
 * sends and reads (com.cymeza.bluetoothutil: BlueToothUtils, BlueToothApi and the parsers in .customer), not from the
 * device's firmware.
 * - It advertises its serial number as its name, and offers one service with a characteristic to write commands to
 *   and one that notifies (with the Client Characteristic Configuration descriptor to switch notifications on).
 * - Frames both ways: head A5 5A, type, data length, 12 reserved bytes, data from byte 16, CRC-8/MAXIM of all that,
 *   tail 5A A5. A command frame that does not check out (head, tail, length, CRC) is dropped without an answer.
 * - Commands: type 0x00 asks for its parameters (answered by a type 0x00 frame); type 0x01 with 2 bytes of data is a
 *   setting: 0x0001 on/standby, 0x0002 voice, 0x0004 inactive state, 0x0008 / 0x0010 timer down / up (30 minutes),
 *   0x0018 clears the alarm, 0x0020 / 0x0040 flow down / up (the flow in continuous mode, the gear in pulse mode),
 *   0x0080 continuous / pulse; it answers a flow setting with flow and gear, a timer setting with the minutes left
 *   and the others with its run state (all type 0x01); type 0x06 asks for its statistics (answered by type 0x06).
 *   After each setting it also reports its data.
 * - While connected with notifications on it reports its data (type 0x02) every second, and runs: its timer counts
 *   down the minutes it runs and puts it to standby at the end.
 * Its part that needs Robolectric's shadows (putting it in range, taking the phone's connection) lives with the tests:
 * com.cymeza.breathcloud.host.BluetoothNearby.
 */
package device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OxygenConcentrator {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** how often it reports its data while connected */
    public static final long REPORT_INTERVAL = 1000;

    private static final int TYPE_PARAMETERS = 0x00;
    private static final int TYPE_SETTING = 0x01;
    private static final int TYPE_DATA = 0x02;
    private static final int TYPE_STATISTICS = 0x06;

    private static final int ON_OR_STANDBY = 0x0001;
    private static final int VOICE = 0x0002;
    private static final int INACTIVE = 0x0004;
    private static final int TIMER_DOWN = 0x0008;
    private static final int TIMER_UP = 0x0010;
    private static final int CLEAR_ALARM = 0x0018;
    private static final int FLOW_DOWN = 0x0020;
    private static final int FLOW_UP = 0x0040;
    private static final int PULSE = 0x0080;

    private static final int TIMER_STEP = 30;
    private static final int TIMER_MAX = 600;
    private static final int FLOW_MAX = 5;
    private static final int GEAR_MAX = 6;
    private static final byte[] SOFTWARE_VERSION = {0x01, 0x02, 0x00, 0x05};

    private final String sn;
    private final Handler handler = new Handler(Looper.getMainLooper());

    // its state
    private boolean running = true;
    private boolean voice = true;
    private boolean inactive;
    private boolean pulse;
    private boolean alarmCleared;
    private int flow = 2;
    private int gear = 2;
    private int timerMinutes;
    private int timerSeconds;
    private int alarm;
    private long runSeconds;
    private long totalSeconds = 1200L * 3600;

    // its connection
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean notifying;
    private final List<byte[]> received = new ArrayList<>();
    private int dropped;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            tick();
            notifyPhone(frame(TYPE_DATA, data()));
            handler.postDelayed(this, REPORT_INTERVAL);
        }
    };

    public OxygenConcentrator(String sn) {
        this.sn = sn.toUpperCase(Locale.ROOT);
    }

    public String name() {
        return sn;
    }

    /** Its Bluetooth address, fixed by its serial number. */
    public String address() {
        int h = sn.hashCode();
        return String.format(Locale.ROOT, "D0:%02X:%02X:%02X:%02X:%02X",
                sn.length() & 0xFF, (h >>> 24) & 0xFF, (h >>> 16) & 0xFF, (h >>> 8) & 0xFF, h & 0xFF);
    }

    /** What a scan sees of it: its advertising data (flags, complete local name) as received from the device. */
    public ScanResult advertisement(BluetoothDevice device) {
        byte[] name = sn.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(2);
        data.write(0x01);
        data.write(0x06);
        data.write(name.length + 1);
        data.write(0x09);
        data.write(name, 0, name.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(data.toByteArray()), -60,
                SystemClock.elapsedRealtimeNanos());
    }

    /** Its GATT service as a connection discovers it. */
    public BluetoothGattService newService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    /**
     * Takes a connection from the phone.
     * @param gatt     the phone's side of the connection
     * @param callback the phone's callback
     * @return the callback the connection must call instead: through it the device sees what the phone writes
     */
    public BluetoothGattCallback accept(BluetoothGatt gatt, BluetoothGattCallback callback) {
        drop();
        this.gatt = gatt;
        this.phone = callback;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && g == OxygenConcentrator.this.gatt) {
                    drop();
                }
                callback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                callback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                if (g == OxygenConcentrator.this.gatt && CLIENT_CONFIG.equals(descriptor.getUuid())) {
                    setNotifying(descriptor.getCharacteristic(),
                            Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue()));
                }
                callback.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (g == OxygenConcentrator.this.gatt && WRITE.equals(characteristic.getUuid())) {
                    receive(characteristic.getValue());
                }
                callback.onCharacteristicWrite(g, characteristic, status);
            }
        };
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** The command frames written to it, in order. */
    public List<byte[]> received() {
        return received;
    }

    /** Command frames it dropped because they did not check out. */
    public int dropped() {
        return dropped;
    }

    public boolean isRunning() {
        return running;
    }

    public int flow() {
        return flow;
    }

    public int gear() {
        return gear;
    }

    public int timerMinutes() {
        return timerMinutes;
    }

    public int alarm() {
        return alarm;
    }

    /** Something goes wrong in the device: it raises an alarm code, which shows in its next report. */
    public void raiseAlarm(int code) {
        alarm = code;
        alarmCleared = false;
    }

    /** A report damaged on the way: its data changed after the check code was computed. */
    public void sendDamagedReport() {
        byte[] frame = frame(TYPE_DATA, data());
        frame[16] ^= 0x10;
        frame[18] ^= 0x04;
        notifyPhone(frame);
    }

    private void setNotifying(BluetoothGattCharacteristic characteristic, boolean on) {
        handler.removeCallbacks(report);
        notifyCharacteristic = characteristic;
        notifying = on;
        if (on) {
            handler.postDelayed(report, REPORT_INTERVAL);
        }
    }

    private void drop() {
        handler.removeCallbacks(report);
        gatt = null;
        phone = null;
        notifyCharacteristic = null;
        notifying = false;
    }

    /** One second passes while it is on. */
    private void tick() {
        if (!running) {
            return;
        }
        runSeconds++;
        totalSeconds++;
        if (timerMinutes > 0 && ++timerSeconds == 60) {
            timerSeconds = 0;
            if (--timerMinutes == 0) {
                running = false;
            }
        }
    }

    private void receive(byte[] frame) {
        if (frame == null) {
            return;
        }
        received.add(frame.clone());
        int n = frame.length;
        if (n < 19 || (frame[0] & 0xFF) != 0xA5 || frame[1] != 0x5A || frame[n - 2] != 0x5A
                || (frame[n - 1] & 0xFF) != 0xA5 || (frame[3] & 0xFF) != n - 19 || crc8(frame, n - 3) != (frame[n - 3] & 0xFF)) {
            dropped++;
            return;
        }
        switch (frame[2]) {
            case TYPE_PARAMETERS:
                notifyPhone(frame(TYPE_PARAMETERS, parameters()));
                break;
            case TYPE_SETTING:
                if (n - 19 == 2) {
                    notifyPhone(frame(TYPE_SETTING, setting(((frame[16] & 0xFF) << 8) | (frame[17] & 0xFF))));
                    notifyPhone(frame(TYPE_DATA, data()));
                } else {
                    dropped++;
                }
                break;
            case TYPE_STATISTICS:
                notifyPhone(frame(TYPE_STATISTICS, statistics()));
                break;
            default:
                dropped++;
                break;
        }
    }

    /** Carries out a setting; returns the answer's data. */
    private byte[] setting(int code) {
        switch (code) {
            case FLOW_UP:
            case FLOW_DOWN:
                int step = code == FLOW_UP ? 1 : -1;
                if (pulse) {
                    gear = Math.max(1, Math.min(GEAR_MAX, gear + step));
                } else {
                    flow = Math.max(1, Math.min(FLOW_MAX, flow + step));
                }
                return new byte[]{(byte) flow, (byte) gear};
            case TIMER_UP:
            case TIMER_DOWN:
                int minutes = timerMinutes + (code == TIMER_UP ? TIMER_STEP : -TIMER_STEP);
                timerMinutes = Math.max(0, Math.min(TIMER_MAX, minutes));
                timerSeconds = 0;
                return new byte[]{(byte) (timerMinutes >> 8), (byte) timerMinutes};
            case ON_OR_STANDBY:
                running = !running;
                runSeconds = 0;
                break;
            case VOICE:
                voice = !voice;
                break;
            case INACTIVE:
                inactive = !inactive;
                break;
            case CLEAR_ALARM:
                alarm = 0;
                inactive = false;
                alarmCleared = true;
                break;
            case PULSE:
                pulse = !pulse;
                break;
            default:
                break;
        }
        return new byte[]{bit(running), bit(voice), bit(inactive), bit(alarmCleared), bit(pulse),
                (byte) (alarm >> 8), (byte) alarm, 0, 0, 0};
    }

    private int concentration() {
        return running ? (pulse ? 930 : 960 - 6 * flow) : 0;
    }

    private int realFlow() {
        return running ? (pulse ? gear : flow) : 0;
    }

    private int pressure() {
        return running ? 40 + 5 * flow : 0;
    }

    private int respiratoryRate() {
        return running ? 16 : 0;
    }

    private int totalHours() {
        return (int) (totalSeconds / 3600);
    }

    /** Report: concentration (2, per mille), real flow, timer minutes (2), alarm (2), pressure, total hours (3),
     * minutes since switched on (2), respiratory rate, set flow, gear, 5 reserved. */
    private byte[] data() {
        int concentration = concentration();
        int hours = totalHours();
        int minutes = (int) (runSeconds / 60);
        return new byte[]{(byte) (concentration >> 8), (byte) concentration, (byte) realFlow(),
                (byte) (timerMinutes >> 8), (byte) timerMinutes, (byte) (alarm >> 8), (byte) alarm,
                (byte) pressure(), (byte) (hours >> 16), (byte) (hours >> 8), (byte) hours,
                (byte) (minutes >> 8), (byte) minutes, (byte) respiratoryRate(), (byte) flow, (byte) gear,
                0, 0, 0, 0, 0};
    }

    /** Parameters: set flow, gear, on, voice, inactive, alarm cleared, pulse, total hours (3), software version (4),
     * 4 reserved. */
    private byte[] parameters() {
        int hours = totalHours();
        return new byte[]{(byte) flow, (byte) gear, bit(running), bit(voice), bit(inactive), bit(alarmCleared),
                bit(pulse), (byte) (hours >> 16), (byte) (hours >> 8), (byte) hours,
                SOFTWARE_VERSION[0], SOFTWARE_VERSION[1], SOFTWARE_VERSION[2], SOFTWARE_VERSION[3], 0, 0, 0, 0};
    }

    /** Statistics: total hours (3), minutes since switched on (1), set flow, gear, concentration (2), real flow,
     * alarm (2), pressure, respiratory rate, 5 reserved. */
    private byte[] statistics() {
        int hours = totalHours();
        int concentration = concentration();
        return new byte[]{(byte) (hours >> 16), (byte) (hours >> 8), (byte) hours,
                (byte) Math.min(255, runSeconds / 60), (byte) flow, (byte) gear,
                (byte) (concentration >> 8), (byte) concentration, (byte) realFlow(), (byte) (alarm >> 8),
                (byte) alarm, (byte) pressure(), (byte) respiratoryRate(), 0, 0, 0, 0, 0};
    }

    private void notifyPhone(byte[] frame) {
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback callback = phone;
        final BluetoothGattCharacteristic characteristic = notifyCharacteristic;
        if (g == null || !notifying) {
            return;
        }
        handler.post(() -> {
            if (g == gatt && notifying) {
                callback.onCharacteristicChanged(g, characteristic, frame);
            }
        });
    }

    private static byte bit(boolean b) {
        return (byte) (b ? 1 : 0);
    }

    private static byte[] frame(int type, byte[] data) {
        byte[] frame = new byte[16 + data.length + 3];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = (byte) type;
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 16, data.length);
        frame[frame.length - 3] = (byte) crc8(frame, frame.length - 3);
        frame[frame.length - 2] = 0x5A;
        frame[frame.length - 1] = (byte) 0xA5;
        return frame;
    }

    /** CRC-8/MAXIM: polynomial 0x31 reflected (0x8C), initial value 0. */
    private static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }
}
