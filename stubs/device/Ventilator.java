/*
 * Stand-in for a ventilator (呼吸机) in Wi-Fi set-up mode, which cannot be had here. Written from what the app sends
 * and reads (respirator ConnectingDeviceWIfiActivity, EsptouchAsyncTask), not from the device's firmware.
 * - Its set-up hotspot: a TCP server on 127.0.0.1 and a free port, standing in for 192.168.20.18:2000 (the app's
 *   settings respirator.device.ap.host / .port point at it). It takes one frame: head 0x50, command 0x25, data length
 *   (2 bytes, high first; 0x0040), the Wi-Fi name and password (UTF-8, 32 bytes each, padded with 0), CRC-16/MODBUS
 *   of all that (low byte first), tail 16 0D 0A 0D 0A. A frame that does not check out (head, length, CRC, tail) is
 *   dropped without an answer. A good one is answered with head 0x50, command 0x24, length 0x0004, data 00 01
 *   (received) and the certificate version (major, minor byte), CRC, tail; then the ventilator joins that Wi-Fi.
 * - SmartConfig: while started, it is the ventilator in range of the EspTouch stand-in, which hands it the Wi-Fi.
 * Having joined a Wi-Fi it connects to the server: it posts its serial number and certificate version to the backend
 * stand-in's device/connect (the device's side), which lets a certified device come online in the register. Given no
 * backend URL, its network has no way to the server and it stays offline.
 */
package device;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Ventilator implements Closeable {

    private static final int HEAD = 0x50;
    private static final int CMD_WIFI = 0x25;
    private static final int CMD_CERTIFICATE = 0x24;
    private static final byte[] TAIL = {0x16, 0x0D, 0x0A, 0x0D, 0x0A};
    /** bytes of the Wi-Fi name and of the password in the frame */
    private static final int FIELD = 32;

    private static volatile Ventilator inRange;

    private final String sn;
    private final int major;
    private final int minor;
    private final String backendUrl;
    private ServerSocket hotspot;
    private volatile byte[] lastFrame;
    private volatile String ssid;
    private volatile String password;
    private volatile int dropped;

    /**
     * @param sn                 its serial number, also the name of its hotspot
     * @param certificateVersion its certificate's version, "major.minor"
     * @param backendUrl         the backend stand-in's base URL (ending in /api/), or null: no way to the server
     */
    public Ventilator(String sn, String certificateVersion, String backendUrl) {
        this.sn = sn;
        String[] version = certificateVersion.split("\\.");
        this.major = Integer.parseInt(version[0]);
        this.minor = Integer.parseInt(version[1]);
        this.backendUrl = backendUrl;
    }

    /** Opens its hotspot's port and is the ventilator in SmartConfig range, until closed. */
    public Ventilator start() throws IOException {
        hotspot = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ventilator-" + sn);
        thread.setDaemon(true);
        thread.start();
        inRange = this;
        return this;
    }

    /** The ventilator in set-up mode near the phone, or null. */
    public static Ventilator inRange() {
        return inRange;
    }

    public String host() {
        return hotspot.getInetAddress().getHostAddress();
    }

    public int port() {
        return hotspot.getLocalPort();
    }

    /** The last frame it took whole (checked or not), or null. */
    public byte[] lastFrame() {
        return lastFrame;
    }

    /** The Wi-Fi it was given last, or null. */
    public String ssid() {
        return ssid;
    }

    public String password() {
        return password;
    }

    /** How many frames it dropped as bad. */
    public int dropped() {
        return dropped;
    }

    @Override
    public void close() {
        if (inRange == this) {
            inRange = null;
        }
        try {
            hotspot.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** Joins the Wi-Fi and connects to the server; true when the server took it. */
    public boolean joinWifi(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        if (backendUrl == null) {
            return false;
        }
        String body = "{\"deviceId\":\"" + sn + "\",\"version\":\"" + major + "." + minor + "\"}";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + "device/connect").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
            return reply.contains("\"code\":200");
        } catch (IOException e) {
            return false;
        }
    }

    private void serve() {
        while (!hotspot.isClosed()) {
            try (Socket socket = hotspot.accept()) {
                socket.setSoTimeout(5000);
                // the app shuts its output down after the frame
                byte[] frame = readAll(socket.getInputStream());
                lastFrame = frame;
                byte[] data = check(frame);
                if (data == null) {
                    dropped++;
                    continue;
                }
                String ssid = field(data, 0);
                String password = field(data, FIELD);
                OutputStream out = socket.getOutputStream();
                out.write(frame(CMD_CERTIFICATE, new byte[]{0x00, 0x01, (byte) major, (byte) minor}));
                out.flush();
                socket.close();
                joinWifi(ssid, password);
            } catch (SocketException e) {
                // closed
            } catch (IOException e) {
                dropped++;
            }
        }
    }

    /** The data of a Wi-Fi frame that checks out, else null. */
    private static byte[] check(byte[] frame) {
        if (frame.length < 4 || (frame[0] & 0xFF) != HEAD || (frame[1] & 0xFF) != CMD_WIFI) {
            return null;
        }
        int length = (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF);
        if (length != 2 * FIELD || frame.length < 4 + length + 2 + TAIL.length) {
            return null;
        }
        int crc = crc16(frame, 4 + length);
        if ((frame[4 + length] & 0xFF) != (crc & 0xFF) || (frame[5 + length] & 0xFF) != crc >> 8) {
            return null;
        }
        byte[] tail = Arrays.copyOfRange(frame, frame.length - TAIL.length, frame.length);
        if (frame.length != 4 + length + 2 + TAIL.length || !Arrays.equals(tail, TAIL)) {
            return null;
        }
        return Arrays.copyOfRange(frame, 4, 4 + length);
    }

    /** A frame: head, command, length, data, CRC, tail. */
    private static byte[] frame(int command, byte[] data) {
        byte[] frame = new byte[4 + data.length + 2 + TAIL.length];
        frame[0] = (byte) HEAD;
        frame[1] = (byte) command;
        frame[2] = (byte) (data.length >> 8);
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        int crc = crc16(frame, 4 + data.length);
        frame[4 + data.length] = (byte) crc;
        frame[5 + data.length] = (byte) (crc >> 8);
        System.arraycopy(TAIL, 0, frame, 6 + data.length, TAIL.length);
        return frame;
    }

    /** CRC-16/MODBUS (reflected polynomial 0xA001, initial 0xFFFF) of the first bytes, bit by bit. */
    private static int crc16(byte[] bytes, int count) {
        int crc = 0xFFFF;
        for (int i = 0; i < count; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /** A text field: UTF-8 up to the first 0 byte. */
    private static String field(byte[] data, int offset) {
        int end = offset;
        while (end < offset + FIELD && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
