/*
 * Disposes a handle only if it is non-null and still live, so fields that were never set can be
 * passed.
 */
package com.galbero.tv.base.util.rx;

import io.reactivex.disposables.Disposable;

public class DisposableUtil {
    public static void dispose(Disposable disposable){
        if(null!=disposable&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
