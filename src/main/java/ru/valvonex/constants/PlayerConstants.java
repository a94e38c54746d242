/*
 * Enum that declares no constants and no other members.
 */
package ru.valvonex.constants;

public enum PlayerConstants {
    ;

}
