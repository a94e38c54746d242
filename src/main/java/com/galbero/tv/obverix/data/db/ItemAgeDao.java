/*
 * Declares wiping all item-to-age links and batch inserting new ones.
 */
package com.galbero.tv.obverix.data.db;

import com.galbero.tv.obverix.data.model.ObverixItemAge;

import java.util.List;

public interface ItemAgeDao {
  void clear();

  void insert(List<ObverixItemAge> itemAges);
}
