/*
 * Request parameters of a block, adding nothing to MapContainer.
 */
package ru.valvonex.models;

public class BlockRequestParams extends MapContainer {

}
