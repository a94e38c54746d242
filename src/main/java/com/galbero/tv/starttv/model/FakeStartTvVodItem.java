/*
 * A subclass of StartVodItem that adds no fields or behavior of its own.
 */
package com.galbero.tv.starttv.model;

public class FakeStartTvVodItem extends StartVodItem {

}
