/*
 * Empty class with no fields or methods.
 */
package ru.valvonex.models;

public class DownloadOutputData {
}
