package com.renmera.privateCoach.channel.base;

import kotlin.reflect.KClass;

/**
 * A module of the coach channel as the page registers it: the list's view type, the view holder
 * class that shows its data, and the data source that loads it.
 */
public interface ChannelWidget {
    int getAdapterType();

    KClass<?> getWidgetUi();

    ChannelListApi getWidgetApi();
}
