package ru.valvonex.models.content;

/**
 * Marker type of the models that can stand in this role.
 */
public interface ISearchResultItem {
}
