/*
 * Plays a BLE page turner for the tests. The constructor registers accept as the shadow device's
 * connection interceptor, so each connection the app opens gets the device's GATT services and its
 * callback wrapped in Link. Link delays every event onto the main looper and answers writes to the
 * DFU control point through answer. Answer keeps the selected object type and the bytes received
 * so far in command and data. The firmware string is read each time accept runs, so a reconnection
 * after a completed update reads imageVersion. takes must be called for an update to finish, and
 * advertise before the app scans.
 */
package com.vallezo.android.boox.accessories;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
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

import com.vallezo.android.boox.accessories.utils.Constant;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * The page turner, played over Robolectric's Bluetooth shadows: it advertises the HID service the
 * app scans for, serves the device information (firmware, manufacturer, model) and takes a firmware
 * image over Nordic's Secure DFU service (select, create, checksum and execute objects on the control
 * point, data on the packet characteristic), then restarts into the new version.
 */
final class PageTurner {
    static final String MAC = "C0:11:22:33:44:55";
    /**
     * The DFU service and its control point and packet characteristics, as the DFU library looks
     * for them. CCCD is the standard client characteristic configuration descriptor used to turn
     * on notifications.
     */
    private static final UUID DFU_SERVICE = UUID.fromString("0000FE59-0000-1000-8000-00805F9B34FB");
    private static final UUID CONTROL_POINT = UUID.fromString("8EC90001-F315-4F60-9FB8-838830DAEA50");
    private static final UUID PACKET = UUID.fromString("8EC90002-F315-4F60-9FB8-838830DAEA50");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /**
     * Object type 1 is the command object, which holds the init packet; any other type is treated
     * as data.
     */
    private static final int COMMAND = 1;

    final BluetoothDevice device;
    /**
     * Everything posted here runs only when a test advances the main looper, which is how the
     * tests control when the device answers.
     */
    private final Handler radio = new Handler(Looper.getMainLooper());
    private String firmware;
    /**
     * Null until takes is called; then no data equals it and the device never restarts.
     */
    private byte[] image;
    private String imageVersion;
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    /**
     * data is never reset, so it gathers all data objects in order and its size and CRC cover the
     * whole image so far. command is cleared each time a command object is created.
     */
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /**
     * Set by select and create; it decides which buffer the packet writes and checksums use.
     */
    private int objectType;

    PageTurner(String firmware) {
        this(MAC, firmware);
    }

    PageTurner(String mac, String firmware) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        this.firmware = firmware;
        // The name is set before advertise reads it; ConnectionRulesTest renames a device after
        // construction and before advertising.
        shadowOf(device).setName("Page Turner");
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** The image this device takes as an update, and the version it runs after it. */
    PageTurner takes(byte[] image, String version) {
        this.image = image;
        this.imageVersion = version;
        return this;
    }

    /** Advertises the HID service with the device's name; a scan started later sees it. */
    PageTurner advertise() {
        // Two advertising structures, each a length byte that counts the type and data, then a
        // type byte, then the data. The first lists one 16-bit service UUID, stored low byte
        // first. The second is the complete local name. For "Page Turner" (11 bytes) the record is
        // 17 bytes and bytes[4] is 12.
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[6 + name.length];
        bytes[0] = 3; bytes[1] = 0x03; bytes[2] = 0x12; bytes[3] = 0x18;
        bytes[4] = (byte) (name.length + 1); bytes[5] = 0x09;
        System.arraycopy(name, 0, bytes, 6, name.length);
        // ScanRecord.parseFromBytes is not public, so it is called by reflection.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, bytes));
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Signal strength -50 dBm and the current time as the result's timestamp.
        scanner.addScanResult(new ScanResult(device, record, -50, System.nanoTime()));
        return this;
    }

    private void accept(BluetoothGatt gatt) {
        // Called by the shadow when the app connects. The services are rebuilt from the current
        // fields each time, so after a restart the firmware characteristic serves the new version.
        ShadowBluetoothGatt link = Shadow.extract(gatt);
        BluetoothGattService info = new BluetoothGattService(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(readable(Constant.REMOTE_CONTROL_FIRMWARE_CHAR_UUID, firmware));
        info.addCharacteristic(readable(Constant.REMOTE_CONTROL_MANUFACTURER_CHAR_UUID, "Maker"));
        info.addCharacteristic(readable(Constant.REMOTE_CONTROL_MODULE_CHAR_UUID, "PT-1"));
        link.addDiscoverableService(info);
        BluetoothGattService dfu = new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic controlPoint = new BluetoothGattCharacteristic(CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        controlPoint.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        dfu.addCharacteristic(controlPoint);
        dfu.addCharacteristic(new BluetoothGattCharacteristic(PACKET,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        link.addDiscoverableService(dfu);
        // Notifications have to be allowed on the control point, because every DFU answer reaches
        // the app as a notification on it.
        link.allowCharacteristicNotification(controlPoint);
        // The app's callback is wrapped so every event it gets passes through Link's delay.
        link.setGattCallback(new Link(link.getGattCallback()));
        // Posted, so the connection completes on a later looper turn and not inside the app's
        // connect call.
        radio.post(gatt::connect);
    }

    /**
     * A read-only characteristic with its UTF-8 string value already set, so the app's read
     * returns it.
     */
    private static BluetoothGattCharacteristic readable(UUID uuid, String value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        return c;
    }

    private ByteArrayOutputStream object() {
        return objectType == COMMAND ? command : data;
    }

    /**
     * CRC32 gives an unsigned 32-bit value in a long. The int cast keeps those 32 bits, and putInt
     * writes them in the same little-endian bytes.
     */
    private static int crc(ByteArrayOutputStream bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes.toByteArray());
        return (int) crc.getValue();
    }

    /** The device's answer to a control point request: op code, success, and what it asks for. */
    private byte[] answer(byte[] request) {
        // Every answer starts with the response code 0x60, the request's op code and the success
        // result 0x01. Fifteen bytes fit the largest answer, a select with three ints.
        ByteBuffer answer = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0x60).put(request[0]).put((byte) 0x01);
        switch (request[0]) {
            case 0x06: // select: maximum object size, offset and CRC so far
                objectType = request[1];
                // Select reports the largest object allowed (256 bytes for the command object,
                // 4096 for data) and the offset and CRC already received. A data object created
                // later continues from there.
                answer.putInt(objectType == COMMAND ? 256 : 4096).putInt(object().size()).putInt(crc(object()));
                break;
            case 0x01: // create
                objectType = request[1];
                // Only the command object starts again empty; creating a data object keeps the
                // bytes already received.
                if (objectType == COMMAND) {
                    command.reset();
                }
                break;
            case 0x03: // checksum
                answer.putInt(object().size()).putInt(crc(object()));
                break;
            default: // packet receipt notifications, execute
                break;
        }
        // Trimmed to the bytes written: 15 for select, 11 for checksum, 3 for the others.
        return Arrays.copyOf(answer.array(), answer.position());
    }

    /**
     * Hands the link's events to the app later, on the radio's thread, as Android does (the shadow
     * calls back at once), and plays the device's side of the DFU writes.
     */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            if (PACKET.equals(c.getUuid())) {
                // Packet bytes are stored before the write is acknowledged, so a checksum that
                // follows counts them.
                object().write(value, 0, value.length);
            }
            // Posted before the notification below, and the handler runs posts in order, so the
            // app sees its write complete before the answer.
            radio.post(() -> app.onCharacteristicWrite(gatt, c, status));
            if (!CONTROL_POINT.equals(c.getUuid())) {
                return;
            }
            byte[] answer = answer(value);
            // Op code 0x04 is execute. The device restarts only when a data object is executed and
            // everything received equals the image. With a 5000-byte image, executing the first
            // 4096-byte object does not match; executing the second, after 904 more bytes, does.
            boolean restart = value[0] == 0x04 && objectType != COMMAND && Arrays.equals(data.toByteArray(), image);
            radio.post(() -> {
                c.setValue(answer);
                app.onCharacteristicChanged(gatt, c);
            });
            if (restart) { // a while after its answer the device restarts into the new firmware
                // Two seconds later the version changes and a disconnection is reported. The app's
                // next connection then reads imageVersion through accept.
                radio.postDelayed(() -> {
                    firmware = imageVersion;
                    app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                }, 2000);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The shadow calls back at once from inside the app's call; posting every event lets
            // the app finish that call before it sees the result.
            radio.post(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            radio.post(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            radio.post(() -> app.onCharacteristicRead(gatt, c, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            radio.post(() -> app.onDescriptorWrite(gatt, d, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            radio.post(() -> app.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            radio.post(() -> app.onPhyUpdate(gatt, txPhy, rxPhy, status));
        }
    }
}
