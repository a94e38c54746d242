/*
 * Reads one purchased item. After the annotated fields are bound, readJson uses the first
 * purchase's object type to choose the class for "object_info". Collections become
 * PurchasedCollection, and content, video, compilation and season become UserlistContent. For
 * content and video, readJson also wraps that purchase in a new ProductOptions and attaches it to
 * the content. writeJson writes only the raw objectInfo back.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.PurchasedCollection;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.processor.Value;

@SuppressWarnings("unused")
public class PurchaseItem extends BaseValue implements CustomJsonable {
    @Value public ru.valvonex.models.content.IContent objectInfoContent;

    @Value(jsonKey = "purchases")
    public IviPurchase[] purchases;
    /**
     * Bound with Content or PurchasedCollection as possible types, while readJson fills content
     * separately from the same key.
     */
    @Value(alternatives = {Content.class, PurchasedCollection.class}, jsonKey = "object_info")
    public Object objectInfo;
    @Value()
    public IContent content;
    @Value(jsonKey = "is_hidden")
    public boolean hidden = false;
    @Value(jsonKey = "object_title")
    public String objectTitle;

    @Override
    public void readJson(JsonableReader jsonableReader) throws IOException {
        // Reset first so an object type matched by neither branch leaves content null.
        content = null;
        // Requires purchases to be bound before this runs and to hold at least one element; a null
        // array throws NullPointerException, and an empty one throws
        // ArrayIndexOutOfBoundsException.
        IviPurchase purchase = purchases[0];
        ObjectType objectType = purchase.objectType;
        if (objectType == ObjectType.COLLECTION) {
            content = jsonableReader.getObject("object_info", PurchasedCollection.class);
        } else if (objectType == ObjectType.CONTENT ||
                objectType == ObjectType.VIDEO ||
                objectType == ObjectType.COMPILATION ||
                objectType == ObjectType.SEASON) {
            content = jsonableReader.getObject("object_info", UserlistContent.class);
        }

        objectType = purchase.objectType;
        // Only content and video purchases get product options. For example, a SEASON purchase
        // gets UserlistContent but no ProductOptions.
        if (objectType == ObjectType.CONTENT || objectType == ObjectType.VIDEO) {
            ProductOptions productOptions = new ProductOptions();
            productOptions.purchases = new IviPurchase[1];
            productOptions.purchases[0] = purchase;
            // content can still be null here if "object_info" yields nothing.
            if (content != null) {
                content.setProductOptions(productOptions);
            }
        }
    }

    @Override
    public void writeJson(JsonableWriter jsonableWriter) throws JSONException {
        // Writes objectInfo, not the typed content built in readJson.
        jsonableWriter.putObject("object_info", objectInfo);
    }

    @Override
    public void copyFrom(Object o) {
    }
}
