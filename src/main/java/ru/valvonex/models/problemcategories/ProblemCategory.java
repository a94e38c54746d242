/*
 * One problem category with an integer id, a title and an icon string, each bound to its JSON key.
 */
package ru.valvonex.models.problemcategories;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ProblemCategory extends BaseValue{
    @Value(jsonKey = "id")
    public int categoryId;
    @Value(jsonKey = "title")
    public String title;

    @Value (jsonKey = "icon")
    public String icon;
}
