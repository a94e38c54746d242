package app.ui.adapter;

import com.galbero.tv.base.data.model.app.ServiceItem;

/**
 * A service row was chosen: the host opens (or buys) that service.
 */
public interface ServiceClickListener {
    void showService(ServiceItem service);
}
