package com.talnemex.tele2.models.app;

import com.galbero.tv.base.model.app.ChannelItem;

/**
 * Уникальный класс для фейкового канала.
 */
public class FakeChannel extends ChannelItem {
}
