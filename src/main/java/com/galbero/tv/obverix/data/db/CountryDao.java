/*
 * Declares a batch insert of countries, a blocking lookup of the countries linked to one item, and
 * an observable lookup by country ids.
 */
package com.galbero.tv.obverix.data.db;

import androidx.lifecycle.LiveData;

import com.galbero.tv.obverix.data.model.ObverixCountry;

import java.util.List;

/**
 * Country rows; findByIdsLive re-emits whenever OBVERIX_COUNTRY changes.
 */
public interface CountryDao {
  void insert(List<ObverixCountry> countries);

  List<ObverixCountry> findByItemId(int itemId);

  LiveData<List<ObverixCountry>> findByIdsLive(List<Integer> ids);
}
