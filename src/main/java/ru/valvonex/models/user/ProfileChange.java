package ru.valvonex.models.user;

/**
 * Класс оповещений, не имеет полей.
 */
public class ProfileChange {
}
