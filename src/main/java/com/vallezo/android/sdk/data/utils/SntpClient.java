/*
 * Sends a single client packet and stamps the local wall-clock send time into its transmit field.
 * When the reply comes, the server's receive and transmit times are combined with the local times
 * to estimate the clock offset. requestTime stores the corrected time together with the
 * elapsedRealtime tick it belongs to, and the two getters read those two fields. The fields are 0
 * until a request succeeds, and a failed request leaves the last successful values in place.
 */
package com.vallezo.android.sdk.data.utils;

import android.os.SystemClock;

import com.vallezo.android.sdk.utils.Debug;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time (SNTP, RFC 4330, over UDP port 123). After a successful
 * requestTime, the time now is getNtpTime() + SystemClock.elapsedRealtime() - getNtpTimeReference().
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    /**
     * Byte positions of the 64-bit timestamps in the 48-byte packet; each timestamp is 32 bits of
     * whole seconds followed by 32 bits of fraction.
     */
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // seconds from 1900 (NTP's epoch) to 1970, 17 of the 70 years leap years
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;

    /**
     * False when the server can't be reached or does not answer within timeout milliseconds.
     */
    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // Mode sits in the low three bits and version in bits 3 to 5, so the first byte is 3 |
            // (3 << 3) = 27; the leap indicator bits stay 0.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            // The monotonic tick measures the round trip, so a change of the wall clock during the
            // wait does not bend it.
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));

            // The reply is read into the same buffer, overwriting the request bytes.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The local arrival time is the send time plus the monotonic time elapsed, not a
            // second read of the wall clock.
            long responseTime = requestTime + (responseTicks - requestTicks);
            // the server echoes our transmit time as the originate time
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Offset is ((receive - originate) + (transmit - response)) / 2. For example,
            // originate 1000, receive 1600, transmit 1610 and response 1220 give (600 + 390) / 2 =
            // 495, so ntpTime becomes 1715.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            // An unknown host, a send error or a receive timeout all end here, with false returned
            // and both fields left unchanged.
            Debug.w(SntpClient.class, "request time from " + host + " failed: " + e);
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * SystemClock.elapsedRealtime() when the answer came.
     */
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    /**
     * Joins four bytes big-endian into an unsigned value; masking each with 0xFFL stops a negative
     * byte from sign-extending.
     */
    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // Seconds since 1900 become milliseconds since 1970; the fraction counts 1/2^32 seconds,
        // so 0x80000000 gives 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) >>> 32);
    }

    /**
     * Writes the low 32 bits big-endian; the byte casts drop any higher bits.
     */
    private static void write32(byte[] buffer, int offset, long value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        // A time of 1234 ms splits into 1 second and 234 ms, and the fraction written is (234 <<
        // 32) / 1000 = 1005022347.
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        write32(buffer, offset, seconds + OFFSET_1900_TO_1970);
        write32(buffer, offset + 4, (milliseconds << 32) / 1000L);
    }
}
