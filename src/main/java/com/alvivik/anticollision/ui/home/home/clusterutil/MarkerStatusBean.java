/*
 * Common base type for the beans that can back a MarkerItem on the map.
 */
package com.alvivik.anticollision.ui.home.home.clusterutil;

import com.alvivik.anticollision.base.BaseWithEmptyBean;

public abstract class MarkerStatusBean extends BaseWithEmptyBean {
}
