/*
 * Holds one camera entry: text fields, three capability flags, a type number, a MyCamera and
 * display parameters. Setters return this, so an entry is built by chaining calls off creater().
 * The connection checks read state from the held camera, so setCamera must be called first.
 */
package com.syvazo.model;

import com.syvazo.player.MyCamera;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;

import java.io.Serializable;

public class IPCData implements Serializable {
    private String name, key, description, id, snapshot;
    /**
     * All three flags start as true and stay so until a setter turns one off; ipc_type stays 0
     * until set.
     */
    private boolean isCanMove = true, isCanTalk = true, isCanListen = true;
    private int ipc_type;

    private MyCamera camera;
    /**
     * Transient, so Java serialization skips it and a deserialized entry has null display
     * parameters until set again.
     */
    private transient HiChipDefines.HI_P2P_S_DISPLAY displayParma;
    /**
     * Same as the no-argument constructor; serves as the start of a setter chain.
     */
    public static IPCData creater() {
        return new IPCData();
    }

    public String getSnapshot() {
        return snapshot;
    }

    public IPCData setSnapshot(String snapshot) {
        this.snapshot = snapshot;
        return this;
    }

    public String getName() {
        return name;
    }

    public IPCData setName(String name) {
        this.name = name;
        return this;
    }

    public String getKey() {
        return key;
    }

    public IPCData setKey(String key) {
        this.key = key;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public IPCData setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getId() {
        return id;
    }

    public IPCData setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isCanMove() {
        return isCanMove;
    }

    public IPCData setCanMove(boolean canMove) {
        isCanMove = canMove;
        return this;
    }

    public boolean isCanTalk() {
        return isCanTalk;
    }

    public IPCData setCanTalk(boolean canTalk) {
        isCanTalk = canTalk;
        return this;
    }

    public boolean isCanListen() {
        return isCanListen;
    }

    public IPCData setCanListen(boolean canListen) {
        isCanListen = canListen;
        return this;
    }

    /**
     * Returns the same object as getMyCamera, typed as HiCamera.
     */
    public HiCamera getCamera() {
        return camera;
    }

    public MyCamera getMyCamera() {
        return camera;
    }

    public IPCData setCamera(MyCamera camera) {
        this.camera = camera;
        return this;
    }

    /**
     * True only when the connect state equals 4; any other value, 3 included, counts as not
     * connected. A null camera makes this throw NullPointerException.
     */
    public boolean isConnect() {
        return camera.getConnectState() == 4;
    }

    /**
     * True only for connect state 3, so it never agrees with isConnect; same non-null camera
     * requirement.
     */
    public boolean isWrongPassword() {
        return camera.getConnectState() == 3;
    }

    public HiChipDefines.HI_P2P_S_DISPLAY getDisplayParma() {
        return displayParma;
    }

    public IPCData setDisplayParma(HiChipDefines.HI_P2P_S_DISPLAY displayParma) {
        this.displayParma = displayParma;
        return this;
    }

    public int getIpcType() {
        return ipc_type;
    }

    public IPCData setIpcType(int ipc_type) {
        this.ipc_type = ipc_type;
        return this;
    }
}
