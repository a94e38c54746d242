/*
 * Holds episodes grouped by season as a list of lists and chooses which video to offer. The
 * current video wins when it is playable; otherwise the episode after the current one is taken,
 * rolling over to the first episode of the next season when the current one is last. The current
 * episode is found by matching the episodeIndex field against each video's episode number inside
 * the season at seasonIndex, so episodeIndex is an episode number while the index arguments of
 * getEpisode are list positions.
 */
package ru.valvonex.player.model;

import java.util.Comparator;
import java.util.List;

import ru.valvonex.models.content.Video;
import ru.valvonex.player.flow.EpisodesBlockHolder;
import ru.valvonex.utils.CollectionUtils;

public class EpisodesHolderImpl implements EpisodesBlockHolder {

    /**
     * Orders videos by ascending id; ids 3 and 7 compare as -4, placing 3 first.
     */
    private static final Comparator<Video> EPISODES_COMPARATOR =
            (video1, video2) -> video1.getId() - video2.getId();

    private int seasonIndex;
    private int episodeIndex;

    private EpisodesBlockRepository repository;
    /**
     * Volatile so a read on one thread sees the latest assignment made on another.
     */
    private volatile Video currentVideo;

    private List<List<Video>> seasons;

    private List<Video> getSeasonEpisodes(int seasonIndex) {
        return CollectionUtils.getItem(seasons, seasonIndex);
    }

    private Video getFirstEpisode(int seasonIndex) {
        return getEpisode(seasonIndex, 0);
    }

    @Override
    public Video getVideo() {
        // A playable current video is returned as is; only otherwise is a following episode
        // searched.
        if (this.currentVideo != null && this.currentVideo.isPlayable()) {
            return currentVideo;
        } else {
            final int index = getCurrentEpisodeIndex();
            final Video nextVideo;
            // Example: a season of 10 episodes with the current one at position 9 is last, so the
            // first episode of seasonIndex + 1 is used; at position 4 the video at position 5 is
            // used.
            final boolean isLastEpisode =
                    index == getEpisodeCount(seasonIndex) - 1;

            if (isLastEpisode) {
                nextVideo = getFirstEpisode(seasonIndex + 1);
            } else {
                nextVideo = getEpisode(seasonIndex, index + 1);
            }

            // A missing or unplayable candidate yields null rather than a search further ahead.
            if (nextVideo != null && nextVideo.isPlayable()) {
                return nextVideo;
            }
            return null;
        }
    }

    public int getEpisodeCount(int seasonIndex) {
        return CollectionUtils.getSize(getSeasonEpisodes(seasonIndex));
    }

    public int getCurrentEpisodeIndex() {
        final List<Video> seasonEpisodes = getSeasonEpisodes(seasonIndex);

        // Matches by episode number, not position: with episodeIndex 3 in a season numbered 1 to
        // 5, the matching video sits at position 2.
        return CollectionUtils.indexOf(seasonEpisodes, video -> episodeIndex == video.episode);
    }

    @Override
    public void dispose() {
        // The repository is disposed only when one has been set.
        if (repository != null) {
            repository.dispose();
        }
    }

    /**
     * Both arguments are list positions.
     */
    public Video getEpisode(int seasonIndex, int episodeIndex) {
        return CollectionUtils.getItem(getSeasonEpisodes(seasonIndex), episodeIndex);
    }
}
