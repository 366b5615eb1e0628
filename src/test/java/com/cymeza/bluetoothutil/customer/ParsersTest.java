/*
 * Checks the frame codec for the device link: each parser gets frames built here byte by byte and
 * its fields are compared with hand-worked values, bad CRCs and short frames are checked for how
 * they fail, each command builder is compared with a local frame, and one test confirms over a
 * simulated device that BlueToothApi writes those frames.
 */
package com.cymeza.bluetoothutil.customer;

import android.content.Context;

import com.cymeza.bluetoothutil.BlueToothUtils;
import com.cymeza.bluetoothutil.customer.bean.DeviceDataBean;
import com.cymeza.bluetoothutil.customer.bean.EventStatisticalBean;
import com.cymeza.bluetoothutil.customer.bean.FlowGearBean;
import com.cymeza.bluetoothutil.customer.bean.ParametersInfoBean;
import com.cymeza.bluetoothutil.customer.bean.RunStateBean;
import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.bluetoothutil.data.BleDevice;
import com.cymeza.bluetoothutil.exception.BleException;
import com.cymeza.breathcloud.host.BluetoothNearby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import device.OxygenConcentrator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Frames: head A5 5A, cmd type [2], length [3], 12 reserved zeros, payload at 16, CRC-8/MAXIM of all that, tail 5A A5.
 * Robolectric because DataParser logs (android.util.Log) on a broken frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /** Bitwise CRC-8/MAXIM (poly 0x31 reflected = 0x8C, init 0), independent of the table in Crc8Utils. */
    private static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                // Shifts out the low bit first and XORs the reflected polynomial when that bit was
                // set, one bit at a time.
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }

    /** A frame written out by hand around the given payload, with a right CRC. */
    private static byte[] frame(int type, int... payload) {
        // Sixteen header bytes, then the payload, then the CRC and two tail bytes; indexes 4 to 15
        // stay zero as the reserved field.
        byte[] f = new byte[16 + payload.length + 3];
        f[0] = (byte) 0xA5;
        f[1] = 0x5A;
        f[2] = (byte) type;
        // The length byte counts only the payload; the cast keeps its low 8 bits.
        f[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            f[16 + i] = (byte) payload[i];
        }
        // The CRC covers everything before it, header and payload, but not itself or the tail.
        f[f.length - 3] = (byte) crc8(f, f.length - 3);
        f[f.length - 2] = 0x5A;
        f[f.length - 1] = (byte) 0xA5;
        return f;
    }

    @Test
    public void crc8KnownValueAndCheckData() {
        // 0xA1 is the standard CRC-8/MAXIM check value of the ASCII digits 1 to 9, so this pins
        // the table implementation to that algorithm.
        assertEquals((byte) 0xA1, Crc8Utils.crc8Table("123456789".getBytes()));
        byte[] f = frame(0x02, 0x00, 0x10);
        // A frame from frame() must pass the parser's own check, and byte 2 is read back as the
        // command type.
        assertTrue(DataParser.checkData(f));
        assertEquals(0x02, DataParser.cmdType(f));
    }

    @Test
    public void deviceData() {
        // Multi-byte fields are big-endian: 0x03 0x84 gives 900, 0x01 0x2C gives 300, and 0x01
        // 0x86 0xA0 is a three-byte 100000; 0xC8 is one byte, 200. The five trailing zeros fill
        // the payload to 21 bytes.
        DeviceDataBean b = DeviceDataParser.ResloveDeviceData(frame(0x02,
                0x03, 0x84, 0x05, 0x01, 0x2C, 0x80, 0x01, 0xC8, 0x01, 0x86, 0xA0,
                0x00, 0x78, 0x12, 0x03, 0x02, 0, 0, 0, 0, 0));
        assertEquals(900, b.getRealOxyConcentration());
        assertEquals(5, b.getRealOxyFlow());
        assertEquals(300, b.getTimingTime());
        // Alarm code 0x80 0x01 comes back as 0x8001, so the top bit is kept rather than read as a
        // sign.
        assertEquals(0x8001, b.getAlarmCode());
        assertEquals(200, b.getPressure());
        assertEquals(100000, b.getCumulativeTime());
        assertEquals(120, b.getSingleOxygenationTime());
        assertEquals(18, b.getRespiratoryRate());
        assertEquals(3, b.getSettingOxyFlow());
        assertEquals(2, b.getSettingGear());
    }

    @Test
    public void eventStatistical() {
        // Cumulative time is three bytes, 0x00 0x30 0x39 = 12345; concentration 0x03 0x7A = 890
        // and alarm 0x00 0x02 = 2 take two each; the rest are single bytes, 0x96 = 150 for
        // pressure.
        EventStatisticalBean b = EventStatisticalParser.ResloveEventStatistical(frame(0x06,
                0x00, 0x30, 0x39, 0x2D, 0x04, 0x03, 0x03, 0x7A, 0x04, 0x00, 0x02, 0x96, 0x10,
                0, 0, 0, 0, 0));
        assertEquals(12345, b.getCumulativeTime());
        assertEquals(45, b.getMinutes());
        assertEquals(4, b.getOxygenFlowRate());
        assertEquals(3, b.getGear());
        assertEquals(890, b.getRealOxyConcentration());
        assertEquals(4, b.getRealOxyFlow());
        assertEquals(2, b.getAlarmCode());
        assertEquals(150, b.getPressure());
        assertEquals(16, b.getRespiratoryRate());
    }

    @Test
    public void flowGear() {
        FlowGearBean b = FlowAndGearSetting.ResloveFlowGear(frame(0x01, 0x05, 0x03));
        assertEquals(5, b.getFlow());
        assertEquals(3, b.getGear());
    }

    @Test
    public void parametersInfo() {
        // Seven single-byte fields come first, then 0x00 0x27 0x10 = 10000 as cumulative time; the
        // next four bytes come back as the upper-case hex text of those bytes, not as a number.
        ParametersInfoBean b = ParametersInfoParser.ResloveParametersInfo(frame(0x00,
                0x02, 0x01, 0x01, 0x00, 0x01, 0x00, 0x01, 0x00, 0x27, 0x10, 0x01, 0x0A, 0xB0, 0xFF,
                0, 0, 0, 0));
        assertEquals(2, b.getOxygenFlowRate());
        assertEquals(1, b.getGear());
        assertEquals(1, b.getStartOrOff());
        assertEquals(0, b.getVoiceOnOrOff());
        assertEquals(1, b.getInActive());
        assertEquals(0, b.getClearAlarm());
        assertEquals(1, b.getDurationOrPluse());
        assertEquals(10000, b.getCumulativeTime());
        assertEquals("010AB0FF", b.getSoftVersion());
    }

    @Test
    public void runState() {
        // Five one-byte flags, then alarm info as the big-endian pair 0x01 0x04 = 0x0104.
        RunStateBean b = RunStateSettingParser.ResloveRunStateSetting(frame(0x01,
                0x01, 0x01, 0x00, 0x01, 0x00, 0x01, 0x04, 0, 0, 0));
        assertEquals(1, b.getStartOrOff());
        assertEquals(1, b.getVoiceOnOrOff());
        assertEquals(0, b.getInActive());
        assertEquals(1, b.getClearAlarm());
        assertEquals(0, b.getDurationOrPluse());
        assertEquals(0x0104, b.getAlarmInfo());
    }

    @Test
    public void timing() {
        // The two payload bytes 0x01 0xE0 make 480, returned as a plain int.
        assertEquals(480, TimingSettingParser.ResloveTimingSetting(frame(0x01, 0x01, 0xE0)));
    }

    @Test
    public void crcErrorIsRejected() {
        byte[] f = frame(0x01, 0x05, 0x03);
        // Flipping the low bit of the CRC byte leaves the frame well formed but fails the check.
        f[f.length - 3] ^= 0x01;
        assertFalse(DataParser.checkData(f));
        // On a CRC failure the object parsers give null while the timing parser gives 0.
        assertNull(FlowAndGearSetting.ResloveFlowGear(f));
        assertEquals(0, TimingSettingParser.ResloveTimingSetting(f));
        // All-zero payloads of each parser's full size leave the CRC as the only reason for
        // rejection.
        assertNull(RunStateSettingParser.ResloveRunStateSetting(withBadCrc(frame(0x01, new int[10]))));
        assertNull(ParametersInfoParser.ResloveParametersInfo(withBadCrc(frame(0x00, new int[18]))));
        assertNull(EventStatisticalParser.ResloveEventStatistical(withBadCrc(frame(0x06, new int[18]))));
        assertNull(DeviceDataParser.ResloveDeviceData(withBadCrc(frame(0x02, new int[21]))));
    }

    private static byte[] withBadCrc(byte[] f) {
        f[f.length - 3] ^= 0x01;
        return f;
    }

    @Test
    public void tooShortFrames() {
        assertFalse(DataParser.checkData(new byte[]{0x5A, (byte) 0xA5}));
        // right CRC, but the payload is shorter than the parser reads
        byte[] shortFrame = frame(0x02, 0x05);
        // These parsers are expected to throw IndexOutOfBoundsException rather than return null,
        // so callers must not rely on them to check length.
        try {
            DeviceDataParser.ResloveDeviceData(shortFrame);
            fail("DeviceDataParser accepted a short frame");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            FlowAndGearSetting.ResloveFlowGear(shortFrame);
            fail("FlowAndGearSetting accepted a short frame");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // The timing parser is expected to throw NegativeArraySizeException on this two-byte
            // input.
            TimingSettingParser.ResloveTimingSetting(new byte[]{0x5A, (byte) 0xA5});
            fail("TimingSettingParser accepted a 2-byte frame");
        } catch (NegativeArraySizeException expected) {
        }
    }

    @Test
    public void commandBuilders() {
        // The settings request is a type 0x00 frame with no payload, 19 bytes in all.
        assertArrayEquals(frame(0x00), ParametersInfoParser.getSettingsCmd());
        // Run-state, flow and timing commands share type 0x01 with two payload bytes whose second
        // byte holds one bit per action: 0x01 start or stop, 0x02 voice, 0x04 inactive, 0x80
        // duration or pulse, 0x40 and 0x20 flow, 0x10 and 0x08 timing; clear alarm sets 0x18.
        assertArrayEquals(frame(0x01, 0x00, 0x01), RunStateSettingParser.getRunStateSettingCmd(RunStateSettingParser.STARTOROFF));
        assertArrayEquals(frame(0x01, 0x00, 0x80), RunStateSettingParser.getRunStateSettingCmd(RunStateSettingParser.DURATIONORPULSE));
        assertArrayEquals(frame(0x01, 0x00, 0x02), RunStateSettingParser.getRunStateSettingCmd(RunStateSettingParser.VOICEONOROFF));
        assertArrayEquals(frame(0x01, 0x00, 0x04), RunStateSettingParser.getRunStateSettingCmd(RunStateSettingParser.INACTIVE));
        assertArrayEquals(frame(0x01, 0x00, 0x18), RunStateSettingParser.getRunStateSettingCmd(RunStateSettingParser.CLEARALARM));
        assertArrayEquals(frame(0x01, 0x00, 0x40), FlowAndGearSetting.getFlowGearCmd(FlowAndGearSetting.ADD));
        assertArrayEquals(frame(0x01, 0x00, 0x20), FlowAndGearSetting.getFlowGearCmd(FlowAndGearSetting.REDUCE));
        assertArrayEquals(frame(0x01, 0x00, 0x10), TimingSettingParser.getTimingSettingCmd(TimingSettingParser.ADD));
        assertArrayEquals(frame(0x01, 0x00, 0x08), TimingSettingParser.getTimingSettingCmd(TimingSettingParser.REDUCE));
        // The event statistics request is type 0x06 with its two int arguments written as one byte
        // each.
        assertArrayEquals(frame(0x06, 0x01, 0x02), EventStatisticalParser.getTimingSettingCmd(1, 2));
        assertArrayEquals(frame(0x06, 0x00, 0x00), EventStatisticalParser.getTimingSettingCmd(0, 0));
    }

    /** BlueToothApi writes each command frame whole (not split) to the device's write characteristic. */
    @Test
    public void blueToothApiWritesTheCommandFramesToTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // The simulated concentrator is placed nearby under the same identifier that
        // scanAndConnect is given.
        OxygenConcentrator concentrator = new OxygenConcentrator("O200000001");
        BluetoothNearby.place(concentrator);
        // The listener callbacks do nothing; only what reaches the device is checked.
        BlueToothUtils.getInstance(context).scanAndConnect("O200000001", new BlueToothUtils.OnBleConnectListener() {
            @Override
            public void onConnectSuccess(BleDevice bleDevice) {
            }

            @Override
            public void onConnectFail(BleException exception) {
            }

            @Override
            public void onDisConnected(BleDevice bleDevice) {
            }

            @Override
            public void onDataReceived(byte[] data) {
            }
        });
        // Idling the main looper runs the work queued on the main thread, so the connection is up
        // before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(BlueToothUtils.getInstance(context).isConnected());

        Runnable[] calls = {
                () -> BlueToothApi.getParametersInfo(context),
                () -> BlueToothApi.getRunStateSetting(context, RunStateSettingParser.STARTOROFF),
                () -> BlueToothApi.getRunStateSetting(context, RunStateSettingParser.CLEARALARM),
                () -> BlueToothApi.getFlowAndGearSetting(context, FlowAndGearSetting.ADD),
                () -> BlueToothApi.getFlowAndGearSetting(context, FlowAndGearSetting.REDUCE),
                () -> BlueToothApi.getTimingSetting(context, TimingSettingParser.ADD),
                () -> BlueToothApi.getTimingSetting(context, TimingSettingParser.REDUCE),
                () -> BlueToothApi.getEventStatistical(context, 1, 2)};
        for (Runnable call : calls) {
            call.run();
            // Idling after every call lets each write go out before the next call, so the received
            // frames line up with the array.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        BlueToothUtils.getInstance(context).disconnectDevice();

        // Each received entry is one whole write, so the count must equal the number of calls and
        // each entry must match its builder's frame.
        List<byte[]> written = concentrator.received();
        assertEquals(calls.length, written.size());
        assertArrayEquals(ParametersInfoParser.getSettingsCmd(), written.get(0));
        assertArrayEquals(RunStateSettingParser.getStartOrOff(), written.get(1));
        assertArrayEquals(RunStateSettingParser.getClearAlarm(), written.get(2));
        assertArrayEquals(FlowAndGearSetting.getFlowGearCmd(FlowAndGearSetting.ADD), written.get(3));
        assertArrayEquals(FlowAndGearSetting.getFlowGearCmd(FlowAndGearSetting.REDUCE), written.get(4));
        assertArrayEquals(TimingSettingParser.getTimingSettingCmd(TimingSettingParser.ADD), written.get(5));
        assertArrayEquals(TimingSettingParser.getTimingSettingCmd(TimingSettingParser.REDUCE), written.get(6));
        assertArrayEquals(EventStatisticalParser.getTimingSettingCmd(1, 2), written.get(7));
        // one written out: head, type, length, 12 reserved, data, CRC-8/MAXIM, tail
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x5A, 0x01, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00, 0x40,
                (byte) 0x89, 0x5A, (byte) 0xA5}, written.get(3));
        assertEquals(0, concentrator.dropped());
    }
}
