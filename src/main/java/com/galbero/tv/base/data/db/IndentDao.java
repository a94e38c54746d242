package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.Indent;

import java.util.List;

/**
 * Method names as IndentDaoImpl implements them (by query): getByProviders takes provider names, getById an int id.
 */
public interface IndentDao {
    public io.reactivex.Flowable<Integer> getCount();

    public List<Indent> getBySubscribe(boolean enabled);

    public Indent getByServiceId(int serviceId);

    public Indent getById(int id);

    public Indent getByIviContentId(int iviContentId);

    public void insertAll(List<Indent> indents);

    public void deleteAll();

    public List<Indent> getByProviders(List<String> providers);

    public List<Indent> getByGroup(String group);

    public void insert(Indent indent);

    public void deleteBySubscribe(boolean enabled);
}
