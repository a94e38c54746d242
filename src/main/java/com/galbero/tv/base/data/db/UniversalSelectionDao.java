/*
 * Declares storage for universal selections: a row count, a bulk insert of
 * UniversalSelectionDbEntity rows, and a lookup by screen and block that returns
 * UniversalSelection models.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.db.universalselection.UniversalSelectionDbEntity;
import com.galbero.tv.base.data.model.app.UniversalSelection;

import java.util.List;

public interface UniversalSelectionDao {
    int countSelections();

    void insertAll(List<UniversalSelectionDbEntity> selection);

    List<UniversalSelection> getSelections(String screen, String block);
}
