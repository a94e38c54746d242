/*
 * Declares RequesterBroadcasts as a singleton object with no members.
 */
package ru.valvonex.mapi

object RequesterBroadcasts
