/*
 * Holds a reply made of a command string and a nested result bean with SIM and modem readings such
 * as IMEI, IMSI, signal quality, PIN and a SIM state code. The bean turns its signal-quality text
 * into one of six drawable ids for a status page, and it treats a state code of 1 as normal. All
 * other fields are plain holders filled by setters.
 */
package com.syvazo.model;

import android.text.TextUtils;

import com.syvazo.dinnet.R;
import com.syvazo.util.Logger;

public class SimDataEntry extends BaseHttpEntry {

    private String Cmd;
    private ResultBean Result;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Mutable holder; every field stays null or zero until its setter runs.
     */
    public static class ResultBean {

        private String imei;
        private String imsi;
        private String csq;
        private String pin;
        private long gmtime;
        private String d_phone;
        private int sim;

        @Override
        public String toString() {
            // Leaves out d_phone and sim, so log lines built from it do not show the SIM state.
            return "ResultBean{" +
                    "imei='" + imei + '\'' +
                    ", imsi='" + imsi + '\'' +
                    ", csq='" + csq + '\'' +
                    ", pin='" + pin + '\'' +
                    ", gmtime=" + gmtime +
                    '}';
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public String getCsq() {
            return csq;
        }

        public void setCsq(String csq) {
            this.csq = csq;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public long getGmtime() {
            return gmtime;
        }

        public void setGmtime(long gmtime) {
            this.gmtime = gmtime;
        }

        /**
         * Reads the text before the first comma of csq as a number, maps it to dBm as -113 + 2 ×
         * value and picks an icon band. Example: "15,99" gives -113 + 30 = -83, which falls in
         * -84..-83 and returns icon 4; "20,0" gives -73 and returns icon 5.
         */
        public int getCsqIcon() {
            // A missing csq, or one with no comma such as "15", skips parsing and falls to icon 0.
            if (!TextUtils.isEmpty(getCsq()) && getCsq().contains(",")) {
                String csq = getCsq();
                String[] csqs = csq.split(",");
                float value = 0;
                try {
                    // A non-numeric first field throws here; the catch leaves value at 0, which
                    // maps to -113 and icon 0.
                    value = Float.valueOf(csqs[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The int cast drops the fraction toward zero, so bands are matched on whole dBm,
                // and together the bands cover every integer.
                int signStrength = (int) (-113 + (value * 2));
                Logger.d("Device", "getCsqIcon: " + signStrength);
                if (signStrength <= -99) {
                    return R.drawable.icon_device_status_page_sim_csq_0;
                } else if (signStrength >= -98 && signStrength <= -95) {
                    return R.drawable.icon_device_status_page_sim_csq_1;
                } else if (signStrength >= -94 && signStrength <= -90) {
                    return R.drawable.icon_device_status_page_sim_csq_2;
                } else if (signStrength >= -89 && signStrength <= -85) {
                    return R.drawable.icon_device_status_page_sim_csq_3;
                } else if (signStrength >= -84 && signStrength <= -83) {
                    return R.drawable.icon_device_status_page_sim_csq_4;
                } else if (signStrength >= -82) {
                    return R.drawable.icon_device_status_page_sim_csq_5;
                }
            }
            return R.drawable.icon_device_status_page_sim_csq_0;
        }

        public String getD_phone() {
            return d_phone;
        }

        public void setD_phone(String d_phone) {
            this.d_phone = d_phone;
        }

        public int getSim() {
            return sim;
        }

        public void setSim(int sim) {
            this.sim = sim;
        }

        /**
         * Only 1 counts as normal; the default 0 of an unset field reads as not normal.
         */
        public boolean isSimNormal() {
            return getSim() == 1;
        }
    }
}
