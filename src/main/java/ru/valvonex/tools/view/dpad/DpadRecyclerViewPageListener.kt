/*
 * Declares an empty listener interface with no members to implement.
 */
package ru.valvonex.tools.view.dpad

interface DpadRecyclerViewPageListener
