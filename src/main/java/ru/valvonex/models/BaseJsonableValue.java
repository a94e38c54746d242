package ru.valvonex.models;

/**
 * Base class of the small models read from JSON and written back as JSON.
 */
public class BaseJsonableValue extends BaseValue {
}
