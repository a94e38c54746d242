/*
 * Empty class implementing MultiObservable, which itself declares no methods.
 */
package ru.valvonex.mapi;

class RxUtils$MultiSubject$1 implements RxUtils.MultiSubject.MultiObservable {
}
