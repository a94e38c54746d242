package ru.valvonex.models;

/**
 * Marker for models whose empty state counts as no value (BaseParamsContainer stores no empty
 * values). No caller asks it for anything beyond the type.
 */
public interface Nullable {
}
