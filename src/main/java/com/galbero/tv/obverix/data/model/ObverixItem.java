/*
 * Anything that exposes an integer sort position through getSortPosition implements this.
 */
package com.galbero.tv.obverix.data.model;

public interface ObverixItem {

  int getSortPosition();

}
