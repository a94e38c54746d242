/*
 * Presenter view contract that adds delivery of the merged service list.
 */
package app.ui.servicelist;

import com.galbero.tv.base.data.model.app.ServiceItem;

import app.presenter.PresenterView;

import java.util.List;

public interface ServiceListView extends PresenterView {

    void showServices(List<ServiceItem> serviceItem);
}
