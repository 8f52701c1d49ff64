/*
 * Models the reply to a purchase-card button query. It is a CommonResponse subclass whose data
 * holds one button description, and that description nests a style object. All of these are
 * exposed as public fields with no accessors.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonResponse;

public class QueryPurchaseCardBtnResp extends CommonResponse {


    public DataBean data;


    public static class DataBean {

        public PurchaseBtnBean purchaseBtn;

        public static class PurchaseBtnBean {

            public String actionName;
            public Object extMsgObj;
            public int isDelete;
            public String h5Action;
            public int extraStatus;
            public String popupText;
            public int appointStatus;
            public boolean pay;
            public String cardId;
            public int classTypeId;
            public int id;
            public int actionType;
            public String appAction;
            public CommonStyleDto commonStyleDto;
            public int updatedAt;
            public int createdAt;

            /**
             * Holds colour strings for the normal and pressed states plus a disable flag. The
             * boolean defaults to false, so disable stays false unless it is assigned.
             */
            public static class CommonStyleDto {

                public String styleTextColor;
                public boolean disable;
                public String styleBackgroundColor;
                public String stylePressTextColor;
                public String stylePressBorderColor;
                public String stylePressBackgroundColor;
                public String styleBorderColor;
            }
        }
    }
}
