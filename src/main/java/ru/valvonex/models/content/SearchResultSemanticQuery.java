/*
 * A search result item that carries only a query title, mapped from the JSON key "title".
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class SearchResultSemanticQuery extends BaseValue implements ISearchResultItem {
    @Value(jsonKey = "title") public String queryTitle;
}
