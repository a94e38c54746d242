package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.ivi.model.VodItem;

import io.reactivex.functions.Function;

// Applies the emitted position to the item and passes the item on
public final class ItemPositionMapper implements Function {
	public final VodItem item;

	public ItemPositionMapper(VodItem item) {
		this.item = item;
	}

	@Override
	public final Object apply(Object position) throws Exception {
		VodItem item = this.item;
		SingleVodPresenter.access$4900(item, (Integer) position);
		return item;
	}
}
