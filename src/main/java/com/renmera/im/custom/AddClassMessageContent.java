/*
 * Defines a chat message holding a title, a jump URL, an image URI and a button label, all carried
 * as one JSON object under the keys "title", "url", "imageUri" and "button". encode() turns the
 * fields into JSON bytes, and the byte[] constructor rebuilds a message from such bytes.
 * writeToParcel() writes the same JSON as one string, which the Parcel constructor reads back into
 * content before parsing it into the fields.
 */
package com.renmera.im.custom;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.message.MediaMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LK:ImageButtonMsg", flag = 3)
public class AddClassMessageContent extends MediaMessageContent {

    private String jumpUrl;
    private String title;
    private String imageUri;
    private String button;
    private String content;
    private final String TAG = "im";

    public AddClassMessageContent() {
    }

    public AddClassMessageContent(Parcel in) {
        // The raw JSON string is kept in content. optString turns a missing key into an empty
        // string, so fields read here are never null; parse errors are caught, leaving the fields
        // null.
        String result = ParcelUtils.readFromParcel(in);
        setContent(result);
        Log.e(TAG, "result is " + result);
        try {
            JSONObject jsonObj = new JSONObject(getContent());
            setTitle(jsonObj.optString("title"));
            setJumpUrl(jsonObj.optString("url"));
            setImageUri(jsonObj.optString("imageUri"));
            setButton(jsonObj.optString("button"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //接收发送方发送过来的消息经过序列化成byte[]数组后构建消息对象
    public AddClassMessageContent(byte[] data) {
        // The bytes are decoded with the platform default charset, which is the same charset
        // encode() uses with getBytes().
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is checked with has(), so an absent key leaves its field null, unlike the
            // Parcel path where it becomes an empty string.
            if (jsonObj.has("url")) {
                setJumpUrl(jsonObj.optString("url"));
            }
            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("button")) {
                setButton(jsonObj.optString("button"));
            }
            if (jsonObj.has("imageUri")) {
                setImageUri(jsonObj.optString("imageUri"));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getContent() {
        // A null content is replaced with an empty string, so this getter never returns null.
        if (content == null)
            content = "";
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Parcel unpacking goes through the Parcel constructor, which parses the JSON written by
     * writeToParcel().
     */
    public static final Creator<AddClassMessageContent> CREATOR = new Creator<AddClassMessageContent>() {
        @Override
        public AddClassMessageContent createFromParcel(Parcel in) {
            return new AddClassMessageContent(in);
        }

        @Override
        public AddClassMessageContent[] newArray(int size) {
            return new AddClassMessageContent[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // url, button and title are written whenever they are non-null, even when empty, but
            // imageUri is skipped when it is null or empty. For example, an empty imageUri is left
            // out and decodes back as null through the byte[] constructor.
            if (getJumpUrl() != null) {
                jsonObj.put("url", getJumpUrl());
            }

            if (getButton() != null) {
                jsonObj.put("button", getButton());
            }
            if (getTitle() != null) {
                jsonObj.put("title", getTitle());
            }
            if (!TextUtils.isEmpty(getImageUri())) {
                jsonObj.put("imageUri", getImageUri());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        Log.e(TAG, "encode result is " + jsonObj.toString());
        return jsonObj.toString().getBytes();
    }

    /**
     * 给消息赋值。
     *
     * @param title 这个字段是 消息的名字
     * @param url   这个字段是 点击图片后应该跳转的地址
     * @param btn   图片下的的按钮名字
     * @return 新建实例
     */
    public static AddClassMessageContent obtain(String title, String url, String btn) {
        // imageUri is not set here, so encode() leaves it out until setImageUri() is called.
        AddClassMessageContent message = new AddClassMessageContent();
        message.setTitle(title);
        message.setButton(btn);
        message.setJumpUrl(url);
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This builds the same JSON as encode(), and the stored content string is not used.
        JSONObject jsonObj = new JSONObject();
        try {
            if (getJumpUrl() != null) {
                jsonObj.put("url", getJumpUrl());
            }

            if (getButton() != null) {
                jsonObj.put("button", getButton());
            }
            if (getTitle() != null) {
                jsonObj.put("title", getTitle());
            }
            if (!TextUtils.isEmpty(getImageUri())) {
                jsonObj.put("imageUri", getImageUri());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // The JSON goes into the parcel as a single string, which ParcelUtils.readFromParcel reads
        // back in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, jsonObj.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
