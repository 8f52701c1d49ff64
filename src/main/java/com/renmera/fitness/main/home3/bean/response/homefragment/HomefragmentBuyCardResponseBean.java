package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/** The buy-card banner of the home page: the card's name, the reminder line and the button's word. */
public class HomefragmentBuyCardResponseBean extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String goodsName;
        private String remind;
        private String btnName;

        public String getGoodsName() {
            return goodsName;
        }

        public String getRemind() {
            return remind;
        }

        public String getBtnName() {
            return btnName;
        }
    }
}
