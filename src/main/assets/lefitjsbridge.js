// The page's side of the app's JavaScript bridge (com.renmera.webview.core.JsBridge).
// lefitJSBridge.callHandler(name, data, callback) calls a handler of the app;
// lefitJSBridge.registerHandler(name, function (data) {...}) lets the app call the page.
(function () {
    if (window.lefitJSBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var nextId = 1;

    function callHandler(handlerName, data, callback) {
        if (typeof data === 'function') {
            callback = data;
            data = null;
        }
        var message = { handlerName: handlerName, data: data === undefined ? null : data };
        if (typeof callback === 'function') {
            var callbackId = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        window.LefitJSBridgeNative.send(JSON.stringify(message));
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(message.data);
        }
    }

    window.lefitJSBridge = {
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromNative: handleMessageFromNative
    };
    var event = document.createEvent('Events');
    event.initEvent('lefitJSBridgeReady', false, false);
    document.dispatchEvent(event);
})();
