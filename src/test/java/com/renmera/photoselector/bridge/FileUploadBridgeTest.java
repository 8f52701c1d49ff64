package com.renmera.photoselector.bridge;

import static org.junit.Assert.assertEquals;

import com.lanvivia.renmera_bridge.BridgeCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A page's UploadFile call uploads the file behind a temp file id and answers with its URL, or a failure. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadBridgeTest {

    @Test
    public void aFileIdThatNoLongerResolvesIsAnsweredAsAFailure() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new FileUploadBridge().uploadFile(new JSONObject("{\"filePath\":\"LKResource://temp_0a1b.jpg\"}"),
                new BridgeCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        answer.set(object);
                    }

                    @Override
                    public void onFail() {
                        answer.set("fail");
                    }

                    @Override
                    public void onFail(Object object) {
                        answer.set("fail: " + object);
                    }
                });

        assertEquals("fail", answer.get());
    }
}
