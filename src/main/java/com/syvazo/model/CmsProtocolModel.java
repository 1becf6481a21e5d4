/*
 * Describes one named protocol and its connection settings. The outer object keeps the name and a
 * nested CmsProtocolInfo with primary and secondary address and port, account number, encryption
 * flag and key, and network. Both classes implement Serializable, so an instance can be written
 * out whole with its info included.
 */
package com.syvazo.model;

import java.io.Serializable;

public  class CmsProtocolModel implements Serializable{

        private String protocol_name;
        private CmsProtocolInfo info;

        /**
         * The accessors use camel case while the field keeps its underscore name, so anything
         * mapping by field name sees protocol_name.
         */
        public String getProtocolName() {
            return protocol_name;
        }

        public void setProtocolName(String protocol_name) {
            this.protocol_name = protocol_name;
        }

        public CmsProtocolInfo getInfo() {
            return info;
        }

        public void setInfo(CmsProtocolInfo info) {
            this.info = info;
        }

        /**
         * Static, so it can be built without an outer instance; it must itself be Serializable
         * because the outer class has an info field, and a non-serializable value there would make
         * ObjectOutputStream throw NotSerializableException.
         */
        public static class CmsProtocolInfo implements Serializable {
            private String primary_ip;
            /**
             * Ports are int, so an unset port reads as 0 and cannot be told apart from port 0.
             */
            private int primary_port;
            private String secondary_ip;
            private int secondary_port;
            private String account_number;
            /**
             * The flag and the key are stored independently; nothing here requires a key when the
             * flag is true or clears it when false.
             */
            private boolean encryption;
            private String encryption_key;

            private String network;

            public String getPrimary_ip() {
                return primary_ip;
            }

            public void setPrimary_ip(String primary_ip) {
                this.primary_ip = primary_ip;
            }

            public int getPrimary_port() {
                return primary_port;
            }

            public void setPrimary_port(int primary_port) {
                this.primary_port = primary_port;
            }

            public String getSecondary_ip() {
                return secondary_ip;
            }

            public void setSecondary_ip(String secondary_ip) {
                this.secondary_ip = secondary_ip;
            }

            public int getSecondary_port() {
                return secondary_port;
            }

            public void setSecondary_port(int secondary_port) {
                this.secondary_port = secondary_port;
            }

            public String getAccount_number() {
                return account_number;
            }

            public void setAccount_number(String account_number) {
                this.account_number = account_number;
            }

            public boolean isEncryption() {
                return encryption;
            }

            public void setEncryption(boolean encryption) {
                this.encryption = encryption;
            }

            public String getEncryption_key() {
                return encryption_key;
            }

            public void setEncryption_key(String encryption_key) {
                this.encryption_key = encryption_key;
            }

            public void setNetwork(String network) {
                this.network = network;
            }

            public String getNetwork() {
                return network;
            }
        }
}
