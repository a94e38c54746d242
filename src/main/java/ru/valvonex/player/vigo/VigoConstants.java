/*
 * Class with no members, fields or constants of its own.
 */
package ru.valvonex.player.vigo;

public class VigoConstants {
}
