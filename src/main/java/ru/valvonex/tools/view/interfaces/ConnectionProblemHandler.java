package ru.valvonex.tools.view.interfaces;

/**
 * Интерфейс используется для уведомления о проблемах с интернет соединением.
 */
public interface ConnectionProblemHandler {

}
