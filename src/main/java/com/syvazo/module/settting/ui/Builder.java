/*
 * Holds one item's identifiers, name, type, a string payload, a message index and a set of boolean
 * display and state flags, and lets them pass between Android components as a Parcelable. Each
 * setter returns the same instance, so one expression can fill in several fields. writeToParcel
 * and the protected Parcel constructor must handle the fields in exactly the same order, because
 * the parcel stores only values and no field names. CREATOR rebuilds instances from a parcel
 * through that constructor.
 */
package com.syvazo.module.settting.ui;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Builder implements Parcelable{

    private String id;
    /**
     * Every boolean flag starts out false, whether set explicitly here or left to the Java
     * default.
     */
    private boolean isOffical = false;
    private boolean isShowDelete = false;
    private boolean isShowwave = false;
    private String name;
    private boolean isAdd = false;
    private String Messageid;
    private String data;
    private String type;
    private int messageIndex;
    private boolean isLowPower;
    private boolean isOffline;

    private boolean isShowSiren;
    private boolean isShowSirenTest;
    private boolean isRelay;
    private boolean isBtnOne;

    public boolean isBtnOne() {
        return isBtnOne;
    }

    /**
     * Returning this allows chained calls, e.g. new Builder().setId(a).setName(b).setBtnOne(true)
     * fills three fields and yields the same object.
     */
    public Builder setBtnOne(boolean btnOne) {
        isBtnOne = btnOne;
        return this;
    }



    public String getId() {
        return id;
    }

    public Builder setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isOffical() {
        return isOffical;
    }

    public Builder setOffical(boolean offical) {
        isOffical = offical;
        return this;
    }

    public boolean isShowwave() {
        return isShowwave;
    }

    public Builder setShowwave(boolean showwave) {
        isShowwave = showwave;
        return this;
    }

    public String getName() {
        return name;
    }

    public Builder setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public Builder setAdd(boolean add) {
        isAdd = add;
        return this;
    }

    public String getMessageid() {
        return Messageid;
    }

    public Builder setMessageid(String messageid) {
        Messageid = messageid;
        return this;
    }

    public String getData() {
        return data;
    }

    /**
     * The JSON object is stored only as its toString() text, and getData returns that text, so
     * callers must parse it again. Passing null throws a NullPointerException.
     */
    public Builder setData(JSONObject data) {
        this.data = data.toString();
        return this;
    }
    public Builder setData(String data) {
        this.data = data;
        return this;
    }

    public String getType() {
        return type;
    }

    public Builder setType(String type) {
        this.type = type;
        return this;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public Builder setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        return this;
    }

    public int getMessageIndex() {
        return messageIndex;
    }

    public Builder setMessageIndex(int messageIndex) {
        this.messageIndex = messageIndex;
        return this;
    }


    public boolean isLowPower() {
        return isLowPower;
    }

    public Builder setLowPower(boolean lowPower) {
        this.isLowPower = lowPower;
        return this;
    }



    public boolean isOffline() {
        return isOffline;
    }

    public Builder setOffline(boolean offline) {
        this.isOffline = offline;
        return this;
    }

    public boolean isShowSiren() {
        return isShowSiren;
    }

    public Builder setShowSiren(boolean showSiren) {
        isShowSiren = showSiren;
        return this;
    }

    public boolean isShowSirenTest() {
        return isShowSirenTest;
    }

    public Builder setShowSirenTest(boolean showSirenTest) {
        isShowSirenTest = showSirenTest;
        return this;
    }

    public boolean isRelay() {
        return isRelay;
    }

    public Builder setRelay(boolean relay) {
        isRelay = relay;
        return this;
    }


    /**
     * Android uses this static CREATOR to rebuild a Builder, or an array of them, from a Parcel.
     */
    public static final Creator<Builder> CREATOR = new Creator<Builder>() {
        @Override
        public Builder createFromParcel(Parcel in) {
            return new Builder(in);
        }

        @Override
        public Builder[] newArray(int size) {
            return new Builder[size];
        }
    };

    /**
     * A Builder from this constructor has null strings, messageIndex 0 and every flag false until
     * its setters are called.
     */
    public Builder() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings, bytes and an int, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes strings and flags interleaved in a fixed sequence, with each boolean stored as
        // one byte (1 for true, 0 for false). The Parcel constructor reads this sequence back
        // field by field, so reordering, adding or removing a write here without the same change
        // there shifts every later value.
        dest.writeString(this.id);
        dest.writeByte(this.isOffical ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowwave ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.Messageid);
        dest.writeString(this.data);
        dest.writeString(this.type);
        // messageIndex is the only int in the sequence, so it takes four bytes where each flag
        // takes one.
        dest.writeInt(this.messageIndex);
        dest.writeByte(this.isLowPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowSiren ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowSirenTest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRelay ? (byte) 1 : (byte) 0);
        // isBtnOne is declared after the other flags and is written last. A new field should also
        // go at the end, on both the write side and the read side.
        dest.writeByte(this.isBtnOne ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Any nonzero byte reads as true.
     */
    protected Builder(Parcel in) {
        this.id = in.readString();
        this.isOffical = in.readByte() != 0;
        this.isShowDelete = in.readByte() != 0;
        this.isShowwave = in.readByte() != 0;
        this.name = in.readString();
        this.isAdd = in.readByte() != 0;
        this.Messageid = in.readString();
        this.data = in.readString();
        this.type = in.readString();
        this.messageIndex = in.readInt();
        this.isLowPower = in.readByte() != 0;
        this.isOffline = in.readByte() != 0;
        this.isShowSiren = in.readByte() != 0;
        this.isShowSirenTest = in.readByte() != 0;
        this.isRelay = in.readByte() != 0;
        this.isBtnOne = in.readByte() != 0;
    }
}
