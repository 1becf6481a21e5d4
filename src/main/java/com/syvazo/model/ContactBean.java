/*
 * Row model for picking phone numbers from the address book, with a substring search over name and
 * number.
 */
package com.syvazo.model;

/**
 * One phone number of a contact of the phone's address book; isCheck marks it as picked.
 */
public class ContactBean {
    private String phone;
    private String name;
    /**
     * isCheck is a public field, so callers toggle it directly without a setter.
     */
    public boolean isCheck;

    public ContactBean(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    /**
     * True when the name or the number holds the key.
     */
    public boolean isContains(String key) {
        // The test is case-sensitive, so the key "ann" does not match the name "Ann"; a null name
        // or phone is skipped rather than searched.
        return (name != null && name.contains(key)) || (phone != null && phone.contains(key));
    }
}
