/*
 * Declares LanguagesRequester as an empty class with no members.
 */
package ru.valvonex.mapi

class LanguagesRequester
