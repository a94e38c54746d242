package com.galbero.tv.ivi.model;

/** Body of the ivi favourite request (POST v1/favorite/{guid}/{type}/{id}.json): the path carries the item, the body is empty. */
public class LikeRequest {
}
