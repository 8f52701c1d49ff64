/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* an event the container hands to the app. */
package com.youzan.sdk.event;

public interface Event {
}
