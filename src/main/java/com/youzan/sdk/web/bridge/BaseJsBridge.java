package com.youzan.sdk.web.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A named JS object whose methods the page calls: each registered method sends a
 * {@link JsMessage} ({"method", "types", "args"}) to the native side through prompt().
 */
public abstract class BaseJsBridge {
    private final List<String> methods = new ArrayList<>();

    protected BaseJsBridge() {
        registerHandlers();
    }

    protected abstract void registerHandlers();

    protected abstract String getBridgeName();

    protected final void register(String method) {
        if (!methods.contains(method)) {
            methods.add(method);
        }
    }

    /** The script that defines the bridge object in the page. */
    public String getBridgeScript() {
        StringBuilder names = new StringBuilder();
        for (String method : methods) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append('\'').append(method).append('\'');
        }
        return "javascript:(function(){var b=window." + getBridgeName() + "=window." + getBridgeName()
                + "||{};[" + names + "].forEach(function(m){b[m]=function(){"
                + "var a=Array.prototype.slice.call(arguments);"
                + "return prompt(JSON.stringify({method:m,types:a.map(function(x){return typeof x;}),args:a}));"
                + "};});})();";
    }
}
