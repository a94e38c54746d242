package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.Indent;

import java.util.List;

/**
 * getIndentsByIds takes ids as strings, while getIndentById takes an int.
 */
public interface IndentDao {
    public io.reactivex.Flowable<Integer> observeCount();

    public List<Indent> getIndentsByEnabled(boolean enabled);

    public Indent getIndentByOrder(int order);

    public Indent getIndentById(int id);

    public Indent getIndentByPosition(int position);

    public void insertAll(List<Indent> indents);

    public void clear();

    public List<Indent> getIndentsByIds(List<String> ids);

    public List<Indent> getIndentsByName(String name);

    public void insertIndent(Indent indent);

    public void updateAllEnabled(boolean enabled);
}
