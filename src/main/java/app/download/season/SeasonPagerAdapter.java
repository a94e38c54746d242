/*
 * Pages through a serial's seasons, one horizontal episode list per page. Each page gets its own
 * EpisodeAdapter, whose selection set comes from a map keyed by page position. Because that map is
 * passed in and filled here, selections stay when a page is destroyed and recreated, and the
 * caller can read all of them. The view itself is the page key, so destroyItem and
 * isViewFromObject work on that view.
 */
package app.download.season;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.DimenRes;
import app.core.LayoutRes;
import app.core.ViewIds;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SeasonPagerAdapter
    extends PagerAdapter {

  private final ImageLoader imageLoader;
  private List<DownloadSerialItem.Season> seasons;
  private EpisodeAdapter.OnSelectionChangedListener listener;
  private Map<Integer, Set<Integer>> episodesBySeason;

  public SeasonPagerAdapter(
      ImageLoader imageLoader,
      List<DownloadSerialItem.Season> seasons,
      Map<Integer, Set<Integer>> episodesBySeason,
      EpisodeAdapter.OnSelectionChangedListener listener) {
    this.seasons = seasons;
    this.episodesBySeason = episodesBySeason;
    this.imageLoader = imageLoader;
    this.listener = listener;
  }

  /**
   * Each call builds a new RecyclerView setup with spacing, a horizontal layout and a new adapter.
   * This works because a page's view is inflated fresh in instantiateItem.
   */
  private void bindSeasonPage(View view, DownloadSerialItem.Season data, int position) {
    final RecyclerView list = view.findViewById(ViewIds.recycler);
    list.addItemDecoration(new HorizontalSpacingDecoration(
        (int) view.getResources().getDimension(DimenRes.dimen_8dp)));
    list.setHasFixedSize(true);
    final LinearLayoutManager manager =
        new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
    list.setLayoutManager(manager);
    // Tags the list with its page position so it can be matched to its season later.
    list.setTag(position);
    // The set for this position is created the first time the page is built and stored in the map.
    // For example, page 2 gets a new empty set on first display and reuses it afterwards.
    Set<Integer> selected = episodesBySeason.get(position);
    if (selected == null) {
      selected = new HashSet<>();
      episodesBySeason.put(position, selected);
    }
    list.setAdapter(new EpisodeAdapter(imageLoader, data.getEpisodes(), selected, listener));
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return seasons.size();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    final LayoutInflater inflater = LayoutInflater.from(container.getContext());
    final View view = inflater.inflate(LayoutRes.adapter_page_download_season, container, false);
    // The ViewPager contract needs the page added to the container here; destroyItem removes the
    // same view.
    container.addView(view);
    bindSeasonPage(view, seasons.get(position), position);
    return view;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
    // Identity check works because instantiateItem returns the page view itself as the key object.
    return view == o;
  }
}
