/*
 * View contract for a guide screen that can replace or append its EPG items, show an empty state,
 * and show wrapped channels from a start index.
 */
package com.talnemex.tele2.contact;

import com.galbero.tv.base.data.model.app.EpgItem;
import com.talnemex.tele2.models.app.ChannelWrapper;

import app.presenter.PresenterView;

import java.util.List;

public interface EpgView extends PresenterView {

    void showEpgList(List<EpgItem> epgs);

    void showChannels(List<ChannelWrapper> channels, int start);

    void appendEpgList(List<EpgItem> epgs);

    void showEmptyEpg();
}
