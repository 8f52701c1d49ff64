package com.renmera.privateCoach.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A store of the store list, as it travels between screens (Serializable). */
public class StoreInfoNewResult2Test {

    @Test
    public void aStoreWithTagsSurvivesSerialization() throws Exception {
        StoreInfoNewResult2.DataBean store = new Gson().fromJson("{\"storeId\":\"88\",\"storeName\":\"望京店\","
                + "\"imgTag\":{\"text\":\"新店\"},\"descTag\":[{\"text\":\"24小时\"}]}", StoreInfoNewResult2.DataBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(store);
        }
        StoreInfoNewResult2.DataBean read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (StoreInfoNewResult2.DataBean) in.readObject();
        }
        assertEquals("新店", read.getImgTag().getText());
        assertEquals("24小时", read.getDescTag().get(0).getText());
    }
}
