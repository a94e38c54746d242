package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.bradbury.DialogTexts;

import java.util.List;

/**
 * Lookups go by dialog name. Writes replace rows that clash on a key.
 */
public interface DialogTextsDao {
    void insertAll(List<DialogTexts> texts);

    DialogTexts getByName(String name);

    // Deletes all dialog texts and returns the number of removed rows
    int count();
}
