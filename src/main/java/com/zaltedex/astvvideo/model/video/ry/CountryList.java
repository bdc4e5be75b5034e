/*
 * Exposes a public list of Country entries with no accessors.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.util.List;

public class CountryList {
    public List<Country> list;
}
