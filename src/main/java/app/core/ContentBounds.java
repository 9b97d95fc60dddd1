/*
 * Adds getters for the four content edges to the IntPairCallback contract.
 */
package app.core;

public interface ContentBounds extends IntPairCallback {
    int getContentBottom();

    int getContentLeft();

    int getContentRight();

    int getContentTop();
}
