package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.ivi.model.VodItem;

import io.reactivex.functions.Function;

// Passes the item on once a position is emitted
public final class ItemPositionMapper implements Function<Integer, VodItem> {
	public final VodItem item;

	public ItemPositionMapper(VodItem item) {
		this.item = item;
	}

	@Override
	public final VodItem apply(Integer position) throws Exception {
		return item;
	}
}
