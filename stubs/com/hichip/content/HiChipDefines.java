/*
 * Stand-in for the HiChip camera SDK's structures: each one packs its fields into the
 * little-endian bytes that sendIOCtrl carries and reads them back from a reply. Only the
 * structures and fields the app uses are here; the stand-in camera (HiCamera) reads the same
 * layouts.
 */
package com.hichip.content;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class HiChipDefines {

    private static ByteBuffer read(byte[] data, int offset) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(offset);
        return buffer;
    }

    private static ByteBuffer write(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Writes text into a zero-padded field of the given size, cut to size - 1 bytes.
     */
    private static void putText(ByteBuffer buffer, byte[] text, int size) {
        int length = Math.min(text.length, size - 1);
        buffer.put(text, 0, length);
        buffer.put(new byte[size - length]);
    }

    /** Mirror and flip of the picture. */
    public static class HI_P2P_S_DISPLAY {
        public int u32Channel;
        public int u32Mirror;
        public int u32Flip;

        public HI_P2P_S_DISPLAY(byte[] data) {
            ByteBuffer buffer = read(data, 0);
            u32Channel = buffer.getInt();
            u32Mirror = buffer.getInt();
            u32Flip = buffer.getInt();
        }

        public byte[] parseContent() {
            return write(12).putInt(u32Channel).putInt(u32Mirror).putInt(u32Flip).array();
        }
    }

    /** One motion detection area. */
    public static class HI_P2P_S_MD_AREA {
        public int u32Area;
        public int u32Enable;
        public int u32X;
        public int u32Y;
        public int u32Width;
        public int u32Height;
        public int u32Sensi;

        public HI_P2P_S_MD_AREA(int area, int enable, int x, int y, int width, int height, int sensi) {
            u32Area = area;
            u32Enable = enable;
            u32X = x;
            u32Y = y;
            u32Width = width;
            u32Height = height;
            u32Sensi = sensi;
        }
    }

    /** Motion detection setting of one area; 32 bytes. */
    public static class HI_P2P_S_MD_PARAM {
        public int u32Channel;
        public HI_P2P_S_MD_AREA struArea;

        public HI_P2P_S_MD_PARAM(int channel, HI_P2P_S_MD_AREA area) {
            u32Channel = channel;
            struArea = area;
        }

        public HI_P2P_S_MD_PARAM(byte[] data) {
            ByteBuffer buffer = read(data, 0);
            u32Channel = buffer.getInt();
            struArea = new HI_P2P_S_MD_AREA(buffer.getInt(), buffer.getInt(), buffer.getInt(),
                    buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt());
        }

        public byte[] parseContent() {
            return write(32).putInt(u32Channel).putInt(struArea.u32Area).putInt(struArea.u32Enable)
                    .putInt(struArea.u32X).putInt(struArea.u32Y).putInt(struArea.u32Width)
                    .putInt(struArea.u32Height).putInt(struArea.u32Sensi).array();
        }
    }

    /** What an alarm does; here only whether it records to the SD card. */
    public static class HI_P2P_S_ALARM_PARAM {
        public int u32SDRec;

        public HI_P2P_S_ALARM_PARAM(byte[] data) {
            u32SDRec = read(data, 0).getInt();
        }

        public byte[] parseContent() {
            return write(4).putInt(u32SDRec).array();
        }
    }

    /** The camera's clock as local date and time. */
    public static class HI_P2P_S_TIME_PARAM {

        public static byte[] parseContent(int year, int month, int day, int hour, int minute, int second) {
            return write(24).putInt(year).putInt(month).putInt(day).putInt(hour).putInt(minute)
                    .putInt(second).array();
        }
    }

    /** The camera's time zone as an offset and a daylight saving flag. */
    public static class HI_P2P_S_TIME_ZONE {
        public int u32Channel;
        public int s32GMTDiff;
        public int u32DstMode;

        public HI_P2P_S_TIME_ZONE(byte[] data) {
            ByteBuffer buffer = read(data, 0);
            u32Channel = buffer.getInt();
            s32GMTDiff = buffer.getInt();
            u32DstMode = buffer.getInt();
        }

        public static byte[] parseContent(int channel, int gmtDiff, int dstMode) {
            return write(12).putInt(channel).putInt(gmtDiff).putInt(dstMode).array();
        }
    }

    /** A pan/tilt/zoom command. */
    public static class HI_P2P_S_PTZ_CTRL {

        public static byte[] parseContent(int channel, int ctrl, int mode, short speed, short step) {
            return write(16).putInt(channel).putInt(ctrl).putInt(mode).putShort(speed).putShort(step)
                    .array();
        }
    }

    /** A user name and password; 132 bytes. */
    public static class HI_P2P_S_AUTH {

        public static byte[] parseContent(int type, String username, String password) {
            ByteBuffer buffer = write(132).putInt(type);
            putText(buffer, username.getBytes(StandardCharsets.UTF_8), 64);
            putText(buffer, password.getBytes(StandardCharsets.UTF_8), 64);
            return buffer.array();
        }
    }

    /** A password change: the new HI_P2P_S_AUTH, then the current one. */
    public static class HI_P2P_SET_AUTH {

        public static byte[] parseContent(byte[] newAuth, byte[] oldAuth) {
            return write(newAuth.length + oldAuth.length).put(newAuth).put(oldAuth).array();
        }
    }

    /** A playback control command for the record starting at the given STimeDay bytes. */
    public static class HI_P2P_S_PB_PLAY_REQ {

        public static byte[] parseContent(int channel, short command, byte[] startTime) {
            return write(16).putInt(channel).putShort(command).putShort((short) 0).put(startTime, 0, 8)
                    .array();
        }
    }

    /** A query for the records made between two times, in seconds since 1970. */
    public static class HI_P2P_S_PB_LIST_REQ {

        public static byte[] parseContent(int channel, long startTime, long endTime) {
            return write(20).putInt(channel).putLong(startTime).putLong(endTime).array();
        }
    }

    /**
     * One record in the answer to a record query (a little-endian count, then one of these each):
     * its start and end STimeDay, then its size in bytes.
     */
    public static class HI_P2P_FILE_INFO {
        public STimeDay sStartTime;
        public STimeDay sEndTime;
        public int u32size;

        public HI_P2P_FILE_INFO(byte[] data, int offset) {
            sStartTime = new STimeDay(data, offset);
            sEndTime = new STimeDay(data, offset + 8);
            u32size = read(data, offset + 16).getInt();
        }

        public static int getTotalSize() {
            return 20;
        }
    }

    /** The Wi-Fi network the camera should join. */
    public static class HI_P2P_S_WIFI_PARAM {

        public static byte[] parseContent(int channel, int enable, byte mode, byte encType, byte[] ssid, byte[] key) {
            ByteBuffer buffer = write(108).putInt(channel).putInt(enable).put(mode).put(encType)
                    .putShort((short) 0);
            putText(buffer, ssid, 32);
            putText(buffer, key, 64);
            return buffer.array();
        }
    }

    /** A date and time in 8 bytes: year (2 bytes), month, day, weekday, hour, minute, second. */
    public static class STimeDay {
        public int year;
        public int month;
        public int day;
        public int wday;
        public int hour;
        public int minute;
        public int second;

        public STimeDay(byte[] data, int offset) {
            ByteBuffer buffer = read(data, offset);
            year = buffer.getShort() & 0xffff;
            month = buffer.get();
            day = buffer.get();
            wday = buffer.get();
            hour = buffer.get();
            minute = buffer.get();
            second = buffer.get();
        }

        /**
         * Moves the time by the given number of hours, carrying into the date.
         */
        public void resetData(int hours) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day, hour, minute, second);
            calendar.add(Calendar.HOUR_OF_DAY, hours);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            wday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }

        public byte[] parseContent() {
            return write(8).putShort((short) year).put((byte) month).put((byte) day).put((byte) wday)
                    .put((byte) hour).put((byte) minute).put((byte) second).array();
        }
    }

    /** One access point the camera sees: 32-byte SSID, then encryption, channel, mode, signal. */
    public static class SWifiAp {
        public byte[] strSSID;
        public byte EncType;
        public byte Channel;
        public byte Mode;
        public byte Signal;

        public SWifiAp(byte[] ssid, byte encType, byte channel, byte mode, byte signal) {
            strSSID = ssid;
            EncType = encType;
            Channel = channel;
            Mode = mode;
            Signal = signal;
        }

        public static int getTotalSize() {
            return 36;
        }
    }
}
