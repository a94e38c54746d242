package com.galbero.tv.base.util.rx;

import h.a.c0.c;

public class DisposableUtil {
    /**
     * Accepts null and skips an already disposed handle, so repeated calls are harmless.
     */
    public static void dispose(c disposable){
        if(null!=disposable&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
