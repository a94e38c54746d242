/*
 * Maps six JSON keys of ProfitState onto its fields and gives the shared mapping code a factory
 * for instances and arrays. The keys differ from the field names. hdProfit and sdProfit fill title
 * and subtitle, and isHdProfitVisible, isPercentVisible and isSdProfitVisible fill isHighlighted,
 * isVisible and isEnabled. percent fills amount. Each entry copies its field between instances,
 * parses it from JSON, and writes it to or reads it from a Parcel: strings as interned text,
 * booleans as one byte, and the int as an int.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.ProfitState;

public final class ProfitStateObjectMap extends ObjectMap<String, IFieldInfo>{
    @Override
    public int getBaseCount(){
        return 1784124305;
    }

    @Override
    public <A> A getObject(Class<A> cons){
        // The cons argument is ignored. Because the cast is unchecked, a wrong A surfaces as a
        // ClassCastException at the caller, not here.
        return (A)new ProfitState();
    }

    @Override
    public <A> A[] newArray(int count){
        // A negative count throws NegativeArraySizeException, and zero gives an empty array.
        return (A[])new ProfitState[count];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fields){
        // The JSON key hdProfit is stored in title, so a change to either the JSON name or the
        // field must be made in this entry.
        fields.put("hdProfit", new JacksonJsoner.FieldInfo<ProfitState, String>(){
            @Override
            public void copyField(ProfitState to, ProfitState from){
                to.title = from.title;
            }

            @Override
            public void parseJsonField(ProfitState object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    // Interning makes equal titles share one String instance. The null check is
                    // needed because intern() on null would throw.
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(ProfitState object, Parcel parcel){
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(ProfitState object, Parcel parcel){
                parcel.writeString(object.title);
            }
        });
        fields.put("isHdProfitVisible", new JacksonJsoner.FieldInfoBoolean<ProfitState>(){
            @Override
            public void copyField(ProfitState to, ProfitState from){
                to.isHighlighted = from.isHighlighted;
            }

            @Override
            public void parseJsonField(ProfitState object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.isHighlighted = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProfitState object, Parcel parcel){
                // Only byte 1 reads as true. writeToParcel emits 1 or 0, and any other byte, such
                // as 2, reads as false.
                object.isHighlighted = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ProfitState object, Parcel parcel){
                // Example: isHighlighted true writes byte 1, which readFromParcel turns back into
                // true.
                parcel.writeByte((byte)(object.isHighlighted ? 1 : 0));
            }
        });
        // The key isPercentVisible drives isVisible. The value is read from JSON through
        // JacksonJsoner.readBoolean and stored in the parcel as a 0 or 1 byte.
        fields.put("isPercentVisible", new JacksonJsoner.FieldInfoBoolean<ProfitState>(){
            @Override
            public void copyField(ProfitState to, ProfitState from){
                to.isVisible = from.isVisible;
            }

            @Override
            public void parseJsonField(ProfitState object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProfitState object, Parcel parcel){
                object.isVisible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ProfitState object, Parcel parcel){
                parcel.writeByte((byte)(object.isVisible ? 1 : 0));
            }
        });
        // The key isSdProfitVisible fills isEnabled, not a field named after the key.
        fields.put("isSdProfitVisible", new JacksonJsoner.FieldInfoBoolean<ProfitState>(){
            @Override
            public void copyField(ProfitState to, ProfitState from){
                to.isEnabled = from.isEnabled;
            }

            @Override
            public void parseJsonField(ProfitState object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.isEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProfitState object, Parcel parcel){
                object.isEnabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ProfitState object, Parcel parcel){
                parcel.writeByte((byte)(object.isEnabled ? 1 : 0));
            }
        });
        // The key percent fills amount as a plain int. No range check happens here, so any int,
        // negatives included, round-trips unchanged; for example, 15 is written and read back as
        // 15.
        fields.put("percent", new JacksonJsoner.FieldInfoInt<ProfitState>(){
            @Override
            public void copyField(ProfitState to, ProfitState from){
                to.amount = from.amount;
            }

            @Override
            public void parseJsonField(ProfitState object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.amount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ProfitState object, Parcel parcel){
                object.amount = parcel.readInt();
            }

            @Override
            public void writeToParcel(ProfitState object, Parcel parcel){
                parcel.writeInt(object.amount);
            }
        });
        // The key sdProfit fills subtitle, mirroring the pairing of hdProfit and title above.
        fields.put("sdProfit", new JacksonJsoner.FieldInfo<ProfitState, String>(){
            @Override
            public void copyField(ProfitState to, ProfitState from){
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(ProfitState object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }

            @Override
            public void readFromParcel(ProfitState object, Parcel parcel){
                // A null from the parcel stays null; only non-null text is interned.
                object.subtitle = parcel.readString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }

            @Override
            public void writeToParcel(ProfitState object, Parcel parcel){
                parcel.writeString(object.subtitle);
            }
        });
    }
}
