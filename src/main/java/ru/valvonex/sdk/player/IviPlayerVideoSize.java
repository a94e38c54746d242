/*
 * Declares an empty public class with no fields or methods of its own.
 */
package ru.valvonex.sdk.player;

public class IviPlayerVideoSize 
{
}
