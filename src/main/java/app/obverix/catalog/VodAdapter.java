package app.obverix.catalog;

import androidx.annotation.Nullable;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.util.loader.ImageLoader;

import java.util.List;

public class VodAdapter extends ObverixItemAdapter {

    public VodAdapter(List<ObverixVodItem> data, ImageLoader imageLoader, @Nullable VodClickListener vodClickListener) {
        // The raw cast is needed because List<ObverixVodItem> is not a List<ObverixItem>.
        // Channel clicks are dropped because no channel listener is passed.
        super((List) data, imageLoader, vodClickListener, null);
    }

    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        super.setItems(items);
    }
}
