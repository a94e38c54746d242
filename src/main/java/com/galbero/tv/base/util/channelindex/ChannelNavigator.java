package com.galbero.tv.base.util.channelindex;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;

import java.util.List;

/**
 * Tracks the current channel and precomputes its neighbours, wrapping at both ends of the list.
 */
public class ChannelNavigator {

  private static final String logTag = BradburyLogger.makeLogTag(ChannelNavigator.class);
  private int previousIndex;
  private int nextIndex;
  private int currentIndex;
  private int lastIndex;
  private List<ChannelItem> items;

  private void updateLastIndex() {
    if (!ListUtils.isNullOrEmpty(items)) {
      lastIndex = items.size() - 1;
    } else {
      // With a null or empty list, both neighbours come out as 0; the getters return null in that
      // case.
      lastIndex = 0;
    }
  }

  // Wraps around to the first channel after the last one
  private void computeNextIndex() {
    int result;
    // With 5 items, lastIndex is 4. Current 4 gives next 0, and current 0 gives previous 4. A
    // single item is its own neighbour.
    if (currentIndex == lastIndex) {
      result = 0;
    } else {
      result = currentIndex + 1;
    }
    nextIndex = result;
  }

  // Wraps around to the last channel before the first one
  private void computePreviousIndex() {
    int result;
    if (currentIndex == 0) {
      result = lastIndex;
    } else {
      result = currentIndex - 1;
    }
    previousIndex = result;
  }

  private void updateIndices() {
    // lastIndex must be updated first, since both wrap checks read it.
    updateLastIndex();
    computePreviousIndex();
    computeNextIndex();
    BradburyLogger.logDebug(logTag,
        " mCurrentIndex: " + currentIndex
            + " mLastIndex: " + lastIndex
            + " mPreviousIndex: " + previousIndex
            + " mNextIndex: " + nextIndex);
  }

  public ChannelItem getNextChannel() {
    return ListUtils.isNullOrEmpty(items) ? null : items.get(nextIndex);
  }

  public ChannelItem getPreviousChannel() {
    return ListUtils.isNullOrEmpty(items) ? null : items.get(previousIndex);
  }

  /**
   * Indexes are recomputed on selection, or here when the new list is too short for them;
   * otherwise neighbours follow the list as it was at the last selection.
   */
  public void setItems(List<ChannelItem> items) {
    this.items = items;
    if (!ListUtils.isNullOrEmpty(items)
        && Math.max(currentIndex, Math.max(previousIndex, nextIndex)) >= items.size()) {
      setCurrentIndex(Math.min(currentIndex, items.size() - 1));
    }
  }

  public void selectChannel(ChannelItem channel) {
    if (!ListUtils.isNullOrEmpty(items)) {
      // Matching uses equals. A channel not in the list leaves the selection unchanged.
      int index = items.indexOf(channel);
      if (index > -1) {
        setCurrentIndex(index);
      }
    }
  }

  /**
   * Expects 0 to size minus 1; the getters index the list directly.
   */
  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
    updateIndices();
  }
}
