/*
 * Empty class in the models package, with no fields or methods.
 */
package ru.valvonex.models;

public class Merge {

}
