/*
 * Maps the single JSON key onboardingSourceAction of an OnboardingContext to its field. The
 * handler covers copying between instances, parsing from JSON and moving through a Parcel. The
 * value is an OnboardingSourceAction object, so each route hands it to the Copier, JacksonJsoner
 * or Serializer helper along with its class, rather than assigning it directly.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.constants.OnboardingSourceAction;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.OnboardingContext;

public final class OnboardingContextObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map map) {
        // Unlike the snake_case keys used by several other maps, this key matches the Java field
        // name exactly.
        map.put("onboardingSourceAction", new JacksonJsoner.FieldInfo<OnboardingContext, OnboardingSourceAction>() {
            @Override
            public void copyField(OnboardingContext objectTo, OnboardingContext objectFrom) {
                objectTo.onboardingSourceAction = Copier.copyObject(objectFrom.onboardingSourceAction, OnboardingSourceAction.class);
            }

            @Override
            public void parseJsonField(OnboardingContext to, JsonParser jp, JsonNode node) throws IOException {
                to.onboardingSourceAction = JacksonJsoner.readObject(jp, node, OnboardingSourceAction.class);
            }

            @Override
            public void readFromParcel(OnboardingContext object, Parcel parcel) {
                object.onboardingSourceAction = Serializer.readObject(parcel, OnboardingSourceAction.class);
            }

            @Override
            public void writeToParcel(OnboardingContext object, Parcel parcel) {
                Serializer.writeObject(parcel, object.onboardingSourceAction, OnboardingSourceAction.class);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        // The slots of the new array are all null until callers fill them.
        return (T[]) new OnboardingContext[size];
    }

    @Override
    public <T> T getObject(Class<T> componentType) {
        // Returns a fresh OnboardingContext whatever class is passed.
        return (T) new OnboardingContext();
    }

    @Override
    public int getBaseCount() {
        return 1375490856;
    }
}
