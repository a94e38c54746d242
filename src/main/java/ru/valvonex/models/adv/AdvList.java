/*
 * Groups the ads of one block: the JSON constructor parses each array element into an Adv, labels
 * it with the block's lower-case name and sets its redirect flag from link or phone, while the
 * no-argument constructor and a null array leave ads as the shared empty array.
 */
package ru.valvonex.models.adv;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.StringUtils;

public final class AdvList {
    @Value public ru.valvonex.models.adv.Adv[] advs;

   @Value
   public AdvBlockType blockType;

   @Value
   public Adv[] ads;

   /**
    * One zero-length array shared by every empty list, so ads is non-null after either
    * constructor.
    */
   public static final Adv[] EMPTY = new Adv[0]; // default value

   public AdvList() {
      ads = EMPTY;
   }

   public AdvList(final AdvBlockType blockType, final JSONArray src) throws JSONException, IOException {
      this.blockType = blockType;
      if (src != null) {
         final int n = src.length();
         ads = new Adv[n];
         final String type = Adv.blockTypeName(blockType);
         for (int i = 0; i < n; i++) {
            ads[i] = JacksonJsoner.fromJson(src.getJSONObject(i).toString(), Adv.class);
            ads[i].type = type;
            ads[i].isRedirect = StringUtils.isNotEmpty(ads[i].link) || StringUtils.isNotEmpty(ads[i].phone);
         }
      } else {
         ads = EMPTY;
      }
   }

}
