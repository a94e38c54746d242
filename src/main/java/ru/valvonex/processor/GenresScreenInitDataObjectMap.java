/*
 * Maps GenresScreenInitData to and from JSON and a Parcel, and copies it between instances; its
 * single mapped field is the nested CatalogInfo. fill registers one handler, keyed mCatalogInfo,
 * that delegates each operation to Copier, JacksonJsoner.readObject or Serializer, with
 * CatalogInfo as the target class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.models.screen.initdata.GenresScreenInitData;

public final class GenresScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	final public <T> T getObject(final Class<T> clazz) {
		return (T) new GenresScreenInitData();
	}

	@Override
	final public <T> T[] newArray(final int size) {
		return (T[]) new GenresScreenInitData[size];
	}

	@Override
	final public void fill(final Map map) {
		map.put("mCatalogInfo", new JacksonJsoner.FieldInfo<GenresScreenInitData, CatalogInfo>() {

			@Override
			final public void copyField(final GenresScreenInitData roort,
					final GenresScreenInitData source) {
				// The nested object goes through Copier.copyObject rather than taking the source's
				// reference directly.
				roort.mCatalogInfo = Copier.copyObject(source.mCatalogInfo, CatalogInfo.class);
			}

			@Override
			final public void parseJsonField(final GenresScreenInitData roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.mCatalogInfo = JacksonJsoner.readObject(jp, _parent, CatalogInfo.class);
			}

			@Override
			final public void readFromParcel(final GenresScreenInitData roort, final Parcel parcel) {
				// Serializer.read must get the same class as Serializer.write below, so the value
				// comes back as a CatalogInfo.
				roort.mCatalogInfo = Serializer.read(parcel, CatalogInfo.class);
			}

			@Override
			final public void writeToParcel(final GenresScreenInitData roort, final Parcel parcel) {
				Serializer.write(parcel, roort.mCatalogInfo, CatalogInfo.class);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant for this type.
		return 125920811;
	}
}
