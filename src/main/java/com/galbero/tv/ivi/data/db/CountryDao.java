package com.galbero.tv.ivi.data.db;

import com.galbero.tv.ivi.model.CountryIvi;

import java.util.List;

import io.reactivex.Flowable;

/** Rows of ivi_country. */
public interface CountryDao {
    void insertAll(List<CountryIvi> countries);

    /** Null when no country has this id. */
    CountryIvi getById(int id);

    List<CountryIvi> getAll();

    /** The country with this id (an empty list when there is none); re-emits whenever ivi_country changes. */
    Flowable<List<CountryIvi>> getAsync(int id);
}
