/*
 * Holds the cloud's ad answer as a list of image and rule pairs.
 */
package com.syvazo.model;

import java.util.List;

/**
 * The ads to show: image and the rule (seconds between two showings, 0 for every time). It
 * is stored and read back with fastjson, so the fields have setters.
 */
public class AdEntry extends BaseHttpEntry {
    /**
     * The capitalised name matches the Result key of the answer, as Status does in BaseHttpEntry.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * The implicit default constructor and the setters let a JSON library rebuild each item from
     * stored text.
     */
    public static class ResultBean {
        private String img;
        private int rule;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getRule() {
            return rule;
        }

        public void setRule(int rule) {
            this.rule = rule;
        }
    }
}
