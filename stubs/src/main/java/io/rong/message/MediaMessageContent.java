/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.message;

import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

/** A message content that travels as its encoded bytes and through parcels. */
public abstract class MediaMessageContent extends MessageContent implements Parcelable {

    /** The content as the bytes sent to the other side. */
    public abstract byte[] encode();
}
