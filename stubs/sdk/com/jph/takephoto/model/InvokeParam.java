// Small replacement for the TakePhoto library (com.jph.takephoto), not the library itself.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/** A call held back until permissions are answered: run it again with method.invoke(proxy, args). */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
