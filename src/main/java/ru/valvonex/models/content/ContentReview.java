/*
 * Holds one user review of content: its id and link, the author's name, id and avatar, the title,
 * preview, moderated preview and full text, the comment count, rating and like values, an approval
 * value and the viewer's like, dislike and change permissions. Likes and both rate values are kept
 * as strings, while the comment count and approval are ints.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentReview extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "added")
    public String added;

    @Value(jsonKey = "username")
    public String username;

    @Value(jsonKey = "avatar")
    public String avatar;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "preview")
    public String preview;

    @Value(jsonKey = "text")
    public String text;

    @Value(jsonKey = "user_id")
    public int userId;

    @Value(jsonKey = "comments_count")
    public int commentsCount;

    @Value(jsonKey = "moderate_preview")
    public String moderatePreview;

    @Value(jsonKey = "user_rate")
    public String userRate;

    @Value(jsonKey = "full_user_rate")
    public String fullUserRate;

    @Value(jsonKey = "likes")
    public String likes;

    @Value(jsonKey = "approved")
    public int approved;

    @Value(jsonKey = "canlike")
    public boolean canLike;

    @Value(jsonKey = "candislike")
    public boolean canDislike;

    @Value(jsonKey = "canchange")
    public boolean canChange;

}
