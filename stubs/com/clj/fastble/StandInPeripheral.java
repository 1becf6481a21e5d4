/*
 * Stand-in for the FastBle SDK: a BLE peripheral that BleManager finds and talks to in place of
 * a real device. It advertises a name, a service UUID and service data, and answers each write
 * with the notifications the device would send.
 */
package com.clj.fastble;

import com.clj.fastble.data.BleDevice;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.UUID;

abstract class StandInPeripheral {

    final UUID service;
    final String mac;

    /** Set by a command that makes the device close its BLE side. */
    boolean linkClosed;

    StandInPeripheral(UUID service, String mac) {
        this.service = service;
        this.mac = mac;
    }

    abstract String name();

    abstract byte[] serviceData();

    /** Returns the notifications the device sends for one write, in order. */
    abstract List<byte[]> answer(byte[] written);

    BleDevice toBleDevice() {
        return new BleDevice(name(), mac, scanRecord());
    }

    /** Builds the advertisement: flags, the 128-bit service UUID, the name and the service data. */
    private byte[] scanRecord() {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        addStructure(out, 0x01, new byte[]{0x06});
        addStructure(out, 0x07, uuid.array());
        addStructure(out, 0x09, name().getBytes());
        byte[] data = serviceData();
        byte[] serviceData = new byte[16 + data.length];
        System.arraycopy(uuid.array(), 0, serviceData, 0, 16);
        System.arraycopy(data, 0, serviceData, 16, data.length);
        addStructure(out, 0x21, serviceData);
        return out.toByteArray();
    }

    private static void addStructure(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(value.length + 1);
        out.write(type);
        out.write(value, 0, value.length);
    }
}
