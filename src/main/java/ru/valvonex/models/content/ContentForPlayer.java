/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package ru.valvonex.models.content;

public class ContentForPlayer {}
