/*
 * Replaces the chat input's default plugin list, so every conversation, whatever its type or
 * target, offers only the library's stock image plugin. A fresh list is built on each call.
 */
package com.renmera.im.extension.config;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ImExtensionConfig extends DefaultExtensionConfig {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {

        List<IPluginModule> moduleList = new ArrayList<IPluginModule>();

        moduleList.add(new ImagePlugin());

        return moduleList;
    }
}
