/*
 * Empty class implementing MultiObserver, which itself declares no methods.
 */
package ru.valvonex.mapi;

class RxUtils$MultiSubject$2 implements RxUtils.MultiSubject.MultiObserver {
}
