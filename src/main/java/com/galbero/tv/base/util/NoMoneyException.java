package com.galbero.tv.base.util;

/** The operator's balance top-up page came back instead of the menu: the account has no money. */
public class NoMoneyException extends Exception {
}
