/*
 * Declares the callbacks FilmDetailPresenter uses to push a loaded film and its genres, country,
 * related items, recommended channels, like state, trailer and share text to the screen. These
 * extend IviContentCallback and ScreenView.
 */
package app.ivi.filmdetail;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.ivi.iface.IviContentCallback;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.ui.fragments.ScreenView;

import java.util.List;

public interface FilmDetailView<T extends VodItem> extends IviContentCallback, ScreenView {
	void showRelatedItems(List<T> items);
	void showCountry(VodItem vodItem);
	@Override
	void setLiked(boolean liked);
	void showGenres(VodItem vodItem);
	void showShareText(String formattedText, String pureText);
	void openTrailer(VodItemInfo info);
	void bindVideoData(VodItem vodItem);
	void showRecommendedChannels(List<ChannelItem> channels);
}
