/*
 * Declares wiping all item-to-country links and batch inserting new ones.
 */
package com.galbero.tv.obverix.data.db;

import com.galbero.tv.obverix.data.model.ObverixItemCountry;

import java.util.List;

public interface ItemCountryDao {
  void clear();

  void insert(List<ObverixItemCountry> ItemCountries);
}
